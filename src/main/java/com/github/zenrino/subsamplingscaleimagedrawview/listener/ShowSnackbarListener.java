/*
 * onSnackbarShown carries the bar's height; onSnackbarDismissed carries nothing.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * Told when a tool shows or hides its snackbar tool bar, so the host can make room for it.
 */
public interface ShowSnackbarListener {
    void onSnackbarDismissed();

    void onSnackbarShown(int height);
}
