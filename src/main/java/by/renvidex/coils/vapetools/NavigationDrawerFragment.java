/*
 * Builds a plain ListView over a NavigationAdapter, with the theme's background behind it. setUp
 * must run to give the click handler a drawer to close. Before that, a tap is still passed to the
 * activity, but the drawer stays open.
 */
package by.renvidex.coils.vapetools;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer with the list of enabled tools; a tapped row closes the drawer and is handed to the
 * activity, which must implement NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Null until setUp runs. It is read on every row tap.
     */
    private DrawerLayout drawerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        // ResourceUtils gives 0 when the theme lacks the attribute, and setBackgroundResource
        // takes 0 as no background.
        list.setBackgroundResource(ResourceUtils.getResourceFromTheme(getActivity(), android.R.attr.colorBackground));
        list.setAdapter(new NavigationAdapter(getActivity()));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (drawerLayout != null) {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            ((NavigationDrawerCallbacks) getActivity()).onNavigationDrawerItemSelected(position);
        });
        return list;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
