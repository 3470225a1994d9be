/*
 * Hosts the app's tools behind a navigation drawer and swaps the selected tool's screen into the
 * main container. Before the layout is inflated, onCreate reloads stored data and applies the
 * saved theme and language. It then wires up the drawer and opens it, since no tool is shown until
 * the user picks one. Drawer positions come from the enabled-item list in Setting, so they line up
 * with the rows NavigationAdapter shows. Sync runs only between onStart and onStop, and the Google
 * sign-in result is handed on to CloudSign.
 */
package by.renvidex.coils.vapetools;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import by.renvidex.coils.vapetools.awg.AwgFragment;
import by.renvidex.coils.vapetools.batterylife.BatteryFragment;
import by.renvidex.coils.vapetools.cloud.CloudFragment;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.SyncService;
import by.renvidex.coils.vapetools.coils.CoilsTabFragment;
import by.renvidex.coils.vapetools.db.DbInitializier;
import by.renvidex.coils.vapetools.db.Reload;
import by.renvidex.coils.vapetools.liquid.LiquidTabFragment;
import by.renvidex.coils.vapetools.mixer.MixerTabFragment;
import by.renvidex.coils.vapetools.ohmlaw.OhmLawFragment;
import by.renvidex.coils.vapetools.recipes.RecipesUtil;
import by.renvidex.coils.vapetools.recipeview.RecipeFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirstActivity extends AppCompatActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {
    /**
     * Set to the latest created instance in onCreate and never cleared in this class.
     */
    public static FirstActivity activity;

    private NavigationDrawerFragment mNavigationDrawerFragment;

    private CoilsTabFragment coilFragment;

    private OhmLawFragment ohmLawFragment;

    private LiquidTabFragment liquidFragment;

    private CloudFragment cloudFragment;

    private MixerTabFragment mixerFragment;

    private BatteryFragment batteryFragment;

    private AwgFragment awgFragment;

    /**
     * The fragment shown by the most recent drawer selection; null until the first selection.
     */
    private Fragment fragment = null;

    private DrawerLayout drawerLayout;

    /**
     * Only ever incremented, so it counts back presses over the activity's whole life.
     */
    private int backPress = 0;

    static {
        // Runs once, when the class is first loaded, before any instance is created.
        DbInitializier.init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Reload reload = new Reload(this);
        reload.reload();

        // Must come before setContentView, because a theme or locale set after inflation does not
        // affect views that already exist.
        Setting.applySettings(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_first);
        // The action bar is hidden; each drawer selection puts a new ShareToolbarFragment into
        // toolbar_container.
        getSupportActionBar().hide();
        // The drawer fragment comes from the platform fragment manager, while tool screens go
        // through the support manager in onNavigationDrawerItemSelected.
        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getFragmentManager().findFragmentById(R.id.navigation_drawer);


        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                findViewById(R.id.drawer_layout));
        drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer opens at launch because the container stays empty until an item is selected.
        drawerLayout.openDrawer(Gravity.LEFT);
        new RecipesUtil(this).binToJson();
        new RecipesUtil(this).additionalUpdate();
        checkOrientation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        checkOrientation();

    }

    private void checkOrientation() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with stopSync in onStop, so syncing runs only while the activity is visible.
        SyncService.startSync(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SyncService.stopSync();
    }

    @Override
    public void onBackPressed() {
        // The first press only opens the drawer; from the second press on, default back handling
        // runs, which finishes the activity because no transaction is added to the back stack.
        backPress++;
        if (backPress > 1) {
            super.onBackPressed();
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

        FragmentManager fragmentManager;
        fragmentManager = getSupportFragmentManager();
        // Filtered exactly as NavigationAdapter filters its rows, so positions match. For example,
        // with MENU_LIQUID disabled the list has seven entries and position 2 is MENU_RECIPE.
        String[] menuItem = Setting.getEnabledMenuItems(this);
        switch (menuItem[position]) {
            case "MENU_COIL":
                coilFragment = new CoilsTabFragment();
                fragment = coilFragment;
                break;
            case "MENU_OHM_LAW":
                ohmLawFragment = new OhmLawFragment();
                fragment = ohmLawFragment;
                break;
            case "MENU_LIQUID":
                liquidFragment = new LiquidTabFragment();
                fragment = liquidFragment;
                break;
            case "MENU_RECIPE":
                // Unlike the other cases, the recipe screen is not kept in its own field.
                fragment = new RecipeFragment();
                break;
            case "MENU_MIX":
                mixerFragment = new MixerTabFragment();
                fragment = mixerFragment;
                break;
            case "MENU_CLOUD":
                cloudFragment = new CloudFragment();
                fragment = cloudFragment;
                break;
            case "MENU_BATTERY":
                batteryFragment = new BatteryFragment();
                fragment = batteryFragment;
                break;
            case "MENU_UNIT":
                awgFragment = new AwgFragment();
                fragment = awgFragment;
                break;
        }

        // Each selection builds new fragments for both containers and replaces whatever was there;
        // without addToBackStack, back does not return to the previous tool.
        fragmentManager.beginTransaction()
                .replace(R.id.container, fragment).
                replace(R.id.toolbar_container, new ShareToolbarFragment())
                .commit();

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Google sign-in result
            case CloudSign.RC_SIGN_IN:
                // Builds the sign-in task from the returned intent and passes it to the CloudSign
                // instance, which handles the outcome.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                CloudSign.getInstance(this).handleSignInResult(task);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The settings item is consumed here and triggers no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public Fragment getFragment() {
        return fragment;
    }

}
