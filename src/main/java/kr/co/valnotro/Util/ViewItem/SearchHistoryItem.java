/*
 * One saved search: a keyword and a timestamp, keyed by the BaseItem label.
 */
package kr.co.valnotro.Util.ViewItem;

public class SearchHistoryItem extends BaseItem {
    /**
     * Boxed Long, so it holds null when the caller passes null.
     */
    private Long timestamp;
    private String keyword;

    public SearchHistoryItem(String _label, String _keyword, Long _timestamp) {
        super(_label);
        this.keyword = _keyword;
        this.timestamp = _timestamp;
    }
    public Long getTimestamp() { return timestamp; }
    public String getKeyword() { return keyword; }
    public void setTimestamp(Long timestamp) { this.timestamp = timestamp; }
    public void setKeyword(String keyword) { this.keyword = keyword; }
}
