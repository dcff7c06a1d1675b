package me.ltype.lightniwa.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import me.ltype.lightniwa.task.DownloadTask;

/**
 * Downloads the volume named by the extras bookId and volumeId. Tasks run one after another.
 */
public class DownloaderService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            new DownloadTask(intent.getStringExtra("bookId"), intent.getStringExtra("volumeId"), this).execute();
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
