package com.privenex.viewer.slideshow;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.privenex.office.evengine.EvInterface;

/** The GL surface a slide show plays on; the engine draws the slides through its renderer. */
public class SlideShowGLSurfaceView extends GLSurfaceView {

	public interface SlideShowGLSurfaceViewListener {
		void onSurfaceCreated(int width, int height);
		void onSurfaceDestroyed();
		void onSurfaceChanged(int width, int height);
	}

	public SlideShowGLRenderer myRenderer;
	private SlideShowGLSurfaceViewListener mListener;
	private boolean mInit = false;
	private boolean mCreated = false;

	public SlideShowGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		myRenderer = new SlideShowGLRenderer();
	}

	/** Sets the renderer up once; frames are drawn on request only. */
	public void init() {
		if (mInit)
			return;
		mInit = true;
		setEGLContextClientVersion(1);
		setRenderer(myRenderer);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setEvInterface(EvInterface evInterface) {
		myRenderer.setEvInterface(evInterface);
	}

	public void setSlideShowSurfaceViewListener(SlideShowGLSurfaceViewListener listener) {
		mListener = listener;
	}

	/** The engine painted a new frame. */
	public void drawAllContents() {
		requestRender();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		mCreated = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
		if (mListener == null)
			return;
		if (mCreated) {
			mCreated = false;
			mListener.onSurfaceCreated(w, h);
		} else {
			mListener.onSurfaceChanged(w, h);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		if (mListener != null)
			mListener.onSurfaceDestroyed();
	}
}
