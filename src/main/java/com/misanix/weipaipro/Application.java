/*
 * Sets up process-wide state when the app starts. It configures Realm with schema version 1 and a
 * chained migration, opens a shared Realm instance, and initializes the push, IM, analytics,
 * sharing and media-picker libraries. Last, it starts a background cleanup of cached Realm
 * records. The static instance set in onCreate lets other code reach the shared realm and the
 * cache helpers. Cache files go to external cache storage when it is usable, else to internal
 * storage.
 */
package com.misanix.weipaipro;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.bilibili.boxing.BoxingCrop;
import com.bilibili.boxing.BoxingMediaLoader;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.umeng.analytics.MobclickAgent;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Channel;
import com.misanix.weipaipro.Model.Entities.Media;
import com.misanix.weipaipro.Model.Entities.User;
import com.misanix.weipaipro.Module.Camera.View.UCropHandler;
import com.misanix.weipaipro.Module.Camera.View.GlideImageLoader;
import com.misanix.weipaipro.util.DeviceIdFactory;

import io.realm.RealmResults;
import io.realm.RealmSchema;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;
import io.rong.imkit.RongIM;
import io.rong.imkit.utils.SystemUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class Application extends android.support.multidex.MultiDexApplication
{
  /**
   * Assigned in onCreate, so it is null until the framework has created the application.
   */
  public static Application instance;
  public io.realm.Realm realm;
  private String cacheDirPath;

  /**
   * Returns true only when a running process has this pid and a name equal to the package name,
   * which is the default process; otherwise false.
   */
  private boolean isMainProcess()
  {
    List processes = ((ActivityManager)getSystemService("activity")).getRunningAppProcesses();
    String packageName = getPackageName();
    int pid = android.os.Process.myPid();
    Iterator iterator = processes.iterator();
    while (iterator.hasNext()) {
      ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)iterator.next();
      if ((info.pid == pid) && (packageName.equals(info.processName)))
        return true;
    }
    return false;
  }

  /**
   * Opens its own Realm on the AsyncTask thread, because a Realm instance may only be used on the
   * thread that opened it. Both purges run in one transaction, and any exception is printed and
   * swallowed.
   */
  private void initRealmTask()
  {
    // Removes cached media without a channel and users without media (except the current account).
    new AsyncTask<Void, Void, Void>()
    {
      @Override
      protected Void doInBackground(Void... params)
      {
        try
        {
          io.realm.Realm db = io.realm.Realm.getDefaultInstance();
          db.beginTransaction();
          RealmResults medias = db.where(Media.class).findAll();
          // Counting down keeps the remaining indices valid if the results shrink as items are
          // deleted.
          for (int i = medias.size() - 1; i >= 0; i--) {
            // A media survives only if at least one Channel's media field points at its id.
            if (db.where(Channel.class).equalTo("media.id", ((Media)((io.realm.OrderedRealmCollection)medias).get(i)).realmGet$id()).count() == 0L)
              ((Media)((io.realm.OrderedRealmCollection)medias).get(i)).deleteFromRealm();
          }

          // Media are purged first, so the user check below counts only media that survived, as
          // queries inside the transaction see its own deletions.
          String accountId = Account.id();
          RealmResults users = db.where(User.class).findAll();
          for (int j = users.size() - 1; j >= 0; j--)
          {
            String userId = ((User)((io.realm.OrderedRealmCollection)users).get(j)).realmGet$id();
            // The signed-in account's user is kept even with no media.
            if (!userId.equals(accountId))
              if (db.where(Media.class).equalTo("user.id", userId).count() == 0L)
                ((User)((io.realm.OrderedRealmCollection)users).get(j)).deleteFromRealm();
          }
          db.commitTransaction();
          db.close();
        } catch (Exception ex) {
          ex.printStackTrace();
        }

        return null;
      }
    }
    .execute(new Void[0]);
  }

  public File getCacheDirectory()
  {
    Context context = getApplicationContext();
    File cacheDir;
    // External cache is chosen when storage is mounted or not removable; a NullPointerException
    // from that lookup, or removable unmounted storage, falls back to the internal cache.
    if (("mounted".equals(Environment.getExternalStorageState())) || (!Environment.isExternalStorageRemovable()))
      try {
        cacheDir = context.getExternalCacheDir();
      } catch (NullPointerException e) {
        cacheDir = context.getCacheDir();
      }
    else {
      cacheDir = context.getCacheDir();
    }
    return cacheDir;
  }

  public File getCompressedVideoFile()
  {
    // Fixed name, so each compression overwrites the previous file.
    return new File(getCacheDirectory(), "misanix_compressed_video.mp4");
  }

  public String getCacheDirPath()
  {
    // Computed once from DeviceIdFactory and reused on later calls.
    if (this.cacheDirPath == null) {
      this.cacheDirPath = new DeviceIdFactory(this).getId().toString();
    }
    return this.cacheDirPath;
  }

  /**
   * A null or empty channel falls back to "misanix".
   */
  public String getChannelName()
  {
    String channel = com.f.a.a.a_2.a(this);
    if (TextUtils.isEmpty(channel)) {
      channel = "misanix";
    }
    return channel;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
    // Realm.init must precede setting the default configuration and getDefaultInstance.
    io.realm.Realm.init(this);
    io.realm.Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(1L).migration(new RealmMigration()
    {
      @Override
      public void migrate(io.realm.DynamicRealm dynamicRealm, long oldVersion, long newVersion)
      {
        RealmSchema schema = dynamicRealm.getSchema();
        // Each block bumps oldVersion, so an old file runs every later step in order: 0 gains the
        // certification and size fields, then 1 gains the VIP end date.
        if (oldVersion == 0L) {
          schema.get("User").addField("certificationState", Integer.TYPE);
          schema.get("Media").addField("width", Integer.TYPE).addField("height", Integer.TYPE);
          oldVersion += 1L;
        }
        if (oldVersion == 1L) {
          schema.get("User").addField("videoVipEndDate", Integer.TYPE);
          oldVersion += 1L;
        }
      }
    }).build());
    // Opened on the main thread, since onCreate runs there.
    this.realm = io.realm.Realm.getDefaultInstance();
    // Application.onCreate runs in every process of the app, so push registration is limited to
    // the main one.
    if (isMainProcess())
      com.xiaomi.mipush.sdk.MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    // RongIM starts only in the main process or the io.rong.push process.
    if ((getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(getApplicationContext()))) || ("io.rong.push".equals(SystemUtils.getCurProcessName(getApplicationContext()))))
      RongIM.init(this);
    TIMManager.getInstance();
    TIMSdkConfig timConfig = new TIMSdkConfig(0).setAccoutType("YOUR_ACCOUNT_TYPE").enableCrashReport(false).enableLogPrint(true).setLogLevel(TIMLogLevel.DEBUG).setLogListener(new TIMLogListener()
    {
      @Override
      public void log(int level, String tag, String message)
      {
        Log.e(tag, message);
      }
    });
    TIMManager.getInstance().init(getApplicationContext(), timConfig);
    String channel = getChannelName();
    MobclickAgent.UMAnalyticsConfig analyticsConfig = new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", channel, MobclickAgent.EScenarioType.E_UM_NORMAL, true);
    MobclickAgent.startWithConfigure(analyticsConfig);
    ShareSDK.initSDK(this);
    GlideImageLoader imageLoader = new GlideImageLoader();
    BoxingMediaLoader.getInstance().init(imageLoader);
    BoxingCrop.getInstance().init(new UCropHandler());
    // Runs last, after the default configuration exists, which its background Realm relies on.
    initRealmTask();
  }
}
