/*
 * Implements the engine interface by handing almost every call to the Native object, and most
 * calls are wrapped in PVLog.evIn and PVLog.evOut so each engine call is logged on entry and on
 * exit. Calls that take a structure usually get a parameter object through Ev, copy the arguments
 * into its fields and pass it to Native. Queries let Native fill such an object and then return
 * the object fetched from Ev. A HandlerTask bound to the constructing thread's Looper drives the
 * engine clock: OnTimerStart switches it on, each message runs ITimer under the Native monitor and
 * posts the next message, and OnTimerStop switches it off and runs a one-shot Runnable. Slide-show
 * calls lock Native, while thumbnail, property, pivot and last-slide calls lock the static
 * mEvLock. ICheckLicense and IGetEncryptedData start the engine on demand, and IOpen and IOpenEx
 * record each opened path in InterfaceVector before loading.
 */
package com.privenex.office.evengine;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.PVLog;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;

// Forwards interface calls to the native engine with logging; a message handler drives the engine timer.
class EvCompInterfaceMsg extends EvInterface {
	/**
	 * Handler built with the no-argument constructor, so its messages run on the Looper of the
	 * thread that constructs the enclosing object, and that thread must have a Looper or
	 * construction throws. It keeps at most one RUNTIMER message queued and posts a new one after
	 * every tick with no delay. As a result, ticks run back to back, interleaved with the other
	 * messages of that Looper, until the timer is switched off or suspended.
	 */
	protected class HandlerTask extends Handler {
		/**
		 * The what code of the only message this handler uses. Ticks, re-posts and cancels all
		 * refer to it.
		 */
		private final static int RUNTIMER			= 0;
		/**
		 * Written only by setOperationTimer. While it is false, a message that still arrives runs
		 * no tick and posts no successor, so the chain ends on that delivery.
		 */
		private boolean	mbAlive		= false;
		
		/**
		 * Each delivery first drops any other queued RUNTIMER, so duplicate messages collapse. For
		 * example, two setOperationTimer(true) calls queue two messages; the first one handled
		 * removes the second, and a single chain is left. Once mbAlive is false or mbSuspend is
		 * non-zero, nothing is re-posted. The chain then restarts only through another
		 * sendEmptyMessage, which in the code shown only setOperationTimer(true) sends. Resuming
		 * after a suspension therefore needs OnTimerStart again.
		 */
		@Override
		public void handleMessage(Message msg) {
			removeMessages(RUNTIMER);
			// Messages with any other what value are ignored; only RUNTIMER produces ticks.
			if (msg.what == RUNTIMER) {
				if(mbAlive && mbSuspend == 0) {
					// Locking Native makes each tick wait for any other code holding the same
					// lock. ITimer runs under the Native monitor, so a tick cannot interleave with the
					// slide-show and other calls that lock Native.
					synchronized (Native) {
						ITimer();
					}
				}

				// keep the timer running while alive and not suspended
				if (mbAlive && mbSuspend == 0) {
					sendEmptyMessage(RUNTIMER);
				}
			}
		}
		
		/**
		 * Turning the timer on stores the flag and posts one message with no delay, so the first
		 * tick runs on the next pass of the Looper, not inside this call. Turning it off stores
		 * false and removes any queued message. A tick already executing on the Looper still
		 * completes. The callers shown are OnTimerStart, OnTimerStop and IClose.
		 */
		void setOperationTimer(boolean mbalive) {

			PVLog.evIn("setOperationTimer");

			mbAlive = mbalive;
			if (mbalive) {
				sendEmptyMessage(RUNTIMER);
			} else {
				removeMessages(RUNTIMER);
			}
		}
	}
	
	/**
	 * Created during field initialisation, which runs inside the constructor. It therefore binds
	 * to the Looper of whichever thread constructs this object.
	 */
	protected final HandlerTask mHandler = new HandlerTask();

	/**
	 * One-shot action for the next OnTimerStop; null means there is nothing to run. Each
	 * setNextRunOnTimerStop call replaces the earlier value, so only the latest action registered
	 * before the stop runs.
	 */
	protected Runnable			mNextRunOnTimerStop	= null;

	/**
	 * Read only by IInitialize to query free memory from ActivityManager. When it is null, the
	 * heap size falls through to the 256 MB branch.
	 */
	protected Context			mContext		= null;

	private static String		TAG				= "EvCompInterfaceMsg";

	/**
	 * Static, so a single lock is shared by every instance in the process. IGetPageThumbnail,
	 * IGetProperties, ISetProperties, IIsLastSlideShow and IPivotScreen hold it around their
	 * native calls, so none of those calls overlaps another, even across instances. It is a
	 * different lock from the Native monitor that the timer and slide-show calls use.
	 */
	private static Object mEvLock = new Object();	   

	
	/**
	 * Passes the context to the base class and keeps a reference for IInitialize. Field
	 * initialisers, including mHandler, run after the super call and before the assignment below.
	 */
	protected EvCompInterfaceMsg(Context context) {
		super(context);
		mContext = context;
	}

	/**
	 * Adds one InterfaceBundle for the path only when CheckOpenedFileList reports that the path is
	 * not yet listed. The bundle holds a clone of Ev, the current native handle value, the path
	 * and the app name. A path already present is left as it is and false is returned. IOpen and
	 * IOpenEx pass the temp path as appname and ignore the result, so reopening a listed path
	 * still goes ahead with the open.
	 */
	@Override
	public boolean AddOpendFileList(String pathname, String appname) {
		PVLog.evIn("AddOpendFileList");
		if (CheckOpenedFileList(pathname)) {
			InterfaceBundle bFile = new InterfaceBundle(Ev.clone(), Native.IGetInterfaceHandleValue(), pathname, appname);
			InterfaceVector.add(bFile);
			return true;
		}
		return false;
	}

	/**
	 * True means the path is absent from InterfaceVector and may be added; false means a bundle
	 * for it already exists. This is the reverse of a contains test, so a caller checking for an
	 * open file must negate it.
	 */
	@Override
	public boolean CheckOpenedFileList(String pathname) {
		PVLog.evIn("CheckOpenedFileList");
		if (SearchInterfaceVectorbyArg(pathname) == null){
			return true;
		}
		return false;
	}

	/**
	 * Removes the bundle that SearchInterfaceVectorbyArg finds for the path. When the path is not
	 * listed, the search yields null and the method returns whatever remove returns for a null
	 * argument.
	 */
	@Override
	public boolean DeleteOpenedFileList(String pathname) {
		PVLog.evIn("DeleteOpenedFileList");
		return InterfaceVector.remove(SearchInterfaceVectorbyArg(pathname));
	}

	@Override
	public void IAnnotationShow(boolean bEnable) {
		PVLog.evIn("IAnnotationShow() - bEnable:" + bEnable);
		Native.IAnnotationShow(bEnable);
		PVLog.evOut("IAnnotationShow()");
	}

	@Override
	public void IBookmarkEditor(int EEV_BOOKMARK_EDITOR_MODE, String a_pszBookmark) {
		PVLog.evIn("IBookmarkEditor() - EEV_BOOKMARK_EDITOR_MODE:" + EEV_BOOKMARK_EDITOR_MODE + "|a_pszBookmark:" + a_pszBookmark);
		Native.IBookmarkEditor(EEV_BOOKMARK_EDITOR_MODE, a_pszBookmark);
		PVLog.evOut("IBookmarkEditor()");
	}

	/**
	 * Passes the BOOKMARK_INFO object from Ev.getBookmarkInfo to Native to fill, then returns that
	 * same reference. The caller therefore sees exactly what Native wrote into it.
	 */
	@Override
	public EV.BOOKMARK_INFO IBookmarkInfo() {
		PVLog.evIn("IBookmarkInfo()");
		EV.BOOKMARK_INFO bookMark = Ev.getBookmarkInfo();

		Native.IBookmarkInfo(bookMark);
		PVLog.evOut("IBookmarkInfo()");
		return bookMark;
	}

	/**
	 * Returns the native flag for nType unchanged and logs only on entry. IGetSheetEditCF calls it
	 * with 259 to learn how many conditional-format entries to allocate.
	 */
	@Override
	public int IBrGetFlag(int nType) {
		PVLog.evIn("IBrGetFlag() - type : [" + nType+"]");
		int result = Native.IBrGetFlag(nType);
		return result;
	}

	/**
	 * Only a_nBulletOrLevelUpDown equal to 1 becomes true for Native; 0, 2 or -1 all become false.
	 * The other six arguments, including the native data pointer a_pData, pass through unchanged.
	 */
	@Override
	public void IBulletNumbering(int EEV_BULLET_NUMBERIG, int EEV_BULLETNUMBER_TYPE, int a_nBulletOrLevelUpDown, int a_nNumberingType, int a_nBulletNumMask, long a_pData, int a_nOffsetCount) {
		PVLog.evIn("IBulletNumbering() - EEV_BULLET_NUMBERIG:"+EEV_BULLET_NUMBERIG+"|EEV_BULLETNUMBER_TYPE:"+EEV_BULLETNUMBER_TYPE+"|a_nBulletNumMask:"+a_nBulletNumMask);
		Native.IBulletNumbering(EEV_BULLET_NUMBERIG, EEV_BULLETNUMBER_TYPE, a_nBulletOrLevelUpDown==1?true:false, a_nNumberingType, a_nBulletNumMask, a_pData, a_nOffsetCount);
		PVLog.evOut("IBulletNumbering()");
	}

	@Override
	public boolean ICanCellDelete_Editor() {
		PVLog.evIn("ICanCellDelete_Editor()");
		boolean result = Native.ICanCellDelete();
		PVLog.evOut("ICanCellDelete_Editor() result : "+result);

		return result;
	}

	@Override
	public void ICanExtendSortRange() {
		PVLog.evIn("ICanExtendSortRange()");
		Native.ICanExtendSortRange();
		PVLog.evOut("ICanExtendSortRange()");
	}

	@Override
	public void ICancel() {
		PVLog.evIn("ICancel()");
		Native.ICancel();
		PVLog.evOut("ICancel()");
	}

	@Override
	public void ICaretMark(int EEV_CARET_MARK, int a_nSelectMode) {
		PVLog.evIn("ICaretMark() - EEV_CARET_MARK:"+EEV_CARET_MARK+"|nSelectMode:"+a_nSelectMode);
		Native.ICaretMark(EEV_CARET_MARK, a_nSelectMode);
		PVLog.evOut("ICaretMark()");
	}

	/**
	 * Appends a fixed 0 as the third native argument; the caller's two values pass through
	 * unchanged. ICellEdit below follows the same pattern.
	 */
	@Override
	public void ICaretMove(int EEV_CARET_MOVE, int a_eFunctionKey) {
		PVLog.evIn("ICaretMove() - EEV_CARET_MOVE:"+EEV_CARET_MOVE+"|a_eFunctionKey:"+a_eFunctionKey);
		Native.ICaretMove(EEV_CARET_MOVE, a_eFunctionKey, 0);
		PVLog.evOut("ICaretMove()");
	}

	@Override
	public void ICellEdit(int EDIT_MODE, int EDIT_TYPE) {
		PVLog.evIn("ICellEdit() - EDIT_MODE:"+EDIT_MODE+"|EDIT_TYPE:"+EDIT_TYPE);
		Native.ICellEdit(EDIT_MODE, EDIT_TYPE, 0);
		PVLog.evOut("ICellEdit()");
	}

	@Override
	public void ICellEqualWidthHeight(int EEV_WORD_CELL_WIDTH_HEIGHT) {
		PVLog.evIn("ICellEqualWidthHeight() - EEV_WORD_CELL_WIDTH_HEIGHT:"+EEV_WORD_CELL_WIDTH_HEIGHT);
		Native.ICellEqualWidthHeight(EEV_WORD_CELL_WIDTH_HEIGHT);
		PVLog.evOut("ICellEqualWidthHeight()");
	}

	@Override
	public void ICellInsertDelete(int EEV_CELL_ISERT_DELETE, int a_nCellType) {
		PVLog.evIn("ICellInsertDelete() - EEV_CELL_ISERT_DELETE:"+EEV_CELL_ISERT_DELETE+"|a_nCellType:"+a_nCellType);
		Native.ICellInsertDelete(EEV_CELL_ISERT_DELETE, a_nCellType);
		PVLog.evOut("ICellInsertDelete()");
	}

	@Override
	public void ICellMergeSeparate(int EEV_WORD_CELL_MERGE_SEP, int a_nRow, int a_nCol) {
		PVLog.evIn("ICellMergeSeparate() - EEV_WORD_CELL_MERGE_SEP:"+EEV_WORD_CELL_MERGE_SEP+"|a_nRow:"+a_nRow+"|a_nCol:"+a_nCol);
		Native.ICellMergeSeparate(EEV_WORD_CELL_MERGE_SEP, a_nRow, a_nCol);
		PVLog.evOut("ICellMergeSeparate()");
	}

	@Override
	public void ICellStyle(int ICellStyle) {
		Native.ICellStyle(ICellStyle);
	}

	@Override
	public void IChangeCase(int aType) {
		PVLog.evIn("IChangeCase() - aType:"+aType);
		Native.IChangeCase(aType);
		PVLog.evOut("IChangeCase()");
	}

	/**
	 * Passes zeros in the five trailing native slots. The four-argument overload near the end
	 * differs only in putting nFocusActiveCell in the sixth slot.
	 */
	@Override
	public void IChangeScreen(int bLandScape, int a_nWidth, int a_nHeight) {
		PVLog.evIn("IChangeScreen() - bLandScape:"+bLandScape+"|a_nWidth:"+a_nWidth+"|a_nHeight"+a_nHeight);
		Native.IChangeScreen(bLandScape, a_nWidth, a_nHeight, 0, 0, 0, 0, 0);
		PVLog.evOut("IChangeScreen()");
	}

	@Override
	public void IChangeViewMode(int EEV_VIEW_MODE, int nWidth, int nHeight, int bCanSelection, int bFixedHeader, int bDraw){
		PVLog.evIn("IChangeViewMode() - EEV_VIEW_MODE:"+EEV_VIEW_MODE+"|nWidth:"+nWidth+"|nHeight:"+nHeight+"|bCanSelection:"+bCanSelection+"|bFixedHeader:"+bFixedHeader+"|bDraw:"+bDraw);
		Native.IChangeViewMode(EEV_VIEW_MODE, nWidth, nHeight, bCanSelection, bFixedHeader, bDraw);
		PVLog.evOut("IChangeViewMode()");
	}

	@Override
	public void ICharInput() {
		PVLog.evIn("ICharInput()");
		Native.ICharInput();
		PVLog.evOut("ICharInput()");
	}

	/**
	 * Sends an empty string and a meta value of 0 after the repeat count. The overload that takes
	 * nMeta passes the caller's meta value in that last slot instead.
	 */
	@Override
	public void ICharInsert(int EEV_CHAR_IPUT, int a_wCode, int a_nRepeat) {
		PVLog.evIn("ICharInsert() EEV_CHAR_IPUT :"+EEV_CHAR_IPUT+"|a_wCode:"+a_wCode+"|a_nRepeat:"+a_nRepeat);
		Native.ICharInsert(EEV_CHAR_IPUT, a_wCode, a_nRepeat,"", 0);
		PVLog.evOut("ICharInsert()");
	}

	/**
	 * Both char arrays must be non-null, because the loops below log each element as its numeric
	 * code before anything is sent to Native. The arrays are stored in the CHART_AXES object by
	 * reference, not copied, so a later change the caller makes to them is visible through that
	 * object. The chart type is narrowed to short, so 32768 arrives as -32768.
	 */
	@Override
	public void IChartAxesModify(int a_nChartType, char[] a_bExistAxes, int[] a_bAxesInfo, int[] a_nAlignment, char[] a_bScaleInfo, double[] a_dLogBase, int[] a_nUnitIndex, char a_nHasMinusValue){
		PVLog.evIn("IChartAxesModify() - a_nChartType : [" + a_nChartType + "], a_bAxesInfo : [" +Arrays.toString(a_bAxesInfo)+ "]" +
																	  ", a_nAlignment : [" +Arrays.toString(a_nAlignment)+ "]" +
																	  ", a_dLogBase : ["+Arrays.toString(a_dLogBase)+"], a_nUnitIndex : ["+Arrays.toString(a_nUnitIndex)+"]" +
																	  ", a_nHasMinusValue : ["+(int)a_nHasMinusValue+"]");

		// One log line per element, printed as an int; an empty array produces no lines.
		for(char existAxes : a_bExistAxes){
			PVLog.evIn("IChartAxesModify() - a_bExistAxes : [" + (int)existAxes + "]");

		}
		for(char scaleInfo : a_bScaleInfo){
			PVLog.evIn("IChartAxesModify() - a_bScaleInfo : [" + (int)scaleInfo + "]");

		}

		// Eight fields are overwritten below. Any other field of this object keeps the value it
		// held before this call.
		EV.CHART_AXES axesInfo = Ev.getChartAxes();

		axesInfo.nChart		= (short)a_nChartType;
		axesInfo.bExistAxes		= a_bExistAxes;
		axesInfo.bAxesInfo		= a_bAxesInfo;
		axesInfo.nAlignment		= a_nAlignment;
		axesInfo.bScaleInfo		= a_bScaleInfo;
		axesInfo.dLogBase		= a_dLogBase;
		axesInfo.nUnitIndex		= a_nUnitIndex;
		axesInfo.bHasMinusValue = a_nHasMinusValue;

		Native.IChartAxesModify(axesInfo);
		PVLog.evOut("IChartAxesModify()");

	}

	/**
	 * Points the modify object's chartData at the caller's CHART_DATA rather than copying it, sets
	 * the mask, and passes bHeader and bSerisIn through in the order given.
	 */
	@Override
	public void IChartCreateModify(int nModifyMask, EV.CHART_DATA chart_data, boolean bHeader, boolean bSerisIn){

		PVLog.evIn("IChartCreateModify()");

		EV.CHART_CREATE_MODIFY chart = Ev.getChartCreateModify();

		chart.chartData = chart_data;
		chart.nModifyMask  = nModifyMask;

		Native.IChartCreateModify(chart, bHeader, bSerisIn);
		PVLog.evOut("IChartCreateModify()");

	}

	@Override
	public void IChartDataBorderModify(){
		PVLog.evIn("IChartDataBorderModify()");

		Native.IChartDataBorderModify();

		PVLog.evOut("IChartDataBorderModify()");
	}

