// Stand-in for Boxing's Boxing (com.bilibili:boxing, not served) under its shrunken name: static
// a(config) = of, a(Context, Class) = withIntent, a(Fragment|Activity, int) = start, static a(Intent) =
// getResult. The config travels in the intent's extras; the picker activity returns paths and sizes.
package com.bilibili.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.bilibili.a.b.b.a_2;
import com.bilibili.a.b.b.b_2;
import java.util.ArrayList;

public class d_2 {
    public static final String EXTRA_MODE = "boxing.mode", EXTRA_MAX = "boxing.max", EXTRA_CAMERA = "boxing.camera",
            EXTRA_CROP_DEST = "boxing.crop.dest", EXTRA_CROP_ASPECT = "boxing.crop.aspect",
            EXTRA_CROP_SIZE = "boxing.crop.size", EXTRA_RESULT_PATHS = "boxing.result.paths",
            EXTRA_RESULT_SIZES = "boxing.result.sizes";

    protected final a_2 config;
    protected Intent intent;

    protected d_2(a_2 config) {
        this.config = config;
    }

    public static d_2 a(a_2 config) {
        return new d_2(config);
    }

    public d_2 a(Context context, Class<?> activity) {
        intent = new Intent(context, activity);
        intent.putExtra(EXTRA_MODE, config.getMode().name());
        intent.putExtra(EXTRA_MAX, config.getMaxCount());
        intent.putExtra(EXTRA_CAMERA, config.isNeedCamera());
        b_2 crop = config.getCropOption();
        if (crop != null) {
            intent.putExtra(EXTRA_CROP_DEST, crop.e());
            intent.putExtra(EXTRA_CROP_ASPECT, new float[]{crop.a(), crop.b()});
            intent.putExtra(EXTRA_CROP_SIZE, new int[]{crop.d(), crop.c()});
        }
        return this;
    }

    public void a(android.support.v4.app.Fragment fragment, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }

    public void a(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public static ArrayList<com.bilibili.a.b.c.b_2> a(Intent data) {
        if (data == null || data.getStringArrayExtra(EXTRA_RESULT_PATHS) == null) return null;
        String[] paths = data.getStringArrayExtra(EXTRA_RESULT_PATHS);
        long[] sizes = data.getLongArrayExtra(EXTRA_RESULT_SIZES);
        ArrayList<com.bilibili.a.b.c.b_2> result = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            result.add(new com.bilibili.a.b.c.b_2(paths[i], sizes != null && i < sizes.length ? sizes[i] : 0));
        }
        return result;
    }
}
