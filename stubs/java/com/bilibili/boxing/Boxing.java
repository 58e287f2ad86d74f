// Stand-in for Boxing's Boxing (com.bilibili:boxing, not served): of(config).withIntent(ctx, cls)
// .start(fragment, requestCode) opens the picker activity; getResult(intent) reads the chosen media.
// The config travels in the intent's extras; the picker activity returns paths and sizes.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_MODE = "boxing.mode", EXTRA_MAX = "boxing.max", EXTRA_CAMERA = "boxing.camera",
            EXTRA_CROP_DEST = "boxing.crop.dest", EXTRA_CROP_ASPECT = "boxing.crop.aspect",
            EXTRA_CROP_SIZE = "boxing.crop.size", EXTRA_RESULT_PATHS = "boxing.result.paths",
            EXTRA_RESULT_SIZES = "boxing.result.sizes";

    private final BoxingConfig config;
    private Intent intent;

    private Boxing(BoxingConfig config) {
        this.config = config;
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> activity) {
        intent = new Intent(context, activity);
        intent.putExtra(EXTRA_MODE, config.getMode().name());
        intent.putExtra(EXTRA_MAX, config.getMaxCount());
        intent.putExtra(EXTRA_CAMERA, config.isNeedCamera());
        BoxingCropOption crop = config.getCropOption();
        if (crop != null) {
            intent.putExtra(EXTRA_CROP_DEST, crop.getDestination());
            intent.putExtra(EXTRA_CROP_ASPECT, new float[]{crop.getAspectRatioX(), crop.getAspectRatioY()});
            intent.putExtra(EXTRA_CROP_SIZE, new int[]{crop.getMaxWidth(), crop.getMaxHeight()});
        }
        return this;
    }

    public void start(android.support.v4.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null || data.getStringArrayExtra(EXTRA_RESULT_PATHS) == null) return null;
        String[] paths = data.getStringArrayExtra(EXTRA_RESULT_PATHS);
        long[] sizes = data.getLongArrayExtra(EXTRA_RESULT_SIZES);
        ArrayList<BaseMedia> result = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            // Each result here is a plain BaseMedia that holds only a path and a size, whereas the
            // library hands back ImageMedia or VideoMedia objects.
            result.add(new BaseMedia(paths[i], sizes != null && i < sizes.length ? sizes[i] : 0));
        }
        return result;
    }
}
