package com.github.zenrino.subsamplingscaleimagedrawview.listener;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;

/**
 * Selection of a markup under a view point (ShapeSelector), which then takes the toolbar's width
 * and colour.
 */
public interface TouchListener extends DrawViewTransformListener {
    /** Tap: opens photo, link and text markups, puts handles on the others. */
    BaseDrawView selectAt(int x, int y);

    /** Long press: puts handles on any markup. */
    BaseDrawView pickPin(int x, int y);
}
