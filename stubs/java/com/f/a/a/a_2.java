// Stand-in for an unknown shrunken channel reader com.f.a.a.a_2: a(context) = the distribution channel
// written into the installed package, read from the application's meta-data "CHANNEL" (null when
// there is none, so the caller's own default applies).
package com.f.a.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class a_2 {
    private a_2() {}

    public static String a(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
