package by.renvidex.coils.vapetools.mixer;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen
public class MixerTabFragment extends Fragment {
}
