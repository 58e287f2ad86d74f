/*
 * MainActivity hosts the app's fragment stack and picks the first screen from the stored login
 * state: HomeFragment when logged in, AccountFragment otherwise. A Realm query over Account then
 * swaps between the two screens each time the stored account set flips between empty and
 * non-empty. Deep-link intents and clicked push notifications from two push SDKs are handled the
 * same way: the code pops back to HomeFragment and then posts the target fragment on EventBus. At
 * startup it also fetches update info and may download an APK. It keeps that APK only if its
 * package name and signatures match the installed app, then hands it to the system installer.
 * EventBus registration is deferred through post, undone in onDestroy, and sound effects are
 * loaded and released across onCreate, onRestart, onStop and onDestroy.
 */
package com.misanix.weipaipro;

import android.animation.Animator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.misanix.weipaipro.Model.Entities.Account;
import com.misanix.weipaipro.Model.Entities.Config;
import com.misanix.weipaipro.Model.api.AppDataRepository;
import com.misanix.weipaipro.Model.api.RongSession;
import com.misanix.weipaipro.Model.api.TimSession;
import com.misanix.weipaipro.Module.Account.AccountFragment;
import com.misanix.weipaipro.Module.Game.LiveGameVideoFragment;
import com.misanix.weipaipro.Module.Live.LiveVideoFragment;
import com.misanix.weipaipro.Module.Live.View.Effect.SoundEffectPlayer;
import com.misanix.weipaipro.Module.Media.VideoFragment;
import com.misanix.weipaipro.Module.Mine.UserHomeFragment;
import com.misanix.weipaipro.Module.Web.WVJSFragment;
import com.misanix.weipaipro.base.BaseActivity;
import com.misanix.weipaipro.util.EffectResourceManager;
import com.xiaomi.mipush.sdk.MiPushMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.notification.PushNotificationMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Subscription;

public class MainActivity extends BaseActivity {
    /**
     * Set on every onCreate path, whether fresh or restored, so onDestroy can unsubscribe the
     * Realm login-state stream without a null check.
     */
    private Subscription loginSubscription;

    /**
     * Only URIs with scheme "misanix" are routed, and the host picks the screen. For example, host
     * "live" with query id=123 opens LiveVideoFragment for "123". A missing id passes null, and
     * unknown hosts do nothing.
     */
    private void handleDeepLink(final Intent intent) {
        if (intent != null) {
            final Uri data = intent.getData();
            if (data != null && "misanix".equals(data.getScheme())) {
                // The false argument keeps HomeFragment on the stack, and the routing runs only
                // after the pop, so the new screen opens directly above home.
                popTo(HomeFragment.class, false, () -> {
                    String id = data.getQueryParameter("id");
                    // Switching on a null String throws, so a missing host becomes an empty string
                    // that matches no case and does nothing.
                    switch (data.getHost() != null ? data.getHost() : "") {
                        case "user":
                            EventBus.getDefault().post(UserHomeFragment.newInstance(id));
                            break;
                        case "live":
                            EventBus.getDefault().post(LiveVideoFragment.newInstance(id));
                            break;
                        case "video":
                            EventBus.getDefault().post(VideoFragment.newInstance(id));
                            break;
                        case "liveGame":
                            EventBus.getDefault().post(LiveGameVideoFragment.newInstance(id));
                            break;
                    }
                });
            }
        }
    }

