/*
 * Keeps one engine entry point per process: getInterface(Context) builds the single
 * EvCompInterfaceMsg on first call, and getInterface() then returns that object, or null if it was
 * never built. The engine reports start-up through OnInitComplete and tear-down through
 * OnFinalized, and isInit reads the resulting flag. The handle accessors pass straight through to
 * Native, except the native handle, which is a plain field kept here. Opened files are looked up
 * by exact path in InterfaceVector. Document kinds are worked out from a path's extension alone,
 * with no engine call. The long list of abstract methods is the engine's full command set.
 */
package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.Locale;
import java.util.Vector;

/**
 * The engine interface the viewer talks to. EvCompInterfaceMsg is its implementation: one wrapper per
 * engine call, each forwarding to Native. This base holds what every wrapper shares: the engine
 * bridge Native (also the lock for engine calls), the holder factory Ev, the native handles, the list
 * of opened files, and the singleton the viewer gets through getInterface.
 */
public abstract class EvInterface {

	/** The singleton made by getInterface(Context). */
	protected static EvInterface mInterface = null;

	/** The engine bridge. Engine calls that must not interleave lock this object. */
	protected final EvNative Native;

	/** Holder objects handed to the engine to fill; each getter returns the same object every time. */
	protected EV Ev = new EV();

	/**
	 * Stored and returned as given, and setNativeInterfaceHandle is the only writer in this class,
	 * so it stays 0 until that is called. It is separate from the value getJNIInterfaceHandleValue
	 * reads from Native, and nothing here keeps the two in step.
	 */
	protected long mNativeInterfaceHandle = 0;

	/** While nonzero the engine timer does not tick. */
	protected int mbSuspend = 0;

	/** One entry per opened file (see AddOpendFileList). */
	protected Vector<InterfaceBundle> InterfaceVector = new Vector<InterfaceBundle>();

	/**
	 * True only after OnInitComplete(1); OnFinalized, or any other result passed to
	 * OnInitComplete, sets it back to false. It starts false, so a fresh instance reports not
	 * initialised.
	 */
	private boolean mbInit = false;
	/**
	 * Starts false and is only read and written through setUseExtBitmap and getUseExtBitmap; this
	 * class attaches no behaviour to it.
	 */
	private boolean mbUseExtBitmap = false;

	/** An opened file: a copy of the holders, the engine handle, the path and the name given with it. */
	public static class InterfaceBundle {
		/**
		 * Held by reference: the constructor stores the object it receives as is, so any copying
		 * must happen before the bundle is built.
		 */
		public EV mEv;
		/**
		 * Stored as a long and exposed as a public field; nothing in this class reads or changes
		 * it after construction.
		 */
		public long mHandle;
		/**
		 * SearchInterfaceVectorbyArg matches this with exact, case-sensitive String.equals, and an
		 * entry with a null path can never be found by that search.
		 */
		public String mPath;
		/**
		 * Kept next to the path but not used by the lookup, so two entries may share a name and
		 * differ only by path.
		 */
		public String mAppName;

		/**
		 * Plain assignments with no checks: every reference argument may be null, and handle may
		 * be any long, including 0.
		 */
		public InterfaceBundle(EV evClone, long handle, String path, String appName) {
			mEv = evClone;
			mHandle = handle;
			mPath = path;
			mAppName = appName;
		}
	}

	/**
	 * Native is final and built with this instance, so the bridge gets a reference back to the
	 * interface that lasts for the object's whole life. The protected constructor means instances
	 * come from getInterface(Context) or a subclass.
	 */
	protected EvInterface(Context context) {
		Native = new EvNative(this);
	}

	/** Made on first use; call it first on the UI thread, whose Looper drives the engine timer. */
	public static synchronized EvInterface getInterface(Context context) {
		// Synchronized on the class, so two first callers cannot both build an instance. Once the
		// instance exists, the context passed by later calls is ignored and the same object is
		// returned.
		if (mInterface == null)
			mInterface = new EvCompInterfaceMsg(context);
		return mInterface;
	}

	/**
	 * Builds nothing: it returns null until getInterface(Context) has run once, so code that may
	 * run first must use the other overload.
	 */
	public static EvInterface getInterface() {
		return mInterface;
	}

	/**
	 * Returns the Ev field itself, not a copy; this class never reassigns Ev after construction,
	 * so every caller shares one object.
	 */
	public EV EV() {
		return Ev;
	}

	/**
	 * A poll, not a wait: a caller that asks before the engine reports completion simply gets
	 * false.
	 */
	public boolean isInit() {
		return mbInit;
	}

	/** The engine reports here that it finished initialising; 1 means success. */
	protected void OnInitComplete(int nResult) {
		// Any value other than 1 clears the flag, so a later failure report turns a true state
		// false; for example, OnInitComplete(0) after OnInitComplete(1) makes isInit return false.
		mbInit = nResult == 1;
	}

	/** The engine asks for ITimer ticks until OnTimerStop. */
	abstract void OnTimerStart();

	/**
	 * Paired with OnTimerStart; the subclass decides how ticks are scheduled and cancelled.
	 */
	abstract void OnTimerStop();

	/**
	 * Package-private, so only code in this package can reset the state this way; after it, isInit
	 * stays false until another OnInitComplete(1) arrives.
	 */
	void OnFinalized() {
		mbInit = false;
	}

	/**
	 * These accessors forward to Native and change no field of this class.
	 */
	public long IInitInterfaceHandleAddress() {
		return Native.IInitInterfaceHandleAddress();
	}

	public void SetInterfaceHandleAddress(long handle) {
		Native.SetInterfaceHandleAddress(handle);
	}

	/**
	 * Asks Native for the value on every call and caches nothing, unlike getNativeInterfaceHandle,
	 * which returns the local field.
	 */
	public long getJNIInterfaceHandleValue() {
		return Native.IGetInterfaceHandleValue();
	}

	public long getNativeInterfaceHandle() {
		return mNativeInterfaceHandle;
	}

	public void setNativeInterfaceHandle(long handle) {
		mNativeInterfaceHandle = handle;
	}

	/**
	 * The handle to delete comes in as an argument; mNativeInterfaceHandle is not cleared, so it
	 * can still hold a value that was passed here.
	 */
	public void deleteInterfaceHandle(long handle) {
		Native.IDeleteInterfaceHandle(handle);
	}

	public void setUseExtBitmap(boolean use) {
		mbUseExtBitmap = use;
	}

	public boolean getUseExtBitmap() {
		return mbUseExtBitmap;
	}

	/** The opened-file entry of path, or null. */
	public InterfaceBundle SearchInterfaceVectorbyArg(String path) {
		// Scans in insertion order and returns the first entry whose path equals the argument, so
		// with duplicate paths the later entries are never returned. A null argument matches
		// nothing because equals(null) is false, and the guard skips entries whose path is null
		// instead of throwing.
		for (InterfaceBundle b : InterfaceVector) {
			if (b.mPath != null && b.mPath.equals(path))
				return b;
		}
		// Null on no match, including when InterfaceVector is empty.
		return null;
	}

