/*
 * Records a stroke as parallel point arrays plus a Path. Touches or drawAction go through
 * strokeStart, strokeAdd and strokeEnd, and onDraw previews the Path. strokeEnd passes the arrays
 * to the engine, redraws the document view and clears the preview. setInit must come before a
 * stroke ends or prepareDrawingTool runs, since both use mEvInterface or mDocView without a null
 * check. setFileType must come before setViewerMode, which reads the file type.
 */
package com.privenex.viewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.drawingtoolsview.DrawingToolsView;
import com.privenex.office.baseframe.EvViewerBaseView;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvInterface;
import com.privenex.viewer.util.FileUtil;

/**
 * Pen input over the document in drawing mode (3): shows the stroke while it is drawn and hands it
 * to the engine (ISetPenPosition), which keeps it on the page. Pen types: 0 pen, 1 highlighter,
 * 2 eraser; any other type draws nothing.
 */
public class DrawingView extends View {

	private static final int DRAW_DOWN = 0, DRAW_MOVE = 1, DRAW_UP = 2;
	/**
	 * A stroke keeps at most its first 4096 points; later ones are dropped without notice.
	 */
	private static final int MAX_POINTS = 4096;

	private EvInterface mEvInterface;
	private EvViewerBaseView mDocView;
	private DrawingToolsView mDrawingToolsView;
	private int mFileType = E.EV_DOCTYPE.eEV_DOCTYPE_NONE;
	private boolean mActive = false;
	private boolean mCancelTouch = false;

	private int mPenType = -1;
	private int mPenColor = Color.RED, mPenWidth = 150;
	private int mHighlightColor = Color.YELLOW, mHighlightWidth = 90;

	/**
	 * Index i of each array is point i of the current stroke. Only the first mCount entries are
	 * valid, and the arrays are reused for every stroke.
	 */
	private final int[] mX = new int[MAX_POINTS], mY = new int[MAX_POINTS], mTime = new int[MAX_POINTS], mPressure = new int[MAX_POINTS];
	private int mCount = 0;
	private long mStrokeStart;
	private final Path mPath = new Path();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setInit(EvInterface evInterface, EvViewerBaseView docView) {
		mEvInterface = evInterface;
		mDocView = docView;
	}

	public void setDrawingToolsView(DrawingToolsView view) {
		mDrawingToolsView = view;
	}

	public void setFileType(int type) {
		mFileType = type;
	}

	/** Drops a stroke in progress. */
	public void initView() {
		mCount = 0;
		mPath.reset();
		invalidate();
	}

	/** Takes touches only in drawing mode with drawing enabled, on documents that can be drawn on. */
	public void setViewerMode(int mode, boolean drawing) {
		mActive = mode == 3 && drawing && (FileUtil.isOfficeType(mFileType) || FileUtil.isPDFType(mFileType) || FileUtil.isImageType(mFileType));
		setVisibility(mActive ? View.VISIBLE : View.GONE);
		if (!mActive)
			initView();
	}

	/** Gets the engine ready for a stroke on page with the current pen. */
	public void prepareDrawingTool(int page, int scrollX, int scrollY) {
		mEvInterface.IScroll(6, -1, scrollX, scrollY, 0);
		// Moves only when the engine's current page differs, so asking for the page already shown
		// sends no move.
		if (mEvInterface.IGetConfig().nCurPage != page)
			mEvInterface.IMovePage(E.EV_MOVE_TYPE.eEV_MOVE_PAGE, page);
		applyPen();
	}

	/** A stroke from code: type 0 down, 1 move, 2 up, at view coordinates. */
	public void drawAction(int type, int x, int y) {
		switch (type) {
		// Strokes from code have no pressure, so each point is stored with 1f, that is 100; other
		// type values are ignored.
		case DRAW_DOWN: strokeStart(x, y, 1f); break;
		case DRAW_MOVE: strokeAdd(x, y, 1f); break;
		case DRAW_UP: strokeAdd(x, y, 1f); strokeEnd(); break;
		}
	}

	/** While cancelled (saving, exporting) touches are ignored and a stroke in progress is dropped. */
	public void cancelTouchEvent(boolean cancel) {
		mCancelTouch = cancel;
		if (cancel)
			initView();
	}

	/** Forgets what is drawn here; the engine's page pen data is erased separately. */
	public void UndoAll() {
		initView();
	}