    /**
     * Shows a progress dialog that can't be dismissed by the user, then downloads in the
     * background and either launches the installer or shows a failure alert. Any failure path ends
     * in a null result.
     */
    private void downloadAndInstall(String downloadUrl) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setIcon(R.mipmap.ic_launcher);
        dialog.setTitle("温馨提示");
        dialog.setMessage("微拍升级中");
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        new AsyncTask<String, Integer, File>() {

            protected File downloadApk(String... params) {
                // A fixed file in the cache directory is reused across attempts, so an earlier or
                // partial download is deleted before writing.
                File output = new File(Application.instance.getCacheDirectory(), "misanix_upgrade.apk");
                if (output.exists()) {
                    output.delete();
                }
                String address = params[0];

                try {
                    // 构造URL
                    URL url = new URL(address);

                    // 打开连接
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();

                    if (con != null) {
                        try {
                        con.setReadTimeout(10000);//设置超时的时间
                        con.setRequestMethod("GET");//设置获取信息方式
                        con.setDoInput(true);
                        con.connect();
                        int responseCode = con.getResponseCode();//获取返回的响应码
                        // Any status other than 200 skips the copy and reaches the final return
                        // null, which the UI reports as a failed upgrade.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            int length = con.getContentLength();
                            //创建输入流
                            try (InputStream is = con.getInputStream();
                                 FileOutputStream fos = new FileOutputStream(output)) {
                            int len, sum = 0;
                            byte[] buffer = new byte[1024];
                            while ((len = is.read(buffer)) != -1) {
                                sum += len;
                                // Percent of bytes received so far. For example, 512000 of 1024000
                                // bytes gives 50. The value feeds the dialog, whose maximum is set
                                // to 100 in onPreExecute.
                                int progress = (int) (sum * 100.0 / length);

                                publishProgress(progress);

                                fos.write(buffer, 0, len);
                            }
                            fos.flush();
                            fos.close();
                            is.close();
                            }

                            // The signature check runs only after the streams are closed, so the
                            // whole file is on disk. A mismatched file is deleted so it can never
                            // be installed later.
                            if (!isSignedLikeThisApp(output)) {
                                Log.e("apkupgrade", "package signature mismatch");
                                output.delete();
                                return null;
                            }

                            return output;
                        }
                        } finally {
                            // Disconnects whether the copy finished or threw; exceptions are then
                            // caught below, logged, and turned into a null result.
                            con.disconnect();
                        }
                    }
                } catch (Exception e) {
                    Log.e("apkupgrade", e.toString());
                }
                return null;
            }

