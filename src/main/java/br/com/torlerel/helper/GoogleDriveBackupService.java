/*
 * Copies the app's locally stored user data to the signed-in Google account's Drive app folder and
 * uploads the images referenced by gratitude feed entries. onStartCommand checks connectivity and
 * the "google_drive" setting and loads the feed list from user defaults; doSignIn then builds
 * Drive clients from the last signed-in account, and InsertFeedToDriveTask starts two independent
 * chains. checkFolderExist leads to the image folder and one-at-a-time image uploads, while
 * checkFileExist leads to writing one JSON snapshot file. The feeds field is shared state:
 * checkFolderExist sets it and saveImageToFolder removes entries from it as uploads proceed, while
 * filesInFolder holds the PNG titles already in the folder.
 */
package br.com.torlerel.helper;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import br.com.torlerel.R;
import br.com.torlerel.entity.FavoriteEntity;
import br.com.torlerel.entity.Feed;
import br.com.torlerel.entity.GoogleDriveEntity;
import br.com.torlerel.entity.RecommendEntity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveClient;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class GoogleDriveBackupService extends IntentService {

    /**
     * Set by doSignIn and fired by initializeDriveClient once both Drive clients exist.
     */
    BaseActivity.OnDriveReady driveReady;
    private String TAG = "GoogleDriveBackupService";
    /**
     * Both clients stay null until initializeDriveClient runs, so every query and file method here
     * depends on doSignIn having succeeded first.
     */
    public DriveClient mDriveClient;
    public DriveResourceClient mDriveResourceClient;
    /**
     * Titles of the PNG files already in the Drive image folder; rebuilt by each listFilesInFolder
     * call and checked by saveImageToFolder to skip files uploaded before.
     */
    ArrayList<String> filesInFolder = null;
    /**
     * Working list of feed entries for image upload; saveImageToFolder removes one entry per call
     * until no entry with an image is left.
     */
    ArrayList<Feed> feeds;

    public GoogleDriveBackupService() {
        super("GoogleDriveBackupService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android O and later the worker starts this service with startForegroundService, which
        // requires startForeground to be called soon after; the notification for that is posted
        // here. Any failure while building it is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Notification notification = new Notification.Builder(this, getString(R.string.notification_channel_id))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.drive_backup))
                        .setAutoCancel(true)
                        .build();
                if (notification != null) {
                    startForeground(1, notification);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("Work", "Google drive worker called");
        // The backup runs only when the device is online and the "google_drive" setting is on;
        // otherwise the service stops itself at once.
        if(Util.isOnline(getApplicationContext())) {
            if (Configurations.getConfiguration(getApplicationContext(), "google_drive")) {
                // The date is recorded as soon as the backup starts, before sign-in or any Drive
                // call, so it is saved even when the upload later fails.
                Util.saveStringToUserDefaults(getApplicationContext(), "google_drive_update_date",
                        Util.getCurrentSimpleDate());
                Log.e("Work", "Starting feed backup");
                ArrayList<Feed> feeds = new ArrayList<>();
                String temp = Util.getStringFromUserDefaults(getApplicationContext(), "gratitude_feed");

                // A missing or empty "gratitude_feed" value, or malformed JSON, leaves feeds as
                // the empty list created above, and the backup still goes on.
                try {
                    if (temp != null) {
                        if (!temp.isEmpty()) {
                            Type type = new TypeToken<ArrayList<Feed>>() {
                            }.getType();
                            feeds = new Gson().fromJson(temp, type);
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // The anonymous callback below can only capture effectively final locals, so the
                // parsed list is copied into this final variable.
                ArrayList<Feed> finalFeeds = feeds;
                doSignIn(new BaseActivity.OnDriveReady() {
                    @Override
                    public void onDriveSettingReady() {
                        // The thread pool executor lets this task run alongside other AsyncTasks
                        // rather than waiting in the default serial queue.
                        new InsertFeedToDriveTask(finalFeeds).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    @Override
                    public void onNoGoogleLoginFound() {
                        stopSelf();
                    }
                });
            } else {
                stopSelf();
            }
        } else {
            stopSelf();
        }
        // Hands the intent on to IntentService, which passes it to the empty onHandleIntent on its
        // worker thread.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.e("GoogleDBService", "GoogleDriveBackupService destroyed");
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uses only the account already signed in on the device and never prompts. If there is no
     * account, or it lacks the Drive app-folder scope, onNoGoogleLoginFound runs instead of
     * building the clients.
     */
    public void doSignIn(BaseActivity.OnDriveReady onDone) {
        this.driveReady = onDone;
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(this);
        Set<Scope> scopeRequired = new HashSet<>(1);
        scopeRequired.add(Drive.SCOPE_APPFOLDER);
        if (googleSignInAccount != null &&
                googleSignInAccount.getGrantedScopes().containsAll(scopeRequired)) {
            initializeDriveClient(googleSignInAccount);
        } else {
            onDone.onNoGoogleLoginFound();
        }
    }

    private void initializeDriveClient(GoogleSignInAccount signInAccount) {
        mDriveClient = Drive.getDriveClient(getApplicationContext(), signInAccount);
        mDriveResourceClient =
                Drive.getDriveResourceClient(getApplicationContext(), signInAccount);
        // The callback fires synchronously, on the caller's thread, right after both clients are
        // created.
        if (driveReady != null) {
            driveReady.onDriveSettingReady();
        }
    }

    protected DriveResourceClient getDriveResourceClient() {
        return mDriveResourceClient;
    }

    /**
     * doInBackground only issues the two Drive queries; their results arrive later through Play
     * Services Task listeners, which run on the main thread by default.
     */
    public class InsertFeedToDriveTask extends AsyncTask {

        ArrayList<Feed> feedArrayList;

        public InsertFeedToDriveTask(ArrayList<Feed> feedArrayList) {
            // The list is copied, so the entries saveImageToFolder later removes come out of this
            // copy rather than the list built in onStartCommand.
            this.feedArrayList = new ArrayList<>();
            this.feedArrayList.addAll(feedArrayList);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The folder check and the file check are not chained: both queries are issued back to
            // back and their callbacks complete independently.
            GoogleDriveBackupService.this.checkFolderExist(feedArrayList);
            GoogleDriveBackupService.this.checkFileExist();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    /**
     * Stores the feed list for saveImageToFolder, then searches Drive by the folder title. Each
     * result is re-checked for a case-insensitive title match and the folder MIME type; if several
     * match, the last one wins. With no match a new folder is created; otherwise its existing PNG
     * files are listed.
     */
    public void checkFolderExist(ArrayList<Feed> feeds) {
        this.feeds = feeds;
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE,
                getString(R.string.google_drive_folder_name))).build();
        getDriveResourceClient().query(query)
                .addOnSuccessListener(metadataBuffer -> {
                    if (metadataBuffer.getCount() > 0) {
                        boolean isFolderPresent = false;
                        Metadata metadata = null;
                        for (Metadata temp : metadataBuffer) {
                            if (temp != null) {
                                try {
                                    if (temp.getTitle().equalsIgnoreCase(getString(R.string.google_drive_folder_name)))
                                        if (temp.getMimeType().equalsIgnoreCase(DriveFolder.MIME_TYPE)) {
                                            isFolderPresent = true;
                                            metadata = temp;
                                        }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!isFolderPresent) {
                            createFolderForImages();
                        } else {
                            // metadata is non-null here because isFolderPresent is set only in the
                            // same step that assigns it.
                            listFilesInFolder(metadata.getDriveId().asDriveFolder());
                        }
                    } else {
                        createFolderForImages();
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Fail to check file exist");
                    e.printStackTrace();
                });
    }

    /**
     * Same search pattern as checkFolderExist, but for the data file: a title match with MIME type
     * text/plain is reused and overwritten, otherwise a new file is created.
     */
    public void checkFileExist() {
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.TITLE,
                getString(R.string.google_drive_feed))).build();
        getDriveResourceClient().query(query)
                .addOnSuccessListener(metadataBuffer -> {
                    if (metadataBuffer.getCount() > 0) {
                        boolean isFilePresent = false;
                        Metadata metadata = null;
                        for (Metadata temp : metadataBuffer) {
                            if (temp != null) {
                                try {
                                    if (temp.getTitle().equalsIgnoreCase(getString(R.string.google_drive_feed)))
                                        if (temp.getMimeType().equalsIgnoreCase("text/plain")) {
                                            isFilePresent = true;
                                            metadata = temp;
                                        }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (!isFilePresent) {
                            createFileWithFeedData(null);
                        } else {
                            createFileWithFeedData(metadata.getDriveId().asDriveFile());
                        }
                    } else {
                        createFileWithFeedData(null);
                    }
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Fail to check file exist");
                    e.printStackTrace();
                });
    }

    /**
     * A null driveFile means no existing data file was found, so an empty text/plain file is first
     * created in the app folder root and then filled by appendContents.
     */
    private void createFileWithFeedData(DriveFile driveFile) {
        if(driveFile != null) {
            this.appendContents(driveFile);
        } else {
            Task<DriveFolder> rootFolderTask = getDriveResourceClient().getAppFolder();
            Task<DriveFile> createFileTask = rootFolderTask.continueWithTask(task -> {
                DriveFolder parent = task.getResult();
                MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                        .setTitle(getString(R.string.google_drive_feed))
                        .setMimeType("text/plain")
                        .setStarred(false)
                        .build();
                // Passing null contents creates the file with no data; appendContents writes its
                // content afterwards.
                return getDriveResourceClient().createFile(parent, changeSet, null);
            });
            createFileTask
                    .addOnSuccessListener(this::appendContents)
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Fail to create file");
                        e.printStackTrace();
                    });
        }
    }

    /**
     * Creates the image folder in the app folder root and then lists its files. A new folder has
     * no PNG children, so every existing feed image is uploaded.
     */
    private void createFolderForImages() {
        Task<DriveFolder> rootFolderTask = getDriveResourceClient().getAppFolder();
        Task<DriveFolder> createFolderTask = rootFolderTask.continueWithTask(task -> {
            DriveFolder parentFolder = task.getResult();
            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                    .setTitle(getString(R.string.google_drive_folder_name))
                    .setMimeType(DriveFolder.MIME_TYPE)
                    .setStarred(false)
                    .build();
            return getDriveResourceClient().createFolder(parentFolder, changeSet);
        });
        createFolderTask
                .addOnSuccessListener(driveFolder -> listFilesInFolder(driveFolder))
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Error creating folder");
                    e.printStackTrace();
                });
    }

    /**
     * Opens the file write-only, so the JSON written becomes the file's whole content, a fresh
     * snapshot each run. The data covers the gratitude feed, both timer values, favorites,
     * recommended and completed tips, and the new-user-guide flag.
     */
    private void appendContents(DriveFile driveFile) {
        Task<DriveContents> openTask =
                getDriveResourceClient().openFile(driveFile, DriveFile.MODE_WRITE_ONLY);
        openTask
                .continueWithTask(task -> {
                    DriveContents driveContents = task.getResult();
                    // try-with-resources closes the output stream before commitContents runs on
                    // the same DriveContents.
                    try (OutputStream outputStream = driveContents.getOutputStream()) {
                        String feedData = null;
                        String timerDetailData = null;
                        String timerSettingData = null;
                        String favoriteData = null;
                        String recommendedTips = null;
                        String completedTips = null;
                        // All six reads share one try block, so a failure leaves that value and
                        // every later one null. For example, if getFavorites throws, favorites,
                        // recommended tips and completed ids all stay null.
                        try {
                            feedData = Util.getStringFromUserDefaults(this, "gratitude_feed");
                            timerDetailData = Util.getStringFromUserDefaults(this, "new_timer_settings");
                            timerSettingData = Util.getStringFromUserDefaults(this, "timer_settings");
                            favoriteData = FavoriteEntity.getFavorites(this);
                            recommendedTips = RecommendEntity.getRecommendedList(this);
                            completedTips = RecommendEntity.getCompletedIds(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GoogleDriveEntity entity = new GoogleDriveEntity();
                        entity.setFeeds(feedData);
                        entity.setUserTimers(timerDetailData);
                        entity.setTimerSetting(timerSettingData);
                        entity.setFavorites(favoriteData);
                        entity.setRecommendEntities(recommendedTips);
                        entity.setCompletedIds(completedTips);
                        entity.setNewUserGuide(Util.getBooleanFromUserDefaults(this, "new_user_guide"));
                        // Gson skips null fields by default, so any value that failed to load is
                        // simply absent from the JSON.
                        outputStream.write(new Gson().toJson(entity).getBytes());
                    }
                    return getDriveResourceClient().commitContents(driveContents, null);
                })
                .addOnSuccessListener(unused -> Log.e(TAG, "File content added"))
                .addOnFailureListener(e -> {
                    e.printStackTrace();
                    Log.e(TAG, "Failed to add file content" + e.getLocalizedMessage());
                });
    }

    /**
     * Collects the titles of PNG children of the folder into filesInFolder, then starts the upload
     * chain. On query failure the list stays empty and the chain starts anyway, so no image is
     * skipped as already uploaded.
     */
    private void listFilesInFolder(DriveFolder folder) {

        filesInFolder = new ArrayList<String>();
        Query query = new Query.Builder().addFilter(Filters.eq(SearchableField.MIME_TYPE, "image/png")).build();

        getDriveResourceClient().queryChildren(folder, query)
                .addOnSuccessListener(metadataBuffer -> {
                    if (metadataBuffer != null && metadataBuffer.getCount() > 0) {
                        for (Metadata item : metadataBuffer) {
                            filesInFolder.add(item.getTitle());
                        }
                    }
                    saveImageToFolder(folder);
                })
                .addOnFailureListener(e -> {
                    // Handle the failure
                    Log.e(TAG, "Error retrieving files", e);
                    e.printStackTrace();
                    saveImageToFolder(folder);
                });
    }

    /**
     * Each call handles only the first feed entry that has a non-empty image: it uploads the file
     * if needed, removes that entry and stops. The next call comes from uploadImageToDrive's
     * callbacks, so uploads run one at a time. Trace with [no image, a.png, b.png]: the first call
     * handles a.png and leaves [no image, b.png]; after that upload the next call handles b.png.
     */
    private void saveImageToFolder(DriveFolder folder) {
        if(feeds != null && feeds.size() > 0) {
            for (int i = 0; i< feeds.size(); i++) {
                Feed feed = feeds.get(i);
                if(feed.getImage() != null && !feed.getImage().isEmpty()) {
                    try {
                        Uri uri = Uri.parse(feed.getImage());
                        // The stored image value is parsed as a URI and only its path part is
                        // used, as a file on local storage.
                        File file = new File(uri.getPath());
                        if (file.exists()) {
                            // Matching is by file name alone against the titles in filesInFolder,
                            // which is why uploads are titled with file.getName().
                            if(!filesInFolder.contains(file.getName())) {
                                uploadImageToDrive(folder, file);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The entry is removed whether or not it was uploaded, and the rescan on the
                    // next call starts again from index 0.
                    feeds.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Decodes the local file to a Bitmap and re-encodes it as PNG; a file that does not decode
     * returns at once without uploading.
     */
    private void uploadImageToDrive(DriveFolder folder, File file) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return;
        }
        getDriveResourceClient()
                .createContents()
                .continueWithTask(task -> {
                    DriveContents contents = task.getResult();
                    OutputStream outputStream = contents.getOutputStream();
                    ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
                    try {
                        outputStream.write(bitmapStream.toByteArray());
                    } catch (IOException e) {
                        Log.w(TAG, "Unable to write file contents.", e);
                        saveImageToFolder(folder);
                    }
                    // Stored as PNG so listFilesInFolder finds it on the next backup
                    MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                            .setMimeType("image/png")
                            .setTitle(file.getName())
                            .build();
                    // The new file is placed in the image folder with the local file name as its
                    // title.
                    return getDriveResourceClient().createFile(folder, changeSet, contents);
                })
                .addOnSuccessListener(driveFile -> {
                    // Both success and failure move on to the next feed image, so one failed
                    // upload does not stop the rest.
                    saveImageToFolder(folder);
                    Log.e(TAG, "Image file saved");
                })
                .addOnFailureListener(e -> {
                    Log.e(TAG, "Unable to create file", e);
                    e.printStackTrace();
                    saveImageToFolder(folder);
                });
    }
}
