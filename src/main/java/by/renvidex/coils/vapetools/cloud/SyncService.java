/*
 * Runs one background daemon thread that keeps coils, liquids, mixes and recipes in step with the
 * sync server. startSync replaces any running thread after a silent sign-in attempt, and stopSync
 * clears the run flag so the loop ends on its own. On each pass, when the user is signed in and
 * needSync is set, every enabled type goes through sync. A check call lists the server's uuids
 * with their update times. Local items that are newer or missing on the server are uploaded, and
 * server items that are newer or missing locally are downloaded and saved through the matching
 * service. The static needSync flag can be set by other code, and the loop also sets it again on
 * every fifth pass.
 */
package by.renvidex.coils.vapetools.cloud;

import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import by.renvidex.coils.vapetools.cloud.dto.BaseResponse;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemRequest;
import by.renvidex.coils.vapetools.cloud.dto.CheckItemResponse;
import by.renvidex.coils.vapetools.cloud.dto.ItemListRequest;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponse;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseCoil;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseLiquid;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseMix;
import by.renvidex.coils.vapetools.cloud.dto.ItemListResponseRecipe;
import by.renvidex.coils.vapetools.cloud.dto.ItemListUploadRequest;
import by.renvidex.coils.vapetools.entity.BaseEntity;
import by.renvidex.coils.vapetools.entity.Coil;
import by.renvidex.coils.vapetools.entity.Liquid;
import by.renvidex.coils.vapetools.entity.Mix;
import by.renvidex.coils.vapetools.entity.Recipe;
import by.renvidex.coils.vapetools.service.CoilService;
import by.renvidex.coils.vapetools.service.LiquidService;
import by.renvidex.coils.vapetools.service.MixService;
import by.renvidex.coils.vapetools.service.RecipeService;

import java.util.ArrayList;
import java.util.List;

public class SyncService extends Thread {

    /**
     * The single running thread; startSync and stopSync are both synchronized on the class, so
     * replacing and clearing it never interleave.
     */
    private static SyncService instance;

    private FragmentActivity activity;
    /**
     * Read by the loop and by sync between steps; volatile so a stop made on another thread is
     * seen by the running thread.
     */
    private volatile boolean isRun;

    /**
     * Public and static, so any code can request a sync pass; the loop clears it only when all
     * four per-type flags are true.
     */
    public static boolean needSync = true;

    private SyncService(FragmentActivity activity) {
        this.activity = activity;
    }

    public static synchronized void startSync(FragmentActivity activity) {
        Log.d("!!!", "startSync");
        if (instance != null) {
            // Only clears the old thread's flag; that thread is not joined and ends by itself
            // after its current step or sleep.
            stopSync();
        }
        CloudSign.getInstance(activity).signInSilent(activity, null, null);
        instance = new SyncService(activity);
        // Set before start so the loop's first check already sees true.
        instance.isRun = true;
        // A daemon thread does not keep the process alive.
        instance.setDaemon(true);
        instance.start();
    }

    public static synchronized void stopSync() {
        if (instance != null) {
            instance.isRun = false;
            instance = null;
        }
    }

