/*
 * Connects a CAD engine to the Android UI. The engine calls public methods here to draw into the
 * shared int pixel buffer, post UI updates, report progress and supply keyword, layout and layer
 * lists, while Java passes touches, commands and text back through the entry points declared near
 * the middle. Each drawing method copies drawbuffer into a fresh ARGB bitmap, paints on it and
 * copies the pixels back, so CreateDeviceContext must size the buffer first, and EndPaint blits it
 * onto the view's canvas. Most UI work is posted to the main looper through a one-off Handler and
 * Message. Progress is polled every 200 ms as XML envelopes until the status stops being "meter",
 * which dismisses the dialog and quits the loop that RunModelLoop entered.
 */
package com.rensabex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cad.engine.types.CadCommand;
import cad.engine.types.EditBarType;
import cad.engine.types.ImageDataFormat;
import cad.engine.types.OcsResult;

import com.debugTools.debugTool;
import com.brivato.android.BrivatoCadFilesActivity;
import com.brivato.android.BrivatoCadJniLoopWrap;
import com.brivato.android.BrivatoMResource;
import com.brivato.android.BrivatoSDK;
import com.brivato.widget.BrivatoRoundProgressView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;

/**
 * Several callbacks reach the engine through the SDK singleton's instance rather than through this
 * object, so they act on whichever instance the SDK holds.
 */
public class JNIMethodCall {
	public static int x1;
	public static int x2;
	public static int y1;
	public static int y2;
	public static boolean bRedraw;
	/**
	 * Pixel size of drawbuffer, set by CreateDeviceContext; every blit treats the buffer as rows
	 * of width ints with stride width.
	 */
	public int width;
	public int height;
	/**
	 * Engine handle saved by InitView; progress polling and every cancel path use it, whatever
	 * handle a caller passes in.
	 */
	public long mHandle;
	/**
	 * Static ARGB buffer shared by every drawing method and by EndPaint; its length equals
	 * width*height after CreateDeviceContext.
	 */
	public static int[] drawbuffer;
	/**
	 * True from InitView until the UI loop entered by RunModelLoop returns.
	 */
	public static boolean isBackPerform;
	/**
	 * Set by newImageInfo, drawn by DrawImage and dropped by releaseImageInfo; DrawImage does
	 * nothing while it is null.
	 */
	public ImageInfo myimageInfo = null;
	/**
	 * Set by newClipImageInfo, filled point by point through setPolygonPnt and drawn by
	 * DrawClipImage2.
	 */
	public ImageClipParam myClipParaminfo = null;
	/**
	 * One-shot gate: showEditView builds a dialog only while this is true, and clears it when it
	 * does.
	 */
	public boolean editViewRequested = false;
	private BrivatoCadJniLoopWrap mJniLoop;
	private Typeface font;
	public static final String MC_VIEWCMD_FRONT_VIEW = "$$FRONTVIEW$$";
	public static final String MC_VIEWCMD_BACK_VIEW = "$$BACKVIEW$$";
	public static final String MC_VIEWCMD_LEFT_VIEW = "$$LEFTVIEW$$";
	public static final String MC_VIEWCMD_RIGHT_VIEW = "$$RIGHTVIEW$$";
	public static final String MC_VIEWCMD_UP_VIEW = "$$UPVIEW$$";
	public static final String MC_VIEWCMD_DOWN_VIEW = "$$DOWNVIEW$$";
	public static final String MC_VIEWCMD_ES_VIEW = "$$ESVIEW$$";
	public static final String MC_VIEWCMD_EN_VIEW = "$$ENVIEW$$";
	public static final String MC_VIEWCMD_WS_VIEW = "$$WSVIEW$$";
	public static final String MC_VIEWCMD_WN_VIEW = "$$WNVIEW$$";
	public static final String MC_RENDER_2DOptimized = "$$2DOPTIMIZED$$";
	public static final String MC_RENDER_3dWireframe = "$$3DWIREFRAME$$";
	public static final String MC_RENDER_HIDE = "$$HIDE$$";
	public static final String MC_RENDER_GouraudShaded = "$$GOURAUDSHADED$$";
	public static final String MC_RENDER_GouraudShadedWithWireframe = "$$GOURAUDSHADEDWITHWIREFRAME$$";
	/**
	 * One Timer per engine timer key, so re-arming a key replaces its timer and elapse 0 stops it.
	 */
	private Map<Integer, Timer> mtimerMap = new HashMap<Integer, Timer>();
	
	/**
	 * Capacity declared by setKWCount; setKWValue rejects entries once its count argument reaches
	 * this value.
	 */
	private int mapCmdKeyCount = 0;
	private int layoutCount = 0;
	private int layerCount = 0;
	/**
	 * Keyword name to command index, handed by reference to the activity's command buttons in
	 * showDynBar.
	 */
	private Map<String, Integer> mapCmdKey = new HashMap<String, Integer>();
	private Map<Integer, String> mapLayoutKey = new HashMap<Integer, String>();
	/**
	 * Rows for the layout list's SimpleAdapter, each with "cmdKey" holding the layout index and
	 * "cmdValue" holding the shown name.
	 */
	private List<Map<String, Object>> listLayoutKey = new ArrayList<Map<String, Object>>();
	/**
	 * Layer rows gathered by setLayerValue and displayed, and toggled in place, by showLaOperUi.
	 */
	private List<LayerModel> m_ListLayerData = new ArrayList<LayerModel>();
	/**
	 * Engine prompt text mapped to a localized button label; filled once by initMap and read by
	 * getButtonText.
	 */
	private Map<String, String> mapTipsMessage = new HashMap<String, String>();
	/**
	 * List position of the checked layout row, updated when the user taps a row.
	 */
	private int tempItemflag = 0;
	private boolean boolCancel = false;
	private View layoutProgressBar = null;
	private BrivatoRoundProgressView mRoundProgressBar = null;
	private ImageView mainPromptProgressLeft = null;
	private ImageView mainPromptProgressRight = null;
	private Button progressBarClose = null;
	private Dialog dialog = null;
	/**
	 * Latest envelopes parsed by the progress timer; cleared when the dialog is dismissed.
	 */
	private List<Envelope> envelopes = null;
	private Timer progressTimer;
	/**
	 * Digit drawables in which the array index equals the digit shown, so showProgress can index
	 * by a digit 0 to 9.
	 */
	private int[] mImages;
	/**
	 * Static, so each construction replaces the context that every instance and every posted
	 * handler uses.
	 */
	private static Context mContext = null;

	private int textColor;

	/**
	 * The context is stored before engine initialisation and before initMap, because both read
	 * resources through it.
	 */
	public JNIMethodCall(Context mContext, BrivatoCadJniLoopWrap mJniLoop,
			byte[] appData) {

		JNIMethodCall.mContext = mContext;
		this.mJniLoop = mJniLoop;

		InitAndoidApplication(mContext, appData);
		// Compares with the enum ordinal, so the engine's numeric result must follow OcsResult's
		// declaration order; any other value ends the process with status -1.
		if (InitS1_c() != OcsResult.OCS_OK.ordinal()) {
			System.exit(-1);
		}
		initMap();
		mImages = new int[] {
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_0"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_1"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_2"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_3"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_4"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_5"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_6"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_7"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_8"),
				BrivatoMResource.getIdByName(mContext,
						"R.drawable.cadviewscreen_count_9"), };
	}

