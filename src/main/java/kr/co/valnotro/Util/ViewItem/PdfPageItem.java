/*
 * A PDF page entry: DocumentItem metadata plus the owning document's name, a page number,
 * thumbnail and local paths, a downloaded flag and an optional note. getName joins the document
 * name and page name when both are set and differ. getFileName takes the last segment of the local
 * path. The copy constructor and the parcel carry these page fields after the DocumentItem ones.
 */
package kr.co.valnotro.Util.ViewItem;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PdfPageItem extends DocumentItem {
    private Uri uri;
    private int pageNumber;
    private String documentName = ""; // 페이지가 소속된 문서의 이름
    private String thumbnailPath = "";
    private String localPath = "";
    private boolean downloaded = false;
    private String note = null;

    /**
     * The page number starts at 0, and the note stays null until setNote is called.
     */
    public PdfPageItem(String id, String docName, String path, String category, String name, String url) {
        super(id, name, path, category, url);
        this.documentName= docName;
        this.pageNumber = 0;
    }


    public PdfPageItem(String id, String docName, String path, String category, String name) {
        super(id, name, path, category);
        this.documentName= docName;
        this.pageNumber = 0;

    }
    /**
     * Copies the DocumentItem fields through super, then the page fields.
     */
    public PdfPageItem(PdfPageItem src) {
        super(src);

        this.documentName = src.documentName;
        this.thumbnailPath = src.thumbnailPath;
        this.localPath = src.localPath;
        this.downloaded = src.downloaded;
        this.pageNumber = src.pageNumber;
        this.note = src.note;
    }
    /**
     * super(in) reads the DocumentItem fields, then these reads follow writeToParcel's order for
     * the page fields.
     */
    protected PdfPageItem(Parcel in) {
        super(in);
        this.documentName = in.readString();
        this.thumbnailPath = in.readString();
        this.localPath = in.readString();

        this.downloaded = in.readByte() != 0;
        this.pageNumber = in.readInt();
        this.note = in.readString();
    }

    public String getNote() { return note; }
    @Override
    public String getTypeCode() {
        return ("D");
    }
    @Override
    public int getKind() { return (5); }

    public String getThumbnailPath() { return thumbnailPath; }
    public int getPageNumber() { return this.pageNumber; }
    public String getDocumentName() { return this.documentName; }

    /**
     * Three cases. An empty page name gives documentName. An empty documentName, or names that are
     * equal, give the page name alone. Otherwise the result is documentName, an underscore and the
     * name, e.g. "Manual" and "p3" give "Manual_p3".
     */
    @Override
    public String getName() {
        if (TextUtils.isEmpty(name)) {
            return (this.documentName);
        }
        if (TextUtils.isEmpty(documentName)) {
            return (super.getName());
        }
        if (name.equals(documentName)) {
            return (super.getName());
        }

        return (this.documentName + "_" + super.getName());
    }

    public String getFileName() {
        // lastIndexOf returns -1 when there is no slash, so substring(0) returns the whole path.
        // "/a/b/c.png" gives "c.png", and the default empty path gives "".
        int pos = localPath.lastIndexOf("/");
        return localPath.substring(pos + 1);
    }

    public String getLocalPath() { return localPath; }
    public boolean isDownloaded() { return downloaded; }
    public void setNote(String note) {
        // The literal text "null" is stored as a real null, so getNote never returns that string.
        if ((note == null) || (note.compareTo("null") == 0)) {
            this.note = null;
        } else {
            this.note = note;
        }
    }
    public void setThumbnailPath(String path) { thumbnailPath = path; }
    public void setDownloaded(boolean flag) { downloaded = flag; }
    public void setPageNumber(int page) { this.pageNumber = page; }
    public void setLocalPath(String path) { localPath = path; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.documentName);
        dest.writeString(this.thumbnailPath);
        dest.writeString(this.localPath);
        // downloaded goes out as a single byte and is read back with readByte at the same
        // position.
        dest.writeByte(this.downloaded ? (byte) 1 : (byte) 0);
        dest.writeInt(this.pageNumber);
        dest.writeString(this.note);
    }

    public static final Parcelable.Creator<PdfPageItem> CREATOR = new Parcelable.Creator<PdfPageItem>() {
        @Override
        public PdfPageItem createFromParcel(Parcel source) {
            return new PdfPageItem(source);
        }

        @Override
        public PdfPageItem[] newArray(int size) {
            return new PdfPageItem[size];
        }
    };
}
