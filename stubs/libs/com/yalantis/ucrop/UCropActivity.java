// Stand-in for uCrop's UCropActivity. The library's screen lets the user move and zoom the crop
// frame; the stand-in has no screen: it crops the largest centred area of the requested aspect
// ratio (the whole image when none is given), scales it down to the maximum size, writes it to
// the output Uri in the requested format and quality, and finishes with RESULT_OK and the output
// Uri, or with UCrop.RESULT_ERROR and the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Decoding, cropping and writing all run here on the main thread before finish(), whereas
        // uCrop's activity loads and crops the image in background tasks.
        try {
            Bitmap cropped = crop(request);
            writeImage(cropped, request, output);
            cropped.recycle();
            // The result carries only the output Uri; uCrop's result also gives the crop's aspect
            // ratio, size and offset.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap crop(Intent request) throws IOException {
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        if (input == null) {
            throw new IOException("No input image");
        }
        int maxWidth = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxHeight = request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + input);
        }
        // Decode at no less than twice the maximum size, to save memory on large photos.
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (decode.inSampleSize * 2) >= maxWidth * 2
                    && bounds.outHeight / (decode.inSampleSize * 2) >= maxHeight * 2) {
                decode.inSampleSize *= 2;
            }
        }
        Bitmap source;
        try (InputStream in = open(input)) {
            // The image is decoded as stored and is not turned for its EXIF orientation, which
            // uCrop applies, so a rotated camera photo is cropped and written sideways.
            source = BitmapFactory.decodeStream(in, null, decode);
        }
        if (source == null) {
            throw new IOException("Cannot decode " + input);
        }

        int width = source.getWidth();
        int height = source.getHeight();
        float ratioX = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float ratioY = request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                cropWidth = Math.round(height * ratioX / ratioY);
            } else {
                cropHeight = Math.round(width * ratioY / ratioX);
            }
        }
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min(maxWidth / (float) cropWidth, maxHeight / (float) cropHeight));
        }
        Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap result = scale < 1f
                ? Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(cropWidth * scale)), Math.max(1, Math.round(cropHeight * scale)), true)
                : cropped;
        if (cropped != source && cropped != result) {
            cropped.recycle();
        }
        if (source != result) {
            source.recycle();
        }
        return result;
    }

    private InputStream open(Uri uri) throws IOException {
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return in;
    }

    private void writeImage(Bitmap image, Intent request, Uri output) throws IOException {
        if (output == null) {
            throw new IOException("No output Uri");
        }
        String formatName = request.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT);
        Bitmap.CompressFormat format = formatName != null ? Bitmap.CompressFormat.valueOf(formatName) : Bitmap.CompressFormat.JPEG;
        int quality = request.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90);
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output)) {
            if (out == null) {
                throw new IOException("Cannot write " + output);
            }
            if (!image.compress(format, quality, out)) {
                throw new IOException("Cannot compress the image as " + format);
            }
        }
    }
}
