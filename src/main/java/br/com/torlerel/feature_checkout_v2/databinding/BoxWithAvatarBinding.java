/*
 * Binds the avatar box layout, whose root is a CardView, to typed references. inflate builds the
 * tree from R.layout.box_with_avatar, optionally attaches it, and calls bind. bind finds four
 * required children in order: avatar, benefits_text, crown, then guideline2. It returns a holder
 * only if all four are present, and otherwise throws with the name of the first missing id.
 */
package br.com.torlerel.feature_checkout_v2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.feature_checkout_v2.R;

public final class BoxWithAvatarBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView benefitsText;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final Guideline guideline2;

  /**
   * Private, so a binding exists only once bind has found all four children, and none of the
   * fields is null.
   */
  private BoxWithAvatarBinding(@NonNull CardView rootView, @NonNull ImageView avatar,
      @NonNull TextView benefitsText, @NonNull ImageView crown, @NonNull Guideline guideline2) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.benefitsText = benefitsText;
    this.crown = crown;
    this.guideline2 = guideline2;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxWithAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxWithAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the addView below attaches instead, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.box_with_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxWithAvatarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the exception below.
    int id;
    // id tracks the lookup in progress, so a break leaves it on the missing view. For example, if
    // crown is absent, the message names id/crown, and avatar and benefits_text have already been
    // found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.benefits_text;
      TextView benefitsText = ViewBindings.findChildViewById(rootView, id);
      if (benefitsText == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all lookups, so a wrong root type surfaces
      // as ClassCastException only when every child exists.
      return new BoxWithAvatarBinding((CardView) rootView, avatar, benefitsText, crown, guideline2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
