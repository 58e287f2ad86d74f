// Stand-in for RxPermissions (RxJava 1, com.tbruyelle.rxpermissions, not served): request(permissions...)
// emits, on subscription, whether every permission is granted to the Context now
// (no dialog is shown; a test grants through the shadow of the Application).
package com.tbruyelle.rxpermissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import rx.Observable;

public class RxPermissions {
    private final Context context;

    public RxPermissions(Context context) {
        this.context = context;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.defer(() -> {
            for (String p : permissions)
                if (!isGranted(p)) return Observable.just(false);
            return Observable.just(true);
        });
    }
}
