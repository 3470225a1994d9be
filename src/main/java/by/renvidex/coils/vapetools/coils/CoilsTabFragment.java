package by.renvidex.coils.vapetools.coils;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen
public class CoilsTabFragment extends Fragment {
}