	public void setPenType(int type) {
		mPenType = type;
		applyPen();
	}

	public void setPenColor(int color) {
		mPenColor = color;
		applyPen();
	}

	public void setPenWidth(int width) {
		mPenWidth = width;
		applyPen();
	}

	public void setHighlightColor(int color) {
		mHighlightColor = color;
		applyPen();
	}

	public void setHighlightWidth(int width) {
		mHighlightWidth = width;
		applyPen();
	}

	private boolean drawing() {
		return mPenType >= 0 && mPenType <= 2;
	}

	private void applyPen() {
		if (mEvInterface == null)
			return;
		// Before setInit this does nothing, so settings made earlier reach the engine only on a
		// later applyPen call, for example from prepareDrawingTool.
		mEvInterface.ISetPenMode(mPenType, drawing());
		// Only pen and highlighter get colour, size and transparency. The highlighter uses its own
		// colour and width at transparency 50, the pen uses 0, and the eraser gets just the mode.
		if (mPenType == 0 || mPenType == 1) {
			final boolean highlight = mPenType == 1;
			mEvInterface.ISetPenColor(highlight ? mHighlightColor : mPenColor);
			mEvInterface.ISetPenSize(highlight ? mHighlightWidth : mPenWidth);
			mEvInterface.ISetPenTransparency(highlight ? 50 : 0);
		}
	}

	private void strokeStart(int x, int y, float pressure) {
		if (mDrawingToolsView != null)
			mDrawingToolsView.dismissPopup();
		// Starting again discards any stroke not yet ended. The first point is recorded by
		// strokeAdd, which draws no line for index 0 because moveTo already placed it.
		mCount = 0;
		mStrokeStart = System.currentTimeMillis();
		mPath.reset();
		mPath.moveTo(x, y);
		strokeAdd(x, y, pressure);
	}

	private void strokeAdd(int x, int y, float pressure) {
		if (mCount >= MAX_POINTS)
			return;
		mX[mCount] = x;
		mY[mCount] = y;
		// Times are milliseconds since the stroke began, so a point 250 ms after the down is
		// stored as 250. Pressure is scaled to hundredths, so 0.73 becomes 73.
		mTime[mCount] = (int) (System.currentTimeMillis() - mStrokeStart);
		mPressure[mCount] = (int) (pressure * 100);
		if (mCount > 0)
			mPath.lineTo(x, y);
		mCount++;
		invalidate();
	}

	private void strokeEnd() {
		if (mCount > 0) {
			mEvInterface.ISetPenPosition(mX, mY, mTime, mPressure, mCount);
			mDocView.drawAllContents();
		}
		// The preview is cleared whether or not anything was sent.
		initView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets the touch reach views below. On ACTION_DOWN it also means this view
		// gets no further events of that gesture.
		if (!mActive || mCancelTouch || !drawing())
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			strokeStart((int) event.getX(), (int) event.getY(), event.getPressure());
			break;
		case MotionEvent.ACTION_MOVE:
			// Samples batched into one move event are added oldest first, before the current
			// position, so fast strokes keep every sampled point.
			for (int i = 0; i < event.getHistorySize(); i++)
				strokeAdd((int) event.getHistoricalX(i), (int) event.getHistoricalY(i), event.getHistoricalPressure(i));
			strokeAdd((int) event.getX(), (int) event.getY(), event.getPressure());
			break;
		case MotionEvent.ACTION_UP:
			strokeAdd((int) event.getX(), (int) event.getY(), event.getPressure());
			strokeEnd();
			break;
		case MotionEvent.ACTION_CANCEL:
			initView();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mCount == 0 || mPenType == 2)
			return;
		final boolean highlight = mPenType == 1;
		// The highlighter keeps its RGB but takes alpha 0x80, so yellow 0xFFFFFF00 becomes
		// 0x80FFFF00; the pen colour is used as given.
		mPaint.setColor(highlight ? (mHighlightColor & 0x00FFFFFF) | 0x80000000 : mPenColor);
		// Engine width over 30, at least 2 pixels: 150 gives 5, 90 gives 3, and 30 gives 1, which
		// is raised to 2.
		mPaint.setStrokeWidth(Math.max(2f, (highlight ? mHighlightWidth : mPenWidth) / 30f));
		canvas.drawPath(mPath, mPaint);
	}
}
