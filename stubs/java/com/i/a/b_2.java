// Stand-in for RxPermissions (RxJava 1) under its shrunken name com.i.a.b_2: b(permissions...) =
// request(...) emits, on subscription, whether every permission is granted to the Context now
// (no dialog is shown; a test grants through the shadow of the Application).
package com.i.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class b_2 {
    private final Context context;

    public b_2(Context context) {
        this.context = context;
    }

    public boolean a(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> b(final String... permissions) {
        return Observable.defer(() -> {
            for (String p : permissions)
                if (!a(p)) return Observable.just(false);
            return Observable.just(true);
        });
    }
}
