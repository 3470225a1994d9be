package by.renvidex.coils.vapetools;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Starts the app as Android would, in Robolectric, against the server stand-in on a loopback port
 * (TestUtil starts it and points the app at it), with one photo on it. With -Drow=N it then picks drawer row N. It prints
 * the texts on screen and saves the window as target/screen.png. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        // a photo on the server, for the cloud row's list
        TestUtil.SERVER.addPhoto("Example photo", Files.readAllBytes(Paths.get("src/main/res/mipmap-mdpi/ic_launcher.png")));
        ActivityController<FirstActivity> controller = TestUtil.launch();
        FirstActivity activity = controller.get();
        String row = System.getProperty("row");
        if (row != null && !row.isEmpty()) {
            String item = Setting.getEnabledMenuItems(activity)[Integer.parseInt(row)];
            TestUtil.openTool(activity, item);
            System.out.println("Picked row " + row + ": " + item);
            // time for the tool's own loads (the cloud lists ask the server)
            Thread.sleep(1000);
        }
        // animations (the drawer's slide) move on draw passes
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            decor.draw(new Canvas(bitmap));
        }
        print(decor, "");
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as " + png.getAbsolutePath());
        controller.pause().stop().destroy();
    }

    private static void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
