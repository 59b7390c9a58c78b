package com.privenex.office.evengine;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.PVLog;
import java.util.Arrays;

// Forwards interface calls to the native engine with logging; a message handler drives the engine timer.
class EvCompInterfaceMsg extends EvInterface {
	/**
	 * Drives the engine timer from this handler's message queue. Each tick calls ITimer and then
	 * posts the next tick, so the engine runs repeatedly for as long as the handler is alive and
	 * mbSuspend is 0.
	 */
	protected class HandlerTask extends Handler {
		private final static int RUNTIMER			= 0;
		private boolean	mbAlive		= false;
		
		@Override
		public void handleMessage(Message msg) {
			// Pending ticks are dropped before handling this one, so at most one tick is ever
			// queued. Calling setOperationTimer(true) twice does not double the tick rate.
			removeMessages(RUNTIMER);
			if (msg.what == RUNTIMER) {
				if(mbAlive && mbSuspend == 0) {
					// Locking Native makes each tick wait for any other code holding the same
					// lock.
					synchronized (Native) {
						ITimer();
					}
				}

				// keep the timer running while alive and not suspended
				if (mbAlive && mbSuspend == 0) {
					// The flags are read again after ITimer, so a stop or suspend that happens
					// during the tick posts no further message.
					sendEmptyMessage(RUNTIMER);
				}
			}
		}
		
		/**
		 * True sets the flag and posts a tick at once. False clears the flag and removes any
		 * pending tick; a tick already running will not repost, because it rechecks mbAlive.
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
	 * The no-argument Handler constructor binds to the Looper of the constructing thread. This
	 * class must therefore be created on a thread that has a Looper, and ticks run on that thread.
	 */
	protected final HandlerTask mHandler = new HandlerTask();

	protected Runnable			mNextRunOnTimerStop	= null;

	protected Context			mContext		= null;

	private static String		TAG				= "EvCompInterfaceMsg";

