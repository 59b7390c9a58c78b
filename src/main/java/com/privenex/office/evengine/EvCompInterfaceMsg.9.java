package com.privenex.office.evengine;

import android.os.Handler;
import android.os.Message;
import com.privenex.viewer.util.PVLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

class EvCompInterfaceMsg extends EvInterface {

	/**
	 * One-shot callback run by OnTimerStop and then cleared. It stays null until
	 * setNextRunOnTimerStop is called.
	 */
	protected Runnable mNextRunOnTimerStop = null;

	@Override public void IChangeScreen(final int nLandScape, final int nWidth, final int nHeight, final int nFocusActiveCell) {
		PVLog.evIn("IChangeScreen() - bLandScape:" + nLandScape + "|a_nWidth:" + nWidth + "|a_nHeight" + nHeight + "|a_bFocusActiveCell" + nFocusActiveCell);
		// The four trailing native arguments are always passed as 0. Only orientation, size and
		// the active-cell focus flag vary.
		Native.IChangeScreen(nLandScape, nWidth, nHeight, 0, 0, nFocusActiveCell, 0, 0);
		PVLog.evOut("IChangeScreen()");

	}

	@Override public void ICharInsert(final int eCharInput, final int wCode, final int nRepeat, final int nMeta) {
		PVLog.evIn("ICharInsert() EEV_CHAR_IPUT:" + eCharInput + "|a_wCode:" + wCode + "|a_nRepeat:" + nRepeat + ", a_nMeta : [" + nMeta + "]");
		Native.ICharInsert(eCharInput, wCode, nRepeat, "", nMeta);
		PVLog.evOut("ICharInsert");

	}

	@Override public int IIsPenDataForSlideShow(final int nPage) {
		PVLog.evIn("IIsPenDataForSlideShow() - nPage:" + nPage);
		int nResult = Native.IIsPenDataForSlideShow(nPage);
		PVLog.evOut("IIsPenDataForSlideShow() result : " + nResult);
		return nResult;

	}

	@Override public EV.SECTION_INFO IGetSectionInfo(final int nPage) {
		PVLog.evIn("IGetSectionInfo() - nPageNum : [" + nPage + "]");
		// The native call fills this object in place. Only nTargetPageNum is set on the way in.
		EV.SECTION_INFO info = Ev.getSectionInfo();
		info.nTargetPageNum = nPage;
		Native.IGetSectionInfo(info);
		PVLog.evOut("IGetSectionInfo() result : " + info);
		return info;

	}

	@Override public int IsStartOfSentence_Editor()
	{
		PVLog.evIn("IsStartOfSentence_Editor()");
		int nRet = Native.IIsStartOfSentence_Editor();
		PVLog.evOut("IsStartOfSentence_Editor() result : " + nRet);
		return nRet;
	}
	@Override public int IsInsertBookmark_Editor()
	{
		PVLog.evIn("IsInsertBookmark_Editor()");
		int nRet = Native.IIsInsertBookmark_Editor();
		PVLog.evOut("IsInsertBookmark_Editor() result : " + nRet);
		return nRet;
	}

	@Override public int IsWebMode() {
		PVLog.evIn("IsWebMode()");
		int nResult = Native.IsWebMode();
		PVLog.evOut("IsWebMode() result : " + nResult);
		return nResult;

	}


