/*
 * Checks the coil formulas, the voltage seek bar's range, limits and heat bands, and how a
 * liquid's volume splits into base, flavor and the rest.
 */
package by.renvidex.coils.vapetools.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import by.renvidex.coils.vapetools.coils.calc.Calculator;
import by.renvidex.coils.vapetools.coils.view.VoltageSeekBar;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.liquid.LiquidTabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalcRulesTest {

    private static Coil coil(double voltage) {
        Coil c = new Coil();
        c.setWireDiameter(0.4);
        c.setDiameterCoil(2.5);
        c.setWraps(6);
        c.setResistivity(1.45);
        c.setVoltage(voltage);
        return c;
    }

    @Test
    public void coilRules() {
        Coil c = coil(4);
        // 6 * pi * 2.9 mm long, 0.04 * pi mm2 across, 0.4 * pi mm round.
        double r = 1.45 * 6 * 2.9 / 1000 / 0.04;
        double surface = 0.4 * Math.PI * 6 * Math.PI * 2.9;
        assertEquals(r, Calculator.getResistance(c), 1e-12);
        // V² / R / surface is the power per mm² at 4 V, so getVoltage turns that density back into
        // 4.
        assertEquals(4, Calculator.getVoltage(16 / r / surface, c), 1e-9);
        // Twice the first argument, 5 instead of 2.5, gives twice the density: 0.2 instead of 0.1.
        assertEquals(0.1, Calculator.getOptimalPowDencity(2.5, 0.1), 1e-12);
        assertEquals(0.2, Calculator.getOptimalPowDencity(5, 0.1), 1e-12);
    }

    @Test
    public void seekBarVoltageAndBands() {
        VoltageSeekBar bar = new VoltageSeekBar(RuntimeEnvironment.getApplication());
        bar.setVoltage(4.5);
        // At 4.5 V the bar spans 3 to 7 V.
        assertEquals(3, bar.getMinVoltage());
        assertEquals(7, bar.getMaxVoltage(), 1e-9);
        assertEquals(4.5, bar.getValue(), 1e-9);
        // 20 V is accepted, and the lower end drops to 1 V.
        bar.setVoltage(20);
        assertEquals(1, bar.getMinVoltage());
        assertEquals(20, bar.getValue(), 1e-9);
        bar.setVoltage(1.5);
        assertEquals(1, bar.getMinVoltage());
        assertEquals(4, bar.getMaxVoltage(), 1e-9);
        // Values under 1 V are refused with a toast, and the bar keeps 1.5.
        bar.setVoltage(0.5);
        assertEquals(1.5, bar.getValue(), 1e-9);
        assertEquals("Voltage < 1 V", ShadowToast.getTextOfLatestToast());

        // This coil reaches 0.07, 0.125, 0.175 and 0.24 W/mm2 at about 1.74, 2.33, 2.75 and 3.22 V.
        double[] volts = {1.5, 2, 2.5, 3, 4};
        for (int level = 0; level < volts.length; level++) {
            // Each test voltage falls between two of the band thresholds, so the levels come out 0
            // to 4 in order.
            bar.updateCalcParam(coil(volts[level]));
            assertEquals(level, bar.getVoltageLevel());
        }
    }

    @Test
    public void liquidParts() {
        // 6 / 20 of 100 ml is 30 ml of base, then 10 ml of flavor, and the remaining 60 ml is the
        // rest.
        assertArrayEquals(new double[]{30, 10, 60}, LiquidTabFragment.parts(liquid(100, 20, 6, 10)), 1e-9);
        // When the target strength equals the base strength, the whole volume is base.
        assertArrayEquals(new double[]{100, 0, 0}, LiquidTabFragment.parts(liquid(100, 20, 20, 0)), 0);
        // A zero target needs no base: 5 ml of flavor and 95 ml of the rest.
        assertArrayEquals(new double[]{0, 5, 95}, LiquidTabFragment.parts(liquid(100, 0, 0, 5)), 0);
        // A target above the base strength cannot be mixed, so the result is null.
        assertNull(LiquidTabFragment.parts(liquid(100, 20, 30, 0)));
        // 90 ml of base plus 20 ml of flavor come to 110 ml, more than the 100 ml volume, so the
        // result is null.
        assertNull(LiquidTabFragment.parts(liquid(100, 20, 18, 20)));
    }

    private static Liquid liquid(double volume, double base, double target, double flavor) {
        Liquid l = new Liquid();
        l.setVolume(volume);
        l.setBaseStrength(base);
        l.setTargetStrength(target);
        l.setFlavor(flavor);
        return l;
    }
}
