/*
 * Robolectric end-to-end tests for the drawing reader's tools. Each test drives real screens
 * through App and TestServer: it logs in, accepts and waits out a sync, opens a drawing from the
 * list, acts through menu items and pickers, then checks the UI, the local database or the
 * server's state.json. until advances the main looper and sleeps so that background threads make
 * progress, and serverRows reads what the server stored. The @After hook clears the statics so the
 * next test starts from a new database and new file roots.
 */
package kr.co.valnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static kr.co.valnotro.ViewerJobsTest.next;
import static kr.co.valnotro.ViewerJobsTest.parceled;
import static kr.co.valnotro.ViewerJobsTest.stroke;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kr.co.valnotro.PDF.ReaderActivity;
import kr.co.valnotro.PDF.RevisionActivity;
import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.filelist.PdfMarkupFragment;

/**
 * Revisions, drawing compare, comment / bookmark / link to My Box, share: each from the drawing
 * reader, reached as a user reaches it (log in, sync, tap the drawing in the list). Screenshot edit and share:
 * the HDEC build hides the screenshot tool of the drawing reader and the image viewer, so it starts from the
 * document viewer. The seed user drafter@example.com is these tests' own (its My Box holds the private drawing
 * P-001); A-102 has two revisions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class DrawingToolsJobsTest {
    /**
     * Logins append "#local" to it, and the server's log rows are filtered by it.
     */
    static final String USER = "drafter@example.com";
    /**
     * Set by logInAndSync; openDrawing and the syncs after Back go through it.
     */
    private MainActivity main;

    /**
     * The app's database singleton and FileProvider's cached roots outlive the test's application: the next test
     * opens its own database and finds its own files folder.
     */
    @After
    public void resetStatics() throws Exception {
        // Clearing the private static instance makes the next ValnotroDatabase.getInstance build a
        // new one; if the field is renamed, this teardown fails with NoSuchFieldException.
        java.lang.reflect.Field f = ValnotroDatabase.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // FileProvider caches path roots in sCache. Clearing it makes the next lookup resolve
        // against the new application's folders.
        f = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((java.util.Map<?, ?>) f.get(null)).clear();
    }

    /** Runs the main looper (its clock kept in step) and lets other threads work until {@code done} holds, at most ~30 s. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 100 ms and sleeps 100 ms of real time, so 300 rounds
        // give about 30 s before the assertion fails. A condition that already holds costs only
        // the final idle.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 300);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        // Runs what the last round posted, so callers see the state right after done held.
        ShadowLooper.idleMainLooper();
    }

    static void setWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity check see the device as offline; the
        // Wi-Fi info reports it as connected and available.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Logs in, accepts the "sync now?" prompt and waits for the sync to end. */
    void logInAndSync() throws Exception {
        setWifi(true);
        // App.logIn returns the screen that the login chain ends on, which must be MainActivity.
        main = (MainActivity) App.logIn(App.start(), USER + "#local", "draft1234");
        // The sync prompt can appear only after background work, so the test waits for it.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        sync();
    }

    /** Waits for the running sync's progress dialog to close. */
    static void sync() throws InterruptedException {
        // Idling first lets the click's posted work open the progress dialog before it is taken.
        ShadowLooper.idleMainLooper();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Precondition: the latest dialog is the sync's ProgressDialog. It is captured once, so
        // later dialogs cannot change what is awaited.
        assertTrue(progress instanceof android.app.ProgressDialog);
        until(() -> !progress.isShowing());
    }

    /** Taps the row titled {@code title} of a list (the file list or the folder picker's), once it is shown. */
    static void tapRow(Activity a, int listId, int titleId, String title) throws InterruptedException {
        // A one-element array, because the lambda may only capture effectively final locals but
        // must hand back the row it found.
        View[] row = new View[1];
        until(() -> (row[0] = row(a.findViewById(listId), titleId, title)) != null);
        row[0].performClick();
        ShadowLooper.idleMainLooper();
    }

    static View row(RecyclerView list, int titleId, String title) {
        // Only the children currently laid out are searched; a row scrolled out of view is never
        // found, and tapRow then times out.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(titleId);
            // contentEquals compares the text as a CharSequence, so styled text matches too.
            if (t != null && title.contentEquals(t.getText())) return list.getChildAt(i);
        }
        return null;
    }

    /** Logs in, syncs and opens the drawing titled {@code title} (P-... from My Box, others from Public > Drawings). */
    ReaderActivity openDrawing(String title) throws Exception {
        logInAndSync();
        // Titles starting with "P-" are in My Box and are reached through the drawer's nav_private
        // item; the others sit in the Public "Drawings" folder.
        if (title.startsWith("P-")) {
            ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_private, 0);
        } else {
            tapRow(main, R.id.recycler_view_pdf_item, R.id.item_title, "Drawings");
        }
        ShadowLooper.idleMainLooper();
        tapRow(main, R.id.recycler_view_pdf_item, R.id.item_title, title);
        ReaderActivity reader = (ReaderActivity) next(main);
        // page can be null until the fragment has made its draw view, hence the null check before
        // isReady.
        until(() -> page(reader) != null && page(reader).isReady());
        return reader;
    }

    static ImageDrawView page(ReaderActivity reader) {
        // The reader's main content fragment must be a PdfMarkupFragment, or the cast fails.
        return ((PdfMarkupFragment) reader.getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout)).getCurrentDrawView();
    }

    /** The toolbar's menu item, after the activity prepared its menu. */
    static MenuItem menu(Activity a, int id) {
        // Invalidating and then idling makes the activity rebuild and prepare its menu, so the
        // item's visibility reflects the current state.
        a.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /** Hands the result {@code picker} finished with to the activity that started it for a result. */
    static void returnResult(Activity from, Activity picker) {
        ShadowActivity p = shadowOf(picker);
        // The picker must already have called finish, or its result is not final.
        assertTrue(picker.isFinishing());
        // The request intent comes from the reader's record of startActivityForResult, so
        // Robolectric delivers the result to onActivityResult with the matching request code.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, p.getResultCode(), parceled(p.getResultIntent()));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The rows of {@code table} the replacement server keeps for the site (its state.json, rewritten after each POST:
     * read again if caught mid-write) that hold every key/value pair.
     */
    static List<JsonObject> serverRows(String table, String... keyValues) throws Exception {
        JsonObject site = null;
        // Reads until parsing succeeds: attempts 0 to 21, 50 ms apart, about 1 s before the last
        // error is rethrown.
        for (int i = 0; site == null; i++) {
            try {
                // A RuntimeException covers a half-written file that fails to parse and a missing
                // "sites" or site object.
                site = JsonParser.parseString(new String(Files.readAllBytes(new File(TestServer.dataDir, "state.json").toPath()), "UTF-8"))
                        .getAsJsonObject().getAsJsonObject("sites").getAsJsonObject(TestServer.SITE);
            } catch (RuntimeException e) {
                if (i > 20) throw e;
                Thread.sleep(50);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        // A table that the server never wrote counts as no rows.
        if (!site.has(table)) return rows;
        for (JsonElement e : site.getAsJsonArray(table)) {
            JsonObject r = e.getAsJsonObject();
            boolean all = true;
            // keyValues alternate key and value. A row matches only if it has every key and each
            // value, read as a string, is equal; for example ("DC_ID", "1003", "DC_DS", memo)
            // keeps rows with both pairs, and no pairs keeps every row.
            for (int i = 0; i < keyValues.length; i += 2) all &= r.has(keyValues[i]) && keyValues[i + 1].equals(r.get(keyValues[i]).getAsString());
            if (all) rows.add(r);
        }
        return rows;
    }

    static String text(View root, int id) {
        // The view with this id must be a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    // ------------------------------------------------------------------ revisions

    @Test
    public void revisionListOpensAnOlderRevision() throws Exception {
        ReaderActivity reader = openDrawing("A-102_First floor plan");
        // onOptionsItemSelected is called directly with the prepared item, as a tap on the toolbar
        // would call it.
        reader.onOptionsItemSelected(menu(reader, R.id.menu_revision));
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView revisions = dialog.findViewById(R.id.recycler_view_revision);
        // A-102 lists its current revision first, then revision 1.
        assertEquals(2, revisions.getChildCount());
        View current = revisions.getChildAt(0), older = revisions.getChildAt(1);
        assertEquals(reader.getString(R.string.current), text(current, R.id.text_version));
        assertEquals("Store room added", text(current, R.id.text_comment));
        assertEquals(reader.getString(R.string.version) + "1", text(older, R.id.text_version));
        assertEquals("First issue", text(older, R.id.text_comment));

        // Tapping the name, not the whole row, opens the revision viewer.
        older.findViewById(R.id.text_name).performClick();
        RevisionActivity revision = (RevisionActivity) next(reader);
        ImageDrawView view = revision.findViewById(R.id.view);
        until(view::isReady);
        assertEquals(reader.getString(R.string.version) + "1", text(revision, R.id.text_title));
        // The revision's page image is 600 px wide.
        assertEquals(600, view.getSWidth());
        // the older revision's page image was downloaded for it
        assertTrue(new File(ViewerHelper.getImageDir(revision), "a102_r0.png").exists());
    }

    // ------------------------------------------------------------------ drawing compare

    /** The compare screen's overlay: the source drawn red, the target blue, lines in both black. */
    static Bitmap overlay(Activity compare) {
        // Fails unless the drawable is a BitmapDrawable; callers wait for it to be non-null first.
        return ((BitmapDrawable) ((ImageView) compare.findViewById(R.id.viewDrawing)).getDrawable()).getBitmap();
    }

    static int checkIcon(RecyclerView rows, int row) {
        // The drawable resource the row's check icon was created from, compared against R.drawable
        // ids.
        return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.image_check)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void compareOverlaysTheCurrentAndAnOlderRevision() throws Exception {
        ReaderActivity reader = openDrawing("A-102_First floor plan");
        reader.onOptionsItemSelected(menu(reader, R.id.menu_compare));
        SelectFolderActivity picker = (SelectFolderActivity) next(reader);
        assertEquals(reader.getString(R.string.drawing_compare), text(picker, R.id.text_title));
        RecyclerView revisions = picker.findViewById(R.id.recyclerFolder);
        assertEquals(2, revisions.getChildCount());
        revisions.getChildAt(0).performClick(); // the current revision is what is compared against: not pickable
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.drawing_compare_check_off, checkIcon(revisions, 1));
        // Selecting the older revision turns its icon blue, the target's colour in the overlay.
        revisions.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(R.drawable.drawing_compare_blue_check, checkIcon(revisions, 1));
        // OK finishes the picker with the choice; returnResult delivers it to the reader, which
        // then starts the compare screen.
        picker.findViewById(R.id.btn_ok).performClick();
        returnResult(reader, picker);

        Activity compare = next(reader);
        // The overlay appears only after work off the main thread, so the test waits for the
        // drawable.
        until(() -> ((ImageView) compare.findViewById(R.id.viewDrawing)).getDrawable() != null);
        Bitmap both = overlay(compare);
        // The overlay is as wide as the page, so the pixel coordinates below are page pixels.
        assertEquals(600, both.getWidth());
        assertEquals(Color.BLACK, both.getPixel(120, 200)); // a wall in both revisions
        assertEquals(Color.RED, both.getPixel(400, 200));   // the store room, only in the current revision
        assertEquals(Color.WHITE, both.getPixel(250, 80));

        CompoundButton source = compare.findViewById(R.id.switch_Source);
        source.performClick(); // the older revision alone
        assertFalse(source.isChecked());
        // With the source hidden, the shared wall shows in the target's blue and the store room
        // position is blank.
        assertEquals(Color.BLUE, overlay(compare).getPixel(120, 200));
        assertEquals(Color.WHITE, overlay(compare).getPixel(400, 200));
    }

    @Test
    public void compareNeedsTheNetworkAndTakesAnotherDrawing() throws Exception {
        ReaderActivity reader = openDrawing("A-102_First floor plan");
        // Offline, the compare item must start nothing and show a warning instead.
        setWifi(false);
        reader.onOptionsItemSelected(menu(reader, R.id.menu_compare));
        ShadowLooper.idleMainLooper();
        // null: no picker was started.
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the network warning
        ShadowDialog.getLatestDialog().dismiss();

        setWifi(true);
        reader.onOptionsItemSelected(menu(reader, R.id.menu_compare));
        SelectFolderActivity picker = (SelectFolderActivity) next(reader);
        picker.findViewById(R.id.text_sub_title).performClick(); // "select the drawing to compare": browse My Box
        // tapRow waits until the My Box listing has loaded before tapping P-001.
        tapRow(picker, R.id.recyclerFolder, R.id.text_name, "P-001_Site sketch");
        picker.findViewById(R.id.btn_ok).performClick();
        returnResult(reader, picker);

        Activity compare = next(reader);
        assertEquals("1105", compare.getIntent().getStringExtra("tar")); // P-001's revision
        until(() -> ((ImageView) compare.findViewById(R.id.viewDrawing)).getDrawable() != null);
        assertEquals(Color.BLACK, overlay(compare).getPixel(120, 200));
        assertEquals(Color.RED, overlay(compare).getPixel(400, 200)); // A-102's store room, not on P-001
    }

    // ------------------------------------------------------------------ comment, bookmark, link to My Box

    @Test
    public void commentOnAPrivateDrawingIsKeptAndSynced() throws Exception {
        ReaderActivity reader = openDrawing("P-001_Site sketch");
        MenuItem comment = menu(reader, R.id.menu_comment);
        // A private drawing offers a comment but no drawing messages.
        assertTrue(comment.isVisible());
        assertFalse(menu(reader, R.id.menu_notice).isVisible());
        // nanoTime makes the memo unique, so the server row check below can only match this test's
        // comment.
        String memo = "Check the door swing " + System.nanoTime();
        reader.onOptionsItemSelected(comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText(memo);
        dialog.findViewById(R.id.btn_ok).performClick();
        // OK closes the dialog and saves the memo to the local database at once, before any sync.
        assertFalse(dialog.isShowing());
        assertEquals(memo, ValnotroDatabase.getInstance(reader, null).getDocumentDescription("1003"));

        reader.onOptionsItemSelected(menu(reader, R.id.menu_comment)); // shown again with the memo
        assertEquals(memo, ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment)).getText().toString());
        // Cancel closes the second dialog and leaves the memo unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();

        // Back returns to MainActivity, whose sync button sends the comment to the server.
        reader.onBackPressed();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.viewSync).performClick();
        sync();
        // Exactly one document row must hold both the id and the memo.
        assertEquals(1, serverRows("document", "DC_ID", "1003", "DC_DS", memo).size());
    }

    @Test
    public void bookmarkAnotherDrawingAndLinkToMyBox() throws Exception {
        ReaderActivity reader = openDrawing("A-102_First floor plan");
        // a public drawing takes drawing messages, no private comment
        assertFalse(menu(reader, R.id.menu_comment).isVisible());
        assertTrue(menu(reader, R.id.menu_notice).isVisible());

        CheckBox link = reader.findViewById(R.id.rc_link);
        assertFalse(link.isChecked());
        // Checking the link box opens a My Box folder picker, whose OK button shows R.string.link.
        link.performClick();
        SelectFolderActivity myBox = (SelectFolderActivity) next(reader);
        assertEquals(reader.getString(R.string.link), text(myBox, R.id.btn_ok));
        myBox.findViewById(R.id.btn_ok).performClick(); // link into My Box's top folder
        // The picker finishes asynchronously after OK, so the test waits before returnResult,
        // which asserts that it is finishing.
        until(myBox::isFinishing);
        returnResult(reader, myBox);
        // The box counts as checked only once the picker's result has come back.
        assertTrue(link.isChecked());

        reader.findViewById(R.id.rc_bookmark).performClick();
        SelectFolderActivity picker = (SelectFolderActivity) next(reader);
        ((Toolbar) picker.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_document, 0); // to Public
        tapRow(picker, R.id.recyclerFolder, R.id.text_name, "Drawings");
        tapRow(picker, R.id.recyclerFolder, R.id.text_name, "A-101_Ground floor plan");
        picker.findViewById(R.id.btn_ok).performClick();
        returnResult(reader, picker);
        ShadowLooper.idleMainLooper();
        // the bookmarked drawing opens in a second tab beside the first
        assertEquals("A-102_First floor plan", text(reader, R.id.btn_markup_org));
        assertEquals("A-101_Ground floor plan", text(reader, R.id.btn_markup_bookmark));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.content_fragment_layout_bookmark).getVisibility());
        // The bookmark tab's fragment shows A-101, whose page label is 1001.
        assertEquals("1001", ((PdfMarkupFragment) reader.getSupportFragmentManager()
                .findFragmentById(R.id.content_fragment_layout_bookmark)).getCurrentPage().getLabel());

        reader.onBackPressed();
        ShadowLooper.idleMainLooper();
        // The next sync sends the link to the server, and state.json is then checked for it.
        main.findViewById(R.id.viewSync).performClick();
        sync();
        assertEquals(1, serverRows("link", "FD_ID", "61", "DC_ID", "1002", "LN_DL", "").size()); // in the user's My Box
    }

    // ------------------------------------------------------------------ screenshot edit and share

    static int rows(String table, String... keyValues) {
        // Wraps the checked exceptions of serverRows in an AssertionError so the call can sit
        // inside the BooleanSupplier lambdas given to until.
        try {
            return serverRows(table, keyValues).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void screenshotIsEditedSharedAndSaved() throws Exception {
        // The share target is installed before login so that the share chooser lists it.
        installShareApp("com.google.android.apps.messaging");
        logInAndSync();
        tapRow(main, R.id.recycler_view_pdf_item, R.id.item_title, "Documents");
        tapRow(main, R.id.recycler_view_pdf_item, R.id.item_title, "spec.docx");
        Activity viewer = next(main); // the document viewer: its engine's licence is refused, the screen stays
        // Baselines: the log counts before this test acts, so the checks below count only new
        // rows.
        int captures = rows("captureLog", "usId", USER), shares = rows("createSahreLog", "usId", USER);
        // The folder where captures are copied for the gallery; each save adds one file to it.
        File gallery = new File(ViewerHelper.getExternalAppDir(viewer));
        viewer.findViewById(R.id.screen_shot).performClick();

        EditScreenshotActivity editor = (EditScreenshotActivity) next(viewer);
        ImageDrawView shot = editor.findViewById(R.id.imageViewTab);
        until(shot::isReady);
        assertEquals(1, gallery.list().length); // the capture's copy for the gallery
        until(() -> rows("captureLog", "usId", USER) == captures + 1); // the capture, uploaded with its image
        // Ink mode must be on before the stroke so that the stroke becomes a drawing, counted by
        // getDrawViewMap.
        editor.findViewById(R.id.rc_edit_ink).performClick();
        stroke(shot, 200, 300, 300, 400, 400, 500);
        assertEquals(1, shot.getDrawViewMap().size());

        editor.findViewById(R.id.btn_share).performClick();
        // The chooser has one entry, the share target installed above.
        assertEquals(1, chooser().getCount());
        shadowOf(chooser()).performItemClick(0);
        Intent send = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.google.android.apps.messaging", send.getComponent().getPackageName());
        assertEquals("spec.docx", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared file is temp_capture.png in the app's files folder, which is decoded below.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/temp_capture.png"));
        Bitmap shared = BitmapFactory.decodeFile(new File(editor.getFilesDir(), "temp_capture.png").getPath());
        // (250, 350) lies midway between the first two points passed to stroke, (200, 300) and
        // (300, 400), so the pixel must be in the ink colour.
        assertEquals(shot.getDrawViewSetting().getColor(), shared.getPixel(250, 350)); // the ink is in the picture
        until(() -> rows("createSahreLog", "usId", USER) == shares + 1);
        // get(shares) is the first row after the baseline; its q.dcId is serialised as a JSON
        // array that holds spec.docx's id.
        assertEquals("[\"1201\"]", serverRows("createSahreLog", "usId", USER).get(shares).getAsJsonObject("q").get("dcId").toString());

        editor.findViewById(R.id.btn_ok).performClick(); // save the edited picture
        until(editor::isFinishing); // once "saved" was shown
        // Saving adds a second gallery file and a second capture log row.
        assertEquals(2, gallery.list().length);
        until(() -> rows("captureLog", "usId", USER) == captures + 2);
    }

    // ------------------------------------------------------------------ share

    /** A share target app on the device: an activity taking ACTION_SEND of any type. */
    static void installShareApp(String pkg) throws Exception {
        ComponentName app = new ComponentName(pkg, pkg + ".ShareActivity");
        // Registers the activity with the package manager so that intent resolution can find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** The share chooser's list (HDEC: only the allowed apps). */
    static ListView chooser() {
        // The cast fails if the latest dialog is not an AlertDialog, and getListView is null for a
        // dialog without a list.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    /** The share logs the server keeps for the user's shares of A-101. */
    static int shareLogs() {
        try {
            int n = 0;
            // toString gives the JSON text of dcId, so only a one-element array holding 1001,
            // A-101's id, is counted.
            for (JsonObject r : serverRows("createSahreLog", "usId", USER)) n += r.getAsJsonObject("q").get("dcId").toString().equals("[\"1001\"]") ? 1 : 0;
            return n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void shareSendsADrawingLinkThroughKakaoAndLogsIt() throws Exception {
        installShareApp("com.kakao.talk");
        ReaderActivity reader = openDrawing("A-101_Ground floor plan");
        // Baseline count before sharing.
        int logs = shareLogs();
        reader.onOptionsItemSelected(menu(reader, R.id.menu_share));
        // instanceof is checked first, so chooser's cast cannot fail while another dialog is on
        // top.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && chooser() != null);
        assertEquals(1, chooser().getCount());
        // Picks the only entry.
        shadowOf(chooser()).performItemClick(0);

        until(() -> shareLogs() > logs);                         // the server's share log of A-101
        assertNull(shadowOf(reader).getNextStartedActivity());  // sent as a Kakao link, not by starting the app
    }

    @Test
    public void shareOffersOnlyAllowedAppsAndSendsTheLink() throws Exception {
        installShareApp("com.nhn.android.band"); // refused under HDEC
        ReaderActivity reader = openDrawing("A-101_Ground floor plan");
        reader.onOptionsItemSelected(menu(reader, R.id.menu_share));
        ShadowLooper.idleMainLooper();
        // With only a refused app installed, the share item shows a warning instead of a chooser.
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals(reader.getString(R.string.not_exist_share_app), text(warning.getWindow().getDecorView(), R.id.text_comment1));
        warning.findViewById(R.id.btn_ok).performClick();

        // An allowed app is added, so the next share offers only that app.
        installShareApp("com.google.android.apps.messaging");
        reader.onOptionsItemSelected(menu(reader, R.id.menu_share));
        // Waits for a new dialog, so the dismissed warning is not mistaken for the chooser.
        until(() -> ShadowDialog.getLatestDialog() != warning);
        assertEquals(1, chooser().getCount());
        shadowOf(chooser()).performItemClick(0);
        // This share starts the chosen app's activity directly.
        Intent send = shadowOf(reader).getNextStartedActivity();
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.google.android.apps.messaging", send.getComponent().getPackageName());
        assertEquals("image/jpeg", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text carries an openDocument link for A-101 with shMode=2 as its last parameter; the
        // text itself is the message shown if the assertion fails.
        assertTrue(text, text.contains("/openDocument?dcId=1001&") && text.endsWith("&shMode=2"));
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
