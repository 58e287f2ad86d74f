/*
 * Adds no fields to BaseResponse, so the inherited parse does everything.
 */
package com.misanix.weipaipro.api.response.upload;

import com.misanix.weipaipro.api.response.BaseResponse;

public class VideoCoverResponse extends BaseResponse {
    public VideoCoverResponse() {
        super();
    }
}
