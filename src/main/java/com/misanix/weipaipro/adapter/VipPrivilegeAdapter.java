/*
 * Fills a list of VIP privileges, each row an icon and a text label. getView recycles rows through
 * a ViewHolder kept in the row's tag, so the two child views are looked up only once per inflated
 * row.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.vip.VipPrivilegeBean;

public class VipPrivilegeAdapter extends XsCustomerBaseAdapter<VipPrivilegeBean>
{
    
    private Context mContext;
    
    private OnItemClickListener mListener;
    
    public VipPrivilegeAdapter(Activity context)
    {
        super(context);
        this.mContext = context;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = View.inflate(mContext,
                    R.layout.vip_privilege_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // The bean is taken from the inherited mList by position. Unlike the price adapters, no
        // position is passed on, because no row is styled by where it sits.
        holder.fillData(mList.get(position));
        return convertView;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.mListener = listener;
    }
    
    public interface OnItemClickListener
    {
        public void onItemClick(VipPrivilegeBean privilegeBean);
    }
    
    private final class ViewHolder
    {
        public ImageView mPrivilegeIv;
        
        public TextView mPrivilegeLabelTv;
        
        private ViewHolder(View view)
        {
            mPrivilegeIv = (ImageView) view.findViewById(R.id.vip_privilege_icon);
            mPrivilegeLabelTv = (TextView) view.findViewById(R.id.vip_privilege_label_tv);
        }
        
        private void fillData(VipPrivilegeBean privilegeBean)
        {
            // getImgIcon is passed as a drawable resource id, so the bean carries a resource id
            // rather than a path or address.
            mPrivilegeIv.setImageResource(privilegeBean.getImgIcon());
            mPrivilegeLabelTv.setText(privilegeBean.getText());
        }
    }
    
}
