/*
 * Re-declares ToolHandler's methods only to document them, so the ToolHandler rules apply
 * unchanged; an implementer supplies the current user's details.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.listener;

/**
 * The app's user, as the ToolHandler of new markups. (No getUserId here: a Context subclass
 * cannot declare String getUserId(), since Context has a hidden int getUserId().)
 */
public interface UserInfoProvider extends ToolHandler {
    /**
     * A new unique key on every call: the markups of a view are keyed by it.
     */
    @Override
    String getAuthor();

    @Override
    String getUserName();
}
