/*
 * Reads a version-check reply into fields that the getters expose. parse first defers to the base
 * class, and it stops with false unless that succeeds and getState() returns 1. Only then does it
 * copy the version state, new version, message, download link and dialog texts from the JSON
 * object.
 */
package com.misanix.weipaipro.api.response.versionControl;

import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONObject;

public class VersionControlResponse extends BaseResponse {

	private int versionState;
	private String newKernelVersion;
	private String updateMsg;
	private String clientDownloadUrl;
	private String updateTitle;
	private String updateUpgrade;
	private String updateIgnore;

	@Override
	public boolean parse(JSONObject jsonObject) {
		if (!super.parse(jsonObject) || getState() != 1) {
			return false;
		}

		// A missing key does not fail parsing: optInt yields 0 and optString yields an empty
		// string, so after a successful parse callers see 0 or "" rather than null.
		versionState = jsonObject.optInt("version_state");
		newKernelVersion = jsonObject.optString("new_kernel_version");
		updateMsg = jsonObject.optString("update_msg");
		clientDownloadUrl = jsonObject.optString("client_download_url");

		updateTitle = jsonObject.optString("update_title");
		updateUpgrade = jsonObject.optString("update_upgrade");
		updateIgnore = jsonObject.optString("update_ignore");

		return true;
	}

	public int getVersionState() {
		return versionState;
	}

	public String getNewKernelVersion() {
		return newKernelVersion;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	public String getClientDownloadUrl() {
		return clientDownloadUrl;
	}

	public String getUpdateTitle() {
		return updateTitle;
	}

	public String getUpdateUpgrade() {
		return updateUpgrade;
	}

	public String getUpdateIgnore() {
		return updateIgnore;
	}
}
