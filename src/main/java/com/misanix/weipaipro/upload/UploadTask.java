/*
 * Runs one resumable upload job on a worker thread by driving a task through numbered steps. The
 * steps are: sizing the job (0), sending the video in pieces (1) and declaring it complete (2),
 * the same for an optional audio file (3, 4), sending the cover images (5), and publishing the
 * post (6), reaching 7 when done. The task's step and progress, and each file's uploaded byte
 * count, are saved through VideoDataSource after every advance, so a later run resumes at the
 * saved step and offset. Each stage first checks isEnableRun, so a failure (state 1) or a
 * service-wide stop skips all later stages. Progress and the final outcome reach the service as
 * Handler messages carrying the task.
 */
package com.misanix.weipaipro.upload;

import android.os.Message;

import com.misanix.weipaipro.api.SyncUploadApiClient;
import com.misanix.weipaipro.api.response.upload.FileCompleteResponse;
import com.misanix.weipaipro.api.response.upload.PiecePostResponse;
import com.misanix.weipaipro.api.response.upload.VideoCoverResponse;
import com.misanix.weipaipro.api.response.upload.VideoPublishResponse;
import com.misanix.weipaipro.db.upload.VideoDataSource;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.LogUtil;
import com.misanix.weipaipro.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.List;

/**
 * The stage checks in run are sequential ifs rather than else-ifs, so a single run can pass
 * through every remaining step once each stage advances the step.
 */
public class UploadTask implements Runnable {

    private static final String TAG = "UploadTask";
    /**
     * Consecutive failures allowed per stage; each stage resets _failNum to 0 before its loop, and
     * reaching 3 ends the stage and fails the task.
     */
    private static final int MAX_RETRY_NUM = 3;
    /**
     * Bytes per piece; the piece index sent is offset / PIECE_SIZE, e.g. offset 250000 gives piece
     * 2.
     */
    private static final int PIECE_SIZE = 100000; // 100kb

    private UploadService _uploadService;
    private Task _task;

    /**
     * Total bytes of video, audio and all covers; it is stored on the task only when the task is
     * first sized.
     */
    private long _sumSize;
    private long _uploadedSize;
    private long _videoFileSize;
    private long _audioFileSize;
    /**
     * Parallel to _videoCoverList, so cover progress can be summed by position.
     */
    private long[] _videoCoverFileSize;

    private Blog _blog;
    private Video _video;
    private Audio _audio;
    private List<VideoCover> _videoCoverList;

    private SyncUploadApiClient _uploadClient;
    /**
     * Shared retry counter reused by every stage in turn.
     */
    private int _failNum;
    private String _errorCode;
    /**
     * Last failure message, copied into the task text by setTaskFail.
     */
    private String _errorText;
    private VideoDataSource _videoDataSource;

    public UploadTask(UploadService uploadService, Task task) {
        _uploadService = uploadService;
        _task = task;
        _videoDataSource = new VideoDataSource(_uploadService);
    }

    public Task getTask() {
        return _task;
    }

    @Override
    public void run() {
        if (isEnableRun()) {
            // State 2 marks the task as running; isEnableRun accepts both 0 and 2.
            _task.setState(2);
            sendProgressMessage();
        }

        // Opened before calculateSumSize because loading the blog, video, audio and covers reads
        // through it.
        _videoDataSource.open();

        // 计算本次上传总量
        if (isEnableRun()) {
            calculateSumSize();
        }

        // SyncUpload
        if (isEnableRun()) {
            // _blog is non-null here, because a missing blog sets state 1 in calculateSumSize and
            // this check then fails.
            _uploadClient = new SyncUploadApiClient(_uploadService, _blog.getUserId(), _blog.getToken());
        }

        if (isEnableRun() && (_task.getStep() == 1 || _task.getStep() == 2)) { // 视频上传
            postVideo();
        }

        if (isEnableRun() && (_task.getStep() == 3 || _task.getStep() == 4)) { // 音频上传
            postAudio();
        }

        if (isEnableRun() && _task.getStep() == 5) { // 视频封面上传
            postVideoCover();
        }

        if (isEnableRun() && _task.getStep() == 6) { // 提交发送
            postBlog();
        }

        _videoDataSource.close();

        Message message = Message.obtain();
        // State 1 sends what 3 and a published task (step 7) sends what 1 with state 4. In any other
        // case (paused or stopped, its files maybe all in at 100 percent) what keeps the value 0
        // from Message.obtain.
        if (_task.getState() == 1){
            message.what = 3;
        }else if (_task.getStep() == 7) {
            _task.setState(4);
            message.what = 1;
        }
        message.obj = _task;
        _uploadService._handler.sendMessage(message);
    }

