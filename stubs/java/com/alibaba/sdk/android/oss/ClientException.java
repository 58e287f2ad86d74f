// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): objects are stored as files on this machine.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
