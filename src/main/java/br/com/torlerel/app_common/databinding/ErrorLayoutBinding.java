/*
 * Wraps an inflated error screen, made of an animation, a title, a description and a retry button,
 * in one object whose fields are the typed child views. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each child by id, in order, and either returns the
 * binding or throws an exception naming the first id it could not find.
 */
package br.com.torlerel.app_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import br.com.torlerel.app_common.R;

/**
 * Binds error_layout. errorLayout and the root are the same view.
 */
public final class ErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView errorAnimation;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final ConstraintLayout errorLayout;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button tryAgainButton;

  private ErrorLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView errorAnimation, @NonNull TextView errorDescription,
      @NonNull ConstraintLayout errorLayout, @NonNull TextView errorTitle,
      @NonNull Button tryAgainButton) {
    this.rootView = rootView;
    this.errorAnimation = errorAnimation;
    this.errorDescription = errorDescription;
    this.errorLayout = errorLayout;
    this.errorTitle = errorTitle;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one to report.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id in place: if
    // errorTitle is missing, id is R.id.errorTitle when the block exits.
    missingId: {
      id = R.id.errorAnimation;
      LottieAnimationView errorAnimation = ViewBindings.findChildViewById(rootView, id);
      if (errorAnimation == null) {
        break missingId;
      }

      id = R.id.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      // Cast without lookup; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout errorLayout = (ConstraintLayout) rootView;

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new ErrorLayoutBinding((ConstraintLayout) rootView, errorAnimation, errorDescription,
          errorLayout, errorTitle, tryAgainButton);
    }
    // Reached only through a break, because the success path returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