    /**
     * Loads the blog, video, optional audio and cover records, and adds up their file sizes,
     * failing the task if the blog or video record is missing. For example, a 5000000-byte video,
     * a 1000000-byte audio file and two 50000-byte covers give 6100000.
     */
    private void calculateSumSize() {
        _sumSize = 0;

        getBlog();
        if (_blog == null) {
            _errorText = "视频相关描述信息丢失";
            setTaskFail();
            return;
        }

        getVideo();
        if (_video == null) {
            _errorText = "视频基本信息丢失";
            setTaskFail();
            return;
        }
        String videoPath = _video.getPath();
        _videoFileSize = FileUtils.fileSize(videoPath);
        _sumSize += _videoFileSize;

        getAudio();
        if (_audio != null) {
            String audioPath = _audio.getPath();
            _audioFileSize = FileUtils.fileSize(audioPath);
            _sumSize += _audioFileSize;
        }

        getVideoCovers();

        if (_videoCoverList != null && _videoCoverList.size() > 0) {
            _videoCoverFileSize = new long[_videoCoverList.size()];
            int i = 0;
            for (VideoCover videoCover : _videoCoverList) {
                String coverPath = videoCover.getCoverPath();
                _videoCoverFileSize[i] = FileUtils.fileSize(coverPath);
                _sumSize += _videoCoverFileSize[i];
                i++;
            }
        }

        // Only a new task (step 0) gets its total saved and moves to step 1, so resumed runs keep
        // the original total and step.
        if (_task.getStep() == 0) {
            _task.setSumSize(_sumSize);
            _task.setStep(1);
            _videoDataSource.beginTrans();
            _videoDataSource.saveTask(_task);
            _videoDataSource.endTrans();
        }
    }

    private void getBlog() {
        if (_blog == null) {
            _blog = _videoDataSource.getBlog(_task.getVideoUuid());
        }
    }

    private void getVideo() {
        if (_video == null) {
            _video = _videoDataSource.getVideo(_task.getVideoUuid());
        }
    }

    private void getAudio() {
        // Audio is loaded only when the blog needs audio and names a non-empty audio uuid;
        // otherwise _audio stays null and adds nothing to the total.
        if (_audio == null && _blog.isNeedAudio() && _blog.getAudioUuid() != null && !_blog.getAudioUuid().equals("")) {
            _audio = _videoDataSource.getAudio(_blog.getAudioUuid());
        }
    }

    private void getVideoCovers() {
        if (_videoCoverList == null) {
            _videoCoverList = _videoDataSource.getVideoCovers(_task.getVideoUuid());
        }
    }

    private void postVideo() {
        LogUtil.i(TAG, "postVideo");
        // 文件上传
        if (isEnableRun() && _task.getStep() == 1) {
            uploadFile(0);
        }

        // 声明上传完成
        if (isEnableRun() && _task.getStep() == 2) {
            completeVideo();
        }

    }

