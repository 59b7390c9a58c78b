package com.privenex.office.evengine;
import android.content.Context;
import android.graphics.Rect;
import com.privenex.viewer.util.PVLog;

/**
 * Interface methods that forward calls to the native engine, logging each
 * call on entry and exit.
 */
class EvCompInterfaceMsg extends com.privenex.office.evengine.EvInterface
{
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
		// Forwarded without logging, unlike most methods in this class.
		Native.ISaveMFile(a_pszFilePath,a_bSave);
	} 
	// view scroll 
	@Override
	public void IScroll(int a_nCommandType, int a_nFactorType, int a_nOffsetX, int a_nOffsetY,int a_nKeyType )
	{
		// The exit line is written only after the engine call returns normally. If the engine
		// throws, evOut is never reached, so an entry line with no matching exit line marks a call
		// that did not return normally.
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
		// The search text is written to the log in full, together with every option.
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
		// The engine's return value is passed through unchanged, and this call is not logged.
		return (Native.ISeekMFile(a_lOffset, a_nOrigin, a_nSize));
	}
	
	@Override
	public void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, String a_sFindKey, int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, int a_nMarkingColor, int a_bFindIn)
	{
		PVLog.evIn("ISeekStart() - a_nCommand : [" + a_nCommand + "], a_nIndex : [" + a_nIndex + "], a_nMatchCase : ["
				+ a_nMatchCase + "], a_sFindKey : [" + a_sFindKey + "], a_nWholeWord : [" + a_nWholeWord + "], a_bHalfFullWidth : ["
				+ a_bHalfFullWidth + "], a_bIgnoreSpace : [" + a_bIgnoreSpace + "], a_bIgnorePunc : [" + a_bIgnorePunc
				+ "], a_nMarkingColor : [" + a_nMarkingColor + "], a_bFindIn : [" + a_bFindIn + "]");
		// Several of these flags arrive as ints rather than booleans and are forwarded unchanged.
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
	/**
	 * Copies the per-effect values into the animation info object. nSetType is not stored in that
	 * object; it is passed to the engine as a separate argument.
	 */
	@Override
	public void ISetAnimation(int nSetType, int nPageNum, int nIndex, int nMoveIndex, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle)
	{
		EV.ANIMATION_INFO info = Ev.getAnimationInfo();
		// clear() runs before any field is assigned, so it cannot wipe the values set below.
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
    	// The theme palette index is always 0 here, and only the direct colour value is passed.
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
		
		// An extra 0 goes between the cell colour and the undo flag, because the engine call takes
		// one more argument than this method exposes.
		Native.ISetBorder(nBMask, nBStyle, nBLeftColor, nBTopColor, nBRightColor, nBBottomColor, nBHoriColor, nBVertColor, nBDownDiaColor, nBUpDiaColor, nBCellColor, 0, a_bUndo);
		PVLog.evOut("ISetBorder()");
	}
		
	@Override
	public void ISetCellProperty(int nMask, int nBorderStyle, int nBorderThickness, int nBorderColor, int nFillColor,boolean a_bUndo)
	{
		PVLog.evIn("ISetCellProperty() - nMask:"+nMask+"|nBorderStyle:"+nBorderStyle
							+"|nBorderThickness:"+nBorderThickness+"|nBorderColor:"+nBorderColor
							+"|nFillColor:"+nFillColor+"|a_bUndo:"+a_bUndo);
														
		// The three engine arguments this method does not expose are always passed as 0, 0 and
		// false.
		Native.ISetCellProperty(nMask, nBorderStyle, nBorderThickness, nBorderColor, nFillColor, 0, 0, false, a_bUndo);
		PVLog.evOut("ISetCellProperty()");
	}
	
	@Override
	public void ISetChartBorder(int nType, boolean b, boolean a_bUndo)
	{
		PVLog.evIn("ISetChartBorder() - nType:"+nType+"|b:"+b);
		EV.CHART_CREATE_MODIFY chart = Ev.getChartCreateModify();
		EV.CHART_DATA chartData = Ev.getChartData();
		
		// Links the data object to the request before the switch fills it, so the flags set below
		// are part of the request sent at the end.
		chart.chartData = chartData;
		
		switch(nType)
		{
			case 1:	// frame border
				// Each case sets a single mask bit: 4096 is 1<<12 for the frame border and 512 is
				// 1<<9 for the plot border. The other border flag is zeroed, so each request
				// carries only one border value. For any nType other than 0 or 1, neither the mask
				// nor the flags are set here.
				chart.nModifyMask = 4096;	
				// The boolean is sent as a char: 1 for true, 0 for false.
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
		// The engine takes the all-page flag first and the column count second, the reverse of
		// this method's parameters. The last four engine arguments are always false, false, null,
		// null.
		Native.ISetColumn(a_bAllPage,a_nColCnt,false, false, null, null);
		PVLog.evOut("ISetColumn()");
	}
	
	@Override
	public void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2, int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex)
	{
		// Locks on this instance so that concurrent calls to this method reach the engine one at a
		// time. No other method shown here takes this lock, so their calls are not ordered against
		// this one.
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
		// Returns the engine's result directly; this call is not logged.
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
		// A null password stays null and does not become an empty array. String.getBytes() uses
		// the platform default charset, which is UTF-8 on Android, so "é" becomes two bytes.
		// Neither password is written to the log.
		byte[] userPassword = null;
		byte[] ownerPassword = null;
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
		// fontInfo must not be null, because its fields are read for the log line before the
		// engine call.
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
		// The second engine argument is always true, whatever style is chosen.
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
		// The one visibility flag is copied into the first four guide arguments. The next four are
		// always false and the last is 0.
		Native.ISetGuides(bIsVisible, bIsVisible, bIsVisible, bIsVisible, false, false, false, false, 0);
		PVLog.evOut("ISetGuides()");
	}

	@Override
	public void ISetHeaderFooterEdit(int nPageNum, int nType, int nAction) {
		PVLog.evIn("ISetHeaderFooterEdit() - nPageNum : [" + nPageNum + "], nType : [" + nType + "], nAction : [" + nAction + "]");
		// The target page, type and action are written into the object on every call, before it is
		// handed to the engine.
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
		// optionObj must not be null, because its four flags are read for the log line first.
		PVLog.evIn("ISetHeaderFooterOption() - bHeaderLinkedToPreviousSection : [" + optionObj.bHeaderLinkedToPreviousSection + "], bFooterLinkedToPreviousSection : [" + optionObj.bFooterLinkedToPreviousSection
				+ "], bOptionDifferentFirstPage : [" + optionObj.bOptionDifferentFirstPage + "], bOptionDifferentOddEvenPage : [" + optionObj.bOptionDifferentOddEvenPage + "]");
		Native.ISetHeaderFooterOption(optionObj);
		PVLog.evOut("ISetHeaderFooterOption()");
	}
	
	@Override
	public void ISetHeaderFooterTemplate(int nHeaderFooterType, int nActionType, int nTemplateType) {
		PVLog.evIn("ISetHeaderFooterTemplate() - a_HeaderFooterType : [" + nHeaderFooterType + "], a_ActionType : [" + nActionType + "], a_TemplateType : [" + nTemplateType + "]");
		EV.HEADER_FOOTER_TEMPLATE eHeaderFooterTemplate = Ev.getHeaderFooterTemplate();
		eHeaderFooterTemplate.eHeaderFooterType = nHeaderFooterType;
		eHeaderFooterTemplate.eHeaderFooterTemplateType = nTemplateType;
		Native.ISetHeaderFooterTemplate(eHeaderFooterTemplate);
		PVLog.evOut("ISetHeaderFooterTemplate()");
	}
	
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
		// rect must not be null, because toShortString() is called on it before the engine call.
		// The edges are passed in left, top, right, bottom order, followed by false.
		PVLog.evIn("ISetMarkingByPen() " + rect.toShortString());
		Native.ISetMarkingByPen(rect.left, rect.top, rect.right, rect.bottom, false);
		PVLog.evOut("ISetMarkingByPen()");
	}
	
	@Override
	public void ISetMasterLayoutFunc(int nType, int nMasterLayout) {
		// Only the type and the layout are forwarded. The remaining engine arguments are always
		// null, false, false.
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
	
}
