/*
 * Fetches the server configuration asynchronously and passes it to the start activity. readConfig
 * starts the request, and requestFinished stores the returned server addresses in Config before
 * calling back.
 */
package com.misanix.weipaipro.api;

import com.misanix.weipaipro.api.response.config.ConfigResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.AppStartActivity;
import com.misanix.weipaipro.util.Config;

import java.lang.ref.WeakReference;

public class ConfigHandler implements ApiClientHandler {
	/**
	 * Held weakly so a pending request does not keep a closed start activity in memory.
	 */
	private WeakReference<AppStartActivity>	_appStartActivityRef;
	private ApiClient										_apiClient;
	
	
	public ConfigHandler(AppStartActivity appStartActivity) {
		_appStartActivityRef = new WeakReference<AppStartActivity>(appStartActivity);
		_apiClient = new ApiClient(this);
	}
	
	
	public void readConfig() {
		_apiClient.asyncConfig(this);
	}
	
	@Override
	public void requestFinished(Object client, Object response) {
		ConfigResponse apiConfigResponse = (ConfigResponse)response;
		// Only a state of 1 updates the server addresses; the activity callback below still runs
		// for any other state.
		if(apiConfigResponse.getState() == 1) {
			Config.setHttpServer(apiConfigResponse.getHttpServer());
			Config.setHttpUploadServer(apiConfigResponse.getHttpUploadServer());

			Config.setPmServer(apiConfigResponse.getPmServer());
		}
		AppStartActivity appStartActivity = _appStartActivityRef.get();
		if(appStartActivity != null) {
			appStartActivity.configCallback(apiConfigResponse);
		}
		
		// Once the response is handled, the handler takes itself off the app's task list.
		App.getApp().removeTask(ConfigHandler.this);
	}
}
