/*
 * Lists a service's items in a ListView laid over a placeholder text, and links taps back to the
 * pager's calc tab. Its collaborators come in through setters and must all be set before the view
 * is created. onCreateView and datasetChanged read the service and the render, and the click
 * handlers use the adapter, the pager and the edit listener. items mirrors the rows shown, so a
 * list position indexes straight into it.
 */
package by.renvidex.coils.vapetools.recipes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import by.renvidex.coils.vapetools.common.SaveItemRender;
import by.renvidex.coils.vapetools.common.ViewPagerTabAdapter;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.service.BaseItemService;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved items of one service, each its name and the render's line. A tap opens the item in
 * the calculation tab, a long press hands it to the edit listener.
 */
public class SavedListFragment extends Fragment {

    private ViewPagerTabAdapter tabAdapter;
    private ViewPager viewPager;
    private String noSavedText;
    private SaveItemRender<BaseEntity> saveItemRender;
    private BaseItemService<? extends BaseEntity> itemService;
    private EditListener<BaseEntity> editListener;

    private ListView list;
    private TextView noSaved;
    /**
     * Kept in step with the adapter rows by datasetChanged, so click positions map to the right
     * item.
     */
    private final List<BaseEntity> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The placeholder goes first and the list on top of it; datasetChanged hides the
        // placeholder whenever items exist.
        ViewGroup view = new android.widget.FrameLayout(getContext());
        noSaved = new TextView(getContext());
        noSaved.setText(noSavedText);
        noSaved.setPadding(32, 32, 32, 32);
        list = new ListView(getContext());
        view.addView(noSaved);
        view.addView(list);
        // Loads the item into the calc tab, which must implement RecipeAccess, then switches to
        // tab 0 to show it.
        list.setOnItemClickListener((parent, v, position, id) -> {
            ((RecipeAccess<BaseEntity>) tabAdapter.getCalcFragment()).setParam(items.get(position));
            viewPager.setCurrentItem(0);
        });
        list.setOnItemLongClickListener((parent, v, position, id) -> {
            editListener.onEdit(items.get(position));
            return true;
        });
        // Fills the list now, because onOpen may run before the view exists and then does nothing.
        datasetChanged();
        return view;
    }

    public void onOpen() {
        datasetChanged();
    }

    /**
     * Reloads the list from the service.
     */
    public void datasetChanged() {
        // Before onCreateView there is no list to fill; creating the view loads the data itself.
        if (list == null) {
            return;
        }
        items.clear();
        // Replaces rather than appends, so repeated reloads never duplicate items.
        items.addAll(itemService.findAll());
        List<String[]> rows = new ArrayList<>();
        for (BaseEntity item : items) {
            rows.add(new String[]{item.getName(), saveItemRender.render(item)});
        }
        // simple_list_item_2 gives text1 for the name and text2 for the render line. The base
        // adapter's getView only fills text1 with the array's toString, so the override sets both.
        list.setAdapter(new ArrayAdapter<String[]>(getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position)[0]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position)[1]);
                return row;
            }
        });
        // Shows the placeholder only when nothing is saved.
        noSaved.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setTabAdapter(ViewPagerTabAdapter tabAdapter) {
        this.tabAdapter = tabAdapter;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setNoSavedText(String noSavedText) {
        this.noSavedText = noSavedText;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseEntity> void setSaveItemRender(SaveItemRender<T> saveItemRender) {
        // Unchecked cast: the render must take the same item type the service loads, since render
        // is called on those items.
        this.saveItemRender = (SaveItemRender<BaseEntity>) saveItemRender;
    }

    public <T extends BaseEntity> void setItemService(BaseItemService<T> itemService) {
        this.itemService = itemService;
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseEntity> void setEditListener(EditListener<T> editListener) {
        this.editListener = (EditListener<BaseEntity>) editListener;
    }

    public interface EditListener<T> {
        void onEdit(T item);
    }
}
