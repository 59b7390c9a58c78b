/*
 * Builds the view for a linked cloud drawn from a start point and an end point. createDrawView
 * gets a LINK_CLOUD view from the shared DrawViewFactory and fills it with the inherited
 * startPoint and endPoint and with the color and stroke width held in the image view's current
 * draw settings.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.tool;

import androidx.annotation.NonNull;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.DrawViewFactory;
import com.github.zenrino.subsamplingscaleimagedrawview.geometry.GeometryUtil;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;

public class CloudLinkTool extends CloudTool {

    public CloudLinkTool(@NonNull ImageDrawView imageView) {
        super(imageView);
    }

    @Override
    protected BaseDrawView createDrawView(boolean locked) {
        // Points are added start first and end second, so index 0 holds the start and index 1 the
        // end.
        BaseDrawView drawView = DrawViewFactory.getInstance().createDrawView(imageView, BaseDrawView.ShapeType.LINK_CLOUD);
        drawView.setLocked(locked);
        drawView.addPoint(startPoint);
        drawView.addPoint(endPoint);
        drawView.setColor(GeometryUtil.colorToHex(imageView.getDrawViewSetting().getColor()));
        drawView.setStrokeWidth(imageView.getDrawViewSetting().getStrokeWidth());
        return drawView;
    }
}
