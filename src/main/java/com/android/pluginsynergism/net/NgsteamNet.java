/*
 * Sends request bytes to a URL and hands the reply to a Handler as a Message. Its what is NET_DONE
 * or NET_ERROR, arg1 echoes the caller's request id, and obj holds the received bytes on success.
 * getHttpClient builds a new Apache HttpClient for plain HTTP only, with 60-second timeouts and at
 * most two connections. On mobile networks whose reported access point matches a listed name, it
 * routes through the system proxy; the download classes use this client too. ngsteamPost goes
 * through that client, while ngsteamPost1 uses HttpURLConnection with its own proxy choice.
 */
package com.android.pluginsynergism.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class NgsteamNet {
	final static public int NET_DONE = 1;  //返回成功
	final static public int NET_ERROR = 2;  //返回错误
	final static public int MODE_GET = 1;  //GET
	final static public int MODE_POST = 2;  //POST
	
	/**
	 * Value in milliseconds, used for the pool wait, connect and socket read timeouts alike.
	 */
	final static int HTTP_TIMEOUT = 60000;
	final static int MAX_CONNECTIONS = 2;
	
	private byte[] mSendData = null;
	private byte[] mRecvData = null;
	private String mUrl;
	private Handler mHanlder;
	private Context mContext = null;
	private int mMode = MODE_POST;
	/**
	 * The caller's request id, copied into arg1 so one Handler can tell replies apart.
	 */
	private int mRequest = 0;
	
	public NgsteamNet(Context context, Handler hanlder, final String url, byte[] data, int request){
		mContext = context;
		mHanlder = hanlder;
		mUrl = url;
		mSendData = data;
		mRequest = request;
	}
	
	public byte[] ngsteamGetRecvData(){
		return mRecvData;
	}
	
	/** 
	* 得到HttpClient对象，采用线程安全的连接管理，并对代理进行处理
	* @return HttpClient
	*/
	public synchronized static HttpClient getHttpClient(Context ctx) {
		// 创建一个默认的 HttpParams 实例，并设置连接数、链接time
		HttpParams httpParams = new BasicHttpParams();
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
		// With Expect: 100-continue, the client waits for the server's go-ahead before sending a
		// request body.
		HttpProtocolParams.setUseExpectContinue(httpParams, true);
		ConnManagerParams.setTimeout(httpParams, HTTP_TIMEOUT);
		// Each call returns a new client with its own manager, so this limit is per client, and
		// every caller must shut its manager down when done.
		ConnManagerParams.setMaxTotalConnections(httpParams, MAX_CONNECTIONS);
		HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_TIMEOUT);
		
		// 仅支持HTTP
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		
		//使用线程安全的连接管理来创建HttpClient
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		
		//////////////////////////////////////////代理手动处理////////////////////////////////////////
		ConnectivityManager cm = (ConnectivityManager)
		ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// When there is no active network, ni is null and the client connects directly.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		
		if (ni != null) {
			Integer netType = ni.getType();
			if ( netType != null && netType.intValue() == ConnectivityManager.TYPE_MOBILE) {
				String proxyHost = android.net.Proxy.getDefaultHost();  // 取得HOST
				int port = android.net.Proxy.getDefaultPort();  // 取得端口
				String extraInfo = ni.getExtraInfo();
				
				// A proxy is set only when a default proxy host exists and the lower-cased extra
				// info exactly matches one of these names.
				if (proxyHost != null && extraInfo != null && !extraInfo.trim().equals("")) {
					extraInfo = extraInfo.toLowerCase();
					if ((extraInfo.equals("cmwap"))
							|| (extraInfo.equals("uniwap"))
							|| (extraInfo.equals("3gwap"))
							|| (extraInfo.equals("ctwap:cdma"))
							|| (extraInfo.equals("ctwap"))) {  //都采用代理
						// This key is the Apache default-proxy route parameter; the params go into
						// the client below, so every request it makes uses the proxy.
						httpParams.setParameter("http.route.default-proxy", new HttpHost(proxyHost, port, "http"));
					}
				}
			}
		}
		
		return new DefaultHttpClient(conMgr, httpParams);
	}
	
	//用Post的方式返回网页源码
	public void ngsteamPost(){
		Message message = new Message();
		// arg1 is set before the request so that even an error reply carries the request id.
		message.arg1 = mRequest;
		
		HttpPost request = new HttpPost(mUrl);
		if(mSendData != null){
			ByteArrayEntity Ent = new ByteArrayEntity(mSendData);
			request.setEntity(Ent);
		}
		
		HttpClient client = null;
		try{
			client = getHttpClient(mContext);		
			//执行请求
			HttpResponse response = client.execute(request);			
			if(response.getStatusLine().getStatusCode() == 200){  //返回状态是否正常
				HttpEntity resEntity = response.getEntity();				
				mRecvData = EntityUtils.toByteArray(resEntity);
				message.obj = mRecvData;
				message.what = NET_DONE;
				// Releases what remains of the entity after it has been read into memory.
				resEntity.consumeContent();  
			}else{ 
				message.what = NET_ERROR;
			}
			client.getConnectionManager().shutdown();			
		}catch(Exception e){ 
			message.what = NET_ERROR;
			e.printStackTrace();
			// Aborting releases the connection before the manager is shut down, and the Handler
			// still receives NET_ERROR.
			request.abort();
			if(client != null){
				client.getConnectionManager().shutdown();
			}
		}
		if(mHanlder != null){
			mHanlder.sendMessage(message);
		}
	}
	
	//用HttpURLConnection的方式返回网页源码
	public void ngsteamPost1(){
		HttpURLConnection con = null;
		Message message = new Message();
		message.arg1 = mRequest;
		try{				
			URL url = new URL(mUrl);
			String proxy = null;
			ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();			
			// 当前使用2G/3G/4G时
			if (ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE) {
				proxy = android.net.Proxy.getDefaultHost();  // 取得HOST
			}
			
			if (proxy != null && !proxy.equals("")) {
				InetSocketAddress sa = new InetSocketAddress(proxy, android.net.Proxy.getDefaultPort());
				java.net.Proxy p = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
				con = (HttpURLConnection)url.openConnection(p);
			} else {
				con = (HttpURLConnection)url.openConnection();
			}
			
			con.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
			con.setRequestProperty("Connection", "Keep-Alive"); 
			con.setDoOutput(true);
			con.setDoInput(true);
			if(mMode == MODE_GET){
				con.setRequestMethod("GET");
			}else{
				con.setRequestMethod("POST");
			}
			// Opening the output stream starts the request; the response code is read only after
			// the body has been written and flushed.
			OutputStream out = new BufferedOutputStream(con.getOutputStream());
			if(mSendData != null){
				 ngsteamWriteStream(out, mSendData);  //发送
			}
			
			if (con.getResponseCode() == HttpURLConnection.HTTP_OK){ 
				InputStream in = new BufferedInputStream(con.getInputStream()); 
				mRecvData = ngsteamReadStream(in);  //读取
				message.obj = mRecvData;
				in.close(); 
				message.arg1 = mRequest;
				message.what = NET_DONE;
			}else{  
				message.what = NET_ERROR;
			}
			out.close(); 
		}catch(Exception e){  
			message.what = NET_ERROR;
			e.printStackTrace();
		}finally{
			if(con != null){
				con.disconnect();
			}
		}	
		if(mHanlder != null){
			mHanlder.sendMessage(message);
		}
	}
	
	/**
	 * Reads until the end of the stream into a growing buffer, so the reply can be any length; an
	 * empty body yields a zero-length array.
	 */
	private static byte[] ngsteamReadStream(InputStream inStream) throws IOException{ 
		byte[] buffer = new byte[1024];   
		int len = -1;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();   
		// 读到流结束为止，不依赖available()
		while((len = inStream.read(buffer)) != -1){
			outStream.write(buffer, 0, len);   
		}
		
		outStream.close();  
		return outStream.toByteArray();
	}
	
	/**
	 * Flushing pushes the buffered bytes to the connection before the response is requested.
	 */
	private static void ngsteamWriteStream( OutputStream out, byte[] data ) throws IOException{
		out.write(data);
		out.flush(); 
	}
}
