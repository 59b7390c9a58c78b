/*
 * Receives the loaded PDF page items as a list, and a removal request by index.
 */
package kr.co.valnotro.Util;

import java.util.ArrayList;

import kr.co.valnotro.Util.ViewItem.PdfPageItem;

public interface PageListListener
{
    void onPagesLoaded(final ArrayList<PdfPageItem> pages);
    void remove(int index);
}
