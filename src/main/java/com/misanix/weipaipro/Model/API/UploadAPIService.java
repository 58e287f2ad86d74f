/*
 * Retrofit upload calls that return a Call rather than an Observable, so the caller decides
 * whether to execute or enqueue each one. Every reply maps onto BaseResponse.
 */
package com.misanix.weipaipro.Model.API;

import com.misanix.weipaipro.Model.Entities.BaseResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadAPIService
    {
        /**
         * Sends one file part together with its seq, offset and size numbers; the uuid and md5
         * travel as RequestBody parts.
         */
        @Multipart
        @POST("video_post")
        Call<BaseResponse> uploadVideo(@Part MultipartBody.Part part, @Part("seq") long seq, @Part("offset") long offset, @Part("file_uuid") RequestBody file_uuid, @Part("size") long size, @Part("md5") RequestBody md5);

        @FormUrlEncoded
        @POST("video_complete")
        Call<BaseResponse> completeVideo(@FieldMap Map<String, Object> paramsMap);

        @FormUrlEncoded
        @POST("video_publish")
        Call<BaseResponse> publishVideo(@FieldMap Map<String, Object> paramsMap);
    }
