/*
 * Wires the liquid calculator into the calc-and-save tabs: it supplies the service, the line shown
 * under each saved item and the calc tab. parts() holds the mixing rule shared by the calc tab's
 * displayed result and its savable check. LiquidCalc reads its four fields into a Liquid on every
 * edit and shows either the parts or an error.
 */
package by.renvidex.coils.vapetools.liquid;

import static by.renvidex.coils.vapetools.common.CalcTabFragment.format;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.CalcTabFragment;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.LiquidService;

/**
 * The liquid calculator and its saved liquids.
 */
public class LiquidTabFragment extends CalcSaveTabsFragment<Liquid> {

    @Override
    protected boolean isSaveBtnVisible() {
        return true;
    }

    @Override
    protected String[] getInfoStrs() {
        return getResources().getStringArray(R.array.liquid_info);
    }

    @Override
    protected BaseItemService<Liquid> getItemService() {
        return new LiquidService(getContext());
    }

    @Override
    protected SaveItemRender<Liquid> getItemRender() {
        // Fills the render string with volume, target, base and flavour in that order, each
        // through the shared three-decimal format.
        return l -> getString(R.string.liquid_render, format(l.getVolume()), format(l.getTargetStrength()),
                format(l.getBaseStrength()), format(l.getFlavor()));
    }

    @Override
    protected Fragment getCalcFragment() {
        return new LiquidCalc();
    }

    /**
     * The ml of nicotine base, flavour and plain base in the liquid, or null when the target is
     * above the base strength or the parts exceed the volume.
     */
    public static double[] parts(Liquid l) {
        double target = l.getTargetStrength();
        // A target above the base strength cannot be reached by diluting, so there are no parts.
        if (target > l.getBaseStrength()) {
            return null;
        }
        // Base ml is the volume times target over base: 30 ml at 3 mg/ml from an 18 mg/ml base
        // gives 5 ml. The zero check keeps a 0 target from dividing by a 0 base strength.
        double base = target == 0 ? 0 : l.getVolume() * (target / l.getBaseStrength());
        double flavor = l.getVolume() * l.getFlavor() / 100;
        // Whatever remains after base and flavour: 5 ml base plus 3 ml flavour in 30 ml leaves 22
        // ml.
        double plain = l.getVolume() - base - flavor;
        return plain < 0 ? null : new double[]{base, flavor, plain};
    }

    /**
     * Volume, strengths and flavour in; the parts to mix, or an error, out.
     */
    public static class LiquidCalc extends CalcTabFragment implements RecipeAccess<Liquid> {

        public LiquidCalc() {
            super(R.layout.fragment_liquid_calc, R.id.volume, R.id.base_strength, R.id.target_strength, R.id.flavor);
        }

        private Liquid read() {
            Liquid l = new Liquid();
            l.setVolume(get(R.id.volume));
            l.setBaseStrength(get(R.id.base_strength));
            l.setTargetStrength(get(R.id.target_strength));
            l.setFlavor(get(R.id.flavor));
            return l;
        }

        @Override
        public Liquid getParam() {
            Liquid l = read();
            // Only a positive volume with valid parts counts as an item; otherwise null.
            return l.getVolume() > 0 && parts(l) != null ? l : null;
        }

        @Override
        public void setParam(Liquid l) {
            set(R.id.volume, l.getVolume());
            set(R.id.base_strength, l.getBaseStrength());
            set(R.id.target_strength, l.getTargetStrength());
            set(R.id.flavor, l.getFlavor());
        }

        @Override
        protected void update() {
            Liquid l = read();
            double[] p = parts(l);
            // Three states: blank when there is no volume, the error text when parts() refused,
            // otherwise the three parts in ml.
            result().setText(l.getVolume() <= 0 ? "" : p == null ? getString(R.string.liquid_error)
                    : getString(R.string.liquid_result, format(p[0]), format(p[1]), format(p[2])));
        }
    }
}
