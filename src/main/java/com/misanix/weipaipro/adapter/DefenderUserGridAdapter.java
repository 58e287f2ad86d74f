/*
 * Lays out DefenderBean users in a grid where each cell shows the avatar, a VIP badge, a rank icon
 * and a tier title rather than the bean's name. The title and icon come from the position modulo
 * 3. Positions 0, 3 and 6 share the first tier, 1, 4 and 7 the second, and 2, 5 and 8 the third.
 * Avatar taps forward the bean to the listener set through setOnItemClickListener.
 */
package com.misanix.weipaipro.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.DefenderBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

public class DefenderUserGridAdapter extends XsCustomerBaseAdapter<DefenderBean> {

	private Context mContext;
	/**
	 * Rank icons indexed by position % 3, so the array needs an entry for each remainder 0 to 2,
	 * in first, second, third order.
	 */
	private static final int[] DEFENDER_RANK_IMAGE = {R.drawable.defender_first_icon,R.drawable.defender_second_icon,R.drawable.defender_third_icon};
	public DefenderUserGridAdapter(Activity c) {
		super(c);
		mContext = c;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.defender_gridview_item_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.fillData(mList.get(position), position);
		return convertView;
	}

	private final class ViewHolder {
		public NewCircleImageView mUserItemHeadIv;
		public ImageView vipLogoIv;
		public ImageView mRankIv;
		public TextView gridNickNameTv;

		private ViewHolder(View v) {
			mUserItemHeadIv = (NewCircleImageView) v
					.findViewById(R.id.defender_gridview_item_head_iv);
			vipLogoIv = (ImageView) v.findViewById(R.id.defender_vip_logo_iv);
			mRankIv = (ImageView) v.findViewById(R.id.defender_rank_iv);
			gridNickNameTv = (TextView) v.findViewById(R.id.defender_grid_nick_name_tv);
		}

		private void fillData(final DefenderBean defenderBean, final int pos) {
			mUserItemHeadIv.loadImage(defenderBean.getAvatar());
			String nickName= "至尊守护";
			// Titles follow the same position % 3 cycle as the icons: supreme, gold and silver
			// guard.
			if(pos % 3 == 0){
				nickName= "至尊守护";
			} else if(pos % 3 == 1){
				nickName= "金牌守护";
			}else if(pos % 3 == 2){
				nickName= "银牌守护";
			}
			gridNickNameTv.setText(nickName);
			// GONE for non-VIP users so a badge from a recycled cell does not linger.
			vipLogoIv.setVisibility(defenderBean.getIs_vip() > 0 ? View.VISIBLE
					: View.GONE);
			mRankIv.setImageResource(DEFENDER_RANK_IMAGE[pos % 3]);
			// Only the avatar is clickable; the handler is replaced on each bind so it reports the
			// cell's current bean.
			mUserItemHeadIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onItemClick(defenderBean);
					}
				}
			});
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
	}
}
