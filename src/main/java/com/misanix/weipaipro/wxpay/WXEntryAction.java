/*
 * Runs WeChat OAuth login for LoginActivity. login sends a SendAuth request through the SDK.
 * handleIntent takes the callback intent, stores the code and passes the response to onResp, and
 * on success onResp exchanges the code for tokens with Volley in getAccessToken. The access token,
 * openId and refresh token are saved to the "access_token_SettingsName" preferences and then
 * passed to LoginActivity.syncLogin. refreshAccessToken and isAccess_tokenInvalid read the same
 * preferences to renew the tokens or to store the check's errmsg. The context must be a
 * LoginActivity, because many branches cast it to show or dismiss the HUD.
 */
package com.misanix.weipaipro.wxpay;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.misanix.weipaipro.api.response.wechattoken.WechatTokenResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.ui.LoginActivity;

import org.json.JSONObject;

public class WXEntryAction implements IWXAPIEventHandler {

    private Context mContext;
    private IWXAPI mApi;
    /**
     * The shared app-wide Volley queue, taken when this object is constructed.
     */
    private RequestQueue mQueue = App.getInstance().getQueue();
    /**
     * Hold the values last parsed by a response callback; each successful response overwrites
     * them.
     */
    private String access_token = "";
    private String openId = "";
    private String refresh_token = "";
    private String errmsg = "";
    /**
     * Set by handleIntent before mApi.handleIntent calls onResp, which reads this field rather
     * than the response object.
     */
    private String mCode;

