// Stand-in for Boxing's loader.IBoxingCrop (com.bilibili:boxing, not served) under its shrunken name:
// a(Context, Fragment, BoxingCropOption, String, int) = onStartCrop, a(int, Intent) = onCropFinish.
package com.bilibili.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public interface b_2 {
    void a(Context context, android.support.v4.app.Fragment fragment, com.bilibili.a.b.b.b_2 cropOption, String path, int requestCode);

    Uri a(int resultCode, Intent data);
}
