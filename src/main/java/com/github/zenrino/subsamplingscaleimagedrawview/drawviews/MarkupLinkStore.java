/*
 * Contract for reading and replacing the whole list of link items.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import java.util.ArrayList;

public interface MarkupLinkStore {
    ArrayList<MarkupLinkItem> getItems();
    void setItems(ArrayList<MarkupLinkItem> items);
}
