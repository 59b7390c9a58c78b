package com.rensabex;

/** A 2D point in view pixels. */
public class GePnt2d {
	public float x;
	public float y;

	public GePnt2d(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
