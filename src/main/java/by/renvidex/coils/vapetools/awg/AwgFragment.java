package by.renvidex.coils.vapetools.awg;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen
public class AwgFragment extends Fragment {
}
