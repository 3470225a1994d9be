/*
 * Supplies the coil tab's parts to CalcSaveTabsFragment: a visible save button, the info strings,
 * a CoilService for stored coils, a renderer for saved coils and CoilCalc as the calculator.
 * CoilCalc reads four inputs and the bar's voltage into a Coil, which is valid only when all four
 * inputs are positive. It hands the Coil to the voltage bar. Bar moves and setParam call update,
 * which writes resistance, power and current at the bar's voltage into the result view.
 */
package by.renvidex.coils.vapetools.coils;

import static by.renvidex.coils.vapetools.common.CalcTabFragment.format;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.coils.calc.Calculator;
import by.renvidex.coils.vapetools.coils.view.VoltageSeekBar;
import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.CalcTabFragment;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.CoilService;

/**
 * The coil calculator and its saved coils.
 */
public class CoilsTabFragment extends CalcSaveTabsFragment<Coil> {

    @Override
    protected boolean isSaveBtnVisible() {
        return true;
    }

    @Override
    protected String[] getInfoStrs() {
        return getResources().getStringArray(R.array.coil_info);
    }

    @Override
    protected BaseItemService<Coil> getItemService() {
        return new CoilService(getContext());
    }

    @Override
    protected SaveItemRender<Coil> getItemRender() {
        // Resistance is not stored in the coil. Calculator recomputes it from the saved inputs
        // each time a row is rendered.
        return coil -> getString(R.string.coil_render, format(coil.getWireDiameter()),
                format(coil.getDiameterCoil()), format(coil.getWraps()),
                format(Calculator.getResistance(coil)), format(coil.getVoltage()));
    }

    @Override
    protected Fragment getCalcFragment() {
        return new CoilCalc();
    }

    /**
     * Wire and coil inputs, the voltage on the bar; shows resistance, power and current on the
     * bar's colour at that voltage.
     */
    public static class CoilCalc extends CalcTabFragment implements RecipeAccess<Coil>, SeekBar.OnSeekBarChangeListener {

        /**
         * Null until onCreateView runs, which is why update returns early before that.
         */
        private VoltageSeekBar bar;

        public CoilCalc() {
            super(R.layout.fragment_coil_calc, R.id.wire_diameter, R.id.coil_diameter, R.id.wraps, R.id.resistivity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = super.onCreateView(inflater, container, savedInstanceState);
            bar = view.findViewById(R.id.voltage_bar);
            // Starts at a voltage of 4. setParam replaces it with a saved coil's voltage.
            bar.setVoltage(4);
            bar.setOnSeekBarChangeListener(this);
            // Each redraw of the bar recolours the result view with the bar's current colour.
            bar.setOnDrawed(() -> result().setBackgroundColor(bar.getCurrentColor()));
            // Called once here so the result shows at once. bar is already set by now, so update
            // does not return early.
            update();
            return view;
        }

        @Override
        public Coil getParam() {
            Coil coil = new Coil();
            coil.setWireDiameter(get(R.id.wire_diameter));
            coil.setDiameterCoil(get(R.id.coil_diameter));
            coil.setWraps(get(R.id.wraps));
            coil.setResistivity(get(R.id.resistivity));
            coil.setVoltage(bar.getValue());
            // Null unless all four inputs are above zero. The voltage from the bar is not checked.
            return coil.getWireDiameter() > 0 && coil.getDiameterCoil() > 0 && coil.getWraps() > 0
                    && coil.getResistivity() > 0 ? coil : null;
        }

        @Override
        public void setParam(Coil coil) {
            set(R.id.wire_diameter, coil.getWireDiameter());
            set(R.id.coil_diameter, coil.getDiameterCoil());
            set(R.id.wraps, coil.getWraps());
            set(R.id.resistivity, coil.getResistivity());
            // The bar is set before update, so the result uses the saved voltage.
            bar.setVoltage(coil.getVoltage());
            update();
        }

        @Override
        protected void update() {
            if (bar == null) {
                return;
            }
            Coil coil = getParam();
            // The bar is given the coil, null included, and redrawn, so it follows the current
            // inputs.
            bar.updateCalcParam(coil);
            bar.invalidate();
            if (coil == null) {
                // With no valid coil, only the voltage text is shown.
                result().setText(bar.getStringValue());
                return;
            }
            double r = Calculator.getResistance(coil);
            double v = coil.getVoltage();
            // Power is V squared over R, and current is V over R. For example, 4 V on 0.5 ohm
            // gives 32 W and 8 A.
            result().setText(getString(R.string.coil_result, bar.getStringValue(), format(r), format(v * v / r), format(v / r)));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Every progress change, whether from the user or from code, recomputes the result.
            update();
        }

        /**
         * Touch start and stop need no action, because progress changes alone drive updates.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
