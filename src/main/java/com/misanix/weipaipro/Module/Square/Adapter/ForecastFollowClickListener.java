package com.misanix.weipaipro.Module.Square.Adapter;

import android.view.View;

import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.api.ApiClient;
import com.misanix.weipaipro.util.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 预告直播关注点击响应事件
 */

class ForecastFollowClickListener implements View.OnClickListener {
    final LiveForecastAdapter.ForecastHolder holder;

    final LiveForecastAdapter adapter;

    ForecastFollowClickListener(LiveForecastAdapter.ForecastHolder holder, LiveForecastAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    /**
     * The label changes before the request finishes; a failure restores it and shows the error. The
     * next bind redraws it from the entry's followed flag.
     */
    @Override
    public void onClick(View v) {
        holder.isFollowed.setText("已关注");
        holder.isFollowed.setClickable(false);
        ApiClient.api.follow(holder.userId, Account.id(), null).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
        }, throwable -> {
            holder.isFollowed.setText("+ 关注");
            holder.isFollowed.setClickable(true);
            ToastUtils.showToast(throwable.getMessage());
        });
    }
}
