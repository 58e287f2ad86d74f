/*
 * One wallet log entry, with helpers that turn it into display text: a date, a label, a signed
 * amount and a color, each chosen by the type string. type must be non-null, because a switch on a
 * null String throws NullPointerException.
 */
package com.misanix.weipaipro.Model.Entities;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class WalletEntity
    {
        @SerializedName("type")
        String type;

        @SerializedName("time")
        long time;

        @SerializedName("user_name")
        String username;

        @SerializedName("gift_name")
        String giftName;

        @SerializedName("amount")
        public String amount;

        public String timeString()
            {
                // time holds seconds, so multiplying by 1000 gives milliseconds; for example, 1000
                // becomes 1,000,000. The date is formatted in the device's default time zone.
                Timestamp ts = new Timestamp(time * 1000);
                String tsStr;
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                tsStr = sdf.format(ts);
                return tsStr;
            }


        public String subject()
            {
                String retStr;
                switch (type)
                    {
                        case "send":
                            retStr = "赠送礼物";
                            break;
                        case "receive":
                            retStr = "收到礼物";
                            break;
                        case "withdraw":
                            retStr = "申请提现";
                            break;
                        default:
                            retStr = "其他";
                            break;
                    }
                return retStr;
            }

        public String value()
            {
                // Types other than the three known ones return amount unchanged. With amount "50",
                // "send" gives "-50" and "receive" gives "+50".
                String retStr = amount;
                switch (type)
                    {
                        case "send":
                        case "withdraw":
                            retStr = "-" + amount;
                            break;
                        case "receive":
                            retStr = "+" + amount;
                            break;
                    }
                return retStr;
            }

        public int color()
            {
                int retColor = Color.parseColor("#74aaff");
                switch (type)
                    {
                        case "send":
                            // Send keeps the default color, the same as any unknown type; only
                            // receive switches to the second color.
                            break;
                        case "receive":
                            retColor = Color.parseColor("#f86776");
                            break;
                    }
                return retColor;
            }
    }
