/*
 * Shows three on/off switches for video options, set from shared preferences when the view is
 * built, and writes "1" or "0" back to the same keys whenever a switch changes. The back icon pops
 * the fragment back stack.
 */
package com.misanix.weipaipro.fragment.settting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.fragment.MisaNixBaseFragment;
import com.misanix.weipaipro.util.EventUtil;
import com.misanix.weipaipro.widget.ToggleButton;

/**
 * 视频设置fragment
 */
public class VideoUseSetFragment extends MisaNixBaseFragment{
	/**
	 * Wifi网络下自动播放
	 */
	private ToggleButton mAutoPlayUnderWifiTb;
	/**
	 * 高清视频、图片
	 */
	private ToggleButton mSuperVideoTb;
	/**
	 * 视频水印
	 */
	private ToggleButton mVideoPhotoMirroTb; 

	//视频
	private TextView mVideoUseSetTitleTv;
	private ImageView mVideoUseSetBackIv;
	//初始化开关状态 1:打开， 0:关闭
	private String mAutoPlayAtWifiFlag;
	private String mSuperVideoFlag;
	private String mVideoMirroFlag;
	@Override
	protected void settingInfo() {
		// The screen name reuses the analytics event constant that SettingFragment sends when this
		// screen is opened.
		mFragmentName = EventUtil.SETTING_CENTER.SETTING_CENTER_VIDEO_SET;
	}
	
	@Override
	protected void initCustomView() {
		setXsContentView(R.layout.video_use_set_layout);
		init();
	}

	@Override
	protected void initCustomData() {
		
	}
	
	/**
	 * 初始化
	 */
    protected void init() {
    	// initData must run before findViewByIds, which reads the flags. setListeners comes last,
    	// so the toggle calls made while setting the initial state write nothing to preferences.
    	initData();
    	initTitle();
		findViewByIds();
		setListeners();
    }
    
    protected void initTitle(){	

        // The shared title bar is hidden; this layout provides its own title text and back icon.
        globalTitleView.setVisibility(View.GONE);
	}  
    
    protected void initData(){
    	// A key that was never stored defaults to "1", so each switch starts on.
    	mAutoPlayAtWifiFlag = mSharePreUtil.getValue("auto_play_current_at_wifi", "1");
    	mSuperVideoFlag  = mSharePreUtil.getValue("super_video", "1");
    	mVideoMirroFlag = mSharePreUtil.getValue("video_photo_mirro", "1");
    }
    
    protected void findViewByIds(){
        mVideoUseSetBackIv = (ImageView) contentLayout.findViewById(R.id.video_use_set_back_iv);
        mVideoUseSetTitleTv = (TextView) contentLayout.findViewById(R.id.video_use_set_title_tv);
        mVideoUseSetTitleTv.setText(R.string.setting_video_use_set_title);
    	mSuperVideoTb = (ToggleButton) contentLayout.findViewById(R.id.super_video_tb);
    	//打开开关
    	mSuperVideoTb.toggle();
    	mSuperVideoTb.setToggleOn();
    	// Any value above 0 turns the switch on, so "2" is on and "0" or "-1" is off; a
    	// non-numeric stored value makes parseInt throw NumberFormatException.
    	if(Integer.parseInt(mSuperVideoFlag)>0){
    		//打开开关
        	mSuperVideoTb.setToggleOn();
    	}else{
    		//关闭开关
    		mSuperVideoTb.setToggleOff();
    	}
    	// Animation is turned on only after the initial state is set, for later user changes.
    	mSuperVideoTb.setAnimate(true);
    	
    	mVideoPhotoMirroTb = (ToggleButton) contentLayout.findViewById(R.id.video_photo_mirro_tb);
    	//打开开关
    	mVideoPhotoMirroTb.toggle();
    	mVideoPhotoMirroTb.setToggleOn();
    	if(Integer.parseInt(mVideoMirroFlag)>0){
    		//打开开关
        	mVideoPhotoMirroTb.setToggleOn();
    	}else{
    		//关闭开关
    		mVideoPhotoMirroTb.setToggleOff();
    	}
    	mVideoPhotoMirroTb.setAnimate(true);
    	
    	mAutoPlayUnderWifiTb = (ToggleButton) contentLayout.findViewById(R.id.auto_play_under_wifi_tb);
    	mAutoPlayUnderWifiTb.toggle();
    	if(Integer.parseInt(mAutoPlayAtWifiFlag)>0){
    		mAutoPlayUnderWifiTb.setToggleOn();
    	}else{
    		//置成关闭状态
    		mAutoPlayUnderWifiTb.setToggleOff();
    	}
    	mAutoPlayUnderWifiTb.setAnimate(true);
    }
 
	protected void setListeners() {
    	mVideoUseSetBackIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
    	//wifi网络下自动播放
        mAutoPlayUnderWifiTb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				// Writes the same "1"/"0" format that initData reads back.
				mSharePreUtil.setValue("auto_play_current_at_wifi", on ? "1":"0");
			}
		});
        //高清画质
        mSuperVideoTb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				mSharePreUtil.setValue("super_video", on ? "1":"0");
			}
		});
        //水印保护
        mVideoPhotoMirroTb.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			@Override
			public void onToggle(boolean on) {
				mSharePreUtil.setValue("video_photo_mirro", on ? "1" : "0");
			}
		});
	}
}
