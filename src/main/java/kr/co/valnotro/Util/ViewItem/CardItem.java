/*
 * Holds one card's text fields and an optional thumbnail bitmap as a plain mutable value object,
 * with no validation or derived state. The constructor routes every argument through its setter,
 * so any check later added to a setter also applies at construction.
 */
package kr.co.valnotro.Util.ViewItem;

import android.graphics.Bitmap;

public class CardItem {
    private String title, writer, date, code, category, tag, memo;
    /**
     * The bitmap is kept by reference, so recycling it elsewhere also affects this item's
     * thumbnail.
     */
    private Bitmap thumbnail;

    /**
     * Arguments may be null; nothing is checked or defaulted, and all seven text parameters are
     * Strings, so a swapped position still compiles.
     */
    public CardItem(String title, String writer, String date, String code, String category, String tag, String memo, Bitmap thumbnail) {
        setTitle(title);
        setWriter(writer);
        setDate(date);
        setCode(code);
        setCategory(category);
        setTag(tag);
        setMemo(memo);
        setThumbnail(thumbnail);
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getMemo() {
        return memo;
    }

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public String getWriter() {
        return writer;
    }

    public String getDate() {
        return date;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
