/*
 * Hosts a CAD drawing screen: the activity builds its toolbars and a MyCADView, then loads one
 * drawing through the native CAD layer that BrivatoSDK exposes. Loading runs onCreate →
 * initControl → showOpenMode → openFileByOpenMode(1) → getCADFilePath → loadFile, which hands a
 * task to the JNI wrapper's packageCall; that task runs loadFileDelay → openOCFFile and posts the
 * 2D/3D result to a main-looper handler that finishes the UI setup. Toolbar listeners map view
 * ids, resolved by name through BrivatoMResource, to CadCommand values sent with OnClickCommand or
 * runCommandKeyWord. The shared flags control (false in full screen), isloadOk (set once loading
 * ends, success or not) and boolCurrentOpenMode gate most handlers. Static fields such as instance
 * and mContext let static helpers reach the live activity, so they only work after onCreate has
 * run.
 */
package com.brivato.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cad.sdk.enums.CadColor;
import cad.sdk.enums.CadCommand;
import cad.sdk.enums.OpenStatus;

import com.brivato.sharedpreferences.AppSharedPreferences;
import com.brivato.widget.BrivatoRoundProgressView;
import com.brivato.widget.BrivatoTitlePopup;
import com.brivato.widget.BrivatoTitlePopupItem;
import com.rensabex.JNIMethodCall;
import com.rensabex.MyCADView;
import com.stone.tools.GstarFileUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Keeps one native document handle per activity; the handle is closed in onDestroy, and the static
 * instance/mContext fields always point at the most recently created activity.
 */
public class BrivatoCadFilesActivity extends BaseActivity {

	/** 设置界面返回时使用的请求码 */
	private static final int SETTING_CHANGE = 444;

	/** 首页的单例 */
	public static BrivatoCadFilesActivity instance = null;

	/** 打开的文件路径 */
	public String openFilePath = "";
	/**
	 * Filled by getCADFilePath from the intent's data URI: a "content" scheme goes through
	 * GstarFileUtils.getGamiFilePath, any other scheme uses uri.getPath(). It replaces
	 * openFilePath only when non-empty.
	 */
	public String outOpenFilePath = "";	//外部打开后的文件路径
	/**
	 * Chooses the loading route in getCADFilePath (true with a non-VIEW action means the path
	 * comes from extras) and, in exit(), whether a result intent carrying EditStatus is returned.
	 */
	public boolean isAppInOrOut = false;
	public boolean isNewFile = false;	//是否是新建的文件
	/**
	 * Cleared by fullscreenDone and set again when full screen ends; while false, the menu key is
	 * swallowed and the listeners that test it ignore clicks.
	 */
	public boolean control = true;	//是否显示相应的按钮

	/**
	 * Passed as nEditFlag to openOCFFile by loadFileDelay; no shown code assigns it any value
	 * other than 0.
	 */
	private int isNewFlag = 0; // 是否为新创建的文件;1:是;0:否

	/** 当前文档的句柄 */
	private long m_iHelp = 0;

	/** CAD的View */
	public MyCADView m_MyCADView = null;

	public int colorCount = 255;

	/**
	 * Recomputed in openOCFFile from the text after the last dot of the path, lower-cased, for
	 * example "plan.DWG" gives "dwg".
	 */
	public String sFileType = "dwg";

	/** 标记是否点击退出时，弹出窗口选择了保存为制定选项 */
	public boolean boolExit_Save_Yes = false;

	/** 标记当前文件是否被编辑状态 */
	public boolean boolFileStatusEdit = false;

	/** 记录上次打开模式是否已经做过更换，防止多次按下OK后的对应事件全部执行了 */
	public boolean boolOpenModeChange = false;
	/** 记录调用加载文件的方法是否已经执行完毕（不论成功或者失败） */
	public boolean isloadOk = false;

	/** 保存CAD中当前字体丢失的数据 */
	private StringBuffer mFontsLostsBuffer = null;
	
	/** 是否是横屏 */
	@SuppressWarnings("unused")
	private boolean isLand = false;
	/** CAD是否为三维图纸 */
	private boolean is3dOk = false;
	
	/** 初始化默认的底部菜单 */
	private static View cmdTableEditItem = null;
	private static View cmdTableDrawItem = null;
	
	/** 最上层提醒信息控件 */
	private TextView textViewTipsMessageValue = null;

	/** 控制底部显示的操作按钮事件 */
	public static RadioGroup radioGroupCommand = null;
	/** 保存实时显示的提示文字（除字体丢失） */
	public static String strTipsMessageValue = "";
	/** 保存当前缺失的字体信息 */
	public static String strFontsLostsShow = "";
	/** 标记是否是3d图纸下对界面元素的操作 */
	public static boolean control3d = true;
	
	/** 底部工具栏（原版） */
	private Button buttonCmd_line = null;
	private Button buttonCmd_pline = null;
	private Button buttonCmd_circ = null;
	private Button buttonCmd_arc = null;
	private Button buttonCmd_rect = null;
	private Button buttonCmd_cloud = null;
	private Button buttonCmd_sketch = null;
	private Button buttonCmd_text = null;
	private Button buttonCmd_comment = null;	//批注按钮

	private Button buttonCmd_lenth = null;
	private Button buttonCmd_area = null;

	private Button buttonColor_red = null;
	private Button buttonColor_yellow = null;
	private Button buttonColor_green = null;
	private Button buttonColor_cyan = null;
	private Button buttonColor_blue = null;
	private Button buttonColor_purple = null;
	private Button buttonColor_white = null;
	private Button buttonColor_black = null;
	private Button buttonCmd_erase = null;
	private Button buttonCmd_copy = null;
	private Button buttonCmd_move = null;
	private Button buttonCmd_rotate = null;
	private Button buttonCmd_scale = null;
	private Button buttonCmd_textedit = null;
	/**
	 * Spacer toggled together with buttonCmd_textedit by setTextEditShow so the row keeps even
	 * spacing.
	 */
	private View buttonCmd_textedit_padding = null;

	/** 底部工具栏（新版） */
	private ImageButton imageButtonCmd_draw = null;
	private ImageButton imageButtonCmd_undo = null;
	private ImageButton imageButtonCmd_redo = null;
	private ImageButton imageButtonCmd_layer = null;
	private ImageButton imageButtonCmd_measure = null;
	private ImageButton imageButtonCmd_color = null;
	private ImageButton imageButtonCmd_layout = null;

	/** 顶部工具栏 */
	private Button buttonBack = null;
	public Button buttonFitScreen = null;
	public Button buttonFullScreen = null;
	/**
	 * Visible only in full screen (its parent bar is shown by fullscreenDone); its background
	 * drawable follows the screen colour in changeBackgroundColor.
	 */
	public Button buttonExitScreen = null;

	/** 全屏布局 */
	private View linearLayoutParentToolsBar = null;
	/**
	 * Shown only in full screen and hidden again when full screen ends, the opposite of
	 * linearLayoutParentToolsBar.
	 */
	private View linearLayoutTopToolsBarRightToFullScreen = null;

	/** 打开模式相关空间列表 */
	public static View layoutMenusNew = null;	//新样式的主视图
	public static View viewNewBackgroundShow = null;	//背景颜色列表的主视图
	private View imageButtonCmd_new_layout = null;	//布局
	private View imageButtonCmd_new_layer = null;	//图层
	private View imageButtonCmd_new_area = null;	//面积
	private View imageButtonCmd_new_length = null;	//长度
	private View imageButtonCmd_new_background = null;	//屏幕背景
	private ImageButton imageButtonCmd_new_background_Black = null;	//屏幕黑色
	private ImageButton imageButtonCmd_new_background_White = null;	//屏幕白色
	private ImageButton imageButtonCmd_new_background_Beige = null;	//屏幕米黄色

