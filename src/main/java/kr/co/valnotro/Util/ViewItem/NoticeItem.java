/*
 * A plain holder for one notice's heading, body, date and author, keyed by the BaseItem label.
 */
package kr.co.valnotro.Util.ViewItem;

public class NoticeItem extends BaseItem {
    private String date;
    private String heading;
    private String author;
    private String body;


    /**
     * Arguments arrive as heading, body, date, author, which is not the field order above. All
     * four are strings, so swapped arguments still compile.
     */
    public NoticeItem(String _label, String _heading, String _body, String _date, String _author) {
        super(_label);
        this.heading = _heading;
        this.body = _body;
        this.date = _date;
        this.author = _author;
    }
    public String getDate() { return date; }
    public String getHeading() { return heading; }
    public String getAuthor() { return author; }
    public String getBody() { return body; }

    public void setDate(String date) { this.date = date; }
    public void setHeading(String heading) { this.heading = heading; }
    public void setAuthor(String author) { this.author = author; }
    public void setBody(String body) { this.body = body; }
}
