/*
 * Checks a server for a newer app version, then downloads and installs the APK. A background
 * thread fetches the version response and sends it to a main-thread Handler, which shows an
 * optional or a forced update dialog. If the user accepts, a progress dialog opens and a separate
 * thread streams the APK to local storage, reporting progress through the same Handler before the
 * system installer is launched. The single shared instance moves through _checkState, and each
 * step runs only from the expected state, so repeated timer checks or late responses cannot open a
 * second dialog or download. A Context must be set through autoCheckUpdate or checkUpdate(Context)
 * before a check runs.
 */
package com.misanix.weipaipro.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.api.SyncUpdateApiClient;
import com.misanix.weipaipro.api.WPEvent;
import com.misanix.weipaipro.api.response.versionControl.VersionControlResponse;
import com.misanix.weipaipro.app.App;
import com.misanix.weipaipro.app.AppManager;
import com.misanix.weipaipro.util.FileUtils;
import com.misanix.weipaipro.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能：软件自动更新
 */
public class UpdateManager {
	/**
	 * Like _handler, this is bound to the Looper of the thread that first builds the singleton, so
	 * getInstance must first run on the main thread. It is used only to delay the retry after a
	 * failed check.
	 */
	private Handler posthandler = new Handler();
	private static final String TAG = "UpdateManager";
	/**
	 * Percentage written by the download thread and read on the main thread when
	 * Message_Download_Update arrives.
	 */
	private int _downloadProgress;
	private volatile boolean _interceptFlag = false;
	/**
	 * Identifies the one download worker allowed to report. Starting a new download replaces it,
	 * so an older worker leaves its loop after its next chunk and sends nothing.
	 */
	private volatile Thread _downloadThread = null;
	
	private Context _context;
	private ProgressBar _downloadProgressBar;
	private Dialog _updateNoticeDialog;
	private Dialog _downloadDialog;
	private String _apkUrl;	
	private String _saveFilename;
	private static UpdateManager _instance = null;
	/**
	 * -1 means not read yet; getVersionInfo fills it lazily.
	 */
	private static int _misanixClientVersionCode = -1;
	private static String _misanixClientVersionName = null;
	/**
	 * Streams _apkUrl into _saveFilename in 1 KB chunks, on _downloadThread only.
	 */
	private Runnable _downApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
                URL url = new URL(_apkUrl);
                
                conn = (HttpURLConnection)url.openConnection();
                conn.connect();
                // This is -1 when the server sends no length, and then the progress bar is never
                // updated.
                int length = conn.getContentLength();
                is = conn.getInputStream();
                
