package stubserver;

import static stubserver.StubServer.handle;
import static stubserver.Store.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sync and metadata endpoints: the tables of the public pass and the user's private pass ("my box"), change checks,
 * projects, the user, offline my-box changes, document flags and the profile picture.
 */
final class SyncEndpoints {
    static final String FIELD_SEPARATOR = "\u001f";
    static final String[] DOCUMENT_FIELDS = {"DC_ID", "DC_NO", "DC_NM", "DC_FID", "DC_UD", "DC_DS", "UL_CD", "DC_DL"};
    static final String[] REVISION_FIELDS = {"DR_ID", "DC_ID", "DC_NM", "DR_CD", "DC_IM", "DC_GB", "DR_UD", "US_NM", "UL_DS",
        "DC_IMG_FL", "DC_IMG_GB", "HL_ID", "DR_DL"};
    /** The synced tables, in answer order. */
    static final List<SyncTable> TABLES = List.of(new SyncTable("folder", "folderTable", "FD_DL"),
            new SyncTable("refFile", "refFileTable", "RF_DL"), new SyncTable("refRev", "refRevTable", "RR_DL"),
            new SyncTable("link", "linkTable", "LN_DL"), new SyncTable("markup", "markupTable", "MU_DL"),
            new SyncTable("markupRev", "markupRevTable", "MR_DL"), new SyncTable("document", "documentTable", "DC_DL"),
            new SyncTable("docRev", "documentRevTable", "DR_DL"), new SyncTable("hl", "historicalLibraryTableData", "HL_DL"),
            new SyncTable("delLog", "complDelLogTable", "-"));

    /** A synced table: its name in the state, its key in the answer and its deletion mark ("-": none). */
    record SyncTable(String name, String answerKey, String deletedKey) {
    }

    private SyncEndpoints() {
    }

    static void register() {
        handle("getTableData", SyncEndpoints::tableData);
        handle("getUpdateStatus", request -> {
            String since = request.param("updDt");
            return rowOf("msg", blank(since) || changedSince(request, number(since)) ? "OK" : "NO");
        });
        handle("getProjectList", request -> {
            List<Row> projects = new ArrayList<>();
            for (Row project : request.table("project")) {
                projects.add(copy(project, "jtGb", project.list("_hidden").contains(request.userId) ? 1L : 0L));
            }
            return ok("result", projects, "updateDatetime", updateDatetime());
        });
        handle("getUser", request -> {
            Row user = request.user;
            Row result = rowOf("usId", request.userId, "usNm", user.get("usNm"), "usTl", user.get("usTl"), "usIm", user.get("usIm"),
                    "juAl", user.get("juAl"), "coCd", user.get("coCd"));
            return ok("result", result, "updateDatetime", updateDatetime());
        });
        handle("copyToMyDocumentBox", SyncEndpoints::copyToMyBox);
        handle("updateDocument", request -> {
            Row document = find(request.table("document"), "DC_ID", request.param("dcId"));
            if (document == null) return no();
            if (request.has("dcDs")) document.put("DC_DS", request.param("dcDs"));
            if (request.has("duIm")) document.object("_flag").put(request.userId, request.param("duIm"));
            touch(document).put("DC_UD", now());
            return ok();
        });
        handle("uploadPicture", request -> {
            if (request.files.isEmpty()) return no();
            touch(request.user);
            String picture = safeFileName(request.userId + "_" + nextId() + "." + extension(request.fileNames.get(0)));
            request.user.put("usIm", picture);
            storeFile("profile/" + picture, request.files.get(0));
            return ok("updateDatetime", updateDatetime());
        });
        handle("updateProject", request -> {
            Row project = find(request.table("project"), "jtId", request.param("jtId"));
            if (project == null || !request.isManager()) return no();
            for (String key : new String[]{"jtNm", "jtAd", "jtSd", "jtEd"}) {
                if (request.has(key)) project.put(key, request.param(key));
            }
            touch(project).put("jtUd", now());
            return ok();
        });
        handle("updateProjectUser", request -> {
            Row project = find(request.table("project"), "jtId", request.param("juJid"));
            if (project == null) return no();
            project.list("_hidden").remove(request.userId);
            if (!blank(request.param("juHd"))) project.list("_hidden").add(request.userId);
            touch(project);
            return ok();
        });
    }

