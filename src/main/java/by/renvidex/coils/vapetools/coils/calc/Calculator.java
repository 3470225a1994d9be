package by.renvidex.coils.vapetools.coils.calc;

import by.renvidex.coils.vapetools.entity.Coil;

/**
 * Coil rules: resistance from the geometry, and the voltage that gives a power density.
 */
public class Calculator {

    /**
     * mm of wire in the wraps: each wrap runs round the inner diameter plus one wire diameter.
     */
    public static double getWireLength(Coil coil) {
        return coil.getWraps() * Math.PI * (coil.getDiameterCoil() + coil.getWireDiameter());
    }

    /**
     * Ohms: resistivity (ohm mm2/m) times the length in m over the wire's cross-section in mm2.
     */
    public static double getResistance(Coil coil) {
        double d = coil.getWireDiameter();
        return coil.getResistivity() * getWireLength(coil) / 1000.0 / (Math.PI * d * d / 4);
    }

    /**
     * The voltage at which the coil's wire surface takes powerDensity W/mm2: P = density * surface,
     * V = sqrt(P * R).
     */
    public static double getVoltage(double powerDensity, Coil coil) {
        double surface = Math.PI * coil.getWireDiameter() * getWireLength(coil);
        return Math.sqrt(powerDensity * surface * getResistance(coil));
    }

    /**
     * The W/mm2 that a level stands for on a coil of this inner diameter.
     */
    public static double getOptimalPowDencity(double diameterCoil, double level) {
        // levels are set for a 2.5 mm coil; a wider coil wets more wick and takes more: level * d / 2.5
        return level * diameterCoil / 2.5;
    }
}
