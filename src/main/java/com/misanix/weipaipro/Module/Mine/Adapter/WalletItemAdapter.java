/*
 * Fills a list with wallet records, each row showing a time string, a subject and a value. The
 * name and value text are tinted with the entry's own color. setList replaces the data and
 * refreshes the list. getView inflates a row once, binds a ButterKnife VipHolder to it and keeps
 * that holder in the view's tag for later reuse. The rows do not respond to taps.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.Model.Entities.WalletEntity;
import com.misanix.weipaipro.R;

import java.util.List;

public class WalletItemAdapter extends BaseAdapter {

    private List<WalletEntity> list;
    public void setList(List<WalletEntity> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so getView is not called before data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Requires a set list and a position inside it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // The holder is created only with a fresh row; a recycled row already holds one in its
        // tag.
        if (view == null)
        {
            view = View.inflate(viewGroup.getContext(), R.layout.item_wallet, null);
            VipHolder holder = new VipHolder(view);
            view.setTag(holder);
        }

        VipHolder holder = (VipHolder) view.getTag();
        holder.date.setText(list.get(position).timeString());
        holder.name.setText(list.get(position).subject());
        holder.value.setText(list.get(position).value());
        // The color is applied on every bind, so a recycled row never keeps the previous entry's
        // tint. The same color goes to both the name and the value.
        holder.name.setTextColor(list.get(position).color());
        holder.value.setTextColor(list.get(position).color());


        return view;
    }

    static class VipHolder{

        @BindView(R.id.wallet_item_name) TextView name;
        @BindView(R.id.wallet_item_date) TextView date;
        @BindView(R.id.wallet_item_value) TextView value;

        /**
         * A null view leaves the fields unbound and null.
         */
        public VipHolder(View view) {
            if (view != null)
                ButterKnife.bind(this, view);
        }

    }
}
