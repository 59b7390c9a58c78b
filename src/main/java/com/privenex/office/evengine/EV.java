/*
 * Keeps one reusable instance of each engine data class per EV object. holder creates an instance
 * on first request through its no-argument constructor and files it under its class. clone gives a
 * second EV that keeps seeing the current instances after this one is cleared. The page display
 * array is separate: its ten entries are made once, handed out live and survive clear. The nested
 * classes are public-field records whose fields start at Java defaults unless they have an
 * initialiser.
 */
package com.privenex.office.evengine;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * The holders handed to the engine to fill or read. Each getter returns the same holder every time
 * (callers fill one and read it back through the getter) until clear() drops them all.
 */
public class EV implements Cloneable {

	/**
	 * Keyed by class, so two getters returning the same class would share one instance. Each class
	 * here has one getter, and names don't always match, as with getGuiFontEvent for FONT_INFO.
	 */
	private HashMap<Class<?>, Object> mHolders = new HashMap<Class<?>, Object>();
	/**
	 * Allocated with the EV and kept outside mHolders, so clear leaves it alone.
	 */
	private final PAGE_DISPLAY_INFO[] mPageDisplayInfo = new PAGE_DISPLAY_INFO[PAGE_DISPLAY_COUNT];

	/** Room for the pages one screen can show at once. */
	private static final int PAGE_DISPLAY_COUNT = 10;

	/**
	 * Fills all ten slots, so a new EV hands out no null entry.
	 */
	public EV() {
		for (int i = 0; i < PAGE_DISPLAY_COUNT; i++)
			mPageDisplayInfo[i] = new PAGE_DISPLAY_INFO();
	}

