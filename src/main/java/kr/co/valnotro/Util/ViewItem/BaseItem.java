/*
 * Base for list entries: holds a label string and a selection flag, and defines the parcel layout
 * that subclasses extend by calling super first when writing and reading. getKind returns 0 and
 * getTitle returns null here; subclasses override them to report their own kind number and display
 * text.
 */
package kr.co.valnotro.Util.ViewItem;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseItem implements Parcelable,TitledItem {
    private String label = "";
    private boolean selected = false;

    /**
     * Subclass constructors pass their id or label string here. Selection starts cleared.
     */
    public BaseItem(String title) {
        this.label = title;
        this.selected = false;
    }

    public String getLabel() { return label; }
    @Override
    public int getKind() { return (0); }

    public boolean isSelected() { return this.selected; }
    public void setSelected(boolean flag) { this.selected = flag; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        // The boolean goes out as one byte, and the Parcel constructor reads it back at this same
        // position, so the two methods must change together.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }
    public BaseItem(BaseItem src) {
        this.label = src.label;
        this.selected = src.selected;

    }
    protected BaseItem(Parcel in) {
        this.label = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BaseItem> CREATOR = new Parcelable.Creator<BaseItem>() {
        @Override
        public BaseItem createFromParcel(Parcel source) {
            return new BaseItem(source);
        }

        @Override
        public BaseItem[] newArray(int size) {
            return new BaseItem[size];
        }
    };

    @Override
    public String getTitle() {
        // Items that do not override this give callers null, so callers must handle a null title.
        return (null);
    }
}
