/*
 * Holds the forgot password screen's e-mail field, its loading send button and a nested toolbar
 * binding. inflate builds the view tree, and bind checks the three children in turn, binding the
 * included toolbar through AccountToolbarBinding.bind. The result is either a full binding or a
 * NullPointerException naming the first id not found.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;
import br.com.torlerel.account.base.view.LoadingButton;

/**
 * Binds fragment_forgot_password: the toolbar, the e-mail field and the send button.
 */
public final class FragmentForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * LoadingButton is an app view type; a different view class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final LoadingButton buttonSendPassword;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final AccountToolbarBinding toolbar;

  private FragmentForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton buttonSendPassword, @NonNull EditText inputEmail,
      @NonNull AccountToolbarBinding toolbar) {
    this.rootView = rootView;
    this.buttonSendPassword = buttonSendPassword;
    this.inputEmail = inputEmail;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only gives layout params; a true attachToParent needs a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonSendPassword;
      LoadingButton buttonSendPassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendPassword == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // AccountToolbarBinding.bind needs ivLeftIcon, llLeftIcon and tvTitle inside this view and
      // throws naming that inner id if one is absent, not R.id.toolbar.
      AccountToolbarBinding binding_toolbar = AccountToolbarBinding.bind(toolbar);

      return new FragmentForgotPasswordBinding((LinearLayout) rootView, buttonSendPassword,
          inputEmail, binding_toolbar);
    }
    // With inputEmail missing, id is R.id.inputEmail and the message ends in id/inputEmail;
    // buttonSendPassword, checked first, was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