                File apkFile = new File(_saveFilename);
                File apkDir = apkFile.getParentFile();
                // The storage directory may not exist on first use, and FileOutputStream would
                // fail without it.
                if (!apkDir.exists()) {
                	apkDir.mkdirs();
                }
                fos = new FileOutputStream(apkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                
                do{
                	int numread = is.read(buf);
                	// End of stream. Completion is reported only if this worker is still the
                	// current one, so a replaced worker never triggers an install.
                	if(numread <= 0){	
                		if (Thread.currentThread() == _downloadThread) {
                			_handler.sendEmptyMessage(Message_Download_Over);
                		}
                		break;
                	}
                	count += numread;
                	if (length > 0) {
                		// Float division avoids integer truncation to 0; for example count 512000
                		// of length 2048000 gives 0.25 × 100 = 25.
                		_downloadProgress = (int) (((float) count / length) * 100);
                		_handler.sendEmptyMessage(Message_Download_Update);
                	}
                	// The loop stops after a chunk once cancel sets _interceptFlag or a newer
                	// thread takes over. Neither case sends Message_Download_Over, and the partial
                	// file stays on disk.
                	fos.write(buf, 0, numread);
                }while(!_interceptFlag && Thread.currentThread() == _downloadThread);//点击取消就停止下载.
                
                _interceptFlag = false;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			catch(IOException e){
				e.printStackTrace();
				// On a network or file error, the current worker hands control back to the main
				// thread. That thread reopens the notice dialog with state ShowNotice so the user
				// can try again.
				if (Thread.currentThread() == _downloadThread) {
					_handler.post(new Runnable() {
						@Override
						public void run() {
							_downloadDialog.dismiss();
							_checkState = CheckState.ShowNotice;
							_updateNoticeDialog.show();
						}
					});
				}
			}
			finally {
				if (fos != null) {
					try { fos.close(); } catch (IOException e) { e.printStackTrace(); }
				}
				if (is != null) {
					try { is.close(); } catch (IOException e) { e.printStackTrace(); }
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};
	
	/**
	 * Only Ready lets a new remote check start; each later state blocks checks until a dialog or
	 * response handler sets Ready again.
	 */
	private enum CheckState{
		Ready,				// 可检查远程版本
		ReadRemoteVersion,	// 正在读取远程版本号
		ShowNotice,			// 已提示升级
		DownloadApk,		// 下载中
		InstallApk,
	}
	
	private CheckState _checkState = CheckState.Ready;
	
	private long _checkInterval;
	/**
	 * Read once at construction and sent to the server as the client's current version.
	 */
	private int _versionCode;
	private static final int Message_Remote_Return = 1;
	private static final int Message_Download_Update = 2;
	private static final int Message_Download_Over = 3;
	
	protected UpdateManagerHandler _handler = new UpdateManagerHandler(this);
	
	/**
	 * Holds the manager only through a WeakReference, so pending messages do not keep it
	 * reachable.
	 */
	static class UpdateManagerHandler extends Handler {
        WeakReference<UpdateManager> mUpdateManagerRef; 
        
        public UpdateManagerHandler(UpdateManager updateManager) {                   
        	mUpdateManagerRef = new WeakReference<UpdateManager>(updateManager);     
        }  
        
        @Override  
        public void handleMessage(Message msg) {  
        	UpdateManager updateManager = this.mUpdateManagerRef.get(); 
            switch (msg.what) {  
                case Message_Remote_Return:  
                	// The worker thread puts the server response in msg.obj.
                	updateManager.noticeUpdate((VersionControlResponse) msg.obj);
                    break;
                case Message_Download_Update:
                	updateManager._downloadProgressBar.setProgress(updateManager._downloadProgress);
                	break;
                case Message_Download_Over:
                	updateManager.installApk();
                	break;
            }  
        }  
	}
	
	private UpdateManager() {
		_versionCode = getClientVersionCode();
	}

	/**
	 * Created lazily on first call; later calls return the same object and its shared state.
	 */
	public static UpdateManager getInstance() {
		if (_instance == null) {
			_instance = new UpdateManager();
		}
		return _instance;
	}

	/**
	 * 检测软件更新
	 * @param checkInterval 检查时间间隔
	 * 
	 */
	public void autoCheckUpdate(Context con, long checkInterval) {
		// Each call starts a new Timer, which runs a check at once and then every checkInterval
		// milliseconds. Ticks that arrive while a check, dialog or download is active do nothing,
		// because getServerVer requires Ready.
		_context = con;
		_checkInterval = checkInterval;
		Timer timer = new Timer();
		TimerTask task = new TimerTask() {
			public void run() {
				checkUpdate();
			}
		};
		//立即执行，每隔checkInterval执行一次。
		timer.schedule(task, 0, checkInterval);
	}

	/**
	 * 检测软件更新（一次，如关于页的"检查更新"）
	 */
	public void checkUpdate(Context con) {
		// One-off check; it is skipped if another check or download is already active.
		_context = con;
		checkUpdate();
	}

	/**
	 * 检测软件更新
	 */
	private void checkUpdate() {
		// The API call blocks, so it runs off the calling thread, and the result reaches the UI
		// through _handler.
		new Thread() {
			public void run() {
				getServerVer();
			}
		}.start();
	}

	/**
	 * 获取服务器版本信息
	 * 
	 */
	private void getServerVer() {
		// Moving to ReadRemoteVersion here makes concurrent calls skip the request until
		// noticeUpdate resolves it.
		if (_checkState == CheckState.Ready) {
			_checkState = CheckState.ReadRemoteVersion;
			App app = App.getApp();
			Context context = app.getApplicationContext();
			SyncUpdateApiClient syncUpdateApiClient = new SyncUpdateApiClient(_context,
					App.getApp().getCurMisanixUser().getUserId(),
					App.getApp().getCurMisanixUser().getToken());
			String channel_ = (String) context.getText(R.string.header_channel);
			VersionControlResponse versionControlResponse = syncUpdateApiClient.
					versionControl(channel_, _versionCode);

			Message msg = Message.obtain();
			msg.what = Message_Remote_Return;
			msg.obj = versionControlResponse;										// 返回结果信息保存在msg.obj中
			_handler.sendMessage(msg);
		}
	}

	/**
	 * 提示软件更新
	 * 
	 */
	private void noticeUpdate(VersionControlResponse vcResponse) {
		// Runs on the main thread. A state other than 1 means the request failed; versionState 1
		// gives an optional update, 2 a forced one, and anything else means no update.
		if (vcResponse.getState() != 1) {
			// 请求失败时10秒后重新获取远程版本号
			if (_checkState == CheckState.ReadRemoteVersion) {
				// Returning to Ready first is required, because the delayed getServerVer would
				// otherwise be skipped by its own state check.
				_checkState = CheckState.Ready;
				// The retry fires 10 × 1000 = 10000 ms later and needs its own thread because the
				// API call blocks.
				posthandler.postDelayed(new Runnable(){

					@Override
					public void run() {
						new Thread(new Runnable() {
							public void run() {
								getServerVer();
							}
						}).start();
					}
					
				}, 10 * 1000);
				return;
			}
		}
		else if (vcResponse.getVersionState() == 1) {	// 可选升级
			// The URL and file path must be set before the dialog, because the download reads
			// them.
			setApkInfo(vcResponse);
			showOptionalUpdateNoticeDialog(vcResponse);
		}
		else if (vcResponse.getVersionState() == 2) {	// 强制升级
			setApkInfo(vcResponse);
			showUpdateNoticeDialog(vcResponse);
		}
		else {	// 未升级
			if (_checkState == CheckState.ReadRemoteVersion) {
				_checkState = CheckState.Ready;
			}
			// This path also runs when no update is needed, so listeners get this event after a
			// check that finds nothing to install.
			de.greenrobot.event.EventBus.getDefault().post(new WPEvent.UpdateAppEvent(3));
		}
	}
	
	private void setApkInfo(VersionControlResponse vcResponse) {
		_apkUrl = vcResponse.getClientDownloadUrl();
		// The file name is fixed, so each download overwrites the previous APK.
		_saveFilename = FileUtils.getStorageFilesDir(_context) + "/misanix.apk";
	}

	/**
	 * 显示是否更新对话框
	 */
	private void showOptionalUpdateNoticeDialog(VersionControlResponse vcResponse){
		// Only the first response after a check shows a dialog; any later one finds the state
		// changed and is ignored.
		if (_checkState == CheckState.ReadRemoteVersion) {
			_checkState = CheckState.ShowNotice;
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setCancelable(false);		// 不可取消，必须点击下载/以后再说
			builder.setTitle("软件版本更新");
			builder.setMessage(vcResponse.getUpdateMsg());
			builder.setPositiveButton("下载更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showDownloadDialog();
				}});
			builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Returning to Ready lets the next timer tick or manual check ask the server
					// again.
					_checkState = CheckState.Ready;
				}
			});
			
			_updateNoticeDialog = builder.create();
			_updateNoticeDialog.show();
		}
	}
	
	private void showUpdateNoticeDialog(VersionControlResponse vcResponse){
		if (_checkState == CheckState.ReadRemoteVersion) {
			_checkState = CheckState.ShowNotice;
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			// With no other way to dismiss it, the user can only download or exit the app.
			builder.setCancelable(false);		// 强制不可取消，必须点击下载/关闭程序
			builder.setTitle("软件版本更新");
			builder.setMessage(vcResponse.getUpdateMsg());
			builder.setPositiveButton("下载更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showDownloadDialog();
				}});
			builder.setNegativeButton("关闭程序", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					AppManager.getInstance().AppExit(_context);
				}
			});
			
			_updateNoticeDialog = builder.create();
			_updateNoticeDialog.show();
		}
	}

	/**
	 * 显示下载对话框，显示下载进度
	 */
	private void showDownloadDialog(){
		// Requires ShowNotice, which either notice dialog sets before its download button is
		// pressed.
		if(_checkState == CheckState.ShowNotice){
			AlertDialog.Builder builder = new AlertDialog.Builder(_context);
			builder.setCancelable(false);
			builder.setTitle("下载更新");
			final LayoutInflater inflater = LayoutInflater.from(_context);
			View v = inflater.inflate(R.layout.download_progress, null);
			_downloadProgressBar = (ProgressBar) v.findViewById(R.id.progress);
			builder.setView(v);
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The worker sees this flag after its current chunk and stops without
					// installing. The state returns to ShowNotice, so choosing download again
					// starts a fresh thread.
					_interceptFlag = true;
					_checkState = CheckState.ShowNotice;
					_updateNoticeDialog.show();
				}
			});
			_downloadDialog = builder.create();
			_downloadDialog.show();
			downloadApk();
		}
	}

	/**
	 * 下载apk,开线程
	 */
	private void downloadApk(){
		if(_checkState == CheckState.ShowNotice){
			_checkState = CheckState.DownloadApk;
			// Clears any earlier cancel so it cannot stop the new worker.
			_interceptFlag = false;
			_downloadThread = new Thread(_downApkRunnable);
			_downloadThread.start();
		}
	}

	/**
	 * 安装apk
	 * 
	 */
	private void installApk(){
		File apkfile = new File(_saveFilename);
		// The installer opens only if the file exists; otherwise nothing happens. The state stays
		// DownloadApk either way, so later checks are skipped.
		if(apkfile.exists()){
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), 
					"application/vnd.android.package-archive");
			_context.startActivity(i);
		}
	}
	
	/**
	 * Reads the version code and name of this app's own package. On failure the cached values stay
	 * -1 and null, so the next getter call tries again.
	 */
	private static void getVersionInfo() {
		try {
			PackageInfo info = App.getApp().getApplicationContext()
					.getPackageManager().getPackageInfo(
							App.getApp().getApplicationContext().getPackageName(), 0);
			_misanixClientVersionCode = info.versionCode;
			_misanixClientVersionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("UpdateManager", e.getMessage());
		}
	}
	
	/**
	 * Lazily reads and caches the installed version code; returns -1 if it cannot be read.
	 */
	public static int getClientVersionCode() {
		if (_misanixClientVersionCode == -1) {
			getVersionInfo();
		}
		return _misanixClientVersionCode;
	}
	
	public static String getClientVersionName() {
		if (_misanixClientVersionName == null) {
			getVersionInfo();
		}
		return _misanixClientVersionName;
	}
	
}
