/*
 * Fills the fields from the stored account and shows either a pending cropped photo or the stored
 * image. The photo goes through onActivityResult twice: Picture's camera or gallery result leads
 * to crop, which stores an uncropped cameraEntity, and the cropper's result then gives it its
 * final path and marks it cropped. save checks the inputs and the connection, turns a cropped
 * photo into text and sends the edit asynchronously. A successful answer is merged into the stored
 * account, which clears the pending photo and closes the screen.
 */
package br.com.torlerel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import br.com.torlerel.R;
import br.com.torlerel.entity.AuthEntity;
import br.com.torlerel.entity.CameraEntity;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Picture;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.UserService;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the account: name, e-mail and photo. A new photo is taken or picked, cropped square and
 * kept in {@link #cameraEntity} until saved; saving sends the changes to the server
 * (account/edit, the photo as a data URI) and stores the account it answers with.
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AccountActivity.class.getName();

    /**
     * The photo being picked, shared with the diary's post editor. The screens that open this one
     * clear it first, so a photo left from an earlier visit is not taken for a new one.
     */
    public static CameraEntity cameraEntity;

    private EditText edName;
    private EditText edEmail;
    private ImageView ivPerson;
    private Picture picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_account_edit);
        setTitle(getRootView(), getString(R.string.txt_menu_conta));
        setIconLeft(getRootView(), R.mipmap.back, v -> finish());

        picture = new Picture(this);
        edName = findViewById(R.id.edName);
        edEmail = findViewById(R.id.edEmail);
        ivPerson = findViewById(R.id.ivPerson);
        ivPerson.setOnClickListener(this);
        findViewById(R.id.tvChangePhoto).setOnClickListener(this);
        findViewById(R.id.btnSave).setOnClickListener(this);

        AuthEntity auth = Configurations.getAuthentication(this);
        if (auth != null) {
            edName.setText(auth.getName());
            edEmail.setText(auth.getEmail());
        }
        // A pending cropped photo is shown before the stored image, so a re-created screen still
        // shows the unsaved pick. An uncropped pick is ignored, and the account image or the
        // placeholder shows instead.
        showPhoto(cameraEntity != null && cameraEntity.isCropped() ? cameraEntity.getPath() : auth == null ? null : auth.getImage());
    }

    private void showPhoto(String path) {
        // A null or empty path falls back to the bundled placeholder; any other path is loaded by
        // Glide and cut into a circle.
        if (path == null || path.isEmpty()) {
            ivPerson.setImageResource(R.drawable.person_2);
        } else {
            Glide.with(this).load(path).apply(new RequestOptions().circleCrop()).into(ivPerson);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnSave) {
            save();
        } else if (id == R.id.ivPerson || id == R.id.tvChangePhoto) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.txt_escolher_foto)
                    .setItems(new CharSequence[]{getString(R.string.txt_camera), getString(R.string.txt_galeria)},
                            (dialog, which) -> {
                                // Item 0 is the camera and item 1 the gallery, in the order of the
                                // array above.
                                if (which == 0) picture.intentCamera();
                                else picture.intentGallery();
                            })
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cropper answers through this same callback, so its request code is checked first;
        // every other code is passed to Picture.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri output = UCrop.getOutput(data);
            // A crop result without a pending cameraEntity is dropped.
            if (output == null || cameraEntity == null) return;
            cameraEntity.setPath(output.toString());
            // The cropped flag is what makes save send the photo and makes onCreate show it.
            cameraEntity.setCropped(true);
            showPhoto(cameraEntity.getPath());
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A failed crop is only logged; cameraEntity keeps the uncropped pick, which save and
            // onCreate ignore.
            Log.e(TAG, "crop failed", UCrop.getError(data));
        } else {
            // Camera results come as a file path and gallery results as a Uri; both go on to the
            // cropper with their request type.
            picture.result(requestCode, resultCode, data, new Picture.OnPictureUpdate() {
                @Override
                public void onUpdateCamera(String path) {
                    crop(Uri.fromFile(new File(path)), Picture.TAKE_PICTURE);
                }

                @Override
                public void onUpdateGallery(Uri path) {
                    crop(path, Picture.SELECT_PICTURE);
                }
            });
        }
    }

    /** Keeps the picked photo and sends it to be cropped square, at most 1080 px. */
    private void crop(Uri source, int requestType) {
        // The new entity replaces any earlier pick and starts uncropped, so save sends no photo
        // until the crop returns.
        cameraEntity = new CameraEntity();
        cameraEntity.setPath(source.toString());
        cameraEntity.setCropped(false);
        cameraEntity.setRequestType(requestType);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.WEBP);
        options.setCompressionQuality(50);
        options.setFreeStyleCropEnabled(false);
        // The timestamp gives each crop its own cache file, so a new crop does not overwrite an
        // earlier one.
        File destination = new File(getCacheDir(), "account_photo_" + System.currentTimeMillis() + ".webp");
        // The frame is fixed at 1:1 because free-style cropping is off. A larger result is scaled
        // down to 1080 by 1080, e.g. a 3000x3000 crop comes out at 1080x1080.
        UCrop.of(source, Uri.fromFile(destination))
                .withAspectRatio(1, 1)
                .withMaxResultSize(1080, 1080)
                .withOptions(options)
                .start(this);
    }

    private void save() {
        String name = edName.getText().toString().trim();
        String email = edEmail.getText().toString().trim();
        if (name.isEmpty()) {
            edName.setError(getString(R.string.account_name_required));
            return;
        }
        // Patterns.EMAIL_ADDRESS has to match the whole trimmed text, so an empty e-mail stops
        // here.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edEmail.setError(getString(R.string.txt_email_inválido));
            return;
        }
        // When offline, nothing is sent and the typed values stay on screen.
        if (!Util.isOnline(this)) {
            showToast(R.string.txt_erro_generico2);
            return;
        }
        // image stays null when no cropped photo is pending or it cannot be read, and userEdit
        // then gets null for it.
        String image = null;
        if (cameraEntity != null && cameraEntity.isCropped()) {
            image = photoDataUri(Uri.parse(cameraEntity.getPath()));
        }
        showProgressDialog();
        // Only the name, the e-mail and the image are passed; the other five arguments are null.
        getService(UserService.class).userEdit(name, email, null, null, null, image, null, null).enqueue(new Callback<AuthEntity>() {
            @Override
            public void onResponse(Call<AuthEntity> call, Response<AuthEntity> response) {
                // The answer can arrive while the screen is finishing; in that case nothing is
                // shown or saved.
                if (isFinishing()) return;
                hideProgressDialog();
                if (!response.isSuccessful() || response.body() == null) {
                    // The event name carries the HTTP code, e.g. network_failure_500_account/edit.
                    eventLogs(AccountActivity.this, "network_failure_" + response.code() + "_account/edit");
                    showToast(R.string.error_save_user_data);
                    return;
                }
                // The stored account is read again and only its name, e-mail and image are
                // replaced, so its other fields keep their stored values.
                AuthEntity auth = Configurations.getAuthentication(AccountActivity.this);
                auth.setName(response.body().getName());
                auth.setEmail(response.body().getEmail());
                auth.setImage(response.body().getImage());
                Configurations.saveAuthentication(AccountActivity.this, auth);
                // Clearing the shared pick after the save keeps it from showing again on the next
                // visit.
                cameraEntity = null;
                Toast.makeText(AccountActivity.this, R.string.account_saved, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFailure(Call<AuthEntity> call, Throwable t) {
                if (isFinishing()) return;
                hideProgressDialog();
                eventLogs(AccountActivity.this, "network_failure_account/edit");
                showToast(R.string.error_save_user_data);
            }
        });
    }

    /** The cropped photo as a "data:image/webp;base64,..." text; null if it cannot be read. */
    private String photoDataUri(Uri uri) {
        // try-with-resources closes the stream on every path, including a failed read.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) out.write(buffer, 0, read);
            // NO_WRAP puts the base64 text on a single line, with no line breaks.
            return "data:image/webp;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }
}
