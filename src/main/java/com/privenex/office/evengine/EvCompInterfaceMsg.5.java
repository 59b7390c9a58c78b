package com.privenex.office.evengine;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.viewer.util.PVLog;
import java.util.Arrays;

// JNI Function 함수 추상화 계층
class EvCompInterfaceMsg extends EvInterface {

	/**	엔진 동작 쓰레드 protection을 위한 객체 */
	private static Object	mEvLock = new Object();
	protected Context mContext = null;

	@Override
	public void IInitialize(int a_nWidth, int a_nHeight, int a_nDpi) {
		// Logs the screen size and dpi before the heap size is chosen.
		PVLog.evIn("IInitialize() - a_nWidth:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_nDpi:" + a_nDpi);

		int nRam = 0;
		// Stays at 256 when mContext is null, which falls through every tier below and sets the
		// smallest heap of 256.
		long memoryCapacity = 256; //default : 256MB
		if(mContext!=null)
		{
			ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
			 
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			 
			// availMem is in bytes, so two divisions by 1024 give megabytes. For example,
			// 1,610,612,736 bytes gives 1536 MB.
			memoryCapacity = mi.availMem / 1024 / 1024;
		}
		PVLog.evIn("IInitialize() - memory : " + memoryCapacity);
		// 사용 가능한 메모리에 따라 heap 크기 결정
		if (memoryCapacity > 2048)
			ISetHeapSize(2048);
		else if (memoryCapacity > 1024) {
			ISetHeapSize(1024);
		} else if (memoryCapacity > 768) {
			ISetHeapSize(768);
		} else if (memoryCapacity > 512) {
			ISetHeapSize(512);
		} else {
			ISetHeapSize(256);
		}
		// nRam is never changed above, so 0 is always passed here. The heap size has already been
		// set by this point.
		Native.IInitialize(a_nWidth, a_nHeight, 8, 1, 1, 16, nRam, a_nDpi);
		PVLog.evOut("IInitialize()");
	}

	@Override
	public void IInputChar(int a_wCode) {
		PVLog.evIn("IInputChar() - a_wCode:" + a_wCode);
		Native.IInputChar(a_wCode);
		PVLog.evOut("IInputChar()");
	}
	
	@Override
	public void IInsertShape(int a_nShape) {
		PVLog.evIn("IInsertShape() - a_nShape:" + a_nShape);
		Native.IInsertShape(a_nShape);
		PVLog.evOut("IInsertShape()");
	}
	
	@Override
	public void IInsertShapeStyle(int a_nShape, int a_nStyleNum) {
		PVLog.evIn("IInsertShapeStyle() - a_nShape:" + a_nShape + "|a_nStyleNum:" + a_nStyleNum);
		Native.IInsertShapeStyle(a_nShape, a_nStyleNum, "");
		PVLog.evOut("IInsertShapeStyle()");
	}

	@Override
	public void IInsertString(String a_pInputString, int a_nCompositionMode, int a_nInputPos) {
		PVLog.evIn("IInsertString() - inputString:" + a_pInputString + "|compositionMode:" + a_nCompositionMode + "|inputPos:" + a_nInputPos);
		Native.IInsertString(a_pInputString, a_nCompositionMode, a_nInputPos);
		PVLog.evOut("IInsertString()");
	}

	@Override
	public void IInsertTable(String a_pInputString, boolean a_bExcelTable, int a_nTableWidth) {
		Native.IInsertTable(a_pInputString, a_bExcelTable, a_nTableWidth);
	}

	@Override
	public void IInsertTableRowCol(int a_nCol, int a_nRow) {
		Native.IInsertTableRowCol(a_nCol, a_nRow);
	}

	@Override
	public void IInsertTextBox(boolean aVert, boolean bPreset) {
		PVLog.evIn("IInsertTextBox() - aVert:" + aVert + "bPreset : [" + bPreset + "]");
		Native.IInsertTextBox(aVert, bPreset);
		PVLog.evOut("IInsertTextBox()");
	}

	@Override
	public boolean IIsComplexColumn() {
		PVLog.evIn("IIsComplexColumn()");
		boolean bIsComplexColumn = Native.IIsComplexColumn();
		PVLog.evOut("IIsComplexColumn() result : " + bIsComplexColumn);
		return bIsComplexColumn;
	}

