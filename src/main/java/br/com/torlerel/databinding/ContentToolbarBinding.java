/*
 * Wraps an already inflated toolbar view and exposes its back icon and title with their types
 * fixed. There is no inflate method, so bind is the only entry point; ActivityShareBinding calls
 * it on the toolbar it finds.
 */
package br.com.torlerel.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;

/**
 * Binds content_toolbar, the toolbar the content screens include (the back icon and the title).
 */
public final class ContentToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final TextView tvTitle;

  private ContentToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeftIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLeftIcon = ivLeftIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentToolbarBinding bind(@NonNull View rootView) {
    int id;
    // ivLeftIcon is checked before tvTitle, so when both are missing the message names ivLeftIcon.
    missingId: {
      id = R.id.ivLeftIcon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the toolbar's root is not a LinearLayout.
      return new ContentToolbarBinding((LinearLayout) rootView, ivLeftIcon, tvTitle);
    }
    // Reached only through a break, so id then holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
