package com.misanix.weipaipro.upload;

/**
 * A background song recorded with a video: its file and the song name.
 */
public class Audio {
	private final String uuid;
	private String path;
	private String songName;

	public Audio(String uuid) {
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

	public String getSongName() {
		return songName;
	}

	public void setSongName(String songName) {
		this.songName = songName;
	}
}
