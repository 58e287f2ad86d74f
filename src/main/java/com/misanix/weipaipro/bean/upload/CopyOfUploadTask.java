package com.misanix.weipaipro.bean.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.misanix.weipaipro.activity.MainApplication;
import com.misanix.weipaipro.bean.PiecePostBean;
import com.misanix.weipaipro.db.VideoDataSource;
import com.misanix.weipaipro.service.RequestService;
import com.misanix.weipaipro.util.MD5Utils;
import com.misanix.weipaipro.util.RequestBuilderUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.SyncUploadApiClient;
import com.misanix.weipaipro.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import org.json.JSONObject;

/**
 * Runnable that uploads one task as a resumable sequence of steps kept in the task: 0 sizes not
 * yet recorded, 1 send video pieces, 2 complete video, 3 send audio pieces, 4 complete audio, 5
 * send cover, 6 publish blog, 7 done. Each step is saved to the local DB, so a later run resumes
 * where the last one stopped.
 */
public class CopyOfUploadTask implements Runnable {
	//the max number of retry
	private static final int MAX_RETRY_NUM=3;
	
	private static final String TAG = "UploadTask";
	
	//the size of a piece when transporting files.
	private static final int PIECE_SIZE=100000;
	
	private UploadService _uploadService;
	private Task _task;
	//the total size that is to be uploaded.
	private long _sumSize;
	//the total files
	private Blog _blog;
	private Video _video;
	private Audio _audio;
	private List<VideoCover> _videoCoverList;
	//the count of failure upload of one file
	private int _failNum;
	private VideoDataSource _videoDataSource;
	
	private SyncUploadApiClient _uploadClient;
	
	//the size that have been uploaded
	private long _uploadedSize;
	
	private String _errorCode;
	private String _errorText;
	
	private long _videoFileSize;
	
	private long _audioFileSize;
	
	private long[] _videoCoverFileSize;
	
	
	public CopyOfUploadTask(UploadService uploadService, Task task) {
		_uploadService=uploadService;
		_task=task;
		_videoDataSource=VideoDataSource.getInstance(_uploadService);
	}
	
	public Task getTask(){
		return _task;
	}
	
	/**
	 * <p>upload the video files and the infomation.
	 * <p>if some steps has finished before run this method,only the unfinished steps
	 * will execute.
	 */
	@Override
	public void run() {
		
		// Task state values used here: 0 and 2 may run, 1 is failed or suspended, 4 is finished.
		if(isEnableRun()){
			//set the task state to started
			_task.setState(2);
			//and send the progress, notify the view component
			sendProgressMessage();
		}
		if(isEnableRun()){
			calculateSumSize();
		}
		isEnableRun();
		// Each step re-checks both the step and isEnableRun, so one run can move through several
		// steps in order and stops as soon as a failure sets the state to 1.
		if(isEnableRun() && (_task.getStep()==1 || _task.getStep()==2)){
			postVideo();
		}
		if(isEnableRun() && (_task.getStep()==3 || _task.getStep()==4)){
			postAudio();
		}
		if(isEnableRun() && _task.getStep()==5){
			postVideoCover();
		}
		
		if(isEnableRun() && _task.getStep()==6){
			postBlog();
		}
		
		//if a task is suspended,a message that notify the view component
		//that is used for set the suspended button and the progress
		//will send.
		//if a task is finished, set finished button and the progress is 100%
		Message message=Message.obtain();
		// Handler message codes: 1 finished, 2 progress, 3 failed or suspended. A failed task is
		// reported the same way as a suspended one.
		if(_task.getState()==1){
			message.what=3;
		}
		else if(_task.getPercent()==100){
			_task.setState(4);
			message.what=1;
		}
		
		message.obj=_task;
		_uploadService._handler.sendMessage(message);
	}
	
