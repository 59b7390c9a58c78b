package stubserver;

import static stubserver.Store.find;
import static stubserver.Store.text;
import static stubserver.Store.where;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One call: its parameters (query, form or multipart), uploaded files, site and session user, the cookies to set;
 * and the site's tables as this user sees them.
 */
final class Request {
    final Map<String, List<String>> parameters = new LinkedHashMap<>();
    /** Headers by lower-case name; repeated ones joined with "; ". */
    final Map<String, String> headers = new HashMap<>();
    final List<String> fileNames = new ArrayList<>();
    final List<byte[]> files = new ArrayList<>();
    final List<String> cookiesToSet = new ArrayList<>();
    String site;
    /** The session user's ID and row (null for the endpoints open without a session). */
    String userId;
    Row user;
    String clientAddress;
    /** The site's part of the state: its tables. */
    Row siteState;

    // ------------------------------------------------------------------ parameters

    String param(String key) {
        List<String> values = parameters.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    List<String> params(String key) {
        return parameters.getOrDefault(key, List.of());
    }

    /** Element index of a repeated field; a single value stands for every row. */
    String paramAt(String key, int index) {
        List<String> values = params(key);
        if (index < values.size()) return values.get(index);
        return values.size() == 1 ? values.get(0) : null;
    }

    boolean has(String key) {
        return parameters.containsKey(key);
    }

    String cookie(String name) {
        for (String cookie : text(headers.get("cookie")).split(";")) {
            String[] nameAndValue = cookie.trim().split("=", 2);
            if (nameAndValue.length == 2 && nameAndValue[0].equals(name)) return nameAndValue[1];
        }
        return null;
    }

    // ------------------------------------------------------------------ the user

    String userName() {
        return user.text("usNm");
    }

    boolean isManager() {
        return "M".equals(user.get("juAl"));
    }

    /** Readers of a row are kept in its "_r" list. */
    boolean hasRead(Row row) {
        return row.list("_r").contains(userId);
    }

    void markRead(Row row) {
        if (!hasRead(row)) row.list("_r").add(userId);
    }

    // ------------------------------------------------------------------ the site's tables

    List<Row> table(String name) {
        return Store.cast(siteState.list(name));
    }

    /** A folder not deleted, or null. */
    Row folder(Object folderId) {
        Row folder = find(table("folder"), "FD_ID", folderId);
        return folder == null || folder.isDeleted("FD_DL") ? null : folder;
    }

    /** Rows of a table whose key holds the value and whose deletion mark is not set. */
    List<Row> rowsIn(String tableName, String key, Object value, String deletedKey) {
        return where(table(tableName), row -> row.is(key, value) && !row.isDeleted(deletedKey));
    }

    /** Whether the folder is the ancestor or lies under it. */
    boolean isUnder(Object folderId, Object ancestorId) {
        for (Row folder = folder(folderId); folder != null; folder = folder(folder.get("FD_FID"))) {
            if (folder.is("FD_ID", ancestorId)) return true;
        }
        return false;
    }

    boolean canSeeMarkup(Row markup) {
        return "*".equals(markup.get("MU_PB")) || markup.is("MU_UID", userId);
    }

    /** Whether a row belongs to the public pass (fdCd 1) or to the user's private pass (fdCd 2, "my box"). */
    boolean visible(String tableName, Row row, boolean publicPass) {
        return switch (tableName) {
            case "folder" -> row.is("FD_CD", publicPass ? "1" : "2") && (publicPass || row.is("_u", userId));
            case "refFile", "link" -> visibleOwner("folder", "FD_ID", row.get("FD_ID"), publicPass, publicPass);
            case "refRev" -> visibleOwner("refFile", "RF_ID", row.get("RF_ID"), publicPass, false);
            case "document" -> visibleOwner("folder", "FD_ID", row.get("DC_FID"), publicPass, publicPass);
            case "docRev" -> visibleOwner("document", "DC_ID", row.get("DC_ID"), publicPass, publicPass);
            case "markup" -> publicPass && canSeeMarkup(row);
            case "markupRev" -> visibleOwner("markup", "MU_ID", row.get("MU_ID"), publicPass, false);
            case "delLog" -> publicPass || row.is("_u", userId);
            default -> publicPass;
        };
    }

    /** Whether the row a row belongs to is visible; whenMissing if there is none. */
    private boolean visibleOwner(String ownerTable, String key, Object ownerId, boolean publicPass, boolean whenMissing) {
        Row owner = find(table(ownerTable), key, ownerId);
        return owner == null ? whenMissing : visible(ownerTable, owner, publicPass);
    }

    /** The rows by a date key, newest first unless orderopt is asc. */
    List<Row> sorted(List<Row> rows, String dateKey) {
        rows.sort(Comparator.comparingLong(row -> row.number(dateKey)));
        if (!"asc".equalsIgnoreCase(param("orderopt"))) Collections.reverse(rows);
        return rows;
    }
}
