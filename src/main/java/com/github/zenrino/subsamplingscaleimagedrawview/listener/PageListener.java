/*
 * Pager callbacks: a page reports being shown and asks whether its position is the current one.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * A pager host of ImageDrawView pages.
 */
public interface PageListener {
    void onPageShown();

    boolean isCurrentPage(int position);
}
