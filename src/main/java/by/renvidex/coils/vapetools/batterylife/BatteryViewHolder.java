/*
 * Looks up the views of the battery layout by id once, from the inflated root, and hands them out
 * through getters. This way the fragment never searches the view tree during a calculation.
 * Setters only swap the stored reference and do not change the layout.
 */
package by.renvidex.coils.vapetools.batterylife;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import by.renvidex.coils.vapetools.R;

/**
 * A plain holder with no logic; BatteryFragment creates one each time it inflates its view.
 */
public class BatteryViewHolder {
    private View view;

    /**
     * The mode selector whose position BatteryFragment compares with its MODE constants.
     */
    private Spinner typeMod;
    /**
     * These containers are set visible or gone per mode by BatteryFragment, hiding the matching
     * input with them.
     */
    private View voltageContainer;
    private View powerContainer;
    private View resistenceContainer;
    /**
     * Set visible only when calc finds no input error.
     */
    private View resultContainer;
    /**
     * error and warning each get a heading plus a detail line, and are shown or hidden apart from
     * resultContainer.
     */
    private TextView error;
    private TextView warning;
    private EditText timeOfPuff;
    private EditText batteryCapacity;
    /**
     * An output label for the capacity converted to watt-hours, not an input.
     */
    private TextView batteryWattage;
    private EditText resistance;
    private EditText voltage;
    private EditText power;
    private TextView timeResult;
    private TextView puffsResult;


    /**
     * Every lookup uses the given root, so it must be the inflated battery layout; an id missing
     * from it leaves that field null and its getter then returns null.
     */
    public BatteryViewHolder(View view) {
        this.view = view;

        typeMod = view.findViewById(R.id.typeMod);
        voltageContainer = view.findViewById(R.id.voltage_container);
        powerContainer = view.findViewById(R.id.power_container);
        resistenceContainer = view.findViewById(R.id.resistence_container);
        resultContainer = view.findViewById(R.id.resultContainer);

        error = view.findViewById(R.id.error);
        warning = view.findViewById(R.id.warning);
        timeOfPuff = view.findViewById(R.id.timeofpuff);
        batteryCapacity = view.findViewById(R.id.battery_capacity);
        batteryWattage = view.findViewById(R.id.battery_wattage);
        resistance = view.findViewById(R.id.resistence);
        voltage = view.findViewById(R.id.voltage);
        power = view.findViewById(R.id.power);
        timeResult = view.findViewById(R.id.timeResult);
        puffsResult = view.findViewById(R.id.puffsResult);
    }

    /**
     * Each getter returns the view found at construction unless the matching setter replaced it.
     */
    public Spinner getTypeMod() {
        return typeMod;
    }

    public void setTypeMod(Spinner typeMod) {
        this.typeMod = typeMod;
    }

    public View getVoltageContainer() {
        return voltageContainer;
    }

    public void setVoltageContainer(View voltageContainer) {
        this.voltageContainer = voltageContainer;
    }

    public View getPowerContainer() {
        return powerContainer;
    }

    public void setPowerContainer(View powerContainer) {
        this.powerContainer = powerContainer;
    }

    public View getResistenceContainer() {
        return resistenceContainer;
    }

    public void setResistenceContainer(View resistenceContainer) {
        this.resistenceContainer = resistenceContainer;
    }

    public View getResultContainer() {
        return resultContainer;
    }

    public void setResultContainer(View resultContainer) {
        this.resultContainer = resultContainer;
    }

    public TextView getError() {
        return error;
    }

    public void setError(TextView error) {
        this.error = error;
    }

    public TextView getWarning() {
        return warning;
    }

    public void setWarning(TextView warning) {
        this.warning = warning;
    }

    public EditText getTimeOfPuff() {
        return timeOfPuff;
    }

    public void setTimeOfPuff(EditText timeOfPuff) {
        this.timeOfPuff = timeOfPuff;
    }

    public EditText getBatteryCapacity() {
        return batteryCapacity;
    }

    public void setBatteryCapacity(EditText batteryCapacity) {
        this.batteryCapacity = batteryCapacity;
    }

    public TextView getBatteryWattage() {
        return batteryWattage;
    }

    public void setBatteryWattage(TextView batteryWattage) {
        this.batteryWattage = batteryWattage;
    }

    public EditText getResistance() {
        return resistance;
    }

    public void setResistance(EditText resistance) {
        this.resistance = resistance;
    }

    public EditText getVoltage() {
        return voltage;
    }

    public void setVoltage(EditText voltage) {
        this.voltage = voltage;
    }

    public EditText getPower() {
        return power;
    }

    public void setPower(EditText power) {
        this.power = power;
    }

    public TextView getTimeResult() {
        return timeResult;
    }

    public void setTimeResult(TextView timeResult) {
        this.timeResult = timeResult;
    }

    public TextView getPuffsResult() {
        return puffsResult;
    }

    public void setPuffsResult(TextView puffsResult) {
        this.puffsResult = puffsResult;
    }
}
