package com.rensabex;

/**
 * An image the engine places on the drawing: its encoded bytes (imgDrawBufer, filled by the engine,
 * m_dataSize long) and where it goes (the unit square mapped to orig + s*U + t*V).
 */
public class ImageInfo {
	/** An ImageDataFormat code; set by the engine. */
	public int m_imageFormat;
	public GePnt3d m_imageOrig;
	public GeVector3d m_imageU;
	public GeVector3d m_imageV;
	public int m_dataSize;
	public byte[] imgDrawBufer;
	public boolean bAllocMemoOk = false;

	/**
	 * @param header
	 *            size in bytes of the encoded image's header
	 * @param color
	 *            bits per pixel
	 */
	public ImageInfo(int header, int width, int height, int color,
			GePnt3d orig, GeVector3d u, GeVector3d v) {
		m_imageOrig = orig;
		m_imageU = u;
		m_imageV = v;
		m_dataSize = header + width * height * ((color + 7) / 8);
		try {
			imgDrawBufer = new byte[m_dataSize];
			bAllocMemoOk = true;
		} catch (OutOfMemoryError e) {
			imgDrawBufer = null;
		}
	}
}
