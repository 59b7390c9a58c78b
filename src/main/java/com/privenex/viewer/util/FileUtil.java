package com.privenex.viewer.util;

import com.privenex.office.evengine.E.EV_DOCTYPE;

/** What each document type code (E.EV_DOCTYPE) is and supports. */
public class FileUtil implements EV_DOCTYPE {

	public static boolean isOfficeWordHWPType(int type) {
		return type == eEV_DOCTYPE_DOC || type == eEV_DOCTYPE_DOCX || type == eEV_DOCTYPE_HWP || type == eEV_DOCTYPE_TXT;
	}

	public static boolean isOfficeSheetType(int type) {
		return type == eEV_DOCTYPE_XLS || type == eEV_DOCTYPE_XLSX || type == eEV_DOCTYPE_CSV;
	}

	public static boolean isOfficeSlideType(int type) {
		return type == eEV_DOCTYPE_PPT || type == eEV_DOCTYPE_PPTX;
	}

	/** Word, sheet and slide documents and plain text (HWP not included). */
	public static boolean isOfficeType(int type) {
		return (isOfficeWordHWPType(type) && type != eEV_DOCTYPE_HWP) || isOfficeSheetType(type) || isOfficeSlideType(type);
	}

	/** The office types and HWP. */
	public static boolean isOfficeHWPType(int type) {
		return isOfficeType(type) || type == eEV_DOCTYPE_HWP;
	}

	public static boolean isPDFType(int type) {
		return type == eEV_DOCTYPE_PDF;
	}

	public static boolean isImageType(int type) {
		return type == eEV_DOCTYPE_IMAGE;
	}

	public static boolean isSupportContinuousPage(int type) {
		return isOfficeWordHWPType(type) || isPDFType(type);
	}

	public static boolean isSupportFindReplaceMode(int type) {
		return isOfficeHWPType(type) || isPDFType(type);
	}

	public static boolean isSupportMemoType(int type) {
		return isOfficeHWPType(type) && type != eEV_DOCTYPE_TXT && type != eEV_DOCTYPE_CSV;
	}

	public static boolean isSupportSaveType(int type) {
		return (isOfficeHWPType(type) && type != eEV_DOCTYPE_TXT && type != eEV_DOCTYPE_CSV) || isPDFType(type);
	}

	public static boolean isSupportThumbnailType(int type) {
		return isOfficeWordHWPType(type) || isOfficeSlideType(type) || isPDFType(type);
	}
}
