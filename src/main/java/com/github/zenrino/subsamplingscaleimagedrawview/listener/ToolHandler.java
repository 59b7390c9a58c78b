/*
 * Called for each new markup: getUserName may repeat across calls, but getAuthor may not.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * Gives new markups their author key and user name. The markups of a view are keyed by author,
 * so getAuthor must return a new unique value on every call.
 */
public interface ToolHandler {
    String getAuthor();

    String getUserName();
}
