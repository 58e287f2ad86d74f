/*
 * Splits the text a payment call returns and checks its signature. The constructor only keeps the
 * text, and parseResult must run before the getters; until then they give empty strings or false,
 * and getResultStatus gives the failure text. parseResult pulls out the three fields, verifies the
 * signed order part, and picks the message to show when the check fails.
 */
package com.misanix.weipaipro.Model.Entities;

import android.util.Base64;

import com.misanix.weipaipro.alipay.Keys;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The answer of Alipay's PayTask.pay, as resultStatus={..};memo={..};result={..}. The result holds the
 * paid order followed by &sign_type="RSA"&sign="..", Alipay's signature of the order, checked with
 * Alipay's public key in Keys.PUBLIC.
 */
public class Alipay {
    private final String raw;
    private String resultStatus = "";
    private String memo = "";
    private String result = "";
    private boolean isSignOk;
    private String signError = "";

    public Alipay(String raw) {
        this.raw = raw == null ? "" : raw;
    }

    public void parseResult() {
        resultStatus = field("resultStatus");
        memo = field("memo");
        result = field("result");
        // The signed content is everything before &sign_type=. The > 0 test also rejects a result
        // that is empty or starts with that marker, and && stops before find() or verify() once a
        // part is missing.
        int signType = result.indexOf("&sign_type=");
        Matcher sign = Pattern.compile("&sign=\"([^\"]*)\"").matcher(result);
        isSignOk = signType > 0 && sign.find() && verify(result.substring(0, signType), sign.group(1));
        // On failure the memo is shown when it has text; otherwise the fixed signature-error
        // message is used.
        signError = isSignOk ? "" : (memo.isEmpty() ? "支付结果签名错误" : memo);
    }

    private String field(String name) {
        // The lazy group stops at the first } followed by ; or the end. For
        // resultStatus={9000};memo={};result={x}, field("resultStatus") gives 9000 and
        // field("memo") gives an empty string; an absent name also gives an empty string.
        Matcher matcher = Pattern.compile(name + "=\\{(.*?)\\}(;|$)").matcher(raw);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static boolean verify(String content, String sign) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(Keys.PUBLIC, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes("UTF-8"));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    public boolean getIsSignOk() {
        return isSignOk;
    }

    public String getSignError() {
        return signError;
    }

    public String getResult() {
        return result;
    }

    /** The status code as the user reads it. */
    public String getResultStatus() {
        switch (resultStatus) {
            case "9000":
                return "支付成功";
            case "8000":
                return "正在处理中";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "支付失败";
        }
    }
}