	@Override
	public int IIsContinuePageView_Editor() {
		PVLog.evIn("IIsContinuePageView_Editor()");
		int bContinuePageView = Native.IIsContinuePageView_Editor();
		PVLog.evOut("IIsContinuePageView_Editor() result : " + bContinuePageView);
		return bContinuePageView;
	}

	@Override
	public int IIsEnableScreenCapture() {
		PVLog.evIn("IIsEnableScreenCapture()");
		int nRes = Native.IIsEnableScreenCapture();
		PVLog.evOut("IIsEnableScreenCapture() result : " + nRes);
		return nRes;
	}

	@Override
	public boolean IIsExtractPDFEmbeddedFiles(String a_pCertificationString) {
		PVLog.evIn("IIsExtractPDFEmbeddedFiles()");
		boolean bPDFEmbedFileExist = Native.IIsExtractPDFEmbeddedFiles(a_pCertificationString);
		PVLog.evOut("IIsExtractPDFEmbeddedFiles() result : " + bPDFEmbedFileExist);
		return bPDFEmbedFileExist;
	}

	@Override
	public int IIsItalicAttr() {
		return Native.IIsItalicAttr();
	}

	@Override
	public int IIsLastSlideShow(boolean bInPage) {
		PVLog.evIn("IIsLastSlideShow() - bInPage : [" + bInPage + "]");

		int nRet = 0;
		// mEvLock is static, so this call is serialized with IPivotScreen across every instance of
		// this class.
		synchronized (mEvLock) {
			nRet = Native.IIsLastSlideShow(bInPage);
		}
		PVLog.evOut("IIsLastSlideShow() result : " + nRet);
		return nRet;
	}

	@Override
	public boolean IIsMasterLayoutPageModified(int nMasterIndex, int nLayoutPageNum) {
		return Native.IIsMasterLayoutPageModified(nMasterIndex, nLayoutPageNum);
	}

	@Override
	public boolean IIsNextEffect() {
		PVLog.evIn("IIsNextEffect()");
		boolean bRet = Native.IIsNextEffect();
		PVLog.evOut("IIsNextEffect() result : " + bRet);
		return bRet;
	}

	@Override
	public boolean IIsNoneEffect(int a_PlayType, int a_nPage) {
		// This locks on Native, not on mEvLock, so it is not serialized against IIsLastSlideShow
		// or IPivotScreen. The logging also runs inside the lock.
		synchronized (Native) {
			PVLog.evIn("IIsNoneEffect() - a_PlayType : [" + a_PlayType + "], a_nPage : [" + a_nPage + "]");
			boolean bRet = Native.IIsNoneEffect(a_PlayType, a_nPage);
			PVLog.evOut("IIsNoneEffect() result : " + bRet);

			return bRet;
		}
	}

	@Override
	public boolean IIsPDFAddnoteAble() {
		return Native.IIsPDFAddnoteAble();
	}

	@Override
	public boolean IIsPDFPrintAble() {
		return Native.IIsPDFPrintAble();
	}

	@Override
	public boolean IIsPDFSaveAble() {
		PVLog.evIn("IIsPDFSaveAble()");
		boolean bPDFSaveAble = Native.IIsPDFSaveAble();
		PVLog.evOut("IIsPDFSaveAble() result : " + bPDFSaveAble);
		return bPDFSaveAble;
	}

	@Override
	public boolean IIsPPTMasterMode() {
		return Native.IIsPPTMasterMode();
	}

	@Override
	public int IIsPenDataForFreeDraw() {
		PVLog.evIn("IIsPenDataForFreeDraw()");
		int nResult = Native.IIsPenDataForFreeDraw();
		PVLog.evOut("IIsPenDataForFreeDraw() result : " + nResult);
		return nResult;
	}

	@Override
	public int IIsPenDataForSlideShow() {
		PVLog.evIn("IIsPenDataForSlideShow()");
		// This forwards to the overload with 0. The log lines wrap that call and not a native call
		// directly.
		int nResult = IIsPenDataForSlideShow(0);
		PVLog.evOut("IIsPenDataForSlideShow() result : " + nResult);
		return nResult;
	}

	@Override
	public boolean IIsPossibleToDeleteRow() {
		return Native.IIsPossibleToDeleteRow();
	}