    /** Full tables, or with updDt the "...Update" change sets since then (deleted rows included). */
    static Row tableData(Request request) {
        boolean publicPass = !"2".equals(request.param("fdCd"));
        long since = number(request.param("updDt"));
        if (!publicPass && first(request.table("folder"), folder -> isMyBox(request, folder)) == null) {
            insert(request.table("folder"), rowOf("FD_ID", nextId(), "FD_NM", "My Box", "FD_FID", null, "FD_UD", now(),
                    "FD_CD", "2", "FD_FV", "", "FD_DL", "", "_u", request.userId));
        }
        Row answer = ok("field_sep", FIELD_SEPARATOR, "documentTable_field", String.join(FIELD_SEPARATOR, DOCUMENT_FIELDS),
                "documentRevTable_field", String.join(FIELD_SEPARATOR, REVISION_FIELDS), "updateDatetime", updateDatetime());
        for (SyncTable table : TABLES) {
            List<Object> rows = new ArrayList<>();
            for (Row row : request.table(table.name())) {
                boolean wanted = since > 0
                        ? row.number("_m") > since
                        : !row.isDeleted(table.deletedKey()) && !table.name().equals("delLog");
                if (!wanted || !request.visible(table.name(), row, publicPass)) continue;
                if (table.name().equals("document")) {
                    rows.add(packed(row, DOCUMENT_FIELDS));
                } else if (table.name().equals("docRev")) {
                    rows.add(packed(row, REVISION_FIELDS));
                } else {
                    rows.add(row);
                }
            }
            boolean changeSet = since > 0 && !table.name().equals("hl") && !table.name().equals("delLog");
            answer.put(table.answerKey() + (changeSet ? "Update" : ""), rows);
        }
        if (publicPass) answer.with("folderTableSp", request.table("spFolder"), "refFileTableSP", request.table("spFile"));
        return answer;
    }

    /** Whether the folder is the user's private root. */
    private static boolean isMyBox(Request request, Row folder) {
        return request.visible("folder", folder, false) && folder.get("FD_FID") == null;
    }

    /** A document or revision row as the app reads it: its fields joined by the field separator. */
    private static Row packed(Row row, String[] fields) {
        List<String> values = new ArrayList<>();
        for (String field : fields) {
            values.add(row.text(field));
        }
        return rowOf("rec", String.join(FIELD_SEPARATOR, values));
    }

    /** Whether the pass asked for (fdCd; 3 = user and projects) has changed since the stamp. */
    static boolean changedSince(Request request, long since) {
        String pass = text(request.param("fdCd"));
        if (pass.equals("3")) {
            Row changedProject = first(request.table("project"), project -> project.number("_m") > since);
            return request.user.number("_m") > since || changedProject != null;
        }
        for (SyncTable table : TABLES) {
            Row changed = first(request.table(table.name()),
                    row -> row.number("_m") > since && request.visible(table.name(), row, !pass.equals("2")));
            if (changed != null) return true;
        }
        return false;
    }

