/*
 * Shows an app-update prompt as a borderless dialog and starts the download service when the user
 * accepts. The constructor inflates either the caller's layout or dialog_update and binds the
 * views in init, and one shared click listener handles the download button, the "don't remind"
 * checkbox and cancel. show(AppVersionBean) resets the download widgets for a new version object,
 * toggles whether the dialog is visible, then fills in the title and message and chooses whether
 * cancel is offered. The context must be an Activity, because show casts it to check isFinishing.
 */
package com.misanix.weipaipro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.misanix.weipaipro.R;
import com.misanix.weipaipro.bean.AppVersionBean;
import com.misanix.weipaipro.service.AppUpgradeService;
import com.misanix.weipaipro.util.SharePreUtil;

import java.io.File;
import java.util.regex.Pattern;

/**
 * 升级UI
 * 
 */
public class UpdateUI extends Dialog {

    private Context mContext;

    private AppVersionBean mVersion;

    private ApkUpdate.UpdateListener mListener;

    private CheckedTextView mCheckedTextView;

    private TextView mtxtTitle;
    private TextView mtxtUpdate;
    private TextView mtxtLength;
    private ProgressBar mProgressBar;
    private Button mbtnDownLoad;
    private Button mbtnCancel;
    private SharePreUtil mPreUtil;

    private Pattern mPattern = Pattern.compile("([^/]+)\\.apk");

    public UpdateUI(Context context, int resid) {
        super(context);
        mContext = context;
        mPreUtil = new SharePreUtil(mContext);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of the layout choice below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// dialog无标题栏
        getWindow().setBackgroundDrawable(new BitmapDrawable());// 外层透明
        // A resid of 0 selects the built-in dialog_update layout; any other value must be a layout
        // that contains every id looked up in init.
        if (resid != 0) {
            setContentView(resid);
        } else {
            setContentView(R.layout.dialog_update);
        }
        
        // Runs only after setContentView, since findViewById returns views from the inflated
        // content.
        init();
    }

    private void init() {
        mCheckedTextView = (CheckedTextView) findViewById(R.id.checkedTv);
        mtxtTitle = (TextView) findViewById(android.R.id.title);
        mtxtUpdate = (TextView) findViewById(android.R.id.text1);
        mtxtLength = (TextView) findViewById(android.R.id.text2);
        mProgressBar = (ProgressBar) findViewById(android.R.id.progress);
        mbtnDownLoad = (Button) findViewById(android.R.id.button1);
        mbtnCancel = (Button) findViewById(android.R.id.button2);
        // The cancel button, the download button and the checkbox must all exist in the layout, or
        // these calls throw NullPointerException.
        mbtnCancel.setOnClickListener(mClickListener);
        mbtnDownLoad.setOnClickListener(mClickListener);
        mCheckedTextView.setOnClickListener((mClickListener));
    }

    public void setUpdateListener(ApkUpdate.UpdateListener listener) {
        mListener = listener;
    }

    public void show(AppVersionBean version) {
        // Compares references, not contents: passing the same bean instance again keeps the
        // current progress state, while any new instance hides the progress bar and length and
        // shows the download button again.
        if (version != mVersion) {
            mProgressBar.setVisibility(View.GONE);
            mtxtLength.setVisibility(View.GONE);
            mbtnDownLoad.setVisibility(View.VISIBLE);
        }
        mVersion = version;
        // Calling this while the dialog is visible closes it instead of reopening it, yet the
        // texts below are still updated.
        if (isShowing()) {
            dismiss();
        } else {
            // Skips showing when the activity is finishing, so the dialog is never attached to a
            // window that is being torn down.
            if (!((Activity) mContext).isFinishing()) {
                show();
            }
        }

        mtxtTitle.setText(mVersion.getUpdate_title());
        mtxtUpdate.setText(mVersion.getUpdate_msg());
        // State 1 is an optional update with cancel shown, and state 2 hides cancel; any other
        // state leaves cancel's visibility as it was.
        if (mVersion.getVersion_state() == 1) {
            mbtnCancel.setVisibility(View.VISIBLE);
        } else if (mVersion.getVersion_state() == 2) {
            // 强制更新
            mbtnCancel.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mbtnDownLoad) {
                startDownload();
            } else if (v == mCheckedTextView) {
                if (mCheckedTextView.isChecked()) {
                    mCheckedTextView.setChecked(false);
                } else {
                    mCheckedTextView.setChecked(true);
                }
                // Stores the new checked state as 1 or 0 together with the current time in
                // milliseconds, so each toggle also resets the stored time.
                mPreUtil.setValue("is_update", mCheckedTextView.isChecked() ? 1 : 0);
                mPreUtil.setValue("no_show_time", System.currentTimeMillis());
            } else {
                // Every other view that uses this listener, which means the cancel button, ends up
                // here.
                cancel();
            }
        }
    };

    private void startDownload() {
        Intent intent = new Intent(mContext, AppUpgradeService.class);
        // The whole bean goes to AppUpgradeService as an extra, so AppVersionBean has to be
        // Parcelable or Serializable for this putExtra to compile.
        intent.putExtra("appVersionBean", mVersion);
        mContext.startService(intent);
        dismiss();
    }

    protected void installApk(Context context, File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // The APK MIME type makes the system route this file URI to the package installer.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