	@Override
	public boolean IIsSlideShow() {
		PVLog.evIn("IIsSlideShow()");
		boolean bRet = Native.IIsSlideShow();
		PVLog.evOut("IIsSlideShow() result : " + bRet);
		return bRet;
	}

	@Override
	public boolean IIsSlideShowing() {
		PVLog.evIn("IIsSlideShowing()");
		boolean bRet = Native.IIsSlideShowing();
		PVLog.evOut("IIsSlideShowing() result : " + bRet);
		return bRet;
	}

	@Override
	public int IIsSlideVideo(int nX, int nY) {
		PVLog.evIn("IIsSlideVideo() - nX : [" + nX + "], nY : [" + nY + "]");
		int nIdx = Native.IIsSlideVideo(nX, nY);
		PVLog.evOut("IIsSlideVideo() result : " + nIdx);
		return nIdx;
	}

	@Override
	public boolean IIsUsedLayoutPage(int nMasterIndex, int nLayoutPageNum) {
		PVLog.evIn("IIsUsedLayoutPage() - nMasterIndex : [" + nMasterIndex + "], nLayoutPageNum : [" + nLayoutPageNum + "]");
		return Native.IIsUsedLayoutPage(nMasterIndex, nLayoutPageNum);
	}

	@Override
	public boolean IIsWaiting() {
		PVLog.evIn("IIsWaitingFlag()");
		boolean bWaiting = Native.IIsWaiting();
		PVLog.evOut("IIsWaitingFlag() result : " + bWaiting);
		return bWaiting;
	}

	@Override
	public boolean IIsWaitingStatus() {
		PVLog.evIn("IIsWaitingStatus()");
		boolean bRet;
		// Only the native query is held under the Native monitor. The logging stays outside it.
		synchronized (Native) {
			bRet = Native.IIsWaitingStatus();
		}
		PVLog.evOut("IIsWaitingStatus() result : " + bRet);

		return bRet;
	}

	@Override
	public void ILoadMFileData(String a_pFilePath) {
		Native.ILoadMFileData(a_pFilePath);
	}

	@Override
	public void ILoadThumbnailPreview(EV.THUMBNAIL_DATA thumbnail) {
		PVLog.evIn("ILoadThumbnailPreview()");
		Native.ILoadThumbnailPreview(thumbnail);
		PVLog.evOut("ILoadThumbnailPreview()");
	}

	@Override
	public void IMediaInsert(String a_pImgPath, Bitmap bitmap, int a_nSlideNum, int a_bExternalFile, boolean bReplaceImage,
			String a_pMediaPath, boolean a_nDrawAtLast, boolean a_bIsBackgroundImage) {
		PVLog.evIn("IMediaInsert() - a_pImgPath:" + a_pImgPath + "|bReplaceImage:" + bReplaceImage + "|a_pMediaPath:" + a_pMediaPath);
		Native.IMediaInsert(a_pImgPath, bitmap, a_nSlideNum, a_bExternalFile, bReplaceImage, a_pMediaPath, a_nDrawAtLast,
				a_bIsBackgroundImage);
		PVLog.evOut("IMediaInsert()");
	}

	@Override
	public boolean IMemoCommand(int command_type, EV.MEMO_CMD_DATA pCmdData) {
		// pCmdData is read for logging before the native call, so it must not be null.
		PVLog.evIn("IMemoCommand() command_type : " + command_type + ", nMemoId : " + pCmdData.nMemoId + ", strMemo : "
				+ pCmdData.strMemo);
		boolean bResult = Native.IMemoCommand(command_type, pCmdData);
		// nMemoId and strMemo are logged again after the call, so any changes the native side
		// makes to pCmdData show up here.
		PVLog.evOut("IMemoCommand() command_type : " + command_type + ", nMemoId : " + pCmdData.nMemoId + ", strMemo : "
				+ pCmdData.strMemo + ", result : " + bResult);
		return bResult;
	}

	@Override
	public void IModifyPDFAnnotation(long AnnotItem, String text, int author, int modified) {
		PVLog.evIn("IModifyPDFAnnotation() - AnnotItem:" + AnnotItem + "|text:" + text + "|color:" + author);
		// The fourth native argument is always passed as 0.0F. Callers cannot set it through this
		// method.
		Native.IModifyPDFAnnotation(AnnotItem, text, author, 0.0F, modified);
		PVLog.evOut("IModifyPDFAnnotation()");
	}

