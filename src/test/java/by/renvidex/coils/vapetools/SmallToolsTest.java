/*
 * Drives the ohm law, AWG and battery life tools through their input fields and checks the texts
 * they show, including the blank or error states for bad input. Also pins down how the number
 * reader treats odd strings.
 */
package by.renvidex.coils.vapetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.utils.NumericUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmallToolsTest {

    static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void ohmLawShowsCurrentAndPower() {
        View view = TestUtil.openTool(TestUtil.launch().get(), Setting.MENU_OHM_LAW).getView();
        type(view, R.id.ohmVoltage, "4.2");
        type(view, R.id.ohmResistance, "0.5");
        // I = V / R = 4.2 / 0.5 = 8.4 A, and P = V · I = 4.2 · 8.4 = 35.28 W.
        assertEquals("Current: 8.4 A", text(view, R.id.ohmCurrent));
        assertEquals("Power: 35.28 W", text(view, R.id.ohmPower));
        // Once a field is empty, both results clear instead of showing zero or infinity.
        type(view, R.id.ohmResistance, "");
        assertEquals("", text(view, R.id.ohmCurrent));
        assertEquals("", text(view, R.id.ohmPower));
    }

    @Test
    public void awgShowsDiameterAndSection() {
        View view = TestUtil.openTool(TestUtil.launch().get(), Setting.MENU_UNIT).getView();
        type(view, R.id.awgGauge, "26");
        // The standard AWG relation d = 0.127 · 92^((36 − n) / 39) mm gives 0.405 mm for n = 26,
        // and π · d² / 4 gives about 0.129 mm².
        assertEquals("Diameter: 0.405 mm", text(view, R.id.awgDiameter));
        assertEquals("Cross-section: 0.129 mm²", text(view, R.id.awgSection));
        type(view, R.id.awgGauge, "0");
        // Gauge 0 is valid: 0.127 · 92^(36/39) ≈ 8.251 mm.
        assertEquals("Diameter: 8.251 mm", text(view, R.id.awgDiameter));
        // A lone minus sign is no number, so both results are blank.
        type(view, R.id.awgGauge, "-");
        assertEquals("", text(view, R.id.awgDiameter));
        assertEquals("", text(view, R.id.awgSection));
    }

    static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void batteryLifeFromInputsKeptOnReopen() {
        FirstActivity activity = TestUtil.launch().get();
        View view = TestUtil.openTool(activity, Setting.MENU_BATTERY).getView();
        type(view, R.id.battery_capacity, "2000");
        type(view, R.id.resistence, "1");
        type(view, R.id.timeofpuff, "3");
        assertEquals("27 min 34 s", text(view, R.id.timeResult));
        // The puff count is the run time over the puff length: 27 min 34 s is 1654 s, and 1654 / 3
        // = 551 after dropping the fraction.
        assertEquals("551", text(view, R.id.puffsResult));

        ((Spinner) view.findViewById(R.id.typeMod)).setSelection(2);
        // The spinner reports the new selection through the looper, so the power field only
        // appears after idling.
        ShadowLooper.idleMainLooper();
        assertTrue(shown(view, R.id.power_container));
        type(view, R.id.power, "30");
        // At 30 W the run time is 754 s, which gives 754 / 3 = 251 puffs.
        assertEquals("12 min 34 s", text(view, R.id.timeResult));
        assertEquals("251", text(view, R.id.puffsResult));

        type(view, R.id.battery_capacity, "");
        // An empty capacity shows an error that names the capacity and hides the whole result
        // block.
        assertTrue(text(view, R.id.error).contains("capacity"));
        assertFalse(shown(view, R.id.resultContainer));
        type(view, R.id.battery_capacity, "3000");
        // A bad puff length only adds a warning: the time still shows and only the puff count goes
        // blank.
        type(view, R.id.timeofpuff, "a");
        assertTrue(shown(view, R.id.warning));
        assertTrue(shown(view, R.id.resultContainer));
        assertEquals("", text(view, R.id.puffsResult));
        // The capacity is emptied before leaving, yet the reopened tool shows 3000, so only the
        // last valid inputs are kept.
        type(view, R.id.battery_capacity, "");

        TestUtil.openTool(activity, Setting.MENU_UNIT);
        view = TestUtil.openTool(activity, Setting.MENU_BATTERY).getView();
        ShadowLooper.idleMainLooper();
        // Restored values come back in the text of a double, as "3000.0".
        assertEquals("3000.0", text(view, R.id.battery_capacity));
        assertEquals("30.0", text(view, R.id.power));
        assertEquals(2, ((Spinner) view.findViewById(R.id.typeMod)).getSelectedItemPosition());
        // 3000 mAh at 30 W runs about 1.5 times the 754 s found for 2000 mAh.
        assertEquals("18 min 52 s", text(view, R.id.timeResult));
    }

    @Test
    public void numericUtilReadsNumbers() {
        assertEquals(2.5, NumericUtil.getDoubleFromStringOrZero("2.5"), 0);
        assertEquals(0, NumericUtil.getDoubleFromStringOrZero("a"), 0);
        // Null also gives 0, because the reader catches any exception that parsing throws.
        assertEquals(0, NumericUtil.getDoubleFromStringOrZero(null), 0);
        assertTrue(NumericUtil.isValidNumber("0.1"));
        // Only values above zero pass, so zero, negatives and empty text fail.
        assertFalse(NumericUtil.isValidNumber("0"));
        assertFalse(NumericUtil.isValidNumber("-1"));
        assertFalse(NumericUtil.isValidNumber(""));
    }
}
