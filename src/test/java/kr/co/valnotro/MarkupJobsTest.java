/*
 * Drives the markup tools of ReaderActivity's PdfMarkupFragment under Robolectric by clicking the
 * tool buttons and sending touches to the page view, then reads back what each save sent by
 * querying the server tables through ViewerJobsTest's shared helpers (server, waitFor, card, find,
 * next, returnTo, recreate, onWifi). Each test starts from openDrawing, which erases what earlier
 * tests left on A-101 and saves, so the tests share one server state and depend on that reset
 * rather than on run order. Shapes are found on the page through getDrawViewMap, keyed by their
 * author ids, and on the server through the emId of their annotation rows. Steps that post work
 * idle the main looper or wait for dialogs to close before asserting.
 */
package kr.co.valnotro;

import static kr.co.valnotro.ViewerJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.BaseDrawView;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.DrawViewPhoto;
import com.github.zenrino.subsamplingscaleimagedrawview.drawviews.MarkupLinkStore;
import com.github.zenrino.subsamplingscaleimagedrawview.tool.PointEditTool;
import com.github.zenrino.subsamplingscaleimagedrawview.views.ImageDrawView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import kr.co.valnotro.Util.ValnotroDatabase;
import kr.co.valnotro.filelist.PdfMarkupFragment;

