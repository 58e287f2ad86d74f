package com.misanix.weipaipro.Model.api;

/**
 * Base of the media, upload and pay helpers: the back-end service {@code api} (inherited) and the
 * pay server's {@code payApi}, both over the one base URL of the network client.
 */
public class ApiClient extends com.misanix.weipaipro.Model.api.network.ApiClient {
    public static final PayApi payApi = retrofit().create(PayApi.class);

    protected ApiClient() {
    }
}
