/*
 * A revision record of version, date, author, reviewer, status and comment strings, keyed by the
 * BaseItem label. It is parcelable, with those strings appended after the BaseItem fields.
 */
package kr.co.valnotro.Util.ViewItem;

import android.os.Parcel;
import android.os.Parcelable;

public class RevisionItem extends BaseItem implements Parcelable {
    private String version;
    private String date;
    private String author;
    private String reviewer;
    private String status;
    private String comment;


    /**
     * Only the label is set; the other strings stay null until their setters run.
     */
    public RevisionItem(String _label) {
        super(_label);
    }

    public String getReviewer() { return reviewer; }
    public String getVersion() { return version; }
    public String getAuthor() { return author; }
    public String getStatus() { return status; }
    public String getComment() { return comment; }
    public String getDate() { return date; }

    public void setReviewer(String reviewer) { this.reviewer = reviewer; }
    public void setVersion(String version) { this.version = version; }
    public void setAuthor(String author) { this.author = author; }
    public void setStatus(String status) { this.status = status; }
    public void setComment(String comment) { this.comment = comment; }
    public void setDate(String date) { this.date = date; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go out as author, date, comment, reviewer, status, version, which differs from
        // the declaration order. The Parcel constructor reads the same sequence, so both methods
        // must change together.
        super.writeToParcel(dest, flags);
        dest.writeString(this.author);
        dest.writeString(this.date);
        dest.writeString(this.comment);
        dest.writeString(this.reviewer);
        dest.writeString(this.status);
        dest.writeString(this.version);
    }

    /**
     * super(in) must run first because BaseItem's label and selection lead the stream.
     */
    protected RevisionItem(Parcel in) {
        super(in);
        this.author = in.readString();
        this.date = in.readString();
        this.comment = in.readString();
        this.reviewer = in.readString();
        this.status = in.readString();
        this.version = in.readString();
    }

    public static final Creator<RevisionItem> CREATOR = new Creator<RevisionItem>() {
        @Override
        public RevisionItem createFromParcel(Parcel source) {
            return new RevisionItem(source);
        }

        @Override
        public RevisionItem[] newArray(int size) {
            return new RevisionItem[size];
        }
    };
}
