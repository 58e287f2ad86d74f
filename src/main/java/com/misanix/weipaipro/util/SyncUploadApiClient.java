/*
 * Uploads recorded media to the upload server in steps: videoPost or audioPost sends one chunk per
 * call with its sequence number, offset, size and MD5, the matching complete call sends the
 * whole-file MD5 and recording details, and videoCover and videoPublish attach a cover image and
 * publish settings. Every method builds RequestParams, posts them synchronously through the
 * inherited post, and returns a response bean that holds parsed fields only when the server
 * answered with a JSON object.
 */
package com.misanix.weipaipro.util;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.misanix.weipaipro.bean.BaseResponse;
import com.misanix.weipaipro.bean.PiecePostBean;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class SyncUploadApiClient extends SyncApiClient {

	public SyncUploadApiClient(Context context, String userId, String token) {
		super(context, userId, token);
	}

	/**
	 * Sends the chunk to /video_post and blocks until the reply, so Android requires calling it
	 * off the main thread.
	 */
	public PiecePostBean videoPost(String fileUUID, long seq, long pos, long size, byte[] byte_content) {
		String url = ConstantUtil.UPLOAD_SERVER + "/video_post";
		return piecePost(url, fileUUID, seq, pos, size, byte_content);
	};

	public PiecePostBean audioPost(String fileUUID, long seq, long pos, long size, byte[] byte_content) {
		String url = ConstantUtil.UPLOAD_SERVER + "/audio_post";
		return piecePost(url, fileUUID, seq, pos, size, byte_content);
	};

	private PiecePostBean piecePost(String url, String fileUUID, long seq, long pos, long size, byte[] byte_content) {
		RequestParams params = new RequestParams();
		params.put("file_uuid", fileUUID);
		// Numbers go as decimal strings, so seq 3 and offset 1048576 become "3" and "1048576".
		params.put("seq", String.valueOf(seq));
		params.put("offset", String.valueOf(pos));
		params.put("size", String.valueOf(size));
		// Only the first size bytes of byte_content are sent and hashed, so a partly filled buffer
		// can be passed; size is cast to int, so a chunk must stay below Integer.MAX_VALUE bytes.
		InputStream is = new ByteArrayInputStream(byte_content, 0, (int) size);
		params.put("content", is);
		params.put("md5", MD5Utils.md5(byte_content, (int) size));

		PiecePostBean response = new PiecePostBean();

		post(url, params, response);
		return response;
	}

	public BaseResponse videoComplete(String file_uuid, String movie_type,
			String effect, String effectDetailList, String direction,
			String mirror, String fullfile_md5,
			double record_start_latitude, double record_start_longitude,
			String record_start_address, long record_start_time,
			double record_stop_latitude, double record_stop_longitude,
			String record_stop_address, long record_stop_time,
			boolean isFromAlbum, String recordSoft) {
		String url = ConstantUtil.UPLOAD_SERVER + "/video_complete";
		RequestParams params = new RequestParams();
		params.put("file_uuid", file_uuid);
		params.put("movie_type", movie_type);
		params.put("effect", effect);
		params.put("effectDetailList", effectDetailList);
		params.put("direction", direction);
		params.put("mirror", mirror);
		params.put("fullfile_md5", fullfile_md5);
		params.put("record_start_latitude",
				String.valueOf(record_start_latitude));
		params.put("record_start_longitude",
				String.valueOf(record_start_longitude));
		params.put("record_start_address", record_start_address);
		params.put("record_start_time", String.valueOf(record_start_time));
		params.put("record_stop_latitude",
				String.valueOf(record_stop_latitude));
		params.put("record_stop_longitude",
				String.valueOf(record_stop_longitude));
		params.put("record_stop_address", record_stop_address);
		params.put("record_stop_time", String.valueOf(record_stop_time));

		// is_from_album is sent only when true; otherwise the field is absent rather than "0".
		if (isFromAlbum) {
			params.put("is_from_album", "1");
		}

		params.put("record_soft", recordSoft);

		// A fresh BaseResponse is returned even when the request fails, so the result is never
		// null.
		BaseResponse response = new BaseResponse();
		post(url, params, response);
		return response;
	}

	public BaseResponse audioComplete(String file_uuid, String audio_type,
			String fullfile_md5,String song_name) {
		String url = ConstantUtil.UPLOAD_SERVER + "/audio_complete";
		RequestParams params = new RequestParams();
		params.put("file_uuid", file_uuid);
		params.put("audio_type", audio_type);
		params.put("fullfile_md5", fullfile_md5);
		params.put("song_name", song_name);
		
		BaseResponse response = new BaseResponse();
		post(url, params, response);
		return response;
	}

	public BaseResponse videoCover(String video_uuid, InputStream content,
			int cover_index) {
		String url = ConstantUtil.UPLOAD_SERVER + "/video_cover_post";
		RequestParams params = new RequestParams();
		params.put("video_uuid", video_uuid);
		// The stream is handed to RequestParams and read when the multipart body is written during
		// post.
		params.put("video_cover", content);
		params.put("cover_index", String.valueOf(cover_index));
		BaseResponse response = new BaseResponse();
		post(url, params, response);
		return response;
	}

	public BaseResponse videoPublish(String video_uuid, String video_desc,
			boolean isPublic, boolean isShowGps, boolean isNeedAudio,
			String audio_uuid, double publish_start_latitude,
			double publish_start_longitude, String publish_start_address,
			long publish_start_time, double publish_stop_latitude,
			double publish_stop_longitude, String publish_stop_address,
			long publish_stop_time) {
		String url = ConstantUtil.UPLOAD_SERVER + "/video_publish";
		RequestParams params = new RequestParams();
		params.put("video_uuid", video_uuid);
		params.put("video_desc", video_desc);
		// Booleans are sent as "1" or "0", and is_post_sina is always "0".
		if (isPublic) {
			params.put("is_public", "1");
		} else {
			params.put("is_public", "0");
		}

		params.put("is_post_sina", "0");

		if (isShowGps) {
			params.put("is_show_gps", "1");
		} else {
			params.put("is_show_gps", "0");
		}

		// Without audio, audio_uuid is sent empty and the audio_uuid argument is ignored.
		if (isNeedAudio) {
			params.put("is_need_audio", "1");
			params.put("audio_uuid", audio_uuid);
		} else {
			params.put("is_need_audio", "0");
			params.put("audio_uuid", "");
		}

		// Coordinates use Double.toString, so 31.5 becomes "31.5"; times are sent as decimal long
		// values.
		params.put("publish_start_latitude",
				String.valueOf(publish_start_latitude));
		params.put("publish_start_longitude",
				String.valueOf(publish_start_longitude));
		params.put("publish_start_address", publish_start_address);
		params.put("publish_start_time", String.valueOf(publish_start_time));
		params.put("publish_stop_latitude",
				String.valueOf(publish_stop_latitude));
		params.put("publish_stop_longitude",
				String.valueOf(publish_stop_longitude));
		params.put("publish_stop_address", publish_stop_address);
		params.put("publish_stop_time", String.valueOf(publish_stop_time));

		BaseResponse response = new BaseResponse();
		post(url, params, response);
		return response;
	}
}
