/*
 * Passes each JSONObject emitted by an RxJava success stream to showDetailMessage on the
 * MineCertificationFragment bound at creation.
 */
package com.misanix.weipaipro.Module.Mine;


import org.json.JSONObject;
import rx.functions.Action1;

final class MineCertificationSuccessCallback implements Action1 {
    private final MineCertificationFragment mineCertificationFragment;

    private MineCertificationSuccessCallback(MineCertificationFragment mineCertificationFragment) {
        this.mineCertificationFragment = mineCertificationFragment;
    }

    public static Action1 create(MineCertificationFragment mineCertificationFragment) {
        return new MineCertificationSuccessCallback(mineCertificationFragment);
    }

    @Override
    public void call(Object json) {
        // The cast requires a JSONObject, and any other value throws ClassCastException before
        // showDetailMessage runs.
        this.mineCertificationFragment.showDetailMessage((JSONObject) json);
    }
}
