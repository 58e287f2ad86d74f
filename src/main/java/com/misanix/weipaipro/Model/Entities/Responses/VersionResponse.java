/*
 * Holds the version check result. It carries an integer version_state, the dialog texts for title,
 * message, upgrade and cancel, a download URL and the new version string.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;

public class VersionResponse extends BaseResponse {

    @SerializedName("version_state")
    public int versionState;
    @SerializedName("update_title")
    public String title;
    @SerializedName("update_msg")
    public String message;
    @SerializedName("update_upgrade")
    public String upgrade;
    @SerializedName("update_cancel")
    public String cancel;
    @SerializedName("client_download_url")
    public String downloadUrl;
    @SerializedName("new_kernel_version")
    public String version;

}