    public void run() {
        // Per-type results persist across passes; a type whose setting is off keeps its previous
        // value, false until it has synced once, and that value still takes part in the needSync
        // test below.
        boolean recipeSync = false;
        boolean mixSync = false;
        boolean liquidSync = false;
        boolean coilSync = false;
        // Passes since the last full success or forced resync; drives the periodic needSync reset
        // in finally.
        int count = 0;

        CloudSign cloudSign = CloudSign.getInstance(activity);
        while (this.isRun) {
            try {
                if (cloudSign.isSignIn() && needSync) {
                    if (CloudSettings.isSyncCoil(activity)) {
                        coilSync = doSyncCoil(cloudSign.getAccount().getIdToken());
                    }
                    if (CloudSettings.isSyncLiquid(activity)) {
                        liquidSync = doSyncLiquid(cloudSign.getAccount().getIdToken());
                    }
                    if (CloudSettings.isSyncMix(activity)) {
                        mixSync = doSyncMix(cloudSign.getAccount().getIdToken());
                    }
                    if (CloudSettings.isSyncRecipe(activity)) {
                        recipeSync = doSyncRecipe(cloudSign.getAccount().getIdToken());
                    }
                    // needSync stays true unless all four types report success, so a failed type
                    // is retried on the next pass, five seconds later.
                    needSync = !(coilSync && liquidSync && mixSync && recipeSync);
                    if (!needSync) {
                        // Restarting the counter after a full success means, with the 5000 ms
                        // sleep, that the next forced sync comes about five passes or roughly 25
                        // seconds later.
                        count = 0;
                    }
                }
            } catch (Exception e) {
                // A failure in a pass is only logged; finally still sleeps and counts, so the loop
                // keeps the same pace.
                e.printStackTrace();
            } finally {
                try {
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // every fifth pass forces a new sync
                if (++count == 5) {
                    count = 0;
                    needSync = true;
                }
            }
        }
    }

    private boolean doSyncCoil(String idToken) {
        return sync(idToken, "coil", Urls.COIL_CHECK, Urls.COIL_UPLOAD, Urls.COIL_DOWNLOAD);
    }
    private boolean doSyncLiquid(String idToken) {
        return sync(idToken, "liquid", Urls.LIQUID_CHECK, Urls.LIQUID_UPLOAD, Urls.LIQUID_DOWNLOAD);
    }

    private boolean doSyncMix(String idToken) {
        return sync(idToken, "mix", Urls.MIX_CHECK, Urls.MIX_UPLOAD, Urls.MIX_DOWNLOAD);
    }

    private boolean doSyncRecipe(String idToken) {
        return sync(idToken, "recipe", Urls.RECIPE_CHECK, Urls.RECIPE_UPLOAD, Urls.RECIPE_DOWNLOAD);
    }

    /**
     * Returns true when the type is already in step or the thread was stopped midway. It returns
     * false when the check, upload or download call yields null or a nonzero code, which keeps
     * needSync set. Times are compared in whole seconds: a server time of 1700 ms and a local time
     * of 1200 ms both give 1, so neither side is sent.
     */
    private boolean sync(String idToken, String type, String checkUrl, String uploadUrl, String downloadUrl) {
        CheckItemRequest checkRequest = new CheckItemRequest(type, idToken);
        CheckItemResponse checkResponse = RestServiceWIthRetries.doPost(Urls.SERVER_URL + checkUrl, checkRequest, CheckItemResponse.class);
        if (checkResponse != null && checkResponse.getCode() == 0) {
            List<String> downloadUuidList = new ArrayList<>();
            List<BaseEntity> uploadList = new ArrayList<>();
            List<? extends BaseEntity> savedList = getSavedList(type);
            // First pass picks downloads: a server uuid that is absent locally, or whose time is a
            // later second than the local copy's.
            for (CheckItemResponse.OneItemCheck check : checkResponse.getItems()) {
                // A stop request ends this type's sync at once and reports success, sending and
                // saving nothing further.
                if (!isRun) return true;
                BaseEntity item = findInList(savedList, check.getUuid());
                if (item == null) {
                    downloadUuidList.add(check.getUuid());
                } else {
                    if (check.getLastUpdate() / 1000 > item.getUpdateTime() / 1000) {
                        downloadUuidList.add(check.getUuid());
                    }
                }
            }
            // Second pass picks uploads: a local item the server does not list, or one whose time
            // is a later second than the server's; equal seconds land in neither list.
            for (BaseEntity oneItem : savedList) {
                CheckItemResponse.OneItemCheck check = findInList(checkResponse, oneItem.getUuid());
                if (check == null || check.getLastUpdate() / 1000 < oneItem.getUpdateTime() / 1000) {
                    uploadList.add(oneItem);
                }
            }
            // Uploads go first; a failed upload returns before any download is attempted.
            if (uploadList.size() > 0) {
                ItemListUploadRequest uploadRequest = new ItemListUploadRequest();
                uploadRequest.setToken(idToken);
                uploadRequest.setItems(uploadList);
                BaseResponse baseResponse = RestServiceWIthRetries.doPost(Urls.SERVER_URL + uploadUrl, uploadRequest, BaseResponse.class);
                if (baseResponse == null || baseResponse.getCode() != 0) {
                    return false;
                }
            }
            if (!isRun) return true;

            if (downloadUuidList.size() > 0) {
                ItemListRequest downloadRequest = new ItemListRequest();
                downloadRequest.setToken(idToken);
                downloadRequest.setUuids(downloadUuidList);
                // The response class is chosen by type so the items deserialize as the right
                // entity subclass, which save then casts back.
                ItemListResponse response = RestServiceWIthRetries.doPost(Urls.SERVER_URL + downloadUrl, downloadRequest, getItemListResponseCls(type));
                // A missing items list counts as failure even when the code is zero.
                if (response != null && response.getCode() == 0 && response.getItems() != null) {
                    for (BaseEntity one : (List<BaseEntity>) response.getItems()) {
                        save(type, one);
                    }
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Dispatches on the same type strings the doSync methods pass; an unmatched type saves
     * nothing.
     */
    private void save(String type, BaseEntity one) {
        if ("recipe".equals(type)) {
            new RecipeService(activity).saveFromCloud((Recipe) one);
        } else if ("mix".equals(type)) {
            new MixService(activity).saveFromCloud((Mix) one);
        } else if ("liquid".equals(type)) {
            new LiquidService(activity).saveFromCloud((Liquid) one);
        } else if ("coil".equals(type)) {
            new CoilService(activity).saveFromCloud((Coil) one);
        }
    }

    /**
     * Yields null for a type other than the four matched here.
     */
    private List<? extends BaseEntity> getSavedList(String type) {
        List<? extends BaseEntity> result = null;
        if ("recipe".equals(type)) {
            result = new RecipeService(activity).findAll();
        } else if ("mix".equals(type)) {
            result = new MixService(activity).findAll();
        } else if ("liquid".equals(type)) {
            result = new LiquidService(activity).findAll();
        } else if ("coil".equals(type)) {
            result = new CoilService(activity).findAll();
        }
        return result;
    }

    /**
     * Maps the type string to the class used to deserialize download results; null when no type
     * matches.
     */
    private Class<? extends ItemListResponse> getItemListResponseCls(String type) {
        if ("liquid".equals(type)) {
            return ItemListResponseLiquid.class;
        } else if ("coil".equals(type)) {
            return ItemListResponseCoil.class;
        } else if ("mix".equals(type)) {
            return ItemListResponseMix.class;
        } else if ("recipe".equals(type)) {
            return ItemListResponseRecipe.class;
        }
        return null;
    }

    /**
     * Linear search of the server's check list; with n local and m server items, the upload pass
     * does about n times m comparisons.
     */
    private CheckItemResponse.OneItemCheck findInList(CheckItemResponse response, String uuid) {
        if (response.getItems() == null) return null;
        for (CheckItemResponse.OneItemCheck one : response.getItems()) {
            if (uuid.equals(one.getUuid())) {
                return one;
            }
        }
        return null;
    }

    private BaseEntity findInList(List<? extends BaseEntity> items, String uuid) {
        if (items == null) return null;
        for (BaseEntity one : items) {
            if (uuid.equals(one.getUuid())) {
                return one;
            }
        }
        return null;
    }
}
