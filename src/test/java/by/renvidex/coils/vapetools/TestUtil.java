package by.renvidex.coils.vapetools;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.SyncService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared steps of the tests: one server stand-in for the whole run, the app started as a user
 * starts it, a drawer row picked, the account picker played.
 */
public final class TestUtil {

    public static final StubServer SERVER = new StubServer(0);

    static {
        try {
            System.setProperty("sync.server.url", SERVER.start());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private TestUtil() {
    }

    /**
     * FirstActivity through create, start and resume, as a process that has just started: no
     * sign-in or sync of an earlier test is left.
     */
    public static ActivityController<FirstActivity> launch() {
        try {
            java.lang.reflect.Field instance = CloudSign.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SyncService.stopSync();
        SyncService.needSync = true;
        return Robolectric.buildActivity(FirstActivity.class).setup();
    }

    /**
     * Taps the drawer row of the menu item and returns the tool it opened.
     */
    public static Fragment openTool(FirstActivity activity, String menuItem) {
        int position = Arrays.asList(Setting.getEnabledMenuItems(activity)).indexOf(menuItem);
        ListView list = (ListView) activity.getFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
        return activity.getFragment();
    }

    /**
     * Plays the account picker for the sign-in intent that the activity started last: returns an
     * account with that name and ID token, or, with a null name, a cancelled picker.
     */
    public static void answerSignIn(Activity activity, String name, String token) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        Intent data = new Intent();
        if (name != null) {
            data.putExtra("displayName", name).putExtra("email", name + "@example.com").putExtra("idToken", token);
        }
        shadowOf(activity).receiveResult(started, name != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Idles the main looper until the condition holds; fails after 15 s.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The root view of the popup shown last (the name dialog's).
     */
    public static View popup() {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        return views.get(views.size() - 1);
    }
}
