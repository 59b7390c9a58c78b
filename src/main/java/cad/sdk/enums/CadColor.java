/*
 * Colour constants numbered 1 to 8 for the engine; toInt() gives the code passed to onSetColor,
 * and no constant uses 0.
 */
package cad.sdk.enums;

/**
 * Colour codes the engine takes in onSetColor.
 */
public enum CadColor {
	COLORRED(1),
	COLORYELLOW(2),
	COLORGREEN(3),
	COLORCYAN(4),
	COLORBLUE(5),
	COLORPURPLE(6),
	COLORWHILE(7),
	COLORBLACK(8);

	private final int value;

	CadColor(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
