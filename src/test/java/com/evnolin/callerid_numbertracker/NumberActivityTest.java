/*
 * Robolectric tests of the start screen, each on a fresh NumberActivity built from a MAIN/LAUNCHER
 * intent. The first test checks that the manifest resolves the launcher intent to this activity
 * and that the title and the first spinner row (India) are shown. The search tests check two
 * outcomes. A filled field starts JasonApiActivity with the typed number and the chosen row's
 * dialling code. An empty field sets an error and starts nothing. A last test calls the md5
 * helper.
 */
package com.evnolin.callerid_numbertracker;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NumberActivityTest {
    private NumberActivity activity;

    @Before
    public void startFromLauncher() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d6f1c2a9b3e4f70");
        // No package is set because buildActivity names the class. Whether the manifest resolves
        // this intent is checked in the first test.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(NumberActivity.class, launch).setup().get();
    }

    @Test
    public void launcherOpensNumberScreenWithIndiaFirst() {
        // setPackage limits resolution to this app, so the name returned is the manifest's
        // launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(activity.getPackageName());
        assertEquals(NumberActivity.class.getName(),
                activity.getPackageManager().resolveActivity(launch, 0).activityInfo.name);
        assertEquals("Enter Number", activity.getSupportActionBar().getTitle());
        View row = ((Spinner) activity.findViewById(R.id.simple_spinner)).getSelectedView();
        assertEquals("+91", ((TextView) row.findViewById(R.id.code_tv)).getText().toString());
        assertEquals("India", ((TextView) row.findViewById(R.id.country_tv)).getText().toString());
    }

    @Test
    public void searchOpensLookupWithNumberAndChosenCountryCode() {
        Spinner spinner = (Spinner) activity.findViewById(R.id.simple_spinner);
        EditText number = (EditText) activity.findViewById(R.id.edt_enter_number);
        // Row 61 is Italy, so +39 is the code the search must pass. The idle lets the spinner's
        // posted selection callback run.
        spinner.setSelection(61); // Italy
        shadowOf(Looper.getMainLooper()).idle();

        // the first press goes on through the interstitial's onAdClosed, later ones directly
        for (String typed : new String[]{"3123456789", "0612345678"}) {
            number.setText(typed);
            activity.findViewById(R.id.search_btn).performClick();
            // getNextStartedActivity consumes the intent it returns, so the second pass of the
            // loop sees only the start from the second click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(JasonApiActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(typed, started.getStringExtra("number_passed"));
            assertEquals("+39", started.getStringExtra("selected-country"));
        }
    }

    @Test
    public void emptyNumberShowsErrorAndOpensNothing() {
        // The number field is still empty, so the click must stop at the error.
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals("Enter a number", ((EditText) activity.findViewById(R.id.edt_enter_number)).getError());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Calls md5 directly on the activity, so the method must stay reachable from this package.
     */
    @Test
    public void testDeviceHashKeepsLeadingZeros() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", activity.md5(""));
    }
}
