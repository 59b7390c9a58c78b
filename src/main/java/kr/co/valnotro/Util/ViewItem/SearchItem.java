/*
 * Models one search result entry that extends BaseItem, passing it a label, and adds identity
 * strings, URLs, a note and a set of independent boolean flags. The string fields start as empty
 * strings, but the constructor overwrites them with whatever is passed, null included. Two values
 * are derived on demand: getDisplayName merges writer and title, and getFileExtension reads the
 * extension from the download URL through Android's MimeTypeMap. No method in this class reads the
 * filter and sort constants.
 */
package kr.co.valnotro.Util.ViewItem;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class SearchItem extends BaseItem {
    /**
     * Filter and sort codes share one numeric space: FILTER_FILE and SORT_NAME are both 1, so the
     * two families can only be told apart by where they are passed.
     */
    public static final int NONE = -1, FILTER_ALL = 4, FILTER_RECENT = 5, FILTER_FILE = 1, FILTER_MARKED = 8;
    public static final int SORT_NONE = -1, SORT_NAME = 1, SORT_DATE = 2, SORT_SIZE = 3;

    /**
     * Enabled, key and writer have no setters, so they stay as the constructor left them.
     */
    private boolean enabled = true;
    private String key = "", writer = "", title = "", url = "";
    private String description = "";
    private String thumbUrl = "", downloadUrl = "", folderName = "", sortKey = "";

    /**
     * None of these flags is set by the constructor, so a new item is visible and every other flag
     * is false until its setter runs.
     */
    private boolean linked = false;
    private boolean visible = true;
    private boolean favorite = false;
    private boolean shared = false;
    private boolean downloaded = false;
    private boolean starred = false;
    private boolean locked = false;

    private String note = "";

    public SearchItem(boolean enabled, String label, String key, String writer, String title,
                      String url, String description, String thumbUrl, String downloadUrl, String note) {
        super(label);
        this.enabled = enabled;
        this.key = key;
        this.writer = writer;
        setTitle(title);
        setUrl(url);
        setDescription(description);
        setThumbUrl(thumbUrl);
        setDownloadUrl(downloadUrl);
        setNote(note);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDownloadUrl(String downloadURL) {
        this.downloadUrl = downloadURL;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The extension comes from the download URL rather than the title, so two entries with equal
     * titles can report different extensions; unlike extractExtension, no lowercasing is applied
     * here.
     */
    public String getFileExtension() {
        return MimeTypeMap.getFileExtensionFromUrl(getDownloadUrl());
    }

    /**
     * Returns the stored title, not the label handed to BaseItem.
     */
    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Takes the text after the last dot only when that dot is neither the first nor the last
     * character, then lowercases it: "Plan.PDF" gives "pdf", while ".hidden" and "name." give "".
     * A null name throws NullPointerException.
     */
    public String extractExtension(String name) {
        int point;
        String ext = "";

        point = name.lastIndexOf(".");
        if(point > 0 && point < name.length() - 1) {
            ext = name.substring(point + 1).toLowerCase();
        }

        return ext;
    }

    public String getNote() {
        return note;
    }

    /**
     * Uses writer when title is empty and title when writer is empty, returns a single copy when
     * both match, and otherwise joins writer, an underscore and title: writer "ops" and title "A1"
     * give "ops_A1". When both are empty, writer is returned as is, which may be null.
     */
    public String getDisplayName() {
        if(TextUtils.isEmpty(title))
            return writer;

        if(TextUtils.isEmpty(writer))
            return title;

        if(title.equals(writer))
            return title;
        else
            return writer + "_" + title;
    }

    public String getKey() {
        return key;
    }

    public String getFolderName() {
        return folderName;
    }

    public String getWriter() {
        return writer;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isShared() {
        return shared;
    }

    public boolean isLinked() {
        return linked;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isStarred() {
        return starred;
    }

    public boolean isLocked() {
        return locked;
    }
}
