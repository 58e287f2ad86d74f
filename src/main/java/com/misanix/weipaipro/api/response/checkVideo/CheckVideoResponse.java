/*
 * Builds a list of checkVideo items from the videos array once ListResponse's parse returns true;
 * this class does not itself check that state is 1. A missing videos array leaves an empty list. A
 * JSONException while reading an element or parsing a checkVideo calls jsonError and returns
 * false, keeping the items added so far.
 */
package com.misanix.weipaipro.api.response.checkVideo;

import android.R;

import com.misanix.weipaipro.api.response.ListResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckVideoResponse extends ListResponse{

	private ArrayList<checkVideo>checkVideoList;
	private R.bool successState;
	public CheckVideoResponse() {
	
	}

	public ArrayList<checkVideo> getVideoList() {
		return checkVideoList;
	}

	public void setVideoList(ArrayList<checkVideo> checkVideoList) {
		this.checkVideoList = checkVideoList;
	}

	@Override
	public boolean parse(JSONObject json) {
		if (super.parse(json)) {
			try{
				checkVideoList = new ArrayList<checkVideo>();
				JSONArray checkVideoArray = json.optJSONArray("videos");
				if (checkVideoArray != null) {
					for (int i=0; i<checkVideoArray.length(); i++) {
						JSONObject videoObject = checkVideoArray.getJSONObject(i);
						checkVideo video = new checkVideo();
						video.parse(videoObject);
						checkVideoList.add(video);
					}
				}
			}catch (JSONException e) {
				jsonError();
				return false;
			}
		}
		else {
			return false;
		}
		return true;
	}
	
}