	/**
	 * Set in onCreate and used for every resource lookup by name, including from the static
	 * helpers.
	 */
	private static Context mContext = null;

	/**
	 * Created only when isTablet is false; setCommandButton fills it with overflow commands and
	 * the radio listener shows it for the tag 1000.
	 */
	private BrivatoTitlePopup m_titlePopup = null;

	public View layoutProgressBar = null;
	public BrivatoRoundProgressView mRoundProgressBar = null;
	public ImageView mainPromptProgressLeft = null;
	public ImageView mainPromptProgressRight = null;
	public Button progressBarClose = null;
	public Dialog progressDialog = null;
	/** 标记当前是否正在加载图纸(false:空闲，true：正在加载) */
	public boolean nowLoading = false;
	/** 标记当前打开模式
	 * 0：编辑模式；
	 * 1：浏览模式
	 */
	public int boolCurrentOpenMode = 0;

	/** 记录是否已经显示了打开模式按钮菜单 */
	private boolean boolOpenModeShowNow = false;

	/**
	 * Main menu of edit mode; the back key shows it again when the stored open-file mode is 0.
	 */
	private View cmdTableMainMenus = null;
	/** 修改图层 */
	private View cmdTableLayer = null;
	/** 测量 */
	private View cmdTableMeasure = null;
	/** 修改图层颜色 */
	private View cmdTableColorItem = null;
	/** 布局 */
	private View cmdTableLayoutItem = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = BrivatoCadFilesActivity.this;

		instance = this;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout id is found by name at run time through BrivatoMResource rather than a
		// generated R constant.
		setContentView(BrivatoMResource.getIdByName(mContext, "R.layout.cadmain"));
		// 取得文件路径
		openFilePath = getIntent().getStringExtra("fileName");
		
		//判断是内部打开的还是外部打开的
		isAppInOrOut = getIntent().getBooleanExtra("isAppInOrOut", false);

		// The extras read here are read again by getCADFilePath for the internal-open route.
		isNewFile = getIntent().getBooleanExtra("isNewFile", false);
		
		//刚进入时判断当前文件是否被编辑
		boolFileStatusEdit = false;

