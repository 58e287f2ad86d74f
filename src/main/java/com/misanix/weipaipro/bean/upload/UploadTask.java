/*
 * Runs one resumable upload of a recorded video as a Runnable. It sends the video file and an
 * optional audio file in 100000-byte pieces, confirms each file with its MD5, uploads the cover
 * images one by one and then publishes the post. The task's step number (0 to 7) records how far
 * it got and is saved to the local database after each stage, so a later run skips finished stages
 * and resumes a file from its stored offset. Every stage checks isEnableRun first, so a pause or a
 * failure (state 1) stops all later stages. Progress and the final result go to the service's
 * handler as Messages carrying the task object.
 */
package com.misanix.weipaipro.bean.upload;

import android.os.Message;

import com.misanix.weipaipro.bean.BaseResponse;
import com.misanix.weipaipro.bean.PiecePostBean;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.util.MD5Utils;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.SyncUploadApiClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

public class UploadTask implements Runnable{

	private static final String TAG = "UploadTask";
	
	/**
	 * Each network loop gives up after this many failures in a row; _failNum is reset when each
	 * loop starts, and in uploadFile also after every accepted piece.
	 */
	private static final int MAX_RETRY_NUM = 3;
	// 上传文件分片大小
	private static final int PIECE_SIZE = 100000;
	
	private UploadService _uploadService;
	private Task _task;
	private Blog _blog;
	private Video _video;
	private Audio _audio;
	private List<VideoCover> _videoCoverList;
	private SyncUploadApiClient _uploadClient;
	
	/**
	 * Bytes of the video plus the audio plus all covers; this is stored on the task only during
	 * its first run (step 0).
	 */
	private long _sumSize;
	private long _videoFileSize;
	private long _audioFileSize;
	/**
	 * One entry per cover, in the same order as _videoCoverList, so uploadVideoCover can add up
	 * the sizes of the covers already sent.
	 */
	private long[] _videoCoverFileSize;
	private long _uploadedSize;
	/**
	 * Failure counter shared by every retry loop in this class; each loop resets it before it
	 * starts.
	 */
	private int _failNum;
	/**
	 * Last failure reason, which setTaskFail copies onto the task.
	 */
	private String _errorText;
	private String _errorCode;
	
	/**上传任务
	 * @param uploadService
	 * @param task
	 */
	public UploadTask(UploadService uploadService, Task task) {
		_uploadService = uploadService;
		_task = task;
	}
	
	public Task getTask(){
		return _task;
	}
	
	/**
	 * Separate ifs check the steps in ascending order, so a stage that moves the step forward lets
	 * the next stage run in the same call. Step 1 sends the video, 2 confirms it, 3 sends the
	 * audio, 4 confirms it, 5 uploads covers, 6 publishes and 7 means done.
	 */
	public void run() {
		// 任务开始，状态改为上传中
		if(isEnableRun()){
			_task.setState(2);
			sendProgressMessage();
		}
		
		// 计算文件总的大小（视频+音频+封面）
		if(isEnableRun()){
			calculateSumSize();
		}
		
		// 设置上传接口用户
		if(isEnableRun()){
			// Skipped when calculateSumSize failed, because state 1 makes isEnableRun false; every
			// later stage then skips too, so no stage uses the client before it is created.
			_uploadClient = new SyncUploadApiClient(_uploadService, _blog.getUserId(), _blog.getToken());
		}
		
		// 视频上传及完成
		if(isEnableRun() && (_task.getStep()==1 || _task.getStep()==2)){
			postVideo();
		}
		
		// 音频上传及完成
		if(isEnableRun() && (_task.getStep()==3 || _task.getStep()==4)){
			postAudio();
		}
		
		// 视频封面上传（依次上传）
		if(isEnableRun() && _task.getStep()==5){
			postVideoCover();
		}
		
		// 发布投稿
		if(isEnableRun() && _task.getStep()==6){
			postBlog();
		}
		
		// 任务结束，根据状态向主线程发送消息
		Message msg = Message.obtain();
		// A paused or interrupted task is neither failed nor published (step 7), so msg.what keeps
		// the default that Message.obtain gives; its files may all be in (100 percent) already.
		if(_task.getState() == 1){
			// 发出任务失败消息
			msg.what = 3;
		}else if(_task.getStep() == 7){
			// 修改任务状态为上传完成
			_task.setState(4);
			// 发出任务成功消息
			msg.what = 1;
		}
		msg.obj = _task;
		_uploadService._handler.sendMessage(msg);
	}

