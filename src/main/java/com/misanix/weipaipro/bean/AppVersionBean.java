/*
 * Carries the server's app-version answer: a version state, the new version string, a download
 * URL, and the texts for an update prompt with its upgrade, ignore and cancel choices.
 * createFromJSON is the only builder. It copies each JSON key into the field of the same name
 * through the setters, and callers read the result through the getters.
 */
package com.misanix.weipaipro.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersionBean implements Serializable {
    private int version_state;
	private String new_kernel_version;
	private String client_download_url;
	private String update_title;
	private String update_msg;
	private String update_upgrade;
	private String update_ignore;
	private String update_cancel;

	/**
	 * createFromJSON does not fill this field, so it stays 0 unless setState is called.
	 */
	private int state;

	public int getVersion_state() {
		return version_state;
	}

	public void setVersion_state(int version_state) {
		this.version_state = version_state;
	}

	public String getNew_kernel_version() {
		return new_kernel_version;
	}

	public void setNew_kernel_version(String new_kernel_version) {
		this.new_kernel_version = new_kernel_version;
	}

	public String getClient_download_url() {
		return client_download_url;
	}

	public void setClient_download_url(String client_download_url) {
		this.client_download_url = client_download_url;
	}

	public String getUpdate_title() {
		return update_title;
	}

	public void setUpdate_title(String update_title) {
		this.update_title = update_title;
	}

	public String getUpdate_msg() {
		return update_msg;
	}

	public void setUpdate_msg(String update_msg) {
		this.update_msg = update_msg;
	}

	public String getUpdate_upgrade() {
		return update_upgrade;
	}

	public void setUpdate_upgrade(String update_upgrade) {
		this.update_upgrade = update_upgrade;
	}

	public String getUpdate_ignore() {
		return update_ignore;
	}

	public void setUpdate_ignore(String update_ignore) {
		this.update_ignore = update_ignore;
	}

	public String getUpdate_cancel() {
		return update_cancel;
	}

	public void setUpdate_cancel(String update_cancel) {
		this.update_cancel = update_cancel;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Returns null for a null input instead of throwing; otherwise every field except state is
	 * copied from the key of the same name.
	 */
	public static AppVersionBean createFromJSON(JSONObject jsonObject) throws JSONException {
		if (jsonObject == null) {
			return null;
		}
		AppVersionBean appVersionBean = new AppVersionBean();
        // optInt gives 0 when version_state is missing or not numeric, so a 0 here also means the
        // server sent nothing usable.
        appVersionBean.setVersion_state(jsonObject.optInt("version_state"));
		// optString gives an empty string for a missing key, so each String field below is empty
		// rather than null when its key is absent.
		appVersionBean.setNew_kernel_version(jsonObject.optString("new_kernel_version"));
		appVersionBean.setClient_download_url(jsonObject.optString("client_download_url"));
		appVersionBean.setUpdate_title(jsonObject.optString("update_title"));
		appVersionBean.setUpdate_msg(jsonObject.optString("update_msg"));
		appVersionBean.setUpdate_upgrade(jsonObject.optString("update_upgrade"));
		appVersionBean.setUpdate_ignore(jsonObject.optString("update_ignore"));
		appVersionBean.setUpdate_cancel(jsonObject.optString("update_cancel"));
		return appVersionBean;
	}

}
