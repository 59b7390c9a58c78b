/*
 * Robolectric tests that drive the app end to end against a local test server and check both what
 * the screens show and what the server stored. Each test logs in through logIn, answers the sync
 * prompt, then taps drawer entries, list rows, popup entries and pickers through the static
 * helpers below. Background work such as sync, upload and rename runs on other threads, so the
 * helpers poll: waitFor idles the main looper and sleeps until a condition holds, and idle runs a
 * fixed number of short looper steps. Server-side effects are read back from the server's
 * state.json through serverRows. The database singleton and the view-animation flag are reset
 * after every test, so tests do not share state.
 */
package kr.co.valnotro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kr.co.valnotro.Util.ValnotroDatabase;

/** A tall screen, so every row of the short lists is laid out. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h1400dp")
public class MainAndFilesJobsTest {
    /**
     * Name of the server's document 1001, as the sync test asserts. Tests use it to find that
     * drawing's row by its title.
     */
    static final String A101 = "A-101_Ground floor plan";
    /**
     * View animations run only while a view is drawn, as on a device: the lists dismiss their (already closed)
     * popup menu again after each reload, which Robolectric's own animation runner would end on a detached view.
     */
    @org.junit.Before
    public void realViewAnimations() {
        // A static Robolectric flag. It is set before each test and cleared in the @After, so it
        // does not leak into other test classes run in the same process.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void resetDatabase() throws Exception {
        // Restores Robolectric's default, which was changed in the @Before.
        org.robolectric.shadows.ShadowView.setUseRealViewAnimations(false);
        // ValnotroDatabase holds a static field named instance. Clearing it by reflection stops
        // the next test from reusing the object this test left behind, which is tied to this
        // test's application.
        java.lang.reflect.Field f = ValnotroDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The device is on Wi-Fi (downloads are Wi-Fi only by default). */
    static void onWifi() {
        // The shadow's active network is what connectivity checks see. Tests call this before
        // syncing or downloading, set it to null for offline, and use TYPE_MOBILE to hit the
        // Wi-Fi-only warning.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until {@code done} holds (work on other threads included), at most 30 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a looper idle plus a 100 ms sleep. The condition is checked before
        // each round, so a condition that already holds costs nothing.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // One last idle, so work posted by the thread that made the condition true runs before the
        // caller asserts. The assertion then fails with "timed out" if the condition never held.
        ShadowLooper.idleMainLooper();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits for a dialog holding view {@code id} to show; returns it. */
    static Dialog dialogWith(int id) throws InterruptedException {
        // All three conditions are required. An earlier dialog may still be the latest one, and
        // only the dialog that holds view id is the one being waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        // Returns whatever dialog is latest once the wait ends; the wait above guarantees it holds
        // view id at that moment.
        return ShadowDialog.getLatestDialog();
    }

    /** Lets posted work, frames (layout) and work on other threads run. */
    static void idle() throws InterruptedException {
        // No condition here: ten rounds of 50 ms of looper time and 30 ms of real sleep, about
        // half a second. It is used after taps whose result the test checks right away.
        for (int i = 0; i < 10; i++) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(30); }
    }

    /** Logs in and answers the "sync now?" dialog; returns the main screen. */
    static MainActivity logIn(String id, String pw, boolean sync) throws Exception {
        // Starts at the login screen. Wi-Fi is set before logging in so that the sync offered
        // after login may download.
        LoginActivity login = App.start();
        onWifi();
        MainActivity main = (MainActivity) App.logIn(login, id, pw);
        // Waits for any shown dialog. The next assertion then makes sure it is the sync prompt, so
        // an error dialog fails the test here instead of later.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.msg_ck_sync), ((TextView) ask.findViewById(R.id.text_comment2)).getText().toString());
        // OK starts the sync and cancel skips it. The offline-sync test depends on cancel leaving
        // the local database empty.
        ask.findViewById(sync ? R.id.btn_ok : R.id.btn_cancel).performClick();
        // When syncing, returns only after the progress dialog has closed, so callers see a filled
        // database and list.
        if (sync) waitForSync();
        return main;
    }

    /** Waits until the sync progress dialog has closed. */
    static Dialog waitForSync() throws InterruptedException {
        // Idles first, so the progress dialog posted by the click is shown and is the latest
        // dialog before it is captured.
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Guards against waiting on some other dialog. If the sync failed to start, the latest
        // dialog would not be a ProgressDialog.
        assertTrue(progress instanceof android.app.ProgressDialog);
        waitFor(() -> !progress.isShowing());
        // After the progress closes, the list reload that follows the sync still needs looper
        // time.
        idle();
        return progress;
    }

    /** Frames of the display pass (about a second): the drawer's slide runs to its end. */
    static boolean drawerOpenAfterSlide(DrawerLayout drawer) {
        // 60 steps of 16 ms, roughly one second of frames. Nothing is drawn under Robolectric, so
        // computeScroll is called by hand to advance the drawer's settling slide to its end.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Fires a navigation menu entry by id, as a tap on it would, then lets the screen it opens
     * load.
     */
    static void drawer(MainActivity main, int item) throws InterruptedException {
        NavigationView nav = main.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
    }

    /** Titles shown in the main screen's list. */
    static java.util.List<String> titles(Activity a) {
        // Only rows attached to the list are read. The tall screen set on the class ensures the
        // short lists have every row laid out.
        return texts(a.getWindow().getDecorView(), R.id.recycler_view_pdf_item, R.id.item_title);
    }

    /** Taps view {@code id} (0: the row itself) in the row titled {@code title} of the main screen's list. */
    static void tap(Activity a, String title, int id) throws InterruptedException {
        // A row is searched only after its title shows up, because a tap elsewhere may have
        // started a reload that briefly empties the list.
        waitFor(() -> titles(a).contains(title)); // the list may still be reloading
        ViewGroup rows = a.findViewById(R.id.recycler_view_pdf_item);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView t = rows.getChildAt(i).findViewById(R.id.item_title);
            if (t != null && title.contentEquals(t.getText())) {
                (id == 0 ? rows.getChildAt(i) : rows.getChildAt(i).findViewById(id)).performClick();
                idle();
                return;
            }
        }
        // The failure message lists the titles present, which makes a missing or renamed row easy
        // to see.
        fail(title + " not in " + titles(a));
    }

    /** Taps the visible view (popup menu entry, button) that reads {@code text} in the activity's window. */
    static void tapText(Activity a, String text) throws InterruptedException {
        // find searches from the decor view and returns the last visible match, so a newly opened
        // popup wins over older views with the same text.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    /** The last visible view that reads {@code text} (the newest popup comes last). */
    static View find(View v, String text) {
        // A view that is not VISIBLE hides its whole subtree, so texts in gone or invisible parts
        // are never matched.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Children are visited from last to first, and the first hit is returned. For example, two
        // views reading the same text give back the one added later.
        if (v instanceof ViewGroup) for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Rows of a table the server keeps for site demo (its state, written after every POST) with {@code key} = {@code value}. */
    static java.util.List<com.google.gson.JsonObject> serverRows(String table, String key, String value) throws Exception {
        // The whole state file is read as UTF-8 on each call, so every call sees the server's
        // latest write.
        String state = new String(java.nio.file.Files.readAllBytes(new java.io.File(TestServer.dataDir, "state.json").toPath()), "UTF-8");
        // Only the rows of the site TestServer.SITE are searched, found under the sites object of
        // the state.
        com.google.gson.JsonObject site = com.google.gson.JsonParser.parseString(state).getAsJsonObject()
                .getAsJsonObject("sites").getAsJsonObject(TestServer.SITE);
        java.util.List<com.google.gson.JsonObject> out = new java.util.ArrayList<>();
        // A table the site does not hold gives an empty list rather than an error.
        if (site.has(table))
            for (com.google.gson.JsonElement e : site.getAsJsonArray(table)) {
                com.google.gson.JsonObject r = e.getAsJsonObject();
                // Rows without the key, or with a JSON null, are skipped. Values are compared by
                // their string form, so a numeric 1001 matches "1001".
                if (r.has(key) && !r.get(key).isJsonNull() && value.equals(r.get(key).getAsString())) out.add(r);
            }
        return out;
    }

    /** The drawer's header shows who is logged in, and each drawer entry opens its screen. */
    @Test
    public void mainScreenDrawerOpensEachScreen() throws Exception {
        // The manager account is used because the header, the menu visibility and the site entry
        // depend on the logged-in member.
        MainActivity main = logIn("manager@example.com#local", "manage1234", true);
        assertTrue(main.getCurrentFragment() instanceof kr.co.valnotro.filelist.FolderBrowserFragment);
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // Opened without animation, so the header views are laid out at once for the checks below.
        drawerLayout.openDrawer(GravityCompat.START, false);
        idle();
        NavigationView nav = main.findViewById(R.id.nav_view);
        View header = nav.getHeaderView(0);
        assertEquals("Site Manager", ((TextView) header.findViewById(R.id.myInfoName)).getText().toString());
        assertEquals("manager@example.com", ((TextView) header.findViewById(R.id.myInfoEmail)).getText().toString());
        // HDEC: no inquiry entry; a main-contractor member (company 1) may switch sites
        assertFalse(nav.getMenu().findItem(R.id.nav_inquiry).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_site).isVisible());

        // Each entry holds the navigation item, the fragment class it must show, and the toolbar
        // title to check, or null where the title is not checked.
        Object[][] screens = {
                {R.id.nav_private, kr.co.valnotro.filelist.FolderFragment.class, "My Box"},
                {R.id.nav_search, kr.co.valnotro.filelist.SearchFragment.class, null},
                {R.id.nav_setting, kr.co.valnotro.filelist.SettingFragment.class, main.getString(R.string.title_setting)},
                {R.id.nav_mypage, kr.co.valnotro.filelist.MyPageFragment.class, main.getString(R.string.title_mypage)},
                {R.id.nav_notification, kr.co.valnotro.filelist.NotificationFragment.class, null},
                {R.id.nav_public, kr.co.valnotro.filelist.FolderBrowserFragment.class, "Public"}};
        for (Object[] s : screens) {
            // Reopened on every round, so each selection is seen closing the drawer itself.
            drawerLayout.openDrawer(GravityCompat.START, false);
            drawer(main, (Integer) s[0]);
            assertFalse(drawerOpenAfterSlide(drawerLayout)); // closed on the way
            assertEquals(s[1], main.getCurrentFragment().getClass());
            if (s[2] != null)
                assertEquals(s[2], ((TextView) main.findViewById(R.id.text_title)).getText().toString());
        }
        // The last entry returns to the public box, which lists the root folders again.
        assertTrue(titles(main).containsAll(java.util.Arrays.asList("Drawings", "Documents")));
        drawer(main, R.id.nav_site);
        // The shadow records the started activity instead of launching it, so the test only checks
        // which class was asked for.
        assertEquals(SiteSelectActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawerLayout.openDrawer(GravityCompat.START, false);
        // Three presses are checked in order: the first closes the drawer, the second only shows
        // the exit toast, and the third finishes the activity.
        main.onBackPressed(); // back first closes the drawer, then (at the top of the public box) asks again, then leaves
        assertFalse(drawerOpenAfterSlide(drawerLayout));
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_app), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The sync after login fills the local database; a change made offline is uploaded by the next sync. */
    @Test
    public void fullSyncDownloadsAndUploadsOfflineChanges() throws Exception {
        // Logs in without syncing, so the local database has no document 1001 yet and the sync bar
        // prompts for a touch.
        MainActivity main = logIn(TestServer.LOGIN_ID, TestServer.PASSWORD, false);
        assertNull(ValnotroDatabase.getInstance(main, null).getDocumentItem("1001"));
        assertEquals(main.getString(R.string.msg_touch_sync), ((TextView) main.findViewById(R.id.textViewSync)).getText().toString());

        // on mobile data with downloads set to Wi-Fi only: a warning, no sync
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile data while downloads are Wi-Fi only. The tap must show msg_no_wifi and leave the
        // database unchanged.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        main.findViewById(R.id.viewSync).performClick();
        idle();
        assertEquals(main.getString(R.string.msg_no_wifi), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_comment2)).getText().toString());
        assertNull(ValnotroDatabase.getInstance(main, null).getDocumentItem("1001"));
        // Closes the warning so the next dialog checked is the sync progress.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        onWifi();
        main.findViewById(R.id.viewSync).performClick();  // the list's sync bar
        Dialog progress = waitForSync();
        // The progress dialog captured by waitForSync is an AlertDialog subclass, so its message
        // can be read through the AlertDialog shadow.
        assertEquals(main.getString(R.string.msg_sync2), shadowOf((android.app.AlertDialog) progress).getMessage().toString());
        assertEquals(A101, ValnotroDatabase.getInstance(main, null).getDocumentItem("1001").getName());
        // The watermark image is fetched during the sync and may land after the progress closes,
        // so its file is polled for.
        waitFor(() -> new java.io.File(kr.co.valnotro.ViewerHelper.getWatermarkDir(main) + "hdec_watermark.png").exists()); // from the server
        // The sync bar reads msg_sync_time, a space, a date written as four digits, two and two
        // separated by dots, then anything else.
        assertTrue(((TextView) main.findViewById(R.id.textViewSync)).getText().toString()
                .matches(main.getString(R.string.msg_sync_time) + " \\d{4}\\.\\d\\d\\.\\d\\d .*")); // when, from the server's stamp
        assertTrue(titles(main).containsAll(java.util.Arrays.asList("Drawings", "Documents")));

        // offline: link drawing A-101 into My Box (kept on the device until the next sync)
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(main, "Drawings", 0);
        tap(main, A101, R.id.item_frame_submenu);
        tapText(main, main.getString(R.string.msg_pbox_link));
        // The link entry opens the folder picker; OK links the drawing into My Box and the picker
        // finishes.
        Activity select = App.next(main);
        select.findViewById(R.id.btn_ok).performClick();
        waitFor(select::isFinishing);
        // Counted while offline, so the server still lacks the new link; the sync must add exactly
        // one.
        int before = serverRows("link", "DC_ID", "1001").size();

        onWifi();
        main.findViewById(R.id.viewSync).performClick();
        waitForSync();
        java.util.List<com.google.gson.JsonObject> links = serverRows("link", "DC_ID", "1001");
        assertEquals(before + 1, links.size());
        // Takes the last row of the filtered list as the new link, which relies on the server
        // appending rows.
        String linkId = links.get(links.size() - 1).get("LN_ID").getAsString();
        // A link row saved locally under the server's LN_ID shows that the server's copy came back
        // down in the same sync.
        assertEquals("1001", ValnotroDatabase.getInstance(main, null).getLinkItem(linkId).getLabel()); // the server's row, synced back
        drawer(main, R.id.nav_private);
        assertTrue(titles(main).contains(A101));
    }

    /** Texts of view {@code id} in the rows of list {@code listId}. */
    static java.util.List<String> texts(View root, int listId, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        ViewGroup rv = root.findViewById(listId);
        // A hidden list gives an empty result, so a history list replaced by search results reads
        // as empty.
        if (rv.getVisibility() == View.VISIBLE)
            for (int i = 0; i < rv.getChildCount(); i++) {
                TextView t = rv.getChildAt(i).findViewById(id);
                if (t != null) out.add(t.getText().toString());
            }
        return out;
    }

    static android.view.MenuItem toolbarItem(Activity a, int id) {
        // Looks up an entry of the toolbar's menu by id, for example to get the search item's
        // action view.
        return ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Taps toolbar menu entry {@code id} (overflow and sub-menus included). */
    static void menu(Activity a, int id) throws InterruptedException {
        ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Lets the list re-sort or the dialog opened by the entry settle.
        idle();
    }

    /** Folders of the public box open to what the server holds; sorting; a drawing opens the reader; my box. */
    @Test
    public void browsePublicAndMyBox() throws Exception {
        // Syncs at login so the public box holds the server's folders and drawings.
        MainActivity main = logIn(TestServer.LOGIN_ID, TestServer.PASSWORD, true);
        assertTrue(titles(main).containsAll(java.util.Arrays.asList("Drawings", "Documents")));
        tap(main, "Drawings", 0);
        assertEquals("Drawings", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
        java.util.List<String> drawings = java.util.Arrays.asList(A101, "A-102_First floor plan", "site-plan.dwg");
        assertTrue(titles(main).containsAll(drawings));
        // Sorting by name descending must put A-102 before A-101 and persist a fileSort of 1 in
        // the setting preferences.
        menu(main, R.id.menu_align_sub_name_desc);
        assertTrue(titles(main).indexOf(A101) > titles(main).indexOf("A-102_First floor plan"));
        assertEquals(1, main.getSharedPreferences("setting", 0).getInt("fileSort", -1));
        menu(main, R.id.menu_align_sub_name_asc);
        assertTrue(titles(main).indexOf(A101) < titles(main).indexOf("A-102_First floor plan"));

        // Tapping the page card, not the row, opens the reader; the shadow records its intent with
        // position 0.
        tap(main, A101, R.id.cardview_page); // the viewer helper's job goes on from here
        android.content.Intent reader = shadowOf(main).getNextStartedActivity();
        assertEquals(kr.co.valnotro.PDF.ReaderActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(0, reader.getIntExtra("position", -1));

        // Back leaves the Drawings folder for the public box's top level, whose title is checked
        // next.
        main.onBackPressed();
        idle();
        assertEquals("Public", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
        tap(main, "Documents", 0);
        assertTrue(titles(main).contains("spec.docx"));

        drawer(main, R.id.nav_private);
        assertTrue(main.getCurrentFragment() instanceof kr.co.valnotro.filelist.FolderFragment);
        assertEquals("My Box", ((TextView) main.findViewById(R.id.text_title)).getText().toString());
    }

    /** Select mode: a folder tapped in select mode is selected and counted in the selection bar. */
    @Test
    public void folderTappedInSelectModeIsSelected() throws Exception {
        MainActivity main = logIn(TestServer.LOGIN_ID, TestServer.PASSWORD, true);
        // Turns on select mode from the toolbar; a folder tapped next is selected instead of
        // opened.
        menu(main, R.id.menu_select);
        tap(main, "Drawings", 0);
        // The selection bar reads the count followed by msg_selected, so one selected folder gives
        // "1" and that text.
        assertNotNull(find(main.getWindow().getDecorView(), "1" + main.getString(R.string.msg_selected)));
    }

    /** A search over the local lists, kept in the history; the search options decide what matches. */
    @Test
    public void searchWithHistoryAndOptions() throws Exception {
        MainActivity main = logIn(TestServer.LOGIN_ID, TestServer.PASSWORD, true);
        drawer(main, R.id.nav_search);
        View screen = main.findViewById(R.id.content_fragment_layout);
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView) toolbarItem(main, R.id.menu_search).getActionView();
        // Submits the query, so the search runs at once.
        search.setQuery("floor", true);
        waitFor(() -> main.findViewById(R.id.viewSearchResult).getVisibility() == View.VISIBLE);
        assertTrue(texts(screen, R.id.recycler_view_search_all, R.id.text_title).containsAll(java.util.Arrays.asList(A101, "A-102_First floor plan")));
        android.widget.TabWidget tabs = main.findViewById(android.R.id.tabs);
        // The third tab has no matches for this query, so its empty text shows and the first tab's
        // list is hidden.
        tabs.getChildTabViewAt(2).performClick(); // "My documents": only its list or its "No results." shows
        assertEquals(View.GONE, main.findViewById(R.id.tab1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_emptyTab3).getVisibility());
        tabs.getChildTabViewAt(0).performClick();

        // An empty query swaps the results for the history, which lists the newest query first.
        search.setQuery("", false); // back to the history
        idle();
        assertEquals("floor", texts(screen, R.id.recycler_view_history, R.id.text_title).get(0));

        // options: titles no longer searched, only the author
        ViewGroup bar = (ViewGroup) search.getChildAt(0);
        // The last child of the search view's bar is taken as the options button, whose tap starts
        // the options screen.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        android.content.Intent options = shadowOf(main).getNextStartedActivity();
        // The recorded intent is used to build the options screen for real, so its checkbox writes
        // the preference.
        SearchOptionActivity optionScreen = org.robolectric.Robolectric.buildActivity(SearchOptionActivity.class, options).setup().get();
        ((android.widget.CheckBox) optionScreen.findViewById(R.id.check_title)).performClick();
        // With titles unchecked, the stored search_option must equal 4.
        assertEquals(4, main.getSharedPreferences("setting", 0).getInt("search_option", -1));
        search.setQuery("floor", false);
        // The options screen returning, even cancelled, makes the search run again with the new
        // options.
        shadowOf(main).receiveResult(options, Activity.RESULT_CANCELED, null); // the options screen closes: the search runs again
        waitFor(() -> main.findViewById(R.id.viewSearchResult).getVisibility() == View.VISIBLE);
        // Titles are no longer searched, so "floor" now matches nothing in the first tab.
        assertEquals(View.VISIBLE, main.findViewById(R.id.text_emptyTab1).getVisibility());
        // Searching by author finds both files by the manager, the drawing and the document.
        search.setQuery("Site Manager", true);
        idle();
        waitFor(() -> main.findViewById(R.id.viewSearchResult).getVisibility() == View.VISIBLE);
        assertTrue(texts(screen, R.id.recycler_view_search_all, R.id.text_title).containsAll(java.util.Arrays.asList(A101, "spec.docx")));

        search.setQuery("", false);
        idle();
        assertEquals("Site Manager", texts(screen, R.id.recycler_view_history, R.id.text_title).get(0));
        ViewGroup history = main.findViewById(R.id.recycler_view_history);
        // The close icon of the first history row removes that query, which must then be gone from
        // the list.
        history.getChildAt(0).findViewById(R.id.image_close).performClick(); // removed from the history
        idle();
        assertFalse(texts(screen, R.id.recycler_view_history, R.id.text_title).contains("Site Manager"));
    }

    /** The device's media store: the photos in {@link #photos}. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * The files the provider reports. galleryPhoto replaces this array before registering the
         * provider.
         */
        static java.io.File[] photos = {};
        @Override public boolean onCreate() { return true; }
        /**
         * Each photo becomes a row of its path and size, matched by position to the projection.
         * MatrixCursor rejects a row whose length differs from the column count, so the query must
         * ask for exactly two columns.
         */
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(projection);
            for (java.io.File f : photos) c.addRow(new Object[]{f.getPath(), f.length()});
            return c;
        }
        /**
         * The remaining operations do nothing; the photo picker only reads from the provider.
         */
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** Puts a new photo in the device's gallery; returns it. */
    static java.io.File galleryPhoto() throws Exception {
        // The millisecond stamp makes each photo's name new, so serverRows matches only this run's
        // upload.
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "site-photo-" + System.currentTimeMillis() + ".jpg");
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(photo)) {
            // A small 40 by 30 bitmap saved as a JPEG gives the picker and the upload a real image
            // file.
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, o);
        }
        Gallery.photos = new java.io.File[]{photo};
        // Registered under MediaStore.AUTHORITY, so the app's media queries reach Gallery.
        org.robolectric.Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        return photo;
    }

    /** From the list's photo menu: the gallery, its one photo picked; returns the folder picker that follows. */
    static SelectFolderActivity pickPhoto(MainActivity main) throws Exception {
        menu(main, R.id.menu_photo);
        // The photo menu first shows a source dialog; its gallery button starts the picker for a
        // result.
        dialogWith(R.id.btn_gallery).findViewById(R.id.btn_gallery).performClick();
        android.content.Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // Built visible so the photo grid lays out its cells, which can then be tapped.
        Activity picker = org.robolectric.Robolectric.buildActivity(kr.co.calmeren.multiphotopicker.activity.PhotoPickerActivity.class, pick).setup().visible().get();
        ((View) picker.findViewById(R.id.photo).getParent()).performClick(); // the photo's cell
        // Confirms the pick; the picker stores its result intent.
        tapText(picker, picker.getString(android.R.string.ok));
        // The picker's result is handed back to the main screen by hand, since Robolectric does
        // not deliver it between separately built activities.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        // Picking a photo opens the folder picker that chooses where the photo goes.
        return (SelectFolderActivity) App.next(main);
    }

    /** Taps the row of the folder picker (SelectFolderActivity) that reads {@code name}. */
    static void pickRow(Activity select, String name) throws InterruptedException {
        // Scans the attached rows by their text_name; a missing name fails with the picker named.
        ViewGroup rows = select.findViewById(R.id.recyclerFolder);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (name.contentEquals(((TextView) rows.getChildAt(i).findViewById(R.id.text_name)).getText())) {
                rows.getChildAt(i).performClick();
                idle();
                return;
            }
        fail(name + " not in the folder picker");
    }

    /** A photo from the gallery (through the photo picker) is uploaded to the folder picked. */
    @Test
    public void uploadPhotoFromGallery() throws Exception {
        java.io.File photo = galleryPhoto();
        MainActivity main = logIn("manager@example.com#local", "manage1234", true);
        SelectFolderActivity select = pickPhoto(main);
        // The folder picker opens at the folder the list is showing, the public box's top level.
        assertEquals("Public", ((TextView) select.findViewById(R.id.text_title)).getText().toString()); // the list's folder
        pickRow(select, "Documents");
        select.findViewById(R.id.btn_ok).performClick();
        waitFor(select::isFinishing);
        java.util.List<com.google.gson.JsonObject> stored = serverRows("refFile", "RF_FN", photo.getName());
        assertEquals(1, stored.size());
        // The uploaded file must sit in the folder with FD_ID 3, which is the Documents row just
        // picked.
        assertEquals("3", stored.get(0).get("FD_ID").getAsString());

        // Brings the main screen back to the front after the picker finishes.
        App.returnTo(main);
        tap(main, "Documents", 0);
        assertTrue(titles(main).contains(photo.getName()));
    }

    /**
     * In my box: a photo added offline is kept on the device and shown; the next sync uploads it;
     * then it is renamed (the name checked) and deleted, each on the server.
     */
    @Test
    public void offlinePhotoIsSyncedThenRenamedAndDeleted() throws Exception {
        java.io.File photo = galleryPhoto();
        MainActivity main = logIn("manager@example.com#local", "manage1234", true);
        drawer(main, R.id.nav_private);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline before picking, so the photo is kept on the device and shown, while the server
        // has no row for it.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectFolderActivity select = pickPhoto(main);
        select.findViewById(R.id.btn_ok).performClick();
        waitFor(select::isFinishing);
        App.returnTo(main);
        idle();
        assertTrue(titles(main).contains(photo.getName()));
        assertEquals(0, serverRows("refFile", "RF_FN", photo.getName()).size());

        onWifi();
        main.findViewById(R.id.viewSync).performClick();
        waitForSync();
        java.util.List<com.google.gson.JsonObject> stored = serverRows("refFile", "RF_FN", photo.getName());
        // The upload made by the sync is stored with REF_TYPE "P", the type for a file in my box.
        assertEquals("P", stored.get(0).get("REF_TYPE").getAsString()); // my own file, kept in my box
        String fileId = stored.get(0).get("RF_ID").getAsString();

        tap(main, photo.getName(), R.id.item_frame_submenu);
        tapText(main, main.getString(R.string.rename));
        Dialog input = ShadowDialog.getLatestDialog();
        TextView field = input.findViewById(R.id.text_content);
        // The rename field is prefilled with the file name without its .jpg extension.
        assertEquals(photo.getName().replace(".jpg", ""), field.getText().toString());
        // The unchanged name is rejected with a toast and the dialog stays open for the next
        // tries.
        field.setText(photo.getName().replace(".jpg", "")); // the name it has
        input.findViewById(R.id.btn_ok).performClick();
        assertEquals(main.getString(R.string.msg_same_filename), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A name of only a space opens a dialog asking for text; it is closed before the next try.
        field.setText(" ");
        input.findViewById(R.id.btn_ok).performClick();
        assertEquals(main.getString(R.string.enter_text), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        String renamed = "renamed " + System.currentTimeMillis();
        field.setText(renamed);
        input.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> !input.isShowing());
        // The server stores the new name with the original extension added back.
        assertEquals(renamed + ".jpg", serverRows("refFile", "RF_ID", fileId).get(0).get("RF_FN").getAsString());
        assertTrue(titles(main).contains(renamed + ".jpg"));

        tap(main, renamed + ".jpg", R.id.item_frame_submenu);
        tapText(main, main.getString(R.string.msg_pbox_delete));
        waitFor(() -> !titles(main).contains(renamed + ".jpg"));
        // Deleting marks the row with RF_DL "*"; the row stays on the server and is only flagged.
        assertEquals("*", serverRows("refFile", "RF_ID", fileId).get(0).get("RF_DL").getAsString());
    }

    /** In my box, right after the login sync (no second sync): a deleted file leaves the list and the FILE table. */
    @Test
    public void fileDeletedInMyBoxLeavesListAndDatabase() throws Exception {
        java.io.File photo = galleryPhoto();
        MainActivity main = logIn("manager@example.com#local", "manage1234", true);
        drawer(main, R.id.nav_private);
        SelectFolderActivity select = pickPhoto(main);
        select.findViewById(R.id.btn_ok).performClick();
        waitFor(select::isFinishing);
        App.returnTo(main);
        idle();
        String fileId = serverRows("refFile", "RF_FN", photo.getName()).get(0).get("RF_ID").getAsString();
        // The upload writes the file into the local database at once, with no second sync.
        assertNotNull(ValnotroDatabase.getInstance(main, null).getFileItem2(fileId));

        tap(main, photo.getName(), R.id.item_frame_submenu);
        tapText(main, main.getString(R.string.msg_pbox_delete));
        waitFor(() -> !titles(main).contains(photo.getName()));
        // Deleting removes the file from the local database as well as from the list.
        assertNull(ValnotroDatabase.getInstance(main, null).getFileItem2(fileId));
    }

    /** The text of the latest dialog's first message line. */
    static String dialogText() {
        // Reads text_comment1 of the latest dialog, where the message dialogs show their text.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_comment1)).getText().toString();
    }

    /** Makes a new folder from the folder picker (its "new" button and name dialog). */
    static void newFolder(Activity select, String name) throws InterruptedException {
        // The new button opens a name dialog; OK creates the folder and the wait ends once the
        // dialog closes.
        select.findViewById(R.id.btn_new).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.edit_name)).setText(name);
        ask.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> !ask.isShowing());
    }

    /** Public box, manager: download, remove from the device; copy into a new folder; move; the checks on the way. */
    @Test
    public void manageFilesInPublicBox() throws Exception {
        MainActivity main = logIn("manager@example.com#local", "manage1234", true);
        tap(main, "Documents", 0);
        tap(main, "spec.docx", R.id.item_frame_submenu);
        tapText(main, main.getString(R.string.download));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        // The download is kept in the app's files directory under the file id and name, encrypted.
        java.io.File stored = new java.io.File(main.getFilesDir(), "1302_spec.docx"); // kept encrypted
        // Decrypting the stored file must give back the exact bytes of the server's stub file.
        assertArrayEquals(java.nio.file.Files.readAllBytes(new java.io.File("stubs/server/files/ref_file/1302_spec.docx").toPath()),
                java.nio.file.Files.readAllBytes(kr.co.valnotro.Util.FileCrypto.decryptToCache(main, stored).toPath()));
        tap(main, "spec.docx", R.id.item_frame_submenu);
        tapText(main, main.getString(R.string.msg_delete_device));
        // Removing the file from the device deletes the stored copy, which is polled for.
        waitFor(() -> !stored.exists());

        // copy into a new folder made on the way
        tap(main, "spec.docx", R.id.item_frame_submenu);
        // Opens the folder picker for copying the file.
        tapText(main, "복사");
        SelectFolderActivity select = (SelectFolderActivity) App.next(main);
        select.findViewById(R.id.btn_new).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.edit_name)).setText("Drawings");
        ask.findViewById(R.id.btn_ok).performClick();
        idle();
        assertEquals(main.getString(R.string.msg_same_folder), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) ask.findViewById(R.id.edit_name)).setText("a/b");
        ask.findViewById(R.id.btn_ok).performClick();
        assertEquals(main.getString(R.string.msg_validate_name), dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        ask.findViewById(R.id.btn_cancel).performClick();
        String name = "copies " + System.currentTimeMillis();
        newFolder(select, name);
        // The id of the new folder, found by its unique name, used below to find what was copied
        // into it.
        String folderId = serverRows("folder", "FD_NM", name).get(0).get("FD_ID").getAsString();
        pickRow(select, name);
        select.findViewById(R.id.btn_ok).performClick();
        waitFor(select::isFinishing);
        // The copied file appears as a new row in that folder, with the same file name.
        java.util.List<com.google.gson.JsonObject> copies = serverRows("refFile", "FD_ID", folderId);
        assertEquals("spec.docx", copies.get(0).get("RF_FN").getAsString());
        String copyId = copies.get(0).get("RF_ID").getAsString();
        App.returnTo(main);
        idle();

        // move the copy: not where the same name is, then into a new subfolder
        main.onBackPressed();
        // Back to the public box's top level, where the new folder now shows.
        idle();
        tap(main, name, 0);
        // Inside the new folder the copy is the only row.
        assertEquals(java.util.Arrays.asList("spec.docx"), titles(main));
        tap(main, "spec.docx", R.id.item_frame_submenu);
        tapText(main, "이동");
        select = (SelectFolderActivity) App.next(main);
        pickRow(select, "Documents");
        select.findViewById(R.id.btn_ok).performClick();
        SelectFolderActivity target = select;
        // Documents already holds spec.docx, so the picker shows msg_same_file and the move does
        // not happen.
        waitFor(() -> find(target.getWindow().getDecorView(), main.getString(R.string.msg_same_file)) != null); // the same name is there
        // One second of looper time passes before going back to the top folder.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a moment later: back to the top folder
        select.onBackPressed();
        idle();
        pickRow(select, name);
        String sub = "moved " + System.currentTimeMillis();
        // A new subfolder inside the copies folder becomes the move target.
        newFolder(select, sub);
        pickRow(select, sub);
        select.findViewById(R.id.btn_ok).performClick();
        waitFor(target::isFinishing);
        String subId = serverRows("folder", "FD_NM", sub).get(0).get("FD_ID").getAsString();
        // The moved file's FD_ID must now be the new subfolder's id.
        assertEquals(subId, serverRows("refFile", "RF_ID", copyId).get(0).get("FD_ID").getAsString());
        App.returnTo(main);
        idle();
        // The copies folder now lists only its subfolder, since the file moved out.
        assertEquals(java.util.Arrays.asList(sub), titles(main));

        // a folder cannot move into its own subfolder
        main.onBackPressed();
        idle();
        tap(main, name, R.id.item_frame_submenu);
        // Waits for the folder's popup menu to show before tapping its entry.
        waitFor(() -> find(main.getWindow().getDecorView(), "이동") != null);
        tapText(main, "이동");
        select = (SelectFolderActivity) App.next(main);
        // Picks the folder itself, then its own subfolder, as the move target.
        pickRow(select, name);
        pickRow(select, sub);
        select.findViewById(R.id.btn_ok).performClick();
        SelectFolderActivity own = select;
        // The picker shows msg_error_subfolder instead of moving.
        waitFor(() -> find(own.getWindow().getDecorView(), main.getString(R.string.msg_error_subfolder)) != null);
        // On the server the folder keeps its id and its parent FD_FID of 1, so nothing moved.
        assertEquals(folderId, serverRows("folder", "FD_NM", name).get(0).get("FD_ID").getAsString());
        assertEquals("1", serverRows("folder", "FD_NM", name).get(0).get("FD_FID").getAsString());
    }
}
