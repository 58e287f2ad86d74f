package com.misanix.weipaipro.upload;

/**
 * Progress of one file upload: the file size, the bytes the server has, and the file type.
 */
public class Upload {
	private final String uuid;
	private long fileSize;
	private long uploadedSize;
	private int type;

	public Upload(String uuid) {
		this.uuid = uuid;
	}

	public String getUuid() {
		return uuid;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
