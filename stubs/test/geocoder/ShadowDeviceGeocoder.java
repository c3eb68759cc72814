// Stand-in for the device's geocoding service, as a Robolectric shadow of android.location.Geocoder:
// getFromLocationName answers from the places registered with register(), and finds nothing for
// any other name.
package geocoder;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    private static final Map<String, List<Address>> sPlaces = new HashMap<>();

    public static void register(String name, double latitude, double longitude) {
        Address address = new Address(Locale.ENGLISH);
        address.setFeatureName(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        sPlaces.computeIfAbsent(name, key -> new ArrayList<>()).add(address);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        // Exact names only, case included; a device geocoder searches a place service.
        List<Address> found = sPlaces.getOrDefault(locationName, Collections.<Address>emptyList());
        return new ArrayList<>(found.subList(0, Math.min(maxResults, found.size())));
    }
}
