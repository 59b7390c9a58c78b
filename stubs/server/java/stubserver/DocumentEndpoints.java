package stubserver;

import static stubserver.StubServer.handle;
import static stubserver.Store.*;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Document, folder, file and markup endpoints: reading and deleting documents, folders of both storage areas
 * (the second one, "SP", has paths such as "/Shared/a.pdf" for ids), copying and moving, search, uploaded files and
 * their revisions, and markups with their annotations ("ext"), photos and links.
 */
final class DocumentEndpoints {
    /** The annotation fields of updateExtMarkup; the dates among them are kept as numbers. */
    private static final String[] EXT_MARKUP_FIELDS =
            {"emCd", "emX", "emY", "emDs", "emDl", "emTc", "emTs", "emEx", "emEy", "emCrd", "emRd", "emUd"};
    /** Document and file revisions as getDocumentUploadList reads them. */
    private static final List<RevisionKind> REVISION_KINDS = List.of(
            new RevisionKind("docRev", "DC_ID", "DR_UD", "DR_ID", "document", "DC_FID", "DC_DS", "DC_NM", "DC_NO", "DR_DL", "DOC"),
            new RevisionKind("refRev", "RF_ID", "RR_UD", "RR_ID", "refFile", "FD_ID", "RF_DS", "RF_FN", "RF_FN", "RR_DL", "REF"));

    /** The keys of one kind of revision and of the document or file it belongs to. */
    private record RevisionKind(String table, String ownerKey, String dateKey, String idKey, String ownerTable,
            String folderKey, String descriptionKey, String nameKey, String numberKey, String deletedKey, String fileType) {
    }

    private DocumentEndpoints() {
    }

    static void register() {
        registerDocuments();
        registerFolders();
        registerFiles();
        registerMarkups();
    }

    /** getDocument, deleteDocument, getTextSearchResult and getDocumentUploadList. */
    private static void registerDocuments() {
        handle("getDocument", request -> {
            Row document = find(request.table("document"), "DC_ID", request.param("dcId"));
            List<Row> shared = where(request.table("markup"), markup -> markup.is("MU_DID", request.param("dcId"))
                    && "*".equals(markup.get("MU_PB")) && !markup.isDeleted("MU_DL"));
            return ok("result", rowOf("dcDl", document == null ? "*" : document.text("DC_DL"), "muPbCnt", shared.size(),
                    "muPbChkCnt", where(shared, request::hasRead).size()));
        });
        handle("deleteDocument", request -> {
            if (!request.isManager()) return rowOf("msg", "NO_PERM");
            List<String> documentIds = request.params("dcId");
            for (Row document : where(request.table("document"), document -> documentIds.contains(document.text("DC_ID")))) {
                touch(document).put("DC_DL", "*");
            }
            return ok();
        });
        handle("getTextSearchResult", DocumentEndpoints::textSearch);
        handle("getDocumentUploadList", DocumentEndpoints::uploadList);
    }

