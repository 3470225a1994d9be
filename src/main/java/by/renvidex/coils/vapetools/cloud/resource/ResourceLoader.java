/*
 * Wraps the two list endpoints of one cloud resource. loadIds asks for every id, and loadEntities
 * asks for the entities whose ids the caller put in a GetResourceRequest. Both go through post,
 * which stamps the current ID token, runs the retrying POST on a new thread and hands the result
 * to a main-thread Handler. There a null reply or a nonzero code calls loadError, an ids reply
 * calls idsLoaded, and any other reply calls loadedEntities.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.RestServiceWIthRetries;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceIdsResponse;

/**
 * Fetches a cloud list's ids and pages of its entities off the main thread and hands each answer,
 * or loadError, to the listener on the main thread.
 */
public class ResourceLoader {

    private final FragmentActivity activity;
    private final ResourceLoaderListener listener;
    private final String idsUrl;
    private final String entitiesUrl;
    /**
     * The concrete GetResourceResponse subclass of this list, so the entities are parsed with
     * their real type.
     */
    private final Class<? extends GetResourceResponse> responseClass;
    /**
     * Bound to the main looper, so every listener call runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ResourceLoader(FragmentActivity activity, ResourceLoaderListener listener, String idsUrl,
                          String entitiesUrl, Class<? extends GetResourceResponse> responseClass) {
        this.activity = activity;
        this.listener = listener;
        this.idsUrl = idsUrl;
        this.entitiesUrl = entitiesUrl;
        this.responseClass = responseClass;
    }

    public void loadIds() {
        post(idsUrl, new GetResourceRequest(), ResourceIdsResponse.class);
    }

    public void loadEntities(GetResourceRequest request) {
        post(entitiesUrl, request, responseClass);
    }

    private void post(String url, GetResourceRequest request, Class<? extends BaseResponse> cls) {
        CloudSign sign = CloudSign.getInstance(activity);
        // Set on the caller's request object when post is called, so the token matches the sign-in
        // state at that moment. When signed out it is null.
        request.setToken(sign.isSignIn() ? sign.getAccount().getIdToken() : null);
        new Thread(() -> {
            BaseResponse response = RestServiceWIthRetries.doPost(Urls.SERVER_URL + url, request, cls);
            mainHandler.post(() -> {
                if (response == null || response.getCode() != 0) {
                    listener.loadError();
                } else if (response instanceof ResourceIdsResponse) {
                    listener.idsLoaded((ResourceIdsResponse) response);
                } else {
                    listener.loadedEntities((GetResourceResponse) response);
                }
            });
        }).start();
    }

    public interface ResourceLoaderListener {
        void loadError();

        void idsLoaded(ResourceIdsResponse response);

        void loadedEntities(GetResourceResponse response);
    }
}
