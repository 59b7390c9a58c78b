/*
 * Static helpers that drive the app through Robolectric as a user would. start brings up
 * TestServer, grants permissions, installs DeviceKeyStore and follows the activities that
 * IntroActivity launches until it reaches the login screen; logIn fills in and submits the form,
 * then follows again. next turns each started Intent into a running activity and records its
 * controller in CONTROLLERS, which returnTo needs later to pause and resume that activity.
 */
package kr.co.valnotro;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Drives the app as a user does, from its start, against the replacement server (TestServer). */
public final class App {
    /** Runs the activity that {@code from} started (waiting for work on other threads), or returns null. */
    public static Activity next(Activity from) throws InterruptedException {
        Intent next = null;
        // Up to 50 rounds. Each round moves the looper clock 3 s and, if nothing was started,
        // sleeps 100 ms of real time so background threads can post; that is about 5 s of wall
        // time in all.
        for (int i = 0; i < 50 && next == null; i++) {
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // handed out only once.
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        if (next == null || next.getComponent() == null) return null; // e.g. the permission request dialog
        try {
            // Resolved by class name; an unknown class fails the test.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through its creation lifecycle to resumed, and visible()
            // attaches its window so views can be found and clicked.
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, next).setup().visible();
            CONTROLLERS.put(controller.get(), controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Weak keys let finished activities be collected. Only activities produced by next are
     * present, so returnTo on any other activity fails with a NullPointerException.
     */
    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> CONTROLLERS = new java.util.WeakHashMap<>();

    /** The user comes back to {@code a} (run by next/follow) from a screen it started: it pauses and resumes. */
    public static void returnTo(Activity a) {
        // pause().resume() models coming back to the screen without a stop and restart.
        CONTROLLERS.get(a).pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Follows started activities from {@code a} until none is started; returns the last. */
    public static Activity follow(Activity a) throws InterruptedException {
        // Each round passes the newest activity to next, so a chain such as intro then login ends
        // at the first screen that starts nothing within next's wait.
        for (Activity n = next(a); n != null; n = next(a)) a = n;
        return a;
    }

    /** The user grants what the app asks for. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.USE_FINGERPRINT); // a normal permission: granted on install
    }

    /** Starts the app and returns its login screen. */
    public static LoginActivity start() throws Exception {
        // The server, permissions and key provider are set up before the first activity is built,
        // so IntroActivity already sees them.
        TestServer.start();
        grantPermissions();
        DeviceKeyStore.install();
        // The cast fails the test if the chain does not end on LoginActivity.
        return (LoginActivity) follow(Robolectric.buildActivity(IntroActivity.class).setup().visible().get());
    }

    /** Types the ID and password into the login screen and taps Log in; returns the screen it ends on. */
    public static Activity logIn(LoginActivity login, String id, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.editTextID)).setText(id);
        ((EditText) login.findViewById(R.id.editTextPW)).setText(password);
        // performClick runs the click listener synchronously; follow then waits for whatever the
        // listener starts.
        login.findViewById(R.id.btn_Login).performClick();
        return follow(login);
    }
}
