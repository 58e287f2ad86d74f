/*
 * Holds the Alipay account settings as public static final string constants: the partner ID, the
 * seller account (which holds the same value as the partner ID) and the public key.
 */
package com.misanix.weipaipro.alipay;

public final class Keys {
    //商户PID
    public static final String DEFAULT_PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    //商户收款账号
    public static final String DEFAULT_SELLER = "YOUR_ALIPAY_PARTNER_ID";
    //支付宝公钥
    public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
    public static final String PRIVATE = "";
}
