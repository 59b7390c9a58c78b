package com.rensabex;

import java.util.ArrayList;
import java.util.List;

/**
 * An ARGB image (m_imgDrawBufer, m_srctWidth x m_srcHeight) drawn at m_imageDestPnt and clipped to
 * the union of m_PolygonCount polygons, whose points the engine appends with setPolygonPnt.
 */
public class ImageClipParam {
	public int[] m_imgDrawBufer;
	public int m_srctWidth;
	public int m_srcHeight;
	public GePnt2d m_imageDestPnt;
	public int m_PolygonCount;
	public int[] m_PolyonPointCount;
	private List<List<GePnt2d>> m_Polygons;

	/**
	 * @param imageSize
	 *            number of ARGB ints the engine fills; at least srcWidth x srcHeight are kept
	 * @param pointCount
	 *            total number of polygon points to come
	 */
	public ImageClipParam(int imageSize, int srcWidth, int srcHeight,
			GePnt2d destPnt, int polygonCount, int pointCount) {
		m_imgDrawBufer = new int[Math.max(imageSize, srcWidth * srcHeight)];
		m_srctWidth = srcWidth;
		m_srcHeight = srcHeight;
		m_imageDestPnt = destPnt;
		m_PolygonCount = polygonCount;
		m_PolyonPointCount = new int[polygonCount];
		m_Polygons = new ArrayList<List<GePnt2d>>(polygonCount);
		for (int i = 0; i < polygonCount; i++) {
			m_Polygons.add(new ArrayList<GePnt2d>(pointCount));
		}
	}

	/** Appends a point to polygon poly. */
	public void setPolygonPnt(int poly, float x, float y) {
		m_Polygons.get(poly).add(new GePnt2d(x, y));
		m_PolyonPointCount[poly]++;
	}

	public GePnt2d getPolygonPnt(int poly, int i) {
		return m_Polygons.get(poly).get(i);
	}
}
