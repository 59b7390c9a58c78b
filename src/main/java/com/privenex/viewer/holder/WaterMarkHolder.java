package com.privenex.viewer.holder;

/** Watermark text and colour. */
public class WaterMarkHolder {
	public String waterMark;
	public int red, green, blue, alpha;
}
