/*
 * Fills a list with price rows, each showing a description and a ￥-prefixed price, and passes the
 * tapped row's PriceEntity to a registered listener. The owner calls setList, which triggers
 * notifyDataSetChanged. getView then inflates a new row or reuses an old one, keeping its two
 * TextViews and background view in a ViewHolder stored as the view's tag. Until a list is set,
 * getCount reports zero rows.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.PriceEntity;
import com.misanix.weipaipro.R;

import java.util.List;

public class StarPriceAdapter extends BaseAdapter {

    private List<PriceEntity> list;
    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnStarItemClickListener listener;
    public void setOnItemClickListener(OnStarItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked to bind before setList supplies
        // data.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        // The holder is built only when a row is inflated; recycled rows get it back from the tag
        // and skip the findViewById lookups.
        if (view == null)
        {
            view = View.inflate(viewGroup.getContext(), R.layout.vip_star_price_item, null);
            holder = new ViewHolder();
            holder.starNum = ((TextView) view.findViewById(R.id.vip_star_number_tv));
            holder.starPrice = ((TextView) view.findViewById(R.id.vip_star_price_tv));
            holder.bg = view.findViewById(R.id.vip_star_price_rl);
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();

        }
        holder.starNum.setText(list.get(position).desc);
        // The price is joined to the currency sign as text, e.g. a price of 30 shows as "￥30".
        holder.starPrice.setText("￥"+list.get(position).price);

        // The listener is set again on every bind because a recycled row may now show a different
        // position; each handler captures its own final position.
        holder.bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list field is read at click time, so a list swapped in by setList after
                // binding is the one that gets indexed.
                if (list.get(position) != null && listener != null)
                {
                    listener.OnItemClick(list.get(position));
                }
            }
        });

        return view;
    }

    public void setList(List<PriceEntity> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    public interface OnStarItemClickListener
    {
        void OnItemClick(PriceEntity price);
    }


    class ViewHolder{
        TextView starNum, starPrice;
        View bg;
    }
}