    /**
     * Sends the video (type 0) or audio (any other type) file from its saved offset and returns
     * whether every byte was accepted. On success it moves the task to step 2 or 4.
     */
    private boolean uploadFile(int type) {
        PiecePostResponse piecePostResponse;
        String fileUuid;
        String filePath;

        boolean isSuccess = false;

        _failNum = 0;
        if (type == 0) {
            fileUuid = _blog.getVideoUuid();
            getVideo();
            filePath = _video.getPath();
        } else {
            fileUuid = _blog.getAudioUuid();
            getAudio();
            filePath = _audio.getPath();
        }

        // 检测上传队列，取得上传数据
        Upload upload = _videoDataSource.getUpload(fileUuid);
        // With no saved record, this is the first attempt, so a record starting at offset 0 is
        // saved. A saved record supplies the offset to resume from.
        if (upload == null) {
            upload = new Upload(fileUuid);
            long fileSize = new File(filePath).length();
            upload.setFileSize(fileSize);
            upload.setUploadedSize(0);
            upload.setType(type);
            _videoDataSource.beginTrans();
            _videoDataSource.saveUpload(upload);
            _videoDataSource.endTrans();
        }

        long size;

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(filePath, "r");
            // Ends when every byte is acknowledged, after 3 consecutive failures, or when running
            // is disabled.
            while (isEnableRun() && upload.getUploadedSize() < upload.getFileSize() && _failNum < MAX_RETRY_NUM) {
                long offset = upload.getUploadedSize();
                long piece = offset / PIECE_SIZE;
                // A fresh buffer is used for each piece, and size is the count actually read, so
                // the last piece may be short: a 250000-byte file goes as 100000, 100000 and
                // 50000.
                byte[] data = new byte[PIECE_SIZE];

                try {
                    randomAccessFile.seek(offset);
                    size = randomAccessFile.read(data, 0, PIECE_SIZE);
                } catch (IOException e) {
                    e.printStackTrace();
                    _failNum += 1;
                    _errorText = "文件读取错误";
                    continue;
                }

                if (type == 0) {
                    piecePostResponse = _uploadClient.videoPost(fileUuid, piece, offset, size, data);
                } else {
                    piecePostResponse = _uploadClient.audioPost(fileUuid, piece, offset, size, data);
                }
                // State 1 advances by the bytes just sent. State 104 replaces the offset with the
                // server's, so the next pass seeks there, and _failNum is left as it was.
                if (piecePostResponse.getState() == 1) {
                    upload.setUploadedSize(upload.getUploadedSize() + size);
                    _failNum = 0;
                } else if (piecePostResponse.getState() == 104) {
                    // 服务端返回正确的偏移量
                    upload.setUploadedSize(piecePostResponse.getOffset());
                } else {
                    _failNum += 1;
                    _errorText = piecePostResponse.getReason();
                    continue;
                }
                // Audio progress is counted on top of the video size, so the task's figure keeps
                // growing across both files.
                if (type == 0) {
                    _task.setUploadedSize(upload.getUploadedSize());
                } else {
                    _task.setUploadedSize(_videoFileSize + upload.getUploadedSize());
                }

                // The file offset and the task progress are saved in one transaction, so a restart
                // resumes from the last acknowledged piece.
                _videoDataSource.beginTrans();
                _videoDataSource.updateUpload(fileUuid, upload.getUploadedSize());
                _videoDataSource.saveTask(_task);
                _videoDataSource.endTrans();

                LogUtil.i(TAG, String.format("%s:%d/%d", fileUuid, upload.getUploadedSize(), upload.getFileSize()));
                sendProgressMessage();
            }

            // Reaching here enabled with fewer than 3 failures means the loop ended because the
            // whole file was sent.
            if (isEnableRun() && _failNum < MAX_RETRY_NUM) {
                isSuccess = true;
            }

        } catch (FileNotFoundException e) {
            isSuccess = false;
            if (type == 0) {
                _errorText = "本地视频文件丢失";
            } else {
                _errorText = "本地音频文件丢失";
            }
        } finally {
            try {
                // If the file never opened, randomAccessFile is null and the resulting exception
                // is absorbed by this catch.
                randomAccessFile.close();
            } catch (Exception e) {

            }
        }

        // When running was disabled (paused or stopped), neither a step change nor a failure is
        // saved, so the next run repeats this step from the saved offset.
        if (isEnableRun()) {
            if (isSuccess) {
                if (type == 0) {
                    _task.setStep(2);
                } else {
                    _task.setStep(4);
                }
                _videoDataSource.beginTrans();
                _videoDataSource.saveTask(_task);
                _videoDataSource.endTrans();
            } else {
                setTaskFail();
            }
        }

