/*
 * Plain data holder for the liquid calculator's inputs, which LiquidTabFragment reads from its
 * fields and turns into mixing parts.
 */
package by.renvidex.coils.vapetools.entity;

/**
 * A liquid to mix: total volume in ml, nicotine base and target strength in mg/ml, flavour in %.
 */
public class Liquid extends BaseEntity {

    /**
     * Total ml; every part scales with it, and a value of 0 or less leaves the calculator's result
     * blank.
     */
    private double volume;
    private double baseStrength;
    private double targetStrength;
    /**
     * Percent of the volume, so 10 on 30 ml gives 3 ml of flavour.
     */
    private double flavor;

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getBaseStrength() {
        return baseStrength;
    }

    public void setBaseStrength(double baseStrength) {
        this.baseStrength = baseStrength;
    }

    public double getTargetStrength() {
        return targetStrength;
    }

    public void setTargetStrength(double targetStrength) {
        this.targetStrength = targetStrength;
    }

    public double getFlavor() {
        return flavor;
    }

    public void setFlavor(double flavor) {
        this.flavor = flavor;
    }
}
