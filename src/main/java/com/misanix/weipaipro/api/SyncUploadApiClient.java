/*
 * Uploads media to the upload server in blocking calls. The methods map to the video and audio
 * piece, complete, cover and publish endpoints. Each one builds form parameters, posts them
 * through the inherited post method and returns the filled response object. Video and audio pieces
 * share one helper that differs only in the endpoint path.
 */
package com.misanix.weipaipro.api;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.misanix.weipaipro.api.response.upload.FileCompleteResponse;
import com.misanix.weipaipro.api.response.upload.PiecePostResponse;
import com.misanix.weipaipro.api.response.upload.VideoCoverResponse;
import com.misanix.weipaipro.api.response.upload.VideoPublishResponse;
import com.misanix.weipaipro.util.Config;
import com.misanix.weipaipro.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class SyncUploadApiClient extends SyncApiClient {	

	public SyncUploadApiClient(Context ctx, String userId, String token) {
		super(ctx,userId,token);
	}
	
	public PiecePostResponse videoPost(String videoUUID, long seq, 
			long offset, long size, byte[] content) {
		String path = Config.getHttpUploadServer()+"/video_post";
		return piecePost(path, videoUUID, seq, offset, size, content);
	}
	
	public PiecePostResponse audioPost(String audioUUID, long seq, 
			long offset, long size, byte[] content) {
		String path = Config.getHttpUploadServer()+"/audio_post";
		return piecePost(path, audioUUID, seq, offset, size, content);
	}
	
	/**
	 * Only the first size bytes of content are sent and hashed, so the buffer may be larger than
	 * the piece. For example, a 65536-byte buffer with size 1000 sends 1000 bytes, and the md5 is
	 * computed over the same 1000 bytes. seq and offset are passed to the server only as decimal
	 * text.
	 */
	private PiecePostResponse piecePost(String path, String fileUUID, long seq, 
			long offset, long size, byte[] content) {
		RequestParams params = new RequestParams();
		params.put("file_uuid", fileUUID);
		params.put("seq", String.valueOf(seq));
		params.put("offset", String.valueOf(offset));
		params.put("size", String.valueOf(size));
		// size is narrowed to int here, so a piece must fit in an int length.
		ByteArrayInputStream bais = new ByteArrayInputStream(content, 0, (int)size);
        params.put("content", bais);
		params.put("md5", StringUtils.md5(content, (int)size));
        
    	PiecePostResponse response = new PiecePostResponse();
		post(path, params, response);
		return response;
	}
	
	public FileCompleteResponse videoComplete(String videoUUID, 
			String movieType,String effect, String effectDetailList,
			String direction,String mirror,
			String md5,
			double recordStartLatitude, double recordStartLongitude, String recordStartAddress, long recordStartTime,
			double recordStopLatitude, double recordStopLongitude, String recordStopAddress, long recordStopTime,
			boolean isAlbumV, String record_soft) {
		String path = Config.getHttpUploadServer()+"/video_complete";
		RequestParams params = new RequestParams();
		params.put("file_uuid", videoUUID);
		params.put("movie_type", movieType);
		params.put("effect", effect);
		params.put("effectDetailList", effectDetailList);
		params.put("direction", direction);
		params.put("mirror", mirror);
		
		params.put("fullfile_md5", md5);			
		
		// Coordinates and times are sent as their Java decimal text; for example, 31.2 becomes
		// "31.2".
		params.put("record_start_latitude",String.valueOf(recordStartLatitude));
		params.put("record_start_longitude", String.valueOf(recordStartLongitude));
		params.put("record_start_address", recordStartAddress);
		params.put("record_start_time", String.valueOf(recordStartTime));
		
		params.put("record_stop_latitude",String.valueOf(recordStopLatitude));
		params.put("record_stop_longitude", String.valueOf(recordStopLongitude));
		params.put("record_stop_address", recordStopAddress);
		params.put("record_stop_time", String.valueOf(recordStopTime));
        // is_from_album is sent only for album videos; otherwise the parameter is absent rather
        // than "0".
        if(isAlbumV)
			params.put("is_from_album", "1");
		
		params.put("record_soft", record_soft);	
		
		
		FileCompleteResponse response = new FileCompleteResponse();
		post(path, params, response);
		return response;
	}
	
	
	/**
	 * Marks an audio upload as finished, sending its type, full-file md5 and a song name under
	 * song_name.
	 */
	public FileCompleteResponse audioComplete(String audioUUID, String audioType, String md5, String audioName) {
		String path = Config.getHttpUploadServer()+"/audio_complete";
		RequestParams params = new RequestParams();
		params.put("file_uuid", audioUUID);
		params.put("audio_type", audioType);	
		params.put("fullfile_md5", md5);		
		params.put("song_name",audioName);
		
		FileCompleteResponse response = new FileCompleteResponse();
		post(path, params, response);
		return response;
	}
	
	
	/**
	 * The cover stream is read only when the request body is built during post; if reading it
	 * fails, nothing is sent and the response stays unparsed.
	 */
	public VideoCoverResponse videoCover(String videoUUID, InputStream inputCover,int nIndex)
	{	
		String path = Config.getHttpUploadServer()+"/video_cover_post";
		RequestParams params = new RequestParams();
        params.put("video_uuid", videoUUID);
        params.put("video_cover", inputCover);
        params.put("cover_index", String.valueOf(nIndex));
        
    	VideoCoverResponse response = new VideoCoverResponse();
		post(path, params, response);
		return response;
	}
	
	public VideoPublishResponse videoPublish(String videoUUID, String videoDesc, 
			boolean is_public, boolean isShowGps, boolean isNeedAudio, String audioUUID, 
			double publishStartLatitude, double publishStartLongitude, String publishStartAddress, long publishStartTime,
			double publishStopLatitude, double publishStopLongitude, String publishStopAddress, long publishStopTime) {
		String path = Config.getHttpUploadServer()+"/video_publish";
		RequestParams params = new RequestParams();
		params.put("video_uuid", videoUUID);
		params.put("video_desc", videoDesc);
		// Booleans are sent as "1" or "0".
		if( is_public ){
			params.put("is_public", "1");
		}else{
			params.put("is_public", "0");
		}
		// Sina posting is always sent as off.
		params.put("is_post_sina", "0");
		if( isShowGps ){
			params.put("is_show_gps", "1");
		}else{
			params.put("is_show_gps", "0");
		}
		if( isNeedAudio ){
			params.put("is_need_audio", "1");
			params.put("audio_uuid", audioUUID);
		}else{
			params.put("is_need_audio", "0");
			params.put("audio_uuid", "");
		}
		
		params.put("publish_start_latitude",String.valueOf(publishStartLatitude));
		params.put("publish_start_longitude", String.valueOf(publishStartLongitude));
		params.put("publish_start_address", publishStartAddress);
		params.put("publish_start_time", String.valueOf(publishStartTime));
		
		params.put("publish_stop_latitude",String.valueOf(publishStopLatitude));
		params.put("publish_stop_longitude", String.valueOf(publishStopLongitude));
		params.put("publish_stop_address", publishStopAddress);
		params.put("publish_stop_time", String.valueOf(publishStopTime));
		
		VideoPublishResponse response = new VideoPublishResponse();
		post(path, params, response);
		return response;
	}
}
