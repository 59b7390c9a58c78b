/*
 * Exercises the viewers end to end through the real activities and the local server. Each test
 * logs in with a full sync, taps list rows found by their text, launches whatever activity was
 * started with a parceled copy of its intent, and reads back the server's stored state to see
 * downloads and read logs. The helpers keep one controller per launched activity in a static map,
 * so close and recreate can drive the rest of its lifecycle. waitFor turns asynchronous downloads
 * and dialogs into bounded polls of the main looper, and connectivity is faked through the shadow
 * ConnectivityManager because downloads depend on Wi-Fi.
 */
package kr.co.valnotro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.privenex.office.license.OfficeLicenseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kr.co.valnotro.Viewer.CadViewerActivity;
import kr.co.valnotro.Viewer.DocViewerActivity;
import kr.co.valnotro.Viewer.HlViewerActivity;
import kr.co.valnotro.Viewer.ImageViewerActivity;

/** Opening drawings and files in their viewers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ViewerJobsTest {
    /**
     * A second account whose sync brings files of several types, used by the tests that need those
     * files rather than drawings.
     */
    static final String VIEWER = "viewer@example.com#local", VIEWER_PW = "viewer1234";   // its My Box: 2 images, a zip, V-001

    @Test
    public void opensADrawingOnItsDownloadedPageImage() throws Exception {
        Activity main = openMain(TestServer.LOGIN_ID, TestServer.PASSWORD);
        card(main.getWindow().getDecorView(), "Drawings").performClick();
        // The count is taken before opening, so the later check sees a new entry rather than one
        // left by earlier tests against the same server.
        int reads = readLogs("tester@example.com", "1001");
        Activity reader = openDrawing(main, "A-101");

        ImageDrawView page = reader.findViewById(R.id.view);
        assertEquals(600, page.getSWidth());                         // files/pdf/a101_r0.png, 600 x 420
        assertEquals(420, page.getSHeight());
        assertEquals("Ground floor plan", ((TextView) reader.findViewById(R.id.text_title)).getText().toString());
        // The page image is kept under the app's files folder in image/, named after the file name
        // in the server path.
        assertTrue(new File(reader.getFilesDir(), "image/a101_r0.png").isFile());
        assertTrue(server("downloadLog").toString().contains("download/pdf/a101_r0.png"));

        reader.onBackPressed();                                     // leaving the drawing sends the read log
        close(reader);
        // The read log goes to the server asynchronously after the viewer ends, so the count in
        // the state file is polled.
        assertTrue(waitFor(() -> readLogs("tester@example.com", "1001") > reads));
    }

    @Test
    public void opensAFileInTheViewerItsTypeSelects() throws Exception {
        Activity main = openMain(VIEWER, VIEWER_PW);
        View root = main.getWindow().getDecorView();
        card(root, "Documents").performClick();
        card(root, "spec.docx").performClick();
        assertViewer(main, DocViewerActivity.class);
        // Back leaves the Documents folder inside the same main activity, so the Drawings card is
        // found under the same root.
        main.onBackPressed();
        card(root, "Drawings").performClick();
        card(root, "site-plan.dwg").performClick();
        assertViewer(main, CadViewerActivity.class);

        myBox(main);
        card(root, "north-face.png").performClick();
        Intent images = assertViewer(main, ImageViewerActivity.class);
        assertEquals(2, images.getParcelableArrayListExtra("items").size());   // the folder's images, to page through
        card(root, "minutes.zip").performClick();                              // no viewer built in: refused in this build
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(main.getString(R.string.msg_not_support_file),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text_comment1)).getText().toString());
        // The zip launched nothing; the refusal is only the dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void documentViewerStaysEmptyOnTheEnginesLicenceRefusal() throws Exception {
        Activity doc = viewerOf("Documents", "spec.docx");
        assertEquals(DocViewerActivity.class, doc.getClass());

        // the engine's licence check refuses (its stand-in always does): the document is not opened,
        // the screen keeps its title bar and nothing else happens (onLicenseCheckFail is empty)
        assertTrue(waitFor(() -> logged("PViewer", "result : " + OfficeLicenseManager.RESULT_REFUSED) && noDialog()));
        assertFalse(doc.isFinishing());
        assertEquals("spec.docx", ((TextView) doc.findViewById(R.id.viewer_actionbar_title_text)).getText().toString());
        // Opening still counts as a read, even though the engine refused the document.
        assertTrue(waitFor(() -> readLogs("viewer@example.com", "1201") > 0));
    }

    @Test
    public void cadViewerClosesOnTheEnginesLicenceRefusal() throws Exception {
        Activity cad = viewerOf("Drawings", "site-plan.dwg");
        assertEquals(CadViewerActivity.class, cad.getClass());

        // the engine refuses the unlicensed open (its stand-in always does): "cannot open" and the viewer closes
        assertTrue(waitFor(cad::isFinishing));
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null));
        // The message is found by substring anywhere in the toast's view tree.
        assertNotNull(find(ShadowToast.getLatestToast().getView(), cad.getString(R.string.cad_openfile_error)));
        assertTrue(waitFor(() -> readLogs("viewer@example.com", "1202") > 0));
    }

    /** The viewer user opens {@code name} in folder {@code folder} from the file list; returns its viewer. */
    static Activity viewerOf(String folder, String name) throws Exception {
        Activity main = openMain(VIEWER, VIEWER_PW);
        card(main.getWindow().getDecorView(), folder).performClick();
        card(main.getWindow().getDecorView(), name).performClick();
        // Null if nothing was started within the waitFor bound.
        return next(main);
    }

    @Test
    public void imageViewerPagesThroughTheFolderImagesAndHistoricalLibraryShowsItsImage() throws Exception {
        Activity main = openMain(VIEWER, VIEWER_PW);
        myBox(main);
        card(main.getWindow().getDecorView(), "north-face.png").performClick();
        Activity images = next(main);
        ViewPager pager = images.findViewById(R.id.photo_pager);
        // Waits both for the first page's drawable and for any dialog to go, so the width is read
        // from the finished image.
        assertTrue(waitFor(() -> shown(pager, 0) != null && noDialog()));
        assertEquals(160, shown(pager, 0).getIntrinsicWidth());          // north-face.png is 160 x 120

        // Paging makes the second image load; it is then found as the child whose left edge equals
        // one pager width.
        pager.setCurrentItem(1);                                          // the next image is downloaded and shown
        assertTrue(waitFor(() -> shown(pager, 1) != null && noDialog()));
        assertEquals(120, shown(pager, 1).getIntrinsicWidth());          // south-face.png is 120 x 160
        assertEquals("south-face.png", ((TextView) images.findViewById(R.id.text_title)).getText().toString());
        images.onBackPressed();
        // The back press only finished the viewer; close runs pause through destroy so its read
        // log is sent.
        close(images);
        assertTrue(waitFor(() -> readLogs("viewer@example.com", "1212") > 0));

        Activity reader = openDrawing(main, "V-001");                    // its revision has a historical-library image
        // Clicks the historical-library item in the viewer's options menu; the activity it starts
        // is launched by next.
        shadowOf(reader).clickMenuItem(R.id.menu_hl);
        Activity library = next(reader);
        assertEquals(HlViewerActivity.class, library.getClass());
        ImageDrawView view = library.findViewById(R.id.view);
        assertTrue(waitFor(() -> view.isReady() && noDialog()));
        assertEquals(300, view.getSWidth());                              // files/img/v001_hl.png, 300 x 210
        assertTrue(((TextView) library.findViewById(R.id.text_title)).getText().toString().contains("_H.Library_"));
    }

    @Test
    public void whatIsNotDownloadedDoesNotOpenOffline_aPageImageTheServerLacksIsReported() throws Exception {
        Activity main = openMain(VIEWER, VIEWER_PW);
        View root = main.getWindow().getDecorView();
        myBox(main);
        // With Wi-Fi off and downloads limited to Wi-Fi, nothing can be fetched on demand.
        onWifi(false);
        String notDownloaded = main.getString(R.string.msg_not_download);
        card(root, "north-face.png").performClick();                     // file never downloaded
        assertTrue(waitFor(() -> find(root, notDownloaded) != null));
        // The message is transient; waiting for it to disappear makes sure the next appearance
        // comes from the V-001 tap and not from the earlier one.
        assertTrue(waitFor(() -> find(root, notDownloaded) == null));   // the message goes
        card(root, "V-001").performClick();                              // page image never downloaded
        assertTrue(waitFor(() -> find(root, notDownloaded) != null));
        // Neither tap launched an activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        onWifi(true);
        card(root, "V-002").performClick();                              // the server has no page image for it yet
        Activity reader = next(main);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("다운로드 되지 않았거나"));                    // "not downloaded, or the server is still making the image"
        // The view never received an image, so it is not ready.
        assertFalse(((ImageDrawView) reader.findViewById(R.id.view)).isReady());
    }

    // ---- helpers shared by the viewer and markup tests

    /** The device is on Wi-Fi (downloads are Wi-Fi only by default). */
    static void onWifi(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how offline is shown; the connected Wi-Fi info lets Wi-Fi-only
        // checks pass.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Runs the main looper until {@code done} holds (bounded). */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds, each running 100 ms of looper time and then sleeping 50 ms of real
        // time so background threads can progress; that is at least 7.5 s of wall time before
        // giving up.
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        // Callers assert on this; false means the condition never held within the bound.
        return false;
    }

    /** Logs in as the tester, accepts the "sync now?" offer and waits for the full sync: the main screen. */
    static Activity openMain() throws Exception {
        return openMain(TestServer.LOGIN_ID, TestServer.PASSWORD);
    }

    static Activity openMain(String id, String password) throws Exception {
        // Wi-Fi comes first because the sync after login downloads files.
        onWifi(true);
        Activity main = App.logIn(App.start(), id, password);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btn_ok).performClick();
        // The sync is taken as over once a later dialog than the offer is the latest and is no
        // longer showing.
        assertTrue("sync ends", waitFor(() -> ShadowDialog.getLatestDialog() != offer && !ShadowDialog.getLatestDialog().isShowing()));
        return main;
    }

    /** Taps the drawing titled {@code no} in the list; the viewer it opens, once its page image shows. */
    static Activity openDrawing(Activity main, String no) throws Exception {
        card(main.getWindow().getDecorView(), no).performClick();
        Activity reader = next(main);
        ImageDrawView page = reader.findViewById(R.id.view);
        // noDialog also waits out any dialog still shown over the page.
        assertTrue("page shown", waitFor(() -> page.isReady() && noDialog()));
        return reader;
    }

    static boolean noDialog() {
        // Every dialog ever shown is checked, not only the latest, so an older one still up keeps
        // this false.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
        return true;
    }

    /** The list row (a card, or a list's child) whose title shows {@code title}. */
    static View card(View root, String title) throws InterruptedException {
        View[] t = new View[1];
        // The lambda stores the match in t[0] as a side effect, and only after the progress bar is
        // gone or absent, so a list still loading is not searched; on timeout t[0] stays null and
        // the assertion below fails with the title as its message.
        waitFor(() -> !shows(root.findViewById(R.id.progressBar)) && (t[0] = find(root, title)) != null);   // the list has loaded
        assertNotNull(title, t[0]);
        View v = t[0];
        while (!(v instanceof CardView) && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    static boolean shows(View v) {
        // A missing view counts as not shown; isShown also needs every ancestor visible.
        return v != null && v.isShown();
    }

    static View find(View v, String text) {
        // Depth-first, returning the first match in child order, with non-visible subtrees
        // skipped.
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches by substring, so searching for "A-101" would also hit a row titled "A-1010".
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** A finger stroke through the given view points (x0, y0, x1, y1, ...). */
    static void stroke(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        // An odd trailing value is ignored; a single pair gives only ACTION_DOWN, because the
        // first-index test wins.
        int n = xy.length / 2;
        for (int i = 0; i < n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share the down time t, and event i is stamped i * 20 ms after it; three
            // pairs give DOWN, MOVE and UP at t, t+20 and t+40.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20L, action, xy[2 * i], xy[2 * i + 1], 0);
            v.dispatchTouchEvent(e);
            // Each event is returned to the pool after dispatch, so the view must not keep it.
            e.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** An intent as the receiving activity gets it: through a Parcel (extras are copies, not the sender's objects). */
    static Intent parceled(Intent i) {
        if (i == null) return null;
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        // Rewinds to the start so the read sees what was just written.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        // Lets Parcelable extras of the app's own classes unmarshal when they are read.
        copy.setExtrasClassLoader(ViewerJobsTest.class.getClassLoader());
        return copy;
    }

    /** Runs the activity {@code from} started, given a parceled copy of its intent; null if none was started. */
    static Activity next(Activity from) throws InterruptedException {
        Intent[] started = new Intent[1];
        // The started intent is captured through the array from inside the lambda.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        // Null when nothing was started in time or when the intent names no component.
        if (started[0] == null || started[0].getComponent() == null) return null;
        try {
            Class<? extends Activity> c = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            // Created, started, resumed and made visible, then registered so close and recreate
            // can find its controller.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, parceled(started[0])).setup().visible();
            controllers.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Keyed by activity instance; close removes an entry, and recreate swaps the old instance for
     * the new one.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    /** Takes a finished activity through the rest of its life (onPause .. onDestroy), as Android does. */
    static void close(Activity a) {
        assertTrue(a.isFinishing());
        // Only activities launched through next or recreate have a controller; for any other
        // activity remove returns null and this throws a NullPointerException.
        controllers.remove(a).pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Recreates the activity as a configuration change does; returns the new instance. */
    static Activity recreate(Activity a) {
        // The old instance leaves the map and the new one is registered, so later close or
        // recreate calls find it.
        ActivityController<?> controller = controllers.remove(a).recreate();
        controllers.put(controller.get(), controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** Opens the drawer's "my box". */
    static void myBox(Activity main) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_private, 0);
        ShadowLooper.idleMainLooper();
    }

    /** The viewer {@code main} started (not run): its intent, naming an existing downloaded file. */
    static Intent assertViewer(Activity main, Class<?> viewer) throws InterruptedException {
        Intent[] started = new Intent[1];
        // Asserts instead of returning null when nothing was started within the bound.
        assertTrue(waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null));
        assertEquals(viewer.getName(), started[0].getComponent().getClassName());
        // The fileName extra must name an existing file, which shows the file was downloaded
        // before the viewer was started.
        assertTrue(new File(started[0].getStringExtra("fileName")).isFile());
        return started[0];
    }

    /** The image the pager's page at {@code position} shows, or null. */
    static Drawable shown(ViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // For example, with a 720-pixel-wide pager, position 1 is the ImageView child whose
            // left edge is 720; children of other types are ignored.
            if (page.getLeft() == position * pager.getWidth() && page instanceof ImageView)   // pages sit side by side
                return ((ImageView) page).getDrawable();
        }
        return null;
    }

    /** Whether the app logged a line containing {@code text} under {@code tag}. */
    static boolean logged(String tag, String text) {
        // Searches every line the shadow log holds for the tag, by substring.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    /** How many read logs the server holds of {@code user} reading the document or file {@code id}. */
    static int readLogs(String user, String id) {
        int n = 0;
        try {
            JsonArray logs = server("documentReadLog");
            // A missing table gives null, which counts as zero.
            if (logs != null) for (JsonElement e : logs) {
                JsonObject log = e.getAsJsonObject();
                // The id must appear as a string inside the q.tgId array; an id stored as a number
                // would not match.
                if (log.get("usId").getAsString().equals(user) && log.getAsJsonObject("q").getAsJsonArray("tgId").contains(new JsonPrimitive(id))) n++;
            }
        } catch (IOException e) { }
        return n;
    }

    /** Hands the result of {@code started} (finished) back to {@code from}, as Android does. */
    static void returnTo(Activity from, Activity started) {
        assertTrue(started.isFinishing());
        // The finished activity's own intent identifies the request; the result data is parceled
        // like a real delivery, and a null result stays null.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), parceled(shadowOf(started).getResultIntent()));
        ShadowLooper.idleMainLooper();
    }

    /** Rows of a table of site demo as the server keeps them (its state file, written after every POST). */
    static JsonArray server(String table) throws IOException {
        for (int i = 0; ; i++) {
            // The file is read again on every try, so a rewrite in progress is simply retried; a
            // missing file throws IOException at once.
            String json = new String(Files.readAllBytes(new File(TestServer.dataDir, "state.json").toPath()), "UTF-8");
            try {
                return JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("sites")
                        .getAsJsonObject(TestServer.SITE).getAsJsonArray(table);
            } catch (RuntimeException halfWritten) {   // read while the server rewrites it
                // Gives up after 21 failed parses, with 50 ms between them, about one second in
                // all.
                if (i == 20) throw halfWritten;
                try { Thread.sleep(50); } catch (InterruptedException e) { throw new IOException(e); }
            }
        }
    }
}