	/**
	 * Recomputes the file sizes on every run, because the progress callbacks add up
	 * _videoFileSize, _audioFileSize and _videoCoverFileSize. Example: video 1,000,000 + audio
	 * 200,000 + cover 50,000 gives a sum of 1,250,000.
	 */
	private void calculateSumSize(){
		_sumSize=0;
		//get the blog
		getBlog();
		//if blog is null, set task fail
		if(_blog==null){
			_errorText="视频相关描述信息丢失";
			setTaskFail();
		}
		//get the video
		getVideo();
		//if video is null, set task fail
		if(_video==null){
			_errorText="视频基本信息丢失";
			setTaskFail();
		}
		else{
			String videoPath=_video.getPath();
			_videoFileSize=StorageUtil.fileSize(videoPath);
			_sumSize+=_videoFileSize;
		}
		//get the audio
		getAudio();
		if(_audio!=null){
			String audioPath=_audio.getPath();
			_audioFileSize=StorageUtil.fileSize(audioPath);
			_sumSize+=_audioFileSize;
		}
		//get the cover
		getVideoCovers();
		if(_videoCoverList!=null && _videoCoverList.size()>0){
			_videoCoverFileSize=new long[_videoCoverList.size()];
			int index=0;
			for(VideoCover cover:_videoCoverList){
				String coverPath=cover.getCoverPath();
				_videoCoverFileSize[index]=StorageUtil.fileSize(coverPath);
				if(index==0){
					_sumSize+=_videoCoverFileSize[index];
				}
				index++;
			}
		}
		// The total is stored only on the first run, at step 0, so a resumed task keeps the size
		// it was started with.
		if(_task.getStep()==0){
			_task.setSumSize(_sumSize);
			_task.setStep(1);
			_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
		}
	}
	
	private void getBlog(){
		if(_blog==null){
			_blog=_videoDataSource.getBlog(_task.getVideoUuid());
		}
	}
	
	private void getVideo(){
		if(_video==null){
			_video=_videoDataSource.getVideo(_task.getVideoUuid());
		}
	}
	
	/**
	 * Audio is loaded only when the blog asks for audio and has a non-empty audio uuid. Otherwise
	 * _audio stays null and its size adds nothing.
	 */
	private void getAudio(){
		if(_audio==null && _blog!=null &&
				_blog.isNeedAudio() &&
				_blog.getAudioUuid()!=null
				&& !(_blog.getAudioUuid().equals(""))){
			_audio=_videoDataSource.getAudio(_blog.getAudioUuid());
		}
	}
	
	private void getVideoCovers(){
		if(_videoCoverList==null){
			_videoCoverList=_videoDataSource.getVideoCovers(_task.getVideoUuid());
		}
	}
	
	/**
	 * <p>upload the video and complete the uploading.
	 * <p>if step is 1, then call upload video method
	 * <p>if step is 2, then complete upload video
	 * <p>if it can't upload or the task is not upload, then stop it.
	 */
	private void postVideo(){
		//here upload video
		if(isEnableRun() && _task.getStep()==1){
			//no pause, state is not suspend
			uploadFile(0);
		}
		//here complete the upload video
		if(isEnableRun() && _task.getStep()==2){
			completeVideo();
		}
	}
	
	/**
	 * <p>upload a file, for a piece, if failure occurrs, retry.
	 * <p>
	 * @param type 0 for the video, otherwise the audio
	 */
	private void uploadFile(int type){
		String uuid;
		String filePath;
		//suppose the video is to be upload,
		//so set the failNum to 0 if a work to upload file has just get started
		_failNum=0;
		//choose the video or audio
		if(type==0){
			uuid=_blog.getVideoUuid();
			filePath=_video.getPath();
		}
		else{
			uuid=_blog.getAudioUuid();
			filePath=_audio.getPath();
		}
		// The Upload record persists how many bytes the server has accepted. When it already
		// exists, sending resumes from that offset instead of from zero.
		Upload upload=_videoDataSource.getUpload(uuid);
		if(upload==null){
			upload=new Upload(uuid);
			File file=new File(filePath);
			long fileSize=file.length();
			upload.setFileSize(fileSize);
			upload.setUploadedSize(0l);
			upload.setType(type);
			_videoDataSource.insertOrUpdateUploadToLocalDB(upload);
		}
		//upload each piece, if failure, update the offset
		RandomAccessFile file=null;
		try{
			file=new RandomAccessFile(filePath, "r");
			// Stops when the whole file is acknowledged, the task can no longer run, or three
			// failures occur in a row.
			while(isEnableRun() && upload.getUploadedSize()<upload.getFileSize()
					&& _failNum<MAX_RETRY_NUM){
				//print
				System.out.println("task --> failNum = " + _failNum);
				long offset=upload.getUploadedSize();
				//print
				System.out.println("task --> offset = " + offset);
				// Example: offset 250,000 gives seq 2. For a 250,000-byte file that is the last
				// piece, and the read returns 50,000 bytes.
				long seq=offset/PIECE_SIZE;
				byte[] buffer=new byte[PIECE_SIZE];
				int size=0;
				try {
					file.seek(offset);
					size=file.read(buffer, 0, PIECE_SIZE);
				} catch (IOException e) {
					e.printStackTrace();
					_failNum++;
					_errorText="文件读取错误";
					setTaskFail();
					continue;
				}
				//write the piece to remote server
				if(type==0){
					// The buffer is always PIECE_SIZE long. size tells the request how many of
					// those bytes are valid.
					videoPostRequest(upload, uuid, seq, offset, size, buffer);
				}
				else{
					audioPostRequest(upload, uuid, seq, offset, size, buffer);
				}
			}
		}catch(FileNotFoundException e){
			if(type==0){
				_errorText="本地视频文件丢失";
			}
			else{
				_errorText="本地音频文件丢失";
			}
			setTaskFail();
		}
		finally{
			try{
				file.close();
			}catch(Exception e){
				
			}
		}
	}
	
