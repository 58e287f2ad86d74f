/*
 * Describes one bottom-bar icon: large and small image URLs, an edit status and a selection flag.
 * createFromJSON fills it from JSON and derives markType from editStatus. It also starts loading
 * both images through the shared MainApplication image loader, so parsing has a side effect and
 * needs that loader and its options set up first. isSelected is never read from JSON and starts
 * false.
 */
package com.misanix.weipaipro.bean;

import com.misanix.weipaipro.activity.MainApplication;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记录底下图标的类（使用的图片地址，选中状态）
 *  
 */
public class MarkBean implements Serializable{

	/**
	 * 编辑状态类型(mark_tag和edit_tag)
	 */
	private String markType;

	/**
	 * 编辑状态(0增加拍摄图标，1已编辑)
	 */
	private int editStatus;

	/**
	 * 大图片URL
	 */
	private String img;

	/**
	 * 是否选中
	 */
	private boolean isSelected = false;
	/**
	 * 小图片URL
	 */
	private String littleImg;
	public String getMarkType() {
		return markType;
	}
	public void setMarkType(String markType) {
		this.markType = markType;
	}
	public int getEditStatus() {
		return editStatus;
	}
	public void setEditStatus(int editStatus) {
		this.editStatus = editStatus;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getLittleImg() {
		return littleImg;
	}
	public void setLittleImg(String littleImg) {
		this.littleImg = littleImg;
	}


	public static MarkBean createFromJSON(JSONObject json) throws JSONException{
		MarkBean markBean = null;
		if(json != null){
			markBean = new MarkBean();

			markBean.setEditStatus(json.optInt("editStatus"));
			markBean.setImg(json.optString("img"));
			markBean.setLittleImg(json.optString("littleImg"));

			// markType is not read from JSON. editStatus 0, which is also the value for a missing
			// key, gives mark_tag; any other value, such as 1, gives edit_tag.
			markBean.setMarkType((markBean.getEditStatus() == 0) ? "mark_tag" : "edit_tag");

			// Both calls pass a null listener, so their results are not used here. The small image
			// is requested before the large one.
			MainApplication.mImageLoader.loadImage(markBean.getLittleImg(),MainApplication.mImgOptions,null);
			MainApplication.mImageLoader.loadImage(markBean.getImg(),MainApplication.mImgOptions,null);
		}
		return markBean;
	}
}
