package by.renvidex.coils.vapetools.entity;

/**
 * A coil: wire diameter and inner diameter in mm, wraps, wire resistivity in ohm mm2/m and the
 * voltage it is fired at.
 */
public class Coil extends BaseEntity {

    private double wireDiameter;
    private double diameterCoil;
    private double wraps;
    private double resistivity;
    private double voltage;

    public double getWireDiameter() {
        return wireDiameter;
    }

    public void setWireDiameter(double wireDiameter) {
        this.wireDiameter = wireDiameter;
    }

    public double getDiameterCoil() {
        return diameterCoil;
    }

    public void setDiameterCoil(double diameterCoil) {
        this.diameterCoil = diameterCoil;
    }

    public double getWraps() {
        return wraps;
    }

    public void setWraps(double wraps) {
        this.wraps = wraps;
    }

    public double getResistivity() {
        return resistivity;
    }

    public void setResistivity(double resistivity) {
        this.resistivity = resistivity;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }
}
