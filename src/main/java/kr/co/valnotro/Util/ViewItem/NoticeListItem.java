/*
 * A notice row with subject, category, author, date and a pinned flag on top of the BaseItem
 * label, plus a keyword filter.
 */
package kr.co.valnotro.Util.ViewItem;

public class NoticeListItem extends BaseItem {
    private String subject;
    private String category;
    private String author;
    private String date;
    /**
     * Boxed, so setPinned(null) makes getPinned return null.
     */
    private Boolean pinned = false;

    public NoticeListItem(String _label, String _subject, String _author, String _category, String _date, boolean _isPinned) {
        super(_label);
        this.subject = _subject;
        this.category = _category;
        this.author = _author;
        this.date = _date;
        this.pinned = _isPinned;
    }
    /**
     * Case-insensitive substring test on the subject, then the category; the author is not
     * searched. An empty keyword matches every row, and a null keyword throws
     * NullPointerException.
     */
    public boolean matches(String keywords) {
        if (getSubject().toLowerCase().contains(keywords.toLowerCase())) return true;
        return getCategory().toLowerCase().contains(keywords.toLowerCase());
    }
    public Boolean getPinned() { return pinned; }
    public String getAuthor() { return author; }
    public String getSubject() { return subject; }
    public String getDate() { return date; }
    public String getCategory() { return category; }
    public void setPinned(Boolean bPinned) { this.pinned = bPinned; }
}
