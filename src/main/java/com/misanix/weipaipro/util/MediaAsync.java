package com.misanix.weipaipro.util;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Background work on local media (thumbnails of videos), on its own small pool so that it does not
 * wait behind other tasks.
 */
public abstract class MediaAsync<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
	public static final Executor THREAD_POOL_EXECUTOR = Executors.newFixedThreadPool(2);
}
