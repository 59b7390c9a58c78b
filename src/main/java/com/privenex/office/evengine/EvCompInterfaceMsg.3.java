package com.privenex.office.evengine;

import android.graphics.Bitmap;
import com.privenex.viewer.util.PVLog;
import java.util.Arrays;

/**
 * Thin bridge from EvInterface to Native. Most getters pass a holder object from Ev to Native to
 * be filled, then return Ev's holder. Callers get that holder back, not a private result, so a
 * later call of the same getter overwrites what they hold.
 */
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * Static, so one lock serves every instance. Only IGetPageThumbnail and IGetProperties take
	 * it, so those two never run into each other. Every other call here reaches Native without it.
	 */
	private static Object mEvLock = new Object();
	
	@Override
	public EV.INVALID_DRAW_INFO IGetInvalidRect_Editor() {
		PVLog.evIn("IGetInvalidRect_Editor()");
		// The return value relies on Ev.getInvalidDrawInfo() giving back the same object that
		// Native just filled. If that getter ever built a new object, the caller would receive an
		// unfilled one. The same holds for every other fill-then-reget pair in this class.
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

	/**
	 * The result is only as fresh as this call, and a later call rewrites it.
	 */
	@Override
	public EV.MEDIA_INFO IGetMediaInfo() {
		Native.IGetMediaInfo(Ev.getMediaInfo());
		return Ev.getMediaInfo();
	}

	/**
	 * Native may hand back null, so the log guards for it and callers must too.
	 */
	@Override
	public int[] IGetMemoIDArray() {
		PVLog.evIn("IGetMemoIDArray()");
		int[] result = Native.IGetMemoIDArray();
		PVLog.evOut("IGetMemoIDArray() result : " + (result != null ? Arrays.toString(result) : "null"));
		return result;
	}

	/**
	 * a_nInfo is logged on entry, so the log shows its contents before Native writes into it, not
	 * the result.
	 */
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

    /**
     * a_ListItems is filled by Native. The caller supplies the array and decides its length.
     */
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

	@Override
	public boolean IGetPPTChartBorder(int nIndex) {
		PVLog.evIn("IGetPPTChartBorder() - nType : [" + nIndex + "]");
		boolean bRet = false;
		EV.CHART_DATA chartDataInfo = Ev.getChartData();
		//Get Current Selected Chart Info
		Native.IGetChartDataInfo(chartDataInfo, true);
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

	/**
	 * Native also writes into Ev's picture-correction holder here, though only the fill is
	 * returned. A SHAPE_PICTURE_CORRECTION obtained earlier from IGetShapePictureCorrectionInfo
	 * may change under the caller after this call.
	 */
	@Override
	public EV.SHAPE_FILL IGetPageColor() {
		EV.SHAPE_FILL shapeFillInfo = Ev.getShapeFillInfo();
		Native.IGetPageColor(shapeFillInfo, Ev.getShapePictureCorrectionInfo());
		return shapeFillInfo;
	}

	@Override
	public EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo() {
		PVLog.evIn("IGetPageDisplayInfo()");

		EV.PAGE_DISPLAY_INFO[] pageDisplayInfo = Ev.getPageDisplayInfo();

		// Every entry is cleared first, so entries Native leaves unwritten read as cleared rather
		// than keeping the previous call's values. This assumes no element of the array is null,
		// otherwise clear() throws.
		for(int i=0; i<pageDisplayInfo.length; i++)
			pageDisplayInfo[i].clear();

		Native.IGetPageDisplayInfo(pageDisplayInfo);
		PVLog.evOut("IGetPageDisplayInfo() result : " + Arrays.toString(pageDisplayInfo));

		return pageDisplayInfo;
	}

	/**
	 * The native call is made while holding mEvLock, so two thumbnail requests, or a thumbnail and
	 * IGetProperties, never run at once. The log calls stay outside the lock.
	 */
	@Override
	public void IGetPageThumbnail(int a_nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath) {
		PVLog.evIn("IGetPageThumbnail() - a_nSaveMode:" + a_nSaveMode + "|a_nPageNum:" + a_nPageNum + "|a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_sOutputPath:" + a_sOutputPath);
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

    /**
     * With no native handle (0) the engine is never called and 0 is returned. Callers cannot tell
     * "no handle" from a pen type whose value is 0.
     */
    @Override
    public int IGetPenType() {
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

	/**
	 * The fill and the re-read of Ev's holder both sit inside mEvLock. A concurrent
	 * IGetPageThumbnail therefore cannot run between them. The returned object is still the shared
	 * holder once the lock is released.
	 */
	@Override
	public EV.PROPERTIES IGetProperties() {
		PVLog.evIn("IGetProperties()");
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
	 * No native call is made, so the result is whatever Ev last stored. Nothing here refreshes it.
	 */
	@Override
	public EV.SCREEN_INFO IGetScreenPos() {
		PVLog.evIn("IGetScreenPos()");
		return Ev.getScreenInfo();
	}

	/**
	 * As with IGetScreenPos, this returns Ev's stored object without asking Native.
	 */
	@Override
	public EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor() {
		PVLog.evIn("IGetScrollInfo_Editor()");
		return Ev.getScrollInfoEditor();
	}

    /**
     * The byte array comes straight from Native with no check, so it may be null or empty.
     */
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

	/**
	 * The Bitmap is returned as Native gives it. Whether it is null, or who recycles it, is left
	 * to the caller.
	 */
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

	/**
	 * The first argument is passed as a fixed 0. Unlike the other shape getters, the result is
	 * re-read from Ev after the log line.
	 */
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

}
