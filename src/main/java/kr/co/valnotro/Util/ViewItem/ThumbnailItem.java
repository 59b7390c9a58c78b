/*
 * Carries a thumbnail bitmap together with a title, writer, date, file path and one extra string.
 * The constructor sets all of them through the setters, and the getters read them back unchanged;
 * nothing is validated, parsed or derived, and the bitmap is kept by reference.
 */
package kr.co.valnotro.Util.ViewItem;

import android.graphics.Bitmap;

public class ThumbnailItem {
    private String title, writer, date, path, extra;
    private Bitmap thumbnail;

    /**
     * Path comes before extra; both are Strings, so a swap compiles.
     */
    public ThumbnailItem(String title, String writer, String date, String path, String extra, Bitmap thumbnail) {
        setTitle(title);
        setWriter(writer);
        setDate(date);
        setPath(path);
        setExtra(extra);
        setThumbnail(thumbnail);
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getWriter() {
        return writer;
    }

    public String getPath() {
        return path;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
