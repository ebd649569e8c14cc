/*
 * Holds typed references to the share screen's views: a nested toolbar binding and five icon
 * images. inflate builds the view tree and passes it to bind. bind finds each child by id and
 * binds the included toolbar through ContentToolbarBinding.bind. It either returns a complete
 * binding or throws, naming the first id it could not find.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;

/**
 * Binds activity_share for shareApp.ShareAppActivity: the toolbar and the five share icons.
 */
public final class ActivityShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A binding of the included toolbar, not a view; its back icon and title are reached through it.
   */
  @NonNull
  public final ContentToolbarBinding shareAppActionBar;

  @NonNull
  public final ImageView shareAppFacebookIconImage;

  @NonNull
  public final ImageView shareAppInstagramIconImage;

  @NonNull
  public final ImageView shareAppShareIconImage;

  @NonNull
  public final ImageView shareAppTwitterIconImage;

  @NonNull
  public final ImageView shareAppWhatsAppIconImage;

  /**
   * Private, so only bind creates instances, and only after every view has been found.
   */
  private ActivityShareBinding(@NonNull LinearLayout rootView,
      @NonNull ContentToolbarBinding shareAppActionBar,
      @NonNull ImageView shareAppFacebookIconImage, @NonNull ImageView shareAppInstagramIconImage,
      @NonNull ImageView shareAppShareIconImage, @NonNull ImageView shareAppTwitterIconImage,
      @NonNull ImageView shareAppWhatsAppIconImage) {
    this.rootView = rootView;
    this.shareAppActionBar = shareAppActionBar;
    this.shareAppFacebookIconImage = shareAppFacebookIconImage;
    this.shareAppInstagramIconImage = shareAppInstagramIconImage;
    this.shareAppShareIconImage = shareAppShareIconImage;
    this.shareAppTwitterIconImage = shareAppTwitterIconImage;
    this.shareAppWhatsAppIconImage = shareAppWhatsAppIconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first missing view, whose id is left in id
    // for the error message.
    missingId: {
      id = R.id.shareAppActionBar;
      // The toolbar is looked up as a plain View because the views inside it are checked by its
      // own binding.
      View shareAppActionBar = ViewBindings.findChildViewById(rootView, id);
      if (shareAppActionBar == null) {
        break missingId;
      }
      // ContentToolbarBinding.bind checks ivLeftIcon and tvTitle inside the toolbar and throws its
      // own NullPointerException naming that inner id if one is absent, so such an error names an
      // id inside the toolbar, not shareAppActionBar.
      ContentToolbarBinding binding_shareAppActionBar = ContentToolbarBinding.bind(shareAppActionBar);

      id = R.id.shareAppFacebookIconImage;
      ImageView shareAppFacebookIconImage = ViewBindings.findChildViewById(rootView, id);
      if (shareAppFacebookIconImage == null) {
        break missingId;
      }

      id = R.id.shareAppInstagramIconImage;
      ImageView shareAppInstagramIconImage = ViewBindings.findChildViewById(rootView, id);
      if (shareAppInstagramIconImage == null) {
        break missingId;
      }

      id = R.id.shareAppShareIconImage;
      ImageView shareAppShareIconImage = ViewBindings.findChildViewById(rootView, id);
      if (shareAppShareIconImage == null) {
        break missingId;
      }

      id = R.id.shareAppTwitterIconImage;
      ImageView shareAppTwitterIconImage = ViewBindings.findChildViewById(rootView, id);
      if (shareAppTwitterIconImage == null) {
        break missingId;
      }

      id = R.id.shareAppWhatsAppIconImage;
      ImageView shareAppWhatsAppIconImage = ViewBindings.findChildViewById(rootView, id);
      if (shareAppWhatsAppIconImage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityShareBinding((LinearLayout) rootView, binding_shareAppActionBar,
          shareAppFacebookIconImage, shareAppInstagramIconImage, shareAppShareIconImage,
          shareAppTwitterIconImage, shareAppWhatsAppIconImage);
    }
    // With shareAppTwitterIconImage missing, the four earlier lookups succeed, id still holds that
    // id, and the message ends in id/shareAppTwitterIconImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
