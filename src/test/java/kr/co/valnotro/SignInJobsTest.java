/*
 * Drives the sign-in screens end to end under Robolectric. Each test builds IntroActivity (usually
 * through startApp), steps from screen to screen with App.next, and checks the activities, dialogs
 * and toasts that appear and the "Login", "setting" and "version" SharedPreferences. Remote-config
 * values come from "firebase.remoteconfig.*" system properties, which reset() clears after each
 * test. Server replies arrive on other threads, so until() advances the main looper and sleeps
 * until a condition holds; awaitDialog, rowText and type build on it. post() acts as a second
 * client of the same server with its own session cookie, and mailed() reads codes and passwords
 * from the server's log.
 */
package kr.co.valnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Start, version check and sign-in, run from IntroActivity against the replacement server
 * (stubs/server, seed users per case: see seed.json). The build flavour is HDEC: construction users
 * (coCd 1) log in with ID and password, partner users (coCd 2) with the site code too.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {
    /**
     * Runs before every test, so the server is up and permissions are granted before any test
     * builds its first activity.
     */
    @Before
    public void start() throws Exception {
        // Every helper that logs in reaches this server, and post() reads its base address from
        // the "hviewer.server" property.
        TestServer.start();
        App.grantPermissions();
        // the app's statics outlive a test: no activity of an earlier test is still "open", no typed values kept
        ViewerHelper.finishAllActivities(app());
        // Clears the saved primary value so that values typed by an earlier test are not carried
        // into this one.
        ViewerHelper.setSavedPrimary("");
        ViewerHelper.setSavedSecondary("");
    }

    /**
     * System properties belong to the whole JVM and outlive a test, so the version values one test
     * sets would otherwise reach the next test's IntroActivity.
     */
    @After
    public void reset() {
        // Loops over the names present now and removes only the remote-config ones, leaving the
        // server's own properties in place.
        for (String k : System.getProperties().stringPropertyNames())
            if (k.startsWith("firebase.remoteconfig.")) System.clearProperty(k);
    }

    // ---------------------------------------------------------------- start, splash, version check

    @Test
    public void startDeclinesOptionalUpdateAndOpensLogin() throws Exception {
        // The forced code 40 is below the installed 48, so the update is not forced; the latest
        // code 49 is above 48, so an update is offered with a cancel button.
        System.setProperty("firebase.remoteconfig.forcedVersionCode", "40"); // installed: 48
        System.setProperty("firebase.remoteconfig.latestVersionCode", "49");
        System.setProperty("firebase.remoteconfig.latestVersionName", "1.3.0");
        // A one-element array lets the lambda pass out the activity it builds, because a local
        // captured by a lambda must be effectively final.
        Activity[] intro = new Activity[1];
        // Building IntroActivity inside awaitDialog means the wait covers the dialog that the
        // version check shows after the server answers.
        Dialog update = awaitDialog(() -> intro[0] = Robolectric.buildActivity(IntroActivity.class).setup().visible().get());
        assertTrue(text(update).contains("업데이트"));
        update.findViewById(R.id.btn_cancel).performClick();
        // Cancelling the optional update still moves on to the login screen.
        assertEquals(LoginActivity.class, App.next(intro[0]).getClass());
        // The version file holds the installed name "1.2.3" and code 48, and also the remote
        // latest name, so later checks can compare the two.
        SharedPreferences version = prefs("version");
        assertEquals("1.2.3", version.getString("version", null));
        assertEquals(48, version.getInt("version_code", 0));
        assertEquals("1.3.0", version.getString("now_version", null));
    }

    @Test
    public void forcedUpdateGoesToTheStoreAndOfflineSkipsTheCheck() throws Exception {
        // Forced and latest are both 49, above the installed 48, so the dialog offers only OK.
        System.setProperty("firebase.remoteconfig.forcedVersionCode", "49");
        System.setProperty("firebase.remoteconfig.latestVersionCode", "49");
        Activity[] intro = new Activity[1];
        Dialog update = awaitDialog(() -> intro[0] = Robolectric.buildActivity(IntroActivity.class).setup().visible().get());
        assertEquals(View.GONE, update.findViewById(R.id.btn_cancel).getVisibility()); // no way around it
        // OK opens the store page for this package and finishes the intro screen, so the app
        // cannot be used without updating.
        update.findViewById(R.id.btn_ok).performClick();
        Intent store = shadowOf(intro[0]).getNextStartedActivity();
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        assertTrue(intro[0].isFinishing());

        // With no active network the app treats the device as offline.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Keeps the latest dialog so that the identity check below can prove no new dialog came
        // up.
        Dialog before = ShadowDialog.getLatestDialog();
        // A second intro in the same test, this time offline, where the version check is skipped.
        Activity offline = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
        assertNull(shadowOf(offline).getNextStartedActivity()); // the splash stays up 2 s
        // App.next still leads to the login screen even though no check ran.
        assertEquals(LoginActivity.class, App.next(offline).getClass());
        // Uses == on purpose: the same Dialog object means nothing new was shown.
        assertTrue(ShadowDialog.getLatestDialog() == before);
    }

    @Test
    public void unreadableVersionCodeAsksForNoUpdate() throws Exception {
        // The forced value "4O" is not a number, because it has a letter in place of a digit. Even
        // with latest 49 above 48, the check must ask for no update.
        System.setProperty("firebase.remoteconfig.forcedVersionCode", "4O");
        System.setProperty("firebase.remoteconfig.latestVersionCode", "49");
        VersionChecker.checkEnabled = true; // no check yet (the app started offline): the main screen checks
        // Built straight from LoginActivity, without IntroActivity, so the check runs from the
        // main screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        assertEquals(MainActivity.class, logIn(login, TestServer.SITE, TestServer.LOGIN_ID, TestServer.PASSWORD).getClass());
        // version_code becomes 48 only once the check's answer has been handled, so this wait
        // proves the check ran.
        until(() -> prefs("version").getInt("version_code", 0) == 48); // the check has answered
        // One more idle lets any dialog the answer posted show up before the loop inspects the
        // shown dialogs.
        ShadowLooper.idleMainLooper();
        // Only titled dialogs that are still showing count. Any such dialog must not contain the
        // same update text the first test looks for.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d.isShowing() && d.findViewById(R.id.text_title) != null && text(d).contains("업데이트"));
    }

    // ---------------------------------------------------------------- auto-login, DC

    @Test
    public void storedLoginOpensMainAndDcSendsBackToLogin() throws Exception {
        // The first login stores the credentials that the next start uses without asking.
        assertEquals(MainActivity.class, logIn(startApp(), "annex", "auto@example.com#local", "auto1234").getClass());
        // the app starts again: straight on from the stored login, no login screen
        Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
        // On the second start the login screen passes straight through. Its idInput field stays
        // null, which shows the form was never filled in.
        Activity login = App.next(intro);
        assertEquals(LoginActivity.class, login.getClass());
        assertNull(((LoginActivity) login).idInput);
        Activity main = App.next(login);
        assertEquals(MainActivity.class, main.getClass());

        // the session ends on the server (logged out from another client); the next request meets DC:
        // HDEC never logs in silently, the login screen opens (logged out)
        post("api/login", "usId=auto@example.com&usPw=auto1234&uuid=other-phone");
        post("api/logout", "");
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Opening settings from the drawer sends a request that meets the ended session.
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        Activity again = App.next(main);
        assertEquals(LoginActivity.class, again.getClass());
        SharedPreferences loginPrefs = prefs("Login");
        // finishLogin is false after the disconnect, so the next start will not log in by itself.
        assertFalse(loginPrefs.getBoolean("finishLogin", false));
        assertEquals("auto@example.com", loginPrefs.getString("id", null));
        assertEquals("auto@example.com#local", ((LoginActivity) again).idInput.getText().toString());
    }

    // ---------------------------------------------------------------- password login

    @Test
    public void passwordLoginStoresTheLoginAndOpensMain() throws Exception {
        // Logs in with the server's default site and user, then checks everything the successful
        // login wrote.
        Activity main = logIn(startApp(), TestServer.SITE, TestServer.LOGIN_ID, TestServer.PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
        SharedPreferences login = prefs("Login");
        // The stored code "demo" and the id without its "#local" suffix come from this login. The
        // suffix is kept on its own as testCode "local".
        assertEquals("demo", login.getString("code", null));
        assertEquals("tester@example.com", login.getString("id", null));
        assertEquals("local", login.getString("testCode", null));
        assertEquals(11, login.getInt("usNo", 0));
        assertTrue(login.getBoolean("finishLogin", false));
        // coCd is stored as a boolean, true for a partner user. It agrees with company_category 2
        // in the "setting" file.
        assertTrue(login.getBoolean("coCd", false)); // partner
        SharedPreferences setting = prefs("setting");
        assertTrue(setting.getBoolean("capture", false));
        assertEquals(2, setting.getInt("company_category", 0));
    }

    @Test
    public void checksAndErrorAnswers() throws Exception {
        LoginActivity login = startApp();
        // empty fields: each shows its warning, nothing is sent
        partner(login, "");
        // With all three fields empty, every warning shows and no request is made. A null latest
        // dialog proves no answer dialog opened.
        login.findViewById(R.id.btn_Login).performClick();
        for (int id : new int[]{R.id.text_warning_empty_code, R.id.text_warning_empty_id, R.id.text_warning_password})
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        // construction mode needs no code
        login.findViewById(R.id.construction).performClick();
        assertEquals(View.INVISIBLE, login.findViewById(R.id.editTextCode).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.textFindPW).getVisibility());

        // From here on, each tapLogin returns the dialog holding the server's answer, and comment1
        // reads its first message line.
        assertEquals("This is a trial version.", comment1(tapLogin(login, "trial", "lock@example.com#local", "x")));
        // Makes the shadow ActivityManager report the login screen as the running task's top
        // activity for the logins that follow.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = login.getComponentName(); // what Android reports while the login screen shows
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(top));
        assertEquals("The company code is wrong.", comment1(tapLogin(login, "nowhere", "lock@example.com#local", "lock1234")));
        assertEquals("The ID does not exist.", comment1(tapLogin(login, "annex", "nobody@example.com#local", "x")));
        // A null code picks construction mode, so no site code is sent.
        assertEquals("You have no site to log in to.", comment1(tapLogin(login, null, "newbie@example.com#local", "newbie1234")));
        assertEquals("This device is not registered.", comment1(tapLogin(login, "annex", "noperm@example.com#local", "noperm1234")));
        // a partner's wrong passwords (3 failed already): the count, then the 5th mails a temporary password
        Dialog wrong = tapLogin(login, "annex", "lock@example.com#local", "bad");
        assertEquals("Check your ID and password.", comment1(wrong));
        assertEquals("Wrong password. Failed 4 time(s).", comment2(wrong));
        // The 5th failure mails a temporary password instead of showing a count.
        assertTrue(comment1(tapLogin(login, "annex", "lock@example.com#local", "bad")).startsWith("비밀번호가 5회 잘못 입력되어\n아이디(메일)로"));
        // The second client logs in with that mailed password and gets the OK marker, which proves
        // the mail went out.
        assertTrue(post("api/login", "usId=lock@example.com&usPw=" + mailed("lock@example.com")).contains(OK));
        // a construction user's 5th (4 failed already) locks: the right password no longer logs in
        assertTrue(comment1(tapLogin(login, null, "lock.co@example.com#local", "bad")).endsWith("잠김 상태로 변경되었습니다."));
        // After the lock, even the right password is refused, and the answer points the user
        // elsewhere.
        assertEquals("회사 내부 시스템에서 확인해주세요.", comment2(tapLogin(login, null, "lock.co@example.com#local", "lock1234")));

        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the network makes the last login fail on the app's side with a no-network
        // message.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("No network connection.", comment1(tapLogin(login, "annex", "lock@example.com#local", "lock1234")));
    }

    // ---------------------------------------------------------------- device registration / takeover

    @Test
    public void registersThisDeviceThenLogsIn() throws Exception {
        // First login on a new device: the dialog asks to register it, and OK goes on to the main
        // screen.
        okIntoMain("device@example.com", "device1234", "Register this device?");
        // the device is now the user's one device: the same login goes straight in
        String adid = prefs("Login").getString("adid", "");
        assertTrue(post("api/login", "usId=device@example.com&usPw=device1234&uuid=" + adid).contains(OK));
    }

    @Test
    public void takesOverFromAnotherDevice() throws Exception {
        // The user's device is registered elsewhere; OK here moves the registration to this
        // device.
        okIntoMain("takeover@example.com", "takeover1234", "You logged in on another device.");
        // the old device is no longer registered
        assertTrue(post("api/login", "usId=takeover@example.com&usPw=takeover1234&uuid=old-phone").contains("OTHER"));
    }

    /** A user of site annex logs in; the dialog that comes says {@code message}, and its OK goes on into the main screen. */
    static void okIntoMain(String user, String pw, String message) throws Exception {
        // Starts from a fresh app, so the dialog is the first answer this user's login produces.
        LoginActivity login = startApp();
        Dialog dialog = tapLogin(login, "annex", user + "#local", pw);
        assertEquals(message, comment1(dialog));
        // OK on the dialog is what continues the login; the dialog alone does not open the main
        // screen.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class, App.next(login).getClass());
    }

    // ---------------------------------------------------------------- additional authentication

    @Test
    public void mailedCodeCompletesTheLogin() throws Exception {
        LoginActivity login = startApp();
        // This user needs extra authentication, so the login opens the method picker instead of
        // the main screen.
        Activity select = logIn(login, "annex", "auth@example.com#local", "auth1234");
        assertEquals(SelectAuthenticationMethodActivity.class, select.getClass());
        // The SMS button is disabled, and a notice is shown, when no phone is registered.
        assertFalse(select.findViewById(R.id.btn_sms).isEnabled()); // no phone registered
        assertEquals(View.VISIBLE, select.findViewById(R.id.text_no_registered_sms).getVisibility());
        select.findViewById(R.id.btn_email).performClick();
        Activity auth = App.next(select);
        assertEquals(AuthenticationActivity.class, auth.getClass());
        // The code mailed by the server completes the login and opens the main screen.
        assertEquals(MainActivity.class, enterCode(auth, mailed("auth@example.com")).getClass());
        SharedPreferences prefs = prefs("Login");
        assertEquals("annex", prefs.getString("code", null));
        // Rebuilds the last-login toast: msg_last_login, " : ", loginDt formatted as "yyyy.MM.dd /
        // a hh:mm" in the default locale, " / " and loginIp. Any difference in format or locale
        // fails the match.
        String last = new java.text.SimpleDateFormat("yyyy.MM.dd / a hh:mm", java.util.Locale.getDefault()).format(prefs.getLong("loginDt", 0));
        assertTrue(ShadowToast.showedToast(app().getString(R.string.msg_last_login) + " : " + last + " / " + prefs.getString("loginIp", "")));
    }

    @Test
    public void emptyAndWrongCodes() throws Exception {
        LoginActivity login = startApp();
        // Same extra-authentication path as above, but by SMS. The code is still read from the
        // server's MAIL log line.
        Activity select = logIn(login, "annex", "code@example.com#local", "code1234");
        select.findViewById(R.id.btn_sms).performClick();
        Activity auth = App.next(select);
        // Resend stays disabled until the code's 5 minutes have passed.
        assertFalse(auth.findViewById(R.id.resend_authentication).isEnabled()); // until the 5 minutes are up
        // Tapping OK with an empty code shows no dialog and counts no failure.
        auth.findViewById(R.id.btn_ok).performClick(); // empty: ignored
        EditText code = auth.findViewById(R.id.editAuthentication);
        // Picks a code that is certainly wrong: "111111" if the mailed code happens to be
        // "000000", and "000000" otherwise.
        code.setText("000000".equals(mailed("code@example.com")) ? "111111" : "000000");
        Dialog wrong = awaitDialog(() -> auth.findViewById(R.id.btn_ok).performClick());
        // After a wrong code the field is emptied for the next try.
        assertEquals("", code.getText().toString());
        assertEquals("The verification code is wrong.", comment1(wrong));
        assertEquals("Verification failed 1 time(s).", comment2(wrong));
        wrong.findViewById(R.id.btn_ok).performClick();
        // After the first failure the screen stays open.
        assertFalse(auth.isFinishing());
        // the 5th wrong code voids the code and closes the screen; a new login's code starts the count again
        for (int i = 2; i <= 5; i++) {
            code.setText("000000".equals(mailed("code@example.com")) ? "111111" : "000000");
            wrong = awaitDialog(() -> auth.findViewById(R.id.btn_ok).performClick());
            wrong.findViewById(R.id.btn_ok).performClick();
        }
        assertEquals("다시 로그인해주세요.", comment2(wrong));
        // The 5th failure closes the screen.
        assertTrue(auth.isFinishing());
        // The voided code is refused even through the API directly.
        assertFalse(post("api/login_addauth", "usId=code@example.com&authCode=" + mailed("code@example.com")).contains(OK));
        // A fresh login mails a new code, and its failure count starts again at 1.
        Activity again = logIn(startApp(), "annex", "code@example.com#local", "code1234");
        again.findViewById(R.id.btn_sms).performClick();
        Activity retry = App.next(again);
        ((EditText) retry.findViewById(R.id.editAuthentication)).setText("000000".equals(mailed("code@example.com")) ? "111111" : "000000");
        assertEquals("Verification failed 1 time(s).", comment2(awaitDialog(() -> retry.findViewById(R.id.btn_ok).performClick())));
    }

    // ---------------------------------------------------------------- dormant account

    @Test
    public void dormantAccountIsReleasedByCode() throws Exception {
        LoginActivity login = startApp();
        // a construction member is only told to release it in the company system
        Dialog info = tapLogin(login, null, "dormant.co@example.com#local", "dormant1234");
        assertEquals("회사 내부 시스템에서\n휴면 계정을 해제해주세요.", comment2(info));
        info.findViewById(R.id.btn_ok).performClick();

        // A dormant partner user is sent to the release screen instead.
        Activity dormant = logIn(login, "annex", "dormant@example.com#local", "dormant1234");
        assertEquals(DormantAccountActivity.class, dormant.getClass());
        // Releasing goes through the same method picker and code entry as extra authentication.
        dormant.findViewById(R.id.btn_dormant_account_release).performClick();
        Activity select = App.next(dormant);
        assertEquals(SelectAuthenticationMethodActivity.class, select.getClass());
        select.findViewById(R.id.btn_sms).performClick();
        assertEquals(MainActivity.class, enterCode(App.next(select), mailed("dormant@example.com")).getClass());
        // released: the next login asks for nothing more
        assertTrue(post("api/login", "usId=dormant@example.com&usPw=dormant1234").contains(OK));
    }

    // ---------------------------------------------------------------- first login: agreement

    @Test
    public void firstLoginAgreesAndSetsAPassword() throws Exception {
        LoginActivity login = startApp();
        // A user who has never logged in is sent to the agreement screen first.
        Activity agree = logIn(login, "annex", "first@example.com#local", "first1234");
        assertEquals(PersonalInformationAgreementActivity.class, agree.getClass());
        // OK with no box checked shows the required-items dialog, and the screen stays.
        Dialog need = awaitDialog(() -> agree.findViewById(R.id.btn_ok).performClick());
        assertTrue(comment1(need).startsWith("필수 항목"));
        need.findViewById(R.id.btn_ok).performClick();
        ((CheckBox) agree.findViewById(R.id.info_policy)).setChecked(true);
        ((CheckBox) agree.findViewById(R.id.info_agree)).setChecked(true);
        agree.findViewById(R.id.btn_ok).performClick();
        PasswordChangeActivity change = (PasswordChangeActivity) App.next(agree);
        // The current-password field is hidden because a first login has no password to confirm.
        assertEquals(View.GONE, change.findViewById(R.id.currentText).getVisibility());
        ((EditText) change.findViewById(R.id.editTextPW)).setText("newpass77");
        ((EditText) change.findViewById(R.id.editTextConfirmPW)).setText("newpass78");
        change.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.VISIBLE, change.findViewById(R.id.text_warning).getVisibility()); // no match
        ((EditText) change.findViewById(R.id.editTextConfirmPW)).setText("newpass77");
        change.findViewById(R.id.btn_ok).performClick();
        // A matching pair saves the password and opens the main screen.
        assertEquals(MainActivity.class, App.next(change).getClass());
        // the results go back: agreement, then the login screen, which logs in afresh
        shadowOf(agree).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(agree.isFinishing());
        shadowOf(login).receiveResult(agree.getIntent(), shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
        // The login screen then logs in afresh with what it has stored.
        assertEquals(MainActivity.class, App.next(login).getClass());
        assertEquals("first@example.com", prefs("Login").getString("id", null));
        // The new password is now the one the server accepts.
        assertTrue(post("api/login", "usId=first@example.com&usPw=newpass77").contains(OK));
    }

    // ---------------------------------------------------------------- password change

    @Test
    public void expiredPasswordIsChanged() throws Exception {
        // Here the current-password field is shown, because an expired password must be confirmed.
        Activity change = passwordChange("expired@example.com");
        assertEquals(View.VISIBLE, change.findViewById(R.id.currentText).getVisibility());
        setPasswords(change, "expired1234", "renewed88", "renewed88");
        change.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class, App.next(change).getClass());
        // Only the new password logs in afterwards.
        assertTrue(post("api/login", "usId=expired@example.com&usPw=renewed88").contains(OK));
    }

    @Test
    public void changeChecksAndServerRules() throws Exception {
        Activity change = passwordChange("expired2@example.com");
        // The new passwords differ, so the app answers with msg_pw_no_match.
        setPasswords(change, "expired1234", "abc12345", "abc12346");
        assertEquals(change.getString(R.string.msg_pw_no_match), comment1(awaitDialog(() -> change.findViewById(R.id.btn_ok).performClick())));
        // A new password equal to the current one gets msg_same_pw.
        setPasswords(change, "expired1234", "expired1234", "expired1234");
        assertEquals(change.getString(R.string.msg_same_pw), comment1(awaitDialog(() -> change.findViewById(R.id.btn_ok).performClick())));
        // "short" passes the app's own checks, but the server refuses it with the rulePassword
        // message.
        setPasswords(change, "expired1234", "short", "short"); // the server's rule
        assertEquals(change.getString(R.string.rulePassword), comment1(awaitDialog(() -> change.findViewById(R.id.btn_ok).performClick())));
        // A wrong current password gets not_match_password.
        setPasswords(change, "wrong1234", "abc12345", "abc12345");
        assertEquals(change.getString(R.string.not_match_password), comment1(awaitDialog(() -> change.findViewById(R.id.btn_ok).performClick())));
        // None of the failures close the screen, and the old password still logs in, so none of
        // them changed it.
        assertFalse(change.isFinishing());
        assertTrue(post("api/login", "usId=expired2@example.com&usPw=expired1234").contains(OK));
    }

    /** A user of site annex whose password has expired signs in, enters the mailed code and asks to change it: the change screen. */
    static Activity passwordChange(String user) throws Exception {
        // Every user passed in must have the password "expired1234" on the server.
        Activity select = logIn(startApp(), "annex", user + "#local", "expired1234");
        select.findViewById(R.id.btn_email).performClick();
        // After the code, the expired password opens the change-request screen rather than the
        // main screen.
        Activity request = enterCode(App.next(select), mailed(user));
        assertEquals(PasswordChangeRequestActivity.class, request.getClass());
        request.findViewById(R.id.btn_pw_change_ok).performClick();
        return App.next(request);
    }

    // ---------------------------------------------------------------- find password

    @Test
    public void temporaryPasswordIsMailedAndLogsIn() throws Exception {
        LoginActivity login = startApp();
        // The find-password link is shown only in partner mode.
        partner(login, "annex");
        assertEquals(View.VISIBLE, login.findViewById(R.id.textFindPW).getVisibility());
        login.findViewById(R.id.textFindPW).performClick();
        Activity find = App.next(login);
        assertEquals(FindPasswordActivity.class, find.getClass());
        ((EditText) find.findViewById(R.id.editTextCode)).setText("annex");
        ((EditText) find.findViewById(R.id.editTextName)).setText("Find User");
        ((EditText) find.findViewById(R.id.editTextID)).setText("findpw@example.com#local");
        // The button sends code, name and ID; the server mails a new password and says so in the
        // dialog.
        Dialog sent = awaitDialog(() -> find.findViewById(R.id.buttonPassword).performClick());
        assertEquals("입력하신 E-mail(ID)로 비밀번호를 전송하였습니다", comment1(sent));
        // The login link only closes the find screen.
        find.findViewById(R.id.textLogin).performClick();
        assertTrue(find.isFinishing());
        // The mailed temporary password logs in straight to the main screen.
        assertEquals(MainActivity.class, logIn(startApp(), "annex", "findpw@example.com#local", mailed("findpw@example.com")).getClass());
    }

    @Test
    public void findPasswordChecks() throws Exception {
        LoginActivity login = startApp();
        partner(login, "annex");
        login.findViewById(R.id.textFindPW).performClick();
        Activity find = App.next(login);
        EditText id = find.findViewById(R.id.editTextID);
        // An ID that is not an email address is refused with a toast before anything is sent.
        id.setText("not-an-email#local");
        find.findViewById(R.id.buttonPassword).performClick();
        assertEquals(app().getString(R.string.msg_ck_email), ShadowToast.getTextOfLatestToast());
        ((EditText) find.findViewById(R.id.editTextCode)).setText("annex");
        ((EditText) find.findViewById(R.id.editTextName)).setText("Someone Else");
        id.setText("findpw@example.com#local");
        assertEquals("이름과 ID가 유효하지 않습니다", comment1(awaitDialog(() -> find.findViewById(R.id.buttonPassword).performClick())));
        ((EditText) find.findViewById(R.id.editTextName)).setText("");
        id.setText("fresh@example.com#local");
        assertEquals("현장 관리자에게 문의해주세요.", comment2(awaitDialog(() -> find.findViewById(R.id.buttonPassword).performClick())));
    }

    // ---------------------------------------------------------------- fingerprint (SKEC builds only)

    @Test
    public void hdecOffersNoFingerprintLogin() throws Exception {
        LoginActivity login = startApp();
        // The fingerprint login link is hidden on the login screen.
        assertEquals(View.GONE, login.findViewById(R.id.textFingerprintLogin).getVisibility());
        MainActivity main = (MainActivity) logIn(login, TestServer.SITE, TestServer.LOGIN_ID, TestServer.PASSWORD);
        NavigationView nav = main.findViewById(R.id.nav_view);
        // The fingerprint setting is looked up only after the settings screen opens and the looper
        // has run.
        nav.getMenu().performIdentifierAction(R.id.nav_setting, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, main.findViewById(R.id.fingerprint_setting).getVisibility());
    }

    // ---------------------------------------------------------------- site selection / switch

    @Test
    public void memberPicksASiteThenSwitches() throws Exception {
        LoginActivity login = startApp();
        // A construction member with several sites goes through code entry and then picks a site.
        Activity select = logIn(login, null, "multi@example.com#local", "multi1234");
        select.findViewById(R.id.btn_email).performClick();
        Activity sites = enterCode(App.next(select), mailed("multi@example.com"));
        assertEquals(SiteSelectActivity.class, sites.getClass());
        RecyclerView list = sites.findViewById(R.id.recyclerFolder);
        // Rows come from the server. Row 0 shows the annex site's name, and row 1 shows "NORTH"
        // and its role.
        assertEquals("Annex Site", rowText(list, 0, R.id.text_site_name));
        assertEquals("NORTH", rowText(list, 1, R.id.text_site_code));
        assertEquals("관리자", rowText(list, 1, R.id.text_auth));
        // Tapping the first row stores its code, "annex", and opens the main screen.
        list.getChildAt(0).performClick();
        MainActivity main = (MainActivity) App.next(sites);
        assertEquals("annex", prefs("Login").getString("code", null));

        NavigationView nav = main.findViewById(R.id.nav_view);
        // The site menu item is visible for a member with more than one site.
        assertTrue(nav.getMenu().findItem(R.id.nav_site).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_site, 0);
        Activity switcher = App.next(main);
        RecyclerView rows = switcher.findViewById(R.id.recyclerFolder);
        // The switcher fills its list after a server reply, so both rows must be there before one
        // is tapped.
        until(() -> rows.getChildCount() == 2);
        // Picking the other site first shows the msg_delete_another_site warning.
        Dialog warn = awaitDialog(() -> rows.getChildAt(1).performClick());
        assertEquals(app().getString(R.string.msg_delete_another_site), comment1(warn));
        warn.findViewById(R.id.btn_ok).performClick();
        Activity again = App.next(switcher);
        assertEquals(MainActivity.class, again.getClass());
        // After OK the stored code is "north", in lower case, although the list shows "NORTH".
        assertEquals("north", prefs("Login").getString("code", null));
    }

    // ---------------------------------------------------------------- helpers

    /** The app from its start (IntroActivity) to the login screen. */
    static LoginActivity startApp() throws Exception {
        // IntroActivity decides where to go; with a stored login it would not stop at
        // LoginActivity, and this cast would fail.
        return (LoginActivity) App.next(Robolectric.buildActivity(IntroActivity.class).setup().visible().get());
    }

    /** Picks partner mode (code != null) and types the code; construction mode otherwise. */
    static void partner(LoginActivity login, String code) {
        // A null code means construction mode, where the code field is not used.
        if (code == null) {
            login.findViewById(R.id.construction).performClick();
            return;
        }
        // Partner mode must be picked before typing, so the code field is visible.
        login.findViewById(R.id.partner).performClick();
        ((EditText) login.findViewById(R.id.editTextCode)).setText(code);
    }

    /** Fills the login screen (once the advertising id it needs is there). */
    static void type(LoginActivity login, String code, String id, String pw) throws Exception {
        partner(login, code);
        // Waits until the advertising id is in the "Login" preferences, because a login started
        // without it would be sent with no device id.
        until(() -> !login.getSharedPreferences("Login", 0).getString("adid", "").isEmpty());
        ((EditText) login.findViewById(R.id.editTextID)).setText(id);
        ((EditText) login.findViewById(R.id.editTextPW)).setText(pw);
    }

    /** Logs in through the login screen; returns the screen it opens. */
    static Activity logIn(LoginActivity login, String code, String id, String pw) throws Exception {
        // The same filling as tapLogin, but here the result is the next screen, not a dialog.
        type(login, code, id, pw);
        login.findViewById(R.id.btn_Login).performClick();
        return App.next(login);
    }

    /** Taps Log in and returns the dialog the answer shows. */
    static Dialog tapLogin(LoginActivity login, String code, String id, String pw) throws Exception {
        // Used when the answer stays on the login screen as a dialog.
        type(login, code, id, pw);
        return awaitDialog(() -> login.findViewById(R.id.btn_Login).performClick());
    }

    /** Types the code on the authentication screen, taps OK; returns the screen it opens. */
    static Activity enterCode(Activity auth, String code) throws Exception {
        ((EditText) auth.findViewById(R.id.editAuthentication)).setText(code);
        // An empty code makes OK do nothing, so App.next would find no new screen.
        auth.findViewById(R.id.btn_ok).performClick();
        return App.next(auth);
    }

    /**
     * Fills all three fields, including the current password, even where that field is hidden.
     */
    static void setPasswords(Activity change, String current, String pw, String confirm) {
        ((EditText) change.findViewById(R.id.currentText)).setText(current);
        ((EditText) change.findViewById(R.id.editTextPW)).setText(pw);
        ((EditText) change.findViewById(R.id.editTextConfirmPW)).setText(confirm);
    }

    /**
     * The list fills after a server reply, so this waits until the asked row exists before reading
     * the view inside it.
     */
    static String rowText(RecyclerView list, int row, int id) throws Exception {
        until(() -> list.getChildCount() > row);
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Runs the action, then waits for the dialog it shows. */
    static Dialog awaitDialog(Runnable action) throws Exception {
        // Remembers the latest dialog so that only a dialog shown after the action counts.
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        // The new dialog must be showing and must have text_comment1, which skips progress
        // dialogs. If no such dialog comes, until fails with "timed out".
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_comment1) != null); // not a progress dialog
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Joins title, first and second line with "|". For example, title "A", first line "B" and a
     * hidden second line give "A|B|".
     */
    static String text(Dialog d) {
        return String.join("|", textOf(d, R.id.text_title), comment1(d), comment2(d));
    }

    static String comment1(Dialog d) { return textOf(d, R.id.text_comment1); }

    static String comment2(Dialog d) { return textOf(d, R.id.text_comment2); }

    /**
     * A hidden view reads as "", so a message that is not shown never matches a check.
     */
    static String textOf(Dialog d, int id) {
        TextView t = d.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** Idles the main looper (the clock moves on) until the condition holds; server replies come from other threads. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 300 rounds. Each round moves the looper clock 100 ms and sleeps 20 ms for other
        // threads, so the wait ends after 30 s of looper time and about 6 s of real sleeping.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so only a condition still false
        // fails.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static Context app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Mode 0 is Context.MODE_PRIVATE, the same file the app writes, so tests read what the app
     * stored.
     */
    static SharedPreferences prefs(String name) { return app().getSharedPreferences(name, 0); }

    /** The last code or password the server mailed to this user (its log's MAIL lines). */
    static String mailed(String user) throws Exception {
        // The StubServer.class resource gives its file; the parent is its stubserver package
        // folder, and that folder's parent is the classes root.
        File classes = new File(TestServer.class.getResource("/stubserver/StubServer.class").toURI()).getParentFile().getParentFile();
        // The log is read from the folder that holds the classes root.
        List<String> lines = Files.readAllLines(new File(classes.getParentFile(), "stub-server.log").toPath(), StandardCharsets.UTF_8);
        // Scans from the end so the latest mail to this user wins over older codes.
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("MAIL " + user)) {
                String l = lines.get(i);
                return l.substring(l.lastIndexOf(' ') + 1);
            }
        }
        // No MAIL line for this user fails the test.
        throw new AssertionError("nothing mailed to " + user);
    }

    /**
     * The JSON fragment that every successful server answer contains.
     */
    static final String OK = "\"msg\":\"OK\"";
    /**
     * Shared by all tests and never cleared in start(), so the second client's session can carry
     * over from an earlier test.
     */
    static String session = "";

    /** A second client: POSTs a form with its session cookie (kept from its last login); returns the body. */
    static String post(String path, String form) throws Exception {
        // Paths are given without a leading slash, so the property's value must end with one.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hviewer.server") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The cookie is sent even when it is still the empty initial value.
        c.setRequestProperty("Cookie", session);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws on an error status, so an error reply fails the test instead of
        // returning a body.
        String body = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Keeps only the "SESSIONID=value" part before the first ';' and drops cookie attributes.
        // Other cookies are ignored.
        for (String h : c.getHeaderFields().getOrDefault("Set-Cookie", List.of()))
            if (h.startsWith("SESSIONID=")) session = h.split(";")[0];
        return body;
    }
}
