/*
 * Process-wide entry point that queues share jobs onto one background thread. The lazily created
 * singleton starts the share SDK once. Each shareContent or shareInstall call then wraps its
 * arguments in a task and hands it to an executor with at most one worker, so tasks run one at a
 * time in the order they were submitted.
 */
package com.misanix.weipaipro.share;

import cn.sharesdk.framework.ShareSDK;

import com.misanix.weipaipro.app.App;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ShareService {
    private BlockingQueue<Runnable> _workQueue;
    private ExecutorService _executorService;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ShareService _instance;

    private ShareService() {
        init();
    }

    private void init() {
        ShareSDK.initSDK(App.getInstance().getApplicationContext());

        this._workQueue = new LinkedBlockingQueue<Runnable>();
        // Zero core threads and a 100 ms keep-alive let the single worker exit when idle; the
        // unbounded queue holds all pending tasks.
        this._executorService = new ThreadPoolExecutor(0, 1, 100,
                TimeUnit.MILLISECONDS, this._workQueue);
    }

    public static ShareService getInstance() {
        if (null == _instance) {
            synchronized (ShareService.class) {
                if (null == _instance) {
                    _instance = new ShareService();
                }
            }
        }

        return _instance;
    }

    /**
     * Runs on the same single worker, so it waits behind any content shares already queued.
     */
    public void shareInstall(String type) {
        InstallShareTask task = new InstallShareTask(type);
        this._executorService.execute(task);
    }

    public void shareContent(String content, String blogId, String blogContent,
                             String imageUrl, String localShareImagePath,long publishDate,double duration,List<String> platformNames) {
        ShareContentTask task = new ShareContentTask(content, blogId, blogContent, imageUrl, localShareImagePath,publishDate,duration, platformNames);
        this._executorService.execute(task);
    }
}
