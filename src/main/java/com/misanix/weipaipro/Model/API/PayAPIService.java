/*
 * Retrofit declarations for the payment server. Each method turns its arguments into one request,
 * and Gson maps the reply onto a PayEntities holder that arrives through an rx Observable.
 */
package com.misanix.weipaipro.Model.API;

import com.misanix.weipaipro.Model.Entities.PayEntities;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PayAPIService
    {
        // region 支付宝；微信

        @FormUrlEncoded
        @POST("wx_genSign")
        Observable<PayEntities.WxSign> wxSign(@FieldMap Map<String, Object> body);

        @FormUrlEncoded
        @POST("wx_genSign")
        Observable<PayEntities.WxSign> ali(@FieldMap Map<String, Object> body);

        /**
         * Each map entry becomes one form field, so the caller chooses every key that is sent.
         */
        @FormUrlEncoded
        @POST("zfb_genSign")
        Observable<PayEntities.AliSign> aliSign(@FieldMap Map<String, Object> body);

        @FormUrlEncoded
        @POST("wx_gettoken")
        Observable<PayEntities.WxAccessToken> wxAccessToken(@Field("appid") String appid);

        @FormUrlEncoded
        @POST("wx_genPackage")
        Observable<PayEntities.WxPackage> wxPackage(@FieldMap Map<String, Object> bodyMap);

        /**
         * This call is not form-encoded: the configured converter writes the map as the request
         * body, and only the token travels in the query string.
         */
        @POST("pay/genprepay")
        Observable<PayEntities.WxPrepay> wxPrepay(@Query("access_token") String accessToken, @Body Map<String, Object> bodyMap);

        // endregion
    }
