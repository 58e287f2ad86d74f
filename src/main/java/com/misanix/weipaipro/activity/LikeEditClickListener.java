package com.misanix.weipaipro.activity;

import android.view.View;

/**
 * "编辑" / "完成" of LikeVideosActivity: turns the rows' unlike buttons on and off.
 */
public class LikeEditClickListener implements View.OnClickListener {
    private final LikeVideosActivity activity;

    public LikeEditClickListener(LikeVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean editing = !activity.adapter.isEditing();
        activity.adapter.setEditing(editing);
        activity.titleBar.setRightDiyBtnText(editing ? "完成" : "编辑");
    }
}
