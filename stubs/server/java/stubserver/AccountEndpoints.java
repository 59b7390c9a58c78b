package stubserver;

import static stubserver.StubServer.handle;
import static stubserver.Store.*;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Sign-in and account endpoints: the login group (password, fingerprint certificate, auto-login token, verification
 * code), device registration, find password, my page, logout, push token removal and site switch.
 */
final class AccountEndpoints {
    /** How long a mailed verification code holds. */
    private static final long CODE_LIFETIME_MS = 300000;

    private AccountEndpoints() {
    }

    static void register() {
        registerLogin();
        registerAccount();
    }

    /** login, fingerCertificationLogin, secureLogin and login_addauth, with the devices and the codes they ask for. */
    private static void registerLogin() {
        handle("login", request -> {
            Row user = user(request.param("usId"));
            Row refusal = checkPassword(user, request.param("usId"), request.param("usPw"));
            return refusal != null ? refusal : openSession(request, user, request.param("usId"), false);
        });
        handle("fingerCertificationLogin", request -> {
            Row user = user(request.param("usId"));
            boolean certified = user != null && user.list("usCrt").contains(text(request.param("usCrt")));
            return certified ? openSession(request, user, request.param("usId"), false) : no();
        });
        handle("secureLogin", request -> {
            String userId;
            try {
                userId = new String(Base64.getUrlDecoder().decode(text(request.param("usId"))), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notBase64) {
                return no();
            }
            Row user = user(userId);
            boolean known = user != null && user.list("auto").contains(text(request.param("usPw")));
            return known ? openSession(request, user, userId, false) : no();
        });
        handle("createUserDevice", request -> {
            Row user = user(request.param("usId"));
            if (user == null) return no();
            List<Object> devices = user.list("devices");
            if (devices.size() >= user.number("maxDev")) return rowOf("msg", "FULL", "regCnt", devices.size());
            if (!devices.contains(text(request.param("uuid")))) devices.add(text(request.param("uuid")));
            return ok();
        });
        handle("send_authCode", request -> {
            Row user = user(request.param("usId"));
            if (user == null) return no();
            user.with("authCode", String.format("%06d", RANDOM.nextInt(1000000)), "authAt", now(), "authFail", 0);
            mail(user, request.param("usId") + " (" + request.param("method") + ")", "auth code " + user.text("authCode"));
            return ok();
        });
        handle("login_addauth", request -> {
            Row user = user(request.param("usId"));
            if (user == null || user.get("authCode") == null) return no();
            if (now() - user.number("authAt") > CODE_LIFETIME_MS) return rowOf("msg", "EXPIRE");
            if (!user.is("authCode", request.param("authCode"))) {
                user.put("authFail", user.number("authFail") + 1);
                if (user.number("authFail") >= 5) user.put("authCode", null); // five failures void the code
                return rowOf("msg", "NO", "failCnt", user.number("authFail"));
            }
            user.with("authCode", null, "authFail", 0, "lockClass", "");
            return openSession(request, user, request.param("usId"), true);
        });
    }

    /** password (find password), fingerCertificationUser, updateUser, logout, deletePushToken and the site list / switch. */
    private static void registerAccount() {
        handle("password", request -> {
            Row user = user(request.param("usId"));
            String name = request.param("usNm");
            if (user == null || !blank(name) && !user.is("usNm", name)) return no();
            if ("true".equals(user.text("first"))) return rowOf("msg", "FIRST");
            mailTemporaryPassword(user, request.param("usId"));
            return ok();
        });
        handle("fingerCertificationUser", request -> {
            Row user = user(request.param("usId"));
            Row refusal = checkPassword(user, request.param("usId"), request.param("usPw"));
            String certificate = refusal != null ? "" : token();
            if (refusal == null) user.list("usCrt").add(certificate);
            return (refusal != null ? refusal : ok()).with("usCrt", certificate);
        });
        handle("updateUser", request -> {
            Row user = request.user;
            String newPassword = request.param("usPwNew");
            if ("8".equals(request.param("usSt"))) { // withdrawal
                user.put("withdrawn", true);
                sessions.values().removeIf(session -> session.is("usId", request.userId));
                return ok();
            }
            if (request.param("usPw") != null && !user.is("usPw", request.param("usPw"))) return rowOf("msg", "PWERR");
            if (!blank(newPassword) && user.is("usPw", newPassword)) return rowOf("msg", "NO", "failMsg", "SAME_PW");
            if (!blank(newPassword) && !followsPasswordRule(newPassword)) return rowOf("msg", "NO", "failMsg", "not in rule");
            if (!blank(newPassword)) user.with("usPw", newPassword, "first", false, "pwExpired", false);
            for (String key : new String[]{"usNm", "usTl"}) {
                if (request.has(key)) user.put(key, request.param(key));
            }
            touch(user);
            return ok();
        });
        handle("logout", request -> {
            sessions.values().removeIf(session -> session.is("usId", request.userId));
            request.cookiesToSet.add("SESSIONID=; Max-Age=0");
            return ok();
        });
        handle("deletePushToken", request -> {
            state.object("push").remove(text(request.param("uuid")));
            return ok();
        });
        handle("getMySiteList", request -> ok("siteList", siteList(request.user)));
        handle("moveSite", request -> {
            String site = text(request.param("siteId"));
            if (!state.object("sites").containsKey(site)) return rowOf("msg", "undefindSite");
            if (!request.user.list("sites").contains(site)) return rowOf("msg", "NO_SITE");
            for (Row session : sessions.values()) {
                if (session.is("usId", request.userId)) session.put("site", site);
            }
            return ok();
        });
    }

    /** At least 8 characters with a letter and a digit. */
    private static boolean followsPasswordRule(String password) {
        return password.length() >= 8 && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /**
     * Null if the password is right, else the refusal. Five wrong passwords lock a construction (coCd 1) user, a
     * partner gets a temporary password mailed; NO carries coCd, which the app's message goes by.
     */
    static Row checkPassword(Row user, String userId, String password) {
        if (user == null || "true".equals(user.text("withdrawn"))) return rowOf("msg", "UnauthorizedAccess");
        if (user.number("failCnt") >= 5) return rowOf("msg", "ACCOUNT_LOCK");
        if (password != null && password.equals(user.get("usPw"))) return null;
        user.put("failCnt", user.number("failCnt") + 1);
        Row refusal = rowOf("msg", "NO", "loginFailCnt", user.text("failCnt"), "coCd", user.get("coCd"));
        if (user.number("failCnt") >= 5 && !user.is("coCd", 1)) mailTemporaryPassword(user, userId);
        return refusal;
    }

    /** Sets a temporary password and mails it (find password, a partner's fifth wrong password). */
    static void mailTemporaryPassword(Row user, String to) {
        user.with("usPw", "Tmp" + String.format("%06d", RANDOM.nextInt(1000000)), "failCnt", 0);
        mail(user, to, "temporary password " + user.text("usPw"));
    }

    /** Checks site, devices and extra authentication, then opens a session and sets the cookies. */
    static Row openSession(Request request, Row user, String userId, boolean afterExtraAuth) {
        String site = !blank(request.param("siteId")) ? request.param("siteId") : request.site;
        List<Object> sites = user.list("sites");
        List<Object> devices = user.list("devices");
        if (site != null && !state.object("sites").containsKey(site)) return rowOf("msg", "undefindSite");
        if (site == null && !sites.isEmpty()) site = text(sites.get(0));
        if (site == null || !sites.contains(site)) return rowOf("msg", "NO_SITE");
        if (!afterExtraAuth && "false".equals(user.text("devicePerm"))) {
            return rowOf("msg", "NO_PERM"); // devices not allowed by the manager
        }
        String uuid = text(request.param("uuid"));
        if (!afterExtraAuth && user.number("maxDev") > 0 && !devices.contains(uuid)) {
            if (devices.size() < user.number("maxDev")) return rowOf("msg", "NOREG", "regCnt", 1);
            if (!"*".equals(request.param("checked"))) return rowOf("msg", "OTHER", "regCnt", 2);
            devices.remove(0);
            devices.add(uuid);
        }
        if (!afterExtraAuth && !user.text("lockClass").isEmpty()) {
            return rowOf("msg", "REQUIRE_ADDAUTH", "lockClass", user.get("lockClass"), "isSms", user.get("isSms"),
                    "isEmail", user.get("isEmail"), "coCd", user.get("coCd"));
        }
        String sessionId = token();
        String autoLoginToken = token();
        sessions.put(sessionId, rowOf("usId", userId, "site", site, "t", now()));
        List<Object> autoLoginTokens = user.list("auto");
        autoLoginTokens.add(autoLoginToken);
        while (autoLoginTokens.size() > 5) {
            autoLoginTokens.remove(0);
        }
        user.with("failCnt", 0, "loginDt", now(), "loginIp", request.clientAddress);
        if (request.param("uuid") != null) pushToken(uuid).with("usId", userId, "token", text(request.param("token")));
        String encodedId = Base64.getUrlEncoder().withoutPadding().encodeToString(userId.getBytes(StandardCharsets.UTF_8));
        request.cookiesToSet.addAll(List.of("SESSIONID=" + sessionId, "AVIEWER_USID=" + encodedId,
                "AVIEWER_USPW=" + autoLoginToken, "AVIEWER_USNM=" + URLEncoder.encode(user.text("usNm"), StandardCharsets.UTF_8)));
        Row loginUser = rowOf("usNo", user.get("usNo"), "coCd", user.get("coCd"), "usSosok", user.text("usSosok"),
                "usNm", user.text("usNm"), "loginDt", user.get("loginDt"), "loginIp", request.clientAddress);
        Row answer = rowOf("msg", "true".equals(user.text("first")) ? "FIRST" : "OK", "user", loginUser,
                "coCd", user.get("coCd"), "capture", user.text("capture"), "share", user.text("share"));
        if (afterExtraAuth) answer.with("siteList", siteList(user));
        if (afterExtraAuth && "true".equals(user.text("pwExpired"))) answer.put("msg", "EXPIRE_PW");
        return answer;
    }
}
