// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): objects are stored as files on this machine.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSFederationToken {
    private final String accessKeyId, secretKeyId, securityToken, expiration;

    public OSSFederationToken(String accessKeyId, String secretKeyId, String securityToken, String expiration) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
        this.expiration = expiration;
    }

    public String getTempAK() { return accessKeyId; }
    public String getTempSK() { return secretKeyId; }
    public String getSecurityToken() { return securityToken; }
    public String getExpiration() { return expiration; }
}
