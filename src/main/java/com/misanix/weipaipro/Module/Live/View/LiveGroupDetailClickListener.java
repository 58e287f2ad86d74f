/*
 * Click listener that captures a LiveApi.LiveDetail, stored in the field named handler. On each
 * click it passes that detail and the clicked View to the static LiveGroupView.onDetailClick,
 * holding no LiveGroupView instance.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;

import com.misanix.weipaipro.Model.api.LiveApi;

final class LiveGroupDetailClickListener implements View.OnClickListener {
    private final LiveApi.LiveDetail handler;

    private LiveGroupDetailClickListener(LiveApi.LiveDetail detail) {
        this.handler = detail;
    }

    public static View.OnClickListener create(LiveApi.LiveDetail detail) {
        return new LiveGroupDetailClickListener(detail);
    }

    @Override
    public void onClick(View v) {
        LiveGroupView.onDetailClick(handler, v);
    }
}
