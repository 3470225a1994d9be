/*
 * Inflates a layout, registers itself as text watcher on each listed field id, and calls the
 * subclass's update() once at creation and again after every edit of those fields. Subclasses read
 * inputs with get(), write formatted numbers with set(), and put results into the result view. The
 * view field is only assigned in onCreateView, so get, set and result need the view to exist
 * before they run.
 */
package by.renvidex.coils.vapetools.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.utils.NumericUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * A calculation screen or tab: its layout's fields, read as numbers, recomputed into its results
 * on every edit.
 */
public abstract class CalcTabFragment extends Fragment implements TextWatcher {

    /**
     * Up to three decimals with trailing zeros dropped, and English symbols so the separator is a
     * dot whatever the device locale: 2.50 formats as 2.5, 1.23456 as 1.235.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    private final int layout;
    /**
     * Ids of the text fields whose edits trigger update(); it may be empty for a screen with
     * nothing to watch.
     */
    private final int[] fields;
    protected View view;

    protected CalcTabFragment(int layout, int... fields) {
        this.layout = layout;
        this.fields = fields;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layout, container, false);
        for (int id : fields) {
            ((TextView) view.findViewById(id)).addTextChangedListener(this);
        }
        // Fills the results for whatever the fields hold before the view is shown, since no text
        // change has happened yet.
        update();
        return view;
    }

    /**
     * The field's number, 0 when it holds none.
     */
    protected double get(int id) {
        return NumericUtil.getDoubleFromStringOrZero(((TextView) view.findViewById(id)).getText().toString());
    }

    /**
     * Writing a watched field fires afterTextChanged, so each set on such a field also runs
     * update() once.
     */
    protected void set(int id, double value) {
        ((TextView) view.findViewById(id)).setText(format(value));
    }

    public static String format(double value) {
        return FORMAT.format(value);
    }

    protected TextView result() {
        return view.findViewById(R.id.result);
    }

    /**
     * Shows the results for the current fields.
     */
    protected abstract void update();

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // One recompute per edit; the before and on hooks stay empty, so this is the only trigger.
        update();
    }
}
