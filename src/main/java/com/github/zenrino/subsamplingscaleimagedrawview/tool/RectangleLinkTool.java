/*
 * Turns the rectangle tool into a linked-rectangle tool. RectangleTool builds both its locked drag
 * preview and its committed shape through createView, so this override switches both to
 * LINK_RECTANGLE. The gesture handling and the minimum-size rule are inherited unchanged.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class RectangleLinkTool extends RectangleTool {

    public RectangleLinkTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected BaseDrawView createView(boolean locked) {
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.LINK_RECTANGLE);
        drawView.setLocked(locked);
        // The start goes in at index 0 and the end at index 1, the index that the inherited onDrag
        // overwrites.
        drawView.addPoint(startPoint);
        drawView.addPoint(endPoint);
        drawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        return drawView;
    }
}
