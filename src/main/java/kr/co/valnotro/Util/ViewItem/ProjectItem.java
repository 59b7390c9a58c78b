/*
 * A project row: name, root path, ViewerHelper.Authority status, color string, author, version,
 * revision, visibility, lock and archive flags, description, creation time, display order and
 * shared URL, keyed by the BaseItem label. getTitle returns the project name and getKind reports
 * 3. The constructor sets only the label and name, so callers fill the rest through setters.
 * writeToParcel and the Parcel constructor handle the fields in the same sequence after the
 * BaseItem fields.
 */
package kr.co.valnotro.Util.ViewItem;

import android.os.Parcel;
import android.os.Parcelable;

import kr.co.valnotro.ViewerHelper;

public class ProjectItem extends BaseItem {
    private String projectName;
    private String rootPath;
    private ViewerHelper.Authority status;
    /**
     * Starts as "#FFFFFF", so a project that never calls setColor still has a color string.
     */
    private String color = "#FFFFFF";
    private String author;
    private String version;
    private String revision;
    /**
     * Java defaults this to false, and it stays false until setVisible is called.
     */
    private boolean visible;
    private boolean locked = false;
    private boolean archived = false;
    private String description;
    private long createdAt;
    private int order;
    private String sharedUrl;

    /**
     * Only the label and name are set. Root path, author, version, revision, description, status
     * and shared URL stay null, and createdAt and order stay 0.
     */
    public ProjectItem(String id, String title) {
        super(id);
        this.projectName = title;
    }

    public void setVisible(boolean visible) { this.visible = visible; }
    public void setOrder(int order) { this.order = order; }

    public void setDescription(String description) { this.description = description; }
    public void setArchived(boolean archived) { this.archived = archived; }
    public void setCreatedAt(long createdAt) { this.createdAt = createdAt; }
    public void setSharedUrl(String sharedUrl) {this.sharedUrl = sharedUrl;
    }

    public void setProjectName(String projectName) { this.projectName = projectName; }
    public String getRootPath() { return rootPath; }
    public ViewerHelper.Authority getStatus() { return status; }
    public String getAuthor() { return author; }
    public String getColor() { return color; }
    @Override
    public String getTitle() { return this.projectName; }
    public String getVersion() { return version; }
    public String getRevision() { return revision; }
    public int getOrder() { return order; }
    public String getDescription() { return description; }
    public long getCreatedAt() { return createdAt; }
    public String getSharedUrl() { return sharedUrl; }

    public boolean isLocked() { return locked; }
    public boolean isVisible() { return visible; }
    public boolean isArchived() { return archived; }

    @Override
    public int getKind() { return (3); }
    @Override
    public int describeContents() { return 0; }

    public void setRootPath(String rootPath) { this.rootPath = rootPath; }
    public void setStatus(ViewerHelper.Authority status) { this.status = status; }
    public void setAuthor(String author) { this.author = author; }
    public void setColor(String color) { this.color = color; }
    public void setVersion(String version) { this.version = version; }
    public void setRevision(String revision) { this.revision = revision; }
    public void setLocked(boolean locked) { this.locked = locked; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // BaseItem fields go first. The strings, createdAt and order then follow in an order that
        // differs from the field declarations, so the Parcel constructor must keep this exact
        // sequence.
        super.writeToParcel(dest, flags);
        dest.writeString(this.projectName);
        dest.writeString(this.rootPath);
        dest.writeString(this.author);
        dest.writeString(this.revision);
        dest.writeString(this.color);
        dest.writeString(this.version);
        dest.writeString(this.description);
        dest.writeLong(this.createdAt);
        dest.writeInt(this.order);
        // visible and locked travel as single bytes.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.locked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.archived ? (byte) 1 : (byte) 0);
        dest.writeString(this.sharedUrl);

    }

    /**
     * super(in) reads the BaseItem fields, then values come back in writeToParcel's order:
     * projectName, rootPath, author, revision, color, version, description, createdAt, order, the
     * flags, then sharedUrl.
     */
    protected ProjectItem(Parcel in) {
        super(in);
        this.projectName = in.readString();
        this.rootPath = in.readString();
        this.author = in.readString();
        this.revision = in.readString();
        this.color = in.readString();
        this.version = in.readString();
        this.description = in.readString();
        this.createdAt = in.readLong();
        this.order = in.readInt();
        this.visible = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.archived = in.readByte() != 0;
        this.sharedUrl = in.readString();
    }

    public static final Parcelable.Creator<ProjectItem> CREATOR = new Parcelable.Creator<ProjectItem>() {
        @Override
        public ProjectItem createFromParcel(Parcel source) {
            return new ProjectItem(source);
        }

        @Override
        public ProjectItem[] newArray(int size) {
            return new ProjectItem[size];
        }
    };
}
