/*
 * Seeds the same coils on the device and on the server with different update times, signs in with
 * liquid sync off, and waits for the two-way merge. Then it saves a coil while the server is
 * stopped and checks that the coil still reaches the server once it is back.
 */
package by.renvidex.coils.vapetools.cloud;

import static by.renvidex.coils.vapetools.TestUtil.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.TestUtil;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static Coil coil(String uuid, String name, long time) {
        Coil coil = new Coil();
        coil.setUuid(uuid);
        coil.setName(name);
        coil.setUpdateTime(time);
        return coil;
    }

    private static String name(Object items, String uuid) {
        for (JsonElement item : new Gson().toJsonTree(items).getAsJsonArray()) {
            if (uuid.equals(item.getAsJsonObject().get("uuid").getAsString())) {
                return item.getAsJsonObject().get("name").getAsString();
            }
        }
        return null;
    }

    /**
     * Of a coil on both sides (a, b), the newer version wins on each side.
     */
    @Test
    public void syncsCoilsBothWaysNewerWinsSkipsLiquidsAndRetries() throws Exception {
        ActivityController<FirstActivity> controller = TestUtil.launch();
        FirstActivity activity = controller.get();
        CoilService coils = new CoilService(activity);
        long now = System.currentTimeMillis();
        // saveFromCloud keeps the given time, so local "a" is 100 s older than the server's "a",
        // while "b" is the other way round.
        coils.saveFromCloud(coil("a", "old local", now - 100000));
        coils.saveFromCloud(coil("b", "new local", now));
        SERVER.putItem("t1", "coil", coil("a", "new server", now));
        SERVER.putItem("t1", "coil", coil("b", "old server", now - 100000));
        SERVER.putItem("t1", "coil", coil("s", "other device", now));
        // The one false flag is the liquid switch; the empty liquid list at the end checks it.
        CloudSettings.saveSettings(activity, true, false, true, true);
        CloudSign.getInstance(activity).signIn(activity, null);
        TestUtil.answerSignIn(activity, "Ann", "t1");
        // Null uuid and zero time; save fills in both.
        Coil mine = coil(null, "mine", 0);
        coils.save(mine);
        new LiquidService(activity).save(new Liquid());
        // All four outcomes must hold at once: the new coil is uploaded, the server-only coil is
        // downloaded, and each side keeps the newer copy of "a" and "b".
        TestUtil.waitFor(() -> "mine".equals(name(SERVER.items("t1", "coil"), mine.getUuid()))
                && "other device".equals(name(coils.findAll(), "s")) && "new server".equals(name(coils.findAll(), "a"))
                && "new local".equals(name(SERVER.items("t1", "coil"), "b")));
        assertEquals("new server", name(SERVER.items("t1", "coil"), "a"));
        assertEquals("new local", name(coils.findAll(), "b"));
        assertTrue(SERVER.items("t1", "liquid").isEmpty());

        Coil offline = coil(null, "offline", 0);
        SERVER.stop();
        try {
            coils.save(offline);
            // Six seconds with the server stopped let a sync run fail before the server returns.
            Thread.sleep(6000);
        } finally {
            SERVER.start();
        }
        // The failed upload leaves the local copy in place.
        assertEquals("offline", name(coils.findAll(), offline.getUuid()));
        // No new save happens here, so the coil can only reach the server through a retried sync.
        TestUtil.waitFor(() -> "offline".equals(name(SERVER.items("t1", "coil"), offline.getUuid())));
        controller.pause().stop().destroy();
    }
}
