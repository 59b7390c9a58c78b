/*
 * Keeps a per-instance handle counter and one viewer listener. The first
 * IInitInterfaceHandleAddress call gives 1, the next 2, and so on. IGetInterfaceHandleValue
 * returns 0 until SetInterfaceHandleAddress stores a value, then whatever was stored last.
 * IInitialize ignores all eight arguments and always calls the owner's OnInitComplete(1) first. It
 * then calls the listener's OnInitComplete(1) only if setViewListener has set a non-null one.
 * Besides these, no call reads or changes any state.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Stand-in for the native document engine (the office/PDF renderer, a native library that can't be
 * had). It loads no library and holds no document code: the viewer's licence check always refuses,
 * so no document ever reaches it. It runs what comes before that refusal: it makes the interface
 * handle and reports its initialisation done to the viewer. Its own licence check (ICheckLicense)
 * refuses too. Every other call does nothing and answers 0, false, an empty string or null.
 */
class EvNative {

	/** The answer of ICheckLicense: no licence is valid here. */
	static final int LICENSE_REFUSED = -1;

	private final EvInterface mOwner;
	private EvListener.ViewerListener mListener;
	private long mLastHandle = 0;
	private long mHandle = 0;

	EvNative(EvInterface owner) {
		mOwner = owner;
	}

	long IInitInterfaceHandleAddress() { return ++mLastHandle; }
	void SetInterfaceHandleAddress(long handle) { mHandle = handle; }
	long IGetInterfaceHandleValue() { return mHandle; }

	void setViewListener(EvListener.ViewerListener listener) { mListener = listener; }

	void IInitialize(int width, int height, int bpp, int a, int b, int c, int ram, int dpi) {
		mOwner.OnInitComplete(1);
		if (mListener != null)
			mListener.OnInitComplete(1);
	}

	int ICheckLicense(String license) { return LICENSE_REFUSED; }

