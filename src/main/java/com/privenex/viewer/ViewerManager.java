/*
 * Hosts a document viewer: it builds the viewer layout, connects it to the native engine through
 * EvInterface, and passes traffic between engine callbacks, on-screen widgets and the host's
 * PolarisViewerListener. The constructor reads the option Bundle and then runs initViewerManager.
 * openFile, or checkLicense followed by OnLicenseCheckResult, starts a load. Engine callbacks such
 * as OnLoadComplete, OnLoadFail and OnSaveDoc mostly post codes to mViewerHandler, which calls the
 * listener from the handler's thread. mCurrentFileInfo, mCurrentFileExtention, mViewMode and
 * mCurrentPage are the shared state most methods branch on. Slide shows draw on a GL surface whose
 * listeners start the engine show, while mSlideShowHandler switches between the GL and normal
 * views.
 */
package com.privenex.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.privenex.drawingtoolsview.DrawingToolsListener;
import com.privenex.drawingtoolsview.DrawingToolsView;
import com.privenex.office.baseframe.EvViewerBaseView;
import com.privenex.office.baseframe.viewergestureproc.EvViewerGestureCallback;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvInterface;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.evengine.Utils;
import com.privenex.office.license.OfficeLicenseManager;
import com.privenex.office.sdkapi.B2BConfig;
import com.privenex.office.sdkapi.InterfaceManager;
import com.privenex.viewer.api.PolarisViewerListener;
import com.privenex.viewer.api.R;
import com.privenex.viewer.define.ObjectInfo;
import com.privenex.viewer.holder.FileHolder;
import com.privenex.viewer.holder.WaterMarkHolder;
import com.privenex.viewer.slideshow.SlideShowGLRenderer;
import com.privenex.viewer.slideshow.SlideShowGLSurfaceView;
import com.privenex.viewer.util.FileUtil;
import com.privenex.viewer.util.PVLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Implementing the many E constant interfaces lets the class use their constants unqualified, for
 * example eEV_DOCTYPE_PDF and eEV_MOVE_PAGE. Implementing EvListener.ViewerListener is what lets
 * the engine call the On* methods below after ISetListener(this).
 */