	/**
	 * complete upload video file
	 */
	private void completeVideo(){
		// The MD5 of the whole local file is sent with the completion request. It is computed
		// once, before the retry loop.
		_failNum=0;
		FileInputStream input=null;
		String md5=null;
		try {
			input=new FileInputStream(_video.getPath());
			md5=MD5Utils.md5(input);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			//本地视频文件丢失，使该任务失败
			_errorText="本地视频文件丢失";
			setTaskFail();
			return;
		}
		// The success callback moves the step to 3. A rejected request counts as a failure, and
		// after three the task is failed.
		while(isEnableRun() && _task.getStep()==2 && _failNum<MAX_RETRY_NUM){
			videoCompleteRequest(_video.getUuid(), "mp4", "", "",
					"", "", md5,
					_video.getStartLatitude(), _video.getStartLongitude(),
					"", _video.getStartTime(),
					_video.getStopLatitude(), _video.getStopLongitude(),
					"", _video.getStopTime(), _video.isFromAlbum(), "");
		}
	}
	
	/**
	 * With no audio, steps 3 and 4 are skipped by saving step 5 directly.
	 */
	private void postAudio(){
		if(_blog.isNeedAudio()){
			if(_audio==null){
				_errorText="本地音频文件丢失";
				setTaskFail();
				return;
			}
			//here upload audio
			if(isEnableRun() && _task.getStep()==3){
				uploadFile(1);
			}
			//here complete the audio
			if(isEnableRun() && _task.getStep()==4){
				completeAudio();
			}
		}
		else{
			_task.setStep(5);
			_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
		}
	}
	
	private void completeAudio(){
		_failNum=0;
		FileInputStream input=null;
		String md5=null;
		try {
			input=new FileInputStream(_audio.getPath());
			md5=MD5Utils.md5(input);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			//本地音频文件丢失，使该任务失败
			_errorText="本地音频文件丢失";
			setTaskFail();
			return;
		}
		while(isEnableRun() && _task.getStep()==4 && _failNum<MAX_RETRY_NUM){
			audioCompleteRequest(_audio.getUuid(), "mp3", md5,
					_audio.getName());
		}
	}
	
	
	private void postVideoCover(){
		getVideoCovers();
		if(_videoCoverList!=null && _videoCoverList.size()>0){
			//only the first cover is uploaded
			VideoCover videoCover=_videoCoverList.get(0);
			// The cover index sent to the server is 1 for the first cover.
			uploadVideoCover(1, videoCover);
		}
	}
	
