/*
 * One-method hook through which a toolbar switches a view to any DrawTool.EditMode value, NONE
 * included.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

import com.github.zenrino.subsamplingscaleimagedrawview.tool.DrawTool;

/**
 * Changes the drawing tool of a view (implemented by ImageDrawView, called by the host's toolbar).
 */
public interface ChangeListener {
    void setEditMode(DrawTool.EditMode mode);
}
