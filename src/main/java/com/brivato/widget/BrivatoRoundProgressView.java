/*
 * Draws a progress ring sized to the view. setMax and setProgress store a value and request a
 * redraw from any thread. onDraw turns the two values into a sweep angle under the same lock.
 */
package com.brivato.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading ring of the CAD screen: a grey circle with an arc for progress / max, starting at the
 * top and running clockwise.
 */
public class BrivatoRoundProgressView extends View {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mMax = 100;
	private int mProgress = 0;

	public BrivatoRoundProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	public synchronized void setMax(int max) {
		mMax = max;
		postInvalidate();
	}

	public synchronized void setProgress(int progress) {
		mProgress = progress;
		postInvalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a twelfth of the smaller side, at least 4 px: a 96 px view gets an 8 px
		// ring, and a 30 px view gets 4 px.
		float stroke = Math.max(4f, Math.min(getWidth(), getHeight()) / 12f);
		float inset = stroke / 2;
		// Insetting by half the stroke keeps the whole ring inside the view bounds.
		mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		mPaint.setStrokeWidth(stroke);
		mPaint.setColor(0xFF5A5A5A);
		canvas.drawArc(mOval, 0, 360, false, mPaint);
		// With max 0 or less only the grey track is drawn, which avoids dividing by zero. Progress
		// above max is capped, so 150 of 100 sweeps 360 degrees, and 25 of 100 sweeps 90.
		if (mMax > 0) {
			mPaint.setColor(0xFF2D9CF0);
			canvas.drawArc(mOval, -90, 360f * Math.min(mProgress, mMax) / mMax, false, mPaint);
		}
	}
}
