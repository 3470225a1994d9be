/*
 * Inflates the bar's layout and wires its two buttons, keeping no state of its own. The menu
 * button looks up the drawer in the host activity on every tap, so the activity layout must hold a
 * DrawerLayout with id drawer_layout. The share button wraps a plain-text ACTION_SEND in a chooser
 * titled with the share string.
 */
package by.renvidex.coils.vapetools;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

/**
 * Bar above each tool: one button opens the drawer, the other shares the app's share text.
 */
public class ShareToolbarFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share_toolbar, container, false);
        view.findViewById(R.id.menuBtn).setOnClickListener(v ->
                ((DrawerLayout) getActivity().findViewById(R.id.drawer_layout)).openDrawer(Gravity.LEFT));
        view.findViewById(R.id.shareBtn).setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
            // The chooser asks for the target app on each share instead of using a saved default.
            startActivity(Intent.createChooser(send, getString(R.string.share)));
        });
        return view;
    }
}
