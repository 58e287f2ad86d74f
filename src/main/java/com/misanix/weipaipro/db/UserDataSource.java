/*
 * Caches user profile beans in the FinalDb store, one row per userId. The upsert finds any stored
 * row with getUserProfileBean and stamps the bean with the current time. It then either updates
 * that row under its id or saves a new one.
 */
package com.misanix.weipaipro.db;

import android.content.Context;
import android.database.DatabaseUtils;

import com.misanix.weipaipro.bean.UserBaseBean;
import com.misanix.weipaipro.service.MisaNixBaseService;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class UserDataSource extends MisaNixBaseService {
	private static UserDataSource instance;

	private UserDataSource(Context cxt) {
		setmDb(FinalDb.create(cxt, 1));
	}

	public static UserDataSource getInstance(Context cxt) {
		if (instance == null) {
			instance = new UserDataSource(cxt);
		}
		return instance;
	}

	public void insertOrUpdateUserToLocalDB(UserBaseBean userProfileBean) {
		//保存之前先检查本地是否有这个用户的信息存在
		UserBaseBean tempUserProfileBean = getUserProfileBean(userProfileBean.getUserId());
		long lastUpdateTime = new Date().getTime();
		// The stamp is set on both paths, so lastUpdateTime holds the latest local write in
		// milliseconds since the epoch.
		userProfileBean.setLastUpdateTime(lastUpdateTime);
		if (tempUserProfileBean != null) {
			userProfileBean.setId(tempUserProfileBean.getId());
			getmDb().update(userProfileBean);
		}else {
			getmDb().save(userProfileBean);
		}
	}
	
	public UserBaseBean getUserProfileBean(String userId){
		List<UserBaseBean> UserBeans = getmDb().findAllByWhere(UserBaseBean.class, " userId = " + quote(userId));
		if (UserBeans!=null&&UserBeans.size()>0) {
			return UserBeans.get(0);
		}else {
			return null;
		}
	}
	
	
	public void clearUserProfileBeanDb(){
		// Removes every stored profile, not just one user's.
		getmDb().delete(UserBaseBean.class);
	}

	private static String quote(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

}
