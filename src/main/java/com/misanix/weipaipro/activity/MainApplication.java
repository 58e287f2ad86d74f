/*
 * Sets up process-wide state when the application starts and keeps it in public static fields that
 * other screens read: the context, the screen size, the channel string, the share text, and a
 * configured image loader with five display-option sets. onCreate runs its steps in a fixed order:
 * start location, analytics setting, default HTTPS socket factory, default font, screen metrics,
 * image loader, recording SDK, then preference writes. getInstance returns the current instance;
 * if there is none, or its base context is not the other Application's instance, it first builds a
 * new one over that context and runs onCreate on it. The static block triggers this on first use
 * of the class. initUploadService starts the upload and chat services for a logged-in user, and
 * onTerminate stops the chat service.
 */
package com.misanix.weipaipro.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.upload.UploadService;
import com.misanix.weipaipro.service.AssertService;
import com.misanix.weipaipro.service.ChatService;
import com.misanix.weipaipro.service.LocationServer;
import com.misanix.weipaipro.service.LoginService;
import com.misanix.weipaipro.util.ConstantUtil;
import com.misanix.weipaipro.util.DeviceUtil;
import com.misanix.weipaipro.util.SharePreUtil;
import com.misanix.weipaipro.util.MisaNixUtil;
import com.yixia.camera.VCamera;

import java.io.File;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import net.tsz.afinal.utils.Utils;

