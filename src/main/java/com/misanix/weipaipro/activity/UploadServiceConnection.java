package com.misanix.weipaipro.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.misanix.weipaipro.adapter.HistoryVideoAdapter;
import com.misanix.weipaipro.bean.upload.UploadService;

/**
 * Own HistoryVideosActivity: once the upload service is bound, the list is set up with it, so
 * pending uploads can be paused, restarted or dropped from their rows.
 */
public class UploadServiceConnection implements ServiceConnection {
    private final HistoryVideosActivity activity;

    public UploadServiceConnection(HistoryVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.uploadService = ((UploadService.UploadBinder) service).getService();
        if (activity.adapter == null) {
            activity.adapter = new HistoryVideoAdapter(activity, activity);
            activity.adapter.setListView(activity.videoListView);
            activity.videoListView.setAdapter(activity.adapter);
            activity.bindAdapterCallbacks();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.uploadService = null;
    }
}
