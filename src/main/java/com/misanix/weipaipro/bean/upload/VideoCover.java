/*
 * Database record, mapped by the afinal annotations to table w1_videocover, for one cover image of
 * a video, looked up by video uuid.
 */
package com.misanix.weipaipro.bean.upload;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "w1_videocover")
public class VideoCover{
	@Id
	private int id;
	private String videoUuid;
	private String coverPath;
	/**
	 * Set and saved once the server accepts the cover, so a resumed upload skips it.
	 */
	private boolean isUploaded;
	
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
	public String getCoverPath() {
		return coverPath;
	}
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
	public boolean isUploaded() {
		return isUploaded;
	}
	public void setUploaded(boolean isUploaded) {
		this.isUploaded = isUploaded;
	}

}
