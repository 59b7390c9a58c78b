/*
 * Single callback the tools fire after a committed markup when continuous drawing is off; see
 * DrawTool.notifyChanged.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * Told when the drawing tools are done with what they deleted or committed, so the host can
 * deselect its tool button (the tool goes back to none).
 */
public interface AllDeletedListener {
    void onAllDeleted();
}
