/*
 * Shared setup for the Robolectric tests: it starts the StubServer that serves the files under
 * stubs/server, points the app at it with the coremining.baseUrl system property, resets the
 * server and signs in u1001 (alice) before every test. The helpers launch the main activity,
 * switch bottom-navigation tabs, find the current fragment or bind its view, and run the main
 * looper. Server replies are handed back on the main looper, so waitFor alternates between running
 * that looper and sleeping until a condition holds or about five seconds have passed.
 */
package com.example.coremining;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.example.coremining.Activity.MainActivity;
import com.example.coremining.databinding.FragmentMiningBinding;
import com.example.coremining.databinding.FragmentWalletBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stand-in server of stubs/server, started once on a
 * free port of 127.0.0.1, reset before each test, with the user alice signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created by the first test that runs and reused afterwards; each test only resets it.
     */
    static StubServer server;
    static int port;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer(Path.of("stubs/server"));
            // Port 0 lets the system choose a free port, and start returns the port it chose. The
            // port is kept so the server can be restarted on the same address.
            port = server.start(0);
            // Set before any activity is launched, so the app builds its requests against this
            // server.
            System.setProperty("coremining.baseUrl", "http://127.0.0.1:" + port + "/");
        }
        // Runs before every test, so changes made by one test to the server's data or settings do
        // not reach the next.
        server.reset();
        context = RuntimeEnvironment.getApplication();
        signIn("u1001", "alice");
    }

    protected void signIn(String userId, String userName) {
        // commit writes synchronously, so the credentials are in place before the test launches
        // anything.
        context.getSharedPreferences("LogInCredentials", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("userName", userName).commit();
    }

    /** Makes the server answer no data, for tests of what the app does on its own. */
    protected void serverAnswersNothing() {
        // The server is given an expected serverKey that differs from the key the app sends.
        server.settings.setProperty("serverKey", "another-app");
    }

    protected SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected MainActivity launch() {
        // setup takes the activity through create, start, resume and visible. Each call builds a
        // new activity, and it reads whatever the preferences hold at that moment.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected Fragment currentFragment(MainActivity activity) {
        // Runs pending work on the main looper first, so a tab switch that was just requested has
        // taken effect before the lookup.
        idle();
        // The navigation host's primary navigation fragment is the destination now on screen.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected Fragment selectTab(MainActivity activity, int id) {
        BottomNavigationView navView = activity.findViewById(R.id.nav_view);
        // Selecting the item in code goes through the same listener as a tap, so navigation and
        // any interstitial logic both run.
        navView.setSelectedItemId(id);
        return currentFragment(activity);
    }

    protected FragmentMiningBinding mining(MainActivity activity) {
        // Binds to the view that already exists instead of inflating a new one, so the assertions
        // see the live screen.
        return FragmentMiningBinding.bind(currentFragment(activity).requireView());
    }

    protected FragmentWalletBinding wallet(MainActivity activity) {
        return FragmentWalletBinding.bind(selectTab(activity, R.id.navigation_wallet).requireView());
    }

    protected void idle() {
        // In Robolectric's paused looper mode, posted tasks run only when the looper is idled like
        // this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as server replies land there. */
    protected void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep give about five seconds, plus the time spent idling.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean())
                return;
            // The sleep lets background network threads finish and post their results before the
            // next idle.
            Thread.sleep(20);
        }
        fail("Timed out waiting for " + what);
    }

    protected void waitForToast(String text) throws InterruptedException {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected Intent nextStartedActivity() {
        // Takes the next started intent off the application's queue; it returns null when nothing
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected void click(View view) {
        // performClick invokes the click listener, and the idle that follows runs anything the
        // listener posted.
        view.performClick();
        idle();
    }
}
