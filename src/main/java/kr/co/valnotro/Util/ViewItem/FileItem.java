/*
 * A file entry that adds an optional alias, an offline flag and a cached flag to DocumentItem. A
 * non-empty alias replaces the stored category in getCategory. getDisplayName passes either
 * category, or the name as a fallback, to ValnotroDatabase.getFileExtension. isAvailable checks
 * the file's recorded user in the database against ViewerHelper's current user. The parcel appends
 * offline, cached and alias after the DocumentItem fields.
 */
package kr.co.valnotro.Util.ViewItem;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.ViewerHelper;

public class FileItem extends DocumentItem {
    private String alias = null;
    private boolean offline;
    private boolean cached;

    public FileItem(String id, String name, String path, String category) {
        super(id, name, path, category);

        this.offline = false;
        this.cached = false;
    }
    public FileItem(String id, String name, String path, String category, String url) {
        super(id, name, path, category, url);

        this.offline = false;
        this.cached = false;
    }

    /**
     * With preferAlias true this reads the alias-aware category; with false it reads the stored
     * category. If that is empty it falls back to the name. Both empty gives "". Otherwise the
     * chosen string goes to ValnotroDatabase.getFileExtension.
     */
    public String getDisplayName(boolean preferAlias) {
        String nameFields[] = new String[2];

        nameFields[0] = null;
        nameFields[1] = null;

        if (preferAlias) {
            nameFields[0] = getCategory();
        } else {
            // super.getCategory skips this class's alias override, so the stored category is read
            // even when an alias is set.
            nameFields[0] = super.getCategory();
        }
        if ((nameFields[0] == null) || (nameFields[0].isEmpty())) {
            // super.getTitle is DocumentItem's, which returns the name.
            nameFields[0] = super.getTitle();
            if ((nameFields[0] == null) || (nameFields[0].isEmpty())) {
                return "";
            }
        }

        return ValnotroDatabase.getFileExtension(nameFields[0]);
    }
    public String getAlias() { return this.alias; }

    @Override
    public String getCategory() {
        // TextUtils.isEmpty treats null and "" alike, so either alias value falls back to the
        // stored category.
        if (TextUtils.isEmpty(alias))
            return (super.getCategory());
        else
            return (alias);
    }

    public boolean isOffline() { return this.offline; }
    public boolean isCached() { return this.cached; }

    public void setOffline(boolean flag) { this.offline = flag; }
    public void setAlias(String name) { this.alias = name; }
    public void setCached(boolean flag) { this.cached = flag; }

    /**
     * Locked or cached items count as available without a lookup. Otherwise the user id recorded
     * for this label must be non-null and equal ViewerHelper.getUserId for ctx, called with "-" as
     * its second argument.
     */
    public boolean isAvailable(Context ctx) {
        if (isLocked()) return true;
        if (isCached()) return true;

        ValnotroDatabase db = ValnotroDatabase.getInstance(ctx, null);
        String userId = db.getFileUserId(getLabel());
        return ((userId != null) && (userId.compareTo(ViewerHelper.getUserId(ctx, "-")) == 0));
    }
    @Override
    public String getTypeCode() {
        return ("R");
    }
    @Override
    public int getKind() { return (6); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Offline, cached and alias follow the DocumentItem fields, and FileItem(Parcel) reads
        // them back in this order.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.offline ? 1 : 0);
        dest.writeInt(this.cached ? 1 : 0);
        dest.writeString(this.alias);
    }
    public FileItem(Parcel in) {
        super(in);
        this.offline = (in.readInt() == 0) ? false : true;
        this.cached = (in.readInt() == 0) ? false : true;
        this.alias = in.readString();
    }
    public static final Parcelable.Creator<FileItem> CREATOR = new Parcelable.Creator<FileItem>() {
        @Override
        public FileItem createFromParcel(Parcel source) {
            return new FileItem(source);
        }

        @Override
        public FileItem[] newArray(int size) {
            return new FileItem[size];
        }
    };
}