	@Override public void IChartCreateModify(final int nMainType, final int nSubType, final EV.RANGE tRange, final int bSeriesIn, final String szTitle,
											 final String szXAxisTitle, final String szYAxisTitle, final int nLegend, final int nStyleId, final int bExternData,
											 final char bPlotVisOnly, final int nModifyMask, final boolean bIsCreate, final boolean bByMenu) {
		PVLog.evIn("IChartCreateModify() - a_nMainType:" + nMainType + "|a_nSubType:" + nSubType + "|a_tRange:" + tRange + "|a_nSeriesIn:" + bSeriesIn + "|a_szTitle:" + szTitle + "|a_szXAxis:" + szXAxisTitle + "|a_szYAxis:" + szYAxisTitle +
				"|a_nLegend:" + nLegend + "|a_nChartStyle:" + nStyleId + "|a_bExternData:" + bExternData + "|a_bPlotVisOnly:" + bPlotVisOnly);

		EV.CHART_CREATE_MODIFY CreateType = Ev.getChartCreateModify();
		CreateType.nModifyMask = nModifyMask;
		EV.CHART_DATA ChartData = CreateType.chartData;
		// The narrowing casts keep only the low 16 bits. For example, 70000 becomes 4464 (70000 -
		// 65536).
		ChartData.nMainType = (short) nMainType;
		ChartData.nSubType = (short) nSubType;

		ChartData.tRange = tRange;
		// A nonzero flag can still become zero here: 65536 cast to char is 0.
		ChartData.bSeriesInRows = (char) bSeriesIn;
		ChartData.szTitle = szTitle;
		ChartData.szXAxisTitle = szXAxisTitle;
		ChartData.szYAxisTitle = szYAxisTitle;
		ChartData.nLegend = (short) nLegend;
		ChartData.nStyleID = (short) nStyleId;
		ChartData.bExternData = bExternData;
		ChartData.bPlotVisOnly = bPlotVisOnly;

		Native.IChartCreateModify(CreateType, bIsCreate, bByMenu);
		PVLog.evOut("IChartCreateModify()");
	}


	@Override public boolean IsLassoViewMode_Editor() {
		PVLog.evIn("IsLassoViewMode_Editor()");
		boolean bResult = Native.IsLassoViewMode_Editor();
		PVLog.evOut("IsLassoViewMode_Editor() result : " + bResult);
		return  bResult;

	}


	@Override public void IStopFlicking() {
		Native.IStopFlicking();
	}


	@Override
	public void ITransferToMFile(long a_lSrcHandle, int a_nOffset, int a_nLength, long a_lTrgtHandle) {
		Native.ITransferToMFile(a_lSrcHandle, a_nOffset, a_nLength, a_lTrgtHandle);
	}

	@Override
	public void ITransferFromMFile(long a_lTgHandle, long a_lSrHandle, int a_nOffset, int a_nLength) {
		Native.ITransferFromMFile(a_lTgHandle, a_lSrHandle, a_nOffset, a_nLength);
	}

	@Override
	public int ITellMFile(long a_lHandle) {
		return Native.ITellMFile(a_lHandle);
	}


	@Override public void ITruncateMFile(long handle, int length) {
		Native.ITruncateMFile(handle, length);
	}

	@Override public int IWriteMFile(long handle, byte[] buffer, int size) { return Native.IWriteMFile(handle, buffer, size); }

	@Override
	public void ISetSlideAnimation(int slideNumber, int type, int effectId, int direction, int startAuto, int duration, int delayTime, int color, int opacity, int scale, int speed, int amount) {
		PVLog.evIn("ISetSlideAnimation()");
		// clear() runs first so only the fields set below carry values into the native call. This
		// variant fills nIndex and passes mode 3. The Add variant fills nPageNum and passes mode
		// 0.
		EV.ANIMATION_INFO AniInfo = Ev.getAnimationInfo();
		AniInfo.clear();
		AniInfo.nIndex = slideNumber;
		AniInfo.nPresetClass = type;
		AniInfo.nPresetID = effectId;
		AniInfo.nSubType = direction;
		AniInfo.nTimingType = startAuto;
		AniInfo.nDuration = duration;
		AniInfo.nDelay = delayTime;
		EV.COLOR_INFO ColorInfo = AniInfo.nColorinfo;
		ColorInfo.nColor = color;
		// Palette index 0 is set with the plain color so the color is taken from nColor.
		ColorInfo.nThemePaletteIndex = 0;
		AniInfo.nTransparency = opacity;
		AniInfo.nScaleX = scale;
		// speed and amount are stored in nScaleY and nAngle as they stand. The native side reads
		// them from those fields.
		AniInfo.nScaleY = speed;
		AniInfo.nAngle = amount;

		Native.ISetAnimation(3, AniInfo);
	}

