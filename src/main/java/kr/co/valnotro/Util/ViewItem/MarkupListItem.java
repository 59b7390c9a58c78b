/*
 * A markup row with subject, author, date and a checked flag on top of the BaseItem label, plus a
 * keyword filter over subject and author.
 */
package kr.co.valnotro.Util.ViewItem;

public class MarkupListItem extends BaseItem {
    private String subject;
    private String author;
    private String date;
    /**
     * Boxed, so setChecked(null) makes getChecked return null.
     */
    private Boolean checked = false;

    public MarkupListItem(String _label, String _subject, String _author, String _date, boolean _checked) {
        super(_label);
        this.subject = _subject;
        this.author = _author;
        this.date = _date;
        this.checked = _checked;
    }
    /**
     * Case-insensitive substring test on the subject, then the author. An empty keyword matches
     * every row, and a null keyword throws NullPointerException.
     */
    public boolean matches(String keywords) {
        if (getSubject().toLowerCase().contains(keywords.toLowerCase())) return true;
        return getAuthor().toLowerCase().contains(keywords.toLowerCase());
    }
    public Boolean getChecked() { return checked; }
    public String getSubject() { return subject; }
    public String getDate() { return date; }
    public String getAuthor() { return author; }
    public void setChecked(Boolean bChecked) { this.checked = bChecked; }
}
