package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Rect;
import com.privenex.viewer.util.PVLog;
import java.util.Arrays;

/**
 * This class routes each engine interface call to Native. Most methods bracket the call with
 * PVLog.evIn and PVLog.evOut so that the arguments and results are traced.
 */
class EvCompInterfaceMsg extends EvInterface {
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
        EV.SHEET_EDIT_CFS_INFO cfsInfo = Ev.getSheetEditCFSInfo();
        // The info object is cleared before the rule list is rebuilt, so fields from an earlier
        // call do not survive into this result.
        cfsInfo.clear();

        // flag 259: number of conditional formatting rules
        int nCfCount = IBrGetFlag( 259 );
        // This is set to false after the clear, so the result never reports whole-sheet rule
        // display, whatever the previous call left.
        cfsInfo.bDisplayRuleInfoByWholeSheet = false;
        cfsInfo.nCfListSize = nCfCount;
        // A negative count would throw NegativeArraySizeException here. A count of 0 gives an
        // empty list and an nCfListSize of 0.
        cfsInfo.pCFList = new EV.SHEET_EDIT_C_F[nCfCount];

        // Every slot gets an object before the native call, so the list holds no null entries when
        // it reaches native code.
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
        // The hyperlink object from Ev is filled in place and returned as the same reference.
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
        String[] sheetNames = Native.IGetSheetNameList(true, false);
        return sheetNames;
    }

    @Override
    public EV.SHEET_PROTECT_OPTION IGetSheetProtection()
    {
        PVLog.evIn("IGetSheetProtection()");

        // The option object is fetched from Ev twice, once to be filled and once to be returned.
        // The caller gets the filled data only if the getter yields the same instance on both
        // calls.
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
        // The rectangle values are written into the caller's array, and the native return value is
        // passed back unchanged.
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

    @Override
    public int IGetSlideBackgroundColor(int nPage) {

        PVLog.evIn("IGetSlideBackgroundColor() - nPage : [" + nPage + "]");

        EV.SHAPE_FILL shapeFill = Ev.getShapeFillInfo();
        EV.SHAPE_PICTURE_CORRECTION correction = Ev.getShapePictureCorrectionInfo();

        // The fill and the correction objects are both filled by this call, but only the solid
        // fill color is read from them.
        Native.IGetPageColor(shapeFill, correction);
        // The cast keeps only the low 32 bits of the color value. A value above the int range
        // wraps, for example 0xFFFFFFFF becomes -1.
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

        // The transition object is passed to the native call and then fetched again. The log line
        // below reads its fields, so the getter must not return null.
        Native.IGetSlideShowEffect(nPage, Ev.getTransitionInfo());
        transitionInfo = Ev.getTransitionInfo();
        PVLog.evOut("IGetSlideShowEffect() bAdvClick : " + transitionInfo.bAdvClick + ", bAdvTime : " + transitionInfo.bAdvTime + ", nAdvTime : " + transitionInfo.nAdvTime + ", nDuration : " + transitionInfo.nDuration);

        return transitionInfo;
    }

    @Override
    public int IGetSlideShowPlay(int nPageNum, int nAnimationIndex) {
        int     nRet = 0;

        PVLog.evIn("IGetSlideShowPlay() - nPageNum : "+nPageNum +", nAnimationIndex : "+nAnimationIndex);

        // Only this native call takes the lock on Native. It is serialized solely against other
        // code that synchronizes on the same object.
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

        // The setting object is fetched once, filled in place by the native call, and returned as
        // the same reference.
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
        // The media info object is passed to the native call and is not returned. Only the path
        // string reaches the caller.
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
       // The same fill-then-refetch pattern applies here: the returned data is what the native
       // call wrote only if the getter yields the same instance.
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
        // Arrays.toString prints "null" for a null array, so logging does not throw when no font
        // list comes back.
        PVLog.evOut("IGetSystemFontNames() result : "+ Arrays.toString(strFontList));

        return strFontList;
    }


    @Override
    public EV.TABLE_ATT IGetTableAtt() {
        boolean bSuccess = false;

        PVLog.evIn("IGetTableAtt()");
        // The success flag is only logged. The table attribute object is returned whether or not
        // the native call succeeded.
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

        // The guides object is filled first and then fetched again for the return value.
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

        // The style info object is filled first and then fetched again for the return value.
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

        // The text effect object is filled for the given selector and then fetched again for the
        // return value.
        Native.IGetTextEffectInfo(nSelector, Ev.getTextEffectData());

        PVLog.evOut("IGetTextEffectInfo()");
        return Ev.getTextEffectData();

    }

    @Override
    public int IGetTextMarkRectInfo(short[] a_rect, int nRectMax) {

        PVLog.evIn("IGetTextMarkRectInfo()");
        // The caller supplies the buffer together with its limit, and the return value is passed
        // back unchanged.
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

        // The track-changes object is filled first and then fetched again for the return value.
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
        // As with the system font list, a null array is logged as "null" instead of throwing.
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
        // Only a positive native result counts as true. Zero and negative values both give false.
        return Native.IGetViewTogetherMode() > 0 ? true : false;
    }

    @Override
    public EV.WATERMARK IGetWatermark() {
        // The watermark object is filled first and then fetched again for the return value.
        Native.IGetWatermark(Ev.getWatermark());

        return Ev.getWatermark();
    }

    @Override
    public EV.WORDBORDER IGetWordBorder(int cDepth) {
        // The border object is filled for the given depth and then fetched again for the return
        // value.
        Native.IGetWordBorder(cDepth, Ev.getwordBorderInfo());
        return Ev.getwordBorderInfo();
    }

    @Override
    public EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame)
    {
        PVLog.evIn("IGetWordCountStatistics() - a_bCountFrame : ["+a_bCountFrame+"]");
        // The statistics object is filled in place and returned as the same reference. Its string
        // form is logged after the fill.
        EV.WORD_COUNT_STATISTICS wordCountInfo = Ev.getWordCountStatistics();
        Native.IGetWordCountStatistics(a_bCountFrame, wordCountInfo);
        PVLog.evOut("IGetWordCountStatistics() result : " + wordCountInfo);
        return wordCountInfo;
    }

    @Override
    public EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo) {
        PVLog.evIn("IGetWordShadingInfo() - cApplyTo : ["+cApplyTo+"]");
        // The shading object is filled for the given target and then fetched again for the return
        // value.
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

    @Override
    public void IHIDAction(int a_EEV_HID_ACTION, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure)
    {
        // action names, indexed by the action value
        String[] strHIDActions = {"eEV_HID_ACTION_DOWN", "eEV_HID_ACTION_MOVE", "eEV_HID_ACTION_UP", "eEV_HID_ACTION_DBLCK",
                "eEV_HID_ACTION_LONGPRESS", "eEV_HID_ACTION_CANCEL", "eEV_HID_ACTION_SET", "eEV_HID_ACTION_UNKNOWN",
                "eEV_HID_ACTION_MASK"};

        // The action value indexes strHIDActions directly, so only 0 to 8 are accepted. Any other
        // value throws ArrayIndexOutOfBoundsException while the log message is built, before the
        // native call is reached.
        PVLog.d("IHIDAction() - EEV_HID_ACTION:" + strHIDActions[a_EEV_HID_ACTION] + "|a_nXPos:" + a_nXPos + "|a_nYPos" + a_nYPos + "|a_wModifiers:" + a_wModifiers + "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
        PVLog.evIn("IHIDAction() - EEV_HID_ACTION:" + strHIDActions[a_EEV_HID_ACTION] + "|a_nXPos:" + a_nXPos + "|a_nYPos" + a_nYPos + "|a_wModifiers:" + a_wModifiers + "|a_nTime:" + a_nTime + "|a_nPressure:" + a_nPressure);
        // The action value is forwarded unchanged, together with a fixed true as the final
        // argument.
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
        // The final native argument is always null on this path.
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
        // The native call always receives false as its second argument here.
        Native.IInfraPenAllErase(a_nDocType, false);
        PVLog.evOut("IInfraPenAllErase()");
    }
}
