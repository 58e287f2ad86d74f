/*
 * Shows VIP price options as rows in one of two styles: a white rounded card, or a transparent row
 * with separator lines. A tapped row's VipCoinBean goes to an optional listener. The style is
 * fixed at construction by mIsWhiteFlag, and the one-argument constructor picks the transparent
 * style. getView inflates or recycles a row with its cached ViewHolder. fillData then sets the
 * style, hides the last-row separator, picks the icon and label by price, and writes the price
 * text.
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

public class VipPriceAdapter extends XsCustomerBaseAdapter<VipCoinBean>
{
    
    private Context mContext;
    
    private OnItemClickListener mListener;
    
    /**
     * True selects the white rounded style; no method changes it after construction.
     */
    private boolean mIsWhiteFlag;
    
    public VipPriceAdapter(Activity context)
    {
        this(context, false);
        
    }
    
    public VipPriceAdapter(Activity context, boolean isWhiteFlag)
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
            // Both branches set the separator, the bottom line and the background, so a recycled
            // row never keeps the look of the other style.
            if (mIsWhiteFlag)
            {
                lineV.setVisibility(View.GONE);
                bottomV.setVisibility(View.VISIBLE);
                vipStarPriceRl
                        .setBackgroundResource(R.drawable.layout_round_white_bg);
            }
            else
            {
                lineV.setVisibility(View.VISIBLE);
                bottomV.setVisibility(View.GONE);
                vipStarPriceRl.setBackgroundColor(mContext.getResources()
                        .getColor(android.R.color.transparent));
            }
            // This runs after the style branch so it overrides the VISIBLE set there. With four
            // items, position 3 loses its separator line; in the white style that line is already
            // hidden.
            if (pos == mList.size() - 1)
            {
                lineV.setVisibility(View.GONE);
            }
            
            // The price string must match exactly, so "12.0" or " 12" match no branch, while "30"
            // selects buy_vip_3 and its fixed label. For any other price, neither the icon nor the
            // label is set in this method.
            if (vipCoinBean.getPrice().equals("12"))
            {
                flagIcon.setImageResource(R.drawable.buy_vip_1);
                vipStarNumberTv.setText("赠送240金币");
            }
            else if (vipCoinBean.getPrice().equals("30"))
            {
                flagIcon.setImageResource(R.drawable.buy_vip_3);
                vipStarNumberTv.setText("赠送600金币");
            }
            else if (vipCoinBean.getPrice().equals("60"))
            {
                flagIcon.setImageResource(R.drawable.buy_vip_6);
                vipStarNumberTv.setText("赠送1200金币");
            }
            else if (vipCoinBean.getPrice().equals("118"))
            {
                flagIcon.setImageResource(R.drawable.buy_vip_12);
                vipStarNumberTv.setText("赠送2360金币");
            }
            
            // The price is shown as a currency sign followed by the raw string, so "60" becomes
            // "￥60".
            vipStarPriceTv.setText("￥" + vipCoinBean.getPrice());
            
            // The listener is replaced on each bind so a recycled row reports its current bean.
            // mListener is read at click time, so a listener set later still takes effect.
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
