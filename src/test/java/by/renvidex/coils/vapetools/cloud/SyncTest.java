package by.renvidex.coils.vapetools.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import by.renvidex.coils.vapetools.FirstActivity;
import by.renvidex.coils.vapetools.TestUtil;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static Coil coil(String uuid, String name, long time) {
        Coil coil = new Coil();
        coil.setUuid(uuid);
        coil.setName(name);
        coil.setUpdateTime(time);
        return coil;
    }

    private static FirstActivity signIn(ActivityController<FirstActivity> controller, String token) {
        FirstActivity activity = controller.get();
        CloudSign.getInstance(activity).signIn(activity, null);
        TestUtil.answerSignIn(activity, "Ann", token);
        return activity;
    }

    private static String name(List<JsonObject> items, String uuid) {
        return items.stream().filter(i -> i.get("uuid").getAsString().equals(uuid))
                .map(i -> i.get("name").getAsString()).findFirst().orElse(null);
    }

    private static String name(CoilService service, String uuid) {
        return service.findAll().stream().filter(c -> c.getUuid().equals(uuid))
                .map(Coil::getName).findFirst().orElse(null);
    }

    @Test
    public void savedCoilsGoUpServerCoilsComeDownLiquidsOnlyWhenSwitchedOn() throws Exception {
        ActivityController<FirstActivity> controller = TestUtil.launch();
        FirstActivity activity = signIn(controller, "t1");
        CloudSettings.saveSettings(activity, true, false, true, true);
        CoilService coils = new CoilService(activity);
        Coil mine = coil(null, "mine", 0);
        coils.save(mine);
        Liquid liquid = new Liquid();
        new LiquidService(activity).save(liquid);
        TestUtil.SERVER.putItem("t1", "coil", coil("s1", "other device", System.currentTimeMillis()));
        TestUtil.waitFor(() -> "mine".equals(name(TestUtil.SERVER.items("t1", "coil"), mine.getUuid()))
                && "other device".equals(name(coils, "s1")));
        assertTrue(TestUtil.SERVER.items("t1", "liquid").isEmpty());

        TestUtil.SERVER.stop();
        Coil offline = coil(null, "offline", 0);
        try {
            coils.save(offline);
            Thread.sleep(6000);
        } finally {
            TestUtil.SERVER.start();
        }
        assertEquals("offline", name(coils, offline.getUuid()));
        TestUtil.waitFor(() -> "offline".equals(name(TestUtil.SERVER.items("t1", "coil"), offline.getUuid())));
        controller.pause().stop().destroy();
    }

    @Test
    public void newerVersionWinsOnBothSides() {
        ActivityController<FirstActivity> controller = TestUtil.launch();
        CoilService coils = new CoilService(controller.get());
        long now = System.currentTimeMillis();
        coils.saveFromCloud(coil("a", "old local", now - 100000));
        coils.saveFromCloud(coil("b", "new local", now));
        TestUtil.SERVER.putItem("t2", "coil", coil("a", "new server", now));
        TestUtil.SERVER.putItem("t2", "coil", coil("b", "old server", now - 100000));
        signIn(controller, "t2");
        TestUtil.waitFor(() -> "new server".equals(name(coils, "a"))
                && "new local".equals(name(TestUtil.SERVER.items("t2", "coil"), "b")));
        assertEquals("new server", name(TestUtil.SERVER.items("t2", "coil"), "a"));
        assertEquals("new local", name(coils, "b"));
        controller.pause().stop().destroy();
    }
}
