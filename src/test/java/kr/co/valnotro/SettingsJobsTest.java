/*
 * Robolectric tests that drive the app from its start through login into the drawer's screens (my
 * page, list sync, settings, inquiry, notifications log, licences and version) and check each
 * result twice: in the views and in the test server's state.json. signIn puts the device on Wi-Fi,
 * logs in through App and answers the sync question, and every later step runs on top of it. Work
 * that finishes off the main thread is awaited with until, which pumps the main looper while real
 * time passes. closeDatabase runs after every test, so each test starts with a fresh database for
 * its own application.
 */
package kr.co.valnotro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaredrummler.materialspinner.MaterialSpinner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kr.co.valnotro.Util.ValnotroDatabase;

/** My page, log upload, settings / inquiry / notifications log, licences and version. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Accounts the test server must know; myPageSavesMyInfoAndLogsOut and myInfoSaveChecks depend
     * on PAGE_USER being stored as "Page User" with password "mypage1234".
     */
    static final String PAGE_USER = "mypage@example.com";
    static final String TESTER = "tester@example.com";

    /** The app's database singleton outlives the test's application: close it so the next test opens its own. */
    @After
    public void closeDatabase() throws Exception {
        // The singleton sits in a private static field, so it is reached by reflection; setting it
        // to null makes the next getInstance build a new one.
        Field f = ValnotroDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        // A test that never opened the database leaves the field null, and the close is then
        // skipped.
        if (f.get(null) != null) ((ValnotroDatabase) f.get(null)).close();
        f.set(null, null);
    }

    /** Runs the main looper until {@code done} holds (at most ~15 s). */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper's clock by 100 ms and then sleeps 100 ms of real
        // time so background threads can finish; 150 rounds give about 15 s. If the condition
        // holds after the third round, the loop ends at i = 3.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // The condition is checked once more here, so one that becomes true during the last sleep
        // still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Null when the latest dialog is already dismissed, so until(() -> shownDialog() == null)
     * waits for a dialog to close, not just to exist.
     */
    static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /**
     * The view must exist and be a TextView; a missing id fails with a NullPointerException and a
     * wrong type with a ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, which also covers views of the screen the drawer swapped in.
     */
    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the app's message dialog (ActionDialog) now showing, then closes it. */
    static String dialogMessage() throws InterruptedException {
        // Waiting for text_comment1 tells the message dialog apart from any other dialog that may
        // be showing first, such as a progress dialog.
        until(() -> shownDialog() != null && shownDialog().findViewById(R.id.text_comment1) != null);
        Dialog d = shownDialog();
        String s = text(d.findViewById(R.id.content), R.id.text_comment1);
        // Dismissing here lets calls such as save run back to back, each waiting for a fresh
        // dialog.
        d.dismiss();
        return s;
    }

    /** The device's network: Wi-Fi or mobile data. */
    static void network(int type) {
        // The active network is reported as connected and available with subtype 0; type selects
        // Wi-Fi or mobile.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    /** Logs in from the app's start (on Wi-Fi); answers the "sync now?" question, and with OK waits for the sync to end. */
    static MainActivity signIn(String id, String pw, boolean sync) throws Exception {
        // Wi-Fi comes first because Wi-Fi only is the default setting, and the sync offered after
        // login must be allowed.
        network(ConnectivityManager.TYPE_WIFI);
        MainActivity main = (MainActivity) App.logIn(App.start(), id + "#local", pw);
        // The question dialog is the first one carrying btn_ok; waiting for it skips any dialog
        // shown before it.
        until(() -> shownDialog() != null && shownDialog().findViewById(R.id.btn_ok) != null);
        shownDialog().findViewById(sync ? R.id.btn_ok : R.id.btn_cancel).performClick();
        // With OK this also waits for the sync dialog that follows to close, so the sync has ended
        // when signIn returns.
        until(() -> shownDialog() == null);
        return main;
    }

    /** Taps an item of the drawer. */
    static void drawer(MainActivity main, int item) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling runs what the menu action posted, so the chosen screen's views exist when drawer
        // returns.
        ShadowLooper.idleMainLooper();
    }

    /** What the replacement server keeps (its state.json). */
    static JsonObject server() throws Exception {
        // The file is read anew on every call, so the result holds every write the server made
        // before that moment; UTF-8 keeps the Korean texts intact.
        return JsonParser.parseString(new String(Files.readAllBytes(new File(TestServer.dataDir, "state.json").toPath()), "UTF-8"))
                .getAsJsonObject();
    }

    static JsonObject site() throws Exception {
        // The logs of the test site sit under the TestServer.SITE key of "sites".
        return server().getAsJsonObject("sites").getAsJsonObject(TestServer.SITE);
    }

    static JsonObject row(JsonArray rows, String key, String value) {
        // Returns the first row whose key holds exactly value as a string; rows without the key
        // are skipped, and null means no such row, which the assertNull checks below rely on.
        for (JsonElement r : rows) if (r.getAsJsonObject().has(key) && r.getAsJsonObject().get(key).getAsString().equals(value)) return r.getAsJsonObject();
        return null;
    }

    static String s(int id) {
        // Expected texts are read from the app's resources, so the assertions follow whatever the
        // strings say.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ------------------------------------------------------------------ my page

    /** The my-info row of my page (the first row of its list). */
    static View myInfo(MainActivity main) throws InterruptedException {
        // The name field is empty until the user's data arrives, hence the wait.
        drawer(main, R.id.nav_mypage);
        until(() -> !text(main, R.id.myInfoName).isEmpty()); // getUser filled it
        // Child 0 is the first row laid out, which is the my-info row only while the list is at
        // its top.
        return ((RecyclerView) main.findViewById(R.id.recycler_view_mypage)).getChildAt(0);
    }

    /**
     * Fills the four fields, taps save and returns the message dialog's text after closing it.
     */
    static String save(View info, String name, String pw, String newPw, String confirm) throws InterruptedException {
        ((TextView) info.findViewById(R.id.myInfoName)).setText(name);
        ((TextView) info.findViewById(R.id.myInfoPassword)).setText(pw);
        ((TextView) info.findViewById(R.id.myInfoNewPassword)).setText(newPw);
        ((TextView) info.findViewById(R.id.myInfoNewPasswordConfirm)).setText(confirm);
        info.findViewById(R.id.btn_save).performClick();
        return dialogMessage();
    }

    @Test
    public void myPageSavesMyInfoAndLogsOut() throws Exception {
        // Syncs on login so the project data behind the project card is present.
        MainActivity main = signIn(PAGE_USER, "mypage1234", true);
        View info = myInfo(main);
        assertEquals("Page User", text(info, R.id.myInfoName));
        assertEquals(PAGE_USER, text(info, R.id.myInfoEmail));
        RecyclerView list = main.findViewById(R.id.recycler_view_mypage);
        // The project card at position 1 must be laid out first; findViewHolderForAdapterPosition
        // returns null for a row that is not bound.
        list.scrollToPosition(1);
        ShadowLooper.idleMainLooper();
        View project = list.findViewHolderForAdapterPosition(1).itemView;
        // the project card; HDEC shows code and name only
        assertEquals("Demo Tower", ((kr.co.valnotro.Util.ExpandableEditText) project.findViewById(R.id.project_name_my)).getText().toString());
        assertEquals(View.GONE, project.findViewById(R.id.btn_unhide).getVisibility());

        ((TextView) info.findViewById(R.id.myInfoPhoneNumber)).setText("010-5555-6666");
        // Only name and phone change here: the current password is given and the new ones are left
        // empty, and the message still has to equal modified_password.
        assertEquals(s(R.string.modified_password), save(info, "Paige Turner", "mypage1234", "", ""));
        JsonObject me = server().getAsJsonObject("users").getAsJsonObject(PAGE_USER);
        assertEquals("Paige Turner", me.get("usNm").getAsString());
        assertEquals("010-5555-6666", me.get("usTl").getAsString());

        // Scrolls back so the my-info row, which holds the logout button, is attached again.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        info.findViewById(R.id.btn_logout).performClick();
        // Logging out finishes the main screen, starts LoginActivity and removes the "finishLogin"
        // flag from the "Login" preferences.
        until(main::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.getSharedPreferences("Login", Context.MODE_PRIVATE).contains("finishLogin"));
    }

    /** The checks my-info save makes before sending, and the server's refusals it shows. Nothing is changed. */
    @Test
    public void myInfoSaveChecks() throws Exception {
        // No sync is needed, since every save here is refused.
        MainActivity main = signIn(PAGE_USER, "mypage1234", false);
        View info = myInfo(main);
        // The first five refusals come from the screen's own checks in this order: everything
        // empty, name empty, password empty, new password equal to the old one, and confirmation
        // not matching.
        assertEquals(s(R.string.save_empty_data), save(info, "", "", "", ""));
        assertEquals(s(R.string.save_empty_name), save(info, "", "mypage1234", "", ""));
        assertEquals(s(R.string.save_empty_pw), save(info, "Page User", "", "", ""));
        assertEquals(s(R.string.msg_same_pw), save(info, "Page User", "mypage1234", "mypage1234", "mypage1234"));
        assertEquals(s(R.string.msg_pw_no_match), save(info, "Page User", "mypage1234", "abcd5678", "abcd5679"));
        // A wrong current password reaches the server, which refuses it.
        assertEquals(s(R.string.not_match_password), save(info, "Page User", "wrong999", "", ""));       // server PWERR
        assertEquals(s(R.string.rulePassword), save(info, "Page User", "mypage1234", "short1", "short1")); // server "not in rule"
        // None of the attempts may have changed the password stored on the server.
        assertEquals("mypage1234", server().getAsJsonObject("users").getAsJsonObject(PAGE_USER).get("usPw").getAsString());
    }

    // ------------------------------------------------------------------ log upload

    static int rows(ValnotroDatabase db, String table) {
        // COUNT(*) always yields exactly one row, so moveToFirst never fails; the table names come
        // only from this test.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void syncSendsReadCaptureAndShareLogsAndDeletesThem() throws Exception {
        MainActivity main = signIn(TESTER, TestServer.PASSWORD, true);
        // The same singleton the app uses, so the rows inserted below are the ones the sync will
        // read.
        ValnotroDatabase db = ValnotroDatabase.getInstance(main, null);
        // what reading, capturing and sharing drawing A-101 leave behind
        db.saveReadDocument(db.getDocumentItem("1001"), "1101");
        File shot = new File(kr.co.valnotro.ViewerHelper.getScreenshotDir(main), "shot_1001.png");
        // A few bytes so the screenshot file exists and is not empty.
        try (FileOutputStream o = new FileOutputStream(shot)) { o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'}); }
        db.insertScreenshot("1001", "D", shot.getName());
        db.insertShareLog("1001", "20250102030405", "D", "1", "Public>Drawings", "1101");
        assertEquals(1, rows(db, "READ_DOCUMENT"));

        main.findViewById(R.id.viewSync).performClick(); // the list's sync button
        // The sync must both send the three kinds of log and delete them: the table rows and the
        // screenshot file all have to be gone.
        until(() -> rows(db, "READ_DOCUMENT") + rows(db, "SCREENSHOT") + rows(db, "SHARE_LOG") == 0 && !shot.exists());

        JsonObject site = site();
        // The newest read log is the last entry of the array, so earlier entries cannot match by
        // mistake.
        JsonObject read = site.getAsJsonArray("documentReadLog").get(site.getAsJsonArray("documentReadLog").size() - 1).getAsJsonObject();
        assertEquals("tester@example.com", read.get("usId").getAsString());
        assertTrue(read.get("q").toString().contains("1001"));
        // The capture and share logs are found by user id and must name the screenshot file and
        // the share time.
        JsonObject capture = row(site.getAsJsonArray("captureLog"), "usId", "tester@example.com");
        assertTrue(capture.get("files").toString().contains(shot.getName()));
        JsonObject share = row(site.getAsJsonArray("createSahreLog"), "usId", "tester@example.com");
        assertTrue(share.get("q").toString().contains("20250102030405"));
    }

    // ------------------------------------------------------------------ settings, inquiry, notifications log

    @Test
    public void settingsClearCacheWifiSwitchAndPrivacyPolicy() throws Exception {
        MainActivity main = signIn(TESTER, TestServer.PASSWORD, true);
        // a downloaded page image, a CAD cache file and 2 MB of cache
        File page = new File(kr.co.valnotro.ViewerHelper.getImageDir(main), "a101_r0.png");
        File cad = new File(main.getFilesDir(), "cad/site-plan.dwg");
        File cache = new File(main.getCacheDir(), "big.tmp");
        cad.getParentFile().mkdirs();
        // The cache file gets 2 << 20 = 2,097,152 bytes (2 MB); the page image and the CAD file
        // get 10 bytes each.
        for (File f : new File[]{page, cad, cache}) try (FileOutputStream o = new FileOutputStream(f)) { o.write(new byte[f == cache ? 2 << 20 : 10]); }

        drawer(main, R.id.nav_setting);
        String before = text(main, R.id.text_internal_storage);
        // The storage text is a number, a space and the use_storage string; the number must be at
        // least 2.0, since the 2 MB cache file alone reaches that.
        assertTrue(before, before.endsWith(s(R.string.use_storage)) && Double.parseDouble(before.split(" ")[0]) >= 2.0);
        main.findViewById(R.id.btn_remove).performClick();
        // One tap on remove has to delete the downloaded page image, the CAD cache and the cache
        // directory's file alike.
        assertFalse(page.exists() || cad.exists() || cache.exists());
        assertTrue(Double.parseDouble(text(main, R.id.text_internal_storage).split(" ")[0]) < 2.0);

        TextView wifi = main.findViewById(R.id.switch_Wifi);
        assertTrue(((android.widget.Switch) wifi).isChecked()); // Wi-Fi only by default
        wifi.performClick();
        // Turning the switch off shows the data use warning.
        until(() -> shownDialog() != null);
        assertEquals(s(R.string.data_use_warning), text(shownDialog().findViewById(R.id.content), R.id.text_title));
        shownDialog().dismiss();
        // The default of true makes a missing "wifi" key fail the check, so the click must have
        // stored false.
        assertFalse(main.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("wifi", true));

        main.findViewById(R.id.btn_personal_information).performClick();
        // App.next returns the activity started by the click.
        Activity policy = App.next(main);
        assertEquals(PersonalInformationActivity.class, policy.getClass());
        assertEquals("개인정보처리방침", text(policy, R.id.text_title));
    }

    /** The Wi-Fi only setting: on a mobile network the list's sync is refused until the switch is off. */
    @Test
    public void wifiOnlySettingGovernsSyncOnMobileData() throws Exception {
        MainActivity main = signIn(TESTER, TestServer.PASSWORD, false);
        // Mobile data is set after signIn, which always switches to Wi-Fi.
        network(ConnectivityManager.TYPE_MOBILE);
        main.findViewById(R.id.viewSync).performClick();
        until(() -> shownDialog() != null);
        // A dialog that is not a ProgressDialog means the sync was refused.
        assertFalse(shownDialog() instanceof android.app.ProgressDialog); // the network warning, no sync
        shownDialog().dismiss();

        drawer(main, R.id.nav_setting);
        main.findViewById(R.id.switch_Wifi).performClick();
        // No wait here: the data use warning is expected to be showing as soon as the click
        // returns.
        shownDialog().dismiss(); // data use warning
        // Back to the public list, which carries the sync button.
        drawer(main, R.id.nav_public);
        main.findViewById(R.id.viewSync).performClick();
        until(() -> shownDialog() != null);
        assertTrue(shownDialog() instanceof android.app.ProgressDialog); // syncing
        // The sync runs until its progress dialog closes; the test ends only then.
        until(() -> shownDialog() == null);
    }

    @Test
    public void inquiryDialsCopiesAndMails() throws Exception {
        MainActivity main = signIn(TESTER, TestServer.PASSWORD, false);
        drawer(main, R.id.nav_inquiry);
        main.findViewById(R.id.call1).performClick();
        Dialog call = shownDialog();
        // The call dialog shows the first number; OK starts a dial intent with the tel: URI of
        // tel_1_uri.
        assertEquals(s(R.string.tel_1_str), text(call.getWindow().getDecorView(), R.id.text_phone_number));
        call.findViewById(R.id.ok).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + s(R.string.tel_1_uri), dial.getDataString());
        call.dismiss();

        // A long press copies the second number's URI text to the clipboard and confirms with a
        // toast.
        main.findViewById(R.id.call2).performLongClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(s(R.string.tel_2_uri), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(s(R.string.copy_clipboard), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.email).performClick();
        // Mail goes through a chooser; the real SENDTO intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@support.example", mail.getData().getSchemeSpecificPart());
        // The mail body carries the signed-in user's id.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("tester@example.com"));
    }

    /** The row of the notifications list whose text holds {@code text}. */
    static View rowWith(MainActivity main, String text) {
        // Only rows currently attached are searched, so a row scrolled off screen counts as
        // missing.
        RecyclerView list = main.findViewById(R.id.list_notification);
        for (int i = 0; i < list.getChildCount(); i++) if (text(list.getChildAt(i), R.id.text_notification_text).contains(text)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void notificationsLogFilterConfirmAllAndRejectJoinRequest() throws Exception {
        // This account has a pending join request and a file registration notice.
        MainActivity main = signIn("manager@example.com", "manage1234", false);
        drawer(main, R.id.nav_notification);
        // The list loads asynchronously, so both rows must appear before the buttons are checked.
        until(() -> rowWith(main, "프로젝트 참여 요청") != null && rowWith(main, "파일 등록 site-plan.dwg") != null);
        View join = rowWith(main, "프로젝트 참여 요청");
        // The join request offers accept and reject, while the file notice offers only OK.
        assertEquals(View.VISIBLE, join.findViewById(R.id.btn_accept).getVisibility());
        assertEquals(View.VISIBLE, join.findViewById(R.id.btn_reject).getVisibility());
        assertEquals(View.VISIBLE, rowWith(main, "파일 등록").findViewById(R.id.btn_ok).getVisibility());

        MaterialSpinner projects = main.findViewById(R.id.spinner_project);
        // The filter lists "show all" first, then the one project.
        assertEquals("[전체 보기, Demo Tower]", projects.getItems().toString());
        projects.expand();
        ListView options = projects.getListView();
        options.performItemClick(null, 0, 0); // the project
        ShadowLooper.idleMainLooper();
        // Filtering to the project keeps the join request listed.
        assertNotNull(rowWith(main, "프로젝트 참여 요청"));

        main.findViewById(R.id.btn_all_ok).performClick(); // confirms all but the join request
        until(() -> rowWith(main, "파일 등록 site-plan.dwg") == null);
        assertNotNull(rowWith(main, "프로젝트 참여 요청"));
        // The server marks log 1602 as read by the manager.
        assertTrue(row(site().getAsJsonArray("log"), "lgId", "1602").get("_r").toString().contains("manager@example.com"));

        rowWith(main, "프로젝트 참여 요청").findViewById(R.id.btn_reject).performClick();
        until(() -> rowWith(main, "프로젝트 참여 요청") == null);
        projects.expand();
        projects.getListView().performItemClick(null, 0, 0); // the filter again: the answered request stays gone
        ShadowLooper.idleMainLooper();
        assertNull(rowWith(main, "프로젝트 참여 요청"));
        // Rejecting removes log 1601 from the server and leaves the requesting user with no sites.
        assertNull(row(site().getAsJsonArray("log"), "lgId", "1601"));
        assertEquals(0, server().getAsJsonObject("users").getAsJsonObject("newbie@example.com").getAsJsonArray("sites").size());
    }

    // ------------------------------------------------------------------ licences, version

    @Test
    public void openSourceLicencesAndVersionWithUpdateLink() throws Exception {
        // the console publishes 1.2.4 (code 49); the installed app is 1.2.3 (code 48)
        System.setProperty("firebase.remoteconfig.forcedVersionCode", "1");
        // The properties are set before the server starts and before IntroActivity runs, so the
        // version check already sees version code 49.
        System.setProperty("firebase.remoteconfig.latestVersionCode", "49");
        System.setProperty("firebase.remoteconfig.latestVersionName", "1.2.4");
        try {
            TestServer.start();
            App.grantPermissions();
            network(ConnectivityManager.TYPE_WIFI);
            // The test starts at IntroActivity itself, since the update question appears there
            // before login.
            Activity intro = org.robolectric.Robolectric.buildActivity(IntroActivity.class).setup().visible().get();
            until(() -> shownDialog() != null);
            shownDialog().findViewById(R.id.btn_cancel).performClick(); // "update?" - later
            LoginActivity login = (LoginActivity) App.follow(intro);
            // Unlike signIn, the login id goes in as TestServer.LOGIN_ID, with nothing appended.
            MainActivity main = (MainActivity) App.logIn(login, TestServer.LOGIN_ID, TestServer.PASSWORD);
            until(() -> shownDialog() != null);
            shownDialog().findViewById(R.id.btn_cancel).performClick(); // no sync
            drawer(main, R.id.nav_setting);

            main.findViewById(R.id.btn_open_source_license).performClick();
            Activity licences = App.next(main);
            RecyclerView list = licences.findViewById(R.id.list_item);
            // Sixteen licence entries, with Android Swipe Layout first.
            assertEquals(16, list.getAdapter().getItemCount());
            assertEquals("Android Swipe Layout", text(list.getChildAt(0), R.id.text_name));

            main.findViewById(R.id.btn_version_information).performClick();
            Activity version = App.next(main);
            assertEquals(s(R.string.current_version) + " 1.2.3", text(version, R.id.text_version));
            // The update image only gets its click listener once the latest version has arrived,
            // so the test waits for it.
            until(() -> version.findViewById(R.id.image_update).hasOnClickListeners());
            version.findViewById(R.id.image_update).performClick();
            Intent store = shadowOf(version).getNextStartedActivity();
            // The store link is a market: URI built from the app's package name.
            assertEquals("market://details?id=" + version.getPackageName(), store.getDataString());
        } finally {
            // Cleared in finally so later tests never see the forced versions, even when an
            // assertion fails.
            System.clearProperty("firebase.remoteconfig.forcedVersionCode");
            System.clearProperty("firebase.remoteconfig.latestVersionCode");
            System.clearProperty("firebase.remoteconfig.latestVersionName");
        }
    }
}
