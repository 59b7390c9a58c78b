package com.privenex.office.evengine;

import com.privenex.viewer.util.PVLog;
import java.util.Arrays;

// Overridden interface methods that log each call, forward it to the native layer and return any result,
// covering slide show, table, sheet, zoom and word operations.
class EvCompInterfaceMsg extends EvInterface  {


	/***********************************************************************
	 * Slide(PPT) related API
	 ***********************************************************************/
	@Override
	public void ISetSlideShowEffect(int nSlideNum, int nEffectType, int nEffectOption, int nTransSpeed, int bAutoTrans,	int nSlideDelay, int bShowStartLogo) 
	{
		// Logged methods bracket the native call with evIn and evOut without try/finally. An
		// exception from the native layer therefore leaves an evIn entry with no matching evOut.
		// The labels in this log line use the transition field names, not the parameter names.
		PVLog.evIn("ISetSlideShowEffect() - nPage:" + nSlideNum + "|nEffectType:" + nEffectType + "|nOptionType:" + nEffectOption
				+ "|nDuration:" + nTransSpeed + "|bAdvClick:" + bAutoTrans + "|bAdvTime:" + nSlideDelay + "|nAdvTime:" + bShowStartLogo);
		
		// fill the transition info object supplied by Ev
		EV.SLIDE_TRANSITION_INFO transitionInfo	= Ev.getTransitionInfo();
		// All six fields are overwritten on every call, so no value from an earlier use of this
		// object survives in them. Assignment follows parameter position: nTransSpeed fills
		// nDuration, bAutoTrans fills bAdvClick, nSlideDelay fills bAdvTime, and bShowStartLogo
		// fills nAdvTime. Keep this pairing in step with what the engine reads from each field.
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
		// The concatenation uses the setting's toString. A null setting is printed as "null" and
		// does not throw at this point.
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

		// The fifth native argument is always false from this entry point, and callers have no way
		// to change it.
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
    	// The engine's result is logged and then returned unchanged.
    	boolean result =  Native.ISetTableAtt(table_att);
    	PVLog.evOut("ISetTableAtt() result : " + result);
    	return result;
    }

	@Override
	public void ISetTableInfo(int a_nTableNum, String a_pszFunc, int a_nArrayRow, int a_nArrayColumn) 
	{
		// This forward is not logged, so the call leaves no trace in the evIn/evOut log. The same
		// is true of the other unlogged forwards in this class.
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
		// Only the path is logged. The size is passed to setTempFolder as given, with no check
		// here against the path.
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
		// The native call takes ints, so each flag becomes 1 for true and 0 for false.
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
		// The background is set through the page-colour call with a fixed null second argument and
		// a fixed true third argument. Only the fill comes from the caller.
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
		// All three listeners go straight to the native layer, and none is checked for null here.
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
		
		PVLog.evIn("ISetZipPassword() pSrcZipPassword : " + pSrcZipPassword + ", pDstZipPassword : " + pDstZipPassword);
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
		// The log entries use the name ISheetRecalculate, not ISheetCalculateNow, so search the
		// log by that name to find this call.
		PVLog.evIn("ISheetRecalculate()");
		// The flag is always true from this entry point.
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
		// a_nRet is forwarded to the engine but is not part of the log line above.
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
		// The format info object comes from Ev rather than being built here. Its wFormat is reset
		// on every call before it is passed on.
		EV.SHEET_REPLACE_FORMAT_INFO sheetReplaceFormatInfo = Ev.getSheetReplaceFormatInfo();
		sheetReplaceFormatInfo.wFormat = -1;// a_pInputFormat, aOutputFormat -	NoFormatChange와 DoNotReplace의 구별을 위하여 DoNotReplace일 경우 -1 전송
		// The same object is passed as both the input and the output format, so both carry the -1
		// set above.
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
		// Fields of a_pFormat are read to build this log line before the native call. A null
		// format therefore throws NullPointerException here and never reaches the engine.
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
		// Arrays.toString prints "null" for a null array. The log is written before the native
		// call, so it records the array contents on entry only.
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
		// The second native argument is always 0 from this entry point.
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
		// This method takes no argument, so the native parameter is fixed at 0.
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
		// a_bUndo is turned into 1 or 0 because the native call takes an int.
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
		// The middle native argument is always 0, and a_bUndo is turned into 1 or 0.
		Native.ISheetSetColor(a_lColor, 0, a_bUndo?1:0);
		PVLog.evOut("ISheetSetColor()");
	}

	@Override
	public void ISheetSetColumnDefaultWidth(int nColumnDefWidth) {
		Native.ISheetSetColumnDefaultWidth(nColumnDefWidth);
	}

	@Override
	public void ISheetSetFormulaRangeColor(int[] a_pnFormulaRangeColors) {
		// Arrays.toString logs the colour values themselves, or "null" if no array is given.
		PVLog.evIn("ISheetSetFormulaRangeColor() - a_nFormulaRangeColors:" + Arrays.toString(a_pnFormulaRangeColors));
		Native.ISheetSetFormulaRangeColor(a_pnFormulaRangeColors);
		PVLog.evOut("ISheetSetFormulaRangeColor()");
	}
	
	@Override
	public void ISheetSetRowColSize(int a_nSetSize, int a_nSize, int a_nSpread) {
		PVLog.evIn("ISheetSetRowColSize() - EV_GUI_EVENT:" + a_nSetSize + "|a_nValue:" + a_nSize + "|a_bAutoFit:" + a_nSpread);
		// The log labels differ from the parameter names: a_nSetSize appears as EV_GUI_EVENT and
		// a_nSpread as a_bAutoFit.
		Native.ISheetSetRowColSize(a_nSetSize, a_nSize, a_nSpread);
		PVLog.evOut("ISheetSetRowColSize()");
	}

	@Override
	public void ISheetSetTextboxEditMode(int bTextEdit) {
		PVLog.evIn("ISheetSetTextboxEditMode() - bTextEdit:" + bTextEdit);
		Native.ISheetSetTextboxEditMode(bTextEdit);
		PVLog.evOut("ISheetSetTextboxEditMode()");
	}	
}
