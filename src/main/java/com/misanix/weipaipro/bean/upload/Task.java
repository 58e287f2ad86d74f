/*
 * Describes one upload job stored as a row of the w1_Task table through the afinal annotations. It
 * records the owning user, the video and audio uuids, a state code, a step code, a timestamp,
 * text, and the byte totals from which the percentage comes. UploadService creates these objects,
 * saves each change to the local database and reads getStateStr for display.
 */
package com.misanix.weipaipro.bean.upload;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

@Table(name = "w1_Task")// sqlite表名注解
public class Task implements Serializable {
	@Transient
	public static final int STATE_NORMAL = 0;
	@Transient
	public static final int STATE_FAIL = 1;
	@Transient
	public static final int STATE_UPLOADING = 2;
	@Transient
	public static final int STATE_PAUSE = 3;
	@Transient
	public static final int STATE_PUBLISHING = 4;
	@Transient
	public static final int STATE_DELETE = 5;
	@Transient
	public static final int STATE_SHARE = 6;
	
	/**主键*/
	@Id
	private int id;
	/**
	 * Together these two uuids identify the job's blog; UploadService.deleteTask passes both to
	 * deleteBlog.
	 */
	private String videoUuid;
	private String auidoUuid;
	/**用户id*/
	private String userId;
	/**当前上传的百分比*/
	private int percent;
	/**任务状态*/
	private int state;
	
	/**任务时间*/
	private long time;
	/**任务文字*/
	private String text;
	
	/**
	 * The total that uploadedSize is measured against; while it is zero or negative,
	 * setUploadedSize leaves percent unchanged.
	 */
	private long sumSize;
	
	private long uploadedSize;
	/**
	 * The step codes are stored in step, which is a separate column from state, so a task has both
	 * a state and a step.
	 */
	@Transient
	public static final int STEP_NOT_START = 0;
	@Transient
	public static final int STEP_CALCULATE_SIZE = 1;
	@Transient
	public static final int STEP_UPLOAD_VIDEO = 2;
	@Transient
	public static final int STEP_COMPLETE_VIDEO = 3;
	@Transient
	public static final int STEP_UPLOAD_AUDIO = 4;
	@Transient
	public static final int STEP_COMPLETE_AUDIO = 5;
	@Transient
	public static final int STEP_UPLOAD_COVER = 6;
	@Transient
	public static final int STEP_PUBLISH_BLOG = 7;
	private int step;

	public String getAuidoUuid() {
		return auidoUuid;
	}

	public void setAuidoUuid(String auidoUuid) {
		this.auidoUuid = auidoUuid;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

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

	/**
	 * percent is recomputed in long arithmetic and truncated: 250 of 1000 gives 25, and 999 of
	 * 1000 gives 99. The result is not clamped, so an uploadedSize above sumSize gives more than
	 * 100.
	 */
	public void setUploadedSize(long uploadedSize) {
		this.uploadedSize = uploadedSize;
		if(sumSize>0){
			percent = (int) (this.uploadedSize*100/sumSize);
		}
	}
	
	public int getStep() {
		return step;
	}

	public void setStep(int step) {
		this.step = step;
	}
	
	/**
	 * STATE_DELETE, STATE_SHARE and any unlisted code fall through the switch and return an empty
	 * string.
	 */
	public String getStateStr() {
		String stateStr = "";
		switch (state) {
		case STATE_FAIL:
			stateStr = "失败";
			break;
		case STATE_NORMAL:
			stateStr = "等待中";
			break;
		case STATE_PAUSE:
			stateStr = "暂停中";
			break;
		case STATE_PUBLISHING:
			stateStr = "请稍候";
			break;
		case STATE_UPLOADING:
			stateStr = "上传中";
			break;
		}
		return stateStr;
	}
}
