/*
 * Drives each calculator screen of FirstActivity under Robolectric: a test opens a tool, types
 * inputs, checks the result text, then saves, lists, renames and reopens the entry through the
 * name popup and the saved tab. Every helper works on the activity held in a, so open must run
 * first in each test. save clicks the save button and name answers the popup, while saved turns
 * the pager to its second page and returns the list, whose rows are name and summary pairs. After
 * each click that posts work, the main looper is idled so the assertions see the finished state.
 */
package by.renvidex.coils.vapetools.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.TestUtil;
import by.renvidex.coils.vapetools.coils.CoilsTabFragment;
import by.renvidex.coils.vapetools.service.CoilService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CalcScreensTest {

    /**
     * The activity under test, replaced by each call to open.
     */
    private FirstActivity a;

    @Test
    public void coilComputesSavesListsOpensRenames() throws Exception {
        open(Setting.MENU_COIL);
        assertTrue(a.getFragment() instanceof CoilsTabFragment);
        type(R.id.wire_diameter, "0.4");
        type(R.id.coil_diameter, "2.5");
        type(R.id.wraps, "6");
        type(R.id.resistivity, "1.45");
        // 6 * pi * 2.9 mm of 0.04 * pi mm2 wire: 1.45 * 0.435 = 0.63075 ohm; 16 / R W, 4 / R A.
        assertEquals("Voltage 4.00 V\nResistance 0.631 ohm\nPower 25.367 W\nCurrent 6.342 A", text(R.id.result));
        // 4 V is above the red level's voltage for this coil.
        a.findViewById(R.id.voltage_bar).draw(new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.result).getBackground()).getColor());

        a.findViewById(R.id.saveBtn).performClick();
        // With the name field still empty, the popup's OK button is disabled.
        assertFalse(TestUtil.popup().findViewById(R.id.ok_btn).isEnabled());
        name("Kanthal 6");
        // The pause gives the next save a later update time, which puts Kanthal 7 ahead of Kanthal
        // 6 in the saved list.
        Thread.sleep(5);
        type(R.id.wraps, "7");
        ((SeekBar) a.findViewById(R.id.voltage_bar)).setProgress(27);
        save("Kanthal 7");
        type(R.id.wire_diameter, "0");
        // The test expects that a coil with zero wire diameter adds no row, so the list below has
        // only two.
        save("Nothing");
        ListView list = saved();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Kanthal 7", row(list, 0)[0]);
        // Each row is a name and a summary of the saved inputs and result.
        assertArrayEquals(new String[]{"Kanthal 6", "0.4 mm wire, 2.5 mm, 6 wraps: 0.631 ohm at 4 V"}, row(list, 1));

        // The update time of the second stored coil is kept so the rename below can be shown to
        // raise it.
        long time = new CoilService(a).findAll().get(1).getUpdateTime();
        Thread.sleep(5);
        // A long click on row 1 opens the rename popup, filled with that row's current name.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        TextView field = TestUtil.popup().findViewById(R.id.field);
        assertEquals("Kanthal 6", field.getText().toString());
        field.setText("");
        // Clearing the name disables OK again.
        assertFalse(TestUtil.popup().findViewById(R.id.ok_btn).isEnabled());
        name("Kanthal 6 spaced");
        // The renamed entry now has the newest update time, so it moves to row 0.
        assertEquals("Kanthal 6 spaced", row(list, 0)[0]);
        assertTrue(new CoilService(a).findAll().get(0).getUpdateTime() > time);

        // Row 1 is now Kanthal 7, so opening it restores 7 wraps and the voltage set by the bar
        // before that save.
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("0.4", text(R.id.wire_diameter));
        assertEquals("7", text(R.id.wraps));
        assertTrue(text(R.id.result).startsWith("Voltage 4.35 V\n"));
    }

    @Test
    public void liquidComputesAndSaves() {
        open(Setting.MENU_LIQUID);
        type(R.id.volume, "100");
        type(R.id.base_strength, "20");
        type(R.id.target_strength, "30");
        // A target of 30 mg/ml is above the 20 mg/ml base, so the result shows the error text
        // instead of amounts.
        assertEquals(a.getString(R.string.liquid_error), text(R.id.result));
        type(R.id.target_strength, "6");
        type(R.id.flavor, "10");
        // Nicotine base 100 * 6 / 20 = 30 ml, flavour 10 % of 100 = 10 ml, plain base 100 - 30 -
        // 10 = 60 ml.
        assertEquals("Nicotine base 30 ml\nFlavour 10 ml\nPlain base 60 ml", text(R.id.result));
        saveListRenameOpen("Fruit", "100 ml at 6 mg/ml from 20 mg/ml, 10 % flavour", R.id.target_strength);
    }

    @Test
    public void mixerComputesAndSaves() {
        open(Setting.MENU_MIX);
        type(R.id.volume1, "30");
        type(R.id.strength1, "6");
        type(R.id.volume2, "70");
        type(R.id.strength2, "0");
        // (30 * 6 + 70 * 0) / (30 + 70) = 180 / 100 = 1.8 mg/ml.
        assertEquals("100 ml at 1.8 mg/ml", text(R.id.result));
        saveListRenameOpen("Light", "30 ml at 6 + 70 ml at 0 mg/ml", R.id.volume1);
    }

    @Test
    public void recipeEditsAndSaves() {
        open(Setting.MENU_RECIPE);
        type(R.id.ingredients, "PG 30\nVG 70");
        // The expected summary line is the first line of the ingredients.
        saveListRenameOpen("Base", "PG 30", R.id.ingredients);
    }

    /**
     * Saves the inputs under the name, finds it in the saved tab with its line, renames it, then
     * reopens it over a cleared field.
     */
    private void saveListRenameOpen(String name, String line, int field) {
        // The value before saving, which reopening the entry must bring back.
        String value = text(field);
        save(name);
        ListView list = saved();
        // The new entry is the only one in the list, so it sits at row 0.
        assertArrayEquals(new String[]{name, line}, row(list, 0));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        name(name + " 2");
        assertEquals(name + " 2", row(list, 0)[0]);
        // Clearing the field first shows that the value comes back from the saved entry, not from
        // what was left on screen.
        type(field, "");
        list.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(value, text(field));
    }

    private void open(String tool) {
        // Launches a fresh activity and opens the named tool in it.
        a = TestUtil.launch().get();
        TestUtil.openTool(a, tool);
    }

    private void type(int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void save(String name) {
        a.findViewById(R.id.saveBtn).performClick();
        name(name);
    }

    /**
     * Answers the name popup.
     */
    private void name(String name) {
        View popup = TestUtil.popup();
        ((TextView) popup.findViewById(R.id.field)).setText(name);
        popup.findViewById(R.id.ok_btn).performClick();
        // Runs the work that OK posted to the main thread before the caller checks the list or the
        // fields.
        ShadowLooper.idleMainLooper();
    }

    private ListView saved() {
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Page 1 of the pager is the saved list, and idling lets its fragment build its view.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        // The list is the second child of the list fragment's root view.
        return (ListView) ((ViewGroup) ((ViewPagerTabAdapter) pager.getAdapter()).getListFragment().getView()).getChildAt(1);
    }

    private static String[] row(ListView list, int i) {
        // Adapter items are String arrays holding the name, then the summary.
        return (String[]) list.getAdapter().getItem(i);
    }
}
