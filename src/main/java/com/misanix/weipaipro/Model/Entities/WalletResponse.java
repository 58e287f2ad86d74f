/*
 * Wallet reply: the account balance string under money, and the list of log entries.
 */
package com.misanix.weipaipro.Model.Entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponse extends BaseResponse
    {
        @SerializedName("account")
        public String money;

        @SerializedName("logs")
        public List<WalletEntity> logs;
    }
