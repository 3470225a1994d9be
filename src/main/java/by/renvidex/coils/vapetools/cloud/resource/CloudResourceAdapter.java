/*
 * Base list adapter for paged server resources. The full id list arrives first, then entities are
 * appended page by page, and only loaded entities count as rows. CloudResourceFragment drives it
 * through idsLoaded and loadedEntities, and builds the next page request from getIds, getCurSize
 * and getPageSize; subclasses supply the row views.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.ResourceUtils;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;

import java.util.ArrayList;
import java.util.List;

public abstract class CloudResourceAdapter<T, R extends GetResourceResponse<ResourceItem<T>>> extends BaseAdapter {

    /**
     * Number of ids the fragment requests per page.
     */
    private int pageSize = 10;
    private int count = 0;
    private boolean loading = false;
    private List<Long> ids = new ArrayList<>();
    protected List<ResourceItem<T>> entities = new ArrayList<>();

    protected LayoutInflater lInflater;
    protected FragmentActivity context;

    public CloudResourceAdapter(FragmentActivity context) {
        this.context = context;
        lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Rows shown; equals entities.size after each loadedEntities and drops to zero when a new id
     * list arrives.
     */
    private int curSize = 0;

    @Override
    public int getCount() {
        return ids == null ? 0 : curSize;
    }

    @Override
    public Object getItem(int position) {
        // A position past the loaded entities yields null instead of throwing.
        return position > entities.size() - 1 ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is taken from the id list by position, not from the loaded entity.
        return ids.get(position);
    }

    public void loadError() {

    }

    public void idsLoaded(ResourceIdsResponse response) {
        // Replacing the ids also drops earlier entities, so a reload starts again from row zero.
        ids = response.getIds();
        curSize = 0;
        entities = new ArrayList<>();
    }

    public void loadedEntities(R response) {
        entities.addAll(response.getEntities());
        curSize = entities.size();
        notifyDataSetChanged();
    }

    public void setLike(ImageView likeIcon, TextView likeCount, int value, boolean isLike) {
        if (isLike) {
            int rId = ResourceUtils.getResourceFromTheme(context, by.renvidex.coils.vapetools.R.attr.outline_favorite_white_24);
            likeIcon.setImageResource(rId);
        } else {
            int rId = ResourceUtils.getResourceFromTheme(context, by.renvidex.coils.vapetools.R.attr.outline_favorite_border_white_24);
            likeIcon.setImageResource(rId);
        }
        likeCount.setText(String.valueOf(value));
    }

    /**
     * Runs the action at once when signed in; otherwise hands it to signIn as the callback to run
     * afterwards.
     */
    protected void doAfterSign(Runnable runnable) {
        if (CloudSign.getInstance(context).isSignIn()) {
            runnable.run();
        } else {
            CloudSign.getInstance(context).signIn(context, runnable);
        }
    }

    public List<Long> getIds() {
        return ids;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getCurSize() {
        return curSize;
    }
}