		// initControl catches its own exceptions, so a missing view leaves later fields null
		// instead of stopping onCreate.
		initControl();
		//在initControl()函数后做操作
		showOpenMode();
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// In full screen the menu key is consumed so no options menu appears over the drawing.
			if (!control) {
				// 屏蔽掉全屏后menu菜单按钮操作
				if (keyCode == KeyEvent.KEYCODE_MENU) {
					return true;
				}
			}
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (AppSharedPreferences.getInstance(mContext).getOpenFileMode() == 0) {
					cmdTableMainMenus.setVisibility(View.VISIBLE);
					// While JNIMethodCall reports a back operation in progress, the key is
					// consumed and nothing else happens.
					if (JNIMethodCall.isBackPerform) { // 如果正在返回界面，则不进行Back
						return true;
					}
					// Until loading has ended, back is consumed so the document is not closed
					// mid-load.
					if (!isloadOk) {
						return true;
					}
	
					// 放弃当前操作
					runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
					JNIMethodCall.hasCommandExecutingNow(); // 测试命令是否结束
	
					if (!control) {
						control = true;
						// Same restore steps as the exit-full-screen button in TopBarClick:
						// editable only in edit mode, full-screen flag off on the view, normal bar
						// back.
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(boolCurrentOpenMode == 0);
						
						if (m_MyCADView != null) {
							m_MyCADView.bFullScreen = false;
						}
	
						linearLayoutParentToolsBar.setVisibility(View.VISIBLE);
						linearLayoutTopToolsBarRightToFullScreen.setVisibility(View.GONE);
						if (boolCurrentOpenMode == 1) {
							layoutMenusNew.setVisibility(View.VISIBLE);
						}
					} else {
						// Not in full screen, so back leads to cancel and exit() through backDone.
						backDone();
					}
				}else {//新样式
					// This route checks neither isloadOk nor control: after cancelling it always
					// exits through showDialogBackTo unless an earlier call throws.
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
					showDialogBackTo();
					JNIMethodCall.hasCommandExecutingNow(); // 测试命令是否结束
				}
				
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Handles no messages; the loading flow creates its own main-looper handler inside loadFile.
	 */
	private Handler handlerMain = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		try {
			//保持屏幕常亮
			if(BrivatoSDK.getInstance(mContext).getKeepScreenOn() == 1){
				Window win = getWindow();
				win.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		try {
			if (m_titlePopup != null) {
				m_titlePopup.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 关闭文档并释放视图
	@Override
	protected void onDestroy() {
		try {
			if (isloadOk) {
				m_MyCADView.setDowmPoint(false);
				runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
			}
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().CloseDocumented(m_iHelp);
			JNIMethodCall.drawbuffer = null;
			
			m_MyCADView.releaseAll();
			
			m_MyCADView = null;
			m_iHelp = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	// 该函数用来获取当前文件地址（传值或者外部打开）
	private void getCADFilePath() {
		
		Intent intent = getIntent();
		if(intent == null){
			return ;
		}
		String action = intent.getAction(); 

		if (isAppInOrOut && !Intent.ACTION_VIEW.equals(action)) {
			try {
				String fileName = getIntent().getStringExtra("fileName");
				openFilePath = fileName;
				isAppInOrOut = getIntent().getBooleanExtra("isAppInOrOut", false);
				isNewFile = getIntent().getBooleanExtra("isNewFile", false);

				// Guard against repeated internal loads: nowLoading is true only after a
				// successful load.
				if(!nowLoading){
					JNIMethodCall.DataAnalysis("OPEN_INSIDE_DRAWING", 0, 1);
					loadFile();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Uri uri = intent.getData();
			if (uri != null) {
				// A content URI has no file path of its own, so it is resolved through
				// GstarFileUtils; file URIs give their path directly.
				if (uri.getScheme().compareTo("content") == 0) {
					outOpenFilePath = GstarFileUtils.getGamiFilePath(mContext, uri);
				}else{
					outOpenFilePath = uri.getPath();
				}
			}
			try {
				isAppInOrOut = false;
				// Without a usable data path the path from the "fileName" extra stays in
				// openFilePath.
				if(!TextUtils.isEmpty(outOpenFilePath)){
					openFilePath = outOpenFilePath;
				}
				JNIMethodCall.DataAnalysis("OPEN_OUTSIDE_DRAWING", 0, 1);
				loadFile();
				
				/** 执行之后，将intent的action重置为null，防止后续多次重复解析 */
				intent.setAction(null);
				// Stores the changed intent so a later getIntent() sees the null action and this
				// route is not taken twice for the same intent.
				setIntent(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 运行关键字对应的命令
	private boolean runCommandKeyWord(int nItemId) {
		boolean bRTValue = false;
		try {
			bRTValue = BrivatoSDK.getInstance(mContext).getJNIMethodCall()
					.OnClickCommandKeyWord(nItemId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRTValue;
	}

	// 加载控件
	private void initControl() {
		try {
			buttonBack = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonBack"));
			buttonFitScreen = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonFitScreen"));
			buttonFullScreen = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonFullScreen"));
			buttonExitScreen = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonExitScreen"));
			buttonBack.setOnClickListener(TopBarClick);
			buttonFitScreen.setOnClickListener(TopBarClick);
			buttonFullScreen.setOnClickListener(TopBarClick);
			buttonExitScreen.setOnClickListener(TopBarClick);

			textViewTipsMessageValue = (TextView) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.textViewTipsMessageValue"));

			// 获取全屏布局
			linearLayoutTopToolsBarRightToFullScreen = findViewById(BrivatoMResource
					.getIdByName(mContext,
							"R.id.linearLayoutTopToolsBarRightToFullScreen"));
			linearLayoutParentToolsBar = findViewById(BrivatoMResource
					.getIdByName(mContext,
							"R.id.linearLayoutParentToolsBar"));

			radioGroupCommand = (RadioGroup) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.radioGroupCommand"));
			
			// The overflow popup exists only on phones; on tablets all commands become radio
			// buttons instead.
			if(!isTablet){
				if(m_titlePopup == null){
					m_titlePopup = new BrivatoTitlePopup(mContext);
				}
			}
			
			/** radiobutton的Click */
			radioGroupCommand
					.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// clearCheck at the end fires this listener again with -1, which this
							// test ignores.
							if (checkedId > -1) {
								RadioButton tempbt = (RadioButton) group
										.findViewById(checkedId);
								// Tags are the command ids stored by setCommandButton; a tag that
								// is not a number falls back to CMD_CANCEL.
								String strTag = tempbt.getTag().toString();
								if (strTag != null) {
									int nCommandId = CadCommand.CMD_CANCEL.toInt();
									try {
										nCommandId = Integer.parseInt(strTag);
									} catch (NumberFormatException e) {
										nCommandId = CadCommand.CMD_CANCEL.toInt();
									}
									
									if(!isTablet){
										// 1000 is the tag setCommandButton gives the "more"
										// button, so it opens the popup instead of running a
										// command.
										if(nCommandId == 1000){//显示更多
											if(m_titlePopup != null){
												m_titlePopup.showMenu(tempbt);
											}
										}else{
											runCommandKeyWord(nCommandId);
										}
									}else{
										runCommandKeyWord(nCommandId);
									}
									comdEndDo();
								}
								// Unchecking lets the same button fire again on the next tap,
								// since tapping an already checked radio button does not change
								// the selection.
								group.clearCheck();
							}
						}
					});

			imageButtonCmd_draw = (ImageButton) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.imageButtonCmd_draw"));
			imageButtonCmd_layer = (ImageButton) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.imageButtonCmd_layer"));
			imageButtonCmd_measure = (ImageButton) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.imageButtonCmd_measure"));
			imageButtonCmd_color = (ImageButton) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.imageButtonCmd_color"));
			imageButtonCmd_layout = (ImageButton) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.imageButtonCmd_layout"));
			imageButtonCmd_undo = (ImageButton) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.imageButtonCmd_undo"));
			imageButtonCmd_redo = (ImageButton) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.imageButtonCmd_redo"));

			imageButtonCmd_draw.setOnClickListener(myClickNavigate);
			imageButtonCmd_layer.setOnClickListener(myClickNavigate);
			imageButtonCmd_measure.setOnClickListener(myClickNavigate);
			imageButtonCmd_color.setOnClickListener(myClickNavigate);
			imageButtonCmd_layout.setOnClickListener(myClickNavigate);
			imageButtonCmd_undo.setOnClickListener(myClickNavigate);
			imageButtonCmd_redo.setOnClickListener(myClickNavigate);

			// ========================================

			buttonCmd_line = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_line"));
			buttonCmd_pline = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_pline"));
			buttonCmd_circ = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_circ"));
			buttonCmd_arc = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_arc"));
			buttonCmd_rect = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_rect"));
			buttonCmd_cloud = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_cloud"));
			buttonCmd_sketch = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonCmd_sketch"));
			buttonCmd_text = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_text"));
			buttonCmd_comment = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_comment"));

			buttonCmd_line.setOnClickListener(myClickDraw);
			buttonCmd_pline.setOnClickListener(myClickDraw);
			buttonCmd_circ.setOnClickListener(myClickDraw);
			buttonCmd_arc.setOnClickListener(myClickDraw);
			buttonCmd_rect.setOnClickListener(myClickDraw);
			buttonCmd_cloud.setOnClickListener(myClickDraw);
			buttonCmd_sketch.setOnClickListener(myClickDraw);
			buttonCmd_text.setOnClickListener(myClickDraw);
			buttonCmd_comment.setOnClickListener(myClickDraw);

			// ==========================================

			buttonCmd_lenth = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_lenth"));
			buttonCmd_area = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_area"));

			buttonCmd_lenth.setOnClickListener(myClickMeasure);
			buttonCmd_area.setOnClickListener(myClickMeasure);
			// ==========================================
			buttonColor_red = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonColor_red"));
			buttonColor_yellow = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonColor_yellow"));
			buttonColor_green = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonColor_green"));
			buttonColor_cyan = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonColor_cyan"));
			buttonColor_blue = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonColor_blue"));
			buttonColor_purple = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonColor_purple"));
			buttonColor_white = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonColor_white"));
			buttonColor_black = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonColor_black"));

			buttonColor_red.setOnClickListener(myClickColor);
			buttonColor_yellow.setOnClickListener(myClickColor);
			buttonColor_green.setOnClickListener(myClickColor);
			buttonColor_cyan.setOnClickListener(myClickColor);
			buttonColor_blue.setOnClickListener(myClickColor);
			buttonColor_purple.setOnClickListener(myClickColor);
			buttonColor_white.setOnClickListener(myClickColor);
			buttonColor_black.setOnClickListener(myClickColor);

			// ==========================================

			buttonCmd_erase = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_erase"));
			buttonCmd_copy = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_copy"));
			buttonCmd_move = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_move"));
			buttonCmd_rotate = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonCmd_rotate"));
			buttonCmd_scale = (Button) findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.buttonCmd_scale"));
			buttonCmd_textedit = (Button) findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonCmd_textedit"));
			buttonCmd_textedit_padding = findViewById(BrivatoMResource
					.getIdByName(mContext, "R.id.buttonCmd_textedit_padding"));
			
			buttonCmd_erase.setOnClickListener(myClickEdit);
			buttonCmd_copy.setOnClickListener(myClickEdit);
			buttonCmd_move.setOnClickListener(myClickEdit);
			buttonCmd_rotate.setOnClickListener(myClickEdit);
			buttonCmd_scale.setOnClickListener(myClickEdit);
			buttonCmd_textedit.setOnClickListener(myClickEdit);

			// Panels must be found before any listener can toggle them; hideToolbar dereferences
			// each of them.
			initBottomToolsBar();
			
			initOpenModeNew();
			
			// CAD视图显示框
			m_MyCADView = new MyCADView(this);
			((LinearLayout) findViewById(BrivatoMResource.getIdByName(mContext,
			"R.id.linearLayoutDrawings"))).addView(m_MyCADView);
			((LinearLayout) findViewById(BrivatoMResource.getIdByName(mContext,
			"R.id.linearLayoutDrawings"))).invalidate();
			
			//初始化进度条视图
			initProgressView();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 顶部工具栏及全屏后按钮操作事件
	 */
	private View.OnClickListener TopBarClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				int vId = v.getId();
				if (vId == BrivatoMResource.getIdByName(mContext,
						"R.id.buttonBack")) {
					// 返回
					backDone();
				} else if (vId == BrivatoMResource.getIdByName(mContext,
						"R.id.buttonFitScreen")) {
					// 整屏
					fitscreenDone();
				} else if (vId == BrivatoMResource.getIdByName(mContext,
						"R.id.buttonFullScreen")) {
					// 全屏
					fullscreenDone();
				} else if (vId == BrivatoMResource.getIdByName(mContext,
						"R.id.buttonExitScreen")) {
					// 退出全屏
					control = true;
					// 底部应恢复显示
					if(boolCurrentOpenMode == 0){
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(true);	//编辑模式
					} else {
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(false);	//浏览模式
					}
					
					if (m_MyCADView != null) {
						m_MyCADView.bFullScreen = false;
					}

					linearLayoutTopToolsBarRightToFullScreen
							.setVisibility(View.GONE);
					linearLayoutParentToolsBar.setVisibility(View.VISIBLE);
					// Browse mode also restores the floating menu that fullscreenDone hid.
					if(boolCurrentOpenMode == 1){
						layoutMenusNew.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	

	/** 底部导航栏第一级按钮事件 */
	private View.OnClickListener myClickNavigate = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_draw")) {
				if(control){
					// cmdTableDrawItem is the static panel found in initBottomToolsBar; if that
					// lookup failed this throws, and no catch surrounds this listener.
					if (cmdTableDrawItem.getVisibility() == View.VISIBLE) {
						cmdTableDrawItem.setVisibility(View.GONE);
						
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						cmdTableDrawItem.setVisibility(View.VISIBLE);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_layer")) {
				if(control){
					if (cmdTableLayer.getVisibility() == View.VISIBLE) {
						cmdTableLayer.setVisibility(View.GONE);
						
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						int ret = CadCommand.CMD_LAYER.toInt();
						cmdTableLayer.setVisibility(View.VISIBLE);
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_measure")) {
				if(control){
					if (cmdTableMeasure.getVisibility() == View.VISIBLE) {
						cmdTableMeasure.setVisibility(View.GONE);
						
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						cmdTableMeasure.setVisibility(View.VISIBLE);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_color")) {
				//点击显示颜色列表
				if(control){
					if (cmdTableColorItem.getVisibility() == View.VISIBLE) {
						cmdTableColorItem.setVisibility(View.GONE);
						
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						cmdTableColorItem.setVisibility(View.VISIBLE);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_layout")) {
				//点击显示布局列表
				if(control){
					if (cmdTableLayoutItem.getVisibility() == View.VISIBLE) {
						cmdTableLayoutItem.setVisibility(View.GONE);
						
						m_MyCADView.setDowmPoint(false);
						runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
					} else {
						hideToolbar(v);
						int ret = CadCommand.CMD_LAYOUT.toInt();
						cmdTableLayoutItem.setVisibility(View.VISIBLE);
						BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					}
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_undo")) {
				//撤销
				if(control){
					int ret = CadCommand.CMD_UNDO.toInt();
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_redo")) {
				//重做
				if(control){
					int ret = CadCommand.CMD_REDO.toInt();
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			}
		}
	};

	/** 底部导航栏 修改按钮 事件 */
	private View.OnClickListener myClickEdit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_erase")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_ERASE.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_copy")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COPY.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_move")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_MOVE.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_rotate")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_ROTATE.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_scale")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_SCALE.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_textedit")) {
				if(control){
					// editViewRequested is raised on the JNI instance before the command starts,
					// as the text and comment draw buttons also do.
					BrivatoSDK.getInstance(mContext).getJNIInstance().editViewRequested = true;
					clickCanvas(v);
					int ret = CadCommand.CMD_UPDATE_TEXT.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			}
		}
	};

	/**
	 * Each draw button closes the panels and starts the matching drawing command, only outside
	 * full screen.
	 */
	private View.OnClickListener myClickDraw = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_line")) {
				if(control){
					int ret = CadCommand.CMD_LINE.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_pline")) {
				if(control){
					int ret = CadCommand.CMD_PLINE.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_circ")) {
				if(control){
					int ret = CadCommand.CMD_CIRCLE.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_arc")) {
				if(control){
					int ret = CadCommand.CMD_ARC.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_rect")) {
				if(control){
					int ret = CadCommand.CMD_RECTANGLE.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_cloud")) {
				if(control){
					int ret = CadCommand.CMD_CLOUD.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_sketch")) {
				if(control){
					int ret = CadCommand.CMD_SKETCH.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_text")) {
				if(control){
					BrivatoSDK.getInstance(mContext).getJNIInstance().editViewRequested = true;
					int ret = CadCommand.CMD_TEXT.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_comment")) {
				if(control){
					BrivatoSDK.getInstance(mContext).getJNIInstance().editViewRequested = true;
					int ret = CadCommand.CMD_COMMENT.toInt();
					clickCanvas(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			}
		}
	};

	/**
	 * Starts length or area measurement after hideToolbar; the result is the same as clickCanvas,
	 * since both test control.
	 */
	private View.OnClickListener myClickMeasure = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_lenth")) {
				if(control){
					int ret = CadCommand.CMD_MEASURE.toInt();
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonCmd_area")) {
				if(control){
					int ret = CadCommand.CMD_AREA.toInt();
					hideToolbar(v);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
			}
		}
	};

	/**
	 * Each swatch closes the panels, starts the colour command and then passes the chosen CadColor
	 * value; the order is command first, colour second.
	 */
	private View.OnClickListener myClickColor = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_red")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORRED.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_yellow")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORYELLOW.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_green")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORGREEN.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_cyan")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORCYAN.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_blue")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORBLUE.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_purple")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORPURPLE.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_white")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORWHILE.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			} else if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.buttonColor_black")) {
				if(control){
					clickCanvas(v);
					int ret = CadCommand.CMD_COLOR.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
					ret = CadColor.COLORBLACK.toInt();
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().onSetColor(ret);
				}
			}
		}
	};

	// 退出程序
	public void exit() {
		try {
			if (!isAppInOrOut) {
				finish();
			} else {
				Intent data = new Intent();
				data.putExtra("EditStatus", boolFileStatusEdit);
				setResult(RESULT_OK, data);
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When returning from settings the configuration is reloaded and
		// applied whatever the result code.
		try {
			// 系统配置完成后返回CAD主画面
			if (SETTING_CHANGE == requestCode) {
				//获取设置的配置参数
				BrivatoSDK.getInstance(mContext).getConfigInfo();
				//设置背景颜色
				BrivatoSDK.getInstance(mContext)
				.getJNIMethodCall().SetBgColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
				//设置绘图效率
				BrivatoSDK.getInstance(mContext)
				.getJNIMethodCall().SetSsCount(BrivatoSDK.getInstance(mContext).getMaxEntityNum());
				//设置放大镜位置
				BrivatoSDK.getInstance(mContext)
				.getJNIMethodCall().SetMagPos(BrivatoSDK.getInstance(mContext).getMagnifierPosition());
				//设置放大镜尺寸
				BrivatoSDK.getInstance(mContext)
				.getJNIMethodCall().SetMagSize(BrivatoSDK.getInstance(mContext).getMagnifierSize());
				//设置背景颜色 Black:0 White:1  Beige:2
				changeBackgroundColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
				//设置滑动模式
				if (BrivatoSDK.getInstance(mContext).getSingleMove() == 1) {
					// Setting value 1 enables single-finger moving on the view; any other value
					// disables it.
					m_MyCADView.setSingleMove(true);

				} else {
					m_MyCADView.setSingleMove(false);
				}
			} 

			if (resultCode != RESULT_OK) {
				// 用户取消了操作
				boolExit_Save_Yes = false;
				boolOpenModeChange = false;
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 处理命令按钮的点击，先隐藏工具条 */
	public void clickCanvas(View v) {
		if(control){
			hideToolbar(v);
		}
	}

	/** 两级隐藏命令工具条 以及相应图层命令的取消 */
	public void hideToolbar(View v) {
		hideToolbar();
	}
	
	/** 两级隐藏命令工具条 以及相应图层命令的取消 */
	public void hideToolbar() {
		try {
			if(control){
				if (cmdTableLayer.getVisibility() == View.VISIBLE
						|| cmdTableLayoutItem.getVisibility() == View.VISIBLE) {
					
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
				}

				cmdTableDrawItem.setVisibility(View.GONE);
				cmdTableLayer.setVisibility(View.GONE);
				cmdTableMeasure.setVisibility(View.GONE);
				cmdTableColorItem.setVisibility(View.GONE);
				cmdTableLayoutItem.setVisibility(View.GONE);
				cmdTableEditItem.setVisibility(View.GONE);
				viewNewBackgroundShow.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 返回键
	private void backDone() {
		try {
			if(control){
				runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
				comdEndDo();
				showDialogBackTo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 整屏
	private void fitscreenDone() {
		try {
			if (!isloadOk) {
				return;
			}
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().FullView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 全屏
	private void fullscreenDone() {
		// 先判断CAD是否加载完毕，未加载完毕则不执行此操作
		try {
			if (!isloadOk) {
				return;
			}
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(false);
			if (m_MyCADView != null) {
				m_MyCADView.bFullScreen = true;
			}
			control = false;

			linearLayoutParentToolsBar.setVisibility(View.GONE);
			linearLayoutTopToolsBarRightToFullScreen
					.setVisibility(View.VISIBLE);
			layoutMenusNew.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 没有正在执行的命令时，复位按下状态 */
	public void comdEndDo() {
		try {
			if (!BrivatoSDK.getInstance(mContext)
					.getJNIMethodCall().hasCommandExecutingNow()) { // 测试命令是否结束
				m_MyCADView.setDowmPoint(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* 清空提示信息后退出 */
	private void showDialogBackTo() {
		try {
			if(!"".equals(strTipsMessageValue)){//释放缓存在其中的变量
				strTipsMessageValue = "";
			}
			exit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses invalidate, so callers must be on the main thread; the load handler uses postInvalidate
	 * instead.
	 */
	public void notifyViewNeedRedraw() {
		m_MyCADView.invalidate();
	}

	/** 获得顶部消息的内容 */
	public String getTipsMessageValue() {
		return textViewTipsMessageValue.getText().toString();
	}

	/** 设置顶部消息的内容 */
	public void setTipsMessageValue(String strMsg) {
		try {
			if (TextUtils.isEmpty(strMsg)) {
				// 没有消息时，同时隐藏掉占位的控件
				textViewTipsMessageValue.setVisibility(View.GONE);
			} else {
				textViewTipsMessageValue.setVisibility(View.VISIBLE);
				textViewTipsMessageValue.setText(strMsg);
				if(TextUtils.isEmpty(strTipsMessageValue)){
					strTipsMessageValue += strMsg;
				}else{
					strTipsMessageValue += ("\n"+strMsg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** 设置文字编辑按钮的显隐 */
	public void setTextEditShow(boolean bShow) {
		try {
			if (bShow) {
				buttonCmd_textedit.setVisibility(View.VISIBLE);
				buttonCmd_textedit_padding.setVisibility(View.VISIBLE);
			} else {
				buttonCmd_textedit.setVisibility(View.GONE);
				buttonCmd_textedit_padding.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置顶部返回、整屏、全屏按钮的显隐 */
	public static void setButtonScreenShow(boolean bShow) {
		try {
			if (bShow) {
				instance.findViewById(BrivatoMResource.getIdByName(mContext,
						"R.id.buttonBack")).setVisibility(View.VISIBLE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext,
						"R.id.buttonFitScreen")).setVisibility(View.VISIBLE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext,
						"R.id.buttonFullScreen")).setVisibility(View.VISIBLE);
			} else {
				instance.findViewById(BrivatoMResource.getIdByName(mContext,
						"R.id.buttonBack")).setVisibility(View.GONE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext,
						"R.id.buttonFitScreen")).setVisibility(View.GONE);
				instance.findViewById(BrivatoMResource.getIdByName(mContext,
						"R.id.buttonFullScreen")).setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setControl3d(boolean control3d) {
		BrivatoCadFilesActivity.control3d = control3d;
	}

	/* 设置底部的按钮显示 */
	public void setCommandButton(boolean bShow, Map<String, Integer> map) {
		try {
			if (radioGroupCommand == null) {
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFitScreen")).setVisibility(
						View.VISIBLE);
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFullScreen")).setVisibility(
						View.VISIBLE);
				return;
			}

			if (!bShow || map == null) {
				// 显示最上层控件
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFitScreen")).setVisibility(
						View.VISIBLE);
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFullScreen")).setVisibility(
						View.VISIBLE);
				radioGroupCommand.setVisibility(View.GONE);
				return;

			}

			// cutSize counts every entry, including ones with empty labels, so it can exceed the
			// number of buttons actually made.
			int cutSize = map.size();
			if (cutSize < 1) {
				// 显示最上层控件
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFitScreen")).setVisibility(
						View.VISIBLE);
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFullScreen")).setVisibility(
						View.VISIBLE);
				radioGroupCommand.setVisibility(View.GONE);
			} else {

				// 隐藏最上层控件
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFitScreen")).setVisibility(
						View.GONE);
				instance.findViewById(
						BrivatoMResource.getIdByName(mContext,
								"R.id.buttonFullScreen")).setVisibility(
						View.GONE);
				radioGroupCommand.setVisibility(View.VISIBLE);
			}

			int childCount = radioGroupCommand.getChildCount();
			// Removes from the end so indexes don't shift; child 0 stays as the template whose
			// text, tag and layout params are reused.
			for (int index = childCount - 1; index > 0; index--) {
				radioGroupCommand.removeViewAt(index);
			}

			int ItemCount = 0;

			// Phone layout: the first labelled entry goes to the template. If the map has more
			// than two entries, the rest go into the popup behind one "more" button tagged 1000;
			// otherwise they become radio buttons. Example: four labelled entries give two bar
			// buttons, the first command and "more", with three popup items.
			if(!isTablet){
				RadioButton rb = (RadioButton) radioGroupCommand.getChildAt(0);
				
				// Drops the popup items of the previous map before new ones are added.
				m_titlePopup.cleanAction();
				
				for (Map.Entry<String, Integer> entry : map.entrySet()) {

					String strItemText = entry.getKey();
					int nCommandId = entry.getValue();

					if (!TextUtils.isEmpty(strItemText)) {
						if (ItemCount == 0) {
							rb.setText(strItemText);
							rb.setTag(nCommandId);
							ItemCount = 1;
						}else{
							if(cutSize > 2){//超过两个则放入更多菜单，否则直接在底部显示出来
								// ItemCount 1 means the "more" button is not yet added; setting it
								// to 2 ensures it is added only once per rebuild.
								if(ItemCount == 1){//显示更多按钮
									RadioButton rb_more = (RadioButton) View.inflate(mContext,
											BrivatoMResource.getIdByName(mContext,
													"R.layout.cadmain_radio"), null);
									
									rb_more.setLayoutParams(rb.getLayoutParams());
									rb_more.setText(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext,
										"R.string.cad_more")));
									rb_more.setTag(1000);
									radioGroupCommand.addView(rb_more);
									ItemCount = 2;
								}
								
								BrivatoTitlePopupItem itemTitle = new BrivatoTitlePopupItem(
										BrivatoCadFilesActivity.this, strItemText,
										nCommandId, 0);

								m_titlePopup.addAction(itemTitle);
								
							}else{
								RadioButton rbNew = (RadioButton) View.inflate(mContext,
											BrivatoMResource.getIdByName(mContext,
													"R.layout.cadmain_radio"), null);
								rbNew.setLayoutParams(rb.getLayoutParams());
								rbNew.setText(strItemText);
								rbNew.setTag(nCommandId);
								radioGroupCommand.addView(rbNew);								
							}
						}
					}
				}
			}else{
				// Tablet layout: every entry becomes a bar button. Only the first entry may have
				// an empty label, since it always fills the template; later empty labels are
				// skipped.
				RadioButton rb = (RadioButton) radioGroupCommand.getChildAt(0);
				for (Map.Entry<String, Integer> entry : map.entrySet()) {

					String strItemText = entry.getKey();
					int nCommandId = entry.getValue();

					if (ItemCount == 0) {
						rb.setText(strItemText);
						rb.setTag(nCommandId);
						ItemCount = 1;
					} else {
						if (TextUtils.isEmpty(strItemText)) {
							continue;
						}
						RadioButton rbNew = (RadioButton) View.inflate(mContext,
								BrivatoMResource.getIdByName(mContext,
										"R.layout.cadmain_radio"), null);
						rbNew.setLayoutParams(rb.getLayoutParams());
						rbNew.setText(strItemText);
						rbNew.setTag(nCommandId);
						radioGroupCommand.addView(rbNew);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks the list up on the current instance at each call; returns null if the layout has no
	 * such view.
	 */
	public static ListView getCmdLayoutListView() {
		return (ListView) instance.findViewById(BrivatoMResource.getIdByName(
				mContext, "R.id.listViewLayout"));
	}

	public static ListView getCmdLayerListView() {
		return (ListView) instance.findViewById(BrivatoMResource.getIdByName(
				mContext, "R.id.listViewLayer"));
	}

	public static View getcmdTableEditItem() {
		return cmdTableEditItem;
	}

	/**
	 * 提供Jar内的方法判断CAD文件是否需要更新
	 */
	public boolean goutType() {
		try {
			return BrivatoSDK.getInstance(mContext).getJNIMethodCall().isUpdate();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/* loading提示框的初始化 */
	private void initProgressView() {
		try {
			layoutProgressBar = View.inflate(mContext,
					BrivatoMResource.getIdByName(mContext, "R.layout.cadmain_loading"),
					null);

			progressDialog = new Dialog(instance, BrivatoMResource.getIdByName(mContext, "R.style.BrivatoProgressDialog"));
			progressDialog.setContentView(layoutProgressBar);
			progressDialog.setCancelable(false);
			
			
			mRoundProgressBar = (BrivatoRoundProgressView) layoutProgressBar
					.findViewById(BrivatoMResource.getIdByName(mContext,
							"R.id.roundProgressBarView"));
			progressBarClose = (Button) layoutProgressBar
					.findViewById(BrivatoMResource.getIdByName(mContext,
							"R.id.progressBarClose"));
			
			mainPromptProgressLeft = (ImageView)layoutProgressBar.findViewById(BrivatoMResource.getIdByName(mContext,
							"R.id.main_prompt_progress0"));
			mainPromptProgressRight = (ImageView)layoutProgressBar.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.main_prompt_progress1"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns false for an empty path. Otherwise it tells the native layer the screen size,
	 * creates a document with WillLoadDocument, applies stored settings and background, and loads
	 * the file. A zero handle finishes the activity and returns false; success is a LoadOcfFile
	 * result equal to OpenStatus.OCS_OK's ordinal.
	 */
	public boolean openOCFFile(String strFullName, int nEditFlag, int per) {
		try {
			if(TextUtils.isEmpty(strFullName)){
				return false;
			}
			DisplayMetrics dm = getResources().getDisplayMetrics();   
			BrivatoSDK.getInstance(mContext).getJNIMethodCall()
					.FireViewSizeChanged(0, dm.widthPixels, dm.heightPixels);

			// The same JNI instance is passed for all five callback parameters.
			m_iHelp = BrivatoSDK.getInstance(mContext).getJNIMethodCall().WillLoadDocument(
					BrivatoSDK.getInstance(mContext).getJNIInstance(), 
					BrivatoSDK.getInstance(mContext).getJNIInstance(), 
					BrivatoSDK.getInstance(mContext).getJNIInstance(), 
					BrivatoSDK.getInstance(mContext).getJNIInstance(), 
					BrivatoSDK.getInstance(mContext).getJNIInstance());
			
			//获取设置的配置参数
			BrivatoSDK.getInstance(mContext).getConfigInfo();
			//设置背景颜色
			BrivatoSDK.getInstance(mContext)
			.getJNIMethodCall().SetBgColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
			//设置绘图效率
			BrivatoSDK.getInstance(mContext)
			.getJNIMethodCall().SetSsCount(BrivatoSDK.getInstance(mContext).getMaxEntityNum());
			//设置放大镜位置
			BrivatoSDK.getInstance(mContext)
			.getJNIMethodCall().SetMagPos(BrivatoSDK.getInstance(mContext).getMagnifierPosition());
			//设置放大镜尺寸
			BrivatoSDK.getInstance(mContext)
			.getJNIMethodCall().SetMagSize(BrivatoSDK.getInstance(mContext).getMagnifierSize());
			//设置背景颜色 Black:0 White:1  Beige:2
			changeBackgroundColor(BrivatoSDK.getInstance(mContext).getBackgroundColor());
			
			// 未得到文档句柄
			if (m_iHelp == 0){
				finish();
			} else {
				int ret = OpenStatus.OCS_OK.ordinal();

				if (strFullName.length() > 0) {
					// Without a dot, lastIndexOf gives -1 and substring(0) keeps the whole name,
					// so sFileType becomes the full lower-cased path.
					int nPos = strFullName.lastIndexOf(".");
					sFileType = strFullName.substring(nPos + 1, strFullName.length())
							.trim().toLowerCase();
				}

				if (BrivatoSDK.getInstance(mContext).getJNIMethodCall().LoadOcfFile(m_iHelp, strFullName.toString(), nEditFlag, per) == ret) {
					return true;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 初始化打开模式的悬浮按钮 */
	private void initOpenModeNew(){
		try {
			layoutMenusNew = findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.layoutMenusNew"));

			viewNewBackgroundShow = layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.viewNewBackgroundShow"));
			

			imageButtonCmd_new_layout = layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_layout"));
			imageButtonCmd_new_layer = layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_layer"));
			imageButtonCmd_new_area = layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_area"));
			imageButtonCmd_new_length = layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_length"));
			imageButtonCmd_new_background = layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background"));
			imageButtonCmd_new_background_Black = (ImageButton)layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background_Black"));
			imageButtonCmd_new_background_White = (ImageButton)layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background_White"));
			imageButtonCmd_new_background_Beige = (ImageButton)layoutMenusNew.findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background_Beige"));
			
			imageButtonCmd_new_layout.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_layer.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_area.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_length.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background_Black.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background_White.setOnClickListener(myClickMenusNew);
			imageButtonCmd_new_background_Beige.setOnClickListener(myClickMenusNew);
			
			layoutMenusNew.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 初始化上下栏工具条的按钮默认值 */
	private void initBottomToolsBar() {
		try {

			cmdTableMainMenus = findViewById(BrivatoMResource.getIdByName(mContext, "R.id.cmdTableMainMenus"));
			
			// 底部工具栏
			cmdTableDrawItem = findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.cmdTableDrawItem"));
			cmdTableEditItem = findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.cmdTableEditItem"));
			cmdTableLayer = findViewById(BrivatoMResource.getIdByName(mContext,
					"R.id.cmdTableLayerItem"));
			cmdTableMeasure = findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.cmdTableMeasureItem"));
			cmdTableColorItem = findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.cmdTableColorItem"));
			cmdTableLayoutItem = findViewById(BrivatoMResource.getIdByName(
					mContext, "R.id.cmdTableLayoutItem"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 以浏览模式加载图纸 */
	private void showOpenMode() {
		try {
			openFileByOpenMode(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/** 新样式悬浮菜单按钮事件 */
	private View.OnClickListener myClickMenusNew = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_layer")) {
				if (cmdTableLayer.getVisibility() == View.VISIBLE) {
					cmdTableLayer.setVisibility(View.GONE);
					
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
				} else {
					hideToolbar(v);
					int ret = CadCommand.CMD_LAYER.toInt();
					cmdTableLayer.setVisibility(View.VISIBLE);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if(v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_layout")) {
				if (cmdTableLayoutItem.getVisibility() == View.VISIBLE) {
					cmdTableLayoutItem.setVisibility(View.GONE);
					m_MyCADView.setDowmPoint(false);
					runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
				} else {
					hideToolbar(v);
					int ret = CadCommand.CMD_LAYOUT.toInt();
					cmdTableLayoutItem.setVisibility(View.VISIBLE);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				}
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if(v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_area")) {
				runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
				m_MyCADView.setDowmPoint(true);
				
				int ret = CadCommand.CMD_AREA.toInt();
				hideToolbar(v);
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if(v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_length")) {
				runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
				m_MyCADView.setDowmPoint(true);
				
				int ret = CadCommand.CMD_MEASURE.toInt();
				hideToolbar(v);
				
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().OnClickCommand(ret);
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if(v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background")) {
				// Any running command is cancelled before the background chooser opens or closes.
				runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
				if (viewNewBackgroundShow.getVisibility() == View.VISIBLE) {
					viewNewBackgroundShow.setVisibility(View.GONE);
				} else {
					hideToolbar(v);
					viewNewBackgroundShow.setVisibility(View.VISIBLE);
				}
			} else if(v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background_Black")) {
				//背景颜色 0:Black
				changeBackgroundColor(0);
				((LinearLayout) findViewById(BrivatoMResource.getIdByName(
						mContext, "R.id.linearLayoutDrawings"))).invalidate();
				// The drawing container is invalidated after the change so it redraws in the new
				// colour.
				viewNewBackgroundShow.setVisibility(View.GONE);
			} else if(v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background_White")) {
				//背景颜色 1:White
				changeBackgroundColor(1);
				((LinearLayout) findViewById(BrivatoMResource.getIdByName(
						mContext, "R.id.linearLayoutDrawings"))).invalidate();
				viewNewBackgroundShow.setVisibility(View.GONE);
			}else if(v.getId() == BrivatoMResource.getIdByName(mContext,
					"R.id.imageButtonCmd_new_background_Beige")) {
				//背景颜色 2:Beige
				changeBackgroundColor(2);
				((LinearLayout) findViewById(BrivatoMResource.getIdByName(
						mContext, "R.id.linearLayoutDrawings"))).invalidate();
				viewNewBackgroundShow.setVisibility(View.GONE);
			}
		}
	};
	
    /** 改变屏幕显示背景颜色 */
	private void changeBackgroundColor(int nBgColor) {
		try {
			BrivatoSDK.getInstance(mContext).setBackgroundColor(nBgColor);
			
			switch (nBgColor) {
			case 0://Black
				buttonColor_black.setVisibility(View.GONE);
				findViewById(BrivatoMResource.getIdByName(mContext,
		    			"R.id.buttonColor_black_padding")).setVisibility(View.GONE);
				
				buttonColor_white.setVisibility(View.VISIBLE);
				findViewById(BrivatoMResource.getIdByName(mContext,
                               		"R.id.buttonColor_white_padding")).setVisibility(View.VISIBLE);
				
				imageButtonCmd_new_background_Black.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_black_down"));
				imageButtonCmd_new_background_White.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_white"));
				imageButtonCmd_new_background_Beige.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_beige"));
				
				buttonExitScreen.setBackgroundResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.selector_button_top_exitfullscreen_black"));
				break;
			case 1://White
				buttonColor_black.setVisibility(View.VISIBLE);
				findViewById(BrivatoMResource.getIdByName(mContext,
                              		"R.id.buttonColor_black_padding")).setVisibility(View.VISIBLE);
				
				buttonColor_white.setVisibility(View.GONE);
				findViewById(BrivatoMResource.getIdByName(mContext,
    			"R.id.buttonColor_white_padding")).setVisibility(View.GONE);
				
				imageButtonCmd_new_background_Black.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_black"));
				imageButtonCmd_new_background_White.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_white_down"));
				imageButtonCmd_new_background_Beige.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_beige"));
				
				buttonExitScreen.setBackgroundResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.selector_button_top_exitfullscreen_white"));
				break;
			case 2://Beige
				buttonColor_black.setVisibility(View.VISIBLE);
				findViewById(BrivatoMResource.getIdByName(mContext,
                              		"R.id.buttonColor_black_padding")).setVisibility(View.VISIBLE);
				
				buttonColor_white.setVisibility(View.GONE);
				findViewById(BrivatoMResource.getIdByName(mContext,
                       		"R.id.buttonColor_white_padding")).setVisibility(View.GONE);
				
				imageButtonCmd_new_background_Black.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_black"));
				imageButtonCmd_new_background_White.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_white"));
				imageButtonCmd_new_background_Beige.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.new_background_beige_down"));
				
				buttonExitScreen.setBackgroundResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.selector_button_top_exitfullscreen_white"));
				break;
			default:
				break;
			}
			
			// The view takes its background from the colour the native side reports back, rather
			// than from nBgColor.
			BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetBgColor(nBgColor);
			int colorBg = (int)BrivatoSDK.getInstance(mContext).getJNIMethodCall().GetBackColor();
			if(m_MyCADView != null){
				m_MyCADView.setBackgroundColor(colorBg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/** 显示当前缺失的字体信息 */
	private void showFontsLosts() {
		String strFontsLosts = strFontsLostsShow;

		if (strFontsLosts == null || "".equals(strFontsLosts)) {
			return;
		}
		
		mFontsLostsBuffer = new StringBuffer();
        Set<String> set = new TreeSet<String>();
            
        String[] strFontTmp = strFontsLostsShow.split("\n");
        for (String string : strFontTmp) {
        	set.add(string.toLowerCase());
		}
        
        for (String string2 : set) {
        	if(string2.contains(".")){
        		mFontsLostsBuffer.append(string2+"\n");
        	}
		}
		strFontsLosts = mFontsLostsBuffer.toString();
		
		if ((BrivatoSDK.getInstance(mContext).getFontsShow()==1)&&!TextUtils.isEmpty(strFontsLosts)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(instance);
			builder.setTitle(mContext.getResources().getString(
		                    BrivatoMResource.getIdByName(mContext, "R.string.cad_fonts_lost")));//提示
			builder.setMessage(strFontsLosts);
			builder.setPositiveButton(mContext.getResources().getString(
		                BrivatoMResource.getIdByName(mContext, "R.string.cad_ok")),//确定
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							//清空记录的字体丢失的显示信息
							strFontsLostsShow = "";
							mFontsLostsBuffer = null;
							
							//释放内存空间
							set.clear();
							
							dialog.dismiss();
						}
					});
			builder.create().show();
		}
	}
	
	/** 切换视图时，调节相应控件的显隐 */
	private void showViewType(boolean is3d) {
		try {
			if (is3d) {
				m_MyCADView.setSingleMove(false);	//3d图纸中单指移动失效
				imageButtonCmd_draw.setVisibility(View.GONE);
				imageButtonCmd_measure.setVisibility(View.GONE);
				imageButtonCmd_color.setVisibility(View.GONE);
				imageButtonCmd_undo.setVisibility(View.GONE);
				imageButtonCmd_redo.setVisibility(View.GONE);
				
				m_MyCADView.use3dView = true;
				
			} else {
				// 滑动模式
				if (BrivatoSDK.getInstance(mContext).getSingleMove() == 1) {
					m_MyCADView.setSingleMove(true);
				} else {
					m_MyCADView.setSingleMove(false);
				}
				imageButtonCmd_draw.setVisibility(View.VISIBLE);
				imageButtonCmd_measure.setVisibility(View.VISIBLE);
				imageButtonCmd_color.setVisibility(View.VISIBLE);
				imageButtonCmd_undo.setVisibility(View.VISIBLE);
				imageButtonCmd_redo.setVisibility(View.VISIBLE);
				
				m_MyCADView.use3dView = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 根据打开模式加载相应的视图以及方法 */
	private void openFileByOpenMode(int nOpenMode){
		try {
			//取消当前可能做过的操作
			runCommandKeyWord(CadCommand.CMD_CANCEL.toInt());
			
			if(nOpenMode == 0){//编辑模式
				boolCurrentOpenMode = 0;
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(true);	//编辑模式 状态
				
				// INVISIBLE keeps the hidden menu's space in the layout, unlike GONE.
				layoutMenusNew.setVisibility(View.INVISIBLE);	//隐藏新样式的操作菜单
				cmdTableMainMenus.setVisibility(View.VISIBLE);//显示主菜单
				cmdTableMainMenus.bringToFront();
			}
			if(nOpenMode == 1){//浏览模式
				boolCurrentOpenMode = 1;
				BrivatoSDK.getInstance(mContext).getJNIMethodCall().SetEditable(false);	//浏览模式 状态
				
				cmdTableMainMenus.setVisibility(View.INVISIBLE);
				layoutMenusNew.setVisibility(View.VISIBLE);	//显示新样式的操作菜单
				layoutMenusNew.bringToFront();
			}
			getCADFilePath(); //加载图纸
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 通过JNI调用入口加载文件
	private void loadFile() {
		// 判断是否是DWG格式
		try {
			if (isAppInOrOut) {
				if (!BrivatoSDK.getInstance(mContext).isSupportFileType_Dwg(
						openFilePath)) {
					BrivatoSDK.getInstance(mContext).showToastPublic(
							mContext.getResources().getString(
									BrivatoMResource.getIdByName(mContext,
											"R.string.cad_filetype_error")));
					isloadOk = true;
					finish();
					return;
				}
			} else {
				if (!BrivatoSDK.getInstance(mContext).isSupportFileType_Dwg(
						openFilePath)) {
					BrivatoSDK.getInstance(mContext).showToastPublic(
							mContext.getResources().getString(
									BrivatoMResource.getIdByName(mContext,
											"R.string.cad_filetype_error")));
					isloadOk = true;
					finish();
					return;
				}
			}
			
			// JNI调用包装未就绪时先初始化
			BrivatoSDK instance = BrivatoSDK.getInstance(mContext);
			BrivatoCADJniWrap jni = instance.getJNIMethodCall();
			if(jni == null){
				// When the wrapper is missing, the looper wrapper's preparation is run first, then
				// the wrapper is fetched again.
				instance.m_LoopWrap.onLooperPrepared();
				jni = instance.getJNIMethodCall();
			}
			
			jni.packageCall(new Runnable() {
				@Override
				public void run() {
					if (loadFileDelay()) {
						
						boolean mbool3d = BrivatoSDK.getInstance(mContext)
								.getJNIMethodCall().is3DDwg();
						
						// The result is handed to a handler on the main looper so the view changes
						// happen on the main thread whatever thread packageCall uses.
						Handler mHandler = new Handler(Looper.getMainLooper()){
							@Override
							public void handleMessage(final Message msg){
								is3dOk = (Boolean) msg.obj;
								if (is3dOk) {
									// 显示隐藏主体操作界面，处理方式
									showViewType(true);
								} else {
									// 显示隐藏主体操作界面，处理方式
									showViewType(false);
								}
								
								isloadOk = true;
								// After success nowLoading stays true, which keeps getCADFilePath
								// from starting another internal load.
								nowLoading = true;
								m_MyCADView.postInvalidate();
								
								// 显示缺失的字体
								showFontsLosts();
							}
						};
						
						android.os.Message msg = new android.os.Message();
						msg.obj = mbool3d;
						mHandler.sendMessage(msg);	//切换到主线程处理
						
					} else {
						// On failure the toast is shown, loading is marked ended so back and
						// destroy can proceed, and the activity finishes.
						nowLoading = false;

						BrivatoSDK
								.getInstance(mContext)
								.showToastPublic(
										mContext.getResources()
												.getString(
														BrivatoMResource
																.getIdByName(
																		mContext,
																		"R.string.cad_openfile_error")));
						isloadOk = true;
						finish();
					}
					
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检查文件是否存在，存在则打开图纸
	 * */
	private boolean loadFileDelay() {
		try {
			if (!GstarFileUtils.isFileExist(openFilePath)) {
				BrivatoSDK.getInstance(mContext).showToastPublic(
						getString(BrivatoMResource.getIdByName(mContext,
								"R.string.tudangbucunzai"))
								+ ":"
								+ openFilePath);
				// 文件不存在时，应该销毁当前activity
				isloadOk = true;
				finish();
				return false;
			}
			// 打开一张图纸
			else {
				return openOCFFile(
						openFilePath,
						isNewFlag,
						GstarFileUtils
								.getFilePermission(openFilePath));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void ShowExportPDFFileView(boolean bView, final String strFullFilePath, final String strFileName, final boolean bCurrentView) {
	}

	public void ShowExportImageFileView(boolean bView, String strFullFilePath) {
	}

	public static void AccurateInputShow(int dType, String bounds) {
	}
}
