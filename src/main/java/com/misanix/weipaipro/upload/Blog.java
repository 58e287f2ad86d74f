/*
 * Holds the data for one post whose files are being uploaded. That data is the video and audio
 * ids, the user id and token, where and when publishing started and stopped, the text, two flags,
 * and a state that moves through the STATE_ values as the uploads and the post finish. All fields
 * are reached through plain getters and setters with no checks, so callers must supply consistent
 * values.
 */
package com.misanix.weipaipro.upload;

public class Blog {

	public static final int STATE_INIT = 0; //初始状态

	public static final int STATE_VIDEO_READY = 1; //视频文件已上传完成

	public static final int STATE_AUDIO_READY = 2; //音频文件已上传完成

	public static final int STATE_BLOG_READY = 3; //日志已创建

	private String videoUuid;

	private String audioUuid;

	private String userId;

	private String token;

	/**
	 * The start and stop coordinates and times stay 0 until set, so a 0 cannot be told apart from
	 * a value never recorded.
	 */
	private double publishStartLatitude;

	private double publishStartLongitude;

	private long publishStartTime;

	private double publishStopLatitude;

	private double publishStopLongitude;

	private long publishStopTime;

	private String content;

	private boolean isShowGps;

	private boolean isNeedAudio;

	/**
	 * Holds one of the STATE_ constants; setState accepts any int without checking its range.
	 */
	private int state;

	/**
	 * A new post starts at STATE_INIT with only the video id. Strings stay null, numbers 0 and
	 * flags false until the setters run.
	 */
	public Blog(String videoUuid) {
		this.videoUuid = videoUuid;
		this.state = STATE_INIT;
	}

	public String getVideoUuid() {
		return videoUuid;
	}

	public void setVideoUuid(String videoUuid) {
		this.videoUuid = videoUuid;
	}

	public String getAudioUuid() {
		return audioUuid;
	}

	public void setAudioUuid(String audioUuid) {
		this.audioUuid = audioUuid;
	}

	public double getPublishStartLatitude() {
		return publishStartLatitude;
	}

	public void setPublishStartLatitude(double publishStartLatitude) {
		this.publishStartLatitude = publishStartLatitude;
	}

	public double getPublishStartLongitude() {
		return publishStartLongitude;
	}

	public void setPublishStartLongitude(double publishStartLongitude) {
		this.publishStartLongitude = publishStartLongitude;
	}

	public long getPublishStartTime() {
		return publishStartTime;
	}

	public void setPublishStartTime(long publishStartTime) {
		this.publishStartTime = publishStartTime;
	}

	public double getPublishStopLatitude() {
		return publishStopLatitude;
	}

	public void setPublishStopLatitude(double publishStopLatitude) {
		this.publishStopLatitude = publishStopLatitude;
	}

	public double getPublishStopLongitude() {
		return publishStopLongitude;
	}

	public void setPublishStopLongitude(double publishStopLongitude) {
		this.publishStopLongitude = publishStopLongitude;
	}

	public long getPublishStopTime() {
		return publishStopTime;
	}

	public void setPublishStopTime(long publishStopTime) {
		this.publishStopTime = publishStopTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isShowGps() {
		return isShowGps;
	}

	public void setShowGps(boolean isShowGps) {
		this.isShowGps = isShowGps;
	}

	public boolean isNeedAudio() {
		return isNeedAudio;
	}

	public void setNeedAudio(boolean isNeedAudio) {
		this.isNeedAudio = isNeedAudio;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
