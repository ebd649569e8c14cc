/*
 * An Android screen for writing a new diary post or editing an existing one, with an optional
 * photo that is picked, recompressed and cropped to a square before it is attached. Saving,
 * editing and deleting each go through a Retrofit call when the device is online. On success, or
 * straight away when offline, the matching local method rewrites JSON lists kept in user defaults.
 * Those lists are the main feed under "gratitude_feed", a pending-change queue with status strings
 * under "gratitude_offline_feed" that is written only while offline, and image records keyed by
 * created_at under "gratitude_feed_image". The field selectedImage carries the chosen image from
 * the picker and crop callbacks into these writers. updateFeed, when set, switches the screen from
 * add mode to edit mode.
 */
package br.com.torlerel.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.torlerel.R;
import br.com.torlerel.entity.CameraEntity;
import br.com.torlerel.entity.Feed;
import br.com.torlerel.entity.FeedImage;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.ImageUtil;
import br.com.torlerel.helper.Picture;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.DiaryService;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles every click on the screen itself, so each clickable view registered in onCreate is
 * routed through the switch in onClick.
 */
public class AddEditFeedActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = AddEditFeedActivity.class.getName();

    LinearLayout llSaveBgOn, llCamera, llTrash, llImageOption;
    EditText edText;
    LinearLayout llLeftIcon, llRightIcon;
    ImageView ivLeftIcon, ivRightIcon, ivCamera, ivTrash;
    ImageView ivImage;

    RelativeLayout llSave;
    TextView tvSave, tvRemovePhoto;

    /**
     * Picture helper built with this activity; it launches the camera or gallery and later decodes
     * their results in onActivityResult.
     */
    private Picture picture;
    /**
     * Image path or URI string of the attached photo, where "" means no photo; onBackPressed
     * compares it with the loaded feed's image to detect edits.
     */
    String selectedImage = "";
    /**
     * Post being edited, parsed from the "Feed" extra; null means the screen is adding a new post,
     * and delete then only closes the screen.
     */
    Feed updateFeed;

    /**
     * Request codes passed to requestPermissions and matched again in onRequestPermissionsResult
     * to decide whether to open the gallery (100) or the camera (101).
     */
    private int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 100;
    private int CAMERA_PERMISSION_CONSTANT = 101;
    /**
     * Prefix of the crop output file name; startCropActivity appends the current date and ".webp".
     */
    private static final String SAMPLE_CROPPED_IMAGE_NAME = "SampleCropImage";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_add_edit_feed);

        setStatusbarColor(R.color.colorPrimaryDark);

        // The edited post arrives as a Gson JSON string under the key "Feed", not as a Parcelable.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("Feed")) {
            updateFeed = new Gson().fromJson(getIntent().getExtras().getString("Feed"), Feed.class);
        }

        ((TextView) findViewById(R.id.title)).setTypeface(getFontAsapBold());

        picture = new Picture(getActivity());

        llLeftIcon = findViewById(R.id.llLeftIcon);
        llLeftIcon.setOnClickListener(this);

        llRightIcon = findViewById(R.id.llRightIcon);
        llRightIcon.setOnClickListener(this);

        llSaveBgOn = findViewById(R.id.llSaveBgOn);

        ivLeftIcon = findViewById(R.id.ivLeftIcon);
        ivLeftIcon.setImageResource(R.drawable.back);
        ivRightIcon = findViewById(R.id.ivRightIcon);
        ivRightIcon.setImageResource(R.drawable.ic_done_deactive);

        edText = findViewById(R.id.edText);
        llImageOption = findViewById(R.id.llImageOption);
        ivImage = findViewById(R.id.ivImage);
        llSave = findViewById(R.id.llSave);
        llSave.setOnClickListener(this);
        llTrash = findViewById(R.id.llTrash);
        llTrash.setOnClickListener(this);
        llCamera = findViewById(R.id.llCamera);
        llCamera.setOnClickListener(this);
        tvRemovePhoto = findViewById(R.id.tvRemovePhoto);
        tvRemovePhoto.setOnClickListener(this);

        ivCamera = findViewById(R.id.ivCamera);
        ivTrash = findViewById(R.id.ivTrash);
        tvSave = findViewById(R.id.tvSave);

        // The watcher is attached before the prefill below, so edText.setText for an existing post
        // fires it and the done and trash icons start out active in edit mode.
        edText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-whitespace text counts, so a body of "   " keeps the save controls in
                // their inactive look, matching the trimmed check in savePost.
                if (s.toString().trim().length() > 0) {
                    ivRightIcon.setImageResource(R.drawable.ic_done_active);
                    ivTrash.setImageResource(R.drawable.ic_trash);
                    llSaveBgOn.setVisibility(View.VISIBLE);
                    tvSave.setBackground(ContextCompat.getDrawable(AddEditFeedActivity.this,
                            R.drawable.black_border_butotn_drawable));

                } else {
                    ivRightIcon.setImageResource(R.drawable.ic_done_deactive);
                    ivTrash.setImageResource(R.drawable.ic_trash_deactive);
                    llSaveBgOn.setVisibility(View.INVISIBLE);
                    tvSave.setBackground(ContextCompat.getDrawable(AddEditFeedActivity.this,
                            R.drawable.black_border_button_drawable_disabled));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Any exception while prefilling is printed and leaves the form as far as it got, so the
        // screen still opens.
        try {
            if (updateFeed != null) {
                edText.setText(updateFeed.getText());
                // Puts the cursor after the last character of the loaded text.
                edText.setSelection(updateFeed.getText().length());

                // A null or empty image leaves selectedImage as "" and the image panel hidden.
                if (updateFeed.getImage() != null && !updateFeed.getImage().isEmpty()) {
                    selectedImage = updateFeed.getImage();
                    llImageOption.setVisibility(View.VISIBLE);
                    ImageUtil.load(updateFeed.getImage(), ivImage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Both llSave and the right toolbar icon save, and the trash icon always opens the delete
        // prompt rather than the discard prompt.
        switch (view.getId()) {
            case R.id.llSave:
                savePost();
                break;
            case R.id.llCamera:
                clickPicture();
                break;
            case R.id.llTrash:
                deleteFeed(false);
                break;
            case R.id.llLeftIcon:
                onBackPressed();
                break;
            case R.id.llRightIcon:
                savePost();
                break;
            case R.id.tvRemovePhoto:
                // Clearing to "" makes the local writers store an empty image for the post, and
                // makes onBackPressed see a change when the post had one.
                selectedImage = "";
                llImageOption.setVisibility(View.GONE);
                ivImage.setImageResource(0);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Edit mode: a text or image change (compared case-insensitively) asks to discard changes,
        // otherwise the screen closes without a prompt.
        if (updateFeed != null) {
            if (!edText.getText().toString().equalsIgnoreCase(updateFeed.getText())
                    || !selectedImage.equalsIgnoreCase(updateFeed.getImage())) {
                deleteFeed(true);
            } else {
                finish();
            }
        } else if (edText.getText().toString().isEmpty() && selectedImage.isEmpty()) {
            finish();
        } else {
            // A new draft gets the delete prompt; confirming it reaches deletePostToDb with a null
            // updateFeed, which only finishes the screen.
            deleteFeed(false);
        }
    }

    private void savePost() {
        // Blank or whitespace-only text makes save a silent no-op; no message is shown.
        if (edText.getText().toString().trim().isEmpty()) {
            return;
        }
        if (updateFeed != null) {
            // The trimmed text is written into updateFeed itself, so the same object is then
            // passed on and stored.
            updateFeed.setText(edText.getText().toString().trim());
            updatePostToDb(updateFeed);
        } else {
            addPostToDb(edText.getText().toString().trim());
        }
    }

    /**
     * Shows a non-cancelable confirm dialog; isBack picks the discard-changes wording, otherwise
     * the delete wording, and the confirm action differs to match.
     */
    private void deleteFeed(boolean isBack) {
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme2_DialogInfo);
        View fileView = View.inflate(getActivity(), R.layout.dialog_design, null);
        TextView tvTitle = fileView.findViewById(R.id.title);
        TextView tvMesseage = fileView.findViewById(R.id.tvMessage);
        // Buttons are bound crosswise: the view with id btnNo becomes the local btnYes, which only
        // dismisses, and the view with id btnYes becomes btnNo, which confirms.
        Button btnYes = fileView.findViewById(R.id.btnNo);
        Button btnNo = fileView.findViewById(R.id.btnYes);
        if (isBack) {
            tvTitle.setText(getString(R.string.discard_changes));
            tvMesseage.setText(getString(R.string.discard_changes_msg));

        } else {
            tvTitle.setText(getString(R.string.delete_feed));
            tvMesseage.setText(getString(R.string.delete_feed_msg));
        }
        // Confirming either finishes the screen, discarding edits, or starts the delete flow for
        // updateFeed.
        btnNo.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (isBack) {
                        finish();
                    } else {
                        deletePostToDb(updateFeed);
                    }
                }
        );
        btnYes.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(fileView);
        // Not cancelable, so a tap outside or the back key cannot dismiss it; one of the two
        // buttons must be pressed.
        dialog.setCancelable(false);
        try {
            // show can throw if the window is no longer valid; the exception is printed and the
            // dialog is skipped.
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delete Post logics to local
     */
    private void deletePost() {
        // Applies a delete locally and closes the screen. It is called either offline or after the
        // server confirmed the delete, and the offline queue is touched only when offline at the
        // moment of the call.
        String strMyGratitudeFeed;
        ArrayList<Feed> mListFeed;
        if (!Util.isOnline(AddEditFeedActivity.this)) {
            String strOfflineFeed = Util.getStringFromUserDefaults(getActivity(), "gratitude_offline_feed");
            Type typeOffline = new TypeToken<ArrayList<Feed>>() {
            }.getType();
            ArrayList<Feed> feeds = new Gson().fromJson(strOfflineFeed, typeOffline);
            if (feeds != null && feeds.size() > 0) {
                mListFeed = feeds;
            } else {
                mListFeed = new ArrayList<>();
            }

            // Looks for the post in the offline queue and flags it "delete". If it is absent,
            // updateFeed itself is appended, already flagged "delete" by deletePostToDb when its
            // id is non-zero.
            if (mListFeed != null && mListFeed.size() > 0) {
                boolean mIsDeleteAdd = false;
                for (int i = 0; i < mListFeed.size(); i++) {
                    Feed feed = mListFeed.get(i);
                    // Posts with id 0 have no server id, so they are matched by their time value
                    // instead; every lookup in this class uses this rule.
                    if (feed.getId() == 0) {
                        if (feed.getTime() == updateFeed.getTime()) {
                            feed.setStatus("delete");
                            mIsDeleteAdd = true;
                            break;
                        }
                    } else {
                        if (feed.getId() == updateFeed.getId()) {
                            feed.setStatus("delete");
                            mIsDeleteAdd = true;
                            break;
                        }
                    }
                }
                if (!mIsDeleteAdd) {
                    mListFeed.add(updateFeed);
                }

            } else {
                mListFeed.add(updateFeed);
            }
            Util.saveStringToUserDefaults(getActivity(), "gratitude_offline_feed", new Gson().toJson(mListFeed));

        }

        // The main feed always drops the post, whether online or offline, so it disappears from
        // the list right away.
        strMyGratitudeFeed = Util.getStringFromUserDefaults(getActivity(), "gratitude_feed");

        Type typeSecond = new TypeToken<ArrayList<Feed>>() {
        }.getType();
        mListFeed = new Gson().fromJson(strMyGratitudeFeed, typeSecond);

        Feed modelFeed = updateFeed;

        // A missing or empty stored feed is left unwritten; only the first matching entry is
        // removed.
        if (modelFeed != null && mListFeed != null && mListFeed.size() > 0) {
            for (int i = 0; i < mListFeed.size(); i++) {
                Feed feed = mListFeed.get(i);
                if (feed.getId() == 0) {
                    if (feed.getTime() == modelFeed.getTime()) {
                        mListFeed.remove(i);
                        break;
                    }
                } else {
                    if (feed.getId() == modelFeed.getId()) {
                        mListFeed.remove(i);
                        break;
                    }
                }

            }
            Util.saveStringToUserDefaults(getActivity(), "gratitude_feed", new Gson().toJson(mListFeed));
        }

        // Finishing here ends the screen after local storage is updated, for both the offline and
        // the server-confirmed path.
        finish();
    }

    /**
     * Update Post logics to local
     */

    private void updatePost(Feed feed) {

        // Writes an edited post locally and closes the screen. The image record for the post's
        // created_at is replaced: every stored record with another created_at is kept, and one new
        // record with selectedImage is appended.
        ArrayList<FeedImage> mList = new ArrayList<>();
        ArrayList<FeedImage> mListImage = new ArrayList<>();
        // For example, records [A@t1, B@t2] with the post at t2 become [A@t1, new@t2].
        String strImageCreeted = Util.getStringFromUserDefaults(AddEditFeedActivity.this, "gratitude_feed_image");

        Type typePOS = new TypeToken<ArrayList<FeedImage>>() {
        }.getType();
        mListImage = new Gson().fromJson(strImageCreeted, typePOS);
        if (mListImage != null) {
            for (FeedImage modelItem : mListImage) {
                if (!feed.getCreated_at().equals(modelItem.getCreated_at()))
                    mList.add(modelItem);
            }
        }
        FeedImage feedImageSelected = new FeedImage();
        feedImageSelected.setCreated_at(feed.getCreated_at());
        feedImageSelected.setImage(selectedImage);
        mList.add(feedImageSelected);

        Util.saveStringToUserDefaults(getActivity(), "gratitude_feed_image", new Gson().toJson(mList));
        // The feed's image always comes from this screen's selection, even when feed is the
        // server's response body.
        feed.setImage(selectedImage);
        String strMyGratitudeFeed;
        ArrayList<Feed> mListFeed;
        if (!Util.isOnline(AddEditFeedActivity.this)) {
            String strOfflineFeed = Util.getStringFromUserDefaults(getActivity(), "gratitude_offline_feed");
            Type typeOffline = new TypeToken<ArrayList<Feed>>() {
            }.getType();
            ArrayList<Feed> feeds = new Gson().fromJson(strOfflineFeed, typeOffline);
            if (feeds != null && feeds.size() > 0) {
                mListFeed = feeds;
            } else {
                mListFeed = new ArrayList<>();
            }

            // Offline, the queued copy is replaced in place, matched by id or by time for id 0, or
            // the post is appended if it is not queued yet.
            if (mListFeed != null && mListFeed.size() > 0) {
                boolean mIsUpdate = false;
                for (int i = 0; i < mListFeed.size(); i++) {
                    Feed feedObj = mListFeed.get(i);
                    if (feedObj.getId() == 0) {
                        if (feedObj.getTime() == feed.getTime()) {
                            mIsUpdate = true;
                            mListFeed.set(i, feed);
                            break;
                        }
                    } else {
                        if (feedObj.getId() == feed.getId()) {
                            mIsUpdate = true;
                            mListFeed.set(i, feed);
                            break;
                        }
                    }
                }
                if (!mIsUpdate)
                    mListFeed.add(feed);
            } else {
                mListFeed.add(feed);
            }
            Util.saveStringToUserDefaults(getActivity(), "gratitude_offline_feed", new Gson().toJson(mListFeed));

        }

        // The main feed entry is replaced in place and keeps its position; a post that is not
        // found there is not added.
        strMyGratitudeFeed = Util.getStringFromUserDefaults(getActivity(), "gratitude_feed");

        Type typeSecond = new TypeToken<ArrayList<Feed>>() {
        }.getType();
        mListFeed = new Gson().fromJson(strMyGratitudeFeed, typeSecond);

        for (int i = 0; i < mListFeed.size(); i++) {
            Feed modelFeed = mListFeed.get(i);
            if (modelFeed.getId() == 0) {
                if (modelFeed.getTime() == feed.getTime()) {
                    mListFeed.set(i, feed);
                    break;
                }
            } else {
                if (modelFeed.getId() == feed.getId()) {
                    mListFeed.set(i, feed);
                    break;
                }
            }
        }
        Util.saveStringToUserDefaults(getActivity(), "gratitude_feed", new Gson().toJson(mListFeed));
        finish();
    }

    /*
     * Open Gallery and Camera
     * */
    public void clickPicture() {
        // Offers gallery or camera in a cancelable dialog by relabelling the shared confirm
        // layout; each choice goes through its permission check before the picker opens.
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.AppTheme2_DialogInfo);
        View fileView = View.inflate(getActivity(), R.layout.dialog_design, null);
        TextView tvTitle = fileView.findViewById(R.id.title);
        TextView tvMesseage = fileView.findViewById(R.id.tvMessage);
        // The view with id btnNo becomes the gallery button and the view with id btnYes becomes
        // the camera button.
        Button btnYes = fileView.findViewById(R.id.btnNo);
        btnYes.setBackground(getResources().getDrawable(R.drawable.bg_yes));
        btnYes.setTextColor(getResources().getColor(R.color.colorHelp));
        btnYes.setText(R.string.txt_galeria);
        Button btnNo = fileView.findViewById(R.id.btnYes);
        btnNo.setBackground(getResources().getDrawable(R.drawable.bg_no));
        btnNo.setTextColor(getResources().getColor(R.color.white));
        btnNo.setText(R.string.txt_camera);
        tvTitle.setText(getString(R.string.txt_escolher_foto));
        // The message line is hidden because the title alone asks for the choice.
        tvMesseage.setVisibility(View.GONE);
        btnNo.setOnClickListener(v -> {
                    dialog.dismiss();
                    openCameraPermission();
                }
        );
        btnYes.setOnClickListener(v -> {
            dialog.dismiss();
            openGallaryPermission();
        });
        dialog.setContentView(fileView);
        dialog.setCancelable(true);
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From API 23 (M) onward, asks only for whichever of camera and read-storage is not yet
     * granted, using request code 101. The camera opens directly when nothing is missing or on
     * older releases, where permissions are granted at install.
     */
    public void openCameraPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA);

            int read = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> permissionsNeeded = new ArrayList<>();
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CAMERA);
            }

            if (read != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissionsNeeded.isEmpty()) {
                Log.i("Permission size", "" + permissionsNeeded.size());
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), CAMERA_PERMISSION_CONSTANT);
            } else {
                picture.intentCamera();
            }
        } else {
            picture.intentCamera();
        }
    }

    /**
     * Same pattern as the camera check, but for write and read storage with request code 100, then
     * opens the gallery.
     */
    public void openGallaryPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeExternalPermissionCheck = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

            int read = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);

            List<String> permissionsNeeded = new ArrayList<>();
            if (writeExternalPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (read != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!permissionsNeeded.isEmpty()) {
                Log.i("Permission size", "" + permissionsNeeded.size());
                requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]), EXTERNAL_STORAGE_PERMISSION_CONSTANT);
            } else {
                picture.intentGallery();
            }
        } else {
            picture.intentGallery();
        }
    }

    /**
     * The outcome is re-checked with checkSelfPermission rather than read from grantResults. A
     * denial simply does nothing, and an empty grantResults, as when the request is interrupted,
     * also does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_PERMISSION_CONSTANT) {
            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    int cameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
                    int storagePermissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // The camera opens only when both CAMERA and WRITE_EXTERNAL_STORAGE are
                    // granted at this moment.
                    if (cameraPermission == PackageManager.PERMISSION_GRANTED && storagePermissionWrite == PackageManager.PERMISSION_GRANTED) {
                        picture.intentCamera();
                    }

                } else {
                    picture.intentCamera();
                }
            }


        } else if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT) {

            if (grantResults.length > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    int permissionReadExternal = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int storagePermissionWrite = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // The gallery opens only when both read and write storage are granted.
                    if (permissionReadExternal == PackageManager.PERMISSION_GRANTED && storagePermissionWrite == PackageManager.PERMISSION_GRANTED) {
                        picture.intentGallery();

                    }

                } else {
                    picture.intentGallery();
                }
            }

        }
    }

    /**
     * Results arrive in two rounds. The camera or gallery result falls to the last branch and
     * starts the crop screen, and the crop result then comes back here under UCrop.REQUEST_CROP.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // A missing output URI leaves the previous selection untouched.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                return;
            }
            // cameraEntity is a static field on AccountActivity, so the last picked image is
            // shared with that screen and survives across activities.
            if (AccountActivity.cameraEntity == null) {
                AccountActivity.cameraEntity = new CameraEntity();
            }
            try {
                AccountActivity.cameraEntity.setPath(resultUri.toString());
                AccountActivity.cameraEntity.setCropped(true);

                // The cropped file's URI string becomes the post image and is shown as a bitmap in
                // the preview.
                selectedImage = AccountActivity.cameraEntity.getPath();
                llImageOption.setVisibility(View.VISIBLE);
                Glide.with(getActivity())
                        .asBitmap()
                        .load(AccountActivity.cameraEntity.getPath())
                        .into(ivImage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.e(TAG, "handleCropError: ", cropError);

        } else {
            // Any other result, including cancelled ones, is handed to Picture.result, which
            // reports a camera file path or a gallery URI through the callbacks below.
            picture.result(requestCode, resultCode, data, new Picture.OnPictureUpdate() {
                @Override
                public void onUpdateCamera(String path) {
                    // 8881 marks a camera capture and 8882 a gallery pick; savePicture branches on
                    // these to decide how to build the URI and which file to recompress.
                    final int TAKE_PICTURE = 8881;
                    savePicture(path, false, TAKE_PICTURE);
                }

                @Override
                public void onUpdateGallery(Uri path) {
                    final int SELECT_PICTURE = 8882;
                    savePicture(path.toString(), false, SELECT_PICTURE);
                }

                // Records the pick in the shared cameraEntity. When not cropped, it recompresses
                // the source file and starts the square crop, so the preview is set only later
                // from the crop result.
                private void savePicture(String path, boolean cropped, int requestCamera) {
                    try {
                        if (AccountActivity.cameraEntity == null) {
                            AccountActivity.cameraEntity = new CameraEntity();
                        }
                        AccountActivity.cameraEntity.setPath(path);
                        AccountActivity.cameraEntity.setCropped(cropped);
                        AccountActivity.cameraEntity.setRequestType(requestCamera);
                        int reqCamera = AccountActivity.cameraEntity.getRequestType();

                        if (cropped) {

                            selectedImage = AccountActivity.cameraEntity.getPath();
                            llImageOption.setVisibility(View.VISIBLE);
                            Glide.with(getActivity())
                                    .load(AccountActivity.cameraEntity.getPath())
                                    .into(ivImage);

                        } else {
                            Uri uri;
                            if (reqCamera == 8881) {
                                // A camera result is a plain file path, so it is wrapped as a file
                                // URI, while a gallery result is already a URI string to parse.
                                uri = Uri.fromFile(new File(path));
                            } else {
                                uri = Uri.parse(path);
                            }

                            // Recompress the source image as WEBP before cropping
                            if (reqCamera == 8881) {
                                Bitmap bitmap = BitmapFactory.decodeFile(path);
                                OutputStream fOut = new FileOutputStream(path);
                                // The camera file is overwritten in place with WEBP at quality 30,
                                // so the crop screen reads the smaller file.
                                bitmap.compress(Bitmap.CompressFormat.WEBP, 30, fOut);
                                fOut.flush();
                                fOut.close();
                            } else {
                                // A gallery URI is mapped to a file path through MediaStore; ""
                                // means no file path was found, and the recompression is then
                                // skipped.
                                String filePath = getRealPathFromDocumentUri(AddEditFeedActivity.this, uri);
                                if (!filePath.isEmpty()) {
                                    try {
                                        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                                        OutputStream fOut = new FileOutputStream(filePath);
                                        bitmap.compress(Bitmap.CompressFormat.WEBP, 30, fOut);
                                        fOut.flush();
                                        fOut.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Cropping starts from the same URI built above, which for a camera
                            // shot points at the file just rewritten.
                            startCropActivity(uri);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

            });
        }
    }

    // Crop Logic
    private void startCropActivity(Uri uri) {

        // Builds the crop output as a WEBP file in the app cache named SampleCropImage plus the
        // current date, then starts the crop screen so its result returns to onActivityResult.
        String dateCaputre = SAMPLE_CROPPED_IMAGE_NAME + Util.getCurrentDate();
        String destinationFileName = dateCaputre + ".webp";

        UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), destinationFileName)));
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }

    private UCrop basisConfig(UCrop uCrop) {
        // Forces a 1:1 crop and caps the output at 1080 by 1080 pixels.
        uCrop = uCrop.withAspectRatio(1, 1);
        try {
            uCrop = uCrop.withMaxResultSize(1080, 1080);
        } catch (NumberFormatException e) {
            Log.e("Error", "Number please", e);
        }

        return uCrop;

    }

    /**
     * Sometimes you want to adjust more options, it's done via {@link com.yalantis.ucrop.UCrop.Options} class.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        // Saves the crop as WEBP at quality 50, keeps the bottom controls visible, and turns off
        // free-style cropping so the frame keeps the 1:1 ratio set in basisConfig.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.WEBP);
        options.setCompressionQuality(50);

        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(false);

        return uCrop.withOptions(options);
    }

    /*
     * Save Post logics to local
     * */

    public void addPostOffline(Feed feed) {
        // Stores a new post locally and closes the screen. An image record for created_at is
        // appended without checking for duplicates, the time is set to now, and the text is
        // re-read from the field, overriding what the given feed held.
        ArrayList<FeedImage> mList = new ArrayList<>();
        String strImageCreeted = Util.getStringFromUserDefaults(AddEditFeedActivity.this, "gratitude_feed_image");
        Type typePOS = new TypeToken<ArrayList<FeedImage>>() {
        }.getType();
        // A null stored string or a Gson result of null both end as an empty list, so the first
        // image record can always be added.
        if (strImageCreeted != null) {
            mList = new Gson().fromJson(strImageCreeted, typePOS);
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        FeedImage feedImageSelected = new FeedImage();
        feedImageSelected.setCreated_at(feed.getCreated_at());
        feedImageSelected.setImage(selectedImage);
        mList.add(feedImageSelected);

        Util.saveStringToUserDefaults(getActivity(), "gratitude_feed_image", new Gson().toJson(mList));
        feed.setImage(selectedImage);

        feed.setTime(System.currentTimeMillis());
        // The display date is built from created_at, the localized R.string.date_de text and the
        // new time value.
        feed.setTimeText(Util.getDate(feed.getCreated_at(), getString(R.string.date_de), feed.getTime()));
        feed.setText(edText.getText().toString().trim());
        String strMyGratitudeFeed;
        ArrayList<Feed> mListFeed;
        // The connection is checked again here, so a post confirmed by the server is queued only
        // if the device went offline in the meantime.
        if (!Util.isOnline(AddEditFeedActivity.this)) {
            String strOfflineFeed = Util.getStringFromUserDefaults(getActivity(), "gratitude_offline_feed");
            Type typeOffline = new TypeToken<ArrayList<Feed>>() {
            }.getType();
            ArrayList<Feed> feeds = new Gson().fromJson(strOfflineFeed, typeOffline);
            if (feeds != null && feeds.size() > 0) {
                mListFeed = feeds;
            } else {
                mListFeed = new ArrayList<>();
            }

            mListFeed.add(feed);
            Util.saveStringToUserDefaults(getActivity(), "gratitude_offline_feed", new Gson().toJson(mListFeed));

        }

        strMyGratitudeFeed = Util.getStringFromUserDefaults(getActivity(), "gratitude_feed");

        Type typeSecond = new TypeToken<ArrayList<Feed>>() {
        }.getType();
        mListFeed = new Gson().fromJson(strMyGratitudeFeed, typeSecond);

        // New posts go to index 0 of the main feed, keeping it newest-first.
        if (mListFeed != null && mListFeed.size() > 0) {
            mListFeed.add(0, feed);
        } else {
            mListFeed = new ArrayList<>();
            mListFeed.add(feed);

        }
        // Feed_date records the day of the latest post using the simple date format.
        Util.saveStringToUserDefaults(getActivity(), "Feed_date", Util.getCurrentSimpleDate());
        Util.saveStringToUserDefaults(getActivity(), "gratitude_feed", new Gson().toJson(mListFeed));
        finish();
    }

    /*
     * Add, Update and Delete Gratitude
     * */

    /*
     * Save Post Api Integration
     * */
    private void addPostToDb(String strDescription) {
        // Disables llSave for the request; the toolbar save icon stays active. Offline, a new Feed
        // with status "add", the current date and the logged-in user's id is stored locally
        // without a server id.
        llSave.setClickable(false);
        llSave.setEnabled(false);
        if (!Util.isOnline(AddEditFeedActivity.this)) {
            Feed feed = new Feed();
            feed.setStatus("add");
            feed.setCreated_at(Util.getCurrentDate());
            feed.setUser_id(Configurations.getAuthentication(getActivity()).getId());
            addPostOffline(feed);
            return;
        }
        showProgressDialog();
        DiaryService services = getService(DiaryService.class, false);
        // Sends the trimmed text and the current date; the server's returned Feed then goes
        // through addPostOffline.
        Call<Feed> response = services.addDiaryPost(strDescription, Util.getCurrentDate());
        response.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> mResponses) {
                if (isFinishing()) {
                    return;
                }

                try {
                    // Any status other than 200 or 401 is logged as a network failure event that
                    // includes the code, for example network_failure_500_diary/edit.
                    if (mResponses.code() != 200 && mResponses.code() != 401) {
                        eventLogs(AddEditFeedActivity.this, "network_failure_" + mResponses.code() + "_diary/edit");
                    }
                    hideProgressDialog();
                    // Only a 200 response stores the post and closes the screen; other codes just
                    // hide the progress dialog and keep the screen open.
                    if (mResponses.code() == 200 && mResponses.isSuccessful()) {
                        Log.e(TAG, "Post added");
                        eventLogs(getActivity(), getString(R.string.sc_dairy_gratitude_add_post));
                        Feed feed = mResponses.body();
                        addPostOffline(feed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                // Callbacks that arrive after the screen started finishing are dropped, so no
                // dialog or storage work runs on a closing activity.
                if (isFinishing()) {
                    return;
                }
                try {
                    eventLogs(AddEditFeedActivity.this, "network_failure_diary/edit");
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });

    }

    /*
     * Update Post Api Integration
     * */
    private void updatePostToDb(Feed feed) {
        // Offline, only posts with a server id are flagged "update"; a post with id 0 keeps its
        // stored status such as "add". Here feed and updateFeed are the same object when called
        // from savePost, so the user id lands on updateFeed too.
        llSave.setClickable(false);
        llSave.setEnabled(false);
        if (!Util.isOnline(AddEditFeedActivity.this)) {
            if (updateFeed.getId() != 0) {
                updateFeed.setStatus("update");
                feed.setUser_id(Configurations.getAuthentication(getActivity()).getId());
            }
            updatePost(updateFeed);
            return;
        }
        showProgressDialog();
        Log.e(TAG, "updatePostToDb: feed id" + feed.getId());
        DiaryService services = getService(DiaryService.class, false);
        // Sends the trimmed text with the server id; on a 200 the response body replaces the local
        // copy through updatePost.
        Call<Feed> response = services.updateDiaryPost(feed.getText().toString().trim(), feed.getId());
        response.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> mResponses) {
                if (isFinishing()) {
                    return;
                }
                try {
                    if (mResponses.code() != 200 && mResponses.code() != 401) {
                        Log.e(TAG, "onResponse: " + mResponses.code());
                        eventLogs(AddEditFeedActivity.this, "network_failure_" + mResponses.code() + "_diary/edit");
                    }
                    hideProgressDialog();
                    if (mResponses.code() == 200 && mResponses.isSuccessful()) {

                        Log.e(TAG, "Post Updated");
                        eventLogs(getActivity(), getString(R.string.sc_dairy_gratitude_edit_edit));
                        Feed feed = mResponses.body();
                        updatePost(feed);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                try {
                    eventLogs(AddEditFeedActivity.this, "network_failure_diary/edit");
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e("Failed", "Error : " + t.getLocalizedMessage());
            }
        });
    }

    /*
     * Delete Post Api Integration
     * */
    private void deletePostToDb(Feed dbFeed) {
        // A null updateFeed means nothing was saved yet, so deleting just closes the screen.
        if (updateFeed == null) {
            finish();
            return;
        }
        if (!Util.isOnline(AddEditFeedActivity.this)) {
            // Offline, only posts with a server id are flagged "delete"; an unsynced post keeps
            // its status, and deletePost then updates both lists.
            if (updateFeed.getId() != 0) {
                updateFeed.setStatus("delete");
            }
            deletePost();
            return;
        }
        showProgressDialog();

        DiaryService services = getService(DiaryService.class, false);
        // Sends the post id with the current simple date; on a 200 deletePost removes it from the
        // main feed, and the offline queue is skipped because the device is online.
        Call<Feed> response = services.deleteDiaryPost(dbFeed.getId(), Util.getCurrentSimpleDate());
        response.enqueue(new Callback<Feed>() {
            @Override
            public void onResponse(Call<Feed> call, Response<Feed> mResponses) {
                if (isFinishing()) {
                    return;
                }
                try {
                    if (mResponses.code() != 200 && mResponses.code() != 401) {
                        eventLogs(AddEditFeedActivity.this, "network_failure_" + mResponses.code() + "_diary/edit");

                    }

                    hideProgressDialog();
                    if (mResponses.code() == 200 && mResponses.isSuccessful()) {
                        Log.e(TAG, "Post Deleted");
                        eventLogs(getActivity(), getString(R.string.sc_dairy_gratitude_delete_post));
                        deletePost();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Feed> call, Throwable t) {
                if (isFinishing()) {
                    return;
                }
                try {
                    eventLogs(AddEditFeedActivity.this, "network_failure_diary/edit");
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });

    }

    /**
     * Maps a media URI to a file path. The trailing digits of the URI are taken as the MediaStore
     * image id, for example "1234" from a URI ending in "image%3A1234", and the DATA column of
     * that row is read from the external images table. It returns "" when the URI has no trailing
     * digits or no row matches.
     */
    public String getRealPathFromDocumentUri(Context context, Uri uri) {
        Pattern pattern = Pattern.compile("(\\d+)$");
        Matcher matcher = pattern.matcher(uri.toString());
        if (!matcher.find()) {
            Log.e(AddEditFeedActivity.class.getSimpleName(), "ID for requested image not found: " + uri.toString());
            return "";
        }
        String imageId = matcher.group();

        String[] column = {MediaStore.Images.Media.DATA};
        String sel = MediaStore.Images.Media._ID + "=?";

        Cursor cursor = context.getContentResolver().
                query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        column, sel, new String[]{imageId}, null);
        String filePath = "";
        // The column index is looked up before moving to a row; the cursor is closed after reading
        // at most the first matching row.
        int columnIndex = cursor.getColumnIndex(column[0]);
        if (cursor.moveToFirst()) {
            filePath = cursor.getString(columnIndex);
        }
        cursor.close();
        return filePath;
    }

}
