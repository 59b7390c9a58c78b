/*
 * Shows a read-only memo popup for one annotation and relays user actions to a MemoFuntion
 * listener. create must run before anything else: it builds the Dialog once, rebinds the layout
 * and buttons on every call, fills in the text and shows it at the top centre. Prev/next and
 * cancel save first when mContentModified is set, then notify the listener. Doctype 12 hides the
 * top button row and the prev/next buttons; other types hide save and delete.
 */
package com.privenex.viewer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privenex.office.evengine.E;
import com.privenex.viewer.api.R;
import com.privenex.viewer.util.PVLog;
import com.privenex.viewer.util.Utils;

public class UiMemoDialg implements android.view.View.OnClickListener, DialogInterface.OnDismissListener, TextWatcher,  DialogInterface.OnCancelListener, E.EV_DOCTYPE
{
    private Context mContext                = null;

    private Dialog        mDialog               = null;
    private ImageButton   mBtnMemoSave          = null;
    private ImageButton   mBtnMemoDelete        = null;
    private ImageButton   mBtnMemoPrev          = null;
    private ImageButton   mBtnMemoNext          = null;

    private EditText mMemoInputField  = null;

    private LinearLayout  mMemoTopButtons       = null;

    private MemoFuntion   mListener             = null;
    /**
     * Id of the annotation on screen, returned with save and delete calls; -1 until create runs.
     */
    private long          mAnnotId              = -1L;
    /**
     * Set by any edit and reset in create; decides whether cancel, prev and next save before
     * acting.
     */
    private boolean       mContentModified      = false;

    public UiMemoDialg(Context context, MemoFuntion listner)
    {
        mContext = context;
        mListener    = listner;

    }

    /**
     * Prev is disabled when the current id equals the first, next when it equals the last. With
     * ids 1 to 5 and current 1, only next is enabled; a single memo disables both.
     */
    private void setButtonEnabled()
    {
        if ( mListener == null )
            return;

        int nCurr = mListener.OnGetCurID();
        int nStart = mListener.OnGetFirstID();

        int nEnd = mListener.OnGetLastID();

        if(mBtnMemoPrev != null)
            Utils.setImageButtonEnabled(mBtnMemoPrev, (nStart == nCurr)? false : true);

        if(mBtnMemoNext != null)
            Utils.setImageButtonEnabled(mBtnMemoNext, (nEnd == nCurr)? false : true);
    }

    /**
     * Listener the dialog drives: three id queries for the button states and one callback per user
     * action.
     */
    interface MemoFuntion
    {
        public int OnGetCurID();
        public int OnGetFirstID();
        public int OnGetLastID();
        public void OnNext();
        public void OnPrev();
        public void OnDelete(long lMemoID);
        public void OnSave(String strMemoText, long lMemoID);
        public void OnCancel();
    }

    /**
     * Sizes the window from dimension resources and anchors it at top centre with a 30 px x
     * offset; it always returns true.
     */
    private boolean show()
    {
        WindowManager.LayoutParams param = mDialog.getWindow().getAttributes();
        param.width = (int)mContext.getResources().getDimension( R.dimen.dialog_memo_width);
        param.height = (int)mContext.getResources().getDimension( R.dimen.dialog_memo_height);

        param.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        param.x = 30;
        mDialog.getWindow().setAttributes( param);

        mDialog.show();

        return true;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
        mContentModified = true;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){}
    @Override
    public void afterTextChanged(Editable s){}

    /**
     * The window feature is requested only when the Dialog is first built, before any content view
     * is set. The content view is set on every call, so the button and field references are
     * refreshed each time.
     */
    public boolean create(String strMemo, long annotId, int doctype)
    {
        mAnnotId = annotId;

        if ( mDialog == null )
        {
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT));
            mDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener( this );
        mDialog.setOnCancelListener( this );

        mDialog.setContentView(R.layout.layout_viewer_memo);

        mMemoTopButtons = (LinearLayout) mDialog.findViewById(R.id.memo_top_buttons);

