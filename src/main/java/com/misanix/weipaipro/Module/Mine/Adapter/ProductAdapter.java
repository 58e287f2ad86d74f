/*
 * Supplies Product rows to an Android list. setProducts replaces the contents of the adapter's own
 * list and notifies observers. getView reuses row views through a holder kept in the view's tag.
 * Each row splits the product name on '+' into a main label and an extra label, and puts a
 * currency sign before the price.
 */
package com.misanix.weipaipro.Module.Mine.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.misanix.weipaipro.Model.Entities.Product;
import com.misanix.weipaipro.R;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter{
    private List<Product> products = new ArrayList<>();
    public void setProducts(List<Product> products){
        if(this.products!=null)
            this.products.clear();
        // Elements are copied into the adapter's own list rather than keeping the caller's list,
        // so later changes to that list don't show up; a null or empty argument leaves the adapter
        // empty.
        if(this.products!=null&&products!=null&&products.size()>0)
            this.products.addAll(products);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable across setProducts calls.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder mHolder = null;
        // A null convertView means a new row, so its three labels are found once and cached in the
        // tag; a recycled row reads them back from the tag.
        if(convertView==null){
            convertView = View.inflate(parent.getContext(),R.layout.fragment_mine_account_item,null);
            mHolder = new ProductViewHolder();
            mHolder.productName = (TextView)convertView.findViewById(R.id.product_name);
            mHolder.productPrice = (TextView)convertView.findViewById(R.id.product_price);
            mHolder.productExtra = (TextView)convertView.findViewById(R.id.product_extra);
            convertView.setTag(mHolder);
        }else {
            mHolder = (ProductViewHolder)convertView.getTag();
        }

        // The plus is escaped because split takes a regex. For example, "Gold+Bonus 10" shows
        // "Gold" and "Bonus 10", and any third part is dropped.
        String[] splits = products.get(position).name.split("\\+");
        mHolder.productName.setText(splits[0]);
        if(splits.length>=2){
            mHolder.productExtra.setText(splits[1]);
        }else {
            // A recycled row may still hold the extra text of an earlier product, so a name with
            // no plus clears it.
            mHolder.productExtra.setText("");
        }

        mHolder.productPrice.setText("\uffe5"+products.get(position).price);
        return convertView;
    }
    class ProductViewHolder{
        TextView productName;
        TextView productPrice;
        TextView productExtra;
    }
}
