package br.com.torlerel.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class GoogleDriveWorker extends Worker {

    public GoogleDriveWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // From Android O a background app must use startForegroundService; the service then calls
        // startForeground in onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(new Intent(getApplicationContext(), GoogleDriveBackupService.class));
        } else {
            getApplicationContext().startService(new Intent(getApplicationContext(), GoogleDriveBackupService.class));
        }
        // Reports success as soon as the service is started; the outcome of the backup is not
        // awaited.
        return Result.success();
    }
}
