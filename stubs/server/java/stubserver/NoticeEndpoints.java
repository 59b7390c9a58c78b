/*
 * Registers handlers that answer notice, board, push and log requests by reading and changing the
 * shared tables reached through Request and Store. Read state is kept per row: hasRead and
 * markRead decide the unread counts, chkYn flags and ncId values, and new notices and posts are
 * stored with the writer's id in "_r". Notices and posts are edited or deleted through editOwned,
 * which lets only the writer or a manager act. A push recipient setting is created on first use
 * for each drawing and kind. Accepting a join request adds the site to the applicant's sites.
 */
package stubserver;

import static stubserver.StubServer.handle;
import static stubserver.Store.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Notice, board, push and log endpoints: drawing notices, board posts, push recipients and device push settings,
 * the activity log (getLogAuthList) with its join requests, and the read / share / capture / app logs.
 */
final class NoticeEndpoints {
    private NoticeEndpoints() {
    }

    static void register() {
        registerLogs();
        registerNotices();
        registerBoard();
        registerPush();
        registerActivityLog();
    }

    /** documentReadLog, createSahreLog, captureLog (with the captured images) and createLog are stored as sent. */
    private static void registerLogs() {
        for (String log : new String[]{"documentReadLog", "createSahreLog"}) {
            handle(log, request -> {
                insert(request.table(log), rowOf("usId", request.userId, "q", request.parameters));
                return ok();
            });
        }
        handle("captureLog", request -> {
            for (int i = 0; i < request.files.size(); i++) {
                storeFile("capture/" + safeFileName(nextId() + "_" + request.fileNames.get(i)), request.files.get(i));
            }
            insert(request.table("captureLog"), rowOf("usId", request.userId, "q", request.parameters, "files", request.fileNames));
            return ok();
        });
        handle("createLog", request -> {
            state.list("createLog").add(request.parameters);
            return ok();
        });
    }

    /** Drawing notices: counts of unread entries, the notices of a drawing, writing, read marks, editing, deleting. */
    private static void registerNotices() {
        handle("getNoticeNewType", request -> {
            int unreadMarkups = where(request.table("markup"),
                    markup -> "*".equals(markup.get("MU_PB")) && !markup.isDeleted("MU_DL") && !request.hasRead(markup)).size();
            return ok("result", rowOf("bdUnchkCnt", where(request.table("board"), board -> !request.hasRead(board)).size(),
                    "ntUnchkCnt", where(request.table("notice"), notice -> !request.hasRead(notice)).size(),
                    "muUnchkCnt", unreadMarkups));
        });
        handle("getNoticeListByDcId", request -> {
            List<Row> notices = new ArrayList<>();
            List<Row> ofDocument = where(request.table("notice"), notice -> notice.is("dcId", request.param("dcId")));
            for (Row notice : request.sorted(ofDocument, "ntUd")) {
                Row entry = rowOf("ntId", notice.text("ntId"), "ntDs", notice.text("ntDs"), "upUsNm", notice.text("upUsNm"),
                        "usId", notice.text("usId"), "ntUd", notice.get("ntUd"));
                if (request.hasRead(notice)) entry.put("ncId", notice.text("ntId") + ":" + request.userId);
                notices.add(entry);
            }
            return ok("result", notices);
        });
        handle("createNotice", request -> {
            String documentId = request.param("dcId");
            if (find(request.table("document"), "DC_ID", documentId) == null || blank(request.param("ntDs"))) return no();
            insert(request.table("notice"), rowOf("ntId", nextId(), "ntCd", text(request.param("ntCd")), "dcId", documentId,
                    "ntDs", request.param("ntDs"), "usId", request.userId, "upUsNm", request.userName(), "ntUd", now(),
                    "_r", new ArrayList<>(List.of(request.userId))));
            return ok();
        });
        handle("createNoticeCheck", request -> {
            for (Row notice : request.table("notice")) {
                boolean allOfDocument = "*".equals(request.param("dnSee")) && notice.is("dcId", request.param("dcId"));
                if (request.params("ntId").contains(notice.text("ntId")) || allOfDocument) request.markRead(notice);
            }
            return ok();
        });
        handle("updateNotice", request -> editOwned(request, "notice", "ntId",
                rowOf("ntDs", text(request.param("ntDs")), "ntUd", now())));
        handle("deleteNotice", request -> editOwned(request, "notice", "ntId", null));
        handle("getDocumentListHavingNotice", request -> documentsHaving(request, true));
        handle("getDocumentListHavingPbMarkup", request -> documentsHaving(request, false));
    }

