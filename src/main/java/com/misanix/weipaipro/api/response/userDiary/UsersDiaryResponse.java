/*
 * Parses a user profile reply into one User and five lists: uploaded videos, liked videos,
 * followed users, fans and defenders. Nothing is read unless the base parse succeeds and the state
 * is 1. The User is handed the whole reply object, while each list comes from its own array key.
 * Both video lists hold Videos, and both user lists hold Follower entries.
 */
package com.misanix.weipaipro.api.response.userDiary;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersDiaryResponse extends ListResponse{

	private User user;
	private List<Videos> usersVideoLists,likeVideoLists;
	private List<Follower> followUserLists,fanUserLists;
	private List<Defenders> defendLists;
	
	public UsersDiaryResponse(){
		super();
	}

	@Override
	public boolean parse(JSONObject object) {
		if (!super.parse(object) || getState() != 1) {
			return false;
		}
		
		try{
			// All six holders are created before any reading. After a successful parse, a missing
			// array therefore gives an empty list rather than null, and nothing from an earlier
			// parse remains.
			user = new User();
			usersVideoLists = new ArrayList<Videos>();
			likeVideoLists = new ArrayList<Videos>();
			followUserLists = new ArrayList<Follower>();
			fanUserLists = new ArrayList<Follower>();
			defendLists = new ArrayList<Defenders>();
			
			// User.parse gets the whole reply object, not a nested one.
			user.parse(object);
			// Each of the five blocks below follows the same pattern. An absent key is skipped,
			// and an element that is not a JSON object makes getJSONObject throw.
			JSONArray array1 = object.optJSONArray("user_video_list");
			if(array1 != null){
				for(int i=0; i < array1.length(); i++){
					JSONObject myvideolist = array1.getJSONObject(i);
					Videos videos = new Videos();
					videos.parse(myvideolist);
					usersVideoLists.add(videos);
				}
			}
			JSONArray array2 = object.optJSONArray("like_video_list");
			if(array2 != null){
				for(int i=0; i < array2.length(); i++){
					JSONObject likeVideos = array2.getJSONObject(i);
					Videos videos = new Videos();
					videos.parse(likeVideos);
					likeVideoLists.add(videos);
				}
			}
			JSONArray array3 = object.optJSONArray("follow_user_list");
			if (array3 != null) {
				for (int i = 0; i < array3.length(); i++) {
					JSONObject follower_object = array3.getJSONObject(i);
					Follower follower = new Follower();
					follower.parse(follower_object);
					followUserLists.add(follower);
				}
			}
			JSONArray array4 = object.optJSONArray("fans_user_list");
			if (array4 != null) {
				for (int i = 0; i < array4.length(); i++) {
					JSONObject fansObject = array4.getJSONObject(i);
					Follower follower = new Follower();
					follower.parse(fansObject);
					fanUserLists.add(follower);
				}
			}
			JSONArray array5 = object.optJSONArray("defender_list");
			if (array5 != null) {
				for (int i = 0; i < array5.length(); i++) {
					JSONObject defendObject = array5.getJSONObject(i);
					Defenders defender = new Defenders();
					defender.parse(defendObject);
					defendLists.add(defender);
				}
			}
			
		}catch(JSONException e){
			// A JSONException from any step is reported through jsonError and returns false. Lists
			// filled before the failure keep their entries.
			jsonError();
			return false;
		}

		return true;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public List<Videos> getUsersVideoLists() {
		return usersVideoLists;
	}

	public void setUsersVideoLists(List<Videos> usersVideoLists) {
		this.usersVideoLists = usersVideoLists;
	}

	public List<Videos> getLikeVideoLists() {
		return likeVideoLists;
	}

	public void setLikeVideoLists(List<Videos> likeVideoLists) {
		this.likeVideoLists = likeVideoLists;
	}

	public List<Follower> getFollowUserLists() {
		return followUserLists;
	}

	public void setFollowUserLists(List<Follower> followUserLists) {
		this.followUserLists = followUserLists;
	}

	public List<Follower> getFanUserLists() {
		return fanUserLists;
	}

	public void setFanUserLists(List<Follower> fanUserLists) {
		this.fanUserLists = fanUserLists;
	}

	public List<Defenders> getDefendLists() {
		return defendLists;
	}

	public void setDefendLists(List<Defenders> defendLists) {
		this.defendLists = defendLists;
	}
}
