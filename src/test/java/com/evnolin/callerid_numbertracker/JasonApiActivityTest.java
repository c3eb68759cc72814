/*
 * Robolectric tests of the lookup screen, each run against a fresh local ValidateApiServer.
 * startApi starts the server and publishes its address in the numverify.url system property before
 * any activity is built. stopApi clears the property and stops the server after each test, so each
 * test starts at a zero request counter. lookUp starts the screen with the two extras
 * NumberActivity sends. It then blocks until the lookup's background task has finished and runs
 * the main looper, so the results are on screen before the assertions read them.
 */
package com.evnolin.callerid_numbertracker;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import numverify.ValidateApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JasonApiActivityTest {
    /**
     * Recreated for every test, so its requests counter shows how many lookups reached the network
     * in that test alone.
     */
    private ValidateApiServer server;

    @Before
    public void startApi() throws Exception {
        // Gives Robolectric's device an ANDROID_ID before any screen starts, as a phone would have
        // one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d6f1c2a9b3e4f70");
        server = new ValidateApiServer();
        // Set before lookUp builds the activity, so the screen sees this server's address.
        System.setProperty("numverify.url", server.url());
    }

    @After
    public void stopApi() {
        // Cleared first, so nothing that runs later picks up the address of a server that is about
        // to stop.
        System.clearProperty("numverify.url");
        server.stop();
    }

    /** Starts the screen as NumberActivity does and waits for the lookup to be shown. */
    private JasonApiActivity lookUp(String code, String number) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JasonApiActivity.class);
        i.putExtra("number_passed", number);
        i.putExtra("selected-country", code);
        JasonApiActivity activity = Robolectric.buildActivity(JasonApiActivity.class, i).setup().get();
        // the lookup's AsyncTask runs on the serial executor: a task queued behind it ends after it
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // Waits at most 30 seconds. If the lookup hangs, get throws TimeoutException and the test
        // fails instead of blocking for good.
        after.get(30, TimeUnit.SECONDS);
        // Runs the main-thread work the finished task posted, such as onPostExecute, which writes
        // the fields.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void validNumberShowsDetailsAndOpensMap() throws Exception {
        JasonApiActivity activity = lookUp("+91", "9876543210");
        // One request means the screen asked the server exactly once for this number.
        assertEquals(1, server.requests.get());
        assertEquals("true", text(activity, R.id.valid_details_tv));
        assertEquals("9876543210", text(activity, R.id.local_format_details_tv));
        assertEquals("India", text(activity, R.id.country_name_details_tv));
        assertEquals("India", text(activity, R.id.location_details_tv));
        assertEquals("Airtel", text(activity, R.id.carrier_details_tv));
        assertEquals("mobile", text(activity, R.id.line_type_details_tv));

        activity.findViewById(R.id.view_map_btn).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("9876543210", map.getStringExtra("number"));
        assertEquals("India", map.getStringExtra("location"));
        assertEquals("India", map.getStringExtra("country"));
    }

    @Test
    public void invalidNumberShowsFalseAndNoMap() throws Exception {
        // A two-digit number does not validate, so the server answers valid false with empty
        // fields. The assertions expect the screen to show the text null for location and carrier.
        JasonApiActivity activity = lookUp("+91", "12");
        assertEquals("false", text(activity, R.id.valid_details_tv));
        assertEquals("null", text(activity, R.id.location_details_tv));
        assertEquals("null", text(activity, R.id.carrier_details_tv));

        // With invalid data the map button only shows a toast. getNextStartedActivity returns null
        // when nothing was started.
        activity.findViewById(R.id.view_map_btn).performClick();
        assertEquals("Invalid number data", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNetworkAsksForRefreshAndSendsNothing() throws Exception {
        // With no active network the screen must ask for a refresh. The zero counter then proves
        // that no request left the app.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        lookUp("+91", "9876543210");
        assertEquals("Please Press Refresh", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.requests.get());
    }
}