	@Override
	public void IModifyPDFTextWidgetAnnotation(String contents, int length) {
		PVLog.evIn("IModifyPDFTextWidgetAnnotation() - contents:" + contents + "|idx:" + length);
		Native.IModifyPDFTextWidgetAnnotation(contents, length);
		PVLog.evOut("IModifyPDFTextWidgetAnnotation()");
	}

	@Override
	public void IMovePage(int a_eType, int a_nPage) {
		PVLog.evIn("IMovePage() - EEV_MOVE_TYPE:" + a_eType + "|a_nPage:" + a_nPage);
		Native.IMovePage(a_eType, a_nPage);
		PVLog.evOut("IMovePage()");
	}

	@Override
	public void INewDocument(String a_sFilePath, int a_nWidth, int a_nHeight, int a_eLoadType, int a_eNewTemplatePPT, int a_nLocale,
			int a_bLandScape, String a_sTempPath,
			String a_sBookMarkPath, boolean a_bMoveToLeftTop, int a_nScale, int a_nUserWidth, int a_nUserHeight) {
		PVLog.evIn("INewDocument() - a_sFilePath:" + a_nWidth + "|a_nHeight:" + a_nHeight + "|a_eLoadType:" + a_eLoadType + "|a_eNewTemplatePPT:"
				+ a_eNewTemplatePPT + "|a_nLocale:" + a_nLocale + "|bLandScape:" + a_bLandScape + "|a_sTempPath:" + a_sTempPath + "|a_sBookMarkPath:"
				+ a_sBookMarkPath + "|a_bMoveToLeftTop:" + a_bMoveToLeftTop + "|a_nScale:" + a_nScale);
		int loadType = a_eLoadType; 
		// With the secure-file config on, the two lowest bits are forced on whatever the caller
		// passed. For example, a load type of 4 becomes 7.
		if(B2BConfig.useISecureFile()) {			
			loadType = loadType | 1 | 2;
		}

		EV.NEW_DOC obj = EV().getNewDoc();
		obj.szFilePath = a_sFilePath;
		obj.nScreenWidth = a_nWidth;
		obj.nScreenHeight = a_nHeight;

		// The narrowing cast keeps only the low 16 bits of the combined load type.
		obj.nLoadType = (short) loadType;
		obj.ePPTPaperType = 0;
		obj.eNewTemplatePPT = a_eNewTemplatePPT;
		obj.nLocale = a_nLocale;
		obj.bLandScape = a_bLandScape;
		obj.szTempPath = a_sTempPath;
		obj.szBookMarkPath = a_sBookMarkPath;
		obj.bMoveToLeftTop = a_bMoveToLeftTop;
		obj.iScale = a_nScale;
		
		obj.bEditSymbolMask = Utils.getSymbolMark();
		obj.nPaperWidth = a_nUserWidth;
		obj.nPaperHeight = a_nUserHeight;
		
		// Always false here. Unlike IOpen, this path never hands a memory buffer to the engine.
		obj.bByMemoryInSaveFunctionOnly = false;
		
		Native.INewDocument(obj, null);
		PVLog.evOut("INewDocument()");
	}

	@Override
	public void INoMarginView() {
		PVLog.evIn("INoMarginView()");
		Native.INoMarginView();
		PVLog.evOut("INoMarginView()");
	}

	@Override
	public void INumberingSetValue(boolean a_bRestartNum, boolean a_bContinuos, boolean a_bChangeValue, int a_nChangeNumber) {
		PVLog.evIn("INumberingSetValue() - a_bRestartNum:" + a_bRestartNum + "|a_bContinuos:" + a_bContinuos + "|a_bChangeValue:" + a_bChangeValue);
		Native.INumberingSetValue(a_bRestartNum, a_bContinuos, a_bChangeValue, a_nChangeNumber);
		PVLog.evOut("INumberingSetValue()");
	}

