package com.misanix.weipaipro.api.response.push;

import com.misanix.weipaipro.api.response.BaseResponse;

/**
 * Adds no fields; only what BaseResponse parses is read.
 */
public class RegisterGetuiResponse extends BaseResponse {
	// NT: normal response no any data
}
