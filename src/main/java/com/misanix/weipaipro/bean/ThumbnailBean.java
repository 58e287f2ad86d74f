/*
 * Caches a video cover image as raw bytes keyed by a video uuid in the afinal SQLite table
 * v1_thumbnail_bean. It has no JSON parsing and is not Serializable, so it is only stored and read
 * through the database.
 */
package com.misanix.weipaipro.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "v1_thumbnail_bean")
public class ThumbnailBean {
	@Id
	private int id;
	/**
	 * 保存video封面的uuid，用来帮助查询缓存是否存在
	 */
	private String videoUuid;
	/**
	 * 保存视频封面图片byte数据
	 */
	private byte[] bitmapByte;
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
	public byte[] getBitmapByte() {
		return bitmapByte;
	}
	public void setBitmapByte(byte[] bitmapByte) {
		this.bitmapByte = bitmapByte;
	}
	
	
	
}
