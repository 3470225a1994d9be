package by.renvidex.coils.vapetools.cloud.resource;

import static by.renvidex.coils.vapetools.TestUtil.SERVER;
import static by.renvidex.coils.vapetools.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.Setting;
import by.renvidex.coils.vapetools.TestUtil;
import by.renvidex.coils.vapetools.cloud.CloudFragment;
import by.renvidex.coils.vapetools.cloud.resource.photo.AddPhotoActivity;
import by.renvidex.coils.vapetools.cloud.resource.photo.CloudPhotoFragment;
import by.renvidex.coils.vapetools.cloud.resource.recipe.CloudRecipeFragment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CloudListTest {

    private static ListView list(CloudFragment cloud, Class<?> tab) {
        // Picks the cloud fragment's child of the given tab class and returns its list view.
        return cloud.getChildFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get()
                .getView().findViewById(R.id.resourceList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Pull-to-refresh: the spinner's animation never ends undrawn, so its listener is called. */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        assertTrue(swipe.isEnabled());
        // The listener sits in a private field of the library class, so reflection reads it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void photoListErrorRefreshPagesAndLikes() throws Exception {
        // 25 photos fill two pages of 10 with some left over.
        for (int i = 0; i < 25; i++) {
            SERVER.addPhoto("photo " + i, new byte[]{1});
        }
        ActivityController<FirstActivity> controller = TestUtil.launch();
        FirstActivity activity = controller.get();
        ListView list;
        // With the server stopped while the tool opens, the first load fails and shows the
        // connection error view.
        SERVER.stop();
        try {
            list = list((CloudFragment) TestUtil.openTool(activity, Setting.MENU_CLOUD), CloudPhotoFragment.class);
            waitFor(() -> activity.findViewById(R.id.connectionErrorContainer).isShown());
        } finally {
            SERVER.start();
        }
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        pull(swipe);
        // No second pull while the reload runs.
        assertFalse(swipe.isEnabled());
        // The first page holds 10 rows; selecting row 9, the last, loads the second page.
        waitFor(() -> list.getCount() == 10);
        list.setSelection(9);
        waitFor(() -> list.getCount() == 20);
        View row = list.getChildAt(0);
        ImageView icon = row.findViewById(R.id.likeIcon);
        // Liking needs an account, so the click brings up the picker before the like is counted.
        icon.performClick();
        TestUtil.answerSignIn(activity, "Pat", "p1");
        waitFor(() -> "1".equals(text(row, R.id.likeCount)));
        // A liked photo shows the filled icon; a second click takes the like back and restores the
        // outline.
        assertEquals(R.drawable.favorite, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        waitFor(() -> "0".equals(text(row, R.id.likeCount)));
        assertEquals(R.drawable.favorite_border, shadowOf(icon.getDrawable()).getCreatedFromResId());
        controller.pause().stop().destroy();
    }

    @Test
    public void recipeTabListsSyncedRecipes() {
        // A recipe stored for another account still lists on the recipe tab after a fresh launch,
        // with no sign-in.
        SERVER.putItem("r1", "recipe", Map.of("uuid", "r", "name", "Berry", "ingredients", "PG 50, VG 50"));
        ActivityController<FirstActivity> controller = TestUtil.launch();
        CloudFragment cloud = (CloudFragment) TestUtil.openTool(controller.get(), Setting.MENU_CLOUD);
        ((TabLayout) cloud.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        ListView list = list(cloud, CloudRecipeFragment.class);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Berry", text(list.getChildAt(0), R.id.recipeName));
        assertEquals("PG 50, VG 50", text(list.getChildAt(0), R.id.recipeIngredients));
        controller.pause().stop().destroy();
    }

    @Test
    public void addedPhotoShowsInListAfterReturn() throws Exception {
        ActivityController<FirstActivity> controller = TestUtil.launch();
        FirstActivity activity = controller.get();
        CloudFragment cloud = (CloudFragment) TestUtil.openTool(activity, Setting.MENU_CLOUD);
        // Adding a photo asks for sign-in first; only after the answer does the add screen start.
        activity.findViewById(R.id.addBtn).performClick();
        TestUtil.answerSignIn(activity, "Al", "a1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The add screen is built from the very intent the main activity started, so its result
        // can later be handed back.
        AddPhotoActivity add = Robolectric.buildActivity(AddPhotoActivity.class, started).setup().get();
        // Sending with no picked image only shows a toast.
        add.findViewById(R.id.sendBtn).performClick();
        assertEquals(add.getString(R.string.photo_no_image), ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.pickBtn).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        Uri uri = Uri.parse("content://test/photo.png");
        // The content resolver must serve bytes for the picked URI, or the screen would have no
        // image to send.
        shadowOf(add.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2}));
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        ((TextView) add.findViewById(R.id.photoText)).setText("My build");
        // A send while the server is down shows an error toast and keeps the screen open, so the
        // user can try again.
        SERVER.stop();
        try {
            add.findViewById(R.id.sendBtn).performClick();
            waitFor(() -> add.getString(R.string.photo_send_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.start();
        }
        assertFalse(add.isFinishing());
        add.findViewById(R.id.sendBtn).performClick();
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // Handing the OK result to the main activity makes the photo list reload, even with null
        // data.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        ListView list = list(cloud, CloudPhotoFragment.class);
        // Row 0 as drawn: the list keeps its selected row in view when the data changes.
        waitFor(() -> list.getAdapter().getCount() > 0 && "My build".equals(text(list.getAdapter().getView(0, null, list), R.id.photoText)));
        controller.pause().stop().destroy();
    }
}
