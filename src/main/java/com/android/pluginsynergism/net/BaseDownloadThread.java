/*
 * Downloads one byte range of a file over HTTP and writes it in place into a shared file,
 * reporting each chunk back to the owning BaseFileDownLoader. The range resumes at startPos plus
 * the bytes already stored, so a replacement thread continues where the previous one stopped. On
 * an IOException the downloaded length becomes -1, which the owner polls through getDownLength to
 * decide on a retry. isFinish turns true only after the read loop ends without an exception.
 */
package com.android.pluginsynergism.net;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BaseDownloadThread extends Thread {

	private File mSaveFile;
	private URL mUrl;
	private long mStartPos;
	private long mEndPos;
	private int mThreadId;
	private long mDownLength;
	private long mDataLength;
	private BaseFileDownLoader mDownLoader;
	private boolean mFinish = false;
	private boolean mExit = false;
	private Context mContext;

	public BaseDownloadThread(Context context, BaseFileDownLoader downLoader,URL url, File saveFile, long dataLength, long downLength, long startPos, long endPos, int threadId){
		mContext = context;
		mUrl = url;
		mSaveFile = saveFile;
		mDataLength = dataLength;
		mThreadId = threadId;
		mDownLoader = downLoader;
		mDownLength = downLength;
		// This is the resume point: a start of 1000 with 300 bytes already saved gives 1300.
		mStartPos = mDownLength + startPos;
		mEndPos = endPos;
	}
	
	@Override
	public void run() {
		if (mDownLength < mDataLength) {  //如果该线程没有下完
			HttpClient httpClient = NgsteamNet.getHttpClient(mContext);
			try {
				HttpGet httpGet = new HttpGet(mUrl.toString());
				// HTTP ranges are inclusive, so the exclusive end is sent as mEndPos - 1; for
				// example, 1300 to 2000 asks for bytes=1300-1999.
				String sProperty = "bytes=" + mStartPos + "-" + (mEndPos - 1);
				httpGet.addHeader("Range", sProperty);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				InputStream inputStream = httpEntity.getContent();
				byte[] buf = new byte[4096];  
				int size = 0;  
				try {
					RandomAccessFile rand = new RandomAccessFile(mSaveFile, "rwd");
					try {
						rand.seek(mStartPos);
						while ((size = inputStream.read(buf)) != -1) {
							if(mExit){
								break;
							}
							rand.write(buf, 0, size);  // 写到本地文件  
							mDownLength += size;	//累加该线程已下载的长度
							// The slot's progress record is updated before the total, and both
							// calls go through synchronized methods because every thread shares
							// the owner.
							mDownLoader.update(mThreadId, mDownLength);  //更新数据库 
							mDownLoader.append(size);  //mDownloadSize += 	
						}
					} finally {
						rand.close();
					}
				} finally {
					inputStream.close();
				}
				mFinish = true;
			} catch (IOException e) {
				mDownLength = -1;
				e.printStackTrace();
			}finally{
				httpClient.getConnectionManager().shutdown();
			}
		}
	}

	public boolean isFinish() {
		return mFinish;
	}

	public long getDownLength() {
		return mDownLength;
	}
}