import org.apache.http.conn.ssl.StrictHostnameVerifier;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class MainApplication extends Application {

	/**
	 * Global loader set by initUniversalImageLoader, which also builds the five option fields
	 * below; all of them stay null until that call has run.
	 */
	public static ImageLoader mImageLoader;

	public static DisplayImageOptions mAdOptions; // ad图片选项

	public static DisplayImageOptions mBlockOptions; // 图集列表图片选项

	public static DisplayImageOptions mHeadOptions; // 头像图片选项

	public static DisplayImageOptions mImgOptions; // 礼物列表
	
	public static DisplayImageOptions mImg1Options; // 一般图片

	// share
	public static String shareContent = "";
	public static String shareContentTitle = "";
	public static String shareContentUrl = "";
	public static String shareBlogId = "";
	public static String sharePicPath = "";

	public static String mRespCode;

	public static String editText = ""; // 自拍页的编辑文本

	/**
	 * Application context captured in onCreate; initUniversalImageLoader and SharePreUtil both
	 * build from it, so it has to be assigned before either runs.
	 */
	public static Context context;

	/**
	 * Assigned in onCreate, so it points at the instance whose onCreate ran last, including one
	 * built by getInstance.
	 */
	private static MainApplication mInstance = null;
	/**
	 * Pixel size filled in by initDeviceWidthAndHeight; it reads 0 until onCreate has run.
	 */
	public static int screenHight = 0;
	public static int screenWidth = 0;
	public static String DELETE_BLOG_ID = "";
	/**
	 * Default text that onCreate replaces with the value returned by MisaNixUtil.getChannel.
	 */
	public static String CHANNEL_STR = "Channel";
	public static String PLATFORM_ANDROID = "android";
	
	

	/**
	 * Ten placeholder drawables; the option builders index it with (int)(Math.random() * 9), which
	 * gives an index from 0 to 8.
	 */
	public static int[] LOADING_BITMAP_BLOCK_ARRAY = { R.drawable.loading_bitmap_block_1, R.drawable.loading_bitmap_block_2,
			R.drawable.loading_bitmap_block_3, R.drawable.loading_bitmap_block_4, R.drawable.loading_bitmap_block_5, R.drawable.loading_bitmap_block_6,
			R.drawable.loading_bitmap_block_7, R.drawable.loading_bitmap_block_8, R.drawable.loading_bitmap_block_9, R.drawable.loading_bitmap_block_10 };

	public static Map<String, Bitmap> mBitmapCache = new HashMap<String, Bitmap>();

	private SharePreUtil mPreUtil;
	private Intent uploadServiceIntent;
	private Intent chatServiceIntent;
	/**
	 * Set true once initUploadService has started both services; nothing in this class sets it
	 * back to false.
	 */
	public static boolean isRegistChatService = false;

	public int mTotalLotteryNum = 0;

	/**
	 * Order matters here: context must be set before the image loader and SharePreUtil use it, and
	 * mInstance before getChannel receives it. Every step runs again whenever getInstance builds a
	 * new instance.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		mInstance = this;

		// The location server is started and asked for a fix before any other setup.
		LocationServer.getInstance().start();
		LocationServer.getInstance().requestLocation();

		// 关闭统计的Activity监测
				MobclickAgent.openActivityDurationTrack(false);

				initHttps();

				initFont();

				initDeviceWidthAndHeight();// 初始化屏幕高宽、分辨率
				initTalkingData(); // 初始化talking Data
				initUniversalImageLoader(); // 初始化Universal Image loader
				initCamera(); // the recording SDK's cache folder and AssertService
				mPreUtil = new SharePreUtil(context);
				// Resets the download flag when the process starts, so a value written by an
				// earlier process does not carry over.
				mPreUtil.setValue("is_downloading", false);
				CHANNEL_STR = MisaNixUtil.getChannel(mInstance);
				
				// Stores the installed versionCode. If the package lookup throws
				// NameNotFoundException, the exception is only logged and no value is written.
				try {
					PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					mPreUtil.setValue("current_version_code", info.versionCode);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
	}

	/**
	 * Stops the chat service when initUploadService has created its intent; a null intent means
	 * the services were never started by this instance.
	 */
	@Override
	public void onTerminate() {
		if (chatServiceIntent != null) {
			stopService(chatServiceIntent);
		}
		super.onTerminate();
	}

	/**
	 * Chooses the video cache folder as the public DCIM directory plus ConstantUtil.VIDEO_PATH and
	 * a trailing separator, then initializes the recording SDK.
	 */
	protected void initCamera() {

		// 拍摄界面入口
		File fileDcim = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// When DeviceUtil.isZte() is true and the DCIM folder is missing, the path is rewritten to
		// another storage root instead of being used as is.
		if (DeviceUtil.isZte()) {
			if (fileDcim.exists()) {
				VCamera.setVideoCachePath(fileDcim + ConstantUtil.VIDEO_PATH
						+ File.separator);
			} else {
				String dcimPath = fileDcim.getPath();
				// Example: /sdcard/DCIM becomes /sdcard-ext/DCIM, then VIDEO_PATH and a separator
				// are appended. A path without /sdcard/ passes through replace unchanged.
				String out = dcimPath.replace("/sdcard/", "/sdcard-ext/");
				String path = out + ConstantUtil.VIDEO_PATH + File.separator;
				VCamera.setVideoCachePath(path);
			}
		} else {
			VCamera.setVideoCachePath(fileDcim + ConstantUtil.VIDEO_PATH
					+ File.separator);
		}
		// 初始化拍摄SDK，必须
		VCamera.setDebugMode(true);
		VCamera.initialize(this);
		Intent intent = new Intent(this, AssertService.class);
		startService(intent);
	}

	/**
	 * Starts both services only when LoginService reports a logged-in user. It keeps the chat
	 * intent so onTerminate can stop that service. Calling it again while logged in creates fresh
	 * intents and calls startService again.
	 */
	protected void initUploadService() {
		if (LoginService.getInstance(mInstance).isLogined()) {
			uploadServiceIntent = new Intent(this, UploadService.class);
			chatServiceIntent = new Intent(this, ChatService.class);
			startService(uploadServiceIntent);
			startService(chatServiceIntent);
			isRegistChatService = true;
		}
	}

	/**
	 * Registers the font asset and the fontPath attribute with Calligraphy as the defaults, so
	 * views use that font unless they set their own fontPath.
	 */
	protected void initFont() {
		CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
				.setDefaultFontPath("fonts/lanting_pavilion_black.ttf")
				.setFontAttrId(R.attr.fontPath).build());
	}

	public void initTalkingData() {
	}

	/**
	 * When a rebuild is needed, the new object is attached to
	 * com.misanix.weipaipro.Application.instance and its onCreate rewrites every static field,
	 * mInstance included, so the value returned is that new object.
	 */
	public static MainApplication getInstance() {
		if (mInstance == null || mInstance.getBaseContext() != com.misanix.weipaipro.Application.instance) { // not the manifest's Application: set up over the running one on first use
			MainApplication app = new MainApplication();
			app.attachBaseContext(com.misanix.weipaipro.Application.instance);
			app.onCreate();
		}
		return mInstance;
	}

	/**
	 * Copies the pixel height and width reported by DeviceUtil.getAppWidthAndHeight into the
	 * static fields.
	 */
	private void initDeviceWidthAndHeight() {
		DisplayMetrics dm = DeviceUtil.getAppWidthAndHeight(this);
		screenHight = dm.heightPixels;
		screenWidth = dm.widthPixels;
	}

	/**
	 * Overwrites the four share fields together; shareBlogId keeps whatever value it had before.
	 */
	public static void setShareContent(String title, String url, String content,
			String pic_url) {
		shareContentTitle = title;
		shareContentUrl = url;
		shareContent = content;
		sharePicPath = pic_url;
	}

	/**
	 * Needs context to be set first. The loader gets three worker threads below normal priority
	 * taking tasks in FIFO order, an LRU memory cache, and an unlimited disk cache under
	 * ConstantUtil.CACHE_PATH with MD5-named files. Downloads use a 5000 ms connect timeout and a
	 * 10000 ms read timeout.
	 */
	public static void initUniversalImageLoader() {

		mImageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.diskCacheExtraOptions(480, 800, null).threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2) // 当前线程的优先级
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.memoryCacheSize(100 * 1024 * 1024).memoryCacheSizePercentage(13) // 设置值内存
				.diskCache(new UnlimitedDiskCache(Utils.getDiskCacheDir(context, ConstantUtil.CACHE_PATH))) 
				.diskCacheSize(200 * 1024 * 1024) // 200
				.diskCacheFileCount(1000) // 可以缓存的文件数量
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 将保存的时候的URI名称用MD5
																		// 加密
				.imageDownloader(new BaseImageDownloader(context,5000,10000)) // 超时时间
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) // default
				.build();
		// init has to run before any display call uses the loader; the option sets built below are
		// only arguments for those calls.
		mImageLoader.init(config);

		// Each placeholder index is drawn once, here, so the loading, empty and failure images can
		// differ from each other but stay fixed for the life of the process. RGB_565 stores 2
		// bytes per pixel instead of 4 and has no alpha.
		mAdOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(LOADING_BITMAP_BLOCK_ARRAY[(int) (Math.random() * 9)])
		.showImageForEmptyUri(LOADING_BITMAP_BLOCK_ARRAY[(int) (Math.random() * 9)])
		.showImageOnFail(LOADING_BITMAP_BLOCK_ARRAY[(int) (Math.random() * 9)])
		.cacheInMemory(true)
			.cacheOnDisk(true)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		mBlockOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(LOADING_BITMAP_BLOCK_ARRAY[(int) (Math.random() * 9)])
		.showImageForEmptyUri(LOADING_BITMAP_BLOCK_ARRAY[(int) (Math.random() * 9)])
		.showImageOnFail(LOADING_BITMAP_BLOCK_ARRAY[(int) (Math.random() * 9)])
		.cacheInMemory(true)
			.cacheOnDisk(true)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
			
		// Avatar views show default_avatar while loading, for an empty URI and when loading fails.
		mHeadOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_avatar)
		.showImageForEmptyUri(R.drawable.default_avatar)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.showImageOnFail(R.drawable.default_avatar)
		.cacheInMemory(true)
		.cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		mImgOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.gift_pic_loading)
		.showImageForEmptyUri(R.drawable.gift_pic_loading)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.showImageOnFail(R.drawable.gift_pic_loading)
		.cacheInMemory(true)
		.cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		mImg1Options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading_picture)
		.showImageForEmptyUri(R.drawable.loading_picture)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.showImageOnFail(R.drawable.loading_picture)
		.cacheInMemory(true)
		.cacheOnDisk(true).cacheInMemory(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Sets process-wide defaults for HttpsURLConnection: strict hostname checking, and a socket
	 * factory whose trust manager accepts a server chain that passes the system roots or, failing
	 * that, the ca.crt asset. Any exception in the certificate steps is only logged; the hostname
	 * verifier stays set and the default socket factory is left unchanged.
	 */
	private void initHttps() {
		HostnameVerifier hv = new StrictHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(hv);

		// android客户端安装ca.crt证书
		try {
			String path = "ca.crt";
			
			// The asset stream is closed in finally, so it is released even when parsing the
			// certificate throws.
			InputStream ins = getAssets().open(path);
			Certificate cer;
			try {
				CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
				cer = cerFactory.generateCertificate(ins);
			} finally {
				ins.close();
			}
			// An in-memory PKCS12 store from the BC provider is loaded empty, with null stream and
			// password, and holds the asset certificate under the alias trust.
			KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");;
			keyStore.load(null, null);
			keyStore.setCertificateEntry("trust", cer);

			// 服务端证书先用系统根证书校验，失败再用ca.crt校验
			final X509TrustManager systemTm = findX509TrustManager(null);
			final X509TrustManager caTm = findX509TrustManager(keyStore);
			// checkServerTrusted tries the system manager first. If that throws, the exception is
			// caught and the chain is checked again against caTm, whose CertificateException then
			// propagates and fails the handshake.
			X509TrustManager xtm = new X509TrustManager() {

				@Override
				public void checkServerTrusted(X509Certificate[] chain, String authType)
						throws CertificateException {
					try {
						systemTm.checkServerTrusted(chain, authType);
					} catch (CertificateException e) {
						caTm.checkServerTrusted(chain, authType);
					}
				}

				@Override
				public void checkClientTrusted(X509Certificate[] chain, String authType)
						throws CertificateException {
				}

				@Override
				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
			};

			X509TrustManager[] xtmArray = new X509TrustManager[] { xtm };
			
			// Built from the same store, which holds a single certificate entry and no private
			// key.
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("X509");
			kmf.init(keyStore, null);
			
			SSLContext context = SSLContext.getInstance("TLS");
			// A null SecureRandom makes SSLContext fall back to its default randomness source.
			context.init(kmf.getKeyManagers(), xtmArray, null);
			
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// keyStore为null时返回系统默认的校验器
	private static X509TrustManager findX509TrustManager(KeyStore keyStore) throws GeneralSecurityException {
		// Returns the first X509TrustManager the factory produces after init with keyStore, and
		// throws KeyStoreException if it produces none.
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				return (X509TrustManager) tm;
			}
		}
		throw new KeyStoreException("no X509TrustManager");
	}

	static { // the statics above are read from the first use of this class on
		// While Application.instance is still null, nothing happens here and the fields keep their
		// defaults until onCreate runs.
		if (com.misanix.weipaipro.Application.instance != null) {
			getInstance();
		}
	}

}
