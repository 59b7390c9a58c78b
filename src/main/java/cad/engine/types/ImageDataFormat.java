/*
 * Pairs each image encoding, eBmp and eJPg, with the engine's int code that toInt() returns.
 */
package cad.engine.types;

/**
 * Encodings of the image bytes the engine hands over in ImageInfo.
 */
public enum ImageDataFormat {
	eBmp(0),
	eJPg(1);

	private final int value;

	ImageDataFormat(int value) {
		this.value = value;
	}

	public int toInt() {
		return value;
	}
}
