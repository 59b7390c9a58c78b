/*
 * Sets up a CAD engine wrapper as a process-wide instance and holds its settings and file-type
 * checks. Construction prepares the font and system folders and copies bundled assets into the
 * system folder. It then loads the native library and starts a BrivatoCadJniLoopWrap, through
 * which engine calls such as getJNIMethodCall go. Settings are stored as strings in the private
 * "config" SharedPreferences and parsed back to int by matching getters. Short toast messages are
 * shown on the main looper through one static Toast that is reused across calls.
 */
package com.brivato.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.debugTools.debugTool;
import com.rensabex.JNIMethodCall;
import com.stone.tools.GstarFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrivatoSDK {
	private static final String TAG = "BrivatoSDK";
	public static String m_ThirdPackageName = "";
	public static final int RENCENT_FILE_COUNT = 15;
	/**
	 * Created in initNativeFile, so getJNIMethodCall, getJNIInstance and setCustomerInfo depend on
	 * the constructor having finished.
	 */
	public BrivatoCadJniLoopWrap m_LoopWrap;
	private String defaultFonts = "/Fonts/";
	private String defaultSystem = "/System/";
	/**
	 * Single shared instance; the constructor assigns it, so a direct new call also replaces what
	 * getInstance returns.
	 */
	private static BrivatoSDK mInstanceSDK = null;
	private static Context mContext = null;
	/**
	 * Lower-case extensions with their leading dot, matched against the end of a lower-cased name
	 * by the isSupportFileType methods.
	 */
	private String[] arrayFileType_Dwg = { ".dwg", ".dws", ".dwt", ".dxf",".ocf" };
	private String[] arrayFileType_Font = { ".ttf", ".ttc",".shx", ".sht",".fon" };
	public List<String> m_RecentFileList = new ArrayList<String>();
	public boolean mIsPurchased = false;
	private byte[] mKeyCode = null;

	/**
	 * @param theContext
	 *            上下文
	 */
	public BrivatoSDK(Context theContext,byte[] keyCode) {
		// The order matters: mKeyCode and mContext must be set before createAppFolder uses the
		// context and before initNativeFile hands both to the loop wrap.
		mInstanceSDK = this;
		this.mKeyCode = keyCode;
		mContext = theContext;
		createAppFolder();
		initNativeFile();
		// Each getter parses its stored string, so a non-integer value saved under one of these
		// keys throws NumberFormatException during construction.
		getConfigInfo();
	}

	/**
	 * 静态工厂方法
	 *
	 * @param context
	 *            上下文
	 * @return 返回实例对象
	 */
	public static synchronized BrivatoSDK getInstance(Context context) {
		if (mInstanceSDK == null) {
			mInstanceSDK = new BrivatoSDK(context,null);
		}
		return mInstanceSDK;
	}

	/**
	 * keyCode only takes effect when this call creates the instance; a later call returns the
	 * existing object but still clears m_ThirdPackageName.
	 */
	public synchronized static BrivatoSDK getInstance(Context context,
													byte[] keyCode) {
		m_ThirdPackageName = null;
		if (mInstanceSDK == null) {
			mInstanceSDK = new BrivatoSDK(context, keyCode);
		}
		return mInstanceSDK;
	}

	/**
	 * package name:for example:com.brivato.android.sticker
	 */
	public synchronized static BrivatoSDK getInstance(Context context,
													String ThirdPackageName) {
		// The package name is overwritten on every call, even when an instance already exists,
		// unlike the keyCode, which is fixed at first creation.
		m_ThirdPackageName = ThirdPackageName;
		if (mInstanceSDK == null) {
			mInstanceSDK = new BrivatoSDK(context, null);
		}
		return mInstanceSDK;
	}

	/**
	 * package name:for example:com.brivato.android.sticker
	 */
	public synchronized static BrivatoSDK getInstance(Context context,
													String ThirdPackageName, byte[] keyCode) {
		m_ThirdPackageName = ThirdPackageName;
		if (mInstanceSDK == null) {
			mInstanceSDK = new BrivatoSDK(context, keyCode);
		}
		return mInstanceSDK;
	}

	private void initNativeFile() {
		try {
			System.loadLibrary("gstarcadmc");
		} catch (UnsatisfiedLinkError e) {
			// No native library: JNIMethodCall's engine methods are served by a Java stand-in.
		} catch (Exception e) {
			exit();
		}
		// The loop wrap is created and started whether or not the library loaded, so engine calls
		// can still go through it.
		m_LoopWrap = new BrivatoCadJniLoopWrap(mContext,mKeyCode);
		m_LoopWrap.start();
	}
	public void createAppFolder(){
		long starttime = System.currentTimeMillis();
		// Called here only so the fonts folder is created; its return value is not used.
		getAppFontsPath();
		String path=getAppSystemPath();
		// Each bundled asset is copied into the system folder that getAppSystemPath has just
		// ensured exists.
		GstarFileUtils.copyAssetsFile2Dir(mContext,"AllInOneBig.shx",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"AllInOneUni.shx",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"arialuni.ttf",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"bigfont.map",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"chinesekey.xml",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"codepage.dat",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"knot.png",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"language.xml",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"menuBar.xml",path);
		GstarFileUtils.copyAssetsFile2Dir(mContext,"new.dwg",path);
		long endtime = System.currentTimeMillis();
		debugTool.i(TAG, "createAppFolder,耗时="+(endtime-starttime));
	}

	/**
	 * 强制退出
	 */
	public void exit() {
		try {
			// System.exit normally ends the process, so killProcess runs only if exit returns.
			System.exit(0);
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前字体库的路径
	 */
	public String getAppFontsPath() {
		// A stored path is used only if it is non-empty and still exists; otherwise the default
		// Fonts folder under the app root is used.
		String path = getConfigSharedPreferences().getString("JNIFontPath", "");
		if (TextUtils.isEmpty(path) || !GstarFileUtils.isFileExist(path)) {
			path = getAppRootPath() + defaultFonts;
		}
		if (!GstarFileUtils.isFileExist(path)) {
			GstarFileUtils.createDir(path);
		}
		// For example, root "/data/files/" plus "/Fonts/" gives "/data/files//Fonts/", which
		// getRealPath turns into "/data/files/Fonts/".
		path = getRealPath(path);
		return path;
	}

	/**
	 * 应用的跟目录,app卸载的时候会删除
	 *
	 */
	public String getAppRootPath() {
		String path = GstarFileUtils.getAvailableFilesPathAndroidData(
				mContext, true);
		if (!GstarFileUtils.isFileExist(path)) {
			GstarFileUtils.createDir(path);
		}
		path = getRealPath(path);
		return path;
	}

	/**
	 * 应用的系统文件,app卸载的时候会删除,主要存放必须的文件
	 *
	 */
	public String getAppSystemPath() {
		String path = getAppRootPath() + defaultSystem;
		if (!GstarFileUtils.isFileExist(path)) {
			GstarFileUtils.createDir(path);
		}
		path = getRealPath(path);
		return path;
	}

	/**
	 * 以"/"结尾
	 */
	public String getRealPath(String path) {
		// java.io.File drops duplicate and trailing separators, so appending "/" always leaves
		// exactly one trailing slash.
		return new File(path).getPath() + "/";
	}

	/**
	 * 设置当前绘图背景色
	 * 
	 * @param bgcolor
	 *            , for example:0xff f5 f5 f5
	 */
	public void setBackgroundColor(int bgcolor) {
		// Stored as a signed decimal string: 0xfff5f5f5 is saved as "-657931", and
		// getBackgroundColor parses it back to the same int.
		setConfigInfo("bgcolor", String.valueOf(bgcolor));
	}

	/**
	 * 获取背景色
	 */
	public int getBackgroundColor() {
		String bgcolor = getConfigSharedPreferences()
				.getString("bgcolor", "0");
		return Integer.parseInt(bgcolor);
	}

	/**
	 * 放大镜的大小
	 *
	 * @param value
	 *            0(小)|1(大)
	 */
	public void setMagnifierSize(int value) {
		setConfigInfo("magsize", String.valueOf(value));
	}

	public int getMagnifierSize() {
		// Defaults when never set: size 1, position 0, entity count 2, version 3, selection mode
		// 1, fonts hidden and screen-on off.
		String magSize = getConfigSharedPreferences().getString("magsize", "1");
		return Integer.parseInt(magSize);
	}

	/**
	 * 放大镜的位置
	 *
	 * @param value
	 *            0(右上)|1(左上)|2(右下)|3(左下)
	 */
	public void setMagnifierPosition(int value) {
		setConfigInfo("magpos", String.valueOf(value));
	}

	public int getMagnifierPosition() {
		String magPos = getConfigSharedPreferences().getString("magpos", "0");
		return Integer.parseInt(magPos);
	}

	/**
	 * 设置支持图元数(多选实体数目)
	 */
	public void setMaxEntityNum(int value) {
		setConfigInfo("sscount", String.valueOf(value));
	}

	/***
	 * 获取支持图元数(多选实体数目)
	 */
	public int getMaxEntityNum() {
		String maxEntityNum = getConfigSharedPreferences().getString("sscount",
				"2");
		return Integer.parseInt(maxEntityNum);
	}

	/**
	 * 设置DWG版本
	 *
	 * @param value
	 *            0(R14)|1(2000)|2(2004)|3(2007)
	 */
	public void setVersions(int value) {
		setConfigInfo("dwgver", String.valueOf(value));
	}

	/***
	 * 获取DWG版本
	 */
	public int getVersions() {
		String maxEntityNum = getConfigSharedPreferences().getString("dwgver",
				"3");
		return Integer.parseInt(maxEntityNum);
	}

	/**
	 * 是否单选还是多选
	 * 
	 * @param value
	 *            单选:2 多选:1
	 */
	public void setSingleMove(int value) {
		setConfigInfo("singleMove", String.valueOf(value));
	}

	/**
	 * 获取选择模式,值为2代表单选,值为1代表多选
	 */
	public int getSingleMove() {
		String singleMove = getConfigSharedPreferences().getString(
				"singleMove", "1");
		return Integer.parseInt(singleMove);
	}

	public void setFontsShow(int value) {
		setConfigInfo("fontsShow", String.valueOf(value));
	}

	/**
	 * 获取是否显示fonts,值为1代表显示.值为0代表不显示
	 */
	public int getFontsShow() {
		String showFonts = getConfigSharedPreferences().getString("fontsShow",
				"0");
		return Integer.parseInt(showFonts);
	}

	public void setKeepScreenOn(int value) {
		setConfigInfo("KeepScreenOn",
				String.valueOf(value));
	}
	public int getKeepScreenOn() {
		String screenOn = getConfigSharedPreferences().getString("KeepScreenOn",
				"0");
		return Integer.parseInt(screenOn);
	}


	/**
	 * 设置当前的字体库路径
	 */
	public void setAppFontsPath(String value) {
		// commit writes synchronously, so a following getAppFontsPath already sees the new path,
		// but only if that folder exists.
		getConfigSharedPreferences().edit()
				.putString("JNIFontPath", value).commit();
		// The native engine is told as well, so it uses the new font folder without a restart.
		getJNIMethodCall().SetMcFontPath(value);
	}

	/**
	 * 设置配置信息
	 *
	 * @param key
	 *            key
	 * @param value
	 *            value
	 */
	public void setConfigInfo(String key, String value) {
		getConfigSharedPreferences().edit().putString(key, value).commit();
	}

	/**
	 * 获取配置信息
	 */
	public void getConfigInfo() {
		// Only reads each value; nothing is stored, and the parsed results are discarded.
		getBackgroundColor();
		getMaxEntityNum();
		getMagnifierPosition();
		getMagnifierSize();
		getVersions();
		getSingleMove();
		getFontsShow();
		getKeepScreenOn();
	}

	/**
	 * 获取用户的配置文件
	 */
	public SharedPreferences getConfigSharedPreferences() {
		// Every setter and getter opens the same private "config" file, so values persist across
		// instances and restarts.
		return mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * 获取本地保留的缩略图
	 * 
	 * @param theFullFilePath
	 *            文件路径
	 */
	public String getJNIDWGFileIcon(String theFullFilePath) {
		String path = getJNIMethodCall().PreReadThumbnailPic(theFullFilePath);
		// The engine returns a path; if no file exists there, callers get "" instead of a path
		// that does not exist.
		if (!GstarFileUtils.isFileExist(path)) {
			return "";
		}
		return path;
	}

	/**
	 * 保存文本内容到客制化字体
	 * 
	 * @param theKey
	 *            custom name,it does not include the suffix chinesekey.xml
	 * @param theValue
	 *            the text
	 */
	public void setCustomerInfo(String theKey, byte[] theValue) {
		// The wrapper is fetched again on each call, so this needs m_LoopWrap from construction.
		m_LoopWrap.getCADJniWrap().changeCustomerInfo(theKey, theValue);
	}

	/**
	 * JNI C++内核接口
	 */
	public BrivatoCADJniWrap getJNIMethodCall() {
		return m_LoopWrap.getCADJniWrap();
	}

	public JNIMethodCall getJNIInstance() {
		return m_LoopWrap.getCADJniInstance();
	}

	/**
	 * 是否相应的文件类型
	 */
	public boolean isSupportFileType_Dwg(String theFileName) {
		boolean result = false;
		if (TextUtils.isEmpty(theFileName)) {
			return result;
		}
		// Accepts a full file name or a bare extension: "DWG" has no dot, becomes ".dwg" and
		// matches, while "Plan.DXF" becomes "plan.dxf" and matches by suffix.
		theFileName = theFileName.trim().toLowerCase();
		// A name with no dot gets one prefixed, so "dwg" and ".dwg" are treated the same.
		if (theFileName.indexOf(".") < 0) {
			theFileName = "." + theFileName.trim().toLowerCase();
		}
		for (int i = 0; i < arrayFileType_Dwg.length; i++) {
			if (theFileName.equals(arrayFileType_Dwg[i])
					|| theFileName.endsWith(arrayFileType_Dwg[i])) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 是否相应的字体类型
	 */
	public boolean isSupportFileType_Font(String theFileName) {
		boolean result = false;
		if (TextUtils.isEmpty(theFileName)) {
			return result;
		}
		// Same normalisation as isSupportFileType_Dwg, checked against the font extensions
		// instead.
		theFileName = theFileName.trim().toLowerCase();
		if (theFileName.indexOf(".") < 0) {
			theFileName = "." + theFileName.trim().toLowerCase();
		}
		for (int i = 0; i < arrayFileType_Font.length; i++) {
			if (theFileName.equals(arrayFileType_Font[i])
					|| theFileName.endsWith(arrayFileType_Font[i])) {
				result = true;
				break;
			}
		}
		return result;
	}
	private static TextView textViewToast = null;
	private static Toast toastPublic = null;
	/**
	 * Clearing both statics makes the next showToastPublic build a fresh TextView and Toast,
	 * including applying the gravity again.
	 */
	public static void cancelToastPublic(){
		if(toastPublic!=null){
			toastPublic.cancel();
		}
		toastPublic = null;
		textViewToast = null;
	}

	/**
	 * 显示文字 Toast 带背景
	 * */
	public  void showToastPublic(String text) {
		showToastPublic(text,2000);
	}
	/**
	 * 显示文字 Toast 带背景
	 * */
	public  void showToastPublicBottom(String text) {
		showToastPublic(text,2000,Gravity.BOTTOM);
	}
	/**
	 * 显示文字 Toast 带背景
	 * @param text 文字
	 * @param showTime 时间
	 * */
	public  void showToastPublic(String text,int showTime){
		showToastPublic(text,showTime,Gravity.CENTER);
	}
	/**
	 * 显示文字 Toast 带背景
	 * @param text 文字
	 * @param showTime 时间
	 * */
	public  void showToastPublic(String text,int showTime,int gravity) {
		// Null or empty text shows nothing and schedules no cancel.
		if (text == null || "".equals(text)) {
			return;
		}
		// what 1 shows the toast, what 2 cancels it after showTime
		Handler mHandler = new Handler( Looper.getMainLooper() ) {
			@Override
			public void handleMessage(Message msg) {
				String text = (String)msg.obj;
				switch (msg.what) {
					case 1:
						// The view and toast are built once and reused; gravity is set only at
						// creation and only for CENTER, so later calls just change the text.
						if (toastPublic == null) {
							textViewToast = new TextView(mContext);
							textViewToast.setBackgroundResource(BrivatoMResource.getIdByName(mContext, "R.drawable.roundcorner_background"));
							textViewToast.setPadding(30,30,30,30);
							textViewToast.layout(30,30,30,30);
							textViewToast.setGravity(Gravity.CENTER);
							textViewToast.setTextSize(20);
							textViewToast.setTextColor(0xFFFFFFFF);
							textViewToast.setLineSpacing(1.5f, 1f);
							toastPublic = new Toast(mContext);
							toastPublic.setView(textViewToast);
							if(Gravity.CENTER==gravity){
								toastPublic.setGravity(gravity, 0, 0);
							}
						}
						textViewToast.setText(text);
						toastPublic.setDuration(Toast.LENGTH_SHORT);
						toastPublic.show();
						break;
					case 2:
						if (toastPublic != null) {
							// Cancels the shared toast, so an older call's delayed cancel can hide
							// text that a newer call is showing.
							toastPublic.cancel();
						}
						break;
					default:
						break;
				}
			}
		};
		Message message = new Message();
		message.obj = text;
		message.what = 1;
		mHandler.sendMessage(message);

		Message message2 = new Message();
		message2.obj = text;
		message2.what=2;
		// With the default 2000 ms, the toast is cancelled two seconds after it is shown, unless
		// LENGTH_SHORT has already ended it.
		mHandler.sendMessageDelayed(message2, showTime);
	}
	/**
	 * Its handleMessage does nothing with any message, and the no-argument constructor binds it to
	 * the looper of the thread that constructs the SDK.
	 */
	private Handler m_HandlerToast = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		}
	};


}
