/*
 * Binds the views of a UserInfoHeader layout onto the header's fields and wires their clicks, in
 * ButterKnife style. The constructor looks up each id in the source view and casts it to the
 * field's type. For clickable views it also attaches a debouncing listener that calls back into
 * the header, and unbind reverses all of this. Construction must come first, and unbind may run
 * only once: a second call finds target already null and throws.
 */
package com.misanix.weipaipro.Module.Mine.View;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.View.AvatarView;
import com.misanix.weipaipro.View.UserAvatarLinearLayout;

public class UserInfoHeader_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks the bindings as already cleared.
     */
    private UserInfoHeader target;
    /**
     * Clickable views are kept separately from the header's fields, so unbind can still remove
     * their listeners after nulling those fields. viewLlLetter has no matching header field at
     * all.
     */
    private View viewMineDefender;
    private View viewLlFollowed;
    private View viewMineConcernNum;
    private View viewMineFansNum;
    private View viewMinePublish;
    private View viewLlLetter;

    public UserInfoHeader_ViewBinding(UserInfoHeader target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is missing from the layout. A layout without any of these ids therefore fails at bind
        // time, not later through a null field.
        target.mineHeaderBg = Utils.findRequiredViewAsType(source, R.id.mine_header_bg, "field 'mineHeaderBg'", ImageView.class);
        target.mineAvatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mineAvatar'", AvatarView.class);
        target.userMultiInfo = Utils.findRequiredViewAsType(source, R.id.user_multi_info, "field 'userMultiInfo'", TextView.class);
        target.mineMisanixId = Utils.findRequiredViewAsType(source, R.id.mine_misanix_id, "field 'mineMisanixId'", TextView.class);
        target.mineCity = Utils.findRequiredViewAsType(source, R.id.mine_city, "field 'mineCity'", TextView.class);
        // The view is found as a plain View first, so one reference serves both the typed field
        // and the listener; castView throws if it is not a UserAvatarLinearLayout.
        View view = Utils.findRequiredView(source, R.id.mine_defender, "field 'mineDefender' and method 'onClick'");
        target.mineDefender = Utils.castView(view, R.id.mine_defender, "field 'mineDefender'", UserAvatarLinearLayout.class);
        this.viewMineDefender = view;
        // DebouncingOnClickListener ignores clicks that arrive before the current one has been
        // processed on the main thread, and all such listeners share that guard.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on, so a single onClick serves mineDefender,
                // llFollowed, mineConcernNum, mineFansNum and ll_letter.
                target.onClick(p0);
            }
        });
        target.ivFollowAdd = Utils.findRequiredViewAsType(source, R.id.iv_follow_add, "field 'ivFollowAdd'", ImageView.class);
        target.tvFollowAdd = Utils.findRequiredViewAsType(source, R.id.tv_follow_add, "field 'tvFollowAdd'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_followed, "field 'llFollowed' and method 'onClick'");
        target.llFollowed = Utils.castView(view2, R.id.ll_followed, "field 'llFollowed'", LinearLayout.class);
        this.viewLlFollowed = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.mine_concern_num, "field 'mineConcernNum' and method 'onClick'");
        target.mineConcernNum = Utils.castView(view3, R.id.mine_concern_num, "field 'mineConcernNum'", TextView.class);
        this.viewMineConcernNum = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.mine_fans_num, "field 'mineFansNum' and method 'onClick'");
        target.mineFansNum = Utils.castView(view4, R.id.mine_fans_num, "field 'mineFansNum'", TextView.class);
        this.viewMineFansNum = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mineIntro = Utils.findRequiredViewAsType(source, R.id.mine_intro, "field 'mineIntro'", TextView.class);
        target.llFollowLetter = Utils.findRequiredViewAsType(source, R.id.ll_follow_letter, "field 'llFollowLetter'", LinearLayout.class);
        View view5 = Utils.findRequiredView(source, R.id.mine_publish, "field 'minePublish' and method 'onPublish'");
        target.minePublish = Utils.castView(view5, R.id.mine_publish, "field 'minePublish'", RelativeLayout.class);
        this.viewMinePublish = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other clickable views, the publish area calls onPublish and passes no
                // view.
                target.onPublish();
            }
        });
        // Bound only for its click; the header has no field for ll_letter, so nothing on the
        // header is nulled for it below.
        View view6 = Utils.findRequiredView(source, R.id.ll_letter, "method 'onClick'");
        this.viewLlLetter = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        UserInfoHeader target = this.target;
        // Reached on a second unbind, because the first call already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the header's view fields lets those views be released while the header object
        // itself may live on.
        target.mineHeaderBg = null;
        target.mineAvatar = null;
        target.userMultiInfo = null;
        target.mineMisanixId = null;
        target.mineCity = null;
        target.mineDefender = null;
        target.ivFollowAdd = null;
        target.tvFollowAdd = null;
        target.llFollowed = null;
        target.mineConcernNum = null;
        target.mineFansNum = null;
        target.mineIntro = null;
        target.llFollowLetter = null;
        target.minePublish = null;
        // Each listener captures the header, so it is detached here; otherwise the views would
        // keep the header reachable.
        this.viewMineDefender.setOnClickListener(null);
        this.viewMineDefender = null;
        this.viewLlFollowed.setOnClickListener(null);
        this.viewLlFollowed = null;
        this.viewMineConcernNum.setOnClickListener(null);
        this.viewMineConcernNum = null;
        this.viewMineFansNum.setOnClickListener(null);
        this.viewMineFansNum = null;
        this.viewMinePublish.setOnClickListener(null);
        this.viewMinePublish = null;
        this.viewLlLetter.setOnClickListener(null);
        this.viewLlLetter = null;
    }
}
