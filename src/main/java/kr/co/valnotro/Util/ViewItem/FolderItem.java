/*
 * A folder row holding a title, path, parent string and expanded, checked and hidden flags on top
 * of the BaseItem label and selection. getTitle returns the folder title rather than the label,
 * and getKind reports 4. The parcel adds the title after the BaseItem fields.
 */
package kr.co.valnotro.Util.ViewItem;

import android.os.Parcel;
import android.os.Parcelable;

public class FolderItem extends BaseItem implements Parcelable {
    private String title = null;
    private String path = null;
    /**
     * Starts as an empty string, while title and path start as null.
     */
    private String parent = "";
    private boolean expanded = false;
    private boolean checked = false;
    private boolean hidden = false;

    /**
     * The id becomes the label, and the path is assigned through setPath.
     */
    public FolderItem(String id,  String title, String path) {
        super(id);
        this.title = title;
        this.setPath(path);
    }

    public String getPath() { return path; }

    public String getParent() { return parent; }
    public boolean isChecked() { return checked; }

    @Override
    public String getTitle() { return this.title; }
    public boolean isHidden() { return hidden; }
    public boolean isExpanded() { return expanded; }

    public void setChecked(boolean flag) { checked = flag; }
    public void setHidden(boolean flag) { hidden = flag; }
    public void setPath(String dir) {
        path = dir;
    }
    public void setExpanded(boolean flag) { expanded = flag; }
    public void setParent(String root) { parent = root; }

    @Override
    public int getKind() { return (4); }
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
    }

    /**
     * Reads the BaseItem fields, then the title, matching the write order in writeToParcel.
     */
    protected FolderItem(Parcel in) {
        super(in);
        this.title = in.readString();
    }

    public static final Parcelable.Creator<FolderItem> CREATOR = new Parcelable.Creator<FolderItem>() {
        @Override
        public FolderItem createFromParcel(Parcel source) {
            return new FolderItem(source);
        }

        @Override
        public FolderItem[] newArray(int size) {
            return new FolderItem[size];
        }
    };
}
