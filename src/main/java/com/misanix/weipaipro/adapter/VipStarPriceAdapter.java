/*
 * Shows coin purchase options as rows, using the same row layout as the VIP price list. Each row
 * is styled either as a white rounded card or as a transparent row with separator lines, and a
 * tapped row's VipCoinBean goes to an optional listener. The style is chosen once in the
 * constructor, and the one-argument form picks the transparent style. On every bind, fillData
 * resets the style and opacity, hides the last separator, and shows the bean's number, a fixed
 * coin icon and the price.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.vip.VipCoinBean;

public class VipStarPriceAdapter extends XsCustomerBaseAdapter<VipCoinBean>
{
    
    private Context mContext;
    
    private OnItemClickListener mListener;
    
    /**
     * True selects the white rounded style for every row; no method changes it after construction.
     */
    private boolean mIsWhiteFlag;
    
    public VipStarPriceAdapter(Activity context)
    {
        this(context, false);
        
    }
    
    public VipStarPriceAdapter(Activity context, boolean isWhiteFlag)
    {
        super(context);
        this.mContext = context;
        this.mIsWhiteFlag = isWhiteFlag;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // New rows are inflated and tagged with their holder; recycled rows reuse the holder found
        // in their tag.
        if (convertView == null)
        {
            convertView = View.inflate(mContext, R.layout.vip_star_price_item,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        holder.fillData(mList.get(position), position);
        return convertView;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;
    }
    
    public interface OnItemClickListener
    {
        public void onItemClick(VipCoinBean vipCoinBean);
    }
    
    private final class ViewHolder
    {
        
        public View parentView;
        
        public RelativeLayout vipStarPriceRl;
        
        public ImageView flagIcon;
        
        public TextView vipStarNumberTv;
        
        public TextView vipStarPriceTv;
        
        public View lineV;
        
        public View bottomV;
        
        private ViewHolder(View view)
        {
            parentView = view;
            vipStarPriceRl = (RelativeLayout) view
                    .findViewById(R.id.vip_star_price_rl);
            flagIcon = (ImageView) view.findViewById(R.id.vip_star_price_icon);
            vipStarNumberTv = (TextView) view
                    .findViewById(R.id.vip_star_number_tv);
            vipStarPriceTv = (TextView) view.findViewById(R.id.vip_star_price_tv);
            lineV = view.findViewById(R.id.star_price_line_v);
            bottomV = view.findViewById(R.id.bottom_line_v);
        }
        
        /**
         * 填充数据
         * @param vipCoinBean
         * @param pos
         */
        private void fillData(final VipCoinBean vipCoinBean, int pos)
        {
            // Both branches reset visibility, background and alpha. A recycled row therefore
            // starts at full opacity in the chosen style, whatever it showed before.
            if (mIsWhiteFlag)
            {
                lineV.setVisibility(View.GONE);
                bottomV.setVisibility(View.VISIBLE);
                vipStarPriceRl
                        .setBackgroundResource(R.drawable.layout_round_white_bg);
                vipStarPriceRl.setAlpha(1f);
            }
            else
            {
                lineV.setVisibility(View.VISIBLE);
                bottomV.setVisibility(View.GONE);
                vipStarPriceRl.setBackgroundColor(mContext.getResources()
                        .getColor(android.R.color.transparent));
                vipStarPriceRl.setAlpha(1f);
            }
            // This runs after the style branch so it wins. In a list of three, position 2 hides
            // its line, while positions 0 and 1 keep theirs in the transparent style.
            if (pos == mList.size() - 1)
            {
                lineV.setVisibility(View.GONE);
            }
            // Unlike VipPriceAdapter, the label comes straight from the bean, and every price gets
            // the same icon.
            vipStarNumberTv.setText(vipCoinBean.getNumber());
            flagIcon.setImageResource(R.drawable.coin_bg);
            // A price of "30" is displayed as "￥30".
            vipStarPriceTv.setText("￥" + vipCoinBean.getPrice());
            
            // A new listener is attached each bind so a recycled row reports its current bean.
            // mListener is read at click time, so one set later still applies.
            parentView.setOnClickListener(new View.OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    if (vipCoinBean != null && mListener != null)
                    {
                        mListener.onItemClick(vipCoinBean);
                    }
                }
            });
        }
    }
    
}
