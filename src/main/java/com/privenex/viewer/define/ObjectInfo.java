package com.privenex.viewer.define;

/** A touched object or selection: its rect, id, text and what it is. */
public class ObjectInfo {
	public int x, y, right, bottom;
	public long id;
	public String contentString;
	public boolean isHyperLink, isMemo, isTextCopy;
}