    /** copyToMyDocumentBox: folders and links made offline (temp ids mapped to new ids), then deletions. */
    static Row copyToMyBox(Request request) {
        Map<String, Object> newIds = new HashMap<>();
        List<Object> folders = new ArrayList<>();
        List<Object> links = new ArrayList<>();
        for (int i = 0; i < request.params("fa_lid").size(); i++) {
            String parentId = request.paramAt("fa_fid", i);
            Row parent = request.folder("true".equals(request.paramAt("fa_fgb", i)) ? newIds.get(parentId) : parentId);
            if (parent == null) continue;
            long folderId = nextId();
            insert(request.table("folder"), rowOf("FD_ID", folderId, "FD_NM", request.paramAt("fa_fnm", i),
                    "FD_FID", parent.get("FD_ID"), "FD_UD", now(), "FD_CD", parent.get("FD_CD"), "FD_FV", "", "FD_DL", "",
                    "_u", request.userId));
            newIds.put(request.paramAt("fa_lid", i), folderId);
            folders.add(rowOf("fa_lid", numberOrText(request.paramAt("fa_lid", i)), "fa_sid", folderId));
        }
        for (int i = 0; i < request.params("la_lid").size(); i++) {
            String folderId = request.paramAt("la_fid", i);
            Row folder = request.folder("true".equals(request.paramAt("la_fgb", i)) ? newIds.get(folderId) : folderId);
            String kind = request.paramAt("la_cd", i);
            String targetId = request.paramAt("R".equals(kind) ? "la_rid" : "la_did", i);
            Row link = folder == null ? null : createLink(request, folder.get("FD_ID"), targetId, kind);
            if (link != null) links.add(rowOf("la_lid", numberOrText(request.paramAt("la_lid", i)), "la_sid", link.get("LN_ID")));
        }
        for (String folderId : request.params("fd_fid")) {
            Row folder = request.folder(folderId);
            if (folder != null && folder.is("_u", request.userId)) deleteFolder(request, folder);
        }
        List<Row> deletedLinks = where(request.table("link"), link -> request.params("ld_lid").contains(link.text("LN_ID"))
                || request.params("dd_did").contains(link.text("DC_ID")) && request.visible("link", link, false));
        for (Row link : deletedLinks) {
            touch(link).put("LN_DL", "*");
        }
        List<Row> deletedFiles = where(request.table("refFile"), file -> request.params("rd_rid").contains(file.text("RF_ID"))
                && (file.is("US_ID", request.userId) || request.isManager()));
        for (Row file : deletedFiles) {
            touch(file).put("RF_DL", "*");
        }
        return ok("folder", folders, "link", links, "updateDatetime", updateDatetime());
    }

    /** A link in a folder to a document (kind D) or a file (kind R); null if there is no such target. */
    static Row createLink(Request request, Object folderId, String targetId, String kind) {
        Row link = rowOf("LN_ID", nextId(), "FD_ID", folderId, "LN_UD", now(), "LN_CD", kind, "LN_DS", "", "LN_DL", "");
        if ("R".equals(kind)) {
            Row file = find(request.table("refFile"), "RF_ID", targetId);
            if (file == null) return null;
            return insert(request.table("link"), link.with("RF_ID", file.get("RF_ID"), "RF_FN", file.get("RF_FN"),
                    "RF_EXT", file.get("RF_EXT"), "RF_DL", file.text("RF_DL")));
        }
        Row document = find(request.table("document"), "DC_ID", targetId);
        if (document == null) return null;
        return insert(request.table("link"), link.with("DC_ID", document.get("DC_ID"), "DC_NO", document.get("DC_NO"),
                "DC_NM", document.get("DC_NM"), "DC_DS", document.text("DC_DS"), "DC_DL", document.text("DC_DL")));
    }

    /** Marks a folder and everything under it deleted. */
    static void deleteFolder(Request request, Row folder) {
        touch(folder).put("FD_DL", "*");
        Object folderId = folder.get("FD_ID");
        for (Row child : request.rowsIn("folder", "FD_FID", folderId, "FD_DL")) {
            deleteFolder(request, child);
        }
        for (Row file : request.rowsIn("refFile", "FD_ID", folderId, "RF_DL")) {
            touch(file).put("RF_DL", "*");
        }
        for (Row link : request.rowsIn("link", "FD_ID", folderId, "LN_DL")) {
            touch(link).put("LN_DL", "*");
        }
    }
}