        return isSuccess;
    }

    /**
     * Hashes the whole video once, before the retry loop, then asks the server to confirm the
     * upload. On success it marks the video complete and moves to step 3 in one transaction.
     */
    private void completeVideo() {
        FileCompleteResponse fileCompleteResponse;
        _failNum = 0;
        String fileMD5;
        try {
            fileMD5 = StringUtils.md5(new FileInputStream(_video.getPath()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            _errorText = "本地视频文件丢失";
            setTaskFail();
            return;
        }

        while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
            fileCompleteResponse = _uploadClient.videoComplete(
                    _video.getUuid(), "mp4", "", "", "", "",
                    fileMD5,
                    _video.getStartLatitude(), _video.getStartLongitude(), "", _video.getStartTime(),
                    _video.getStopLatitude(), _video.getStopLongitude(), "", _video.getStopTime(),
                    _video.isFromAlbum(), "");
            if (fileCompleteResponse.getState() != 1) {
                _failNum += 1;
                _errorText = fileCompleteResponse.getReason();
                continue;
            }

            //更改下一步
            _video.setUploadComplete(true);
            _task.setStep(3);
            _videoDataSource.beginTrans();
            _videoDataSource.saveVideo(_video);
            _videoDataSource.saveTask(_task);
            _videoDataSource.endTrans();

            break;
        }

        // A successful break leaves _failNum below 3, and so does a pause mid-loop, so only
        // exhausted retries fail the task.
        if (_failNum >= MAX_RETRY_NUM) {
            setTaskFail();
        }
    }


    /**
     * Audio steps run only when the blog needs audio; otherwise the task jumps straight to step 5.
     */
    private void postAudio() {
        LogUtil.i(TAG, "postAudio");
        if (_blog.isNeedAudio()) {
            getAudio();
            if (_audio == null) {
                _errorText = "音频基本信息丢失";
                setTaskFail();
                return;
            }
            // 文件上传
            if (isEnableRun() && _task.getStep() == 3) {
                uploadFile(1);
            }

            // 声明上传完成
            if (isEnableRun() && _task.getStep() == 4) {
                completeAudio();
            }
        } else {
            _task.setStep(5);
            _videoDataSource.beginTrans();
            _videoDataSource.saveTask(_task);
            _videoDataSource.endTrans();
        }

    }

    /**
     * Same pattern as completeVideo for the audio file, moving to step 5 on success.
     */
    private void completeAudio() {
        FileCompleteResponse fileCompleteResponse;
        _failNum = 0;
        String fileMD5;
        try {
            FileInputStream fis = new FileInputStream(_audio.getPath());
            fileMD5 = StringUtils.md5(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            _errorText = "本地音频文件丢失";
            setTaskFail();
            return;
        }

        while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
            fileCompleteResponse = _uploadClient.audioComplete(_audio.getUuid(), "mp3", fileMD5, _audio.getSongName());
            if (fileCompleteResponse.getState() != 1) {
                _failNum += 1;
                _errorText = fileCompleteResponse.getReason();
                continue;
            }
            //更改下一步
            _task.setStep(5);
            _videoDataSource.beginTrans();
            _videoDataSource.saveTask(_task);
            _videoDataSource.endTrans();
            break;
        }

        if (_failNum >= MAX_RETRY_NUM) {
            setTaskFail();
        }
    }

    /**
     * Sends the covers in list order and stops at the first one that fails. A null or empty list
     * still lets the task move on to step 6.
     */
    private void postVideoCover() {
        LogUtil.i(TAG, "postCover");

        boolean isSuccess = true;

        getVideoCovers();
        if (_videoCoverList != null && _videoCoverList.size() > 0) {
            for (int i = 0; i < _videoCoverList.size(); i++) {
                // Cover indices sent to the server are 1-based.
                if (!uploadVideoCover(i + 1, _videoCoverList.get(i))) {
                    isSuccess = false;
                    break;
                }
            }
        }

        if (isEnableRun() && isSuccess) {
            _task.setStep(6);
            _videoDataSource.beginTrans();
            _videoDataSource.saveTask(_task);
            _videoDataSource.endTrans();
        }
    }

    /**
     * Sends one cover with retries and returns false only after it has failed the task. A cover
     * already flagged as uploaded returns true at once, so resumed runs skip it.
     */
    private boolean uploadVideoCover(int index, VideoCover videoCover) {
        VideoCoverResponse videoCoverResponse;

        _failNum = 0;
        if (!videoCover.isUploaded()) {
            while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
                FileInputStream fis;
                try {
                    fis = new FileInputStream(videoCover.getCoverPath());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    _errorText = "本地视频封面文件丢失";
                    setTaskFail();
                    return false;
                }
                // The stream is closed whether the request returns or throws.
                try {
                    videoCoverResponse = _uploadClient.videoCover(videoCover.getVideoUuid(), fis, index);
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
                if (videoCoverResponse.getState() != 1) {
                    _failNum += 1;
                    _errorText = videoCoverResponse.getReason();
                    continue;
                }

                videoCover.setUploaded(true);
                // Progress is set to the video and audio sizes plus every cover up to and
                // including this one. Because index is 1-based, index 2 adds entries 0 and 1:
                // 6000000 plus 50000 and 40000 gives 6090000.
                long uploadedSize = _videoFileSize + _audioFileSize;

                for (int i = 0; i < index; i++) {
                    uploadedSize += _videoCoverFileSize[i];
                }

                _task.setUploadedSize(uploadedSize);

                _videoDataSource.beginTrans();
                _videoDataSource.updateVideoCover(videoCover);
                _videoDataSource.saveTask(_task);
                _videoDataSource.endTrans();

                sendProgressMessage();
                break;
            }

            // Paused mid-loop with fewer than 3 failures, this returns true, but postVideoCover
            // then does not advance the step because isEnableRun is false.
            if (_failNum >= MAX_RETRY_NUM) {
                setTaskFail();
                return false;
            }

            return true;
        }
        return true;
    }

    /**
     * Publishes the post with the blog's text, audio choice and start and stop positions and
     * times, retrying up to 3 times. On success it sets step 7, which run reports as published.
     */
    private void postBlog() {
        LogUtil.i(TAG, "postBlog");
        VideoPublishResponse videoPublishResponse;
        _failNum = 0;
        while (isEnableRun() && _failNum < MAX_RETRY_NUM) {
            videoPublishResponse = _uploadClient.videoPublish(
                    _blog.getVideoUuid(),
                    _blog.getContent(),
                    true,
                    _blog.isShowGps(),
                    _blog.isNeedAudio(),
                    _blog.getAudioUuid(),
                    _blog.getPublishStartLatitude(),
                    _blog.getPublishStartLongitude(),
                    "",
                    _blog.getPublishStartTime(),
                    _blog.getPublishStopLatitude(),
                    _blog.getPublishStopLongitude(),
                    "",
                    _blog.getPublishStopTime());

            if (videoPublishResponse.getState() != 1) {
                _failNum += 1;
                _errorText = videoPublishResponse.getReason();
                continue;
            }

            _videoDataSource.beginTrans();
            _task.setStep(7);
            _videoDataSource.saveTask(_task);
            _videoDataSource.endTrans();

            break;
        }

        if (_failNum >= MAX_RETRY_NUM) {
            setTaskFail();
        }
    }

    /**
     * State 1 makes isEnableRun false, so every later stage in this run is skipped and run sends
     * what 3.
     */
    private void setTaskFail() {
        _task.setState(1);
        _task.setText(_errorText);
        _videoDataSource.beginTrans();
        _videoDataSource.saveTask(_task);
        _videoDataSource.endTrans();
    }

    /**
     * Running needs both the service-wide upload switch and a task state of 0 or 2.
     */
    private boolean isEnableRun() {
        return UploadService.isEnableUpload() && (_task.getState() == 0 || _task.getState() == 2);
    }

    /**
     * what 2 is the progress notice; it carries the task, whose uploaded size has just been
     * updated.
     */
    private void sendProgressMessage() {
        Message message = Message.obtain();
        message.what = 2;
        message.obj = _task;
        _uploadService._handler.sendMessage(message);
    }
}
