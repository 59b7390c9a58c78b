/*
 * Abstract metadata holder that FileItem and PdfPageItem extend. It holds name, path, category,
 * url, description, flags, size and summary, and getTitle returns the name. writeToParcel writes
 * the BaseItem label and selection first, then its own fields in a fixed order, and the Parcel
 * constructor reads them back in that same order before any subclass reads its own fields.
 * formatSize is a static helper that turns a byte count into a short display string.
 */
package kr.co.valnotro.Util.ViewItem;

import android.os.Parcel;

/**
 * Shared fields for document entries. Subclasses supply getTypeCode and write their parcel data after
 * these fields.
 */
public abstract class DocumentItem extends BaseItem {
    protected String name = "";
    protected String path = "";
    protected String category = "";
    protected String url = "";
    protected String description = "";
    protected boolean flagged = false;
    protected boolean starred = false;
    protected boolean locked = false;
    protected int size = 0;
    protected String summary = "";
    protected boolean hidden = false;
    private boolean pinned = false;
    private boolean deleted = false;

    /**
     * The id becomes the BaseItem label. Url, description, summary, size and the flags keep their
     * defaults.
     */
    protected DocumentItem(String id, String name, String path, String category) {
        super(id);
        this.name = name;
        this.path = path;
        this.category = category;
    }
    /**
     * Same as the four-argument form, then sets the url.
     */
    protected DocumentItem(String id, String name, String path, String category, String url) {
        this(id, name, path, category);
        this.url = url;
    }
    /**
     * Copies the label and selection through BaseItem, then the metadata fields assigned below
     * from src.
     */
    protected DocumentItem(DocumentItem src) {
        super(src);
        this.name = src.name;
        this.path = src.path;
        this.category = src.category;
        this.url = src.url;
        this.description = src.description;
        this.flagged = src.flagged;
        this.starred = src.starred;
        this.locked = src.locked;
        this.size = src.size;
        this.pinned = src.pinned;
        this.summary = src.summary;
    }

    /**
     * Divides by 1024 until the value is below 1024, rounding to one decimal at each step, and
     * appends the unit with no space. Example: 1536 becomes 1.5, giving "1.5KB". 1048575 first
     * rounds to 1024.0, which stays in the loop and becomes "1.0MB".
     */
    public static String formatSize(int size) {
        // Negative sizes clamp to 0, giving "0Byte".
        if (size < 0) size = 0;

        // Values under 1024 print as whole numbers, e.g. "1000Byte".
        if (size < 1024)  return size + "Byte";

        double s = size * 1.0;
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;

        // An int is at most about 2 GB (2147483647 ends at 2.0 after three divisions), so i never
        // passes 3 and units[i] stays in range.
        while (s >= 1024) {
            s = Math.round(s / 1024.0 * 10) / 10.0;
            i++;
        }

        return s + units[i];
    }

    public void setFlagged(boolean flag) { this.flagged = flag; }
    public void setSize(int s) { this.size = s; }
    public void setStarred(boolean flag) { this.starred = flag; }
    public void setLocked(boolean flag) { this.locked = flag; }

    public String getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String getTitle() {
        return this.name;
    }

    public String getSummary() {
        return this.summary;
    }

    public String getDescription() {
        return description;
    }
    public String getPath() { return path; }
    public int getSize() { return size; }
    public String getUrl() { return url; }
    public abstract String getTypeCode();

    public boolean isPinned() { return pinned; }
    public boolean isDeleted() { return deleted; }
    public boolean isHidden() { return hidden;}
    public boolean isFlagged() { return flagged; }
    public boolean isStarred() { return starred; }
    public boolean isLocked() { return locked; }

    public void setUrl(String v) { this.url = v; }
    public void setName(String v) { this.name = v; }
    public void setPinned(boolean v) { this.pinned = v; }
    public void setDeleted(boolean v) { this.deleted = v; }
    public void setHidden(boolean v) { this.hidden = v;}

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDescription(String description) { this.description = description; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.category);
        dest.writeString(this.url);
        dest.writeString(this.description);
        // Booleans go out as ints here, unlike BaseItem's byte, so the Parcel constructor must
        // read each one with readInt at the same position.
        dest.writeInt(this.flagged ? 1 : 0);
        dest.writeInt(this.starred ? 1 : 0);
        dest.writeInt(this.locked ? 1 : 0);
        dest.writeInt(this.size);
        dest.writeInt(this.pinned ? 1 : 0);
        dest.writeString(this.summary);
    }

    /**
     * super(in) consumes the BaseItem fields first. These reads then follow writeToParcel's order,
     * and subclass Parcel constructors read their own fields only after this returns.
     */
    protected DocumentItem(Parcel in) {
        super(in);
        this.name = in.readString();
        this.path = in.readString();
        this.category = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.flagged = in.readInt() != 0;
        this.starred = in.readInt() != 0;
        this.locked = in.readInt() != 0;
        this.size = in.readInt();
        this.pinned = in.readInt() != 0;
        this.summary = in.readString();
    }
}
