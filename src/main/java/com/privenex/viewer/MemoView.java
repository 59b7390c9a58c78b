/*
 * Handles memos on two paths. Sheets work on the active cell's comment through the
 * ISheet*CommentText and IGetNext/PrevCommentText calls and carry no memo ids. Other documents
 * send IMemoCommand with an EV.MEMO_CMD_DATA holding an id, position or text. mActiveMemoId is the
 * memo being worked on, and neighbour steps from it through IGetMemoIDArray. The dialog reports
 * back through the MemoFuntion methods, which reuse the same save, delete and step code.
 */
package com.privenex.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.util.FileUtil;

/**
 * Memos (comments) of the open document: the engine keeps them and draws their icons; this view
 * asks for them (IMemoCommand, IGetMemoIDArray, sheet comments) and shows one in UiMemoDialg.
 */
public class MemoView extends View implements UiMemoDialg.MemoFuntion {

	public interface MemoViewListener {
		void OnMemoDialogShow();
		void OnMemoDialogCose();
	}

	/** A memo: its id (-1 for none) and text. */
	public static class MemoItem {
		public int memoId = -1;
		public String memoContents;
	}

	/** IMemoCommand commands. */
	private static final int MEMO_CMD_GET = 0, MEMO_CMD_INSERT = 1, MEMO_CMD_MODIFY = 2, MEMO_CMD_DELETE = 3, MEMO_CMD_SELECT = 4;

	private EvInterface mEvInterface;
	private MemoViewListener mListener;
	private UiMemoDialg mDialog;
	private int mFileType = E.EV_DOCTYPE.eEV_DOCTYPE_NONE;
	/**
	 * -1 means none. Set by an insert, by neighbour and by setActiveMemoId; cleared by initView
	 * and by deleting that same id.
	 */
	private int mActiveMemoId = -1;
	/**
	 * Cleared before each sheet step and set by setSheetMemoFinish, so that call must happen
	 * during IGetNext/PrevCommentText for move to see it.
	 */
	private boolean mSheetMemoFinish = false;

	public MemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInit(EvInterface evInterface, MemoViewListener listener) {
		mEvInterface = evInterface;
		mListener = listener;
	}

	public void setFileType(int type) {
		mFileType = type;
	}

	/** Forgets the active memo and closes the dialog. */
	public void initView() {
		mActiveMemoId = -1;
		mSheetMemoFinish = false;
		hideUiMemoDialog();
	}

	/** Lets the engine show the memo icons. */
	public void showMemo() {
		if (FileUtil.isSupportMemoType(mFileType))
			mEvInterface.ISetMemoView(0, 1, 0);
	}

	/** Mode 2 is memo mode; this view takes no touches itself. */
	public void setViewerMode(int mode, boolean polarisUI) {
		setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
	}

	public boolean createMemoAPI(int x, int y) {
		// Sheets insert an empty comment at the active cell, ignore x and y, and report success
		// without an id.
		if (FileUtil.isOfficeSheetType(mFileType)) {
			mEvInterface.ISheetInsertCommentText("");
			return true;
		}
		final EV.MEMO_CMD_DATA data = new EV.MEMO_CMD_DATA();
		data.nX = x;
		data.nY = y;
		data.strMemo = "";
		if (!mEvInterface.IMemoCommand(MEMO_CMD_INSERT, data))
			return false;
		// The engine writes the new memo's id into data, and that memo becomes active; on failure
		// the active id is unchanged.
		mActiveMemoId = data.nMemoId;
		return true;
	}

	public void saveMemoAPI(String memo, int memoId) {
		if (FileUtil.isOfficeSheetType(mFileType)) {
			mEvInterface.ISheetInsertCommentText(memo);
			return;
		}
		final EV.MEMO_CMD_DATA data = new EV.MEMO_CMD_DATA();
		data.nMemoId = memoId;
		data.strMemo = memo;
		mEvInterface.IMemoCommand(MEMO_CMD_MODIFY, data);
	}

	public void deleteMemoAPI(int memoId) {
		if (FileUtil.isOfficeSheetType(mFileType)) {
			mEvInterface.ISheetDeleteCommentText();
			return;
		}
		final EV.MEMO_CMD_DATA data = new EV.MEMO_CMD_DATA();
		data.nMemoId = memoId;
		mEvInterface.IMemoCommand(MEMO_CMD_DELETE, data);
		// Keeps the active id from naming a deleted memo, so the next step starts from an end of
		// the list.
		if (mActiveMemoId == memoId)
			mActiveMemoId = -1;
	}

	public MemoItem nextMemoAPI() {
		return neighbour(1);
	}

	public MemoItem prevMemoAPI() {
		return neighbour(-1);
	}

