/*
 * Shows a map with a marker at the place named by the launching intent, plus a banner ad. onCreate
 * binds the views, loads the banner, starts the MapView's async map load, then reads the number,
 * location and country extras and geocodes the location, or the country when the location is the
 * text "null", into latt and lon. onMapReady places a marker titled with the number at whatever
 * latt and lon hold when it runs and zooms to it. A failed lookup leaves both coordinates at their
 * default 0.0.
 */
package com.evnolin.callerid_numbertracker;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    MapView mMapView ;
    GoogleMap mGoogleMap ;
    double latt,lon;
    String getNumber,getLocation,getCountry;
    private AdView mBannerAd;
    private String mDeviceId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_map);
        initComponent();
        showBannerAd();


        if(mMapView !=null){
            // MapView needs its lifecycle forwarded by hand; here it gets onCreate with no saved
            // state and onResume once, right after inflation.
            mMapView.onCreate(null);
            mMapView.onResume();
            mMapView.getMapAsync(this);
        }
        Intent i =getIntent();
        getNumber =i.getStringExtra("number");
        getLocation=i.getStringExtra("location");
        Log.e("location data",getLocation);
        getCountry=i.getStringExtra("country");
        Geocoder gc=new Geocoder(this);
        try {
            // The location is looked up, using only the first match. When the location is the
            // placeholder "null", the country is looked up instead.
            if(!getLocation.equals("null")){
                // Asks for at most one match; an empty result list makes get(0) throw
                // IndexOutOfBoundsException, which the catch below handles like an I/O error.
                Address address=gc.getFromLocationName(getLocation,1).get(0);
                latt=address.getLatitude();
                lon=address.getLongitude();
            // no known location: fall back to the country
            }else{
                Address address=gc.getFromLocationName(getCountry,1).get(0);
                latt=address.getLatitude();
                lon=address.getLongitude();
            }

        } catch (IOException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }
    public void initComponent() {
        mBannerAd = (AdView) findViewById(R.id.banner_AdView_m);
        mMapView = (MapView)findViewById(R.id.map);
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mDeviceId = md5(android_id);
    }
    private void showBannerAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(mDeviceId)
                .build();
        mBannerAd.loadAd(adRequest);

    }

    /**
     * Same digest as in JasonApiActivity: 32 lowercase hex digits of the MD5 of the
     * default-charset bytes, or "" when MD5 is unavailable.
     */
    public String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        /*"onMapReady" will be called when the map is ready to be used.*/

        LatLng latLng = new LatLng(latt, lon);
        mGoogleMap.addMarker(new MarkerOptions().position(latLng).title(getNumber));
        // Zoom level 8 frames the area around the geocoded point rather than a single street.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8));

    }
}
