package by.renvidex.coils.vapetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import by.renvidex.coils.vapetools.batterylife.BatteryFragment;
import by.renvidex.coils.vapetools.cloud.CloudFragment;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.service.RecipeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void startsWithDrawerAndRowsOpenTools() throws Exception {
        Setting.saveMenuItemEnabled(RuntimeEnvironment.getApplication(), Setting.MENU_OHM_LAW, false);
        Setting.setTheme(RuntimeEnvironment.getApplication(), Setting.YELLOW);
        Recipe old = new Recipe();
        old.setName("Old one");
        File bin = new File(RuntimeEnvironment.getApplication().getFilesDir(), "recipes.bin");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(bin))) {
            out.writeObject(new ArrayList<>(Collections.singletonList(old)));
        }
        ActivityController<FirstActivity> controller = TestUtil.launch();
        FirstActivity activity = controller.get();
        assertEquals(R.style.LightAppTheme, activity.getThemeResId());
        assertFalse(bin.exists());
        Recipe migrated = new RecipeService(activity).findAll().get(0);
        assertEquals("Old one", migrated.getName());
        assertTrue(migrated.getUuid() != null && migrated.getUpdateTime() > 0);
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
