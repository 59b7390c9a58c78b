package com.rensabex;

/** One row of the layer list: a layer's name, state and colour. */
public class LayerModel {
	private String sName;
	private boolean bOpen;
	private boolean bLock;
	private boolean bFrozen;
	private int color;

	public String getsName() {
		return sName;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public boolean isbOpen() {
		return bOpen;
	}

	public void setbOpen(boolean bOpen) {
		this.bOpen = bOpen;
	}

	public boolean isbLock() {
		return bLock;
	}

	public void setbLock(boolean bLock) {
		this.bLock = bLock;
	}

	public boolean isbFrozen() {
		return bFrozen;
	}

	public void setbFrozen(boolean bFrozen) {
		this.bFrozen = bFrozen;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