    /** Folder creation, listing and checks, deletion, name clashes, copy and move, in both storage areas. */
    private static void registerFolders() {
        handle("createNewFolder", request -> {
            Row parent = request.folder(request.param("fdFid"));
            String name = request.param("fdNm");
            if (parent == null || blank(name)) return no();
            if (find(request.rowsIn("folder", "FD_FID", parent.get("FD_ID"), "FD_DL"), "FD_NM", name) != null) {
                return rowOf("msg", "SAME NAME");
            }
            long folderId = nextId();
            insert(request.table("folder"), rowOf("FD_ID", folderId, "FD_NM", name, "FD_FID", parent.get("FD_ID"), "FD_UD", now(),
                    "FD_CD", parent.get("FD_CD"), "FD_FV", "", "FD_DL", "", "_u", request.userId));
            return ok("fdInfo", rowOf("fdId", folderId));
        });
        handle("createNewFolderSP", request -> {
            String parentId = text(request.param("fdFid"));
            String name = request.param("fdNm");
            String folderId = (parentId.equals("/") ? "" : parentId) + "/" + name;
            if (blank(name) || !parentId.equals("/") && find(request.table("spFolder"), "FD_ID", parentId) == null) return no();
            if (find(request.table("spFolder"), "FD_ID", folderId) != null) return rowOf("msg", "SAME NAME");
            insert(request.table("spFolder"),
                    rowOf("FD_ID", folderId, "FD_NM", name, "FD_FID", parentId, "FD_UD", now(), "FD_FV", ""));
            return ok();
        });
        handle("getFolderFilesList", request -> {
            String folderId = text(request.param("dcFid"));
            boolean sp = folderId.startsWith("/");
            return ok("result", rowOf("folderList", request.rowsIn(sp ? "spFolder" : "folder", "FD_FID", folderId, "FD_DL"),
                    "fileList", request.rowsIn(sp ? "spFile" : "refFile", "FD_ID", folderId, "RF_DL")));
        });
        handle("getExistsFolder", request -> request.folder(request.param("fdId")) != null ? ok() : no());
        handle("deleteFile", request -> {
            for (Row link : where(request.table("link"), link -> request.params("lnId").contains(link.text("LN_ID")))) {
                touch(link).put("LN_DL", "*");
            }
            List<Row> documents = where(request.table("document"),
                    document -> request.params("dcId").contains(document.text("DC_ID")) && request.isManager());
            for (Row document : documents) {
                touch(document).put("DC_DL", "*");
            }
            for (Row file : where(request.table("refFile"), file -> request.params("rfId").contains(file.text("RF_ID")))) {
                touch(file).put("RF_DL", "*");
            }
            for (String folderId : request.params("fdId")) {
                Row folder = request.folder(folderId);
                if (folder != null) SyncEndpoints.deleteFolder(request, folder);
            }
            return ok();
        });
        handle("getFileExistList", request -> existingNames(request, false));
        handle("getFileExistListSP", request -> existingNames(request, true));
        handle("copyFile", request -> copyOrMove(request, false));
        handle("moveFile", request -> copyOrMove(request, true));
        handle("copyFileSP", request -> copyOrMoveSp(request, false));
        handle("moveFileSP", request -> copyOrMoveSp(request, true));
    }

    /** createRefFile (upload), updateRefFile (rename) and deleteFileCompletely. */
    private static void registerFiles() {
        handle("createRefFile", DocumentEndpoints::createRefFile);
        handle("updateRefFile", request -> {
            Row file = find(request.table("refFile"), "RF_ID", request.param("rfId"));
            String name = request.param("rfFn");
            if (file == null || blank(name)) return no();
            touch(file).with("RF_FN", name, "RF_EXT", extension(name), "RF_UD", now());
            return ok();
        });
        handle("deleteFileCompletely", request -> {
            Row file = find(request.table("refFile"), "RF_ID", request.param("rfId"));
            if (file == null || !(file.is("US_ID", request.userId) || request.isManager())) return no();
            request.table("refFile").remove(file);
            request.table("refRev").removeIf(revision -> revision.is("RF_ID", request.param("rfId")));
            insert(request.table("delLog"), rowOf("tgtId", request.param("rfId"), "tgtCd", "R", "_u", request.userId));
            return ok();
        });
    }

    /** getXmlList, updateMarkup, updateExtMarkup and createMarkupCheck (read marks). */
    private static void registerMarkups() {
        handle("getXmlList", DocumentEndpoints::xmlList);
        handle("updateMarkup", DocumentEndpoints::updateMarkup);
        handle("updateExtMarkup", DocumentEndpoints::updateExtMarkup);
        handle("createMarkupCheck", request -> {
            for (Row markup : request.table("markup")) {
                boolean allOfDocument = "*".equals(request.param("dnSee")) && markup.is("MU_DID", request.param("dcId"));
                if (markup.is("MU_ID", request.param("muId")) || allOfDocument) request.markRead(markup);
            }
            return ok();
        });
    }

    // ------------------------------------------------------------------ documents

    /** Documents by number or name and visible files by name, optionally under a folder; one page of them. */
    static Row textSearch(Request request) {
        String query = text(request.param("schStr")).toLowerCase();
        String underFolder = request.param("fdId");
        List<Row> hits = new ArrayList<>();
        for (Row document : request.table("document")) {
            if (document.isDeleted("DC_DL")) continue;
            if (!(document.text("DC_NO") + " " + document.text("DC_NM")).toLowerCase().contains(query)) continue;
            if (!blank(underFolder) && !request.isUnder(document.get("DC_FID"), underFolder)) continue;
            hits.add(rowOf("type", "D", "id", document.get("DC_ID"), "name", document.get("DC_NM"), "no", document.get("DC_NO"),
                    "fdId", document.get("DC_FID")));
        }
        for (Row file : request.table("refFile")) {
            if (file.isDeleted("RF_DL") || !file.text("RF_FN").toLowerCase().contains(query)) continue;
            if (!request.visible("refFile", file, true)) continue;
            if (!blank(underFolder) && !request.isUnder(file.get("FD_ID"), underFolder)) continue;
            hits.add(rowOf("type", "R", "id", file.get("RF_ID"), "name", file.get("RF_FN"), "no", "", "fdId", file.get("FD_ID")));
        }
        int pageSize = (int) (number(request.param("pageSize")) > 0 ? number(request.param("pageSize")) : 20);
        int from = (int) Math.max(0, number(request.param("currPage")) - 1) * pageSize;
        List<Row> page = hits.subList(Math.min(from, hits.size()), Math.min(from + pageSize, hits.size()));
        return ok("result", page, "totalCnt", hits.size());
    }