	@Override
	public void IOpen(String a_sFilePath, byte[] a_oMemoryFileBuffer, int a_nWidth, int a_nHeight, int a_eLoadType,
			int a_nLocale, int a_nLandScape, String a_sTempPath, String a_sBookMarkPath, boolean a_bAnnotationShow) {
		PVLog.evIn("IOpen() - a_sFilePath:" + a_sFilePath + "|a_nWidth : " + a_nWidth + "|a_nHeight : " + a_nHeight + "|EEV_FILE_LOAD_TYPE : "
				+ a_eLoadType + "|a_nLocale : " + a_nLocale + "|bLandScape : " + a_nLandScape + "|a_sTempPath : " + a_sTempPath + "|a_sBookMarkPath : "
				+ a_sBookMarkPath + "|a_bAnnotationShow : " + a_bAnnotationShow);
		// The file is recorded in the opened-file list before any branch runs, so it is listed
		// even when the open happens on the background thread.
		AddOpendFileList(a_sFilePath, a_sTempPath);
		
		EV.OPEN openObj = Ev.getOpen();

		// A caller-supplied buffer takes priority over the secure-file config. That config is only
		// checked when the buffer is null.
		if (a_oMemoryFileBuffer != null) {
			openObj.SetOpenByte(a_sFilePath, a_oMemoryFileBuffer, a_eLoadType, a_nLocale, a_nLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark(), false);
			Native.IOpen(openObj, null);
		} else {
			if(B2BConfig.useISecureFile()) {			
				// In this branch no IOpen call is made here. The open object is filled in with a
				// null buffer, and the file is loaded into native memory asynchronously.
				openObj.SetOpenByteBuffer(a_sFilePath, null, a_eLoadType, a_nLocale, a_nLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark(), true);
				
				// 파일을 native가 가지고 있는 memory에 적재
				new Thread() {					
					@Override
					public void run() {
						PVLog.evIn("IFreeMemoryFile()");						
						Native.IFreeMemoryFile();
						PVLog.evOut("IFreeMemoryFile()");
						PVLog.evIn("IAllocMemoryFile() a_sFilePath : " + a_sFilePath);								
						Native.IAllocMemoryFile(a_sFilePath);	
						PVLog.evOut("IAllocMemoryFile()");																
					}
				}.start();
			} 
			else {
				openObj.SetOpen(a_sFilePath, a_nWidth, a_nHeight, a_eLoadType, 0, 0, 0, 0, 0, 0, 0, a_nLocale, a_nLandScape, a_sTempPath, a_sBookMarkPath, Utils.getSymbolMark());
				Native.IOpen(openObj, null);
			}
		}
		PVLog.evOut("IOpen()");
	}

	@Override
	public void IOpenEx(String a_sFilePath, byte[] oMemoryFileBuffer, String a_sPassword, String a_sWritePassword,
			int a_nProtectReadMode, String a_sTempPath, boolean a_bRemoveFont, boolean a_bReadOnlyOpen) {
		PVLog.evIn("IOpenEx() - a_sFilePath:" + a_sFilePath + "|hasPassword:" + (a_sPassword != null) + "|hasWritePassword:" + (a_sWritePassword != null)
				+ "|a_nProtectReadMode:" + a_nProtectReadMode + "|a_sTempPath:" + a_sTempPath+"|a_bRemoveFont: "+a_bRemoveFont+"|a_bReadOnlyOpen: "+a_bReadOnlyOpen);
		AddOpendFileList(a_sFilePath, a_sTempPath);
		EV.OPEN_EX openExObj = Ev.getOpenEx();

		byte[] szPassword = null;
		// A null password stays a null byte array, and a non-null one is encoded with the platform
		// default charset. Only the presence of each password is logged above.
		if (a_sPassword != null) {
			szPassword = a_sPassword.getBytes();
		}
		byte[] szWritePassword = null;
		if (a_sWritePassword != null) {
			szWritePassword = a_sWritePassword.getBytes();
		}

		// As in IOpen, a supplied buffer wins over the secure-file config. Unlike IOpen, every
		// branch ends in the same single IOpenEx call.
		if (oMemoryFileBuffer != null)
		{
			openExObj.SetOpenExByte(a_sFilePath, szPassword, szWritePassword, a_nProtectReadMode, oMemoryFileBuffer, Utils.getSymbolMark(), false, a_bRemoveFont, a_bReadOnlyOpen); 
		}
		else
		{
			if(B2BConfig.useISecureFile()) {
				openExObj.SetOpenExByteBuffer(a_sFilePath, szPassword, szWritePassword, a_nProtectReadMode, null, Utils.getSymbolMark(), true, a_bRemoveFont, a_bReadOnlyOpen);
			}
			else {
				openExObj.SetOpenEx(a_sFilePath, szPassword, szWritePassword, a_nProtectReadMode, Utils.getSymbolMark(), a_bRemoveFont, a_bReadOnlyOpen);
			}
		}
		Native.IOpenEx(openExObj);
		PVLog.evOut("IOpenEx()");
	}