	/**
	 * Each int is narrowed before Native sees it. The short fields keep only the low 16 bits, so
	 * 70000 arrives as 4464 (70000 minus 65536). bEnableNumFmt becomes a char, so -1 arrives as
	 * 65535. Values must stay within short range to arrive intact.
	 */
	@Override
	public void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption, int a_nSeperatePos){
		PVLog.evIn("IChartDataLabelInfo() - a_nFlag : [" + a_nFlag + "], a_nLabelPos : [" +a_nLabelPos+ "]" +
				", a_bEnableNumFmt : [" + a_bEnableNumFmt+ "], a_nDecPlaces : [" +a_nDecPlaces + "]" +
				", a_nNegativeType : [" + a_nNegativeType +"], a_nShowOption : [" +a_nShowOption +"]"+
				", a_nSeperatePos : [" + a_nSeperatePos + "]");

		// The log label reads IChartDataLabelInfo, but the native call below is
		// IChartDataLabelModify with the filled object.
		EV.CHART_DATALABEL dataLabel = Ev.getChartDataLabel();
		dataLabel.nFlag = (short)a_nFlag;
		dataLabel.nLabelPos = (short)a_nLabelPos;
		dataLabel.bEnableNumFmt = (char)a_bEnableNumFmt;
		dataLabel.nDecPlaces = (short)a_nDecPlaces;
		dataLabel.nNegativeType = (short)a_nNegativeType;
		dataLabel.nShowOption = (short)a_nShowOption;
		dataLabel.nSeperatePos = (short)a_nSeperatePos;



		Native.IChartDataLabelModify(dataLabel);
		PVLog.evOut("IChartDataLabelInfo()");
	}

	@Override
	public void IChartDataRangeEnd(){
		PVLog.evIn("IChartDataRangeEnd()");
		Native.IChartDataRangeEnd();

		PVLog.evOut("IChartDataRangeEnd()");
	}

	@Override
	public void IChartDataRangeModify(boolean isTapEventDown){
		PVLog.evIn("IChartDataRangeModify()");
		Native.IChartDataRangeModify(isTapEventDown);

		PVLog.evOut("IChartDataRangeModify()");
	}

	/**
	 * Writes the name and ratio into the CHART_FONT object from Ev and sends it. Any other field
	 * of that object goes to Native with its previous value.
	 */
	@Override
	public void IChartFontModify(String a_fName, float a_fRatio) {
		PVLog.evIn("IChartFontModify() - a_fName:"+a_fName+"|a_fRatio:"+a_fRatio);
		EV.CHART_FONT font = Ev.getChartFont();

		font.fName = a_fName;
		font.fRatio = a_fRatio;

		Native.IChartFontModify(font);
		PVLog.evOut("IChartFontModify()");
	}


	@Override
	public void IChartLegendModify(int a_nAlign) {
		PVLog.evIn("IChartLegendModify() - a_nAlign : [" + a_nAlign + "]");
		Native.IChartLegendModify(a_nAlign);
		PVLog.evOut("IChartLegendModify()");
	}

	@Override
	public void IChartPlotVisModify(boolean a_bVisible) {
		PVLog.evIn("IChartPlotVisModify() - a_bVisible : "+a_bVisible);
		Native.IChartPlotVisModify(a_bVisible);
		PVLog.evOut("IChartPlotVisModify()");
	}

	@Override
	public void IChartRowColChange() {
		PVLog.evIn("IChartRowColChange()");
		Native.IChartRowColChange();
		PVLog.evOut("IChartRowColChange()");
	}

	/**
	 * Sets both style and effect and passes true as the first native argument. IChartStyleModify
	 * below sets only the style, and ISetPPTChartEffect sets only the effect and passes false. In
	 * those two methods, the field they do not set keeps whatever the CHART_STYLE object already
	 * held.
	 */
	@Override
	public void IChartStyleInfo(int a_nChartStyle, int a_nCharteffect){
		PVLog.evIn("IChartStyleInfo() - a_nChartStyle:"+a_nChartStyle+"|a_nCharteffect:"+a_nCharteffect);

		EV.CHART_STYLE info = Ev.getChartStyle();

		info.nChartStyle	= (short)a_nChartStyle;
		info.nChartEffect	= (short)a_nCharteffect;

		Native.IChartStyleModify(true, info);
		PVLog.evOut("IChartStyleInfo()");
	}

	@Override
	public void IChartStyleModify(int aStyleID) {
		PVLog.evIn("IChartStyleModify() - aStyleID:"+aStyleID);
		EV.CHART_STYLE info = Ev.getChartStyle();

		info.nChartStyle = (short)aStyleID;

		Native.IChartStyleModify(true, info);
		PVLog.evOut("IChartStyleModify()");
	}

	/**
	 * a_nTotalStyleNum appears only in the log; Native receives just the width and height.
	 */
	@Override
	public void IChartThumbnail(int a_nTotalStyleNum, int a_nWidth, int a_nHeight) {
		PVLog.evIn("IChartThumbnail() - a_nTotalStyleNum:"+a_nTotalStyleNum+"|a_nWidth:"+a_nWidth+"|a_nHeight:"+a_nHeight);
		Native.IChartThumbnail(a_nWidth, a_nHeight);
		PVLog.evOut("IChartThumbnail()");
	}

	/**
	 * Copies the mask and the three title strings from CTitle into the CHART_TITLE object from Ev,
	 * and sends that object. Any other field of CTitle is not forwarded. CTitle must be non-null,
	 * since its fields are read at once.
	 */
	@Override
	public void IChartTitleModify(EV.CHART_TITLE CTitle){

		EV.CHART_TITLE title = Ev.getChartTitle();
		title.nModifyMask	= CTitle.nModifyMask;
		title.szTitle = CTitle.szTitle;
		title.szXTitle = CTitle.szXTitle;
		title.szYTitle = CTitle.szYTitle;

		PVLog.evIn("IChartTitleModify() - nModifyMask : ["+title.nModifyMask+"] , szTitle : ["+title.szTitle+"], szXTitle : ["+title.szXTitle+"], szYTitle : ["+title.szYTitle+"]");

		Native.IChartTitleModify(title);
		PVLog.evOut("IChartTitleModify()");
	}

	/**
	 * Start-up order when isInit() is false: create a native handle, store it, register it with
	 * SetInterfaceHandleAddress, set the heap to 0, then initialise at 10 by 10 pixels and 200
	 * dpi. Only after that does the license string go to Native. IGetEncryptedData repeats the
	 * same sequence.
	 */
	@Override
	public int ICheckLicense(String a_strLicenseStr) {
	    // the engine must be initialized before the license can be checked
	    if (!isInit()) {
	        setNativeInterfaceHandle(IInitInterfaceHandleAddress());
	        SetInterfaceHandleAddress(getNativeInterfaceHandle());
	        ISetHeapSize(0);
	        // IInitialize chooses its own heap size from free memory and calls ISetHeapSize again
	        // before its native call, so the engine starts with that value rather than the 0 set
	        // above.
	        IInitialize(10, 10, 200);
	    }
		
		return Native.ICheckLicense(a_strLicenseStr);
	}

	@Override
	public int ICheckSelectionBeforeDataValidation() {
		PVLog.evIn("ICheckSelectionBeforeDataValidation()");
		int result = Native.ICheckSelectionBeforeDataValidation();
		PVLog.evOut("ICheckSelectionBeforeDataValidation() result : "+result);

		return result;
	}

	@Override
	public void IClearAllFormat() {
		Native.IClearAllFormat();
	}

	@Override
	public void IClearFrameSet() {
		PVLog.evIn("IClearFrameSet()");
		Native.IClearFrameSet();
		PVLog.evOut("IClearFrameSet()");
	}

	/**
	 * Order: the document is closed in Native first. Then the tick chain is stopped and any queued
	 * RUNTIMER message removed. Next, the word, ppt, pdf, print and annotation listeners are
	 * detached by passing null. Ev.clear() runs last.
	 */
	@Override
	public void IClose() {
		PVLog.evIn("IClose()");

		Native.IClose();

		PVLog.evOut("IClose()");

		mHandler.setOperationTimer(false);

		Native.SetListener(null, null, null);
		Native.SetPrintListener(null);
		Native.SetPdfAnnotListener(null);
		Ev.clear();
	}

	@Override
	public void ICloseMFile(long holding) {
		Native.ICloseMFile(holding);
	}

	@Override
	public void ICreatePDFAnnotation(int type) {
		PVLog.evIn("ICreatePDFAnnotation() - style:"+type);
		Native.ICreatePDFAnnotation(type);
		PVLog.evOut("ICreatePDFAnnotation()");
	}

	@Override
	public void ICreatePDFStickyNote(int x, int y) {
		PVLog.evIn("ICreatePDFStickyNote() - posX:"+x+"|posY:"+y);
		Native.ICreatePDFStickyNote(x, y);
		PVLog.evOut("ICreatePDFStickyNote()");
	}

	@Override
	public void ICreateTable(int a_nRow, int a_nCol, int a_nColor, int a_nStyleNum, boolean bPlaceHolder) {
		PVLog.evIn("ICreateTable() - a_nRow : ["+a_nRow+"], a_nCol : ["+a_nCol+"], a_nColor : ["+a_nColor+"], a_nStyleNum : ["+a_nStyleNum+"], bPlaceHolder : ["+bPlaceHolder+"]");
		Native.ICreateTable(a_nRow, a_nCol, a_nColor, a_nStyleNum, bPlaceHolder);
		PVLog.evOut("ICreateTable()");
	}

	/**
	 * Only the two paths and the result reach the log; the passwords go to Native but never into
	 * the log.
	 */
	@Override
	public int ICryptoSaveAs(String pSrcPath, String pDstPath, String pSrcPassword, String pDstPassword) {
		PVLog.evIn("ICryptoSaveAs() pSrcPath : "+pSrcPath+", pDstPath : "+pDstPath);
		int result = Native.ICryptoSaveAs(pSrcPath, pDstPath, pSrcPassword, pDstPassword);
		PVLog.evOut("ICryptoSaveAs() result : "+result);

		return result;
	}

	@Override
	public void IDefineSheetColorSet(int a_nType, int a_nRed, int a_nGreen, int a_nBlue, int a_nAlpha) {
		PVLog.evIn(" IDefineSheetColorSet() a_nType : "+a_nType+", a_nRed : "+a_nRed+", a_nGreen : "+a_nGreen+", a_nBlue : "+a_nBlue+", a_nAlpha L");
		Native.IDefineSheetColorSet(a_nType, a_nRed, a_nGreen, a_nBlue, a_nAlpha);
		PVLog.evIn(" IDefineSheetColorSet()");
	}

	@Override
	public void IDeletePenDataForFreeDraw() {
		PVLog.evIn("IDeletePenDataForFreeDraw()");
		Native.IDeletePenDataForFreeDraw();
		PVLog.evOut("IDeletePenDataForFreeDraw()");
	}

	@Override
	public void IDeletePenDataForSlideShow() {
		PVLog.evIn("IDeletePenDataForSlideShow()");
		Native.IDeletePenDataForSlideShow();
		PVLog.evOut("IDeletePenDataForSlideShow()");
	}

	@Override
	public void IDeleteTableRowCol(int EEV_WORD_DELETE_CELL, int a_nType) {
		Native.IDeleteTableRowCol(EEV_WORD_DELETE_CELL, a_nType);
	}

	@Override
	public boolean IDocumentModified_Editor() {
		PVLog.evIn("IDocumentModified_Editor()");
		boolean result = Native.IDocumentModified();
		PVLog.evOut("IDocumentModified_Editor() result : "+result);

		return result;
	}

	@Override
	public void IDrawExtBitmap(int a_nWidth, int a_nHeight, int a_nBytesPerLine) {
		Native.IDrawExtBitmap(a_nWidth, a_nHeight, a_nBytesPerLine);
	}

	/**
	 * The last native argument depends on B2BConfig.useISecureFile(): 1 when it is on, 0
	 * otherwise. nNative is narrowed to short. The short and the two booleans before it are fixed
	 * at 0, false and false.
	 */
	@Override
	public void IEditDocument(int EEV_EDIT_DOCUMENT, int nDataType, String data, int nNative) {
		PVLog.evIn("IEditDocument() - EEV_EDIT_DOCUMENT"+EEV_EDIT_DOCUMENT+"|nDataType:"+nDataType+"|data:"+data+"|nNative:"+nNative);
		if (B2BConfig.useISecureFile()) {
			Native.IEditDocument(EEV_EDIT_DOCUMENT, nDataType, data, (short)0, false, false, (short)nNative, 1);
		} else {
			Native.IEditDocument(EEV_EDIT_DOCUMENT, nDataType, data, (short)0, false, false, (short)nNative, 0);
		}
		PVLog.evOut("IEditDocument()");
	}

	@Override
	public void IEditPageRedrawBitmap() {
		PVLog.evIn("IEditPageRedrawBitmap()");
		Native.IEditPageRedrawBitmap();
		PVLog.evOut("IEditPageRedrawBitmap()");
	}

	/**
	 * True only when Native returns exactly 1; 0, 2 or -1 all give false. The slide-show and
	 * view-together checks below treat any positive value as true instead.
	 */
	@Override
	public boolean IExistPenData(int nPage) {
		PVLog.evIn("IExistPenData() - nPage:" + nPage);
		boolean result = false;
		if (Native.IExistPenData(nPage, false) == 1)
			result = true;
		PVLog.evOut("IExistPenData() result : "+result);
		return result;
	}

	@Override
	public boolean IExistPenDataForSlideShow(int nPage) {
		int nRet = Native.IExistPenDataForSlideShow(nPage);
		if (nRet > 0)
			return true;
		return false;
	}

	@Override
	public boolean IExistPenDataForViewTogether() {
		int nRet = Native.IExistPenDataForViewTogether();
		if (nRet > 0)
			return true;
		return false;
	}

	@Override
	public void IExitPreview() {
		PVLog.evIn("IExitPreview()");
		Native.IExitPreview();
		PVLog.evOut("IExitPreview()");
	}

	/**
	 * Inserts a fixed 200 and false between the page-area mode and the quality. count and
	 * pageArray are passed as separate arguments; the log shows the whole array.
	 */
	@Override
	public void IExportPDF(String filePath, int count, int[] pageArray, int pageAreaMode, int nQuality) {
		PVLog.evIn("IExportPDF() - a_pszFilePath:"+filePath+"|a_nCount:"+count+"|a_nPageArray:"+ Arrays.toString(pageArray) + "|a_nPageAreaMode:"+pageAreaMode);
		Native.IExportPDF(filePath,count,pageArray,pageAreaMode,200,false, nQuality);
		PVLog.evOut("IExportPDF()");
	}

	/**
	 * The native finalise runs only when isInit() reports true. Otherwise the call only writes its
	 * two log lines.
	 */
	@Override
	public void IFinalize() {
		PVLog.evIn("IFinalize()");

		if (isInit()) {
			Native.IFinalize();
		}

		PVLog.evOut("IFinalize()");
	}

	@Override
	public void IFlick(int a_nVelocityX, int a_nVelocityY) {
		PVLog.evIn("IFlick() - a_nVelocityX:"+a_nVelocityX+"|a_nVelocityY:"+a_nVelocityY);
		Native.IFlick(a_nVelocityX, a_nVelocityY);
		PVLog.evOut("IFlick()");
	}

	@Override
	public String IFrameToImageFile(String aHTMLFile, String aDirectory) {
		return Native.IFrameToImageFile(aHTMLFile, aDirectory);
	}

	@Override
	public int IGetAllocatedMemorySize() {
		PVLog.evIn("IGetAllocatedMemorySize()");
		int result =  Native.IGetAllocatedMemorySize();
		PVLog.evOut("IGetAllocatedMemorySize() result : "+result);

		return result;
	}

	/**
	 * Asks Native to fill the ANIMATION_INFO from Ev, with selector 0 for the given page, and
	 * returns Ev.getAnimationInfo(). No exit log is written.
	 */
	@Override
	public EV.ANIMATION_INFO IGetAnimationExtInfo(int aPageNum) {
		PVLog.evIn("IGetAnimationExtInfo()");
		Native.IGetAnimationInfo(0, aPageNum, Ev.getAnimationInfo());
		return Ev.getAnimationInfo();
	}



	
	/**
	 * getAnimationInfo()<br>
	 * 
	 * Slideshow mode 에서 애니매이션 정보를 얻는다.<br>
	 * 
	 * @param	a_nIndex		[in] 애니메이션 동작 순번
	 * @return	{@link EV.SLIDE_ANIMATION_INFO} : 애니메이션 정보
	 */
	@Override
	public EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(int a_nIndex) 
	{
	    PVLog.evIn("IGetAnimationInfo() - nIndex");
		synchronized (mEvLock) {
		}
	    EV.SLIDE_ANIMATION_INFO ret = Ev.getSlideAnimationInfo();
	    PVLog.evOut("IGetAnimationInfo() result : "+ret);
	    
	    return ret;
	}
	
	/**
	 * int IGetAnimationSeqCount();<BR>
	 * 
	 * Slideshow mode 시 애니메이션 개수를 구한다. 
	 * @return	애니메이션 개수 
	 */
	@Override	
	public int IGetAnimationSeqCount()
	{
		PVLog.evIn("IGetAnimationSeqCount()");
		int ret = Native.IGetAnimationSeqCount();
	
		return ret;
	}

	/**
	 * int IGetAnimationSeqTotalCount();<BR>
	 * 
	 *  Slideshow mode 시 모든 애니메이션 개수의 합 (스텝 index 0)
	 * @return 애니메이션 개수 합계
	 */
	@Override	
	public int IGetAnimationSeqTotalCount()
	{
		PVLog.evIn("IGetAnimationSeqTotalCount()");
		int ret = Native.IGetAnimationSeqTotalCount(0);
	
		return ret;
	}
	
	/**
	 * int IGetApplyCellCount();<BR>
	 * 
	 * 적용할 셀의 개수를 반환한다. (문서전체 항목에서 제외하는 셀 추가로 카운트에 포함)
	 * 
	 * 
	 * @return 셀개수
	 */
	@Override
	public int IGetApplyCellCount() {
		
		PVLog.evIn("IGetApplyCellCount()");
		int ret =  Native.IGetApplyCellCount();
		PVLog.evOut("IGetApplyCellCount() result : "+ret);
		
		return ret;
	}
	
	@Override
	public int IGetBWPCellStatusInfo() {
	    PVLog.evIn("IGetBWPCellStatusInfo()");
	    int ret = Native.IGetBWPCellStatusInfo();
	    PVLog.evOut("IGetBWPCellStatusInfo() result : " + ret);
	    
	    return ret;
	}

	@Override
	public int IGetBWPChartStyle() {
	    PVLog.evIn("IGetBWPChartStyle()");
	    int ret = Native.IGetChartStyleInfo();
	    PVLog.evOut("IGetBWPChartStyle() result : " + ret);
	    
	    return ret;
	}

	/**
	 * Native fills the object returned by Ev.getBwpGrapAttrInfo(), and the getter is called again
	 * to fetch the result. Most of the structure getters that follow, such as op info, split
	 * cells, borders, bullets, caret, cells, shapes and tables, use the same fill-then-fetch
	 * pattern.
	 */
	@Override
	public EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor() {
	    
	    PVLog.evIn("IGetBWPGrapAttrInfo_Editor()");
	    Native.IGetBWPGrapAttrInfo(Ev.getBwpGrapAttrInfo());
	    EV.BWP_GRAP_ATTR_INFO ret =  Ev.getBwpGrapAttrInfo();
	    PVLog.evOut("IGetBWPGrapAttrInfo_Editor() result : " + ret);
	    
	    return ret;
	}

	@Override
	public EV.BWP_OP_INFO IGetBWPOpInfo_Editor() {

	    PVLog.evIn("IGetBWPOpInfo_Editor()");
	    Native.IGetBWPOpInfo(Ev.getBwpOpInfo());
	    EV.BWP_OP_INFO ret = Ev.getBwpOpInfo();
	    PVLog.evOut("IGetBWPOpInfo_Editor() result : " + ret);
	    
	    return ret;
	}

	@Override
	public int IGetBWPProtectStatusInfo() {

	    PVLog.evIn("IGetBWPProtectStatusInfo()");
	    int ret = Native.IGetBWPProtectStatusInfo();
	    PVLog.evOut("IGetBWPProtectStatusInfo() result : " + ret);
	    return ret;
	}

	@Override
	public EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor() {

	    PVLog.evIn("IGetBWPSplitCellMaxNum_Editor()");
	    Native.IGetBWPSplitCellMaxNum(Ev.getBwpSplitCellMaxNum());
	    EV.BWP_SPLITCELL_MAXNUM ret = Ev.getBwpSplitCellMaxNum();
	    PVLog.evOut("IGetBWPSplitCellMaxNum_Editor() result : " + ret);
	        
	    return ret;
	}

	/**
	 * int IGetBookmarkCount();<BR>
	 * 
	 * Bookmark 의 개수를 반환한다.
	 *  
	 * @return Bookmark 개수
	 */
	@Override
	public int IGetBookmarkCount_Editor(){

		PVLog.evIn("IGetBookmarkCount_Editor()");
		int ret = Native.IGetBookmarkCount_Editor();
		PVLog.evOut("IGetBookmarkCount_Editor() result : " + ret);
		    
		return ret;
	}

	/**
	 * String IGetBookmarkInfo(int a_nIndex);
	 * @param a_nIndex Bookmark index
	 * @return Bookmark 정보
	 */
	@Override
	public String IGetBookmarkInfo_Editor(int a_nIndex){
	    
		PVLog.evIn("IGetBookmarkInfo_Editor() - a_nIndex:"+a_nIndex);
		String ret = Native.IGetBookmarkInfo_Editor(a_nIndex);
		PVLog.evOut("IGetBookmarkInfo_Editor() result : " + ret);
	    
		return ret;
	}

	@Override
	public EV.GUI_BORDER_EVENT IGetBorderProperty() {
	    PVLog.evIn("IGetBorderProperty()");
	    
	    Native.IGetBorderProperty(Ev.getGuiBorderEvent());
	    EV.GUI_BORDER_EVENT ret =  Ev.getGuiBorderEvent();
	    
	    PVLog.evOut("IGetBorderProperty() result : " + ret);
	    return ret;
	}

	@Override
	public EV.BULLET_TYPE IGetBulletType_Editor() {
	    PVLog.evIn("IGetBulletType_Editor()");
		
		Native.IGetBulletType(Ev.getBulletType());
		EV.BULLET_TYPE ret = Ev.getBulletType();
		
		PVLog.evOut("IGetBulletType_Editor() result : " + ret);
		return ret;
	}

	
	@Override
	public String IGetCaretAfterString(int length) {
		PVLog.evIn("IGetCaretAfterString() - a_length:"+length);
		String ret = Native.IGetCaretAfterString(length);
		PVLog.evOut("IGetCaretAfterString() result : " + ret);
	    
		return ret;
	}

	@Override
	public String IGetCaretBeforeString(int length) {
		PVLog.evIn("IGetCaretBeforeString() - a_length:"+length);
		String ret = Native.IGetCaretBeforeString(length);
		PVLog.evOut("IGetCaretBeforeString() result : " + ret);
	    
		return ret;
	}
	/**
	 * CARET_INFO IGetCaretInfo_Editor();<BR>
	 * 
	 * Caret 의 현재 상태를 받아온다.<BR>
	 * 
	 * @return		Caret 정보 {@link EV.CARET_INFO}
	 */
	@Override
	public EV.CARET_INFO IGetCaretInfo_Editor(){
		
		PVLog.evIn("IGetCaretInfo_Editor()");
		// Fills the CARET_INFO reached through EV() but returns the one reached through Ev; every
		// other getter here uses Ev for both steps.
		Native.IGetCaretInfo(EV().getCaretInfoEvent());
		PVLog.evOut("IGetCaretInfo_Editor()");
		
		return Ev.getCaretInfoEvent();
	}
	
	/**
	 * CARET_POS IGetCaretPos();<BR>
	 * 
	 * 현재 논리적인 CaretPosition 을 얻어온다.<BR>
	 * 
	 * @return		CARET_POS 정보 {@link EV.CARET_POS}
	 */
	@Override
	public EV.CARET_POS IGetCaretPos() {
		PVLog.evIn("IGetCaretPos");

		Native.IGetCaretPos(Ev.getCaretPos());
		EV.CARET_POS ret = Ev.getCaretPos();
		PVLog.evOut("IGetCaretPos() result : "+ret);

		return ret;
	}

	/**
	 * SHEET_CELL_INFO IGetCellInfo();<BR>
	 * 현재 커서가 있는 셀의 정보 얻기
	 * 
	 * @return		SHEET_CELL_INFO 정보 {@link EV.SHEET_CELL_INFO}
	 */
	@Override
	public EV.SHEET_CELL_INFO IGetCellInfo() {

		PVLog.evIn("IGetCellInfo()");
		Native.IGetCellInfo(Ev.getSheetCellInfo());

		EV.SHEET_CELL_INFO ret =  Ev.getSheetCellInfo();
		PVLog.evOut("IGetCellInfo() result : "+ret);
		
		return ret;
	}
	
	/**
	 * IGetCellMarkRectInfo();<BR>
	 * 셀 cCell Mark의 검출된 영역 추출 
	 * @param mCachedCellMarkRect 		: 검출된 영역좌표정보
	 * @param mCachedCellMarkRectArea	: 검출된 셀 마크 개수
	 * 
	 * @return 셀 마크 개수
	 */
	@Override
	public int IGetCellMarkRectInfo(short[] mCachedCellMarkRect, int mCachedCellMarkRectArea){
	    
	    PVLog.evIn("IGetCellMarkRectInfo()");
	    // Native writes the rectangle coordinates into the caller's short array and returns a
	    // count, which is passed back unchanged and logged. The caller provides both the array and
	    // the second argument.
	    int nCachedCellMarkRectArea = Native.IGetCellMarkRectInfo(mCachedCellMarkRect, mCachedCellMarkRectArea);
	    PVLog.evOut("IGetCellMarkRectInfo() result : "+nCachedCellMarkRectArea);
	    
	    return nCachedCellMarkRectArea;
	}
	

	/**
	 * CELL_PROPERTY IGetCellProperty_Editor();<BR>
	 * 현재 셀의 상태를 얻는다<BR>
	 * 
	 * @return		{@link EV.CELL_PROPERTY}	현재 셀의 정보.
	 */
	@Override
	public EV.CELL_PROPERTY IGetCellProperty_Editor()
	{
		PVLog.evIn("IGetCellProperty_Editor()");
		Native.IGetCellProperty(Ev.getCellProperty());
		EV.CELL_PROPERTY ret = Ev.getCellProperty();
		PVLog.evOut("IGetCellProperty_Editor() result : "+ret);
		
		return ret;
	}
	
	/**
	 * 현재 셀의 스타일을 얻는다.
	 * @param a_oSheetCellStyleInfo	스타일 정보를 받을 SHEET_CELL_STYLE_INFO
	 */
	@Override
	public void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO a_oSheetCellStyleInfo){
		Native.IGetCellStyleInfo(a_oSheetCellStyleInfo);
	}
	
	/**
	 * EXPORT int IGetCellType()<BR>
	 * 현재 선택된 영역이 어떤 Type인지 확인<BR>
	 * <ul>
	 * <li>0 : 일반셀
	 * <li>1 : 병합 셀
	 * <li>2 : 일정영역 선택된 셀
	 * <li>3 : 전체영역 선택된 셀
	 * </ul>
	 * 
	 * @return IGetCellType
	 */
	@Override
	public int IGetCellType(){
				
		PVLog.evIn("IGetCellType()");
		int ret = Native.IGetCellType();
		PVLog.evOut("IGetCellType() result : "+ret);
	    
		return ret;
	}
	
	/**
	 * 	WORD,PPT문서의 현재 내용의 변경사항을 가져온다.
	 */
	@Override
	public EV.WORD_CHANGES_DATA IGetChangesContentInfo(int a_bOnlyCheck){
		
		PVLog.evIn("IGetChangesContentInfo() - bOnlyCheck : ["+a_bOnlyCheck+"]");
		boolean ret = false;
		ret = Native.IGetChangesContentInfo(Ev.getWordChangesData(), a_bOnlyCheck);
		PVLog.evOut("IGetChangesContentInfo() result : " + ret);
		return ret ? Ev.getWordChangesData() : null;
	}
	
	@Override
	public EV.CHART_AXES IGetChartAxesInfo() {
		PVLog.evIn("IGetChartAxesInfo()");
		
		EV.CHART_AXES a_oAxesInfo = Ev.getChartAxes();
		Native.IGetChartAxesInfo(a_oAxesInfo);
		
		PVLog.evOut("IGetChartAxesInfo() result : " + a_oAxesInfo);
		return a_oAxesInfo;
	}
	
	/**
	 * Reads the current chart with the second native argument fixed at true, then checks one flag.
	 * A border counts as on only when its flag equals exactly 1. A type other than 0 or 1 leaves
	 * the result false.
	 */
	@Override
	public boolean IGetChartBorder(int a_nType) {
		PVLog.evIn("IGetChartBorder() - nType : ["+a_nType+"]");
		
		boolean ret = false;
		EV.CHART_DATA chartData = Ev.getChartData();
		Native.IGetChartDataInfo(chartData, true);
		// 0 : frame border, 1 : plot border
		switch(a_nType){
		case 0:
			ret = chartData.bFrameBorder == 1 ? true : false;
			break;
		case 1:
			ret = chartData.bPlotBorder == 1 ? true : false;
			break;				
		}
		
		PVLog.evOut("IGetChartBorder() - result:"+ret);
	    return ret;
	}
	
	@Override
	public EV.CHART_DATALABEL IGetChartDataLabelInfo() {
		PVLog.evIn("IGetChartDataLabelInfo()");

		EV.CHART_DATALABEL a_oDataLabel = Ev.getChartDataLabel();
		Native.IGetChartDataLabelnfo(a_oDataLabel);

		PVLog.evOut("IGetChartDataLabelInfo() result : " + a_oDataLabel);
		return a_oDataLabel;
	}
	
	@Override
	public int IGetChartEffect() {
		PVLog.evIn("IGetChartEffect()");
		int ret = Native.IGetChartEffectInfo();
		PVLog.evOut("IGetChartEffect() result : " + ret);
	    
		return ret;
	}

	@Override
	public EV.CHART_FONT IGetChartFontData() {
		PVLog.evIn("IGetChartFontData()");
		
		EV.CHART_FONT a_oFont = Ev.getChartFont();
		Native.IGetChartFontInfo(a_oFont);
		
		PVLog.evOut("IGetChartFontData() result : " + a_oFont);
		return a_oFont;
	}
	
	/**
	 * Same native call as IGetChartFontData above; this version only omits the object from its
	 * exit log.
	 */
	@Override
	public EV.CHART_FONT IGetChartFontInfo(){
		PVLog.evIn("IGetChartFontInfo()");
		
		EV.CHART_FONT chartFont = Ev.getChartFont();
		Native.IGetChartFontInfo(chartFont);
		
		PVLog.evOut("IGetChartFontInfo()");
		return chartFont;
	}
	
	/**
	 * Native fills the CHART_DATA from Ev, using a_bWordPPT as its flag, and the object is
	 * returned. ISetPPTChartBorder calls this so that it starts from the current chart before
	 * changing one border flag.
	 */
	@Override
	public EV.CHART_DATA IGetChartInfo(boolean a_bWordPPT){
		
		PVLog.evIn("IGetChartInfo() - a_bWordPPT:"+a_bWordPPT);
		EV.CHART_DATA ret = null;
		ret = Ev.getChartData();
		Native.IGetChartDataInfo(ret, a_bWordPPT);
		
		PVLog.evOut("IGetChartInfo() result : " + ret);
		return ret;
	}

	@Override
	public int IGetChartStyleInfo() {
		PVLog.evIn("IGetChartStyleInfo()");
		int ret =  Native.IGetChartStyleInfo();
		PVLog.evOut("IGetChartStyleInfo() result : "+ret);
	    
		return ret;
	}

	@Override
	public EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo() {
		PVLog.evIn("IGetChartStyleListInfo()");

		Native.IGetChartStyleListInfo(Ev.getChartStyleList());
		EV.CHART_STYLE_LIST_INFO ret = Ev.getChartStyleList();
		PVLog.evOut("IGetChartStyleListInfo()");
		
		return ret;
	}
	
	@Override
	public EV.CHART_TITLE IGetChartTitleInfo() {
		PVLog.evIn("IGetChartTitleInfo()");
		
		EV.CHART_TITLE a_oTitle = Ev.getChartTitle();
		Native.IGetChartTitleInfo(a_oTitle);

		PVLog.evOut("IGetChartTitleInfo() result : " + a_oTitle);
		return a_oTitle;
	}
	
	/**
	 * public int IGetColumn(); <BR>
	 * 
	 * 현재 커서가 위치하고 있는 Column 정보
	 * 
	 */
	
	@Override
	public int IGetColumn(){
		
		PVLog.evIn("IGetColumn()");
	    int ret =  Native.IGetColumn();
	    PVLog.evOut("IGetColumn() result : "+ret);
	    
	    return ret;
	}
	
	/**
	 * String IGetCommentText();<BR>
	 * 
	 * 현재 커서가 위치하고 있는 Document 의 Comment
	 * @return Comment 문자열
	 */	
	@Override
	public String IGetCommentText(){
	    
	    PVLog.evIn("IGetCommentText()");
	    String ret = Native.IGetCommentText();
	    PVLog.evOut("IGetCommentText() result : "+ret);
	    
	    return ret;
	}
	
	/**
	 * EXPORT int IGetCompatibilityModeVersion (); 
	 * 현재 문서의 호환모드 버전 확인
	 * 
	 * @return 호환모드 버전 
	 */
	@Override
	public int IGetCompatibilityModeVersion ()
	{
		PVLog.evIn("IGetCompatibilityModeVersion()");
		int ret =  Native.IGetCompatibilityModeVersion();
		PVLog.evOut("IGetCompatibilityModeVersion() result : "+ret);

		return ret;
	}
	
	
	/**
	 * CONFIG_INFO IGetConfig();<BR>
	 * 
	 * Engine에 설정된 Config 정보를 받아온다.<BR>
	 * 
	 * @return		Config정보 {@link EV.CONFIG_INFO}
	 * @see			{@link EV.CONFIG_INFO}
	 */
	@Override
	public EV.CONFIG_INFO IGetConfig() {
		
		PVLog.evIn("IGetConfig()");
		
		// No native call is made: the CONFIG_INFO object from Ev is returned as it stands. The
		// exit log reads eight of its fields, so that object must be non-null.
		EV.CONFIG_INFO ret = Ev.getConfigInfo();
		
		PVLog.evOut("IGetConfig() nCurCenterPage : "+ret.nCurCenterPage+", nCurPage : "+ret.nCurPage+", nTotalPages : "+ ret.nTotalPages+", nMinZoom : "+ ret.nMinZoom+", nMaxZoom : "+ret.nMaxZoom+", nFitToHeightZoomValue : "+ret.nFitToHeightZoomValue+", nFitToWidthZoomValue : "+ret.nFitToWidthZoomValue+", nZoomRatio : "+ret.nZoomRatio);
		return ret;
	}
	
	
	/**
	 * public boolean IGetCroppingMode();<BR>
	 * 
	 * 현재 Cropping Mode 정보를 받아온다.<BR>
	 * 
	 * 
	 **/
	@Override
	public boolean IGetCroppingMode(){
		
		PVLog.evIn("IGetCroppingMode()");
		boolean ret = Native.IGetCroppingMode();
		PVLog.evOut("IGetCroppingMode() result : " + ret);
	    
		return ret;
	}
	
	@Override
	public int IGetCurFrameCaptionFormatType(String a_strLabel) {
		
		PVLog.evIn("IGetCurFrameCaptionFormatType() - a_strLabel : ["+a_strLabel+"]");
		int nFormatType = Native.IGetCurFrameCaptionFormatType(a_strLabel);
		PVLog.evOut("IGetCurFrameCaptionFormatType() result : " + nFormatType);
		
		return nFormatType;
	}

	/**
	 * EV_API int IGetCurrentSheetIndex();
	 * @return	현재 시트 index(Book page)
	 */
	@Override	
	public int IGetCurrentSheetIndex()
	{
		PVLog.evIn("IGetCurrentSheetIndex()");
		int ret = Native.IGetCurrentSheetIndex();
		PVLog.evOut("IGetCurrentSheetIndex() result : "+ret);

		return ret;
	}	
	
	/**
	 * boolean IGetCurrentTableMaxRowColnfo_Editor();<BR>
	 * 
	 * 현재 테이블의 해당 테이블의 최대 열 행정보.
	 * 
	 * @return		true 최대셀에 CaretCell 위치 false CaretCell 그 외 
	 */
	@Override
	public boolean IGetCurrentTableMaxRowColInfo_Editor(int[] a_rgControlInfo){
		
		PVLog.evIn("IGetCurrentTableMaxRowColInfo_Editor()");
		boolean result = Native.IGetCurrentTableMaxRowColInfo_Editor(a_rgControlInfo);
		PVLog.evOut("IGetCurrentTableMaxRowColInfo_Editor() result : "+result);
		
		return result;
	}
	
	/**
	 * int IGetDocType();<BR>
	 * <ul>
	 * <li>EV_TYPE_XSL		:	Excel type.
	 * </ul>
	 * @return			: 문서의 종류
	 */
	@Override
	public int IGetDocType() {
	    
	    PVLog.evIn("IGetDocType()");
	    int ret = 0;
	    
	    // Returns 0 without calling Native while mNativeInterfaceHandle is 0, so this can be
	    // called before a handle exists. IGetPenType uses the same guard.
	    if (mNativeInterfaceHandle != 0) {
	    	ret = Native.IGetDocType();
	    }
	    
	    PVLog.evOut("IGetDocType() result : " + ret);
	    
	    return ret;
	}

	/**
	 * byte[] IGetDocumentPassword(boolean a_bType);<BR>
     *
     * 문서 open 시 현재 password 정보를 가져온다.<BR>
     *
     * @param a_bType			: 가져올 password 종류
     * @return					: 현재 password 정보
     */

	@Override
	public byte[] IGetDocumentPassword(boolean a_bType) {
		return Native.IGetDocumentPassword(a_bType);
	}
	
	/**
	 * DRAW_CELLLINE IGetDrawCellLineProperty();<BR>
	 * 라인 옵션 정보를 얻는다.<BR>
	 * 
	 * @return			{@link EV.DRAW_CELLLINE}	라인 정보
	 */
	@Override
	public EV.DRAW_CELLLINE IGetDrawCellLineProperty() {
		PVLog.evIn("IGetDrawCellLineProperty()");
		
		Native.IGetDrawCellLineProperty(Ev.getDrawCellLine());
		EV.DRAW_CELLLINE ret = Ev.getDrawCellLine();
		
		PVLog.evOut("IGetDrawCellLineProperty() result : "+ret);
		return ret;
	}
	
	@Override
	public EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos) {
		PVLog.evIn("IGetDualViewPosForSlideShow() - a_nXPos:"+a_nXPos+"|a_nYPos:"+a_nYPos);
		Native.IGetDualViewPosForSlideShow(a_nXPos, a_nYPos, Ev.getDualViewPos());
		EV.DUALVIEW_POS ret = Ev.getDualViewPos();
		
		PVLog.evOut("IGetDualViewPosForSlideShow() result : "+ret);
		return ret;
	}

	@Override
	public long IGetEditStauts_Editor() {

		PVLog.evIn("IGetEditStauts_Editor()");
		long ret =  Native.IGetEditStauts();
		PVLog.evOut("IGetEditStauts_Editor() result : "+ret);

		return ret;
	}
	
	@Override
	public int IGetEditorMode() {
		PVLog.evIn("IGetEditorMode()");
	    int ret = Native.IGetEditorMode();
	    PVLog.evOut("IGetEditorMode() result : " + ret);
	    
	    return ret;
	}
	
	@Override
	public String IGetEncryptedData() {
	    
		// Runs the same on-demand engine start as ICheckLicense, creating, storing and registering
		// the handle, then setting the heap and initialising, before asking Native for the
		// encrypted data.
		if(isInit() == false)
		{
		    setNativeInterfaceHandle(IInitInterfaceHandleAddress());
		    SetInterfaceHandleAddress(getNativeInterfaceHandle());
			ISetHeapSize(0);
			IInitialize(10, 10, 200);
		}
				
		return Native.IGetEncryptedData();
	}	
	
	@Override
	public void IGetFirstCommentText() {
		Native.IGetFirstCommentText();
	}
	
	@Override
	public EV.FONT_INFO IGetFontAttInfo_Editor() {

		PVLog.evIn("IGetFontAttInfo_Editor()");

		Native.IGetFontAttInfo(Ev.getGuiFontEvent());
		EV.FONT_INFO ret = Ev.getGuiFontEvent();
		PVLog.evOut("IGetFontAttInfo_Editor() result : "+ret);

		return ret;
	}

	@Override
	public int IGetFontStyle(){
		PVLog.evIn("IGetFontStyle()");
	    int ret = Native.IGetFontStyle();
	    PVLog.evOut("IGetFontStyle() result : " + ret);

	    return ret;
	}
	
	/**
	 * SHEET_FORMAT_INFO IGetFormatInfo() <BR>
	 * 엑셀 서식 structure 가져옴. <BR>
	 * 
	 * @return {@link EV.SHEET_FORMAT_INFO} : 엑셀 structure 구조체 
	 */
	@Override
	public EV.SHEET_FORMAT_INFO IGetFormatInfo()
    {
		PVLog.evIn("IGetFormatInfo()");
		boolean btagChange = true;
		
		// The tag-change flag is always true for this call.
		Native.IGetFormatInfo(Ev.getSheetFormatInfo(),btagChange);
		EV.SHEET_FORMAT_INFO ret = Ev.getSheetFormatInfo();
		PVLog.evOut("IGetFormatInfo() result : "+ret);

		return ret;
    }
	
	/**
	 * IGetFrameAnimationInfo(int nIndex, ANIMATION_OBJECT ani);<BR>
	 * 현재 문서의 애니메이션 정보를 얻어온다.<BR>
	 * 
	 * @param nIndex 가져올 애니메이션 index
	 * @param ani 애니메이션 정보를 받을 객체
	 */
	@Override
	public void IGetFrameAnimationInfo(int nIndex, EV.ANIMATION_OBJECT ani){
		
	    PVLog.evIn("IGetFrameAnimationInfo() index : "+nIndex);
		Native.IGetFrameAnimationInfo(nIndex, ani);
		PVLog.evOut("IGetFrameAnimationInfo()");
	}
	
	/**
	 * int IGetFrameAnimation_Count();<BR>
	 * 현재 페이지의 애니메이션 객체 개수를 얻어온다.<BR>
	 */
	@Override
	public int IGetFrameAnimation_Count(){
		
	    PVLog.evIn("IGetFrameAnimation_Count()");
	    return Native.IGetFrameAnimation_Count();
	}
	


	@Override
	public EV.FRAME_DETECTION_AREA IGetFrameDetectionArea() {
	    PVLog.evIn("IGetFrameDetectionArea()");
	    Native.IGetFrameDetectionArea(Ev.getFrameDetectionArea());

	    EV.FRAME_DETECTION_AREA ret = Ev.getFrameDetectionArea();
	    PVLog.evOut("IGetFrameDetectionArea() result : : " + ret);
	    
	    return ret;
	}

	@Override
	public int IGetFrmaeAnimation_Index(int nIndex, int nFirstIndex,int nCount) {
		
	    PVLog.evIn("IGetFrmaeAnimation_Index()");
	    return Native.IGetFrmaeAnimation_Index(nIndex,nFirstIndex,nCount);
	}
	
	@Override
	public EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO a_oGuiDrawColorInfo){
		PVLog.evIn("IGetGradientDrawColorInfo()");
		Native.IGetGradientDrawColorInfo(a_oGuiDrawColorInfo);
		
		PVLog.evOut("IGetGradientDrawColorInfo() result : "+ a_oGuiDrawColorInfo);
		
		return a_oGuiDrawColorInfo;
	}
	
	@Override
	public EV.GUIDES_INFO IGetGuides() {
	    PVLog.evIn("IGetGuides()");
	    Native.IGetGuides(Ev.getGuides());
	    
	    EV.GUIDES_INFO ret = Ev.getGuides();
	    PVLog.evOut("IGetGuides() result : " + ret);
	    return ret;
	}
	
	/**
	 * HEADER_FOOTER_OPTION IGetHeaderFooterOption(int a_nPageNum); <BR>
	 * 
	 * Word 문서의 해당 Page의 Header/Footer OddEven 적용 여부와 다른 페이지와 다른 Header/Footer 사용 여부에 대한 정보를 얻는다.<BR>
	 * 
	 * @param 페이지번호(0 base 왼쪽 box 의 0번을 넣어주면, Header/Footer 정보는 왼쪽 box 적용) 설정할 HEADER_FOOTER_TEMPLATE 정보 {@link EV.HEADER_FOOTER_OPTION} :
	 */
	@Override
	public EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(int nTargetPageNum) {
		
		PVLog.evIn("IGetHeaderFooterOption() - nPageNum : ["+nTargetPageNum+"]");
		
		// The target page is written into the HEADER_FOOTER_OPTION before the native call, so it
		// reaches Native inside the object. The same object is then returned.
		EV.HEADER_FOOTER_OPTION ret = Ev.getHeaderFooterOption();
		ret.nTargetPageNum = nTargetPageNum;
		Native .IGetHeaderFooterOption(ret);
		
		PVLog.evOut("IGetHeaderFooterOption()");
		
		return ret;
	}
	
	/**
	 * HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(int iType); <BR>
	 * 
	 * Word 문서의 Header/Footer 값을 얻는다.<BR>
	 * 
	 * @param HEADER_FOOTER_TYPE 중 하나를 넣어준다{ {@link HEADER_FOOTER_TYPE}}
	 * @return type 값에 따른 HeaderFooterTemplate 정보 {@link EV.HEADER_FOOTER_TEMPLATE} :
	 */
	@Override
	public EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(int eHeaderFooterType) {
		
		PVLog.evIn("IGetHeaderFooterTemplate() - nType : ["+eHeaderFooterType+"]");
		
		EV.HEADER_FOOTER_TEMPLATE ret = Ev.getHeaderFooterTemplate();
		// The target page is fixed at 0 and the header/footer type comes from the caller; both
		// reach Native inside the object.
		ret.nTargetPageNum = 0;
		ret.eHeaderFooterType = eHeaderFooterType;
		Native.IGetHeaderFooterTemplate(ret);
		
		PVLog.evOut("IGetHeaderFooterTemplate()");
		
		return ret;
	}
	
	/**
	 * @param a_bPosition true:커서상의 링크 false:현재 커서상 위치한 링크
	 * @param a_nPosX 하이퍼링크 체크할 마우스 좌표 x
	 * @param a_nPosY 하이퍼링크 체크할 마우스 좌표 y
	 * @return	HYPER_LINK_EDITOR 링크 텍스트 및 링크URL 정보 {@link EV.HYPER_LINK_EDITOR}
	 */
	@Override
	public EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY) {
		
		PVLog.evIn("IGetHyperLinkInfo() - a_bPosition:" + a_bPosition + "|a_nPosX:" + a_nPosX + "|a_nPosY:" + a_nPosY);
		
		// Returns null when Native reports no link. The exit log is written only on success, so a
		// failed lookup shows just the entry line.
		boolean retVal = false;
		
		EV.HYPER_LINK_EDITOR hyperLinkInfo = Ev.getHyperLinkEditor();
		retVal = Native.IGetHyperLinkInfo(hyperLinkInfo, a_bPosition, a_nPosX, a_nPosY);
		if(retVal == true)
		{	
			PVLog.evOut("IGetHyperLinkInfo()");
			return hyperLinkInfo;
		}
		else
			return null;
	}
	
	/**
	 * void IGetImgToPDF(String[] a_pszImgFile, String a_pszTargetFile); <BR>
	 * Image Export to PDF 이미지 파일을 PDF 파일로 추출<BR>
	 * 
	 * @param a_pszImgFilePath
	 * @param a_pszTargetPDFfilePath
	 */
	@Override
	public void IGetImgToPDF(String[] a_pszImgFilePath, String a_pszTargetPDFfilePath)
	{
		Native.IGetImgToPDF(a_pszImgFilePath,a_pszTargetPDFfilePath);
	}
	
	/**
	 * int IGetInfraPenDrawMode() <BR>
	 * 현재 DrawMode 정보을 얻어온다.<BR>
	 *
	 * @return 현재DrawMode 설정 값 
	 */
	@Override
	public int IGetInfraPenDrawMode(){
		PVLog.evIn("IGetInfraPenDrawMode()");
		int ret =  Native.IGetInfraPenDrawMode();
		PVLog.evOut("IGetInfraPenDrawMode() result : " + ret);
	    
		return ret;
	}
	


	
	@Override
	public EV.INVALID_DRAW_INFO IGetInvalidRect_Editor() {
		PVLog.evIn("IGetInvalidRect_Editor()");
		Native.IGetInvalidRect(Ev.getInvalidDrawInfo());
		EV.INVALID_DRAW_INFO result = Ev.getInvalidDrawInfo();
		PVLog.evOut("IGetInvalidRect_Editor() result : " + result);
		return result;
	}

	@Override
	public boolean IGetIsSlideHide(int a_nSlideNo) 
	{
		PVLog.evIn("IGetIsSlideHide() - nPage : [" + a_nSlideNo + "]");
		boolean bResult = Native.IGetIsSlideHide(a_nSlideNo);
		PVLog.evOut("IGetIsSlideHide() result : " + bResult);
		return bResult;
	}

	@Override
	public boolean IGetIsValidateScreenSlides() {
		return Native.IGetIsValidateScreenSlides();
	}

	@Override
	public void IGetLastCommentText() {
		Native.IGetLastCommentText();
	}

	@Override
	public int IGetLengthMFile(long a_hMFile) {
		return Native.IGetLengthMFile(a_hMFile);
	}

	@Override
	public String IGetMarkString()
	{
		PVLog.evIn("IGetMarkString()");
		String result = Native.IGetMarkString();
		PVLog.evOut("IGetMarkString() result : " + result);
		return result;
	}

	@Override
	public void IGetMasterSlideImage(int a_nWidth, int a_nHeight) {
		PVLog.evIn("IGetMasterSlideImage() - nWidth" + a_nWidth + "|nHeight:" + a_nHeight);
		Native.IGetMasterSlideImage(a_nWidth, a_nHeight);
		PVLog.evOut("IGetMasterSlideImage()");
	}

	@Override
	public EV.MEDIA_INFO IGetMediaInfo() {
		Native.IGetMediaInfo(Ev.getMediaInfo());
		return Ev.getMediaInfo();
	}

	@Override
	public int[] IGetMemoIDArray() {
		PVLog.evIn("IGetMemoIDArray()");
		int[] result = Native.IGetMemoIDArray();
		// A null array from Native is logged as the text null and returned as null.
		PVLog.evOut("IGetMemoIDArray() result : " + (result != null ? Arrays.toString(result) : "null"));
		return result;
	}

	@Override
	public void IGetMultiSelectPointInfo(int a_nSelectType, int[] a_nInfo) {
		PVLog.evIn("IGetMultiSelectPointInfo() - index:" + a_nSelectType + "|infoArray:" + Arrays.toString(a_nInfo));
		Native.IGetMultiSelectPointInfo(a_nSelectType, a_nInfo);
		PVLog.evOut("IGetMultiSelectPointInfo()");
	}

	@Override
	public void IGetNextBitmapForMobileView(int nSheet) {
		PVLog.evIn("IGetNextBitmapForMobileView()");
		Native.IGetNextBitmapForMobileView(nSheet);
		PVLog.evOut("IGetNextBitmapForMobileView()");
	}

	@Override
	public void IGetNextCommentText() {
		PVLog.evIn("IGetNextCommentText()");
		Native.IGetNextCommentText();
		PVLog.evOut("IGetNextCommentText()");
	}

	@Override
	public int IGetObjectType(int a_nPage ,int a_nObjects) {
		PVLog.evIn("IGetObjectType()");
		int result = Native.IGetObjectType( a_nPage, a_nObjects);
		PVLog.evOut("IGetObjectType() result : " + result);
		return result;
	}

	@Override
	public void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_FullLineRows, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_FullLineCols, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_DotLineRows, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_DotLineCols) {
		Native.IGetOutlineGroupInfo(a_FullLineRows, a_FullLineCols, a_DotLineRows, a_DotLineCols);
	}

	@Override
	public int IGetPDFAnnotCountForSlide(int nSlide) {
		return Native.IGetPDFAnnotCountForSlide(nSlide);
	}

	@Override
	public void IGetPDFAnnotationCount() {
		PVLog.evIn("IGetPDFAnnotationCount()");
		Native.IGetPDFAnnotationCount();
		PVLog.evOut("IGetPDFAnnotationCount()");
	}

	@Override
	public void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM annot_item) {
		PVLog.evIn("IGetPDFAnnotationListItem() - nIndex:" + nIndex);
		Native.IGetPDFAnnotationListItem(nIndex, annot_item);
		PVLog.evOut("IGetPDFAnnotationListItem()");
	}

	@Override
	public boolean IGetPDFAnnotationShow() {
		return Native.IGetPDFAnnotationShow();
	}

	@Override
	public String IGetPDFAuthor() {
		PVLog.evIn("IGetPDFAuthor()");
		String result = Native.IGetPDFAuthor();
		PVLog.evOut("IGetPDFAuthor() result : " + result);
		return result;
	}

	@Override
	public int IGetPDFBookmarkCount(long a_item) {
		PVLog.evIn("IGetPDFBookmarkCount() - a_item : [" +a_item + "]");
		int result =  Native.IGetPDFBookmarkCount(a_item);
		PVLog.evOut("IGetPDFBookmarkCount() result : " + result);
		return result;
	}

    @Override
	public void IGetPDFBookmarkList(long a_item, int index, EV.PDF_BOOKMARK_LIST_ITEM[] a_ListItems) {
		PVLog.evIn("IGetPDFBookmarkList() - a_item:" + a_item + "nIndex:"+index );
		Native.IGetPDFBookmarkList(a_item, index, a_ListItems);
		PVLog.evOut("IGetPDFBookmarkList()" );
	}

	@Override
	public String IGetPDFListWidgetString(long a_long, int a_int) {
		PVLog.evIn("IGetPDFListWidgetString() - item:" + a_long + "|idx:" + a_int);
		String result = Native.IGetPDFListWidgetString(a_long, a_int);
		PVLog.evOut("IGetPDFListWidgetString() result : " + result);
		return result;
	}

	@Override
	public String IGetPDFTitle() {
		PVLog.evIn("IGetPDFTitle()");
		String result = Native.IGetPDFTitle();
		PVLog.evOut("IGetPDFTitle() result : " + result);
		return result;
	}

	/**
	 * An index other than 0 or 1 returns false. IGetChartBorder above numbers the two borders the
	 * other way round, so it must not be mixed with this PPT getter and its setter.
	 */
	@Override
	public boolean IGetPPTChartBorder(int nIndex) {
		PVLog.evIn("IGetPPTChartBorder() - nType : [" + nIndex + "]");
		boolean bRet = false;
		EV.CHART_DATA chartDataInfo = Ev.getChartData();
		//Get Current Selected Chart Info
		Native.IGetChartDataInfo(chartDataInfo, true);
		// 1 : frame border, 0 : plot border (same as ISetPPTChartBorder)
		switch (nIndex) {
		case 1:
			bRet = chartDataInfo.bFrameBorder == 1;
			break;
		case 0:
			bRet = chartDataInfo.bPlotBorder == 1;
			break;
		}
		PVLog.evOut("IGetPPTChartBorder() result : " + bRet);
		return bRet;
	}

	@Override
	public int IGetPPTLayoutCount(int nMaster) {
		PVLog.evIn("IGetPPTLayoutCount() - nMasterIndex : [" + nMaster + "]");
		int result = Native.IGetPPTLayoutCount(nMaster);
		PVLog.evOut("IGetPPTLayoutCount() result : " + result);
		return result;
	}


	@Override
	public int IGetPPTLayoutPageInfo(int nMaster, int nPage, int nWidth, int nHeight) {
		PVLog.evIn("IGetPPTLayoutPageInfo() - nMasterIndex : [" + nMaster +
		         "], nLayoutPageNum : ["+ nPage + "], nWidth : ["+ nWidth + "], nHeight : [" + nHeight +"]");
		int result = Native.IGetPPTLayoutPageInfo(nMaster, nPage, nWidth, nHeight);
		PVLog.evOut("IGetPPTLayoutPageInfo() result : " + result);
		return result;
	}

	@Override
	public int IGetPPTMasterCount() {
		PVLog.evIn("IGetPPTMasterCount()");
		int ret = Native.IGetPPTMasterCount();
		PVLog.evOut("IGetPPTMasterCount() result : " + ret);
		return ret;
	}

	@Override
	public String IGetPPTMasterLayoutName(int nMaster, int nLayout) {
		PVLog.evIn("IGetPPTMasterLayoutName() " +
		         "- nMasterIndex : [" + nMaster + "], nLayoutPageNum : ["+ nLayout +"]");
		String result = Native.IGetPPTMasterLayoutName(nMaster, nLayout);
		PVLog.evOut("IGetPPTMasterLayoutName() result : " + result);
		return result;
	}

	@Override
	public int IGetPPTMasterPageElement() {
		return Native.IGetPPTMasterPageElement();
	}

	@Override
	public int IGetPPTMasterPageInfo(int nMaster, int nWidth, int nHeight) {
		PVLog.evIn("IGetPPTMasterPageInfo() - nMasterIndex : [" + nMaster +
		         "], nWidth : ["+ nWidth + "], nHeight : [" + nHeight +"]");
		int result = Native.IGetPPTMasterPageInfo(nMaster, nWidth, nHeight);
		PVLog.evOut("IGetPPTMasterPageInfo() result : " + result);
		return result;
	}

	@Override
	public EV.PAPER_INFO IGetPPTPaperInfo() {
		PVLog.evIn("IGetPPTPaperInfo()");
		Native.IGetPPTPaperInfo(Ev.getPaperInfo());
		PVLog.evOut("IGetPPTPaperInfo()");
		return Ev.getPaperInfo();
	}

	@Override
	public EV.SHAPE_FILL IGetPageColor() {
		// Native fills both the fill object and the picture-correction object from Ev, but only
		// the fill is returned.
		EV.SHAPE_FILL shapeFillInfo = Ev.getShapeFillInfo();
		Native.IGetPageColor(shapeFillInfo, Ev.getShapePictureCorrectionInfo());
		return shapeFillInfo;
	}

	/**
	 * Every element of the array from Ev is cleared before Native fills it, so no entry carries
	 * values from an earlier call unless Native writes them again. Each element must be non-null
	 * for clear() to succeed.
	 */
	@Override
	public EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo() {
		PVLog.evIn("IGetPageDisplayInfo()");

		EV.PAGE_DISPLAY_INFO[] pageDisplayInfo = Ev.getPageDisplayInfo();

		for(int i=0; i<pageDisplayInfo.length; i++)
			pageDisplayInfo[i].clear();

		Native.IGetPageDisplayInfo(pageDisplayInfo);
		PVLog.evOut("IGetPageDisplayInfo() result : " + Arrays.toString(pageDisplayInfo));

		return pageDisplayInfo;
	}

	@Override
	public void IGetPageThumbnail(int a_nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath) {
		PVLog.evIn("IGetPageThumbnail() - a_nSaveMode:" + a_nSaveMode + "|a_nPageNum:" + a_nPageNum + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_sOutputPath:" + a_sOutputPath);
		// Held on the static mEvLock, so a thumbnail render never runs at the same time as
		// IGetProperties, ISetProperties, IIsLastSlideShow or IPivotScreen in any instance. The
		// last native argument is fixed at false.
		synchronized (mEvLock) {
			Native.IGetPageThumbnail(a_nSaveMode, a_nPageNum, a_nWidth, a_nHeight, a_sOutputPath, false);
		}
		PVLog.evOut("IGetPageThumbnail()");
	}

	@Override
	public void IGetPageToBitmap(int nPage, int nWidth, int nHeight)
	{
		Native.IGetPageToBitmap(nPage, nWidth, nHeight);
	}

	@Override
	public void IGetPaperInfo(EV.PAPER_INFO p_stPaper) {
		PVLog.evIn("IGetPaperInfo()");
		Native.IGetPaperInfo(p_stPaper);
		PVLog.evOut("IGetPaperInfo()");
	}

	@Override
	public EV.PARAATT_INFO IGetParaAttInfo_Editor() {
		PVLog.evIn("IGetParaAttInfo_Editor()");
		Native.IGetParaAttInfo(Ev.getParaAttInfo());
		PVLog.evOut("IGetParaAttInfo_Editor()");
		return Ev.getParaAttInfo();
	}

    @Override
    public int IGetPenType() {
        // Returns 0 with no native call while no handle is set.
        return	mNativeInterfaceHandle != 0 ? Native.IGetPenType() : 0;
    }

	@Override
	public int IGetPolygonAnnotInfo(short[] a_sCoordi, int a_nMode) {
		return Native.IGetPolygonAnnotInfo(a_sCoordi, a_nMode);
	}

	@Override
	public void IGetPrevCommentText() {
		PVLog.evIn("IGetPrevCommentText()");
		Native.IGetPrevCommentText();
		PVLog.evOut("IGetPrevCommentText()");
	}

	@Override
	public EV.PROPERTIES IGetProperties() {
		PVLog.evIn("IGetProperties()");
		// The native fill and the read of the result both happen inside mEvLock. ISetProperties,
		// which takes the same lock, therefore cannot change the properties between the two steps.
		synchronized (mEvLock) {
			Native.IGetProperties(Ev.getProperties());
			EV.PROPERTIES result = Ev.getProperties();
			PVLog.evOut("IGetProperties()");
			return result;
		}
	}

	@Override
	public int IGetRefNoteStatus() {
		PVLog.evIn("IGetRefNoteStatus()");
		return Native.IGetRefNoteStatus();
	}

	@Override
	public boolean IGetReviewerInfo(int a_nDoc, EV.WORD_REVIEWER_INFO a_WordRevInfo) {
		return Native.IGetReviewerInfo(a_nDoc, a_WordRevInfo);
	}

	@Override
	public void IGetRulerbarImage(int nWidth, int nHeight) {
		PVLog.evIn("IGetRulerbarImage() - nWidth:" + nWidth + "|nHeight:" + nHeight);
		Native.IGetRulerbarImage(nWidth, nHeight);
		PVLog.evOut("IGetRulerbarImage()");
	}

	@Override
	public void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO a_RulerBarPgInfo) {
		PVLog.evIn("IGetRulerbarPgInfo()");
		Native.IGetRulerbarPgInfo(a_RulerBarPgInfo);
		PVLog.evOut("IGetRulerbarPgInfo()");
	}

	/**
	 * No native call is made: the SCREEN_INFO from Ev is returned as it stands.
	 * IGetScrollInfo_Editor below does the same with the editor scroll info.
	 */
	@Override
	public EV.SCREEN_INFO IGetScreenPos() {
		PVLog.evIn("IGetScreenPos()");
		return Ev.getScreenInfo();
	}

	@Override
	public EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor() {
		PVLog.evIn("IGetScrollInfo_Editor()");
		return Ev.getScrollInfoEditor();
	}

    @Override
	public byte[] IGetSecretKey(int a_encData) {
		return Native.IGetSecretKey(a_encData);
	}



	@Override
	public int IGetSectionDocumentInfo() {
		return Native.IGetSectionDocumentInfo();
	}

	@Override
	public EV.SECTION_INFO IGetSectionInfo() {
		PVLog.evIn("IGetSectionInfo()");
		Native.IGetSectionInfo(Ev.getSectionInfo());
		EV.SECTION_INFO result = Ev.getSectionInfo();
		PVLog.evOut("IGetSectionInfo() result : " + result);
		return result;
	}

	@Override
	public Bitmap IGetSelectedFrameBitmap() {
		PVLog.evIn("IGetSelectedFrameBitmap()");
		return Native.IGetSelectedFrameBitmap();
	}


	@Override
	public String IGetSeparateMarkString_Editor() {
		PVLog.evIn("IGetSeparateMarkString_Editor()");
		String result = Native.IGetSeparateMarkString_Editor();
		PVLog.evOut("IGetSeparateMarkString_Editor() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo() {
		PVLog.evIn("IGetShape3DFormatInfo()");
		Native.IGetShape3DFormatInfo(Ev.getShape3DFormatInfo());
		EV.SHAPE_3D_FORMAT result = Ev.getShape3DFormatInfo();
		PVLog.evOut("IGetShape3DFormatInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo() {
		PVLog.evIn("IGetShape3DRotationInfo()");
		Native.IGetShape3DRotationInfo(Ev.getShape3DRotationInfo());
		EV.SHAPE_3D_ROTATION result = Ev.getShape3DRotationInfo();
		PVLog.evOut("IGetShape3DRotationInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo() {
		PVLog.evIn("IGetShapeArtisticEffectInfo()");
		Native.IGetShapeArtisticEffectInfo(Ev.getShapeArtisticEffectInfo());
		EV.SHAPE_ARTISTIC_EFFECT result = Ev.getShapeArtisticEffectInfo();
		PVLog.evOut("IGetShapeArtisticEffectInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_FILL IGetShapeFillInfo() {
		PVLog.evIn("IGetShapeFillInfo()");
		Native.IGetShapeFillInfo(Ev.getShapeFillInfo());
		EV.SHAPE_FILL result = Ev.getShapeFillInfo();
		PVLog.evOut("IGetShapeFillInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_GLOW IGetShapeGlowInfo() {
		PVLog.evIn("IGetShapeGlowInfo()");
		Native.IGetShapeGlowInfo(Ev.getShapeGlowInfo());
		EV.SHAPE_GLOW result = Ev.getShapeGlowInfo();
		PVLog.evOut("IGetShapeGlowInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo() {
		PVLog.evIn("IGetShapeLineColorInfo()");
		Native.IGetShapeLineColorInfo(Ev.getShapeLineColorInfo());
		EV.SHAPE_LINE_COLOR result = Ev.getShapeLineColorInfo();
		PVLog.evOut("IGetShapeLineColorInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo() {
		PVLog.evIn("IGetShapeLineStyleInfo()");
		Native.IGetShapeLineStyleInfo(Ev.getShapeLineStyleInfo());
		EV.SHAPE_LINE_STYLE result = Ev.getShapeLineStyleInfo();
		PVLog.evOut("IGetShapeLineStyleInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_LOCATION IGetShapeLocationInfo() {
		PVLog.evIn("IGetShapeLocationInfo()");
		Native.IGetShapeLocationInfo(Ev.getShapeLocationInfo());
		EV.SHAPE_LOCATION result = Ev.getShapeLocationInfo();
		PVLog.evOut("IGetShapeLocationInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo() {
		PVLog.evIn("IGetShapePictureColorInfo()");
		Native.IGetShapePictureColorInfo(Ev.getShapePictureColorInfo());
		EV.SHAPE_PICTURE_COLOR result = Ev.getShapePictureColorInfo();
		PVLog.evOut("IGetShapePictureColorInfo result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo() {
		PVLog.evIn("IGetShapePictureCorrectionInfo()");
		Native.IGetShapePictureCorrectionInfo(Ev.getShapePictureCorrectionInfo());
		EV.SHAPE_PICTURE_CORRECTION result = Ev.getShapePictureCorrectionInfo();
		PVLog.evOut("IGetShapePictureCorrectionInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo() {
		PVLog.evIn("IGetShapeQuickStyleInfo()");
		Native.IGetShapeQuickStyleInfo(0, Ev.getShapeQuickStyleInfo());
		PVLog.evOut("IGetShapeQuickStyleInfo()");
		return Ev.getShapeQuickStyleInfo();
	}

	@Override
	public EV.SHAPE_REFLECTION IGetShapeReflectionInfo() {
		PVLog.evIn("IGetShapeReflectionInfo()");
		Native.IGetShapeReflectionInfo(Ev.getShapeReflectionInfo());
		EV.SHAPE_REFLECTION result = Ev.getShapeReflectionInfo();
		PVLog.evOut("IGetShapeReflectionInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_SHADOW IGetShapeShadowInfo() {
		PVLog.evIn("IGetShapeShadowInfo()");
		Native.IGetShapeShadowInfo(Ev.getShapeShadowInfo());
		EV.SHAPE_SHADOW result = Ev.getShapeShadowInfo();
		PVLog.evOut("IGetShapeShadowInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_SIZE IGetShapeSizeInfo() {
		PVLog.evIn("IGetShapeSizeInfo()");
		Native.IGetShapeSizeInfo(Ev.getShapeSizeInfo());
		EV.SHAPE_SIZE result = Ev.getShapeSizeInfo();
		PVLog.evOut("IGetShapeSizeInfo() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo() {
		PVLog.evIn("IGetShapeSoftEdgeInfo()");
		Native.IGetShapeSoftEdgeInfo(Ev.getShapeSoftEdgeInfo());
		EV.SHAPE_SOFTEDGE result = Ev.getShapeSoftEdgeInfo();
		PVLog.evOut("IGetShapeSoftEdgeInfo() result : " + result);
		return result;
	}

	@Override
	public int IGetShapeStyleNum() {
		PVLog.evIn("IGetShapeStyleNum()");
		int result = Native.IGetShapeStyleNum();
		PVLog.evOut("IGetShapeStyleNum() result : " + result);
		return result;
	}

	@Override
	public EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo() {
		PVLog.evIn("IGetShapeTextBoxInfo()");
		Native.IGetShapeTextBoxInfo(Ev.getShapeTextboxInfo());
		EV.SHAPE_TEXTBOX result = Ev.getShapeTextboxInfo();
		PVLog.evOut("IGetShapeTextBoxInfo() result : " + result);
		return result;
	}


    @Override
    public int IGetSheetCount()
    {
        int ret;

        PVLog.evIn("IGetSheetCount()");
        ret = Native.IGetSheetCount();
        PVLog.evOut("IGetSheetCount() result : " + ret);
        return ret;
    }

    @Override
    public int IGetSheetDateFormatCodeCount(int a_nType, int a_bExceptIncludeDateSystem)
    {
        return Native.IGetSheetDateFormatCodeCount(a_nType, a_bExceptIncludeDateSystem);
    }

    @Override
    public String[] IGetSheetDateFormatCodeList(int a_nType, int a_bExceptIncludeDateSystem)
    {
        return Native.IGetSheetDateFormatCodeList(a_nType, a_bExceptIncludeDateSystem);
    }

    @Override
    public EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF() {

        PVLog.evIn("IGetSheetEditCF()");
        // Clears the info object, asks IBrGetFlag for the entry count, and allocates a list of
        // exactly that many entries. Each entry is a new object from Ev.getNewSheetCF(), and only
        // then does Native fill the list. With a count of 0, Native receives an empty array. The
        // whole-sheet display flag is forced to false before the call.
        EV.SHEET_EDIT_CFS_INFO cfsInfo = Ev.getSheetEditCFSInfo();
        cfsInfo.clear();

        // flag 259: number of conditional formatting rules
        int nCfCount = IBrGetFlag( 259 );
        cfsInfo.bDisplayRuleInfoByWholeSheet = false;
        cfsInfo.nCfListSize = nCfCount;
        // The list length equals the count from the flag, and nCfListSize carries the same number,
        // so the two always agree when Native runs.
        cfsInfo.pCFList = new EV.SHEET_EDIT_C_F[nCfCount];

        for(int i=0; i<nCfCount; i++)
            cfsInfo.pCFList[i] = Ev.getNewSheetCF();

        Native.IGetSheetEditCF(cfsInfo);
        PVLog.evOut("IGetSheetEditCF()");
        return cfsInfo;
    }

    @Override
    public int IGetSheetEditorMode() {
        int editorMode;
        PVLog.evIn("IGetSheetEditorMode()");
        editorMode = Native.IGetEditorMode();
        PVLog.evOut("IGetSheetEditorMode() result : " + editorMode);
        return editorMode;
    }

    @Override
    public EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo() {
        PVLog.evIn("IGetSheetHyperLinkInfo()");
        EV.HYPER_LINK_EDITOR refoutHyperLinkEditor = Ev.getHyperLinkEditor();

        Native.IGetSheetHyperLinkInfo(refoutHyperLinkEditor);
        PVLog.evOut("IGetSheetHyperLinkInfo()");
        return refoutHyperLinkEditor;
    }

    @Override
    public void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex) {
        PVLog.evIn("IGetSheetInfo() - a_pSheetInfo : [" + a_pSheetInfo + "], a_nIndex : [" + a_nIndex + "]");
        Native.IGetSheetInfo(a_pSheetInfo, a_nIndex);
        PVLog.evOut("IGetSheetInfo()");
    }

    @Override
    public String[] IGetSheetNameList()
    {
        PVLog.evIn("IGetSheetNameList()");
        // Passes true and false as the two listing flags, and returns the names without an exit
        // log.
        String[] sheetNames = Native.IGetSheetNameList(true, false);
        return sheetNames;
    }

    @Override
    public EV.SHEET_PROTECT_OPTION IGetSheetProtection()
    {
        PVLog.evIn("IGetSheetProtection()");

        Native.IGetSheetProtection(Ev.getSheetProtectOption());

        EV.SHEET_PROTECT_OPTION sheetProtect = Ev.getSheetProtectOption();
        PVLog.evOut("IGetSheetProtection() result : " + sheetProtect);
        return sheetProtect;

    }

    @Override
    public void IGetSheetScrollInfo_Editor( EV.SHEET_SCROLLINFO_EDITOR a_pScrollInfo) {
        Native.IGetSheetScrollInfo_Editor(a_pScrollInfo);
    }

    @Override
    public int IGetSheetTextboxRectInfo(int[] a_rect) {

        PVLog.evIn("IGetSheetTextboxRectInfo() - a_rect : [" + a_rect + "]");
        int ret = Native.IGetSheetTextboxRectInfo(a_rect);

        PVLog.evOut("IGetSheetTextboxRectInfo() result : " + ret);
        return ret;
    }

    @Override
    public int IGetSheetTimeFormatCodeCount(int a_nType)
    {
        return Native.IGetSheetTimeFormatCodeCount(a_nType);
    }

    @Override
    public String[] IGetSheetTimeFormatCodeList(int a_nType)
    {
        return Native.IGetSheetTimeFormatCodeList(a_nType);
    }

    @Override
    public int IGetSlideAnimationList_Count() {
        int nCount = 0;

        PVLog.evIn("IGetSlideAnimationList_Count()");
        nCount = Native.IGetSlideAnimationList_Count();
        PVLog.evOut("IGetSlideAnimationList_Count() result : " + nCount);
        return nCount;
    }

    @Override
    public void IGetSlideAreaForSlideShow(Rect a_info) {
        PVLog.evIn("IGetSlideAreaForSlideShow() - a_info:"+a_info);
        Native.IGetSlideAreaForSlideShow(a_info);
        PVLog.evOut("IGetSlideAreaForSlideShow()");
    }

    /**
     * nPage appears only in the log. The color comes from the current page fill returned by the
     * native IGetPageColor call, and its solid-color value is narrowed to int by the cast.
     */
    @Override
    public int IGetSlideBackgroundColor(int nPage) {

        PVLog.evIn("IGetSlideBackgroundColor() - nPage : [" + nPage + "]");

        EV.SHAPE_FILL shapeFill = Ev.getShapeFillInfo();
        EV.SHAPE_PICTURE_CORRECTION correction = Ev.getShapePictureCorrectionInfo();

        Native.IGetPageColor(shapeFill, correction);
        int backgroundColor = (int) shapeFill.nSolidColor.nColor;
        PVLog.evOut("IGetSlideBackgroundColor() result : " + backgroundColor);
        return backgroundColor;
    }

    @Override
    public int IGetSlideFrameAnimation_Count() {
        return Native.IGetSlideFrameAnimation_Count();
    }

    @Override
    public int IGetSlideFrameAnimation_Index(int nIndex) {
        return Native.IGetSlideFrmaeAnimation_Index(nIndex);
    }

    @Override
    public int IGetSlideLayout(int nPage) {

        int nRet = 0;
        PVLog.evIn("IGetSlideLayout() - nPage : [" + nPage + "]");

        nRet = Native.IGetSlideLayout(nPage);
        PVLog.evOut("IGetSlideLayout() result : " + nRet);
        return nRet;
    }

    @Override
    public String IGetSlideNoteString_Editor(int a_nPageNum) {
        String noteString = null;

        PVLog.evIn("IGetSlideNoteString_Editor() - a_nPageNum:"+a_nPageNum);
        noteString = Native.IGetSlideNoteString(a_nPageNum);
        PVLog.evOut("IGetSlideNoteString_Editor() result : "+noteString);
        return noteString;
    }

    @Override
    public EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int nPage)
    {
        EV.SLIDE_TRANSITION_INFO transitionInfo = null;

        PVLog.evIn("IGetSlideShowEffect() - nPage : [" + nPage + "]");

        // The exit log reads four fields of the transition object, so the object from Ev must be
        // non-null.
        Native.IGetSlideShowEffect(nPage, Ev.getTransitionInfo());
        transitionInfo = Ev.getTransitionInfo();
        PVLog.evOut("IGetSlideShowEffect() bAdvClick : " + transitionInfo.bAdvClick + ", bAdvTime : " + transitionInfo.bAdvTime + ", nAdvTime : " + transitionInfo.nAdvTime + ", nDuration : " + transitionInfo.nDuration);

        return transitionInfo;
    }

    @Override
    public int IGetSlideShowPlay(int nPageNum, int nAnimationIndex) {
        int     nRet = 0;

        PVLog.evIn("IGetSlideShowPlay() - nPageNum : "+nPageNum +", nAnimationIndex : "+nAnimationIndex);

        // Runs under the Native monitor, so the query waits for any ITimer tick or slide-show call
        // that holds it.
        synchronized (Native)
        {
            nRet = Native.IGetSlideShowPlay(nPageNum, nAnimationIndex);
        }

        PVLog.evOut("IGetSlideShowPlay() result : "+nRet);
        return nRet;
    }

    @Override
    public EV.SLIDE_SHOW_SETTING IGetSlideShowSetting() {

        EV.SLIDE_SHOW_SETTING showSetting = null;
        PVLog.evIn("IGetSlideShowSetting()");

        showSetting = Ev.getSlideShowSetting();
        Native.IGetSlideShowSetting(showSetting);

        return showSetting;
    }

    @Override
    public String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean a_bTouch)
    {
        String nPath = null;

        PVLog.evIn("IGetSlideShowVideoInfo() - a_nX : [" + a_nX + "], a_nY : [" + a_nY + "], rcVideo : [" + rcVideo + "]");

        EV.MEDIA_INFO mediaInfo = Ev.getMediaInfo();
        nPath = Native.IGetSlideShowVideoInfo(a_nX, a_nY, rcVideo, mediaInfo, a_bTouch);

        PVLog.evOut("IGetSlideShowVideoInfo() result : "+nPath);

        return nPath;
    }

    @Override
    public int IGetSlideVideoInfo(int a_nX, int a_nY, boolean p_bTouch) {

        int nRet = 0;
        PVLog.evIn("IGetSlideVideoInfo(), nX : [" + a_nX + "], nY : [" + a_nY + "], bCancel : " + p_bTouch);

        nRet = Native.IGetSlideVideoInfo(a_nX, a_nY, p_bTouch);
        PVLog.evOut("IGetSlideVideoInfo() result : " + nRet);

        return nRet;
    }

    @Override
    public int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange)
    {
        PVLog.evIn("IGetSortRange() - a_ppRange : ["+a_ppRange+"], a_bExtendRange : ["+a_bExtendRange+"]");

        int ret = Native.IGetSortRange(a_ppRange,a_bExtendRange);

        PVLog.evOut("IGetSortRange() result : "+ret);

        return ret;
    }

    @Override
    public int IGetStyleTypeIndex() {
        PVLog.evIn("IGetStyleTypeIndex()");

        int nIndex = Native.IGetStyleTypeIndex();
        PVLog.evOut("IGetStyleTypeIndex() result : " + nIndex);

        return nIndex;
    }

    @Override
    public EV.SUMMARY_DATA IGetSummaryData() {
        EV.SUMMARY_DATA summaryData = null;

        PVLog.evIn("IGetSummaryData()");
       Native.IGetSummaryData(Ev.getSummaryData());
        summaryData = Ev.getSummaryData();
        PVLog.evOut("IGetSummaryData() result : " +  summaryData);

        return summaryData;
    }

    @Override
    public int IGetSystemFontCount() {
        int nCount = 0;

        PVLog.evIn("IGetSystemFontCount()");
        nCount = Native.IGetSystemFontCount();
        PVLog.evOut("IGetSystemFontCount() result : " + nCount);
        return nCount;
    }

    @Override
    public String[] IGetSystemFontNames() {

        PVLog.evIn("IGetSystemFontNames()");
        String [] strFontList = Native.IGetSystemFontNames();
        PVLog.evOut("IGetSystemFontNames() result : "+ Arrays.toString(strFontList));

        return strFontList;
    }


    @Override
    public EV.TABLE_ATT IGetTableAtt() {
        boolean bSuccess = false;

        PVLog.evIn("IGetTableAtt()");
        // The success flag goes only to the log. The TABLE_ATT object from Ev is returned whatever
        // Native reported.
        bSuccess = Native.IGetTableAtt(Ev.getTableAtt());
        EV.TABLE_ATT tableAtt = Ev.getTableAtt();
        PVLog.evOut("IGetTableAtt() result : "+bSuccess);

        return tableAtt;
    }

    @Override
    public int IGetTableCntInSelection() {
        return Native.IGetTableCntInSelection();
    }

    @Override
    public EV.TABLE_GUIDES IGetTableGuides()
    {
        PVLog.evIn("IGetTableGuides()");

        Native.IGetTableGuides(Ev.getTableGuides());
        EV.TABLE_GUIDES guides = Ev.getTableGuides();
        PVLog.evOut("IGetTableGuides() result : " + guides);

        return guides;
    }

    @Override
    public boolean IGetTableInfo(EV.TABLE_INFO a_pTableInfo) {
        return Native.IGetTableInfo(a_pTableInfo);
    }

    @Override
    public EV.TABLE_STYLE_INFO IGetTableStyleInfo() {
        PVLog.evIn("IGetTableStyleInfo()");

        Native.IGetTableStyleInfo(Ev.getTableStyleInfo());
        EV.TABLE_STYLE_INFO tableStyleInfo = Ev.getTableStyleInfo();

        PVLog.evOut("IGetTableStyleInfo() result : " + tableStyleInfo);

        return tableStyleInfo;
    }

    @Override
    public boolean IGetTempDocModified_Editor() {
        boolean bModify = false;

        PVLog.evIn("IGetTempDocModified_Editor()");
        bModify = Native.IGetTempDocModified_Editor();
        PVLog.evOut("IGetTempDocModified_Editor() result : " + bModify);

        return bModify;
    }

    @Override
    public EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int nSelector) {
        PVLog.evIn("IGetTextEffectInfo() - nSelector : ["+nSelector+"]");

        Native.IGetTextEffectInfo(nSelector, Ev.getTextEffectData());

        PVLog.evOut("IGetTextEffectInfo()");
        return Ev.getTextEffectData();

    }

    @Override
    public int IGetTextMarkRectInfo(short[] a_rect, int nRectMax) {

        PVLog.evIn("IGetTextMarkRectInfo()");
        int ret = Native.IGetTextMarkRectInfo(a_rect, nRectMax);
        PVLog.evOut("IGetTextMarkRectInfo() result : " + ret);
        return ret;
    }

    @Override
    public void IGetTextToSpeachString(int mode)
    {
        PVLog.evIn("IGetTextToSpeachString() - nMode:"+mode);

        Native.IGetTextToSpeachString(mode);

        PVLog.evOut("IGetTextToSpeachString()");
    }

    @Override
    public int IGetTextWrapType() {
        PVLog.evIn("IGetTextWrapType()");

        int nTextWrapType = Native.IGetTextWrapType();
        PVLog.evOut("IGetTextWrapType() result : " + nTextWrapType);
        return nTextWrapType;
    }

    @Override
    public int IGetThemeFormat()
    {
        PVLog.evIn("IGetThemeFormat()");
        return Native.IGetThemeFormat();
    }

    @Override
    public int IGetTopRedoDataInfo() {
        return Native.IGetTopRedoDataInfo();
    }

    @Override
    public int IGetTopUndoDataInfo() {
        return Native.IGetTopUndoDataInfo();
    }

    @Override
    public int IGetTotalReviewerNameCount() {
        return Native.IGetTotalReviewerNameCount();
    }

    @Override
    public void IGetTouchInfo(EV.TOUCH_INFO ref_TIInfo) {
        Native.IGetTouchInfo(ref_TIInfo);
    }

    @Override
    public void IGetTouchInfoEX(EV.TOUCH_INFO ref_TIInfo) {
        Native.IGetTouchInfoEX(ref_TIInfo);
    }

    @Override
    public String IGetTouchString(int nSx, int nSy)
    {
        PVLog.evIn("IGetTouchString() - nSx:"+nSx+"|nSy:"+nSy);
        String strTouch = Native.IGetTouchString(nSx, nSy);
        PVLog.evOut("IGetTouchString() result : "+strTouch);
        return strTouch;
    }

    @Override
    public EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo() {
        PVLog.evIn("IGetTrackChangesModeInfo()");

        Native.IGetTrackChangesModeInfo(Ev.getWordChangesTracMode());

        PVLog.evOut("IGetTrackChangesModeInfo()");

        return Ev.getWordChangesTracMode();
    }

    @Override
    public int IGetTrackMarkupShowState(int a_nMarkupType)
    {
        PVLog.evIn("IGetTrackMarkupShowState() - a_nMarkupType : [" + a_nMarkupType + "]");

        int result = Native.IGetTrackMarkupShowState(a_nMarkupType);

        PVLog.evOut("IGetTrackMarkupShowState() result : " + result);

        return result;
    }

    @Override
    public int IGetUseFontCount() {
        int nCount = 0;

        PVLog.evIn("IGetUseFontCount()");
        nCount = Native.IGetUseFontCount();
        PVLog.evOut("IGetUseFontCount() result : " + nCount);
        return nCount;
    }

    @Override
    public String[] IGetUseFontNames() {

        PVLog.evIn("IGetUseFontNames()");
        String [] strFontList = Native.IGetUseFontNames();
        PVLog.evOut("IGetUseFontNames() result : "+ Arrays.toString(strFontList));

        return strFontList;
    }

    @Override
    public String IGetVideoPath(boolean p_bTouch)
    {
        String nPath = null;

        PVLog.evIn("IGetVideoPath()");
        nPath = Native.IGetVideoPath(p_bTouch);
        PVLog.evOut("IGetVideoPath() result : " + nPath);

        return nPath;
    }

    @Override
    public void IGetVideoRect(Rect rcVideo) {
        PVLog.evIn("IGetVideoRect() - rcVideo"+rcVideo);
        Native.IGetVideoRect(rcVideo);
        PVLog.evOut("IGetVideoRect()");
    }

    @Override
    public int IGetViewOption()
    {
        PVLog.evIn("IGetViewOption()");
        int nViewOption = Native.IGetViewOption();
        PVLog.evOut("IGetViewOption() result : "+nViewOption);
        return nViewOption;
    }

    @Override
    public boolean IGetViewTogetherMode()
    {
        // Any positive native value counts as true; zero and negative values give false.
        return Native.IGetViewTogetherMode() > 0 ? true : false;
    }

    @Override
    public EV.WATERMARK IGetWatermark() {
        Native.IGetWatermark(Ev.getWatermark());

        return Ev.getWatermark();
    }

    @Override
    public EV.WORDBORDER IGetWordBorder(int cDepth) {
        Native.IGetWordBorder(cDepth, Ev.getwordBorderInfo());
        return Ev.getwordBorderInfo();
    }

    @Override
    public EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame)
    {
        PVLog.evIn("IGetWordCountStatistics() - a_bCountFrame : ["+a_bCountFrame+"]");
        EV.WORD_COUNT_STATISTICS wordCountInfo = Ev.getWordCountStatistics();
        Native.IGetWordCountStatistics(a_bCountFrame, wordCountInfo);
        PVLog.evOut("IGetWordCountStatistics() result : " + wordCountInfo);
        return wordCountInfo;
    }

    @Override
    public EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo) {
        PVLog.evIn("IGetWordShadingInfo() - cApplyTo : ["+cApplyTo+"]");
        Native.IGetWordShadingInfo(cApplyTo, Ev.getWordShadingInfo());
        PVLog.evOut("IGetWordShadingInfo()");
        return Ev.getWordShadingInfo();
    }

    @Override
    public String IGetWrongSpell(int a_nCharNUM, int a_nMode)
    {
        PVLog.evIn("IGetWrongSpell()");
        String result = Native.IGetWrongSpell(a_nCharNUM, a_nMode);
        PVLog.evOut("IGetWrongSpell() result : "+result);
        return result;
    }

    @Override
    public void IGotoAnnotation(int type, int a_nAnnotType, int a_nPageNum, int a_nAnnotIndex, float a_nLeft, float a_nTop, float a_nRight, float a_nBottom, boolean a_bClicked)
    {
        PVLog.evIn("IGotoAnnotation() - nAction:" + type + "|nAnnotType:" + a_nAnnotType + "|nPageNum:" + a_nPageNum + "|nAnnotIndex:" + a_nAnnotIndex + "|left:" +
                a_nLeft + "|top:" + a_nTop + "|right:" + a_nRight + "|bottom:" + a_nBottom + "|bClicked:" + a_bClicked);
        Native.IGotoAnnotation(type, a_nAnnotType, a_nPageNum, a_nAnnotIndex, a_nLeft, a_nTop, a_nRight, a_nBottom, a_bClicked);
        PVLog.evOut("IGotoAnnotation()");
    }

    @Override
    public void IGotoPDFBookmark(long a_item)
    {
        PVLog.evIn("IGotoPDFBookmark() - a_item:"+a_item);
        Native.IGotoPDFBookmark(a_item);
        PVLog.evOut("IGotoPDFBookmark()");
    }

    /**
     * The action value indexes the nine-entry name table used for logging, so it must lie between
     * 0 and 8. Any other value throws ArrayIndexOutOfBoundsException before Native is called. The
     * same text is written to both PVLog.d and PVLog.evIn. Native receives a fixed true as its
     * last argument.
     */
    @Override
    public void IHIDAction(int a_EEV_HID_ACTION, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure)
    {
        // action names, indexed by the action value
        String[] strHIDActions = {"eEV_HID_ACTION_DOWN", "eEV_HID_ACTION_MOVE", "eEV_HID_ACTION_UP", "eEV_HID_ACTION_DBLCK",
                "eEV_HID_ACTION_LONGPRESS", "eEV_HID_ACTION_CANCEL", "eEV_HID_ACTION_SET", "eEV_HID_ACTION_UNKNOWN",
                "eEV_HID_ACTION_MASK"};

        PVLog.d("IHIDAction() - EEV_HID_ACTION:" + strHIDActions[a_EEV_HID_ACTION] + "|a_nXPos:" + a_nXPos + "|a_nYPos" + a_nYPos + "|a_wModifiers:" + a_wModifiers + "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
        PVLog.evIn("IHIDAction() - EEV_HID_ACTION:" + strHIDActions[a_EEV_HID_ACTION] + "|a_nXPos:" + a_nXPos + "|a_nYPos" + a_nYPos + "|a_wModifiers:" + a_wModifiers + "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
        Native.IHIDAction(a_EEV_HID_ACTION, a_nXPos, a_nYPos, a_wModifiers, a_nTime, a_nPressure, true);
        PVLog.evOut("IHIDAction() - EEV_HID_ACTION:" + strHIDActions[a_EEV_HID_ACTION] );
    }

    @Override
    public boolean IHasDocComments()
    {
        PVLog.evIn("IHasDocComments()");
        boolean result = Native.IHasDocComments();
        PVLog.evOut("IHasDocComments() result : "+result);
        return result;
    }

    @Override
    public boolean IHasPDFAnnots()
    {
        PVLog.evIn("IHasPDFAnnots()");
        boolean result = Native.IHasPDFAnnots();
        PVLog.evOut("IHasPDFAnnots() result : "+result);
        return result;
    }

    @Override
    public boolean IHasPDFAnnotsForPage(int a_nPageNo)
    {
        PVLog.evIn("IHasPDFAnnotsForPage()");
        boolean result = Native.IHasPDFAnnotsForPage(a_nPageNo);
        PVLog.evOut("IHasPDFAnnotsForPage() - result:" + result);
        return result;
    }

    @Override
    public boolean IHasPDFText()
    {
        PVLog.evIn("IHasPDFText()");
        boolean result = Native.IHasPDFText();
        PVLog.evOut("IHasPDFText() result : "+result);
        return result;
    }

    @Override
    public void IImageInsert(String a_pImgPath, Bitmap a_pImgBitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY)
    {
        PVLog.evIn("IImageInsert() - a_pImgPath:"+a_pImgPath+"|a_nWidth:"+a_nWidth+"|a_nHeight:"+a_nHeight+"|a_bReplace:"+a_bReplace+"|a_bPosUse:"+a_bPosUse+"|a_nX:"+a_nX+"|a_nY:"+a_nY);
        // A fixed null is passed as the last native argument after the insert position.
        Native.IImageInsert(a_pImgPath, a_pImgBitmap, a_nWidth, a_nHeight, a_bReplace, a_bPosUse, a_nX, a_nY, null);
        PVLog.evOut("IImageInsert()");
    }

    @Override
    public void IIndentation(int a_EEV_IDENTATION)
    {
        PVLog.evIn("IIndentation() - EEV_IDENTATION:"+a_EEV_IDENTATION);
        Native.IIndentation(a_EEV_IDENTATION);
        PVLog.evOut("IIndentation()");
    }

    @Override
    public void IInfraPenAllErase(int a_nDocType)
    {
        PVLog.evIn("IInfraPenAllErase()");
        // The erase always passes false as its second argument.
        Native.IInfraPenAllErase(a_nDocType, false);
        PVLog.evOut("IInfraPenAllErase()");
    }

	// JNI Function 함수 추상화 계층


	@Override
	public void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi) {
		// Sizes the native heap from free memory before initialising. availMem from
		// ActivityManager is converted to megabytes by dividing by 1024 twice. The heap becomes
		// the largest of 2048, 1024, 768 or 512 that this figure strictly exceeds, else 256. For
		// example, 1500 MB picks 1024, exactly 1024 MB picks 768, and a null context keeps the 256
		// default, which also ends at 256.
		PVLog.evIn("IInitialize() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_nDpi:" + a_nDpi);

		int nRam = 0;
		// Fallback used when mContext is null, so that no ActivityManager query is made.
		long memoryCapacity = 256; //default : 256MB
		if(mContext!=null)
		{
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			 
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			 
			memoryCapacity = mi.availMem / 1024 / 1024;
		}
		PVLog.evIn("IInitialize() - memory : " + memoryCapacity);
		// 사용 가능한 메모리에 따라 heap 크기 결정
		if (memoryCapacity > 2048)
			ISetHeapSize(2048);
		else if (memoryCapacity > 1024) {
			ISetHeapSize(1024);
		} else if (memoryCapacity > 768) {
			ISetHeapSize(768);
		} else if (memoryCapacity > 512) {
			ISetHeapSize(512);
		} else {
			ISetHeapSize(256);
		}
		// nRam is never changed from 0 in this method. The fixed values 8, 1, 1 and 16 sit between
		// the screen size and nRam, and the caller's dpi comes last.
		Native.IInitialize(a_nWidth, a_nHeight, 8, 1, 1, 16, nRam, a_nDpi);
		PVLog.evOut("IInitialize()");
	}

	@Override
	public void IInputChar(int a_wCode) {
		PVLog.evIn("IInputChar() - a_wCode:" + a_wCode);
		Native.IInputChar(a_wCode);
		PVLog.evOut("IInputChar()");
	}
	
	@Override
	public void IInsertShape(int a_nShape) {
		PVLog.evIn("IInsertShape() - a_nShape:" + a_nShape);
		Native.IInsertShape(a_nShape);
		PVLog.evOut("IInsertShape()");
	}
	
	@Override
	public void IInsertShapeStyle(int a_nShape, int a_nStyleNum) {
		PVLog.evIn("IInsertShapeStyle() - a_nShape:" + a_nShape + "|a_nStyleNum:" + a_nStyleNum);
		Native.IInsertShapeStyle(a_nShape, a_nStyleNum, "");
		PVLog.evOut("IInsertShapeStyle()");
	}

	@Override
	public void IInsertString(String a_pInputString, int a_nCompositionMode, int a_nInputPos) {
		PVLog.evIn("IInsertString() - inputString:" + a_pInputString + "|compositionMode:" + a_nCompositionMode + "|inputPos:" + a_nInputPos);
		Native.IInsertString(a_pInputString, a_nCompositionMode, a_nInputPos);
		PVLog.evOut("IInsertString()");
	}

	@Override
	public void IInsertTable(String a_pInputString, boolean a_bExcelTable, int a_nTableWidth) {
		Native.IInsertTable(a_pInputString, a_bExcelTable, a_nTableWidth);
	}

	@Override
	public void IInsertTableRowCol(int a_nCol, int a_nRow) {
		Native.IInsertTableRowCol(a_nCol, a_nRow);
	}

	@Override
	public void IInsertTextBox(boolean aVert, boolean bPreset) {
		PVLog.evIn("IInsertTextBox() - aVert:" + aVert + "bPreset : [" + bPreset + "]");
		Native.IInsertTextBox(aVert, bPreset);
		PVLog.evOut("IInsertTextBox()");
	}

	@Override
	public boolean IIsComplexColumn() {
		PVLog.evIn("IIsComplexColumn()");
		boolean bIsComplexColumn = Native.IIsComplexColumn();
		PVLog.evOut("IIsComplexColumn() result : " + bIsComplexColumn);
		return bIsComplexColumn;
	}

	@Override
	public int IIsContinuePageView_Editor() {
		PVLog.evIn("IIsContinuePageView_Editor()");
		int bContinuePageView = Native.IIsContinuePageView_Editor();
		PVLog.evOut("IIsContinuePageView_Editor() result : " + bContinuePageView);
		return bContinuePageView;
	}

	@Override
	public int IIsEnableScreenCapture() {
		PVLog.evIn("IIsEnableScreenCapture()");
		int nRes = Native.IIsEnableScreenCapture();
		PVLog.evOut("IIsEnableScreenCapture() result : " + nRes);
		return nRes;
	}

	@Override
	public boolean IIsExtractPDFEmbeddedFiles(String a_pCertificationString) {
		PVLog.evIn("IIsExtractPDFEmbeddedFiles()");
		boolean bPDFEmbedFileExist = Native.IIsExtractPDFEmbeddedFiles(a_pCertificationString);
		PVLog.evOut("IIsExtractPDFEmbeddedFiles() result : " + bPDFEmbedFileExist);
		return bPDFEmbedFileExist;
	}

	@Override
	public int IIsItalicAttr() {
		return Native.IIsItalicAttr();
	}

	@Override
	public int IIsLastSlideShow(boolean bInPage) {
		PVLog.evIn("IIsLastSlideShow() - bInPage : [" + bInPage + "]");

		int nRet = 0;
		// Uses mEvLock, not the Native monitor. It can therefore run while an ITimer tick holds
		// Native, but not during a thumbnail render or a property read or write.
		synchronized (mEvLock) {
			nRet = Native.IIsLastSlideShow(bInPage);
		}
		PVLog.evOut("IIsLastSlideShow() result : " + nRet);
		return nRet;
	}

	@Override
	public boolean IIsMasterLayoutPageModified(int nMasterIndex, int nLayoutPageNum) {
		return Native.IIsMasterLayoutPageModified(nMasterIndex, nLayoutPageNum);
	}

	@Override
	public boolean IIsNextEffect() {
		PVLog.evIn("IIsNextEffect()");
		boolean bRet = Native.IIsNextEffect();
		PVLog.evOut("IIsNextEffect() result : " + bRet);
		return bRet;
	}

	@Override
	public boolean IIsNoneEffect(int a_PlayType, int a_nPage) {
		// Logging and the native call both happen inside the Native monitor, so the entry log line
		// already implies no tick is running.
		synchronized (Native) {
			PVLog.evIn("IIsNoneEffect() - a_PlayType : [" + a_PlayType + "], a_nPage : [" + a_nPage + "]");
			boolean bRet = Native.IIsNoneEffect(a_PlayType, a_nPage);
			PVLog.evOut("IIsNoneEffect() result : " + bRet);

			return bRet;
		}
	}

	@Override
	public boolean IIsPDFAddnoteAble() {
		return Native.IIsPDFAddnoteAble();
	}

	@Override
	public boolean IIsPDFPrintAble() {
		return Native.IIsPDFPrintAble();
	}

	@Override
	public boolean IIsPDFSaveAble() {
		PVLog.evIn("IIsPDFSaveAble()");
		boolean bPDFSaveAble = Native.IIsPDFSaveAble();
		PVLog.evOut("IIsPDFSaveAble() result : " + bPDFSaveAble);
		return bPDFSaveAble;
	}

	@Override
	public boolean IIsPPTMasterMode() {
		return Native.IIsPPTMasterMode();
	}

	@Override
	public int IIsPenDataForFreeDraw() {
		PVLog.evIn("IIsPenDataForFreeDraw()");
		int nResult = Native.IIsPenDataForFreeDraw();
		PVLog.evOut("IIsPenDataForFreeDraw() result : " + nResult);
		return nResult;
	}

	@Override
	public int IIsPenDataForSlideShow() {
		PVLog.evIn("IIsPenDataForSlideShow()");
		// Delegates to the page overload with page 0, which writes its own log lines as well.
		int nResult = IIsPenDataForSlideShow(0);
		PVLog.evOut("IIsPenDataForSlideShow() result : " + nResult);
		return nResult;
	}

	@Override
	public boolean IIsPossibleToDeleteRow() {
		return Native.IIsPossibleToDeleteRow();
	}

	@Override
	public boolean IIsSlideShow() {
		PVLog.evIn("IIsSlideShow()");
		boolean bRet = Native.IIsSlideShow();
		PVLog.evOut("IIsSlideShow() result : " + bRet);
		return bRet;
	}

	@Override
	public boolean IIsSlideShowing() {
		PVLog.evIn("IIsSlideShowing()");
		boolean bRet = Native.IIsSlideShowing();
		PVLog.evOut("IIsSlideShowing() result : " + bRet);
		return bRet;
	}

	@Override
	public int IIsSlideVideo(int nX, int nY) {
		PVLog.evIn("IIsSlideVideo() - nX : [" + nX + "], nY : [" + nY + "]");
		int nIdx = Native.IIsSlideVideo(nX, nY);
		PVLog.evOut("IIsSlideVideo() result : " + nIdx);
		return nIdx;
	}

	@Override
	public boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum) {
		PVLog.evIn("IIsUsedLayoutPage() - nMasterIndex : [" + nMasterIndex + "], nLayoutPageNum : [" + nLayoutPageNum + "]");
		return Native.IIsUsedLayoutPage(nMasterIndex, nLayoutPageNum);
	}

	@Override
	public boolean IIsWaiting() {
		PVLog.evIn("IIsWaitingFlag()");
		boolean bWaiting = Native.IIsWaiting();
		PVLog.evOut("IIsWaitingFlag() result : " + bWaiting);
		return bWaiting;
	}

	@Override
	public boolean IIsWaitingStatus() {
		PVLog.evIn("IIsWaitingStatus()");
		boolean bRet;
		// Locked on Native, unlike IIsWaiting above. It therefore returns only after any running
		// tick or slide-show call has released the monitor.
		synchronized (Native) {
			bRet = Native.IIsWaitingStatus();
		}
		PVLog.evOut("IIsWaitingStatus() result : " + bRet);

		return bRet;
	}

	@Override
	public void ILoadMFileData(String a_pFilePath) {
		Native.ILoadMFileData(a_pFilePath);
	}

	@Override
	public void ILoadThumbnailPreview(EV.THUMBNAIL_DATA thumbnail) {
		PVLog.evIn("ILoadThumbnailPreview()");
		Native.ILoadThumbnailPreview(thumbnail);
		PVLog.evOut("ILoadThumbnailPreview()");
	}

	@Override
	public void IMediaInsert(String a_pImgPath, Bitmap bitmap, int a_nSlideNum, int a_bExternalFile, boolean bReplaceImage,
			String a_pMediaPath, boolean a_nDrawAtLast, boolean a_bIsBackgroundImage) {
		PVLog.evIn("IMediaInsert() - a_pImgPath:" + a_pImgPath + "|bReplaceImage:" + bReplaceImage + "|a_pMediaPath:" + a_pMediaPath);
		Native.IMediaInsert(a_pImgPath, bitmap, a_nSlideNum, a_bExternalFile, bReplaceImage, a_pMediaPath, a_nDrawAtLast,
				a_bIsBackgroundImage);
		PVLog.evOut("IMediaInsert()");
	}

	@Override
	public boolean IMemoCommand(int command_type, EV.MEMO_CMD_DATA pCmdData) {
		PVLog.evIn("IMemoCommand() command_type : " + command_type + ", nMemoId : " + pCmdData.nMemoId + ", strMemo : "
				+ pCmdData.strMemo);
		boolean bResult = Native.IMemoCommand(command_type, pCmdData);
		PVLog.evOut("IMemoCommand() command_type : " + command_type + ", nMemoId : " + pCmdData.nMemoId + ", strMemo : "
				+ pCmdData.strMemo + ", result : " + bResult);
		return bResult;
	}

	@Override
	public void IModifyPDFAnnotation(long AnnotItem, String text, int author, int modified) {
		PVLog.evIn("IModifyPDFAnnotation() - AnnotItem:" + AnnotItem + "|text:" + text + "|color:" + author);
		Native.IModifyPDFAnnotation(AnnotItem, text, author, 0.0F, modified);
		PVLog.evOut("IModifyPDFAnnotation()");
	}

	@Override
	public void IModifyPDFTextWidgetAnnotation(String contents, int length) {
		PVLog.evIn("IModifyPDFTextWidgetAnnotation() - contents:" + contents + "|idx:" + length);
		Native.IModifyPDFTextWidgetAnnotation(contents, length);
		PVLog.evOut("IModifyPDFTextWidgetAnnotation()");
	}

	@Override
	public void IMovePage(int a_eType, int a_nPage) {
		PVLog.evIn("IMovePage() - EEV_MOVE_TYPE:" + a_eType + "|a_nPage:" + a_nPage);
		Native.IMovePage(a_eType, a_nPage);
		PVLog.evOut("IMovePage()");
	}

	@Override
	public void INewDocument(String a_sFilePath, int a_nWidth, int a_nHeight, int a_eLoadType, int a_eNewTemplatePPT, int a_nLocale,
			int a_bLandScape, String a_sTempPath,
			String a_sBookMarkPath, boolean a_bMoveToLeftTop, int a_nScale, int a_nUserWidth, int a_nUserHeight) {
		// Fills the NEW_DOC object reached through EV() and sends it with a null second argument.
		// Unlike IOpen, it does not record the path in InterfaceVector. Paper type and the
		// save-by-memory flag are fixed at 0 and false. The edit-symbol mask comes from
		// Utils.getSymbolMark(), and the user paper size goes into nPaperWidth and nPaperHeight.
		PVLog.evIn("INewDocument() - a_sFilePath:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_eLoadType:" + a_eLoadType + "|a_eNewTemplatePPT:"
				+ a_eNewTemplatePPT + "|a_nLocale:" + a_nLocale + "|bLandScape:" + a_bLandScape + "|a_sTempPath:" + a_sTempPath + "|a_sBookMarkPath:"
				+ a_sBookMarkPath + "|a_bMoveToLeftTop:" + a_bMoveToLeftTop + "|a_nScale:" + a_nScale);
		int loadType = a_eLoadType; 
		// With the secure-file setting on, bits 1 and 2 are ORed into the load type: 0 becomes 3
		// and 4 becomes 7, and a type that already has both bits is unchanged.
		if(B2BConfig.useISecureFile()) {			
			loadType = loadType | 1 | 2;
		}

		EV.NEW_DOC obj = EV().getNewDoc();
		obj.szFilePath = a_sFilePath;
		obj.nScreenWidth = a_nWidth;
		obj.nScreenHeight = a_nHeight;

		// Narrowed to short, so only the low 16 bits of the load type reach Native.
		obj.nLoadType = (short) loadType;
		obj.ePPTPaperType = 0;
		obj.eNewTemplatePPT = a_eNewTemplatePPT;
		obj.nLocale = a_nLocale;
		obj.bLandScape = a_bLandScape;
		obj.szTempPath = a_sTempPath;
		obj.szBookMarkPath = a_sBookMarkPath;
		obj.bMoveToLeftTop = a_bMoveToLeftTop;
		obj.iScale = a_nScale;
		
		obj.bEditSymbolMask = Utils.getSymbolMark();
		obj.nPaperWidth = a_nUserWidth;
		obj.nPaperHeight = a_nUserHeight;
		
		obj.bByMemoryInSaveFunctionOnly = false;
		
		Native.INewDocument(obj, null);
		PVLog.evOut("INewDocument()");
	}

	@Override
	public void INoMarginView() {
		PVLog.evIn("INoMarginView()");
		Native.INoMarginView();
		PVLog.evOut("INoMarginView()");
	}

	@Override
	public void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_nChangeNumber) {
		PVLog.evIn("INumberingSetValue() - a_bRestartNum:" + a_bRestartNum + "|a_bContinuos:" + a_bContinuos + "|a_bChangeValue:" + a_bChangeValue);
		Native.INumberingSetValue(a_bRestartNum, a_bContinuos, a_bChangeValue, a_nChangeNumber);
		PVLog.evOut("INumberingSetValue()");
	}

	@Override
	public void IOpen(String a_sFilePath, byte[] a_oMemoryFileBuffer, int a_nWidth, int a_nHeight, int a_eLoadType,
			int a_nLocale, int a_nLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bAnnotationShow) {
		PVLog.evIn("IOpen() - a_sFilePath:" + a_sFilePath + "|a_nWidth : " + a_nWidth + "|a_nHeight : " + a_nHeight + "|EEV_FILE_LOAD_TYPE : "
				+ a_eLoadType + "|a_nLocale : " + a_nLocale + "|bLandScape : " + a_nLandScape + "|a_sTempPath : " + a_sTempPath + "|a_sBookMarkPath : "
				+ a_sBookMarkPath + "|a_bAnnotationShow : " + a_bAnnotationShow);
		// Records the path first, with the temp path as app name, then opens in one of three ways.
		// Only the plain file-path branch passes a_nWidth and a_nHeight into the OPEN object.
		AddOpendFileList(a_sFilePath, a_sTempPath);
		
		EV.OPEN openObj = Ev.getOpen();

		// A caller-supplied buffer takes priority over the secure-file setting: the bytes go into
		// the OPEN object with false as the last flag, and Native opens from memory.
		if (a_oMemoryFileBuffer != null) {
			openObj.SetOpenByte(a_sFilePath, a_oMemoryFileBuffer, a_eLoadType, a_nLocale, a_nLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark(), false);
			Native.IOpen(openObj, null);
		} else {
			if(B2BConfig.useISecureFile()) {			
				// In secure mode, the OPEN object is filled with a null buffer and true as its
				// last flag. The file is then loaded by a new thread, so IOpen returns before that
				// thread has freed the previous memory file and allocated the new one from the
				// path.
				openObj.SetOpenByteBuffer(a_sFilePath, null, a_eLoadType, a_nLocale, a_nLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark(), true);
				
				// 파일을 native가 가지고 있는 memory에 적재
				new Thread() {					
					@Override
					public void run() {
						// On that thread, the free always comes before the allocation. Nothing in
						// IOpen waits for the thread or checks its outcome.
						PVLog.evIn("IFreeMemoryFile()");						
						Native.IFreeMemoryFile();
						PVLog.evOut("IFreeMemoryFile()");
						PVLog.evIn("IAllocMemoryFile() a_sFilePath : " + a_sFilePath);								
						Native.IAllocMemoryFile(a_sFilePath);	
						PVLog.evOut("IAllocMemoryFile()");																
					}
				}.start();
			} 
			else {
				// The seven zeros fill the slots between the load type and the locale.
				openObj.SetOpen(a_sFilePath, a_nWidth, a_nHeight, a_eLoadType, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_nLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark());
				Native.IOpen(openObj, null);
			}
		}
		PVLog.evOut("IOpen()");
	}

	@Override
	public void IOpenEx(String a_sFilePath, byte[] oMemoryFileBuffer, String a_sPassword, String a_sWritePassword,
			int a_nProtectReadMode, String a_sTempPath, boolean a_bRemoveFont, boolean a_bReadOnlyOpen) {
		// Only whether each password was given is logged, never its value.
		PVLog.evIn("IOpenEx() - a_sFilePath:" + a_sFilePath + "|hasPassword:" + (a_sPassword != null) + "|hasWritePassword:" + (a_sWritePassword != null)
				+ "|a_nProtectReadMode:" + a_nProtectReadMode + "|a_sTempPath:" + a_sTempPath+"|a_bRemoveFont: "+a_bRemoveFont+"|a_bReadOnlyOpen: "+a_bReadOnlyOpen);
		AddOpendFileList(a_sFilePath, a_sTempPath);
		EV.OPEN_EX openExObj = Ev.getOpenEx();

		byte[] szPassword = null;
		// String.getBytes() uses the platform default charset; a null password stays null and is
		// passed on as null.
		if (a_sPassword != null) {
			szPassword = a_sPassword.getBytes();
		}
		byte[] szWritePassword = null;
		if (a_sWritePassword != null) {
			szWritePassword = a_sWritePassword.getBytes();
		}

		// All three branches only fill the OPEN_EX object; the single Native.IOpenEx call below
		// runs for each of them. The buffer branch takes priority over the secure-file setting,
		// and the secure branch passes a null buffer with true.
		if (oMemoryFileBuffer != null)
		{
			openExObj.SetOpenExByte(a_sFilePath, szPassword, szWritePassword, a_nProtectReadMode, oMemoryFileBuffer, Utils.getSymbolMark(), false, a_bRemoveFont, a_bReadOnlyOpen); 
		}
		else
		{
			if(B2BConfig.useISecureFile()) {
				openExObj.SetOpenExByteBuffer(a_sFilePath, szPassword, szWritePassword, a_nProtectReadMode, null, Utils.getSymbolMark(), true, a_bRemoveFont, a_bReadOnlyOpen);
			}
			else {
				openExObj.SetOpenEx(a_sFilePath, szPassword, szWritePassword, a_nProtectReadMode, Utils.getSymbolMark(), a_bRemoveFont, a_bReadOnlyOpen);
			}
		}
		Native.IOpenEx(openExObj);
		PVLog.evOut("IOpenEx()");
	}

	@Override
	public long IOpenMFile(String fileName, String full_filepath) {
		return Native.IOpenMFile(fileName, full_filepath);
	}

	@Override
	public void IPDFApplySlideAnnot() {
		Native.IPDFApplySlideAnnot();
	}

	@Override
	public long IPDFBmkCmd(int a_eType, long a_hBookmark, EV.PDF_BOOKMARK_LIST_ITEM a_pBookmarkItem, long a_nInfo) {
		return Native.IPDFBmkCmd(a_eType, a_hBookmark, a_pBookmarkItem, a_nInfo);
	}

	@Override
	public boolean IPDFGetExtBitmap(EV.TOUCH_INFO b) {
		// The flag on mInterface is first set to true, then overwritten with the native result,
		// and the returned value is read back from mInterface.
		mInterface.setUseExtBitmap(true);
		mInterface.setUseExtBitmap(Native.IPDFGetExtBitmap(b));
		return mInterface.getUseExtBitmap();
	}

	@Override
	public void IPDFMapRectToView(int a_nPageNum, int a_nPageRectLeft, int a_nPageRectTop, int a_nPageRectRight, int a_nPageRectBottom,
			int a_nPageView, int[] tempobj) {
		PVLog.evIn("IPDFMapRectToView() - pageNum:" + a_nPageNum + "|pageRectLeft:" + a_nPageRectLeft + "|pageRectTop:" + a_nPageRectTop + "|pageRectRight:"
				+ a_nPageRectRight + "|pageRectBottom:" + a_nPageRectBottom + "|style:" + a_nPageView + "|tempobj:" + Arrays.toString(tempobj));
		Native.IPDFMapRectToView(a_nPageNum, a_nPageRectLeft, a_nPageRectTop, a_nPageRectRight, a_nPageRectBottom, a_nPageView, tempobj);
		PVLog.evOut("IPDFMapRectToView()");
	}

	@Override
	public void IPDFMapRectToViewEX(long AnnotItem, int[] tempobjrect) {
		PVLog.evIn("IPDFMapRectToViewEX() - AnnotItem:" + AnnotItem + "|tempobj:" + Arrays.toString(tempobjrect));
		Native.IPDFMapRectToViewEX(AnnotItem, tempobjrect);
		PVLog.evOut("IPDFMapRectToViewEX()");
	}

	@Override
	public void IPDFSaveAnnot() {
		PVLog.evIn("IPDFSaveAnnot()");
		Native.IPDFSaveAnnot();
		PVLog.evOut("IPDFSaveAnnot()");
	}

	@Override
	public boolean IPDFUpdated() {
		PVLog.evIn("IPDFUpdated()");
		boolean bUpdated = Native.IPDFUpdated();
		PVLog.evOut("IPDFUpdated() result : " + bUpdated);
		return bUpdated;
	}

	@Override
	public boolean IPageModified_Editor(int a_nPage) {
		PVLog.evIn("IPageModified_Editor()");
		boolean bPageModified = Native.IPageModified(a_nPage);
		PVLog.evOut("IPageModified_Editor() result : " + bPageModified);

		return bPageModified;
	}

	@Override
	public void IParagraphAlign(int a_eType) {
		PVLog.evIn("IParagraphAlign() - EEV_PARAGRAPH_ALIGN:" + a_eType);
		Native.IParagraphAlign(a_eType);
		PVLog.evOut("IParagraphAlign()");
	}

	/**
	 * Holds this instance's monitor and then mEvLock. It is thus serialised with ISetCompBackColor
	 * and ISlideObjStartEx on the same instance, and with the other mEvLock users across all
	 * instances.
	 */
	@Override
	public synchronized void IPivotScreen(int a_nX, int a_nY, int a_nScale) {
		synchronized (mEvLock) {
			Native.IPivotScreen(a_nX, a_nY, a_nScale);
		}
	}

	@Override
	public void IPopupOffset(int a_eOnff, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom) {
		PVLog.evIn("IPopupOffset() - EEV_POPUP_ONOFF:" + a_eOnff + "|a_nLeft:" + a_nLeft + "|a_nRight:" + a_nRight + "|a_nTop:" + a_nTop + "|a_nBottom:"
				+ a_nBottom);
		Native.IPopupOffset(a_eOnff, a_nLeft, a_nRight, a_nTop, a_nBottom);
		PVLog.evOut("IPopupOffset()");
	}
	
	@Override
	public void IRangeInputStart(boolean bInputEnd) {
		// The boolean becomes the short 1 or 0; IRangeInputStartSetRange below converts it the
		// same way.
		Native.IRangeInputStart(bInputEnd ? (short)1 : (short)0);
	}

	@Override
	public void IRangeInputStartSetRange(boolean bInputEnd, String range) {
		Native.IRangeInputStartSetRange(bInputEnd ? (short)1 : (short)0, range);
	}
	
	@Override
	public void IRangeInputStop() {
		Native.IRangeInputStop();
	} 


	@Override
	public void IReDraw() {
		PVLog.evIn("IReDraw()");
		Native.IReDraw();
		PVLog.evOut("IReDraw()");
	}

	@Override
	public int IReadMFile(long a_hMemoryFile, byte[] a_pReadBuffer) {
		return Native.IReadMFile(a_hMemoryFile, a_pReadBuffer);
	}

	@Override
	public void IRedoUndo(int a_eFlag) {
		PVLog.evIn("IRedoUndo() EEV_REDO_UNDO : " + a_eFlag);
		Native.IRedoUndo(a_eFlag);
		PVLog.evOut("IRedoUndo()");
	}

	@Override
	public void IReleaseMFileManager() {
		Native.IReleaseMFileManager();
	}

	@Override
	public void IRemoveAllPDFAnnotation() {
		PVLog.evIn("IRemoveAllPDFAnnotation()");
		Native.IRemoveAllPDFAnnotation();
		PVLog.evOut("IRemoveAllPDFAnnotation()");
	}

	@Override
	public void IRemoveAllPDFAnnotationForSlide(int a_nPage) {
		Native.IRemoveAllPDFAnnotationForSlide(a_nPage);
	}

	@Override
	public void IRemoveMFile(String a_pFilePath) {
		Native.IRemoveMFile(a_pFilePath);
	}

	@Override
	public void IRemovePDFAnnotation(long AnnotItem) {
		PVLog.evIn("IRemovePDFAnnotation() - AnnotItem:" + AnnotItem);
		Native.IRemovePDFAnnotation(AnnotItem);
		PVLog.evOut("IRemovePDFAnnotation()");
	}

	@Override
	public void IRemovePDFAnnotations(long[] AnnotItems, int wts) {
		PVLog.evIn("IRemovePDFAnnotations() - AnnotItem size:" + wts);
		Native.IRemovePDFAnnotations(AnnotItems, wts);
		PVLog.evOut("IRemovePDFAnnotations()");
	}

	@Override
	public void IReplaceWrongSpell(String a_pWrongSpell, String a_pReplaceSpell) {
		PVLog.evIn("IReplaceWrongSpell() - wrongSpell:" + a_pWrongSpell + "|ReplaceSpell:" + a_pReplaceSpell);
		Native.IReplaceWrongSpell(a_pWrongSpell, a_pReplaceSpell);
		PVLog.evOut("IReplaceWrongSpell()");
	}

	@Override
	public void IResizeTable(int a_nTableIndex, String a_nInfo) {
		Native.IResizeTable(a_nTableIndex, a_nInfo);
	}

	@Override
	public void IRotateFrame(int a_eDir) {
		PVLog.evIn("IRotateFrame() - a_nAngle:" + a_eDir);
		Native.IRotateFrame(a_eDir);
		PVLog.evOut("IRotateFrame()");
	}

	@Override
	public void ISPLSetForceLock() {
		Native.ISPLSetForceLock();
	}

	/**
	 * Interface methods that forward calls to the native engine, logging each
	 * call on entry and exit.
	 */
	// native call functions
	// view save
	@Override
	public void ISaveAsImageFileForPage(int nSaveExt , String strImagePath, String strImageName, String strStartPagePos) {
		PVLog.evIn(" ISaveAsImageFile() nSaveExt : " + nSaveExt + ", dir : " + strImagePath + ", name : " + strImageName + ", pageBoundary : " + strStartPagePos);
		Native.ISaveAsImageFileForPage(nSaveExt, strImagePath, strImageName, strStartPagePos);
		PVLog.evIn(" ISaveAsImageFile()");
	}	
	@Override
	public void ISaveBookMark()	{
		PVLog.evIn("ISaveBookMark()");
		Native.ISaveBookMark();
		PVLog.evOut("ISaveBookMark()");
	}
	@Override
	public void ISaveDocument(String a_pszFilePath, int nSaveOption)
	{
		PVLog.evIn("ISaveDocument() - a_pszFilePath:"+a_pszFilePath+"|nSaveOption:"+nSaveOption);
		Native.ISaveDocument(a_pszFilePath, nSaveOption);
		PVLog.evOut("ISaveDocument()");
	}
	@Override
	public void ISaveMFile(String a_pszFilePath,boolean a_bSave) {
		Native.ISaveMFile(a_pszFilePath,a_bSave);
	} 
	// view scroll 
	@Override
	public void IScroll(int a_nCommandType, int a_nFactorType, int a_nOffsetX, int a_nOffsetY,int a_nKeyType )
	{
		PVLog.evIn("IScroll() - EEV_SCROLL_COMMAND_TYPE:"+a_nCommandType+"|EEV_SCROLL_FACTOR_TYPE:"+a_nFactorType
					+"|a_nOffsetX:"+a_nOffsetX+"|a_nOffsetY:"+a_nOffsetY+"|EEV_KEY_TYPE:"+a_nKeyType);
		Native.IScroll(a_nCommandType, a_nFactorType, a_nOffsetX, a_nOffsetY,a_nKeyType);
		PVLog.evOut("IScroll()");
	}
		
	@Override
	public void IScrollAndFitToWidth(int nPosX, int nPosY, int dblScale){
		PVLog.evIn("IScrollAndFitToWidth() - nPosX:"+nPosX+"|nPosY:"+nPosY+"|nWidth:"+dblScale);
		Native.IScrollAndFitToWidth(nPosX, nPosY, dblScale);
		PVLog.evOut("IScrollAndFitToWidth()");
	}
	
	@Override
	public void ISearchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bIgnoreSpace, boolean a_bIgnorePunc, boolean a_bHalfFullWidth, int a_nFindIn, int a_nDirection, int a_nExtraMode)
	{
		PVLog.evIn("ISearchStart() - a_sFind:"+a_sFind+"|a_bCase:"+a_bCase+"|a_bMatchWord:"+a_bMatchWord+"|a_bIgnoreSpace:"+a_bIgnoreSpace
				+"|a_bIgnorePunc:"+a_bIgnorePunc+"|a_bHalfFullWidth:"+a_bHalfFullWidth+"|a_nFindIn:"+a_nFindIn
				+"|a_nDirection:"+a_nDirection+",a_nExtraMode:"+a_nExtraMode);
		Native.ISearchStart(a_sFind,a_bCase, a_bMatchWord, a_bIgnoreSpace, a_bIgnorePunc, a_bHalfFullWidth, a_nFindIn, a_nDirection, a_nExtraMode);
		PVLog.evOut("ISearchStart()");
	}
	
	@Override
	public void ISearchStop()
	{
		PVLog.evIn("ISearchStop()");
		Native.ISearchStop();
		PVLog.evOut("ISearchStop()");
	}
	
	@Override
	public int ISeekMFile(long a_lOffset, int a_nOrigin, int a_nSize)
	{
		return (Native.ISeekMFile(a_lOffset, a_nOrigin, a_nSize));
	}
	
	@Override
	public void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, String a_sFindKey, int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, int a_nMarkingColor, int a_bFindIn)
	{
		PVLog.evIn("ISeekStart() - a_nCommand : [" + a_nCommand + "], a_nIndex : [" + a_nIndex + "], a_nMatchCase : ["
				+ a_nMatchCase + "], a_sFindKey : [" + a_sFindKey + "], a_nWholeWord : [" + a_nWholeWord + "], a_bHalfFullWidth : ["
				+ a_bHalfFullWidth + "], a_bIgnoreSpace : [" + a_bIgnoreSpace + "], a_bIgnorePunc : [" + a_bIgnorePunc
				+ "], a_nMarkingColor : [" + a_nMarkingColor + "], a_bFindIn : [" + a_bFindIn + "]");
		Native.ISeekStart(a_nCommand, a_nIndex, a_nMatchCase, a_sFindKey, a_nWholeWord, a_bHalfFullWidth, a_bIgnoreSpace, a_bIgnorePunc, a_nMarkingColor, a_bFindIn);
		PVLog.evOut("ISeekStart()");
	}
	
	// view select
	@Override
	public void ISelectAll()
	{
		PVLog.evIn("ISelectAll()");
		Native.ISelectAll();
		PVLog.evOut("ISelectAll()");
	}
	@Override
	public void ISelectAnimationMode(boolean show)
	{
		PVLog.evIn("ISelectAnimationMode() show : " + show);
		Native.ISelectAnimationMode(show);
		PVLog.evOut("ISelectAnimationMode()");
	}
	@Override
	public void ISetAnimation(int nSetType, int nPageNum, int nIndex, int nMoveIndex, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle)
	{
		// Clears the ANIMATION_INFO from Ev, then writes every argument except nSetType into it,
		// with the theme palette index fixed at 0. nSetType selects the native operation. The
		// twelve-argument ISetSlideAnimation and ISetSlideAnimationAdd near the end reuse this
		// native call with set types 3 and 0.
		EV.ANIMATION_INFO info = Ev.getAnimationInfo();
		info.clear();
		
		PVLog.evIn("ISetAnimation()");
		info.nPageNum = nPageNum;
    	info.nIndex = nIndex;
    	info.nMoveIndex = nMoveIndex;
    	info.nPresetClass = nPresetClass;
    	info.nPresetID= nPresetID;
    	info.nSubType = nSubType;
    	info.nTimingType = nTimingType;
    	info.nDuration = nDuration;
    	info.nDelay = nDelay;
    	info.nColorinfo.nColor = nColor;
    	info.nColorinfo.nThemePaletteIndex = 0;
    	info.nTransparency = nTransparency;
    	info.nScaleX = nScaleX;
    	info.nScaleY = nScaleY;
    	info.nAngle = nAngle;
    	
		Native.ISetAnimation(nSetType, info);
		PVLog.evOut("ISetAnimation()");
	}
		
	@Override
	public void ISetAppInfo(Context a_stContext,boolean a_bAlpha, int a_nRevision, int a_nLOD)	{
		Native.ISetAppInfo(a_stContext,a_bAlpha, a_nRevision, a_nLOD);
	}
	
	@Override
	public void ISetAutofilterButtonConfiguration(String a_sDown, String a_sUp)
	{
		PVLog.evIn("ISetAutofilterButtonConfiguration() - normal:" + a_sDown + "|pressed:" + a_sUp);
		Native.ISetAutofilterButtonConfiguration(a_sDown, a_sUp);
		PVLog.evOut("ISetAutofilterButtonConfiguration()");
	}

	@Override
	public void ISetAutofilterButtonConfigurationEx(String[] a_stringColor)
	{
		PVLog.evIn("ISetAutofilterButtonConfigurationEx()");
		Native.ISetAutofilterButtonConfigurationEx(a_stringColor);
	    PVLog.evOut("ISetAutofilterButtonConfigurationEx()");
	}

	@Override
	public void ISetBorder(int nBMask, int nBStyle, int nBLeftColor, int nBTopColor, int nBRightColor, int nBBottomColor, int nBHoriColor, int nBVertColor, int nBDownDiaColor, int nBUpDiaColor,
						   int nBCellColor, boolean a_bUndo) {
		PVLog.evIn("ISetBorder() - nBMask:" + nBMask + "|nBStyle:" + nBStyle + "|nBLeftColor:" + nBLeftColor + "|nBTopColor:" + nBTopColor
				+ "|nBRightColor:" + nBRightColor + "|nBBottomColor:" + nBBottomColor + "|nBHoriColor:" + nBHoriColor + "|nBVertColor:" + nBVertColor
				+ "|nBDownDiaColor:" + nBDownDiaColor + "|nBUpDiaColor:" + nBUpDiaColor + "|nBCellColor:" + nBCellColor + "|a_bUndo:" + a_bUndo);
		
		// A fixed 0 sits between the cell color and a_bUndo.
		Native.ISetBorder(nBMask, nBStyle, nBLeftColor, nBTopColor, nBRightColor, nBBottomColor, nBHoriColor, nBVertColor, nBDownDiaColor, nBUpDiaColor, nBCellColor, 0, a_bUndo);
		PVLog.evOut("ISetBorder()");
	}
		
	@Override
	public void ISetCellProperty(int nMask, int nBorderStyle, int nBorderThickness, int nBorderColor, int nFillColor,boolean a_bUndo)
	{
		PVLog.evIn("ISetCellProperty() - nMask:"+nMask+"|nBorderStyle:"+nBorderStyle
							+"|nBorderThickness:"+nBorderThickness+"|nBorderColor:"+nBorderColor
							+"|nFillColor:"+nFillColor+"|a_bUndo:"+a_bUndo);
														
		// Fixed 0, 0 and false are passed between the fill color and a_bUndo.
		Native.ISetCellProperty(nMask, nBorderStyle, nBorderThickness, nBorderColor, nFillColor, 0, 0, false, a_bUndo);
		PVLog.evOut("ISetCellProperty()");
	}
	
	/**
	 * Points the modify object at the CHART_DATA from Ev and sets one border flag. Type 1 uses
	 * mask 4096 and writes the frame flag; type 0 uses mask 512 and writes the plot flag. In both
	 * cases the other flag is set to 0. For any other type, neither the mask nor the flags are
	 * touched, so earlier values are sent. a_bUndo goes into the first boolean slot and false into
	 * the second.
	 */
	@Override
	public void ISetChartBorder(int nType, boolean b, boolean a_bUndo)
	{
		PVLog.evIn("ISetChartBorder() - nType:"+nType+"|b:"+b);
		EV.CHART_CREATE_MODIFY chart = Ev.getChartCreateModify();
		EV.CHART_DATA chartData = Ev.getChartData();
		
		chart.chartData = chartData;
		
		switch(nType)
		{
			case 1:	// frame border
				chart.nModifyMask = 4096;	
				chartData.bFrameBorder = (char) (b ? 1 : 0);
				chartData.bPlotBorder = 0x00;
				break;
			case 0:	// plot border
				chart.nModifyMask = 512;
				chartData.bPlotBorder = (char) (b ? 1 : 0);
				chartData.bFrameBorder = 0x00;
				break;
		}
		
		Native.IChartCreateModify(chart,a_bUndo, false);
		PVLog.evOut("ISetChartBorder()");
	}
	
	@Override
	public void ISetClearAllPen()
	{
		PVLog.evIn("ISetClearAllPen()");
		Native.ISetClearAllPen();
		PVLog.evOut("ISetClearAllPen()");
	}
	
	@Override
	public void ISetColors(int a_nMask, int a_nFore, int a_nBack)
	{
		PVLog.evIn("ISetColors() - nMask:"+a_nMask+"|nForeColor:"+a_nFore+"|nBackColor:"+a_nBack);
		Native.ISetColors(a_nMask, a_nFore, a_nBack);
		PVLog.evOut("ISetColors()");
	}
	
	@Override
	public void ISetColumn(int a_nColCnt, int a_bAllPage)
	{
		PVLog.evIn("ISetColumn() - a_nColCnt:"+a_nColCnt+"|a_bAllPage:"+a_bAllPage);
		// Native takes the all-page flag first and the column count second, the reverse of this
		// method's parameter order, followed by two false flags and two nulls.
		Native.ISetColumn(a_bAllPage,a_nColCnt,false, false, null, null);
		PVLog.evOut("ISetColumn()");
	}
	
	@Override
	public void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2, int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex)
	{
		// Locks this instance, so the call cannot overlap IPivotScreen or ISlideObjStartEx, the
		// synchronized methods of this class, on the same object.
		synchronized(this){
			PVLog.evIn("ISetCompBackColor() - a_nStart1:"+a_nStart1+"|a_nEnd1:"+a_nEnd1+"|a_nStart2:"+a_nStart2+"|a_nEnd2:"+a_nEnd2
						+"|a_dwColor1:"+a_dwColor1+"|a_dwColor2:"+a_dwColor2+"|a_bApplyFlag:"+a_bApplyFlag+"|a_bDirectDraw:"+a_bDirectDraw+"|a_nFakeCaretIndex:"+a_nFakeCaretIndex);
			Native.ISetCompBackColor(a_nStart1, a_nEnd1, a_nStart2, a_nEnd2, a_dwColor1, a_dwColor2, a_bApplyFlag, a_bDirectDraw, a_nFakeCaretIndex);
			PVLog.evOut("ISetCompBackColor()");	
		}
	}
	
	@Override
	public void ISetCroppingMode(int bCrop,int bApply) {
		PVLog.evIn("ISetCroppingMode() - bCrop:"+bCrop+"|bApply:"+bApply);
		Native.ISetCroppingMode(bCrop,bApply);
		PVLog.evOut("ISetCroppingMode()");
	}
	/**
	 * 편집기 문서에 작성자를 설정한다
	 *
	 * <pre>
	 * 1. 지원 문서 : docx, pptx
	 * 2. 프로퍼티의 값 중에 작성자에 대한 항목을 해당 함수에서 넘어온 값으로 바꿔주는 함수
	 * </pre>
	 *
	 * @param a_sAuthorName 작성자 명
	 * @return  작성자 설정 결과
	 */
	@Override
	public boolean ISetDocAuthor(String a_sAuthorName) {
		return Native.ISetDocAuthor(a_sAuthorName);
	}

	/**
	 * <pre>
	 * 1.설		명 : 현재 문서 암호화 설정
	 * 2.전제조건 : null
	 * </pre>
	 * @param a_sUserPassword 사용자 암호
	 * @param a_sOwnerPassword 문서 관리자 암호
	 */
	@Override
	public void ISetDocumentPassword(String a_sUserPassword, String a_sOwnerPassword) {
		byte[] userPassword = null;
		byte[] ownerPassword = null;
		// String.getBytes() uses the platform default charset; a null password is passed to Native
		// as null.
		userPassword = a_sUserPassword != null ? a_sUserPassword.getBytes() : null;
		ownerPassword = a_sOwnerPassword != null ? a_sOwnerPassword.getBytes() : null;
		Native.ISetDocumentPassword(userPassword, ownerPassword);
	}
	
	/**
     * <pre>
     * 1.설		명 : 표의 셀 선 속성 설정
     * </pre>
	 * @param a_nMask : apply mask
	 * @param a_nLineStyle : line style
	 * @param a_nLineWidth : line width
	 * @param a_nLineColor : line color
	 * @param a_bUndo : undo save
     * 
     * 
     */
	@Override
	public void ISetDrawCellLineProperty(int a_nMask, int a_nLineStyle, int a_nLineWidth, int a_nLineColor,boolean a_bUndo) {
		PVLog.evIn("ISetDrawCellLineProperty() - nMask:"+a_nMask+"|nType:"+a_nLineStyle+"|nWidth:"+a_nLineWidth+"|nColor:"+a_nLineColor+"|aUndo:"+a_bUndo);

		Native.ISetDrawCellLineProperty(a_nMask, a_nLineStyle, a_nLineWidth, a_nLineColor, a_bUndo);

		PVLog.evOut("ISetDrawCellLineProperty()");
	}
	
	/**
	 * Registers the three listeners through setViewListener. ISetListener with a single
	 * ViewerListener, near the end, calls the one-argument form instead.
	 */
	@Override
	public void ISetEngineListener(EngineListener.EngineBaseListener baseListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener) {
		Native.setViewListener(baseListener, drawListener, viewListener);
	}
	@Override
	public void ISetFillColor(int a_nColor)
	{
		PVLog.evIn("ISetFillColor() - nColor:"+a_nColor);
		Native.ISetFillColor(a_nColor);
		PVLog.evOut("ISetFillColor()");
	}
	
	@Override
	public void ISetFindModeChange(int a_bFlag)
	{
		PVLog.evIn("ISetFindModeChange() - bFlag:"+a_bFlag);
		Native.ISetFindModeChange(a_bFlag);
		PVLog.evOut("ISetFindModeChange()");
	}
	
	@Override
	public void ISetFontAttribute(EV.FONT_INFO fontInfo) {
		PVLog.evIn("ISetFontAttribute() - fontInfo.nFColor : [" + fontInfo.nFColor + "], fontInfo.nBColor : ["
				+ fontInfo.nBColor + "], fontInfo.nMaskFontAtt : [" + fontInfo.nMaskFontAtt + "], fontInfo.nMaskFontAttEx : ["
				+ fontInfo.nMaskFontAttEx + "]");
		Native.ISetFontAttribute(fontInfo);
		PVLog.evOut("ISetFontAttribute()");
	}

	@Override
	public void ISetFontStyle(int nStyleID)
	{
		PVLog.evIn("ISetFontStyle() - nStyleID:"+nStyleID);
		Native.ISetFontStyle(nStyleID, true);
		PVLog.evOut("ISetFontStyle()");
	}
	
	@Override
	public void ISetForceDocumentModified(boolean flagType) {
		PVLog.evIn("ISetForceDocumentModified() - flagType:" + flagType);
		Native.ISetForceDocumentModified(flagType);
		PVLog.evOut("ISetForceDocumentModified()");
	}
	
	@Override
	public void ISetFormCopyPaste(int a_nMode)
	{
		PVLog.evIn("ISetFormCopyPaste() - nMode:"+a_nMode);
		Native.ISetFormCopyPaste(a_nMode);
		PVLog.evOut("ISetFormCopyPaste()");
	}
	
	@Override
	public void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA frameDetectionArea) {
		PVLog.evIn("ISetFrameDetectionArea() - frameDetectionArea : [" + frameDetectionArea + "]");
		Native.ISetFrameDetectionArea(frameDetectionArea);
		PVLog.evOut("ISetTempPath()");
	}
	
	@Override
	public void ISetFrameGroup(int nGroupType)
	{
		PVLog.evIn("ISetFrameGroup() - nGroupType" + nGroupType);
		Native.ISetFrameGroup(nGroupType);
		PVLog.evOut("ISetFrameGroup()");
	}
	
	@Override
	public void ISetGestureEvent(EV.GESTURE_EVENT event) {
		PVLog.evIn("ISetGestureEvent()");
		Native.ISetGestureEvent(event);
		PVLog.evOut("ISetGestureEvent()");
	}
	
	@Override
	public void ISetGuides(boolean bIsVisible) {
		PVLog.evIn("ISetGuides() - bValue:" + bIsVisible);
		// The single flag is copied into the first four native flags; the next four are false and
		// the last argument is 0.
		Native.ISetGuides(bIsVisible, bIsVisible, bIsVisible, bIsVisible, false, false, false, false, 0);
		PVLog.evOut("ISetGuides()");
	}

	@Override
	public void ISetHeaderFooterEdit(int nPageNum, int nType, int nAction) {
		PVLog.evIn("ISetHeaderFooterEdit() - nPageNum : [" + nPageNum + "], nType : [" + nType + "], nAction : [" + nAction + "]");
		// The page, type and action all reach Native inside the HEADER_FOOTER_EDIT object, not as
		// separate arguments.
		EV.HEADER_FOOTER_EDIT headerFooterObj = Ev.getHeaderFooterEdit();
		headerFooterObj.nTargetPageNum = nPageNum;
		headerFooterObj.eHeaderFooterType = nType;
		headerFooterObj.eFrameHeaderFooterAction = nAction;
		Native.ISetHeaderFooterEdit(headerFooterObj);
		PVLog.evOut("ISetHeaderFooterEdit()");
	}
	
	@Override
	public void ISetHeaderFooterNavigation(int toFrame) {
		PVLog.evIn("ISetHeaderFooterNavigation() - a_toFrame : [" + toFrame + "]");
		EV.HEADER_FOOTER_NAVIGATION obj = Ev.getHeaderFooterNavigation();
		obj.eHeaderFooterNavigation = toFrame;
		Native.ISetHeaderFooterNavigation(obj);
		PVLog.evOut("ISetHeaderFooterNavigation()");
	}
	
	@Override
	public void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION optionObj) {
		PVLog.evIn("ISetHeaderFooterOption() - bHeaderLinkedToPreviousSection : [" + optionObj.bHeaderLinkedToPreviousSection + "], bFooterLinkedToPreviousSection : [" + optionObj.bFooterLinkedToPreviousSection
				+ "], bOptionDifferentFirstPage : [" + optionObj.bOptionDifferentFirstPage + "], bOptionDifferentOddEvenPage : [" + optionObj.bOptionDifferentOddEvenPage + "]");
		Native.ISetHeaderFooterOption(optionObj);
		PVLog.evOut("ISetHeaderFooterOption()");
	}
	
	/**
	 * nActionType appears only in the log. The object carries the header/footer type and the
	 * template type, and its target page keeps whatever value it already held.
	 */
	@Override
	public void ISetHeaderFooterTemplate(int nHeaderFooterType, int nActionType, int nTemplateType) {
		PVLog.evIn("ISetHeaderFooterTemplate() - a_HeaderFooterType : [" + nHeaderFooterType + "], a_ActionType : [" + nActionType + "], a_TemplateType : [" + nTemplateType + "]");
		EV.HEADER_FOOTER_TEMPLATE eHeaderFooterTemplate = Ev.getHeaderFooterTemplate();
		eHeaderFooterTemplate.eHeaderFooterType = nHeaderFooterType;
		eHeaderFooterTemplate.eHeaderFooterTemplateType = nTemplateType;
		Native.ISetHeaderFooterTemplate(eHeaderFooterTemplate);
		PVLog.evOut("ISetHeaderFooterTemplate()");
	}
	
	/**
	 * Also called from IInitialize, with a size chosen from free memory, and from the on-demand
	 * start in ICheckLicense and IGetEncryptedData, with 0.
	 */
	@Override
	public void ISetHeapSize(int a_nHeapSize) {
		PVLog.evIn("ISetHeapSize() - a_nHeapSize : " + a_nHeapSize);
		Native.ISetHeapSize(a_nHeapSize);
		PVLog.evOut("ISetHeapSize()");
	}
	
	@Override
	public void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR _obj) {
		Native.ISetHyperLinkInfo(_obj);		
	}

	@Override
	public void ISetImageEffect(int aMask,int aBright,int aContrast,int aTransparency,int aflip,int amirror,boolean aUndo) {
		PVLog.evIn("ISetImageEffect() - aMask:"+aMask+"|aBright:"+aBright+"|aContrast:"+aContrast+"|aTransparency:"+aTransparency+"|aflip:"+aflip+"|amirror:"+amirror+"|aUndo:"+aUndo);
		Native.ISetImageEffect(aMask, aBright, aContrast, aTransparency, aflip, amirror,aUndo);
		PVLog.evOut("ISetImageEffect()");
	}
	
	@Override
	public void ISetInfraPenDrawMode(int a_nFlag) {
		PVLog.evIn("ISetInfraPenDrawMode() - bFlag = " + a_nFlag);
		Native.ISetInfraPenDrawMode(a_nFlag);
		PVLog.evOut("ISetInfraPenDrawMode()");
	}
	
	@Override
	public void ISetInfraPenShow(int bShow,int bUndo){
		PVLog.evIn("ISetInfraPenShow() - bShow:" + bShow + "bUndo: " + bUndo);
		Native.ISetInfraPenShow(bShow,bUndo);
		PVLog.evOut("ISetInfraPenShow()");
	}
	
	@Override
	public void ISetInsertPlaceHolderType(int nType, int nIndex, int nObjectId, int nDummy, int nPageNum) {
		Native.ISetInsertPlaceHolderType(nType, nIndex, nObjectId, nDummy, nPageNum);
	}
	
	@Override
	public void ISetLineShape(int a_LineStyle, int a_LineThickness, int a_LineArrowTailType, int a_LineColor) {
		PVLog.evIn("ISetLineShape() - EEV_BORDER_STYLE:"+a_LineStyle+"|a_LineThickness:"+a_LineThickness
				+"|EEV_LIE_ARROW_TYPE:"+a_LineArrowTailType+"|a_LineColor:"+a_LineColor);
		Native.ISetLineShape(a_LineStyle, a_LineThickness, a_LineArrowTailType, a_LineColor);
		PVLog.evOut("ISetLineShape()");
	}
	
	@Override
	public void ISetLineSpace(int a_LineSpaceType) {
		PVLog.evIn("ISetLineSpace() a_LineSpaceType:"+a_LineSpaceType);
		Native.ISetLineSpace(a_LineSpaceType);
		PVLog.evOut("ISetLineSpace()");
	}
	
	/**
	 * IClose passes null to the same native SetListener to detach these three listeners.
	 */
	@Override
	public void ISetListener(EvListener.WordEditorListener wordListener, EvListener.PptEditorListener pptListener, EvListener.PdfViewerListener pdfListener){
		Native.SetListener(wordListener, pptListener, pdfListener);
	}
	
	@Override
	public void ISetLocale(int a_nLocaleType) {
		PVLog.evIn("ISetLocale() - EV_LOCALE_TYPE : " + a_nLocaleType);
		Native.ISetLocale(a_nLocaleType);
		PVLog.evOut("ISetLocale()");
	}
	
	@Override
	public void ISetMarkingByPen(Rect rect)
	{
		// rect must be non-null, because toShortString() is called on it for the log. Its four
		// edges go to Native followed by false.
		PVLog.evIn("ISetMarkingByPen() " + rect.toShortString());
		Native.ISetMarkingByPen(rect.left, rect.top, rect.right, rect.bottom, false);
		PVLog.evOut("ISetMarkingByPen()");
	}
	
	@Override
	public void ISetMasterLayoutFunc(int nType, int nMasterLayout) {
		Native.ISetMasterLayoutFunc(nType, nMasterLayout, null, false, false);
	}
	@Override
	public void ISetMasterLayoutMode() {
		Native.ISetMasterLayoutMode();
	}
	
	@Override
	public void ISetMediaInfo(EV.MEDIA_INFO info) {
		Native.ISetMediaInfo(info);	
	}

	@Override
	public void ISetMemoIconSize(int a_nMemoSize)
	{
		PVLog.evIn("ISetMemoIconSize() - nMemoSize:"+a_nMemoSize);
		Native.ISetMemoIconSize(a_nMemoSize);
		PVLog.evOut("ISetMemoIconSize()");
	}
	
	@Override
	public void ISetMemoView(int a_nMemoMode, int a_bShowMemo, int a_nDirection)
	{
		PVLog.evIn("ISetMemoView() - nMemoMode:"+a_nMemoMode+"|bShowMemo:"+a_bShowMemo+"|nDirection:"+a_nDirection);
		Native.ISetMemoView(a_nMemoMode, a_bShowMemo, a_nDirection);
		PVLog.evOut("ISetMemoView()");
	}
	
	@Override
	public void ISetMobileViewListener(EngineListener.EngineMobileViewListener listener) {
		Native.setMobileViewListener(listener);
	}
	@Override
	public void ISetMobileViewMode() {
		PVLog.evIn("ISetMobileViewMode()");
		Native.ISetMobileViewMode();
		PVLog.evOut("ISetMobileViewMode()");
	}
	
	@Override
	public void ISetMultiObjectAlign(int a_Align, int a_SubAlign) {
		PVLog.evIn("ISetMultiObjectAlign() - a_Align : [" + a_Align + "], aSubAlign : [" + a_SubAlign + "]");
		Native.ISetMultiObjectAlign(a_Align, a_SubAlign);
		PVLog.evOut("ISetMultiObjectAlign()");
	}
	
	@Override
	public void ISetMultiSelect(int bMulti)
	{
		PVLog.evIn("ISetMultiSelect() - bMulti:"+bMulti);
		Native.ISetMultiSelect(bMulti);
		PVLog.evOut("ISetMultiSelect()");
	}
	
	@Override
	public void ISetObjDelete()
	{
		PVLog.evIn("ISetObjDelete()");
		Native.ISetObjDelete();
		PVLog.evOut("ISetObjDelete()");
	}
	
	@Override
	public void ISetObjPos(int a_nSendToType)
	{
		PVLog.evIn("ISetObjPos() - a_nSendToType:"+a_nSendToType);
		Native.ISetObjPos(a_nSendToType);
		PVLog.evOut("ISetObjPos()");
	}
	

	/*
	 * Interface methods that log each call and forward it to the native engine,
	 * covering object, PDF, chart, pen, print, sheet and slide settings.
	 */

    @Override
    public void ISetObjResize(int a_nSizeX, int a_nSizeY) {
        PVLog.evIn("ISetObjResize() - a_nSizeX:" + a_nSizeX + "|a_nSizeY:" + a_nSizeY);
        Native.ISetObjResize(a_nSizeX, a_nSizeY);
        PVLog.evOut("ISetObjResize()");
    }

    @Override
    public void ISetObjTextEdit() {
        PVLog.evIn("ISetObjTextEdit()");
        Native.ISetObjTextEdit();
        PVLog.evOut("ISetObjTextEdit()");
    }

    @Override
    public void ISetObjectAttribute(int a_ObjMastAtt, int a_FillColor, int a_Gradient, int a_BorderColor, int a_BorderThick, int a_BorderStyle, int a_Width, int a_Height, int a_ArrowType, int a_Rate, boolean a_Undo) {
        PVLog.evIn("ISetObjectAttribute() - aObjMastAtt:" + a_ObjMastAtt + "|aFillColor:" + a_FillColor
                + "|aGradient:" + a_Gradient + "|aBorderColor:" + a_BorderColor + "|aBorderThick:" + a_BorderThick
                + "|aBorderStyle:" + a_BorderStyle + "|aWidth:" + a_Width + "|aHeight:" + a_Height
                + "|aArrowType:" + a_ArrowType + "|aRate:" + a_Rate + "|aUndo:" + a_Undo);
        Native.ISetObjectAttribute(a_ObjMastAtt, a_FillColor, a_Gradient, a_BorderColor, a_BorderThick, a_BorderStyle, a_Width, a_Height, a_ArrowType, a_Rate, a_Undo);
        PVLog.evOut("ISetObjectAttribute");
    }

    @Override
    public void ISetPDFAnnotationMoveable(boolean aMoveable) {
        Native.ISetPDFAnnotationMoveable(aMoveable);
    }

    @Override
    public boolean ISetPDFBgColor(int nColor) {
        PVLog.evIn("ISetPDFBgColor()");
        boolean bResult = Native.ISetPDFBgColor(nColor);
        PVLog.evOut("ISetPDFBgColor() result : " + bResult);
        return bResult;
    }

    @Override
    public int ISetPDFListWidgetAnnotation(long item, int idx) {
        PVLog.evIn("ISetPDFListWidgetAnnotation() - item:" + item + "|idx:" + idx);
        int nResult = Native.ISetPDFListWidgetAnnotation(item, idx);
        PVLog.evOut("ISetPDFListWidgetAnnotation() result : " + nResult);
        return nResult;
    }

    @Override
    public void ISetPDFWidgetOnOff(boolean bOn) {
        PVLog.evIn("ISetPDFWidgetOnOff() flag : " + bOn);
        Native.ISetPDFWidgetOnOff(bOn);
        PVLog.evOut("ISetPDFWidgetOnOff()");
    }

    /**
     * Starts from the chart Native currently reports, fetched through IGetChartInfo with bEdit as
     * its flag, and changes a single border flag. Type 1 sets the frame flag with mask 4096; type
     * 0 sets the plot flag with mask 512. The other flag keeps its current value, unlike
     * ISetChartBorder, which zeroes it. bEdit is also sent as the first boolean of
     * IChartCreateModify.
     */
    @Override
    public void ISetPPTChartBorder(int bBorderType, boolean a_b, boolean bEdit) {
        PVLog.evIn("ISetPPTChartBorder() - nType:" + bBorderType + "|b:" + a_b);
        EV.CHART_CREATE_MODIFY sData = Ev.getChartCreateModify();

        sData.chartData = IGetChartInfo(bEdit);

        switch (bBorderType) {
            case 1:
                sData.nModifyMask = 4096;
                sData.chartData.bFrameBorder = a_b ? (char) 1 : (char) 0;
                break;

            case 0:
                sData.nModifyMask = 512;
                sData.chartData.bPlotBorder = a_b ? (char) 1 : (char) 0;
                break;
        }

        Native.IChartCreateModify(sData, bEdit, false);
        PVLog.evOut("ISetPPTChartBorder()");
    }

    @Override
    public void ISetPPTChartEffect(int aEffect) {
        PVLog.evIn("ISetPPTChartEffect() - nEffect:" + aEffect);
        EV.CHART_STYLE sData = Ev.getChartStyle();
        sData.nChartEffect = (short) aEffect;
        // Only the effect is written and false goes in the first slot, so the CHART_STYLE's style
        // field is sent unchanged.
        Native.IChartStyleModify(false, sData);
        PVLog.evOut("ISetPPTChartEffect()");
    }

    @Override
    public void ISetPPTSlideGLSync(boolean a_bInt) {
        PVLog.evIn("ISetPPTSlideGLSync() - a_bInt : [" + a_bInt + "]");
        Native.ISetPPTSlideGLSync(a_bInt);
        PVLog.evOut("ISetPPTSlideGLSync()");
    }

    @Override
    public void ISetPageBreakEvent(int a_nEvent) {
        Native.ISetPageBreakEvent(a_nEvent);
    }

    @Override
    public void ISetPageMode(int nOnePageMode) {
        PVLog.evIn("ISetPageMode() - bOnePageMode:" + nOnePageMode);
        Native.ISetPageMode(nOnePageMode);
        PVLog.evOut("ISetPageMode()");
    }

    @Override
    public void ISetPaperInfo(int nPrintMode, EV.PAPER_INFO paper_info) {
        // paper_info must be non-null, since three of its fields are read for the log.
        PVLog.evIn("ISetPaperInfo() - mask:" + nPrintMode + ", eMenuType : " + paper_info.eMenuType
                    + ", ePaperApply : " + paper_info.ePaperApply
                    + ", nPageDirection : " + paper_info.nPageDirection);
        Native.ISetPaperInfo(nPrintMode, paper_info);
        PVLog.evOut("ISetPaperInfo()");
    }

    @Override
    public void ISetParaAttribute(EV.PARAATT_INFO paraattInfo) {
        PVLog.evIn("ISetParaAttribute()");
        Native.ISetParaAttribute(paraattInfo);
        PVLog.evOut("ISetParaAttribute()");
    }

    @Override
    public void ISetPathAnimationHide(boolean bMode, int aIdx) {
        Native.ISetPathAnimationHide(bMode, aIdx);
    }

    @Override
    public void ISetPdfAnnotListener(EvListener.PdfAnnotListener PdfAnnotListener) {
        Native.SetPdfAnnotListener(PdfAnnotListener);
    }

    @Override
    public void ISetPenColor(int nColor) {
        PVLog.evIn("ISetPenColor() - nColor :" + nColor);
        // Passes 0 for both the theme color and the transparency; the three-argument overload near
        // the end passes the caller's values.
        Native.ISetPenColor(nColor, 0, 0);
        PVLog.evOut("ISetPenColor()");
    }

    @Override
    public void ISetPenMode(int nMode, boolean bPenDraw) {
        PVLog.evIn("ISetPenMode() - nMode : " + nMode + ", bPenDraw :" + bPenDraw);
        Native.ISetPenMode(nMode, bPenDraw);
        PVLog.evOut("ISetPenMode()");
    }

    @Override
    public void ISetPenPosition(int[] a_pX, int[] a_pY, int[] a_pTime, int[] a_pPressure, int a_nCnt) {
        PVLog.evIn("ISetPenPosition() - a_pX:" + Arrays.toString(a_pX)
                + "|a_pY:" + Arrays.toString(a_pY)
                + "|a_pTime:" + Arrays.toString(a_pTime)
                + "|a_pPressure:" + Arrays.toString(a_pPressure)
                + "|nCnt:" + a_nCnt);
        Native.ISetPenPosition(a_pX, a_pY, a_pTime, a_pPressure, a_nCnt);
        PVLog.evOut("ISetPenPosition()");
    }

    @Override
    public void ISetPenSize(int nSize) {
        PVLog.evIn("ISetPenSize() - nSize :" + nSize);
        Native.ISetPenSize(nSize);
        PVLog.evOut("ISetPenSize()");
    }

    @Override
    public void ISetPenTransparency(int nTransparency) {
        PVLog.evIn("ISetPenTransparency() - nTransparency:" + nTransparency);
        Native.ISetPenTransparency(nTransparency);
        PVLog.evOut("ISetPenTransparency()");
    }

    @Override
    public void ISetPictureRestore(short a_Mode) {
        PVLog.evIn("ISetPictureRestore()");
        Native.ISetPictureRestore(a_Mode);
        PVLog.evOut("ISetPictureRestore()");
    }

    @Override
    public void ISetPreview(int a_nWidth, int a_nHeight, String a_szFilePath) {
        PVLog.evIn("ISetPreview() a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_szFilePath:" + a_szFilePath);

        // The EL flag and the file-encryption flag both end up equal to
        // B2BConfig.useISecureFile(), because the second is set only when the first is. The depth
        // 16, the 0, the null and the empty string are fixed.
        boolean a_EnableEL = false;
        boolean a_FileEncryption =  false;
        if( B2BConfig.useISecureFile() == true ) a_EnableEL = true;
        if( a_EnableEL) a_FileEncryption = true;

        Native.ISetPreview(a_nWidth, a_nHeight, 16, a_szFilePath, 0, a_EnableEL, null, a_FileEncryption, "");
        PVLog.evOut("ISetPreview()");
    }

    @Override
    public void ISetPreviewTimerCB() {
        PVLog.evIn("ISetPreviewTimerCB()");
        Native.ISetPreviewTimerCB();
        PVLog.evOut("ISetPreviewTimerCB()");
    }

    @Override
    public void ISetPrintEx(EV.PRINT_INFO info) {
        PVLog.evIn("ISetPrintEx() - a_PaperSize:" + info.nPaperSize
                + "|a_StartPage" + info.nStartPage
                + "|a_EndPage:" + info.nEndPage
                + "|a_szFilePath:" + info.szFilePath
                + "|a_nPrintOptions:" + info.nPrintOptions
                + "|a_nMargin:" + info.nMargin
                + "|a_szPageBoundary:" + info.szPageBoundary
                + "|a_szOutputPath:" + info.szOutputPath);

        Native.ISetPrintEx(info);
        PVLog.evOut("ISetPrintEx()");
    }

    @Override
    public void ISetPrintListener(EvListener.PrintListener PrintListener) {
        Native.SetPrintListener(PrintListener);
    }

    @Override
    public void ISetPrintMode() {
        PVLog.evIn("ISetPrintMode()");
        Native.ISetPrintMode();
        PVLog.evOut("ISetPrintMode()");
    }

    @Override
    public void ISetPrintWaterMarkForView(boolean bMode, String a_szTxt, int a_nColor, int a_nTextSize, int a_nDarkness, int a_nOption) {
        PVLog.evIn("ISetPrintWaterMarkForView : " + a_szTxt);
        Native.ISetPrintWaterMarkForView(bMode, a_szTxt, a_nColor, a_nTextSize, a_nDarkness, a_nOption);
        PVLog.evOut("ISetPrintWaterMarkForView");
    }


    @Override
    public void ISetProperties(EV.PROPERTIES info) {
        PVLog.evIn("ISetProperties()");
        // Held on mEvLock, so the write cannot interleave with IGetProperties, which fills and
        // reads under the same lock.
        synchronized (mEvLock){
            Native.ISetProperties(info);
        }
        PVLog.evOut("ISetProperties()");
    }

    @Override
    public void ISetRefNote(int aMode, int aFormType) {
        PVLog.evIn("ISetRefNote() - nMode : [" + aMode + "], nFormType : [" + aFormType + "]");
        // The mode and form type are followed by two zero ints and a zero short.
        Native.ISetRefNote(aMode, aFormType, 0, 0, (short) 0);
        PVLog.evOut("ISetRefNote()");
    }

    @Override
    public void ISetReplace(String a_sFind, int a_bMathchWord, int a_bCase, int a_bDirUp, String a_sReplace, int a_bReplaceMode, int a_nOption1, int a_nOption2, int a_nOption3) {
        PVLog.evIn("ISetReplace() - a_sFind:" + a_sFind
                + "|a_bMathchWord:" + a_bMathchWord
                + "|a_bCase:" + a_bCase
                + "|a_bDirUp:" + a_bDirUp
                + "|a_sReplace:" + a_sReplace
                + "|bReplaceMode:" + a_bReplaceMode);
        Native.ISetReplace(a_sFind, a_bMathchWord, a_bCase, a_bDirUp, a_sReplace, a_bReplaceMode, a_nOption1, a_nOption2, a_nOption3);
        PVLog.evOut("ISetReplace()");
    }

    @Override
    public int ISetResetUndoData() {
        int nUndoType;

        PVLog.evIn("ISetResetUndoData()");
        nUndoType = Native.ISetResetUndoData();
        PVLog.evOut("ISetResetUndoData()");

        return nUndoType;
    }

    @Override
    public boolean ISetReviewerShowState(int[] nRevisionAuthor, int nMode) {
        boolean bRet;

        bRet = Native.ISetReviewerShowState(nRevisionAuthor, nMode);

        return bRet;
    }

    @Override
    public void ISetRevisionState(int a_nApplyMode, int a_nMove) {
        PVLog.evIn("ISetRevisionState() - a_nApplyMode : [" + a_nApplyMode + "], a_nMove : [" + a_nMove + "]");
        Native.ISetRevisionState(a_nApplyMode, a_nMove);
        PVLog.evOut("ISetRevisionState()");
    }

    @Override
    public void ISetScreenMode(int nScreenModeType) {
        PVLog.evIn("ISetScreenMode() - EV_SCREENMODE_TYPE:" + nScreenModeType);
        // Only two screen mode codes are forwarded: 293 sends 1 and 292 sends 0. Any other value
        // is only logged.
        switch (nScreenModeType) {
            case 293:		Native.ISetScreenMode(1);	break;
            case 292:		Native.ISetScreenMode(0);	break;
            default: break;
        }
        PVLog.evOut("ISetScreenMode()");
    }

    @Override
    public void ISetShadowStyle(int aStyle) {
        PVLog.evIn("ISetShadowStyle() - aStyle:" + aStyle);
        Native.ISetShadowStyle(aStyle);
        PVLog.evOut("ISetShadowStyle()");
    }

    @Override
    public void ISetShapeProperty(int a_nShapeType, boolean a_bFormatter, EV.SHAPE_PROPERTY a_pSHAPE_PROPERTY) {
        PVLog.evIn("ISetShapeProperty()");
        Native.ISetShapeProperty(a_nShapeType, a_bFormatter, a_pSHAPE_PROPERTY);
        PVLog.evOut("ISetShapeProperty()");
    }

    @Override
    public void ISetShapeStyle(int aStyle) {
        PVLog.evIn("ISetShapeStyle() - aStyle:" + aStyle);
        Native.ISetShapeStyle(aStyle);
        PVLog.evOut("ISetShapeStyle()");
    }

    @Override
    public void ISetShapeStyleNum(int aNStyleNum) {
        PVLog.evIn("ISetShapeStyleNum() - aNStyleNum:" + aNStyleNum);
        Native.ISetShapeStyleNum(aNStyleNum);
        PVLog.evOut("ISetShapeStyleNum()");
    }

    @Override
    public void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF) {
        PVLog.evIn("ISetSheetEditCF() - a_sheetEditCF : [" + a_sheetEditCF + "]");
        Native.ISetSheetEditCF(a_sheetEditCF);
        PVLog.evOut("ISetSheetEditCF()");
    }

    @Override
    public void ISetSheetHeaderResizeSelectRange(int a_left, int a_right, int a_top, int a_bottom) {
        PVLog.evIn(" ISetSheetHeaderResizeSelectRange(), left : " + a_left + ", right : " + a_right + ", top : " + a_top + ", bottom : " + a_bottom);
        Native.ISetSheetHeaderResizeSelectRange(a_left, a_right, a_top, a_bottom);
        PVLog.evIn(" ISetSheetHeaderResizeSelectRange()");
    }

    @Override
    public void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info) {
        PVLog.evIn("ISetSheetHyperLinkInfo() - a_Info : [" + a_Info + "]");
        Native.ISetSheetHyperLinkInfo(a_Info);
        PVLog.evOut("ISetSheetHyperLinkInfo()");
    }

    @Override
    public void ISetSheetIndicatorDraw(boolean a_bDraw) {
        PVLog.evIn(" ISetSheetIndicatorDraw() a_bDraw : " + a_bDraw);
        Native.ISetSheetIndicatorDraw(a_bDraw);
        PVLog.evIn(" IDefineSheetColorSet()");
    }

    @Override
    public void ISetSheetListener(EngineListener.EngineSheetListener engineSheetListener, EngineListener.EngineDrawListener engineDrawListener, EngineListener.EngineViewListener engineViewListener) {
        Native.setSheetListener(engineSheetListener, engineDrawListener, engineViewListener);
    }

    @Override
    public void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_Option) {
        PVLog.evIn("ISetSheetProtection()");
        Native.ISetSheetProtection(a_Option);
        PVLog.evOut("ISetSheetProtection()");
    }

    @Override
    public void ISetSheetScreenFirstSelection() {
        PVLog.evIn("ISetSheetScreenFirstSelection()");
        Native.ISetSheetScreenFirstSelection();
        PVLog.evOut("ISetSheetScreenFirstSelection()");
    }

    @Override
    public void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace, boolean a_bCR, boolean a_bTab, boolean a_bAnchor, boolean a_bBreakCode, boolean a_bHiddenText) {
        PVLog.evIn("ISetShowEditSymbolState() - a_bShowEditSymbol : [" + a_bShowEditSymbol + "], bSpace : [" + a_bSpace + "], bCR : [" + a_bCR + "], bTap : [" + a_bTab + "], bAnchor : [" + a_bAnchor + "], bBreakCode : [" + a_bBreakCode + "], bHiddenText : [" + a_bHiddenText + "]");
        // The six symbol flags travel inside the object from Ev, while the master switch
        // a_bShowEditSymbol is a separate native argument.
        EV.SHOW_EDIT_SYMBOL_INFO sData = Ev.getShowEditSymbolInfo();
        sData.bSpace = a_bSpace;
        sData.bCR = a_bCR;
        sData.bTab = a_bTab;
        sData.bAnchor = a_bAnchor;
        sData.bBreakCode = a_bBreakCode;
        sData.bHiddenText = a_bHiddenText;

        Native.ISetShowEditSymbolState(a_bShowEditSymbol, sData);
        PVLog.evOut("ISetShowEditSymbolState()");
    }

    /**
     * Copies every animation argument into the SLIDE_ANIMATION_INFO from Ev, with the theme
     * palette index fixed at 0. nIndex is passed as a separate argument, and the object's own
     * nIndex is left as it was. ISetSlideAnimationAdd below writes 0 into nIndex and sends the
     * page number instead.
     */
    @Override
    public void ISetSlideAnimation(int nIndex, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
        PVLog.evIn("ISetSlideAnimation() - nIndex:" + nIndex
                + "|nAnimationType:" + nAnimationType
                + "|nDirectionType:" + nDirectionType
                + "|nShapesType:" + nShapesType
                + "|nSpokesType:" + nSpokesType
                + "|nVanishingPointType:" + nVanishingPointType
                + "|nPresetType:" + nPresetType
                + "|nTriggerType:" + nTriggerType);
        EV.SLIDE_ANIMATION_INFO m_SlideAnimationInfo = Ev.getSlideAnimationInfo();
        m_SlideAnimationInfo.nAnimationType   		= nAnimationType;
        m_SlideAnimationInfo.nDirectionType			= nDirectionType;
        m_SlideAnimationInfo.nShapesType			= nShapesType;
        m_SlideAnimationInfo.nSpokesType			= nSpokesType;
        m_SlideAnimationInfo.nVanishingPointType	= nVanishingPointType;
        m_SlideAnimationInfo.nPresetType			= nPresetType;
        m_SlideAnimationInfo.nTriggerType			= nTriggerType;
        m_SlideAnimationInfo.nDuration				= nDuration;
        m_SlideAnimationInfo.nDelay 				= nDelay;
        m_SlideAnimationInfo.nColorinfo.nColor			= nColor;
        m_SlideAnimationInfo.nColorinfo.nThemePaletteIndex		= 0;
        m_SlideAnimationInfo.nTransparency			= nTransparency;
        m_SlideAnimationInfo.nScaleX				= nScaleX;
        m_SlideAnimationInfo.nScaleY				= nScaleY;
        m_SlideAnimationInfo.nAngle					= nAngle;
        Native.ISetSlideAnimation(nIndex, m_SlideAnimationInfo);
        PVLog.evOut("ISetSlideAnimation()");
    }

    /**
     * Same field copy as ISetSlideAnimation above, except that nIndex in the object is set to 0
     * and the page number travels as the separate native argument.
     */
    @Override
    public void ISetSlideAnimationAdd(int nPageNum, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
        PVLog.evIn("ISetSlideAnimationAdd() - nPageNum:" + nPageNum
                + "|nAnimationType:" + nAnimationType
                + "|nDirectionType:" + nDirectionType
                + "|nShapesType:" + nShapesType
                + "|nSpokesType:" + nSpokesType
                + "|nVanishingPointType:" + nVanishingPointType
                + "|nPresetType:" + nPresetType
                + "|nTriggerType:" + nTriggerType);
        EV.SLIDE_ANIMATION_INFO m_SlideAnimationInfo = Ev.getSlideAnimationInfo();
        m_SlideAnimationInfo.nIndex					= 0;
        m_SlideAnimationInfo.nAnimationType   		= nAnimationType;
        m_SlideAnimationInfo.nDirectionType			= nDirectionType;
        m_SlideAnimationInfo.nShapesType			= nShapesType;
        m_SlideAnimationInfo.nSpokesType			= nSpokesType;
        m_SlideAnimationInfo.nVanishingPointType	= nVanishingPointType;
        m_SlideAnimationInfo.nPresetType			= nPresetType;
        m_SlideAnimationInfo.nTriggerType			= nTriggerType;
        m_SlideAnimationInfo.nDuration				= nDuration;
        m_SlideAnimationInfo.nDelay 				= nDelay;
        m_SlideAnimationInfo.nColorinfo.nColor			= nColor;
        m_SlideAnimationInfo.nColorinfo.nThemePaletteIndex		= 0;
        m_SlideAnimationInfo.nTransparency			= nTransparency;
        m_SlideAnimationInfo.nScaleX				= nScaleX;
        m_SlideAnimationInfo.nScaleY				= nScaleY;
        m_SlideAnimationInfo.nAngle					= nAngle;
        Native.ISetSlideAnimationAdd(nPageNum, m_SlideAnimationInfo);
        PVLog.evOut("ISetSlideAnimationAdd()");
    }

    @Override
    public void ISetSlideAnimationDelete(int nIndex) {
        PVLog.evIn("ISetAnimationDelete() - nIndex:" + nIndex);
        Native.ISetSlideAnimationDelete(nIndex);
        PVLog.evOut("ISetAnimationDelete()");
    }

    @Override
    public void ISetSlideAnimationFrameSelect(int aShapeIndex) {
        Native.ISetSlideAnimationFrameSelect(aShapeIndex);
    }

    @Override
    public void ISetSlideAnimationMove(int nIndex, int nMIndex) {
        PVLog.evIn("ISetAnimationMove() - nIndex:" + nIndex + "|nMIndex:" + nMIndex);
        Native.ISetSlideAnimationMove(nIndex, nMIndex);
        PVLog.evOut("ISetAnimationMove()");
    }

    @Override
    public void ISetSlideAnimationPreview(int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType,
                                          int nVanishingPointType, int nPresetType, int nTriggerType,
                                          int nDuration, int nDelay, int nTransparency, int nScaleX, int nScaleY, int nAngle, long nColor) {
        // Writes thirteen fields and the color, but neither nIndex nor the theme palette index.
        // Those two keep whatever the object held from earlier calls. No log line is written.
        EV.SLIDE_ANIMATION_INFO m_SlideAnimationInfo = Ev.getSlideAnimationInfo();
        m_SlideAnimationInfo.nAnimationType   		= nAnimationType;
        m_SlideAnimationInfo.nDirectionType			= nDirectionType;
        m_SlideAnimationInfo.nShapesType			= nShapesType;
        m_SlideAnimationInfo.nSpokesType			= nSpokesType;
        m_SlideAnimationInfo.nVanishingPointType	= nVanishingPointType;
        m_SlideAnimationInfo.nPresetType			= nPresetType;
        m_SlideAnimationInfo.nTriggerType			= nTriggerType;
        m_SlideAnimationInfo.nDuration				= nDuration;
        m_SlideAnimationInfo.nDelay 				= nDelay;
        m_SlideAnimationInfo.nTransparency			= nTransparency;
        m_SlideAnimationInfo.nScaleX				= nScaleX;
        m_SlideAnimationInfo.nScaleY				= nScaleY;
        m_SlideAnimationInfo.nAngle					= nAngle;
        m_SlideAnimationInfo.nColorinfo.nColor		= nColor;

        Native.ISetSlideAnimationPreview(m_SlideAnimationInfo);
    }

    /**
     * Builds a solid fill from the color, with auto color and palette index cleared, and sends it
     * with the correction object from Ev and false. ISetWordBackgroundColor sends a caller's fill
     * with a null correction and true. The log lines here carry the getter's name.
     */
    @Override
    public void ISetSlideBackgroundColor(int nColor){
        PVLog.evIn("IGetSlideBackgroundColor() - color : [" + nColor + "]");

        final EV.SHAPE_FILL                shapeFill                 	= Ev.getShapeFillInfo();

        shapeFill.nSolidColor.nColor			= nColor;
        shapeFill.nSolidColor.bAutoColor			= 0;
        shapeFill.nSolidColor.nThemePaletteIndex	= 0;
        // solid fill
        shapeFill.nFillSelector = 1;

        final EV.SHAPE_PICTURE_CORRECTION  shapePictureCorrection 	= Ev.getShapePictureCorrectionInfo();

        Native.ISetPageColor(shapeFill, shapePictureCorrection, false);
        PVLog.evOut("IGetSlideBackgroundColor()");
    }

    @Override
    public void ISetSlideHide(int nPage, boolean bHide) {
        PVLog.evIn("ISetSlideHide() - nPage:" + nPage + "|bHide:" + bHide);
        Native.ISetSlideHide(nPage, bHide);
        PVLog.evOut("ISetSlideHide()");
    }


	// Overridden interface methods that log each call, forward it to the native layer and return any result,
	// covering slide show, table, sheet, zoom and word operations.


	/***********************************************************************
	 * Slide(PPT) related API
	 ***********************************************************************/
	@Override
	public void ISetSlideShowEffect(int nSlideNum, int nEffectType, int nEffectOption, int nTransSpeed, int bAutoTrans,	int nSlideDelay, int bShowStartLogo) 
	{
		PVLog.evIn("ISetSlideShowEffect() - nPage:" + nSlideNum + "|nEffectType:" + nEffectType + "|nOptionType:" + nEffectOption
				+ "|nDuration:" + nTransSpeed + "|bAdvClick:" + bAutoTrans + "|bAdvTime:" + nSlideDelay + "|nAdvTime:" + bShowStartLogo);
		
		// fill the transition info object supplied by Ev
		EV.SLIDE_TRANSITION_INFO transitionInfo	= Ev.getTransitionInfo();
		// The fields do not follow the parameter names: bAutoTrans goes to bAdvClick, nSlideDelay
		// to bAdvTime and bShowStartLogo to nAdvTime, matching the labels in the entry log.
		transitionInfo.nEffectType				= nEffectType;
		transitionInfo.nOptionType				= nEffectOption;
		transitionInfo.nDuration				= nTransSpeed;
		transitionInfo.bAdvClick				= bAutoTrans;
		transitionInfo.bAdvTime					= nSlideDelay;
		transitionInfo.nAdvTime					= bShowStartLogo;
		
		// set to engine
		Native.ISetSlideShowEffect(nSlideNum, transitionInfo);
		PVLog.evOut("ISetSlideShowEffect()");
	}

	@Override
	public void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_pSlideShowSetting) 
	{
		PVLog.evIn("ISetSlideShowSetting() - a_pSlideShowSetting : [" + a_pSlideShowSetting + "]");
		Native.ISetSlideShowSetting(a_pSlideShowSetting);
		PVLog.evOut("ISetSlideShowSetting()");
	}

	
	/***********************************************************************
	 * Sheet(xls) related API
	 ***********************************************************************/	
	@Override
	public void ISetSortRange(EV.RANGE a_pRange) {
		PVLog.evIn("ISetSortRange() - a_pRange : [" + a_pRange + "]");
		Native.ISetSortRange(a_pRange);
		PVLog.evOut("ISetSortRange()");
	}
	
	
	/***********************************************************************
	 * Common API
	 ***********************************************************************/
	/*
	 * Summary 정보를 엔진에 설정하는 함수
	 * SummaryData (string 3개 + int값 1개)
	 * 
	 * a_nMask		: Summary mask
	 * a_pTitle		: Summary Title
	 * a_pAuthor	: Summary Athor 
	 * a_pModifiedBy: Summary ModifiedBy
	 */
	@Override
	public void ISetSummaryData(int nMask, String szTitle, String szAuthor, String szModifiedBy)
	{
		PVLog.evIn("ISetSummaryData() - mask:" + nMask + "|aTitle:" + szTitle + "|aAuthor:" + szAuthor + "|aModifieBy:" + szModifiedBy);

		// The summary strings and mask are sent with a trailing false.
		Native.ISetSummaryData(nMask, szTitle, szAuthor, szModifiedBy, false);
		
		PVLog.evOut("ISetSummaryData()");
	}
	/**************************************************************************
     *  TABLE Attribute 설정
     *  입력된 TABLE Attribute정보를 엔진에 Set하고 결과를 반환한다.
     */		
	@Override
    public boolean ISetTableAtt(EV.TABLE_ATT table_att)
    {
    	PVLog.evIn("ISetTableAtt()");
    	boolean result =  Native.ISetTableAtt(table_att);
    	PVLog.evOut("ISetTableAtt() result : " + result);
    	return result;
    }

	@Override
	public void ISetTableInfo(int a_nTableNum, String a_pszFunc, int a_nArrayRow, int a_nArrayColumn) 
	{
		Native.ISetTableInfo(a_nTableNum, a_pszFunc, a_nArrayRow, a_nArrayColumn);
	}

	@Override
	public void ISetTableProperty(int a_nMask, int a_nBorderMask,
			int a_nBorderStyle, int a_nBorderWidth, int a_nBorderColor,
			int a_nFillColor, int a_nTablePen, boolean a_bUndo) 
	{
		PVLog.evIn("ISetTableProperty() - nMask:" + a_nMask + "|nBorderMask:" + a_nBorderMask + "|nBorderStyle:" + a_nBorderStyle
				+ "|nBorderWidth:" + a_nBorderWidth + "|nBorderColor:" + a_nBorderColor + "|nFillColor:" + a_nFillColor + "|nTablePen:"
				+ a_nTablePen + "|a_bUndo:" + a_bUndo);
		Native.ISetTableProperty(a_nMask, a_nBorderMask, a_nBorderStyle, a_nBorderWidth, a_nBorderColor, a_nFillColor, a_nTablePen, a_bUndo);	
		PVLog.evOut("ISetTableProperty()");
	}

	@Override
	public void ISetTableSelection(int a_nFirst, int a_pLast) 
	{
		Native.ISetTableSelection(a_nFirst, a_pLast);
	}

	@Override
	public void ISetTableStyleInfo(int a_nMask, int a_nStyleNum, int a_nOption)
	{
		PVLog.evIn("ISetTableStyleInfo() - mask:" + a_nMask + "|a_nStyleNum:" + a_nStyleNum + "|Option:" + a_nOption);
		Native.ISetTableStyleInfo(a_nMask, a_nStyleNum, a_nOption);
		PVLog.evOut("ISetTableStyleInfo()");
	}

	

	
	/**
	 * set function flags of T-con
	 * @param  bFlagA flag A
	 * @param  bFlagB flag B
	 * @param  bFlagC flag C
	 * @param  bFlagD flag D
	 * @param  bFlagE flag E
	 */	
	@Override
	public void ISetTdeskFlag(boolean bFlagA, boolean bFlagB, boolean bFlagC, boolean bFlagD, boolean bFlagE)
	{
		Native.ISetTdeskFlag(bFlagA, bFlagB, bFlagC, bFlagD, bFlagE);
	}

	@Override
	public void ISetTempPath(String szTempPath, long lTempPathSize) {
		
		PVLog.evIn("ISetTempPath() - tempPath:" + szTempPath);
		Native.setTempFolder(szTempPath, lTempPathSize);
		PVLog.evOut("ISetTempPath()");
	}

	@Override
	public void ISetTemplateShape(int a_nShapeType, int a_nShapeColor) {
		PVLog.evIn("ISetTemplateShape() - |a_nShapeType:" + a_nShapeType + "|a_nShapeColor:" + a_nShapeColor);
		Native.ISetTemplateShape(a_nShapeType, a_nShapeColor);
		PVLog.evOut("ISetTemplateShape()");
	}

	@Override
	public void ISetTextWrapType(int aType)
	{
		PVLog.evIn("ISetTextWrapType() - aType:" + aType);
		Native.ISetTextWrapType(aType);
		PVLog.evOut("ISetTextWrapType()");
	}

	@Override
	public void ISetTrackChangesMode(boolean a_bEnable, int a_nMode) {
		PVLog.evIn("ISetTrackChangesMode() - a_bEnable : [" + a_bEnable + "], a_nMode : [" + a_nMode + "]");
		Native.ISetTrackChangesMode(a_bEnable, a_nMode);
		PVLog.evOut("ISetTrackChangesMode()");
	}

	@Override
	public void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType) {
		PVLog.evIn("ISetTrackMarkupShowState() - a_bEnable : [" + a_bEnable + "], a_nMarkupType : [" + a_nMarkupType + "]");
		Native.ISetTrackMarkupShowState(a_bEnable, a_nMarkupType);
		PVLog.evOut("ISetTrackMarkupShowState()");
	}

	@Override
	public void ISetTransitionSettingMode(boolean Editing) {
		Native.ISetTransitionSettingMode(Editing);
	}

	@Override
	public void ISetViewMode(int a_nEEV_VIEWMODE_TYPE) {
		PVLog.evIn("ISetViewMode() - EEV_VIEWMODE_TYPE:" + a_nEEV_VIEWMODE_TYPE);
		Native.ISetViewMode(a_nEEV_VIEWMODE_TYPE);
		PVLog.evOut("ISetViewMode()");
	}

	@Override
	public void ISetViewTogether(boolean a_bFirst, boolean a_bSecond) 
	{
		// Each boolean becomes 1 or 0 before Native sees it.
		Native.ISetViewTogether(a_bFirst?1:0, a_bSecond?1:0);
	}

	@Override
	public boolean ISetWatermark(EV.WATERMARK aWatermark)
	{
		return Native.ISetWatermark(aWatermark);
	}
	
	@Override
	public void ISetWebMode() {
		PVLog.evIn("ISetWebMode()");
		Native.ISetWebMode();
		PVLog.evOut("ISetWebMode()");
	}
	
	/***********************************************************************
	 * Word(doc) related API
	 ***********************************************************************/
	@Override
	public void ISetWordBackgroundColor(EV.SHAPE_FILL a_eBgFill) {
		Native.ISetPageColor(a_eBgFill, null, true);
	}
	
	@Override
	public boolean ISetWordBorder(EV.WORDBORDER a_WordBorder) {
		return Native.ISetWordBorder(a_WordBorder);
	}
	
	/**
	 * Engine Listener 설정
	 * @param a_pWordListener Word Callback listener
	 * @param a_pDrawListener Draw Callback listener
	 * @param a_pViewListener View Callback listener
	 */
	@Override
	public void ISetWordListener(EngineListener.EngineWordListener a_pWordListener, EngineListener.EngineDrawListener a_pDrawListener, final EngineListener.EngineViewListener a_pViewListener)
	{
		Native.setWordListener(a_pWordListener, a_pDrawListener, a_pViewListener);
	}
	
	@Override
	public void ISetWordShadingInfo(EV.WORD_SHADING_INFO a_wordShadingInfo) {
		
		PVLog.evIn("ISetWordShadingInfo() - wordShadingInfo : [" + a_wordShadingInfo + "]");
		Native.ISetWordShadingInfo(a_wordShadingInfo);
		PVLog.evOut("ISetWordShadingInfo()");
	}
	

	@Override
	public void ISetZipPassword(String pSrcZipPassword, String pDstZipPassword) {
		
		// Only whether each password is present is logged, not its value.
		PVLog.evIn("ISetZipPassword() hasSrcZipPassword : " + (pSrcZipPassword != null) + ", hasDstZipPassword : " + (pDstZipPassword != null));
		Native.ISetZipPassword(pSrcZipPassword, pDstZipPassword);
		PVLog.evOut("ISetZipPassword()");
	}

	@Override
	public void ISetZoom(int a_nEEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nEEV_KEY_TYPE, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY) {
		PVLog.evIn("ISetZoom() - EEV_ZOOM_TYPE:" + a_nEEV_ZOOM_TYPE + "|a_nScale:" + a_nScale + "|a_nSx:" + a_nSx + "|a_nSy:" + a_nSy
				+ "|a_nEx:" + a_nEx + "|a_nEy:" + a_nEy + "|EEV_KEY_TYPE:" + a_nEEV_KEY_TYPE + "|a_bStep:" + a_bStep + "|a_bHaveZoomCenter:"
				+ a_bHaveZoomCenter + "|a_nZoomCenterX:" + a_nZoomCenterX + "|a_nZoomCenterY:" + a_nZoomCenterY);
		Native.ISetZoom(a_nEEV_ZOOM_TYPE, a_nScale, a_nSx, a_nSy, a_nEx, a_nEy, a_nEEV_KEY_TYPE, a_bStep, a_bHaveZoomCenter, a_nZoomCenterX, a_nZoomCenterY);
		 
		PVLog.evOut("ISetZoom()");
	}
	

	@Override
	public void IShapeInsertEx(int a_eShape, int a_eStyle, int a_sx, int a_sy, int a_ex, int a_ey, int a_nHitLevel) {
		PVLog.evIn("IShapeInsertEx() - nShape:" + a_eShape + "|nStyle:" + a_eStyle + "|nX:" + a_sx + "|nWidth:" + a_ex + "|nHeight:" + a_ey
				+ "|nAngle:" + a_nHitLevel);
		Native.IShapeInsertEx(a_eShape, a_eStyle, a_sx, a_sy, a_ex, a_ey, a_nHitLevel);
		PVLog.evOut("IShapeInsertEx()");
	}

	@Override
	public void ISheetBorder(EV.SHEET_FORMAT_INFO aInfo) {
		PVLog.evIn("ISheetBorder() - a_pInfo:" + aInfo);
		Native.ISheetBorder(aInfo);
		PVLog.evOut("ISheetBorder()");
	}

	@Override
	public void ISheetCalculateNow() {
		PVLog.evIn("ISheetRecalculate()");
		Native.ISheetCalculateNow(true);
		PVLog.evOut("ISheetRecalculate()");
	}

	@Override
	public void ISheetClear(int a_eClearType) {
		PVLog.evIn("ISheetClear() - EEV_SHEET_CLEAR : [" + a_eClearType + "]");
		Native.ISheetClear(a_eClearType);
		PVLog.evOut("ISheetClear()");
	}

	@Override
	public void ISheetDataValidationAnswerError(short a_nType) {
		PVLog.evIn("ISheetDataValidationAnswerError()");
		Native.ISheetDataValidationAnswerError(a_nType);
		PVLog.evOut("ISheetDataValidationAnswerError()");
	}

	@Override
	public void ISheetDataValidationDropDownInput(String a_pszInput) {
		PVLog.evIn("ISheetDataValidationDropDownInput()");
		Native.ISheetDataValidationDropDownInput(a_pszInput);
		PVLog.evOut("ISheetDataValidationDropDownInput()");
	}

	@Override
	public void ISheetDeleteCommentText() {
		PVLog.evIn("ISheetDeleteCommentText()");
		Native.ISheetDeleteCommentText();
		PVLog.evOut("ISheetDeleteCommentText()");
	}

	@Override
	public void ISheetDrawFormulaRange(boolean bSelectRect, boolean bSelectIcon) {
		PVLog.evIn("ISheetDrawFormulaRange() - a_bSelectRect:" + bSelectRect + "|a_bSelectIcon:" + bSelectIcon);
		Native.ISheetDrawFormulaRange(bSelectRect, bSelectIcon);
		PVLog.evOut("ISheetDrawFormulaRange()");
	}

	@Override
	public void ISheetEdit(int a_eEditType, String a_pszSheetName, int a_nSheetIndex, int a_nSheets, int a_nMoveIndex, int a_bCopy, int a_nRet) {
		PVLog.evIn("ISheetEdit() - EEV_SHEET_EDIT" + a_eEditType + "|a_szSheetName:" + a_pszSheetName + "|a_nSheetIndex:" + a_nSheetIndex
				+ "|a_nSheets:" + a_nSheets + "|a_nMoveIndex:" + a_nMoveIndex + "|a_bCopy:" + a_bCopy);
		Native.ISheetEdit(a_eEditType, a_pszSheetName, a_nSheetIndex, a_nSheets, a_nMoveIndex, a_bCopy, a_nRet);
		 
		PVLog.evOut("ISheetEdit()");
	}

	@Override
	public void ISheetFilter() {
		PVLog.evIn("ISheetFilter()");
		Native.ISheetFilter();
		PVLog.evOut("ISheetFilter()");
	}

	@Override
	public void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount) {
		PVLog.evIn("ISheetFilterCommand() - a_nHandleId : [" + a_nHandleId + "], a_nIndexOfIndexCell : [" + a_nIndexOfIndexCell +
				"], a_nFixedItem : [" + a_nFixedItem + "], a_szCommandStrings : [" + a_szCommandStrings + "], a_nCommandCount : ["+a_nCommandCount+"]");
		Native.ISheetFilterCommand(a_nHandleId, a_nIndexOfIndexCell, a_nFixedItem, a_szCommandStrings, a_nCommandCount);
		PVLog.evOut("ISheetFilterCommand()");
	}

	@Override
	public boolean ISheetFilterIsRunning() {
		PVLog.evIn("ISheetFilterIsRunning()");
		 boolean result= Native.ISheetFilterIsRunning();
		PVLog.evOut("ISheetFilterIsRunning() result : " + result);
		return result;
	}
		
	@Override
	public boolean ISheetFilterStateIsChangedByCommand() {
		return Native.ISheetFilterStateIsChangedByCommand();
	}
	
	@Override
	public void ISheetFindReplace(String a_pszFindText,	String a_pszReplaceText, int nFlag)	{
		PVLog.evIn("ISheetFindReplace() - a_pszFindText:" + a_pszFindText + "|a_pszReplaceText:" + a_pszReplaceText + "|a_nFlag:"	+ nFlag);
		EV.SHEET_REPLACE_FORMAT_INFO sheetReplaceFormatInfo = Ev.getSheetReplaceFormatInfo();
		sheetReplaceFormatInfo.wFormat = -1;// a_pInputFormat, aOutputFormat -	NoFormatChange와 DoNotReplace의 구별을 위하여 DoNotReplace일 경우 -1 전송
		// The same SHEET_REPLACE_FORMAT_INFO object is passed as both the input and the output
		// format argument.
		Native.ISheetFindReplace(a_pszFindText, a_pszReplaceText, sheetReplaceFormatInfo, sheetReplaceFormatInfo, nFlag);
		PVLog.evOut("ISheetFindReplace()");
	}

	@Override
	public void ISheetFixFrame() {
		PVLog.evIn("ISheetFixFrame()");
		Native.ISheetFixFrame();
		PVLog.evOut("ISheetFixFrame()");
	}

	@Override
	public void ISheetFocus() {
		PVLog.evIn("ISheetFocus()");
		Native.ISheetFocus();
		PVLog.evOut("ISheetFocus()");
	}

	@Override
	public void ISheetFormat(EV.SHEET_FORMAT a_pFormat) {
		PVLog.evIn("ISheetFormat() - a_nFormat:" + a_pFormat.nFormat + "|a_nDecimalPlaces:" + a_pFormat.nDecimalPlaces + "|a_bSeparate:"
				+ a_pFormat.bSeparate + "|a_nCurrency:" + a_pFormat.nCurrency + "|a_nNegative:" + a_pFormat.nNegative + "|a_nAccounting:"
				+ a_pFormat.nAccounting + "|a_nDate:" + a_pFormat.nDate + "|a_nTime:" + a_pFormat.nTime + "|a_nFraction:" + a_pFormat.nFraction + "|a_bUndo:"
				+ a_pFormat.bUndo + "|nLanguage:" + a_pFormat.nLanguage + "|nDateTerm:" + a_pFormat.nDateTerm + "|nEtc:" + a_pFormat.nEtc + "|nUserCustom:"
				+ a_pFormat.nUserCustom + "|szFormatCode:" + a_pFormat.szFormatCode);
		Native.ISheetFormat(a_pFormat);
		PVLog.evOut("ISheetFormat()");
	}

	@Override
	public void ISheetFunction(int a_nFunctionIndex) {
		PVLog.evIn("ISheetFunction() - a_nFunctionIndex:" + a_nFunctionIndex);
		Native.ISheetFunction(a_nFunctionIndex);
		PVLog.evOut("ISheetFunction()");
	}

	@Override
	public int ISheetGetColumnDefaultWidth() {
		return Native.ISheetGetColumnDefaultWidth();
	}

	@Override
	public int ISheetGetPrintTotalPage(int bIsSelectedSheet) {
		return Native.ISheetGetPrintTotalPage(bIsSelectedSheet);
	}

	@Override
	public boolean ISheetGetSortKeyInfo(short[] a_pPsi) {
		PVLog.evIn("ISheetGetSortKeyInfo() - a_shortArray:" + Arrays.toString(a_pPsi));
		boolean result =  Native.ISheetGetSortKeyInfo(a_pPsi);
		PVLog.evOut("ISheetGetSortKeyInfo() result : " + result);
		return result;
	}
	
	@Override
	public boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_pSortinginfo) {
		return Native.ISheetGetSortKeyInfoExtend(a_pSortinginfo);
	}
	
	@Override
	public String ISheetGetTextBoxText() 
	{
		PVLog.evIn("ISheetGetTextBoxText()");
		String result =  Native.ISheetGetTextBoxText();
		PVLog.evOut("ISheetGetTextBoxText() result : " + result);
		return result;
	}
	
	@Override
	public void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList) {
		PVLog.evIn("ISheetGoToCell() - a_pszGoToCellText : [" + a_pszGoToCellText + "]+ \"a_bUseList:\" + a_bUseList");
		Native.ISheetGoToCell(a_pszGoToCellText, a_bUseList);
		PVLog.evOut("ISheetGoToCell()");
	}

	@Override
	public void ISheetHideShowOutlineGroup(int a_eType, int a_nGroup, int a_nLevel, boolean a_eGroup, boolean a_bDocInfo) {
		Native.ISheetHideShowOutlineGroup(a_eType, a_nGroup, a_nLevel, a_eGroup, a_bDocInfo);
	}

	@Override
	public void ISheetHyperLinkRun() {
		Native.ISheetHyperLinkRun();
	}
	
	@Override
	public void ISheetInputField(int a_bCancel) 
	{
		PVLog.evIn("ISheetInputField() - a_bCancel:" + a_bCancel);
		// A fixed 0 follows the cancel flag.
		Native.ISheetInputField(a_bCancel, 0);
		PVLog.evOut("ISheetInputField()");
	}

	@Override
	public void ISheetInsertCell(int a_bInsert, int a_nInsertCell) {
		PVLog.evIn("ISheetInsertCell() - a_bInsert:" + a_bInsert + "|EEV_SHEET_ISERT_CELL:" + a_nInsertCell);
		Native.ISheetInsertCell(a_bInsert, a_nInsertCell);
		 
		PVLog.evOut("ISheetInsertCell()");
	}

	@Override
	public void ISheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit) {
		PVLog.evIn("ISheetInsertColumns() - a_bInsert" + a_bInsert + "|a_nCount:" + a_nCount + "|a_bAutoFit:" + a_bAutoFit);
		Native.ISheetInsertColumns(a_bInsert, a_nCount, a_bAutoFit);
		PVLog.evOut("ISheetInsertColumns()");
	}

	@Override
	public void ISheetInsertCommentText(String aComment) {
		PVLog.evIn("ISheetInsertCommentText() - comment:" + aComment);
		Native.ISheetInsertCommentText(aComment);
		PVLog.evOut("ISheetInsertCommentText()");
	}

	@Override
	public void ISheetInsertRows(int a_bInsert, int a_nCount, int a_bAutoFit) {
		PVLog.evIn("ISheetInsertRows() - a_bInsert:" + a_bInsert + "|a_nCount:" + a_nCount + "|a_bAutoFit:" + a_bAutoFit);
		Native.ISheetInsertRows(a_bInsert, a_nCount, a_bAutoFit);
		PVLog.evOut("ISheetInsertRows()");
	}
	

	@Override
	public boolean ISheetIsClipboardData() {
		PVLog.evIn("ISheetIsClipboardData()");
		boolean result= Native.ISheetIsClipboardData();
		PVLog.evOut("ISheetIsClipboardData() result : " + result);
		return result;
	}
	
	@Override
	public boolean ISheetIsExistFilterState() {
		return Native.ISheetIsExistFilterState();
	}
	
	/**
	 * Spread Sheet에서 객체가 클릭되었는지 여부를 얻어온다.
	 * 
	 * @return	객체가 클릭당한 경우 true, 아닌 경우는 false
	 */
	@Override
	public boolean ISheetIsObjClicked() {
		PVLog.evIn("ISheetIsObjClicked()");
		boolean result= Native.ISheetIsObjClicked();
		PVLog.evOut("ISheetIsObjClicked() result : " + result);
		return  result;
	}
	
	/**
	 * 같은 객체가 선택되어 있는지 여부를 얻어온다.
	 * 
	 * @return	객체가 선택된 경우 true, 아닌 경우는 false
	 */
	@Override
	public boolean ISheetIsSameObjSelected() {
		PVLog.evIn("ISheetIsSameObjSelected()");
		boolean result = Native.ISheetIsSameObjSelected();
		PVLog.evOut("ISheetIsSameObjSelected() result : " + result);
		return result;
	}
	
	@Override
	public boolean ISheetIsTextBox() {
		PVLog.evIn("ISheetIsTextBox()");
		 boolean result= Native.ISheetIsTextBox();
		PVLog.evOut("ISheetIsTextBox() result : " + result);
		return result;
	}
		
	@Override
	public boolean ISheetIsWholeCols() {
		PVLog.evIn("ISheetIsWholeCols()");
		 boolean result= Native.ISheetIsWholeCols();
		PVLog.evOut("ISheetIsWholeCols() result : " + result);
		return result;
	}
	
	@Override
	public boolean ISheetIsWholeRows() {
		PVLog.evIn("ISheetIsWholeRows()");
		 boolean result= Native.ISheetIsWholeRows();
		PVLog.evOut("ISheetIsWholeRows() result : " + result);
		return result;
	}
	
	@Override
	public void ISheetMerge() {
		PVLog.evIn("ISheetMerge()");
		// The merge always passes 0.
		Native.ISheetMerge(0);
		PVLog.evOut("ISheetMerge()");
	}
	
	@Override
	public void ISheetOpenViewModeChange(int nVS, int nFitToPage, int nNote, int nGrid, int nMergeCenter, int nFixedRC) {
		PVLog.evIn("ISheetOpenViewModeChange()");
		Native.ISheetOpenViewModeChange(nVS, nFitToPage, nNote, nGrid, nMergeCenter, nFixedRC);
		PVLog.evOut("ISheetOpenViewModeChange()");
	}
	
	@Override
	public void ISheetPivotItemFilterCommand(int nHandle, boolean[] bFilterString) {
		Native.ISheetPivotItemFilterCommand(nHandle, bFilterString);
	}
	
	@Override
	public void ISheetRemoveHyperlink(short a_nRemoveType) {
		PVLog.evIn("ISheetRemoveHyperlink() - a_nRemoveType : [" + a_nRemoveType + "]");
		Native.ISheetRemoveHyperlink(a_nRemoveType);
		PVLog.evOut("ISheetRemoveHyperlink()");
	}
	
	// 선택된 row, col 에 대한 highlight를 설정한다
	@Override
	public void ISheetSelectedRowColHighlight(boolean a_bShow) {
		PVLog.evIn("ISheetSelectedRowColHighlight() a_bShow : " + a_bShow);
		Native.ISheetSelectedRowColHighlight(a_bShow);
		PVLog.evOut("ISheetSelectedRowColHighlight()");
	}
	
	@Override
	public void ISheetSetAlignment(int a_eHAlignment, int a_eVAlignment, int a_nIndent, boolean a_bUndo) {
		PVLog.evIn("ISheetSetAlignment() - a_nHAlignment : [" + a_eHAlignment + "], a_nVAlignment : [" + a_eVAlignment + "], a_nIndentSize : [" + a_nIndent
				+ "], a_bUndo : [" + a_bUndo + "]");
		// a_bUndo becomes 1 or 0; the two alignments and the indent pass through unchanged.
		Native.ISheetSetAlignment(a_eHAlignment, a_eVAlignment, a_nIndent, a_bUndo?1:0);
		 
		PVLog.evOut("ISheetSetAlignment()");
	}
	
	@Override
	public void ISheetSetAutoFormula(int a_eFormula) {
		PVLog.evIn("ISheetSetAutoFormula() - nFunction:" + a_eFormula);
		Native.ISheetSetAutoFormula(a_eFormula);
		PVLog.evOut("ISheetSetAutoFormula()");
	}

	@Override
	public void ISheetSetColor(int a_lColor, boolean a_bUndo) {
		PVLog.evIn("ISheetSetColor() - a_lColor:" + a_lColor + "|a_bUndo:" + a_bUndo);
		// A fixed 0 sits between the color and the undo flag, which becomes 1 or 0.
		Native.ISheetSetColor(a_lColor, 0, a_bUndo?1:0);
		PVLog.evOut("ISheetSetColor()");
	}

	@Override
	public void ISheetSetColumnDefaultWidth(int nColumnDefWidth) {
		Native.ISheetSetColumnDefaultWidth(nColumnDefWidth);
	}

	@Override
	public void ISheetSetFormulaRangeColor(int[] a_pnFormulaRangeColors) {
		PVLog.evIn("ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:" + Arrays.toString(a_pnFormulaRangeColors));
		Native.ISheetSetFormulaRangeColor(a_pnFormulaRangeColors);
		PVLog.evOut("ISheetSetFormulaRangeColor()");
	}
	
	@Override
	public void ISheetSetRowColSize(int a_nSetSize, int a_nSize, int a_nSpread) {
		PVLog.evIn("ISheetSetRowColSize() - EV_GUI_EVENT:" + a_nSetSize + "|a_nValue:" + a_nSize + "|a_bAutoFit:" + a_nSpread);
		Native.ISheetSetRowColSize(a_nSetSize, a_nSize, a_nSpread);
		PVLog.evOut("ISheetSetRowColSize()");
	}

	@Override
	public void ISheetSetTextboxEditMode(int bTextEdit) {
		PVLog.evIn("ISheetSetTextboxEditMode() - bTextEdit:" + bTextEdit);
		Native.ISheetSetTextboxEditMode(bTextEdit);
		PVLog.evOut("ISheetSetTextboxEditMode()");
	}	



	/**
	 * Same as the three-argument IChangeScreen, except that nFocusActiveCell goes into the sixth
	 * native slot instead of 0.
	 */
	@Override public void IChangeScreen(final int nLandScape, final int nWidth, final int nHeight, final int nFocusActiveCell) {
		PVLog.evIn("IChangeScreen() - bLandScape:" + nLandScape + "|a_nWidth:" + nWidth + "|a_nHeight" + nHeight + "|a_bFocusActiveCell" + nFocusActiveCell);
		Native.IChangeScreen(nLandScape, nWidth, nHeight, 0, 0, nFocusActiveCell, 0, 0);
		PVLog.evOut("IChangeScreen()");

	}

	@Override public void ICharInsert(final int eCharInput, final int wCode, final int nRepeat, final int nMeta) {
		PVLog.evIn("ICharInsert() EEV_CHAR_IPUT:" + eCharInput + "|a_wCode:" + wCode + "|a_nRepeat:" + nRepeat + ", a_nMeta : [" + nMeta + "]");
		Native.ICharInsert(eCharInput, wCode, nRepeat, "", nMeta);
		PVLog.evOut("ICharInsert");

	}

	@Override public int IIsPenDataForSlideShow(final int nPage) {
		PVLog.evIn("IIsPenDataForSlideShow() - nPage:" + nPage);
		int nResult = Native.IIsPenDataForSlideShow(nPage);
		PVLog.evOut("IIsPenDataForSlideShow() result : " + nResult);
		return nResult;

	}

	/**
	 * Writes the page into the SECTION_INFO before the native call. The no-argument
	 * IGetSectionInfo leaves nTargetPageNum as the object already had it.
	 */
	@Override public EV.SECTION_INFO IGetSectionInfo(final int nPage) {
		PVLog.evIn("IGetSectionInfo() - nPageNum : [" + nPage + "]");
		EV.SECTION_INFO info = Ev.getSectionInfo();
		info.nTargetPageNum = nPage;
		Native.IGetSectionInfo(info);
		PVLog.evOut("IGetSectionInfo() result : " + info);
		return info;

	}

	@Override public int IsStartOfSentence_Editor()
	{
		PVLog.evIn("IsStartOfSentence_Editor()");
		int nRet = Native.IIsStartOfSentence_Editor();
		PVLog.evOut("IsStartOfSentence_Editor() result : " + nRet);
		return nRet;
	}
	@Override public int IsInsertBookmark_Editor()
	{
		PVLog.evIn("IsInsertBookmark_Editor()");
		int nRet = Native.IIsInsertBookmark_Editor();
		PVLog.evOut("IsInsertBookmark_Editor() result : " + nRet);
		return nRet;
	}

	@Override public int IsWebMode() {
		PVLog.evIn("IsWebMode()");
		int nResult = Native.IsWebMode();
		PVLog.evOut("IsWebMode() result : " + nResult);
		return nResult;

	}


	/**
	 * Writes into the CHART_DATA that the modify object's chartData field already refers to,
	 * rather than a new one. That field must therefore be non-null, and every chart field not set
	 * here keeps its earlier value. Main type, sub type, legend and style are narrowed to short,
	 * and bSeriesIn to char, so only their low 16 bits reach Native.
	 */
	@Override public void IChartCreateModify(final int nMainType, final int nSubType, final EV.RANGE tRange, final int bSeriesIn, final String szTitle,
											 final String szXAxisTitle, final String szYAxisTitle, final int nLegend, final int nStyleId, final int bExternData,
											 final char bPlotVisOnly, final int nModifyMask, final boolean bIsCreate, final boolean bByMenu) {
		PVLog.evIn("IChartCreateModify() - a_nMainType:" + nMainType + "|a_nSubType:" + nSubType + "|a_tRange:" + tRange + "|a_nSeriesIn:" + bSeriesIn + "|a_szTitle:" + szTitle + "|a_szXAxis:" + szXAxisTitle + "|a_szYAxis:" + szYAxisTitle +
				"|a_nLegend:" + nLegend + "|a_nChartStyle:" + nStyleId + "|a_bExternData:" + bExternData + "|a_bPlotVisOnly:" + bPlotVisOnly);

		EV.CHART_CREATE_MODIFY CreateType = Ev.getChartCreateModify();
		CreateType.nModifyMask = nModifyMask;
		EV.CHART_DATA ChartData = CreateType.chartData;
		ChartData.nMainType = (short) nMainType;
		ChartData.nSubType = (short) nSubType;

		ChartData.tRange = tRange;
		ChartData.bSeriesInRows = (char) bSeriesIn;
		ChartData.szTitle = szTitle;
		ChartData.szXAxisTitle = szXAxisTitle;
		ChartData.szYAxisTitle = szYAxisTitle;
		ChartData.nLegend = (short) nLegend;
		ChartData.nStyleID = (short) nStyleId;
		ChartData.bExternData = bExternData;
		ChartData.bPlotVisOnly = bPlotVisOnly;

		Native.IChartCreateModify(CreateType, bIsCreate, bByMenu);
		PVLog.evOut("IChartCreateModify()");
	}


	@Override public boolean IsLassoViewMode_Editor() {
		PVLog.evIn("IsLassoViewMode_Editor()");
		boolean bResult = Native.IsLassoViewMode_Editor();
		PVLog.evOut("IsLassoViewMode_Editor() result : " + bResult);
		return  bResult;

	}


	@Override public void IStopFlicking() {
		Native.IStopFlicking();
	}


	@Override
	public void ITransferToMFile(long a_lSrcHandle, int a_nOffset, int a_nLength, long a_lTrgtHandle) {
		Native.ITransferToMFile(a_lSrcHandle, a_nOffset, a_nLength, a_lTrgtHandle);
	}

	@Override
	public void ITransferFromMFile(long a_lTgHandle, long a_lSrHandle, int a_nOffset, int a_nLength) {
		Native.ITransferFromMFile(a_lTgHandle, a_lSrHandle, a_nOffset, a_nLength);
	}

	@Override
	public int ITellMFile(long a_lHandle) {
		return Native.ITellMFile(a_lHandle);
	}


	@Override public void ITruncateMFile(long handle, int length) {
		Native.ITruncateMFile(handle, length);
	}

	@Override public int IWriteMFile(long handle, byte[] buffer, int size) { return Native.IWriteMFile(handle, buffer, size); }

	/**
	 * Clears the ANIMATION_INFO from Ev, fills it and sends it with set type 3. slideNumber goes
	 * into nIndex, while scale, speed and amount go into nScaleX, nScaleY and nAngle. The add
	 * variant below differs by writing slideNumber into nPageNum and sending set type 0.
	 */
	@Override
	public void ISetSlideAnimation(int slideNumber, int type, int effectId, int direction, int startAuto, int duration, int delayTime, int color, int opacity, int scale, int speed, int amount) {
		PVLog.evIn("ISetSlideAnimation()");
		EV.ANIMATION_INFO AniInfo = Ev.getAnimationInfo();
		AniInfo.clear();
		AniInfo.nIndex = slideNumber;
		AniInfo.nPresetClass = type;
		AniInfo.nPresetID = effectId;
		AniInfo.nSubType = direction;
		AniInfo.nTimingType = startAuto;
		AniInfo.nDuration = duration;
		AniInfo.nDelay = delayTime;
		EV.COLOR_INFO ColorInfo = AniInfo.nColorinfo;
		ColorInfo.nColor = color;
		ColorInfo.nThemePaletteIndex = 0;
		AniInfo.nTransparency = opacity;
		AniInfo.nScaleX = scale;
		AniInfo.nScaleY = speed;
		AniInfo.nAngle = amount;

		Native.ISetAnimation(3, AniInfo);
	}

	@Override
	public void ISetSlideAnimationAdd(int slideNumber, int type, int effectId, int direction, int startAuto, int duration, int delayTime, int color, int opacity, int scale, int speed, int amount) {
		PVLog.evIn("ISetSlideAnimationAdd()");
		EV.ANIMATION_INFO AniInfo = Ev.getAnimationInfo();
		AniInfo.clear();
		AniInfo.nPageNum = slideNumber;
		AniInfo.nPresetClass = type;
		AniInfo.nPresetID = effectId;
		AniInfo.nSubType = direction;
		AniInfo.nTimingType = startAuto;
		AniInfo.nDuration = duration;
		AniInfo.nDelay = delayTime;
		EV.COLOR_INFO ColorInfo = AniInfo.nColorinfo;
		ColorInfo.nColor = color;
		ColorInfo.nThemePaletteIndex = 0;
		AniInfo.nTransparency = opacity;
		AniInfo.nScaleX = scale;
		AniInfo.nScaleY = speed;
		AniInfo.nAngle = amount;

		Native.ISetAnimation(0, AniInfo);
	}

	/**
	 * Sizes a direct ByteBuffer from File.length(), which stays 0 when the file does not exist. If
	 * the file cannot be opened, the stack trace is printed and null is returned. Otherwise the
	 * channel is read until a read returns 0 or -1, and after each read the position goes back to
	 * 0 and the limit to the bytes just read. A read error is printed and the buffer is still
	 * returned; the stream is closed in finally.
	 */
	@Override
	public ByteBuffer MakeFileToByteBuffer(String strFilePath) {
		File file = new File(strFilePath);
		long fileSize = 0;
		ByteBuffer buffer = null;

		if(file.exists())
			fileSize = file.length();

		int chunkSize = 0;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(strFilePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		FileChannel fChannel = fin.getChannel();

		buffer = ByteBuffer.allocateDirect((int)fileSize);
		try {
			while ((chunkSize = fChannel.read(buffer)) > 0) {
			buffer.position(0);

			buffer.limit(chunkSize);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fin != null)
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return buffer;
	}

	@Override
	public void ISetListener(EvListener.ViewerListener listener)
	{
		Native.setViewListener(listener);
	}

	/**
	 * Lets the base class handle the result first, then logs it.
	 */
	@Override protected void OnInitComplete(int nResult) {
		super.OnInitComplete(nResult);
		PVLog.evIn("OnInitComplete : " + nResult);
	}


    /**
     * Two export codes: TEMPFILE is 0 and BASE64MEMORY is 1.
     */
    public class ImageExportTypes {
        public static final int BASE64MEMORY = 1;
        public static final int TEMPFILE = 0;
    }



	/**
	 * Starts the HandlerTask chain. The first ITimer tick runs later on the handler's Looper, not
	 * on the thread that calls this.
	 */
	@Override void OnTimerStart() {
		PVLog.evIn("OnTimerStart");
		mHandler.setOperationTimer(true);
	}

	/**
	 * Stops the tick chain first, then runs the pending Runnable once on the calling thread and
	 * clears it. The field is cleared after run() returns. If the Runnable registers a new one
	 * through setNextRunOnTimerStop, that new one is therefore discarded.
	 */
	@Override void OnTimerStop() {
		PVLog.evIn("OnTimerStop");
		mHandler.setOperationTimer(false);

		if(mNextRunOnTimerStop != null)
		{
			mNextRunOnTimerStop.run();
			mNextRunOnTimerStop = null;
		}
	}

	/**
	 * Replaces any earlier pending Runnable; passing null cancels it.
	 */
	@Override
	public void setNextRunOnTimerStop(final Runnable nextRunOnTimerStop) {
		mNextRunOnTimerStop = nextRunOnTimerStop;
	}

	/**
	 * True only when Native returns exactly 1.
	 */
	@Override public boolean IsPenDrawFrameShow() {
		PVLog.evIn("IsPenDrawFrameShow()");
		return (Native.IsPenDrawFrameShow() == 1);
	}

	/**
	 * HandlerTask calls this with the Native monitor already held. A call from anywhere else runs
	 * without that lock unless the caller takes it.
	 */
	@Override public void ITimer() {
		PVLog.evIn("ITimer()");
		Native.ITimer();
		PVLog.evOut("ITimer()");
	}

	@Override public void ISlideNote(int iWidth, int iHeight, int iPageNum)
	{
		PVLog.evIn("ISlideNote() - a_Width:" + iWidth + "|a_Height:" + iHeight + "|a_PageNum:" + iPageNum);
		Native.ISlideNote(iWidth, iHeight, iPageNum);
		PVLog.evOut("ISlideNote()");

	}

	@Override public void ISlideNoteInput(int nSlidePage, String pszSlideNote, int nLen) {
		PVLog.evIn("ISlideNoteInput() - a_nSlidePage:" + nSlidePage + "|a_pszSlideNote:" + pszSlideNote + "|a_nLen:" + nLen);
		Native.ISlideNoteInput(nSlidePage, pszSlideNote, nLen);
		PVLog.evOut("ISlideNoteInput()");
	}

	@Override public void ISlideObjInsert(int a_Width, int a_Height, int a_PageCnt)
	{
		PVLog.evIn("ISlideObjInsert() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_PageCnt:" + a_PageCnt);
		Native.ISlideObjInsert(a_Width, a_Height, a_PageCnt);
		PVLog.evOut("ISlideObjInsert()");

	}

	@Override public void ISlideObjStart(int a_Width, int a_Height, int a_PageCnt) {
		PVLog.evIn("ISlideObjStart() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_PageCnt:" + a_PageCnt);
		Native.ISlideObjStart(a_Width, a_Height, a_PageCnt);
		PVLog.evOut("ISlideObjStart()");

	}


	/**
	 * Takes this instance's monitor and then Native's. It therefore waits for any ITimer tick, and
	 * on the same object for ISetCompBackColor or IPivotScreen.
	 */
	@Override public synchronized void ISlideObjStartEx(int a_Width, int a_Height, float a_ThumbnailSize, int a_PageCnt) {
		PVLog.evIn("ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + a_ThumbnailSize + "|a_PageNum:" + a_PageCnt);
		synchronized(Native) {
			Native.ISlideObjStartEx(a_Width, a_Height, a_ThumbnailSize, a_PageCnt);
		}
		PVLog.evOut("ISlideObjStartEx()");
	}

	@Override public void ISpellCheckReset() {
		PVLog.evIn("ISpellCheckReset()");
		Native.ISpellCheckReset();
		PVLog.evOut("ISpellCheckReset()");

	}

	@Override public void ISpellCheckScreen(boolean bMode) {
		PVLog.evIn("ISpellCheckScreen() - bMode:" + bMode);
		Native.ISpellCheckScreen(bMode);
		PVLog.evOut("ISpellCheckScreen()");

	}

	@Override public int ISpellCheckWrong(String pWordStr, int nLen, int bClass, int nPageNum, int nObjectID, int nNoteNum, int nParaIndex, int nColIndex, int requestId) {
		PVLog.evIn("ISpellCheckWrong() - pWordStr : [" + pWordStr + "], nLen : [" + nLen + "], bClass : [" + bClass + "], nPageNum : [" + nPageNum +
				"], nObjectID : [" + nObjectID + "], nNoteNum : [" + nNoteNum + "], nParaIndex : [" + nParaIndex + "], nColIndex : [" + nColIndex + "]") ;
		int result = Native.ISpellCheckWrong(pWordStr, nLen, bClass, nPageNum, nObjectID, nNoteNum, nParaIndex, nColIndex, requestId);
		PVLog.evOut("ISpellCheckWrong() result : " + result);
		return result;
	}


	/**
	 * Logs one line per word for indices 0 to wordCount - 1. pWordStr, nLen, nCorrectNum,
	 * nPageNum, nNoteNum, nParaIndex and nColIndex must each hold at least wordCount entries, or
	 * the loop throws before Native is called.
	 */
	@Override public int ISpellCheckWrongList(String[] pWordStr,
			int[] nLen,
			int[] nCorrectNum,
			int[] nPageNum,
			int[] nObjectID,
			int[] nNoteNum,
			int[] nParaIndex,
			int[] nColIndex,
			int requestId,
			int wordCount)
	{
		for (int i=0;i<wordCount;i++){
			PVLog.evIn("ISpellCheckWrongList() - pWordStr : [" + pWordStr[i] + "], nLen : [" + nLen[i] + "], bClass : [" + nCorrectNum[i] + "], nPageNum : [" + nPageNum[i] + "], nObjectID : [" + nObjectID
					+ "], nNoteNum : [" + nNoteNum[i] + "], nParaIndex : [" + nParaIndex[i] + "], nColIndex : [" + nColIndex[i] + "]");
		}
		int nResult = Native.ISpellCheckWrongList(pWordStr, nLen, nCorrectNum, nPageNum, nObjectID, nNoteNum, nParaIndex, nColIndex, requestId, wordCount);
		PVLog.evOut("ISpellCheckWrongList() result : " + nResult);
		return nResult;
	}


	/**
	 * Plays from page 1, with animation index -1 and no effect skipping, through the four-argument
	 * overload. That overload takes the Native monitor again, which is allowed because Java
	 * monitors are reentrant.
	 */
	@Override public void ISlideShowPlay(int iPlayType) {
		PVLog.evIn("ISlideShow() - a_PlayType : [" + iPlayType + "]");
		synchronized(Native) {
			ISlideShowPlay(iPlayType, 1, -1, false);
		}
		PVLog.evOut("ISlideShow()");
	}

	/**
	 * Runs under the Native monitor, so a play command never interleaves with an ITimer tick or
	 * another slide-show call.
	 */
	@Override public void ISlideShowPlay(int iPlayType, int iPage, int iAnimationIndex, boolean bIsSkipEffect) {
		PVLog.evIn("ISlideShowPlay() - a_PlayType : " + iPlayType + ", nPage : " + iPage + ", nAnimationIndex : " + iAnimationIndex + ", bIsSkipEffect : " + bIsSkipEffect);
		synchronized(Native) {
			Native.ISlideShowPlay(iPlayType, iPage, iAnimationIndex, bIsSkipEffect);
		}
		PVLog.evOut("ISlideShowPlay()");
	}

	/**
	 * Sends a fixed false before the caller's option and a trailing 0, under the Native monitor.
	 * ISlideShowEnd below does the same with its b3D flag.
	 */
	@Override public void ISlideShowStart(int iWidth, int iHeight, int iStartPage, int iDualViewWidth, int iDualViewHeight, int iPreViewType, boolean bOption) {
		PVLog.evIn("ISlideShowStart() - a_Width:" + iWidth + "|a_Height:" + iHeight + "|a_StartPage:" + iStartPage + "|a_DualViewWidth:" + iDualViewWidth + "|a_DualViewHeight:" + iDualViewHeight + "|a_PreViewType:" + iPreViewType);
		synchronized(Native) {
			Native.ISlideShowStart(iWidth, iHeight, iStartPage, iDualViewWidth, iDualViewHeight, iPreViewType, false, bOption, 0);
		}
		PVLog.evOut("ISlideShowStart()");

	}

	@Override public void ISlideShowEnd(int iWidth, int iHeight, int iStartPage, int iDualViewWidth, int iDualViewHeight, int iPreViewType, boolean b3D) {
		PVLog.evIn("ISlideShowEnd() - a_Width:" + iWidth + "|a_Height:" + iHeight + "|a_StartPage:" + iStartPage + "|a_DualViewWidth:" + iDualViewWidth + "|a_DualViewHeight:" + iDualViewHeight + "|a_PreViewType:" + iPreViewType);
		synchronized(Native) {
			Native.ISlideShowEnd(iWidth, iHeight, iStartPage, iDualViewWidth, iDualViewHeight, iPreViewType, false, b3D, 0);
		}
		PVLog.evOut("ISlideShowEnd()");
	}

	@Override public void ISlideShowContinue() {
		synchronized(Native) {
			PVLog.evIn("ISlideShowContinue()");
			Native.ISlideShowContinue();
			PVLog.evOut("ISlideShowContinue()");
		}
	}

	@Override public void IStopSlideEffect(int nStopType) {
		synchronized(Native) {
			PVLog.evIn("IStopSlideEffect() - a_nStopType : [" + nStopType + "]");
			Native.IStopSlideEffect(nStopType);
			PVLog.evOut("IStopSlideEffect()");
		}
	}

	/**
	 * Sends the fixed stop type -3 under the Native monitor.
	 */
	@Override public void IStopSlideEffect() {
		synchronized(Native) {
			PVLog.evIn("IStopSlideEffect() - END_WAITING");
			Native.IStopSlideEffect(-3);
			PVLog.evOut("IStopSlideEffect()");
		}
	}

	@Override public void ISlideShowHideCheck(){
		PVLog.evIn("ISlideShowHideCheck()");
		Native.ISlideShowHideCheck();
		PVLog.evOut("ISlideShowHideCheck()");
	}


	/**
	 * true sends 1 and false sends 0, both with 0 as the undo argument.
	 */
	@Override public void ISetInfraPenShow(boolean bShow) {
		PVLog.evIn("ISetInfraPenShow() - bShow:" + bShow);
		if(bShow) {
			Native.ISetInfraPenShow(1,0);
		} else {
			Native.ISetInfraPenShow(0,0);
		}
		PVLog.evOut("ISetInfraPenShow()");
	}

	@Override public void ITablePenCmd(int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask) {
		PVLog.evIn("ITablePenCmd() - a_Cmd : [" + a_Cmd + "], a_isPenMode : [" + a_isPenMode + "], a_PenType : [" + a_PenType + "], a_Width : [" + a_Width +
				"], a_ThemePaletteIdx : [" + a_ThemePaletteIdx + "], a_Color : [" + a_Color + "], a_Preset : [" + a_Preset + "], a_Mask: [" + a_Mask + "]");
		Native.ITablePenCmd(a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Preset, a_Mask);
		PVLog.evOut("ITablePenCmd()");

	}

	@Override public void ISetPenColor(int nColor, int nThemeColor, int a_nTransparency) {
		PVLog.evIn("ISetPenColor() - nColor:" + nColor+ " nThemeColor:" + nThemeColor + " a_nTransparency:"+a_nTransparency);
		Native.ISetPenColor(nColor, nThemeColor, a_nTransparency);
		PVLog.evOut("ISetPenColor()");
	}

	@Override public void ISheetWrap( boolean a_bUndo )
	{
		PVLog.evIn("ISheetWrap() - a_bUndo:" + a_bUndo);
		Native.ISheetWrap(a_bUndo == true ? 1 : 0);
		PVLog.evOut("ISheetWrap()");
	}
	@Override public void ISheetShowHideRowCol( int nValue, int a_nValue, int a_bAutoFit )
	{
		PVLog.evIn("ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:" + nValue + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit);
		Native.ISheetShowHideRowCol(nValue, a_nValue, a_bAutoFit);
		PVLog.evOut("ISheetShowHideRowCol()");
	}
	@Override public void ISheetSort( int a_bSortByRow,  int a_nKey1,  int a_nKey2,  int a_nKey3 ){
		PVLog.evIn("ISheetSort() - a_bSortByRow:" + a_bSortByRow + "|a_nKey1:" + a_nKey1 + "|a_nKey2:" + a_nKey2 + "|a_nKey3:" + a_nKey3);
		Native.ISheetSort(a_bSortByRow, a_nKey1, a_nKey2, a_nKey3);
		PVLog.evOut("ISheetSort()");
	}


	@Override
	public void ISheetSortExtend(EV.SORTING_INFO sortInfo) {
		Native.ISheetSortExtend(sortInfo);
	}

	@Override public void ISheetTableTotalsRow( int a_bShow ){
		Native.ISheetTableTotalsRow(a_bShow);
	}

	@Override
	public void ISheetSetTextboxText( String a_strText, int a_nLength ){
		PVLog.evIn("ISheetSetTextboxText() - strText:" + a_strText + "|nLength:" + a_nLength);
		Native.ISheetSetTextboxText(a_strText, a_nLength);
		PVLog.evOut("ISheetSetTextboxText()");
	}

	/**
	 * Fills the insert/delete object with the page, layout type, master and layout page. Its page
	 * list is then replaced with a new one-entry array holding only the current page, with a count
	 * of 1, before Native runs the command.
	 */
	@Override public void ISlideManage(int nCmd, int a_nCurrentPageNumber, int eEV_SLIDE_TEMPLATE_TYPE, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST list){
		PVLog.evIn("ISlideManage() - EV_SLIDE_MANAGE_TYPE:" + nCmd + "|a_nCurrentPageNumber:" + a_nCurrentPageNumber + "|EEV_SLIDE_TEMPLATE_TYPE:" + eEV_SLIDE_TEMPLATE_TYPE + "a_eMasterIndex : [" + a_eMasterIndex +
				"], a_eLayoutPageNum : [" + a_eLayoutPageNum + "]");


		EV.PPTSLIDE_INSDEL slideInfo = Ev.getPptslideInsdel();
		slideInfo.nSlidePage  = a_nCurrentPageNumber;
		slideInfo.eLayoutType = eEV_SLIDE_TEMPLATE_TYPE;
		slideInfo.nMasterIndex = a_eMasterIndex;
		slideInfo.nLayoutPage =  a_eLayoutPageNum;

		slideInfo.stPageListInfo.pPageList = new int[1];
		slideInfo.stPageListInfo.pPageList[0] = a_nCurrentPageNumber;
		slideInfo.stPageListInfo.nPageCnt = 1;

		Native.ISlideManage(nCmd, slideInfo);
		PVLog.evOut("ISlideManage()");
	}

}
