/*
 * Base screen that shows a paged cloud resource list and drives its adapter through a
 * ResourceLoader. A reload shows the progress view and asks for ids. idsLoaded stores them and
 * requests the first page, and loadedEntities appends that page and shows the list. Scrolling to
 * the end asks for the next page while ids remain. The isLoading flag blocks a second page or
 * refresh while one is in flight and also gates the pull-to-refresh gesture. Subclasses supply the
 * adapter and loader, and results come back through the ResourceLoaderListener methods.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsResponse;

public abstract class CloudResourceFragment extends Fragment implements AbsListView.OnScrollListener, ResourceLoader.ResourceLoaderListener {
    private CloudResourceAdapter adapter;
    private ListView list;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View progress;
    private View listProgress;
    private View listContainer;
    /**
     * True from a request until its result or error arrives.
     */
    private boolean isLoading;
    /**
     * Raw position of the first visible row from the last scroll event; with isLoading it allows
     * pull-to-refresh only at the top.
     */
    private int firstVisibleItem;
    private View connectionErrorContainer;
    private View view;

    private ResourceLoader loader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_cloud_resource, container, false);
        list = view.findViewById(R.id.resourceList);
        progress = view.findViewById(R.id.idProgressContainer);
        listContainer = view.findViewById(R.id.listContainer);
        listProgress = view.findViewById(R.id.listProgress);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        connectionErrorContainer = view.findViewById(R.id.connectionErrorContainer);

        adapter = getAdapter();
        loader = getLoader();
        list.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while loading; the swipe spinner is cleared at once because reloadList
                // shows its own progress view.
                if (!isLoading) {
                    swipeRefreshLayout.setRefreshing(false);
                    reloadList();
                }
            }
        });
        list.setOnScrollListener(this);
        // Opens in the loading state, so neither refresh nor paging can start until a result or
        // error clears it.
        setLoading(true);
        return view;
    }

    protected abstract CloudResourceAdapter getAdapter();

    protected abstract ResourceLoader getLoader();

    private GetResourceRequest createEntityRequest() {
        GetResourceRequest request = new GetResourceRequest();
        // Takes the next page of ids after those already shown, capped at the end of the list.
        // With curSize 20, pageSize 10 and 25 ids, cnt is 25 and ids 20 to 24 are requested. With
        // no ids the request is empty.
        int cnt = adapter.getCurSize() + adapter.getPageSize() < adapter.getIds().size() ? adapter.getCurSize() + adapter.getPageSize() : adapter.getIds().size();
        for (int i = adapter.getCurSize(); i < cnt; i++) {
            request.getIds().add((Long)adapter.getIds().get(i));
        }
        Log.d("!!!", "createEntityRequest " + request + " | " + adapter.getCurSize() + " | " + adapter.getIds().size());
        return request;
    }

    public void reloadList() {
        // The view is reset and loading is set before asking for ids, so scroll events in between
        // cannot request a page from the old list.
        list.smoothScrollToPosition(0);
        connectionErrorContainer.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        hideList();
        setLoading(true);
        loader.loadIds();
    }

    private void setLoading(boolean isLoading) {
        Log.d("!!!", "setLoading " + isLoading + " " + hashCode());
        this.isLoading = isLoading;
        // Refresh is allowed only when idle and scrolled to the top.
        swipeRefreshLayout.setEnabled(!isLoading && firstVisibleItem == 0);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        // The local firstVisibleItem is raised when the top row is partly scrolled off, so a
        // half-hidden first row does not count as the top; the field keeps the raw value.
        if (list.getChildCount() > 0 && list.getChildAt(0) != null && list.getChildAt(0).getTop() < 0) {
            ++firstVisibleItem;
        }
        swipeRefreshLayout.setEnabled(!isLoading && firstVisibleItem == 0);
        // Loads more when the last row is visible, nothing is in flight, and there are fewer rows
        // than ids: 10 rows of 25 ids triggers a page, while 25 of 25 does not.
        if (this.firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
            if (totalItemCount < adapter.getIds().size()) {
                setLoading(true);
                listProgress.setVisibility(View.VISIBLE);
                loader.loadEntities(createEntityRequest());
            }
        }
    }

    @Override
    public void loadError() {
        Log.d("!!!", "load error");
        hideProgressShowList();
        // Calling hideProgressShowList and then hideList leaves both the progress view and the
        // list hidden, so only the error view shows.
        hideList();
        connectionErrorContainer.setVisibility(View.VISIBLE);
        setLoading(false);
    }

    @Override
    public void idsLoaded(ResourceIdsResponse response) {
        Log.d("!!!", "idsLoaded " + response.getIds().size() + " " + hashCode());
        adapter.idsLoaded(response);
        // isLoading stays true here, since the entity request that follows is still in flight.
        loader.loadEntities(createEntityRequest());
    }

    @Override
    public void loadedEntities(GetResourceResponse response) {
        Log.d("!!!", "loadedEntities " + response.getEntities().size() + " " + hashCode());
        if (response.getEntities().size() > 0) {
            Log.d("!!!", "loadedEntities first : " + response.getEntities().get(0));
        }
        // Loading is cleared here, so the next scroll to the end can request another page.
        setLoading(false);
        hideProgressShowList();
        adapter.loadedEntities(response);
    }

    private void hideList() {
        listContainer.setVisibility(View.GONE);
        listProgress.setVisibility(View.GONE);
    }

    private void hideProgressShowList() {
        progress.setVisibility(View.GONE);
        listProgress.setVisibility(View.GONE);
        listContainer.setVisibility(View.VISIBLE);
    }
}
