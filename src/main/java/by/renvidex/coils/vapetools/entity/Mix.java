/*
 * Plain data holder for the mixer's two inputs; MixerTabFragment averages the strengths weighted
 * by the volumes.
 */
package by.renvidex.coils.vapetools.entity;

/**
 * Two liquids mixed together, each a volume in ml and a strength in mg/ml.
 */
public class Mix extends BaseEntity {

    /**
     * Together with volume2 this must sum above zero for the mixer to give a result.
     */
    private double volume1;
    private double strength1;
    private double volume2;
    private double strength2;

    public double getVolume1() {
        return volume1;
    }

    public void setVolume1(double volume1) {
        this.volume1 = volume1;
    }

    public double getStrength1() {
        return strength1;
    }

    public void setStrength1(double strength1) {
        this.strength1 = strength1;
    }

    public double getVolume2() {
        return volume2;
    }

    public void setVolume2(double volume2) {
        this.volume2 = volume2;
    }

    public double getStrength2() {
        return strength2;
    }

    public void setStrength2(double strength2) {
        this.strength2 = strength2;
    }
}