	/** The document type code (E.EV_DOCTYPE) of a path by its extension; 255 when not supported. */
	public int getDocFileExtentionTypeForMeeting(String path) {
		// A null path returns the none code at once instead of throwing at lastIndexOf.
		if (path == null)
			return E.EV_DOCTYPE.eEV_DOCTYPE_NONE;
		// lastIndexOf finds the final dot, so only the last extension counts: report.backup.XLSX
		// yields XLSX before lowercasing, while a.tar.gz yields gz and falls to default.
		final int dot = path.lastIndexOf('.');
		// No dot gives an empty extension, and so does a trailing dot as in notes., because
		// substring(dot + 1) is then empty; both reach default. Locale.ROOT keeps the lowercasing
		// independent of the device language, so FILE.PDF matches like file.pdf. The dot search
		// covers the whole path, so /dir.v2/readme yields v2/readme, which also falls to default.
		final String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
		// A String switch compares with equals, so the lowercased extension must equal a case
		// label exactly; trailing spaces or extra text after the extension send it to default.
		switch (ext) {
		// Template extensions share the code of their base format: dot gives the same result as
		// doc, and dotx the same as docx.
		case "doc": case "dot": return E.EV_DOCTYPE.eEV_DOCTYPE_DOC;
		case "docx": case "dotx": return E.EV_DOCTYPE.eEV_DOCTYPE_DOCX;
		case "hwp": return E.EV_DOCTYPE.eEV_DOCTYPE_HWP;
		case "xls": case "xlt": return E.EV_DOCTYPE.eEV_DOCTYPE_XLS;
		case "xlsx": case "xltx": return E.EV_DOCTYPE.eEV_DOCTYPE_XLSX;
		case "csv": return E.EV_DOCTYPE.eEV_DOCTYPE_CSV;
		// The three older slide extensions ppt, pot and pps all return one code, and their x forms
		// share the next one.
		case "ppt": case "pot": case "pps": return E.EV_DOCTYPE.eEV_DOCTYPE_PPT;
		case "pptx": case "potx": case "ppsx": return E.EV_DOCTYPE.eEV_DOCTYPE_PPTX;
		case "pdf": return E.EV_DOCTYPE.eEV_DOCTYPE_PDF;
		case "txt": return E.EV_DOCTYPE.eEV_DOCTYPE_TXT;
		// Five raster extensions share a single code, so this result cannot tell a gif from a png.
		case "gif": case "jpg": case "jpeg": case "png": case "bmp": return E.EV_DOCTYPE.eEV_DOCTYPE_IMAGE;
		// Every other extension ends here, including the empty one and text the switch does not
		// list, such as rtf.
		default: return E.EV_DOCTYPE.eEV_DOCTYPE_NONE;
		}
	}

