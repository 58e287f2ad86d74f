/*
 * Binds one user record to the slide-out side menu layout and turns taps on its parts into
 * callbacks. getView inflates the menu layout once, caches its child views in a ViewHolder stored
 * as the view's tag, then fills avatar, nickname and mood from the UserBaseBean at the given
 * position. The VIP badge switches between a plain label and a tappable shop button, depending on
 * the user's VIP flag. Every tap handler reads mOnItemClickListener when it fires, so the listener
 * can be attached before or after the list is shown.
 */
package com.misanix.weipaipro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.UserBaseBean;
import com.misanix.weipaipro.widget.NewCircleImageView;

/**
 * 滑动界面显示的adapter
 *
 */
public class ResideMenuAdapter extends XsCustomerBaseAdapter<UserBaseBean> {

    /**
     * Holds the menu's child views so that a recycled convertView needn't repeat findViewById; it
     * is stored as the root view's tag.
     */
    class ViewHolder
    {
        ImageView searchIv;
        NewCircleImageView userHeadIv;
        ImageView vipLogoIv;
        TextView userNameTv;
        TextView userVipIb;
        TextView userIntroTv;
        TextView verify_videoTv;
        TextView vipTv;
        TextView messageTv;
        TextView setttingTv;
    }
    /**
     * Passes the context to the base adapter and also keeps it in mContext, which getView uses to
     * reach the layout inflater.
     */
    public ResideMenuAdapter(Context context){
        super(context);
        this.mContext = context;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // The first call for this view inflates it and caches the holder; later calls with a
        // recycled view fetch the cached holder from its tag.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates with a null parent, so the inflater does not apply the root's layout
            // parameters from the XML.
            convertView = inflater.inflate(R.layout.fragment_reside_menu_layout,null);
            mViewHolder = new ViewHolder();
            mViewHolder.searchIv = (ImageView) convertView.findViewById(R.id.search_iv);
            mViewHolder.userHeadIv = (NewCircleImageView) convertView.findViewById(R.id.user_head_iv);
            mViewHolder.vipLogoIv = (ImageView) convertView.findViewById(R.id.sliding_list_row_vip_logo);
            mViewHolder.userNameTv = (TextView) convertView.findViewById(R.id.user_name_tv);
            mViewHolder.userVipIb = (TextView) convertView.findViewById(R.id.user_vip_ib);
            mViewHolder.userIntroTv = (TextView) convertView.findViewById(R.id.user_intro_tv);
            mViewHolder.verify_videoTv = (TextView) convertView.findViewById(R.id.verify_video_tv);
            mViewHolder.vipTv = (TextView) convertView.findViewById(R.id.vip_tv);
            mViewHolder.messageTv = (TextView) convertView.findViewById(R.id.message_tv);
            mViewHolder.setttingTv = (TextView) convertView.findViewById(R.id.settting_tv);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean at position supplies all the text, the avatar and the VIP flag used below.
        UserBaseBean currentUserBean = getList().get(position);
        mViewHolder.userHeadIv.loadImage(currentUserBean.getAvatar());
        mViewHolder.userNameTv.setText(currentUserBean.getNickname());
        mViewHolder.userIntroTv.setText(currentUserBean.getMood());
        // Stores the bean on the VIP entry, so its click handler reads the bean bound last from
        // the view's tag.
        mViewHolder.vipTv.setTag(currentUserBean);
        int isVipFlag = currentUserBean.getIsVip();
        // Any positive flag counts as VIP, and zero or negative shows the upgrade button instead;
        // for example, getIsVip() == 1 shows the plain label on a transparent background.
        if(isVipFlag > 0){
            mViewHolder.userVipIb.setText("VIP");
            mViewHolder.userVipIb.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            // Clears the upgrade listener that a recycled view may still carry from a non-VIP
            // bind, so tapping the VIP label does nothing.
            mViewHolder.userVipIb.setOnClickListener(null);
        }else{
            mViewHolder.userVipIb.setText("开通VIP");
            mViewHolder.userVipIb.setBackgroundResource(R.drawable.sel_type_normal_bg);
            mViewHolder.userVipIb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so one set after binding is still used;
					// with none set, the tap is ignored.
					if(mOnItemClickListener != null){
						mOnItemClickListener.onShopClick();
					}
				}
			});
        }

        //搜索
        mViewHolder.searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onSearchClick();
                }
            }
        });

        //用户中心
        mViewHolder.userHeadIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnItemClickListener != null){
					mOnItemClickListener.onUserCenterClick();
				}
			}
		});

        //心情
        mViewHolder.userIntroTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onMoodClick();
                }
            }
        });

        //认证
        mViewHolder.verify_videoTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onVerifyVideoClick();
                }
            }
        });

        //vip
        mViewHolder.vipTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calls onVIPCenterClick only when a listener is set and the view carries a bean
				// in its tag; a missing tag drops the tap.
				if(mOnItemClickListener != null){
					UserBaseBean mUserBaseBean = null;
					if(v.getTag() != null){
						mUserBaseBean = (UserBaseBean)v.getTag();
					}
					if(mUserBaseBean != null){
						mOnItemClickListener.onVIPCenterClick(mUserBaseBean);
					}
				}
			}
		});
        //消息中心
        mViewHolder.messageTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onMessageCenterClick();
                }
            }
        });

        //设置
        mViewHolder.setttingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnItemClickListener != null){
                    mOnItemClickListener.onSettingClick();
                }
            }
        });
        return convertView;
    }

    /**
     * Receiver for all menu taps; it is null until setOnItemClickListener is called, and every
     * handler checks it before use.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Callbacks for each tappable part of the menu; only onVIPCenterClick receives the bound user,
     * and the others take no arguments.
     */
    public interface OnItemClickListener {
        void onVIPCenterClick(UserBaseBean userProfileBean);
        void onUserCenterClick();
        void onSearchClick();

        void onMoodClick();

        void onSettingClick();

        void onMessageCenterClick();

        void onVerifyVideoClick();

        void onShopClick();

    }
}
