/*
 * Binds one row's like state from its ResourceItem and installs a click handler that toggles it.
 * The handler runs through the adapter's doAfterSign and reads the ID token on the main thread.
 * Only a reply with code 0 goes back to the UI thread, where it updates both the item and the
 * views. A failed post or a nonzero code changes nothing on screen.
 */
package by.renvidex.coils.vapetools.cloud.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.RestServiceWIthRetries;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.LikeRequest;
import by.renvidex.coils.vapetools.cloud.dto.resource.LikeResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;

/**
 * Shows a row's like icon and count. A tap on the icon, after sign-in, posts a like or an unlike
 * off the main thread and shows the new count on it.
 */
public class LikeBinder {

    public static void bind(CloudResourceAdapter<?, ?> adapter, View row, ResourceItem<?> item,
                            String likeUrl, String unlikeUrl) {
        ImageView icon = row.findViewById(R.id.likeIcon);
        TextView count = row.findViewById(R.id.likeCount);
        adapter.setLike(icon, count, item.getLikes(), item.isLike());
        icon.setOnClickListener(v -> adapter.doAfterSign(() -> {
            // Decided when the tap runs, from the item's current state, so a liked item sends an
            // unlike.
            boolean like = !item.isLike();
            LikeRequest request = new LikeRequest(
                    CloudSign.getInstance(adapter.context).getAccount().getIdToken(), item.getId());
            new Thread(() -> {
                LikeResponse response = RestServiceWIthRetries.doPost(
                        Urls.SERVER_URL + (like ? likeUrl : unlikeUrl), request, LikeResponse.class);
                if (response != null && response.getCode() == 0) {
                    adapter.context.runOnUiThread(() -> {
                        // The item is updated as well as the views because getView rebinds a
                        // recycled row from the item later.
                        item.setLikes(response.getLikes());
                        item.setLike(like);
                        adapter.setLike(icon, count, response.getLikes(), like);
                    });
                }
            }).start();
        }));
    }
}
