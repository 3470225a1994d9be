package by.renvidex.coils.vapetools.cloud.resource.recipe;

import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceFragment;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

// PLACEHOLDER: replaced by the real list
public class CloudRecipeFragment extends CloudResourceFragment {
    protected CloudResourceAdapter getAdapter() { return null; }
    protected ResourceLoader getLoader() { return null; }
}