	@Override
	public long IOpenMFile(String fileName, String full_filepath) {
		return Native.IOpenMFile(fileName, full_filepath);
	}

	@Override
	public void IPDFApplySlideAnnot() {
		Native.IPDFApplySlideAnnot();
	}

	@Override
	public long IPDFBmkCmd(int a_eType, long a_hBookmark, EV.PDF_BOOKMARK_LIST_ITEM a_pBookmarkItem, long a_nInfo) {
		return Native.IPDFBmkCmd(a_eType, a_hBookmark, a_pBookmarkItem, a_nInfo);
	}

	@Override
	public boolean IPDFGetExtBitmap(EV.TOUCH_INFO b) {
		// The flag reads true for the whole native call and afterwards holds the native result.
		// The returned value is that result.
		mInterface.setUseExtBitmap(true);
		mInterface.setUseExtBitmap(Native.IPDFGetExtBitmap(b));
		return mInterface.getUseExtBitmap();
	}

	@Override
	public void IPDFMapRectToView(int a_nPageNum, int a_nPageRectLeft, int a_nPageRectTop, int a_nPageRectRight, int a_nPageRectBottom,
			int a_nPageView, int[] tempobj) {
		PVLog.evIn("IPDFMapRectToView() - pageNum:" + a_nPageNum + "|pageRectLeft:" + a_nPageRectLeft + "|pageRectTop:" + a_nPageRectTop + "|pageRectRight:"
				+ a_nPageRectRight + "|pageRectBottom:" + a_nPageRectBottom + "|style:" + a_nPageView + "|tempobj:" + Arrays.toString(tempobj));
		// tempobj is passed straight through to the native call. Its contents are logged before
		// the call.
		Native.IPDFMapRectToView(a_nPageNum, a_nPageRectLeft, a_nPageRectTop, a_nPageRectRight, a_nPageRectBottom, a_nPageView, tempobj);
		PVLog.evOut("IPDFMapRectToView()");
	}

	@Override
	public void IPDFMapRectToViewEX(long AnnotItem, int[] tempobjrect) {
		PVLog.evIn("IPDFMapRectToViewEX() - AnnotItem:" + AnnotItem + "|tempobj:" + Arrays.toString(tempobjrect));
		// tempobjrect is passed straight through to the native call. Its contents are logged
		// before the call.
		Native.IPDFMapRectToViewEX(AnnotItem, tempobjrect);
		PVLog.evOut("IPDFMapRectToViewEX()");
	}

	@Override
	public void IPDFSaveAnnot() {
		PVLog.evIn("IPDFSaveAnnot()");
		Native.IPDFSaveAnnot();
		PVLog.evOut("IPDFSaveAnnot()");
	}

	@Override
	public boolean IPDFUpdated() {
		PVLog.evIn("IPDFUpdated()");
		boolean bUpdated = Native.IPDFUpdated();
		PVLog.evOut("IPDFUpdated() result : " + bUpdated);
		return bUpdated;
	}

	@Override
	public boolean IPageModified_Editor(int a_nPage) {
		PVLog.evIn("IPageModified_Editor()");
		// The public name has an _Editor suffix, but it forwards to Native.IPageModified.
		boolean bPageModified = Native.IPageModified(a_nPage);
		PVLog.evOut("IPageModified_Editor() result : " + bPageModified);

		return bPageModified;
	}

	@Override
	public void IParagraphAlign(int a_eType) {
		PVLog.evIn("IParagraphAlign() - EEV_PARAGRAPH_ALIGN:" + a_eType);
		Native.IParagraphAlign(a_eType);
		PVLog.evOut("IParagraphAlign()");
	}

	@Override
	public synchronized void IPivotScreen(int a_nX, int a_nY, int a_nScale) {
		// This takes the instance monitor first and then the static mEvLock. Any other code that
		// takes both locks must keep the same order.
		synchronized (mEvLock) {
			Native.IPivotScreen(a_nX, a_nY, a_nScale);
		}
	}

