/*
 * Adapts uCrop to Boxing's crop hooks. onStartCrop turns the Boxing crop options into a JPEG uCrop
 * request and launches it from the given fragment. onCropFinish extracts the cropped image's Uri
 * from the returned intent.
 */
package com.misanix.weipaipro.Module.Camera.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;

import com.yalantis.ucrop.UCrop;

/**
 * UCrop封装类
 */
public class UCropHandler implements IBoxingCrop {

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // Returns null both when no intent came back and when uCrop put an error into it.
        if (data != null && UCrop.getError(data) == null){
            return UCrop.getOutput(data);
        }
        return null;
    }

    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cameraConfig, String srcUri, int requestCode) {
        // Wraps the source path in a Uri with the file scheme as uCrop's input.
        Uri uri = new Uri.Builder()
                .scheme("file")
                .appendPath(srcUri)
                .build();

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        // The output is capped at the configured maximum size, and the crop box is locked to the
        // configured aspect ratio.
        options.withMaxResultSize(cameraConfig.getMaxWidth(),cameraConfig.getMaxHeight());
        options.withAspectRatio(cameraConfig.getAspectRatioX(),cameraConfig.getAspectRatioY());

        Uri dist = cameraConfig.getDestination();
        // The JPEG is written to cameraConfig.getDestination(), and the result returns to fragment under
        // requestCode.
        UCrop uCrop = UCrop.of(uri, dist).withOptions(options);
        uCrop.start(context,fragment,requestCode);
    }
}
