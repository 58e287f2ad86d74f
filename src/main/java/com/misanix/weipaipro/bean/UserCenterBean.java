/*
 * Builds a user's profile page from one JSON object. The user info is parsed from the top-level
 * object itself, and three lists (videos, followed users, fans) come from arrays in that same
 * object. For non-null input, createFromJSON fills each part in turn and always sets all three
 * lists, possibly empty, never null. A null input gives null.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微拍用户个人中心bean
 */
public class UserCenterBean implements Serializable{

	/**
	 * 用户信息
	 */
	private UserInfoBean userInfoBean;
	
	/**
	 * 用户视频列表
	 */
	private List<VideoBaseBean> usersVideoLists;
	
	/**
	 * 用户关注列表
	 */
	private List<UserBaseBean> usersFollowLists;
	
	/**
	 * 用户粉丝列表
	 */
	private List<UserBaseBean> usersFansLists;
	
	public UserInfoBean getUserInfoBean() {
		return userInfoBean;
	}
	public void setUserInfoBean(UserInfoBean userInfoBean) {
		this.userInfoBean = userInfoBean;
	}
	public List<VideoBaseBean> getUsersVideoLists() {
		return usersVideoLists;
	}
	public void setUsersVideoLists(List<VideoBaseBean> usersVideoLists) {
		this.usersVideoLists = usersVideoLists;
	}
	public List<UserBaseBean> getUsersFollowLists() {
		return usersFollowLists;
	}
	public void setUsersFollowLists(List<UserBaseBean> usersFollowLists) {
		this.usersFollowLists = usersFollowLists;
	}
	public List<UserBaseBean> getUsersFansLists() {
		return usersFansLists;
	}
	public void setUsersFansLists(List<UserBaseBean> usersFansLists) {
		this.usersFansLists = usersFansLists;
	}

	
	/**
	 * 获取UserCenterBean实体类（个人中心）
	 * @param json
	 * @return
	 * @throws JSONException 处理异常
	 */
	public static UserCenterBean createFromJSON(JSONObject json) throws JSONException{
		UserCenterBean userCenterBean = null;
		if(json != null){
			userCenterBean = new UserCenterBean();

			// UserInfoBean reads the same object as this bean, not a nested key, so the profile
			// fields sit beside the three arrays in the reply.
			UserInfoBean userInfoBean = UserInfoBean.createFromJSON(json);
			userCenterBean.setUserInfoBean(userInfoBean);
			
			JSONArray videoJsonArray = json.optJSONArray("user_video_list");
			List<VideoBaseBean> tempList = new ArrayList<VideoBaseBean>();
			// A missing key or a non-array value gives null from optJSONArray. Either that or an
			// empty array leaves tempList empty.
			if(videoJsonArray != null && videoJsonArray.length() > 0){
				int videoJsonArrayLength = videoJsonArray.length();
				for (int i = 0; i < videoJsonArrayLength; i++) {

					// optJSONObject returns null for a non-object element, and that null is passed
					// on to VideoBaseBean.createFromJSON. Unlike getJSONObject, this loop does not
					// throw on such elements.
					tempList.add(VideoBaseBean.createFromJSON(videoJsonArray.optJSONObject(i)));
					
				}     
			}
			userCenterBean.setUsersVideoLists(tempList);
			
			JSONArray followUserJsonArray = json.optJSONArray("follow_user_list");
			List<UserBaseBean> tempFollowUserList = new ArrayList<UserBaseBean>();
			if(followUserJsonArray != null && followUserJsonArray.length() > 0){
				int followUserJsonArrayLength = followUserJsonArray.length();
				for (int i = 0; i < followUserJsonArrayLength; i++) {

					// Follow and fan arrays both produce UserBaseBean items in array order; for
					// example, a follow_user_list of 3 objects gives a list of 3 entries.
					tempFollowUserList.add(UserBaseBean.createFromJSON(followUserJsonArray.optJSONObject(i)));
					
				}     
			}
			userCenterBean.setUsersFollowLists(tempFollowUserList);
			
			JSONArray fansUserJsonArray = json.optJSONArray("fans_user_list");
			List<UserBaseBean> tempFansUserList = new ArrayList<UserBaseBean>();
			if(fansUserJsonArray != null && fansUserJsonArray.length() > 0){
				int fansUserJsonArrayLength = fansUserJsonArray.length();
				for (int i = 0; i < fansUserJsonArrayLength; i++) {

					// Same handling as the follow list, using the fans_user_list key.
					tempFansUserList.add(UserBaseBean.createFromJSON(fansUserJsonArray.optJSONObject(i)));
					
				}     
			}
			userCenterBean.setUsersFansLists(tempFansUserList);
		}
		return userCenterBean;
	}
}
