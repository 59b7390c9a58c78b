package com.privenex.office.evengine;

import com.privenex.viewer.util.PVLog;

/**
 * Thin bridge from EvInterface calls to Native. Most getters log entry and result through PVLog,
 * hand a holder object from Ev to the native side to be filled, and then return the holder from
 * Ev.
 */
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * Static, so a single lock object is shared by every instance of this class.
	 */
	private static Object mEvLock = new Object();
	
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
	    // The animation info is read from Ev directly; this method makes no native call.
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
	    // Reads the same native value as IGetChartStyleInfo; the two methods differ only in their
	    // log text.
	    int ret = Native.IGetChartStyleInfo();
	    PVLog.evOut("IGetBWPChartStyle() result : " + ret);
	    
	    return ret;
	}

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
	    // The caller owns the coordinate array, which native fills. The returned value is the
	    // number of cell marks found, and it is the count to use when reading the array.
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
		// Writes into the caller's object, with no logging and no return value.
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
		// Returns null when the native call reports false, so callers must check for null before
		// using the change data. a_bOnlyCheck is forwarded unchanged as an int.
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
	
	@Override
	public boolean IGetChartBorder(int a_nType) {
		PVLog.evIn("IGetChartBorder() - nType : ["+a_nType+"]");
		
		boolean ret = false;
		EV.CHART_DATA chartData = Ev.getChartData();
		// The whole chart data is refreshed from native, with the Word/PPT flag fixed at true,
		// before a single border flag is read.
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
		
		// Same native call on the Ev chart font as IGetChartFontInfo; only the logging differs.
		EV.CHART_FONT a_oFont = Ev.getChartFont();
		Native.IGetChartFontInfo(a_oFont);
		
		PVLog.evOut("IGetChartFontData() result : " + a_oFont);
		return a_oFont;
	}
	
	@Override
	public EV.CHART_FONT IGetChartFontInfo(){
		PVLog.evIn("IGetChartFontInfo()");
		
		EV.CHART_FONT chartFont = Ev.getChartFont();
		Native.IGetChartFontInfo(chartFont);
		
		PVLog.evOut("IGetChartFontInfo()");
		return chartFont;
	}
	
	@Override
	public EV.CHART_DATA IGetChartInfo(boolean a_bWordPPT){
		
		PVLog.evIn("IGetChartInfo() - a_bWordPPT:"+a_bWordPPT);
		EV.CHART_DATA ret = null;
		ret = Ev.getChartData();
		// a_bWordPPT is passed straight to native. IGetChartBorder calls the same routine with it
		// fixed at true.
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
		
		// No native call is made; this returns the config object Ev already holds. The log line
		// dereferences it, so a null here would throw a NullPointerException before returning.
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
		// Native writes the row and column data into the caller's array. The boolean only says
		// whether the caret cell is the maximum cell.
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
	    
	    // When no native handle is set, the native call is skipped and 0 is returned. A result of
	    // 0 can therefore mean there is no engine as well as whatever type code 0 stands for.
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
		// Unlike its neighbours, this method writes no PVLog entry or result, so the returned
		// password bytes do not reach the log.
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
	    
		if(isInit() == false)
		{
		    // Runs only when the engine is not yet initialised, so this method can be called
		    // before normal start-up. Keep this order: the handle is obtained and stored first,
		    // then passed back through SetInterfaceHandleAddress, and only after that are
		    // ISetHeapSize and IInitialize called.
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
		// The tag-change flag is always passed as true from this method.
		boolean btagChange = true;
		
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
		// Native fills the caller's ani object for the given index; nothing is returned.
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
		// Fills the caller's object in place and returns that same instance, not one taken from
		// Ev.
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
		
		EV.HEADER_FOOTER_OPTION ret = Ev.getHeaderFooterOption();
		// The page number must be set on the object before the native call, which fills the rest
		// of that same object.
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
		// Input fields are written into the Ev object before the native call reads it. The target
		// page is always reset to 0 here, unlike IGetHeaderFooterOption, which takes it from the
		// caller.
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
		
		boolean retVal = false;
		
		EV.HYPER_LINK_EDITOR hyperLinkInfo = Ev.getHyperLinkEditor();
		retVal = Native.IGetHyperLinkInfo(hyperLinkInfo, a_bPosition, a_nPosX, a_nPosY);
		// The filled Ev object is returned only on a true native result. Otherwise null is
		// returned and no exit line is logged.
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
		// No result of the export is reported back to the caller.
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
	
}
