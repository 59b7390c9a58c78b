/*
 * Places a text shape where a touch ends. onRelease records the point, and commitText builds a
 * text shape there through the factory, using the tool's inputText and the colour from the current
 * setting. The shape is then added to the image view, and the view is marked as edited. Press,
 * drag and cancel do nothing, so each release adds one text shape.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewText;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class TextEditor extends DrawTool {

    private PointF startPoint;

    public TextEditor(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    private void commitText() {
        // Nothing is added until a release has set a point.
        if (startPoint != null) {

            DrawViewText DrawViewText = (DrawViewText) createDrawView(false);
            DrawViewText.setText(inputText);

            imageView.addDrawView(DrawViewText);

            // The context is applied after the shape has been added to the view.
            DrawViewText.onContextChanged(imageView.getContext());
        }
    }

    @Override
    protected BaseDrawView createDrawView(boolean reserve) {
        BaseDrawView DrawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.TEXT);
        // reserve decides whether the shape is locked; commitText passes false.
        DrawView.setLocked(reserve);
        DrawView.addPoint(startPoint);
        DrawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));

        return DrawView;
    }

    @Override
    public void cancel() {
    }

    @Override
    protected void onDrag(int x, int y) {
    }

    @Override
    protected void onPress(int x, int y) {
    }

    @Override
    protected void onRelease(int x, int y) {
        startPoint = toPointF(x, y);
        commitText();

        // Every release marks the image as edited, including one whose text is empty.
        imageView.setEditedDrawView(true);
    }


}