	/** The memo after (step 1) or before (step -1) the active one; it becomes the active one. */
	private MemoItem neighbour(int step) {
		final MemoItem item = new MemoItem();
		final int[] ids = mEvInterface.IGetMemoIDArray();
		if (ids == null || ids.length == 0)
			return item;
		int index = -1;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == mActiveMemoId)
				index = i;
		}
		// With ids {7, 9, 12}: active 9 and step 1 gives 12. With no active memo, step 1 gives 7
		// and step -1 gives 12. Active 12 and step 1 gives 3, which is out of range, so an empty
		// item returns and the active memo stays the same.
		final int next = index < 0 ? (step > 0 ? 0 : ids.length - 1) : index + step;
		if (next < 0 || next >= ids.length)
			return item;
		// The engine selection and the local id are both updated before the text is read.
		setActiveMemo(ids[next]);
		setActiveMemoId(ids[next]);
		item.memoId = ids[next];
		item.memoContents = getActiveMemo(ids[next]);
		return item;
	}

	public int getActiveMemoId() {
		return mActiveMemoId;
	}

	public void setActiveMemoId(int memoId) {
		mActiveMemoId = memoId;
	}

	/** Lets the engine select the memo (and bring it into view). */
	public void setActiveMemo(int memoId) {
		final EV.MEMO_CMD_DATA data = new EV.MEMO_CMD_DATA();
		data.nMemoId = memoId;
		mEvInterface.IMemoCommand(MEMO_CMD_SELECT, data);
	}

	public String getActiveMemo(int memoId) {
		return getMemoData(memoId).strMemo;
	}

	public EV.MEMO_CMD_DATA getMemoData(int memoId) {
		final EV.MEMO_CMD_DATA data = new EV.MEMO_CMD_DATA();
		data.nMemoId = memoId;
		mEvInterface.IMemoCommand(MEMO_CMD_GET, data);
		return data;
	}

	public int getFirstMemoId() {
		final int[] ids = mEvInterface.IGetMemoIDArray();
		return ids == null || ids.length == 0 ? -1 : ids[0];
	}

	public int getLastMemoId() {
		final int[] ids = mEvInterface.IGetMemoIDArray();
		return ids == null || ids.length == 0 ? -1 : ids[ids.length - 1];
	}

	/** The comment of the active sheet cell. */
	public String getCommentText() {
		return mEvInterface.IGetCommentText();
	}

	/** Opens the memo dialog on a memo the engine just made. */
	public void createUiMemoDialog(String memo, long memoId) {
		showDialog(memo, memoId);
	}

	public void editUiMemoDialog(String memo, long memoId) {
		showDialog(memo, memoId);
	}

	private void showDialog(String memo, long memoId) {
		// One dialog is made on first use and reused afterwards.
		if (mDialog == null)
			mDialog = new UiMemoDialg(getContext(), this);
		mSheetMemoFinish = false;
		mDialog.create(memo, memoId, mFileType);
	}

	public void hideUiMemoDialog() {
		if (mDialog != null)
			mDialog.hide();
	}

	/** The engine found no further sheet comment in the asked direction. */
	public void setSheetMemoFinish() {
		mSheetMemoFinish = true;
	}

	// UiMemoDialg.MemoFuntion

	@Override
	public int OnGetCurID() {
		return mActiveMemoId;
	}

	@Override
	public int OnGetFirstID() {
		return getFirstMemoId();
	}

	@Override
	public int OnGetLastID() {
		return getLastMemoId();
	}

	@Override
	public void OnNext() {
		move(1);
	}

	@Override
	public void OnPrev() {
		move(-1);
	}

	/** Sheets step through the cell comments; other documents through the memo list. */
	private void move(int step) {
		if (FileUtil.isOfficeSheetType(mFileType)) {
			mSheetMemoFinish = false;
			if (step > 0)
				mEvInterface.IGetNextCommentText();
			else
				mEvInterface.IGetPrevCommentText();
			// The comment is shown only if the engine did not report the end while stepping;
			// otherwise the dialog is left as it is. Sheet comments carry id -1.
			if (!mSheetMemoFinish)
				showDialog(getCommentText(), -1L);
			return;
		}
		final MemoItem item = neighbour(step);
		if (item.memoId != -1)
			showDialog(item.memoContents, item.memoId);
	}

	@Override
	public void OnDelete(long memoId) {
		// The dialog's long id is narrowed to int. Sheets ignore it and delete the active cell's
		// comment.
		deleteMemoAPI((int) memoId);
		if (mListener != null)
			mListener.OnMemoDialogCose();
	}

	@Override
	public void OnSave(String memo, long memoId) {
		saveMemoAPI(memo, (int) memoId);
	}

	@Override
	public void OnCancel() {
		// Cancel only tells the listener; the dialog is not hidden here.
		if (mListener != null)
			mListener.OnMemoDialogCose();
	}
}