	// The rest of the engine's calls: nothing to do without a document.
	void IAllocMemoryFile(String a) {}
	void IAnnotationShow(boolean a) {}
	void IBookmarkEditor(int a, String b) {}
	void IBookmarkInfo(EV.BOOKMARK_INFO a) {}
	int IBrGetFlag(int a) { return 0; }
	void IBulletNumbering(int a, int b, boolean c, int d, int e, long f, int g) {}
	void ICancel() {}
	boolean ICanCellDelete() { return false; }
	void ICanExtendSortRange() {}
	void ICaretMark(int a, int b) {}
	void ICaretMove(int a, int b, int c) {}
	void ICellEdit(int a, int b, int c) {}
	void ICellEqualWidthHeight(int a) {}
	void ICellInsertDelete(int a, int b) {}
	void ICellMergeSeparate(int a, int b, int c) {}
	void ICellStyle(int a) {}
	void IChangeCase(int a) {}
	void IChangeScreen(int a, int b, int c, int d, int e, int f, int g, int h) {}
	void IChangeViewMode(int a, int b, int c, int d, int e, int f) {}
	void ICharInput() {}
	void ICharInsert(int a, int b, int c, String d, int e) {}
	void IChartAxesModify(EV.CHART_AXES a) {}
	void IChartCreateModify(EV.CHART_CREATE_MODIFY a, boolean b, boolean c) {}
	void IChartDataBorderModify() {}
	void IChartDataLabelModify(EV.CHART_DATALABEL a) {}
	void IChartDataRangeEnd() {}
	void IChartDataRangeModify(boolean a) {}
	void IChartFontModify(EV.CHART_FONT a) {}
	void IChartLegendModify(int a) {}
	void IChartPlotVisModify(boolean a) {}
	void IChartRowColChange() {}
	void IChartStyleModify(boolean a, EV.CHART_STYLE b) {}
	void IChartThumbnail(int a, int b) {}
	void IChartTitleModify(EV.CHART_TITLE a) {}
	int ICheckSelectionBeforeDataValidation() { return 0; }
	void IClearAllFormat() {}
	void IClearFrameSet() {}
	void IClose() {}
	void ICloseMFile(long a) {}
	void ICreatePDFAnnotation(int a) {}
	void ICreatePDFStickyNote(int a, int b) {}
	void ICreateTable(int a, int b, int c, int d, boolean e) {}
	int ICryptoSaveAs(String a, String b, String c, String d) { return 0; }
	void IDefineSheetColorSet(int a, int b, int c, int d, int e) {}
	void IDeleteInterfaceHandle(long a) {}
	void IDeletePenDataForFreeDraw() {}
	void IDeletePenDataForSlideShow() {}
	void IDeleteTableRowCol(int a, int b) {}
	boolean IDocumentModified() { return false; }
	void IDrawExtBitmap(int a, int b, int c) {}
	void IEditDocument(int a, int b, String c, short d, boolean e, boolean f, short g, int h) {}
	void IEditPageRedrawBitmap() {}
	int IExistPenData(int a, boolean b) { return 0; }
	int IExistPenDataForSlideShow(int a) { return 0; }
	int IExistPenDataForViewTogether() { return 0; }
	void IExitPreview() {}
	void IExportPDF(String a, int b, int[] c, int d, int e, boolean f, int g) {}
	void IFinalize() {}
	void IFlick(int a, int b) {}
	String IFrameToImageFile(String a, String b) { return ""; }
	void IFreeMemoryFile() {}
	int IGetAllocatedMemorySize() { return 0; }
	void IGetAnimationInfo(int a, int b, EV.ANIMATION_INFO c) {}
	int IGetAnimationSeqCount() { return 0; }
	int IGetAnimationSeqTotalCount(int a) { return 0; }
	int IGetApplyCellCount() { return 0; }
	int IGetBookmarkCount_Editor() { return 0; }
	String IGetBookmarkInfo_Editor(int a) { return ""; }
	void IGetBorderProperty(EV.GUI_BORDER_EVENT a) {}
	void IGetBulletType(EV.BULLET_TYPE a) {}
	int IGetBWPCellStatusInfo() { return 0; }
	void IGetBWPGrapAttrInfo(EV.BWP_GRAP_ATTR_INFO a) {}
	void IGetBWPOpInfo(EV.BWP_OP_INFO a) {}
	int IGetBWPProtectStatusInfo() { return 0; }
	void IGetBWPSplitCellMaxNum(EV.BWP_SPLITCELL_MAXNUM a) {}
	String IGetCaretAfterString(int a) { return ""; }
	String IGetCaretBeforeString(int a) { return ""; }
	void IGetCaretInfo(EV.CARET_INFO a) {}
	void IGetCaretPos(EV.CARET_POS a) {}
	void IGetCellInfo(EV.SHEET_CELL_INFO a) {}
	int IGetCellMarkRectInfo(short[] a, int b) { return 0; }
	void IGetCellProperty(EV.CELL_PROPERTY a) {}
	void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO a) {}
	int IGetCellType() { return 0; }
	boolean IGetChangesContentInfo(EV.WORD_CHANGES_DATA a, int b) { return false; }
	void IGetChartAxesInfo(EV.CHART_AXES a) {}
	void IGetChartDataInfo(EV.CHART_DATA a, boolean b) {}
	void IGetChartDataLabelnfo(EV.CHART_DATALABEL a) {}
	int IGetChartEffectInfo() { return 0; }
	void IGetChartFontInfo(EV.CHART_FONT a) {}
	int IGetChartStyleInfo() { return 0; }
	void IGetChartStyleListInfo(EV.CHART_STYLE_LIST_INFO a) {}
	void IGetChartTitleInfo(EV.CHART_TITLE a) {}
	int IGetColumn() { return 0; }
	String IGetCommentText() { return ""; }
	int IGetCompatibilityModeVersion() { return 0; }
	boolean IGetCroppingMode() { return false; }
	int IGetCurFrameCaptionFormatType(String a) { return 0; }
	int IGetCurrentSheetIndex() { return 0; }
	boolean IGetCurrentTableMaxRowColInfo_Editor(int[] a) { return false; }
	int IGetDocType() { return 0; }
	byte[] IGetDocumentPassword(boolean a) { return null; }
	void IGetDrawCellLineProperty(EV.DRAW_CELLLINE a) {}
	void IGetDualViewPosForSlideShow(int a, int b, EV.DUALVIEW_POS c) {}
	int IGetEditorMode() { return 0; }
	long IGetEditStauts() { return 0; }
	String IGetEncryptedData() { return ""; }
	void IGetFirstCommentText() {}
	void IGetFontAttInfo(EV.FONT_INFO a) {}
	int IGetFontStyle() { return 0; }
	void IGetFormatInfo(EV.SHEET_FORMAT_INFO a, boolean b) {}
	int IGetFrameAnimation_Count() { return 0; }
	void IGetFrameAnimationInfo(int a, EV.ANIMATION_OBJECT b) {}
	void IGetFrameDetectionArea(EV.FRAME_DETECTION_AREA a) {}
	int IGetFrmaeAnimation_Index(int a, int b, int c) { return 0; }
	void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO a) {}
	void IGetGuides(EV.GUIDES_INFO a) {}
	void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a) {}
	void IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a) {}
	boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR a, boolean b, int c, int d) { return false; }
	void IGetImgToPDF(String[] a, String b) {}
	int IGetInfraPenDrawMode() { return 0; }
	void IGetInvalidRect(EV.INVALID_DRAW_INFO a) {}
	boolean IGetIsSlideHide(int a) { return false; }
	boolean IGetIsValidateScreenSlides() { return false; }
	void IGetLastCommentText() {}
	int IGetLengthMFile(long a) { return 0; }
	String IGetMarkString() { return ""; }
	void IGetMasterSlideImage(int a, int b) {}
	void IGetMediaInfo(EV.MEDIA_INFO a) {}
	int[] IGetMemoIDArray() { return null; }
	void IGetMultiSelectPointInfo(int a, int[] b) {}
	void IGetNextBitmapForMobileView(int a) {}
	void IGetNextCommentText() {}
	int IGetObjectType(int a, int b) { return 0; }
	void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE b, EV.SHEET_OUTLINE_GRP_RENDERING_DOT c, EV.SHEET_OUTLINE_GRP_RENDERING_DOT d) {}
	void IGetPageColor(EV.SHAPE_FILL a, EV.SHAPE_PICTURE_CORRECTION b) {}
	void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[] a) {}
	void IGetPageThumbnail(int a, int b, int c, int d, String e, boolean f) {}
	void IGetPageToBitmap(int a, int b, int c) {}
	void IGetPaperInfo(EV.PAPER_INFO a) {}
	void IGetParaAttInfo(EV.PARAATT_INFO a) {}
	void IGetPDFAnnotationCount() {}
	void IGetPDFAnnotationListItem(int a, EV.PDF_ANNOT_ITEM b) {}
	boolean IGetPDFAnnotationShow() { return false; }
	int IGetPDFAnnotCountForSlide(int a) { return 0; }
	String IGetPDFAuthor() { return ""; }
	int IGetPDFBookmarkCount(long a) { return 0; }
	void IGetPDFBookmarkList(long a, int b, EV.PDF_BOOKMARK_LIST_ITEM[] c) {}
	String IGetPDFListWidgetString(long a, int b) { return ""; }
	String IGetPDFTitle() { return ""; }
	int IGetPenType() { return 0; }
	int IGetPolygonAnnotInfo(short[] a, int b) { return 0; }
	int IGetPPTLayoutCount(int a) { return 0; }
	int IGetPPTLayoutPageInfo(int a, int b, int c, int d) { return 0; }
	int IGetPPTMasterCount() { return 0; }
	String IGetPPTMasterLayoutName(int a, int b) { return ""; }
	int IGetPPTMasterPageElement() { return 0; }
	int IGetPPTMasterPageInfo(int a, int b, int c) { return 0; }
	void IGetPPTPaperInfo(EV.PAPER_INFO a) {}
	void IGetPrevCommentText() {}
	void IGetProperties(EV.PROPERTIES a) {}
	int IGetRefNoteStatus() { return 0; }
	boolean IGetReviewerInfo(int a, EV.WORD_REVIEWER_INFO b) { return false; }
	void IGetRulerbarImage(int a, int b) {}
	void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO a) {}
	byte[] IGetSecretKey(int a) { return null; }
	int IGetSectionDocumentInfo() { return 0; }
	void IGetSectionInfo(EV.SECTION_INFO a) {}
	Bitmap IGetSelectedFrameBitmap() { return null; }
	String IGetSeparateMarkString_Editor() { return ""; }
	void IGetShape3DFormatInfo(EV.SHAPE_3D_FORMAT a) {}
	void IGetShape3DRotationInfo(EV.SHAPE_3D_ROTATION a) {}
	void IGetShapeArtisticEffectInfo(EV.SHAPE_ARTISTIC_EFFECT a) {}
	void IGetShapeFillInfo(EV.SHAPE_FILL a) {}
	void IGetShapeGlowInfo(EV.SHAPE_GLOW a) {}
	void IGetShapeLineColorInfo(EV.SHAPE_LINE_COLOR a) {}
	void IGetShapeLineStyleInfo(EV.SHAPE_LINE_STYLE a) {}
	void IGetShapeLocationInfo(EV.SHAPE_LOCATION a) {}
	void IGetShapePictureColorInfo(EV.SHAPE_PICTURE_COLOR a) {}
	void IGetShapePictureCorrectionInfo(EV.SHAPE_PICTURE_CORRECTION a) {}
	void IGetShapeQuickStyleInfo(int a, EV.SHAPE_QUICK_STYLE b) {}
	void IGetShapeReflectionInfo(EV.SHAPE_REFLECTION a) {}
	void IGetShapeShadowInfo(EV.SHAPE_SHADOW a) {}
	void IGetShapeSizeInfo(EV.SHAPE_SIZE a) {}
	void IGetShapeSoftEdgeInfo(EV.SHAPE_SOFTEDGE a) {}
	int IGetShapeStyleNum() { return 0; }
	void IGetShapeTextBoxInfo(EV.SHAPE_TEXTBOX a) {}
	int IGetSheetCount() { return 0; }
	int IGetSheetDateFormatCodeCount(int a, int b) { return 0; }
	String[] IGetSheetDateFormatCodeList(int a, int b) { return null; }
	void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a) {}
	void IGetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a) {}
	void IGetSheetInfo(EV.SHEET_INFO a, int b) {}
	String[] IGetSheetNameList(boolean a, boolean b) { return null; }
	void IGetSheetProtection(EV.SHEET_PROTECT_OPTION a) {}
	void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR a) {}
	int IGetSheetTextboxRectInfo(int[] a) { return 0; }
	int IGetSheetTimeFormatCodeCount(int a) { return 0; }
	String[] IGetSheetTimeFormatCodeList(int a) { return null; }
	int IGetSlideAnimationList_Count() { return 0; }
	void IGetSlideAreaForSlideShow(Rect a) {}
	int IGetSlideFrameAnimation_Count() { return 0; }
	int IGetSlideFrmaeAnimation_Index(int a) { return 0; }
	int IGetSlideLayout(int a) { return 0; }
	String IGetSlideNoteString(int a) { return ""; }
	void IGetSlideShowEffect(int a, EV.SLIDE_TRANSITION_INFO b) {}
	int IGetSlideShowPlay(int a, int b) { return 0; }
	void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING a) {}
	String IGetSlideShowVideoInfo(int a, int b, Rect c, EV.MEDIA_INFO d, boolean e) { return ""; }
	int IGetSlideVideoInfo(int a, int b, boolean c) { return 0; }
	int IGetSortRange(EV.RANGE a, int b) { return 0; }
	int IGetStyleTypeIndex() { return 0; }
	void IGetSummaryData(EV.SUMMARY_DATA a) {}
	int IGetSystemFontCount() { return 0; }
	String[] IGetSystemFontNames() { return null; }
	boolean IGetTableAtt(EV.TABLE_ATT a) { return false; }
	int IGetTableCntInSelection() { return 0; }
	void IGetTableGuides(EV.TABLE_GUIDES a) {}
	boolean IGetTableInfo(EV.TABLE_INFO a) { return false; }
	void IGetTableStyleInfo(EV.TABLE_STYLE_INFO a) {}
	boolean IGetTempDocModified_Editor() { return false; }
	void IGetTextEffectInfo(int a, EV.TEXT_EFFECT_DATA b) {}
	int IGetTextMarkRectInfo(short[] a, int b) { return 0; }
	void IGetTextToSpeachString(int a) {}
	int IGetTextWrapType() { return 0; }
	int IGetThemeFormat() { return 0; }
	int IGetTopRedoDataInfo() { return 0; }
	int IGetTopUndoDataInfo() { return 0; }
	int IGetTotalReviewerNameCount() { return 0; }
	void IGetTouchInfo(EV.TOUCH_INFO a) {}
	void IGetTouchInfoEX(EV.TOUCH_INFO a) {}
	String IGetTouchString(int a, int b) { return ""; }
	void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE a) {}
	int IGetTrackMarkupShowState(int a) { return 0; }
	int IGetUseFontCount() { return 0; }
	String[] IGetUseFontNames() { return null; }
	String IGetVideoPath(boolean a) { return ""; }
	void IGetVideoRect(Rect a) {}
	int IGetViewOption() { return 0; }
	int IGetViewTogetherMode() { return 0; }
	void IGetWatermark(EV.WATERMARK a) {}
	void IGetWordBorder(int a, EV.WORDBORDER b) {}
	void IGetWordCountStatistics(boolean a, EV.WORD_COUNT_STATISTICS b) {}
	void IGetWordShadingInfo(int a, EV.WORD_SHADING_INFO b) {}
	String IGetWrongSpell(int a, int b) { return ""; }
	void IGotoAnnotation(int a, int b, int c, int d, float e, float f, float g, float h, boolean i) {}
	void IGotoPDFBookmark(long a) {}
	boolean IHasDocComments() { return false; }
	boolean IHasPDFAnnots() { return false; }
	boolean IHasPDFAnnotsForPage(int a) { return false; }
	boolean IHasPDFText() { return false; }
	void IHIDAction(int a, int b, int c, int d, int e, int f, boolean g) {}
	void IImageInsert(String a, Bitmap b, int c, int d, boolean e, boolean f, int g, int h, Object i) {}
	void IIndentation(int a) {}
	void IInfraPenAllErase(int a, boolean b) {}
	void IInputChar(int a) {}
	void IInsertShape(int a) {}
	void IInsertShapeStyle(int a, int b, String c) {}
	void IInsertString(String a, int b, int c) {}
	void IInsertTable(String a, boolean b, int c) {}
	void IInsertTableRowCol(int a, int b) {}
	void IInsertTextBox(boolean a, boolean b) {}
	boolean IIsComplexColumn() { return false; }
	int IIsContinuePageView_Editor() { return 0; }
	int IIsEnableScreenCapture() { return 0; }
	boolean IIsExtractPDFEmbeddedFiles(String a) { return false; }
	int IIsInsertBookmark_Editor() { return 0; }
	int IIsItalicAttr() { return 0; }
	int IIsLastSlideShow(boolean a) { return 0; }
	boolean IIsMasterLayoutPageModified(int a, int b) { return false; }
	boolean IIsNextEffect() { return false; }
	boolean IIsNoneEffect(int a, int b) { return false; }
	boolean IIsPDFAddnoteAble() { return false; }
	boolean IIsPDFPrintAble() { return false; }
	boolean IIsPDFSaveAble() { return false; }
	int IIsPenDataForFreeDraw() { return 0; }
	int IIsPenDataForSlideShow(int a) { return 0; }
	boolean IIsPossibleToDeleteRow() { return false; }
	boolean IIsPPTMasterMode() { return false; }
	boolean IIsSlideShow() { return false; }
	boolean IIsSlideShowing() { return false; }
	int IIsSlideVideo(int a, int b) { return 0; }
	int IIsStartOfSentence_Editor() { return 0; }
	boolean IIsUsedLayoutPage(int a, int b) { return false; }
	boolean IIsWaiting() { return false; }
	boolean IIsWaitingStatus() { return false; }
	void ILoadMFileData(String a) {}
	void ILoadThumbnailPreview(EV.THUMBNAIL_DATA a) {}
	void IMediaInsert(String a, Bitmap b, int c, int d, boolean e, String f, boolean g, boolean h) {}
	boolean IMemoCommand(int a, EV.MEMO_CMD_DATA b) { return false; }
	void IModifyPDFAnnotation(long a, String b, int c, float d, int e) {}
	void IModifyPDFTextWidgetAnnotation(String a, int b) {}
	void IMovePage(int a, int b) {}
	void INewDocument(EV.NEW_DOC a, Object b) {}
	void INoMarginView() {}
	void INumberingSetValue(boolean a, boolean b, boolean c, int d) {}
	void IOpen(EV.OPEN a, Object b) {}
	void IOpenEx(EV.OPEN_EX a) {}
	long IOpenMFile(String a, String b) { return 0; }
	boolean IPageModified(int a) { return false; }
	void IParagraphAlign(int a) {}
	void IPDFApplySlideAnnot() {}
	long IPDFBmkCmd(int a, long b, EV.PDF_BOOKMARK_LIST_ITEM c, long d) { return 0; }
	boolean IPDFGetExtBitmap(EV.TOUCH_INFO a) { return false; }
	void IPDFMapRectToView(int a, int b, int c, int d, int e, int f, int[] g) {}
	void IPDFMapRectToViewEX(long a, int[] b) {}
	void IPDFSaveAnnot() {}
	boolean IPDFUpdated() { return false; }
	void IPivotScreen(int a, int b, int c) {}
	void IPopupOffset(int a, int b, int c, int d, int e) {}
	void IRangeInputStart(short a) {}
	void IRangeInputStartSetRange(short a, String b) {}
	void IRangeInputStop() {}
	int IReadMFile(long a, byte[] b) { return 0; }
	void IRedoUndo(int a) {}
	void IReDraw() {}
	void IReleaseMFileManager() {}
	void IRemoveAllPDFAnnotation() {}
	void IRemoveAllPDFAnnotationForSlide(int a) {}
	void IRemoveMFile(String a) {}
	void IRemovePDFAnnotation(long a) {}
	void IRemovePDFAnnotations(long[] a, int b) {}
	void IReplaceWrongSpell(String a, String b) {}
	void IResizeTable(int a, String b) {}
	void IRotateFrame(int a) {}
	void ISaveAsImageFileForPage(int a, String b, String c, String d) {}
	void ISaveBookMark() {}
	void ISaveDocument(String a, int b) {}
	void ISaveMFile(String a, boolean b) {}
	void IScroll(int a, int b, int c, int d, int e) {}
	void IScrollAndFitToWidth(int a, int b, int c) {}
	void ISearchStart(String a, boolean b, boolean c, boolean d, boolean e, boolean f, int g, int h, int i) {}
	void ISearchStop() {}
	int ISeekMFile(long a, int b, int c) { return 0; }
	void ISeekStart(int a, int b, int c, String d, int e, int f, int g, int h, int i, int j) {}
	void ISelectAll() {}
	void ISelectAnimationMode(boolean a) {}
	void ISetAnimation(int a, EV.ANIMATION_INFO b) {}
	void ISetAppInfo(Context a, boolean b, int c, int d) {}
	void ISetAutofilterButtonConfiguration(String a, String b) {}
	void ISetAutofilterButtonConfigurationEx(String[] a) {}
	void ISetBorder(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k, int l, boolean m) {}
	void ISetCellProperty(int a, int b, int c, int d, int e, int f, int g, boolean h, boolean i) {}
	void ISetClearAllPen() {}
	void ISetColors(int a, int b, int c) {}
	void ISetColumn(int a, int b, boolean c, boolean d, Object e, Object f) {}
	void ISetCompBackColor(int a, int b, int c, int d, long e, long f, int g, int h, int i) {}
	void ISetCroppingMode(int a, int b) {}
	boolean ISetDocAuthor(String a) { return false; }
	void ISetDocumentPassword(byte[] a, byte[] b) {}
	void ISetDrawCellLineProperty(int a, int b, int c, int d, boolean e) {}
	void ISetFillColor(int a) {}
	void ISetFindModeChange(int a) {}
	void ISetFontAttribute(EV.FONT_INFO a) {}
	void ISetFontStyle(int a, boolean b) {}
	void ISetForceDocumentModified(boolean a) {}
	void ISetFormCopyPaste(int a) {}
	void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA a) {}
	void ISetFrameGroup(int a) {}
	void ISetGestureEvent(EV.GESTURE_EVENT a) {}
	void ISetGuides(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h, int i) {}
	void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT a) {}
	void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION a) {}
	void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION a) {}
	void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE a) {}
	void ISetHeapSize(int a) {}
	void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR a) {}
	void ISetImageEffect(int a, int b, int c, int d, int e, int f, boolean g) {}
	void ISetInfraPenDrawMode(int a) {}
	void ISetInfraPenShow(int a, int b) {}
	void ISetInsertPlaceHolderType(int a, int b, int c, int d, int e) {}
	void ISetLineShape(int a, int b, int c, int d) {}
	void ISetLineSpace(int a) {}
	void ISetLocale(int a) {}
	void ISetMarkingByPen(int a, int b, int c, int d, boolean e) {}
	void ISetMasterLayoutFunc(int a, int b, Object c, boolean d, boolean e) {}
	void ISetMasterLayoutMode() {}
	void ISetMediaInfo(EV.MEDIA_INFO a) {}
	void ISetMemoIconSize(int a) {}
	void ISetMemoView(int a, int b, int c) {}
	void ISetMobileViewMode() {}
	void ISetMultiObjectAlign(int a, int b) {}
	void ISetMultiSelect(int a) {}
	void ISetObjDelete() {}
	void ISetObjectAttribute(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, boolean k) {}
	void ISetObjPos(int a) {}
	void ISetObjResize(int a, int b) {}
	void ISetObjTextEdit() {}
	void ISetPageBreakEvent(int a) {}
	void ISetPageColor(EV.SHAPE_FILL a, Object b, boolean c) {}
	void ISetPageColor(EV.SHAPE_FILL a, EV.SHAPE_PICTURE_CORRECTION b, boolean c) {}
	void ISetPageMode(int a) {}
	void ISetPaperInfo(int a, EV.PAPER_INFO b) {}
	void ISetParaAttribute(EV.PARAATT_INFO a) {}
	void ISetPathAnimationHide(boolean a, int b) {}
	void ISetPDFAnnotationMoveable(boolean a) {}
	boolean ISetPDFBgColor(int a) { return false; }
	int ISetPDFListWidgetAnnotation(long a, int b) { return 0; }
	void ISetPDFWidgetOnOff(boolean a) {}
	void ISetPenColor(int a, int b, int c) {}
	void ISetPenMode(int a, boolean b) {}
	void ISetPenPosition(int[] a, int[] b, int[] c, int[] d, int e) {}
	void ISetPenSize(int a) {}
	void ISetPenTransparency(int a) {}
	void ISetPictureRestore(short a) {}
	void ISetPPTSlideGLSync(boolean a) {}
	void ISetPreview(int a, int b, int c, String d, int e, boolean f, Object g, boolean h, String i) {}
	void ISetPreviewTimerCB() {}
	void ISetPrintEx(EV.PRINT_INFO a) {}
	void ISetPrintMode() {}
	void ISetPrintWaterMarkForView(boolean a, String b, int c, int d, int e, int f) {}
	void ISetProperties(EV.PROPERTIES a) {}
	void ISetRefNote(int a, int b, int c, int d, short e) {}
	void ISetReplace(String a, int b, int c, int d, String e, int f, int g, int h, int i) {}
	int ISetResetUndoData() { return 0; }
	boolean ISetReviewerShowState(int[] a, int b) { return false; }
	void ISetRevisionState(int a, int b) {}
	void ISetScreenMode(int a) {}
	void ISetShadowStyle(int a) {}
	void ISetShapeProperty(int a, boolean b, EV.SHAPE_PROPERTY c) {}
	void ISetShapeStyle(int a) {}
	void ISetShapeStyleNum(int a) {}
	void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a) {}
	void ISetSheetHeaderResizeSelectRange(int a, int b, int c, int d) {}
	void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a) {}
	void ISetSheetIndicatorDraw(boolean a) {}
	void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a) {}
	void ISetSheetScreenFirstSelection() {}
	void ISetShowEditSymbolState(boolean a, EV.SHOW_EDIT_SYMBOL_INFO b) {}
	void ISetSlideAnimation(int a, EV.SLIDE_ANIMATION_INFO b) {}
	void ISetSlideAnimationAdd(int a, EV.SLIDE_ANIMATION_INFO b) {}
	void ISetSlideAnimationDelete(int a) {}
	void ISetSlideAnimationFrameSelect(int a) {}
	void ISetSlideAnimationMove(int a, int b) {}
	void ISetSlideAnimationPreview(EV.SLIDE_ANIMATION_INFO a) {}
	void ISetSlideHide(int a, boolean b) {}
	void ISetSlideShowEffect(int a, EV.SLIDE_TRANSITION_INFO b) {}
	void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a) {}
	void ISetSortRange(EV.RANGE a) {}
	void ISetSummaryData(int a, String b, String c, String d, boolean e) {}
	boolean ISetTableAtt(EV.TABLE_ATT a) { return false; }
	void ISetTableInfo(int a, String b, int c, int d) {}
	void ISetTableProperty(int a, int b, int c, int d, int e, int f, int g, boolean h) {}
	void ISetTableSelection(int a, int b) {}
	void ISetTableStyleInfo(int a, int b, int c) {}
	void ISetTdeskFlag(boolean a, boolean b, boolean c, boolean d, boolean e) {}
	void ISetTemplateShape(int a, int b) {}
	void ISetTextWrapType(int a) {}
	void ISetTrackChangesMode(boolean a, int b) {}
	void ISetTrackMarkupShowState(boolean a, int b) {}
	void ISetTransitionSettingMode(boolean a) {}
	void ISetViewMode(int a) {}
	void ISetViewTogether(int a, int b) {}
	boolean ISetWatermark(EV.WATERMARK a) { return false; }
	void ISetWebMode() {}
	boolean ISetWordBorder(EV.WORDBORDER a) { return false; }
	void ISetWordShadingInfo(EV.WORD_SHADING_INFO a) {}
	void ISetZipPassword(String a, String b) {}
	void ISetZoom(int a, int b, int c, int d, int e, int f, int g, int h, int i, int j, int k) {}
	void IShapeInsertEx(int a, int b, int c, int d, int e, int f, int g) {}
	void ISheetBorder(EV.SHEET_FORMAT_INFO a) {}
	void ISheetCalculateNow(boolean a) {}
	void ISheetClear(int a) {}
	void ISheetDataValidationAnswerError(short a) {}
	void ISheetDataValidationDropDownInput(String a) {}
	void ISheetDeleteCommentText() {}
	void ISheetDrawFormulaRange(boolean a, boolean b) {}
	void ISheetEdit(int a, String b, int c, int d, int e, int f, int g) {}
	void ISheetFilter() {}
	void ISheetFilterCommand(int a, int b, boolean c, String[] d, int e) {}
	boolean ISheetFilterIsRunning() { return false; }
	boolean ISheetFilterStateIsChangedByCommand() { return false; }
	void ISheetFindReplace(String a, String b, EV.SHEET_REPLACE_FORMAT_INFO c, EV.SHEET_REPLACE_FORMAT_INFO d, int e) {}
	void ISheetFixFrame() {}
	void ISheetFocus() {}
	void ISheetFormat(EV.SHEET_FORMAT a) {}
	void ISheetFunction(int a) {}
	int ISheetGetColumnDefaultWidth() { return 0; }
	int ISheetGetPrintTotalPage(int a) { return 0; }
	boolean ISheetGetSortKeyInfo(short[] a) { return false; }
	boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a) { return false; }
	String ISheetGetTextBoxText() { return ""; }
	void ISheetGoToCell(String a, boolean b) {}
	void ISheetHideShowOutlineGroup(int a, int b, int c, boolean d, boolean e) {}
	void ISheetHyperLinkRun() {}
	void ISheetInputField(int a, int b) {}
	void ISheetInsertCell(int a, int b) {}
	void ISheetInsertColumns(int a, int b, int c) {}
	void ISheetInsertCommentText(String a) {}
	void ISheetInsertRows(int a, int b, int c) {}
	boolean ISheetIsClipboardData() { return false; }
	boolean ISheetIsExistFilterState() { return false; }
	boolean ISheetIsObjClicked() { return false; }
	boolean ISheetIsSameObjSelected() { return false; }
	boolean ISheetIsTextBox() { return false; }
	boolean ISheetIsWholeCols() { return false; }
	boolean ISheetIsWholeRows() { return false; }
	void ISheetMerge(int a) {}
	void ISheetOpenViewModeChange(int a, int b, int c, int d, int e, int f) {}
	void ISheetPivotItemFilterCommand(int a, boolean[] b) {}
	void ISheetRemoveHyperlink(short a) {}
	void ISheetSelectedRowColHighlight(boolean a) {}
	void ISheetSetAlignment(int a, int b, int c, int d) {}
	void ISheetSetAutoFormula(int a) {}
	void ISheetSetColor(int a, int b, int c) {}
	void ISheetSetColumnDefaultWidth(int a) {}
	void ISheetSetFormulaRangeColor(int[] a) {}
	void ISheetSetRowColSize(int a, int b, int c) {}
	void ISheetSetTextboxEditMode(int a) {}
	void ISheetSetTextboxText(String a, int b) {}
	void ISheetShowHideRowCol(int a, int b, int c) {}
	void ISheetSort(int a, int b, int c, int d) {}
	void ISheetSortExtend(EV.SORTING_INFO a) {}
	void ISheetTableTotalsRow(int a) {}
	void ISheetWrap(int a) {}
	boolean IsLassoViewMode_Editor() { return false; }
	void ISlideManage(int a, EV.PPTSLIDE_INSDEL b) {}
	void ISlideNote(int a, int b, int c) {}
	void ISlideNoteInput(int a, String b, int c) {}
	void ISlideObjInsert(int a, int b, int c) {}
	void ISlideObjStart(int a, int b, int c) {}
	void ISlideObjStartEx(int a, int b, float c, int d) {}
	void ISlideShowContinue() {}
	void ISlideShowEnd(int a, int b, int c, int d, int e, int f, boolean g, boolean h, int i) {}
	void ISlideShowHideCheck() {}
	void ISlideShowPlay(int a, int b, int c, boolean d) {}
	void ISlideShowStart(int a, int b, int c, int d, int e, int f, boolean g, boolean h, int i) {}
	void ISpellCheckReset() {}
	void ISpellCheckScreen(boolean a) {}
	int ISpellCheckWrong(String a, int b, int c, int d, int e, int f, int g, int h, int i) { return 0; }
	int ISpellCheckWrongList(String[] a, int[] b, int[] c, int[] d, int[] e, int[] f, int[] g, int[] h, int i, int j) { return 0; }
	int IsPenDrawFrameShow() { return 0; }
	void ISPLSetForceLock() {}
	void IStopFlicking() {}
	void IStopSlideEffect(int a) {}
	int IsWebMode() { return 0; }
	void ITablePenCmd(int a, boolean b, int c, int d, int e, int f, int g, int h) {}
	int ITellMFile(long a) { return 0; }
	void ITimer() {}
	void ITransferFromMFile(long a, long b, int c, int d) {}
	void ITransferToMFile(long a, int b, int c, long d) {}
	void ITruncateMFile(long a, int b) {}
	int IWriteMFile(long a, byte[] b, int c) { return 0; }
	void SetListener(EvListener.WordEditorListener a, EvListener.PptEditorListener b, EvListener.PdfViewerListener c) {}
	void setMobileViewListener(EngineListener.EngineMobileViewListener a) {}
	void SetPdfAnnotListener(EvListener.PdfAnnotListener a) {}
	void SetPrintListener(EvListener.PrintListener a) {}
	void setSheetListener(EngineListener.EngineSheetListener a, EngineListener.EngineDrawListener b, EngineListener.EngineViewListener c) {}
	void setTempFolder(String a, long b) {}
	void setViewListener(EngineListener.EngineBaseListener a, EngineListener.EngineDrawListener b, EngineListener.EngineViewListener c) {}
	void setWordListener(EngineListener.EngineWordListener a, EngineListener.EngineDrawListener b, EngineListener.EngineViewListener c) {}
}
