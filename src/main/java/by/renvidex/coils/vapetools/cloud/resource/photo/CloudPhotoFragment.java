/*
 * Plugs the photo list into CloudResourceFragment. getAdapter supplies a PhotoAdapter, and
 * getLoader supplies a ResourceLoader on the image endpoints that parses into PhotoResponse, with
 * this fragment as listener. onViewCreated starts the first load through reloadList. The list
 * reply carries only each photo's text, and each row fetches its image separately by the item's
 * id.
 */
package by.renvidex.coils.vapetools.cloud.resource.photo;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.cloud.DownloadImageTask;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.resource.GetResourceResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.ResourceItem;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceAdapter;
import by.renvidex.coils.vapetools.cloud.resource.CloudResourceFragment;
import by.renvidex.coils.vapetools.cloud.resource.LikeBinder;
import by.renvidex.coils.vapetools.cloud.resource.ResourceLoader;

/**
 * The cloud photo list: each row shows the image, its text and its likes.
 */
public class CloudPhotoFragment extends CloudResourceFragment {

    @Override
    protected CloudResourceAdapter getAdapter() {
        return new PhotoAdapter(getActivity());
    }

    @Override
    protected ResourceLoader getLoader() {
        return new ResourceLoader(getActivity(), this, Urls.IMAGE_CLOUD_IDS, Urls.IMAGE_CLOUD_ENTITIES,
                PhotoResponse.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadList();
    }

    /**
     * A photo of the list; its image is downloaded by the item's id.
     */
    public static class Photo {
        private String text;

        public String getText() {
            return text;
        }
    }

    /**
     * Concrete type, so each entity is read as a ResourceItem of Photo.
     */
    public static class PhotoResponse extends GetResourceResponse<ResourceItem<Photo>> {
    }

    private static class PhotoAdapter extends CloudResourceAdapter<Photo, PhotoResponse> {

        PhotoAdapter(FragmentActivity context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Inflated only when there is no recycled row to reuse.
                view = lInflater.inflate(R.layout.item_cloud_photo, parent, false);
            }
            ResourceItem<Photo> item = entities.get(position);
            ImageView image = view.findViewById(R.id.photo);
            // Cleared first because a recycled row would otherwise keep showing the previous photo
            // until the new download finishes.
            image.setImageDrawable(null);
            // A new download starts on every bind, rebinds of the same row included. A failed
            // download leaves the cleared view blank.
            new DownloadImageTask(context, image).execute(Urls.SERVER_URL + Urls.IMAGE_DOWNLOAD + "?id=" + item.getId());
            ((TextView) view.findViewById(R.id.photoText)).setText(item.getEntity().getText());
            // Replaces any like listener that a recycled row still had with one for this item.
            LikeBinder.bind(this, view, item, Urls.IMAGE_LIKE, Urls.IMAGE_UNLIKE);
            return view;
        }
    }
}
