package com.privenex.viewer.slideshow;

import android.opengl.GLSurfaceView;

import com.privenex.office.evengine.EvInterface;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renders the slide show: starts the show and plays moves on the GL thread when asked, and on each
 * frame lets the engine draw the current slide (IGetSlideShowPlay) while GL sync is on.
 */
public class SlideShowGLRenderer implements GLSurfaceView.Renderer {

	public interface SlideShowGLRendererListener {
		void onStart(int width, int height);
		void onPlay(int playType, int page);
		void onContinue();
	}

	private SlideShowGLRendererListener mListener;
	private EvInterface mEvInterface;
	private volatile boolean mGlsync = true;
	private int mStartWidth, mStartHeight;
	private boolean mStartPending = false;
	private int mPlayType = -1, mPlayPage;
	private int mAnimationIndex = 0;

	public void setSlideShowGLRendererListener(SlideShowGLRendererListener listener) {
		mListener = listener;
	}

	void setEvInterface(EvInterface evInterface) {
		mEvInterface = evInterface;
	}

	public void setGlsync(boolean glsync) {
		mGlsync = glsync;
	}

	/** The show starts on the next frame. */
	public synchronized void onStartSlideShow(int width, int height) {
		mStartWidth = width;
		mStartHeight = height;
		mStartPending = true;
	}

	/** The move is played on the next frame. */
	public synchronized void onPlaySlideShow(int playType, int page) {
		mPlayType = playType;
		mPlayPage = page;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glClearColor(0f, 0f, 0f, 1f);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (mListener == null || mEvInterface == null)
			return;
		final int playType, playPage;
		final boolean start;
		synchronized (this) {
			start = mStartPending;
			playType = mPlayType;
			playPage = mPlayPage;
			mStartPending = false;
			mPlayType = -1;
		}
		if (start) {
			mAnimationIndex = 0;
			mListener.onStart(mStartWidth, mStartHeight);
		}
		if (playType >= 0) {
			mAnimationIndex = 0;
			mListener.onPlay(playType, playPage);
		}
		if (mGlsync && mEvInterface.IIsSlideShowing()) {
			// A nonzero answer means the slide still has effects to run.
			if (mEvInterface.IGetSlideShowPlay(mEvInterface.IGetConfig().nCurPage, mAnimationIndex++) != 0)
				mListener.onContinue();
		}
	}
}