    /**
     * getDocumentUploadList: document and file revisions dated in [schS, schE] in folders the user may see (as
     * getTableData); the first revision is "N"ew, later ones "R".
     */
    static Row uploadList(Request request) {
        long from = number(request.param("schS"));
        long to = number(request.param("schE")) + 86399999L;
        List<Row> rows = new ArrayList<>();
        for (RevisionKind kind : REVISION_KINDS) {
            for (Row revision : request.table(kind.table())) {
                Object ownerId = revision.get(kind.ownerKey());
                Row owner = find(request.table(kind.ownerTable()), kind.ownerKey(), ownerId);
                Row folder = owner == null ? null : request.folder(owner.get(kind.folderKey()));
                long firstId = where(request.table(kind.table()), other -> other.is(kind.ownerKey(), ownerId)).stream()
                        .mapToLong(other -> other.number(kind.idKey())).min().orElse(0);
                String uploadType = firstId == revision.number(kind.idKey()) ? "N" : "R";
                long date = revision.number(kind.dateKey());
                if (date < from || date > to || owner == null || revision.isDeleted(kind.deletedKey())) continue;
                if (!text(request.param("uploadType")).replace(uploadType, "").isEmpty()) continue;
                if (!request.visible(kind.table(), revision, true) && !request.visible(kind.table(), revision, false)) continue;
                boolean linked = first(request.table("link"), link -> link.is(kind.ownerKey(), ownerId) && !link.isDeleted("LN_DL")
                        && request.visible("link", link, false)) != null;
                rows.add(rowOf("newType", uploadType, "lnYn", linked ? "*" : "",
                        "accFdNm", folder == null ? "" : folder.text("FD_NM"), "dcDs", owner.text(kind.descriptionKey()),
                        "dcFid", owner.text(kind.folderKey()), "dcId", revision.text(kind.ownerKey()), "dcNm", owner.text(kind.nameKey()),
                        "dcNo", owner.text(kind.numberKey()), "dcRd", revision.text(kind.dateKey()), "uploadType", uploadType,
                        "usNm", revision.text("US_NM"), "fileType", kind.fileType()));
            }
        }
        return ok("resultCnt", rowOf("dcCnt", rows.size()), "resultList", rows);
    }

    // ------------------------------------------------------------------ folders: name clashes, copy and move

    /** getFileExistList[SP]: names already in the target folder; no list at all when none clash. */
    static Row existingNames(Request request, boolean sp) {
        String target = text(request.param("tgtFdId"));
        List<Row> targetFolders = sp
                ? request.rowsIn("spFolder", "FD_FID", target, "-")
                : request.rowsIn("folder", "FD_FID", target, "FD_DL");
        List<Row> targetLinks = request.rowsIn("link", "FD_ID", target, "LN_DL");
        List<String> folders = new ArrayList<>();
        List<String> documents = new ArrayList<>();
        List<String> files = new ArrayList<>();
        List<String> links = new ArrayList<>();
        for (String name : request.params("fdNm")) {
            if (find(targetFolders, "FD_NM", name) != null) folders.add(name);
        }
        for (String number : request.params("dcNo")) {
            if (find(targetLinks, "DC_NO", number) != null
                    || find(request.rowsIn("document", "DC_FID", target, "DC_DL"), "DC_NO", number) != null) {
                documents.add(number);
            }
        }
        for (String name : request.params("rfFn")) {
            if (find(request.rowsIn("refFile", "FD_ID", target, "RF_DL"), "RF_FN", name) != null) files.add(name);
        }
        for (String fileId : sp ? request.params("rfId") : List.<String>of()) {
            if (find(request.table("spFile"), "RF_ID", fileId) != null) files.add(fileId);
        }
        for (String linkId : request.params("lnId")) {
            Row link = find(request.table("link"), "LN_ID", linkId);
            if (link == null) continue;
            if (first(targetLinks, other -> other.is("DC_ID", link.get("DC_ID")) && other.is("RF_ID", link.get("RF_ID"))) != null) {
                links.add(linkId);
            }
        }
        Row answer = ok();
        String[] keys = {"fdExistList", "docExistList", "refExistList", "lnExistList"};
        List<?>[] lists = {folders, documents, files, links};
        for (int i = 0; i < keys.length; i++) {
            if (!lists[i].isEmpty()) answer.put(keys[i], lists[i]);
        }
        return answer;
    }

