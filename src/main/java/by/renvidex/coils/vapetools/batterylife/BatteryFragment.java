/*
 * Estimates how long a vape battery lasts and how many puffs it gives. It works from a capacity, a
 * puff length and, depending on the mode picked in a spinner, resistance, voltage or power.
 * onCreateView builds the view holder, hooks the spinner and the five text fields to this
 * fragment, restores the saved inputs from a private serialized file (or defaults) and runs calc.
 * Each text edit refreshes the watt-hour label and reruns calc, and each spinner change toggles
 * which inputs show before rerunning calc. calc snapshots the texts, validates them, shows an
 * error, a warning or the result, and on success writes the inputs back to the file.
 */
package by.renvidex.coils.vapetools.batterylife;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BatteryFragment extends Fragment implements AdapterView.OnItemSelectedListener, TextWatcher {
    /**
     * Set in onCreateView before init and calc run, since every other method reaches the views
     * through it.
     */
    private BatteryViewHolder viewHolder;

    /**
     * Text snapshots filled by fillTxtVals at the start of calc; checkError, checkWarning and the
     * arithmetic read these rather than the views.
     */
    private String resistanceTxt;
    private String voltageTxt;
    private String powerTxt;
    private String timeOfPuffsTxt;
    private String capacityTxt;

    /**
     * These match the spinner positions given by the order of the types array in init, so
     * reordering one means reordering the other.
     */
    private final int MODE_MECH_GO = 0;
    private final int MODE_VV = 1;
    private final int MODE_VW = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery, container, false);
        viewHolder = new BatteryViewHolder(view);

        init();

        // Runs once more after load so visibility and results reflect the full set of restored
        // values.
        calc();

        return view;
    }

    private void init() {
        String[] types = new String[]{
                getResources().getString(R.string.mechmodego),
                getResources().getString(R.string.vv),
                getResources().getString(R.string.vw)
        };
        ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, types);
        viewHolder.getTypeMod().setAdapter(sAdapter);
        viewHolder.getTypeMod().setOnItemSelectedListener(this);

        // Listeners go on before load, so the restored or default values already update the
        // watt-hour label and run calc.
        viewHolder.getBatteryCapacity().addTextChangedListener(this);
        viewHolder.getResistance().addTextChangedListener(this);
        viewHolder.getPower().addTextChangedListener(this);
        viewHolder.getVoltage().addTextChangedListener(this);
        viewHolder.getTimeOfPuff().addTextChangedListener(this);

        load();
    }

    private void load() {
        BatteryParam bp = null;
        // A missing file on first run, an unreadable stream or a failed cast all land in the
        // catch and fall back to defaults; both streams are closed either way.
        try (FileInputStream fis = getActivity().openFileInput("battery_params.bin");
             ObjectInputStream is = new ObjectInputStream(fis)) {
            bp = ((BatteryParam) is.readObject());

            // A stored null leaves the fields as inflated, without defaults.
            if (bp != null) {
                fromParam(bp);
            }
        } catch (Exception e) {
            loadDefault();
        }
    }

    private void loadDefault() {
        viewHolder.getBatteryCapacity().setText("2000");
        viewHolder.getResistance().setText("1");
        viewHolder.getPower().setText("30");
        viewHolder.getVoltage().setText("4.2");
        viewHolder.getTimeOfPuff().setText("3");
    }

    /**
     * Overwrites the whole file on each call; any failure is only printed, so calc carries on.
     */
    private void save(BatteryParam bp) {
        try {
            FileOutputStream fos = getActivity().openFileOutput("battery_params.bin", Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(bp);
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setText here fires onTextChanged and so reruns calc; the mode is selected last.
     */
    private void fromParam(BatteryParam bp) {
        viewHolder.getBatteryCapacity().setText(String.valueOf(bp.getCapacity()));
        viewHolder.getPower().setText(String.valueOf(bp.getPower()));
        viewHolder.getResistance().setText(String.valueOf(bp.getResistance()));
        viewHolder.getTimeOfPuff().setText(String.valueOf(bp.getTimeOfPuff()));
        viewHolder.getVoltage().setText(String.valueOf(bp.getVoltage()));
        viewHolder.getTypeMod().setSelection(bp.getType());
    }

    /**
     * Numbers go through editTextToDouble, so blank or unparsable text is stored as 0; the mode is
     * the spinner position.
     */
    private BatteryParam toParam() {
        BatteryParam bp = new BatteryParam();
        bp.setCapacity(editTextToDouble(viewHolder.getBatteryCapacity()));
        bp.setPower(editTextToDouble(viewHolder.getPower()));
        bp.setResistance(editTextToDouble(viewHolder.getResistance()));
        bp.setTimeOfPuff(editTextToDouble(viewHolder.getTimeOfPuff()));
        bp.setVoltage(editTextToDouble(viewHolder.getVoltage()));
        bp.setType(viewHolder.getTypeMod().getSelectedItemPosition());
        return bp;
    }

    /**
     * Double.valueOf rejects empty or non-numeric text with NumberFormatException, which maps to 0
     * here.
     */
    private double editTextToDouble(EditText editText) {
        double res;
        try {
            res = Double.valueOf(editText.getText().toString());
        } catch (Exception e) {
            res = 0;
        }
        return res;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by all five fields, so any edit recomputes both the watt-hour label and the whole
     * result.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setWattage();
        calc();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // resistance is needed both for mech mods and for variable voltage
        int resistance = position == MODE_MECH_GO || position == MODE_VV ? View.VISIBLE : View.GONE;
        int voltage = position == MODE_VV ? View.VISIBLE : View.GONE;
        int power = position == MODE_VW ? View.VISIBLE : View.GONE;
        viewHolder.getVoltageContainer().setVisibility(voltage);
        viewHolder.getPowerContainer().setVisibility(power);
        viewHolder.getResistenceContainer().setVisibility(resistance);
        // The mode changes which fields checkError requires and which formula applies, so results
        // are recomputed.
        calc();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Must run before checkError and checkWarning, which read only these snapshots.
     */
    private void fillTxtVals() {
        capacityTxt = viewHolder.getBatteryCapacity().getText().toString();
        voltageTxt = viewHolder.getVoltage().getText().toString();
        resistanceTxt = viewHolder.getResistance().getText().toString();
        powerTxt = viewHolder.getPower().getText().toString();
        timeOfPuffsTxt = viewHolder.getTimeOfPuff().getText().toString();
    }

    private void calc() {
        fillTxtVals();

        int resultContVis = View.GONE;
        int errorVis = View.GONE;
        int warningVis = View.GONE;
        String error = checkError();
        String warning = checkWarning();
        // An error hides the results and skips saving; a warning shows alongside the results;
        // otherwise only the results show.
        if (error != null) {
            viewHolder.getError().setText(error);
            errorVis = View.VISIBLE;
        } else if (warning != null) {
            viewHolder.getWarning().setText(warning);
            warningVis = View.VISIBLE;
            resultContVis = View.VISIBLE;
        } else {
            resultContVis = View.VISIBLE;
        }

        viewHolder.getResultContainer().setVisibility(resultContVis);
        viewHolder.getError().setVisibility(errorVis);
        viewHolder.getWarning().setVisibility(warningVis);

        // Returning here keeps inputs that fail checkError out of the file.
        if (resultContVis != View.VISIBLE) {
            return;
        }

        double capacity = NumericUtil.getDoubleFromStringOrZero(capacityTxt);
        // Treating capacity as mAh, dividing by 1000 gives Ah and multiplying by a nominal 3.7 V
        // gives Wh; 2000 gives 7.4.
        double preWatt = (NumericUtil.getDoubleFromStringOrZero(capacityTxt) * 3.7 / 1000.0);
        double timeOfPuffs = NumericUtil.getDoubleFromStringOrZero(timeOfPuffsTxt);

        // run time in minutes
        double res = 0;
        // Current is 3.7 V over resistance, so minutes = Ah × 60 / A; the defaults 2000 and 1 give
        // 120 / 3.7 ≈ 32.43.
        if (viewHolder.getTypeMod().getSelectedItemPosition() == MODE_MECH_GO) {
            res = (capacity * 60.0 / 1000.0)
                    /
                    (3.7 / NumericUtil.getDoubleFromStringOrZero(resistanceTxt));
        }
        // Power is V²/R, so minutes = Wh × 60 / W; 4.2 V and 1 give 17.64 W and 444 / 17.64 ≈
        // 25.17.
        if (viewHolder.getTypeMod().getSelectedItemPosition() == MODE_VV) {
            double preV = NumericUtil.getDoubleFromStringOrZero(voltageTxt);
            res = (preWatt * 60.0)
                    /
                    ((preV * preV) / NumericUtil.getDoubleFromStringOrZero(resistanceTxt));
        }
        // Power comes straight from the field; 7.4 Wh at 30 W gives 14.8 minutes.
        if (viewHolder.getTypeMod().getSelectedItemPosition() == MODE_VW) {
            res = (preWatt * 60.0) / NumericUtil.getDoubleFromStringOrZero(powerTxt);
        }

        // the result is reduced by a fixed factor of 0.85
        int h = (int) (res * 0.85f);
        // h is the whole minutes of the reduced time and s the seconds from its fraction; 32.43 ×
        // 0.85 ≈ 27.57 gives h = 27 and s = 34.
        Double dd = (res * 0.85f - h) * 60.0;
        int s = dd.intValue();
        String timeTxt = h + getString(R.string.min) + " " + s + getString(R.string.sec);

        int puffs = 0;
        // A puff length of 0 leaves the puff count blank instead of dividing by it; with the mech
        // defaults, 27.57 × 60 / 3 gives 551.
        if (timeOfPuffs != 0) {
            puffs = (int) (res * 0.85f * 60 / timeOfPuffs);
        }

        String puffsTxt = "";
        if (timeOfPuffs != 0) {
            puffsTxt = "" + puffs;
        }

        viewHolder.getTimeResult().setText(timeTxt);
        viewHolder.getPuffsResult().setText(puffsTxt);

        // Reached only when checkError passed, so the file holds the last inputs that validated.
        save(toParam());
    }

    /**
     * Returns the first failing check as heading plus detail, or null. Capacity is checked in
     * every mode, then only the fields shown for the selected mode, voltage before resistance for
     * variable voltage.
     */
    private String checkError() {
        String error = getResources().getString(R.string.error);

        int type = viewHolder.getTypeMod().getSelectedItemPosition();

        if (!NumericUtil.isValidNumber(capacityTxt)) {
            return error + "\n" + getResources().getString(R.string.error_capacity);
        }

        switch (type) {
            case MODE_MECH_GO:
                if (!NumericUtil.isValidNumber(resistanceTxt)) {
                    return error + "\n" + getResources().getString(R.string.error_resistance);
                }
                break;

            case MODE_VV:
                if (!NumericUtil.isValidNumber(voltageTxt)) {
                    return error + "\n" + getResources().getString(R.string.error_voltage);
                }

                if (!NumericUtil.isValidNumber(resistanceTxt)) {
                    return error + "\n" + getResources().getString(R.string.error_resistance);
                }

                break;

            case MODE_VW:
                if (!NumericUtil.isValidNumber(powerTxt)) {
                    return error + "\n" + getResources().getString(R.string.error_power);
                }
                break;
        }

        return null;
    }

    /**
     * A missing or invalid puff length only warns, because it affects the puff count and not the
     * run time.
     */
    private String checkWarning() {
        String warning = getResources().getString(R.string.warning);

        if (!NumericUtil.isValidNumber(timeOfPuffsTxt)) {
            return warning + "\n" + getResources().getString(R.string.warning_puffs);
        }

        return null;
    }

    /**
     * Shows capacity × 3.7 / 1000 to one decimal, so 2000 shows 7.4; String.format uses the
     * default locale, so the separator may be a comma. Unparsable text leaves the label empty.
     */
    private void setWattage() {
        String resTxt = "";
        try {
            resTxt = String.format("%.1f", (Double.valueOf(viewHolder.getBatteryCapacity().getText().toString()) * 3.7 / 1000.0));
        } catch (Exception e) {

        }

        viewHolder.getBatteryWattage().setText(resTxt);
    }
}
