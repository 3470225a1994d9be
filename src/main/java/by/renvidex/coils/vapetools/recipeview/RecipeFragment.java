package by.renvidex.coils.vapetools.recipeview;

import androidx.fragment.app.Fragment;

// PLACEHOLDER: replaced by the real screen
public class RecipeFragment extends Fragment {
}