	@Override
	public void IPopupOffset(int a_eOnff, int a_nLeft, int a_nRight, int a_nTop, int a_nBottom) {
		PVLog.evIn("IPopupOffset() - EEV_POPUP_ONOFF:" + a_eOnff + "|a_nLeft:" + a_nLeft + "|a_nRight:" + a_nRight + "|a_nTop:" + a_nTop + "|a_nBottom:"
				+ a_nBottom);
		Native.IPopupOffset(a_eOnff, a_nLeft, a_nRight, a_nTop, a_nBottom);
		PVLog.evOut("IPopupOffset()");
	}
	
	@Override
	public void IRangeInputStart(boolean bInputEnd) {
		// The native side takes a short, so true becomes 1 and false becomes 0.
		Native.IRangeInputStart(bInputEnd ? (short)1 : (short)0);
	}

	@Override
	public void IRangeInputStartSetRange(boolean bInputEnd, String range) {
		// Same boolean-to-short mapping as IRangeInputStart: true is 1 and false is 0.
		Native.IRangeInputStartSetRange(bInputEnd ? (short)1 : (short)0, range);
	}
	
	@Override
	public void IRangeInputStop() {
		Native.IRangeInputStop();
	} 


	@Override
	public void IReDraw() {
		PVLog.evIn("IReDraw()");
		Native.IReDraw();
		PVLog.evOut("IReDraw()");
	}

	@Override
	public int IReadMFile(long a_hMemoryFile, byte[] a_pReadBuffer) {
		return Native.IReadMFile(a_hMemoryFile, a_pReadBuffer);
	}

	@Override
	public void IRedoUndo(int a_eFlag) {
		PVLog.evIn("IRedoUndo() EEV_REDO_UNDO : " + a_eFlag);
		Native.IRedoUndo(a_eFlag);
		PVLog.evOut("IRedoUndo()");
	}

	@Override
	public void IReleaseMFileManager() {
		Native.IReleaseMFileManager();
	}

	@Override
	public void IRemoveAllPDFAnnotation() {
		PVLog.evIn("IRemoveAllPDFAnnotation()");
		Native.IRemoveAllPDFAnnotation();
		PVLog.evOut("IRemoveAllPDFAnnotation()");
	}

	@Override
	public void IRemoveAllPDFAnnotationForSlide(int a_nPage) {
		Native.IRemoveAllPDFAnnotationForSlide(a_nPage);
	}

	@Override
	public void IRemoveMFile(String a_pFilePath) {
		Native.IRemoveMFile(a_pFilePath);
	}

	@Override
	public void IRemovePDFAnnotation(long AnnotItem) {
		PVLog.evIn("IRemovePDFAnnotation() - AnnotItem:" + AnnotItem);
		Native.IRemovePDFAnnotation(AnnotItem);
		PVLog.evOut("IRemovePDFAnnotation()");
	}

	@Override
	public void IRemovePDFAnnotations(long[] AnnotItems, int wts) {
		// Only the count is logged, not the handles. The count is passed separately from the
		// array, so it should match the number of entries the native side reads.
		PVLog.evIn("IRemovePDFAnnotations() - AnnotItem size:" + wts);
		Native.IRemovePDFAnnotations(AnnotItems, wts);
		PVLog.evOut("IRemovePDFAnnotations()");
	}

	@Override
	public void IReplaceWrongSpell(String a_pWrongSpell, String a_pReplaceSpell) {
		PVLog.evIn("IReplaceWrongSpell() - wrongSpell:" + a_pWrongSpell + "|ReplaceSpell:" + a_pReplaceSpell);
		Native.IReplaceWrongSpell(a_pWrongSpell, a_pReplaceSpell);
		PVLog.evOut("IReplaceWrongSpell()");
	}

	@Override
	public void IResizeTable(int a_nTableIndex, String a_nInfo) {
		Native.IResizeTable(a_nTableIndex, a_nInfo);
	}

	@Override
	public void IRotateFrame(int a_eDir) {
		PVLog.evIn("IRotateFrame() - a_nAngle:" + a_eDir);
		Native.IRotateFrame(a_eDir);
		PVLog.evOut("IRotateFrame()");
	}

	@Override
	public void ISPLSetForceLock() {
		Native.ISPLSetForceLock();
	}
}
