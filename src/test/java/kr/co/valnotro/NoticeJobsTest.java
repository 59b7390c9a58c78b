/*
 * End-to-end Robolectric tests of the inbox (board, drawing notices and shared markups), the
 * new-drawing list, notification settings and push handling, all run against `TestServer`.
 * `Manager` is a second, real user: it logs in over HTTP, keeps the session cookie and posts to
 * the same API. It creates data the app then has to show, and reads back what the app sent. Server
 * state lasts across tests, so texts carry `System.nanoTime()` to stay unique. `newDevice` clears
 * the app's static singletons before and after each test. `settle` and `until` pump the main
 * looper while sleeping in real time, because the server and the app's background work run on real
 * threads.
 */
package kr.co.valnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kr.co.valnotro.FCM.MyFirebaseMessagingService;
import kr.co.valnotro.PDF.ReaderActivity;
import kr.co.valnotro.Util.ValnotroDatabase;

/**
 * Notices, board, new drawings, notification settings and push, run as the user runs them against the
 * replacement server. A second user, the site manager, works on the same server through its API (Manager).
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest {
    /**
     * The drawing's title as the inbox rows show it.
     */
    private static final String A101 = "A-101 Ground floor plan";

    /**
     * Running both before and after keeps a database instance opened by one test from being used
     * by the next, even when a test fails midway.
     */
    @Before
    @After
    public void newDevice() throws Exception {
        // statics outlive a test: the app's database, the snackbar queue (whose timeouts went with the last test's looper)
        for (Class<?> c : new Class<?>[]{ValnotroDatabase.class, Class.forName("com.google.android.material.snackbar.SnackbarManager")})
            for (java.lang.reflect.Field f : c.getDeclaredFields())
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // The database instance is closed before being dropped, so the next
                    // `getInstance` opens a new one.
                    if (f.get(null) instanceof ValnotroDatabase) ((ValnotroDatabase) f.get(null)).close();
                    f.set(null, null);
                }
    }

    // ---------------------------------------------------------------- notices / shared-markup inbox

    @Test
    public void noticeInboxOpensMarksReadAndSwipeConfirms() throws Exception {
        Manager manager = new Manager();
        String text = "Check grid B " + System.nanoTime();
        manager.post("createNotice", "dcId", "1001", "ntCd", "D", "ntDs", text);
        // Sharing a markup on A-101 is what puts the drawing in the markup tab.
        manager.post("updateMarkup", "dcId", "1001", "muPb", "*"); // shares a markup on A-101
        Activity main = logIn();
        click(shownDialog(), R.id.btn_cancel); // no sync now: the drawing is not on the device yet

        Activity inbox = openInbox(main);
        RecyclerView list = inbox.findViewById(R.id.recycler_view_notice);
        assertTrue(inbox.findViewById(R.id.radioGroup).isShown());
        assertTrue(hasText(list, "Welcome")); // the board tab comes first
        click(inbox, R.id.radioNotice);
        // With unread notices the tab label shows more than the plain "message" text.
        assertNotEquals(inbox.getString(R.string.message), label(inbox, R.id.radioNotice)); // the unread badge
        View row = row(list, A101);
        assertTrue(hasText(row, text)); // its newest notice
        // The icon is compared by resource id, which `icon` reads from the drawable.
        assertEquals(R.drawable.notice_confirm, icon(row));

        row.findViewById(R.id.layoutNotice).performClick(); // not on the device: sync first
        Dialog prompt = shownDialog();
        assertTrue(hasText(prompt.getWindow().getDecorView(), inbox.getString(R.string.msg_no_sync)));
        click(prompt, R.id.btn_ok);
        // The sync is over once document 1001 is stored locally and the latest dialog has closed.
        until(() -> ValnotroDatabase.getInstance(inbox, null).getDocumentItem("1001") != null
                && !ShadowDialog.getLatestDialog().isShowing());

        swipeOk(row(list, A101)); // createNoticeCheck dnSee=*
        // Confirming clears both the row's unread icon and the tab badge.
        until(() -> icon(row(list, A101)) == R.drawable.notice
                && inbox.getString(R.string.message).equals(label(inbox, R.id.radioNotice)));

        click(inbox, R.id.radioMarkup);
        assertEquals(R.drawable.notice_markup_confirm, icon(row(list, A101)));
        swipeOk(row(list, A101)); // createMarkupCheck dnSee=*
        until(() -> icon(row(list, A101)) == R.drawable.notice_markup);

        click(inbox, R.id.radioNotice);
        row(list, A101).findViewById(R.id.layoutNotice).performClick();
        // With the drawing synced, the same tap now opens the reader.
        Activity reader = App.next(inbox);
        settle();
        assertEquals(ReaderActivity.class, reader.getClass());
        assertEquals("Ground floor plan", label(reader, R.id.text_title));
        // The reader opens showing the drawing's notices, including the one the manager posted.
        assertTrue(dialogShows(text)); // the drawing's notices
    }

    @Test
    public void noticeInboxSortsAndFilters() throws Exception {
        Manager manager = new Manager();
        String tag = "Pour " + System.nanoTime(), older = tag + " level 1", newer = tag + " level 2";
        manager.post("createBoard", "bdNm", older, "bdDs", "-");
        // The short sleep gives the two posts different creation times so their order is well
        // defined.
        Thread.sleep(5);
        manager.post("createBoard", "bdNm", newer, "bdDs", "-");
        Activity inbox = openInbox(logIn());
        RecyclerView list = inbox.findViewById(R.id.recycler_view_notice);
        search(inbox, tag); // rows that do not match collapse
        // Only rows with a non-zero height count (see `shownTitles`).
        assertEquals(List.of(newer, older), shownTitles(list)); // newest first
        assertEquals(View.GONE, inbox.findViewById(R.id.text_empty).getVisibility());

        // The menu handler is called directly with the sort item from the options menu.
        inbox.onOptionsItemSelected(shadowOf(inbox).getOptionsMenu().findItem(R.id.menu_align_sub_date_last_edit_asc));
        settle();
        assertEquals(List.of(older, newer), shownTitles(list));
        search(inbox, "no such post");
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.text_empty).getVisibility());
    }

    // ---------------------------------------------------------------- drawing notices

    @Test
    public void drawingNoticeWriteEditDelete() throws Exception {
        Manager manager = new Manager();
        String others = "Check the stair core " + System.nanoTime();
        manager.post("createNotice", "dcId", "1001", "ntCd", "D", "ntDs", others);
        Activity inbox = openInbox(synced(logIn()));
        click(inbox, R.id.radioNotice);
        RecyclerView list = inbox.findViewById(R.id.recycler_view_notice);
        row(list, A101).findViewById(R.id.image_icon).performClick(); // the drawing's notice dialog
        settle();
        Dialog notices = shownDialog();
        RecyclerView rows = notices.findViewById(R.id.recycler_view_notice);
        // Only the user's own notices show the edit/delete menu.
        assertEquals(View.INVISIBLE, row(rows, others).findViewById(R.id.image_more).getVisibility()); // not the user's

        click(notices, R.id.btn_write_notice);
        Dialog write = shownDialog();
        // Empty text is refused with an alert, which the next click closes.
        click(write, R.id.btn_ok); // empty
        assertTrue(hasText(shownDialog().getWindow().getDecorView(), inbox.getString(R.string.enter_text)));
        click(shownDialog(), R.id.btn_ok);
        String text = "Grid C moved " + System.nanoTime();
        ((TextView) write.findViewById(R.id.edit_comment)).setText(text);
        click(write, R.id.btn_ok); // createNotice
        until(() -> hasText(rows, text));
        View mine = row(rows, text);
        // The writer label starts with a space and the user's name.
        assertTrue(((TextView) mine.findViewById(R.id.text_writer)).getText().toString().startsWith(" by Test User "));

        mine.findViewById(R.id.image_more).performClick();
        pickPopup(inbox.getString(R.string.label_edit));
        Dialog edit = shownDialog();
        assertEquals(text, label(edit, R.id.edit_comment));
        ((TextView) edit.findViewById(R.id.edit_comment)).setText(text + " (250 mm)");
        click(edit, R.id.btn_ok); // updateNotice
        until(() -> hasText(rows, text + " (250 mm)"));
        // The manager reads the edited text back from the server.
        assertTrue(manager.post("getNoticeListByDcId", "dcId", "1001").contains(text + " (250 mm)"));

        row(rows, text + " (250 mm)").findViewById(R.id.image_more).performClick();
        pickPopup(inbox.getString(R.string.label_delete));
        click(shownDialog(), R.id.btn_ok); // deleteNotice
        until(() -> !hasText(rows, text));
        // The edited text contains the original, so no match for the original also proves the
        // edited notice is gone.
        assertFalse(manager.post("getNoticeListByDcId", "dcId", "1001").contains(text));

        click(notices, R.id.btn_ok); // all listed notices were marked read: the badge goes
        until(() -> inbox.getString(R.string.message).equals(label(inbox, R.id.radioNotice)));
    }

    // ---------------------------------------------------------------- board

    @Test
    public void boardWriteReadEditDelete() throws Exception {
        Activity inbox = openInbox(logIn());
        click(inbox, R.id.btn_write);
        Activity write = App.next(inbox);
        // The title is unique, so the server check at the end cannot match a post from another
        // run.
        String title = "Crane schedule " + System.nanoTime();
        ((TextView) write.findViewById(R.id.edit_title)).setText(title);
        ((TextView) write.findViewById(R.id.edit_content)).setText("Tower crane works on Monday.");
        confirm(write); // createBoard -> the new post's read screen
        Activity read = App.next(write);
        settle();
        assertEquals(BoardReadActivity.class, read.getClass());
        assertEquals(title, label(read, R.id.text_boardtitle));
        assertEquals("Tower crane works on Monday.", label(read, R.id.text_content));
        assertTrue(label(read, R.id.text_writer).startsWith("by Test User "));

        click(read, R.id.btn_write); // the writer may edit
        Activity edit = App.next(read);
        assertEquals(title, label(edit, R.id.edit_title));
        ((TextView) edit.findViewById(R.id.edit_content)).setText("Tower crane works on Tuesday.");
        confirm(edit); // updateBoard
        Activity reread = App.next(edit);
        settle();
        assertEquals("Tower crane works on Tuesday.", label(reread, R.id.text_content));

        // On the read screen the first toolbar item deletes, and the next dialog confirms.
        confirm(reread); // the Delete item
        settle();
        click(shownDialog(), R.id.btn_ok); // deleteBoard
        // The read screen finishes once the delete has gone through.
        until(reread::isFinishing);
        assertFalse(new Manager().post("getBoardList").contains(title));
    }

    @Test
    public void boardChecksInputAndOnlyTheWriterChangesAPost() throws Exception {
        String title = "Site rules " + System.nanoTime();
        new Manager().post("createBoard", "bdNm", title, "bdDs", "Helmets on.");
        Activity inbox = openInbox(logIn());
        // The manager's new post shows as unread on the board tab.
        assertNotEquals(inbox.getString(R.string.bulletin), label(inbox, R.id.radioBoard)); // the unread badge
        RecyclerView list = inbox.findViewById(R.id.recycler_view_notice);
        row(list, title).performClick();
        Activity read = App.next(inbox);
        settle();
        assertEquals("Helmets on.", label(read, R.id.text_content));
        // The write button is hidden and the first toolbar item is not visible, because the post
        // is the manager's.
        assertEquals(View.GONE, read.findViewById(R.id.btn_write).getVisibility()); // the manager's post
        assertFalse(shadowOf(read).getOptionsMenu().getItem(0).isVisible());

        click(inbox, R.id.btn_write);
        Activity write = App.next(inbox);
        ((TextView) write.findViewById(R.id.edit_title)).setText("   ");
        confirm(write);
        assertTrue(hasText(shownDialog().getWindow().getDecorView(), write.getString(R.string.enter_text)));
        click(shownDialog(), R.id.btn_ok);
        ((TextView) write.findViewById(R.id.edit_title)).setText("No content");
        // The title is now filled but the content is empty, so the content check has to refuse.
        confirm(write); // content is checked too
        assertTrue(hasText(shownDialog().getWindow().getDecorView(), write.getString(R.string.enter_text)));
        // Nothing was started and nothing reached the server.
        assertNull(shadowOf(write).getNextStartedActivity());
        assertFalse(new Manager().post("getBoardList").contains("No content"));
    }

    // ---------------------------------------------------------------- new drawing info

    @Test
    public void newDrawingInfoListsUploadsAndOpensADrawing() throws Exception {
        Manager manager = new Manager();
        Activity main = synced(logIn());
        String name = "pour-plan-" + System.nanoTime() + ".pdf";
        // The upload is sent after login, so opening the list sees a changed server.
        manager.upload("3", name, "%PDF-1.4".getBytes(StandardCharsets.UTF_8)); // uploaded today
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.menu_regi_status, 0);
        Activity info = App.next(main);
        settle();
        click(shownDialog(), R.id.btn_ok); // the server changed: sync first, then today's list
        RecyclerView list = info.findViewById(R.id.recycler_view_search_item);
        // `listShows` scrolls because only rows on screen exist as views.
        until(() -> listShows(list, name));

        search(info, name); // other uploads of today may be listed too
        // A single upload has no revision yet, so the revision view does not list it.
        click(info, R.id.btn_revision);
        settle();
        assertFalse(hasText(list, name));
        // Uploading again under the same name creates the revision the next inquiry finds.
        manager.upload("3", name, "%PDF-1.5".getBytes(StandardCharsets.UTF_8)); // a revision of it
        click(info, R.id.btn_inquiry);
        until(() -> hasText(list, name));

        search(info, "");
        click(info, R.id.btn_new);
        // `DatePicker` months start at 0, so this is 1 January 2025.
        pickDate(info, R.id.begin_date, 2025, 0, 1);
        click(info, R.id.btn_inquiry);
        until(() -> hasText(list, "A-101_Ground floor plan"));
        row(list, "A-101_Ground floor plan").performClick();
        // The tap starts the reader, checked by its intent without building the activity.
        Intent open = shadowOf(info).getNextStartedActivity();
        assertEquals(ReaderActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void newDrawingInfoRefusesDatesAfterTodayOrReversed() throws Exception {
        Activity main = synced(logIn());
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.menu_regi_status, 0);
        Activity info = App.next(main);
        settle();
        // An end date in 2099 is after today.
        pickDate(info, R.id.end_date, 2099, 0, 1);
        click(info, R.id.btn_inquiry);
        assertEquals(info.getString(R.string.invalid_date), ShadowToast.getTextOfLatestToast());
        pickDate(info, R.id.end_date, 2025, 0, 1);
        // Month 5 is June, so the begin date of 1 June 2025 falls after the end date of 1 January
        // 2025.
        pickDate(info, R.id.begin_date, 2025, 5, 1);
        // Cleared so the assert sees a new toast, not the one from the first refusal.
        ShadowToast.reset();
        click(info, R.id.btn_inquiry);
        assertEquals(info.getString(R.string.invalid_date), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- notification settings

    @Test
    public void notificationSettingsAreStoredOnTheServer() throws Exception {
        // Every media source reports a 1000 ms length, so the settings screen can load sounds.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0)); // the device's sounds
        Activity main = logIn();
        // A new unique token is handed to the messaging service, which stores it in the
        // "notification" preferences.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-" + System.nanoTime());
        String token = main.getSharedPreferences("notification", 0).getString("FCM_token", null);
        // The server keeps push rows under this id.
        String uuid = main.getSharedPreferences("Login", 0).getString("adid", "");
        Activity settings = openNotificationSettings(main);
        Switch board = settings.findViewById(R.id.switch_Notification_board);
        // The board switch shows the server's value once loading is done.
        until(board::isChecked); // loaded from the server

        board.performClick(); // updatePushToken pushBd=''
        settle();
        Manager manager = new Manager();
        // The row is checked as raw JSON text; an empty `pushBd` means off.
        assertTrue(manager.post("getPushToken", "uuid", uuid).contains("\"pushBd\":\"\""));
        Switch all = settings.findViewById(R.id.switch_Notification);
        all.performClick(); // pushNone='*'
        settle();
        // With all notifications off, the per-type switches are disabled.
        assertFalse(((Switch) settings.findViewById(R.id.switch_Notification_new_drawing)).isEnabled());
        assertTrue(manager.post("getPushToken", "uuid", uuid).contains("\"pushNone\":\"*\""));
        // The server's row must also hold the token the service received.
        assertTrue(pushRow(uuid).contains("\"token\":\"" + token + "\""));

        settings.findViewById(R.id.switch_Vibrate).performClick(); // kept on the device only
        assertFalse(settings.getSharedPreferences("setting", 0).getBoolean("vibrate", true));

        setNetwork(null); // offline: nothing is sent and the switch goes back
        all.performClick();
        ShadowLooper.idleMainLooper();
        // The switch went back and the server still has the earlier value.
        assertFalse(all.isChecked());
        assertTrue(hasText(settings.getWindow().getDecorView(), settings.getString(R.string.msg_ck_network)));
        assertTrue(manager.post("getPushToken", "uuid", uuid).contains("\"pushNone\":\"*\""));

        wifi();
        Activity again = openNotificationSettings(main);
        until(() -> !((Switch) again.findViewById(R.id.switch_Notification)).isChecked());
        // A fresh screen loaded from the server shows the values sent earlier.
        assertFalse(((Switch) again.findViewById(R.id.switch_Notification_board)).isChecked());
    }

    @Test
    public void sharedMarkupRecipientsPerDrawing() throws Exception {
        Manager manager = new Manager();
        manager.post("updateMarkup", "dcId", "1001", "muPb", "*");
        Activity inbox = openInbox(synced(logIn()));
        click(inbox, R.id.radioMarkup);
        RecyclerView list = inbox.findViewById(R.id.recycler_view_notice);
        row(list, A101).findViewById(R.id.layoutNotice).performClick(); // the drawing in member share mode
        Activity reader = App.next(inbox);
        settle();
        // The box starts unchecked here; the click ticks it and OK sends it.
        Activity setup = toggleSiteManager(reader, false); // updatePushRecvUser cUsId
        assertEquals(setup.getString(R.string.notification_member_markup), label(setup, R.id.text_title));
        RecyclerView members = setup.findViewById(R.id.recycler_view_member);
        assertTrue(hasText(members, "Contractor(Main Contractor)") && hasText(members, "Partner Co"));
        // The manager is now listed with `pushYn` "*" for markup pushes on document 1001.
        assertTrue(recipient(manager, "manager@example.com"));

        toggleSiteManager(reader, true); // updatePushRecvUser dPrId
        assertFalse(recipient(manager, "manager@example.com"));
    }

    /** From the drawing's member button: the site manager's box, checked as given, is ticked over and sent with OK; returns the member screen. */
    private static Activity toggleSiteManager(Activity reader, boolean checked) throws InterruptedException {
        reader.findViewById(R.id.rc_notice_member).performClick();
        Activity setup = App.next(reader);
        RecyclerView members = setup.findViewById(R.id.recycler_view_member);
        until(() -> hasText(members, "Site ..."));
        CheckBox siteManager = row(members, "Site ...").findViewById(R.id.check_member);
        // Asserting the starting state keeps the click from toggling in the wrong direction
        // unnoticed.
        assertEquals(checked, siteManager.isChecked());
        siteManager.performClick();
        click(setup, R.id.btn_ok);
        // The member screen closes once OK has been handled.
        until(setup::isFinishing);
        return setup;
    }

    // ---------------------------------------------------------------- push messages

    @Test
    public void pushNoticeOpensItsTabAfterLogin() throws Exception {
        // The body is URL-encoded; `push` decodes it to compare with the notification's text.
        Intent tap = push(new Intent().putExtra("type", "NT").putExtra("dcId", "1001").putExtra("ntUnchkCnt", "2")
                .putExtra("message_body", "A-101%3A+new+message").putExtra("siteCode", TestServer.SITE), 1, "도면 의견");
        Activity screen = App.logIn(partnerLogin(tap), TestServer.LOGIN_ID, TestServer.PASSWORD);
        settle();
        assertEquals(NoticeActivity.class, screen.getClass());
        // The push type selects the notice tab.
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.radioNotice)).isChecked());
        assertTrue(hasText(screen.findViewById(R.id.recycler_view_notice), A101));
    }

    @Test
    public void pushForAnotherSiteOrANewDrawing() throws Exception {
        Intent other = push(new Intent().putExtra("type", "BD").putExtra("bdId", "1501").putExtra("bdUnchkCnt", "1")
                .putExtra("message_body", "Welcome").putExtra("siteCode", "north"), 3, "게시판");
        Activity main = App.logIn(partnerLogin(other), TestServer.LOGIN_ID, TestServer.PASSWORD);
        assertEquals(MainActivity.class, main.getClass()); // no notice screen for another site
        // The warning puts the push's site code in brackets before the message.
        assertTrue(dialogShows("[north] " + main.getString(R.string.msg_other_site)));

        // The database singleton is reset mid-test, and the login preferences are cleared below.
        newDevice();
        main.getSharedPreferences("Login", 0).edit().clear().commit(); // logged out
        Intent upload = push(new Intent().putExtra("type", "UL").putExtra("message_body", "site-plan.dwg")
                .putExtra("siteCode", TestServer.SITE), 0, "도면 업로드");
        assertEquals(NewDrawingInfoActivity.class,
                App.logIn(partnerLogin(upload), TestServer.LOGIN_ID, TestServer.PASSWORD).getClass());
    }

    @Test
    public void pushForANewDrawingWithoutItsSiteOpensMain() throws Exception {
        Intent upload = push(new Intent().putExtra("type", "UL").putExtra("message_body", "site-plan.dwg"), 0, "도면 업로드");
        assertEquals(MainActivity.class, App.logIn(partnerLogin(upload), TestServer.LOGIN_ID, TestServer.PASSWORD).getClass());
    }

    // ---------------------------------------------------------------- helpers

    /** Hands a push message to the app's messaging service; returns what tapping its notification starts. */
    private static Intent push(Intent message, int id, String title) throws Exception {
        TestServer.start();
        App.grantPermissions();
        // The message intent goes to the service through `startCommand`, as a delivered push
        // would.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        settle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the caller expects it to be posted under.
        Notification n = shadowOf(nm).getNotification(id);
        assertEquals(title, shadowOf(n).getContentTitle());
        assertEquals(java.net.URLDecoder.decode(message.getStringExtra("message_body"), "UTF-8"), shadowOf(n).getContentText());
        // The intent saved in the notification's `PendingIntent` is what a tap would start.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** The login screen a notification tap opens, in partner mode with the site code typed. */
    private static LoginActivity partnerLogin(Intent tap) throws InterruptedException {
        // Wi-Fi is set before the login screen is built.
        wifi();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, tap).setup().visible().get();
        // Partner mode needs the site code, which is typed after switching.
        click(login, R.id.partner);
        ((TextView) login.findViewById(R.id.editTextCode)).setText(TestServer.SITE);
        return login;
    }

    private static Activity logIn() throws Exception {
        // The network is set after the login screen is built and before logging in.
        LoginActivity login = App.start();
        wifi();
        Activity main = App.logIn(login, TestServer.LOGIN_ID, TestServer.PASSWORD);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    /** Accepts the "sync now?" offer after login and waits for the sync to end. */
    private static Activity synced(Activity main) throws InterruptedException {
        // Login offers a sync in a dialog; OK accepts it.
        click(shownDialog(), R.id.btn_ok);
        // Same end condition as in the first inbox test: document 1001 stored and the dialog
        // closed.
        until(() -> ValnotroDatabase.getInstance(main, null).getDocumentItem("1001") != null
                && !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    private static Activity openInbox(Activity main) throws InterruptedException {
        // The inbox is opened from the main screen's options menu.
        shadowOf(main).getOptionsMenu().performIdentifierAction(R.id.menu_notice, 0);
        Activity inbox = App.next(main);
        settle();
        return inbox;
    }

    private static Activity openNotificationSettings(Activity main) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_setting, 0);
        settle();
        click(main, R.id.btn_notification);
        Activity settings = App.next(main);
        settle();
        return settings;
    }

    private static boolean recipient(Manager manager, String user) throws Exception {
        // Fetches the recipient list for markup pushes ("MU") on document 1001 as raw JSON text.
        String list = manager.post("getPushRecvUserList", "dcId", "1001", "pushCd", "MU");
        int at = list.indexOf("\"usId\":\"" + user + "\"");
        // Looks only at the text from the user's id to the next '}'. If the user is not listed,
        // `indexOf` gives -1 and `substring` throws.
        return list.substring(at, list.indexOf('}', at)).contains("\"pushYn\":\"*\"");
    }

    /** The push row the server keeps for a device (its state file). */
    private static String pushRow(String uuid) throws Exception {
        // Reads the server's own state file instead of the API, to check the stored token.
        String state = new String(java.nio.file.Files.readAllBytes(new java.io.File(TestServer.dataDir, "state.json").toPath()),
                StandardCharsets.UTF_8);
        int at = state.indexOf("\"" + uuid + "\"");
        // Returns the text from the uuid to the next '}', so it assumes the row has no nested
        // object before its token.
        return state.substring(at, state.indexOf('}', at));
    }

    private static void pickDate(Activity a, int field, int year, int month, int day) throws InterruptedException {
        click(a, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `updateDate` takes a month from 0, and the positive button applies the date to the
        // field.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static void search(Activity a, String query) throws InterruptedException {
        ((androidx.appcompat.widget.SearchView) shadowOf(a).getOptionsMenu().findItem(R.id.menu_search).getActionView())
                .setQuery(query, false);
        settle();
    }

    private static boolean dialogShows(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && hasText(d.getWindow().getDecorView(), text)) return true;
        return false;
    }

    /** Taps the toolbar's first (action) item. */
    private static void confirm(Activity a) throws InterruptedException {
        android.view.Menu menu = shadowOf(a).getOptionsMenu();
        // Goes through `performIdentifierAction` so the activity's own menu handler runs.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        settle();
    }

    /** Swipes a row open and taps its OK button. */
    private static void swipeOk(View row) throws InterruptedException {
        ((SwipeLayout) row.findViewById(R.id.swipeLayout)).open();
        row.findViewById(R.id.btn_ok).performClick();
        settle();
    }

    /** Picks an entry of the popup menu just shown. */
    private static void pickPopup(String title) throws InterruptedException {
        settle();
        // The popup's content is an `AdapterView`. Every child whose text matches is clicked, with
        // its adapter id.
        AdapterView<?> menu = (AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getChildCount(); i++)
            if (hasText(menu.getChildAt(i), title)) menu.performItemClick(menu.getChildAt(i), i, menu.getAdapter().getItemId(i));
        settle();
    }

    private static int icon(View row) {
        // `getCreatedFromResId` gives the resource id the drawable was loaded from, so tests
        // compare plain ids.
        return shadowOf(((ImageView) row.findViewById(R.id.image_icon)).getDrawable()).getCreatedFromResId();
    }

    private static String label(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String label(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        settle();
    }

    private static void click(Dialog d, int id) throws InterruptedException {
        d.findViewById(id).performClick();
        settle();
    }

    private static Dialog shownDialog() throws InterruptedException {
        // Waits for a dialog that is actually showing, not just one that was created.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The titles of the list rows not collapsed by the search filter, top down. */
    private static List<String> shownTitles(RecyclerView list) {
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            if (list.getChildAt(i).getHeight() > 0) titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_title)).getText().toString());
        return titles;
    }

    /** The list row (a direct child) that shows {@code text}. */
    private static View row(RecyclerView list, String text) {
        // Only rows currently laid out are searched; a row scrolled off screen is reported
        // missing.
        for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), text)) return list.getChildAt(i);
        throw new AssertionError("no row " + text);
    }

    /** Scrolls through the list as a user would, looking for a row with the text. */
    private static boolean listShows(RecyclerView list, String text) {
        // RecyclerView creates views only for visible rows, so each position is scrolled into view
        // before searching. The adapter can be null before the first load.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            if (hasText(list, text)) return true;
        }
        return false;
    }

    private static boolean hasText(View v, String text) {
        // Whole text must match exactly; a substring does not count.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static void settle() throws InterruptedException {
        // Eight rounds, each moving the looper's clock 200 ms and sleeping 40 ms of real time: 1.6
        // s of app time and about 0.32 s of wall time for background replies.
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
    }

    /** Runs the app's main thread until {@code done} (work on other threads and the server take real time). */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // At most 750 rounds: 150 s of app time and about 30 s of real sleep. The condition is
        // checked before each round.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(40);
        }
        // The condition is checked once more, so a late success still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The device is on Wi-Fi (the app's downloads are Wi-Fi only by default). */
    private static void wifi() {
        // A connected Wi-Fi network becomes the active one.
        setNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static void setNetwork(NetworkInfo network) {
        // Passing null leaves the device with no active network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network);
    }

    /** A second user (the site manager) working on the same server through its API. */
    static final class Manager {
        /**
         * The session cookie from the last `Set-Cookie`, sent with every later request.
         */
        private String cookie;

        Manager() throws Exception {
            TestServer.start();
            // Every manager logs in at once, so each call after it runs in the manager's session.
            post("login", "usId", "manager@example.com", "usPw", "manage1234");
        }

        /**
         * Builds a form body from key/value pairs. For example, `("ntDs","a b")` gives `ntDs=a+b`.
         * Only values are URL-encoded, and an odd number of arguments throws an index error.
         */
        String post(String endpoint, String... kv) throws Exception {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < kv.length; i += 2)
                body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
            return send(endpoint, null, body.toString().getBytes(StandardCharsets.UTF_8));
        }

        /** createRefFile: one file into a folder. */
        String upload(String folder, String name, byte[] data) throws Exception {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            // A multipart body with the fixed boundary "b": the folder id part, then the file
            // part.
            o.write(("--b\r\nContent-Disposition: form-data; name=\"dcFid\"\r\n\r\n" + folder
                    + "\r\n--b\r\nContent-Disposition: form-data; name=\"uploadFile\"; filename=\"" + name + "\"\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            o.write(data);
            o.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
            return send("createRefFile", "multipart/form-data; boundary=b", o.toByteArray());
        }

        private String send(String endpoint, String type, byte[] body) throws Exception {
            // The server address comes from the `hviewer.server` system property, followed by the
            // site and `/api/`.
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("hviewer.server") + TestServer.SITE + "/api/" + endpoint)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            if (cookie != null) c.setRequestProperty("Cookie", cookie);
            if (type != null) c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
            String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Keeps only the `SESSIONID=...` part of the cookie header, dropping its attributes.
            for (String h : c.getHeaderFields().getOrDefault("Set-Cookie", List.of()))
                if (h.startsWith("SESSIONID=")) cookie = h.split(";")[0];
            // Any answer without `"msg":"OK"` fails the test with the answer as its message.
            assertTrue(answer, answer.contains("\"msg\":\"OK\""));
            return answer;
        }
    }
}
