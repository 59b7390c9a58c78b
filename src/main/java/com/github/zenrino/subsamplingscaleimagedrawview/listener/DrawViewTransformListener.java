/*
 * Two setters a toolbar calls to restyle the current selection: stroke width and a colour int.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * Applies the toolbar's width and colour to the selected markup.
 */
public interface DrawViewTransformListener {
    /**
     * @param width stroke width
     */
    void setStrokeWidth(int width);

    void setColor(int color);
}