            // Runs on the UI thread through onPostExecute and always dismisses the dialog first,
            // whether or not the download succeeded.
            protected void onResult(File result) {
                super.onPostExecute(result);
                dialog.dismiss();
                if (result != null) {
                    // 安装程序
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri;
                    // From Android N, a file URI in an intent throws FileUriExposedException. So a
                    // FileProvider content URI is used, with a temporary read grant for the
                    // installer. The authority string must match the app's FileProvider
                    // declaration.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(MainActivity.this, "com.misanix.weipaipro.file.provider",  result);

                        // 给目标应用一个临时授权
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    } else {
                        uri = Uri.fromFile(result);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    }

                    // 开始安装
                    startActivity(intent);
                } else {
                    new AlertDialog.Builder(MainActivity.this).setTitle("温馨提示").setMessage("升级失败").setNegativeButton("确定", null).show();
                }
            }

            protected void updateProgress(Integer... values) {
                super.onProgressUpdate(values);
                dialog.setProgress(values[0]);
            }

            // The four overrides only forward to the helpers above, so the background and
            // UI-thread split of AsyncTask still applies to them.
            @Override
            protected File doInBackground(String[] objects) {
                return downloadApk(objects);
            }

            @Override
            protected void onPostExecute(File file) {
                onResult(file);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
                // The maximum of 100 matches the percent values from downloadApk.
                dialog.setMax(100);
                dialog.setProgress(0);
            }

            @Override
            protected void onProgressUpdate(Integer[] values) {
                updateProgress(values);
            }
        }.execute(downloadUrl);
    }

    /**
     * Requires four things: the archive parses, it has the same package name, it carries at least
     * one signature, and its Signature array equals the installed one element by element and in
     * order. An unparseable file gives a null archive and false, as does a lookup failure for the
     * app's own package.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return archive != null
                    && getPackageName().equals(archive.packageName)
                    && archive.signatures != null
                    && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void loadVersionInfo() {
        // Update info goes straight to showUpgradeDialog; a failed check is only printed, and no
        // dialog appears.
        AppDataRepository.checkUpdate().subscribe(info -> showUpgradeDialog((AppDataRepository.UpdateInfo) info), error -> ((Throwable) error).printStackTrace());
    }

    /**
     * Leaves fullscreen once the welcome overlay's fade-out ends, about 2.45 s after onCreate.
     */
    void onWelcomeAnimationEnd(Animator animation) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    void showUpgradeDialog(AppDataRepository.UpdateInfo info) {
        // State 1 is an optional upgrade the user may skip, and state 2 is a forced one; any other
        // value shows nothing.
        switch (info.versionState) {
            case 1: {
                SharedPreferences preferences = getPreferences(MODE_PRIVATE);
                String ignoreKernelVersion = preferences.getString("misanixIgnoreVersion", "");
                // Skipping stores kernelVersion. For example, after declining "2.1" the dialog
                // stays hidden until the server reports a different kernelVersion.
                if (!info.kernelVersion.equals(ignoreKernelVersion)) {
                    new AlertDialog.Builder(this).setCancelable(false).setTitle(info.title).setMessage(info.message).setNegativeButton(info.cancelText, (dialog, button) -> {
                        // commit writes synchronously, so the skip is saved before the dialog
                        // closes.
                        preferences.edit().putString("misanixIgnoreVersion", info.kernelVersion).commit();
                        dialog.dismiss();
                    }).setPositiveButton(info.upgradeText, (dialog, button) -> {
                        dialog.dismiss();
                        downloadAndInstall(info.downloadUrl);
                    }).show();
                }
                break;
            }
            case 2: {
                new AlertDialog.Builder(this).setCancelable(false).setTitle(info.title).setMessage(info.message).setNegativeButton(info.cancelText, (dialog, button) -> {
                    // In the forced case, declining ends the process instead of letting the user
                    // continue on the old version.
                    System.exit(0);
                }).setPositiveButton(info.upgradeText, (dialog, button) -> {
                    dialog.dismiss();
                    downloadAndInstall(info.downloadUrl);
                }).show();
                break;
            }
        }
    }

    void openPrivateChat(PushNotificationMessage message) {
        // Skips the chat if the Rong IM kit has no instance.
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().startPrivateChat(MainActivity.this, message.getTargetId(), message.getTargetUserName());
        }
    }

    /**
     * On login, the account screen is replaced by home; on logout, the stack is popped to home and
     * then replaced by the account screen. Both IM sessions are resynced in either case.
     */
    void onLoginStateChanged(Boolean isLogin) {
        if (isLogin) {
            popTo(AccountFragment.class, false, this::showHomeFragment);
        } else {
            popTo(HomeFragment.class, false, this::showAccountFragment);
        }

        RongSession.syncLogin();
        TimSession.syncLogin();
    }

    @Override
    protected me.yokeyword.fragmentation.anim.FragmentAnimator onCreateFragmentAnimator() {
        // Disables the transition animations for fragment changes.
        return new me.yokeyword.fragmentation.anim.DefaultNoAnimator();
    }

    /**
     * Registering delivers any sticky notification events at once, so a notification click from a
     * cold start is handled here. A deep link in the launch intent is handled in this step too.
     */
    void registerAndHandleIntent() {
        EventBus.getDefault().register(this);
        handleDeepLink(getIntent());
    }

    void showAccountFragment() {
        // The account screen runs fullscreen while home does not, so each switch sets the window
        // flag to match.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startWithPop(new AccountFragment());
    }

    void showHomeFragment() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        startWithPop(new HomeFragment());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);

        // A null bundle means a fresh start. On recreation, the fragment stack is restored, so
        // only the fullscreen flag is reset.
        if (bundle == null) {
            if (Account.isLogin()) {
                View welcomeView = findViewById(R.id.activity_main_welcome);
                welcomeView.setVisibility(View.VISIBLE);
                // The welcome overlay stays for 2000 ms and then fades for 450 ms, covering home
                // while it loads.
                YoYo.with(Techniques.FadeOut)
                        .delay(2000)
                        .duration(450)
                        .onEnd(this::onWelcomeAnimationEnd)
                        .playOn(welcomeView);

                loadRootFragment(R.id.activity_main_fragment_container, HomeFragment.newInstance());
            } else {
                loadRootFragment(R.id.activity_main_fragment_container, AccountFragment.newInstance());
            }

            RongSession.syncLogin();
            TimSession.syncLogin();
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Follows the stored account and switches screens when the login state changes
        loginSubscription = getRealm()
            .where(Account.class)
            .findAllAsync()
            .asObservable()
            .filter((io.realm.RealmResults<Account> results) -> results.isLoaded())
            .doOnNext((io.realm.RealmResults<Account> results) -> {
                if (results.size() > 0) {
                    // Each loaded emission with accounts republishes the current account, even if
                    // the login state did not change.
                    EventBus.getDefault().post(Account.current());
                }
            })
            .map(results -> results.size() > 0)
            .distinctUntilChanged()
            .skip(1)
            .subscribe(this::onLoginStateChanged, Throwable::printStackTrace);

        // Sounds are loaded here and in onRestart and released in onStop and onDestroy, so they
        // are reloaded each time the activity returns.
        SoundEffectPlayer.loadSounds(this);

        Config.sync(this);

        EffectResourceManager.getInstance().checkAndDownload(this);

        loadVersionInfo();
        // Registration and the launch deep link are deferred through post rather than run inside
        // onCreate.
        post(this::registerAndHandleIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        loginSubscription.unsubscribe();
        SoundEffectPlayer.release();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links that arrive while this activity already exists come through here, not through
        // onCreate.
        handleDeepLink(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNotificationMessageClicked(final MiPushMessage miMessage) {
        // Sticky delivery lets an event posted before registration still arrive. Removing it
        // prevents a second delivery on a later registration, such as after recreation. When
        // logged out, the event is dropped.
        EventBus.getDefault().removeStickyEvent(miMessage);
        if (Account.isLogin()) {
            popTo(HomeFragment.class, false, () -> {
                String messageType = miMessage.getExtra().get("type");
                switch (messageType) {
                    // The live video id sits inside a JSON string under "entity". Malformed JSON
                    // is only printed, and an empty id opens nothing.
                    case "new_live": {
                        try {
                            JSONObject message = new JSONObject(miMessage.getExtra().get("entity"));
                            String videoId = message.optString("video_id");
                            if (!TextUtils.isEmpty(videoId)) {
                                EventBus.getDefault().post(LiveVideoFragment.newInstance(videoId));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "new_video": {
                        String vid = miMessage.getExtra().get("vid");
                        if (vid != null) {
                            EventBus.getDefault().post(VideoFragment.newInstance(vid));
                        }
                        break;
                    }
                    case "link": {
                        String link = miMessage.getExtra().get("link");
                        if (!TextUtils.isEmpty(link)) {
                            if (link.contains("security.app.example")) {
                                // Splitting on "=" separates the path from the id. For example,
                                // ".../app/live?id=42" gives "42" as split[1]. With more than one
                                // "=", only the text between the first two is used.
                                String[] split = link.split("=");

                                if (split.length >= 2) {
                                    // "/app/liveGame" must be tested before "/app/live", because a
                                    // game link also contains "/app/live" and would otherwise open
                                    // as a plain live video.
                                    if (split[0].contains("/app/liveGame")) {
                                        EventBus.getDefault().post(LiveGameVideoFragment.newInstance(split[1]));
                                    } else if (split[0].contains("/app/live")) {
                                        EventBus.getDefault().post(LiveVideoFragment.newInstance(split[1]));
                                    } else if (split[0].contains("/app/video")) {
                                        EventBus.getDefault().post(VideoFragment.newInstance(split[1]));
                                    }
                                }
                            } else {
                                // Links without the checked host string open in the web fragment,
                                // with an empty second argument.
                                EventBus.getDefault().post(WVJSFragment.newInstance(link, ""));
                            }
                        }
                        break;
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNotificationMessageClicked(final PushNotificationMessage message) {
        EventBus.getDefault().removeStickyEvent(message);
        if (Account.isLogin()) {
            // Private chat opens above home, so backing out of the chat returns to home.
            popTo(HomeFragment.class, false, () -> openPrivateChat(message));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Released here and reloaded in onRestart. onCreate does the first load, because onRestart
        // is not called on a first start.
        SoundEffectPlayer.release();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SoundEffectPlayer.loadSounds(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRongIMConnectionStatusChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        // Only a kick by another client's login shows a notice; every other status is ignored.
        switch (status) {
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
                new AlertDialog.Builder(this)
                    .setTitle("温馨提示")
                    .setMessage("您的账号已在其他登录，消息将无法收到！")
                    .setNegativeButton("确定", (dialog, button) -> dialog.dismiss())
                    .show();
        }
    }
}
