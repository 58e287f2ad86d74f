/*
 * Wraps a view holder as an RxJava Action1, so each JSON response passed to call goes unchanged to
 * the holder's onResponse; create is the only way to build one.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import org.json.JSONObject;
import rx.functions.Action1;

final class ManagerItemCallback implements Action1<JSONObject>
{
    private final MineManagerAdapter.ManagerItemViewHolder holder;

    private ManagerItemCallback(MineManagerAdapter.ManagerItemViewHolder holder) {
        this.holder = holder;
    }

    public static Action1<JSONObject> create(MineManagerAdapter.ManagerItemViewHolder holder) {
        return new ManagerItemCallback(holder);
    }

    @Override
    public void call(JSONObject jsonObject) {
        holder.onResponse(jsonObject);
    }
}
