package by.renvidex.coils.vapetools.cloud.resource.photo;

import androidx.appcompat.app.AppCompatActivity;

// PLACEHOLDER: replaced by the real activity
public class AddPhotoActivity extends AppCompatActivity {
}
