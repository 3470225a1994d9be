/*
 * Inflates the fixed fragment_cloud_liquid layout and returns it as this page's view; no listeners
 * or data loading are attached, so everything shown comes from the layout itself.
 */
package by.renvidex.coils.vapetools.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import by.renvidex.coils.vapetools.R;

public class CloudFragmentLiquid extends Fragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = inflater.inflate(R.layout.fragment_cloud_liquid, container, false);


        return view;
    }



}