    /** copyFile / moveFile: folders, files, documents and links into a folder; NO at the first unknown one. */
    static Row copyOrMove(Request request, boolean move) {
        Row target = request.folder(request.param("tgtFdId"));
        if (target == null) return no();
        Object targetId = target.get("FD_ID");
        for (String folderId : request.params("fdId")) {
            Row folder = request.folder(folderId);
            if (folder == null || request.isUnder(targetId, folderId)) return no();
            if (move) {
                touch(folder).put("FD_FID", targetId);
            } else {
                copyFolder(request, folder, target);
            }
        }
        for (String fileId : request.params("rfId")) {
            Row file = find(request.table("refFile"), "RF_ID", fileId);
            if (file == null) return no();
            if (move) {
                touch(file).put("FD_ID", targetId);
            } else {
                copyFile(request, file, target);
            }
        }
        for (String documentId : request.params("dcId")) {
            Row document = find(request.table("document"), "DC_ID", documentId);
            if (document == null) return no();
            if (move && target.is("FD_CD", "1")) {
                touch(document).put("DC_FID", targetId);
            } else {
                SyncEndpoints.createLink(request, targetId, documentId, "D");
            }
        }
        for (String linkId : request.params("lnId")) {
            Row link = find(request.table("link"), "LN_ID", linkId);
            if (link == null) return no();
            if (move) {
                touch(link).put("FD_ID", targetId);
            } else {
                insert(request.table("link"), copy(link, "LN_ID", nextId(), "FD_ID", targetId));
            }
        }
        return ok();
    }

    static void copyFolder(Request request, Row source, Row target) {
        Row folder = insert(request.table("folder"), copy(source, "FD_ID", nextId(), "FD_FID", target.get("FD_ID"),
                "FD_CD", target.get("FD_CD"), "FD_UD", now(), "_u", request.userId));
        Object sourceId = source.get("FD_ID");
        for (Row child : request.rowsIn("folder", "FD_FID", sourceId, "FD_DL")) {
            copyFolder(request, child, folder);
        }
        for (Row file : request.rowsIn("refFile", "FD_ID", sourceId, "RF_DL")) {
            copyFile(request, file, folder);
        }
        for (Row link : request.rowsIn("link", "FD_ID", sourceId, "LN_DL")) {
            insert(request.table("link"), copy(link, "LN_ID", nextId(), "FD_ID", folder.get("FD_ID")));
        }
    }

    static void copyFile(Request request, Row source, Row target) {
        Row file = insert(request.table("refFile"),
                copy(source, "RF_ID", nextId(), "FD_ID", target.get("FD_ID"), "US_ID", request.userId, "RF_UD", now()));
        for (Row revision : request.rowsIn("refRev", "RF_ID", source.get("RF_ID"), "RR_DL")) {
            insert(request.table("refRev"), copy(revision, "RR_ID", nextId(), "RF_ID", file.get("RF_ID")));
        }
    }

    /** copyFileSP / moveFileSP in the second storage area, whose ids are paths; the root is "/". */
    static Row copyOrMoveSp(Request request, boolean move) {
        String target = text(request.param("tgtFdId"));
        if (!target.equals("/") && find(request.table("spFolder"), "FD_ID", target) == null) return no();
        boolean done = copyOrMoveSp(request, move, target, "fdId", "spFolder", "FD_ID", "FD_FID", "FD_NM")
                && copyOrMoveSp(request, move, target, "rfId", "spFile", "RF_ID", "FD_ID", "RF_FN");
        return done ? ok() : no();
    }

    /** The rows one parameter names; false (stopping there) at an unknown one or at a folder moved into itself. */
    private static boolean copyOrMoveSp(Request request, boolean move, String target, String parameter, String tableName,
            String idKey, String parentKey, String nameKey) {
        for (String rowId : request.params(parameter)) {
            Row row = find(request.table(tableName), idKey, rowId);
            if (row == null || parameter.equals("fdId") && (target + "/").startsWith(rowId + "/")) return false;
            if (move) {
                touch(row).put(parentKey, target);
            } else {
                String copyId = (target.equals("/") ? "" : target) + "/" + row.text(nameKey) + "~" + nextId();
                insert(request.table(tableName), copy(row, idKey, copyId, parentKey, target));
            }
        }
        return true;
    }