/**
 * Markups drawn with the drawing library's tools on drawing A-101 (ReaderActivity + PdfMarkupFragment), saved to
 * the server and locally, share mode. The page image fills view y 95..319 (320 px wide view, 600x420 image).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class MarkupJobsTest {
    /**
     * All coordinates below fall in the image band: the 600 px wide image is scaled to the 320 px
     * view, a factor of 0.533, so its 420 px height becomes 224 px and 95 + 224 = 319.
     */
    @Test
    public void drawsWithEachToolEditsAndSavesToTheServer() throws Exception {
        // The ink stroke drawn here is the first shape, so it takes index 0 in the code list
        // below.
        Activity reader = openDrawingWithInk();
        ImageDrawView page = reader.findViewById(R.id.view);
        figure(reader, R.id.btn_line);
        stroke(page, 20, 150, 60, 160, 100, 170);
        figure(reader, R.id.btn_square);
        // The square spans x 120..170 and y 110..150; the rectangle eraser later drags from
        // 110,100 to 175,155, which encloses it.
        stroke(page, 120, 110, 150, 130, 170, 150);
        figure(reader, R.id.btn_circle);
        // The ellipse's box is x 180..300 and y 110..200; its centre 240,155 is tapped later, and
        // its corner 300,200 is where the handle drag starts.
        stroke(page, 180, 110, 250, 150, 300, 200);
        figure(reader, R.id.btn_embossing_square);
        stroke(page, 20, 200, 60, 230, 100, 260);
        tool(reader, R.id.rc_edit_free_text);
        // A tap with the text tool opens the text dialog instead of drawing; the text is typed and
        // confirmed there.
        stroke(page, 130, 280, 130, 280);
        Dialog text = ShadowDialog.getLatestDialog();
        ((EditText) text.findViewById(R.id.contents)).setText("Check grid");
        text.findViewById(R.id.btn_ok).performClick();
        tool(reader, R.id.rc_add_dim);                  // no reference yet: only "set reference" can be chosen
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dim_line).isEnabled());
        ShadowDialog.getLatestDialog().cancel();
        // This first dimension stroke sets the reference, which is what enables the dimension-line
        // choice checked next.
        stroke(page, 20, 300, 80, 300, 150, 300);
        tool(reader, R.id.rc_add_dim);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dim_line).isEnabled());
        ShadowDialog.getLatestDialog().cancel();
        // With a reference set, this stroke is a second dimension, so two D codes end the list.
        stroke(page, 170, 300, 230, 300, 300, 300);
        // Each expected emCd pairs with a shape in drawing order: ink, line, square, circle,
        // embossed square, text, then the two dimension strokes.
        String[] codes = {"I", "L", "R", "E", "C", "T", "D", "D"};
        // Copied to an array before any erasing, so indexes into drawn stay valid after shapes
        // leave the map; the pairing with codes relies on the map giving its values in drawing
        // order.
        BaseDrawView[] drawn = page.getDrawViewMap().values().toArray(new BaseDrawView[0]);
        assertEquals(codes.length, drawn.length);
        save(reader);

        for (int i = 0; i < codes.length; i++) assertEquals(codes[i], onServer(drawn[i]).get("emCd").getAsString());
        // Index 5 is the text shape, whose typed text is stored in emDs.
        assertEquals("Check grid", onServer(drawn[5]).get("emDs").getAsString());

        // the rectangle eraser takes the rectangle it is dragged over
        tool(reader, R.id.rc_edit_eraser);
        stroke(page, 110, 100, 140, 130, 175, 155);
        reader.getWindow().getDecorView().findViewById(R.id.delete).performClick();
        // An erased shape leaves the draw map under its author key, while its server row stays and
        // is marked in emDl after the next save.
        assertNull(page.getDrawViewMap().get(drawn[2].getAuthor()));
        // the free eraser (switched to on the eraser bar) takes the line it is drawn through
        reader.getWindow().getDecorView().findViewById(R.id.delete_type).performClick();
        // The points follow the line drawn from 20,150 to 100,170 (at x 50 the line is at 157.5
        // and the stroke at 155) and stay below the ink at y 110..130.
        stroke(page, 30, 145, 50, 155, 70, 162, 90, 168);
        reader.getWindow().getDecorView().findViewById(R.id.delete).performClick();
        assertNull(page.getDrawViewMap().get(drawn[1].getAuthor()));
        // The ink surviving shows the free eraser takes only the shape it crosses.
        assertNotNull(page.getDrawViewMap().get(drawn[0].getAuthor()));
        tool(reader, R.id.rc_edit_eraser);
        // a tap selects the ellipse; its bottom-right handle is dragged 20 px down; it is recoloured blue
        BaseDrawView ellipse = page.getDrawViewMap().get(drawn[3].getAuthor());
        // Copied so the comparison below is against the bounds as they were before the drag.
        RectF before = new RectF(ellipse.getBounds());
        stroke(page, 240, 155, 240, 155);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);   // the tap is confirmed
        // The drag starts on the bottom-right handle at 300,200 and ends at 310,240; the assertion
        // only asks for the bottom to move by more than 30.
        stroke(page, 300, 200, 305, 220, 310, 240);
        assertTrue(ellipse.getBounds().bottom > before.bottom + 30);
        // The colour option acts on the selected ellipse; the blue pick is read back from emTc
        // below.
        tool(reader, R.id.option_color);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_blue).performClick();
        ShadowDialog.getLatestDialog().cancel();
        save(reader);

        // "*" in emDl marks each erased shape as deleted while its row is kept.
        assertEquals("*", onServer(drawn[2]).get("emDl").getAsString());
        assertEquals("*", onServer(drawn[1]).get("emDl").getAsString());
        // The 0.01 tolerance allows float rounding between the view's bounds and the stored emEy.
        assertEquals(ellipse.getBounds().bottom, onServer(ellipse).get("emEy").getAsFloat(), 0.01);
        // Lower-cased so letter case in the stored colour text does not matter.
        assertEquals("#ff0000ff", onServer(ellipse).get("emTc").getAsString().toLowerCase());
    }

    @Test
    public void linkAndPhotoMarkupsAreSavedWithTheirTargets() throws Exception {
        // An empty page without ink, so the first shape in the map is the link.
        Activity reader = openDrawing();
        ImageDrawView page = reader.findViewById(R.id.view);

        tool(reader, R.id.rc_add_link);
        ShadowDialog.getLatestDialog().cancel();         // the link rectangle is preselected
        stroke(page, 120, 110, 150, 130, 170, 150);      // a new link shape asks for its targets
        // next returns the activity the reader started, here the target picker.
        Activity picker = next(reader);
        assertEquals(SelectFolderActivity.class, picker.getClass());
        card(picker.getWindow().getDecorView(), "Documents").performClick();
        card(picker.getWindow().getDecorView(), "spec.docx").performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        // Once the picker's result is returned to the reader, the link holds the picked target,
        // counted as one item below.
        returnTo(reader, picker);
        BaseDrawView link = page.getDrawViewMap().values().iterator().next();
        assertEquals(BaseDrawView.ShapeType.LINK_RECTANGLE, link.getType());
        assertEquals(1, ((MarkupLinkStore) link).getItems().size());

        tool(reader, R.id.rc_add_photo);
        stroke(page, 250, 250, 250, 250);                // a new photo markup opens its photo screen, asking for a photo
        Activity photos = next(reader);
        // a video the camera app left unwritten is refused with a message, and the screen goes on
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_video).performClick();
        // The result comes back RESULT_OK with no data and no written file, so the screen refuses
        // it with the msg_no_supprot toast and stays open.
        shadowOf(photos).receiveResult(shadowOf(photos).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(waitFor(ViewerJobsTest::noDialog));
        assertEquals(photos.getString(R.string.msg_no_supprot), ShadowToast.getTextOfLatestToast());
        photos.findViewById(R.id.add_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera is told where to write through EXTRA_OUTPUT; the test writes a 40x30 JPEG
        // there itself before answering, so the screen has a real picture to load.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream o = photos.getContentResolver().openOutputStream(output)) {   // the camera app takes the picture
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Waits until no dialog shows, so the picture has been taken in before the title is set.
        assertTrue(waitFor(ViewerJobsTest::noDialog));
        ((EditText) photos.findViewById(R.id.photo_title)).setText("Column C3");
        photos.findViewById(R.id.btn_ok).performClick();
        returnTo(reader, photos);
        BaseDrawView photo = null;
        // Keeps the last DrawViewPhoto in the map; the page holds only the link and this photo.
        for (BaseDrawView v : page.getDrawViewMap().values()) if (v instanceof DrawViewPhoto) photo = v;
        assertEquals(1, ((DrawViewPhoto) photo).getPhotoItems().size());
        // a long press puts the arrow handles round the photo; a tap on the right one turns that arrow on
        long t = SystemClock.uptimeMillis();
        // A down and an up 1000 ms apart, with the looper idled for a second between them, make a
        // long press rather than a tap.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 250, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 250, 250, 0));
        Bitmap icon = BitmapFactory.decodeResource(reader.getResources(), R.drawable.drawing_camera_red);
        // The offset is the icon's larger side, so the tap at 250 + arrow lands one icon length to
        // the right of the photo's point, on the right arrow handle.
        int arrow = Math.max(icon.getWidth(), icon.getHeight());
        stroke(page, 250 + arrow, 250, 250 + arrow, 250);
        assertTrue(((DrawViewPhoto) photo).hasDirection(PointEditTool.ControlPoint.Anchor.RIGHT));
        save(reader);

        JsonObject linked = null, pictured = null;
        // Each table is scanned for the row whose emId is the shape's author id; a missing row
        // leaves the variable null and the asserts below fail on it.
        for (JsonElement e : server("emLink")) if (e.getAsJsonObject().get("emId").getAsString().equals(link.getAuthor())) linked = e.getAsJsonObject();
        for (JsonElement e : server("photo")) if (e.getAsJsonObject().get("emId").getAsString().equals(photo.getAuthor())) pictured = e.getAsJsonObject();
        assertEquals("1201", linked.get("rfId").getAsString());               // spec.docx
        assertEquals("Column C3", pictured.get("phDs").getAsString());
        assertFalse(pictured.get("phFl").getAsString().isEmpty());             // the picture itself was uploaded
    }

    /** Draws a link rectangle on the page and picks its one target in the picker. */
    private static void linkTo(Activity reader, ImageDrawView page, String box, String target) throws Exception {
        // The link dialog is cancelled since the link rectangle is already the chosen shape.
        tool(reader, R.id.rc_add_link);
        ShadowDialog.getLatestDialog().cancel();
        // The rectangle spans x 120..170 and y 110..150; the tests tap inside it at 145,130 or
        // 150,130.
        stroke(page, 120, 110, 150, 130, 170, 150);
        Activity picker = next(reader);
        // The box card opens that box's list, then the target card picks one entry of it.
        card(picker.getWindow().getDecorView(), box).performClick();
        card(picker.getWindow().getDecorView(), target).performClick();
        picker.findViewById(R.id.btn_ok).performClick();
        returnTo(reader, picker);
    }

    /** A link to a file of the public box lists that file when the link is tapped. */
    @Test
    public void linkToAFileListsTheFile() throws Exception {
        Activity reader = openDrawing();
        ImageDrawView page = reader.findViewById(R.id.view);
        linkTo(reader, page, "Documents", "spec.docx");
        save(reader);                                    // the server's answer marks the link viewable
        // 145,130 lies inside the link rectangle drawn by linkTo.
        stroke(page, 145, 130, 145, 130);                // a tap on the link lists its targets
        // Idles 400 ms so the delayed tap handling runs and its target list shows.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // find searches the dialog's views for the target's name.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "spec.docx"));
    }

    @Test
    public void aLinkedDrawingStaysOnScreenWhenTheViewerIsRecreated() throws Exception {
        Activity reader = openDrawing();
        ImageDrawView page = reader.findViewById(R.id.view);
        linkTo(reader, page, "Drawings", "A-102");      // a link rectangle to A-102
        BaseDrawView link = page.getDrawViewMap().values().iterator().next();
        stroke(page, 150, 130, 150, 130);                // a tap on the link lists its targets; A-102 opens
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Picking A-102 in the target list opens it in the same fragment.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A-102").performClick();
        PdfMarkupFragment shown = (PdfMarkupFragment) ((AppCompatActivity) reader).getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout);
        // Waits until the fragment's current page has the label "1002" and every dialog has
        // closed.
        assertTrue(waitFor(() -> "1002".equals(shown.getCurrentPage().getLabel()) && noDialog()));

        reader = recreate(reader);                       // e.g. the device is turned
        // Looked up again, since recreate builds a new activity with a new fragment.
        PdfMarkupFragment fragment = (PdfMarkupFragment) ((AppCompatActivity) reader).getSupportFragmentManager().findFragmentById(R.id.content_fragment_layout);
        assertEquals("1002", fragment.getCurrentPage().getLabel());
        // After recreation the pager holds a single page, the one that was open.
        assertEquals(1, ((ViewPager) reader.findViewById(R.id.image_pager)).getAdapter().getCount());
        assertNull(fragment.getCurrentDrawView().getDrawViewMap().get(link.getAuthor()));   // A-102's page, not A-101's
    }

    @Test
    public void copiedMarkupsAreSharedInMemberMode() throws Exception {
        Activity reader = openDrawingWithInk();
        ImageDrawView page = reader.findViewById(R.id.view);
        // The only shape so far is the ink from openDrawingWithInk.
        BaseDrawView ink = page.getDrawViewMap().values().iterator().next();

        tool(reader, R.id.rc_copy_markup);
        // Confirming the copy dialog copies the markups; the msg_copy_shared3 toast is checked
        // once the dialogs close.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(waitFor(ViewerJobsTest::noDialog));
        assertEquals(reader.getString(R.string.msg_copy_shared3), ShadowToast.getTextOfLatestToast());
        CheckBox share = reader.findViewById(R.id.rc_share_mode);
        share.performClick();                                                  // the private markup is saved first
        assertTrue(waitFor(ViewerJobsTest::noDialog));
        assertTrue(share.isChecked());
        // In share mode the map holds the member markups, where the only shape is the copy, under
        // an author id of its own.
        BaseDrawView copy = page.getDrawViewMap().values().iterator().next();   // the member markups: the copy
        assertNotEquals(ink.getAuthor(), copy.getAuthor());
        save(reader);

        // markupOf follows muId from each annotation to its markup row, whose MU_PB tells private
        // from shared.
        JsonObject privateMarkup = markupOf(onServer(ink)), sharedMarkup = markupOf(onServer(copy));
        assertEquals("", privateMarkup.get("MU_PB").getAsString());
        assertEquals("*", sharedMarkup.get("MU_PB").getAsString());
        // The copy keeps the original's emCrd.
        assertEquals(onServer(ink).get("emCrd"), onServer(copy).get("emCrd"));
    }

    @Test
    public void withoutNetworkMarkupsAreKeptLocallyUntilTheNextSave() throws Exception {
        Activity reader = openDrawing();
        ImageDrawView page = reader.findViewById(R.id.view);
        // The network is taken away before drawing, so the save cannot reach the server.
        onWifi(false);
        tool(reader, R.id.rc_edit_ink);
        stroke(page, 20, 110, 40, 120, 60, 130);
        BaseDrawView ink = page.getDrawViewMap().values().iterator().next();
        // Clicked through tool rather than save, since save waits for every dialog to close and
        // here the warning stays open.
        tool(reader, R.id.markup_save);

        assertEquals(reader.getString(R.string.msg_upload_sync), ShadowToast.getTextOfLatestToast());
        Dialog warning = showing();                                            // saved on this device: the warning
        assertEquals(reader.getString(R.string.annotation_save_alert1), ((TextView) warning.findViewById(R.id.text_comment1)).getText().toString());
        warning.findViewById(R.id.btn_ok).performClick();
        // The offline flag is kept per drawing key and share mode, here "1001" in private mode.
        assertTrue(ValnotroDatabase.getInstance(reader, null).isOfflineEdit("1001", ViewerHelper.ShareMode.ePrivate));
        // No annotation row carries the ink's author id yet.
        assertNull(onServer(ink));

        onWifi(true);
        // With the network back, an ordinary save uploads the kept markup and clears the offline
        // flag.
        save(reader);
        assertNotNull(onServer(ink));
        assertFalse(ValnotroDatabase.getInstance(reader, null).isOfflineEdit("1001", ViewerHelper.ShareMode.ePrivate));
    }

    @Test
    public void toolsRefuseWhatTheyCannotDo() throws Exception {
        Activity reader = openDrawing();                                   // an empty page
        ImageDrawView page = reader.findViewById(R.id.view);
        View root = reader.getWindow().getDecorView();

        tool(reader, R.id.rc_edit_eraser);                                 // nothing to erase
        // The no_markup message is searched in the whole window, and the eraser button must not
        // stay selected.
        assertTrue(waitFor(() -> find(root, reader.getString(R.string.no_markup)) != null));
        assertFalse(reader.findViewById(R.id.rc_edit_eraser).isSelected());
        tool(reader, R.id.rc_copy_markup);                                 // nothing to copy
        assertTrue(waitFor(() -> find(root, reader.getString(R.string.no_markupcopy)) != null));

        tool(reader, R.id.rc_edit_free_text);                              // a text markup needs text, and no emoticons
        stroke(page, 130, 280, 130, 280);
        Dialog text = ShadowDialog.getLatestDialog();
        // Confirming with empty contents gives the enter_text alert.
        text.findViewById(R.id.btn_ok).performClick();
        assertEquals(reader.getString(R.string.enter_text), alert());
        ((EditText) text.findViewById(R.id.contents)).setText("\uD83D\uDE00");
        text.findViewById(R.id.btn_ok).performClick();
        assertEquals(reader.getString(R.string.no_use_emoticon), alert());
        // A refused entry leaves the text dialog open, so it is closed with cancel.
        assertTrue(text.isShowing());
        text.findViewById(R.id.btn_cancel).performClick();

        onWifi(false);                                                     // link targets are picked online only
        tool(reader, R.id.rc_add_link);
        // Without network the link tool is not selected and no picker activity is started.
        assertFalse(reader.findViewById(R.id.rc_add_link).isSelected());
        assertEquals(reader.getString(R.string.msg_no_network2),
                ((TextView) showing().findViewById(R.id.text_comment2)).getText().toString());
        assertNull(shadowOf(reader).getNextStartedActivity());
    }

    // ---- helpers

    /** Logs in, syncs, opens A-101 and clears what earlier tests left on it (eraser: select all, delete, save). */
    static Activity openDrawing() throws Exception {
        Activity main = openMain();
        card(main.getWindow().getDecorView(), "Drawings").performClick();
        Activity reader = ViewerJobsTest.openDrawing(main, "A-101");
        ImageDrawView page = reader.findViewById(R.id.view);
        // Only a page with leftovers is cleared, so an empty page needs no save.
        if (!page.getDrawViewMap().isEmpty()) {
            tool(reader, R.id.rc_edit_eraser);
            reader.getWindow().getDecorView().findViewById(R.id.select_all).performClick();
            // Delete removes the shapes from the page; the save after it sends the deletion to the
            // server.
            reader.getWindow().getDecorView().findViewById(R.id.delete).performClick();
            save(reader);
        }
        // Both paths end on an empty page, which every test that calls openDrawing takes as its
        // start.
        assertTrue(page.getDrawViewMap().isEmpty());
        return reader;
    }

    /** The one dialog showing, once the others have closed. */
    static Dialog showing() throws InterruptedException {
        // A one-element array lets the lambda hand the found dialog out, since a captured local
        // must be effectively final.
        Dialog[] one = new Dialog[1];
        assertTrue(waitFor(() -> {
            int n = 0;
            // Dialogs in getShownDialogs count only while isShowing is true.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) { one[0] = d; n++; }
            // None showing, or more than one, keeps waitFor polling.
            return n == 1;
        }));
        return one[0];
    }

    /** The message of the alert showing now (an ActionDialog), which is then closed. */
    static String alert() {
        // The alert must be the latest dialog, opened above any other.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView message = d.findViewById(R.id.text_comment1);
        // An alert without text_comment1 gives "", which fails a compare with any real message.
        String text = message != null ? message.getText().toString() : "";
        // Dismissed so the next alert() call sees the next dialog, not this one.
        d.dismiss();
        return text;
    }

    /** Opens A-101 and draws one ink stroke on it; returns the reader. */
    static Activity openDrawingWithInk() throws Exception {
        Activity reader = openDrawing();
        tool(reader, R.id.rc_edit_ink);
        // The stroke from 20,110 to 60,130 lies at the top of the image band, clear of the shapes
        // the tests draw later.
        stroke(reader.findViewById(R.id.view), 20, 110, 40, 120, 60, 130);
        return reader;
    }

    static void tool(Activity reader, int id) {
        reader.findViewById(id).performClick();
        // Idling runs the work the click posted, such as opening a tool's popup, before the caller
        // reads ShadowDialog.getLatestDialog.
        ShadowLooper.idleMainLooper();
    }

    /** Picks a shape in the figure tool's popup (the popup closes on the pick). */
    static void figure(Activity reader, int shapeId) {
        tool(reader, R.id.rc_edit_figure);
        ((RadioGroup) ShadowDialog.getLatestDialog().findViewById(R.id.group_figure)).check(shapeId);
        ShadowLooper.idleMainLooper();
    }

    static void save(Activity reader) throws InterruptedException {
        tool(reader, R.id.markup_save);
        // The save shows dialogs until it finishes; "saved" is the failure message when they do
        // not all close within waitFor.
        assertTrue("saved", waitFor(ViewerJobsTest::noDialog));
    }

    /** The server's annotation row of a markup shape (its author key is the annotation id), or null. */
    static JsonObject onServer(BaseDrawView shape) throws Exception {
        // A linear scan; null when no row carries the author id, which the offline test uses to
        // show nothing was uploaded.
        for (JsonElement e : server("ext")) if (e.getAsJsonObject().get("emId").getAsString().equals(shape.getAuthor())) return e.getAsJsonObject();
        return null;
    }

    /**
     * Finds the markup row of an annotation by matching its muId to MU_ID; null when none matches.
     */
    static JsonObject markupOf(JsonObject annotation) throws Exception {
        // The ids are compared as JsonElements with equals, so MU_ID and muId must be the same
        // JSON kind and value.
        for (JsonElement e : server("markup")) if (e.getAsJsonObject().get("MU_ID").equals(annotation.get("muId"))) return e.getAsJsonObject();
        return null;
    }
}
