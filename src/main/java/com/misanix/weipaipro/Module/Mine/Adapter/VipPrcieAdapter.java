/*
 * Fills a list with VIP purchase rows showing a description, a month count and a ￥-prefixed price
 * over a background image, and passes the tapped row's PriceEntity to a listener. setList replaces
 * the data and refreshes the list. getView inflates a row once, binds a VipHolder to it through
 * ButterKnife and keeps it in the view's tag for reuse. Backgrounds come from a fixed set of four
 * images, chosen by row position.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.misanix.weipaipro.Model.Entities.PriceEntity;
import com.misanix.weipaipro.R;

import java.util.List;

public class VipPrcieAdapter extends BaseAdapter {

    /**
     * Row backgrounds, picked in turn by position so that the images repeat every four rows.
     */
    private static final int BG[] = {R.mipmap.vip_pay_1, R.mipmap.vip_pay_2, R.mipmap.vip_pay_3, R.mipmap.vip_pay_4};

    private List<PriceEntity> list;
    private OnVipItemClickListener listener;
    public void setOnItemClickListener(OnVipItemClickListener listener)
    {
        this.listener = listener;
    }
    public void setList(List<PriceEntity> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is bound before setList.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Requires a set list and a valid position; the entry is returned as is.
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are only stable while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Only a new row gets a holder; a recycled row already carries one in its tag, so the
        // lookup below works on both paths.
        if (view == null)
        {
            view = View.inflate(viewGroup.getContext(), R.layout.item_dredge_vip, null);
            VipHolder holder = new VipHolder(view);
            view.setTag(holder);
        }

        VipHolder holder = (VipHolder) view.getTag();
        // The position modulo four selects the image, e.g. position 5 gives index 1, which is
        // vip_pay_2.
        holder.dredgeBg.setImageResource(BG[position % 4]);
        holder.desc.setText(list.get(position).desc);
        holder.dredgeMonth.setText(list.get(position).num);
        holder.dredgePri.setText("￥"+list.get(position).price);
        // Only the background image takes the tap. It is set on each bind so that the handler
        // matches the row's current position.
        holder.dredgeBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position) != null && listener != null)
                {
                    listener.OnItemClick(list.get(position));
                }
            }
        });

        return view;
    }

    public interface OnVipItemClickListener
    {
        void OnItemClick(PriceEntity price);
    }

    static class VipHolder{

        @BindView(R.id.dredge_month) TextView dredgeMonth;
        @BindView(R.id.dredge_getDiamon) TextView desc;
        @BindView(R.id.dredge_pri) TextView dredgePri;
        @BindView(R.id.dredge_vip_bg) ImageView dredgeBg;

        public VipHolder(View view) {
            // A null view skips binding and leaves every field null.
            if (view != null)
                ButterKnife.bind(this, view);
        }

    }
}
