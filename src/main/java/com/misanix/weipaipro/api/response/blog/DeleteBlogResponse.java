/*
 * Inherits all parsing from BaseResponse and declares no extra fields.
 */
package com.misanix.weipaipro.api.response.blog;

import com.misanix.weipaipro.api.response.BaseResponse;

public class DeleteBlogResponse extends BaseResponse{

	public DeleteBlogResponse() {
	}
}
