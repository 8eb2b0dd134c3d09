/*
 * Robolectric tests that start the app from its launch intent and drive MainActivity's five
 * EditText fields as a user would, then assert which other fields get filled, reformatted or
 * emptied. startFromLauncher builds a fresh activity and looks up the fields before every test.
 * type and retype are the two ways of editing, and they fire different numbers of text changes. Ad
 * behaviour is checked through the messages the ad classes write to the Android log, read back
 * with ShadowLog.
 */
package com.renritec.garance.fuelcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept as a field so the first test can check which component the launch intent resolves to.
     */
    private Intent launch;
    private MainActivity activity;
    private EditText consumption, price, distance, money, fuel;

    @Before
    public void startFromLauncher() {
        launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.renritec.garance.fuelcalculator");
        // setup() runs the lifecycle through resume, so the layout is attached and isShown() can
        // be true in the tests.
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        consumption = activity.findViewById(R.id.editText);
        price = activity.findViewById(R.id.editText2);
        distance = activity.findViewById(R.id.editText3);
        money = activity.findViewById(R.id.editText4);
        fuel = activity.findViewById(R.id.editText5);
    }

    /** Types as a person does: focus first, then one character at a time. */
    private void type(EditText field, String text) {
        // Focus is taken first, because the tests expect the edited field to be the one that
        // drives the others.
        field.requestFocus();
        for (char c : text.toCharArray()) {
            // Appending one character at a time fires a text change for each prefix, e.g. "1",
            // "1.", "1.5". The interstitial test counts edits this way.
            field.append(String.valueOf(c));
        }
    }

    /** Replaces the focused field's whole text, as a person does by selecting it and typing. */
    private void retype(EditText field, String text) {
        field.requestFocus();
        // A single setText fires one change, so no intermediate prefixes are seen, and "" empties
        // the field.
        field.setText(text);
    }

    private static String text(EditText field) {
        return field.getText().toString();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // ShadowLog keeps the Log calls made during the test. The ad classes write under the tag
        // "Ads".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startsWithTheFieldsButtonsAndAds() {
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(activity.getSupportActionBar().isShowing());
        assertTrue(activity.findViewById(R.id.button).isShown());
        assertTrue(activity.findViewById(R.id.button2).isShown());
        assertTrue(fuel.isShown() && activity.findViewById(R.id.adView).isShown());
        List<String> ads = logs("Ads");
        // Index 0 and index 2 fix the order of the log entries, while the banner line may sit
        // anywhere.
        assertTrue(ads.get(0).startsWith("initialized"));
        assertTrue(ads.contains("banner loaded"));
        assertTrue(ads.get(2).startsWith("interstitial loaded"));
    }

    @Test
    public void consumptionDerivesDistance() {
        type(fuel, "40");
        type(consumption, ".");
        // A lone "." is expected to give no distance.
        assertEquals("", text(distance));
        retype(consumption, "8");
        // The expected value fits 40 × 100 / 8 = 500, shown with one decimal.
        assertEquals("500.0", text(distance));
        retype(consumption, "");
        assertEquals("", text(distance));
    }

    @Test
    public void priceDerivesMoneyFromFuelAndClearsBoth() {
        type(fuel, "40");
        type(price, "1.5");
        // 40 × 1.5 = 60, with two decimals, and the fuel text is expected to be rewritten as
        // "40.00".
        assertEquals("60.00", text(money));
        assertEquals("40.00", text(fuel));
        retype(price, "");
        assertEquals("", text(money));
        assertEquals("", text(fuel));
    }

    @Test
    public void priceStartingWithZeroDerivesFuelFromMoney() {
        type(money, "60");
        // Typing gives "0", "0." and then "0.9". The expected fuel 60 / 0.9 = 66.666… rounded to
        // 66.67 shows that money drives fuel here.
        type(price, "0.9");
        assertEquals("66.67", text(fuel));
    }

    @Test
    public void distanceDerivesMoneyAndFuel() {
        type(consumption, "8");
        type(distance, "500");
        assertEquals("", text(money));
        // Without a price, money stays empty, while fuel = 500 × 8 / 100 = 40.
        assertEquals("40.00", text(fuel));
        type(price, "1.5");
        retype(distance, "250");
        // 250 × 8 / 100 = 20 fuel, and 20 × 1.5 = 30 money.
        assertEquals("30.00", text(money));
        assertEquals("20.00", text(fuel));
    }

    @Test
    public void moneyDerivesDistanceAndFuel() {
        type(consumption, "8");
        type(price, "1.5");
        type(money, "60");
        assertEquals("500.0", text(distance));
        assertEquals("40.00", text(fuel));
        retype(money, "0");
        assertEquals("", text(distance));
        // A money of 0 still gives fuel "0.00", but it leaves distance empty.
        assertEquals("0.00", text(fuel));
    }

    @Test
    public void fuelDerivesMoneyAndDistance() {
        type(price, "1.5");
        type(fuel, "40");
        assertEquals("60.00", text(money));
        assertEquals("", text(distance));
        type(consumption, "8");
        // Setting the same "40" again is what makes the later consumption count: distance becomes
        // 40 × 100 / 8 = 500.
        retype(fuel, "40");
        assertEquals("60.00", text(money));
        assertEquals("500.0", text(distance));
        retype(fuel, "0");
        assertEquals("", text(money));
        assertEquals("", text(distance));
    }

    @Test
    public void eachButtonClearsItsOwnGroup() {
        type(consumption, "8");
        type(price, "1.5");
        type(fuel, "40");
        // Only consumption and price are cleared, and the distance derived earlier stays.
        activity.findViewById(R.id.button).performClick();
        assertEquals("", text(consumption) + text(price));
        assertEquals("500.0", text(distance));
        activity.findViewById(R.id.button2).performClick();
        assertEquals("", text(distance) + text(money) + text(fuel));
    }

    @Test
    public void interstitialShowsAfterSixFocusedEdits() {
        type(distance, "123456");
        // After six one-character edits, the last Ads entry is still the load.
        assertTrue(logs("Ads").get(logs("Ads").size() - 1).startsWith("interstitial loaded"));
        type(distance, "7");
        assertTrue(logs("Ads").get(logs("Ads").size() - 1).startsWith("interstitial shown"));
        type(money, "1");
        // The stub's show() clears its loaded flag, and the test expects the next edit to log this
        // line under "TAG".
        assertEquals("The interstitial wasn't loaded yet.", logs("TAG").get(0));
    }

    @Test
    public void roundUpGoesHalfUpFromTheDecimalText() {
        // The double 2.675 is stored slightly below 2.675, so rounding half-up on the binary value
        // would give 2.67. Expecting 2.68 means the rounding starts from the decimal text.
        assertEquals(new BigDecimal("2.68"), activity.roundUp(2.675, 2));
    }
}