    /** Board posts: list, reading (counts the view), writing, editing, deleting. */
    private static void registerBoard() {
        handle("getBoardList", request -> {
            List<Row> posts = new ArrayList<>();
            for (Row post : request.table("board")) {
                posts.add(rowOf("bdId", post.get("bdId"), "bdUd", post.get("bdUd"), "chkYn", request.hasRead(post) ? "*" : "",
                        "bdNm", post.text("bdNm"), "usNm", post.text("usNm")));
            }
            return ok("result", request.sorted(posts, "bdUd"));
        });
        handle("getBoard", request -> {
            Row post = find(request.table("board"), "bdId", request.param("bdId"));
            if (post == null) return no();
            request.markRead(post);
            post.put("vwCnt", post.number("vwCnt") + 1);
            return ok("result", rowOf("bdNm", post.text("bdNm"), "bdDs", post.text("bdDs"), "usId", post.text("usId"),
                    "bdUd", post.get("bdUd"), "usNm", post.text("usNm"), "vwCnt", post.get("vwCnt")));
        });
        handle("createBoard", request -> {
            if (blank(request.param("bdNm"))) return no();
            long postId = nextId();
            insert(request.table("board"), rowOf("bdId", postId, "bdNm", request.param("bdNm"), "bdDs", text(request.param("bdDs")),
                    "usId", request.userId, "usNm", request.userName(), "bdUd", now(), "vwCnt", 0,
                    "_r", new ArrayList<>(List.of(request.userId))));
            return ok("bdId", postId);
        });
        handle("updateBoard", request -> editOwned(request, "board", "bdId",
                rowOf("bdNm", text(request.param("bdNm")), "bdDs", text(request.param("bdDs")), "bdUd", now())));
        handle("deleteBoard", request -> editOwned(request, "board", "bdId", null));
    }

    /** Push recipients of a drawing's notices or markups, and a device's push token and switches. */
    private static void registerPush() {
        handle("getPushRecvUserList", NoticeEndpoints::pushRecipients);
        handle("updatePushRecvUser", request -> {
            Row setting = pushSetting(request);
            List<Row> recipients = cast(setting.list("users"));
            recipients.removeIf(recipient -> request.params("dPrId").contains(recipient.text("prId")));
            for (String userId : request.params("cUsId")) {
                if (user(userId) != null && find(recipients, "usId", userId) == null) {
                    recipients.add(rowOf("prId", nextId(), "usId", userId));
                }
            }
            touch(setting);
            return ok();
        });
        handle("getPushToken", request -> {
            Row device = pushToken(text(request.param("uuid")));
            return ok("result", rowOf("pushNone", device.get("pushNone"), "pushBd", device.get("pushBd"),
                    "pushNt", device.get("pushNt"), "pushMu", device.get("pushMu"), "pushUl", device.get("pushUl")));
        });
        handle("updatePushToken", request -> {
            Row device = pushToken(text(request.param("uuid"))).with("usId", request.userId);
            for (String key : new String[]{"token", "pushNone", "pushBd", "pushMu", "pushNt", "pushUl"}) {
                if (request.has(key)) device.put(key, request.param(key));
            }
            return ok();
        });
    }

