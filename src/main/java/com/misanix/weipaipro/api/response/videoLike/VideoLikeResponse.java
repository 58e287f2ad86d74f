/*
 * Adds no fields or parsing to BaseResponse, so a like reply is handled by the base class alone.
 */
package com.misanix.weipaipro.api.response.videoLike;

import com.misanix.weipaipro.api.response.BaseResponse;

public class VideoLikeResponse extends BaseResponse {

}