	private void uploadVideoCover(int coverIndex, VideoCover videoCover){
		//suppose the first time to upload cover,
		//so set the failNum to 0.
		_failNum=0;
		// A cover already marked uploaded is not sent again when the task resumes.
		if(!videoCover.isUploaded()){
			FileInputStream input=null;
			try {
				input=new FileInputStream(videoCover.getCoverPath());
				
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
				//本地视频封面文件丢失，使该任务失败
				_errorText="本地视频封面文件丢失";
				setTaskFail();
				return;
			}
			while(isEnableRun() && !videoCover.isUploaded() && _failNum<MAX_RETRY_NUM){
				try {
					input.close();
					input=new FileInputStream(videoCover.getCoverPath());
				} catch (IOException e1) {
					e1.printStackTrace();
					_errorText="本地视频封面文件丢失";
					setTaskFail();
					return;
				}
				videoCoverRequest(videoCover, videoCover.getVideoUuid(), input, coverIndex);
			}
		}
	}
	
	
	/**
	 * post the blog
	 */
	private void postBlog(){
		while(isEnableRun() && _task.getStep()==6 && _failNum<MAX_RETRY_NUM){
			videoPublishReqRequest(_blog.getVideoUuid(),
					_blog.getContent(), true,
					_blog.isShowGps(), _blog.isNeedAudio(),
					_blog.getAudioUuid(),
					_blog.getPublishStartLatitude(), _blog.getPublishStartLongitude(),
					"", _blog.getPublishStartTime(),
					_blog.getPublishStopLatitude(), _blog.getPublishStopLongitude(),
					"", _blog.getPublishStopTime());
		}
		
	}
	
	
	/**
	 * A request's network failure: its message is shown on the main thread (the upload thread has
	 * no looper), and it counts as a failed try; at MAX_RETRY_NUM the task fails.
	 */
	private void countNetworkFailure(final String strMsg){
		new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast(MainApplication.context, strMsg));
		_failNum++;
		_errorText = strMsg;
		if(_failNum>=MAX_RETRY_NUM){
			setTaskFail();
		}
	}

	/**
	 * Failing uses the same state 1 as suspending. After this call isEnableRun returns false, so
	 * every loop and every later step stops. The error text is stored on the task.
	 */
	private void setTaskFail(){

		_task.setState(1);
		_task.setText(_errorText);
		_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
	}
	
	/**
	 * The loop of task run only when UploadService.isEnableUpload() is true
	 * and the task state is 0 or 2.
	 */
	private boolean isEnableRun(){
		// Both the global upload switch and this task's state are checked, so turning uploads off
		// stops the task between pieces.
		return UploadService.isEnableUpload() &&
				(_task.getState()==0
				|| _task.getState()==2);
	}
	
	/**
	 * send the progress of the task
	 */
	private void sendProgressMessage(){
		Message message=Message.obtain();
		message.what=2;
		message.obj=_task;
		_uploadService._handler.sendMessage(message);
	}
	
	/**
	 * post a piece of the video file.
	 * @param upload
	 * @param videoUuid
	 * @param seq
	 * @param offset
	 * @param size
	 * @param buff
	 */
	protected void videoPostRequest(final Upload upload, final String videoUuid, final long seq, final long offset, final long size, final byte[] buff){

		// A network failure and a reply whose state is not 1 or 104 each raise _failNum.
		RequestService.Request mRequest=RequestBuilderUtil.videoPostReq(videoUuid, seq, offset, size, buff);
		RequestService.getInstance(MainApplication.context).uploadData(mRequest, new RequestService.XsCallBackListener() {
			
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject =new JSONObject(response);
					int state =jsonObject.optInt("state");
					String reason =jsonObject.optString("reason");
					PiecePostBean piecePostBean =PiecePostBean.createFromJSON(jsonObject);
					
					if (state==1) {
						upload.setUploadedSize(offset+size);
						_failNum=0;
					}else if (state==104) {
						upload.setUploadedSize(piecePostBean.getOffset());
					}else {
						_failNum++;
						_errorText = reason;
						return;
					}
					// Video is the first file, so the task's uploaded total equals the video bytes
					// acknowledged. Step 2 begins when that total equals the video file size.
					_task.setUploadedSize(upload.getUploadedSize());
					_videoDataSource.updateUpload(videoUuid, upload.getUploadedSize());
					_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
					//发送当前任务的进度的通知
					sendProgressMessage();
					
					if(isEnableRun()){
						if(_task.getUploadedSize()==upload.getFileSize()){
							if(_failNum>=MAX_RETRY_NUM){
								//失败
								setTaskFail();
							}
							else{
								//成功
								_task.setStep(2);
								_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					setTaskFail();
				}
			}
			
			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				countNetworkFailure(strMsg);
			}
			
			@Override
			public void onCacheLoaded(String cache) {
				
			}
		}, 502);
		
	}
	
	/**
	 * post a piece of the audio file.
	 * @param upload
	 * @param audioUuid
	 * @param seq
	 * @param offset
	 * @param size
	 * @param buff
	 */
	protected void audioPostRequest(final Upload upload, final String audioUuid, final long seq, final long offset, final long size, final byte[] buff){
		
		RequestService.Request mRequest =RequestBuilderUtil.audioPostReq(audioUuid, seq, offset, size, buff);
		RequestService.getInstance(MainApplication.context).uploadData(mRequest, new RequestService.XsCallBackListener() {
			
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject =new JSONObject(response);
					int state =jsonObject.optInt("state");
					String reason =jsonObject.optString("reason");
					PiecePostBean piecePostBean =PiecePostBean.createFromJSON(jsonObject);
					
					if (state==1) {
						upload.setUploadedSize(offset+size);
						_failNum=0;
					}else if (state==104) {
						upload.setUploadedSize(piecePostBean.getOffset());
					}else {
						_failNum++;
						_errorText = reason;
					}
					// Audio progress is counted after the video. Example: video 1,000,000 and
					// 30,000 audio bytes acknowledged give a task total of 1,030,000.
					_task.setUploadedSize(_videoFileSize+upload.getUploadedSize());
					_videoDataSource.updateUpload(audioUuid, upload.getUploadedSize());
					_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
					//发送当前任务的进度的通知
					sendProgressMessage();
					if(isEnableRun()){
						if(upload.getUploadedSize()==upload.getFileSize()){
							if(_failNum>=MAX_RETRY_NUM){
								//失败
								setTaskFail();
							}
							else{
								//成功
								_task.setStep(4);
								_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
							}
						}
						else if(_failNum>=MAX_RETRY_NUM){
							setTaskFail();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					setTaskFail();
				}
			}
			
			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				countNetworkFailure(strMsg);
			}
			
			@Override
			public void onCacheLoaded(String cache) {
				
			}
		}, 502);
		
	}
	
	/**
	 * complete the video upload.
	 * @param recordStartLatitude
	 * @param recordStartLongitude
	 * @param recordStartAddress
	 * @param recordStartTime
	 * @param recordStopLatitude
	 * @param recordStopLongitude
	 * @param recordStopAddress
	 * @param recordStopTime
	 */
	protected void videoCompleteRequest(String videoUuid, String movieType, String effect, String effectDetailList, String direction, String mirror, String md5, double recordStartLatitude, 
			double recordStartLongitude, String recordStartAddress, long recordStartTime, double recordStopLatitude
			, double recordStopLongitude, String recordStopAddress, long recordStopTime, boolean isFromAlbum, String recordSoft){
		
		
		RequestService.Request mRequest=RequestBuilderUtil.videoCompleteReq(videoUuid, movieType, 
				effect, effectDetailList, direction, 
				mirror, md5, recordStartLatitude, 
				recordStartLongitude, recordStartAddress, recordStartTime, 
				recordStopLatitude, recordStopLongitude, recordStopAddress, 
				recordStopTime, isFromAlbum, recordSoft);
		RequestService.getInstance(MainApplication.context).uploadData(mRequest, new RequestService.XsCallBackListener() {
			
			@Override
			public void onSuccess(String response) {
				//json解析
				try {
					JSONObject jsonObject =new JSONObject(response);
					int state =jsonObject.optInt("state");
					String reason =jsonObject.optString("reason");
					
					// Marking the video complete in the DB together with step 3 keeps the
					// completion from being requested again on resume.
					if (state==1) {
						_video.setUploadComplete(true);
						//下一个步骤
						_task.setStep(3);
						_videoDataSource.insertOrUpdateVideoToLocalDB(_video);
						_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
					}else {
						_failNum++;
						_errorText = reason;
					}
					// Completion, cover and publish requests give up after three rejected replies
					// and fail the task.
					if(_failNum>=MAX_RETRY_NUM){
						setTaskFail();
					}
				} catch (Exception e) {
					_failNum++;
					if(_failNum>=MAX_RETRY_NUM){
						setTaskFail();
					}
				}
				
			}
			
			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				countNetworkFailure(strMsg);
			}
			
			@Override
			public void onCacheLoaded(String cache) {
				
			}
		}, 502);
		
	}
	
	/**
	 * complete the audio upload.
	 * @param audioUuid
	 * @param audioType
	 * @param md5
	 * @param songName
	 */
	protected void audioCompleteRequest(String audioUuid, String audioType, String md5, String songName){
		RequestService.Request mRequest=RequestBuilderUtil.audioCompleteReq(audioUuid, audioType, md5, songName);
		RequestService.getInstance(MainApplication.context).uploadData(mRequest, new RequestService.XsCallBackListener() {
			
			@Override
			public void onSuccess(String response) {
				//json解析
				try {
					JSONObject jsonObject =new JSONObject(response);
					int state =jsonObject.optInt("state");
					String reason =jsonObject.optString("reason");
					if (state==1) {
						//任务步骤加一
						_task.setStep(5);
						_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
					}else {
						_failNum++;
						_errorText = reason;
					}
					if(_failNum>=MAX_RETRY_NUM){
						setTaskFail();
					}
				} catch (Exception e) {
				}
				
				
			}
			
			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				countNetworkFailure(strMsg);
			}
			
			@Override
			public void onCacheLoaded(String cache) {
				
			}
		}, 502);
		
	}
	
	/**
	 * upload a video cover.
	 * @param videoCover
	 * @param videoUuid
	 * @param coverStream
	 * @param coverIndex
	 */
	protected void videoCoverRequest(final VideoCover videoCover, String videoUuid, InputStream coverStream, int coverIndex){
		RequestService.Request mRequest =RequestBuilderUtil.videoCoverReq(videoUuid, coverStream, coverIndex);
		RequestService.getInstance(MainApplication.context).uploadData(mRequest, new RequestService.XsCallBackListener() {
			
			@Override
			public void onSuccess(String response) {
				//json解析
				try {
					JSONObject jsonObject =new JSONObject(response);
					int state =jsonObject.optInt("state");
					String reason =jsonObject.optString("reason");
					if (state==1) {
						videoCover.setUploaded(true);
						// Only the first cover is sent, so when it is accepted the task total
						// becomes video + audio + first cover. Example: 1,000,000 + 200,000 +
						// 50,000 = 1,250,000.
						long uploadedSize=_videoFileSize+_audioFileSize+_videoCoverFileSize[0];
						_task.setUploadedSize(uploadedSize);
						_videoDataSource.insertOrUpdateVideoCoverToLocalDB(videoCover);
						_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
						//发送当前任务的进度的通知
						sendProgressMessage();
						if(isEnableRun()){
							// Moving to step 6 is skipped when the task was stopped meanwhile, so
							// the cover step runs again on resume, but the cover is already marked
							// uploaded.
							_task.setStep(6);
							_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
						}
					}else {
						_failNum++;
						_errorText = reason;
					}
					if(_failNum>=MAX_RETRY_NUM){
						setTaskFail();
					}
				} catch (Exception e) {
				}

			}
			
			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				countNetworkFailure(strMsg);
			}
			
			@Override
			public void onCacheLoaded(String cache) {
				
			}
		}, 502);
		
	}
	
	/**
	 * publish the blog.
	 * @param videoUuid
	 * @param videoDesc
	 * @param isPublic
	 * @param isShowGps
	 * @param isNeedAudio
	 * @param audioUuid
	 * @param publishStartLatitude
	 * @param publishStartLongitude
	 * @param publishStartAddress
	 * @param publishStartTime
	 * @param publishStopLatitude
	 * @param publishStopLongitude
	 * @param publishStopAddress
	 * @param publishStopTime
	 */
	protected void videoPublishReqRequest(String videoUuid, String videoDesc, boolean isPublic, boolean isShowGps, boolean isNeedAudio, String audioUuid, double publishStartLatitude,
			double publishStartLongitude, String publishStartAddress, long publishStartTime, double publishStopLatitude,
			double publishStopLongitude, String publishStopAddress, long publishStopTime){
		RequestService.Request mRequest =RequestBuilderUtil.videoPublishReq(videoUuid, videoDesc, isPublic, isShowGps, isNeedAudio, audioUuid, publishStartLatitude, publishStartLongitude, publishStartAddress, publishStartTime, publishStopLatitude, publishStopLongitude, publishStopAddress, publishStopTime);
		RequestService.getInstance(MainApplication.context).uploadData(mRequest, new RequestService.XsCallBackListener() {
			
			@Override
			public void onSuccess(String response) {
				//json解析
				try {
					JSONObject jsonObject =new JSONObject(response);
					int state =jsonObject.optInt("state");
					String reason =jsonObject.optString("reason");
					// Step 7 is the final step. After it, run() stops calling any further step.
					if (state==1) {
						//完成发布,整个Blog上传步骤完成
						_task.setStep(7);
						_videoDataSource.insertOrUpdateTaskToLocalDB(_task);
					}else {
						_failNum++;
						_errorText = reason;
					}
					
					if(_failNum>=MAX_RETRY_NUM){
						setTaskFail();
					}
				} catch (Exception e) {
				}
				
				
			}
			
			@Override
			public void onFailure(Throwable throwable, String strMsg) {
				countNetworkFailure(strMsg);
			}
			
			@Override
			public void onCacheLoaded(String cache) {
				
			}
		}, 502);
		
	}
	

}
