package by.renvidex.coils.vapetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import org.robolectric.RuntimeEnvironment;

import by.renvidex.coils.vapetools.batterylife.BatteryFragment;
import by.renvidex.coils.vapetools.cloud.CloudFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void startsWithDrawerAndRowsOpenTools() {
        Setting.saveMenuItemEnabled(RuntimeEnvironment.getApplication(), Setting.MENU_OHM_LAW, false);
        Setting.setTheme(RuntimeEnvironment.getApplication(), Setting.YELLOW);
        ActivityController<FirstActivity> controller = TestUtil.launch();
        FirstActivity activity = controller.get();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Liquid", list.getAdapter().getItem(1));

        list.performItemClick(list.getChildAt(4), 4, 4);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragment() instanceof CloudFragment);
        list.performItemClick(list.getChildAt(5), 5, 5);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragment() instanceof BatteryFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.toolbar_container) instanceof ShareToolbarFragment);

        drawer.closeDrawer(Gravity.LEFT, false);
        activity.onBackPressed();
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
