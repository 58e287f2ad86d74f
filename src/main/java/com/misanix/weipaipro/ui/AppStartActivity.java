/*
 * onCreate registers a ConfigHandler with App and asks it to read the config; the reply comes back
 * through configCallback, the only place where this screen moves on. The parsed menus and top
 * avatars are public static fields, so other screens read them after this activity has finished,
 * and they keep their values until the next successful config.
 */
package com.misanix.weipaipro.ui;

import android.content.Intent;
import android.os.Bundle;

import com.misanix.weipaipro.api.ConfigHandler;
import com.misanix.weipaipro.api.response.config.ConfigResponse;
import com.misanix.weipaipro.api.response.config.LeftMenuInfo;
import com.misanix.weipaipro.app.App;

import java.util.ArrayList;

/**
 * Start of the "ui" version: reads the server config (servers, side menu, top avatars), keeps it for
 * the menus, then opens the home screen when logged in, else the welcome screen.
 */
public class AppStartActivity extends MyBaseActivity {
	/**
	 * The full side-menu list as the server sent it; the four lists below hold its entries grouped
	 * by parent_key.
	 */
	public static ArrayList<LeftMenuInfo> leftMenuInfo = new ArrayList<LeftMenuInfo>();
	public static ArrayList<LeftMenuInfo> LeftMenuInfo_star = new ArrayList<LeftMenuInfo>();
	public static ArrayList<LeftMenuInfo> LeftMenuInfo_tuhao = new ArrayList<LeftMenuInfo>();
	public static ArrayList<LeftMenuInfo> LeftMenuInfo_video = new ArrayList<LeftMenuInfo>();
	public static ArrayList<LeftMenuInfo> LeftMenuInfo_user = new ArrayList<LeftMenuInfo>();

	public static String topStarUrl, topStarUid, topTuhaoUrl, topTuhaoUid;
	public static String topUserUrl, topUserUid, topVideoUrl, topViedoUid;
	public static int topStarIsVip, topTuhaoIsVip, topUserIsVip, topVideoIsVip;

	private ConfigHandler _configHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_configHandler = new ConfigHandler(this);
		App.getInstance().addTask(_configHandler);
		_configHandler.readConfig();
	}

	/** Called with the config reply, whatever its state; a failed reply keeps the last values. */
	public void configCallback(ConfigResponse response) {
		if (response.getState() == 1) {
			if (response.getLeftMenuInfo() != null) {
				leftMenuInfo = response.getLeftMenuInfo();
				// Fresh lists each time, so an earlier config's entries never pile up with these;
				// an entry whose parent_key matches none of the four keys stays only in
				// leftMenuInfo.
				LeftMenuInfo_star = new ArrayList<LeftMenuInfo>();
				LeftMenuInfo_tuhao = new ArrayList<LeftMenuInfo>();
				LeftMenuInfo_video = new ArrayList<LeftMenuInfo>();
				LeftMenuInfo_user = new ArrayList<LeftMenuInfo>();
				for (LeftMenuInfo info : leftMenuInfo) {
					String parentKey = info.getParent_key();
					if ("top_stars".equals(parentKey)) {
						LeftMenuInfo_star.add(info);
					} else if ("top_tuhaos".equals(parentKey)) {
						LeftMenuInfo_tuhao.add(info);
					} else if ("top_video".equals(parentKey)) {
						LeftMenuInfo_video.add(info);
					} else if ("top_user".equals(parentKey)) {
						LeftMenuInfo_user.add(info);
					}
				}
			}
			// The top avatars are copied even when the menu list was null.
			topStarUrl = response.getTopStarUrl();
			topStarUid = response.getTopStarUid();
			topStarIsVip = response.getTopStarIsVip();
			topTuhaoUrl = response.getTopTuhaoUrl();
			topTuhaoUid = response.getTopTuhaoUid();
			topTuhaoIsVip = response.getTopTuhaoIsVip();
			topUserUrl = response.getTopUserUrl();
			topUserUid = response.getTopUserUid();
			topUserIsVip = response.getTopUserIsVip();
			topVideoUrl = response.getTopVideoUrl();
			topViedoUid = response.getTopVideoUid();
			topVideoIsVip = response.getTopVideoIsVip();
		}
		// The login check comes after the config and takes the same path for a successful and a
		// failed reply.
		Class<?> next = App.getInstance().isLogined() ? MainActivity.class : WelcomeActivity.class;
		startActivity(new Intent(this, next));
		finish();
	}
}
