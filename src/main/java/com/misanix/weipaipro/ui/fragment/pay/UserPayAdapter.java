/*
 * Lays out one pay screen list from three lists: VIP price rows, a header, 金币 price rows, a
 * privilege header, then privilege rows. setTotalMessageList copies the lists in and joins the VIP
 * and 金币 prices around a placeholder entry in totalMessageList, so each header position lines up
 * with an index there. getItemViewType maps each position to one of five row kinds from the stored
 * lengths. getView sends each kind to its own builder, which inflates a new row and fills it.
 */
package com.misanix.weipaipro.ui.fragment.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.response.userPay.VipPrivilegeInfo;
import com.misanix.weipaipro.api.response.userPay.VipStarInfo;
import com.misanix.weipaipro.util.ImageLoadOptions;

import java.util.ArrayList;

public class UserPayAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private ArrayList<VipStarInfo> vipPriceList  = new ArrayList<VipStarInfo>();
	private ArrayList<VipStarInfo> starPriceList = new ArrayList<VipStarInfo>();
	/**
	 * Holds the VIP prices, then one empty VipStarInfo standing for the 金币 header, then the 金币
	 * prices; positions below its size index it directly.
	 */
	private ArrayList<VipStarInfo> totalMessageList = new ArrayList<VipStarInfo>();
	private ArrayList<VipPrivilegeInfo> privilegeList = new ArrayList<VipPrivilegeInfo>(); 
	private int vipPriceLength; 
	private int starPriceLength;
	private int privilegeLength;

	public UserPayAdapter(Context c) {
		this.context  = c;
		this.mInflater = LayoutInflater.from(context);
		
	}
	
	/**
	 * Replaces all content with copies of the arguments. It does not call notifyDataSetChanged, so
	 * the caller must call it for the list to redraw. A null list throws from addAll.
	 */
	public void setTotalMessageList(ArrayList<VipStarInfo> vipPriceList,ArrayList<VipStarInfo> starPriceList,ArrayList<VipPrivilegeInfo> privilegeList) {
		this.vipPriceList.clear();
		this.starPriceList.clear();
		this.totalMessageList.clear();
		this.privilegeList.clear();
		this.vipPriceList.addAll(vipPriceList);
		this.starPriceList.addAll(starPriceList);
		this.privilegeList.addAll(privilegeList);
		this.totalMessageList.addAll(vipPriceList);
		totalMessageList.add(new VipStarInfo());
		this.totalMessageList.addAll(starPriceList);
		this.vipPriceLength = vipPriceList.size();
		this.starPriceLength = starPriceList.size();
		this.privilegeLength = privilegeList.size();

	}

	@Override
	public int getCount() {
		// Counts the combined list, the privilege rows and one privilege header. With 2 VIP, 3 金币
		// and 4 privilege entries the count is 6 + 4 + 1 = 11. Before any data the count is 1, and
		// that single row is the 金币 header.
		return totalMessageList.size()+privilegeList.size()+1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below totalMessageList.size(); the privilege header and
		// privilege rows are not in that list.
		return totalMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each builder inflates a fresh row and ignores convertView, so a recycled view of another
		// kind never reaches a builder.
		int type = getItemViewType(position);
		switch (type) {
			case 0: 
				convertView = getHeadView(position, convertView, parent) ;
			    break;
			case 1:
				convertView = getPayVipView(position, convertView, parent) ;
				break;
			case 2:
				convertView = getPayStarView(position, convertView, parent) ;
				break;
			case 3:
				convertView = getPrivilegeHeadView(position,convertView,parent);
				break;     
			case 4:
				convertView = getprivilegeView(position, convertView, parent);
		}		
	return convertView;	
	}
	
	public View getPayVipView(int position, View convertView ,ViewGroup parent){
		// The number goes to payVipTime, the description to payVipMoney and the ￥-prefixed price
		// to payVipSendStar.
		final VipStarInfo entityInfo=totalMessageList.get(position);	
		convertView=mInflater.inflate(R.layout.user_pay_vip_row, null);
		UserPayVipRowHolder viewHolder=new UserPayVipRowHolder();
		//初始化控件
		viewHolder.payVipTime = (TextView)convertView.findViewById(R.id.pay_vip_row_time);
		viewHolder.payVipMoney = (TextView)convertView.findViewById(R.id.pay_vip_row_money);
		viewHolder.payVipSendStar = (TextView) convertView.findViewById(R.id.pay_vip_send_star);
		viewHolder.payVipTime.setText(entityInfo.getNumber());
		viewHolder.payVipMoney.setText(entityInfo.getDescript());
		viewHolder.payVipSendStar.setText("￥"+entityInfo.getPrice());
		
		return convertView;		
	}
	
	public View getPayStarView(int position, View convertView ,ViewGroup parent){
		
		final VipStarInfo entityInfo=totalMessageList.get(position);	
		convertView=mInflater.inflate(R.layout.user_pay_star_row, null);
		UserPayStarRowHolder viewHolder=new UserPayStarRowHolder();
		//初始化控件
		viewHolder.payStarNum= (TextView) convertView.findViewById(R.id.pay_star_num);
		viewHolder.payStarPrice= (TextView) convertView.findViewById(R.id.pay_star_price);
		// The ￥-prefixed price goes into payStarNum and the number with 金币 appended goes into
		// payStarPrice.
		viewHolder.payStarNum.setText("￥"+entityInfo.getPrice());
		viewHolder.payStarPrice.setText(entityInfo.getNumber()+"金币");	
		
		return convertView;		
	}
	
	
	public View getprivilegeView(int position, View convertView ,ViewGroup parent) {
		
		// Privilege rows start one past the combined list, after the privilege header: with a
		// combined size of 6, position 7 reads privilege 0 and position 10 reads privilege 3.
		final VipPrivilegeInfo entityInfo=privilegeList.get(position-totalMessageList.size()-1);				
		convertView=mInflater.inflate(R.layout.user_pay_privilege_row, null);
		
		UserPayPrivilegeRowHolder viewHolder=new UserPayPrivilegeRowHolder();
		
		viewHolder.vipPrivilegeImageView = (ImageView)convertView.findViewById(R.id.vip_privilege_img);
		viewHolder.vipPrivilegeTextView = (TextView) convertView.findViewById(R.id.vip_privilege_text);
	    
		ImageLoader.getInstance().displayImage(entityInfo.getImgFile(), viewHolder.vipPrivilegeImageView ,ImageLoadOptions.getOptions());
		viewHolder.vipPrivilegeTextView.setText(entityInfo.getText());
  
		return convertView;		
	}
	
	public View getHeadView(int position, View convertView ,ViewGroup parent) {
		
		convertView=mInflater.inflate(R.layout.user_pay_star_string, null);
		return convertView;
	}
	
	public View getPrivilegeHeadView(int position,View convertView,ViewGroup parent) {
		
		convertView=mInflater.inflate(R.layout.user_pay_privilege_string,null);
		return convertView;
	}
	
	@Override
	public int getItemViewType(int position) {
		
		int tag;
		
		// With V VIP and S 金币 entries, positions below V are VIP rows (1), V is the 金币 header (0),
		// positions up to V+S are 金币 rows (2), V+S+1 is the privilege header (3) and later
		// positions are privilege rows (4). For V=2 and S=3 these are 0-1, 2, 3-5, 6 and 7 onward.
		if(position<vipPriceLength)
			tag = 1;
		else if(position == vipPriceLength)
			tag = 0;
		else if(position < vipPriceLength+starPriceLength+1)
			tag = 2;
		else if(position == vipPriceLength+starPriceLength+1)
			tag =3;
		else  		
			tag =4;
		return tag;
	}
	
	@Override
	public int getViewTypeCount() {
		
		// Must stay above the largest tag from getItemViewType, which is 4, because the list view
		// requires types from 0 to this count minus one.
		return 5;
	}
	
}
