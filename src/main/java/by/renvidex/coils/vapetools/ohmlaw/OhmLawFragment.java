package by.renvidex.coils.vapetools.ohmlaw;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen
public class OhmLawFragment extends Fragment {
}
