package by.renvidex.coils.vapetools.awg;

import static by.renvidex.coils.vapetools.common.CalcTabFragment.format;

import android.widget.TextView;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.common.CalcTabFragment;

/**
 * Units screen: a wire's diameter and cross-section from its AWG gauge; blank while the gauge is
 * not a number.
 */
public class AwgFragment extends CalcTabFragment {

    public AwgFragment() {
        super(R.layout.fragment_awg, R.id.awgGauge);
    }

    @Override
    protected void update() {
        TextView diameter = view.findViewById(R.id.awgDiameter);
        TextView section = view.findViewById(R.id.awgSection);
        diameter.setText("");
        section.setText("");
        try {
            double gauge = Double.parseDouble(((TextView) view.findViewById(R.id.awgGauge)).getText().toString());
            // the AWG formula: gauge 36 is 0.127 mm, and 39 gauges make a factor of 92
            double d = 0.127 * Math.pow(92, (36 - gauge) / 39);
            diameter.setText(getString(R.string.awg_diameter, format(d)));
            section.setText(getString(R.string.awg_section, format(Math.PI * d * d / 4)));
        } catch (NumberFormatException e) {
            // no number, no result
        }
    }
}