    // ------------------------------------------------------------------ files

    /** createRefFile: each uploaded file becomes a FILE row (or a new revision of a same-named one) plus a FILE_REVISION row. */
    static Row createRefFile(Request request) throws IOException {
        List<Object> results = new ArrayList<>();
        for (int i = 0; i < request.files.size(); i++) {
            String fileName = request.fileNames.get(i);
            String name = blank(request.paramAt("dcNo", i)) ? fileName : decodeLenient(request.paramAt("dcNo", i));
            Row folder = request.folder(decodeLenient(request.paramAt("dcFid", i)));
            if (folder == null) return no();
            Row file = first(request.rowsIn("refFile", "FD_ID", folder.get("FD_ID"), "RF_DL"), other -> other.is("RF_FN", name));
            if (file == null) {
                long registered = number(request.paramAt("rfRd", i));
                String type = request.paramAt("type", i);
                file = insert(request.table("refFile"), rowOf("RF_ID", nextId(), "US_ID", request.userId,
                        "FD_ID", folder.get("FD_ID"), "RF_FN", name, "RF_EXT", extension(name),
                        "RF_RD", registered > 0 ? registered : now(), "RF_UD", now(), "RF_DS", "", "REF_TYPE", blank(type) ? "R" : type,
                        "UL_CD", "N", "RF_DL", ""));
            } else {
                touch(file).with("RF_UD", now(), "UL_CD", "R");
            }
            long revisionId = nextId();
            String storedName = safeFileName(revisionId + "_" + name);
            storeFile("ref_file/" + storedName, request.files.get(i));
            Row revision = insert(request.table("refRev"), rowOf("RR_ID", revisionId, "RF_ID", file.get("RF_ID"),
                    "RF_FL", storedName, "RR_RD", now(), "RR_UD", now(), "UL_DS", "", "RF_GB", (long) request.files.get(i).length,
                    "US_NM", request.userName(), "HL_ID", null, "RR_DL", ""));
            logActivity(request, "UL", "파일 등록 " + name, name);
            results.add(List.of(rowOf("dcListNm", fileName, "dcFl", storedName), file, revision));
        }
        return ok("resultList", results);
    }

    /** An activity-log row for getLogAuthList (lgJid/lgJnm = the site's first project, lgCd = kind). */
    static void logActivity(Request request, String code, String text, String target) {
        Row project = request.table("project").isEmpty() ? rowOf() : request.table("project").get(0);
        String message = "프로젝트 명 : " + project.text("jtNm") + "\n내용 : " + text + "\n" + request.userName();
        insert(request.table("log"), rowOf("lgId", nextId(), "lgCd", code, "lgJid", project.text("jtId"),
                "lgJnm", project.text("jtNm"), "msg", message, "lgRid", target, "_u", request.userId));
    }

    // ------------------------------------------------------------------ markups (a markup = MU row + annotations, photos, links)

    static Row xmlList(Request request) {
        List<Row> markups = where(request.table("markup"), markup -> request.params("dcId").contains(markup.text("MU_DID"))
                && request.canSeeMarkup(markup) && !markup.isDeleted("MU_DL"));
        Set<String> markupIds = new HashSet<>();
        Set<String> annotationIds = new HashSet<>();
        for (Row markup : markups) {
            markupIds.add(markup.text("MU_ID"));
        }
        List<Row> annotations = where(request.table("ext"), annotation -> markupIds.contains(annotation.text("muId")));
        for (Row annotation : annotations) {
            annotationIds.add(annotation.text("emId"));
        }
        return ok("xml", markups, "ext", annotations,
                "photo", where(request.table("photo"), photo -> annotationIds.contains(photo.text("emId"))),
                "emLink", where(request.table("emLink"), link -> annotationIds.contains(link.text("emId"))));
    }