	@Override
	public void ISetSlideAnimationAdd(int slideNumber, int type, int effectId, int direction, int startAuto, int duration, int delayTime, int color, int opacity, int scale, int speed, int amount) {
		PVLog.evIn("ISetSlideAnimationAdd()");
		EV.ANIMATION_INFO AniInfo = Ev.getAnimationInfo();
		AniInfo.clear();
		AniInfo.nPageNum = slideNumber;
		AniInfo.nPresetClass = type;
		AniInfo.nPresetID = effectId;
		AniInfo.nSubType = direction;
		AniInfo.nTimingType = startAuto;
		AniInfo.nDuration = duration;
		AniInfo.nDelay = delayTime;
		EV.COLOR_INFO ColorInfo = AniInfo.nColorinfo;
		ColorInfo.nColor = color;
		ColorInfo.nThemePaletteIndex = 0;
		AniInfo.nTransparency = opacity;
		AniInfo.nScaleX = scale;
		AniInfo.nScaleY = speed;
		AniInfo.nAngle = amount;

		Native.ISetAnimation(0, AniInfo);
	}

	@Override
	public ByteBuffer MakeFileToByteBuffer(String strFilePath) {
		File file = new File(strFilePath);
		long fileSize = 0;
		ByteBuffer buffer = null;

		if(file.exists())
			fileSize = file.length();

		int chunkSize = 0;
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(strFilePath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		FileChannel fChannel = fin.getChannel();

		buffer = ByteBuffer.allocateDirect((int)fileSize);
		try {
			while ((chunkSize = fChannel.read(buffer)) != -1) {
			buffer.position(0);

			buffer.limit(chunkSize);
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fin != null)
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		return buffer;
	}

	@Override
	public void ISetListener(EvListener.ViewerListener listener)
	{
		Native.setViewListener(listener);
	}

	/**
	 * The base class handles completion first. This override only adds the log line.
	 */
	@Override protected void OnInitComplete(int nResult) {
		super.OnInitComplete(nResult);
		PVLog.evIn("OnInitComplete : " + nResult);
	}


    public class ImageExportTypes {
        public static final int BASE64MEMORY = 1;
        public static final int TEMPFILE = 0;
    }

	final protected HandlerTask mHandler = new HandlerTask();

	protected class HandlerTask extends Handler
	{
		private static final int RUNTIMER = 0;

		private boolean	mbAlive = false;

		@Override
		public void handleMessage(final Message msg)
		{
			// Dropping any queued tick first keeps at most one RUNTIMER message pending, so ticks
			// never pile up however often this is posted.
			removeMessages(RUNTIMER);
			if(msg.what == RUNTIMER)
			{
				if (mbAlive && mbSuspend == 0)
				{
					// ITimer runs under the Native monitor, so a tick cannot interleave with the
					// slide-show and other calls that lock Native.
					synchronized (Native)
					{
						ITimer();
					}
				}

				// Both checks are repeated after ITimer because the timer may have stopped or been
				// suspended during the tick. The tick then re-posts itself with no delay, so it
				// runs once per looper pass until mbAlive is false or mbSuspend is nonzero.
				if(mbAlive && mbSuspend == 0)
					sendEmptyMessage(RUNTIMER);
			}
		}

		/**
		 * true queues an immediate tick. false removes the pending one and stops re-posting.
		 */
		void setOperationTimer(boolean bStart)
		{
			PVLog.evIn("setOperationTimer");
			// Clearing mbAlive also stops a tick already being handled from re-posting itself,
			// which removeMessages alone would not catch.
			mbAlive = bStart;
			if(bStart)
				sendEmptyMessage(RUNTIMER);
			else
				removeMessages(RUNTIMER);
		}
	}//end HandlerTask

	@Override void OnTimerStart() {
		PVLog.evIn("OnTimerStart");
		mHandler.setOperationTimer(true);
	}

	/**
	 * The timer is stopped before the pending callback runs, so the callback never races a further
	 * tick from this handler.
	 */
	@Override void OnTimerStop() {
		PVLog.evIn("OnTimerStop");
		mHandler.setOperationTimer(false);

		if(mNextRunOnTimerStop != null)
		{
			// The callback is cleared after run(), so one set from inside run() is discarded and
			// never runs.
			mNextRunOnTimerStop.run();
			mNextRunOnTimerStop = null;
		}
	}

	@Override
	public void setNextRunOnTimerStop(final Runnable nextRunOnTimerStop) {
		mNextRunOnTimerStop = nextRunOnTimerStop;
	}

	@Override public boolean IsPenDrawFrameShow() {
		PVLog.evIn("IsPenDrawFrameShow()");
		// Only a native result of exactly 1 counts as shown. Any other value, including other
		// nonzero ones, gives false.
		return (Native.IsPenDrawFrameShow() == 1);
	}

	@Override public void ITimer() {
		PVLog.evIn("ITimer()");
		Native.ITimer();
		PVLog.evOut("ITimer()");
	}

	@Override public void ISlideNote(int iWidth, int iHeight, int iPageNum)
	{
		PVLog.evIn("ISlideNote() - a_Width:" + iWidth + "|a_Height:" + iHeight + "|a_PageNum:" + iPageNum);
		Native.ISlideNote(iWidth, iHeight, iPageNum);
		PVLog.evOut("ISlideNote()");

	}

	@Override public void ISlideNoteInput(int nSlidePage, String pszSlideNote, int nLen) {
		PVLog.evIn("ISlideNoteInput() - a_nSlidePage:" + nSlidePage + "|a_pszSlideNote:" + pszSlideNote + "|a_nLen:" + nLen);
		Native.ISlideNoteInput(nSlidePage, pszSlideNote, nLen);
		PVLog.evOut("ISlideNoteInput()");
	}

	@Override public void ISlideObjInsert(int a_Width, int a_Height, int a_PageCnt)
	{
		PVLog.evIn("ISlideObjInsert() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_PageCnt:" + a_PageCnt);
		Native.ISlideObjInsert(a_Width, a_Height, a_PageCnt);
		PVLog.evOut("ISlideObjInsert()");

	}

	@Override public void ISlideObjStart(int a_Width, int a_Height, int a_PageCnt) {
		PVLog.evIn("ISlideObjStart() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|a_PageCnt:" + a_PageCnt);
		Native.ISlideObjStart(a_Width, a_Height, a_PageCnt);
		PVLog.evOut("ISlideObjStart()");

	}


	/**
	 * Takes this object's monitor and then Native's. Any path that locks them in the opposite
	 * order can deadlock against this one.
	 */
	@Override public synchronized void ISlideObjStartEx(int a_Width, int a_Height, float a_ThumbnailSize, int a_PageCnt) {
		PVLog.evIn("ISlideObjStartEx() - a_Width:" + a_Width + "|a_Height:" + a_Height + "|thumbnail:" + a_ThumbnailSize + "|a_PageNum:" + a_PageCnt);
		synchronized(Native) {
			Native.ISlideObjStartEx(a_Width, a_Height, a_ThumbnailSize, a_PageCnt);
		}
		PVLog.evOut("ISlideObjStartEx()");
	}

	@Override public void ISpellCheckReset() {
		PVLog.evIn("ISpellCheckReset()");
		Native.ISpellCheckReset();
		PVLog.evOut("ISpellCheckReset()");

	}

	@Override public void ISpellCheckScreen(boolean bMode) {
		PVLog.evIn("ISpellCheckScreen() - bMode:" + bMode);
		Native.ISpellCheckScreen(bMode);
		PVLog.evOut("ISpellCheckScreen()");

	}

	@Override public int ISpellCheckWrong(String pWordStr, int nLen, int bClass, int nPageNum, int nObjectID, int nNoteNum, int nParaIndex, int nColIndex, int requestId) {
		PVLog.evIn("ISpellCheckWrong() - pWordStr : [" + pWordStr + "], nLen : [" + nLen + "], bClass : [" + bClass + "], nPageNum : [" + nPageNum +
				"], nObjectID : [" + nObjectID + "], nNoteNum : [" + nNoteNum + "], nParaIndex : [" + nParaIndex + "], nColIndex : [" + nColIndex + "]") ;
		int result = Native.ISpellCheckWrong(pWordStr, nLen, bClass, nPageNum, nObjectID, nNoteNum, nParaIndex, nColIndex, requestId);
		PVLog.evOut("ISpellCheckWrong() result : " + result);
		return result;
	}


	@Override public int ISpellCheckWrongList(String[] pWordStr,
			int[] nLen,
			int[] nCorrectNum,
			int[] nPageNum,
			int[] nObjectID,
			int[] nNoteNum,
			int[] nParaIndex,
			int[] nColIndex,
			int requestId,
			int wordCount)
	{
		// Every array must hold at least wordCount entries. A shorter one throws
		// ArrayIndexOutOfBoundsException here, before the native call.
		for (int i=0;i<wordCount;i++){
			PVLog.evIn("ISpellCheckWrongList() - pWordStr : [" + pWordStr[i] + "], nLen : [" + nLen[i] + "], bClass : [" + nCorrectNum[i] + "], nPageNum : [" + nPageNum[i] + "], nObjectID : [" + nObjectID
					+ "], nNoteNum : [" + nNoteNum[i] + "], nParaIndex : [" + nParaIndex[i] + "], nColIndex : [" + nColIndex[i] + "]");
		}
		int nResult = Native.ISpellCheckWrongList(pWordStr, nLen, nCorrectNum, nPageNum, nObjectID, nNoteNum, nParaIndex, nColIndex, requestId, wordCount);
		PVLog.evOut("ISpellCheckWrongList() result : " + nResult);
		return nResult;
	}


	@Override public void ISlideShowPlay(int iPlayType) {
		PVLog.evIn("ISlideShow() - a_PlayType : [" + iPlayType + "]");
		synchronized(Native) {
			// Both monitors are the same object and Java monitors are reentrant, so the nested
			// lock in the four-argument overload does not block. Defaults are page 1, animation
			// index -1 and no effect skipping.
			ISlideShowPlay(iPlayType, 1, -1, false);
		}
		PVLog.evOut("ISlideShow()");
	}

	@Override public void ISlideShowPlay(int iPlayType, int iPage, int iAnimationIndex, boolean bIsSkipEffect) {
		PVLog.evIn("ISlideShowPlay() - a_PlayType : " + iPlayType + ", nPage : " + iPage + ", nAnimationIndex : " + iAnimationIndex + ", bIsSkipEffect : " + bIsSkipEffect);
		synchronized(Native) {
			Native.ISlideShowPlay(iPlayType, iPage, iAnimationIndex, bIsSkipEffect);
		}
		PVLog.evOut("ISlideShowPlay()");
	}

	@Override public void ISlideShowStart(int iWidth, int iHeight, int iStartPage, int iDualViewWidth, int iDualViewHeight, int iPreViewType, boolean bOption) {
		PVLog.evIn("ISlideShowStart() - a_Width:" + iWidth + "|a_Height:" + iHeight + "|a_StartPage:" + iStartPage + "|a_DualViewWidth:" + iDualViewWidth + "|a_DualViewHeight:" + iDualViewHeight + "|a_PreViewType:" + iPreViewType);
		synchronized(Native) {
			// The seventh native argument is always false and the last is always 0. Callers
			// control only the size, page, dual-view and preview values and bOption.
			Native.ISlideShowStart(iWidth, iHeight, iStartPage, iDualViewWidth, iDualViewHeight, iPreViewType, false, bOption, 0);
		}
		PVLog.evOut("ISlideShowStart()");

	}

	@Override public void ISlideShowEnd(int iWidth, int iHeight, int iStartPage, int iDualViewWidth, int iDualViewHeight, int iPreViewType, boolean b3D) {
		PVLog.evIn("ISlideShowEnd() - a_Width:" + iWidth + "|a_Height:" + iHeight + "|a_StartPage:" + iStartPage + "|a_DualViewWidth:" + iDualViewWidth + "|a_DualViewHeight:" + iDualViewHeight + "|a_PreViewType:" + iPreViewType);
		synchronized(Native) {
			// As with start, the seventh argument is always false and the last always 0. Here the
			// caller's boolean goes in as b3D.
			Native.ISlideShowEnd(iWidth, iHeight, iStartPage, iDualViewWidth, iDualViewHeight, iPreViewType, false, b3D, 0);
		}
		PVLog.evOut("ISlideShowEnd()");
	}

	@Override public void ISlideShowContinue() {
		synchronized(Native) {
			PVLog.evIn("ISlideShowContinue()");
			Native.ISlideShowContinue();
			PVLog.evOut("ISlideShowContinue()");
		}
	}

	@Override public void IStopSlideEffect(int nStopType) {
		synchronized(Native) {
			PVLog.evIn("IStopSlideEffect() - a_nStopType : [" + nStopType + "]");
			Native.IStopSlideEffect(nStopType);
			PVLog.evOut("IStopSlideEffect()");
		}
	}

	@Override public void IStopSlideEffect() {
		synchronized(Native) {
			PVLog.evIn("IStopSlideEffect() - END_WAITING");
			// The no-argument form always sends stop type -3, the value the log labels
			// END_WAITING.
			Native.IStopSlideEffect(-3);
			PVLog.evOut("IStopSlideEffect()");
		}
	}

	@Override public void ISlideShowHideCheck(){
		PVLog.evIn("ISlideShowHideCheck()");
		Native.ISlideShowHideCheck();
		PVLog.evOut("ISlideShowHideCheck()");
	}


	@Override public void ISetInfraPenShow(boolean bShow) {
		PVLog.evIn("ISetInfraPenShow() - bShow:" + bShow);
		if(bShow) {
			// The second native argument is always 0. Only the first switches between 1 (show) and
			// 0 (hide).
			Native.ISetInfraPenShow(1,0);
		} else {
			Native.ISetInfraPenShow(0,0);
		}
		PVLog.evOut("ISetInfraPenShow()");
	}

	@Override public void ITablePenCmd(int a_Cmd, boolean a_isPenMode, int a_PenType, int a_Width, int a_ThemePaletteIdx, int a_Color, int a_Preset, int a_Mask) {
		PVLog.evIn("ITablePenCmd() - a_Cmd : [" + a_Cmd + "], a_isPenMode : [" + a_isPenMode + "], a_PenType : [" + a_PenType + "], a_Width : [" + a_Width +
				"], a_ThemePaletteIdx : [" + a_ThemePaletteIdx + "], a_Color : [" + a_Color + "], a_Preset : [" + a_Preset + "], a_Mask: [" + a_Mask + "]");
		Native.ITablePenCmd(a_Cmd, a_isPenMode, a_PenType, a_Width, a_ThemePaletteIdx, a_Color, a_Preset, a_Mask);
		PVLog.evOut("ITablePenCmd()");

	}

	@Override public void ISetPenColor(int nColor, int nThemeColor, int a_nTransparency) {
		PVLog.evIn("ISetPenColor() - nColor:" + nColor+ " nThemeColor:" + nThemeColor + " a_nTransparency:"+a_nTransparency);
		Native.ISetPenColor(nColor, nThemeColor, a_nTransparency);
		PVLog.evOut("ISetPenColor()");
	}

	@Override public void ISheetWrap( boolean a_bUndo )
	{
		PVLog.evIn("ISheetWrap() - a_bUndo:" + a_bUndo);
		// The native side takes an int flag: true is sent as 1 and false as 0.
		Native.ISheetWrap(a_bUndo == true ? 1 : 0);
		PVLog.evOut("ISheetWrap()");
	}
	@Override public void ISheetShowHideRowCol( int nValue, int a_nValue, int a_bAutoFit )
	{
		PVLog.evIn("ISheetShowHideRowCol() - EEV_SHEET_SHOW_ROWCOL:" + nValue + "|a_nValue:" + a_nValue + "|a_bAutoFit:" + a_bAutoFit);
		Native.ISheetShowHideRowCol(nValue, a_nValue, a_bAutoFit);
		PVLog.evOut("ISheetShowHideRowCol()");
	}
	@Override public void ISheetSort( int a_bSortByRow,  int a_nKey1,  int a_nKey2,  int a_nKey3 ){
		PVLog.evIn("ISheetSort() - a_bSortByRow:" + a_bSortByRow + "|a_nKey1:" + a_nKey1 + "|a_nKey2:" + a_nKey2 + "|a_nKey3:" + a_nKey3);
		Native.ISheetSort(a_bSortByRow, a_nKey1, a_nKey2, a_nKey3);
		PVLog.evOut("ISheetSort()");
	}


	@Override
	public void ISheetSortExtend(EV.SORTING_INFO sortInfo) {
		Native.ISheetSortExtend(sortInfo);
	}

	@Override public void ISheetTableTotalsRow( int a_bShow ){
		Native.ISheetTableTotalsRow(a_bShow);
	}

	@Override
	public void ISheetSetTextboxText( String a_strText, int a_nLength ){
		PVLog.evIn("ISheetSetTextboxText() - strText:" + a_strText + "|nLength:" + a_nLength);
		Native.ISheetSetTextboxText(a_strText, a_nLength);
		PVLog.evOut("ISheetSetTextboxText()");
	}

	@Override public void ISlideManage(int nCmd, int a_nCurrentPageNumber, int eEV_SLIDE_TEMPLATE_TYPE, int a_eMasterIndex, int a_eLayoutPageNum, EV.PPTSLIDE_PAGE_LIST list){
		PVLog.evIn("ISlideManage() - EV_SLIDE_MANAGE_TYPE:" + nCmd + "|a_nCurrentPageNumber:" + a_nCurrentPageNumber + "|EEV_SLIDE_TEMPLATE_TYPE:" + eEV_SLIDE_TEMPLATE_TYPE + "a_eMasterIndex : [" + a_eMasterIndex +
				"], a_eLayoutPageNum : [" + a_eLayoutPageNum + "]");


		EV.PPTSLIDE_INSDEL slideInfo = Ev.getPptslideInsdel();
		slideInfo.nSlidePage  = a_nCurrentPageNumber;
		slideInfo.eLayoutType = eEV_SLIDE_TEMPLATE_TYPE;
		slideInfo.nMasterIndex = a_eMasterIndex;
		slideInfo.nLayoutPage =  a_eLayoutPageNum;

		// The page list always holds exactly one entry, the current page, so nPageCnt must stay 1
		// to match the array length.
		slideInfo.stPageListInfo.pPageList = new int[1];
		slideInfo.stPageListInfo.pPageList[0] = a_nCurrentPageNumber;
		slideInfo.stPageListInfo.nPageCnt = 1;

		Native.ISlideManage(nCmd, slideInfo);
		PVLog.evOut("ISlideManage()");
	}

}// END class EvCompInterfaceMsg
