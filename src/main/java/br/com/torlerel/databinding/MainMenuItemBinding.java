/*
 * Gives typed access to one main_menu_item row. inflate builds the row and passes its root to
 * bind, which finds the icon and the title by id and keeps them together with the root. Nothing
 * else is stored.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;

/**
 * Binds main_menu_item: one menu row, its icon and its title.
 */
public final class MainMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final TextView tvMenu;

  private MainMenuItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMenu,
      @NonNull TextView tvMenu) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.tvMenu = tvMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating, not by the inflater, so bind gets the row's own root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.main_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuItemBinding bind(@NonNull View rootView) {
    // This uses nested ifs instead of a labelled block, with the same rule: id holds the last id
    // searched. On failure it names ivMenu if the icon is absent, and tvMenu if only the title is.
    int id = R.id.ivMenu;
    ImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
    if (ivMenu != null) {
      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu != null) {
        // The root is cast to LinearLayout, so bind expects the layout's own root element, not a
        // container that holds it.
        return new MainMenuItemBinding((LinearLayout) rootView, ivMenu, tvMenu);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