    public WXEntryAction(Context context) {
        mContext = context;
        // The API is created and registered with the same app id before any other SDK call.
        mApi = WXAPIFactory.createWXAPI(mContext, "WX_APP_ID_PLACEHOLDER", false);
        mApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only ERR_OK starts the token exchange; denial and cancel show a toast, and other codes
        // do nothing.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(mContext, "登录失敗~", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Toast.makeText(mContext, "登录被取消~", Toast.LENGTH_SHORT).show();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The request is asynchronous, so the HUD is shown after it is queued, and failure
                // callbacks dismiss the HUD later.
                getAccessToken(mCode);

                ((LoginActivity) mContext).showHUD();

            default:
                break;

        }
    }

    /**
     * 微信登录
     */
    public void login() {

        // When WeChat is missing, or its supported API level is below the threshold, a toast is
        // shown, the HUD is dismissed and no request is sent.
        if (!mApi.isWXAppInstalled()) {
            Toast.makeText(App.getInstance().getApplicationContext(), "登录失败，未安装微信", Toast.LENGTH_SHORT).show();

            ((LoginActivity) mContext).dismissHUD();
        } else if (mApi.getWXAppSupportAPI() < 570425345) {
            Toast.makeText(App.getInstance().getApplicationContext(), "登录失败，微信版本过低", Toast.LENGTH_SHORT).show();

            ((LoginActivity) mContext).dismissHUD();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the userinfo scope; the state is sent as a fixed string.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            mApi.sendReq(req);
        }

    }

    /**
     * 第一步:处理微信回调数据
     *
     * @param intent 回调数据
     */
    public void handleIntent(Intent intent) {

        Log.i("TAG", "-----handleIntent---------");
        // A missing intent or missing extras counts as a login failure.
        if (intent != null && intent.getExtras() != null) {
            Bundle bun = intent.getExtras();
            Log.i("TAG", "--------------");
            // The code has to be read from the extras before handleIntent, because onResp depends
            // on mCode.
            mCode = bun.getString("_wxapi_sendauth_resp_token");
            Log.i("TAG", "--------------");
            mApi.handleIntent(intent, this);

        } else {
            ((LoginActivity) mContext).dismissHUD();
            Toast.makeText(mContext, "登录失敗~", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 第二步：获取access_token
     *
     * @param Code 微信服务器返回的Code
     */
    private void getAccessToken(String Code) {
        // Builds the authorization-code grant URL from the constant app id, the secret and the
        // code from the callback.
        String url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + "WX_APP_ID_PLACEHOLDER"
                + "&secret=" + "WX_APP_SECRET_PLACEHOLDER" + "&code=" + Code + "&grant_type=authorization_code";
        // A null JSON body makes Volley send this as a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        WechatTokenResponse wechatTokenResponse = new WechatTokenResponse();
                        wechatTokenResponse.parse(jsonObject);
                        access_token = wechatTokenResponse.getAccess_token();
                        openId = wechatTokenResponse.getOpenid();
                        refresh_token = wechatTokenResponse.getRefresh_token();
                        // All three values are written even when the parse left them empty;
                        // refreshAccessToken later reads refresh_token from here.
                        SharedPreferences access_token_Settings = mContext.getSharedPreferences("access_token_SettingsName", mContext.MODE_PRIVATE);
                        SharedPreferences.Editor editor = access_token_Settings.edit();
                        editor.putString("access_token", access_token);
                        editor.putString("openId", openId);
                        editor.putString("refresh_token", refresh_token);
                        // commit writes synchronously, so the preferences are saved before
                        // syncLogin runs.
                        editor.commit();

                        // Success is judged only by a non-empty access token; otherwise the HUD is
                        // dismissed and a failure toast is shown.
                        if (access_token != null && !access_token.isEmpty()){

                            ((LoginActivity) mContext)._thirdType = "wechat";
                            ((LoginActivity) mContext).syncLogin(null,null,"wechat",openId,access_token);

                        } else {
                            ((LoginActivity) mContext).dismissHUD();
                            Toast.makeText(mContext, "登录失敗~", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The HUD is dismissed in both branches, and the error is logged only when it is
                // non-null.
                if (volleyError == null) {
                    ((LoginActivity) mContext).dismissHUD();
                } else {
                    ((LoginActivity) mContext).dismissHUD();
                    VolleyLog.e("Error: %s", volleyError.getMessage());
                }
            }
        });
        // 20s timeout, one retry, backoff 2.0: Volley adds timeout times multiplier, so the first
        // try waits 20s and the retry 20+40 = 60s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 2.0f));
        mQueue.add(jsonObjectRequest);
    }

    /**
     * 第二步附加：刷新Access_token
     */
    //刷新access_token
    public void refreshAccessToken() {
        SharedPreferences access_token_Settings = mContext.getSharedPreferences("access_token_SettingsName", mContext.MODE_PRIVATE);
        // Depends on a refresh token saved by an earlier exchange or refresh.
        String refresh_token_get = access_token_Settings.getString("refresh_token", null);
        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=" + "WX_APP_ID_PLACEHOLDER"
                + "&grant_type=refresh_token&refresh_token=" + refresh_token_get;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        WechatTokenResponse wechatTokenResponse = new WechatTokenResponse();
                        wechatTokenResponse.parse(jsonObject);
                        // Overwrites the fields and the preferences but does not notify
                        // LoginActivity or touch the HUD.
                        access_token = wechatTokenResponse.getAccess_token();
                        openId = wechatTokenResponse.getOpenid();
                        refresh_token = wechatTokenResponse.getRefresh_token();
                        SharedPreferences access_token_Settings = mContext.getSharedPreferences("access_token_SettingsName", mContext.MODE_PRIVATE);
                        SharedPreferences.Editor editor = access_token_Settings.edit();
                        editor.putString("access_token", access_token);
                        editor.putString("openId", openId);
                        editor.putString("refresh_token", refresh_token);
                        editor.commit();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    VolleyLog.e("Error: %s", volleyError.getMessage());
                }
            }
        });
        // Uses the same retry policy as the token exchange: 20s, then 60s.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20*1000, 1, 2.0f));
        mQueue.add(jsonObjectRequest);

    }

    /**
     * 第三步：检测access_token是否失效
     */
    public void isAccess_tokenInvalid(String access_token, String openId) {
        // The parameters shadow the fields of the same name, so the values passed in are checked,
        // not the stored ones.
        String url = "https://api.weixin.qq.com/sns/auth?access_token=" + access_token
                + "&openid=" + openId;
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        WechatTokenResponse wechatTokenResponse = new WechatTokenResponse();
                        wechatTokenResponse.parse(jsonObject);
                        // The parsed errmsg goes to a preferences entry, which is the only output,
                        // since the method returns nothing.
                        errmsg = wechatTokenResponse.getErrmsg();
                        SharedPreferences access_token_Settings = mContext.getSharedPreferences("access_token_SettingsName", mContext.MODE_PRIVATE);
                        access_token_Settings.edit().putString("errmsg", errmsg).commit();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    VolleyLog.e("Error: %s", volleyError.getMessage());
                }
            }
        });
        // Same timeout and retry as the other two requests.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20*1000, 1, 2.0f));
        mQueue.add(jsonObjectRequest);

    }
}
