/*
 * Reads the account string into money. It also holds the logs list of WalletEntity items.
 */
package com.misanix.weipaipro.Model.Entities.Responses;

import com.google.gson.annotations.SerializedName;
import com.misanix.weipaipro.Model.Entities.WalletEntity;

import java.util.List;

public class WalletResponse extends BaseResponse {

    @SerializedName("account")
    public String money;

    @SerializedName("logs")
    public List<WalletEntity> logs;

}
