/*
 * A music track stored in the afinal table w1_audio, with plain accessors only. duration and
 * length are kept as text, and the select flag is held on the same bean as the track data.
 */
package com.misanix.weipaipro.bean.upload;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A music track for a video.
 */
@Table(name = "w1_audio")
public class Audio implements Serializable {
	/**
	 * The table's key, separate from uuid. Upload rows are keyed by uuid, so uuid is what links a
	 * track to its upload progress.
	 */
	@Id
	private int id;
	private String uuid;
	private String name;
	private String title;
	private String path;
	private String music;
	/**
	 * duration and length are strings, so parse them before any arithmetic.
	 */
	private String duration;
	private String length;
	/**
	 * A selection flag held on the bean itself next to the track's data.
	 */
	private boolean select;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

}