	private static Object mEvLock = new Object();	   

	
	protected EvCompInterfaceMsg(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public boolean AddOpendFileList(String pathname, String appname) {
		PVLog.evIn("AddOpendFileList");
		// A path that already has an entry is not added again, and the method returns false.
		if (CheckOpenedFileList(pathname)) {
			// Each entry keeps a clone of Ev together with the current native interface handle.
			InterfaceBundle bFile = new InterfaceBundle(Ev.clone(), Native.IGetInterfaceHandleValue(), pathname, appname);
			InterfaceVector.add(bFile);
			return true;
		}
		return false;
	}

	@Override
	public boolean CheckOpenedFileList(String pathname) {
		PVLog.evIn("CheckOpenedFileList");
		// This returns true when no entry exists for pathname, meaning the path is not yet in the
		// list.
		if (SearchInterfaceVectorbyArg(pathname) == null){
			return true;
		}
		return false;
	}

	@Override
	public boolean DeleteOpenedFileList(String pathname) {
		PVLog.evIn("DeleteOpenedFileList");
		// When no entry matches, the search yields null, and that null is what gets passed to
		// remove.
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

	@Override
	public EV.BOOKMARK_INFO IBookmarkInfo() {
		PVLog.evIn("IBookmarkInfo()");
		EV.BOOKMARK_INFO bookMark = Ev.getBookmarkInfo();

		Native.IBookmarkInfo(bookMark);
		PVLog.evOut("IBookmarkInfo()");
		return bookMark;
	}

	@Override
	public int IBrGetFlag(int nType) {
		PVLog.evIn("IBrGetFlag() - type : [" + nType+"]");
		int result = Native.IBrGetFlag(nType);
		return result;
	}

	@Override
	public void IBulletNumbering(int EEV_BULLET_NUMBERIG, int EEV_BULLETNUMBER_TYPE, int a_nBulletOrLevelUpDown, int a_nNumberingType, int a_nBulletNumMask, long a_pData, int a_nOffsetCount) {
		PVLog.evIn("IBulletNumbering() - EEV_BULLET_NUMBERIG:"+EEV_BULLET_NUMBERIG+"|EEV_BULLETNUMBER_TYPE:"+EEV_BULLETNUMBER_TYPE+"|a_nBulletNumMask:"+a_nBulletNumMask);
		// Only a_nBulletOrLevelUpDown equal to 1 becomes true; any other value, including 2 or -1,
		// becomes false.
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

	@Override
	public void ICaretMove(int EEV_CARET_MOVE, int a_eFunctionKey) {
		PVLog.evIn("ICaretMove() - EEV_CARET_MOVE:"+EEV_CARET_MOVE+"|a_eFunctionKey:"+a_eFunctionKey);
		// The third argument is always 0; callers cannot set it through this method.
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

	@Override
	public void IChangeScreen(int bLandScape, int a_nWidth, int a_nHeight) {
		PVLog.evIn("IChangeScreen() - bLandScape:"+bLandScape+"|a_nWidth:"+a_nWidth+"|a_nHeight"+a_nHeight);
		// The five trailing engine arguments are always passed as 0.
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

	@Override
	public void ICharInsert(int EEV_CHAR_IPUT, int a_wCode, int a_nRepeat) {
		PVLog.evIn("ICharInsert() EEV_CHAR_IPUT :"+EEV_CHAR_IPUT+"|a_wCode:"+a_wCode+"|a_nRepeat:"+a_nRepeat);
		Native.ICharInsert(EEV_CHAR_IPUT, a_wCode, a_nRepeat,"", 0);
		PVLog.evOut("ICharInsert()");
	}

	@Override
	public void IChartAxesModify(int a_nChartType, char[] a_bExistAxes, int[] a_bAxesInfo, int[] a_nAlignment, char[] a_bScaleInfo, double[] a_dLogBase, int[] a_nUnitIndex, char a_nHasMinusValue){
		PVLog.evIn("IChartAxesModify() - a_nChartType : [" + a_nChartType + "], a_bAxesInfo : [" +Arrays.toString(a_bAxesInfo)+ "]" +
																	  ", a_nAlignment : [" +Arrays.toString(a_nAlignment)+ "]" +
																	  ", a_dLogBase : ["+Arrays.toString(a_dLogBase)+"], a_nUnitIndex : ["+Arrays.toString(a_nUnitIndex)+"]" +
																	  ", a_nHasMinusValue : ["+(int)a_nHasMinusValue+"]");

		// The for-each loops throw NullPointerException when a_bExistAxes or a_bScaleInfo is null,
		// so both must be non-null. Elements are logged as their int codes.
		for(char existAxes : a_bExistAxes){
			PVLog.evIn("IChartAxesModify() - a_bExistAxes : [" + (int)existAxes + "]");

		}
		for(char scaleInfo : a_bScaleInfo){
			PVLog.evIn("IChartAxesModify() - a_bScaleInfo : [" + (int)scaleInfo + "]");

		}

		EV.CHART_AXES axesInfo = Ev.getChartAxes();

		// Values outside the short range wrap: a chart type of 40000 becomes -25536.
		axesInfo.nChart		= (short)a_nChartType;
		// The caller's arrays are stored by reference, not copied. Changes the caller makes before
		// the native call are seen by it.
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

	@Override
	public void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption, int a_nSeperatePos){
		PVLog.evIn("IChartDataLabelInfo() - a_nFlag : [" + a_nFlag + "], a_nLabelPos : [" +a_nLabelPos+ "]" +
				", a_bEnableNumFmt : [" + a_bEnableNumFmt+ "], a_nDecPlaces : [" +a_nDecPlaces + "]" +
				", a_nNegativeType : [" + a_nNegativeType +"], a_nShowOption : [" +a_nShowOption +"]"+
				", a_nSeperatePos : [" + a_nSeperatePos + "]");

		EV.CHART_DATALABEL dataLabel = Ev.getChartDataLabel();
		// Each int is narrowed to short, and bEnableNumFmt to char, keeping the low 16 bits. For
		// example, 65537 becomes 1.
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

	@Override
	public void IChartStyleInfo(int a_nChartStyle, int a_nCharteffect){
		PVLog.evIn("IChartStyleInfo() - a_nChartStyle:"+a_nChartStyle+"|a_nCharteffect:"+a_nCharteffect);

		EV.CHART_STYLE info = Ev.getChartStyle();

		info.nChartStyle	= (short)a_nChartStyle;
		info.nChartEffect	= (short)a_nCharteffect;

		// Both chart style methods pass true as the first argument. IChartStyleInfo sets the style
		// and the effect, while IChartStyleModify sets only the style.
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

	@Override
	public void IChartThumbnail(int a_nTotalStyleNum, int a_nWidth, int a_nHeight) {
		PVLog.evIn("IChartThumbnail() - a_nTotalStyleNum:"+a_nTotalStyleNum+"|a_nWidth:"+a_nWidth+"|a_nHeight:"+a_nHeight);
		// a_nTotalStyleNum is only logged; the engine receives just the width and height.
		Native.IChartThumbnail(a_nWidth, a_nHeight);
		PVLog.evOut("IChartThumbnail()");
	}

	@Override
	public void IChartTitleModify(EV.CHART_TITLE CTitle){

		// CTitle must be non-null. Only its mask and three title strings are copied into the
		// struct from Ev.
		EV.CHART_TITLE title = Ev.getChartTitle();
		title.nModifyMask	= CTitle.nModifyMask;
		title.szTitle = CTitle.szTitle;
		title.szXTitle = CTitle.szXTitle;
		title.szYTitle = CTitle.szYTitle;

		PVLog.evIn("IChartTitleModify() - nModifyMask : ["+title.nModifyMask+"] , szTitle : ["+title.szTitle+"], szXTitle : ["+title.szXTitle+"], szYTitle : ["+title.szYTitle+"]");

		Native.IChartTitleModify(title);
		PVLog.evOut("IChartTitleModify()");
	}

	@Override
	public int ICheckLicense(String a_strLicenseStr) {
	    // the engine must be initialized before the license can be checked
	    if (!isInit()) {
	        // The handle is created and registered before the heap size is set and the engine is
	        // initialized. This block runs only while isInit() is false.
	        setNativeInterfaceHandle(IInitInterfaceHandleAddress());
	        SetInterfaceHandleAddress(getNativeInterfaceHandle());
	        ISetHeapSize(0);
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

	@Override
	public void IClose() {
		PVLog.evIn("IClose()");

		Native.IClose();

		PVLog.evOut("IClose()");

		// The timer stops after the native close, so no ITimer call follows this method.
		mHandler.setOperationTimer(false);

		// Listeners are detached so native callbacks no longer reach the objects registered
		// earlier. Ev is cleared last.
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

	@Override
	public void IEditDocument(int EEV_EDIT_DOCUMENT, int nDataType, String data, int nNative) {
		PVLog.evIn("IEditDocument() - EEV_EDIT_DOCUMENT"+EEV_EDIT_DOCUMENT+"|nDataType:"+nDataType+"|data:"+data+"|nNative:"+nNative);
		// The only difference between the branches is the last argument: 1 when
		// B2BConfig.useISecureFile() is true, 0 otherwise. nNative is narrowed to short.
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

	@Override
	public boolean IExistPenData(int nPage) {
		PVLog.evIn("IExistPenData() - nPage:" + nPage);
		boolean result = false;
		// Only a native result of exactly 1 counts as pen data present, whereas the two other pen
		// checks accept any positive value.
		if (Native.IExistPenData(nPage, false) == 1)
			result = true;
		PVLog.evOut("IExistPenData() result : "+result);
		return result;
	}

	@Override
	public boolean IExistPenDataForSlideShow(int nPage) {
		int nRet = Native.IExistPenDataForSlideShow(nPage);
		// Zero or negative native results mean no pen data.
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

	@Override
	public void IExportPDF(String filePath, int count, int[] pageArray, int pageAreaMode, int nQuality) {
		PVLog.evIn("IExportPDF() - a_pszFilePath:"+filePath+"|a_nCount:"+count+"|a_nPageArray:"+ Arrays.toString(pageArray) + "|a_nPageAreaMode:"+pageAreaMode);
		// Two arguments are fixed here, 200 and false; only the quality is taken from the caller
		// beyond the page selection.
		Native.IExportPDF(filePath,count,pageArray,pageAreaMode,200,false, nQuality);
		PVLog.evOut("IExportPDF()");
	}

	@Override
	public void IFinalize() {
		PVLog.evIn("IFinalize()");

		// The native finalize is skipped unless the engine was initialized.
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

	@Override
	public EV.ANIMATION_INFO IGetAnimationExtInfo(int aPageNum) {
		PVLog.evIn("IGetAnimationExtInfo()");
		// The first argument is always 0 here; the engine fills the object Ev provides for
		// animation info.
		Native.IGetAnimationInfo(0, aPageNum, Ev.getAnimationInfo());
		return Ev.getAnimationInfo();
	}

}
