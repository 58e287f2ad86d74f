// Stand-in for Boxing's Boxing (com.bilibili:boxing, not served): of(config).withIntent(ctx, cls)
// .start(fragment, requestCode) opens the picker activity; getResult(intent) reads the chosen media.
package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.bilibili.a.d_2;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import java.util.ArrayList;

public class Boxing extends d_2 {
    private Boxing(BoxingConfig config) {
        super(config);
    }

    public static Boxing of(BoxingConfig config) {
        return new Boxing(config);
    }

    public Boxing withIntent(Context context, Class<?> activity) {
        a(context, activity);
        return this;
    }

    public void start(android.support.v4.app.Fragment fragment, int requestCode) {
        a(fragment, requestCode);
    }

    public void start(Activity activity, int requestCode) {
        a(activity, requestCode);
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        ArrayList<com.bilibili.a.b.c.b_2> medias = d_2.a(data);
        if (medias == null) return null;
        ArrayList<BaseMedia> result = new ArrayList<>();
        for (com.bilibili.a.b.c.b_2 media : medias) result.add(new BaseMedia(media.c(), media.b()));
        return result;
    }
}
