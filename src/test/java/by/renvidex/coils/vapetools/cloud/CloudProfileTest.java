/*
 * Drives the profile tab of the cloud tool through a cancelled and a completed sign-in, saving
 * which item types sync, a fresh launch and sign-out. It also checks when the sign-in callbacks
 * run: how often, on which outcome, and what a finish callback does when it is added after the
 * sign-in is over.
 */
package by.renvidex.coils.vapetools.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.TestUtil;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudProfileTest {

    static View openProfile(FirstActivity activity) {
        View view = TestUtil.openTool(activity, Setting.MENU_CLOUD).getView();
        ((TabLayout) view.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        return view;
    }

    static boolean shown(View view, int id) {
        // isShown is true only when the view and every one of its ancestors are visible, so a
        // hidden container hides the button too.
        return view.findViewById(id).isShown();
    }

    static boolean checked(View view, int id) {
        return ((CheckBox) view.findViewById(id)).isChecked();
    }

    @Test
    public void profileSignsInSavesSwitchesAndSignsOut() {
        FirstActivity activity = TestUtil.launch().get();
        View view = openProfile(activity);
        assertTrue(shown(view, R.id.signInBtn));
        view.findViewById(R.id.signInBtn).performClick();
        // A null name plays a cancelled picker, so the sign-in button stays.
        TestUtil.answerSignIn(activity, null, null);
        assertTrue(shown(view, R.id.signInBtn));
        view.findViewById(R.id.signInBtn).performClick();
        TestUtil.answerSignIn(activity, "Ann", "tok");
        assertEquals("Ann", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertTrue(shown(view, R.id.saveBtn));
        // The coil and mix boxes start checked, so these clicks turn them off; the relaunch below
        // finds only liquid and recipe still on.
        view.findViewById(R.id.syncCoil).performClick();
        view.findViewById(R.id.syncMix).performClick();
        view.findViewById(R.id.saveBtn).performClick();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // The launch clears the sign-in singleton, yet the user is still signed in, so the sign-in
        // is restored from stored state.
        activity = TestUtil.launch().get();
        assertTrue(CloudSign.getInstance(activity).isSignIn());
        view = openProfile(activity);
        assertEquals("Ann", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertFalse(checked(view, R.id.syncCoil) || checked(view, R.id.syncMix));
        assertTrue(checked(view, R.id.syncLiquid) && checked(view, R.id.syncRecipe));
        view.findViewById(R.id.signOutBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(view, R.id.signInBtn));
        assertFalse(shown(view, R.id.saveBtn));
    }

    @Test
    public void signInCallbacksRunOnceAndDropOnFailure() {
        FirstActivity activity = TestUtil.launch().get();
        CloudSign sign = CloudSign.getInstance(activity);
        int[] runs = new int[3];
        // With no account, a silent sign-in calls nothing until the looper runs. Then only the
        // failure callback and the finish callback run, each once.
        sign.signInSilent(activity, () -> runs[0]++, () -> runs[1]++);
        sign.doOnFinish(() -> runs[2]++);
        assertArrayEquals(new int[]{0, 0, 0}, runs);
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new int[]{0, 1, 1}, runs);

        // After the picker answers, the success callback runs once.
        sign.signIn(activity, () -> runs[0]++);
        TestUtil.answerSignIn(activity, "Ann", "tok");
        sign.signInSilent(activity, null, null);
        ShadowLooper.idleMainLooper();
        // With no sign-in pending, the finish callback runs at once, without another idle.
        sign.doOnFinish(() -> runs[2]++);
        assertArrayEquals(new int[]{1, 1, 2}, runs);
    }
}
