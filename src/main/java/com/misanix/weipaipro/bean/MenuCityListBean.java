/*
 * City entry for the menu's city list, mapped to a table through afinal annotations and built from
 * a city name and type plus a derived pinyin abbreviation and initial letter.
 */
package com.misanix.weipaipro.bean;

import com.misanix.weipaipro.util.PinyinUtil;

import java.io.Serializable;
import java.util.Locale;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;
import net.tsz.afinal.annotation.sqlite.Transient;

/**
 * 菜单页面城市数据类
 */
@Table(name = "w1_misanix_menu_citylist")
public class MenuCityListBean implements Serializable{
	@Id
	private int id;
	private String cityName;
	/**
	 * createFromJSON never sets this, so it stays false unless setSex is called.
	 */
	@Transient
	private boolean sex;
	private String cityType;
	/**
	 * abbr, uppercase and alphabet are set per instance by createFromJSON.
	 */
	@Transient
	private String abbr;
	
	// 大写的城市名
	@Transient
	private String uppercase;
	
	/**
	 * Not filled by createFromJSON; only setSortLetters sets it.
	 */
	private String sortLetters;
	
	@Transient
	private String alphabet;
	
	/**
	 * Despite its name, it takes plain strings. A null city name yields null, while a null type is
	 * stored as is.
	 */
	public static MenuCityListBean createFromJSON(String cityName,String type){
		if (cityName == null) {
			return null;
		}
		MenuCityListBean bean = new MenuCityListBean();
		bean.setCityName(cityName);
		bean.setCityType(type);
		// Uppercases with the device locale before taking the pinyin abbreviation. alphabet is its
		// first letter and is left null when the abbreviation is empty.
		bean.uppercase = cityName.toUpperCase(Locale.getDefault());
		bean.abbr = PinyinUtil.getAbbreviation(bean.uppercase);
		if (bean.abbr != null && bean.abbr.length()>0) {
			bean.alphabet = bean.abbr.substring(0, 1);
		}
		return bean;
	}

	public int getId() {
		return id;
	}

	public String getCityName() {
		return cityName;
	}

	public boolean isSex() {
		return sex;
	}

	public String getAbbr() {
		return abbr;
	}


	public String getUppercase() {
		return uppercase;
	}

	public String getAlphabet() {
		return alphabet;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setSex(boolean sex) {
		this.sex = sex;
	}


	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getCityType() {
		return cityType;
	}

	public void setCityType(String cityType) {
		this.cityType = cityType;
	}

	

}
