package by.renvidex.coils.vapetools.liquid;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen
public class LiquidTabFragment extends Fragment {
}
