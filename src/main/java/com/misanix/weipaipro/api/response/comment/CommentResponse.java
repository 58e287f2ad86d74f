/*
 * Relies entirely on BaseResponse for its state and reason.
 */
package com.misanix.weipaipro.api.response.comment;

import com.misanix.weipaipro.api.response.BaseResponse;

public class CommentResponse extends BaseResponse{

	public CommentResponse() {
	}

}
