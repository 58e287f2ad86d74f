/*
 * Adapts the HTTP library's asynchronous JSON callbacks to a BaseResponse. Any body that
 * parseResponse decodes to a JSON object is parsed into the response as it is decoded. A failure
 * that carries a JSON body marks the response as a JSON error, and a failure with only text marks
 * it as a network error. Success and each of the three failure callbacks then report the client
 * and response to the optional ApiClientHandler.
 */
package com.misanix.weipaipro.api;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.misanix.weipaipro.api.response.BaseResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseHandler extends JsonHttpResponseHandler {

	private BaseResponse _baseResponse;
	private BaseApiClient _client;
	private ApiClientHandler _clientHandler;

	public ResponseHandler(BaseResponse baseResponse, BaseApiClient client,
			ApiClientHandler clientHandler) {
		_baseResponse = baseResponse;
		_client = client;
		_clientHandler = clientHandler;
	}

	@Override
	public void onSuccess(JSONObject response) {
		requestFinished();
	}

	@Override
	public void onSuccess(JSONArray response) {
		requestFinished();
	}

	@Override
	public void onFailure(Throwable e, JSONObject errorResponse) {
		_baseResponse.jsonError();
		requestFinished();
	}

	@Override
	public void onFailure(Throwable e, JSONArray errorResponse) {
		_baseResponse.jsonError();
		requestFinished();
	}

	@Override
	public void onFailure(Throwable error, String content) {
		_baseResponse.networkError();
		requestFinished();
	}

	/**
	 * A null handler is allowed: the outcome is then only recorded in _baseResponse.
	 */
	private void requestFinished() {
		if (_clientHandler != null) {
			_clientHandler.requestFinished(_client, _baseResponse);
		}
	}

	/**
	 * The parsed object is still returned to the library, so the callbacks above fire as usual; a
	 * JSON array body is passed on but never parsed into _baseResponse.
	 */
	@Override
	protected Object parseResponse(String responseBody) throws JSONException {
		Object response = super.parseResponse(responseBody);
		if (response instanceof JSONObject) {
			_baseResponse.parse((JSONObject) response);
		}
		return response;
	}
}
