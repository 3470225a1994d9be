/*
 * Hosts the cloud section as three swipeable tabs (photos, recipes, profile) and shows two
 * floating buttons according to the selected tab. Selecting a page refreshes that child page. The
 * add button goes through CloudSign, so the add-photo screen opens only once a signed-in account
 * exists, and the photo list reloads when that screen returns. The profile child calls back into
 * updateUI after a sign-in or sign-out, so the save button follows the account state.
 */
package by.renvidex.coils.vapetools.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.cloud.resource.photo.AddPhotoActivity;
import by.renvidex.coils.vapetools.cloud.resource.photo.CloudPhotoFragment;
import by.renvidex.coils.vapetools.cloud.resource.recipe.CloudRecipeFragment;
import by.renvidex.coils.vapetools.common.ViewPagerTabAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class CloudFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Tab positions that must match the order of the addFragment calls in setupViewPager: photos
     * first, then recipes, then profile.
     */
    private static final int PHOTO_INDEX = 0;
    private static final int RECIPE_INDEX = 1;
    private static final int PROFILE_INDEX = 2;

    /**
     * Request code that ties the add-photo screen's result back to onActivityResult.
     */
    private static final int ADD_PHOTO = 11;

    private CloudFragmentProfile cloudFragmentProfile;
    private CloudRecipeFragment cloudRecipeFragment;
    private CloudPhotoFragment cloudPhotoFragment;

    private View view;

    private LayoutInflater inflater;

    private FloatingActionButton saveBtn;
    private FloatingActionButton addBtn;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerTabAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_cloud, container, false);

        saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);

        addBtn = view.findViewById(R.id.addBtn);
        addBtn.setOnClickListener(this);

        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);

        // Runs after the tab layout is attached, because visibility is decided from its selected
        // position, which is normally the photo tab at creation.
        updateBtnVisibility();

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the three pages inside this fragment, and the fields
        // hold direct references for onClick and onPageSelected.
        adapter = new ViewPagerTabAdapter(getChildFragmentManager());
        cloudFragmentProfile = new CloudFragmentProfile();
        cloudRecipeFragment = new CloudRecipeFragment();
        cloudPhotoFragment = new CloudPhotoFragment();

        adapter.addFragment(cloudPhotoFragment, getContext().getResources().getString(R.string.cloud_photo_title));
        adapter.addFragment(cloudRecipeFragment, getContext().getResources().getString(R.string.cloud_recipes_title));
        adapter.addFragment(cloudFragmentProfile, getContext().getResources().getString(R.string.cloud_title));

        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.saveBtn){
            cloudFragmentProfile.saveSettings();
        }
        if (v.getId() == R.id.addBtn){
            // If already signed in, the add screen opens at once; otherwise CloudSign queues the
            // launch, runs it only after a successful sign-in and drops it on failure.
            CloudSign.getInstance(getActivity()).doAfterSign(getActivity(), () -> startActivityForResult(
                    new Intent(getContext(), AddPhotoActivity.class), ADD_PHOTO));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("!!!", "onActivityResult " + (data == null));
        // Any result code, including a cancelled add, reloads the photo list.
        if (requestCode == ADD_PHOTO) {
            cloudPhotoFragment.reloadList();
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // A failing child refresh is only logged, and because updateBtnVisibility sits inside the
        // try, the buttons are not updated for that selection.
        try {
            Log.d("!!!", "onPageSelected " + position);
            if (position == PROFILE_INDEX) {
                cloudFragmentProfile.updateUI();
            } else if (position == RECIPE_INDEX) {
                cloudRecipeFragment.reloadList();
            } else if (position == PHOTO_INDEX) {
                cloudPhotoFragment.reloadList();
            }
            updateBtnVisibility();
        } catch (Exception e) {
            Log.e("!!!", "onPageSelected", e);
        }
    }

    public void reloadList() {
        cloudPhotoFragment.reloadList();
    }


    /**
     * Called by CloudFragmentProfile after sign-in or sign-out completes.
     */
    public void updateUI() {
        updateTabsState();
        updateBtnVisibility();
    }

    private void updateBtnVisibility() {
        // Save shows only on the profile tab with an account that holds an ID token. Add shows on
        // the photo tab whether or not anyone is signed in, since its click handles sign-in.
        saveBtn.setVisibility(tabLayout.getSelectedTabPosition() == PROFILE_INDEX &&
                CloudSign.getInstance(getActivity()).isSignIn() ? View.VISIBLE : View.GONE);
        addBtn.setVisibility(tabLayout.getSelectedTabPosition() == PHOTO_INDEX ? View.VISIBLE : View.GONE);
        updateTabsState();
    }

    private void updateTabsState() {
    }

}
