/*
 * Holds the picked image as raw bytes between the picker result and the send tap. onActivityResult
 * reads the whole content stream into memory and shows it as a preview. send refuses to post until
 * such bytes exist, then encodes them and posts off the main thread. Only a reply with code 0 ends
 * the activity. Anything else shows an error toast and keeps the inputs for another try.
 */
package by.renvidex.coils.vapetools.cloud.resource.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import by.renvidex.coils.vapetools.R;
import by.renvidex.coils.vapetools.cloud.CloudSign;
import by.renvidex.coils.vapetools.cloud.RestServiceWIthRetries;
import by.renvidex.coils.vapetools.cloud.Urls;
import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.resource.AddPhotoRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picks an image, takes a short text and sends both with the ID token to the cloud photo list;
 * finishes with RESULT_OK once the server has them. Started only after sign-in.
 */
public class AddPhotoActivity extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult to tell the picker's result from any other.
     */
    private static final int PICK_IMAGE = 1;

    /**
     * Null until a pick succeeds. A later pick replaces it.
     */
    private byte[] image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo);
        findViewById(R.id.pickBtn).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
        findViewById(R.id.sendBtn).setOnClickListener(v -> send());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks. With a non-empty buffer, read returns at least 1 byte or
                // -1, so the loop ends only at end of stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                image = out.toByteArray();
                ((ImageView) findViewById(R.id.preview)).setImageBitmap(
                        BitmapFactory.decodeByteArray(image, 0, image.length));
            } catch (IOException e) {
                Toast.makeText(this, R.string.photo_read_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void send() {
        if (image == null) {
            Toast.makeText(this, R.string.photo_no_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // NO_WRAP keeps the base64 text on one line, without a newline every 76 characters.
        AddPhotoRequest request = new AddPhotoRequest(CloudSign.getInstance(this).getAccount().getIdToken(),
                ((EditText) findViewById(R.id.photoText)).getText().toString(),
                Base64.encodeToString(image, Base64.NO_WRAP));
        new Thread(() -> {
            BaseResponse response = RestServiceWIthRetries.doPost(Urls.SERVER_URL + Urls.VIMAGE_ADD, request,
                    BaseResponse.class);
            // Back on the UI thread, because finish and toasts must run there.
            runOnUiThread(() -> {
                if (response != null && response.getCode() == 0) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, R.string.photo_send_error, Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }
}
