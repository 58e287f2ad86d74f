// Stand-in for Boxing's loader.IBoxingCrop (com.bilibili:boxing, not served).
package com.bilibili.boxing.loader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import com.bilibili.boxing.model.config.BoxingCropOption;

public interface IBoxingCrop {
    void onStartCrop(Context context, android.support.v4.app.Fragment fragment, BoxingCropOption cropOption, String path, int requestCode);

    Uri onCropFinish(int resultCode, Intent data);
}
