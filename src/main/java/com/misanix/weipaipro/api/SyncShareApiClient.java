/*
 * Fetches a template from the main HTTP server in a blocking call, querying by template type and,
 * when one is given, a blog id.
 */
package com.misanix.weipaipro.api;

import android.content.Context;

import com.misanix.weipaipro.api.response.getTemplate.GetTemplateResponse;
import com.misanix.weipaipro.util.Config;

public class SyncShareApiClient extends SyncApiClient {	


	public SyncShareApiClient(Context ctx, String userId, String token) {
		super(ctx,userId,token);
	}
	
	public GetTemplateResponse getTemplate (String template_type, String blog_id) {
		
		final String URL_TEMPLATE_GET_TEMPLATE = "/get_template?template_type=";
		String path = Config.getHttpServer()+URL_TEMPLATE_GET_TEMPLATE + template_type;
		
		// For example, type "x" with a null blog id gives ".../get_template?template_type=x" with
		// no blog_id parameter.
		if (blog_id != null) {
			path += "&blog_id=" + blog_id;
		}
		// The response is returned whatever happened; the caller inspects it for parsed data or an
		// error flag.
		GetTemplateResponse response = new GetTemplateResponse();
		get(path, response);
		return response;
	}
}
