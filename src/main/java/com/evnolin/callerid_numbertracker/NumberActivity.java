/*
 * Lets the user type a phone number, pick a country dialing code from a fixed list, and hand both
 * to JasonApiActivity, with banner and interstitial ads around that step. onCreate wires the views
 * through initComponent, then requests all three ads with a test-device id built from the hashed
 * ANDROID_ID. The spinner writes the chosen code into selectedCountry through onItemSelected, and
 * that field is read only when a search starts. A search button click either shows a loaded
 * interstitial, and the search then runs from the ad's onAdClosed callback, or runs the search at
 * once. Both paths check the field and send the same two extras.
 */
package com.evnolin.callerid_numbertracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evnolin.callerid_numbertracker.Adapters.SpinnerAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Acts as its own spinner selection listener, so the field selectedCountry is the only link
 * between the country list and the search step.
 */
public class NumberActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    Button mSearchButton;
    EditText mEnterNumberEdt;
    /**
     * mNumber is refilled from the field at each search. selectedCountry is null until the
     * spinner's first selection callback and then holds a code string taken from spinnerList.
     */
    String mNumber,selectedCountry;
    private AdView mBannerAd;
    private InterstitialAd mInterstitialAd;
    private AdView mBannerAdLarge;
    /**
     * Hex MD5 of ANDROID_ID, set in initComponent and added as a test device to each of the three
     * ad requests.
     */
    private String mDeviceId;
    private ActionBar mActionBar;
    Spinner mCountrySpinner;
    /**
     * Backing list for the spinner adapter. onItemSelected indexes it by position, so its order
     * decides which code each spinner position maps to.
     */
    ArrayList<SpinnerModel> spinnerList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number);
        // initComponent must run before the three ad calls, since they read mInterstitialAd,
        // mBannerAd, mBannerAdLarge and mDeviceId, which stay null until it assigns them.
        initComponent();
        loadInterstitialAd();
        showBannerAd();
        showLargeBannerAd();

        // The click listener only calls showInterstitialAd, which decides whether the search
        // happens now or after the ad closes.
        mSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showInterstitialAd();
            }
        });


        // getCurrentFocus can return null this early in onCreate, when no view has focus yet, so
        // the keyboard is hidden only when a focused view exists to supply a window token.
        View view = NumberActivity.this.getCurrentFocus();

        if(view != null){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }


    }

    public void initComponent(){

        //Ad
        mInterstitialAd = createNewIntAd();
        mBannerAd = (AdView) findViewById(R.id.banner_AdView_num);
        mBannerAdLarge = (AdView) findViewById(R.id.banner_AdView_large_num);
        // ANDROID_ID is read from secure settings and passed through md5 below. The hash, not the
        // raw id, is what the ad requests receive.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        mDeviceId = md5(android_id);

        //Button and EditText
        mSearchButton = (Button) findViewById(R.id.search_btn);
        mEnterNumberEdt = (EditText) findViewById(R.id.edt_enter_number);
        // SpinnerList
        mCountrySpinner = (Spinner) findViewById(R.id.simple_spinner);
        spinnerData();

        //ActionBar
        mActionBar = getSupportActionBar();
        // getSupportActionBar returns null when the activity's theme provides no action bar, so
        // this line requires a theme that has one.
        mActionBar.setTitle("Enter Number");

        //spinner
        // The listener is attached before the adapter is set, so the Spinner's first automatic
        // selection still reaches onItemSelected and fills selectedCountry.
        mCountrySpinner.setOnItemSelectedListener(this);

        // The adapter receives the same spinnerList instance that onItemSelected reads, which
        // keeps spinner positions and list indices in step.
        SpinnerAdapter customAdapter = new SpinnerAdapter(NumberActivity.this,R.layout.custom_spinner_items,spinnerList,getResources());

        mCountrySpinner.setAdapter(customAdapter);

    }

    //spinner data
    public void spinnerData() {
        // A new list is built on each call, so calling spinnerData again replaces the entries
        // rather than extending them. Entry order is display order, and the first entry sits at
        // position 0, the spinner's initial selection. Some codes are shared by several entries,
        // for example +7 for Kazakhstan, Russia and Uzbekistan, and +1 for Canada and USA. Only
        // the code travels on to the next screen, so the country name is not passed along.
        spinnerList = new ArrayList<>();
        spinnerList.add(new SpinnerModel("+91", "India"));
        spinnerList.add(new SpinnerModel("+93", "Afghanistan"));
        spinnerList.add(new SpinnerModel("+355", "Albania"));
        spinnerList.add(new SpinnerModel("+213", "Algeria"));
        spinnerList.add(new SpinnerModel("+684", "American Samoa"));
        spinnerList.add(new SpinnerModel("+376", "Andorra"));
        spinnerList.add(new SpinnerModel("+244", "Angola"));
        spinnerList.add(new SpinnerModel("+1264", "Anguilla"));
        spinnerList.add(new SpinnerModel("+54", "Argentina"));
        spinnerList.add(new SpinnerModel("+374 ", "Armenia"));
        spinnerList.add(new SpinnerModel("+297", "Aruba "));
        spinnerList.add(new SpinnerModel("+247 ", "Ascension Island "));
        spinnerList.add(new SpinnerModel("+61", "Australia"));
        spinnerList.add(new SpinnerModel("+672 ", "Australian External Territories"));
        spinnerList.add(new SpinnerModel("+43 ", "Austria "));
        spinnerList.add(new SpinnerModel("+994 ", "Azerbaijan "));
        spinnerList.add(new SpinnerModel("+1242", "Bahamas"));
        spinnerList.add(new SpinnerModel("+1246", "Barbados"));
        spinnerList.add(new SpinnerModel("+973 ", "Bahrain"));
        spinnerList.add(new SpinnerModel("+880", "Bangladesh"));
        spinnerList.add(new SpinnerModel("+375", "Belarus"));
        spinnerList.add(new SpinnerModel("+32", "Belgium"));
        spinnerList.add(new SpinnerModel("+591", "Bolivia"));
        spinnerList.add(new SpinnerModel("+387", "Bosnia"));
        spinnerList.add(new SpinnerModel("+55", "Brazil"));
        spinnerList.add(new SpinnerModel("+359", "Bulgaria"));
        spinnerList.add(new SpinnerModel("+237", "Cameroon"));
        spinnerList.add(new SpinnerModel("+1", "Canada"));
        spinnerList.add(new SpinnerModel("+235", "Chad"));
        spinnerList.add(new SpinnerModel("+56", "Chile"));
        spinnerList.add(new SpinnerModel("+86", "China"));
        spinnerList.add(new SpinnerModel("+57", "Colombia"));
        spinnerList.add(new SpinnerModel("+242", "Congo "));
        spinnerList.add(new SpinnerModel("+506", "Costa Rica"));
        spinnerList.add(new SpinnerModel("+385", "Croatia"));
        spinnerList.add(new SpinnerModel("+53", "Cuba"));
        spinnerList.add(new SpinnerModel("+357", "Cyprus"));
        spinnerList.add(new SpinnerModel("+420", "Czech Republic"));
        spinnerList.add(new SpinnerModel("+45", "Denmark"));
        spinnerList.add(new SpinnerModel("+593", "Ecuador"));
        spinnerList.add(new SpinnerModel("+20", "Egypt"));
        spinnerList.add(new SpinnerModel("+503", "El Salvador"));
        spinnerList.add(new SpinnerModel("+251", "Ethiopia"));
        spinnerList.add(new SpinnerModel("+679", "Fiji"));
        spinnerList.add(new SpinnerModel("+358", "Finland"));
        spinnerList.add(new SpinnerModel("+33", "France"));
        spinnerList.add(new SpinnerModel("+241", "Gabon"));
        spinnerList.add(new SpinnerModel("+995", "Georgia"));
        spinnerList.add(new SpinnerModel("+49", "Germany"));
        spinnerList.add(new SpinnerModel("+233", "Ghana"));
        spinnerList.add(new SpinnerModel("+350", "Gibraltar"));
        spinnerList.add(new SpinnerModel("+30", "Greece "));
        spinnerList.add(new SpinnerModel("+299", "Greenland "));
        spinnerList.add(new SpinnerModel("+387", "Herzegovina"));
        spinnerList.add(new SpinnerModel("+852", "Hong Kong"));
        spinnerList.add(new SpinnerModel("+36", "Hungary"));
        spinnerList.add(new SpinnerModel("+354", "Iceland "));
        spinnerList.add(new SpinnerModel("+62", "Indonesia"));
        spinnerList.add(new SpinnerModel("+98", "Iran"));
        spinnerList.add(new SpinnerModel("+964", "Iraq"));
        spinnerList.add(new SpinnerModel("+353", "Ireland"));
        spinnerList.add(new SpinnerModel("+39", "Italy"));
        spinnerList.add(new SpinnerModel("+225", "Ivory Coast"));
        spinnerList.add(new SpinnerModel("+81", "Japan"));
        spinnerList.add(new SpinnerModel("+962", "Jordan"));
        spinnerList.add(new SpinnerModel("+7", "Kazakhstan"));
        spinnerList.add(new SpinnerModel("+254", "Kenya"));
        spinnerList.add(new SpinnerModel("+82", "Korea"));
        spinnerList.add(new SpinnerModel("+965", "Kuwait"));
        spinnerList.add(new SpinnerModel("+856", "Laos "));
        spinnerList.add(new SpinnerModel("+371", "Latvia"));
        spinnerList.add(new SpinnerModel("+961", "Lebanon"));
        spinnerList.add(new SpinnerModel("+231", "Liberia"));
        spinnerList.add(new SpinnerModel("+218", "Libya"));
        spinnerList.add(new SpinnerModel("+41", "Liechtenstein"));
        spinnerList.add(new SpinnerModel("+370", "Lithuania"));
        spinnerList.add(new SpinnerModel("+352", "Luxembourg"));
        spinnerList.add(new SpinnerModel("+60", "Malaysia "));
        spinnerList.add(new SpinnerModel("+960", "Maldives "));
        spinnerList.add(new SpinnerModel("+223", "Mali "));
        spinnerList.add(new SpinnerModel("+230", "Mauritius "));
        spinnerList.add(new SpinnerModel("+356", "Malta "));
        spinnerList.add(new SpinnerModel("+52", "Mexico "));
        spinnerList.add(new SpinnerModel("+373", "Moldova "));
        spinnerList.add(new SpinnerModel("+377", "Monaco "));
        spinnerList.add(new SpinnerModel("+976", "Mongolia "));
        spinnerList.add(new SpinnerModel("+212", "Morocco "));
        spinnerList.add(new SpinnerModel("+258", "Mozambique "));
        spinnerList.add(new SpinnerModel("+95", "Myanmar "));
        spinnerList.add(new SpinnerModel("+264", "Namibia "));
        spinnerList.add(new SpinnerModel("+31", "Netherlands "));
        spinnerList.add(new SpinnerModel("+687", "New Caledonia"));
        spinnerList.add(new SpinnerModel("+977", " Nepal"));
        spinnerList.add(new SpinnerModel("+64", "New Zealand"));
        spinnerList.add(new SpinnerModel("+234", "Nigeria"));
        spinnerList.add(new SpinnerModel("+850", "North Korea"));
        spinnerList.add(new SpinnerModel("+47", "Norway"));
        spinnerList.add(new SpinnerModel("+968", "Oman"));
        spinnerList.add(new SpinnerModel("+92", "Pakistan"));
        spinnerList.add(new SpinnerModel("+507", "Panama"));
        spinnerList.add(new SpinnerModel("+595", "Paraguay"));
        spinnerList.add(new SpinnerModel("+51", "Peru "));
        spinnerList.add(new SpinnerModel("+63", "Philippines"));
        spinnerList.add(new SpinnerModel("+48", "Poland "));
        spinnerList.add(new SpinnerModel("+351", "Portugal "));
        spinnerList.add(new SpinnerModel("+974", "Qatar"));
        spinnerList.add(new SpinnerModel("+40", "Romania"));
        spinnerList.add(new SpinnerModel("+7", "Russia"));
        spinnerList.add(new SpinnerModel("+250", "Rwanda "));
        spinnerList.add(new SpinnerModel("+966", "Saudi Arabia"));
        spinnerList.add(new SpinnerModel("+221", "Senegal "));
        spinnerList.add(new SpinnerModel("+381", "Serbia"));
        spinnerList.add(new SpinnerModel("+248", "Seychelles"));
        spinnerList.add(new SpinnerModel("+232", "Sierra Leone "));
        spinnerList.add(new SpinnerModel("+65", "Singapore"));
        spinnerList.add(new SpinnerModel("+421", "Slovakia"));
        spinnerList.add(new SpinnerModel("+252", "Somalia"));
        spinnerList.add(new SpinnerModel("+27", "South Africa"));
        spinnerList.add(new SpinnerModel("+34", "Spain"));
        spinnerList.add(new SpinnerModel("+94", "Sri Lanka"));
        spinnerList.add(new SpinnerModel("+249", "Sudan"));
        spinnerList.add(new SpinnerModel("+46", "Sweden "));
        spinnerList.add(new SpinnerModel("+41", "Switzerland "));
        spinnerList.add(new SpinnerModel("+963", "Syria"));
        spinnerList.add(new SpinnerModel("+886", "Taiwan"));
        spinnerList.add(new SpinnerModel("+255", "Tanzania"));
        spinnerList.add(new SpinnerModel("+66", "Thailand "));
        spinnerList.add(new SpinnerModel("+216", "Tunisia "));
        spinnerList.add(new SpinnerModel("+90", "Turkey "));
        spinnerList.add(new SpinnerModel("+256", "Uganda"));
        spinnerList.add(new SpinnerModel("+256", "Uganda"));
        spinnerList.add(new SpinnerModel("+380", "Ukraine"));
        spinnerList.add(new SpinnerModel("+971", "United Arab Emirates"));
        spinnerList.add(new SpinnerModel("+44", "United Kingdom"));
        spinnerList.add(new SpinnerModel("+598", "Uruguay "));
        spinnerList.add(new SpinnerModel("+1", "USA"));
        spinnerList.add(new SpinnerModel("+7", "Uzbekistan "));
        spinnerList.add(new SpinnerModel("+39", "Vatican City"));
        spinnerList.add(new SpinnerModel("+58", "Venezuela "));
        spinnerList.add(new SpinnerModel("+84", "Vietnam "));
        spinnerList.add(new SpinnerModel("+967", "Yemen "));
        spinnerList.add(new SpinnerModel("+38", "Yugoslavia"));
        spinnerList.add(new SpinnerModel("+243", "Zaire"));
        spinnerList.add(new SpinnerModel("+260", "Zambia "));
        spinnerList.add(new SpinnerModel("+263", "Zimbabwe"));

    }

    //Show Large Banner Ad
    private void showLargeBannerAd() {

        // Each banner gets its own freshly built request, and both carry mDeviceId as a test
        // device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(mDeviceId).build();
        mBannerAdLarge.loadAd(adRequest);

    }

    //Show Banner Ad
    private void showBannerAd() {

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(mDeviceId).build();
        mBannerAd.loadAd(adRequest);

    }

    //Load Interstitial Ad
    private void loadInterstitialAd() {
        // The interstitial is requested once in onCreate. isLoaded in showInterstitialAd stays false until
        // this request completes.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(mDeviceId).build();
        mInterstitialAd.loadAd(adRequest);
    }

    //Show Interstitial Ad, or go straight to the search when it isn't loaded

    private void showInterstitialAd() {

        // A loaded ad is shown, and the search then waits for onAdClosed in createNewIntAd's
        // listener. Otherwise the search runs directly below, which also covers a load that is
        // still pending or has failed.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {

            // Only an exactly empty field is rejected. A field holding just spaces passes and is
            // sent as typed. setError marks the field, and no activity starts.
            if (mEnterNumberEdt.getText().toString().equals("")) {
                mEnterNumberEdt.setError("Enter a number");
            } else {
                mNumber = mEnterNumberEdt.getText().toString();

                // String.valueOf turns a null selectedCountry into the text null, so the extra and
                // the log call always get a non-null string. For example, the result is the text
                // null when no selection callback has run, or +91 after the first entry was
                // selected.
                String countryCode = String.valueOf(selectedCountry);

                // The keys number_passed and selected-country are what the next activity receives.
                // The listener in createNewIntAd sends the same pair, so a key renamed here must
                // be renamed there too.
                Intent i = new Intent(NumberActivity.this, JasonApiActivity.class);
                i.putExtra("number_passed", mNumber);
                i.putExtra("selected-country",countryCode);
                Log.e("selected country",countryCode);
                startActivity(i);
            }
        }
    }


    //Get Hashed Value
    public String md5(String input) {
        try {

            // MD5 is requested by name. If it is unavailable, the exception is printed and the
            // method falls through to return an empty string, so callers get an empty id instead
            // of an exception.
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. A null input throws a
            // NullPointerException here, and the catch does not handle it.
            md.update(input.getBytes());
            byte[] messageDigest = md.digest();
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                // 0xFF & widens the signed byte to 0..255 before formatting, and %02x pads it to
                // two lowercase hex digits. For example, byte -1 becomes 255 and then ff, and byte
                // 5 becomes 05. The 16-byte digest therefore yields a 32-character string.
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    //Create new Interstitial Ad

    private InterstitialAd createNewIntAd() {
        // The ad is built against this activity, and the listener below reads this activity's
        // fields, so the ad object is tied to this activity instance.
        InterstitialAd intAd = new InterstitialAd(this);
        // Set the ad unit ID on the InterstitialAd
        intAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        intAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // The ad is only closed after a click on the search button, so the search
                // continues here instead of in showInterstitialAd. The empty-number check is repeated
                // because the field may have been cleared before the click.
                if (mEnterNumberEdt.getText().toString().equals("")) {
                    mEnterNumberEdt.setError("Enter a number");
                } else {
                    mNumber = mEnterNumberEdt.getText().toString();

                    String countryCode = String.valueOf(selectedCountry);

                    // Same extras and keys as the direct path in showInterstitialAd. Change both together.
                    Intent i = new Intent(NumberActivity.this, JasonApiActivity.class);
                    i.putExtra("number_passed", mNumber);
                    i.putExtra("selected-country",countryCode);
                    Log.e("selected country",countryCode);
                    startActivity(i);
                }
            }

            // A failed load only reaches the superclass and nothing retries. isLoaded stays false,
            // so each later click takes the direct search path in showInterstitialAd.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            // onAdOpened and onAdLoaded also only defer to the superclass. Readiness is checked by
            // calling isLoaded at click time rather than in these callbacks.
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

    /**
     * Runs on the spinner's initial selection and on each later change. It keeps only the dialing
     * code of the entry at position, not the name.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        selectedCountry = spinnerList.get(position).getCode();



    }

    /**
     * Leaves selectedCountry at its last value. A search after this callback still sends the
     * previous code, or the text null if no code was ever set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }


    //Handle onBack

    @Override
    public void onBackPressed() {
        // Default back handling only. No ad or search state is cleared on the way out.
        super.onBackPressed();
    }


    /**
     * Only delegates to the superclass. Ads are not requested again on resume, so each instance
     * requests the interstitial once, in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