    /** The activity log: unread entries (join requests only to managers, who answer them), read marks, join answers. */
    private static void registerActivityLog() {
        handle("getLogAuthList", request -> ok("result", where(request.table("log"),
                entry -> !request.hasRead(entry) && (request.isManager() || !isJoinRequest(entry)))));
        handle("confirmLog", request -> {
            for (Row entry : request.table("log")) {
                if (request.params("lgId").contains(entry.text("lgId"))) request.markRead(entry);
            }
            return ok();
        });
        handle("ackProjectUser", request -> {
            Row entry = find(request.table("log"), "lgId", request.param("lgId"));
            Row applicant = entry == null ? null : user(entry.text("lgRid"));
            if (entry == null || !request.isManager()) return no();
            if ("A".equals(request.param("ack")) && applicant != null && !applicant.list("sites").contains(request.site)) {
                applicant.list("sites").add(request.site);
            }
            request.table("log").remove(entry);
            return ok();
        });
    }

    /** Project-join requests (lgCd A1-A3), which the app shows with accept / reject. */
    private static boolean isJoinRequest(Row entry) {
        return entry.text("lgCd").matches("A[123]");
    }

    /** Documents having drawing notices (or markups shared by others), newest entry per document. */
    static Row documentsHaving(Request request, boolean notices) {
        Map<String, Row> byDocument = new LinkedHashMap<>();
        String dateKey = notices ? "ntUd" : "muUd";
        List<Row> entries = notices ? request.table("notice") : where(request.table("markup"),
                markup -> "*".equals(markup.get("MU_PB")) && !markup.isDeleted("MU_DL") && !markup.is("MU_UID", request.userId));
        for (Row entry : entries) {
            String documentId = entry.text(notices ? "dcId" : "MU_DID");
            Row document = find(request.table("document"), "DC_ID", documentId);
            String documentName = document == null ? "" : document.text("DC_NO") + " " + document.text("DC_NM");
            Row newest = byDocument.computeIfAbsent(documentId, missing -> rowOf("dcId", documentId, dateKey, 0L, "chkYn", "*",
                    "dpNm", documentName, "usNm", "", "ntDs", ""));
            long date = entry.number(notices ? "ntUd" : "MU_UD");
            if (date >= newest.number(dateKey)) {
                newest.with(dateKey, date, "usNm", entry.text(notices ? "upUsNm" : "MU_NM"), "ntDs", entry.text("ntDs"));
            }
            if (!request.hasRead(entry)) newest.put("chkYn", "");
        }
        return ok("result", request.sorted(new ArrayList<>(byDocument.values()), dateKey));
    }

    /** Push recipients of one drawing and kind (pushCd NT or MU): psId with rows {prId, usId}. */
    static Row pushSetting(Request request) {
        Row setting = first(request.table("pushSet"),
                other -> other.is("pushCd", request.param("pushCd")) && other.is("dcId", request.param("dcId")));
        if (setting != null) return setting;
        return insert(request.table("pushSet"), rowOf("psId", text(nextId()), "dcId", text(request.param("dcId")),
                "pushCd", text(request.param("pushCd")), "users", new ArrayList<>()));
    }

    /** The site's users, each marked as a recipient or not. */
    static Row pushRecipients(Request request) {
        Row setting = pushSetting(request);
        List<Row> users = new ArrayList<>();
        for (Map.Entry<String, Object> entry : state.object("users").entrySet()) {
            Row user = (Row) entry.getValue();
            Row recipient = find(cast(setting.list("users")), "usId", entry.getKey());
            if (!user.list("sites").contains(request.site)) continue;
            users.add(rowOf("usId", entry.getKey(), "coCd", user.text("coCd"), "coId", user.text("coId"), "coNm", user.text("coNm"),
                    "usNm", user.text("usNm"), "usIm", user.text("usIm"), "lnYn", "*",
                    "prId", recipient == null ? null : recipient.get("prId"), "pushYn", recipient == null ? "" : "*"));
        }
        users.sort(Comparator.comparingLong(user -> user.number("coId")));
        return ok("psId", setting.get("psId"), "result", users);
    }

    /** Edits (set) or deletes (set null) a row its writer, or a manager, may change. */
    static Row editOwned(Request request, String tableName, String idKey, Row set) {
        Row row = find(request.table(tableName), idKey, request.param(idKey));
        if (row == null || !(row.is("usId", request.userId) || request.isManager())) return no();
        if (set == null) {
            request.table(tableName).remove(row);
        } else {
            touch(row).putAll(set);
        }
        return ok();
    }
}
