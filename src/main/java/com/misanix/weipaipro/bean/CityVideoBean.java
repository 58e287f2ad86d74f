/*
 * Holds one nearby video, as createFromJSON reads it from a reply entry.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import org.json.JSONObject;

/**
 * A video made near the viewer.
 */
public class CityVideoBean implements Serializable {
	private String videoId;
	private String videoImage;
	/**
	 * Stored as a double; its unit is not set here.
	 */
	private double distance;
	private String color;

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public static CityVideoBean createFromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		CityVideoBean bean = new CityVideoBean();
		bean.setVideoId(json.optString("video_id"));
		bean.setVideoImage(json.optString("video_image"));
		// The explicit default 0 is used when distance is missing or not a number, so a bad entry
		// still builds.
		bean.setDistance(json.optDouble("distance", 0));
		bean.setColor(json.optString("color"));
		return bean;
	}
}
