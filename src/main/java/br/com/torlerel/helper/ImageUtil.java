package br.com.torlerel.helper;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Image loading for the lists and the diary. */
public class ImageUtil {

    /** Loads the picture at the URL (or local path) into the view. */
    public static void load(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
