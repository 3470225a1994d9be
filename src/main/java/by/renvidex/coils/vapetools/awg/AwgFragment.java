package by.renvidex.coils.vapetools.awg;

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

import java.text.DecimalFormat;

/**
 * Units screen: a wire's diameter and cross-section from its AWG gauge; blank while the gauge is
 * not a number.
 */
public class AwgFragment extends Fragment implements TextWatcher {
    private EditText gauge;
    private TextView diameter;
    private TextView section;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_awg, container, false);
        gauge = view.findViewById(R.id.awgGauge);
        diameter = view.findViewById(R.id.awgDiameter);
        section = view.findViewById(R.id.awgSection);
        gauge.addTextChangedListener(this);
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
        diameter.setText("");
        section.setText("");
        try {
            // the AWG formula: gauge 36 is 0.127 mm, and 39 gauges make a factor of 92
            double d = 0.127 * Math.pow(92, (36 - Double.parseDouble(s.toString())) / 39);
            DecimalFormat f = new DecimalFormat("0.###");
            diameter.setText(getString(R.string.awg_diameter, f.format(d)));
            section.setText(getString(R.string.awg_section, f.format(Math.PI * d * d / 4)));
        } catch (NumberFormatException e) {
            // no number, no result
        }
    }
}
