/*
 * Connects a LiveSharePopupView to its inflated layout. The constructor looks up each required
 * view under source and stores it in the target's fields. It attaches debounced click listeners:
 * the dimmed backdrop calls dismiss, and all six share buttons call the same onShare handler with
 * the clicked view. The binding keeps its own reference to each clickable view so unbind can
 * detach the listeners later. unbind works once; a second call throws because target is cleared at
 * its start.
 */
package com.misanix.weipaipro.Module.Live.View;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;

public class LiveSharePopupView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected and rejected.
     */
    private LiveSharePopupView target;

    /**
     * Private copies of every view that has a listener. unbind nulls the target's fields before
     * removing listeners, so it needs these copies to reach the views.
     */
    private View viewPopupDimmed;
    private View viewShareWechat;
    private View viewShareQq;
    private View viewShareQzone;
    private View viewShareTimeline;
    private View viewShareLink;
    private View viewShareSina;

    public LiveSharePopupView_ViewBinding(final LiveSharePopupView target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception when the id is absent under source, and the
        // description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.popup_dimmed, "field 'dimmedView' and method 'dismiss'");
        target.dimmedView = view;
        viewPopupDimmed = view;
        // A debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss();
            }
        });
        target.popupContainer = Utils.findRequiredView(source, R.id.popup_container, "field 'popupContainer'");
        view = Utils.findRequiredView(source, R.id.share_wechat, "field 'shareWeChat' and method 'onShare'");
        // castView checks that the found view is a Button and fails with the named field
        // otherwise. The uncast view is still used for the listener and the private copy.
        target.shareWeChat = Utils.castView(view, R.id.share_wechat, "field 'shareWeChat'", Button.class);
        viewShareWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All share buttons reach onShare, so the handler must tell them apart through v,
                // the clicked view.
                target.onShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQQ' and method 'onShare'");
        target.shareQQ = Utils.castView(view, R.id.share_qq, "field 'shareQQ'", Button.class);
        viewShareQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_qzone, "field 'shareQZone' and method 'onShare'");
        target.shareQZone = Utils.castView(view, R.id.share_qzone, "field 'shareQZone'", Button.class);
        viewShareQzone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_timeline, "field 'shareTimeline' and method 'onShare'");
        target.shareTimeline = Utils.castView(view, R.id.share_timeline, "field 'shareTimeline'", Button.class);
        viewShareTimeline = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_link, "field 'shareLink' and method 'onShare'");
        target.shareLink = Utils.castView(view, R.id.share_link, "field 'shareLink'", Button.class);
        viewShareLink = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.share_sina, "field 'shareSina' and method 'onShare'");
        target.shareSina = Utils.castView(view, R.id.share_sina, "field 'shareSina'", Button.class);
        viewShareSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShare(v);
            }
        });
    }

    @Override
    public void unbind() {
        LiveSharePopupView target = this.target;
        // Reading target into a local first lets the field be cleared right away while the old
        // target is still used for the cleanup below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dimmedView = null;
        target.popupContainer = null;
        target.shareWeChat = null;
        target.shareQQ = null;
        target.shareQZone = null;
        target.shareTimeline = null;
        target.shareLink = null;
        target.shareSina = null;

        // Removing each listener drops the anonymous class's reference to target, so the views no
        // longer keep the popup reachable.
        viewPopupDimmed.setOnClickListener(null);
        viewPopupDimmed = null;
        viewShareWechat.setOnClickListener(null);
        viewShareWechat = null;
        viewShareQq.setOnClickListener(null);
        viewShareQq = null;
        viewShareQzone.setOnClickListener(null);
        viewShareQzone = null;
        viewShareTimeline.setOnClickListener(null);
        viewShareTimeline = null;
        viewShareLink.setOnClickListener(null);
        viewShareLink = null;
        viewShareSina.setOnClickListener(null);
        viewShareSina = null;
    }
}
