package br.com.torlerel.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Takes a photo with the camera app or picks one from the gallery for an activity; the
 * activity hands its results to {@link #result}, which reports the photo's file path (camera) or
 * content Uri (gallery).
 */
public class Picture {

    public static final int TAKE_PICTURE = 8881;
    public static final int SELECT_PICTURE = 8882;

    public interface OnPictureUpdate {
        void onUpdateCamera(String path);

        void onUpdateGallery(Uri path);
    }

    private final Activity activity;
    private File photoFile;

    public Picture(Activity activity) {
        this.activity = activity;
    }

    /** Opens the camera app, which writes the photo to a new file in the cache. */
    public void intentCamera() {
        File folder = new File(activity.getCacheDir(), "shared");
        if (!folder.exists() && !folder.mkdirs()) {
            Log.e("Picture", "Cannot create " + folder);
            return;
        }
        photoFile = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, TAKE_PICTURE);
    }

    public void intentGallery() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), SELECT_PICTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e("Picture", "No app for " + intent.getAction(), e);
        }
    }

    /** Reports a photo taken or picked; other results and cancellations report nothing. */
    public void result(int requestCode, int resultCode, Intent data, OnPictureUpdate onPictureUpdate) {
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == TAKE_PICTURE && photoFile != null && photoFile.exists()) {
            onPictureUpdate.onUpdateCamera(photoFile.getAbsolutePath());
        } else if (requestCode == SELECT_PICTURE && data != null && data.getData() != null) {
            onPictureUpdate.onUpdateGallery(data.getData());
        }
    }
}
