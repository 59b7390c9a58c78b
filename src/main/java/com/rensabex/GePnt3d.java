package com.rensabex;

/** A 3D point. */
public class GePnt3d {
	public float x;
	public float y;
	public float z;

	public GePnt3d(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
