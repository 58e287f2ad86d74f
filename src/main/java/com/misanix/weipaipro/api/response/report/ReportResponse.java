/*
 * Declares no members, so it behaves exactly as BaseResponse.
 */
package com.misanix.weipaipro.api.response.report;

import com.misanix.weipaipro.api.response.BaseResponse;

public class ReportResponse extends BaseResponse {

}
