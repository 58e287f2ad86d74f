package com.misanix.weipaipro.fragment.settting;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.activity.WebViewActivity;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.util.DateUtil;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.UpdateUtils;

import java.util.Calendar;

public class AboutMisaNixFragment extends MisaNixBaseFragment{

	/**返回按钮*/
	private ImageView mAboutBackIv;
	/**页面title*/
	private TextView mAboutTitleTv;
	private TextView mCopyRightTv;
	private TextView mProtocolTv;
	private TextView mSecretaryTv;
	private TextView mAboutVersion;
	private String mCurrentVersionName;
	private int mCurrentYear;
	
	@Override
	protected void settingInfo() {
		mFragmentName = EventUtil.SETTING_CENTER.SETTING_CENTER_ABOUT_MISANIX;
	}
	
	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.about_misanix_layout);
		init();
	}

	@Override
	protected void initCustomData() {
		
	}

	protected void init(){
		initData();
		initTitle();
		findViewByIds();
		setListeners();
		
	}

	protected void initTitle() {
		// The layout has its own back arrow and title, so the base class's shared title view is
		// hidden.
		globalTitleView.setVisibility(View.GONE);		
	}

	protected void initData() {
		mCurrentVersionName=UpdateUtils.getVersionName(mContext);
		mCurrentYear=DateUtil.getYear(Calendar.getInstance());
	}

	protected void findViewByIds() {
		//返回按钮
		mAboutBackIv=(ImageView) contentLayout.findViewById(R.id.about_back_iv);
		//页面title
		mAboutTitleTv=(TextView) contentLayout.findViewById(R.id.about_title_tv);
		mAboutTitleTv.setText(R.string.setting_abount_misanix_title);
		
		TextView tempTv = (TextView) contentLayout.findViewById(R.id.setting_list_head_text);
	    // The four leading spaces indent the first line of the description paragraph.
	    tempTv.setText("    " +  getString(R.string.about_desc));
	    
		mCopyRightTv=(TextView) contentLayout.findViewById(R.id.copy_right_tv);
		mProtocolTv=(TextView) contentLayout.findViewById(R.id.protocol_tv);
		// setFlags replaces every paint flag with the underline flag alone, which is why
		// anti-aliasing is switched back on two lines below.
		mProtocolTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		mProtocolTv.getPaint().setColor(getResources().getColor(R.color.theme_color2));
		mProtocolTv.getPaint().setAntiAlias(true);//抗锯齿
		mSecretaryTv=(TextView) contentLayout.findViewById(R.id.secretary_tv);
		mAboutVersion=(TextView) contentLayout.findViewById(R.id.about_version);
		
		
		// 渠道名取自 manifest 的 meta-data
		String packageName = null;
		// The channel label comes from the manifest meta-data key TD_CHANNEL_ID. If the package
		// lookup fails, a fixed label is used instead. With channel "abc" and version "2.1", the
		// version line reads "abc渠道  V2.1".
		try {
			ApplicationInfo appInfo = MainApplication.context.getPackageManager().getApplicationInfo(MainApplication.context.getPackageName(),
					PackageManager.GET_META_DATA);
			packageName = appInfo.metaData.getString("TD_CHANNEL_ID");
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			packageName = "微拍官网";
		}
		//设置版权信息
		mCopyRightTv.setText(String.format(getString(R.string.misanix_copy_right), mCurrentYear));
		
		mAboutVersion.setText(packageName+"渠道  V"+mCurrentVersionName);
		mSecretaryTv.setText(String.format(getString(R.string.misanix_secretary), "400 000 0000"));
	}

	protected void setListeners() {
		//返回操作
		mAboutBackIv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//返回上一层
				getFragmentManager().popBackStack();
			}
		});
		mProtocolTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("title", "用户协议");
				bundle.putString("url", "file:///android_asset/html/Notification.html");
				PageRedirectUtil.redirectTo(mContext, WebViewActivity.class, bundle);
			}
		});
		
		
	}
	

}
