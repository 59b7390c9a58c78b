/*
 * Page-list callbacks: a PDF page item was selected, or a position was removed.
 */
package kr.co.valnotro.Util;

import kr.co.valnotro.Util.ViewItem.PdfPageItem;

public interface PageCallback
{
    void onPageSelected(final PdfPageItem data);
    void onPageRemoved(int position);
}
