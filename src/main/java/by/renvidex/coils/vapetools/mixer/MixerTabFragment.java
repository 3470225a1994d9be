/*
 * Wires the two-liquid mixer into the calc-and-save tabs, with MixCalc as the calc tab. MixCalc
 * reads four fields into a Mix. Its getParam serves both saving and update, so a mix with no total
 * volume comes back as null and shows nothing.
 */
package by.renvidex.coils.vapetools.mixer;

import static by.renvidex.coils.vapetools.common.CalcTabFragment.format;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.common.CalcSaveTabsFragment;
import by.renvidex.coils.vapetools.common.CalcTabFragment;
import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.service.BaseItemService;
import by.renvidex.coils.vapetools.service.MixService;

/**
 * The mixer of two liquids and its saved mixes.
 */
public class MixerTabFragment extends CalcSaveTabsFragment<Mix> {

    @Override
    protected boolean isSaveBtnVisible() {
        return true;
    }

    @Override
    protected String[] getInfoStrs() {
        return getResources().getStringArray(R.array.mix_info);
    }

    @Override
    protected BaseItemService<Mix> getItemService() {
        return new MixService(getContext());
    }

    @Override
    protected SaveItemRender<Mix> getItemRender() {
        // Render order is volume1, strength1, volume2, strength2.
        return m -> getString(R.string.mix_render, format(m.getVolume1()), format(m.getStrength1()),
                format(m.getVolume2()), format(m.getStrength2()));
    }

    @Override
    protected Fragment getCalcFragment() {
        return new MixCalc();
    }

    /**
     * Two volumes and strengths in; the total volume and the mix's strength out.
     */
    public static class MixCalc extends CalcTabFragment implements RecipeAccess<Mix> {

        public MixCalc() {
            super(R.layout.fragment_mix_calc, R.id.volume1, R.id.strength1, R.id.volume2, R.id.strength2);
        }

        @Override
        public Mix getParam() {
            Mix m = new Mix();
            m.setVolume1(get(R.id.volume1));
            m.setStrength1(get(R.id.strength1));
            m.setVolume2(get(R.id.volume2));
            m.setStrength2(get(R.id.strength2));
            // Null when the volumes sum to zero or less, which also guards the division in update.
            return m.getVolume1() + m.getVolume2() > 0 ? m : null;
        }

        @Override
        public void setParam(Mix m) {
            set(R.id.volume1, m.getVolume1());
            set(R.id.strength1, m.getStrength1());
            set(R.id.volume2, m.getVolume2());
            set(R.id.strength2, m.getStrength2());
        }

        @Override
        protected void update() {
            Mix m = getParam();
            // Total is 0 when there is nothing to mix, and then the strength is never computed.
            double total = m == null ? 0 : m.getVolume1() + m.getVolume2();
            // Strength is the volume-weighted mean: 10 ml at 6 plus 20 ml at 3 gives (60 + 60) /
            // 30 = 4 mg/ml over 30 ml.
            result().setText(m == null ? "" : getString(R.string.mix_result, format(total),
                    format((m.getVolume1() * m.getStrength1() + m.getVolume2() * m.getStrength2()) / total)));
        }
    }
}
