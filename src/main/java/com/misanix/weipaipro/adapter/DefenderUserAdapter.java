/*
 * Lists DefenderBean users as ranked rows, each with an avatar, nickname, spent-coin amount, VIP
 * badge and follow button. getView reuses a holder stored in each row's tag. fillData numbers the
 * row from its position and gives the first rank, ranks two and three, and the rest different
 * colors. It picks the button's label and background from the bean's follow flag, and hides the
 * button on the logged-in user's own row. Button taps go to onItemClick and avatar taps to
 * onHeadClick of the listener set through setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class DefenderUserAdapter extends XsCustomerBaseAdapter<DefenderBean>{

	private Context mContext;
	/**
	 * Compared against each bean's uid to hide the follow button on the viewer's own entry.
	 */
	private String mLoginUserId;
	
	public DefenderUserAdapter(Activity c,String loginUserId) {
		super(c);
		mContext = c;
		mLoginUserId = loginUserId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.user_item_other_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.fillData(mList.get(position),position);
		return convertView;
	}
	
	private final class ViewHolder {
		
		public NewCircleImageView mUserItemHeadIv;
		public TextView rankTv;
		public TextView nickNameTv;
		public TextView moodTv;
		public ImageView vip_logo_iv;
		public Button subscribeBt;
		
		private ViewHolder(View v) {
			mUserItemHeadIv = (NewCircleImageView) v.findViewById(R.id.user_item_head_iv);
			rankTv = (TextView) v.findViewById(R.id.rank_tv);
			nickNameTv = (TextView) v.findViewById(R.id.nick_name_tv);
			moodTv = (TextView) v.findViewById(R.id.mood_tv);
			subscribeBt = (Button) v.findViewById(R.id.search_subscribe_bt);
			vip_logo_iv = (ImageView) v.findViewById(R.id.vip_logo_iv);
		}
		
		private void fillData(final DefenderBean defenderBean, final int pos) {
			// A null bean or null uid skips binding entirely.
			if(defenderBean != null && defenderBean.getUid() != null){
				if(defenderBean.getUid().equals(mLoginUserId)){
					subscribeBt.setVisibility(View.GONE);
				} else {
					subscribeBt.setVisibility(View.VISIBLE);
				}
				rankTv.setVisibility(View.VISIBLE);
				// The rank is position + 1: position 0 shows "1." in one color, positions 1 and 2
				// show "2." and "3." in a second color, and later positions use a third.
				if(pos == 0){
					rankTv.setText(Html.fromHtml("<font color=#e23a68>"+(pos + 1)+".</font>"));
				}else if(pos < 3){
					rankTv.setText(Html.fromHtml("<font color=#ff06d8>"+(pos + 1)+".</font>"));
				}else{
					rankTv.setText(Html.fromHtml("<font color=#4a4a4a>"+(pos + 1)+".</font>"));
				}
				mUserItemHeadIv.loadImage(defenderBean.getAvatar());
				nickNameTv.setText(defenderBean.getNickname());
				// The spend amount is shown with a gold-coin suffix (金币).
				moodTv.setText(defenderBean.getS_spend()+"金币");
				vip_logo_iv.setVisibility(defenderBean.getIs_vip() > 0 ? View.VISIBLE : View.GONE);
				{
					// An empty or null follow flag counts as 0 (not followed); a non-numeric value
					// makes Integer.parseInt throw NumberFormatException.
					String isFoucs = "0";
					if(!TextUtils.isEmpty(defenderBean.getIs_foucs())){
						isFoucs = defenderBean.getIs_foucs();
					}
					// 0 shows the follow label on the normal background; any other value shows the
					// unfollow label on the pressed background.
					if(Integer.parseInt(isFoucs) == 0){
						subscribeBt.setText(Html.fromHtml("<font color=#ff06d8>关注</font>"));
						subscribeBt.setBackgroundResource(R.drawable.sel_type_bg);
					} else {
						subscribeBt.setText(Html.fromHtml("<font color=#ffffff>取消关注</font>"));
						subscribeBt.setBackgroundResource(R.drawable.sel_type_press_bg);
					}
				}
				// Listeners are rebuilt on every bind so a recycled row reports its current bean.
				subscribeBt.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mListener != null) {
							mListener.onItemClick(defenderBean);
						}
					}
				});
				mUserItemHeadIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(mListener != null) {
							mListener.onHeadClick(defenderBean);
						}
					}
				});
			}
		}
	}
	
	private OnItemClickListener mListener;

	public void setOnItemClickListener(OnItemClickListener clickListener) {
		mListener = clickListener;
	}

	/**
	 * 点击事件的回调接口
	 */
	public interface OnItemClickListener {

		public void onItemClick(DefenderBean defenderBean);
		public void onHeadClick(DefenderBean defenderBean);
	}
}
