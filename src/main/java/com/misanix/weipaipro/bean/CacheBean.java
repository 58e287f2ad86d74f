/*
 * Holds one cache entry as a row of the w1_cachebean table, filled only through its setters.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * A cached reply: key, value and when it was stored.
 */
@Table(name = "w1_cachebean")
public class CacheBean implements Serializable {
	/**
	 * Primary key of the row.
	 */
	@Id
	private long id;
	private String key;
	private String value;
	/**
	 * A long time stamp; its unit is not fixed here.
	 */
	private long datetime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getDatetime() {
		return datetime;
	}

	public void setDatetime(long datetime) {
		this.datetime = datetime;
	}

}
