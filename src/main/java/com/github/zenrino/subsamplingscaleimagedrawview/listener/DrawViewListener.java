/*
 * Callbacks from a drawing view to its host: tool switches, removals keyed by author, and the
 * edited flag.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

import com.github.zenrino.subsamplingscaleimagedrawview.tool.DrawTool;

/**
 * Reports the state of an ImageDrawView: the current tool, removed markups and the edited flag.
 */
public interface DrawViewListener {
    /**
     * @param drawTool the new tool, or null when no tool is active
     */
    void onDrawToolChanged(DrawTool drawTool);

    /**
     * @param id author key of the markup removed from the view
     */
    void onDrawViewRemoved(String id);

    /**
     * Called with the view's new edited state, true or false.
     */
    void setDrawViewChanged(boolean changed);
}
