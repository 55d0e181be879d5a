/*
 * WorkManager worker whose doWork only logs a line and returns success, so any enqueued request
 * completes at once with no retries.
 */
package com.calretec.bn.fcm;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class MyWorker extends Worker {

  private static final String TAG = "MyWorker";

  /**
   * WorkManager's default factory builds workers through this two-argument constructor.
   */
  public MyWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
    super(context, workerParams);
  }

  @Override
  public ListenableWorker.Result doWork() {
    Log.d(TAG, "Performing long running task in scheduled job");

    // Indicate whether the task finished successfully with the Result
    return ListenableWorker.Result.success();
  }

}
