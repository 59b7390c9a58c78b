/*
 * Keeps engine codes as int constants inside nested interfaces. They are read as
 * E.EV_DOCTYPE.eEV_DOCTYPE_PDF and compared as plain ints, so nothing checks that a value belongs
 * to its group.
 */
package com.privenex.office.evengine;

/**
 * Engine constants, grouped by kind. The viewer writes most values as literals; the document type
 * table below is the one table shared by EvInterface.getDocFileExtentionTypeForMeeting and FileUtil.
 */
public class E {

	/** Document type codes: 3, 10 and 11 are the word processor types, 12 PDF, 255 none/unsupported. */
	public interface EV_DOCTYPE {
		int eEV_DOCTYPE_PPT = 1;
		int eEV_DOCTYPE_XLS = 2;
		int eEV_DOCTYPE_DOC = 3;
		int eEV_DOCTYPE_DOCX = 10;
		int eEV_DOCTYPE_HWP = 11;
		int eEV_DOCTYPE_PDF = 12;
		int eEV_DOCTYPE_PPTX = 13;
		int eEV_DOCTYPE_XLSX = 14;
		int eEV_DOCTYPE_CSV = 15;
		int eEV_DOCTYPE_IMAGE = 20;
		/** plain text; refused above 5 MB */
		int eEV_DOCTYPE_TXT = 160;
		/**
		 * EvViewerBaseView starts from this value, and clearFileInfo returns to it.
		 */
		int eEV_DOCTYPE_NONE = 255;
	}

	/**
	 * These groups declare no constants.
	 */
	public interface EV_SCREENMODE_TYPE {}
	public interface EV_ERROR_CODE {}
	public interface EV_PROGRESS_TYPE {}
	public interface EV_SCROLL_COMMAND_TYPE {}
	public interface EV_SCROLL_FACTOR_TYPE {}
	public interface EV_VIEWMODE_TYPE {}
	public interface EV_FILE_LOAD_TYPE {}
	public interface EV_PDF_PAGE_MODE_TYPE {}
	public interface EV_GUI_EVENT {}
	public interface EV_SHEET_FIND_REPLACE {}
	public interface EV_SLIDESHOW_PLAY_TYPE {}
	public interface EV_CLIPBOARD_MODE {}
	/** IMovePage kinds */
	public interface EV_MOVE_TYPE {
		/**
		 * The values are sparse, so a kind can't be found by counting up from FIRST.
		 */
		int eEV_MOVE_FIRST = 0;
		int eEV_MOVE_PREV = 1;
		int eEV_MOVE_NEXT = 3;
		int eEV_MOVE_LAST = 5;
		int eEV_MOVE_PAGE = 6;
	}
	public interface EV_BOOKMARK_EDITOR_MODE {}
	public interface EV_HYPERLINK_TYPE {}
	public interface EV_SHEET_HYPERLINK {}
	public interface EV_SEARCH_TYPE {}
}
