/*
 * Declares the callback interfaces an engine implementation is handed. Only ViewerListener carries
 * methods. Two of them return Bitmaps sized by their arguments, OnPDFAnnotationCount returns an
 * int and OnGetShortDateFormatString returns a String. Every other method is a void notification
 * about drawing, loading, saving, progress, search, printing, annotations, sheet filters or
 * comments. An implementer must supply all of them, since none has a default body.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/** Callbacks from the engine to the viewer. */
public class EvListener {

	public interface ViewerListener {
		Bitmap GetBitmap(int nWidth, int nHeight, boolean isHiresolution);
		Bitmap GetThumbnailBitmap(int nPageNum, int nWidth, int nHeight);
		void OnDrawBitmap(int mode, int type, int oldPageNum, int newPageNum, int[] extra);
		void OnDrawThumbnailBitmap(int nPageNum);
		void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY pointArray);
		int OnPDFAnnotationCount(int nAnnotCnt);
		void OnPDFCantThumbnail();
		void OnPDFHyperLink(String strString, int destPage, int nLeft, int nRight, int nBottom);
		void OnPageMove(int currentPage, int totalPages, int errorCode);
		void OnInitComplete(int result);
		void OnLoadComplete(int param);
		void OnTerminate();
		void OnTotalLoadComplete();
		void OnSaveDoc(int result, ByteBuffer buffer, byte[] data, String saveFilePath);
		void OnProgressStart(int nProgressType);
		void OnProgress(int nProgressType, int nProgressValue);
		void OnPrintedCount(int result);
		void OnPrintMode(String s);
		void OnLoadFail(int errorCode);
		void OnSearchMode(int nSearchType, int arg2, int arg3, int arg4);
		void OnPptSlideShowEffectEnd(int nSubType);
		void OnEditCopyCut(int mode, int nKeyCode, int nKeyState, String idndata, String data, int typeCnt);
		void OnSetCurrAnnot(int nViewID, int nDocID, int nPage, int annottype, int drawType, float left, float top, float right,
				float bottom, String annotID, long annotItem, int dwLineColor, float fillColor, int referdwFillColor);
		void OnCloseDoc();
		void OnFinalizeComplete();
		String OnGetShortDateFormatString();
		void OnCoreNotify(int nNotify);
		void OnCoreNotify2(int nNotify, int nData);
		void OnSheetAutoFilterMenuEx(int handleId, int focusedIndex, String[] filterObjArr, boolean[] nFixedItem,
				boolean[] nCheckedItem, int count, int[] nCellPos);
		void OnSheetNextCommentSearchFinish();
		void OnSheetPrevCommentSearchFinish();
	}

	/**
	 * These five interfaces declare no methods, so a class can implement them without adding any
	 * code; they serve only as types.
	 */
	public interface WordEditorListener {}
	public interface PptEditorListener {}
	public interface PdfViewerListener {}
	public interface PdfAnnotListener {}
	public interface PrintListener {}
}
