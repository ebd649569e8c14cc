/*
 * Runs the Drive backup from WorkManager: schedule enqueues or cancels one named periodic request,
 * and each doWork run only starts GoogleDriveBackupService, which performs the backup.
 */
package br.com.torlerel.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public class GoogleDriveWorker extends Worker {

    /**
     * The single name that ties enqueue and cancel to the same piece of work.
     */
    private static final String UNIQUE_WORK = "google_drive_backup";

    /**
     * The settings switch: while on, the backup runs once a day (the service records the day in
     * "google_drive_update_date"); off cancels it.
     */
    public static void schedule(Context context, boolean on) {
        WorkManager workManager = WorkManager.getInstance(context);
        if (on) {
            // KEEP leaves an existing schedule unchanged, so turning the setting on again does not
            // reset the daily timing.
            workManager.enqueueUniquePeriodicWork(UNIQUE_WORK, ExistingPeriodicWorkPolicy.KEEP,
                    new PeriodicWorkRequest.Builder(GoogleDriveWorker.class, 1, TimeUnit.DAYS).build());
        } else {
            workManager.cancelUniqueWork(UNIQUE_WORK);
        }
    }

    public GoogleDriveWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // On Android O and later, a background start needs startForegroundService; the service
        // then calls startForeground in its onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(new Intent(getApplicationContext(), GoogleDriveBackupService.class));
        } else {
            getApplicationContext().startService(new Intent(getApplicationContext(), GoogleDriveBackupService.class));
        }
        // Success is reported as soon as the service is started, regardless of whether the backup
        // later completes.
        return Result.success();
    }
}
