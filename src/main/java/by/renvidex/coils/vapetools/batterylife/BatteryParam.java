/*
 * Plain serializable holder of the battery screen's six inputs. It has a getter and a setter for
 * each input, and no setter checks or limits its value.
 */
package by.renvidex.coils.vapetools.batterylife;

import java.io.Serializable;

/**
 * The battery screen's inputs as saved in battery_params.bin; type is the mod type's position.
 */
public class BatteryParam implements Serializable {

    /**
     * Kept at 1 so saved files stay readable across compatible class changes. Renaming a field
     * drops its saved value, and changing a field's type makes reading fail.
     */
    private static final long serialVersionUID = 1L;

    private double capacity;
    private double power;
    private double resistance;
    private double timeOfPuff;
    private double voltage;
    /**
     * Holds a list position, not a measured value, so it must match the order of the mod type
     * choices.
     */
    private int type;

    public double getCapacity() {
        return capacity;
    }

    public void setCapacity(double capacity) {
        this.capacity = capacity;
    }

    public double getPower() {
        return power;
    }

    public void setPower(double power) {
        this.power = power;
    }

    public double getResistance() {
        return resistance;
    }

    public void setResistance(double resistance) {
        this.resistance = resistance;
    }

    public double getTimeOfPuff() {
        return timeOfPuff;
    }

    public void setTimeOfPuff(double timeOfPuff) {
        this.timeOfPuff = timeOfPuff;
    }

    public double getVoltage() {
        return voltage;
    }

    public void setVoltage(double voltage) {
        this.voltage = voltage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
