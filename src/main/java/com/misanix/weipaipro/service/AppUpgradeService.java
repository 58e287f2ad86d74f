/*
 * Downloads a newer APK for this app in the background and shows its progress in a notification.
 * Once the file's package name and signatures match the installed app, it opens the system
 * installer. onStartCommand names the target file after the last path segment of the download URL,
 * reuses a verified copy if one is there, and otherwise starts AppUpgradeThread. The download
 * reports through downloadListener, whose completion check posts to mHandler, which installs or
 * cleans up. A shared-preferences flag "is_downloading" is set before the thread starts and
 * cleared on the success, failure and no-storage paths, so a start request while it is true does
 * nothing.
 */
package com.misanix.weipaipro.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.AppVersionBean;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DownloadUtils;
import com.misanix.weipaipro.util.SharePreUtil;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashSet;

/**
 *  软件升级服务
 *  下载新版本apk文件并安装
 */
public class AppUpgradeService extends Service {
	/**
	 * Id shared by every notify and cancel call here, so each progress update replaces the same
	 * notification.
	 */
	public static final int mNotificationId = 100;//notification flag
	public static final int APP_VERSION_LATEST = 0;//已是最新版本
	public static final int APP_VERSION_OLDER = 1;//有新的版本可供升级
	/**
	 * Taken from the AppVersionBean in onStartCommand; its last path segment names the local file.
	 */
	private String mDownloadUrl = null;
	private SharePreUtil mPreUtil;
	private NotificationManager mNotificationManager = null;//消息管理器
	/**
	 * Built in onStartCommand; the listener callbacks change its RemoteViews and re-post it under
	 * mNotificationId.
	 */
	private Notification mNotification = null;//下载进度通知
	/**
	 * Restarts this service with the same AppVersionBean when the finished notification is tapped;
	 * by then the verified file is found and installed directly.
	 */
	private PendingIntent mPendingIntent = null;//当下载完成后需要打开pendingIntent
	private AppVersionBean mVersion;
	/**
	 * Download directory under external storage; the thread builds it again if onStartCommand left
	 * it null.
	 */
	private File destDir = null;
	/**
	 * Set by AppUpgradeThread and read by the listener and the handler when the download ends.
	 */
	private File destFile = null;
	private static final int DOWNLOAD_SUCCESS = 0;
    private static final int DOWNLOAD_FAIL = -1;
	//Handle messages from the thread do that work
	private Handler mHandler = new Handler(){

		// Runs on the looper of the thread that created the service, so install and the Toast do
		// not run on the download thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The file has already passed checkApkFile in downloaded() before this message is
			// sent.
			case DOWNLOAD_SUCCESS:
				install(destFile);
				mPreUtil.setValue("is_downloading", false);
				break;
			case DOWNLOAD_FAIL:
				mPreUtil.setValue("is_downloading", false);
				Toast.makeText(getApplicationContext(), R.string.app_upgrade_download_fail, Toast.LENGTH_LONG).show();
                mNotificationManager.cancel(mNotificationId);
                // deleteOnExit marks the file for removal when the VM exits rather than deleting
                // it now.
                destFile.deleteOnExit();
                break;
			default:
				break;
			}
		}		
	};
	
	private DownloadUtils.DownloadListener downloadListener = new DownloadUtils.DownloadListener() {
		@Override
		public void downloading(int currentSize) {
			// currentSize is used directly as a percent against a max of 100, e.g. 42 sets the bar
			// to 42 and the text to "42%".
			int progress = currentSize;
			mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, progress, false);
			mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, new StringBuilder(String.valueOf(progress)).append("%").toString());
			mNotificationManager.notify(mNotificationId, mNotification);
		}

		@Override
		public void downloaded() {
			// Hides the bar, adds sound and the tap intent, then verifies the file; a missing or
			// unverified file goes down the failure path.
			mNotification.contentView.setViewVisibility(R.id.app_upgrade_progressbar, View.GONE);
			mNotification.defaults = Notification.DEFAULT_SOUND;//设置声音
			mNotification.contentIntent = mPendingIntent;
			mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "下载完成。");
			mNotificationManager.notify(mNotificationId, mNotification);
            if (destFile.exists() && destFile.isFile() && AppUpgradeService.this.checkApkFile(destFile.getPath())) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWNLOAD_FAIL;
                mHandler.sendMessage(msg);
            }
		}
	};
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		mPreUtil = new SharePreUtil(getApplicationContext());
		// A download already marked as running makes this start request a no-op.
		if(mPreUtil.getValue("is_downloading", false)){
            return super.onStartCommand(intent, flags, startId);
        }
		// Without the extra, mVersion keeps the bean from an earlier start.
		if(intent.getSerializableExtra("appVersionBean")!=null){
			mVersion = (AppVersionBean) intent.getSerializableExtra("appVersionBean");
		}
		
		mDownloadUrl = mVersion.getClient_download_url();
		//当sd卡可用时
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // Only when external storage is mounted is anything downloaded or installed; otherwise
            // the method falls through and returns.
            destDir = new File(new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append(ConstantUtil.APP_DOWN_LOAD_PATH).toString());
            //当目标目录存在时
            if(destDir.exists()){
                //将文件名称进行编码
                File destFile = new File(destDir.getPath() + "/" + URLEncoder.encode(mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1)));
                //如果文件可用直接安装
                if(destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())){
                    // A copy with the same encoded name that passes checkApkFile is installed at
                    // once, and the service stops without showing a notification.
                    install(destFile);
                    stopSelf();
                    return super.onStartCommand(intent, flags, startId);
                }
            }

            mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);//get the notification manager
            mNotification = new Notification();
            // The custom layout holds the progress bar and percent text that downloading()
            // updates.
            mNotification.contentView = new RemoteViews(getApplication().getPackageName(), R.layout.app_upgrade_notification);
            Intent completingIntent = new Intent();
            completingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            completingIntent.setClass(getApplication().getApplicationContext(), AppUpgradeService.class);
            completingIntent.putExtra("appVersionBean", mVersion);
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with this
            // request code, so a tap carries the current bean.
            mPendingIntent = PendingIntent.getService(this, R.string.app_name, completingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.icon = R.drawable.ic_launcher;
            mNotification.tickerText = "开始下载";
            mNotification.contentView.setProgressBar(R.id.app_upgrade_progressbar, 100, 0, false);
            mNotification.contentView.setTextViewText(R.id.app_upgrade_progresstext, "0%");
            // Cancelling first clears any notification left by an earlier run before the new one
            // is shown at 0%.
            mNotificationManager.cancel(mNotificationId);
            mNotificationManager.notify(mNotificationId, mNotification);
            // The flag is set before the thread starts, so a start request arriving during the
            // download returns at the guard above.
            mPreUtil.setValue("is_downloading", true);
            //启动线程下载文件
            new AppUpgradeThread().start();
        }
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * 下载apk文件
	 *
	 */
	class AppUpgradeThread extends Thread{
		@Override
		public void run() {
			// Storage state is checked again because it can change before the thread runs; each
			// branch that cannot download clears the flag.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				
				//判断目录是否存在
				if(destDir == null){
					destDir = new File(Environment.getExternalStorageDirectory().getPath() + ConstantUtil.APP_DOWN_LOAD_PATH);
				}
				if (destDir.exists() || destDir.mkdirs()) {//目录存在或者目录创建成功
					// The name is the URL's last segment, URL-encoded: for .../files/app v2.apk it
					// becomes app+v2.apk, the same name onStartCommand checks.
					destFile = new File(destDir.getPath() + "/" + URLEncoder.encode(mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/") + 1)));//将文件名进行编码
					// A verified file found here is installed from this thread, with no
					// notification update.
					if (destFile.exists() && destFile.isFile() && checkApkFile(destFile.getPath())) {
						install(destFile);
						mPreUtil.setValue("is_downloading", false);
					} else {
						try {
							// Any exception from the download becomes DOWNLOAD_FAIL; progress and
							// completion arrive through downloadListener.
							DownloadUtils.download(mDownloadUrl, destFile, false, downloadListener);
						} catch(Exception e){
                            Message msg = AppUpgradeService.this.mHandler.obtainMessage();
                            msg.what = DOWNLOAD_FAIL;
                            mHandler.sendMessage(msg);
                            e.printStackTrace();
                        }
					}
				} else {
					mPreUtil.setValue("is_downloading", false);
				}
			} else {
                mPreUtil.setValue("is_downloading", false);
            }
			// Stops the service once run reaches its end, whichever branch was taken.
			stopSelf();
		}
	}

    /**
     * @param apkFilePath
     *            path of the apk file
     * @return valid apk file if true invalid apk file if false.
     * */
    public boolean checkApkFile(String apkFilePath){
        // Reads package info from the archive without installing it; a null result, a signature
        // mismatch or any exception makes the file count as invalid.
        boolean result = false;
        try{
            PackageManager pckMan = getPackageManager();
            PackageInfo pInfo = pckMan.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);
            if (pInfo == null)
                result = false;
            else
                result = hasSameSignatures(pckMan, pInfo);
        } catch(Exception e){
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    private boolean hasSameSignatures(PackageManager pckMan, PackageInfo archiveInfo) throws PackageManager.NameNotFoundException {
        // Rejects an archive for another package name or one that carries no signatures.
        if (!getPackageName().equals(archiveInfo.packageName) || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        PackageInfo installed = pckMan.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        if (installed == null || installed.signatures == null || installed.signatures.length == 0) {
            return false;
        }
        // Compares as sets, so order is ignored: archive signatures {A, B} match installed {B, A},
        // but {A} does not match {A, B}.
        return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
    }

	public void install(File file) {
        // Sets the file to owner read-write and world-readable before handing it to the installer.
        chmod("644", file.getAbsolutePath());
		Uri uri = Uri.fromFile(file);//将文件转换成Uri
		//安装apk文件
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service context,
		// not from an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");//将apk文件转换成应用程序
		startActivity(intent);
	}

    public static void chmod(String permission, String path) {
        try {
            // The command runs in a separate process; its exit status and output are not read, so
            // only a failure to start it reaches the catch.
            String command = "chmod " + permission + " " + path;
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
