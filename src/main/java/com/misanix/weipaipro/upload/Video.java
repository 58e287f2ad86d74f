/*
 * Holds the state of one video between recording and upload, keyed by a uuid fixed at
 * construction. Every other field is mutable and holds Java's default until its setter runs: null
 * for path and MD5, zero for times and coordinates, and false for both flags.
 */
package com.misanix.weipaipro.upload;

/**
 * A recorded (or album) video waiting for upload: its file, MD5, and where and when recording started and stopped.
 */
public class Video {
	private final String uuid;
	private String path;
	private String md5;
	/**
	 * Both times read 0 until set; nothing here converts them, so the unit is whatever callers
	 * store.
	 */
	private long startTime;
	private long stopTime;
	/**
	 * Coordinates start at 0.0, which is also a real position, so an unset location cannot be told
	 * apart from one at latitude 0 and longitude 0.
	 */
	private double startLatitude;
	private double startLongitude;
	private double stopLatitude;
	private double stopLongitude;
	private boolean isFromAlbum;
	/**
	 * Changes only through setUploadComplete; nothing in this class flips it when an upload ends.
	 */
	private boolean isUploadComplete;

	public Video(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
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

	public boolean isFromAlbum() {
		return isFromAlbum;
	}

	public void setFromAlbum(boolean isFromAlbum) {
		this.isFromAlbum = isFromAlbum;
	}

	public boolean isUploadComplete() {
		return isUploadComplete;
	}

	public void setUploadComplete(boolean isUploadComplete) {
		this.isUploadComplete = isUploadComplete;
	}
}
