/*
 * Robolectric tests of MapActivity, with the shadow geocoder standing in for the device's.
 * registerPlaces gives that geocoder two known names before each test. showOnMap starts the
 * activity with the three extras JasonApiActivity sends, runs the main looper so the map callback
 * fires, and returns the activity's map. The tests cover three cases: a known location gets its
 * marker and camera, the text null falls back to the country, and an unknown name leaves the
 * marker at zero.
 */
package com.evnolin.callerid_numbertracker;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import geocoder.ShadowDeviceGeocoder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
public class MapActivityTest {
    @Before
    public void registerPlaces() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5d6f1c2a9b3e4f70");
        // Only these two names resolve. Any other name, such as Atlantis, finds no address.
        ShadowDeviceGeocoder.register("Berlin", 52.52, 13.405);
        ShadowDeviceGeocoder.register("Germany", 51.1657, 10.4515);
    }

    /** Opens the map as JasonApiActivity does and returns it once it is ready. */
    private GoogleMap showOnMap(String location) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class);
        i.putExtra("number", "30123456");
        i.putExtra("location", location);
        i.putExtra("country", "Germany");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, i).setup().get();
        // The map view posts onMapReady to the main looper, so mGoogleMap is set only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mGoogleMap;
    }

    @Test
    public void knownLocationGetsMarkerAndCamera() {
        GoogleMap map = showOnMap("Berlin");
        assertEquals(1, map.markers.size());
        MarkerOptions marker = map.markers.get(0);
        assertEquals("30123456", marker.getTitle());
        assertEquals(52.52, marker.getPosition().latitude, 1e-9);
        assertEquals(13.405, marker.getPosition().longitude, 1e-9);
        assertEquals(marker.getPosition(), map.camera.target);
        assertEquals(8, map.camera.zoom, 0);
    }

    @Test
    public void nullLocationFallsBackToCountry() {
        // The location extra is the text null, so the marker lands on the coordinates registered
        // for the country extra, Germany.
        MarkerOptions marker = showOnMap("null").markers.get(0);
        assertEquals(51.1657, marker.getPosition().latitude, 1e-9);
        assertEquals(10.4515, marker.getPosition().longitude, 1e-9);
    }

    @Test
    public void unknownPlaceLeavesMarkerAtZero() {
        // Atlantis finds no address, and the marker keeps latitude and longitude 0.
        MarkerOptions marker = showOnMap("Atlantis").markers.get(0);
        assertEquals(0, marker.getPosition().latitude, 0);
        assertEquals(0, marker.getPosition().longitude, 0);
    }
}
