package com.misanix.weipaipro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The side menu the /config reply names: its title and entries.
 */
public class ResideMenuBean implements Serializable {
	private String title;
	private List<ReSideMenuItemBean> sideMenuList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<ReSideMenuItemBean> getSideMenuList() {
		return sideMenuList;
	}

	public void setSideMenuList(List<ReSideMenuItemBean> sideMenuList) {
		this.sideMenuList = sideMenuList;
	}

}
