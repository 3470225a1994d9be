package by.renvidex.coils.vapetools.ohmlaw;

import static by.renvidex.coils.vapetools.common.CalcTabFragment.format;

import android.widget.TextView;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.common.CalcTabFragment;

/**
 * Ohm's law screen: current and power from voltage and resistance, recomputed on every edit;
 * blank while either input is not a number greater than zero.
 */
public class OhmLawFragment extends CalcTabFragment {

    public OhmLawFragment() {
        super(R.layout.fragment_ohm_law, R.id.ohmVoltage, R.id.ohmResistance);
    }

    @Override
    protected void update() {
        double u = get(R.id.ohmVoltage);
        double r = get(R.id.ohmResistance);
        TextView current = view.findViewById(R.id.ohmCurrent);
        TextView power = view.findViewById(R.id.ohmPower);
        current.setText("");
        power.setText("");
        if (u > 0 && r > 0) {
            current.setText(getString(R.string.ohm_current, format(u / r)));
            power.setText(getString(R.string.ohm_power, format(u * u / r)));
        }
    }
}
