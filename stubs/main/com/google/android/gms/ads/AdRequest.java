// Stand-in for Google Play services' ad request (no registry here serves Play services): the
// members that the app calls. It carries nothing, since no ad network is asked.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Ignores the id; Play services' builder records it as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