    /** Saves the user's markup of a document (public with muPb "*"): the user's own one, or a new one; logs a revision. */
    static Row updateMarkup(Request request) {
        String documentId = text(request.param("dcId"));
        String shared = "*".equals(request.param("muPb")) ? "*" : "";
        if (find(request.table("document"), "DC_ID", documentId) == null) return no();
        Row markup = find(request.table("markup"), "MU_ID", request.param("muId"));
        if (markup == null || !markup.is("MU_UID", request.userId)) {
            markup = first(request.table("markup"), other -> other.is("MU_DID", documentId) && other.is("MU_UID", request.userId)
                    && other.is("MU_PB", shared) && !other.isDeleted("MU_DL"));
        }
        if (markup == null) {
            long registered = number(request.param("muRd"));
            markup = insert(request.table("markup"), rowOf("MU_ID", text(nextId()), "MU_NM", request.userName(),
                    "MU_DID", documentId, "MU_UID", request.userId, "MU_PB", shared, "MU_RD", registered > 0 ? registered : now(),
                    "MU_UD", now(), "MU_FL", "", "MU_DL", ""));
        }
        touch(markup).with("MU_PB", shared, "MU_UD", now(), "_r", new ArrayList<>(List.of(request.userId)));
        insert(request.table("markupRev"), rowOf("MR_ID", text(nextId()), "MU_ID", markup.get("MU_ID"), "MU_FL", "", "MR_RD", now(),
                "MR_UD", now(), "MR_CD", "U", "MU_GB", "", "MR_DL", ""));
        return ok("xml", markup, "updateDatetime", updateDatetime());
    }

    /** The annotations, photos (uploaded files) and links of the user's markup, as repeated fields. */
    static Row updateExtMarkup(Request request) throws IOException {
        String markupId = request.param("muId");
        Row markup = find(request.table("markup"), "MU_ID", markupId);
        if (markup == null || !markup.is("MU_UID", request.userId)) return no();
        for (int i = 0; i < request.params("emId").size(); i++) {
            Row annotation = find(request.table("ext"), "emId", request.paramAt("emId", i));
            if (annotation == null) {
                annotation = insert(request.table("ext"), rowOf("emId", request.paramAt("emId", i), "muId", markupId));
            }
            for (String field : EXT_MARKUP_FIELDS) {
                String value = request.paramAt(field, i);
                annotation.put(field, field.matches("emTs|emRd|emUd") ? (Object) number(value) : text(decodeLenient(value)));
            }
            touch(annotation);
        }
        List<Object> photoNames = new ArrayList<>();
        for (int i = 0; i < request.params("phId").size(); i++) {
            String photoId = request.paramAt("phId", i);
            String fileName = text(request.paramAt("phFn", i));
            Row photo = find(request.table("photo"), "phId", photoId);
            if (photo == null) photo = insert(request.table("photo"), rowOf("phId", photoId, "phFl", ""));
            int fileIndex = request.fileNames.indexOf(fileName);
            if (fileIndex >= 0) {
                photo.put("phFl", safeFileName(markupId + "_" + photoId + "_" + fileName));
                storeFile("ext/" + photo.text("phFl"), request.files.get(fileIndex));
            }
            touch(photo).with("emId", request.paramAt("phEmId", i), "phFn", fileName, "usNm", request.userName(),
                    "phRd", number(request.paramAt("phRd", i)), "phUd", number(request.paramAt("phUd", i)),
                    "phDs", text(decodeLenient(request.paramAt("phDs", i))), "phDl", text(request.paramAt("phDl", i)));
            photoNames.add(rowOf("phId", photoId, "phFn", fileName, "phFl", photo.get("phFl")));
        }
        List<Object> links = new ArrayList<>();
        for (int i = 0; i < request.params("emlnEmId").size(); i++) {
            String linkId = request.paramAt("emlnId", i);
            Row link = blank(linkId) ? null : find(request.table("emLink"), "emlnId", linkId);
            if (link == null) link = insert(request.table("emLink"), rowOf("emlnId", text(nextId()), "vwYn", "*"));
            touch(link).with("emId", request.paramAt("emlnEmId", i), "emlnDl", text(request.paramAt("emlnDl", i)),
                    "usNm", request.userName(), "emlnRd", number(request.paramAt("emlnRd", i)),
                    "emlnUd", number(request.paramAt("emlnUd", i)), "emlnCd", text(request.paramAt("emlnCd", i)),
                    "dcId", text(request.paramAt("emlnDcId", i)), "rfId", text(request.paramAt("emlnRfId", i)));
            links.add(rowOf("emId", link.get("emId"), "emlnCd", link.get("emlnCd"), "emlnDcId", link.get("dcId"),
                    "emlnRfId", link.get("rfId"), "emlnId", link.get("emlnId")));
        }
        touch(markup).put("MU_UD", now());
        return ok("names", photoNames, "emLink", links);
    }
}
