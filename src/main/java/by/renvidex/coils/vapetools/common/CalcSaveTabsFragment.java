/*
 * Hosts a two-tab pager, with the subclass's calculation fragment at position 0 and a
 * SavedListFragment at position 1. A save button appears only on the first tab, and only when the
 * subclass allows it. The save button and the saved list's edit action both open one naming
 * dialog. With no item it saves the calculation fragment's current param as new; with an item it
 * renames and updates that item. Subclasses supply the strings, item service, row renderer and
 * calculation fragment.
 */
package by.renvidex.coils.vapetools.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.recipes.RecipeAccess;
import by.renvidex.coils.vapetools.recipes.SavedListFragment;
import by.renvidex.coils.vapetools.service.BaseItemService;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

 public abstract class CalcSaveTabsFragment<T extends BaseEntity> extends Fragment  implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    private ViewPagerTabAdapter adapter;
    private TabLayout tabLayout;
    private LayoutInflater inflater;
    private SavedListFragment  savedFragment;
    private View view;
    private FloatingActionButton saveBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);
        this.inflater = inflater;
        // The save button must be found before updateSaveBtnVisibility(0), which sets its state
        // for the first tab. The adapter must be attached before setupWithViewPager so the tabs
        // can take their titles from it.
        view = inflater.inflate(R.layout.fragment_calc_save_tabs, container, false);
        saveBtn = view.findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(this);
        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        updateSaveBtnVisibility(0);
        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new ViewPagerTabAdapter(getChildFragmentManager());
        // The saved list gets the adapter and pager so it can reach them. getInfoStrs() needs at
        // least three entries, because index 2 is its empty-list text.
        savedFragment = new SavedListFragment();

        savedFragment.setTabAdapter(adapter);
        savedFragment.setViewPager(viewPager);
        savedFragment.setNoSavedText(getInfoStrs()[2]);
        savedFragment.setSaveItemRender(this.getItemRender());
        savedFragment.setItemService(this.getItemService());
        // The order of adding fixes the positions: calculation 0, saved 1. onPageSelected and
        // updateSaveBtnVisibility rely on these positions.
        adapter.addFragment(getCalcFragment(), getContext().getResources().getString(R.string.calculation_title));
        adapter.addFragment(savedFragment, getContext().getResources().getString(R.string.saved_title));
        // Editing a saved item opens the naming dialog with that item, which leads to a rename.
        savedFragment.setEditListener(this::showNameWindow);
        viewPager.setAdapter(adapter);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageSelected(int position) {
        updateSaveBtnVisibility(position);
        if( position == 1 ){
            // Called every time the saved tab becomes selected, not only the first time.
            savedFragment.onOpen();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.saveBtn) {
            // Passing null means create a new item from the calculation tab.
            showNameWindow(null);
        }
    }

    private void updateSaveBtnVisibility(int position) {
        saveBtn.setVisibility( position == 0 && isSaveBtnVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Hidden by default; subclasses override this to show the save button.
     */
    protected boolean isSaveBtnVisible(){
        return false;
    }

    protected void showNameWindow(T currentValue) {

        String initName = null;

        if(currentValue == null){
            initName = null;
        }
        else{
            initName = currentValue.getName();
        }
        // The first info string goes to NameDialog. The callback receives the entered name, and
        // the dialog is prefilled with the item's current name when editing.
        NameDialog dialog = new NameDialog(this.getInfoStrs()[0], this);

        dialog.show(initName, name -> {
            if (currentValue == null) {
                // The calculation fragment must implement RecipeAccess<T> for this cast to
                // succeed. A null param saves nothing and shows no toast.
                RecipeAccess<T> calcFragment = (RecipeAccess<T>) adapter.getCalcFragment();
                T param = calcFragment.getParam();
                if (param == null) return;
                param.setName(name);
                this.getItemService().save(param);
                ((SavedListFragment)adapter.getListFragment()).datasetChanged();
                Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_SHORT).show();
            }
            else{
                // Renames the existing item in place and updates it through the service. Both
                // branches then refresh the saved list and show a toast.
                currentValue.setName(name);
                this.getItemService().update(currentValue);
                ((SavedListFragment)adapter.getListFragment()).datasetChanged();
                Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Index 0 goes to NameDialog and index 2 is the saved list's empty-list text.
     */
    protected abstract String[] getInfoStrs();

    protected abstract BaseItemService<T> getItemService();

    protected abstract SaveItemRender<T> getItemRender();

    /**
     * Called once, in setupViewPager, and the result is kept by the adapter.
     */
    protected abstract Fragment getCalcFragment();
}