	/**计算文件总的大小
	 * 
	 */
	private void calculateSumSize() {
		// Loads the blog, video, audio and cover records into the cached fields that later stages
		// use, and fails the task when the blog or video record is missing. _sumSize is rebuilt on
		// every run but saved only on the first.
		_sumSize = 0;
		// 查询投稿信息
		getBlog();
		if (_blog == null) {
			// 发生数据库读取错误，任务执行失败
			_errorText = "视频相关描述信息丢失";
			setTaskFail();

		} else {
			// 查询视频基本信息
			getVideo();
			if (_video == null) {
				// 发生数据库读取错误，任务执行失败
				_errorText = "视频基本信息丢失";
				setTaskFail();

			} else {
				// 获取视频文件大小
				String videoFilePath = _video.getPath();
				_videoFileSize = StorageUtil.fileSize(videoFilePath);
				_sumSize += _videoFileSize;

				// 获取音频文件大小（若存在）
				getAudio();
				// _audioFileSize stays 0 when there is no audio, which keeps the offsets for cover
				// progress correct.
				if (_audio != null) {
					String audioFilePath = _audio.getPath();
					_audioFileSize = StorageUtil.fileSize(audioFilePath);
					_sumSize += _audioFileSize;
				}

				// 获取视频封面文件大小
				getVideoCovers();
				if (_videoCoverList != null && _videoCoverList.size() > 0) {
					_videoCoverFileSize = new long[_videoCoverList.size()];
					int i = 0;
					for (VideoCover videoCover : _videoCoverList) {
						String videoCoverFilePath = videoCover.getCoverPath();
						_videoCoverFileSize[i] = StorageUtil
								.fileSize(videoCoverFilePath);
						_sumSize += _videoCoverFileSize[i];
						i++;
					}
				}

				// 保存文件总的大小至数据库，修改任务状态(判断step是为了防止重复执行)
				if (_task.getStep() == 0) {
					_task.setSumSize(_sumSize);
					_task.setStep(1);
					VideoDataSource.getInstance(_uploadService)
							.insertOrUpdateTaskToLocalDB(_task);
				}
			}
		}
	}
	
	/**获取投稿信息
	 * 
	 */
	private void getBlog(){
		// Each loader queries the database only while its field is null, so each record is read
		// once per UploadTask and later calls reuse it.
		if(_blog == null){
			_blog = VideoDataSource.getInstance(_uploadService).getBlog(_task.getVideoUuid());
		}
	}
	
	/**查询视频基本信息
	 * 
	 */
	private void getVideo(){
		if(_video == null){
			_video = VideoDataSource.getInstance(_uploadService).getVideo(_task.getVideoUuid());
		}
	}
	
	/**获取音频基本信息
	 * 
	 */
	private void getAudio(){
		// Audio is looked up only when the blog asks for it and names a non-empty audio uuid;
		// otherwise _audio stays null.
		if(_audio==null && _blog!=null
				&& _blog.isNeedAudio()
				&& _blog.getAudioUuid()!=null
				&& !_blog.getAudioUuid().equals("")){
			_audio = VideoDataSource.getInstance(_uploadService).getAudio(_blog.getAudioUuid());
		}
	}
	
	/**获取视频封面信息
	 * 
	 */
	private void getVideoCovers(){
		if(_videoCoverList == null){
			_videoCoverList = VideoDataSource.getInstance(_uploadService).getVideoCovers(_task.getVideoUuid());
		}
	}
	
	/**提交视频
	 * 
	 */
	private void postVideo() {
		// 上传文件
		if (isEnableRun() && _task.getStep() == 1) {
			uploadFile(0);

		}

		// 完成上传
		if (isEnableRun() && _task.getStep() == 2) {
			completeVideo();

		}
	}

