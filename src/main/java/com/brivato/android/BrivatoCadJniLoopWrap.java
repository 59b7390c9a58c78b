/*
 * Runs a named worker thread that owns an offscreen EGL pbuffer context and lazily creates the
 * single engine object and its wrapper, both bound to this thread. Other threads hand it
 * BrivatoJniHandleWrap objects in two ways: through the ordinary Android looper, or, while
 * RunUILoop is active, through the m_JniHandleWraps vector that RunUILoop drains. The thread
 * object itself is the monitor guarding the vector, the loop depth and the current UI handle, and
 * a notify on it wakes a waiting RunUILoop. Each wrapper's jnilock moves from PENDING to EXECUTING
 * and then to FINISHED or CANCELD, and senders block on the wrapper until it reaches one of the
 * last two.
 */
package com.brivato.android;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.debugTools.debugTool;
import com.rensabex.JNIMethodCall;

import java.util.Vector;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class BrivatoCadJniLoopWrap extends HandlerThread {
	 private static String TAG = BrivatoCadJniLoopWrap.class.getSimpleName();
	/** 当前与UI线程交互的Handler **/
	BrivatoJniHandleWrap m_CurrentUIHandle = null;
	/** 消息队列 **/
	public Vector<BrivatoJniHandleWrap> m_JniHandleWraps;
	/** 消息循环的层数 **/
	private int m_LoopDepths = 0;
	/** 当前的C++实例，确保为整个应用提供一个实例！ **/
	public JNIMethodCall m_JNIMethodCall;
	private BrivatoCADJniWrap cadJniWrap;
	/** 跟系统关联的上下文 **/
	public Context mContext;
	/** 离屏渲染使用的EGL环境 **/
	private EGL10 egl;
	private EGLDisplay eglDisplay = null;
	private EGLSurface eglSurface = null;
	private EGLContext eglContext = null;
	/**
	 * Key bytes passed unchanged to the engine constructor in getCADJniInstance.
	 */
	private byte[] mKeyCode = null;

	/**
	 * 构造实例，做好所有的准备工作
	 * 
	 * @param mContext
	 *            上下文
	 * @param keyCode
	 *            传给引擎的密钥数据
	 */
	public BrivatoCadJniLoopWrap(Context mContext, byte[] keyCode) {
		super("cadJni");// Thread的name
		mKeyCode = keyCode;
		debugTool.i(TAG, "CadJniLoopWrap constructor1");
		this.mContext = mContext;
		m_JniHandleWraps = new Vector<BrivatoJniHandleWrap>();
		m_LoopDepths = 0;
		debugTool.i(TAG, "CadJniLoopWrap constructor2");
	}



	/**
	 * Tears down only when a surface exists. It unbinds the context from this thread, destroys the
	 * context and surface, and clears egl so that onLooperPrepared and resize_surface set EGL up
	 * again.
	 */
	private void destroyEGL() {
		if (eglSurface != null) {
			egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			egl.eglDestroyContext(eglDisplay, eglContext);
			egl.eglDestroySurface(eglDisplay, eglSurface);
			eglSurface = null;
			eglContext = null;
			egl = null;
		}
	}

	// 初始化离屏EGL环境（Pbuffer），成功返回true
	private boolean initEGL() {
		debugTool.i(TAG, "initEGL start");
		egl = (EGL10) EGLContext.getEGL();
		debugTool.i(TAG, "CadJniLoopWrap getEGLok");
		eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		debugTool.i(TAG, "CadJniLoopWrap eglGetDisplayok");
		if (EGL10.EGL_NO_DISPLAY == eglDisplay) {
			debugTool.i(TAG, "initEGL failed1");
			destroyEGL();
			return false;
		}
		// Receives the major and minor EGL version from eglInitialize.
		int versions[] = new int[2];
		if (!egl.eglInitialize(eglDisplay, versions)) {
			destroyEGL();
			debugTool.i(TAG, "initEGL failed2");
			return false;
		}
		debugTool.i(TAG, "EGL version = " + versions[0] + "." + versions[1]);

		
		
		// Asks for a pbuffer-capable config with 8-bit red, green and blue and a 16-bit depth
		// buffer. Alpha and stencil are left unspecified.
		int[] configAttribs = {
				EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
				EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_DEPTH_SIZE,16,
				EGL10.EGL_NONE };
		
		// eglChooseConfig 
		EGLConfig eglConfigs[] = new EGLConfig[1];
		int configCount[] = new int[1];
		// Only one config slot is requested, so the first match is used. A successful call that
		// finds no matches is treated as failure.
		if (!egl.eglChooseConfig(eglDisplay, configAttribs, eglConfigs, eglConfigs.length, configCount) || (configCount[0] <= 0)) {// configCount[0]的值为0.
			destroyEGL();
			debugTool.i(TAG, "initEGL failed3");
			return false;
		}
		EGLConfig eglConfig = eglConfigs[0];
		debugTool.i(TAG, "initEGL eglConfigok");
		// get eglContext
		eglContext = egl.eglCreateContext(eglDisplay, eglConfig,
				EGL10.EGL_NO_CONTEXT, null);
		debugTool.i(TAG, "initEGL eglCreateContextok");
		if (EGL10.EGL_NO_CONTEXT == eglContext) {
			destroyEGL();
			debugTool.i(TAG, "initEGL failed4");
			return false;
		}
		// get eglSurface
		int[] surfaceAttribs = { EGL10.EGL_WIDTH, 512, EGL10.EGL_HEIGHT, 512,
				EGL10.EGL_LARGEST_PBUFFER, 1, EGL10.EGL_NONE };
		// Initial surface of 512x512. EGL_LARGEST_PBUFFER makes EGL return the largest pbuffer it
		// can allocate, rather than failing, when that size is not available.
		eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig,
				surfaceAttribs);
		if (EGL10.EGL_NO_SURFACE == eglSurface) {
			destroyEGL();
			debugTool.i(TAG, "initEGL failed5");
			return false;
		}
		// eglMakeCurrent
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
			destroyEGL();
			debugTool.i(TAG, "initEGL failed6");
			return false;
		}
		debugTool.i(TAG, "initEGL stop");
		return true;
	}

	/** 将消息加入消息队列中，供工作者线程循环处理 **/
	void PostMessage(BrivatoJniHandleWrap handleWrap) {
		// Appends to the tail, so posted messages run in arrival order behind any that SendMessage
		// pushed to the front. The caller does not wait.
		debugTool.i(TAG, "PostMessage1");
		// 只允许一个线程进入,避免多个线程不断的去加消息。
		synchronized (this) {
			// Resetting to PENDING lets one wrapper object be posted more than once.
			handleWrap.jnilock = BrivatoJniHandleWrap.PENDING;
			m_JniHandleWraps.add(handleWrap);
			notify();// 通知，往消息队列里面放东西
		}
		debugTool.i(TAG, "PostMessage2");
	}

	/** 投递结束UILoop消息，通知消息循环退出 **/
	public void QuitUILoop() {
		debugTool.i(TAG, "QuitUILoop1");
		// The wrapper only carries the message. RunUILoop recognizes the quit message by its null
		// target together with arg1 QUITLOOP, and never dispatches it.
		BrivatoJniHandleWrap quitJniHandleWrap = new BrivatoJniHandleWrap(getLooper()) {
			// 退出消息不需要处理逻辑
			@Override
			public void handleMessageWrap(Message msg) {

			}
		};
		Message quitMsg = quitJniHandleWrap.obtainMessage();
		quitMsg.arg1 = BrivatoJniHandleWrap.QUITLOOP;
		// 目标置空，与QUITLOOP一起作为退出消息的标记
		quitMsg.setTarget(null);
		quitJniHandleWrap.mMsg = quitMsg;
		// 加入消息队列
		PostMessage(quitJniHandleWrap);
		debugTool.i(TAG, "QuitUILoop2");
	}

	/** 在线程循环过程，遍历消息队列，处理当前线程 **/
	public void RunUILoop() {
		// Nested message loop that runs on whichever thread calls it. Calls may nest, and
		// m_LoopDepths counts the active ones so that senders switch to the vector.
		debugTool.i(TAG, "RunUILoop1");
		boolean looprun = true;// 从头到尾处理消息和通知
		synchronized (this) {
			// A sender blocked in jnisendMessage on the Android queue is released with CANCELD, so
			// it stops waiting and returns.
			if (m_CurrentUIHandle != null) {
				// 取消当前正在等待的UI Handler
				synchronized (m_CurrentUIHandle) {
					m_CurrentUIHandle.jnilock = BrivatoJniHandleWrap.CANCELD;
					m_CurrentUIHandle.notifyAll();
				}
			}
			m_LoopDepths++;
		}
		while (looprun) {
			BrivatoJniHandleWrap handle = getAndRemoveFirstMessage();
			// Drains the vector until it is empty or until the quit message is taken. Messages
			// behind the quit message stay queued for a later loop.
			while (looprun && handle != null) {
				Message msg;
				synchronized (handle) {
					handle.jnilock = BrivatoJniHandleWrap.EXECUTING;
					msg = handle.mMsg;
				}
				if (msg != null) {
					if (msg.getTarget() == null && msg.arg1 == BrivatoJniHandleWrap.QUITLOOP) {
						looprun = false;
						synchronized (handle) {
							handle.jnilock = BrivatoJniHandleWrap.FINISHED;
							handle.notify();
						}
						break;
					} else {
						// 处理其他线程投递过来的消息
						handle.dispatchMessage(msg);
						// 通知发送方，消息已经处理完了
						synchronized (handle) {
							// FINISHED plus notify releases the thread waiting in SendMessage on
							// this wrapper.
							handle.jnilock = BrivatoJniHandleWrap.FINISHED;
							handle.notify();
						}
					}
				}
				handle = getAndRemoveFirstMessage();
			}
			// With the vector empty, waits up to one second on this object. PostMessage and
			// SendMessage notify to end the wait early, and the timeout also covers a message
			// added between the empty check and the wait.
			if (looprun) {
				synchronized (this) {
					try {
						wait(1000);// 最多等待1秒后再次检查消息队列
					} catch (InterruptedException e) {
					}
				}
			}
		}
		synchronized (this) {
			// Depth drops only after the quit message is taken, so isRunLooping stays true for the
			// whole loop.
			m_LoopDepths--;
		}
		debugTool.i(TAG, "RunUILoop2");
	}

	/** 输送消息给UI线程加以处理，并等待UI线程处理完成 **/
	void SendMessage(BrivatoJniHandleWrap handleWrap) {
		debugTool.i(TAG, "SendMessage1");
		// Inserting at index 0 makes this message run before anything already posted. The caller
		// then polls its wrapper every second and stays blocked through PENDING and EXECUTING.
		synchronized (this) {
			handleWrap.jnilock = BrivatoJniHandleWrap.PENDING;
			// 放在队列的最前端
			m_JniHandleWraps.insertElementAt(handleWrap, 0);
			notify();
		}
		boolean locked = true;
		while (locked) {
			synchronized (handleWrap) {
				try {
					// 1s间隔。
					handleWrap.wait(1000);
				} catch (InterruptedException e) {
				}
				//到达finish或者cancelled状态pending由该异步发起逻辑锁控制解锁，而executing状态也应该进行循环判断
				if (handleWrap.jnilock == BrivatoJniHandleWrap.FINISHED || handleWrap.jnilock == BrivatoJniHandleWrap.CANCELD) {
					locked = false;
				}
			}
		}
		debugTool.i(TAG, "SendMessage2");
	}

	/** 设置跟UI线程交互的Handler，以便异步接受消息 **/
	synchronized BrivatoJniHandleWrap SetUIHandle(BrivatoJniHandleWrap newWrap) {
		// Returns the previous handle so jnisendMessage can restore it afterwards, which keeps
		// nested senders stacked.
		debugTool.i(TAG, "SetUIHandle1");
		BrivatoJniHandleWrap oldWrap = m_CurrentUIHandle;
		m_CurrentUIHandle = newWrap;
		debugTool.i(TAG, "SetUIHandle2");
		return oldWrap;
	}

	/** 取第一条消息，并将其从对头移除 **/
	BrivatoJniHandleWrap getAndRemoveFirstMessage() {
		// Removal happens under the same lock as the size check, so two consumers cannot take the
		// same head.
		debugTool.i(TAG, "getAndRemoveFirstMessage1");
		synchronized (this) {
			if (m_JniHandleWraps.size() > 0) {
				BrivatoJniHandleWrap tmp = m_JniHandleWraps.elementAt(0);
				m_JniHandleWraps.remove(0);
				debugTool.i(TAG, "getAndRemoveFirstMessage2");
				return tmp;
			}
		}
		debugTool.i(TAG, "getAndRemoveFirstMessage3");
		return null;
	}

	/** 获取C++引擎实例，确保实例的唯一性 **/
	public JNIMethodCall getCADJniInstance() {
		// Holding this object's lock prevents a second engine from being created. getCADJniWrap
		// re-enters the same lock when it calls here, which Java monitors allow.
		synchronized (this) {
			if (m_JNIMethodCall == null) {
				m_JNIMethodCall = new JNIMethodCall(mContext, this,mKeyCode);
			}
		}
		return m_JNIMethodCall;
	}

	/** 获取引擎封装实例，确保实例的唯一性 **/
	public BrivatoCADJniWrap getCADJniWrap() {
		synchronized (this) {
			if (cadJniWrap == null) {
				cadJniWrap = new BrivatoCADJniWrap(mContext, this, getCADJniInstance());
			}
		}
		return cadJniWrap;
	}

	/** 返回当前的消息循环是否启动， **/
	synchronized boolean isRunLooping() {
		debugTool.i(TAG, "isRunLooping");
		// Greater than zero whenever at least one RunUILoop call has started and not yet left.
		return m_LoopDepths > 0;
	}

	/** 初始化消息循环，做好准备工作 **/
	@Override
	protected void onLooperPrepared() {
		debugTool.i(TAG, "onLooperPrepared1");
		synchronized (this) {
			// Runs on this thread before it starts looping, so the EGL context becomes current
			// here. The initEGL result is not checked; the engine is created either way, also
			// where the platform has no EGL library (LinkageError).
			if (egl == null) {
					try {
						initEGL();
					} catch (Exception | LinkageError e) {
					}
			}
		}

		// Both getters create and store their objects, so these assignments repeat what the
		// getters already set. Later calls find the engine present and skip this block.
		if (m_JNIMethodCall == null) {
			debugTool.i(TAG, "onLooperPrepared2");
			m_JNIMethodCall = getCADJniInstance();
			cadJniWrap = getCADJniWrap();
			debugTool.i(TAG, "onLooperPrepared3");
		}
		debugTool.i(TAG, "onLooperPrepared4");
	}

	

	boolean resize_surface(int width, int height) {
		debugTool.i(TAG, "surface start");
		// Returns false on the main thread, because the EGL context is made current on the thread
		// that runs onLooperPrepared.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			debugTool.i(TAG, "surface failed1");
			return false;
		}
		// If EGL is missing, for example after destroyEGL, setup is retried once. A second miss
		// returns false.
		if (egl == null) {
			onLooperPrepared();
			if (egl == null) {
				debugTool.i(TAG, "surface failed1");
				return false;
			}
		}


		// Unbinding first means the old surface is no longer current when it is destroyed below.
		egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

		
		int[] configAttribs = {
				EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
				EGL10.EGL_RED_SIZE, 8,
				EGL10.EGL_GREEN_SIZE, 8,
				EGL10.EGL_BLUE_SIZE, 8,
				EGL10.EGL_DEPTH_SIZE,16,
				EGL10.EGL_NONE };
		
		// eglChooseConfig 
		EGLConfig eglConfigs[] = new EGLConfig[1];
		int configCount[] = new int[1];
		if (!egl.eglChooseConfig(eglDisplay, configAttribs, eglConfigs, eglConfigs.length, configCount) || (configCount[0] <= 0)) {// configCount[0]的值为0.
			destroyEGL();
			debugTool.i(TAG, "surface failed2");
			return false;
		}
		EGLConfig eglConfig = eglConfigs[0];

		// Sizes below 1 are clamped, so resize_surface(0, 300) requests a 1x300 pbuffer.
		if (width < 1) {
			width = 1;
		}
		if (height < 1) {
			height = 1;
		}

		// get eglSurface
		int[] surfaceAttribs = { EGL10.EGL_WIDTH, width, EGL10.EGL_HEIGHT, height, EGL10.EGL_LARGEST_PBUFFER, 1, EGL10.EGL_NONE };
		//先尝试摧毁该Surface，再创建新的Surface在获取
		egl.eglDestroySurface(eglDisplay, eglSurface);
		eglSurface = egl.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs);

		// Any failure from here tears down the whole EGL state, so the next call rebuilds it
		// through onLooperPrepared.
		if (EGL10.EGL_NO_SURFACE == eglSurface) {
			destroyEGL();
			debugTool.i(TAG, "surface failed3");
			return false;
		}
		// eglMakeCurrent
		if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
			destroyEGL();
			debugTool.i(TAG, "surface failed4");
			return false;
		}
		debugTool.i(TAG, "surface stop");
		return true;
	}

}