        mBtnMemoSave    = (ImageButton) mDialog.findViewById(R.id.save_btn);
        mBtnMemoDelete  = (ImageButton) mDialog.findViewById(R.id.delete_btn);
        mBtnMemoPrev    = (ImageButton) mDialog.findViewById(R.id.prev_btn);
        mBtnMemoNext    = (ImageButton) mDialog.findViewById(R.id.next_btn);
        mMemoInputField =  (EditText) mDialog.findViewById(R.id.content_text);

        mMemoInputField.clearComposingText();

        // Doctype 12 shows no prev/next buttons, so the listener's id queries are skipped.
        if ( doctype == 12 )
        {
            mBtnMemoDelete.setVisibility(View.VISIBLE);
            mBtnMemoPrev.setVisibility(View.GONE);
            mBtnMemoNext.setVisibility(View.GONE);
        } else {
            // 이전/다음 버튼 셋팅.
            mBtnMemoDelete.setVisibility(View.VISIBLE);
            mBtnMemoPrev.setVisibility(View.VISIBLE);
            mBtnMemoNext.setVisibility(View.VISIBLE);

            setButtonEnabled();
        }

        mBtnMemoSave.setOnClickListener(this);
        mBtnMemoDelete.setOnClickListener(this);
        mBtnMemoPrev.setOnClickListener(this);
        mBtnMemoNext.setOnClickListener(this);

        mContentModified = false;

        // A null memo shows empty text; otherwise the cursor is placed at the end.
        if ( strMemo != null  )
        {
            mMemoInputField.setText(strMemo);

            mMemoInputField.setSelection(Math.max(strMemo.length(), 0));
            mMemoInputField.requestFocus();
        }
        else
        {
            mMemoInputField.setText("");
        }

        if (doctype == 12) {
            mMemoTopButtons.setVisibility(View.GONE);
        } else {
            mBtnMemoSave.setVisibility(View.GONE);
            mBtnMemoDelete.setVisibility(View.GONE);
        }

        // 메모 내용은 읽기 전용.
        mMemoInputField.setEnabled( false);

        // Keeps the soft keyboard closed, since the field is disabled.
        if ( mDialog != null )
            mDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return show();
    }

    /**
     * Hides without dismissing, so the Dialog is kept for the next create and the listener is not
     * told.
     */
    public void hide()
    {
        if ( mDialog != null )
            mDialog.hide();
    }

    /**
     * Runs on back or on a touch outside the dialog. Pending text is saved before OnCancel, so the
     * listener sees the save first.
     */
    @Override
    public void onCancel(DialogInterface dialog){

        PVLog.d("called");
        if ( mListener != null )
        {
            if(mContentModified)
                mListener.OnSave(mMemoInputField.getText().toString(), mAnnotId);

            mListener.OnCancel();
        }
    }

    /**
     * Prev and next save pending text before moving. Delete and save call the listener and then
     * hide, which does not fire onCancel.
     */
    @Override
    public void onClick(View v)
    {
        if ( v == mBtnMemoPrev )
        {
            if (mListener == null )
                return;
            if(mContentModified)
                mListener.OnSave(mMemoInputField.getText().toString(), mAnnotId);
            mListener.OnPrev();
        }
        else if ( v == mBtnMemoNext )
        {
            if ( mListener == null )
                return;
            if ( mContentModified )
                mListener.OnSave(mMemoInputField.getText().toString(), mAnnotId);
            mListener.OnNext();
        }
        else if ( v == mBtnMemoDelete )
        {
            if ( mListener != null )
                mListener.OnDelete(mAnnotId);
            mDialog.hide();
        }
        else if ( v == mBtnMemoSave )
        {
            if ( mListener != null )
                mListener.OnSave(mMemoInputField.getText().toString(), mAnnotId);

            mDialog.hide();
        }
    }

    /**
     * Only logs; cleanup is left to the listener's OnCancel.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        PVLog.d("called");
    }
}