	/**分片上传文件
	 * @param type
	 */
	private boolean uploadFile(int type) {
		// Returns true only when the whole file was accepted. On success the step moves to 2
		// (video) or 4 (audio), and on failure the task is failed. On a pause neither happens, so
		// the next run resumes here.
		_failNum = 0;
		boolean flag = false;
		String uuid = null;
		String filePath = null;
		if(type == 0){
			// 视频
			uuid = _blog.getVideoUuid();
			getVideo();
			filePath = _video.getPath();
		}else{
			// 音频
			uuid = _blog.getAudioUuid();
			getAudio();
			filePath = _audio.getPath();
		}
		
		// 查询或创建上传项
		Upload upload = VideoDataSource.getInstance(_uploadService).getUpload(uuid);
		// The Upload record keeps the offset the server has accepted across runs; a new record
		// starts at 0, with the file's current length as its target.
		if(upload == null){
			upload = new Upload(uuid);
			long fileSize = new File(filePath).length();
			upload.setFileSize(fileSize);
			upload.setUploadedSize(0);
			upload.setType(type);
			VideoDataSource.getInstance(_uploadService).insertOrUpdateUploadToLocalDB(upload);
		}
		
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(filePath, "r");

			while (isEnableRun() && upload.getUploadedSize() < upload.getFileSize()
					&& _failNum < MAX_RETRY_NUM) {
				System.out.println("task --> failNum = " + _failNum);
				// 读取偏移量及当前分片
				long offset = upload.getUploadedSize();
				// The piece index comes from the offset: offset 250000 gives piece 2. The offset,
				// not the index, decides where reading starts.
				long i = offset / PIECE_SIZE;
				System.out.println("task --> offset = " + offset);
				byte[] piece = new byte[PIECE_SIZE];
				int readSize = 0;
				try {
					raf.seek(offset);
					// Reads up to PIECE_SIZE bytes; the last piece is shorter, and readSize is
					// sent as its length alongside the buffer.
					readSize = raf.read(piece, 0, PIECE_SIZE);
				} catch (IOException e) {
					e.printStackTrace();
					_failNum++;
					_errorText = "文件读取错误";
					continue;

				}
				long offsetCurrent = readSize;

				// 分片上传
				PiecePostBean piecePost = null;
				if (type == 0) {
					piecePost = _uploadClient.videoPost(uuid, i, offset,
							offsetCurrent, piece);

				} else {
					piecePost = _uploadClient.audioPost(uuid, i, offset,
							offsetCurrent, piece);
				}
				// State 1 moves past the bytes just sent. State 104 jumps to the offset the server
				// reports and leaves the failure count as it is. Any other state counts a failure
				// and retries the same offset.
				if (piecePost.getState() == 1) {
					// 已上传成功
					upload.setUploadedSize(offset + offsetCurrent);
					_failNum = 0;

				}else if(piecePost.getState() == 104){
					// 按服务端返回的偏移量继续上传
					upload.setUploadedSize(piecePost.getOffset());
					
				}else {
					_failNum++;
					_errorText = piecePost.getReason();
					continue;
				}

				// 更新任务进度，步骤已上传文件进度
				if (type == 0) {
					_task.setUploadedSize(upload.getUploadedSize());

				} else {
					_task.setUploadedSize(_videoFileSize + upload.getUploadedSize());
				}
				// 更新数据库及任务线程
				VideoDataSource
						.getInstance(_uploadService)
						.updateUpload(uuid, upload.getUploadedSize());
				VideoDataSource.getInstance(_uploadService)
						.insertOrUpdateTaskToLocalDB(_task);
				sendProgressMessage();
			}
			// 未被中断且失败未达上限，视为上传成功
			if (isEnableRun() && _failNum < MAX_RETRY_NUM) {
				flag = true;
			}
		} catch (FileNotFoundException e) {
			flag = false;
			if(type == 0){
				_errorText = "本地视频文件丢失";
			}else{
				_errorText = "本地音频文件丢失";
			}
		}finally{
			// Any exception from close is ignored, including the case where the file never opened.
			try {
				raf.close();
			} catch (Exception e) {
			}
		}
		// When the task is paused, the step and state stay unchanged, so the next run uses the
		// saved offset.
		if (isEnableRun()) {
			if (flag) {
				// 文件上传成功，进入下一步
				if(type == 0){
					_task.setStep(2);
				}else{
					_task.setStep(4);
				}
				VideoDataSource.getInstance(_uploadService)
						.insertOrUpdateTaskToLocalDB(_task);
			} else {
				// 文件上传失败，任务结束
				setTaskFail();
			}
		}
		return flag;
	}

	/**完成视频，告知服务端
	 * 
	 */
	private void completeVideo() {
		// 完成
		_failNum = 0;
		// 获得md5
		String md5 = null;
		// The MD5 of the whole local file goes with the completion request; a missing file fails
		// the task before any request is sent.
		try {
			md5 = MD5Utils.md5(new FileInputStream(_video.getPath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			_errorText = "本地视频文件丢失";
			// 配置任务停止
			setTaskFail();
			return;
		}
		while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
			BaseResponse vCompleteBean = _uploadClient.videoComplete(_video
					.getUuid(), "mp4", "", "", "", "", md5,
					_video.getStartLatitude(), _video.getStartLongitude(), "",
					_video.getStartTime(), _video.getStopLatitude(), _video
							.getStopLongitude(), "", _video.getStopTime(),
					_video.isFromAlbum(), "");
			// Success saves the video's complete flag and step 3 to the database together, so a
			// resumed task does not confirm again.
			if (vCompleteBean.getState() == 1) {
				_video.setUploadComplete(true);
				_task.setStep(3);
				VideoDataSource.getInstance(_uploadService)
						.insertOrUpdateVideoToLocalDB(_video);
				VideoDataSource.getInstance(_uploadService)
						.insertOrUpdateTaskToLocalDB(_task);
				break;

			}else{
				_failNum++;
				_errorText = vCompleteBean.getReason();
				continue;
			}
		}
		if (_failNum >= MAX_RETRY_NUM) {
			// 失败达到上限，配置任务停止
			setTaskFail();
		}
	}

	/**提交音频
	 * 
	 */
	private void postAudio() {
		// A task that needs audio but has no audio record fails here, so uploadFile and
		// completeAudio, which read _audio, are reached only with a record.
		if (_blog.isNeedAudio()) {
			getAudio();
			if (_audio == null) {
				_errorText = "音频基本信息丢失";
				setTaskFail();
				return;
			}
			// 上传文件
			if (isEnableRun() && _task.getStep() == 3) {
				uploadFile(1);

			}

			// 完成上传
			if (isEnableRun() && _task.getStep() == 4) {
				completeAudio();

			}
		} else {
			// 无需音频，修改步骤跳过上传
			_task.setStep(5);
			VideoDataSource.getInstance(_uploadService)
					.insertOrUpdateTaskToLocalDB(_task);
		}
	}

	/**完成音频，告知服务端
	 * 
	 */
	private void completeAudio() {
		_failNum = 0;
		// 获得md5
		String md5 = null;
		try {
			md5 = MD5Utils.md5(new FileInputStream(_audio.getPath()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			_errorText = "本地音频文件丢失";
			// 配置任务停止
			setTaskFail();
			return;
		}
		// Same retry pattern as completeVideo; success moves the task to step 5.
		while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
			BaseResponse aCompleteBean = _uploadClient.audioComplete(_audio
					.getUuid(), "mp3", md5, _audio.getName());
			if (aCompleteBean.getState() == 1) {
				_task.setStep(5);
				VideoDataSource.getInstance(_uploadService)
						.insertOrUpdateTaskToLocalDB(_task);
				break;

			}else{
				_failNum++;
				_errorText = aCompleteBean.getReason();
			}
		}
		if (_failNum >= MAX_RETRY_NUM) {
			// 失败达到上限，配置任务停止
			setTaskFail();
		}
	}
	
	/**提交视频封面
	 * 
	 */
	private void postVideoCover(){
		// 上传视频封面
		getVideoCovers();
		boolean flag = true;
		// A missing or empty cover list goes straight to step 6. Covers are numbered from 1 for
		// the server, and the first cover that fails stops the rest.
		if(_videoCoverList!=null && _videoCoverList.size()>0){
			for (int i=0; i<_videoCoverList.size(); i++) {
				boolean flag_single = uploadVideoCover(i+1, _videoCoverList.get(i));
				if(!flag_single){
					flag = false;
					break;
				}
			}
		}
		
		// 修改步骤
		if(isEnableRun() && flag){
			_task.setStep(6);
			VideoDataSource.getInstance(_uploadService).insertOrUpdateTaskToLocalDB(_task);
		}
	}
	
	/**上传单张视频封面
	 * @param index
	 * @param videoCover
	 * @return
	 */
	private boolean uploadVideoCover(int index, VideoCover videoCover){
		_failNum = 0;
		// A cover already marked uploaded returns true at once, so a resumed task sends only the
		// remaining covers.
		if (!videoCover.isUploaded()) {
			boolean flag = true;
			// 封面未上传完成
			FileInputStream fis = null;
			while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
				// 获取文件输入流（每次请求重新打开）
				try {
					// The stream is reopened for each attempt, and the finally block closes it
					// even if the request throws.
					fis = new FileInputStream(videoCover.getCoverPath());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					_errorText = "本地视频封面文件丢失";
					// 配置任务停止
					setTaskFail();
					return false;
				}
				// 请求接口上传单张封面
				BaseResponse vCoverBean;
				try {
					vCoverBean = _uploadClient.videoCover(videoCover
							.getVideoUuid(), fis, index);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
					}
				}
				if (vCoverBean.getState() == 1) {
					videoCover.setUploaded(true);

					// 更新任务进度
					long sizeUploaded = _videoFileSize + _audioFileSize;
					for (int i = 0; i < index; i++) {
						sizeUploaded += _videoCoverFileSize[i];
					}
					_task.setUploadedSize(sizeUploaded);

					// 更新数据库及任务线程
					VideoDataSource.getInstance(_uploadService)
							.insertOrUpdateVideoCoverToLocalDB(videoCover);
					VideoDataSource.getInstance(_uploadService)
							.insertOrUpdateTaskToLocalDB(_task);
					sendProgressMessage();
					break;
					
				}else {
					_failNum++;
					_errorText = vCoverBean.getReason();
				}
			}
			// A pause ends the loop with fewer than MAX_RETRY_NUM failures, so this returns true;
			// postVideoCover then withholds step 6 because isEnableRun is false.
			if (_failNum >= MAX_RETRY_NUM) {
				// 失败达到上限，配置任务停止
				setTaskFail();
				flag = false;
			}
			return flag;
		}else{
			return true;
		}
	}
	
	/**发布投稿
	 * 
	 */
	private void postBlog() {
		_failNum = 0;
		// Publishing sends the blog's text, GPS and audio choices; success sets step 7, which
		// run() turns into state 4.
		while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
			BaseResponse publishBean = _uploadClient.videoPublish(_blog
					.getVideoUuid(), _blog.getContent(), true, _blog.isShowGps(),
					_blog.isNeedAudio(), _blog.getAudioUuid(), _blog
							.getPublishStartLatitude(), _blog
							.getPublishStartLongitude(), "", _blog
							.getPublishStartTime(), _blog
							.getPublishStopLatitude(), _blog
							.getPublishStopLongitude(), "", _blog
							.getPublishStopTime());
			if (publishBean.getState() == 1) {
				_task.setStep(7);
				VideoDataSource.getInstance(_uploadService).insertOrUpdateTaskToLocalDB(_task);
				break;

			}else{
				_failNum++;
				_errorText = publishBean.getReason();
			}
		}
		if(_failNum >= MAX_RETRY_NUM){
			// 失败达到上限，结束任务
			setTaskFail();
		}
	}
	
	private void setTaskFail(){
		// State 1 makes isEnableRun false, so run() skips every remaining stage and reports
		// failure.
		_task.setState(1);
		_task.setText(_errorText);
		VideoDataSource.getInstance(_uploadService).insertOrUpdateTaskToLocalDB(_task);
	}
	
	/**判断当前任务是否可被执行<br>
	 * 1. 上传未被暂停或取消  2.任务状态为0或2
	 * @return
	 */
	private boolean isEnableRun(){
		// State 0 is a new task and 2 an uploading one; the failed (1) and finished (4) states
		// stop work, and so does the service-wide switch.
		return UploadService.isEnableUpload() && (_task.getState()==0 || _task.getState()==2);
	}
	
	private void sendProgressMessage() {
		// 向主线程发送进度消息
		Message msg = Message.obtain();
		msg.what = 2;
		// The handler receives the same Task object that this thread keeps changing, not a
		// snapshot.
		msg.obj = _task;
		_uploadService._handler.sendMessage(msg);
	}
}