public class ViewerManager implements EvListener.ViewerListener, E.EV_DOCTYPE, EvViewerGestureCallback.msg, EvViewerGestureCallback,
						   				E.EV_SCREENMODE_TYPE, E.EV_ERROR_CODE, E.EV_PROGRESS_TYPE, E.EV_SCROLL_COMMAND_TYPE,
						   				E.EV_SCROLL_FACTOR_TYPE, E.EV_VIEWMODE_TYPE, E.EV_FILE_LOAD_TYPE, E.EV_PDF_PAGE_MODE_TYPE,
						   				E.EV_GUI_EVENT, E.EV_SHEET_FIND_REPLACE, E.EV_SLIDESHOW_PLAY_TYPE, E.EV_CLIPBOARD_MODE,
						   				E.EV_MOVE_TYPE, E.EV_BOOKMARK_EDITOR_MODE, E.EV_HYPERLINK_TYPE, E.EV_SHEET_HYPERLINK,
						   				E.EV_SEARCH_TYPE, OfficeLicenseManager.LicenseListener, DrawingToolsListener,
						   				EvViewerBaseView.OnKeyEventListener
{
	/**
	 * Codes for mSlideShowHandler. The two SHOW codes only make a view visible. The two VIEW_MODE
	 * codes call setSlideShowViewMode, which picks the surface that draws slide-show content.
	 */
	private static final int MSG_SHOW_NORMAL_VIEW = 1;
	private static final int MSG_SHOW_GL_VIEW = 2;
	private static final int MSG_NORMAL_VIEW_MODE = 3;
	private static final int MSG_GL_VIEW_MODE = 4;

	/**
	 * Static, so every ViewerManager instance shares one lock. It guards the hand-off in
	 * changeScreenForSlideShow, where the GL sync request is sent and m_bChangeScreenForSlideShow
	 * is cleared together.
	 */
	private static Object mClickLock = new Object();

	private Context mContext;
	private PolarisViewerListener mListener;

	private FrameLayout mViewerFrame;
	private FrameLayout mViewDocViewFrame;
	private EvViewerBaseView mDocView;

	private SlideShowGLSurfaceView mSlideGLImage;
	private ImageView mSlideShowClose;
	private RelativeLayout mVideoFrame;
	private VideoView mVideoView;
	private MemoView mMemoView;
	private LinearLayout mProgressBar;
	private DrawingView mDrawingView;
	private ThumbnailManager mThumbManager;

	private ActionBarView mActionBar;
	private PageNaviBar mPageNavi;
	private ExcelSheetTab mExcelSheetTab;

	private EvInterface mEvInterface;

	/**
	 * Current viewer mode, set only through setViewMode. 0 is normal viewing and 4 is the
	 * thumbnail grid; backKeyPressed sends modes 1 to 3 back to 0. In mode 2, OnSetCurrAnnot
	 * treats a touched annotation of type 26 as a new memo.
	 */
	private int mViewMode = 0;
	/**
	 * 1-based page last reported by OnPageMove. Key handling, PDF export of the current page and
	 * eraseCurrentPageDrawing all read it, so it can trail the engine's nCurPage until the next
	 * OnPageMove.
	 */
	private int mCurrentPage;
	private FileHolder mCurrentFileInfo;
	/**
	 * Engine document type of the open file; nearly every branch below switches on it. closeFile
	 * resets it to eEV_DOCTYPE_NONE, so type checks fail once no file is open.
	 */
	private int mCurrentFileExtention = eEV_DOCTYPE_NONE;
	/**
	 * Starts as true. setOrientationMode changes it only when no slide show is running.
	 */
	private boolean mOrientationLandScape = true;
	private boolean mIsWaterMark = false;
	private WaterMarkHolder mWaterMarkInfo;
	/**
	 * Read password kept from an openFileEx call of type 1, so a later call of type 2 still passes
	 * it alongside the new password. closeFile clears it to an empty string.
	 */
	private String mDocumentReadPassword;
	/**
	 * True while a save or export is running. In mode 0, backKeyPressed does nothing while it is
	 * set. OnSaveDoc clears it.
	 */
	private boolean mIsSaving = false;
	/**
	 * Picks which surface draws slide-show content: the GL view when true, the document view
	 * otherwise. OnDrawBitmap and setSlideShowViewMode read it.
	 */
	private boolean m_bIsUseGLES = true;
	/**
	 * Set when the slide-show surface or the screen orientation changes, and consumed once by
	 * changeScreenForSlideShow. volatile makes a write on one thread visible to readers on
	 * another.
	 */
	private volatile boolean m_bChangeScreenForSlideShow = false;
	/**
	 * Set only when the GL renderer reports onStart. Until then OnDrawBitmap ignores redraws
	 * during a slide show.
	 */
	private boolean m_bSlideShow = false;
	/**
	 * Tells OnSaveDoc and OnPrintedCount to report an export result (536870929) instead of a plain
	 * save result.
	 */
	private boolean m_bIsExport = false;

	private DrawingToolsView mDrawingToolsView;
	private LinearLayout mDrawingToolsViewFrame;

	/**
	 * Drawing tool in use, as reported by OnPenTypeChanged. Colour and width changes apply to the
	 * pen when it is 0 and to the highlighter when it is 1. The start value 3 matches neither
	 * branch, so those changes touch nothing until a tool is chosen.
	 */
	private int mPenMode = 3;
	/**
	 * Drawing-tool settings that the host sees. The option Bundle may replace it, the palette,
	 * colour and width callbacks update it, and it is passed back through onDrawingToolsChanged.
	 */
	private Bundle mDrawingToolsConfig = new Bundle();
	private ImageButton mUIScreenButton = null;

	// Polaris Viewer
	private int mScale;
	private boolean mPolarisUI;
	private boolean mPolarisUIDrawring;
	private int mPolarisUINaviBarType;
	private boolean mIsSmoothZoom;

	/**
	 * -1000 marks "no filter menu yet". setSheetFilter does nothing until OnSheetAutoFilterMenuEx
	 * stores a real handle and index.
	 */
	private int mSheetFilterHandleId = -1000;
	private int mSheetFilterFocusedIndex = -1000;

	private boolean mIsFullScreen = false;

	/**
	 * True while a host request from getThumbnail is in flight. GetThumbnailBitmap then allocates
	 * mThumbnailAPI, and OnDrawThumbnailBitmap hands it to the host and clears the flag.
	 */
	private boolean mIsThumbnailAPI;
	private Bitmap mThumbnailAPI;
	private int mRequestThumbnailPageNum;

	/**
	 * Slide range chosen in startSlideShow. The renderer's onStart begins the engine show at
	 * mSlideShowStartPage.
	 */
	private int mSlideShowStartPage;
	private int mSlideShowEndPage;

	/**
	 * Set when confirmOpen opens a document read-only. It blocks isDocumentModified and
	 * saveDocument, and is cleared on OnTerminate and OnCloseDoc.
	 */
	private boolean mReadOnlyOpen = false;

	/**
	 * Upper bound for the "scale" option; larger values are cut to it.
	 */
	private final int CONFIG_SCALE_MAX = 3;

	/**
	 * Created without a Looper, so it runs on the looper of the thread that builds the
	 * ViewerManager. Every host listener call made from here therefore reaches the host on that
	 * thread.
	 */
	private Handler mViewerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			// Codes come in three bands. Codes from 268435456 drive internal UI changes, codes
			// from 536870912 forward engine events to the host, and codes from 1610612736 are
			// button touches, where onUiButtonTouched can return true to stop the default action.
			switch (msg.what) {
			case 268435456: {

				// Used by the memo dialog and the drawing panel callbacks, which change the mode
				// through a message instead of calling setViewMode directly.
				final int viewMode = msg.arg1;
				setViewMode( viewMode );

				break;
			}

			// hide the UI
			case 268435457:
				// In thumbnail mode the bars stay as they are.
				if( mViewMode == 4 ) return;

				setActionBarVisibility( false );
				// Sheets keep their sheet tab on screen even when the action bar hides.
				if( FileUtil.isOfficeSheetType( mCurrentFileExtention ) ){
					setPageNaviVisibility( true );
				}
				break;

			case 268435459:
				closeFile();
				break;

			// request a page thumbnail
			case 268435460:
				// Stored so GetThumbnailBitmap and OnPDFCantThumbnail know which page the engine
				// is drawing a thumbnail for.
				mRequestThumbnailPageNum = msg.arg1;
				mEvInterface.IGetPageThumbnail( 0, mRequestThumbnailPageNum, ThumbnailManager.THUMBNAIL_WIDTH, ThumbnailManager.THUMBNAIL_HEIGHT, null );
				break;

			// show the thumbnail view
			case 268435461: {
				// The page shown when the grid opens is saved as the preset so that closing the
				// grid without a choice can return to it.
				mThumbManager.setCurrentFileName( mCurrentFileInfo.filePath );
				final EV.CONFIG_INFO info = mEvInterface.IGetConfig();
				mThumbManager.setPreSetPage( info.nCurPage );
				mThumbManager.showThumbnail( mEvInterface.IGetConfig(), mOrientationLandScape );
				setViewMode( 4 );
			}
			break;

			// close the thumbnail view
			case 268435462:
				// arg1 is the chosen page, or 0 for none. Example: the grid opens on page 3 and
				// page 7 is picked, so arg1 is 7 and the view moves to 7. A back key sends 0, so
				// the view returns to 3 if the current page changed meanwhile.
				mThumbManager.hideThumbnail();
				setViewMode( 0 );
				if( msg.arg1 > 0 ){
					if( mEvInterface.IGetConfig().nCurPage != msg.arg1 )
						mEvInterface.IMovePage( eEV_MOVE_PAGE, msg.arg1 );
				}
				else if( mEvInterface.IGetConfig().nCurPage != mThumbManager.getPreSetPage() ){
					mEvInterface.IMovePage( eEV_MOVE_PAGE, mThumbManager.getPreSetPage() );
				}
				setPageNaviVisibility( true );
				break;

			case 268435463:
				if( mListener != null ){
					mListener.onMoreMenuSelected( msg.arg1 );
				}
				break;

			case 268435464:
				// Passes the scale in arg1 to the document view as its base scale.
				mDocView.setOriginScale( msg.arg1 );
				break;

			// From here the codes relay engine events to the host. Each one is dropped when no
			// listener is set.
			case 536870912:
				if( mListener != null ){
					mListener.onLoadComplete();
				}
				break;

			case 536870913:
				if( mListener != null ){
					mListener.onLoadFail( msg.arg1 );
				}
				break;

			// Sent by OnLoadFail for error codes -22 and -5. The host answers through openFileEx
			// with a password.
			case 536870914:
				if( mListener != null ){
					mListener.onNeedPassword( 1 );
				}
				break;

			// Sent by OnLoadFail for codes -40 and -39 when saving is enabled. Without saving, the
			// file is reopened at once with an empty password.
			case 536870915:
				if( mListener != null ){
					mListener.onNeedPassword( 2 );
				}
				break;

			// arg1 is 2 for load error -110 and 1 for -38. The host's answer comes back through
			// confirmOpen.
			case 536870916:
				if( mListener != null ){
					mListener.onNeedOpenConfirmation( msg.arg1 );
				}
				break;

			case 536870917:
				if( mListener != null ){
					mListener.onTotalLoadComplete();
				}
				break;

			case 536870918:
				if( mListener != null ){
					mListener.onTerminate();
				}
				break;

			case 536870919:
				if( mListener != null ){
					mListener.onCloseDocument();
				}
				break;

			case 536870920:
				if( mListener != null ){
					mListener.onPageMove( msg.arg1, msg.arg2 );
				}
				break;

			// msg.obj carries the bytes that OnSaveDoc received, handed over as they are.
			case 536870921:
				if( mListener != null ){
					mListener.onSaveDocumentComplete( msg.arg1, (byte[])msg.obj );
				}
				break;

			case 536870924:
				if( mListener != null ){
					mListener.onSearchResult( msg.arg1 );
				}
				break;

			// Ends the running search and gives focus back to the document view so key events
			// reach it again.
			case 536870925:
				SearchStop();
				mDocView.requestFocus();
				break;

			case 536870926:
				if( mListener != null ){
					mListener.onDocumentModified();
				}
				break;

			case 536870927:
				if( mListener != null ){
					mListener.onLicenseCheckFail( msg.arg1, msg.arg2 );
				}
				break;

			// arg1 reports the outcome: 0 when the bitmap could not be allocated, 1 when the
			// thumbnail is ready in msg.obj, and 2 when the engine cannot thumbnail the PDF page.
			case 536870928:
				if( mListener != null ){
					mListener.onThumbnail( msg.arg1, (Bitmap)msg.obj );
				}
				break;

			case 536870929:
				if( mListener != null ){
					mListener.onExportPDFComplete( msg.arg1, (byte[])msg.obj );
				}
				break;

			case 536870931:
				if( mListener != null ){
					mListener.onHyperLinkTouched( (String)msg.obj );
				}
				break;

			case 536870932:
				if( mListener != null ){
					// The ObjectInfo corners become the Rect the host receives, for example to
					// place a copy popup.
					final String selectedString = ((ObjectInfo)msg.obj).contentString;
					final Rect rc = new Rect( ((ObjectInfo)msg.obj).x, ((ObjectInfo)msg.obj).y, ((ObjectInfo)msg.obj).right, ((ObjectInfo)msg.obj).bottom );
					mListener.onTextSelected( selectedString, rc );
				}
				break;

			// back button
			case 1610612736:
				// The host may handle the back button itself by returning true; otherwise the
				// document is closed.
				if( mListener != null && !mListener.onUiButtonTouched( (View)msg.obj, 1 ) ){
					closeFile();
				}
				break;

			// save button
			case 1610612737:
				if( mListener != null && !mListener.onUiButtonTouched( (View)msg.obj, 2 ) ){
					// Saving overwrites the file the document was opened from, and only runs when
					// the engine reports changes.
					if( isDocumentModified() ){
						saveDocument( getCurrentFilePath() );
					}
				}
				break;

			case 1610612738:
				if( mListener != null ){
					mListener.onUiButtonTouched( (View)msg.obj, 3 );
				}
				break;

			case 1610612739:
				if( mListener != null ){
					mListener.onUiButtonTouched( (View)msg.obj, 4 );
				}
				break;

			// more button
			case 1610612741:
				if( mListener != null && !mListener.onUiButtonTouched( (View)msg.obj, 6 ) ){
					showMoreMenu();
				}
				break;

			// erase all button
			case 1610612745:
				// Sent from OnEraseAllTouched without a view, so the listener gets null.
				if( mListener != null && !mListener.onUiButtonTouched( null, 10 ) ){
					eraseCurrentPageDrawing();
				}
				break;

			// slide show button
			case 1610612746:
				if( mListener != null && !mListener.onUiButtonTouched( (View)msg.obj, 11 ) )
				{
					// The drawing panel and the bars are hidden before the show starts. If
					// startSlideShow refuses, for example because the file is not a slide type,
					// the bars are shown again.
					showDrawingPanel( false );
					if( mActionBar.isShowing() )
					{
						setActionBarVisibility( false );
					}

					if( !FileUtil.isOfficeSheetType( mCurrentFileExtention ) )
					{
						setPageNaviVisibility( false );
					}

					if( !startSlideShow( -1, -1 ) )
					{
						if( !mActionBar.isShowing() )
						{
							setActionBarVisibility( true );
							setPageNaviVisibility( true );
						}
					}
				}
				break;

			// drawing tools button
			case 1610612747:
				if( mListener != null ){
					View buttonView = (View) msg.obj;
					if( !mListener.onUiButtonTouched( buttonView, 13 ) ){
						// The button's selected state, toggled before the message is sent, decides
						// whether the panel opens or closes.
						if( buttonView.isSelected() )
						{
							showDrawingPanel( true );
						}
						else
						{
							showDrawingPanel( false );
						}
					}
				}
				break;

			// find button
			case 1610612748:
				if( mListener != null ){
					if( !mListener.onUiButtonTouched( (View)msg.obj, 14 ) ){
						showDrawingPanel( false );
						mActionBar.setFindActionbarVisibility( View.VISIBLE );
					}
				}
				break;

			// search previous
			case 1610612749:
				if ( mListener != null )
				{
					// The keyboard is hidden and the progress bar shown before searching.
					// OnSearchMode hides the bar when the engine answers.
					mActionBar.hideIme();
					showProgressBar();

					final String searchWord = (String)msg.obj;
					// arg1 and arg2 carry match-case and whole-word flags as 1 or 0; the last
					// SearchStart argument searches upward for "previous".
					final boolean matchCase = msg.arg1 == 1;
					final boolean matchWord = msg.arg2 == 1;
					SearchStart( searchWord, matchWord, matchCase, false, true );
				}
				break;

			// search next
			case 1610612750:
				if ( mListener != null )
				{
					mActionBar.hideIme();
					showProgressBar();

					final String searchWord = (String)msg.obj;
					final boolean matchCase = msg.arg1 == 1;
					final boolean matchWord = msg.arg2 == 1;
					SearchStart( searchWord, matchWord, matchCase, false, false );
				}
				break;

			// enter full screen
			case 1610612751:
				// Full screen hides the drawing panel and both bars, and shows the floating
				// button, which sends the leave code when tapped.
				mIsFullScreen = true;
				showDrawingPanel( false );
				setActionBarVisibility( false );
				setPageNaviVisibility( false );
				mUIScreenButton.setVisibility( View.VISIBLE );
				break;

			// leave full screen
			case 1610612752:
				mIsFullScreen = false;
				setActionBarVisibility( true );
				setPageNaviVisibility( true );
				mUIScreenButton.setVisibility( View.GONE );
				break;

			default:
				break;
			}
		}

	};

	/**
	 * When a memo dialog opens, the viewer returns to mode 0 through the handler; when it closes,
	 * the mode is set directly.
	 */
	private MemoView.MemoViewListener mMemoViewListener = new MemoView.MemoViewListener() {

		@Override
		public void OnMemoDialogShow() {
			final Message msg = new Message();
			msg.what = 268435456;
			msg.arg1 = 0;
			mViewerHandler.sendMessage( msg );
		}

		@Override
		public void OnMemoDialogCose() {
			setViewMode( 0 );
		}

	};

	/**
	 * Posts run on the creating thread's looper. OnPptSlideShowEffectEnd uses this handler to
	 * switch views after a slide effect ends, with its own queue so pending codes can be removed.
	 */
	private Handler mSlideShowHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			switch( msg.what ){
			case MSG_NORMAL_VIEW_MODE:
		        PVLog.d( "[MSG_NORMAL_VIEW_MODE] setSlideShowViewMode(false)" );
				setSlideShowViewMode( false );
				break;
			case MSG_GL_VIEW_MODE:
		        PVLog.d( "[MSG_GL_VIEW_MODE] setSlideShowViewMode(true)" );
				setSlideShowViewMode( true );
				break;
			// Sent 150 ms after an effect ends while the document view is hidden, so the view
			// comes back before normal drawing takes over.
			case MSG_SHOW_NORMAL_VIEW:
		        PVLog.d( "[MSG_SHOW_NORMAL_VIEW] mDocView.setVisibility" );
				mDocView.setVisibility( View.VISIBLE );
				break;

			case MSG_SHOW_GL_VIEW:
		        PVLog.d( "[MSG_SHOW_GL_VIEW] mSlideGLImage.setVisibility" );
				mSlideGLImage.setVisibility( View.VISIBLE );
				break;
			}
		}
	};

	/**
	 * Listener for the slide-show GL surface. Both creation and resize report the new size to the
	 * engine, with 1 for landscape and 0 for portrait, so slides are laid out for the surface.
	 */
	private SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener mSlideShowGLSurfaceViewListener = new SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener() {

		@Override
		public void onSurfaceCreated(int width, int height) {
			PVLog.d( "width : " + width + ", height : " + height );

			int orientation = mContext.getResources().getConfiguration().orientation;
			mEvInterface.IChangeScreen( orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0, width, height);
			// After the engine knows the size, the renderer is told to begin, and a frame is
			// requested so something is drawn at once.
			mSlideGLImage.myRenderer.onStartSlideShow( width, height );

			mSlideGLImage.requestRender();
		}

		@Override
		public void onSurfaceDestroyed() {

			PVLog.d( "called" );

		}

		@Override
		public void onSurfaceChanged(int width, int height) {

			PVLog.d( "width : " + width + ", height : " + height );

			// Marks the resize so the next slide play or move sends a GL sync through
			// changeScreenForSlideShow.
			m_bChangeScreenForSlideShow = true;

			int orientation = mContext.getResources().getConfiguration().orientation;
			mEvInterface.IChangeScreen( orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0, width, height);

		}
	};

	/**
	 * Listener for the GL renderer. It turns renderer events into engine slide-show calls.
	 */
	private SlideShowGLRenderer.SlideShowGLRendererListener mSlideShowGLRendererListener = new SlideShowGLRenderer.SlideShowGLRendererListener() {

		@Override
		public void onStart(int width, int height) {

			PVLog.d( "width : " + width + ", height : " + height );

			// From now on OnDrawBitmap draws slide-show frames instead of ignoring them.
			m_bSlideShow = true;

			mEvInterface.ISlideShowStart( width, height, mSlideShowStartPage, 0,0,0, true);
		}

		@Override
		public void onPlay( final int nPlayType, final int nPage) {

			// Names are for the log only and are indexed by nPlayType, so 2 logs as NEXT.
			final String[] playTypes = new String[]{ "NONE", "PREV", "NEXT", "FIRST", "LAST", "PAGE" };
			PVLog.d( "nPlayType : " + playTypes[nPlayType] + ", nPage : " + nPage + ", mCurrentPage : " + mCurrentPage );

			// 1 plays the previous step, 2 the next, and 5 jumps to nPage. A jump to the slide
			// already shown is skipped. Any pending screen change is synced before each play.
			switch( nPlayType ){
			case 1:
				changeScreenForSlideShow(true);
				mEvInterface.ISlideShowPlay( 1, nPage, -1, false );
				break;
			case 2:
				changeScreenForSlideShow(true);
				mEvInterface.ISlideShowPlay( 2, nPage, -1, false );
				break;
			case 5:
			{
				if( mEvInterface.IGetConfig().nCurPage == nPage ) return;
				changeScreenForSlideShow(true);
				mEvInterface.ISlideShowPlay( 5, nPage, -1, false);
			}
			break;
			default:
				break;
			}

		}

		@Override
		public void onContinue() {

			PVLog.d( "called" );

			mEvInterface.ISlideShowContinue();
		}
	};

	/**
	 * Reads the host options before any view exists, because initViewerManager uses mPolarisUI,
	 * mPolarisUIDrawring, mScale and mIsSmoothZoom. The drawing options are read only when
	 * B2BConfig allows drawing.
	 */
	public ViewerManager( Context context, PolarisViewerListener listener, Bundle option ){

		mContext = context;
		mListener = listener;

		if( option != null )
		{
			if(B2BConfig.usePolarisUI()) {
				mPolarisUI = option.getBoolean( "polaris_ui", false );
			}
			if(B2BConfig.usePolarisUIDrawing()) {
				mPolarisUIDrawring = option.getBoolean( "polaris_ui_drawing", false );

				Bundle drawingToolsConfig = option.getBundle( "polaris_ui_drawing_tools" );
				if( drawingToolsConfig != null ) {
					mDrawingToolsConfig = drawingToolsConfig;
				}
			}
			mPolarisUINaviBarType = option.getInt( "polaris_ui_navi_bar", 0 );

			mIsSmoothZoom = option.getBoolean( "smooth_zoom", false );
			// Clamped to 0 through CONFIG_SCALE_MAX: 5 becomes 3, -2 becomes 1, and 0 is kept as
			// it is.
			mScale = option.getInt( "scale", 1 );
			if( mScale < 0 ){
				mScale = 1;
			}else if( mScale > CONFIG_SCALE_MAX ){
				mScale = CONFIG_SCALE_MAX;
			}

			final String LICENSE_KEY = option.getString( "licenseKey" );
			// An empty or missing key leaves the license manager's current key alone.
			if( !TextUtils.isEmpty(LICENSE_KEY) ) {
				OfficeLicenseManager.getInstance().setLicenseKey( LICENSE_KEY );
			}

			String[] fontPath = option.getStringArray( "externalFontPath" );
			// Fonts are registered only when at least one path is given.
			if( fontPath != null ){
				if( fontPath.length > 0 ) {
					final InterfaceManager im = InterfaceManager.getInstance();
					im.setFonts( fontPath );
				}
			}
		}

		initViewerManager();

		// More-menu titles can only be added once init has created the action bar, and only when
		// the host UI is enabled.
		if( option != null && mActionBar != null ) {
			final ArrayList<String> additionalMoreMenuTitleList = option.getStringArrayList( "polaris_ui_titlebar_more_menu" );
			if( additionalMoreMenuTitleList != null ) {
				mActionBar.addMoreMenuTitle( additionalMoreMenuTitleList );
			}
		}

		// Runs last so the action bar, navigation bar, memo view and drawing views all start in
		// normal mode.
		setViewMode( 0 );
	}

	/**
	 * Inflates the viewer layout, finds its child views and connects the engine, listeners and
	 * optional UI parts. It runs once, from the constructor.
	 */
	private void initViewerManager()
	{
		mViewerFrame = (FrameLayout)LayoutInflater.from( mContext ).inflate( R.layout.layout_viewer, null );

		mDocView = (EvViewerBaseView) mViewerFrame.findViewById( R.id.viewer_docview );

		mViewDocViewFrame = (FrameLayout)mViewerFrame.findViewById(R.id.viewer_doc_view_frame );

		mSlideGLImage = (SlideShowGLSurfaceView) mViewerFrame.findViewById(R.id.viewer_slideshow_view );
		mSlideShowClose = (ImageView) mViewerFrame.findViewById(R.id.viewer_slideshow_close );
		// The close icon cancels pending engine work before ending a running slide show.
		mSlideShowClose.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				mEvInterface.ICancel();

				if(FileUtil.isOfficeSlideType(mCurrentFileExtention)
						&& mEvInterface.IIsSlideShowing())
					stopSlideShow();
			}
		});

		mVideoFrame = (RelativeLayout) mViewerFrame.findViewById(R.id.viewer_video_frame );
		mVideoView = (VideoView) mViewerFrame.findViewById(R.id.viewer_video_view );

		mMemoView	= (MemoView) mViewerFrame.findViewById(R.id.memoview );
		mProgressBar = (LinearLayout) mViewerFrame.findViewById(R.id.viewer_progress_bar);
        // Returning true swallows every touch, so the document cannot be used while the progress
        // bar is visible.
        mProgressBar.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return true;
			}
		});


		mEvInterface = EvInterface.getInterface( mContext );

		mEvInterface.ISetAppInfo( mContext, false, B2BConfig.COMPANY.ordinal(), B2BConfig.eCOMPANY.END_OF_LIST.ordinal() );

		// A handle is created only when none is stored yet, so later instances reuse the existing
		// one.
		if( mEvInterface.getJNIInterfaceHandleValue() == 0L )
			mEvInterface.SetInterfaceHandleAddress( mEvInterface.IInitInterfaceHandleAddress() );

		if( mEvInterface.getNativeInterfaceHandle() == 0L )
			mEvInterface.setNativeInterfaceHandle( mEvInterface.IInitInterfaceHandleAddress() );

		// Registers this object for engine callbacks. openFile registers it again before each
		// open.
		mEvInterface.ISetListener( this );
		mDocView.setInit( mContext, this, this, mScale );
		mDocView.setSmoothZoom( mIsSmoothZoom );
		mMemoView.setInit( mEvInterface, mMemoViewListener );

		// The action bar, navigation bar and sheet tab exist only with the host UI enabled.
		// Otherwise they stay null, and the methods below check for that.
		if( mPolarisUI ){
			mActionBar = new ActionBarView( mViewerFrame, mViewerHandler );
			mPageNavi = new PageNaviBar( mViewerFrame, mEvInterface, mViewerHandler, mPolarisUINaviBarType );
			mExcelSheetTab = new ExcelSheetTab( mViewerFrame, mEvInterface );
		}else{
			mActionBar = null;
			mPageNavi = null;
			mExcelSheetTab = null;
		}

		if( mPolarisUIDrawring ) {
			mDrawingView = (DrawingView) mViewerFrame.findViewById( R.id.drawingview );
			mDrawingView.setInit( mEvInterface, mDocView );

			mDrawingToolsView = new DrawingToolsView( mContext );
			mDrawingToolsView.setMDrawingToolsListener(this);

			// With the sub action bar the tool strip sits in its own frame, which swallows touches
			// so they do not reach the document. Otherwise the strip is laid over the document
			// frame.
			if( B2BConfig.useSubActionBar() )
			{
				mDrawingToolsViewFrame = (LinearLayout)mViewerFrame.findViewById(R.id.viewer_drawing_tools_view_frame );
				mDrawingToolsViewFrame.addView( mDrawingToolsView );
				mDrawingToolsViewFrame.setOnTouchListener(new View.OnTouchListener()  {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						return true;
					}
				});
			}
			else
			{
				mViewDocViewFrame.addView( mDrawingToolsView );
			}

			mDrawingView.setDrawingToolsView( mDrawingToolsView );
		} else {
			mDrawingToolsView = null;
		}

		mUIScreenButton = (ImageButton)mViewerFrame.findViewById( R.id.viewer_ui_screen_btn );
		// The floating button shown in full screen sends the leave-full-screen code with itself as
		// the view.
		mUIScreenButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				msg.what = 1610612752;
				msg.arg1 = 0;
				msg.obj = v;
				mViewerHandler.sendMessage( msg );
			}
		});

		mThumbManager = new ThumbnailManager( mViewerHandler, mViewerFrame, mContext );

		mReadOnlyOpen = false;

	}

	/**
	 * Tears down the engine and views. It runs once the viewer is done, and nothing should be
	 * called after it. The engine is finalized first, then its native handle is deleted and set to
	 * 0, so a new instance would create a fresh one.
	 */
	public void destroy(){

		PVLog.d( "called" );

		if( mEvInterface != null ){
			mEvInterface.IFinalize();

			if( mEvInterface.getNativeInterfaceHandle() != 0L ){
				mEvInterface.deleteInterfaceHandle( mEvInterface.getNativeInterfaceHandle() );
				mEvInterface.setNativeInterfaceHandle( 0L );
			}
		}

		InterfaceManager im = InterfaceManager.getInstance();
		im.releaseInstance();

		if( mDocView != null)
			mDocView.finalize();

	}

	/**
	 * Validates the holder, works out the document type and starts loading. Returns false for a
	 * null holder, an empty name or path, in-memory data in secure-file mode, a text file over the
	 * size limit, or an unknown type. Success only means the load began; the result arrives
	 * through OnLoadComplete or OnLoadFail.
	 */
	public boolean openFile( FileHolder info ){

		if( info == null || TextUtils.isEmpty(info.fileName) || TextUtils.isEmpty(info.filePath) ){
			return false;
		}

		if( B2BConfig.useISecureFile() && ( TextUtils.isEmpty(info.filePath) || info.fileData != null ) ){
			return false;
		}

		// The engine derives the type from the path, so a file passed as bytes still needs a path
		// with the right extension.
		mCurrentFileExtention = mEvInterface.getDocFileExtentionTypeForMeeting( info.filePath );

		PVLog.d( "fileName : " + info.fileName + ", filePath : " + info.filePath );

		switch( mCurrentFileExtention ){

		case eEV_DOCTYPE_TXT: {

			// The size comes from the bytes when given, otherwise from the file. A missing file
			// keeps -1 and passes the size check.
			long fileSize = -1;

			if( info.fileData == null ){
				final File file = new File( info.filePath );
				if( file.exists() ){
					fileSize = file.length();
				}
			}
			else{
				fileSize = info.fileData.length;
			}

			// files larger than 5 MB are refused
			if( fileSize > 5242880L ){
				Message msg = new Message();
				msg.what = 536870913;
				msg.arg1 = -1;
				mViewerHandler.sendMessage( msg );
				return false;
			}
		}
		break;

		case eEV_DOCTYPE_NONE:
			return false;
		}

		showProgressBar();

		// Must be set before the private openFile below, which reads the file from this field.
		mCurrentFileInfo = info;

		/*
		 * init viewer data
		 */
		mIsSaving = false;
		mDocView.setFileType( mCurrentFileExtention );
		if( mDrawingView != null ) {
			mDrawingView.setFileType( mCurrentFileExtention );
		}
		mMemoView.setFileType( mCurrentFileExtention );
		if( mPageNavi != null ) {
			mPageNavi.setFileType( mCurrentFileExtention );
		}

		if( mDrawingToolsView != null )
		{
			setFileTypeToDrawingToolsView( mCurrentFileExtention );
		}

		if( mActionBar != null ){
			mActionBar.setActionBarTitle( B2BConfig.useISecureFile(), mCurrentFileInfo.fileName );
			setActionBarVisibility( true );
			mActionBar.updatebuttonState( mCurrentFileExtention );
			mActionBar.updateButtonEnableState( false );
		}


		// When the document surface already exists, the engine is set up and the open starts now.
		// Otherwise the path or bytes go to the document view to open once its surface is ready.
		if( mDocView.isSurfaceCreated() ){
			EV.PROPERTIES config = mEvInterface.IGetProperties();
			// PDFs take their background colour through a separate engine call; other types take
			// it through the properties.
			config.nMakeThumbnailPages = 5;

			if(mCurrentFileExtention == eEV_DOCTYPE_PDF) {
				mEvInterface.ISetPDFBgColor(mDocView.getBackgroundColor());
			} else {
				config.dwBgColor = mDocView.getBackgroundColor();
			}

			mEvInterface.ISetProperties( config );

			mEvInterface.ISetTdeskFlag( true, true, true, false, true );
			mEvInterface.ISetListener( this );

			openFile( info, false );
		}
		else{

			if( info.fileData != null )
				mDocView.setStartOpenMemory( info.filePath, info.fileData );
			else
				mDocView.setStartOpenFile( info.filePath );

		}

		if( mDrawingView != null ) {
			mDrawingView.initView();
		}

		mMemoView.initView();

		if( mDrawingToolsView != null )
		{
			if( B2BConfig.useSubActionBar() )
			{
				mDrawingToolsView.setConfig( mDrawingToolsConfig, false );
			}
			else
			{
				mDrawingToolsView.setConfig( mDrawingToolsConfig, true );
			}
		}

		// Syncs the saved orientation with the configuration at open time.
		final int orientaion = mContext.getResources().getConfiguration().orientation;
		setOrientationMode( orientaion == Configuration.ORIENTATION_LANDSCAPE );

		mDocView.requestFocus();

		return true;
	}

	/**
	 * Sends the open request for the current file. The flags depend on whether the file is in
	 * memory, whether secure-file mode is on, and whether the user confirmed the open. confirmOpen
	 * calls this with true to retry after a confirmation prompt.
	 */
	private void openFile( FileHolder holder, boolean confirmed ){

		final FileHolder info = mCurrentFileInfo;
		// In-memory and secure-file opens use 1027, a plain path opens with 1024, and confirmation
		// ORs in 4. Example: a confirmed path open sends 1024|4 = 1028, and a confirmed in-memory
		// open sends 1031.
		int openOption = 1027;
		String fileName;

		// For in-memory data the display name is passed instead of a path.
		if( info.fileData != null ){
			fileName = info.fileName;
		}
		else{
			fileName = info.filePath;
			if( !B2BConfig.useISecureFile() )
				openOption = 1024;
		}

		if( confirmed )
			openOption |= 4;

		final int landscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
		final boolean isPdf = mCurrentFileExtention == eEV_DOCTYPE_PDF;

		// Secure-file mode never passes bytes to the engine, only the name.
		if( B2BConfig.useISecureFile() ){
			if( fileName != null ){
				mEvInterface.IOpen( fileName, null, mDocView.getWidth(), mDocView.getHeight(), openOption,
						Utils.getCurrentLocaleType( mContext.getResources() ), landscape, mDocView.getTempPath(),
						mDocView.getBookmarkPath(), isPdf );
			}
		}
		else{
			if( mCurrentFileInfo.fileData != null ){
				mEvInterface.IOpen( fileName, mCurrentFileInfo.fileData, mDocView.getWidth(), mDocView.getHeight(), openOption,
						Utils.getCurrentLocaleType( mContext.getResources() ), landscape, mDocView.getTempPath(),
						mDocView.getBookmarkPath(), isPdf );
			}
			else{
				mEvInterface.IOpen( fileName, null, mDocView.getWidth(), mDocView.getHeight(), openOption,
						Utils.getCurrentLocaleType( mContext.getResources() ), landscape, mDocView.getTempPath(),
						mDocView.getBookmarkPath(), isPdf );
			}
		}
	}

	/**
	 * Takes the host's answer to onNeedOpenConfirmation. 1 reopens with the confirmed flag, 2
	 * reopens read-only and marks the action bar, and 3 reopens in compatible mode. Any other
	 * value returns false.
	 */
	public boolean confirmOpen(int nOpenType)
	{
		switch(nOpenType)
		{
		case 1:
			openFile(mCurrentFileInfo, true);
			return true;
		case 2:
			mReadOnlyOpen = true;

			boolean isOpen = openFileEx(0, null, false, true);
			if ( isOpen ) {
				if ( mActionBar != null )
					mActionBar.setReadOnly( true );
			} else {
				return false;
			}

			return true;
		case 3:
			return openFileEx(0, null, true, false);
		default:
        	break;
		}

		return false;
	}

	/**
	 * Reopens the current file with password or mode options. openType 0 needs no password; any
	 * other type fails when password is null, though OnLoadFail uses an empty string. Returns
	 * false only when no file is held; the outcome arrives through the engine callbacks.
	 */
	public boolean openFileEx( int openType, String password, boolean isCompatibleMode, boolean isCellCard ){

		PVLog.d( "type : " + openType );

		if( mCurrentFileInfo == null ){
			return false;
		}

		if( openType != 0 && password == null ){
			return false;
		}

		if( openType == 1 )
			mDocumentReadPassword = password;

		String filePath;
		if( mCurrentFileInfo.fileData != null )
			filePath = mCurrentFileInfo.fileName;
		else
			filePath = mCurrentFileInfo.filePath;

		// Permission defaults to 3. With saving enabled, types 1 and 2 pass their own value, and
		// type 0 always sends 0. Example: type 2 with saving disabled sends 3.
		int permission = 3;

		if( B2BConfig.useSave() && (openType == 1 || openType == 2) ){
			permission = openType;
		}

		if( openType == 0 ){
			permission = 0;
		}

		showProgressBar();

		if( B2BConfig.useISecureFile() ){

			mEvInterface.IOpenEx( filePath, null, mDocumentReadPassword, password, permission, mDocView.getTempPath(), isCompatibleMode, isCellCard);

		}
		else{
			if( mCurrentFileInfo.fileData != null )
			{
			   mEvInterface.IOpenEx( filePath, mCurrentFileInfo.fileData, mDocumentReadPassword, password, permission, mDocView.getTempPath(), isCompatibleMode, isCellCard);
			}
			else
			{
			   mEvInterface.IOpenEx( filePath, null, mDocumentReadPassword, password, permission, mDocView.getTempPath(), isCompatibleMode, isCellCard);
			}
		}

		return true;
	}

	/**
	 * Closes the open document and resets all per-file state. It does nothing when no file is
	 * held, so repeat calls are harmless. The engine is closed first, then the views are cleared,
	 * and the fields are reset last.
	 */
	public void closeFile(){

		PVLog.d( "called" );

		if( mCurrentFileInfo == null ) return;

		if( mEvInterface != null ){
			mEvInterface.IClose();

			if( B2BConfig.useISecureFile() )
				mEvInterface.IReleaseMFileManager();
			if( !mEvInterface.CheckOpenedFileList( mCurrentFileInfo.filePath ) ){
				mEvInterface.DeleteOpenedFileList( mCurrentFileInfo.filePath );
			}
		}

		if( mDocView != null ){
			mDocView.clearBitmap();
			mDocView.clearFileInfo();
		}

		if( mDrawingView != null ){
			mDrawingView.initView();
		}

		if( mMemoView != null ){
			mMemoView.initView();
		}

		if( mThumbManager != null ){
			mThumbManager.clearThumbnail();
		}

		if( !B2BConfig.useSubActionBar() )
		{
			if( mDrawingToolsView != null )
			{
				mDrawingToolsView.reset();
			}
		}

		hideProgressBar();

		// The byte array is released from the holder, so a holder passed in again no longer
		// carries its data.
		if( mCurrentFileInfo.fileData != null ){
			mCurrentFileInfo.fileData = null;
		}

		mCurrentFileInfo = null;
		mIsSaving = false;
		m_bIsExport = false;
		mCurrentFileExtention = eEV_DOCTYPE_NONE;
		mDocumentReadPassword = "";
	}

	/**
	 * Hides the drawing tool strip and shows the draw button (13) only for Office, PDF or image
	 * files with drawing enabled. The return value tells setViewerModeToDrawingToolsView whether
	 * the strip may be shown again.
	 */
	public boolean setFileTypeToDrawingToolsView( int fileType )
	{
		if( FileUtil.isOfficeType( fileType ) || FileUtil.isPDFType( fileType ) || FileUtil.isImageType( fileType ) )
		{
			if( mPolarisUIDrawring )
			{
				setUiButtonVisibility( 13, true );
				setDrawingToolsViewVisibility( View.GONE );
				return true;
			}
			else
			{
				setUiButtonVisibility( 13, false );
				setDrawingToolsViewVisibility( View.GONE );
				return false;
			}
		}
		else
		{
			setUiButtonVisibility( 13, false );
			setDrawingToolsViewVisibility( View.GONE );
			return false;
		}
	}

	/**
	 * Stores the mode and passes it to every part that exists, then queues code 536870922 with the
	 * mode in arg1.
	 */
	public void setViewMode( int mode )
	{
		PVLog.d("mode : " + mode );

		mViewMode = mode;

		if( mActionBar != null ){
			mActionBar.setViewerMode( mode );
		}

		if( mPageNavi != null ){
			mPageNavi.setViewerMode( mode );
		}

		if( mDrawingView != null )
		{
			mDrawingView.setViewerMode( mode,mPolarisUIDrawring );
		}

		mMemoView.setViewerMode( mode,mPolarisUI );

		if( mDrawingToolsView != null )
		{
			setViewerModeToDrawingToolsView( mode );
		}

		Message msg = new Message();
		msg.what = 536870922;
		msg.arg1 = mode;
		mViewerHandler.sendMessage( msg );

	}

	/**
	 * Records an orientation change. During a slide show it stops the running effect, finishes it
	 * through OnPptSlideShowEffectEnd, marks a pending screen change and returns without storing
	 * the new value, so a later call sees the change again.
	 */
	private void setOrientationMode( boolean isLandscape )
	{
		if( mOrientationLandScape != isLandscape )
		{

			if(FileUtil.isOfficeSlideType(mCurrentFileExtention)
	            	&& mEvInterface.IIsSlideShowing())
			{
				mEvInterface.IStopSlideEffect();
				OnPptSlideShowEffectEnd(0);
				m_bChangeScreenForSlideShow = true;
				return;
			}

			mOrientationLandScape = isLandscape;

		}
	}

	/**
	 * Follows the link at a view point. PDFs return at once, sheets follow the selected cell's
	 * link, and other types ask the engine which link is at the point.
	 */
	public void openHyperLink(int x, int y){

		if( FileUtil.isPDFType(mCurrentFileExtention) ){
			return;
		}

		if( FileUtil.isOfficeSheetType(mCurrentFileExtention) ) {
			runSheetHyperLink();
			return;
		}

		EV.HYPER_LINK_EDITOR result = mEvInterface.IGetHyperLinkInfo( true, x, y );

		if( result == null ) return;

		// Types 1 and 5 to 9 stay inside the document: bookmark, first, last, next, previous, or a
		// fixed page. Any other type is passed to the host as a hyperlink.
		switch( result.nLinkType ){
			case 1:
				mEvInterface.IBookmarkEditor( 1, result.szHyperLink );
				break;
			case 5:
				mEvInterface.IMovePage( eEV_MOVE_FIRST, mEvInterface.IGetConfig().nCurPage);
				break;
			case 6:
				mEvInterface.IMovePage( eEV_MOVE_LAST, mEvInterface.IGetConfig().nCurPage);
				break;
			case 7:
				mEvInterface.IMovePage( eEV_MOVE_NEXT, mEvInterface.IGetConfig().nCurPage);
				break;
			case 8:
				mEvInterface.IMovePage( eEV_MOVE_PREV, mEvInterface.IGetConfig().nCurPage);
				break;
			case 9:
				mEvInterface.IMovePage( eEV_MOVE_PAGE, result.nPageNum);
				break;
			default:
				ActivityMsgProc( 5, 0, 0, 0, 0, result.szHyperLink);
				break;
		}
	}

	/*********************************************************************************
	 * Getter/Setter
	 *********************************************************************************/
	public View getView(){
		// The host adds this frame to its own layout; every viewer child view lives inside it.
		return mViewerFrame;
	}

	public int getLastMemoId(){

		// Returns -1 when no memo view exists.
		if( mMemoView != null ){
			return mMemoView.getLastMemoId();
		}

		return -1;
	}
	public int getFirstMemoId(){

		if( mMemoView != null ){
			return mMemoView.getFirstMemoId();
		}

		return -1;
	}

	/**
	 * Type 32 jumps to a cell in the workbook; every other link type goes to the host as an
	 * external hyperlink.
	 */
	private void runSheetHyperLink()
	{
		EV.HYPER_LINK_EDITOR result = mEvInterface.IGetSheetHyperLinkInfo();
		if ( result.nLinkType != 32 )
		{
			ActivityMsgProc(5, 0, 0, 0, 0, result.szHyperLink);
		}
		else
		{
			mEvInterface.ISheetGoToCell(result.szHyperCell, false);
		}
	}


	/**
	 * Stores the file and starts a license check. When it succeeds, OnLicenseCheckResult opens the
	 * stored file, so the open happens asynchronously after this returns true.
	 */
	public boolean checkLicense( FileHolder info ){

		if( info != null && !TextUtils.isEmpty( info.fileName ) )
		{
			PVLog.d( "before license check" );
			mCurrentFileInfo = info;
			OfficeLicenseManager licenseManager = OfficeLicenseManager.getInstance( mContext );
			licenseManager.setLicenseListener( this );
			licenseManager.getLicense();
			PVLog.d( "after license check" );
			return true;
		}
		return false;
	}

	/**
	 * Reports unsaved changes. It is false when saving is disabled, when the file was opened
	 * read-only, or for types other than Office and PDF. Office files ask the editor, and PDFs ask
	 * whether annotations changed.
	 */
	public boolean isDocumentModified(){

		PVLog.d( "called" );

		boolean result = false;
		if( !B2BConfig.useSave() )
			return false;

		if(mReadOnlyOpen) {
			return false;
		}

		if( FileUtil.isOfficeType(mCurrentFileExtention) ){

			result = mEvInterface.IDocumentModified_Editor();

		} else if( mCurrentFileExtention == eEV_DOCTYPE_PDF ){

			result = mEvInterface.IPDFUpdated();

		}else{

			return false;
		}

		return result;
	}

	/**
	 * True only for Office or PDF files with drawing enabled.
	 */
	public boolean canDraw()
	{
		if(!FileUtil.isOfficeType(mCurrentFileExtention)
				 && !FileUtil.isPDFType(mCurrentFileExtention)) {
			return false;
		} else {
			if( mPolarisUIDrawring )
			{
				return true;
			}
			else
				return false;
		}
	}

	/**
	 * Passes through to the drawing view; nothing happens when drawing is disabled and the view
	 * was never set up.
	 */
	public void prepareDrawingTool( int nPage, int nScrollX, int nScrollY ){
		if( mDrawingView != null )
			mDrawingView.prepareDrawingTool( nPage, nScrollX, nScrollY );
	}

	public void drawAction( int type, int nViewX, int nViewY ){
		if( mDrawingView != null )
			mDrawingView.drawAction( type, nViewX, nViewY );
	}

	/* DrawingToolsView */
	public boolean showDrawingPanel( boolean isShow )
	{
		// Works only with drawing enabled and the sub action bar. Hiding the panel returns the
		// viewer to mode 0, which hides the strip again through setViewerModeToDrawingToolsView.
		if( mPolarisUIDrawring && B2BConfig.useSubActionBar() )
		{
			if( isShow )
			{
				mDrawingToolsView.openPanel();
			}
			else
			{
				setViewMode( 0 );
			}

			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Needs the host UI; without an action bar nothing is shown.
	 */
	public void showMoreMenu(){
		if( mActionBar != null )
			mActionBar.showMoreMenu();
	}

	/* ------------------------------------------------------------------------------------------ *
	 * Slide Show Mode
	 * ------------------------------------------------------------------------------------------ */
	public boolean startSlideShow( int startPage, int lastPage )
	{
		// Starts a slide show over a 1-based page range, where -1 means the first or the last
		// slide. It returns false for non-slide files, when a show is already running, or for an
		// out-of-range page. Example with 10 slides: (3, -1) plays 3 to 10, and (0, 5) is refused.
		PVLog.d( "startPage : " + startPage + ", lastPage : " + lastPage );

		boolean result = false;
		if(FileUtil.isOfficeSlideType( mCurrentFileExtention )
				&& mEvInterface != null
	            && !mEvInterface.IIsSlideShowing()) {
			if ( mPolarisUIDrawring ) {
				setDrawingToolsViewVisibility(View.GONE);
			}
			int tempStartPage = 0;
			int tempLastPage = 0;
			if(startPage != -1)
			{
				if( startPage <= 0 || startPage > mEvInterface.IGetConfig().nTotalPages )
					return result;

				mSlideShowStartPage = startPage;
				tempStartPage = startPage;
			}
			else
			{
				mSlideShowStartPage = 1;
				tempStartPage = 1;
			}

			if(lastPage != -1)
			{
				if( lastPage <= 0 || lastPage > mEvInterface.IGetConfig().nTotalPages )
					return result;

				mSlideShowEndPage = lastPage;
				tempLastPage = lastPage;
			}
			else
			{
				mSlideShowEndPage = mEvInterface.IGetConfig().nTotalPages;
				tempLastPage = mSlideShowEndPage;
			}

			// The engine's slide-show setting is written only when an explicit last page is given.
			if( lastPage != -1 )
			{
				EV.SLIDE_SHOW_SETTING tempGetSlideSetting = mEvInterface.IGetSlideShowSetting();
				tempGetSlideSetting.nStartPage = tempStartPage;
				tempGetSlideSetting.nEndpage = tempLastPage;
				mEvInterface.ISetSlideShowSetting( tempGetSlideSetting );
			}

	        // The GL setup is posted to run after the current message, so the views and the
	        // surface listener are in place before the surface callbacks start the engine show.
	        Handler handler = new Handler();
	        handler.post(new Runnable() {

	            @Override
	            public void run() {
	                m_bIsUseGLES = true; // SetGLES

					mSlideGLImage.init();

	                mDocView.setVisibility(View.VISIBLE);
	                mSlideGLImage.setVisibility(View.VISIBLE);
					mSlideShowClose.setVisibility(View.VISIBLE);

	                mSlideGLImage.setZOrderMediaOverlay( true );
	                mSlideGLImage.setEvInterface(mEvInterface);
	                mSlideGLImage.setSlideShowSurfaceViewListener(mSlideShowGLSurfaceViewListener);
	                mSlideGLImage.myRenderer.setSlideShowGLRendererListener( mSlideShowGLRendererListener );
	                mSlideGLImage.onResume();

	            }
	        });

			result = true;
		}

		return result;
	}

	/**
	 * Ends a running slide show. It stops the effect, ends the engine show at the GL view's size,
	 * hides the GL view and close icon, pauses the surface, and shows the bars again. It does
	 * nothing when no show is running.
	 */
	public void stopSlideShow()
	{
		PVLog.d( "called" );

		if( FileUtil.isOfficeSlideType( mCurrentFileExtention ) && mEvInterface != null){
			if(mEvInterface.IIsSlideShowing())
			{
				mEvInterface.IStopSlideEffect();
				mEvInterface.ISlideShowEnd( mSlideGLImage.getWidth(), mSlideGLImage.getHeight(), 1, 0, 0, 0, true );
				mSlideGLImage.setVisibility( View.GONE );
				mSlideShowClose.setVisibility( View.GONE );

				// The renderer's GL sync is set and the engine's cleared, so a later show starts
				// from the same sync state.
				mSlideGLImage.myRenderer.setGlsync( true );
				mEvInterface.ISetPPTSlideGLSync( false );
				m_bSlideShow = false;

				mSlideGLImage.onPause();
				setActionBarVisibility(true);
				setPageNaviVisibility(true);

				// For re-showing DrawingToolView
				if (mPolarisUIDrawring) {
					if (B2BConfig.useSubActionBar()) {
						setDrawingToolsViewVisibility(View.GONE);
					} else {
						setDrawingToolsViewVisibility(View.VISIBLE);
					}
				}
			}
		}

	}

	/**
	 * Exports the document as PDF. It needs export enabled, an Office or HWP file and a path
	 * ending in ".pdf" in any letter case. Example: "out.PDF" is accepted, but "/a.b/out" is
	 * refused because its last dot gives ".b/out". The result arrives through OnSaveDoc or
	 * OnPrintedCount.
	 */
	public boolean ExportToPDF( final String path, final int slideshowPageOption ){

		if( !B2BConfig.useExport() )
			return false;

		if( !FileUtil.isOfficeHWPType( mCurrentFileExtention ) )
			return false;

		if( TextUtils.isEmpty( path ) )
			return false;

		final int extIndex = path.lastIndexOf( "." );
		if( extIndex < 0 )
			return false;
		final String ext = path.substring( extIndex );
		if( !ext.equalsIgnoreCase( ".pdf" ) )
			return false;

		// Orientation is locked and drawing input cancelled so the page layout cannot change
		// during the export.
		lockScreenOrientation( true );

		if( mDrawingView != null )
			mDrawingView.cancelTouchEvent( true );

		showProgressBar();
		mIsSaving = true;
		m_bIsExport = true;

		Handler handler = new Handler();
        handler.post( new Runnable() {

			@Override
			public void run() {

				// Option 1 exports only the current slide or page and option 2 only pages with pen
				// data. Any other option sends a count of 0. Example: pen data on pages 2 and 4 of
				// 5 gives count 2 and pages {2, 4}.
				int selectPageNum = 0;
				int selectPages[] = new int[]{ 0 };

				if( slideshowPageOption == 1
						&& ( FileUtil.isOfficeSlideType( mCurrentFileExtention )
						|| FileUtil.isOfficeWordHWPType( mCurrentFileExtention ) ) )
				{
					selectPageNum = 1;
					selectPages = new int[]{ mCurrentPage };
				}
				else if( slideshowPageOption == 2
						&& ( FileUtil.isOfficeSlideType( mCurrentFileExtention )
						|| FileUtil.isOfficeWordHWPType( mCurrentFileExtention ) ) )
				{
					// only the pages that carry pen data
					final List<Integer> list = new ArrayList<Integer>();
					for( int i = 1 ; i <= mEvInterface.IGetConfig().nTotalPages ; ++i ){
						if( mEvInterface.IExistPenData( i ) ){
							list.add( i );
						}
					}

					selectPages = new int[list.size()];
					selectPageNum = list.size();
					for( int k = 0 ; k < selectPageNum ; ++k ){
						selectPages[k] = list.get(k);
					}
				}

				mEvInterface.IExportPDF( path, selectPageNum, selectPages, 2, 2 );
			}
		});


		return true;
	}

	/**
	 * Saves pen-marked pages as image files of the given type. It returns false for types other
	 * than Office and HWP. The work runs after the current message, and only slide, Word and HWP
	 * files are actually exported.
	 */
	public boolean ExportToImage( final String path , int type )
	{
		if(FileUtil.isOfficeHWPType(mCurrentFileExtention))
		{
			lockScreenOrientation(true);

			if (mDrawingView != null)
				mDrawingView.cancelTouchEvent(true);

			showProgressBar();
			mIsSaving = true;
			m_bIsExport = true;

			final int fileType = type;

			Handler handler = new Handler();
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					if (FileUtil.isOfficeSlideType(mCurrentFileExtention)
							|| FileUtil.isOfficeWordHWPType(mCurrentFileExtention))
					{
						StringBuilder sb = new StringBuilder();

						// Builds a comma list of pages with pen data; for example pen data on
						// pages 2 and 5 of 5 gives "2,5".
						final int totalPage = mEvInterface.IGetConfig().nTotalPages;
						for (int i = 1; i <= totalPage; ++i)
						{
							if (mEvInterface.IExistPenData(i))
							{
								sb.append(i);
								if (i < totalPage)
									sb.append(",");
							}
						}
						// Splits the path into folder and base name: "/sdcard/out/pic.png" gives
						// "/sdcard/out/" and "pic".
						String Path = path.substring(0,path.lastIndexOf("/")+1);
						String Name = path.substring(path.lastIndexOf("/")+1, path.lastIndexOf("."));
						mEvInterface.ISaveAsImageFileForPage(fileType, Path, Name, sb.toString());

					}
				}
			});

			return true;
		}
		else
			return false;

	}


	/* ------------------------------------------------------------------------------------------ *
	 * POLARIS ACTION
	 * ------------------------------------------------------------------------------------------ */

	@Override
	public int ActivityMsgProc(int msg, int param1, int param2, int param3, int param4, final Object param5) {

		// Handles view events from the document view and from the methods below, chosen by msg: 0
		// touch, 1 surface change, 2 video clip, 3 slide-show step, 4 object touch, 5 hyperlink, 6
		// text selection. The names array is only for the log and is indexed by msg. The return
		// value is always 0.
		final String[] msgNames = new String[]{ "eOnMainViewTouched", "eOnSurfaceChanged",
				"eOnExtractSlideVideoClip", "eOnSlideShowMove", "eOnObjectTouch", "eOnHyperLink", "eOnTextSelect" };
		PVLog.d( "msg : " + msg + ", " + msgNames[msg] );

		switch( msg ){
		// main view touched
		case 0:
			// Any touch stops an inline video and hides its frame on the handler's thread.
			if( mVideoView.isPlaying() )
				mVideoView.stopPlayback();

			mViewerHandler.post(new Runnable() {

				@Override
				public void run() {
					mVideoView.setVisibility( View.GONE );
					mVideoFrame.setVisibility( View.GONE );
				}
			});

			// With a navigation bar or sheet tab present, a touch outside normal or drawing mode
			// stops here. Code 536870923 is then skipped.
			if( mPageNavi != null || mExcelSheetTab != null){
				if( mPolarisUIDrawring || mViewMode == 0 ){
					if( FileUtil.isOfficeSheetType( mCurrentFileExtention ) ){
						setPageNaviVisibility(true);
					}
				}else{
					return 0;
				}
			}

			mViewerHandler.sendEmptyMessage( 536870923 );

			break;

		// surface changed
		case 1:
			setOrientationMode( mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE );
			break;

		// video clip
		case 2: {

			if( param5 instanceof String ){
				final String path = (String) param5;
				PVLog.d( "[Video] videoPath : " + path );
				if ( !TextUtils.isEmpty( path ) ){
					// Without the host UI, the video path and its rectangle go to the host. With
					// it, a network URL opens in an external player, and a local file plays inline
					// unless secure-file mode is on.
					if( !mPolarisUI ){
						final Rect rect = new Rect( param1, param2, param3, param4 );
						final String videoPath = new String( path );
						mViewerHandler.post(new Runnable() {
							@Override
							public void run() {
								if( mListener != null ){
									mListener.onVideoClipTouched(videoPath, rect);
								}
							}
						});
					} else {
						if( URLUtil.isNetworkUrl( path ) ){
							final Intent intent = new Intent( Intent.ACTION_VIEW );
							final Uri fileUri = Uri.parse( path );
							intent.setDataAndType( fileUri, "video/*" );
							mContext.startActivity( intent );
						}else{
							if( !B2BConfig.useISecureFile() ){

								final ImageView play = (ImageView) mVideoFrame.findViewById( R.id.viewer_video_play_btn );

								// The document frame is pushed down by the action bar's height
								// while the bar shows, so the clip's rectangle is moved down by
								// the same amount to line up.
								if( mActionBar != null && mContext != null ){
									if( mActionBar.isShowing() ){
										param2 += mContext.getResources().getDimensionPixelOffset( R.dimen.actionbarview_height );
										param4 += mContext.getResources().getDimensionPixelOffset( R.dimen.actionbarview_height );
									}
								}

								FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
								layoutParam.leftMargin = param1;
								layoutParam.topMargin = param2;
								layoutParam.width = param3 - param1;
								layoutParam.height = param4 - param2;

								mVideoFrame.setLayoutParams( layoutParam );


								mVideoView.setVideoPath( path );
								mVideoView.setZOrderMediaOverlay( true );

								// The frame first shows only the play button; tapping it reveals
								// the video and starts playback.
								play.setVisibility( View.VISIBLE );
								mVideoView.setVisibility( View.GONE );
								mVideoFrame.setVisibility( View.VISIBLE );

								play.setOnClickListener( new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										mVideoView.setVisibility( View.VISIBLE );
										mVideoView.start();
										play.setVisibility( View.GONE );
									}
								});

								mVideoView.setOnTouchListener( new View.OnTouchListener() {
									@Override
									public boolean onTouch(View v, MotionEvent event) {

										// Tapping a playing video pauses it and shows the play
										// button again. Returning true keeps the touch from
										// reaching the document underneath.
										final int action = event.getAction();

										if( action == MotionEvent.ACTION_DOWN ){
											if( v instanceof VideoView ){
												VideoView vv = (VideoView)v;
												if( vv.isPlaying() ){
													vv.pause();
												}
												play.setVisibility( View.VISIBLE );
											}
										}


										return true;
									}
								});

								mVideoView.setOnCompletionListener( new MediaPlayer.OnCompletionListener() {
									@Override
									public void onCompletion(MediaPlayer mp) {

										// At the end of playback the player is stopped and the
										// video frame hidden.
										if( mp.isLooping() )
											mp.stop();

										if( mVideoView.isPlaying() )
											mVideoView.stopPlayback();

										mVideoView.setVisibility( View.GONE );
										mVideoFrame.setVisibility( View.GONE );
									}
								});
							}
						}
					}
				}
			}
		}
			break;

		// slide show move
		case 3: {

			// param1 is the step direction, 1 for back and 2 for forward, as the key handler sends
			// it. Steps are handled only while a slide show runs.
			if( FileUtil.isOfficeSlideType( mCurrentFileExtention ) ){

				if( mEvInterface.IIsSlideShowing() ){

					final int nCurrentPage = mEvInterface.IGetConfig().nCurPage;
					final boolean b = mEvInterface.IIsNoneEffect( param1, nCurrentPage );

					PVLog.d( "[eOnSlideShowMove] IIsNoneEffect : " + b );

					// When the step has no effect, the engine plays it directly if it is waiting
					// or the GL view is hidden. Otherwise the effect still running is stopped,
					// with -1 for forward and -2 for back.
					if( b ){
						if( mEvInterface.IIsWaitingStatus() || mSlideGLImage.getVisibility() != View.VISIBLE ){
							changeScreenForSlideShow(false);
							mEvInterface.ISlideShowPlay( param1, nCurrentPage, -1, false);
						}
						else{
							if( param1 == 2 ) {
								mEvInterface.IStopSlideEffect( -1 );
							} else{
								mEvInterface.IStopSlideEffect( -2 );
							}
						}
					}
					else{
						// When the step has an effect, the engine plays it directly only if it is
						// waiting with no next effect queued. Otherwise the GL renderer plays it
						// and the GL view takes over drawing.
						if( mEvInterface.IIsWaitingStatus() && !mEvInterface.IIsNextEffect() ){
							changeScreenForSlideShow(false);
							mEvInterface.ISlideShowPlay(param1, nCurrentPage, -1, true );
						}else{
							mSlideGLImage.myRenderer.onPlaySlideShow( param1, nCurrentPage );
							setSlideShowViewMode( true );
							mSlideGLImage.requestRender();
						}
					}
				}
			}
		}
			break;

		// object touch
		case 4: {

			if( param5 instanceof ObjectInfo ){
				final ObjectInfo objectInfo = (ObjectInfo)param5;
				PVLog.d( "[ObjectTouch] isHyperLink : " + objectInfo.isHyperLink + ", isMemo : " + objectInfo.isMemo);

				// Without the host UI, memo touches go to the host with author, text and date.
				// Sheets send the comment text, PDFs the annotation text, and other types the
				// stored memo for id param1.
				if( !mPolarisUI ){

					if( objectInfo.isHyperLink ){
						openHyperLink( objectInfo.x, objectInfo.y );
					}
					else if( objectInfo.isMemo ){
						if( FileUtil.isOfficeSheetType(mCurrentFileExtention) ){
							mViewerHandler.post( new Runnable() {
								@Override
								public void run() {
									if( mListener != null ){
										mListener.onMemoTouched("", mMemoView.getCommentText(), "");
									}
								}
							});
						} else if( mCurrentFileExtention == eEV_DOCTYPE_PDF ){

							mViewerHandler.post( new Runnable() {
								@Override
								public void run() {
									if( mListener != null ){
										mListener.onMemoTouched("", objectInfo.contentString, "");
									}
								}
							});

						}else{

							if( param1 != -1 ){
								mMemoView.setActiveMemoId( param1 );
								final EV.MEMO_CMD_DATA result = mMemoView.getMemoData( param1 );
								mViewerHandler.post( new Runnable() {
									@Override
									public void run() {
										if( mListener != null ){
											mListener.onMemoTouched(result.szAuthor, result.strMemo, result.szDate);
										}
									}
								});
							}
						}
					}

				}else{

					// With the host UI, memos open the built-in edit dialog instead. Sheets use
					// the current comment, and PDFs are skipped on this path.
					if( objectInfo.isHyperLink ){
						openHyperLink( objectInfo.x, objectInfo.y );
					} else if( objectInfo.isMemo ){
						if( FileUtil.isOfficeSheetType(mCurrentFileExtention) ){
							mMemoView.editUiMemoDialog( mMemoView.getCommentText(), -1L);
						} else if( mCurrentFileExtention != eEV_DOCTYPE_PDF && param1 != -1 ){
							mMemoView.setActiveMemoId( param1 );
							final String memo = mMemoView.getActiveMemo( param1 );
							mMemoView.editUiMemoDialog( memo, param1 );
						}
					}
				}
			}
		}
			break;

		// hyperlink
		case 5: {

			if( param5 instanceof String ){
				final String path = (String) param5;
				PVLog.d( "[HyperLink] HyperLink : " + path );

				// The link goes to the host through the handler, so onHyperLinkTouched runs on the
				// handler's thread.
				Message msg2 = new Message();
				msg2.what = 536870931;
				msg2.obj = path;
				mViewerHandler.sendMessage( msg2 );

			}
			break;
		}

		// text select
		case 6: {

			if( param5 instanceof ObjectInfo ){
				ObjectInfo objectInfo = (ObjectInfo)param5;
				// Only selections marked for copying are acted on.
				if( objectInfo.isTextCopy )
					copyText( objectInfo );
			}
		}
		break;

		default:
			break;
		}

		return 0;
	}

	/**
	 * Sheets copy through the engine's edit command, whose result comes back through
	 * OnEditCopyCut. Other types read the marked text, trimmed, and report it with the object's
	 * rectangle through code 536870932.
	 */
	public void copyText( final ObjectInfo objectInfo )
	{
		if( FileUtil.isOfficeSheetType( mCurrentFileExtention ) ){
			mEvInterface.IEditDocument( 1, 0, null, 1 );
			PVLog.d( "IEditDocument" );
		}else{
			final String text = mEvInterface.IGetMarkString().trim();
			PVLog.d( "IGetMarkString : " + text );
			objectInfo.contentString = text;
			Message msg = new Message();
			msg.what = 536870932;
			msg.obj = objectInfo;
			mViewerHandler.sendMessage( msg );
		}
	}

	/* ------------------------------------------------------------------------------------------ *
	 * MEMO
	 * ------------------------------------------------------------------------------------------ */

	public boolean createMemo(int x, int y){

		// Creates a memo at a view point and returns whether it worked. The memo id is reported
		// only for types other than PDF and sheet, otherwise -1. For non-PDF files code 1073741824
		// is queued 10 ms later with the result and id.
		if( mMemoView == null )
			return false;

		boolean result = mMemoView.createMemoAPI( x, y);

		int memoId = -1;
		if( result && mCurrentFileExtention != eEV_DOCTYPE_PDF && !FileUtil.isOfficeSheetType( mCurrentFileExtention ) ){
			memoId = mMemoView.getActiveMemoId();
		}

		int arg1 = result ? 1 : 0;

		if( mCurrentFileExtention != eEV_DOCTYPE_PDF ) {
			Message msg = new Message();
			msg.what = 1073741824;
			msg.arg1 = arg1;
			msg.obj = memoId;
			mViewerHandler.sendMessageDelayed(msg, 10L);
		}

		return result;
	}
	public void saveMemo(String memoMessage, int memoId){

		// Both memo calls do nothing when the memo view is missing.
		if( mMemoView != null )
			mMemoView.saveMemoAPI( memoMessage, memoId);
	}
	public void deleteMemo(int memoId){

		if( mMemoView != null )
			mMemoView.deleteMemoAPI( memoId);
	}

	/**
	 * Moves to the next memo, and prevMemo below to the previous one. An id of -1 means there is
	 * none and returns false. Otherwise the id and contents are queued to the handler.
	 */
	public boolean nextMemo(){

		if( mMemoView != null ){
			final MemoView.MemoItem result = mMemoView.nextMemoAPI();
			if( result.memoId == -1 )
				return false;

			Message msg = new Message();
			msg.what = 1073741826;
			msg.arg1 = result.memoId;
			msg.obj = result.memoContents;
			mViewerHandler.sendMessage( msg );
			return true;
		}

		return false;
	}

	public boolean prevMemo(){

		if( mMemoView != null ){
			final MemoView.MemoItem result = mMemoView.prevMemoAPI();
			if( result.memoId == -1 )
				return false;

			Message msg = new Message();
			msg.what = 1073741825;
			msg.arg1 = result.memoId;
			msg.obj = result.memoContents;
			mViewerHandler.sendMessage( msg );
			return true;
		}

		return false;
	}

	/* ------------------------------------------------------------------------------------------ *
	 * SCENARIO TEST
	 * ------------------------------------------------------------------------------------------ */

	public void enableScroll( boolean enable ){

		// Passes through to the document view's gesture settings.
		PVLog.d( "aEnable : " + enable );

		mDocView.setScrollEnable( enable );
	}

	public void enableZoomInOut( boolean enable ){

		PVLog.d( "aEnable : " + enable );

		mDocView.setZoomInOutEnable( enable );
	}

	/**
	 * Switches between continuous scrolling and single pages. It does nothing without an engine or
	 * for types that don't support continuous pages. PDFs use a page-mode call and other types a
	 * screen-mode call. Leaving continuous mode also sends a scroll command to reset the position.
	 */
	public void setContinuousPageMode( boolean continuous ){

		PVLog.d( "aContinuous : " + continuous );

		if( mEvInterface == null ) return;

		if( !FileUtil.isSupportContinuousPage(mCurrentFileExtention) ) return;

		if( continuous ){

			mEvInterface.ISetTdeskFlag( true, true, false, false, true );

			if( mCurrentFileExtention != eEV_DOCTYPE_PDF ){
				mEvInterface.ISetScreenMode( 292 );
			}else{
				mEvInterface.ISetPageMode( 131073 );
			}

		}
		else{

			mEvInterface.ISetTdeskFlag( true, true, true, false, true );

			if( mCurrentFileExtention != eEV_DOCTYPE_PDF ){
				mEvInterface.ISetScreenMode( 293 );
			}else{
				mEvInterface.ISetPageMode( 2 );
			}

			mEvInterface.IScroll( 4, -1, 0, 0, 0 );
		}
	}

	/**
	 * Returns the current view position and size, packed as x, y, width and height in the Rect's
	 * left, top, right and bottom, not as corner points. With no engine the Rect stays all zeros.
	 */
	public Rect getScreenInfo(){

		PVLog.d( "called" );

		Rect rc = new Rect();

		if( mEvInterface == null) return rc;

		if( mCurrentFileExtention == eEV_DOCTYPE_PDF ){
			rc.left = mEvInterface.IGetScreenPos().nX;
			rc.top = mEvInterface.IGetScreenPos().nY;
			rc.right = mEvInterface.IGetScreenPos().nWidth;
			rc.bottom = mEvInterface.IGetScreenPos().nHeight;
		}else{
			rc.left = mEvInterface.IGetScrollInfo_Editor().nCurPosX;
			rc.top = mEvInterface.IGetScrollInfo_Editor().nCurPosY;
			rc.right = mEvInterface.IGetScrollInfo_Editor().nWidth;
			rc.bottom = mEvInterface.IGetScrollInfo_Editor().nHeight;
		}

		PVLog.d( "screen : " + rc );

		return rc;
	}

	/**
	 * Moves to a 1-based page and ignores numbers outside 1 to total. During a slide show it moves
	 * only when the current slide advances on click, using the same effect logic as slide-show
	 * steps in ActivityMsgProc.
	 */
	public void MovePage( int pageNum ){

		PVLog.d( "page : " + pageNum );

		if( mEvInterface != null && pageNum > 0 && pageNum <= mEvInterface.IGetConfig().nTotalPages ){

			if ( FileUtil.isOfficeSlideType( mCurrentFileExtention ) && mEvInterface.IIsSlideShowing() ) {

				final int nCurrentPage = mEvInterface.IGetConfig().nCurPage;

				if( mEvInterface.IGetSlideShowEffect( nCurrentPage ).bAdvClick == 1 ){

					boolean b = mEvInterface.IIsNoneEffect( 5, pageNum );

					if( b ){

						if( mEvInterface.IIsWaitingStatus() || mSlideGLImage.getVisibility() != View.VISIBLE ){
							changeScreenForSlideShow(false);
							mEvInterface.ISlideShowPlay( 5, pageNum, -1, false );
						}
						else{
							mEvInterface.IStopSlideEffect( -1 );
						}
					}
					else{

						if( mEvInterface.IIsWaitingStatus() ){
							changeScreenForSlideShow(false);
							mEvInterface.ISlideShowPlay( 5, pageNum, -1, true );
						}else{
							mSlideGLImage.myRenderer.onPlaySlideShow( 5, pageNum );
							setSlideShowViewMode( true );
							mSlideGLImage.requestRender();
						}
					}
				}

			} else {
				// Outside continuous view the scroll position is reset before the page move.
				if( mEvInterface.IIsContinuePageView_Editor() == 0 ){
					mEvInterface.IScroll( 4, -1, 0, 0, 0 );
				}
				mEvInterface.IMovePage( eEV_MOVE_PAGE, pageNum );
			}
		}
	}

	/**
	 * Stores watermark settings, which applyWaterMark sends to the engine when the next load
	 * starts. Showing needs text with at least one letter, digit or underscore. Text longer than
	 * 17 characters is cut to 17, so a 20-character text keeps its first 17.
	 */
	public boolean setWatermark( boolean show, String text, int red, int green, int blue, int alpha){

		PVLog.d( "aShow : " + show + ", aText : " + text + ", aRed : " + red + ", aGreen : " + green + ", aBlue : " + blue + ", aAlpha : " + alpha);

		mIsWaterMark = show;
		mWaterMarkInfo = new WaterMarkHolder();

		if( mIsWaterMark ){

			if( TextUtils.isEmpty( text ) )
				return false;

			if( text.matches("[^a-zA-Z_0-9]*") )
				return false;

			if( text.length() < 17 )
				mWaterMarkInfo.waterMark = text;
			else
				mWaterMarkInfo.waterMark = text.substring(0, 17);

			mWaterMarkInfo.red = red;
			mWaterMarkInfo.green = green;
			mWaterMarkInfo.blue = blue;
			mWaterMarkInfo.alpha = alpha;

		}else{
			mWaterMarkInfo.waterMark = "";
		}

		return true;
	}

	/**
	 * Saves the document to savePath. It returns false when saving is disabled, the file is
	 * protected or opened read-only, or the type is not Office, HWP or PDF. The save runs after
	 * the current message, and its result comes back through OnSaveDoc.
	 */
	public boolean saveDocument( final String savePath ){

		PVLog.d( "path : " + savePath );

		if( !B2BConfig.useSave() )
			return false;

		if( isReadOnlyMode() )
			return false;

		if(mReadOnlyOpen)
			return false;

		if( !FileUtil.isOfficeHWPType( mCurrentFileExtention ) && !FileUtil.isPDFType(mCurrentFileExtention) ){
			return false;
		}

		lockScreenOrientation( true );

		if( mDrawingView != null )
			mDrawingView.cancelTouchEvent( true );

		showProgressBar();
		mIsSaving = true;

		Handler handler = new Handler();
        handler.post( new Runnable() {
			@Override
			public void run() {
				mEvInterface.ISaveDocument( savePath, 0);
			}
		});

        return true;
	}

	/**
	 * Uses the low byte of the engine's protection status. Bit 8 with bit 0x40 makes DOC, DOCX and
	 * HWP files read-only, and bit 8 alone makes any type read-only. Example: status 0x48 on an
	 * XLSX allows saving, and 0x08 does not.
	 */
	private boolean isReadOnlyMode(){

		if( !B2BConfig.useSave() ){
			return false;
		}else {

			final int status = mEvInterface.IGetBWPProtectStatusInfo();
			PVLog.d("IGetBWPProtectStatusInfo : " + status );
			final byte value = (byte)status;

			boolean isReadOnly = false;
			if( (value & 8) != 0
					&&  (value & 0x40) != 0 ){
				if( mCurrentFileExtention == eEV_DOCTYPE_DOC || mCurrentFileExtention == eEV_DOCTYPE_DOCX
                        || mCurrentFileExtention == eEV_DOCTYPE_HWP ) {
					isReadOnly = true;
					PVLog.d("read only");
				} else {
					PVLog.d("enable save");
				}
			}

			if( (value & 8 ) != 0 && ( value & 0x40) == 0 ){
				isReadOnly = true;
				PVLog.d("read only");
			}

			return isReadOnly;
		}
	}

	public String getCurrentFilePath()
	{
		// Throws when no file is open, since mCurrentFileInfo is null after closeFile.
		return mCurrentFileInfo.filePath;
	}

	/**
	 * For PDFs this only asks for the annotation count; OnPDFAnnotationCount then removes the
	 * current page's style-15 annotations. Other types erase the pen strokes on mCurrentPage
	 * directly. The drawing view's undo history is cleared in both cases.
	 */
	public void eraseCurrentPageDrawing(){

		if( mEvInterface != null ){
			if( mCurrentFileExtention == eEV_DOCTYPE_PDF ){
				mEvInterface.IGetPDFAnnotationCount();
			}else{
				mEvInterface.IInfraPenAllErase( mCurrentPage );
			}
			if( mDrawingView != null )
				mDrawingView.UndoAll();
		}
	}

	/**
	 * ISheetFixFrame switches the freeze on or off, so it is called only when the requested state
	 * differs. Example: frozen panes with freeze=false call it once, and freeze=true returns at
	 * once.
	 */
	public void setSheetFreezePanes( boolean freeze ){

		PVLog.d( "called" );

		if( !FileUtil.isOfficeSheetType(mCurrentFileExtention) || mEvInterface == null ) return;

		if( isSheetFreezePanes() ){
			if( freeze ){
				return;
			}
		}else{
			if( !freeze ){
				return;
			}
		}

		mEvInterface.ISheetFixFrame();
	}

	/**
	 * Returns false for non-sheet files or when no engine exists.
	 */
	public boolean isSheetFreezePanes(){

		PVLog.d( "called" );

		if( !FileUtil.isOfficeSheetType(mCurrentFileExtention) ) return false;

		if( mEvInterface == null ) return false;

		// Engine pages are 1-based, while sheet info takes a 0-based sheet index.
		final int curPage = mEvInterface.IGetConfig().nCurPage - 1;

		final EV.SHEET_INFO sheetInfo = mEvInterface.EV().getSheetInfo();

		mEvInterface.IGetSheetInfo( sheetInfo, curPage );

		if( sheetInfo == null ) return false;

		PVLog.d( "bFreeze : " + sheetInfo.bFreeze );
		PVLog.d( "bProtectSheet : " + sheetInfo.bProtectSheet );

		if( sheetInfo.bFreeze == 1 )
			return true;
		else
			return false;
	}

	/*********************************************************************************
	 * Scenario Test Interface for Tablet
	 *
	 *********************************************************************************/
	public void SetScreenScroll( int x, int y ){

		// Scrolls the view to an absolute position with scroll command 6.
		PVLog.d( "xPos : " + x+", yPos : "+y );

		mEvInterface.IScroll(6, -1, x, y, 0);

	}

	public void SetZoomRatio( int nZoomRatio ){

		// Clamps the ratio to the engine's current limits; for example, asking 1000 with limits 25
		// to 400 sets 400.
		PVLog.d( "ratio : " + nZoomRatio );

		final EV.CONFIG_INFO info = mEvInterface.IGetConfig();

		int zoomRatio = nZoomRatio;
		zoomRatio = Math.min( zoomRatio, info.nMaxZoom );
		zoomRatio = Math.max( zoomRatio, info.nMinZoom );

		mEvInterface.ISetZoom(0, zoomRatio, 0, 0, 0, 0, 0,0,0,0, 0);
	}

	/**
	 * Starts a text search. Sheets use find/replace with option bits; other types use the general
	 * search with 0x10 as the last argument.
	 */
	public void SearchStart( String a_sFind, boolean a_bMatchWord, boolean a_bCase, boolean a_bHalfFullWidth, boolean a_bDirUp ){

		PVLog.d( "a_sFind : " + a_sFind + ", a_bMatchWord : " + a_bMatchWord + ", a_bCase : " + a_bCase + ", a_bHalfFullWidth : " + a_bHalfFullWidth + ", a_bDirUp : " + a_bDirUp  );

		if (mEvInterface != null)
		{
			if( FileUtil.isOfficeSheetType(mCurrentFileExtention) )
			{
				// 256 is the base, and the other bits are ORed in. Example: whole word plus upward
				// gives 256|4|8 = 268.
				int nOption = 256;

				if (a_bMatchWord)
					nOption |= 4;
				if(a_bCase)
					nOption |= 2;
				if ( a_bHalfFullWidth )
					nOption |= 0x800;
				if (a_bDirUp)
					nOption |= 8;

				mEvInterface.ISheetFindReplace( a_sFind, null, nOption );
			}
			else
			{
				mEvInterface.ISearchStart( a_sFind, a_bCase, a_bMatchWord, false, false, a_bHalfFullWidth, 0, a_bDirUp ? 1 : 0, 0x10 );
			}
		}

	}

	public void SearchStop(){

		PVLog.d( "called" );

		if ( mEvInterface != null ){
			mEvInterface.ISearchStop();
		}

	}

	/**
	 * Handles the back key and returns false only when no file is open. Full screen is left first.
	 * In mode 0, with no save running, the order is: end a search, end a slide show, report
	 * unsaved changes to the host, or close the file.
	 */
	public boolean backKeyPressed(){

		PVLog.d( "called" );

		if( mCurrentFileInfo == null )
			return false;

		if( mIsFullScreen ){
			Message msg = new Message();
			msg.what = 1610612752;
			msg.arg1 = 0;
			msg.obj = mUIScreenButton;
			mViewerHandler.sendMessage( msg );
			return true;
		}

		switch( mViewMode ){
		case 0:
			if( !mIsSaving ){
				if( mActionBar != null && mActionBar.isSearchMode() ){
					mActionBar.setFindActionbarVisibility( View.GONE );
					SearchStop();
				} else if( FileUtil.isOfficeSlideType( mCurrentFileExtention ) && mEvInterface.IIsSlideShowing() ){
					stopSlideShow();
				} else if( isDocumentModified() ){
					mViewerHandler.sendEmptyMessage( 536870926 );
				} else {
					mViewerHandler.sendEmptyMessage( 268435459 );
				}
			}
			break;
		case 1:
		case 2:
		case 3:
			// Drawing and memo modes return to normal view, and the thumbnail grid closes back to
			// the preset page.
			setViewMode( 0 );
			break;
		case 4:
			mViewerHandler.sendEmptyMessage( 268435462 );
			break;
		default:
			break;
		}

		return true;
	}

	/*********************************************************************************
	 * callback interface
	 *********************************************************************************/

	@Override
	public Bitmap GetBitmap( int nWidth, int nHeight, boolean isHiresolution ) {

		// The engine asks for a drawing surface. A request at exactly thumbnail size returns null,
		// so thumbnail renders never use the document view's bitmap; other sizes come from the
		// document view.
		PVLog.d( "width : " + nWidth + ", height : " + nHeight );

		if( nWidth == ThumbnailManager.THUMBNAIL_WIDTH &&  nHeight == ThumbnailManager.THUMBNAIL_HEIGHT )
			return null;

		return mDocView.getBitmap(nWidth, nHeight);
	}

	/**
	 * Gives the engine a bitmap for a page thumbnail. In grid mode the bitmap comes from the
	 * thumbnail manager, and a size of 0 moves to the page and requests again. For a host request
	 * a fresh RGB_565 bitmap replaces the previous one, and a failed allocation reports arg1 0 to
	 * the host.
	 */
	@Override
	public Bitmap GetThumbnailBitmap(int nPageNum, int nWidth, int nHeight) {

		PVLog.d( "nPageNum : " + nPageNum + ", width : " + nWidth + ", height : " + nHeight );

		Bitmap bitmap = null;

		if( mViewMode == 4 ){

			if(mThumbManager.getThumbNailEnabled()){
				if( nWidth == 0 || nHeight == 0 ){
					mEvInterface.IMovePage( eEV_MOVE_PAGE, mRequestThumbnailPageNum );
					mThumbManager.reRequestThumbnail( mRequestThumbnailPageNum );
					mThumbManager.updateThumbnailView();
				}
				else{
					bitmap = mThumbManager.createThumbnail( mRequestThumbnailPageNum, nWidth, nHeight);
				}
			}else{
				mThumbManager.undoRequestStack( mRequestThumbnailPageNum );
			}

		}else{

			if( mIsThumbnailAPI ){

				if( mThumbnailAPI != null ){
					mThumbnailAPI.recycle();
				}

				try {
					mThumbnailAPI = Bitmap.createBitmap( nWidth, nHeight, Bitmap.Config.RGB_565 );
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					mThumbnailAPI = null;
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					mThumbnailAPI = null;
				}finally{
					if( mThumbnailAPI == null ){
						Message msg = new Message();
						msg.what = 536870928;
						msg.arg1 = 0;
						mViewerHandler.sendMessage( msg );
					}
				}

				return mThumbnailAPI;
			}

		}

		return bitmap;
	}

	/**
	 * Called when the engine has redrawn. During a slide show it redraws the active surface once
	 * the renderer has started, and does nothing else. Otherwise it reports page changes, hides
	 * any inline video and redraws the document view.
	 */
	@Override
	public void OnDrawBitmap(int mode, int type, int oldPageNum, int newPageNum,
			int[] extra) {

		PVLog.d( "EV_GUI_EVENT : " + mode );

		if( FileUtil.isOfficeSlideType( mCurrentFileExtention ) && mEvInterface.IIsSlideShowing() ){
			PVLog.d( "isSlideShowing : " + mEvInterface.IIsSlideShowing() + ", " + (m_bIsUseGLES ? "GLImage" : "DRAW") );
			if ( !m_bSlideShow )
				return;

			if( m_bIsUseGLES )
				mSlideGLImage.drawAllContents();
			else
				mDocView.drawAllContents();

			return;
		}

		final EV.CONFIG_INFO info = EvInterface.getInterface().IGetConfig();

		// The engine's page is compared with the last reported one, so page moves made inside the
		// engine still reach OnPageMove and the host.
		if( info.nCurPage != mCurrentPage ){
			OnPageMove( info.nCurPage, info.nTotalPages, 0 );
		}

		if( mVideoView.isPlaying() )
			mVideoView.stopPlayback();

		mViewerHandler.post(new Runnable() {

			@Override
			public void run() {
				mVideoView.setVisibility( View.GONE );
				mVideoFrame.setVisibility( View.GONE );
			}
		});

		mDocView.drawAllContents();


		if( mViewMode == 4 ) return;

		// Mode 44 also asks the engine to redraw the page bitmap; in the thumbnail grid this step
		// is skipped.
		if( mode == 44 ){

			mEvInterface.IEditPageRedrawBitmap();

		}
	}

	/**
	 * In the thumbnail grid the grid refreshes. For a host request the bitmap goes to the host
	 * with arg1 1 and the request flag is cleared.
	 */
	@Override
	public void OnDrawThumbnailBitmap( int nPageNum ) {

		PVLog.d( "nPageNum : " + nPageNum );

		if( mViewMode == 4 ){

			mThumbManager.updateThumbnailView();

		}else{

			if( mIsThumbnailAPI ){

				Message msg = new Message();
				msg.what = 536870928;
				msg.arg1 = 1;
				msg.obj = mThumbnailAPI;
				mViewerHandler.sendMessage( msg );

				mIsThumbnailAPI = false;
			}

		}

	}

	/**
	 * Passes object selection points to the document view to draw handles.
	 */
	@Override
	public void OnObjectPoints( EV.EDITOR_OBJECT_POINTARRAY pointArray ) {

		PVLog.d( "ObjectType : " + pointArray.ptObjRange.nObjectType );

		mDocView.OnObjectPoints( pointArray );
	}


	/**
	 * Answers the count request from eraseCurrentPageDrawing. It collects annotations on
	 * mCurrentPage with style 15 and removes them after the current message. Example: 6
	 * annotations of which 2 match gives a buffer of 2. The count passed in is returned in every
	 * case.
	 */
	@Override
	public int OnPDFAnnotationCount(int nAnnotCnt) {

		PVLog.d( "nAnnotCnt : " + nAnnotCnt );

		if( nAnnotCnt == 0 ) return 0;

		int count = 0;
		final long[] annotItems = new long[nAnnotCnt];
		final EV.PDF_ANNOT_ITEM item = mEvInterface.EV().getPdfAnnotationListItem();

		for( int i=0; i < nAnnotCnt; ++i ){
			mEvInterface.IGetPDFAnnotationListItem( i, item );
			if( item != null && item.nPageNum == (mCurrentPage) && item.nStyle == 15 ){
				annotItems[count++] = item.AnnotItem;
			}
		}


		if( count == 0 )
			return nAnnotCnt;

		final long[] buffer = new long[count];

		for( int i = 0 ; i < count ; ++i )
			buffer[i] = annotItems[i];

		mViewerHandler.post( new Runnable() {
			@Override
			public void run() {
				mEvInterface.IRemovePDFAnnotations(buffer, buffer.length);
			}
		});

		return nAnnotCnt;
	}

	/**
	 * In the grid the failed page is requested again; for a host request the host gets arg1 2.
	 */
	@Override
	public void OnPDFCantThumbnail() {

		PVLog.d( "called" );

		if( mViewMode == 4 ){
			if( mThumbManager != null )
				mThumbManager.reRequestThumbnail( mRequestThumbnailPageNum );
		} else{
			if( mIsThumbnailAPI ){
				Message msg = new Message();
				msg.what = 536870928;
				msg.arg1 = 2;
				mViewerHandler.sendMessage( msg );
			}
		}
	}

	/**
	 * PDF links go through ActivityMsgProc so they reach the host just as links from other types
	 * do.
	 */
	@Override
	public void OnPDFHyperLink(String strString, int destPage, int nLeft, int nRight, int nBottom) {

		PVLog.d( "strString : " + strString );

		ActivityMsgProc( 5, 0, 0, 0, 0, strString);

	}

	/**
	 * Casts the context to Activity, so it needs an Activity context. Locking keeps the current
	 * portrait or landscape family but still lets the sensor flip it.
	 */
	private void lockScreenOrientation( boolean bLock ){

		final Activity activity = (Activity) mContext;

		if( bLock ){
			if( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ){
				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
			}else{
				activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE );
			}
		}
		else{
			activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
		}

	}

	private void showProgressBar(){
		// bringToFront keeps the bar above the document and video views so it can catch touches.
		mProgressBar.bringToFront();
		mProgressBar.setVisibility( View.VISIBLE );
	}

	private void hideProgressBar(){
		if( mProgressBar != null )
			mProgressBar.setVisibility( View.GONE );
	}

	/**
	 * Sends the pending GL sync once after a screen change and clears the flag, so later plays
	 * skip it until the surface changes again.
	 */
	private void changeScreenForSlideShow(boolean bLastPage)
	{
		PVLog.d( "m_bChangeScreenForSlideShow : " + m_bChangeScreenForSlideShow );

		if ( m_bChangeScreenForSlideShow ){

	        synchronized (mClickLock) {
	        	mEvInterface.ISetPPTSlideGLSync( bLastPage );
				m_bChangeScreenForSlideShow = false;
			}
		}
	}

	/*********************************************************************************
	 * PageNaviBar Listener
	 *
	 *********************************************************************************/
	@Override
	public void OnPageMove( int currentPage , int totalPages, int ErrorCode) {

		// Records the page, refreshes the navigation bar after the current message, and reports
		// the page and total to the host through the handler.
		PVLog.d( "currentPage : " + currentPage + ", totalPage : " + totalPages + ", nErrorCode : " + ErrorCode );

		mCurrentPage = currentPage;

		mViewerHandler.post(new Runnable() {

			@Override
			public void run() {
				setScrollNavi();
			}
		});

		Message msg = new Message();
		msg.what = 536870920;
		msg.arg1 = currentPage;
		msg.arg2 = totalPages;
		mViewerHandler.sendMessage( msg );
	}

	/**
	 * Shows the current page in the navigation bar or sheet tab, and returns while the engine
	 * reports page 0 or total 0. Sheet tabs are 0-based, so page 3 marks tab 2.
	 */
	private void setScrollNavi(){

		final EV.CONFIG_INFO confInfo = mEvInterface.IGetConfig();
		final int curPage = confInfo.nCurPage;
		final int totalPage = confInfo.nTotalPages;

		if( curPage == 0 || totalPage == 0 )
			return;

		if( FileUtil.isOfficeSheetType( mCurrentFileExtention ) && mExcelSheetTab != null){
			if( mCurrentPage > 0){
				final int currentPage = mCurrentPage - 1;
				mExcelSheetTab.setPressImage( currentPage );
			}else{
				mExcelSheetTab.setPressImage( 0 );
			}
		}else if( mPageNavi != null ){
			mPageNavi.setMaxPage( totalPage );
			mPageNavi.setCurPage( curPage );
			mPageNavi.setNaviScroll();
		}
	}

	/**
	 * The document frame's top margin follows the action bar, so the document starts below the bar
	 * or fills the space when the bar hides.
	 */
	private void setActionBarVisibility( boolean visible ){

		if( mActionBar == null ) return;

		final FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mViewDocViewFrame.getLayoutParams();

		if( visible ){
			param.topMargin = mContext.getResources().getDimensionPixelOffset( R.dimen.actionbarview_height );
			mViewDocViewFrame.setLayoutParams( param );
			mActionBar.setVisibility( View.VISIBLE );
		}
		else{
			param.topMargin = 0;
			mViewDocViewFrame.setLayoutParams( param );
			mActionBar.setVisibility( View.GONE );
		}
	}

	/**
	 * Needs both the navigation bar and the sheet tab. Sheets show the tab without a bottom
	 * margin, other types show the bar and reserve its height, and hiding both removes the margin.
	 */
	private void setPageNaviVisibility(boolean visible){

		if( mPageNavi == null || mExcelSheetTab == null) return;

		final FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) mViewDocViewFrame.getLayoutParams();

		if( visible ){
			if( FileUtil.isOfficeSheetType( mCurrentFileExtention ) ){
				mPageNavi.setVisibility( View.GONE );
				mExcelSheetTab.setVisibility( View.VISIBLE );
			}else{
				param.bottomMargin = mContext.getResources().getDimensionPixelOffset( R.dimen.page_navi_bar_height );
				mViewDocViewFrame.setLayoutParams( param );

				mPageNavi.setVisibility( View.VISIBLE );
				mExcelSheetTab.setVisibility( View.GONE );
			}
		}
		else{
			param.bottomMargin = 0;
			mViewDocViewFrame.setLayoutParams( param );

			mPageNavi.setVisibility( View.GONE );
			mExcelSheetTab.setVisibility( View.GONE );
		}
	}

	@Override
	public void OnInitComplete(int result) {

		PVLog.d( "EEV_ERROR_CODE:" + result );

		// On result 1 the sheet filter button images are set up after the current message, and
		// sheets get their colour sets.
		if( result == 1 ){
			mViewerHandler.post(new Runnable() {

				@Override
				public void run() {
					initSheetCellAutoFilter();
				}
			});

            if(FileUtil.isOfficeSheetType( mCurrentFileExtention ))
			{
				mEvInterface.IDefineSheetColorSet(0, 235, 250, 210, 112); // 0xEBFAD270
				mEvInterface.IDefineSheetColorSet(1, 203, 232, 170, 255); // 0xCBE8AAFF
				mEvInterface.IDefineSheetColorSet(2, 235, 250, 210, 255); // 0xEBFAD2FF
				mEvInterface.IDefineSheetColorSet(4, 111, 159, 62, 255); // 0x6F9F3EFF
			}

		}

	}

	/**
	 * Finishes a load. Gestures turn on, the progress bar hides and updates pause. Engine view
	 * setup runs 50 ms later and resumes updates, while the bars, navigation and the host's
	 * onLoadComplete follow now.
	 */
	@Override
	public void OnLoadComplete(int param) {

		PVLog.d( "called" );

		mDocView.setGesture(true);
		hideProgressBar();
		mDocView.stopUpdate();

		mViewerHandler.postDelayed( new Runnable() {

			@Override
			public void run() {
				if( mCurrentFileExtention != eEV_DOCTYPE_PDF ){
					mEvInterface.ISetScreenMode( 293 );
				}
				if(FileUtil.isOfficeType(mCurrentFileExtention)){
					mEvInterface.IChangeViewMode(1, mDocView.getWidth(), mDocView.getHeight(),1,1,1);
				}
				if( FileUtil.isPDFType(mCurrentFileExtention) ){
					mEvInterface.ISetPDFAnnotationMoveable( false );
				}

				// Memo icons are 30 dp, so at density 2.0 the engine gets 60 pixels.
				if (FileUtil.isSupportMemoType(mCurrentFileExtention)) {
					float density = mContext.getResources().getDisplayMetrics().density;
					mEvInterface.ISetMemoIconSize((int)(density * 30.0F));
				}

				mMemoView.showMemo();
				mDocView.startUpdate();
			}
		}, 50L );


		if( FileUtil.isOfficeSheetType( mCurrentFileExtention ) && mExcelSheetTab != null){
			mExcelSheetTab.setSheetHeader();
			setPageNaviVisibility(true);
		}
		else{
			setPageNaviVisibility(true);
			setScrollNavi();
		}

		if(mActionBar != null)
			mActionBar.updateButtonEnableState(true);

		mViewerHandler.sendEmptyMessage( 536870912 );
	}

	/**
	 * On termination the progress bar and thumbnail grid hide, the host is told, and the read-only
	 * flag is reset for the next file.
	 */
	@Override
	public void OnTerminate() {

		PVLog.d( "called" );

		hideProgressBar();
		mThumbManager.hideThumbnail();
		mViewerHandler.sendEmptyMessage( 536870918 );
		mReadOnlyOpen = false;
	}

	/**
	 * Relays the engine's full-load event to the host through the handler.
	 */
	@Override
	public void OnTotalLoadComplete() {

		PVLog.d( "called" );

		mViewerHandler.sendEmptyMessage( 536870917 );
	}

	/**
	 * Finishes a save or export. A failure always hides the progress bar. A success does so and
	 * unlocks orientation only outside secure-file mode. The result code and bytes go to the
	 * export or save callback according to m_bIsExport, which is then cleared.
	 */
	@Override
	public void OnSaveDoc(int result, ByteBuffer buffer, byte[] arg2, String saveFilePath) {

		PVLog.d( "Result : " + result + ", " + saveFilePath );

		if (result != 1){
			hideProgressBar();
		}
		else if ( !B2BConfig.useISecureFile() ){
			hideProgressBar();
			lockScreenOrientation( false );
		}

		mIsSaving = false;

		if( mDrawingView != null )
			mDrawingView.cancelTouchEvent(false);

		if( m_bIsExport ){
			m_bIsExport = false;
			Message msg = new Message();
			msg.what = 536870929;
			msg.obj = arg2;
			msg.arg1 = result;
			mViewerHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 536870921;
			msg.obj = arg2;
			msg.arg1 = result;
			mViewerHandler.sendMessage(msg);
		}

	}

	@Override
	public void OnProgressStart(int nProgressType) {

		PVLog.d( "EV_PROGRESS_TYPE : " + nProgressType );

		// Type 0, a load, applies the watermark before showing the progress bar so the first pages
		// are drawn with it. Type 1, a save, marks saving.
		switch( nProgressType )
		{
		case 0:
			applyWaterMark();
			showProgressBar();
			break;
		case 1:
			showProgressBar();
			mIsSaving = true;
			break;
		}
	}

	@Override
	public void OnProgress(int nProgressType, int nProgressValue) {

		PVLog.d( "EEV_PROGRESS_TYPE : " + nProgressType + ", nProgressValue : " + nProgressValue );

		switch( nProgressType )
		{
		case 0:
			// The load bar stays until the engine reports 100.
			if( nProgressValue == 100 ){
				hideProgressBar();
			}
			else{
				showProgressBar();
			}
			break;
		case 1:
			showProgressBar();
			mIsSaving = true;
			break;
		}
	}

	/**
	 * Sends the stored watermark to the engine. It does nothing until setWatermark has been
	 * called.
	 */
	private void applyWaterMark(){

		PVLog.d( "called" );

		if( mWaterMarkInfo != null ){
			mEvInterface.ISetPrintWaterMarkForView( mIsWaterMark, mWaterMarkInfo.waterMark, mWaterMarkInfo.red, mWaterMarkInfo.green, mWaterMarkInfo.blue, mWaterMarkInfo.alpha );
		}
	}

	/**
	 * Ends an export that finishes through printing. It unlocks orientation and, when an export is
	 * pending, reports success (arg1 1) with no bytes.
	 */
	@Override
	public void OnPrintedCount(int result) {
		hideProgressBar();
		lockScreenOrientation( false );

		if( m_bIsExport ) {
			m_bIsExport = false;
			Message msg = new Message();

			msg.what = 536870929;
			msg.obj = null;
			msg.arg1 = 1;

			mViewerHandler.sendMessage( msg );
		}
	}

	/**
	 * Turns load errors into host events. -110 and -38 ask for confirmation, and -22 and -5 ask
	 * for a password. -41, and -40 or -39 when saving is disabled, reopen with an empty password.
	 * Any other code becomes onLoadFail with that code.
	 */
	@Override
	public void OnLoadFail(int errorCode) {

		PVLog.d( "EV_ERROR_CODE : " + errorCode );

		switch( errorCode )
		{
		case -110: {
			Message msg = new Message();
			msg.what = 536870916;
			msg.arg1 = 2;
			mViewerHandler.sendMessage( msg );
		}
			break;

		case -38: {
			Message msg = new Message();
			msg.what = 536870916;
			msg.arg1 = 1;
			mViewerHandler.sendMessage( msg );
		}
			break;

		case -40:
		case -39:
			if( B2BConfig.useSave() ){
				mViewerHandler.sendEmptyMessage( 536870915 );
			}
			else{
				mViewerHandler.post( new Runnable() {
					@Override
					public void run() {
						openFileEx( 2, "", false, false );
					}
				});
			}

			break;

		case -41:
			mViewerHandler.post( new Runnable() {
				@Override
				public void run() {
					openFileEx( 1, "", false, false );
				}
			});
			break;

		case -22:
		case -5:
			mDocView.setGesture(false);

			hideProgressBar();
			mViewerHandler.sendEmptyMessage( 536870914 );

			break;

		default:
			hideProgressBar();

			Message failMsg = new Message();
			failMsg.what = 536870913;
			failMsg.arg1 = errorCode;
			mViewerHandler.sendMessage( failMsg );

			break;
		}
	}

	@Override
	public void OnSearchMode(int nSearchType, int arg2, int arg3, int arg4) {

		// The progress bar shown by a search hides on any answer, but only the listed search types
		// are forwarded to the host.
		PVLog.d( "searchType : " + nSearchType );

		hideProgressBar();

		switch ( nSearchType ) {
		case 0:
		case 2:
		case 16:
		case 48:
		case 50:
		case 81:
		case 82:
			break;
		default:
			return;
		}

		final Message msg = new Message();
		msg.what = 536870924;
		msg.arg1 = nSearchType;
		mViewerHandler.sendMessage( msg );
	}


	/**
	 * Only subtype 0 is handled. Pending view codes are removed first so a late code cannot undo
	 * this one. A visible document view switches at once, and a hidden one is shown 150 ms later.
	 */
	@Override
	public void OnPptSlideShowEffectEnd(int nSubType) {

		PVLog.d( "nSubType : " + nSubType );

		if ( nSubType == 0 ){

			mSlideShowHandler.removeMessages( MSG_NORMAL_VIEW_MODE );
			mSlideShowHandler.removeMessages( MSG_SHOW_NORMAL_VIEW );

			if ( mDocView.getVisibility() == View.VISIBLE ){
				mSlideShowHandler.sendEmptyMessage( MSG_NORMAL_VIEW_MODE );
			}else{
				mSlideShowHandler.sendEmptyMessageDelayed( MSG_SHOW_NORMAL_VIEW, 150L );
			}

		}
	}

	/**
	 * Routes the tool strip's erase-all through the handler, where the host can take it over.
	 */
	@Override
	public void OnEraseAllTouched() {
		mViewerHandler.sendEmptyMessage(1610612745);
	}

	/**
	 * Reports copied text with its cell rectangle. The rectangle comes from the selected range
	 * plus the document view's global offset, so the host gets screen coordinates.
	 */
	@Override
	public void OnEditCopyCut(int mode, int nKeyCode, int nKeyState, final String idndata, String data, int TypeCnt) {

		PVLog.d( "caller : " + mode + ", nType : " + nKeyCode + ", result : " + nKeyState + ", text : " + idndata + ", data : " + data + ", nMode : " + TypeCnt );

		Rect rtContainer = new Rect();
		Point globalOffset = new Point();
		mDocView.getGlobalVisibleRect(rtContainer, globalOffset);
		final EV.SHEET_CELL_INFO param = mEvInterface.IGetCellInfo();

		ObjectInfo objectInfo = new ObjectInfo();
		objectInfo.isTextCopy = true;
		objectInfo.x = param.tSelectedRange.nLeft + globalOffset.x;
		objectInfo.y = param.tSelectedRange.nTop + globalOffset.y;
		objectInfo.right = param.tSelectedRange.nRight + globalOffset.x;
		objectInfo.bottom = param.tSelectedRange.nBottom + globalOffset.y;
		objectInfo.contentString = idndata;

		final Message msg = new Message();
		msg.what = 536870932;
		msg.obj = objectInfo;

		mViewerHandler.sendMessage( msg );
	}

	/**
	 * Turns images into a PDF. The engine is set up with a temp path first when it has not been
	 * initialized yet.
	 */
	public void GetImgToPDF(String[] strFilePath, String strPdfPath)
	{
		PVLog.d( "src : " + Arrays.toString( strFilePath ) + ", dst : " +strPdfPath);

		showProgressBar();
		if( !mEvInterface.isInit() )
		{
			mEvInterface.IInitialize(100,100,200);
			mEvInterface.ISetTempPath(mDocView.getTempPath(),0L);
		}
		mEvInterface.IGetImgToPDF(strFilePath, strPdfPath);
	}


	/* ------------------------------------------------------------------------------------------ *
	 * Slide Show Mode
	 * ------------------------------------------------------------------------------------------ */
	public String getSlideNote( final int page){

		// Returns the note of a 1-based slide, or null for non-slide files or a page outside 1 to
		// total.
		PVLog.d( "page : " + page );

		String result = null;

		if( FileUtil.isOfficeSlideType(mCurrentFileExtention) && mEvInterface != null){
			final int totalPage = mEvInterface.IGetConfig().nTotalPages;
			if(totalPage >= page &&1 <= page) {
				result = mEvInterface.IGetSlideNoteString_Editor( page );
				PVLog.d( "[getSlideNote] contents : " + result );
			}
		}

		return result;
	}

	/**
	 * Switches slide-show drawing between the GL view and the document view, and does nothing when
	 * the mode is already active. Back on the document view, its content is redrawn before the GL
	 * view is hidden.
	 */
	private void setSlideShowViewMode( boolean isUseGLES )
	{
		PVLog.d( "isUseGLES : " + isUseGLES + ", m_bIsUseGLES : " + m_bIsUseGLES );
		PVLog.d( "IIsSlideShow : " + mEvInterface.IIsSlideShow() );
		PVLog.d( "IIsSlideShowing : " + mEvInterface.IIsSlideShowing() );

		if ( m_bIsUseGLES  == isUseGLES )
			return;

		m_bIsUseGLES = isUseGLES;

		if( isUseGLES ){
			mSlideGLImage.setVisibility( View.VISIBLE );
		}
		else{
			mDocView.setVisibility( View.VISIBLE );
			mDocView.drawAllContents();
			mSlideGLImage.setVisibility( View.INVISIBLE );
		}

	}

	/* ------------------------------------------------------------------------------------------ *
	 * EvViewerBaseView Callback
	 * ------------------------------------------------------------------------------------------ */
	@Override
	public void OnSetCurrAnnot(int nViewID, int nDocID, int nPage, int annottype, int DrawType, float left, float top, float right, float bottom, String AnnotID, long AnnotItem, int dwLineColor, float fillColor, int referdwFillColor) {

		// Handles a touched annotation of type 26. In mode 2 it starts a new memo, with the
		// built-in dialog or by telling the host. In other modes it edits the memo, with the
		// dialog or through ActivityMsgProc's object-touch path.
		PVLog.d( "called" );

		if( mMemoView == null ) return;

		if ( annottype == 26 ){

			if ( mViewMode == 2 ){

				if ( mPolarisUI ){

					mMemoView.createUiMemoDialog(null, AnnotItem );

					if( mMemoViewListener != null )
						mMemoViewListener.OnMemoDialogShow();

				}
				else{
					Message msg = new Message();
					msg.what = 1073741824;
					msg.arg1 = 1;
					msg.obj = AnnotItem;
					mViewerHandler.sendMessage( msg );
				}

			} else {

				if ( mPolarisUI ){
					mMemoView.editUiMemoDialog( AnnotID, AnnotItem );
				}
				else{

					ObjectInfo objectInfo = new ObjectInfo();
					objectInfo.x = -1;
					objectInfo.y = -1;
					objectInfo.id = AnnotItem;
					objectInfo.isMemo = true;
					objectInfo.contentString = AnnotID;

					ActivityMsgProc( 4, 0, 0, 0, 0, objectInfo );
				}
			}

		}
	}

	/**
	 * Relays the close to the host and clears the read-only flag.
	 */
	@Override
	public void OnCloseDoc() {

		PVLog.d( "called" );

		mViewerHandler.sendEmptyMessage(536870919);
		mReadOnlyOpen = false;
	}

	@Override
	public void OnFinalizeComplete() {

		PVLog.d( "called" );

	}

	/* ------------------------------------------------------------------------------------------ *
	 * API Callback
	 * ------------------------------------------------------------------------------------------ */
	public void getThumbnail(int nWidth, int nHeight, int nPageNum) {

		// Host request for a page thumbnail. It refuses an invalid page or size, and refuses in
		// grid mode because the grid shares the engine's thumbnail callbacks. The bitmap reaches
		// the host through GetThumbnailBitmap, OnDrawThumbnailBitmap and onThumbnail.
		PVLog.d( "width : " + nWidth + ", height : " + nHeight + ", page : " + nPageNum );

		if (mEvInterface == null)
		{
			return;
		}

		if( nPageNum <= 0 || nPageNum > mEvInterface.IGetConfig().nTotalPages ){
			mIsThumbnailAPI = false;
			return;
		}

		if( nWidth <= 0 || nHeight <= 0 ){
			mIsThumbnailAPI = false;
			return;
		}

		if( mViewMode == 4 ){
			mIsThumbnailAPI = false;
			return;
		}


		mIsThumbnailAPI = true;

		mEvInterface.IGetPageThumbnail( 0, nPageNum, nWidth, nHeight, null);
	}

	@Override
	public String OnGetShortDateFormatString() {

		SimpleDateFormat sdf = null;

		// From API 18 the locale's best pattern for month, day and year is used; older systems use
		// the fixed US order.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ){
			String formatString = DateFormat.getBestDateTimePattern( Locale.getDefault(), "MM/dd/yyyy");
			sdf = new SimpleDateFormat( formatString );
		}
		else{
			 sdf = new SimpleDateFormat( "MM/dd/yyyy" );
		}


		return sdf.toPattern();
	}

	/**
	 * Results 1 and 2 open the file stored by checkLicense, and a failed open reports load error
	 * -3. Any other result goes to the host with its type.
	 */
	@Override
	public void OnLicenseCheckResult( int result, int type ) {
		PVLog.d( "result : " + result );

		if( result == 2 || result == 1 ){
			if( !openFile( mCurrentFileInfo ) ){
				Message msg = new Message();
				msg.what = 536870913;
				msg.arg1 = -3;
				mViewerHandler.sendMessage( msg );
			}
		}
	    else{
			Message msg = new Message();
			msg.what = 536870927;
			msg.arg1 = result;
			msg.arg2 = type;
			mViewerHandler.sendMessage( msg );
		}
	}

	/**
	 * True only when licensing is enabled and a key has been set.
	 */
	public boolean useLicense() {
		if( !B2BConfig.useLicense() || OfficeLicenseManager.getInstance().getLicenseKey() == null )
			return false;
		else
			return true;
	}

	@Override
	public void OnCoreNotify(int nNotify) {

		PVLog.d( "EEV_CORENOTIFY : " + nNotify );

		// Notification 14 stops a running slide effect.
		if( nNotify == 14 ){
			if(FileUtil.isOfficeSlideType(mCurrentFileExtention) &&
		        mEvInterface.IIsSlideShowing()) {

				mEvInterface.IStopSlideEffect();
			}
		}
	}

	@Override
	public void OnCoreNotify2(int nNotify, int nData) {

		PVLog.d( "EV_CORENOTIFY2 : " + nNotify + ", DATA : " + nData );

		// Notifications 1 and 12 make the memo with id nData the active one.
		if ( ( nNotify == 1 || nNotify == 12 )
				&& mMemoView != null ){
			mMemoView.setActiveMemo( nData );
			mMemoView.setActiveMemoId( nData );
		}
	}
	/**
	 *
	 * DrawingToolsListener
	 *
	 */
	@Override
	public void OnDrawingPanelShowed()
	{
		// Opening the panel switches to mode 1 through the handler, and the matching hide callback
		// switches back to 0.
		mDrawingToolsView.openPanel();

		Message msg = new Message();
		msg.what = 268435456;
		msg.arg1 = 1;
		mViewerHandler.sendMessage( msg );

	}

	@Override
	public void OnDrawingPanelHided()
	{
		Message msg = new Message();
		msg.what = 268435456;
		msg.arg1 = 0;
		mViewerHandler.sendMessage( msg );
	}

	/**
	 * Sheet AutoFilter
	 * @param commands Command
	 */
	public void setSheetFilter(String[] commands) {

		// Sends a filter command to the last filter menu opened. A single sort or "all" command
		// sets the clear flag. Example: {"ascending"} clears, while {"a","b"} does not.
		PVLog.d( "called" );

		if (commands == null) {
			PVLog.d("commands is null");
			return;
		}

		if (!FileUtil.isOfficeSheetType(mCurrentFileExtention))
			return;

		if (mEvInterface == null) return;
		if (mSheetFilterHandleId == -1000 || mSheetFilterFocusedIndex == -1000)
			return;

		boolean allClear = false;

		if (1 == commands.length) {
			if ("all".equalsIgnoreCase(commands[0])) {
				allClear = true;
			} else  if ("ascending".equalsIgnoreCase(commands[0])) {
				allClear = true;
			} else  if ("ascendingn".equalsIgnoreCase(commands[0])) {
				allClear = true;
			} else  if ("descending".equalsIgnoreCase(commands[0])) {
				allClear = true;
			} else  if ("descendingn".equalsIgnoreCase(commands[0])) {
				allClear = true;
			}
		}

		mEvInterface.ISheetFilterCommand(mSheetFilterHandleId, mSheetFilterFocusedIndex, allClear, commands,
				commands.length);
	}

	/**
	 * Stores the filter handle and cell index for setSheetFilter. It drops "filtercancel" entries
	 * and passes the rest with their checked state to the host. Arrays whose length differs from
	 * count are rejected.
	 */
	@Override
	public void OnSheetAutoFilterMenuEx(int handleId, int focusedIndex, String[] filterObjArr, boolean[] nFixedItem,
			boolean[] nCheckedItem,
			int count, int[] nCellPos) {

		PVLog.d( "called" );
		mDocView.setAutoFileter( true );

		PVLog.d( "nHandleId : " + handleId + ", nFocusedIndex : " + focusedIndex + ", filterObjArr : " + Arrays.toString( filterObjArr ) + ", nFixedItem : " + Arrays.toString( nFixedItem ) + ", nCheckedItem : " + Arrays.toString( nCheckedItem ) + ", nCount : " + count + ", nCellPos : " + Arrays.toString( nCellPos ) );

		if (filterObjArr == null || filterObjArr.length != count) {
			PVLog.e("error error error");
			return;
		}

		if (nFixedItem == null || nFixedItem.length != count) {
			PVLog.e("error error error");
			return;
		}

		if (nCheckedItem == null || nCheckedItem.length != count) {
			PVLog.e("error error error");
			return;
		}

		mSheetFilterHandleId = handleId;
		mSheetFilterFocusedIndex = focusedIndex;
		final ArrayList<String> filters = new ArrayList<String>();
		final ArrayList<Boolean> selectedItems = new ArrayList<Boolean>();
		for (int i = 0; i < count; i++) {
			final String info = filterObjArr[i];
			if (!info.equalsIgnoreCase("filtercancel")) {
				filters.add(info);
				selectedItems.add(nCheckedItem[i]);
			}
		}

		mViewerHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mListener != null) {
					mListener.onSheetAutoFilterTouched(filters, selectedItems);
				}
			}
		});
	}

	@Override
	public void OnSheetNextCommentSearchFinish() {
		PVLog.d( "called" );

		if ( mMemoView != null ){
			mMemoView.setSheetMemoFinish();
			mMemoView.hideUiMemoDialog();
		}
	}

	@Override
	public void OnSheetPrevCommentSearchFinish() {
		PVLog.d( "called" );

		if ( mMemoView != null ) {
			mMemoView.setSheetMemoFinish();
			mMemoView.hideUiMemoDialog();
		}
	}

	/**
	 * Colours become "#rrggbb" with alpha dropped: 0xFF336699 gives "#336699".
	 */
	@Override
	public void OnDrawingPanelPaletteChanged(int[] colors) {
		String[] lists = new String[colors.length];
		for( int i=0; i<colors.length; i++ ){
			lists[i] = String.format( "#%06x", 0xFFFFFF & colors[i] );
		}
		mDrawingToolsConfig.putStringArray( "color_palette_set", lists );
		if( mListener != null ){
			mListener.onDrawingToolsChanged( mDrawingToolsConfig );
		}
	}

	/**
	 * Applies the colour to the pen or highlighter according to mPenMode, and tells the host
	 * unless only the colour itself changed.
	 */
	@Override
	public void OnPenColorChanged(int nColor, boolean isColorOnly) {
		String strColor = String.format( "#%06x", 0xFFFFFF & nColor );
		if( mPenMode == 0 ){
			mDrawingView.setPenColor( nColor );
			mDrawingToolsConfig.putString( "pen_selected_color", strColor );
		} else if( mPenMode == 1 ){
			mDrawingView.setHighlightColor( nColor );
			mDrawingToolsConfig.putString( "highlight_selected_color", strColor );
		}
		if( !isColorOnly ){
			if( mListener != null ){
				mListener.onDrawingToolsChanged( mDrawingToolsConfig );
			}
		}
	}

	/**
	 * Pen types 0 to 2 switch to mode 3 and others to mode 0, unless mode 3 is already on.
	 */
	@Override
	public void OnPenTypeChanged(int nPenType) {

		mPenMode = nPenType;
		if( mViewMode != 3 )
		{
			Message msg = new Message();
			msg.what = 268435456;
			if( mPenMode == 0 || mPenMode == 1 || mPenMode == 2 )
				msg.arg1 = 3;
			else
				msg.arg1 = 0;

			mViewerHandler.sendMessage( msg );
		}

		mDrawingView.setPenType( nPenType );
	}

	/**
	 * The drawing view gets scaled widths while the config keeps the raw value. PDF highlighters
	 * add 2, other types multiply pen widths by 50 and highlighter widths by 30. Example: 4 gives
	 * 200 for a DOCX pen and 6 for a PDF highlighter.
	 */
	@Override
	public void OnPenWidthChanged(int nWidth, boolean isWidthOnly) {

		int width = nWidth;

		if( FileUtil.isPDFType( mCurrentFileExtention ) )
		{
			if( mPenMode == 1 )
				width = nWidth + 2;
		}
		else
		{
			if( mPenMode == 0 ){
				width = nWidth * 50;
			}
			else if( mPenMode == 1 )
				width = nWidth * 30;
		}

		if( mPenMode == 0 ){
			mDrawingView.setPenWidth( width );
			mDrawingToolsConfig.putInt( "pen_width", nWidth );
		} else if( mPenMode == 1 ){
			mDrawingView.setHighlightWidth( width );
			mDrawingToolsConfig.putInt( "highlight_width", nWidth );
		}
		if( !isWidthOnly ){
			if( mListener != null ){
				mListener.onDrawingToolsChanged( mDrawingToolsConfig );
			}
		}
	}

	@Override
	public void OnPrintMode(String s) {
	}

	/**
	 * Shows or hides the tool strip and moves the document frame's top margin to match. Example:
	 * with the host UI and the strip visible, the margin is the strip height plus the action bar
	 * height.
	 */
	private void setDrawingToolsViewVisibility( int visibility )
	{
		final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mViewDocViewFrame.getLayoutParams();

		int actionBarHeight = mContext.getResources().getDimensionPixelOffset( R.dimen.actionbarview_height );
		int drawingToolsHeight = mContext.getResources().getDimensionPixelOffset( R.dimen.drawingtoolsview_height );

		if( B2BConfig.useSubActionBar() )
		{
			mDrawingToolsViewFrame.setVisibility( visibility );

			if( mPolarisUI )
			{
				if( mDrawingToolsViewFrame.getVisibility() == View.VISIBLE )
				{
					params.topMargin = drawingToolsHeight + actionBarHeight;
					mViewDocViewFrame.setLayoutParams( params );

					FrameLayout.LayoutParams drawingToolsViewFrame = (FrameLayout.LayoutParams) mDrawingToolsViewFrame.getLayoutParams();
					drawingToolsViewFrame.topMargin = actionBarHeight;
					mDrawingToolsViewFrame.setLayoutParams( drawingToolsViewFrame );
				}
				else
				{
					if( mActionBar != null )
					{
						if( mActionBar.isShowing() )
						{
							params.topMargin = actionBarHeight;
							mViewDocViewFrame.setLayoutParams( params );
						}
						else
						{
							params.topMargin = 0;
							mViewDocViewFrame.setLayoutParams( params );
						}
					}
				}
			}
			else
			{
				if( mDrawingToolsViewFrame.getVisibility() == View.VISIBLE )
				{
					params.topMargin = drawingToolsHeight;
					mViewDocViewFrame.setLayoutParams( params );
				}
				else
				{
					params.topMargin = 0;
					mViewDocViewFrame.setLayoutParams( params );
				}
			}

		}
		if( visibility == View.VISIBLE )
			mDocView.checkDrawingToolsViewState( true );
		else
			mDocView.checkDrawingToolsViewState( false );

		mDrawingToolsView.setVisibility( visibility );

	}

	/**
	 * Shows the tool strip for modes 1, 3 and unknown modes, and hides it in the grid. In normal
	 * mode it shows only as a permanent overlay without the sub action bar. Types that can't draw
	 * keep it hidden.
	 */
	public void setViewerModeToDrawingToolsView( int viewMode )
	{
		if( setFileTypeToDrawingToolsView( mCurrentFileExtention ) )
		{
			switch(viewMode)
			{
			case 0:

				if( mPolarisUIDrawring )
				{
					if( B2BConfig.useSubActionBar() )
					{
						setDrawingToolsViewVisibility( View.GONE );
					}
					else
					{
						setDrawingToolsViewVisibility( View.VISIBLE );
					}
				}
				else
					setDrawingToolsViewVisibility( View.GONE );
				break;
			case 1:
			case 3:
				setDrawingToolsViewVisibility(View.VISIBLE);
				break;
			case 4:
				setDrawingToolsViewVisibility(View.GONE);
				break;
			default:
				setDrawingToolsViewVisibility(View.VISIBLE);
				break;
			}
		}
		else
		{
			mDrawingToolsView.setVisibility( View.GONE );
		}

	}

	/**
	 * Codes 1 to 4, 6, 11 and 13 to 15 go to the action bar. Code 12 shows the thumbnail button
	 * only for types that support thumbnails. Other codes are ignored.
	 */
	public void setUiButtonVisibility(int buttonType, boolean visibility)
	{
		switch( buttonType )
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 11:
			case 13:
			case 14:
			case 15:
				if( mActionBar != null )
					mActionBar.setUiButtonVisibility( buttonType, visibility );
				break;

			// thumbnail view button
			case 12:
				if( mPageNavi != null )
				{
					if( FileUtil.isSupportThumbnailType( mCurrentFileExtention ) )
						mPageNavi.showThumbnailButton( visibility );
					else
						mPageNavi.showThumbnailButton( false );
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Returns null for non-sheet files.
	 */
	public String[] getSheetNames() {
		PVLog.d( "called" );

		if( mEvInterface != null && FileUtil.isOfficeSheetType(mCurrentFileExtention) ) {
			return mEvInterface.IGetSheetNameList();
		}

		return null;
	}

	private void initSheetCellAutoFilter(){

		// Normal and pressed image names for six filter buttons, resolved to files under the temp
		// path for the engine.
		final String[] buffer = new String[]{
				  "sheet_btn_filter01"
				, "sheet_btn_filter01_p"
				, "sheet_btn_filter02"
				, "sheet_btn_filter02_p"
				, "sheet_btn_filter03"
				, "sheet_btn_filter03_p"
				, "sheet_btn_filter04"
				, "sheet_btn_filter04_p"
				, "sheet_btn_filter05"
				, "sheet_btn_filter05_p"
				, "sheet_btn_filter06"
				, "sheet_btn_filter06_p"
		};

		String[] filePath = Utils.getBitmapPath( mContext, mDocView.getTempPath(), buffer );

		mEvInterface.ISetAutofilterButtonConfigurationEx( filePath );
	}

	/**
	 * Handles key-down events only. Only the up and down arrows report the key as consumed, so
	 * other keys still reach normal key handling. During a slide show, keys step through effects
	 * only when the current slide advances on click.
	 */
	@Override
	public boolean onKeyEvent( int keyCode, KeyEvent keyEvent ){

		if( keyEvent.getAction() != KeyEvent.ACTION_DOWN )
			return false;

		switch( keyCode ){
		case KeyEvent.KEYCODE_F:
			if( mActionBar != null && mActionBar.isShowing() && mActionBar.isActionbarFindButtonEnabled() && keyEvent.isCtrlPressed() ){
				showDrawingPanel( false );
				mActionBar.setFindActionbarVisibility( View.VISIBLE );
			}
			break;

		case KeyEvent.KEYCODE_DPAD_UP:
			if(FileUtil.isOfficeSlideType( mCurrentFileExtention ))
			{
				if( mEvInterface.IIsSlideShowing() ){
					if(mEvInterface.IGetSlideShowEffect(mCurrentPage).bAdvClick == 1){
						ActivityMsgProc( 3, 1, 0, 0, 0, null);
					}
				}
				else if( keyEvent.isCtrlPressed() ){
					mEvInterface.IMovePage(eEV_MOVE_PREV, mCurrentPage);
				}
			}
			else if(FileUtil.isOfficeSheetType(mCurrentFileExtention))
			{
				// Sheets move the input field with arrows: 4 up, 2 down, 5 left, 3 right.
				mEvInterface.ISheetInputField( 4 );
			}
			else if(FileUtil.isOfficeWordHWPType(mCurrentFileExtention))
			{
				// In Word and HWP files, Ctrl with an arrow turns the page; plain arrows move the
				// caret.
				if(keyEvent.isCtrlPressed())
					mEvInterface.IMovePage(eEV_MOVE_PREV, mCurrentPage);
				else
					mEvInterface.ICaretMove(0, 0);
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			if(FileUtil.isOfficeSlideType( mCurrentFileExtention ))
			{
				if( mEvInterface.IIsSlideShowing() ){
					if(mEvInterface.IGetSlideShowEffect(mCurrentPage).bAdvClick == 1){
						ActivityMsgProc( 3, 2, 0, 0, 0, null);
					}
				}
				else if( keyEvent.isCtrlPressed() ){
					mEvInterface.IMovePage(eEV_MOVE_NEXT, mCurrentPage);
				}
			}
			else if (FileUtil.isOfficeSheetType(mCurrentFileExtention)) {
				mEvInterface.ISheetInputField( 2 );
			}
			else if (FileUtil.isOfficeWordHWPType(mCurrentFileExtention)) {
				if (keyEvent.isCtrlPressed())
					mEvInterface.IMovePage(eEV_MOVE_NEXT, mCurrentPage);
				else
					mEvInterface.ICaretMove(1, 0);
			}
			return true;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			if(FileUtil.isOfficeSlideType( mCurrentFileExtention ))
			{
				if( mEvInterface.IIsSlideShowing() ){
					if(mEvInterface.IGetSlideShowEffect(mCurrentPage).bAdvClick == 1){
						ActivityMsgProc( 3, 1, 0, 0, 0, null);
					}
				}
				else if( keyEvent.isCtrlPressed() ){
					mEvInterface.IMovePage(eEV_MOVE_PREV, mCurrentPage);
				}
			}
			else if (FileUtil.isOfficeSheetType(mCurrentFileExtention)) {
				mEvInterface.ISheetInputField( 5 );
			}
			else if (FileUtil.isOfficeWordHWPType(mCurrentFileExtention) && keyEvent.isCtrlPressed()) {
				mEvInterface.IMovePage(eEV_MOVE_PREV, mCurrentPage);
			}
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if(FileUtil.isOfficeSlideType( mCurrentFileExtention ))
			{
				if( mEvInterface.IIsSlideShowing() ){
					if(mEvInterface.IGetSlideShowEffect(mCurrentPage).bAdvClick == 1){
						ActivityMsgProc( 3, 2, 0, 0, 0, null);
					}
				}
				else if( keyEvent.isCtrlPressed() ){
					mEvInterface.IMovePage(eEV_MOVE_NEXT, mCurrentPage);
				}
			}
			else if (FileUtil.isOfficeSheetType(mCurrentFileExtention)) {
				mEvInterface.ISheetInputField( 3 );
			}
			else if (FileUtil.isOfficeWordHWPType(mCurrentFileExtention)) {
				if (keyEvent.isCtrlPressed())
					mEvInterface.IMovePage(eEV_MOVE_NEXT, mCurrentPage);
				else
					mEvInterface.ICaretMove(3, 0);
			}
			break;

		case KeyEvent.KEYCODE_PAGE_UP:
			mEvInterface.IMovePage(eEV_MOVE_PREV, mCurrentPage);
			break;

		case KeyEvent.KEYCODE_PAGE_DOWN:
			mEvInterface.IMovePage(eEV_MOVE_NEXT, mCurrentPage);
			break;

		// next slide effect
		case KeyEvent.KEYCODE_N:
		case KeyEvent.KEYCODE_SPACE:
		case KeyEvent.KEYCODE_ENTER:
			if(FileUtil.isOfficeSlideType( mCurrentFileExtention ) && mEvInterface.IIsSlideShowing())
			{
				if(mEvInterface.IGetSlideShowEffect(mCurrentPage).bAdvClick == 1){
					ActivityMsgProc( 3, 2, 0, 0, 0, null);
				}
			}
			break;

		// previous slide effect
		case KeyEvent.KEYCODE_P:
		case KeyEvent.KEYCODE_FORWARD_DEL:
			if(FileUtil.isOfficeSlideType( mCurrentFileExtention ) && mEvInterface.IIsSlideShowing()
					&& mEvInterface.IGetSlideShowEffect(mCurrentPage).bAdvClick == 1)
			{
				ActivityMsgProc( 3, 1, 0, 0, 0, null);
			}
			break;

		case KeyEvent.KEYCODE_ESCAPE:
			if(FileUtil.isOfficeSlideType( mCurrentFileExtention ) && mEvInterface.IIsSlideShowing())
			{
				// Escape cancels pending engine work before ending the slide show, the same way
				// the close icon does.
				mEvInterface.ICancel();
				stopSlideShow();
			}
			break;

		default:
			break;
		}

		return false;
	}

}
