package com.misanix.weipaipro.Module.Camera.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.yalantis.ucrop.UCrop;

/**
 * UCrop封装类
 */
public class UCropHandler implements com.bilibili.a.a.b_2 {

    @Override
    public Uri a(int resultCode, Intent data) {
        // Null means either no data came back or the crop reported an error.
        if (data != null && UCrop.getError(data) == null){
            return UCrop.getOutput(data);
        }
        return null;
    }

    @Override
    public void a(Context context, Fragment fragment, com.bilibili.a.b.b.b_2 cameraConfig, String srcUri, int requestCode) {
        Uri uri = new Uri.Builder()
                .scheme("file")
                .appendPath(srcUri)
                .build();

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        // withMaxResultSize takes width then height, and withAspectRatio takes x then y. The
        // cameraConfig getters are passed in this order.
        options.withMaxResultSize(cameraConfig.d(),cameraConfig.c());
        options.withAspectRatio(cameraConfig.a(),cameraConfig.b());

        Uri dist = cameraConfig.e();
        // The JPEG is written to cameraConfig.e(), and the result returns to fragment under
        // requestCode.
        UCrop uCrop = UCrop.of(uri, dist).withOptions(options);
        uCrop.start(context,fragment,requestCode);
    }
}