	/**
	 * Takes its progress widgets from the files activity's static instance, so that activity must
	 * already exist. The dialog's Back key and the close button both send a cancel to the engine
	 * for the handle stored here.
	 */
	public void InitView(int docType, long handle) {
		debugTool.i("Robin", "InitView");
		mHandle = handle;
		BrivatoCadFilesActivity mInstance = BrivatoCadFilesActivity.instance;
		layoutProgressBar = mInstance.layoutProgressBar;
		dialog = mInstance.progressDialog;

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent keyEvent) {
				// Back is consumed (true) after the cancel is sent; every other key goes on to the
				// dialog's default handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					OnMeterCancel(mHandle);
					return true;
				}
				return false;
			}
		});
		mRoundProgressBar = BrivatoCadFilesActivity.instance.mRoundProgressBar;
		mainPromptProgressLeft = BrivatoCadFilesActivity.instance.mainPromptProgressLeft;
		mainPromptProgressRight = BrivatoCadFilesActivity.instance.mainPromptProgressRight;
		progressBarClose = BrivatoCadFilesActivity.instance.progressBarClose;
		progressBarClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnMeterCancel(mHandle);
			}
		});
		isBackPerform = true;
		// Both message codes hide the close button, so docType changes only the code sent: 0 sends
		// what=1, any other value sends what=2, and either way the button ends up GONE.
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					progressBarClose.setVisibility(View.GONE);
					break;
				case 2:
					progressBarClose.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		};
		if (docType == 0) {
			handler.sendEmptyMessage(1);
		} else
			handler.sendEmptyMessage(2);
	}

	/**
	 * Composites the decoded image into drawbuffer through an affine map built from the engine's
	 * origin and U and V vectors, so the image stretches over the parallelogram they span.
	 */
	public void DrawImage() {
		if (myimageInfo == null)
			return;
		if (myimageInfo.m_imageFormat == ImageDataFormat.eBmp.toInt()) {
		} else if (myimageInfo.m_imageFormat == ImageDataFormat.eJPg.toInt()) {

		}
		Matrix matrix = new Matrix();
		// Row-major 3x3 with U and V as columns and the origin as translation, so a unit-square
		// point (s,t) maps to Orig + s*U + t*V.
		float[] values = new float[] {
				myimageInfo.m_imageU.x,
				myimageInfo.m_imageV.x,
				myimageInfo.m_imageOrig.x,
				myimageInfo.m_imageU.y,
				myimageInfo.m_imageV.y,
				myimageInfo.m_imageOrig.y, 0, 0, 1 };
		matrix.setValues(values);
		debugTool
				.i("JNIMethodCall DrawImage():",
						("drawimage bmp size=" + String
								.valueOf(myimageInfo.m_dataSize)));
		// BitmapFactory works out the format from the bytes themselves and reads only the first
		// m_dataSize of them.
		Bitmap bmp = BitmapFactory.decodeByteArray(myimageInfo.imgDrawBufer, 0,
				myimageInfo.m_dataSize);
		Paint p = null;
		Bitmap surBmp = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(surBmp);
		// hasAlpha false makes the buffer copy in as opaque pixels before the image is drawn over
		// it.
		canvas.drawBitmap(JNIMethodCall.drawbuffer, 0, width, 0, 0, width,
				height, false, p);
		Matrix mStandard = new Matrix();
		// Mirrors y about 0.5 inside the unit square before the engine map applies. Example with
		// U=(200,0), V=(0,100), Orig=(10,20): the bitmap's top-left corner goes to (0,1), then to
		// (10,120), and its bottom-left corner lands on (10,20).
		mStandard.setScale(1, -1, 0, 0.5f);

		matrix.preConcat(mStandard);
		canvas.setMatrix(matrix);
		// The unit square as the destination lets the matrix alone decide where the whole bitmap
		// lands and how large it is.
		Rect dst_rect = new Rect(0, 0, 1, 1);
		canvas.drawBitmap(bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
				dst_rect, p);
		// Copies the composited surface back so the engine's buffer holds the result.
		surBmp.getPixels(JNIMethodCall.drawbuffer, 0, width, 0, 0, width,
				height);

	}

	/**
	 * Scales the current buffer to exactly w by h with filtering and writes it as a PNG. Example:
	 * an 800x600 buffer with w=200 and h=150 scales by 0.25 on both axes. Exceptions are
	 * swallowed, so the caller gets no sign of failure.
	 */
	public void GetThumbnail(String filePath, float w, float h) {

		Bitmap b = Bitmap.createBitmap(drawbuffer, width, height,
				Bitmap.Config.ARGB_8888);
		Matrix matrix = new Matrix();
		matrix.postScale(w / b.getWidth(), h / b.getHeight());
		Bitmap resizeBmp = Bitmap.createBitmap(b, 0, 0, b.getWidth(),
				b.getHeight(), matrix, true);
		try {
			FileOutputStream out = new FileOutputStream(filePath);
			if (resizeBmp.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				out.flush();
				out.close();
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Draws one string into drawbuffer with the same copy-in, paint, copy-out round trip as
	 * DrawImage.
	 */
	public void DrawMCText(float x, float y, String text, double angle,
			double dTextHeight, int length, int mc_Color_File) {
		Bitmap b;
		Canvas canvas;
		Paint p = new Paint();
		// Truncates toward zero, so a height of 12.7 becomes 12 pixels.
		p.setTextSize((int) dTextHeight);
		// Flag value 1 forces opaque mid-gray; any other value uses the engine's current colour,
		// cast from long so that only the low 32 bits act as ARGB.
		if (1 == mc_Color_File) {
			p.setColor(0xFF7F7F7F);
		} else {
			p.setColor((int) BrivatoSDK.getInstance(mContext).getJNIMethodCall()
					.getCurrentColor());
		}
		p.setAntiAlias(true);
		// Stored in the font field so GetTextWidth measures with the same bold sans face.
		font = Typeface.create("sans", Typeface.BOLD);
		p.setTypeface(font);
		b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(b);
		canvas.drawBitmap(JNIMethodCall.drawbuffer, 0, width, 0, 0, width,
				height, false, null);
		canvas.save();
		// Converts radians to degrees about the anchor point, so PI/2 turns the text 90 degrees
		// around (x,y); save and restore keep the rotation off the later pixel copy.
		canvas.rotate((float) (180 * angle / Math.PI), x, y);
		canvas.drawText(text, x, y, p);
		canvas.restore();
		b.getPixels(JNIMethodCall.drawbuffer, 0, width, 0, 0, width, height);
	}

	/**
	 * Returns the width of the tight ink bounds from getTextBounds, not the advance width, so
	 * leading or trailing spaces may add nothing.
	 */
	public float GetTextWidth(String text, float dTextHeight) {
		Paint p = new Paint();
		p.setTextSize(dTextHeight);
		if (font == null) {
			font = Typeface.create("sans", Typeface.BOLD);
		}
		p.setTypeface(font);
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width();
	}

	/**
	 * GetWorkPath, GetTempPath, GetSysPath and GetExecutePath all resolve to the SDK's app system
	 * path.
	 */
	public String GetWorkPath() {
		return BrivatoSDK.getInstance(mContext).getAppSystemPath();
	}

	public String GetTempPath() {
		return BrivatoSDK.getInstance(mContext).getAppSystemPath();
	}

	public String GetSysPath() {
		return BrivatoSDK.getInstance(mContext).getAppSystemPath();
	}

	public String GetExecutePath() {
		return BrivatoSDK.getInstance(mContext).getAppSystemPath();
	}

	public void NotifyShowEditBar() {
	}

	/**
	 * Packs typ into arg1 and show into arg2 as 1 or 0. On the main thread, showing hides the
	 * toolbar and shows the edit item unless the open mode is 1. editNone turns text editing off,
	 * editText turns it on, and other types leave it as it is. Hiding only sets the edit item to
	 * GONE.
	 */
	public void NotifyShowEditBar(boolean show, int typ) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				int autoShow = msg.arg1;
				int isShow_MAD = (msg.arg2 == 0) ? 0 : 1;
				View l = BrivatoCadFilesActivity.getcmdTableEditItem();
				if (isShow_MAD != 0) {
					BrivatoCadFilesActivity.instance.hideToolbar();
					if (BrivatoCadFilesActivity.instance.boolCurrentOpenMode != 1) {
						l.setVisibility(View.VISIBLE);
					}
					if (msg.arg1 == EditBarType.editNone.toInt()) {
						BrivatoCadFilesActivity.instance.setTextEditShow(
								false);
					} else if (autoShow == EditBarType.editText.toInt()) {
						BrivatoCadFilesActivity.instance.setTextEditShow(
								true);
					}
				} else {
					l.setVisibility(View.GONE);
				}
			}
		};
		Message msg = new Message();
		msg.arg1 = typ;
		msg.arg2 = show ? 1 : 0;
		handler.sendMessage(msg);
	}

	/**
	 * Builds the layer list on the main thread from the rows already gathered by setLayerValue.
	 */
	public void NotifyShowLaOperUi() {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				showLaOperUi();
			}
		};
		Message msg = Message.obtain();
		handler.sendMessage(msg);
	}

	public void NotifyClearInput() {

	}

	public void NotifyShowMessageDialog(String message) {
	}

	public void NotifySingleChoose(String[] items, int selected, String title) {
	}

	/**
	 * Maps the locale's language code to a fixed numeric id. Chinese splits by country, HK or TW
	 * giving 0x7C04 and any other giving 4. Languages not listed fall back to 9, the same value as
	 * English; for example de_AT gives 7.
	 */
	public int GetLocalLanguageId() {
		int m_lcid = 9;
		Locale locale = mContext.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		if (language.equalsIgnoreCase("zh")) {
			if (country.equalsIgnoreCase("HK") || country.equalsIgnoreCase("TW")) {
				return 0x7C04;
			}
			return 4;
		} else if (language.equalsIgnoreCase("en")) {
			return 9;
		} else if (language.equalsIgnoreCase("cs")) {
			return 5;
		} else if (language.equalsIgnoreCase("de")) {
			return 7;
		} else if (language.equalsIgnoreCase("es")) {
			return 10;
		} else if (language.equalsIgnoreCase("fr")) {
			return 12;
		} else if (language.equalsIgnoreCase("hu")) {
			return 14;
		} else if (language.equalsIgnoreCase("it")) {
			return 16;
		} else if (language.equalsIgnoreCase("ja")) {
			return 17;
		} else if (language.equalsIgnoreCase("ko")) {
			return 18;
		} else if (language.equalsIgnoreCase("pl")) {
			return 21;
		} else if (language.equalsIgnoreCase("pt")) {
			return 22;
		} else if (language.equalsIgnoreCase("ru")) {
			return 25;
		}
		return m_lcid;
	}

	/**
	 * Returns zh-TW for Chinese in HK or TW, zh-CN for other Chinese, and otherwise the bare
	 * language code, so fr_CA gives "fr".
	 */
	public String GetLocalLanguageName() {
		Locale locale = mContext.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		if (language.equalsIgnoreCase("zh")) {
			if (country.equalsIgnoreCase("HK") || country.equalsIgnoreCase("TW")) {
				return "zh-TW";
			}
			return "zh-CN";
		}
		return language;
	}

	public int GetLanguageCodepageId() {
		return 1;

	}

	public String GetFontPath() {
		return BrivatoSDK.getInstance(mContext).getAppFontsPath();
	}

	/**
	 * Reads densityDpi from the files activity's resources, not from mContext.
	 */
	public int GetScreenDPI() {
		int sDPI = BrivatoCadFilesActivity.instance.getResources()
				.getDisplayMetrics().densityDpi;
		debugTool.i("GetScreenDPI", sDPI + "");

		return sDPI;
	}

	public String FileDialog(String title, String filter, String ext, int flag) {

		return null;
	}

	public int AlertDialog(String a, int b) {
		return 0;
	}

	/**
	 * Posts to the main thread; the activity receives the live mapCmdKey filled through setKWCount
	 * and setKWValue, and the call is skipped if no activity instance exists. Always returns 0.
	 */
	public int showDynBar(boolean show) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				BrivatoCadFilesActivity instance = BrivatoCadFilesActivity.instance;
				if (instance != null) {
					instance.setCommandButton(
							msg.arg1 != 0, mapCmdKey);
				}
			}
		};
		Message msg = new Message();
		msg.arg1 = show ? 1 : 0;
		handler.sendMessage(msg);
		return 0;
	}

	/**
	 * The prompt travels in msg.obj and is set as the tips text on the main thread; always returns
	 * 0.
	 */
	public int writePrompt(String prompt) {

		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				String msgStr = (String) msg.obj;
				BrivatoCadFilesActivity.instance.setTipsMessageValue(msgStr);
			}
		};
		Message msg = new Message();
		msg.obj = prompt;
		handler.sendMessage(msg);

		return 0;
	}

	/**
	 * Unlike writePrompt, this calls the activity directly on the calling thread instead of
	 * posting.
	 */
	public int clearPrompt() {
		BrivatoCadFilesActivity.instance.setTipsMessageValue("");
		return 0;
	}

	/**
	 * Shows progress and then blocks in the UI loop until hideProgressBar quits it, once the
	 * engine status stops being "meter"; isBackPerform is cleared only after that return.
	 */
	public void RunModelLoop(long handle) {

		debugTool.i("Robin", "RunModelLoop");
		showProgressBar();
		mJniLoop.RunUILoop();
		isBackPerform = false;
	}

	/**
	 * Does nothing until InitView has found the progress layout. Otherwise it posts the dialog
	 * show and starts polling the engine's progress XML every 200 ms after an initial 200 ms
	 * delay. Each tick runs showProgress on the timer thread, and a failing tick only prints its
	 * exception, so polling goes on.
	 */
	private void showProgressBar() {
		if (layoutProgressBar == null)
			return;
		try {
			Handler progressBarHandler = new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message msg) {

					if (dialog != null && !dialog.isShowing()) {
						dialog.show();
					}
				}

			};
			Message m = Message.obtain();
			progressBarHandler.sendMessage(m);
			// A daemon timer does not keep the process alive by itself.
			progressTimer = new Timer(true);
			progressTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {

						String status = getProgressStatus(mHandle);
						InputStream bis = string2InputStream(status);
						envelopes = getEnvelopes(bis);
						showProgress(envelopes);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}, 200, 200);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Refuses when either path is a directory, then copies in 1024-byte chunks, replacing any
	 * existing destination. Returns true after a full copy and false on a directory path or any
	 * exception.
	 */
	public boolean copyfile(String srFile, String dtFile) {
		File f1 = new File(srFile);
		File f2 = new File(dtFile);
		if (!f1.isDirectory() && !f2.isDirectory()) {
			try {
				InputStream in = new FileInputStream(f1);

				FileOutputStream out = new FileOutputStream(f2);

				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				out.flush();
				out.close();
				in.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	/**
	 * Moves by copying and then deleting the source, so it works across file systems; the
	 * directory checks and chunked copy match copyfile.
	 */
	public boolean movefile(String srFile, String dtFile) {
		File f1 = new File(srFile);
		File f2 = new File(dtFile);
		if (!f1.isDirectory() && !f2.isDirectory()) {
			try {
				InputStream in = new FileInputStream(f1);

				FileOutputStream out = new FileOutputStream(f2);

				byte[] buf = new byte[1024];
				int len;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
				}
				f1.delete();
				out.flush();
				out.close();
				in.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		return false;
	}

	/**
	 * Adapter that keeps the list it is given instead of copying it, so toggling a row in
	 * showLaOperUi changes the shared layer models.
	 */
	public class LayerListView extends BaseAdapter {

		public List<LayerModel> m_List = new ArrayList<LayerModel>();
		public Context context;

		public LayerListView(Context context, List<LayerModel> list) {
			this.context = context;
			if (list != null) {
				m_List = list;
			} else {
				m_List = new ArrayList<LayerModel>();
			}
		}

		public int getCount() {
			return m_List.size();
		}

		/**
		 * Returns the position, not the model; click handling reads m_List directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses views through the ViewHolder tag, so resource ids are looked up by name only when
		 * a row is first inflated.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(
						context,
						BrivatoMResource.getIdByName(mContext,
								"R.layout.cadmain_layer_items"), null);
				holder.layerColor = (ImageButton) convertView
						.findViewById(BrivatoMResource.getIdByName(mContext,
								"R.id.layerColor"));
				holder.layerOn = (ImageButton) convertView
						.findViewById(BrivatoMResource.getIdByName(mContext,
								"R.id.layerOn"));
				holder.layerLock = (ImageButton) convertView
						.findViewById(BrivatoMResource.getIdByName(mContext,
								"R.id.layerLock"));
				holder.layerName = (TextView) convertView
						.findViewById(BrivatoMResource.getIdByName(mContext,
								"R.id.layerName"));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			LayerModel model = m_List.get(position);
			int layerColor = model.getColor();
			// Pure white or black layer colours are swapped for a fixed contrast: a background
			// value of 0 shows white, and any other value shows black.
			if (layerColor == Color.WHITE || layerColor == Color.BLACK) {
				if (BrivatoSDK.getInstance(mContext).getBackgroundColor() == 0) {
					layerColor = Color.WHITE;
				} else
					layerColor = Color.BLACK;
			}
			holder.layerColor.setBackgroundColor(layerColor);
			// Open layers show a white name with the on icon; closed layers show a gray name with
			// the off icon.
			if (model.isbOpen()) {
				holder.layerName.setTextColor(Color.WHITE);
				holder.layerOn
						.setImageResource(BrivatoMResource.getIdByName(mContext,
								"R.drawable.layer_on"));
			} else {
				holder.layerName.setTextColor(Color.GRAY);
				holder.layerOn
						.setImageResource(BrivatoMResource.getIdByName(mContext,
								"R.drawable.layer_off"));
			}
			if (model.isbLock()) {
				holder.layerLock.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.layer_lock"));
			} else {
				holder.layerLock.setImageResource(BrivatoMResource.getIdByName(
						mContext, "R.drawable.layer_unlock"));
			}
			holder.layerName.setText(model.getsName());
			return convertView;
		}

		/**
		 * Caches the row's child views so getView skips findViewById on recycled rows.
		 */
		public class ViewHolder {
			ImageButton layerColor;
			ImageButton layerOn;
			ImageButton layerLock;
			TextView layerName;
		}
	}

	// The engine's entry points. Its native library cannot be had: those the app calls are served by
	// the Java stand-in NativeEngine (stubs/java); the rest stay native and are never called.
	public native int IsDrawImmediately();

	public int InitS1_c() { return NativeEngine.InitS1_c(this); }

	public native boolean onPanelInput(int nCtrl, String text);

	public void InitAndoidApplication(Object context, byte[] appData) { NativeEngine.InitAndoidApplication(this, context, appData); }

	public boolean is3DDwg() { return NativeEngine.is3DDwg(this); }

	public boolean OnClickCommand(int nCmd) { return NativeEngine.OnClickCommand(this, nCmd); }

	public boolean onText(String text) { return NativeEngine.onText(this, text); }

	public void SetEditable(boolean brw) { NativeEngine.SetEditable(this, brw); }

	public native void LoopCanEnd();

	public void OnMeterCancel(long handle) { NativeEngine.OnMeterCancel(this, handle); }

	public static boolean hasCommandExecutingNow() { return NativeEngine.hasCommandExecutingNow(); }

	public int OnLayout(int index) { return NativeEngine.OnLayout(this, index); }

	public boolean isUpdate() { return NativeEngine.isUpdate(this); }

	public void setEntColor(int color) {
		textColor = color;
	}

	public native String getCompiledTime();

	public static int setFontPath(String path) { return NativeEngine.setFontPath(path); }

	public native boolean isNewDoc();

	public long getCurrentColor() { return NativeEngine.getCurrentColor(this); }

	public boolean OnClickCommandKeyWord(int nCmd) { return NativeEngine.OnClickCommandKeyWord(this, nCmd); }

	public boolean onSetColor(int color) { return NativeEngine.onSetColor(this, color); }

	public boolean onLayer(String n, int on, int lock, int plot, int cl) { return NativeEngine.onLayer(this, n, on, lock, plot, cl); }

	public native boolean OnExecuteCommand(String cmd);

	public void FullView() { NativeEngine.FullView(this); }

	public native int isAppExist();

	public native void exeLisp(String value);

	public native void ZoomExtend();

	public void SetBgColor(int nColor) { NativeEngine.SetBgColor(this, nColor); }

	public void FireViewSizeChanged(int w, int h, int renderMode) { NativeEngine.FireViewSizeChanged(this, w, h, renderMode); }

	public long GetBackColor() { return NativeEngine.GetBackColor(this); }

	public native int JavaTest(int a, int b, int c);

	public boolean OnTouch2Message(int msg, int x, int y, int mk, int wp) { return NativeEngine.OnTouch2Message(this, msg, x, y, mk, wp); }

	public boolean OnTouchMessage(int msg, int x, int y, int mk) { return NativeEngine.OnTouchMessage(this, msg, x, y, mk); }

	public boolean OnTouchZoomMessage(int x, int y, float zoom) { return NativeEngine.OnTouchZoomMessage(this, x, y, zoom); }

	public int LoadOcfFile(long hMainWnd, String filename,
			int isNewWindow, int nNewCodeID) { return NativeEngine.LoadOcfFile(this, hMainWnd, filename, isNewWindow, nNewCodeID); }

	public String getProgressStatus(long progress) { return NativeEngine.getProgressStatus(this, progress); }

	public int CloseDocumented(long hMainWnd) { return NativeEngine.CloseDocumented(this, hMainWnd); }

	public native void SetFileName(String DocName);

	public native int JavaSaveDocument(String DocName, int SaveType);

	public native String GetFileName();

	public String PreReadThumbnailPic(String path) { return NativeEngine.PreReadThumbnailPic(this, path); }

	public void SetSsCount(int num) { NativeEngine.SetSsCount(this, num); }

	public long WillLoadDocument(Object isFileName, Object o, Object c,
			Object c2, Object isEditable) { return NativeEngine.WillLoadDocument(this, isFileName, o, c, c2, isEditable); }

	public static native void setSaveLogFile(String path);

	/**
	 * Starts the keyword protocol: it sets the capacity and clears earlier entries, and must come
	 * before the setKWValue calls. Returns the count it was given.
	 */
	public int setKWCount(int count) {
		mapCmdKeyCount = count;
		mapCmdKey.clear();
		return mapCmdKeyCount;
	}

	public static int showHTMLDialg(boolean visiable, String url) {
		return 0;
	}

	public void OPM_updatePropertyXML(String path, int customerId) {
	}

	public boolean changeCustomerInfo(String on, byte[] lock) { return NativeEngine.changeCustomerInfo(this, on, lock); }

	public boolean Draw2Device(Object hdc) { return NativeEngine.Draw2Device(this, hdc); }

	public static native String getLocalStringFromEnglish(String key,
			String englisg_str);

	public static native String getCurCommandName();

	public static native String getLocalStringFromChineseKey(String key);

	public int popSetColorDialog(boolean back, int nCmd) {
		return 0;
	}

	public void SetMagPos(int pos) { NativeEngine.SetMagPos(this, pos); }

	public void SetMagSize(int size) { NativeEngine.SetMagSize(this, size); }

	public static void DataAnalysis(String disc, int size, int decode) {
	}

	public boolean makepath(String drive, String dir, String fmane, String ext)

	{
		return true;

	}

	public static void OnTimer(int timeOut) { NativeEngine.OnTimer(timeOut); }

	/**
	 * Builds the origin and the U and V vectors, then returns true only when ImageInfo reports a
	 * successful allocation; an exception or a failed allocation returns false.
	 */
	public boolean newImageInfo(int header, int width, int height, int color,
			float x, float y, float z, float u1, float u2, float u3, float v1,
			float v2, float v3) {
		GePnt3d m_imageOrig = new GePnt3d(x, y, z);
		GeVector3d m_imageU = new GeVector3d(u1, u2, u3);
		GeVector3d m_imageV = new GeVector3d(v1, v2, v3);
		try {
			this.myimageInfo = new ImageInfo(header, width, height, color,
					m_imageOrig, m_imageU, m_imageV);
			if (this.myimageInfo.bAllocMemoOk == true) {
				return true;
			}

		} catch (Exception e) {
			return false;
		}
		return false;
	}

	/**
	 * Returns true unless the ImageClipParam constructor throws; the polygon points arrive
	 * afterwards through setPolygonPnt.
	 */
	public boolean newClipImageInfo(int imageSize, int srcWidth, int srcHeight,
			int destX, int destY, int polygonCount, int pointCount) {
		try {
			GePnt2d m_imageDestPnt = new GePnt2d(destX, destY);
			this.myClipParaminfo = new ImageClipParam(imageSize, srcWidth, srcHeight,
					m_imageDestPnt, polygonCount, pointCount);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Must follow newClipImageInfo; while myClipParaminfo is null this throws
	 * NullPointerException.
	 */
	public void setPolygonPnt(int guid, float x, float y) {
		myClipParaminfo.setPolygonPnt(guid, x, y);
	}

	public void releaseImageInfo() {
		myimageInfo = null;

	}

	public void releaseClipImageInfo() {
		myClipParaminfo = null;
	}

	/**
	 * Draws the ARGB source pixels at the destination point, clipped to the polygons, over the
	 * current buffer contents. Polygons with zero or one point are skipped, and if none qualifies
	 * the path is empty, so nothing of the image shows.
	 */
	public void DrawClipImage(ImageClipParam param) {
		Matrix matrix = new Matrix();

		Bitmap bmp = Bitmap.createBitmap(param.m_imgDrawBufer,
				param.m_srctWidth, param.m_srcHeight, Bitmap.Config.ARGB_8888);
		Paint p = null;
		Bitmap surBmp = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(surBmp);

		canvas.drawBitmap(JNIMethodCall.drawbuffer, 0, width, 0, 0, width,
				height, false, p);

		// Clip to the union of all polygons that have at least two points
		Path path = new Path();
		for (int i = 0; i < param.m_PolygonCount; i++)
		{
			if (param.m_PolyonPointCount[i] > 1)
			{
				Path p1 = new Path();
				p1.moveTo(param.getPolygonPnt(i, 0).x,
						param.getPolygonPnt(i, 0).y);
				GePnt2d PntTemp;
				// Connects the points in order; for a three-point polygon that is two line
				// segments from the first point.
				for (int j = 1; j < param.m_PolyonPointCount[i]; j++) {
					PntTemp = param.getPolygonPnt(i, j);
					p1.lineTo(PntTemp.x, PntTemp.y);
				}
				// Closing adds the edge from the last point back to the first, so three points
				// make a full triangle.
				p1.close();
				path.addPath(p1);
			}
		}
		canvas.clipPath(path);
		canvas.drawBitmap(bmp, param.m_imageDestPnt.x,
				param.m_imageDestPnt.y, null);
		debugTool.i("JNIMethodCall DrawClipImage(ImageClipParam param)",
				"1111");
		surBmp.getPixels(JNIMethodCall.drawbuffer, 0, width, 0, 0, width, height);

	}

	public void DrawClipImage2() {
		DrawClipImage(this.myClipParaminfo);
	}

	/**
	 * Landscape travels under the key "init" and the paper type under "size", so the put and get
	 * keys must stay paired. Returns true at once, without waiting for the view.
	 */
	public boolean NotifyShowExportPDFFileView(boolean show, String defaultFN,
			String paperType, boolean landscape) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				boolean show_m = msg.getData().getBoolean("show");
				String defaultFN = msg.getData().getString("defaultFN");
				String paperType = msg.getData().getString("size");
				boolean landscape = msg.getData().getBoolean("init");

				BrivatoCadFilesActivity.instance.ShowExportPDFFileView(
						show_m, defaultFN, paperType, landscape);
			}
		};
		Message m = new Message();

		Bundle data = new Bundle();
		data.putBoolean("show", show);
		data.putString("defaultFN", defaultFN);
		data.putString("size", paperType);
		data.putBoolean("init", landscape);
		m.setData(data);
		handler.sendMessage(m);
		return true;
	}

	/**
	 * Same bundle handoff as the PDF variant, with only the show flag and the default file name.
	 */
	public boolean NotifyShowExportImageFileView(boolean show,
			String defaultFN) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				boolean show_m = msg.getData().getBoolean("show");
				String defaultFN = msg.getData().getString("defaultFN");
				BrivatoCadFilesActivity.instance.ShowExportImageFileView(
						show_m, defaultFN);
			}
		};
		Message m = new Message();
		Bundle data = new Bundle();
		data.putBoolean("show", show);
		data.putString("defaultFN", defaultFN);
		m.setData(data);

		handler.sendMessage(m);
		return true;
	}

	public void OPM_NotifyPropertyChanged() {

	}

	/**
	 * Elapse 0 cancels and removes the key's timer. Any other value replaces the key's timer,
	 * cancelling the old one, and fires at once and then every elapse ms. Example: setTimmer(500,
	 * 3) ticks at 0, 500 and 1000 ms until setTimmer(0, 3). Each tick posts to the main thread,
	 * which passes the key to OnTimer.
	 */
	public void setTimmer(int elapse, int timmerKey) {
		debugTool.i("setTimmer", "elapse:" + elapse + ",key:" + timmerKey);
		if (elapse == 0) {
			Timer timmer = mtimerMap.get(timmerKey);
			if (timmer != null) {
				mtimerMap.remove(timmerKey);
				timmer.cancel();
			}
		} else {
			final int mkey = timmerKey;
			Timer timer = new Timer(true);
			Timer oldTimer = mtimerMap.put(timmerKey, timer);
			if (oldTimer != null) {
				oldTimer.cancel();
			}
			// A negative period makes Timer.schedule throw IllegalArgumentException.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Handler progressBarHandler = new Handler(
								Looper.getMainLooper()) {
							public void handleMessage(Message msg) {
								BrivatoSDK.getInstance(mContext)
										.getJNIMethodCall().OnTimer(mkey);
							}

						};
						Message m = Message.obtain();
						progressBarHandler.sendMessage(m);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, 0, elapse);
		}
	}

	/**
	 * Sends the text with a null title, so showEditView picks its fallback title; nothing appears
	 * unless editViewRequested is set.
	 */
	public void NotifyReceiveText(String text) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				showEditView(msg);
			}
		};
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("1", text);
		data.putString("2", null);
		msg.setData(data);
		handler.sendMessage(msg);

	}

	/**
	 * Returns null for a prompt that initMap did not register.
	 */
	public String getButtonText(String key) {
		return mapTipsMessage.get(key);
	}

	/**
	 * Appends the requested font name to the activity's static missing-font text and returns an
	 * empty string. Example: "a" and then "b" gives "<a>\n<b>"; a repeated name is appended again.
	 */
	public static String substituteFont(String fontName, int type) {
		debugTool.i("font", "font:" + fontName + ",type:" + type);
		if (TextUtils.isEmpty(BrivatoCadFilesActivity.strFontsLostsShow)) {
			BrivatoCadFilesActivity.strFontsLostsShow = BrivatoCadFilesActivity.strFontsLostsShow
					+ "<" + fontName + ">";
		} else {
			BrivatoCadFilesActivity.strFontsLostsShow = BrivatoCadFilesActivity.strFontsLostsShow
					+ "\n<" + fontName + ">";
		}
		return "";
	}

	/**
	 * Looks only at the low byte of mode. Value 4 checks existence, value 6 checks existence and
	 * writability, and any other value returns false; for example 0x104 is treated as 4.
	 */
	public boolean access(String path, int mode) {
		if ((mode & 0xFF) == 4) {
			File f = new File(path);
			if (f.exists()) {
				return true;
			}
		} else if ((mode & 0xFF) == 6) {
			File f = new File(path);
			if (f.exists() && f.canWrite()) {
				return true;
			}

		}
		return false;
	}

	/**
	 * One progress record parsed from an engine envelope element.
	 */
	class Envelope {
		private String status;
		private String prompt;
		private int metercurrent;
		private int metermax;
		private int metermin;

		public int getMetercurrent() {
			return metercurrent;
		}

		public void setMetercurrent(int metercurrent) {
			this.metercurrent = metercurrent;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getPrompt() {
			return prompt;
		}

		public void setPrompt(String prompt) {
			this.prompt = prompt;
		}

		public int getMetermax() {
			return metermax;
		}

		public void setMetermax(int metermax) {
			this.metermax = metermax;
		}

		public int getMetermin() {
			return metermin;
		}

		public void setMetermin(int metermin) {
			this.metermin = metermin;
		}

	}

	/**
	 * Encodes as UTF-8 to match the encoding getEnvelopes passes to the parser.
	 */
	public static InputStream string2InputStream(String str) throws Exception {
		ByteArrayInputStream baos = new ByteArrayInputStream(
				str.getBytes("UTF-8"));
		return baos;
	}

	/**
	 * Pull-parses the engine's progress XML. The list is created at START_DOCUMENT, each envelope
	 * start tag begins a record, known child tags fill it, and the envelope end tag appends it.
	 * For example, an envelope with status meter, metermin 0, metermax 200 and metercurrent 50
	 * yields one record; text that is not an integer in a meter tag throws NumberFormatException
	 * to the caller.
	 */
	public List<Envelope> getEnvelopes(InputStream inputStream) throws Exception {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(inputStream, "UTF-8");
		int eventType = parser.getEventType();
		List<Envelope> envelopeList = null;
		Envelope envelope = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				envelopeList = new ArrayList<Envelope>();
				break;
			case XmlPullParser.START_TAG:
				if ("envelope".equals(parser.getName())) {
					envelope = new Envelope();
				}
				// Child tags outside an envelope element are ignored because envelope is null
				// there.
				if (envelope != null) {
					if ("status".equals(parser.getName())) {
						// nextText leaves the parser on the child's end tag, which the following
						// next() steps past.
						envelope.setStatus(parser.nextText());
					} else if ("metermin".equals(parser.getName())) {
						envelope.setMetermin(Integer.parseInt(parser.nextText()));
					} else if ("metermax".equals(parser.getName())) {
						envelope.setMetermax(Integer.parseInt(parser.nextText()));
					} else if ("metercurrent".equals(parser.getName())) {
						envelope.setMetercurrent(Integer.parseInt(parser.nextText()));
					} else if ("prompt".equals(parser.getName())) {
						envelope.setPrompt(parser.nextText());
					}
				}
				break;
			case XmlPullParser.END_TAG:
				if ("envelope".equals(parser.getName())) {
					envelopeList.add(envelope);
					envelope = null;
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}
		return envelopeList;
	}

	/**
	 * Reads only the first envelope. Any status other than "meter" ends progress. Otherwise the
	 * main thread shows the percentage with integer division: min 0, max 200 and current 50 give
	 * 25, so the left digit shows 2, the right digit shows 5, and the ring is set to 50 of 200.
	 */
	public void showProgress(final List<Envelope> envelopeList) {
		if (!"meter".equals(envelopeList.get(0).getStatus())) {
			hideProgressBar();
		} else {
			Message msg = new Message();
			msg.obj = envelopeList;
			Handler handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					if (msg.obj != null) {
						try {
							int mCurrent = envelopeList.get(0).getMetercurrent();
							int mMax = envelopeList.get(0).getMetermax();
							int mMin = envelopeList.get(0).getMetermin();
							int count = mMax - mMin;
							int mCurrentMin = mCurrent - mMin;
							// With no range, or no progress above min, the display is left
							// unchanged.
							if (count == 0 || mCurrentMin == 0) {
								return;
							}
							int progress = Math
									.round(mCurrentMin * 100 / count);
							// Below 10 only the right digit changes; the left digit keeps whatever
							// it showed before.
							if (progress < 10) {
								mainPromptProgressRight
										.setBackgroundResource(mImages[progress]);
							} else {
								int leftNum = progress / 10;
								int rightNum = progress % 10;
								mainPromptProgressLeft
										.setVisibility(View.VISIBLE);
								mainPromptProgressLeft
										.setBackgroundResource(mImages[leftNum]);
								mainPromptProgressRight
										.setBackgroundResource(mImages[rightNum]);
							}
							mRoundProgressBar.setMax(count);
							mRoundProgressBar.setProgress(mCurrentMin);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			};
			handler.sendMessage(msg);

		}
	}

	/**
	 * Cancels polling so no later tick runs, then dismisses the dialog and clears it on the main
	 * thread. It also quits the SDK's UI loop, which lets RunModelLoop return. Because dialog
	 * becomes null, InitView must supply it again before showProgressBar can show it.
	 */
	private void hideProgressBar() {
		if (progressTimer != null) {
			progressTimer.cancel();
			progressTimer = null;
		}
		Handler progressBarHandler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
					envelopes = null;
				}
			}
		};
		Message m = Message.obtain();
		progressBarHandler.sendMessage(m);
		BrivatoSDK.getInstance(mContext).m_LoopWrap.QuitUILoop();
	}

	/**
	 * Sizes the list to a quarter of the screen height with integer division, so 1920 pixels gives
	 * 480, and checks the row at layoutIndex by position. A tap turns 3D control on and calls
	 * FullView for the "Model" row, turns it off for other rows, and then switches the engine to
	 * that row's layout index.
	 */
	private void selectLayoutBar(int layoutIndex) {
		tempItemflag = layoutIndex;
		ListView listView = BrivatoCadFilesActivity.getCmdLayoutListView();
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		int height = BrivatoCadFilesActivity.instance.getResources()
				.getDisplayMetrics().heightPixels;
		lp.height = Math.round(height / 4);
		listView.setLayoutParams(lp);
		SimpleAdapter listAdapter = new SimpleAdapter(
				mContext,
				listLayoutKey,
				BrivatoMResource.getIdByName(mContext, "R.layout.cadmain_layout_items"),
				new String[] { "cmdValue" },
				new int[] { BrivatoMResource.getIdByName(mContext, "R.id.text1") });
		listView.setAdapter(listAdapter);

		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setSelected(true);
		listView.setItemChecked(tempItemflag, true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, Object> item = listLayoutKey.get(position);
				tempItemflag = position;
				String key = item.get("cmdKey").toString();
				String nCmd = item.get("cmdValue").toString();
				// cmdKey holds the Integer index from setSelectLayoutValue, so the string round
				// trip gives back the engine index whatever the row's position.
				int nCmdNumbe = Integer.valueOf(key);
				if ("Model".equals(nCmd)) {
					BrivatoCadFilesActivity.setControl3d(true);
					BrivatoSDK.getInstance(mContext).getJNIMethodCall().FullView();
				} else
					BrivatoCadFilesActivity.setControl3d(false);
				BrivatoSDK.getInstance(mContext).getJNIMethodCall()
						.OnLayout(nCmdNumbe);
				BrivatoCadFilesActivity.instance.clickCanvas(view);
			}
		});
	}

	/**
	 * Runs only when editViewRequested is set, and clears it, so each arming allows one dialog. The title falls
	 * back to the edit-text string when text is given and to the input string when it is empty.
	 */
	private void showEditView(Message msg) {
		if (editViewRequested) {
			editViewRequested = false;
			String message = msg.getData().getString("1");
			String title = msg.getData().getString("2");
			final EditText editTextDialogValue = new EditText(
					BrivatoCadFilesActivity.instance);
			// Full-width layout is applied only when an explicit title is supplied.
			if (!TextUtils.isEmpty(title)) {
				ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				editTextDialogValue.setLayoutParams(lp);
			}
			editTextDialogValue
					.setBackgroundResource(BrivatoMResource.getIdByName(mContext,
							"R.drawable.roundcorner_background1"));
			editTextDialogValue.setPadding(10, 10, 10, 10);
			editTextDialogValue
					.setHint(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.bjwzts")));
			editTextDialogValue.setTextColor(Color.BLACK);
			if (!TextUtils.isEmpty(message)) {
				editTextDialogValue.setText(message);
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					BrivatoCadFilesActivity.instance);
			builder.setView(editTextDialogValue);
			if (!TextUtils.isEmpty(title)) {
				builder.setTitle(title);
			} else if (!TextUtils.isEmpty(message)) {
				builder.setTitle(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.bjwz")));
			} else {
				builder.setTitle(mContext.getResources().getString(BrivatoMResource.getIdByName(mContext, "R.string.wztu")));
			}
			builder.setPositiveButton(
					mContext.getResources().getString(
							BrivatoMResource.getIdByName(mContext,
									"R.string.cad_ok")),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String editStr = editTextDialogValue.getText()
									.toString().trim();
							// A blank entry, after trimming, counts as a cancel: it clears the
							// tips, resets the pressed-point state and sends CMD_CANCEL, just like
							// the negative button.
							if (TextUtils.isEmpty(editStr)) {
								BrivatoCadFilesActivity.instance
										.setTipsMessageValue("");
								BrivatoCadFilesActivity.instance
										.m_MyCADView.setDowmPoint(false);
								BrivatoSDK.getInstance(mContext)
										.getJNIMethodCall()
										.OnClickCommandKeyWord(
												CadCommand.CMD_CANCEL.toInt());
							} else {
								// Newlines are removed rather than turned into spaces, so "a\nb"
								// reaches the engine as "ab".
								if (editStr.indexOf("\n") != -1) {
									editStr = editStr.replace("\n", "");
								}
								BrivatoSDK.getInstance(mContext)
										.getJNIMethodCall().onText(editStr);
							}
							dialog.dismiss();
						}
					});
			builder.setNegativeButton(
					mContext.getResources().getString(
							BrivatoMResource.getIdByName(mContext,
									"R.string.cad_cancel")),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							BrivatoCadFilesActivity.instance
									.setTipsMessageValue("");
							BrivatoCadFilesActivity.instance.m_MyCADView
									.setDowmPoint(false);
							BrivatoSDK.getInstance(mContext).getJNIMethodCall()
									.OnClickCommandKeyWord(
											CadCommand.CMD_CANCEL.toInt());
							dialog.dismiss();
						}
					});
			// Not cancelable, so the dialog closes only through a button, and the engine always
			// receives either text or CMD_CANCEL.
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Passes status and value to the accurate-input panel on the main thread.
	 */
	public void setInputPanelStatus(String panelName, int status, String value) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				BrivatoCadFilesActivity.AccurateInputShow(msg.arg1,
						(String) msg.obj);
			}
		};
		Message msg = new Message();
		msg.arg1 = status;
		msg.obj = value;
		handler.sendMessage(msg);
	}

	public long getHandle() {
		return mHandle;
	}

	/**
	 * Chooses a colour from index modulo 10; remainder 0, and any negative remainder, falls to the
	 * purple default. Example: 23 gives 3, DKGRAY, while -3 gives purple because Java's % keeps
	 * the sign.
	 */
	public int getLayerColor(int index) {
		int color;
		switch (index % 10) {
		case 1:
			color = Color.BLUE;
			break;
		case 2:
			color = Color.CYAN;
			break;
		case 3:
			color = Color.DKGRAY;
			break;
		case 4:
			color = Color.GRAY;
			break;
		case 5:
			color = Color.GREEN;
			break;
		case 6:
			color = Color.LTGRAY;
			break;
		case 7:
			color = Color.MAGENTA;
			break;
		case 8:
			color = Color.RED;
			break;
		case 9:
			color = Color.YELLOW;
			break;
		default:
			color = Color.rgb(125, 0, 200);
			break;
		}
		return color;
	}

	/**
	 * Accepts while the count argument is below the capacity, for example counts 0 to 2 with a
	 * capacity of 3, and returns -1 otherwise. The check uses count, not index; index is the
	 * stored value, and a repeated name overwrites its entry.
	 */
	public int setKWValue(int count, int index, String name) {
		if (mapCmdKeyCount >= count + 1) {
			mapCmdKey.put(name, index);
		} else
			return -1;
		return 0;
	}

	/**
	 * Starts the layout protocol by setting the capacity and clearing both layout collections
	 * before any setSelectLayoutValue call.
	 */
	public void setSelectLayoutCnt(int count) {
		layoutCount = count;
		mapLayoutKey.clear();
		listLayoutKey.clear();
	}

	/**
	 * Starts the layer protocol; the setLayerValue rows that follow are appended to an empty list.
	 */
	public void setSelectLayerCnt(int count) {
		layerCount = count;
		m_ListLayerData.clear();
	}

	/**
	 * Accepts layouts below layoutCount, for example 0 and 1 when the count is 2, and returns -1
	 * for 2. Rows are added in call order, and selectLayoutBar checks rows by that position.
	 */
	public int setSelectLayoutValue(int layout, String name) {
		if (layoutCount >= layout + 1) {
			mapLayoutKey.put(layout, name);

			Map<String, Object> temp = new HashMap<String, Object>();
			temp.put("cmdKey", layout);
			temp.put("cmdValue", name);
			listLayoutKey.add(temp);
		} else
			return -1;
		return 0;
	}

	/**
	 * Accepts an index below layerCount, but the index itself is not stored, so list order follows
	 * call order; p3 becomes the frozen flag.
	 */
	public int setLayerValue(String layerName, boolean on, boolean lock,
			boolean p3, int color, int index) {
		if (layerCount > index) {
			LayerModel layerModel = new LayerModel();
			layerModel.setsName(layerName);
			layerModel.setbOpen(on);
			layerModel.setbLock(lock);
			layerModel.setbFrozen(p3);
			layerModel.setColor(color);
			m_ListLayerData.add(layerModel);
		} else
			return -1;
		return 0;
	}

	/**
	 * Sizes the list to a third of the screen height, so 1920 pixels gives 640. A tap flips only
	 * the open state, refreshes the rows and sends the layer's full on, lock, frozen and colour
	 * state to the engine.
	 */
	private void showLaOperUi() {
		ListView listView = BrivatoCadFilesActivity.getCmdLayerListView();
		ViewGroup.LayoutParams lp = listView.getLayoutParams();
		int height = BrivatoCadFilesActivity.instance.getResources()
				.getDisplayMetrics().heightPixels;
		lp.height = Math.round(height / 3);
		listView.setLayoutParams(lp);
		listView.setAdapter(new LayerListView(mContext, m_ListLayerData));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Gets the adapter from the tapped row's parent ListView rather than from a
				// captured reference.
				LayerListView info = (LayerListView) ((ListView) view
						.getParent()).getAdapter();
				if (position < info.m_List.size()) {
					LayerModel layerModel = info.m_List.get(position);
					if (layerModel.isbOpen()) {
						layerModel.setbOpen(false);
					} else
						layerModel.setbOpen(true);
					info.notifyDataSetChanged();
					String layerName = layerModel.getsName();
					int isOpen = layerModel.isbOpen() ? 1 : 0;
					int isLock = layerModel.isbLock() ? 1 : 0;
					int p3 = layerModel.isbFrozen() ? 1 : 0;
					int color = layerModel.getColor();
					BrivatoSDK
							.getInstance(mContext)
							.getJNIMethodCall()
							.onLayer(layerName, isOpen, isLock, p3,
									color);
				}
			}
		});
	}

	/**
	 * Moves the layout list build onto the main thread, carrying the index in arg1.
	 */
	public void showSelectLayoutBar(int layoutIndex) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				selectLayoutBar(msg.arg1);
			}
		};
		Message msg = new Message();
		msg.arg1 = layoutIndex;
		handler.sendMessage(msg);
	}

	public void EndViewMessage(long handle) {
		debugTool.i("Robin", "EndViewMessage");
	}

	public void OnShowSelectPicture(String dibfile, String patternName) {
	}

	/**
	 * Keys are engine prompt strings and values are localized labels. Some keys repeat, and the
	 * later put wins: the key used for tipmessage_10 appears again at 14, 18 and 22, so 22 is what
	 * remains; 17 is replaced by 21, and 20 by 37.
	 */
	public void initMap() {
		mapTipsMessage.put(
				"\u5bf9\u8c61\u81ea\u4ea4!",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_1")));
		mapTipsMessage.put(
				"\u76f4\u7ebf",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_2")));
		mapTipsMessage.put(
				"\u5f27",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_3")));
		mapTipsMessage.put(
				"\u6d4b\u957f\u5ea6",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_4")));
		mapTipsMessage.put(
				"\u6d4b\u9762\u79ef",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_5")));
		mapTipsMessage.put(
				"\u5355\u51fb\u4ee5\u6307\u5b9a\u95ed\u5408\u591a\u6bb5\u7ebf\u7684\u8d77\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_6")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u4e0b\u4e00\u70b9 (\u7ed8\u5236\u7ebf)",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_7")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u4e0b\u4e00\u70b9 (\u7ed8\u5236\u5f27)",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_8")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u7b2c\u4e00\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_9")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u4e0b\u4e00\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_10")));
		mapTipsMessage.put(
				"\u6309\u4e0b\u624b\u6307\u4ee5\u6307\u5b9a\u4e91\u7ebf\u7684\u8d77\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_11")));
		mapTipsMessage.put(
				"\u62d6\u52a8\u4ee5\u83b7\u53d6\u4e91\u7ebf\u7684\u5404\u4e2a\u9876\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_12")));
		mapTipsMessage.put(
				"\u5f00\u59cb\u7ed8\u5236\u591a\u6bb5\u7ebf\uff0c\u5355\u51fb\u6216\u8005\u62d6\u52a8\u4ee5\u6307\u5b9a\u591a\u6bb5\u7ebf\u7684\u8d77\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_13")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u4e0b\u4e00\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_14")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u6307\u5b9a\u77e9\u5f62\u7684\u7b2c\u4e00\u4e2a\u89d2\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_15")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u4e0e\u8d77\u59cb\u9876\u70b9\u76f8\u5bf9\u7684\u9876\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_16")));
		mapTipsMessage.put(
				"\u5355\u51fb\u4ee5\u6307\u5b9a\u7b2c\u4e00\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_17")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u4e0b\u4e00\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_18")));
		mapTipsMessage.put(
				"\u5355\u51fb\u4ee5\u6307\u5b9a\u6587\u5b57\u7684\u5de6\u4e0b\u89d2\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_19")));
		mapTipsMessage.put(
				"\u8f93\u5165\u6587\u5b57\u7684\u5185\u5bb9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_20")));
		mapTipsMessage.put(
				"\u5355\u51fb\u4ee5\u6307\u5b9a\u7b2c\u4e00\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_21")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u4e0b\u4e00\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_22")));
		mapTipsMessage.put(
				"\u5355\u51fb\u4ee5\u6307\u5b9a\u4e2d\u5fc3\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_23")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u8d77\u59cb\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_24")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u7ec8\u6b62\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_25")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u534a\u5f84",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_26")));
		mapTipsMessage.put(
				"\u62d6\u52a8\u4ee5\u7ed8\u5236\u624b\u7ed8\u7ebf",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_27")));
		mapTipsMessage.put(
				"\u62d6\u52a8\u4ee5\u7ed8\u5236\u9009\u62e9\u533a\u57df",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_28")));
		mapTipsMessage.put(
				"\u5355\u51fb\u4ee5\u9009\u62e9\u6307\u5f15\u7ebf\u8d77\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_29")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u9009\u62e9\u6307\u5f15\u7ebf\u7ec8\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_30")));
		mapTipsMessage.put(
				"\u5355\u51fb\u4ee5\u6307\u5b9a\u57fa\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_31")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u7b2c\u4e8c\u70b9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_32")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u65cb\u8f6c\u89d2\u5ea6",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_33")));
		mapTipsMessage.put(
				"\u5355\u51fb\u6216\u62d6\u52a8\u4ee5\u6307\u5b9a\u6bd4\u4f8b\u56e0\u5b50",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_34")));
		mapTipsMessage.put(
				"\u7ed3\u675f",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_35")));
		mapTipsMessage.put(
				"\u95ed\u5408",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_36")));
		mapTipsMessage.put(
				"\u8f93\u5165\u6587\u5b57\u7684\u5185\u5bb9",
				mContext.getString(BrivatoMResource.getIdByName(mContext,
						"R.string.tipmessage_37")));
	}

	/**
	 * Lists the root of the assets and returns a File for the last name ending in ".object", in
	 * listing order. Returns null when no name matches or the listing throws.
	 */
	public File getresetFile() {
		File sourceFile = null;
		AssetManager assetManager = mContext.getResources().getAssets();
		try {

			String[] names = assetManager.list("");
			for (int i = 0; i < names.length; i++) {
				if (names[i].endsWith(".object")) {
					sourceFile = new File("file:///android_asset/" + names[i]);
				}
			}
		} catch (IOException e) {
		}
		return sourceFile;
	}

	/**
	 * Runs cat on /proc/cpuinfo and takes the first line that contains "Serial", returning the
	 * trimmed text after its first colon; for example "Serial : 00abc" gives "00abc". When no such
	 * line exists, or on an IOException, it returns the fixed default string.
	 */
	public String getCPUSerial() {
		String str = "";
		String strCPU = "";
		String cpuAddress = "0000000000000000";
		try {
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// Reads at most 99 lines and stops early at end of stream.
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str != null) {
					if (str.indexOf("Serial") > -1) {
						strCPU = str.substring(str.indexOf(":") + 1,
								str.length());
						cpuAddress = strCPU.trim();
						break;
					}
				} else {
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return cpuAddress;
	}

	/**
	 * Posts an invalidate of the CAD view, which redraws it through EndPaint. The post is skipped
	 * when the activity or its view is null.
	 */
	public void NotifyViewNeedRedraw() {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				if (BrivatoCadFilesActivity.instance != null
						&& BrivatoCadFilesActivity.instance.m_MyCADView != null) {
					BrivatoCadFilesActivity.instance.m_MyCADView
							.invalidate();
				}
			}
		};
		Message msg = Message.obtain();
		handler.sendMessage(msg);
	}

	public void NotifyMenuChange() {
	}

	/**
	 * A null text posts nothing; the title travels as "2" and so takes priority over
	 * showEditView's fallback titles.
	 */
	public void NotifyReceiveMText(String text, String title) {
		Handler handler = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				showEditView(msg);
			}
		};
		if (text != null) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("1", text);
			data.putString("2", title);
			msg.setData(data);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Reallocates only when the pixel count changes, so moving from 800x600 to 600x800 keeps the
	 * same 480000-int array with a new stride. A fresh array starts as all zeros.
	 */
	public boolean CreateDeviceContext(int width, int height, int ColorModel) {
		this.width = width;
		this.height = height;
		try {
			if (drawbuffer == null || width * height != drawbuffer.length) {
				drawbuffer = new int[width * height];
				debugTool.i("JNIMethodCall CreateDeviceContext drawbuffer",
						drawbuffer+"");
			}
		} catch (Exception ex) {
			return false;
		}
		return true;
	}

	public boolean BeginPaint(Object hwnd) {
		return true;
	}

	/**
	 * Blits the whole buffer at the origin of the given Canvas, treating every pixel as opaque;
	 * the argument must be a Canvas or the cast throws.
	 */
	public boolean EndPaint(Object canvas) {
		if (drawbuffer != null) {
			Canvas c = ((Canvas) canvas);
			c.drawBitmap(drawbuffer, 0, width, 0, 0, width, height, false,
					null);
		}
		return true;
	}

}
