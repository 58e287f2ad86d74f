/*
 * Tracks one upload job for a video. It records which step is running through the STEP_ constants,
 * its display state through the STATE_ constants, and its byte progress. Setting the uploaded size
 * recomputes the percent from the total size, and getStateStr turns the state into a label for
 * display.
 */
package com.misanix.weipaipro.upload;

public class Task {

	public static final int STEP_NOT_START = 0; //未开始

	public static final int STEP_CALCULATE_SIZE = 1; //计算文件总大小

	public static final int STEP_UPLOAD_VIDEO = 2; //上传视频

	public static final int STEP_COMPLETE_VIDEO = 3; //完成视频

	public static final int STEP_UPLOAD_AUDIO = 4; //上传音频

	public static final int STEP_COMPLETE_AUDIO = 5; //完成音频

	public static final int STEP_UPLOAD_COVER = 6; //上传封面

	public static final int STEP_PUBLISH_BLOG = 7; //创建日志

	public static final int STATE_NORMAL = 0; //等待中

	public static final int STATE_FAIL = 1; //上传失败

	public static final int STATE_UPLOADING = 2; //上传中

	public static final int STATE_PAUSE = 3; //暂停中

	public static final int STATE_PUBLISHING = 4; //请稍候

	public static final int STATE_DELETE = 5;

	public static final int STATE_SHARE = 6;

	private String videoUuid;

	private int step;

	/**
	 * Kept in 0..100 only while uploadedSize stays between 0 and sumSize; setPercent stores any
	 * value unchecked.
	 */
	private int percent;

	private int state;

	private long time;

	private String text;

	private String userId;

	/**
	 * Must be set before setUploadedSize, because the percent is computed from it at that moment.
	 */
	private long sumSize;

	private long uploadedSize;

	public String getVideoUuid() {
		return videoUuid;
	}

	public void setVideoUuid(String videoUuid) {
		this.videoUuid = videoUuid;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public long getSumSize() {
		return sumSize;
	}

	public void setSumSize(long sumSize) {
		this.sumSize = sumSize;
	}

	public long getUploadedSize() {
		return uploadedSize;
	}

	public void setUploadedSize(long uploadedSize) {
		this.uploadedSize = uploadedSize;
		// A zero or negative total leaves percent unchanged, which also avoids division by zero.
		if (this.sumSize > 0) {
			// The product is computed in long, so large byte counts do not overflow int. Example:
			// 500 of 2000 bytes gives 50000 / 2000 = 25.
			this.percent = (int) (this.uploadedSize * 100 / this.sumSize);
		}
	}

	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}

	/**
	 * STATE_DELETE, STATE_SHARE and any unknown value fall to default and return an empty string.
	 */
	public String getStateStr() {
		String stateText = "";
		switch (this.state) {
		case STATE_NORMAL: {
			stateText = "等待中";
			break;
		}
		case STATE_FAIL: {
			stateText = "失败";
			break;
		}
		case STATE_UPLOADING: {
			stateText = "上传中";
			break;
		}
		case STATE_PAUSE: {
			stateText = "暂停中";
			break;
		}
		case STATE_PUBLISHING: {
			stateText = "请稍候";
			break;
		}
		default: {
			break;
		}
		}
		return stateText;
	}
}
