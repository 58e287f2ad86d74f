/*
 * Upload progress of one file, kept in the afinal table w1_upload and matched to a Video or Audio
 * by uuid. The fraction done is uploadedSize / fileSize; for example, 250 of 1000 gives 25%. A
 * fileSize of 0 needs a guard before dividing.
 */
package com.misanix.weipaipro.bean.upload;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * Upload progress of one file (video or audio), keyed by its uuid.
 */
@Table(name = "w1_upload")
public class Upload implements Serializable {
	@Id
	private int id;
	private String uuid;
	/**
	 * Tells a video from an audio upload, per the class comment. The values are not defined here.
	 */
	private int type;
	private long fileSize;
	private long uploadedSize;

	public Upload() {
	}

	/**
	 * Sets only the uuid. type, fileSize and uploadedSize start at 0.
	 */
	public Upload(String uuid) {
		this.uuid = uuid;
	}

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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public long getUploadedSize() {
		return uploadedSize;
	}

	public void setUploadedSize(long uploadedSize) {
		this.uploadedSize = uploadedSize;
	}

}
