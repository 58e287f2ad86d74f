/*
 * Coordinates a multi-threaded, resumable download. The constructor asks the server for the file
 * size, names the local file from the URL and loads per-thread progress from a BaseDB record.
 * downLoad then starts one BaseDownloadThread per unfinished slot and polls them every 500 ms,
 * saving the record, restarting failed threads and reporting to the listener. Threads call back
 * into the synchronized update and append, which keep the record and the running total. Success is
 * decided only by the total equalling the file size.
 */
package com.android.pluginsynergism.net;

import android.content.Context;

import com.android.pluginsynergism.db.BaseDB;
import com.android.pluginsynergism.util.NgsteamFileUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BaseFileDownLoader {
	
	private Context mContext;
	private BaseDownloadThread[] mThreads;
	private File mSaveFile;
	private long mFileSize;
	private long mDownloadSize;
	private String mDownloadUrl;
	private String mError = null;
	private BaseDB mDb;
	private static final int MAX_RETRY = 3;  //线程失败后最多重新下载的次数
	
	public BaseFileDownLoader(Context context, String downloadUrl,
			File fileSaveDir, int threadNum) throws Exception {
		mDownloadUrl = downloadUrl;
		mContext = context;
		if (!fileSaveDir.exists()) {  //下载目录不存在，创建之
			fileSaveDir.mkdirs();
		}
		
		HttpGet getURL = new HttpGet(mDownloadUrl);	
		HttpClient httpClient = NgsteamNet.getHttpClient(mContext);
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(getURL);
		} catch (IOException e) {
			httpClient.getConnectionManager().shutdown();
			throw e;
		}
		// A status other than 200, or a length that is unknown or zero, aborts construction; the
		// client is shut down first.
		if(httpResponse.getStatusLine().getStatusCode() != 200){
			httpClient.getConnectionManager().shutdown();
			throw new RuntimeException("server no respone");
		}
		//得到数据实体
		HttpEntity httpEntity = httpResponse.getEntity();
		//得到文件大小
		mFileSize = httpEntity.getContentLength();
		if (mFileSize <= 0){
			httpClient.getConnectionManager().shutdown();
			throw new RuntimeException("未知文件大小:unknown file size");
		}
		String filename = NgsteamFileUtil.ngsteamGetFileName(mDownloadUrl); //希望是URL的最后一个
		mSaveFile = new File(fileSaveDir, filename);
		
		mDb = new BaseDB(mDownloadUrl, mSaveFile.getAbsolutePath(), mFileSize, 0, threadNum);
		// Bytes already saved in an earlier run, so the reported progress resumes from that total.
		mDownloadSize = mDb.getDownloadSize();
		mThreads = new BaseDownloadThread[mDb.getThreadNum()];

		httpClient.getConnectionManager().shutdown();
	}

	public long downLoad(BaseDownloadListener listener) {
		try {
			//创建一个占文件大小的文件
			RandomAccessFile randOut = new RandomAccessFile(mSaveFile, "rwd");
			if (mFileSize > 0){
				// Sizing the file up front lets each thread seek to its own offset and write
				// there.
				randOut.setLength(mFileSize);
			}
			randOut.close();
			URL url = new URL(mDownloadUrl);
			
			// 设置每个线程上次下载的位置
			for (int i = 0; i < mThreads.length; i++){
				long downLength = mDb.getItemDownloadSize(i);
				long dataLength = mDb.getItemDataLength(i);
				// A slot starts only while both that slot and the whole file are incomplete; slots
				// left null are skipped by the poll loop.
				if (downLength < dataLength && mDownloadSize < mFileSize){//该线程未完成下载时,继续下载
					mThreads[i] = new BaseDownloadThread(mContext, this, url, mSaveFile, dataLength, downLength, mDb.getItemStartPos(i), mDb.getItemEndPos(i), i);
					mThreads[i].setPriority(7);  //设置线程优先级
					mThreads[i].start();
				}else{
					mThreads[i] = null;  //表明的i线程已经完成
				}
			}
			
			mDb.saveToFile(); //将内存中的数据写入文件
			boolean notFinished = true;
			int[] retries = new int[mThreads.length];  //每个线程失败后重新下载的次数
			
			while (notFinished) { 
				Thread.sleep(500);  //暂停500毫秒
				notFinished = false; //假定全部线程下载完成
				
				for (int i = 0; i < mThreads.length; i++){
					if (mThreads[i] != null && !mThreads[i].isFinish()) {//如果发现线程未完成下载
						notFinished = true;//设置标志为下载没有完成
						if(mThreads[i].getDownLength() == -1){//如果下载失败,再重新下载
							// A failed thread is replaced each time; the fourth failure of the
							// same slot (retries above 3) drops it and records the error, so the
							// loop can still end with a short total.
							if(++retries[i] > MAX_RETRY){  //多次失败后放弃该线程,下载报告失败
								mError = "download failed";
								mThreads[i] = null;
								continue;
							}
							mThreads[i] = new BaseDownloadThread(mContext, this, url, mSaveFile, mDb.getItemDataLength(i), mDb.getItemDownloadSize(i),mDb.getItemStartPos(i), mDb.getItemEndPos(i),i);
							mThreads[i].setPriority(7);
							mThreads[i].start();
						}
					}
				}
				if (listener!=null) {
					listener.onDownloadSize(mDownloadSize);  
				}
				mDb.saveToFile(); //暂停500毫秒后，将内存中的数据写入文件
			}
			
			if(mDownloadSize == mFileSize){  //下载大小与文件大小相等时视为完成
				if (listener!=null) {
					listener.onDownloadComplete(mSaveFile.getAbsolutePath());
				}
			}else{
				if (listener!=null) {
					listener.onDownloadFail(mError);
				}
				// Only a total above the file size deletes the saved file; a short total keeps it
				// for a later resume.
				if(mDownloadSize>mFileSize){ //下载的数据多于文件大小时删除该文件
					mSaveFile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (listener!=null) {
				listener.onDownloadFail(e.toString());
			}
		}
		return mDownloadSize;
	}

	 
	/**
	 * Every download thread calls these, so both are synchronized to keep the record and the total
	 * consistent.
	 */
	public synchronized void update(int threadId, long pos) {
		mDb.update(threadId, pos);
	}

	public synchronized void append(int size) {
		mDownloadSize += size;
	}
}
