/*
 * Parcelable link entry identified by page and key. It carries a title, a subtitle, a URL and an
 * edited URL that starts as a copy of the URL and can change on its own. Only the title and the
 * edited URL have setters. matches and matchesItem compare page and key alone, ignoring titles and
 * URLs. The Parcel write order and the Parcel constructor's read order cover the same seven fields
 * and must stay aligned.
 */
package com.github.zenrino.subsamplingscaleimagedrawview.drawviews;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkupLinkItem implements Parcelable {
    private String title;
    private int page;
    private String key;
    private String url;
    private String editedUrl;
    private String subtitle;
    private boolean active;

    public MarkupLinkItem(String title, int page, String key, String subtitle, String url, boolean active) {
        this.title = "";
        this.title = title;
        this.page = page;
        this.key = key;
        this.subtitle = subtitle;
        this.url = url;
        // The edited URL starts equal to the original, and getUrl keeps returning the original
        // after setEditedUrl.
        this.editedUrl = url;
        this.active = active;
    }

    public String getUrl() {
        return this.url;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getKey() {
        return this.key;
    }

    public String getTitle() {
        return this.title;
    }

    public int getPage() {
        return this.page;
    }

    public String getEditedUrl() {
        return this.editedUrl;
    }

    public boolean matches(int page, String key) {
        // This item's key is dereferenced, so it must not be null. An item with page 3 and key "a"
        // matches any item with page 3 and key "a", whatever its title or URL.
        return this.page == page && this.key.compareTo(key) == 0;
    }

    public boolean matchesItem(MarkupLinkItem item) {
        return this.matches(item.getPage(), item.getKey());
    }

    public boolean isActive() {
        return this.active;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEditedUrl(String editedUrl) {
        this.editedUrl = editedUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.page);
        dest.writeString(this.key);
        dest.writeString(this.subtitle);
        dest.writeString(this.url);
        dest.writeString(this.editedUrl);
        // The flag is sent as one byte, 1 for true; the reader treats any non-zero byte as true.
        dest.writeByte((byte)(this.active ? 1 : 0));
    }

    protected MarkupLinkItem(Parcel in) {
        this.title = "";
        this.title = in.readString();
        this.page = in.readInt();
        this.key = in.readString();
        this.subtitle = in.readString();
        this.url = in.readString();
        this.editedUrl = in.readString();
        this.active = in.readByte() != 0;
    }

    public static final Creator<MarkupLinkItem> CREATOR = new Creator<MarkupLinkItem>() {
        @Override
        public MarkupLinkItem createFromParcel(Parcel source) {
            return new MarkupLinkItem(source);
        }

        @Override
        public MarkupLinkItem[] newArray(int size) {
            return new MarkupLinkItem[size];
        }
    };
}