	/**
	 * Fills the map lazily: a miss constructs the class through its no-argument constructor and
	 * stores it, and a hit returns the stored object. A class without such a constructor ends in
	 * an IllegalStateException wrapping the reflection error. The cast can't fail, since each
	 * entry was made from its own key.
	 */
	private <T> T holder(Class<T> type) {
		Object h = mHolders.get(type);
		if (h == null) {
			try {
				h = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			mHolders.put(type, h);
		}
		return type.cast(h);
	}

	/** Drops every holder; the next getter call makes a fresh one. */
	public void clear() {
		// Only forgets the holders; objects already handed out keep their field values and stay
		// usable by whoever holds them.
		mHolders.clear();
	}

	/** A copy holding the current holders: after clear() this EV makes fresh ones and the copy keeps these. */
	@Override
	public EV clone() {
		try {
			// super.clone copies the field references, so both EVs share the page display array.
			final EV copy = (EV) super.clone();
			// A new map holding the same objects, not copies: filling a holder through either EV
			// shows in both until one of them is cleared.
			copy.mHolders = new HashMap<Class<?>, Object>(mHolders);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns the live array, not a copy; writes through it change this EV's entries, and a clone
	 * shares them.
	 */
	public PAGE_DISPLAY_INFO[] getPageDisplayInfo() {
		return mPageDisplayInfo;
	}

	/** A new conditional-format entry on every call. */
	public SHEET_EDIT_C_F getNewSheetCF() {
		// Not pooled, unlike the getters below; two calls give two independent entries.
		return new SHEET_EDIT_C_F();
	}

	public ANIMATION_INFO getAnimationInfo() { return holder(ANIMATION_INFO.class); }
	public BOOKMARK_INFO getBookmarkInfo() { return holder(BOOKMARK_INFO.class); }
	public BULLET_TYPE getBulletType() { return holder(BULLET_TYPE.class); }
	public BWP_GRAP_ATTR_INFO getBwpGrapAttrInfo() { return holder(BWP_GRAP_ATTR_INFO.class); }
	public BWP_OP_INFO getBwpOpInfo() { return holder(BWP_OP_INFO.class); }
	public BWP_SPLITCELL_MAXNUM getBwpSplitCellMaxNum() { return holder(BWP_SPLITCELL_MAXNUM.class); }
	public CARET_INFO getCaretInfoEvent() { return holder(CARET_INFO.class); }
	public CARET_POS getCaretPos() { return holder(CARET_POS.class); }
	public CELL_PROPERTY getCellProperty() { return holder(CELL_PROPERTY.class); }
	public CHART_AXES getChartAxes() { return holder(CHART_AXES.class); }
	public CHART_CREATE_MODIFY getChartCreateModify() { return holder(CHART_CREATE_MODIFY.class); }
	public CHART_DATA getChartData() { return holder(CHART_DATA.class); }
	public CHART_DATALABEL getChartDataLabel() { return holder(CHART_DATALABEL.class); }
	public CHART_FONT getChartFont() { return holder(CHART_FONT.class); }
	public CHART_STYLE getChartStyle() { return holder(CHART_STYLE.class); }
	public CHART_STYLE_LIST_INFO getChartStyleList() { return holder(CHART_STYLE_LIST_INFO.class); }
	public CHART_TITLE getChartTitle() { return holder(CHART_TITLE.class); }
	public CONFIG_INFO getConfigInfo() { return holder(CONFIG_INFO.class); }
	public DRAW_CELLLINE getDrawCellLine() { return holder(DRAW_CELLLINE.class); }
	public DUALVIEW_POS getDualViewPos() { return holder(DUALVIEW_POS.class); }
	public FRAME_DETECTION_AREA getFrameDetectionArea() { return holder(FRAME_DETECTION_AREA.class); }
	public GUI_BORDER_EVENT getGuiBorderEvent() { return holder(GUI_BORDER_EVENT.class); }
	public GUIDES_INFO getGuides() { return holder(GUIDES_INFO.class); }
	public FONT_INFO getGuiFontEvent() { return holder(FONT_INFO.class); }
	public HEADER_FOOTER_EDIT getHeaderFooterEdit() { return holder(HEADER_FOOTER_EDIT.class); }
	public HEADER_FOOTER_NAVIGATION getHeaderFooterNavigation() { return holder(HEADER_FOOTER_NAVIGATION.class); }
	public HEADER_FOOTER_OPTION getHeaderFooterOption() { return holder(HEADER_FOOTER_OPTION.class); }
	public HEADER_FOOTER_TEMPLATE getHeaderFooterTemplate() { return holder(HEADER_FOOTER_TEMPLATE.class); }
	public HYPER_LINK_EDITOR getHyperLinkEditor() { return holder(HYPER_LINK_EDITOR.class); }
	public INVALID_DRAW_INFO getInvalidDrawInfo() { return holder(INVALID_DRAW_INFO.class); }
	public MEDIA_INFO getMediaInfo() { return holder(MEDIA_INFO.class); }
	public NEW_DOC getNewDoc() { return holder(NEW_DOC.class); }
	public OPEN getOpen() { return holder(OPEN.class); }
	public OPEN_EX getOpenEx() { return holder(OPEN_EX.class); }
	public PAPER_INFO getPaperInfo() { return holder(PAPER_INFO.class); }
	public PARAATT_INFO getParaAttInfo() { return holder(PARAATT_INFO.class); }
	public PDF_ANNOT_ITEM getPdfAnnotationListItem() { return holder(PDF_ANNOT_ITEM.class); }
	public PPTSLIDE_INSDEL getPptslideInsdel() { return holder(PPTSLIDE_INSDEL.class); }
	public PROPERTIES getProperties() { return holder(PROPERTIES.class); }
	public SCREEN_INFO getScreenInfo() { return holder(SCREEN_INFO.class); }
	public SCROLLINFO_EDITOR getScrollInfoEditor() { return holder(SCROLLINFO_EDITOR.class); }
	public SECTION_INFO getSectionInfo() { return holder(SECTION_INFO.class); }
	public SHAPE_3D_FORMAT getShape3DFormatInfo() { return holder(SHAPE_3D_FORMAT.class); }
	public SHAPE_3D_ROTATION getShape3DRotationInfo() { return holder(SHAPE_3D_ROTATION.class); }
	public SHAPE_ARTISTIC_EFFECT getShapeArtisticEffectInfo() { return holder(SHAPE_ARTISTIC_EFFECT.class); }
	public SHAPE_FILL getShapeFillInfo() { return holder(SHAPE_FILL.class); }
	public SHAPE_GLOW getShapeGlowInfo() { return holder(SHAPE_GLOW.class); }
	public SHAPE_LINE_COLOR getShapeLineColorInfo() { return holder(SHAPE_LINE_COLOR.class); }
	public SHAPE_LINE_STYLE getShapeLineStyleInfo() { return holder(SHAPE_LINE_STYLE.class); }
	public SHAPE_LOCATION getShapeLocationInfo() { return holder(SHAPE_LOCATION.class); }
	public SHAPE_PICTURE_COLOR getShapePictureColorInfo() { return holder(SHAPE_PICTURE_COLOR.class); }
	public SHAPE_PICTURE_CORRECTION getShapePictureCorrectionInfo() { return holder(SHAPE_PICTURE_CORRECTION.class); }
	public SHAPE_QUICK_STYLE getShapeQuickStyleInfo() { return holder(SHAPE_QUICK_STYLE.class); }
	public SHAPE_REFLECTION getShapeReflectionInfo() { return holder(SHAPE_REFLECTION.class); }
	public SHAPE_SHADOW getShapeShadowInfo() { return holder(SHAPE_SHADOW.class); }
	public SHAPE_SIZE getShapeSizeInfo() { return holder(SHAPE_SIZE.class); }
	public SHAPE_SOFTEDGE getShapeSoftEdgeInfo() { return holder(SHAPE_SOFTEDGE.class); }
	public SHAPE_TEXTBOX getShapeTextboxInfo() { return holder(SHAPE_TEXTBOX.class); }
	public SHEET_CELL_INFO getSheetCellInfo() { return holder(SHEET_CELL_INFO.class); }
	public SHEET_EDIT_CFS_INFO getSheetEditCFSInfo() { return holder(SHEET_EDIT_CFS_INFO.class); }
	public SHEET_FORMAT_INFO getSheetFormatInfo() { return holder(SHEET_FORMAT_INFO.class); }
	public SHEET_INFO getSheetInfo() { return holder(SHEET_INFO.class); }
	public SHEET_PROTECT_OPTION getSheetProtectOption() { return holder(SHEET_PROTECT_OPTION.class); }
	public SHEET_REPLACE_FORMAT_INFO getSheetReplaceFormatInfo() { return holder(SHEET_REPLACE_FORMAT_INFO.class); }
	public SHOW_EDIT_SYMBOL_INFO getShowEditSymbolInfo() { return holder(SHOW_EDIT_SYMBOL_INFO.class); }
	public SLIDE_ANIMATION_INFO getSlideAnimationInfo() { return holder(SLIDE_ANIMATION_INFO.class); }
	public SLIDE_SHOW_SETTING getSlideShowSetting() { return holder(SLIDE_SHOW_SETTING.class); }
	public SUMMARY_DATA getSummaryData() { return holder(SUMMARY_DATA.class); }
	public TABLE_ATT getTableAtt() { return holder(TABLE_ATT.class); }
	public TABLE_GUIDES getTableGuides() { return holder(TABLE_GUIDES.class); }
	public TABLE_STYLE_INFO getTableStyleInfo() { return holder(TABLE_STYLE_INFO.class); }
	public TEXT_EFFECT_DATA getTextEffectData() { return holder(TEXT_EFFECT_DATA.class); }
	public SLIDE_TRANSITION_INFO getTransitionInfo() { return holder(SLIDE_TRANSITION_INFO.class); }
	public WATERMARK getWatermark() { return holder(WATERMARK.class); }
	public WORDBORDER getwordBorderInfo() { return holder(WORDBORDER.class); }
	public WORD_CHANGES_DATA getWordChangesData() { return holder(WORD_CHANGES_DATA.class); }
	public WORD_CHANGES_TRACK_MODE getWordChangesTracMode() { return holder(WORD_CHANGES_TRACK_MODE.class); }
	public WORD_COUNT_STATISTICS getWordCountStatistics() { return holder(WORD_COUNT_STATISTICS.class); }
	public WORD_SHADING_INFO getWordShadingInfo() { return holder(WORD_SHADING_INFO.class); }

	/**
	 * Only this class, PAGE_DISPLAY_INFO and SHEET_EDIT_CFS_INFO have a clear of their own, and
	 * EV.clear drops holders without calling them.
	 */
	public static class ANIMATION_INFO {
		public int nPageNum, nIndex, nMoveIndex, nPresetClass, nPresetID, nSubType, nTimingType, nDuration, nDelay;
		public int nTransparency, nScaleX, nScaleY, nAngle;
		public COLOR_INFO nColorinfo = new COLOR_INFO();

		/**
		 * Zeroes every int and replaces nColorinfo with a new COLOR_INFO, so a COLOR_INFO read
		 * before clear keeps its values.
		 */
		public void clear() {
			nPageNum = nIndex = nMoveIndex = nPresetClass = nPresetID = nSubType = nTimingType = nDuration = nDelay = 0;
			nTransparency = nScaleX = nScaleY = nAngle = 0;
			nColorinfo = new COLOR_INFO();
		}
	}

	/**
	 * Has no getter, unlike ANIMATION_INFO, so it is never pooled.
	 */
	public static class ANIMATION_OBJECT {
	}

	public static class BOOKMARK_INFO {
	}

	public static class BULLET_TYPE {
	}

	public static class BWP_GRAP_ATTR_INFO {
	}

	public static class BWP_OP_INFO {
	}

	public static class BWP_SPLITCELL_MAXNUM {
	}

	public static class CARET_INFO {
	}

	public static class CARET_POS {
	}

	public static class CELL_PROPERTY {
	}

	/**
	 * The arrays stay null until assigned; nothing here sizes them.
	 */
	public static class CHART_AXES {
		public short nChart;
		public char bHasMinusValue;
		public char[] bExistAxes, bScaleInfo;
		public int[] bAxesInfo, nAlignment, nUnitIndex;
		public double[] dLogBase;
	}

	public static class CHART_CREATE_MODIFY {
		/**
		 * Null by default and not linked to the getChartData holder; the caller has to set it.
		 */
		public CHART_DATA chartData;
		public int nModifyMask;
	}

	public static class CHART_DATA {
		public short nMainType, nSubType, nLegend, nStyleID;
		public RANGE tRange;
		public char bSeriesInRows, bPlotVisOnly;
		public String szTitle, szXAxisTitle, szYAxisTitle;
		public int bExternData, bPlotBorder, bFrameBorder;
	}

	public static class CHART_DATALABEL {
		public short nFlag, nLabelPos, nDecPlaces, nNegativeType, nShowOption, nSeperatePos;
		public char bEnableNumFmt;
	}

	public static class CHART_FONT {
		public String fName;
		public float fRatio;
	}

	public static class CHART_STYLE {
		public short nChartStyle, nChartEffect;
	}

	public static class CHART_STYLE_LIST_INFO {
	}

	public static class CHART_TITLE {
		public int nModifyMask;
		public String szTitle, szXTitle, szYTitle;
	}

	public static class COLOR_INFO {
		/**
		 * A long, wider than the int colours the drawing toolbar uses.
		 */
		public long nColor;
		public int nThemePaletteIndex, bAutoColor;
	}

	public static class CONFIG_INFO {
		/**
		 * EvViewerBaseView reads nMinZoom, nMaxZoom and nZoomRatio from the engine's copy to clamp
		 * a pinch, so the three must share one unit for that clamp to hold.
		 */
		public int nCurPage, nCurCenterPage, nTotalPages, nMinZoom, nMaxZoom, nZoomRatio, nFitToWidthZoomValue, nFitToHeightZoomValue;
	}

	public static class DRAW_CELLLINE {
	}

	public static class DRAW_GRADIENTCOLOR_INFO {
	}

	public static class DUALVIEW_POS {
	}

	/**
	 * Has no getter here; OnObjectPoints in EvViewerBaseView takes one but reads none of its
	 * fields.
	 */
	public static class EDITOR_OBJECT_POINTARRAY {
		public OBJECT_RANGE ptObjRange = new OBJECT_RANGE();

		public static class OBJECT_RANGE {
			public int nObjectType;
		}
	}

	public static class FONT_INFO {
		public int nFColor, nBColor, nMaskFontAtt, nMaskFontAttEx;
	}

	public static class FRAME_DETECTION_AREA {
	}

	public static class GESTURE_EVENT {
	}

	public static class GUIDES_INFO {
	}

	public static class GUI_BORDER_EVENT {
	}

	public static class HEADER_FOOTER_EDIT {
		public int eHeaderFooterType, eFrameHeaderFooterAction, nTargetPageNum;
	}

	public static class HEADER_FOOTER_NAVIGATION {
		public int eHeaderFooterNavigation;
	}

	public static class HEADER_FOOTER_OPTION {
		public int nTargetPageNum;
		public int bHeaderLinkedToPreviousSection, bFooterLinkedToPreviousSection, bOptionDifferentFirstPage, bOptionDifferentOddEvenPage;
	}

	public static class HEADER_FOOTER_TEMPLATE {
		public int eHeaderFooterType, eHeaderFooterTemplateType, nTargetPageNum;
	}

	public static class HYPER_LINK_EDITOR {
		public int nLinkType, nPageNum;
		public String szHyperLink, szHyperCell;
	}

	public static class INVALID_DRAW_INFO {
	}

	public static class MEDIA_INFO {
	}

	public static class MEMO_CMD_DATA {
		public int nMemoId, nX, nY;
		public String strMemo, szAuthor, szDate;
	}

	public static class NEW_DOC {
		public String szFilePath, szTempPath, szBookMarkPath;
		public int nScreenWidth, nScreenHeight, ePPTPaperType, eNewTemplatePPT, nLocale, bLandScape, iScale;
		public int bEditSymbolMask, nPaperWidth, nPaperHeight;
		/**
		 * A short here but an int in OPEN.
		 */
		public short nLoadType;
		public boolean bMoveToLeftTop, bByMemoryInSaveFunctionOnly;
	}

	/**
	 * Filled through one of the three setters below, which differ in whether the file comes by
	 * path only, as a byte array or as a ByteBuffer.
	 */
	public static class OPEN {
		public String szFilePath, szTempPath, szBookMarkPath;
		public int nWidth, nHeight, nLoadType, nLocale, nLandScape, nEditSymbolMask;
		/** the seven values the viewer always passes as 0 */
		public int[] nReserved = new int[7];
		public byte[] pMemoryFileBuffer;
		public ByteBuffer pByteBuffer;
		/** true when the engine reads the file into its own memory (secure-file mode) */
		public boolean bNativeMemory;

		/**
		 * The seven ints after loadType go into nReserved; width and height are written after set
		 * has zeroed them.
		 */
		public void SetOpen(String filePath, int width, int height, int loadType, int r1, int r2, int r3, int r4, int r5, int r6,
				int r7, int locale, int landScape, String tempPath, String bookMarkPath, int editSymbolMask) {
			set(filePath, null, null, loadType, locale, landScape, tempPath, bookMarkPath, editSymbolMask, false);
			nWidth = width;
			nHeight = height;
			// A new array on each call, so an array read earlier keeps its old values.
			nReserved = new int[] { r1, r2, r3, r4, r5, r6, r7 };
		}

		/**
		 * Leaves width and height at 0, and nReserved as an earlier SetOpen left it.
		 */
		public void SetOpenByte(String filePath, byte[] buffer, int loadType, int locale, int landScape, String tempPath,
				String bookMarkPath, int editSymbolMask, boolean nativeMemory) {
			set(filePath, buffer, null, loadType, locale, landScape, tempPath, bookMarkPath, editSymbolMask, nativeMemory);
		}

		/**
		 * Same as SetOpenByte, but the data comes as a ByteBuffer and pMemoryFileBuffer is nulled.
		 */
		public void SetOpenByteBuffer(String filePath, ByteBuffer buffer, int loadType, int locale, int landScape, String tempPath,
				String bookMarkPath, int editSymbolMask, boolean nativeMemory) {
			set(filePath, null, buffer, loadType, locale, landScape, tempPath, bookMarkPath, editSymbolMask, nativeMemory);
		}

		/**
		 * Writes both memory fields on every call, so after any setter at most one of
		 * pMemoryFileBuffer and pByteBuffer is non-null.
		 */
		private void set(String filePath, byte[] bytes, ByteBuffer buffer, int loadType, int locale, int landScape, String tempPath,
				String bookMarkPath, int editSymbolMask, boolean nativeMemory) {
			szFilePath = filePath;
			pMemoryFileBuffer = bytes;
			pByteBuffer = buffer;
			nLoadType = loadType;
			nLocale = locale;
			nLandScape = landScape;
			szTempPath = tempPath;
			szBookMarkPath = bookMarkPath;
			nEditSymbolMask = editSymbolMask;
			bNativeMemory = nativeMemory;
			// Zeroed here; only SetOpen sets a size afterwards.
			nWidth = nHeight = 0;
		}
	}

	/**
	 * Same pattern as OPEN, with the three setters differing only in the memory source. Passwords
	 * are stored as the arrays given, not copied.
	 */
	public static class OPEN_EX {
		public String szFilePath;
		public byte[] szPassword, szWritePassword, pMemoryFileBuffer;
		public ByteBuffer pByteBuffer;
		public int nProtectReadMode, nEditSymbolMask;
		public boolean bNativeMemory, bRemoveFont, bReadOnlyOpen;

		/**
		 * A path-only open: both memory fields are nulled and bNativeMemory is false.
		 */
		public void SetOpenEx(String filePath, byte[] password, byte[] writePassword, int protectReadMode, int editSymbolMask,
				boolean removeFont, boolean readOnlyOpen) {
			set(filePath, password, writePassword, protectReadMode, null, null, editSymbolMask, false, removeFont, readOnlyOpen);
		}

		public void SetOpenExByte(String filePath, byte[] password, byte[] writePassword, int protectReadMode, byte[] data,
				int editSymbolMask, boolean nativeMemory, boolean removeFont, boolean readOnlyOpen) {
			set(filePath, password, writePassword, protectReadMode, data, null, editSymbolMask, nativeMemory, removeFont, readOnlyOpen);
		}

		public void SetOpenExByteBuffer(String filePath, byte[] password, byte[] writePassword, int protectReadMode, ByteBuffer buffer,
				int editSymbolMask, boolean nativeMemory, boolean removeFont, boolean readOnlyOpen) {
			set(filePath, password, writePassword, protectReadMode, null, buffer, editSymbolMask, nativeMemory, removeFont, readOnlyOpen);
		}

		/**
		 * Writes every field, so nothing from a previous call survives.
		 */
		private void set(String filePath, byte[] password, byte[] writePassword, int protectReadMode, byte[] data, ByteBuffer buffer,
				int editSymbolMask, boolean nativeMemory, boolean removeFont, boolean readOnlyOpen) {
			szFilePath = filePath;
			szPassword = password;
			szWritePassword = writePassword;
			nProtectReadMode = protectReadMode;
			pMemoryFileBuffer = data;
			pByteBuffer = buffer;
			nEditSymbolMask = editSymbolMask;
			bNativeMemory = nativeMemory;
			bRemoveFont = removeFont;
			bReadOnlyOpen = readOnlyOpen;
		}
	}

	/**
	 * The ten entries from the EV constructor are reused, and clear zeroes one in place.
	 */
	public static class PAGE_DISPLAY_INFO {
		public int nPageNum, nLeft, nTop, nRight, nBottom;

		public void clear() {
			nPageNum = nLeft = nTop = nRight = nBottom = 0;
		}
	}

	public static class PAPER_INFO {
		public int eMenuType, ePaperApply, nPageDirection;
	}

	public static class PARAATT_INFO {
	}

	public static class PDF_ANNOT_ITEM {
		public long AnnotItem;
		public int nPageNum, nStyle;
	}

	public static class PDF_BOOKMARK_LIST_ITEM {
	}

	public static class PPTSLIDE_INSDEL {
		public int nSlidePage, eLayoutType, nMasterIndex, nLayoutPage;
		/**
		 * Pre-made, so a fresh holder already has a page list to fill.
		 */
		public PPTSLIDE_PAGE_LIST stPageListInfo = new PPTSLIDE_PAGE_LIST();
	}

	public static class PPTSLIDE_PAGE_LIST {
		/**
		 * Kept apart from nPageCnt; nothing here ties that count to the array length.
		 */
		public int[] pPageList;
		public int nPageCnt;
	}

	/**
	 * Has no getter, so each instance stands alone.
	 */
	public static class PRINT_INFO {
		public int nPaperSize, nStartPage, nEndPage, nMargin, nPrintOptions;
		public String szFilePath, szOutputPath, szPageBoundary;
	}

	public static class PROPERTIES {
		public int nMakeThumbnailPages, dwBgColor;
	}

	/**
	 * Has no getter and serves as a field type, as tSelectedRange in SHEET_CELL_INFO and tRange in
	 * CHART_DATA; only the former is pre-made.
	 */
	public static class RANGE {
		public int nLeft, nTop, nRight, nBottom;
	}

	public static class RULERBAR_PAGE_INFO {
	}

	public static class SCREEN_INFO {
		public int nX, nY, nWidth, nHeight;
	}

	public static class SCROLLINFO_EDITOR {
		public int nCurPosX, nCurPosY, nWidth, nHeight;
	}

	public static class SECTION_INFO {
		public int nTargetPageNum;
	}

	public static class SHAPE_3D_FORMAT {
	}

	public static class SHAPE_3D_ROTATION {
	}

	public static class SHAPE_ARTISTIC_EFFECT {
	}

	public static class SHAPE_FILL {
		public int nFillSelector;
		/**
		 * Pre-made, so a fresh holder has a colour to fill.
		 */
		public COLOR_INFO nSolidColor = new COLOR_INFO();
	}

	public static class SHAPE_GLOW {
	}

	public static class SHAPE_LINE_COLOR {
	}

	public static class SHAPE_LINE_STYLE {
	}

	public static class SHAPE_LOCATION {
	}

	public static class SHAPE_PICTURE_COLOR {
	}

	public static class SHAPE_PICTURE_CORRECTION {
	}

	public static class SHAPE_PROPERTY {
	}

	public static class SHAPE_QUICK_STYLE {
	}

	public static class SHAPE_REFLECTION {
	}

	public static class SHAPE_SHADOW {
	}

	public static class SHAPE_SIZE {
	}

	public static class SHAPE_SOFTEDGE {
	}

	public static class SHAPE_TEXTBOX {
	}

	public static class SHEET_CELL_INFO {
		public RANGE tSelectedRange = new RANGE();
	}

	public static class SHEET_CELL_STYLE_INFO {
	}

	/**
	 * pCFList and nCfListSize are set separately; getNewSheetCF supplies fresh entries, which this
	 * class doesn't allocate.
	 */
	public static class SHEET_EDIT_CFS_INFO {
		public boolean bDisplayRuleInfoByWholeSheet;
		public int nCfListSize;
		public SHEET_EDIT_C_F[] pCFList;

		/**
		 * Drops the list rather than clearing its entries, so entries already read stay as they
		 * were.
		 */
		public void clear() {
			bDisplayRuleInfoByWholeSheet = false;
			nCfListSize = 0;
			pCFList = null;
		}
	}

	public static class SHEET_EDIT_C_F {
	}

	/**
	 * Has no getter, unlike SHEET_FORMAT_INFO, which is a separate, empty holder.
	 */
	public static class SHEET_FORMAT {
		public int nFormat, nDecimalPlaces, bSeparate, nCurrency, nNegative, nAccounting, nDate, nTime, nFraction, bUndo;
		public int nLanguage, nDateTerm, nEtc, nUserCustom;
		public String szFormatCode;
	}

	public static class SHEET_FORMAT_INFO {
	}

	public static class SHEET_INFO {
		public int bFreeze, bProtectSheet;
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_DOT {
	}

	public static class SHEET_OUTLINE_GRP_RENDERING_FULL_LINE {
	}

	public static class SHEET_PROTECT_OPTION {
	}

	public static class SHEET_REPLACE_FORMAT_INFO {
		public int wFormat;
	}

	public static class SHEET_SCROLLINFO_EDITOR {
	}

	public static class SHOW_EDIT_SYMBOL_INFO {
		/**
		 * Real booleans here, unlike the int or char b-prefixed fields of other classes.
		 */
		public boolean bSpace, bCR, bTab, bAnchor, bBreakCode, bHiddenText;
	}

	public static class SLIDE_ANIMATION_INFO {
		public int nAnimationType, nDirectionType, nShapesType, nSpokesType, nVanishingPointType, nPresetType, nTriggerType;
		public int nIndex, nDuration, nDelay, nTransparency, nScaleX, nScaleY, nAngle;
		/**
		 * Pre-made like the one in ANIMATION_INFO, but this class has no clear to reset it.
		 */
		public COLOR_INFO nColorinfo = new COLOR_INFO();
	}

	public static class SLIDE_SHOW_SETTING {
		public int nStartPage, nEndpage;
	}

	public static class SLIDE_TRANSITION_INFO {
		public int nEffectType, nOptionType, nDuration, bAdvClick, bAdvTime, nAdvTime;
	}

	public static class SORTING_INFO {
	}

	public static class SUMMARY_DATA {
	}

	public static class TABLE_ATT {
	}

	public static class TABLE_GUIDES {
	}

	public static class TABLE_INFO {
	}

	public static class TABLE_STYLE_INFO {
	}

	public static class TEXT_EFFECT_DATA {
	}

	public static class THUMBNAIL_DATA {
	}

	/**
	 * Has no getter, like THUMBNAIL_DATA and WORD_REVIEWER_INFO, so an instance is never shared
	 * through EV.
	 */
	public static class TOUCH_INFO {
	}

	public static class WATERMARK {
	}

	public static class WORDBORDER {
	}

	public static class WORD_CHANGES_DATA {
	}

	public static class WORD_CHANGES_TRACK_MODE {
	}

	public static class WORD_COUNT_STATISTICS {
	}

	public static class WORD_REVIEWER_INFO {
	}

	/**
	 * Pooled through getWordShadingInfo; a fresh one has no fields to reset.
	 */
	public static class WORD_SHADING_INFO {
	}

}
