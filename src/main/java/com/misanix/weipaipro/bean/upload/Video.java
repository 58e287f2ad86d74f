/*
 * A recorded or picked video stored in the afinal table w1_video while it waits for upload. It
 * keeps the file path, the start and stop times and locations, a duration text and two flags. Its
 * uuid matches the Upload row that tracks its progress.
 */
package com.misanix.weipaipro.bean.upload;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A recorded or picked video waiting for upload.
 */
@Table(name = "w1_video")
public class Video implements Serializable {
	/**
	 * The table's key, separate from uuid.
	 */
	@Id
	private int id;
	/**
	 * The same value keys this video's Upload row, which holds its byte counts.
	 */
	private String uuid;
	private String path;
	/**
	 * startTime and stopTime share one unit, so stopTime - startTime is the span. For example,
	 * 1000 and 16000 give 15000.
	 */
	private long startTime;
	private long stopTime;
	/**
	 * The four coordinates are plain doubles. One that is never set stays 0.0.
	 */
	private double startLatitude;
	private double startLongitude;
	private double stopLatitude;
	private double stopLongitude;
	/**
	 * Kept as text, apart from the start and stop times. Nothing here derives it from them.
	 */
	private String videoDuration;
	/**
	 * Per the class comment, set for a video picked rather than recorded.
	 */
	private boolean fromAlbum;
	/**
	 * A flag of its own. Nothing in this class ties it to the byte counts in Upload.
	 */
	private boolean uploadComplete;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getStopTime() {
		return stopTime;
	}

	public void setStopTime(long stopTime) {
		this.stopTime = stopTime;
	}

	public double getStartLatitude() {
		return startLatitude;
	}

	public void setStartLatitude(double startLatitude) {
		this.startLatitude = startLatitude;
	}

	public double getStartLongitude() {
		return startLongitude;
	}

	public void setStartLongitude(double startLongitude) {
		this.startLongitude = startLongitude;
	}

	public double getStopLatitude() {
		return stopLatitude;
	}

	public void setStopLatitude(double stopLatitude) {
		this.stopLatitude = stopLatitude;
	}

	public double getStopLongitude() {
		return stopLongitude;
	}

	public void setStopLongitude(double stopLongitude) {
		this.stopLongitude = stopLongitude;
	}

	public String getVideoDuration() {
		return videoDuration;
	}

	public void setVideoDuration(String videoDuration) {
		this.videoDuration = videoDuration;
	}

	public boolean isFromAlbum() {
		return fromAlbum;
	}

	public void setFromAlbum(boolean fromAlbum) {
		this.fromAlbum = fromAlbum;
	}

	public boolean isUploadComplete() {
		return uploadComplete;
	}

	public void setUploadComplete(boolean uploadComplete) {
		this.uploadComplete = uploadComplete;
	}

}
