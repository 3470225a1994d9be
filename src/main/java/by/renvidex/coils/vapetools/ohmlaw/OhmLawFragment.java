package by.renvidex.coils.vapetools.ohmlaw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.text.DecimalFormat;

/**
 * Ohm's law screen: current and power from voltage and resistance, recomputed on every edit;
 * blank while either input is not a number greater than zero.
 */
public class OhmLawFragment extends Fragment implements TextWatcher {
    private EditText voltage;
    private EditText resistance;
    private TextView current;
    private TextView power;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ohm_law, container, false);
        voltage = view.findViewById(R.id.ohmVoltage);
        resistance = view.findViewById(R.id.ohmResistance);
        current = view.findViewById(R.id.ohmCurrent);
        power = view.findViewById(R.id.ohmPower);
        voltage.addTextChangedListener(this);
        resistance.addTextChangedListener(this);
        return view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String v = voltage.getText().toString();
        String r = resistance.getText().toString();
        current.setText("");
        power.setText("");
        if (NumericUtil.isValidNumber(v) && NumericUtil.isValidNumber(r)) {
            double u = Double.parseDouble(v);
            double i = u / Double.parseDouble(r);
            DecimalFormat f = new DecimalFormat("0.###");
            current.setText(getString(R.string.ohm_current, f.format(i)));
            power.setText(getString(R.string.ohm_power, f.format(u * i)));
        }
    }
}