	// The engine calls; EvCompInterfaceMsg implements each.
	public abstract boolean AddOpendFileList(String pathname, String appname);
	/**
	 * Paths are plain strings in these calls; nothing in this class normalises them, and the
	 * lookup in SearchInterfaceVectorbyArg is exact and case-sensitive, so the same spelling must
	 * be used throughout.
	 */
	public abstract boolean CheckOpenedFileList(String pathname);
	public abstract boolean DeleteOpenedFileList(String pathname);
	public abstract void IAnnotationShow(boolean bEnable);
	public abstract void IBookmarkEditor(int EEV_BOOKMARK_EDITOR_MODE, String a_pszBookmark);
	public abstract EV.BOOKMARK_INFO IBookmarkInfo();
	public abstract int IBrGetFlag(int nType);
	public abstract void IBulletNumbering(int EEV_BULLET_NUMBERIG, int EEV_BULLETNUMBER_TYPE, int a_nBulletOrLevelUpDown, int a_nNumberingType, int a_nBulletNumMask, long a_pData, int a_nOffsetCount);
	public abstract void ICancel();
	public abstract boolean ICanCellDelete_Editor();
	public abstract void ICanExtendSortRange();
	public abstract void ICaretMark(int EEV_CARET_MARK, int a_nSelectMode);
	public abstract void ICaretMove(int EEV_CARET_MOVE, int a_eFunctionKey);
	public abstract void ICellEdit(int EDIT_MODE, int EDIT_TYPE);
	public abstract void ICellEqualWidthHeight(int EEV_WORD_CELL_WIDTH_HEIGHT);
	public abstract void ICellInsertDelete(int EEV_CELL_ISERT_DELETE, int a_nCellType);
	public abstract void ICellMergeSeparate(int EEV_WORD_CELL_MERGE_SEP, int a_nRow, int a_nCol);
	public abstract void ICellStyle(int ICellStyle);
	public abstract void IChangeCase(int aType);
	/**
	 * Overloaded: this form adds nFocusActiveCell. Java chooses the form by argument count, so the
	 * caller decides whether to pass that value.
	 */
	public abstract void IChangeScreen(int bLandScape, int a_nWidth, int a_nHeight);
	public abstract void IChangeScreen(int nLandScape, int nWidth, int nHeight, int nFocusActiveCell);
	/**
	 * bCanSelection, bFixedHeader and bDraw are declared int, not boolean, so callers pass numbers
	 * rather than true or false.
	 */
	public abstract void IChangeViewMode(int EEV_VIEW_MODE, int nWidth, int nHeight, int bCanSelection, int bFixedHeader, int bDraw);
	public abstract void ICharInput();
	/**
	 * ICharInsert comes in a three-argument and a four-argument form; only the second carries
	 * nMeta.
	 */
	public abstract void ICharInsert(int EEV_CHAR_IPUT, int a_wCode, int a_nRepeat);
	public abstract void ICharInsert(int eCharInput, int wCode, int nRepeat, int nMeta);
	/**
	 * Axis settings arrive as separate arrays of char, int and double; nothing in this declaration
	 * checks their lengths against each other or against a_nChartType.
	 */
	public abstract void IChartAxesModify(int a_nChartType, char[] a_bExistAxes, int[] a_bAxesInfo, int[] a_nAlignment, char[] a_bScaleInfo, double[] a_dLogBase, int[] a_nUnitIndex, char a_nHasMinusValue);
	/**
	 * There are two IChartCreateModify forms: this one takes a filled EV.CHART_DATA, and the next
	 * passes every chart setting as its own argument, including bIsCreate and bByMenu.
	 */
	public abstract void IChartCreateModify(int nModifyMask, EV.CHART_DATA chart_data, boolean bHeader, boolean bSerisIn);
	public abstract void IChartCreateModify(int nMainType, int nSubType, EV.RANGE tRange, int bSeriesIn, String szTitle, String szXAxisTitle, String szYAxisTitle, int nLegend, int nStyleId, int bExternData, char bPlotVisOnly, int nModifyMask, boolean bIsCreate, boolean bByMenu);
	public abstract void IChartDataBorderModify();
	public abstract void IChartDataLabelModify(int a_nFlag, int a_nLabelPos, int a_bEnableNumFmt, int a_nDecPlaces, int a_nNegativeType, int a_nShowOption, int a_nSeperatePos);
	public abstract void IChartDataRangeEnd();
	public abstract void IChartDataRangeModify(boolean isTapEventDown);
	public abstract void IChartFontModify(String a_fName, float a_fRatio);
	public abstract void IChartLegendModify(int a_nAlign);
	public abstract void IChartPlotVisModify(boolean a_bVisible);
	public abstract void IChartRowColChange();
	public abstract void IChartStyleInfo(int a_nChartStyle, int a_nCharteffect);
	public abstract void IChartStyleModify(int aStyleID);
	public abstract void IChartThumbnail(int a_nTotalStyleNum, int a_nWidth, int a_nHeight);
	public abstract void IChartTitleModify(EV.CHART_TITLE CTitle);
	public abstract int ICheckLicense(String a_strLicenseStr);
	public abstract int ICheckSelectionBeforeDataValidation();
	public abstract void IClearAllFormat();
	public abstract void IClearFrameSet();
	public abstract void IClose();
	/**
	 * ICloseMFile belongs to a family of calls built around long handles: IOpenMFile returns a
	 * long, and IGetLengthMFile, IReadMFile, IWriteMFile, ITellMFile, ITruncateMFile and both
	 * transfer calls take one. ISeekMFile takes an offset, origin and size but no handle.
	 */
	public abstract void ICloseMFile(long holding);
	public abstract void ICreatePDFAnnotation(int type);
	public abstract void ICreatePDFStickyNote(int x, int y);
	public abstract void ICreateTable(int a_nRow, int a_nCol, int a_nColor, int a_nStyleNum, boolean bPlaceHolder);
	public abstract int ICryptoSaveAs(String pSrcPath, String pDstPath, String pSrcPassword, String pDstPassword);
	public abstract void IDefineSheetColorSet(int a_nType, int a_nRed, int a_nGreen, int a_nBlue, int a_nAlpha);
	public abstract void IDeletePenDataForFreeDraw();
	public abstract void IDeletePenDataForSlideShow();
	public abstract void IDeleteTableRowCol(int EEV_WORD_DELETE_CELL, int a_nType);
	public abstract boolean IDocumentModified_Editor();
	/**
	 * The bytes per line are passed apart from the width, so this signature allows rows longer
	 * than a_nWidth pixels and fixes no pixel format.
	 */
	public abstract void IDrawExtBitmap(int a_nWidth, int a_nHeight, int a_nBytesPerLine);
	public abstract void IEditDocument(int EEV_EDIT_DOCUMENT, int nDataType, String data, int nNative);
	public abstract void IEditPageRedrawBitmap();
	public abstract boolean IExistPenData(int nPage);
	public abstract boolean IExistPenDataForSlideShow(int nPage);
	public abstract boolean IExistPenDataForViewTogether();
	public abstract void IExitPreview();
	/**
	 * count and pageArray are passed separately, and nothing in this declaration ties count to
	 * pageArray.length.
	 */
	public abstract void IExportPDF(String filePath, int count, int[] pageArray, int pageAreaMode, int nQuality);
	public abstract void IFinalize();
	public abstract void IFlick(int a_nVelocityX, int a_nVelocityY);
	public abstract String IFrameToImageFile(String aHTMLFile, String aDirectory);
	public abstract int IGetAllocatedMemorySize();
	public abstract EV.ANIMATION_INFO IGetAnimationExtInfo(int aPageNum);
	public abstract EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(int a_nIndex);
	public abstract int IGetAnimationSeqCount();
	public abstract int IGetAnimationSeqTotalCount();
	public abstract int IGetApplyCellCount();
	public abstract int IGetBookmarkCount_Editor();
	public abstract String IGetBookmarkInfo_Editor(int a_nIndex);
	public abstract EV.GUI_BORDER_EVENT IGetBorderProperty();
	public abstract EV.BULLET_TYPE IGetBulletType_Editor();
	public abstract int IGetBWPCellStatusInfo();
	public abstract int IGetBWPChartStyle();
	public abstract EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor();
	public abstract EV.BWP_OP_INFO IGetBWPOpInfo_Editor();
	public abstract int IGetBWPProtectStatusInfo();
	public abstract EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor();
	public abstract String IGetCaretAfterString(int length);
	public abstract String IGetCaretBeforeString(int length);
	public abstract EV.CARET_INFO IGetCaretInfo_Editor();
	public abstract EV.CARET_POS IGetCaretPos();
	public abstract EV.SHEET_CELL_INFO IGetCellInfo();
	/**
	 * The caller allocates the short array and passes an int alongside it; the returned int and
	 * the contents of that array are what this signature can hand back.
	 */
	public abstract int IGetCellMarkRectInfo(short[] mCachedCellMarkRect, int mCachedCellMarkRectArea);
	public abstract EV.CELL_PROPERTY IGetCellProperty_Editor();
	/**
	 * Returns void and takes the holder as an argument, unlike most IGet calls, which return an EV
	 * object; IGetFrameAnimationInfo, IGetOutlineGroupInfo, IGetPaperInfo and IGetSheetInfo follow
	 * the same pattern, so the caller supplies the object.
	 */
	public abstract void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO a_oSheetCellStyleInfo);
	public abstract int IGetCellType();
	public abstract EV.WORD_CHANGES_DATA IGetChangesContentInfo(int a_bOnlyCheck);
	public abstract EV.CHART_AXES IGetChartAxesInfo();
	public abstract boolean IGetChartBorder(int a_nType);
	public abstract EV.CHART_DATALABEL IGetChartDataLabelInfo();
	public abstract int IGetChartEffect();
	public abstract EV.CHART_FONT IGetChartFontData();
	public abstract EV.CHART_FONT IGetChartFontInfo();
	public abstract EV.CHART_DATA IGetChartInfo(boolean a_bWordPPT);
	public abstract int IGetChartStyleInfo();
	public abstract EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo();
	public abstract EV.CHART_TITLE IGetChartTitleInfo();
	public abstract int IGetColumn();
	public abstract String IGetCommentText();
	public abstract int IGetCompatibilityModeVersion ();
	public abstract EV.CONFIG_INFO IGetConfig();
	public abstract boolean IGetCroppingMode();
	public abstract int IGetCurFrameCaptionFormatType(String a_strLabel);
	public abstract int IGetCurrentSheetIndex();
	public abstract boolean IGetCurrentTableMaxRowColInfo_Editor(int[] a_rgControlInfo);
	public abstract int IGetDocType();
	public abstract byte[] IGetDocumentPassword(boolean a_bType);
	public abstract EV.DRAW_CELLLINE IGetDrawCellLineProperty();
	public abstract EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int a_nXPos, int a_nYPos);
	public abstract int IGetEditorMode();
	public abstract long IGetEditStauts_Editor();
	public abstract String IGetEncryptedData();
	public abstract void IGetFirstCommentText();
	public abstract EV.FONT_INFO IGetFontAttInfo_Editor();
	public abstract int IGetFontStyle();
	public abstract EV.SHEET_FORMAT_INFO IGetFormatInfo();
	public abstract int IGetFrameAnimation_Count();
	public abstract void IGetFrameAnimationInfo(int nIndex, EV.ANIMATION_OBJECT ani);
	public abstract EV.FRAME_DETECTION_AREA IGetFrameDetectionArea();
	public abstract int IGetFrmaeAnimation_Index(int nIndex, int nFirstIndex,int nCount);
	/**
	 * Takes and returns the same type; this signature does not say whether the returned object is
	 * the argument itself.
	 */
	public abstract EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO a_oGuiDrawColorInfo);
	public abstract EV.GUIDES_INFO IGetGuides();
	public abstract EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(int nTargetPageNum);
	public abstract EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(int eHeaderFooterType);
	public abstract EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean a_bPosition, int a_nPosX, int a_nPosY);
	public abstract void IGetImgToPDF(String[] a_pszImgFilePath, String a_pszTargetPDFfilePath);
	public abstract int IGetInfraPenDrawMode();
	public abstract EV.INVALID_DRAW_INFO IGetInvalidRect_Editor();
	public abstract boolean IGetIsSlideHide(int a_nSlideNo);
	public abstract boolean IGetIsValidateScreenSlides();
	public abstract void IGetLastCommentText();
	public abstract int IGetLengthMFile(long a_hMFile);
	public abstract String IGetMarkString();
	public abstract void IGetMasterSlideImage(int a_nWidth, int a_nHeight);
	public abstract EV.MEDIA_INFO IGetMediaInfo();
	public abstract int[] IGetMemoIDArray();
	public abstract void IGetMultiSelectPointInfo(int a_nSelectType, int[] a_nInfo);
	public abstract void IGetNextBitmapForMobileView(int nSheet);
	public abstract void IGetNextCommentText();
	public abstract int IGetObjectType(int a_nPage ,int a_nObjects);
	/**
	 * Four separate holders, for rows and columns and for full and dotted lines, all supplied by
	 * the caller; the void return means nothing else comes back.
	 */
	public abstract void IGetOutlineGroupInfo(EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_FullLineRows, EV.SHEET_OUTLINE_GRP_RENDERING_FULL_LINE a_FullLineCols, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_DotLineRows, EV.SHEET_OUTLINE_GRP_RENDERING_DOT a_DotLineCols);
	public abstract EV.SHAPE_FILL IGetPageColor();
	public abstract EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo();
	public abstract void IGetPageThumbnail(int a_nSaveMode, int a_nPageNum, int a_nWidth, int a_nHeight, String a_sOutputPath);
	public abstract void IGetPageToBitmap(int nPage, int nWidth, int nHeight);
	public abstract void IGetPaperInfo(EV.PAPER_INFO p_stPaper);
	public abstract EV.PARAATT_INFO IGetParaAttInfo_Editor();
	public abstract void IGetPDFAnnotationCount();
	public abstract void IGetPDFAnnotationListItem(int nIndex, EV.PDF_ANNOT_ITEM annot_item);
	public abstract boolean IGetPDFAnnotationShow();
	public abstract int IGetPDFAnnotCountForSlide(int nSlide);
	public abstract String IGetPDFAuthor();
	public abstract int IGetPDFBookmarkCount(long a_item);
	/**
	 * The caller supplies the array to fill, whose length is not passed, and index is a separate
	 * int beside the bookmark item handle.
	 */
	public abstract void IGetPDFBookmarkList(long a_item, int index, EV.PDF_BOOKMARK_LIST_ITEM[] a_ListItems);
	public abstract String IGetPDFListWidgetString(long a_long, int a_int);
	public abstract String IGetPDFTitle();
	public abstract int IGetPenType();
	public abstract int IGetPolygonAnnotInfo(short[] a_sCoordi, int a_nMode);
	public abstract boolean IGetPPTChartBorder(int nIndex);
	public abstract int IGetPPTLayoutCount(int nMaster);
	public abstract int IGetPPTLayoutPageInfo(int nMaster, int nPage, int nWidth, int nHeight);
	public abstract int IGetPPTMasterCount();
	public abstract String IGetPPTMasterLayoutName(int nMaster, int nLayout);
	public abstract int IGetPPTMasterPageElement();
	public abstract int IGetPPTMasterPageInfo(int nMaster, int nWidth, int nHeight);
	public abstract EV.PAPER_INFO IGetPPTPaperInfo();
	public abstract void IGetPrevCommentText();
	public abstract EV.PROPERTIES IGetProperties();
	public abstract int IGetRefNoteStatus();
	public abstract boolean IGetReviewerInfo(int a_nDoc, EV.WORD_REVIEWER_INFO a_WordRevInfo);
	public abstract void IGetRulerbarImage(int nWidth, int nHeight);
	public abstract void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO a_RulerBarPgInfo);
	public abstract EV.SCREEN_INFO IGetScreenPos();
	public abstract EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor();
	public abstract byte[] IGetSecretKey(int a_encData);
	public abstract int IGetSectionDocumentInfo();
	/**
	 * Overloaded: the no-argument form names no page, while the next form takes nPage.
	 */
	public abstract EV.SECTION_INFO IGetSectionInfo();
	public abstract EV.SECTION_INFO IGetSectionInfo(int nPage);
	public abstract Bitmap IGetSelectedFrameBitmap();
	public abstract String IGetSeparateMarkString_Editor();
	public abstract EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo();
	public abstract EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo();
	public abstract EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo();
	public abstract EV.SHAPE_FILL IGetShapeFillInfo();
	public abstract EV.SHAPE_GLOW IGetShapeGlowInfo();
	public abstract EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo();
	public abstract EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo();
	public abstract EV.SHAPE_LOCATION IGetShapeLocationInfo();
	public abstract EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo();
	public abstract EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo();
	public abstract EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo();
	public abstract EV.SHAPE_REFLECTION IGetShapeReflectionInfo();
	public abstract EV.SHAPE_SHADOW IGetShapeShadowInfo();
	public abstract EV.SHAPE_SIZE IGetShapeSizeInfo();
	public abstract EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo();
	public abstract int IGetShapeStyleNum();
	public abstract EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo();
	public abstract int IGetSheetCount();
	/**
	 * The Count and list calls come in matching pairs with identical parameters, as with the time
	 * format codes and both sets of font names. The list is a String array, so a caller can also
	 * check its length directly.
	 */
	public abstract int IGetSheetDateFormatCodeCount(int a_nType, int a_bExceptIncludeDateSystem);
	public abstract String[] IGetSheetDateFormatCodeList(int a_nType, int a_bExceptIncludeDateSystem);
	public abstract EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF();
	public abstract int IGetSheetEditorMode();
	public abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo();
	public abstract void IGetSheetInfo(EV.SHEET_INFO a_pSheetInfo, int a_nIndex);
	public abstract String[] IGetSheetNameList();
	public abstract EV.SHEET_PROTECT_OPTION IGetSheetProtection();
	public abstract void IGetSheetScrollInfo_Editor( EV.SHEET_SCROLLINFO_EDITOR a_pScrollInfo);
	public abstract int IGetSheetTextboxRectInfo(int[] a_rect);
	public abstract int IGetSheetTimeFormatCodeCount(int a_nType);
	public abstract String[] IGetSheetTimeFormatCodeList(int a_nType);
	public abstract int IGetSlideAnimationList_Count();
	/**
	 * Takes an android.graphics.Rect and returns void; IGetVideoRect has the same shape, so the
	 * Rect argument is the only way a result can come back.
	 */
	public abstract void IGetSlideAreaForSlideShow(Rect a_info);
	public abstract int IGetSlideBackgroundColor(int nPage);
	public abstract int IGetSlideFrameAnimation_Count();
	public abstract int IGetSlideFrameAnimation_Index(int nIndex);
	public abstract int IGetSlideLayout(int nPage);
	public abstract String IGetSlideNoteString_Editor(int a_nPageNum);
	public abstract EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int nPage);
	public abstract int IGetSlideShowPlay(int nPageNum, int nAnimationIndex);
	public abstract EV.SLIDE_SHOW_SETTING IGetSlideShowSetting();
	/**
	 * Returns a String and also takes a Rect, so a caller may receive data both in the return
	 * value and in rcVideo.
	 */
	public abstract String IGetSlideShowVideoInfo(int a_nX, int a_nY, Rect rcVideo, boolean a_bTouch);
	public abstract int IGetSlideVideoInfo(int a_nX, int a_nY, boolean p_bTouch);
	public abstract int IGetSortRange(EV.RANGE a_ppRange, int a_bExtendRange);
	public abstract int IGetStyleTypeIndex();
	public abstract EV.SUMMARY_DATA IGetSummaryData();
	public abstract int IGetSystemFontCount();
	public abstract String[] IGetSystemFontNames();
	public abstract EV.TABLE_ATT IGetTableAtt();
	public abstract int IGetTableCntInSelection();
	public abstract EV.TABLE_GUIDES IGetTableGuides();
	public abstract boolean IGetTableInfo(EV.TABLE_INFO a_pTableInfo);
	public abstract EV.TABLE_STYLE_INFO IGetTableStyleInfo();
	public abstract boolean IGetTempDocModified_Editor();
	public abstract EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int nSelector);
	/**
	 * nRectMax travels with the array, so the capacity is passed explicitly instead of being read
	 * from a_rect.length by this signature.
	 */
	public abstract int IGetTextMarkRectInfo(short[] a_rect, int nRectMax);
	public abstract void IGetTextToSpeachString(int mode);
	public abstract int IGetTextWrapType();
	public abstract int IGetThemeFormat();
	public abstract int IGetTopRedoDataInfo();
	public abstract int IGetTopUndoDataInfo();
	public abstract int IGetTotalReviewerNameCount();
	/**
	 * Both touch queries take a caller-supplied EV.TOUCH_INFO and return void, so results can only
	 * come back through that object.
	 */
	public abstract void IGetTouchInfo(EV.TOUCH_INFO ref_TIInfo);
	public abstract void IGetTouchInfoEX(EV.TOUCH_INFO ref_TIInfo);
	public abstract String IGetTouchString(int nSx, int nSy);
	public abstract EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo();
	public abstract int IGetTrackMarkupShowState(int a_nMarkupType);
	public abstract int IGetUseFontCount();
	public abstract String[] IGetUseFontNames();
	public abstract String IGetVideoPath(boolean p_bTouch);
	public abstract void IGetVideoRect(Rect rcVideo);
	public abstract int IGetViewOption();
	public abstract boolean IGetViewTogetherMode();
	public abstract EV.WATERMARK IGetWatermark();
	public abstract EV.WORDBORDER IGetWordBorder(int cDepth);
	public abstract EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean a_bCountFrame);
	public abstract EV.WORD_SHADING_INFO IGetWordShadingInfo(int cApplyTo);
	public abstract String IGetWrongSpell(int a_nCharNUM, int a_nMode);
	/**
	 * Unlike most position arguments in this interface, the rectangle here is given in floats.
	 */
	public abstract void IGotoAnnotation(int type, int a_nAnnotType, int a_nPageNum, int a_nAnnotIndex, float a_nLeft, float a_nTop, float a_nRight, float a_nBottom, boolean a_bClicked);
	public abstract void IGotoPDFBookmark(long a_item);
	public abstract boolean IHasDocComments();
	public abstract boolean IHasPDFAnnots();
	public abstract boolean IHasPDFAnnotsForPage(int a_nPageNo);
	public abstract boolean IHasPDFText();
	public abstract void IHIDAction(int a_EEV_HID_ACTION, int a_nXPos, int a_nYPos, int a_wModifiers, int a_nTime, int a_nPressure);
	/**
	 * Both an image path and a Bitmap are accepted in one call, together with sizing and position
	 * flags; this declaration does not say which one wins when both are given.
	 */
	public abstract void IImageInsert(String a_pImgPath, Bitmap a_pImgBitmap, int a_nWidth, int a_nHeight, boolean a_bReplace, boolean a_bPosUse, int a_nX, int a_nY);
	public abstract void IIndentation(int a_EEV_IDENTATION);
	public abstract void IInfraPenAllErase(int a_nDocType);
	public abstract void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi);
	public abstract void IInputChar(int a_wCode);
	public abstract void IInsertShape(int a_nShape);
	public abstract void IInsertShapeStyle(int a_nShape, int a_nStyleNum);
	/**
	 * The insert position and composition mode come as ints next to the string; the string itself
	 * carries no length argument.
	 */
	public abstract void IInsertString(String a_pInputString, int a_nCompositionMode, int a_nInputPos);
	public abstract void IInsertTable(String a_pInputString, boolean a_bExcelTable, int a_nTableWidth);
	public abstract void IInsertTableRowCol(int a_nCol, int a_nRow);
	public abstract void IInsertTextBox(boolean aVert, boolean bPreset);
	public abstract boolean IIsComplexColumn();
	public abstract int IIsContinuePageView_Editor();
	public abstract int IIsEnableScreenCapture();
	public abstract boolean IIsExtractPDFEmbeddedFiles(String a_pCertificationString);
	public abstract int IIsItalicAttr();
	public abstract int IIsLastSlideShow(boolean bInPage);
	public abstract boolean IIsMasterLayoutPageModified(int nMasterIndex, int nLayoutPageNum);
	public abstract boolean IIsNextEffect();
	public abstract boolean IIsNoneEffect(int a_PlayType, int a_nPage);
	public abstract boolean IIsPDFAddnoteAble();
	public abstract boolean IIsPDFPrintAble();
	public abstract boolean IIsPDFSaveAble();
	public abstract int IIsPenDataForFreeDraw();
	/**
	 * Overloaded: the no-argument form names no page, while the next form takes nPage; both return
	 * int, not boolean.
	 */
	public abstract int IIsPenDataForSlideShow();
	public abstract int IIsPenDataForSlideShow(int nPage);
	public abstract boolean IIsPossibleToDeleteRow();
	public abstract boolean IIsPPTMasterMode();
	public abstract boolean IIsSlideShow();
	public abstract boolean IIsSlideShowing();
	public abstract int IIsSlideVideo(int nX, int nY);
	public abstract boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum);
	public abstract boolean IIsWaiting();
	public abstract boolean IIsWaitingStatus();
	public abstract void ILoadMFileData(String a_pFilePath);
	public abstract void ILoadThumbnailPreview(EV.THUMBNAIL_DATA thumbnail);
	public abstract void IMediaInsert(String a_pImgPath, Bitmap bitmap, int a_nSlideNum, int a_bExternalFile, boolean bReplaceImage, String a_pMediaPath, boolean a_nDrawAtLast, boolean a_bIsBackgroundImage);
	public abstract boolean IMemoCommand(int command_type, EV.MEMO_CMD_DATA pCmdData);
	public abstract void IModifyPDFAnnotation(long AnnotItem, String text, int author, int modified);
	public abstract void IModifyPDFTextWidgetAnnotation(String contents, int length);
	public abstract void IMovePage(int a_eType, int a_nPage);
	public abstract void INewDocument(String a_sFilePath, int a_nWidth, int a_nHeight, int a_eLoadType, int a_eNewTemplatePPT, int a_nLocale, int a_bLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bMoveToLeftTop, int a_nScale, int a_nUserWidth, int a_nUserHeight);
	public abstract void INoMarginView();
	public abstract void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_nChangeNumber);
	/**
	 * IOpen and IOpenEx both take a file path and a byte array side by side; this declaration does
	 * not choose between them.
	 */
	public abstract void IOpen(String a_sFilePath, byte[] a_oMemoryFileBuffer, int a_nWidth, int a_nHeight, int a_eLoadType, int a_nLocale, int a_nLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bAnnotationShow);
	public abstract void IOpenEx(String a_sFilePath, byte[] oMemoryFileBuffer, String a_sPassword, String a_sWritePassword, int a_nProtectReadMode, String a_sTempPath, boolean a_bRemoveFont, boolean a_bReadOnlyOpen);
	public abstract long IOpenMFile(String fileName, String full_filepath);
	public abstract boolean IPageModified_Editor(int a_nPage);
	public abstract void IParagraphAlign(int a_eType);
	public abstract void IPDFApplySlideAnnot();
	/**
	 * Returns a long and takes a long bookmark handle plus a long info value, so bookmark handles
	 * pass as plain numbers through this call.
	 */
	public abstract long IPDFBmkCmd(int a_eType, long a_hBookmark, EV.PDF_BOOKMARK_LIST_ITEM a_pBookmarkItem, long a_nInfo);
	public abstract boolean IPDFGetExtBitmap(EV.TOUCH_INFO b);
	/**
	 * The output goes into the caller's int array tempobj; with a void return, nothing else comes
	 * back through this signature.
	 */
	public abstract void IPDFMapRectToView(int a_nPageNum, int a_nPageRectLeft, int a_nPageRectTop, int a_nPageRectRight, int a_nPageRectBottom, int a_nPageView, int[] tempobj);
	public abstract void IPDFMapRectToViewEX(long AnnotItem, int[] tempobjrect);
	public abstract void IPDFSaveAnnot();
	public abstract boolean IPDFUpdated();
	public abstract void IPivotScreen(int a_nX, int a_nY, int a_nScale);
	public abstract void IPopupOffset(int a_eOnff, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom);
	public abstract void IRangeInputStart(boolean bInputEnd);
	public abstract void IRangeInputStartSetRange(boolean bInputEnd, String range);
	public abstract void IRangeInputStop();
	public abstract int IReadMFile(long a_hMemoryFile, byte[] a_pReadBuffer);
	public abstract void IRedoUndo(int a_eFlag);
	public abstract void IReDraw();
	public abstract void IReleaseMFileManager();
	public abstract void IRemoveAllPDFAnnotation();
	public abstract void IRemoveAllPDFAnnotationForSlide(int a_nPage);
	public abstract void IRemoveMFile(String a_pFilePath);
	public abstract void IRemovePDFAnnotation(long AnnotItem);
	/**
	 * Annotation handles come as a long array with a separate int; nothing here ties that int to
	 * the array length.
	 */
	public abstract void IRemovePDFAnnotations(long[] AnnotItems, int wts);
	public abstract void IReplaceWrongSpell(String a_pWrongSpell, String a_pReplaceSpell);
	public abstract void IResizeTable(int a_nTableIndex, String a_nInfo);
	public abstract void IRotateFrame(int a_eDir);
	public abstract void ISaveAsImageFileForPage(int nSaveExt , String strImagePath, String strImageName, String strStartPagePos);
	public abstract void ISaveBookMark();
	public abstract void ISaveDocument(String a_pszFilePath, int nSaveOption);
	public abstract void ISaveMFile(String a_pszFilePath,boolean a_bSave);
	public abstract void IScroll(int a_nCommandType, int a_nFactorType, int a_nOffsetX, int a_nOffsetY,int a_nKeyType );
	public abstract void IScrollAndFitToWidth(int nPosX, int nPosY, int dblScale);
	public abstract void ISearchStart(String a_sFind, boolean a_bCase, boolean a_bMatchWord, boolean a_bIgnoreSpace, boolean a_bIgnorePunc, boolean a_bHalfFullWidth, int a_nFindIn, int a_nDirection, int a_nExtraMode);
	public abstract void ISearchStop();
	public abstract int ISeekMFile(long a_lOffset, int a_nOrigin, int a_nSize);
	public abstract void ISeekStart(int a_nCommand, int a_nIndex, int a_nMatchCase, String a_sFindKey, int a_nWholeWord, int a_bHalfFullWidth, int a_bIgnoreSpace, int a_bIgnorePunc, int a_nMarkingColor, int a_bFindIn);
	public abstract void ISelectAll();
	public abstract void ISelectAnimationMode(boolean show);
	public abstract void ISetAnimation(int nSetType, int nPageNum, int nIndex, int nMoveIndex, int nPresetClass, int nPresetID, int nSubType, int nTimingType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract void ISetAppInfo(Context a_stContext,boolean a_bAlpha, int a_nRevision, int a_nLOD);
	public abstract void ISetAutofilterButtonConfiguration(String a_sDown, String a_sUp);
	public abstract void ISetAutofilterButtonConfigurationEx(String[] a_stringColor);
	/**
	 * Like ISetCellProperty, ISetChartBorder, ISetDrawCellLineProperty, ISetImageEffect,
	 * ISetObjectAttribute, ISetTableProperty, ISheetSetAlignment, ISheetSetColor and ISheetWrap,
	 * this setter ends with a boolean named for undo, so each caller states it per call.
	 */
	public abstract void ISetBorder(int nBMask, int nBStyle, int nBLeftColor, int nBTopColor, int nBRightColor, int nBBottomColor, int nBHoriColor, int nBVertColor, int nBDownDiaColor, int nBUpDiaColor, int nBCellColor, boolean a_bUndo);
	public abstract void ISetCellProperty(int nMask, int nBorderStyle, int nBorderThickness, int nBorderColor, int nFillColor,boolean a_bUndo);
	public abstract void ISetChartBorder(int nType, boolean b, boolean a_bUndo);
	public abstract void ISetClearAllPen();
	public abstract void ISetColors(int a_nMask, int a_nFore, int a_nBack);
	public abstract void ISetColumn(int a_nColCnt, int a_bAllPage);
	public abstract void ISetCompBackColor(int a_nStart1, int a_nEnd1, int a_nStart2, int a_nEnd2, long a_dwColor1, long a_dwColor2, int a_bApplyFlag, int a_bDirectDraw, int a_nFakeCaretIndex);
	public abstract void ISetCroppingMode(int bCrop,int bApply);
	public abstract boolean ISetDocAuthor(String a_sAuthorName);
	public abstract void ISetDocumentPassword(String a_sUserPassword, String a_sOwnerPassword);
	public abstract void ISetDrawCellLineProperty(int a_nMask, int a_nLineStyle, int a_nLineWidth, int a_nLineColor,boolean a_bUndo);
	/**
	 * The listener setters take the empty EngineListener interfaces; since those declare no
	 * methods, any object that implements them type-checks here.
	 */
	public abstract void ISetEngineListener(EngineListener.EngineBaseListener baseListener, EngineListener.EngineDrawListener drawListener, EngineListener.EngineViewListener viewListener);
	public abstract void ISetFillColor(int a_nColor);
	public abstract void ISetFindModeChange(int a_bFlag);
	public abstract void ISetFontAttribute(EV.FONT_INFO fontInfo);
	public abstract void ISetFontStyle(int nStyleID);
	public abstract void ISetForceDocumentModified(boolean flagType);
	public abstract void ISetFormCopyPaste(int a_nMode);
	public abstract void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA frameDetectionArea);
	public abstract void ISetFrameGroup(int nGroupType);
	public abstract void ISetGestureEvent(EV.GESTURE_EVENT event);
	public abstract void ISetGuides(boolean bIsVisible);
	public abstract void ISetHeaderFooterEdit(int nPageNum, int nType, int nAction);
	public abstract void ISetHeaderFooterNavigation(int toFrame);
	public abstract void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION optionObj);
	public abstract void ISetHeaderFooterTemplate(int nHeaderFooterType, int nActionType, int nTemplateType);
	public abstract void ISetHeapSize(int a_nHeapSize);
	public abstract void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR _obj);
	public abstract void ISetImageEffect(int aMask,int aBright,int aContrast,int aTransparency,int aflip,int amirror,boolean aUndo);
	public abstract void ISetInfraPenDrawMode(int a_nFlag);
	/**
	 * ISetInfraPenShow is overloaded as two ints or one boolean; Java chooses by argument types,
	 * so passing true selects the one-argument form.
	 */
	public abstract void ISetInfraPenShow(int bShow,int bUndo);
	public abstract void ISetInfraPenShow(boolean bShow);
	public abstract void ISetInsertPlaceHolderType(int nType, int nIndex, int nObjectId, int nDummy, int nPageNum);
	public abstract void ISetLineShape(int a_LineStyle, int a_LineThickness, int a_LineArrowTailType, int a_LineColor);
	public abstract void ISetLineSpace(int a_LineSpaceType);
	/**
	 * ISetListener is overloaded on EvListener types: three per-kind listeners in one call, or a
	 * single ViewerListener.
	 */
	public abstract void ISetListener(EvListener.WordEditorListener wordListener, EvListener.PptEditorListener pptListener, EvListener.PdfViewerListener pdfListener);
	public abstract void ISetListener(EvListener.ViewerListener listener);
	public abstract void ISetLocale(int a_nLocaleType);
	public abstract void ISetMarkingByPen(Rect rect);
	public abstract void ISetMasterLayoutFunc(int nType, int nMasterLayout);
	public abstract void ISetMasterLayoutMode();
	public abstract void ISetMediaInfo(EV.MEDIA_INFO info);
	public abstract void ISetMemoIconSize(int a_nMemoSize);
	public abstract void ISetMemoView(int a_nMemoMode, int a_bShowMemo, int a_nDirection);
	public abstract void ISetMobileViewListener(EngineListener.EngineMobileViewListener listener);
	public abstract void ISetMobileViewMode();
	public abstract void ISetMultiObjectAlign(int a_Align, int a_SubAlign);
	public abstract void ISetMultiSelect(int bMulti);
	public abstract void ISetObjDelete();
	public abstract void ISetObjectAttribute(int a_ObjMastAtt, int a_FillColor, int a_Gradient, int a_BorderColor, int a_BorderThick, int a_BorderStyle, int a_Width, int a_Height, int a_ArrowType, int a_Rate, boolean a_Undo);
	public abstract void ISetObjPos(int a_nSendToType);
	public abstract void ISetObjResize(int a_nSizeX, int a_nSizeY);
	public abstract void ISetObjTextEdit();
	public abstract void ISetPageBreakEvent(int a_nEvent);
	public abstract void ISetPageMode(int nOnePageMode);
	public abstract void ISetPaperInfo(int nPrintMode, EV.PAPER_INFO paper_info);
	public abstract void ISetParaAttribute(EV.PARAATT_INFO paraattInfo);
	public abstract void ISetPathAnimationHide(boolean bMode, int aIdx);
	public abstract void ISetPDFAnnotationMoveable(boolean aMoveable);
	public abstract void ISetPdfAnnotListener(EvListener.PdfAnnotListener PdfAnnotListener);
	public abstract boolean ISetPDFBgColor(int nColor);
	public abstract int ISetPDFListWidgetAnnotation(long item, int idx);
	public abstract void ISetPDFWidgetOnOff(boolean bOn);
	public abstract void ISetPenColor(int nColor);
	/**
	 * Overloaded: this form adds a theme colour and transparency next to the colour given by the
	 * one-argument form.
	 */
	public abstract void ISetPenColor(int nColor, int nThemeColor, int a_nTransparency);
	public abstract void ISetPenMode(int nMode, boolean bPenDraw);
	/**
	 * Coordinates, times and pressures arrive as four separate int arrays with a count; nothing in
	 * this declaration ties a_nCnt to the array lengths.
	 */
	public abstract void ISetPenPosition(int[] a_pX, int[] a_pY, int[] a_pTime, int[] a_pPressure, int a_nCnt);
	public abstract void ISetPenSize(int nSize);
	public abstract void ISetPenTransparency(int nTransparency);
	public abstract void ISetPictureRestore(short a_Mode);
	public abstract void ISetPPTChartBorder(int bBorderType, boolean a_b, boolean bEdit);
	public abstract void ISetPPTChartEffect(int aEffect);
	public abstract void ISetPPTSlideGLSync(boolean a_bInt);
	public abstract void ISetPreview(int a_nWidth, int a_nHeight, String a_szFilePath);
	public abstract void ISetPreviewTimerCB();
	public abstract void ISetPrintEx(EV.PRINT_INFO info);
	public abstract void ISetPrintListener(EvListener.PrintListener PrintListener);
	public abstract void ISetPrintMode();
	public abstract void ISetPrintWaterMarkForView(boolean bMode, String a_szTxt, int a_nColor, int a_nTextSize, int a_nDarkness, int a_nOption);
	public abstract void ISetProperties(EV.PROPERTIES info);
	public abstract void ISetRefNote(int aMode, int aFormType);
	public abstract void ISetReplace(String a_sFind, int a_bMathchWord, int a_bCase, int a_bDirUp, String a_sReplace, int a_bReplaceMode, int a_nOption1, int a_nOption2, int a_nOption3);
	/**
	 * Returns int, not void, so the caller gets a result back from the reset.
	 */
	public abstract int ISetResetUndoData();
	public abstract boolean ISetReviewerShowState(int[] nRevisionAuthor, int nMode);
	public abstract void ISetRevisionState(int a_nApplyMode, int a_nMove);
	public abstract void ISetScreenMode(int nScreenModeType);
	public abstract void ISetShadowStyle(int aStyle);
	public abstract void ISetShapeProperty(int a_nShapeType, boolean a_bFormatter, EV.SHAPE_PROPERTY a_pSHAPE_PROPERTY);
	public abstract void ISetShapeStyle(int aStyle);
	public abstract void ISetShapeStyleNum(int aNStyleNum);
	public abstract void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO a_sheetEditCF);
	public abstract void ISetSheetHeaderResizeSelectRange(int a_left, int a_right, int a_top, int a_bottom);
	public abstract void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR a_Info);
	public abstract void ISetSheetIndicatorDraw(boolean a_bDraw);
	/**
	 * Takes the sheet, draw and view marker listeners together; ISetWordListener has the same
	 * three-slot shape with a word listener first.
	 */
	public abstract void ISetSheetListener(EngineListener.EngineSheetListener engineSheetListener, EngineListener.EngineDrawListener engineDrawListener, EngineListener.EngineViewListener engineViewListener);
	public abstract void ISetSheetProtection(EV.SHEET_PROTECT_OPTION a_Option);
	public abstract void ISetSheetScreenFirstSelection();
	public abstract void ISetShowEditSymbolState(boolean a_bShowEditSymbol, boolean a_bSpace, boolean a_bCR, boolean a_bTab, boolean a_bAnchor, boolean a_bBreakCode, boolean a_bHiddenText);
	/**
	 * ISetSlideAnimation and ISetSlideAnimationAdd each come in a fifteen-argument and a
	 * twelve-argument form whose parameter lists differ in meaning, not just length, so overload
	 * resolution by count decides which set is meant.
	 */
	public abstract void ISetSlideAnimation(int nIndex, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract void ISetSlideAnimation(int slideNumber, int type, int effectId, int direction, int startAuto, int duration, int delayTime, int color, int opacity, int scale, int speed, int amount);
	public abstract void ISetSlideAnimationAdd(int nPageNum, int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, int nColor, int nTransparency, int nScaleX, int nScaleY, int nAngle);
	public abstract void ISetSlideAnimationAdd(int slideNumber, int type, int effectId, int direction, int startAuto, int duration, int delayTime, int color, int opacity, int scale, int speed, int amount);
	public abstract void ISetSlideAnimationDelete(int nIndex);
	public abstract void ISetSlideAnimationFrameSelect(int aShapeIndex);
	public abstract void ISetSlideAnimationMove(int nIndex, int nMIndex);
	/**
	 * Here the colour is the last argument and a long, whereas the other animation calls take
	 * nColor as an int in mid-list.
	 */
	public abstract void ISetSlideAnimationPreview(int nAnimationType, int nDirectionType, int nShapesType, int nSpokesType, int nVanishingPointType, int nPresetType, int nTriggerType, int nDuration, int nDelay, int nTransparency, int nScaleX, int nScaleY, int nAngle, long nColor);
	public abstract void ISetSlideBackgroundColor(int nColor);
	public abstract void ISetSlideHide(int nPage, boolean bHide);
	public abstract void ISetSlideShowEffect(int nSlideNum, int nEffectType, int nEffectOption, int nTransSpeed, int bAutoTrans, int nSlideDelay, int bShowStartLogo);
	public abstract void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING a_pSlideShowSetting);
	public abstract void ISetSortRange(EV.RANGE a_pRange);
	public abstract void ISetSummaryData(int nMask, String szTitle, String szAuthor, String szModifiedBy);
	public abstract boolean ISetTableAtt(EV.TABLE_ATT table_att);
	public abstract void ISetTableInfo(int a_nTableNum, String a_pszFunc, int a_nArrayRow, int a_nArrayColumn);
	public abstract void ISetTableProperty(int a_nMask, int a_nBorderMask, int a_nBorderStyle, int a_nBorderWidth, int a_nBorderColor, int a_nFillColor, int a_nTablePen, boolean a_bUndo);
	public abstract void ISetTableSelection(int a_nFirst, int a_pLast);
	public abstract void ISetTableStyleInfo(int a_nMask, int a_nStyleNum, int a_nOption);
	public abstract void ISetTdeskFlag(boolean bFlagA, boolean bFlagB, boolean bFlagC, boolean bFlagD, boolean bFlagE);
	public abstract void ISetTemplateShape(int a_nShapeType, int a_nShapeColor);
	/**
	 * The size of the temp path is passed as a long apart from the string, so this declaration
	 * does not derive it from szTempPath.
	 */
	public abstract void ISetTempPath(String szTempPath, long lTempPathSize);
	public abstract void ISetTextWrapType(int aType);
	public abstract void ISetTrackChangesMode(boolean a_bEnable, int a_nMode);
	public abstract void ISetTrackMarkupShowState(boolean a_bEnable, int a_nMarkupType);
	public abstract void ISetTransitionSettingMode(boolean Editing);
	public abstract void ISetViewMode(int a_nEEV_VIEWMODE_TYPE);
	public abstract void ISetViewTogether(boolean a_bFirst, boolean a_bSecond);
	public abstract boolean ISetWatermark(EV.WATERMARK aWatermark);
	public abstract void ISetWebMode();
	public abstract void ISetWordBackgroundColor(EV.SHAPE_FILL a_eBgFill);
	public abstract boolean ISetWordBorder(EV.WORDBORDER a_WordBorder);
	public abstract void ISetWordListener(EngineListener.EngineWordListener a_pWordListener, EngineListener.EngineDrawListener a_pDrawListener, EngineListener.EngineViewListener a_pViewListener);
	public abstract void ISetWordShadingInfo(EV.WORD_SHADING_INFO a_wordShadingInfo);
	public abstract void ISetZipPassword(String pSrcZipPassword, String pDstZipPassword);
	/**
	 * Every zoom option is a separate int, including flags such as a_bStep and a_bHaveZoomCenter;
	 * the zoom centre only comes with the last two arguments.
	 */
	public abstract void ISetZoom(int a_nEEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int a_nEEV_KEY_TYPE, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY);
	public abstract void IShapeInsertEx(int a_eShape, int a_eStyle, int a_sx, int a_sy, int a_ex, int a_ey, int a_nHitLevel);
	public abstract void ISheetBorder(EV.SHEET_FORMAT_INFO aInfo);
	public abstract void ISheetCalculateNow();
	public abstract void ISheetClear(int a_eClearType);
	public abstract void ISheetDataValidationAnswerError(short a_nType);
	public abstract void ISheetDataValidationDropDownInput(String a_pszInput);
	public abstract void ISheetDeleteCommentText();
	public abstract void ISheetDrawFormulaRange(boolean bSelectRect, boolean bSelectIcon);
	public abstract void ISheetEdit(int a_eEditType, String a_pszSheetName, int a_nSheetIndex, int a_nSheets, int a_nMoveIndex, int a_bCopy, int a_nRet);
	public abstract void ISheetFilter();
	/**
	 * The command strings and a_nCommandCount are passed separately; nothing in this declaration
	 * ties the count to the array length.
	 */
	public abstract void ISheetFilterCommand(int a_nHandleId, int a_nIndexOfIndexCell, boolean a_nFixedItem, String[] a_szCommandStrings, int a_nCommandCount);
	public abstract boolean ISheetFilterIsRunning();
	public abstract boolean ISheetFilterStateIsChangedByCommand();
	public abstract void ISheetFindReplace(String a_pszFindText, String a_pszReplaceText, int nFlag);
	public abstract void ISheetFixFrame();
	public abstract void ISheetFocus();
	public abstract void ISheetFormat(EV.SHEET_FORMAT a_pFormat);
	public abstract void ISheetFunction(int a_nFunctionIndex);
	public abstract int ISheetGetColumnDefaultWidth();
	public abstract int ISheetGetPrintTotalPage(int bIsSelectedSheet);
	public abstract boolean ISheetGetSortKeyInfo(short[] a_pPsi);
	public abstract boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO a_pSortinginfo);
	public abstract String ISheetGetTextBoxText();
	public abstract void ISheetGoToCell(String a_pszGoToCellText, boolean a_bUseList);
	public abstract void ISheetHideShowOutlineGroup(int a_eType, int a_nGroup, int a_nLevel, boolean a_eGroup, boolean a_bDocInfo);
	public abstract void ISheetHyperLinkRun();
	public abstract void ISheetInputField(int a_bCancel);
	public abstract void ISheetInsertCell(int a_bInsert, int a_nInsertCell);
	public abstract void ISheetInsertColumns(int a_bInsert, int a_nCount, int a_bAutoFit);
	public abstract void ISheetInsertCommentText(String aComment);
	public abstract void ISheetInsertRows(int a_bInsert, int a_nCount, int a_bAutoFit);
	public abstract boolean ISheetIsClipboardData();
	public abstract boolean ISheetIsExistFilterState();
	public abstract boolean ISheetIsObjClicked();
	public abstract boolean ISheetIsSameObjSelected();
	public abstract boolean ISheetIsTextBox();
	public abstract boolean ISheetIsWholeCols();
	public abstract boolean ISheetIsWholeRows();
	public abstract void ISheetMerge();
	public abstract void ISheetOpenViewModeChange(int nVS, int nFitToPage, int nNote, int nGrid, int nMergeCenter, int nFixedRC);
	/**
	 * Filter choices come as a boolean array keyed by position, with no separate count argument.
	 */
	public abstract void ISheetPivotItemFilterCommand(int nHandle, boolean[] bFilterString);
	public abstract void ISheetRemoveHyperlink(short a_nRemoveType);
	public abstract void ISheetSelectedRowColHighlight(boolean a_bShow);
	public abstract void ISheetSetAlignment(int a_eHAlignment, int a_eVAlignment, int a_nIndent, boolean a_bUndo);
	public abstract void ISheetSetAutoFormula(int a_eFormula);
	public abstract void ISheetSetColor(int a_lColor, boolean a_bUndo);
	public abstract void ISheetSetColumnDefaultWidth(int nColumnDefWidth);
	public abstract void ISheetSetFormulaRangeColor(int[] a_pnFormulaRangeColors);
	public abstract void ISheetSetRowColSize(int a_nSetSize, int a_nSize, int a_nSpread);
	public abstract void ISheetSetTextboxEditMode(int bTextEdit);
	public abstract void ISheetSetTextboxText( String a_strText, int a_nLength );
	public abstract void ISheetShowHideRowCol( int nValue, int a_nValue, int a_bAutoFit );
	public abstract void ISheetSort( int a_bSortByRow, int a_nKey1, int a_nKey2, int a_nKey3 );
	public abstract void ISheetSortExtend(EV.SORTING_INFO sortInfo);
	public abstract void ISheetTableTotalsRow( int a_bShow );
	public abstract void ISheetWrap( boolean a_bUndo );
	/**
	 * Some Is queries return int (IsInsertBookmark_Editor, IsStartOfSentence_Editor, IsWebMode)
	 * while others return boolean, and the int ones cannot be used directly as an if condition.
	 */
	public abstract int IsInsertBookmark_Editor();
	public abstract boolean IsLassoViewMode_Editor();
	public abstract void ISlideManage(int nCmd, int a_nCurrentPageNumber, int eEV_SLIDE_TEMPLATE_TYPE, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST list);
	public abstract void ISlideNote(int iWidth, int iHeight, int iPageNum);
	public abstract void ISlideNoteInput(int nSlidePage, String pszSlideNote, int nLen);
	public abstract void ISlideObjInsert(int a_Width, int a_Height, int a_PageCnt);
	public abstract void ISlideObjStart(int a_Width, int a_Height, int a_PageCnt);
	/**
	 * Differs from ISlideObjStart only by a float thumbnail size inserted before the page count.
	 */
	public abstract void ISlideObjStartEx(int a_Width, int a_Height, float a_ThumbnailSize, int a_PageCnt);
	public abstract void ISlideShowContinue();
	/**
	 * ISlideShowEnd mirrors the parameters of ISlideShowStart, except for the meaning given by the
	 * name of the last boolean.
	 */
	public abstract void ISlideShowEnd(int iWidth, int iHeight, int iStartPage, int iDualViewWidth, int iDualViewHeight, int iPreViewType, boolean b3D);
	public abstract void ISlideShowHideCheck();
	public abstract void ISlideShowPlay(int iPlayType);
	/**
	 * Overloaded: the one-argument form takes only the play type, and this form adds page,
	 * animation index and a skip flag.
	 */
	public abstract void ISlideShowPlay(int iPlayType, int iPage, int iAnimationIndex, boolean bIsSkipEffect);
	public abstract void ISlideShowStart(int iWidth, int iHeight, int iStartPage, int iDualViewWidth, int iDualViewHeight, int iPreViewType, boolean bOption);
	public abstract void ISpellCheckReset();
	public abstract void ISpellCheckScreen(boolean bMode);
	public abstract int ISpellCheckWrong(String pWordStr, int nLen, int bClass, int nPageNum, int nObjectID, int nNoteNum, int nParaIndex, int nColIndex, int requestId);
	/**
	 * The word list and its per-word int arrays are parallel by position, with wordCount and
	 * requestId passed separately, as in the single-word ISpellCheckWrong.
	 */
	public abstract int ISpellCheckWrongList(String[] pWordStr, int[] nLen, int[] nCorrectNum, int[] nPageNum, int[] nObjectID, int[] nNoteNum, int[] nParaIndex, int[] nColIndex, int requestId, int wordCount);
	public abstract boolean IsPenDrawFrameShow();
	public abstract void ISPLSetForceLock();
	public abstract int IsStartOfSentence_Editor();
	public abstract void IStopFlicking();
	public abstract void IStopSlideEffect(int nStopType);
	/**
	 * Overloaded: this form takes no stop type, while the form just above takes nStopType.
	 */
	public abstract void IStopSlideEffect();
	public abstract int IsWebMode();
	public abstract void ITablePenCmd(int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask);
	public abstract int ITellMFile(long a_lHandle);
	public abstract void ITimer();
	public abstract void ITransferFromMFile(long a_lTgHandle, long a_lSrHandle, int a_nOffset, int a_nLength);
	public abstract void ITransferToMFile(long a_lSrcHandle, int a_nOffset, int a_nLength, long a_lTrgtHandle);
	public abstract void ITruncateMFile(long handle, int length);
	public abstract int IWriteMFile(long handle, byte[] buffer, int size);
	/**
	 * The only abstract method here that returns a java.nio.ByteBuffer; this signature does not
	 * fix the buffer's position or limit.
	 */
	public abstract ByteBuffer MakeFileToByteBuffer(String strFilePath);
	/**
	 * Callers pass a Runnable here; nothing in this class stores or runs it.
	 */
	public abstract void setNextRunOnTimerStop(Runnable nextRunOnTimerStop);
}
