/*
 * Drives the app from its launcher activity against the locally started server and checks which
 * screen it lands on. The start test follows each launched activity until no further one is
 * started, settles the main looper, prints the visible view tree as indented text and draws the
 * decor view into a PNG before asserting the login screen. The second test launches the intro with
 * push-notification extras and checks that they reach the login screen under renamed keys. The
 * server is started once for the class, before either test runs.
 */
package kr.co.valnotro;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as Android runs it: IntroActivity (the launcher) against the replacement server, following each
 * activity it starts. start() prints the screen it ends on and writes target/screenshots/<Activity>.png
 * (the README's start command runs it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class StartTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void start() throws Exception {
        Activity a = App.follow(Robolectric.buildActivity(IntroActivity.class).setup().visible().get());
        // Runs what is still queued on the main looper, so the printed tree and the screenshot
        // show a settled screen.
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        print(root, "  ");
        File dir = new File("target/screenshots");
        dir.mkdirs();
        // Sized from the decor view's laid-out width and height, so the activity must already be
        // visible and laid out; a zero size would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream o = new FileOutputStream(new File(dir, a.getClass().getSimpleName() + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        // The assertion comes last, so the tree and screenshot are still written when the run ends
        // on another screen.
        assertEquals(LoginActivity.class, a.getClass());
    }

    private static void print(View v, String indent) {
        // Invisible and gone views are skipped together with their whole subtrees.
        if (v.getVisibility() != View.VISIBLE) return;
        // Views without an id (NO_ID is -1) get no name; only positive ids are looked up.
        String id = v.getId() > 0 ? safeName(v) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /**
     * Ids generated at runtime have no resource entry and make the lookup throw; such views are
     * printed without a name instead of failing the dump.
     */
    private static String safeName(View v) {
        try { return " #" + v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return ""; }
    }

    @Test
    public void pushExtrasAreHandedToLogin() throws InterruptedException {
        Intent push = new Intent().putExtra("type", "BD").putExtra("bdId", "7")
                .putExtra("message_body", "new post").putExtra("siteCode", TestServer.SITE);
        Activity intro = Robolectric.buildActivity(IntroActivity.class, push).setup().get();
        Activity login = App.next(intro);
        assertEquals(LoginActivity.class, login.getClass());
        Intent got = login.getIntent();
        assertEquals("BD", got.getStringExtra("type"));
        // The intro passes these on under new keys: bdId arrives as "id" and siteCode as "code",
        // while "type" keeps its key.
        assertEquals("7", got.getStringExtra("id"));
        assertEquals(TestServer.SITE, got.getStringExtra("code"));
    }
}
