/*
 * Splash screen: if LibsChecker passes, it goes fullscreen, shows the welcome layout, picks a
 * splash image and then either opens the guide or starts the fade. Splash ads come from a manifest
 * file cached on disk. Only an ad whose image is already stored is shown, and missing images are
 * downloaded in the background for later launches. When the fade ends, the screen redirects to
 * MainTabActivity and finishes; a tap on the image or ad button cancels the fade and so jumps
 * ahead.
 */
package com.misanix.weipaipro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.AdvImageBean;
import com.misanix.weipaipro.service.CommonService;
import com.misanix.weipaipro.service.SystemProperyService;
import com.misanix.weipaipro.util.LibsChecker;
import com.misanix.weipaipro.util.PageRedirectUtil;
import com.misanix.weipaipro.util.StorageUtil;
import com.misanix.weipaipro.util.UpdateUtils;
import com.misanix.weipaipro.util.MisaNixUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends MisaNixBaseActivity implements View.OnClickListener {
    private ImageView mWelcomeIv;
    private TextView mLoadingVersionTv;
    private AdvImageBean currentSplash = null;
    private ImageView clickAdIv = null;
    private boolean mShowAd = false;
    /**
     * Fade length in ms; with the 200 ms start offset, the redirect comes about 2.7 s after
     * doStart.
     */
    private final static int SHOW_AD_TIME = 2500;
    private boolean isRedirected = false;

    /**
     * Runs inside initBaseView before the frame views are looked up.
     */
    @Override
    protected void settingInfo() {
        titleName = "欢迎界面";
    }

    @Override
    protected void initCustomView(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void initCustomData() {
    }

    /**
     * If the library check returns false, none of this runs. View binding must come before
     * setListeners and initData, because both use the bound views.
     */
    protected void init() {
        if (LibsChecker.checkVitamioLibs(mContext, R.string.init_decoders)) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setXsContentView(R.layout.layout_welcome);
            globalTitleView.setVisibility(View.GONE);
            this.findViewByIds();
            this.setListeners();
            initData();
            this.jumpLogin();
        }
    }

    /**
     * Example: a stored time 3 days old gives 259200000/86400000f = 3.0, which rounds to 3 > 2 and
     * resets the value. At 2.4 days it rounds to 2 and is kept; at 2.5 it rounds up to 3.
     */
    protected void initData() {
        long noShowTime = sp.getValue("no_show_time", 0L);
        long currentTime = System.currentTimeMillis();
        float fNum = (currentTime - noShowTime) / (1000 * 60 * 60 * 24f);
        int day = Math.round(fNum);
        if (day > 2) {
            sp.setValue("no_show_time", 0L);
        }
        // Read before loadAdImage, which skips the ad manifest when this is false.
        mShowAd = SystemProperyService.IS_DISPLAY_GUIDE_ADV;
        loadAdImage();
    }

    protected void findViewByIds() {
        mWelcomeIv = (ImageView) contentLayout.findViewById(R.id.welcome_iv);
        mLoadingVersionTv = (TextView) contentLayout.findViewById(R.id.loading_version_tv);
        mLoadingVersionTv.setText(String.format(getString(R.string.version_code),
                UpdateUtils.getVersionCode(mContext)));
        clickAdIv = (ImageView) contentLayout.findViewById(R.id.clickAdIv);
    }

    protected void setListeners() {
        mWelcomeIv.setOnClickListener(this);
        clickAdIv.setOnClickListener(this);
    }

    /**
     * If the guide_show preference is absent or false, GuideActivity opens for result 1002.
     * Otherwise the fade starts right away.
     */
    protected void jumpLogin() {
        boolean show = sp.getValue("guide_show", false);
        if (!show) {
            Intent intent = new Intent(this, GuideActivity.class);
            startActivityForResult(intent, 1002);
        } else {
            doStart();
        }

    }

    /**
     * Only RESULT_OK for request 1002 starts the fade. Any other result leaves the splash without
     * a redirect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1002) {
            doStart();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void updateSplashData() {
    }

    /**
     * onAnimationEnd is the only path to the main screen. Animation.cancel also calls
     * onAnimationEnd, so onClick's cancel redirects too.
     */
    public void doStart() {
        mWelcomeIv.setVisibility(View.VISIBLE);
        final AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setStartOffset(200);
        animation.setDuration(SHOW_AD_TIME);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                PageRedirectUtil.redirectTo(mContext, MainTabActivity.class);
                finish();
            }
        });
        mWelcomeIv.startAnimation(animation);
    }

    /**
     * If the manifest file is missing, currentSplash stays null and the default drawable shows
     * with the ad button hidden. If it exists but ads are off, the method returns before setting
     * any image, so both views keep what the layout gives them.
     */
    private void loadAdImage() {
        File adManifest = new File(StorageUtil.getFileDir() + "/" + "admanifest");
        StringBuffer adManifestsb = new StringBuffer();
        if (adManifest.exists()) {
            if (!mShowAd) {
                // no load
                return;
            }

            BufferedReader reader = null;
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(adManifest);
                reader = new BufferedReader(fileReader);
                // Lines are joined with no separator between them.
                String tmpStr = reader.readLine();
                while (tmpStr != null) {
                    adManifestsb.append(tmpStr);
                    tmpStr = reader.readLine();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileReader != null) {
                        fileReader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Only ads whose image file is already on disk qualify; the first of them becomes the
            // splash.
            List<AdvImageBean> existSplashes = new ArrayList<AdvImageBean>();
            List<AdvImageBean> splashList = CommonService.getInstance().getSystemAdvList(adManifestsb.toString());
            if (splashList != null) {
                for (AdvImageBean advBean : splashList) {
                    File splashImage = MisaNixUtil.getImageFile(advBean);
                    if (splashImage != null && splashImage.exists()) {
                        existSplashes.add(advBean);
                    }
                }
            }
            if (existSplashes.size() > 0) {
                currentSplash = existSplashes.get(0);
            }
            // Starts downloads for images not yet stored, so they can qualify on a later launch.
            if (!TextUtils.isEmpty(adManifestsb.toString())) {
                resolveAdManifest(adManifestsb.toString());
            }
            StorageUtil.getInstance().clearSplashDir(splashList);
        }
        // getImageFile is called again here, and a null result falls back to the default drawable
        // with the ad button hidden.
        if (currentSplash != null) {
            if (MisaNixUtil.getImageFile(currentSplash) != null) {
                Bitmap mBitmap = BitmapFactory.decodeFile(MisaNixUtil.getImageFile(currentSplash).getPath());
                mWelcomeIv.setImageBitmap(mBitmap);
            } else {
                mWelcomeIv.setImageResource(R.drawable.welcome);
                clickAdIv.setVisibility(View.GONE);
            }
        } else {
            mWelcomeIv.setImageResource(R.drawable.welcome);
            clickAdIv.setVisibility(View.GONE);
        }
    }

    /**
     * Parses the manifest a second time and starts an async download for each ad whose target file
     * is missing.
     */
    private void resolveAdManifest(String manifestSrting) {
        StorageUtil.FileDownloadListener adImageDownloadListener = new StorageUtil.FileDownloadListener() {
            @Override
            public boolean onEndCheck(File file) {
                return true;
            }
        };

        List<AdvImageBean> splashList = CommonService.getInstance().getSystemAdvList(manifestSrting);
        if (splashList != null) {
            for (AdvImageBean advBean : splashList) {
                File splashImage = MisaNixUtil.getImageFile(advBean);
                if (splashImage != null && !splashImage.exists()) {
                    StorageUtil.getInstance().saveFileFromHttpAsync(advBean.getImg(), splashImage,
                            adImageDownloadListener);
                }
            }
        }
    }

    /**
     * Disabling clickAdIv blocks repeat taps. Cancelling a running fade fires onAnimationEnd,
     * which redirects and finishes. If no animation is attached yet, the tap only disables the ad
     * button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clickAdIv || v.getId() == R.id.welcome_iv) {
            clickAdIv.setClickable(false);
            if (mWelcomeIv != null && mWelcomeIv.getAnimation() != null) {
                mWelcomeIv.getAnimation().cancel();
            }
        }
    }

}
