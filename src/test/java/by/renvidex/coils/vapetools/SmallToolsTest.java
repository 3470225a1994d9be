package by.renvidex.coils.vapetools;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        assertEquals("Current: 8.4 A", text(view, R.id.ohmCurrent));
        assertEquals("Power: 35.28 W", text(view, R.id.ohmPower));
        type(view, R.id.ohmResistance, "");
        assertEquals("", text(view, R.id.ohmCurrent));
        assertEquals("", text(view, R.id.ohmPower));
    }

    @Test
    public void awgShowsDiameterAndSection() {
        View view = TestUtil.openTool(TestUtil.launch().get(), Setting.MENU_UNIT).getView();
        type(view, R.id.awgGauge, "26");
        assertEquals("Diameter: 0.405 mm", text(view, R.id.awgDiameter));
        assertEquals("Cross-section: 0.129 mm²", text(view, R.id.awgSection));
        type(view, R.id.awgGauge, "0");
        assertEquals("Diameter: 8.251 mm", text(view, R.id.awgDiameter));
        type(view, R.id.awgGauge, "-");
        assertEquals("", text(view, R.id.awgDiameter));
        assertEquals("", text(view, R.id.awgSection));
    }
}
