/*
 * Looks up one phone number through a number-validation web API and shows the parsed result in
 * text views, with banner and interstitial ads around it. onCreate runs initComponent first
 * (views, connectivity manager, hashed device id, intent extras), then loads both ads, then calls
 * networkCall. networkCall builds the request URL and starts an AsyncTask: its background step
 * fetches the body with httpCalls and parses it with filterJASON into the shared pojo field, and
 * onPostExecute copies that field into the views on the UI thread. The map button shows a loaded
 * interstitial first; MapActivity is started either at once or when that ad closes, with the
 * views' current texts as extras.
 */
package com.evnolin.callerid_numbertracker;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class JasonApiActivity extends AppCompatActivity {
    TextView countryNameDetailTv, carrierTv, lineTypeTv;
    TextView validTv, localFormatTv, intFormatTv, locationDetailTv;
    ConnectivityManager cm;
    String updateTime;
    Button mViewMapBtn;
    /**
     * Copy of the response's "valid" flag, set by filterJASON before the remaining keys are read
     * and also passed into pojo.
     */
    boolean mValidBoolean;
    /**
     * Written only by filterJASON after a full parse; it stays null when the request or the parse
     * fails, and onPostExecute relies on that to skip updating the views.
     */
    JasonPojo pojo;

    /**
     * Taken from the launching intent's "selected-country" and "number_passed" extras and joined
     * country code first to form the number that is looked up.
     */
    String gotCountryCode, gotNumber;

    private InterstitialAd mInterstitialAd;
    private AdView mBannerAd;
    private String mDeviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jason_api);
        initComponent();
        loadInterstitialAd();
        showBannerAd();

        mViewMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAd();
            }
        });


        // Must run after initComponent, because the URL is built from the extras that
        // initComponent reads.
        networkCall();

    }

    public void initComponent() {
        cm = (ConnectivityManager) this.getSystemService(this.CONNECTIVITY_SERVICE);
        validTv = (TextView) findViewById(R.id.valid_details_tv);
        localFormatTv = (TextView) findViewById(R.id.local_format_details_tv);
        carrierTv = (TextView) findViewById(R.id.carrier_details_tv);
        lineTypeTv = (TextView) findViewById(R.id.line_type_details_tv);
        countryNameDetailTv = (TextView) findViewById(R.id.country_name_details_tv);
        locationDetailTv = (TextView) findViewById(R.id.location_details_tv);
        mViewMapBtn = (Button) findViewById(R.id.view_map_btn);

        // Created here but loaded later by loadInterstitialAd; its close listener reads the text
        // views bound above.
        mInterstitialAd = createNewIntAd();
        mBannerAd = (AdView) findViewById(R.id.banner_AdView_j);
        // The device id must be computed before showBannerAd and loadInterstitialAd build their requests,
        // which is why initComponent runs first in onCreate.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mDeviceId = md5(android_id);

        Intent i = getIntent();
        // A missing extra comes back as null, and the string concatenation in networkCall then
        // turns it into the text "null".
        gotNumber = i.getStringExtra("number_passed");
        gotCountryCode = i.getStringExtra("selected-country");


    }

    public void networkCall() {
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so the null test must come
        // before isConnected.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();


        if (isConnected) {
            Date dateTime = new Date();
            // Set only when a request is actually issued.
            updateTime = dateTime.toString();
            // The base URL can be replaced through the "numverify.url" system property; the joined
            // number is URL-encoded, so country code "+1" and number "5550100" become
            // number=%2B15550100 instead of a "+" that would be read as a space.
            String url = System.getProperty("numverify.url", "https://apilayer.net/api/validate") + "?access_key=YOUR_ACCESS_KEY&number="+encodeQueryValue(gotCountryCode+gotNumber);
            JasonApiActivity.numberAsyncTaskActivity numberAsyncTask = new JasonApiActivity.numberAsyncTaskActivity();
            numberAsyncTask.execute(url);
        } else {
            // Without a connection nothing is requested and the views keep their layout text.
            Toast.makeText(JasonApiActivity.this, "Please Press Refresh", Toast.LENGTH_LONG).show();

        }

    }


    /**
     * UTF-8 support is required on every Java platform, so the checked exception is rethrown
     * unchecked instead of being handled.
     */
    private static String encodeQueryValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs on the AsyncTask worker thread. Returns the whole response body or null on a malformed
     * URL or I/O error, which includes HTTP error statuses because getInputStream throws for
     * those; the finally block disconnects in every case.
     */
    private String httpCalls(String input) {
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(input);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            InputStream is = urlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            Log.e("http:", "run");

            String s = "";
            String temp;

            while ((temp = br.readLine()) != null) {
                // Lines are joined with no separator; for a JSON body only whitespace is lost.
                s += temp;
            }
            Log.e("Httpe", "Data=" + s);
            return s;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) urlConnection.disconnect();
        }

        return null;
    }


    /**
     * Needs the keys valid, local_format, location, country_name, carrier and line_type; a missing
     * key or a non-JSON body throws JSONException, which is caught, so pojo keeps its previous
     * value (null on the first lookup).
     */
    private void filterJASON(String jasonString) {
        try {
            JSONObject jsonObject = new JSONObject(jasonString);
            mValidBoolean = jsonObject.getBoolean("valid");
            Log.e("valid checker", String.valueOf(mValidBoolean));
            String localFormat = jsonObject.getString("local_format");
            String location = jsonObject.getString("location");
            String countryName = jsonObject.getString("country_name");
            String carrier = jsonObject.getString("carrier");
            String lineType = jsonObject.getString("line_type");


            pojo = new JasonPojo(countryName, location, carrier, lineType, mValidBoolean, localFormat);
            Log.e("pojodata", pojo.getCountryName());


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * execute runs doInBackground on a worker thread and onPostExecute on the UI thread; both work
     * through the activity's pojo field rather than a local value.
     */
    public class numberAsyncTaskActivity extends AsyncTask<String, Void, JasonPojo> {

        @Override
        protected JasonPojo doInBackground(String... params) {

            String jasondata = httpCalls(params[0]);
            // the request may have failed
            if (jasondata != null)
                filterJASON(jasondata);

            // The same object onPostExecute reads from the field, or null when nothing was parsed.
            return pojo;
        }

        @Override
        protected void onPostExecute(JasonPojo jasonPojo) {
            // nothing to show when the response could not be parsed
            if (pojo == null)
                return;

            validTv.setText(String.valueOf(pojo.getValid()));
            localFormatTv.setText(pojo.getLocalFormat());
            countryNameDetailTv.setText(pojo.getCountryName());
            lineTypeTv.setText(pojo.getLine_type());
            carrierTv.setText(pojo.getCarrier());
            locationDetailTv.setText(pojo.getLocation());
            // An empty location or carrier is shown as the text "null"; MapActivity tests the
            // location for exactly that text to fall back to the country.
            if (locationDetailTv.getText().equals(""))
                locationDetailTv.setText("null");
            if (carrierTv.getText().equals(""))
                carrierTv.setText("null");

        }


    }

    private void showBannerAd() {
        // The hashed device id is registered as a test device for this request; loadInterstitialAd
        // builds its request the same way.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(mDeviceId)
                .build();
        mBannerAd.loadAd(adRequest);

    }

    private void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(mDeviceId)
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    private void showInterstitialAd() {
        // With no interstitial ready the map opens directly; otherwise the ad is shown and the
        // listener in createNewIntAd opens the map once it is closed.
        if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {

            // The map opens only after a lookup has filled in a country name; before that the user
            // gets a toast instead.
            if (!countryNameDetailTv.getText().toString().equals("") && countryNameDetailTv.getText().toString() != null) {
                Intent i = new Intent(JasonApiActivity.this, MapActivity.class);
                i.putExtra("number", localFormatTv.getText().toString());
                i.putExtra("location", locationDetailTv.getText().toString());
                i.putExtra("country", countryNameDetailTv.getText().toString());
                startActivity(i);
            } else {
                Toast.makeText(JasonApiActivity.this, "Invalid number data", Toast.LENGTH_SHORT).show();
            }
        } else if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }

    }

    /**
     * Hashes the string's bytes in the platform default charset and returns 32 lowercase hex
     * digits; the 0xFF mask turns each signed byte into 0 to 255 before formatting, so byte -1
     * becomes "ff". Returns "" if MD5 is unavailable.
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

    /**
     * The map launch in onAdClosed mirrors the no-ad path in showInterstitialAd; the extras keys must
     * match what MapActivity reads.
     */
    private InterstitialAd createNewIntAd() {
        InterstitialAd intAd = new InterstitialAd(this);
        intAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                if (!countryNameDetailTv.getText().toString().equals("") && countryNameDetailTv.getText().toString() != null) {
                    Intent i = new Intent(JasonApiActivity.this, MapActivity.class);
                    i.putExtra("number", localFormatTv.getText().toString());
                    i.putExtra("location", locationDetailTv.getText().toString());
                    i.putExtra("country", countryNameDetailTv.getText().toString());
                    startActivity(i);
                } else {
                    Toast.makeText(JasonApiActivity.this, "Invalid number data", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
        });
        return intAd;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


}
