/*
 * A board post row with subject, author, date and a pinned flag on top of the BaseItem label, plus
 * a keyword filter over subject and author.
 */
package kr.co.valnotro.Util.ViewItem;

public class BoardListItem extends BaseItem {
    private String subject;
    private String author;
    private String date;
    /**
     * Boxed, so setPinned(null) makes getPinned return null.
     */
    private Boolean pinned = false;

    public BoardListItem(String _label, String _subject, String _author, String _date, boolean _isPinned) {
        super(_label);
        this.subject = _subject;
        this.author = _author;
        this.date = _date;
        this.pinned = _isPinned;
    }
    /**
     * Case-insensitive substring test on the subject, then the author. An empty keyword matches
     * every item, and a null keyword throws NullPointerException.
     */
    public boolean matches(String keywords) {
        if (getSubject().toLowerCase().contains(keywords.toLowerCase())) return true;
        return getAuthor().toLowerCase().contains(keywords.toLowerCase());
    }
    public Boolean getPinned() { return pinned; }
    public String getSubject() { return subject; }
    public String getDate() { return date; }
    public String getAuthor() { return author; }
    public void setPinned(Boolean bPinned) { this.pinned = bPinned; }
}
