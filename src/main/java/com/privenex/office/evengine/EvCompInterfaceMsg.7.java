package com.privenex.office.evengine;

import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.PVLog;
import java.util.Arrays;

/*
 * Interface methods that log each call and forward it to the native engine,
 * covering object, PDF, chart, pen, print, sheet and slide settings.
 */
class EvCompInterfaceMsg extends EvInterface {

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
        // Every argument is logged before the engine is called, so a failed native call can be
        // traced back to the values that were sent.
        PVLog.evIn("ISetObjectAttribute() - aObjMastAtt:" + a_ObjMastAtt + "|aFillColor:" + a_FillColor
                + "|aGradient:" + a_Gradient + "|aBorderColor:" + a_BorderColor + "|aBorderThick:" + a_BorderThick
                + "|aBorderStyle:" + a_BorderStyle + "|aWidth:" + a_Width + "|aHeight:" + a_Height
                + "|aArrowType:" + a_ArrowType + "|aRate:" + a_Rate + "|aUndo:" + a_Undo);
        Native.ISetObjectAttribute(a_ObjMastAtt, a_FillColor, a_Gradient, a_BorderColor, a_BorderThick, a_BorderStyle, a_Width, a_Height, a_ArrowType, a_Rate, a_Undo);
        PVLog.evOut("ISetObjectAttribute");
    }

    @Override
    public void ISetPDFAnnotationMoveable(boolean aMoveable) {
        // This is forwarded without logging, unlike most setters in this class.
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

    @Override
    public void ISetPPTChartBorder(int bBorderType, boolean a_b, boolean bEdit) {
        PVLog.evIn("ISetPPTChartBorder() - nType:" + bBorderType + "|b:" + a_b);
        // Fills a chart-modify request from the current chart info and sends only the border
        // change that the type selects.
        EV.CHART_CREATE_MODIFY sData = Ev.getChartCreateModify();

        // The chart data is replaced with a fresh IGetChartInfo(bEdit) result, so every field
        // other than the one border flag goes back to the engine as it was read.
        sData.chartData = IGetChartInfo(bEdit);

        // Type 1 sets the frame border with mask 4096, and type 0 sets the plot border with mask
        // 512. Any other type leaves the mask and both border flags as they came back from
        // getChartCreateModify and IGetChartInfo, and the modify call is still sent.
        switch (bBorderType) {
            case 1:
                sData.nModifyMask = 4096;
                // The border fields are chars, so the boolean is stored as 1 or 0.
                sData.chartData.bFrameBorder = a_b ? (char) 1 : (char) 0;
                break;

            case 0:
                sData.nModifyMask = 512;
                sData.chartData.bPlotBorder = a_b ? (char) 1 : (char) 0;
                break;
        }

        // bEdit goes to the native call as well as to IGetChartInfo, so the read and the write use
        // the same edit mode.
        Native.IChartCreateModify(sData, bEdit, false);
        PVLog.evOut("ISetPPTChartBorder()");
    }

    @Override
    public void ISetPPTChartEffect(int aEffect) {
        PVLog.evIn("ISetPPTChartEffect() - nEffect:" + aEffect);
        EV.CHART_STYLE sData = Ev.getChartStyle();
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
        // paper_info is dereferenced while the log line is built, so a null value throws a
        // NullPointerException before the engine is called.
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
        // The listener is handed straight to the engine with no null check.
        Native.SetPdfAnnotListener(PdfAnnotListener);
    }

    @Override
    public void ISetPenColor(int nColor) {
        PVLog.evIn("ISetPenColor() - nColor :" + nColor);
        // Only the color is set here. The two trailing arguments are always 0.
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
        // Arrays.toString prints "null" for a null array, so logging does not throw. a_nCnt is
        // passed on as given and is never checked against the array lengths.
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

        // Both flags are true only when B2BConfig.useISecureFile() returns true, so they are
        // always equal. Any other result leaves both false.
        boolean a_EnableEL = false;
        boolean a_FileEncryption =  false;
        if( B2BConfig.useISecureFile() == true ) a_EnableEL = true;
        if( a_EnableEL) a_FileEncryption = true;

        // The value 16, the 0, the null and the empty string are sent on every call. Only the
        // size, the path and the two secure-file flags vary.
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
        // info is read field by field for the log, so a null info throws before ISetPrintEx
        // reaches the engine.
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
        // The print listener is handed straight to the engine with no null check, just as the PDF
        // annotation listener is.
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
        // Only the watermark text is logged. Color, size, darkness and option go to the engine
        // unlogged.
        PVLog.evIn("ISetPrintWaterMarkForView : " + a_szTxt);
        Native.ISetPrintWaterMarkForView(bMode, a_szTxt, a_nColor, a_nTextSize, a_nDarkness, a_nOption);
        PVLog.evOut("ISetPrintWaterMarkForView");
    }

    /**
     * Because this lock is static, it is shared by every instance of this class. Within this class
     * only ISetProperties takes it, so properties updates run one at a time while all other native
     * calls do not wait on it.
     */
    private static Object mEvLock = new Object();

    @Override
    public void ISetProperties(EV.PROPERTIES info) {
        PVLog.evIn("ISetProperties()");
        // Only the native call is inside the lock. The two log lines can interleave with those of
        // other threads.
        synchronized (mEvLock){
            Native.ISetProperties(info);
        }
        PVLog.evOut("ISetProperties()");
    }

    @Override
    public void ISetRefNote(int aMode, int aFormType) {
        PVLog.evIn("ISetRefNote() - nMode : [" + aMode + "], nFormType : [" + aFormType + "]");
        // The three trailing native arguments are always zero, so only the mode and form type can
        // be set through this method.
        Native.ISetRefNote(aMode, aFormType, 0, 0, (short) 0);
        PVLog.evOut("ISetRefNote()");
    }

    @Override
    public void ISetReplace(String a_sFind, int a_bMathchWord, int a_bCase, int a_bDirUp, String a_sReplace, int a_bReplaceMode, int a_nOption1, int a_nOption2, int a_nOption3) {
        // The three option arguments are not logged but are still forwarded.
        PVLog.evIn("ISetReplace() - a_sFind:" + a_sFind
                + "|a_bMathchWord:" + a_bMathchWord
                + "|a_bCase:" + a_bCase
                + "|a_bDirUp:" + a_bDirUp
                + "|a_sReplace:" + a_sReplace
                + "|bReplaceMode:" + a_bReplaceMode);
        Native.ISetReplace(a_sFind, a_bMathchWord, a_bCase, a_bDirUp, a_sReplace, a_bReplaceMode, a_nOption1, a_nOption2, a_nOption3);
        PVLog.evOut("ISetReplace()");
    }

    /**
     * The undo type from the engine is returned without any change or check.
     */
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

        // The native result is returned as is. This call and its author array are not logged.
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
        // Only 293 and 292 reach the engine, as 1 and 0 respectively. Any other value is logged
        // and then ignored, with no native call.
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
        // All three sheet listeners are registered in one native call, so they have to be supplied
        // together.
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
        // Only the six individual symbol flags go into the info object. The master show flag
        // travels as a separate argument.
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

    @Override
    public void ISetSlideAnimation(int nIndex, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle) {
        // Duration, delay, color, transparency, scale and angle are not logged but are still sent.
        PVLog.evIn("ISetSlideAnimation() - nIndex:" + nIndex
                + "|nAnimationType:" + nAnimationType
                + "|nDirectionType:" + nDirectionType
                + "|nShapesType:" + nShapesType
                + "|nSpokesType:" + nSpokesType
                + "|nVanishingPointType:" + nVanishingPointType
                + "|nPresetType:" + nPresetType
                + "|nTriggerType:" + nTriggerType);
        // nIndex is not stored in the info object. It is passed to the engine beside it.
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
        // The theme palette index is forced to 0 so that nColor is used as given.
        m_SlideAnimationInfo.nColorinfo.nThemePaletteIndex		= 0;
        m_SlideAnimationInfo.nTransparency			= nTransparency;
        m_SlideAnimationInfo.nScaleX				= nScaleX;
        m_SlideAnimationInfo.nScaleY				= nScaleY;
        m_SlideAnimationInfo.nAngle					= nAngle;
        Native.ISetSlideAnimation(nIndex, m_SlideAnimationInfo);
        PVLog.evOut("ISetSlideAnimation()");
    }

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
        // Unlike ISetSlideAnimation, this method resets nIndex in the info object to 0 and
        // addresses the animation by page number instead.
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
        // The same color rule as in ISetSlideAnimation applies: the palette index is 0 and the raw
        // color is used.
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
        // Neither nIndex nor the theme palette index is assigned here, so both keep whatever the
        // object from getSlideAnimationInfo already holds. The color arrives as a long, unlike the
        // int in the set and add variants.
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

    @Override
    public void ISetSlideBackgroundColor(int nColor){
        PVLog.evIn("IGetSlideBackgroundColor() - color : [" + nColor + "]");

        final EV.SHAPE_FILL                shapeFill                 	= Ev.getShapeFillInfo();

        // Auto color and the palette index are both zeroed, so the engine gets only the explicit
        // nColor.
        shapeFill.nSolidColor.nColor			= nColor;
        shapeFill.nSolidColor.bAutoColor			= 0;
        shapeFill.nSolidColor.nThemePaletteIndex	= 0;
        // solid fill
        shapeFill.nFillSelector = 1;

        // The picture-correction object is passed exactly as obtained, without any field being
        // set.
        final EV.SHAPE_PICTURE_CORRECTION  shapePictureCorrection 	= Ev.getShapePictureCorrectionInfo();

        // The background color goes through the page-color call as a shape fill with the trailing
        // flag false.
        Native.ISetPageColor(shapeFill, shapePictureCorrection, false);
        PVLog.evOut("IGetSlideBackgroundColor()");
    }

    @Override
    public void ISetSlideHide(int nPage, boolean bHide) {
        PVLog.evIn("ISetSlideHide() - nPage:" + nPage + "|bHide:" + bHide);
        Native.ISetSlideHide(nPage, bHide);
        PVLog.evOut("ISetSlideHide()");
    }

}
