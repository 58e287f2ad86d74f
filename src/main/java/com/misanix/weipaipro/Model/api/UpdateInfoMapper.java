/*
 * Copies the update-check response into an UpdateInfo, mapping each server key to a field. Absent
 * strings become empty and an absent version_state becomes 0.
 */
package com.misanix.weipaipro.Model.api;

import org.json.JSONObject;

import rx.functions.Func1;

final class UpdateInfoMapper implements Func1 {

    private static final UpdateInfoMapper INSTANCE = new UpdateInfoMapper();

    private UpdateInfoMapper() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object jsonObject) {
        JSONObject o = (JSONObject) jsonObject;
        // A new object is built for each response; the singleton mapper holds no state of its own.
        AppDataRepository.UpdateInfo result = new AppDataRepository.UpdateInfo();
        result.cancelText = o.optString("update_cancel", "");
        result.downloadUrl = o.optString("client_download_url", "");
        result.message = o.optString("update_msg", "");
        result.title = o.optString("update_title", "");
        result.upgradeText = o.optString("update_upgrade", "");
        result.kernelVersion = o.optString("new_kernel_version","");
        result.versionState = o.optInt("version_state",0);
        result.reason = o.optString("reason","");
        return result;
    }
}
