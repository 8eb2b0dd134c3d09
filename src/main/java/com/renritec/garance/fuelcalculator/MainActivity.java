/*
 * Runs a one-screen calculator that keeps five numeric fields in step: a rate in Rashod applied
 * per 100 units of distance, a price, a distance, a money total and a fuel total. Focus listeners
 * record which field the user is in. Each field's text watcher recalculates only when its own flag
 * is set, so its setText calls do not start recalculation in the fields they write. Every watcher
 * reads the fields through the get methods into shared doubles, computes, and writes results
 * rounded by roundUp. The activity also loads a banner ad and an interstitial ad, and shows the
 * interstitial on edits once a counter passes five.
 */
package com.renritec.garance.fuelcalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.math.BigDecimal;

public class MainActivity extends AppCompatActivity {

    /**
     * Builds the BigDecimal from the double's decimal string, not its binary value, so 2.675
     * rounds half-up to 2.68 at 2 places. String.valueOf keeps the scale, so 40 at 2 places shows
     * as 40.00.
     */
    public BigDecimal roundUp(double value, int places) {
        return new BigDecimal("" + value).setScale(places, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * Loaded once in onCreate. The three later watchers show it only when isLoaded is true and
     * otherwise write a log line.
     */
    private InterstitialAd mInterstitialAd;

    private Button ClearOne;
    private Button ClearTwo;
    private EditText Rashod;
    private EditText CostFuel;
    private EditText Distance;
    private EditText Money;
    private EditText AllFuel;
    /**
     * Once any field has gained focus, exactly one of these flags is true. It stays true after
     * focus leaves, until another field gains focus. a, b, c, d and e pair with Rashod, CostFuel,
     * Distance, Money and AllFuel in that order.
     */
    public boolean a_edit;
    public boolean b_edit;
    public boolean c_edit;
    public boolean d_edit;
    public boolean e_edit;
    private AdView mAdView;
    /**
     * Counts recalculating edits in the Distance, Money and AllFuel watchers. From 6 on, any text
     * change in those three fields tries to show the interstitial, including text written by
     * another watcher, because that check runs before the flag test.
     */
    public int counter_click_ad=0;

    /**
     * Scratch values shared by all watchers. The get methods fill them from the fields, then a
     * watcher overwrites some with its results before writing them out.
     */
    double rash;
    double price;
    double dist;
    double summ;
    double fuel;

    /**
     * Maps empty text or a lone decimal point to 0, so a number still being typed never reaches
     * Double.parseDouble. Any other text is parsed as it stands. The four get methods below apply
     * the same rule to their own field.
     */
    public void getRashod() {
        rash = 0;
        if((TextUtils.equals(Rashod.getText().toString(), "."))||(TextUtils.isEmpty(Rashod.getText().toString())))
            {rash=0;}
        else  {rash = Double.parseDouble(Rashod.getText().toString());}
    }

    public void getCostFuel() {
        price = 0;
        if((TextUtils.equals(CostFuel.getText().toString(), "."))||(TextUtils.isEmpty(CostFuel.getText().toString())))
            {price=0;}
        else  {price = Double.parseDouble(CostFuel.getText().toString());}
    }

    public void getDistance() {
        dist = 0;
        if((TextUtils.equals(Distance.getText().toString(), "."))||(TextUtils.isEmpty(Distance.getText().toString())))
            {dist = 0;}
        else  {
            dist = Double.parseDouble(Distance.getText().toString());
        }
    }

    public void getMoney() {
        summ = 0;
        if((TextUtils.equals(Money.getText().toString(), "."))||(TextUtils.isEmpty(Money.getText().toString())))
            {summ=0;}
        else  {summ = Double.parseDouble(Money.getText().toString());}
    }

    public void getAllFuel() {
        fuel = 0;
        if((TextUtils.equals(AllFuel.getText().toString(), "."))||(TextUtils.isEmpty(AllFuel.getText().toString())))
            {fuel=0;}
        else  {fuel = Double.parseDouble(AllFuel.getText().toString());}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views in it.
        setContentView(R.layout.activity_main);

        // Initialises the ads library before the banner and interstitial requests are made.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        // Prepare the Interstitial Ad Activity
        mInterstitialAd = new InterstitialAd(this);

        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        ClearOne = findViewById(R.id.button);
        ClearTwo = findViewById(R.id.button2);


        Rashod = findViewById(R.id.editText);
        CostFuel = findViewById(R.id.editText2);
        Distance = findViewById(R.id.editText3);
        Money = findViewById(R.id.editText4);
        AllFuel = findViewById(R.id.editText5);

        // Clearing text fires the watchers of the cleared fields, but only the one whose flag is
        // set recalculates. For example, clearing Rashod while its flag is set also empties
        // Distance.
        ClearOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Rashod.setText("");
                CostFuel.setText("");
            }
        });
        // Distance is cleared first, so any values its watcher writes into Money and AllFuel are
        // then cleared by the next two calls.
        ClearTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Distance.setText("");
                Money.setText("");
                AllFuel.setText("");
            }
        });

        // Only gaining focus changes the flags; losing focus leaves them as they are.
        Rashod.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) { a_edit = true; b_edit = false; c_edit = false; d_edit = false; e_edit=false;}
            }
        });
        CostFuel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) { a_edit = false; b_edit = true; c_edit = false; d_edit = false; e_edit=false;}
            }
        });
        Distance.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) { a_edit = false; b_edit = false; c_edit = true; d_edit = false; e_edit=false;}
            }
        });
        Money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) { a_edit = false; b_edit = false; c_edit = false; d_edit = true; e_edit=false;}
            }
        });
        AllFuel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) { a_edit = false; b_edit = false; c_edit = false; d_edit = false; e_edit=true;}
            }
        });


        Rashod.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Distance also needs the fuel total. With fuel 40 and rate 8 it becomes 40 / 8 *
                // 100 = 500.0. If either value is 0, Distance keeps its text, and an empty Rashod
                // empties it.
                if (a_edit) {
                    if (!Rashod.getText().toString().equals("")) {
                        getRashod();
                        getAllFuel();
                        dist = 0;
                        if ((fuel != 0) && (rash != 0)) {
                            dist = fuel / rash * 100;
                            Distance.setText(String.valueOf(roundUp(dist, 1)));
                        }
                    } else {
                        Distance.setText("");
                    }
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        CostFuel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (b_edit) {
                    // An empty price empties both Money and AllFuel.
                    if (!CostFuel.getText().toString().equals("")) {
                        getCostFuel();
                        getMoney();
                        getAllFuel();
                        // Fuel takes priority over money. Fuel 40 at price 1.5 gives 60.00, and
                        // the next step turns that back into 40.00. Money only sets the fuel when
                        // the fuel is 0, and a zero price leaves the fuel as it is.
                        if (fuel != 0) {
                            summ = fuel * price;
                            Money.setText(String.valueOf(roundUp(summ, 2)));
                        }
                        if ((summ != 0) && (price != 0)) {
                            fuel = summ / price;
                            AllFuel.setText(String.valueOf(roundUp(fuel, 2)));
                        }
                    } else {
                        Money.setText("");
                        AllFuel.setText("");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        Distance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every change, flagged or not, so text written here by the Money or
                // AllFuel watcher can also bring up the ad.
                if (counter_click_ad>5){
                    if(mInterstitialAd.isLoaded()) {mInterstitialAd.show(); } else {Log.d("TAG", "The interstitial wasn't loaded yet.");}

                }

                if (c_edit) {
                    counter_click_ad++;
                    getRashod();
                    getCostFuel();
                    getDistance();
                    getMoney();
                    getAllFuel();
                    // With rate 8, price 1.5 and distance 500, money is 8 / 100 * 1.5 * 500 =
                    // 60.00 and fuel is 8 / 100 * 500 = 40.00. Fuel needs only the rate. An empty
                    // distance reads as 0, so both fields then show 0.00.
                    if ((rash!=0) && (price!=0)) {
                        summ = (rash / 100) * price * dist;
                        Money.setText(String.valueOf(roundUp(summ, 2)));
                    }
                    if (rash!=0) {
                        fuel = rash / 100 * dist;
                        AllFuel.setText(String.valueOf(roundUp(fuel, 2)));
                    }
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        Money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (counter_click_ad>5){
                    if(mInterstitialAd.isLoaded()) {mInterstitialAd.show(); } else {Log.d("TAG", "The interstitial wasn't loaded yet.");}
                }
                if (d_edit) {
                    counter_click_ad++;
                    getRashod();
                    getCostFuel();
                    getDistance();
                    getMoney();
                    getAllFuel();
                    // Money 60 at price 1.5 and rate 8 gives (60 / 1.5) / 8 * 100 = 500.0. A zero
                    // result, as from empty money, empties Distance instead of showing 0.0.
                    if ((rash != 0) && (price != 0)) {
                        dist = (summ / price) / rash * 100;
                        if (dist!=0) {
                            Distance.setText(String.valueOf(roundUp(dist, 1)));
                        } else {
                            Distance.setText("");
                        }
                    }
                    // Needs only the price: 60 / 1.5 = 40.00. With price 0, AllFuel keeps its
                    // text.
                    if (price != 0) {
                        fuel = summ / price;
                        AllFuel.setText(String.valueOf(roundUp(fuel, 2)));
                    }

                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        AllFuel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (counter_click_ad>5){
                    if(mInterstitialAd.isLoaded()) {mInterstitialAd.show(); } else {Log.d("TAG", "The interstitial wasn't loaded yet.");}
                }
                if (e_edit) {
                    counter_click_ad++;
                    getRashod();
                    getCostFuel();
                    getDistance();
                    getMoney();
                    getAllFuel();
                    // The money needs only the price, as in the price watcher.
                    if (price != 0) {
                        summ = fuel * price ;
                        // A zero product empties Money rather than showing 0.00, unlike the
                        // Distance watcher.
                        if (summ!=0) {
                            Money.setText(String.valueOf(roundUp(summ, 2)));
                        } else {
                            Money.setText("");
                        }
                    }
                    if (rash != 0) {
                        // Fuel 40 at rate 8 gives 40 / 8 * 100 = 500.0. With rate 0, Distance
                        // keeps its text.
                        dist = (fuel / rash) * 100;
                        if (dist!=0) {
                            Distance.setText(String.valueOf(roundUp(dist, 1)));
                        } else {
                            Distance.setText("");
                        }
                    }
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
}
