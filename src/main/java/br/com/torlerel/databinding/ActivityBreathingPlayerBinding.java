/*
 * Holds typed references to every view of the breathing player screen, so the screen can read and
 * drive them without repeated lookups. inflate builds the view tree from the layout and hands it
 * to bind. bind finds each child by id in a fixed order. It either builds the binding with all 23
 * child views or throws, naming the first id it could not find. Fields are final and set only by
 * the private constructor, so a binding never holds a null view.
 */
package br.com.torlerel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.torlerel.R;
import br.com.torlerel.WaveView.WaveView;

/**
 * Binds activity_breathing_player: the lotus petals, the wave, the step texts, the elapsed time and the
 * controls (screen on, play/pause, speed and volume bars).
 */
public final class ActivityBreathingPlayerBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it typed as LinearLayout, narrower than the View
   * the ViewBinding interface declares.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar animationbar;

  @NonNull
  public final ImageView cbScreenLight;

  @NonNull
  public final ImageView ivBreathImage1;

  @NonNull
  public final ImageView ivBreathImage2;

  @NonNull
  public final ImageView ivBreathImage3;

  @NonNull
  public final ImageView ivBreathImage4;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LinearLayout llAnimation;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final LinearLayout llPlayPause;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout llVolumeBar;

  @NonNull
  public final LinearLayout llcheckScreenOnOff;

  @NonNull
  public final RelativeLayout rlBreath;

  @NonNull
  public final FrameLayout roundedView;

  @NonNull
  public final TextView tvAnimationProgress;

  @NonNull
  public final TextView tvBreathtext;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final TextView tvStepNumber;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final SeekBar volbar;

  /**
   * WaveView is an app view type; a different view class under this id makes the typed assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final WaveView waveView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityBreathingPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar animationbar, @NonNull ImageView cbScreenLight,
      @NonNull ImageView ivBreathImage1, @NonNull ImageView ivBreathImage2,
      @NonNull ImageView ivBreathImage3, @NonNull ImageView ivBreathImage4,
      @NonNull ImageView ivPlayPause, @NonNull LinearLayout llAnimation,
      @NonNull LinearLayout llFav, @NonNull LinearLayout llPlayPause, @NonNull LinearLayout llTimer,
      @NonNull LinearLayout llVolumeBar, @NonNull LinearLayout llcheckScreenOnOff,
      @NonNull RelativeLayout rlBreath, @NonNull FrameLayout roundedView,
      @NonNull TextView tvAnimationProgress, @NonNull TextView tvBreathtext,
      @NonNull TextView tvProgress, @NonNull TextView tvStep, @NonNull TextView tvStepNumber,
      @NonNull TextView tvVolume, @NonNull SeekBar volbar, @NonNull WaveView waveView) {
    this.rootView = rootView;
    this.animationbar = animationbar;
    this.cbScreenLight = cbScreenLight;
    this.ivBreathImage1 = ivBreathImage1;
    this.ivBreathImage2 = ivBreathImage2;
    this.ivBreathImage3 = ivBreathImage3;
    this.ivBreathImage4 = ivBreathImage4;
    this.ivPlayPause = ivPlayPause;
    this.llAnimation = llAnimation;
    this.llFav = llFav;
    this.llPlayPause = llPlayPause;
    this.llTimer = llTimer;
    this.llVolumeBar = llVolumeBar;
    this.llcheckScreenOnOff = llcheckScreenOnOff;
    this.rlBreath = rlBreath;
    this.roundedView = roundedView;
    this.tvAnimationProgress = tvAnimationProgress;
    this.tvBreathtext = tvBreathtext;
    this.tvProgress = tvProgress;
    this.tvStep = tvStep;
    this.tvStepNumber = tvStepNumber;
    this.tvVolume = tvVolume;
    this.volbar = volbar;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityBreathingPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreathingPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root, which bind
    // needs, rather than parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_breathing_player, parent, false);
    // Attaching is done by hand; a true attachToParent with a null parent throws
    // NullPointerException on the next line.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views one at a time in the order below; the first missing one ends the search, and the
   * views after it are never looked up.
   */
  @NonNull
  public static ActivityBreathingPlayerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it, while a
    // full match returns from inside the block.
    missingId: {
      id = R.id.animationbar;
      SeekBar animationbar = ViewBindings.findChildViewById(rootView, id);
      if (animationbar == null) {
        break missingId;
      }

      id = R.id.cbScreenLight;
      ImageView cbScreenLight = ViewBindings.findChildViewById(rootView, id);
      if (cbScreenLight == null) {
        break missingId;
      }

      id = R.id.ivBreathImage1;
      ImageView ivBreathImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBreathImage1 == null) {
        break missingId;
      }

      id = R.id.ivBreathImage2;
      ImageView ivBreathImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBreathImage2 == null) {
        break missingId;
      }

      id = R.id.ivBreathImage3;
      ImageView ivBreathImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBreathImage3 == null) {
        break missingId;
      }

      id = R.id.ivBreathImage4;
      ImageView ivBreathImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBreathImage4 == null) {
        break missingId;
      }

      id = R.id.ivPlayPause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // The layout id is ll_animation while the field is llAnimation, so a search for uses of this
      // view has to cover both spellings.
      id = R.id.ll_animation;
      LinearLayout llAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llAnimation == null) {
        break missingId;
      }

      id = R.id.llFav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.llPlayPause;
      LinearLayout llPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (llPlayPause == null) {
        break missingId;
      }

      id = R.id.llTimer;
      LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.llVolumeBar;
      LinearLayout llVolumeBar = ViewBindings.findChildViewById(rootView, id);
      if (llVolumeBar == null) {
        break missingId;
      }

      id = R.id.llcheckScreenOnOff;
      LinearLayout llcheckScreenOnOff = ViewBindings.findChildViewById(rootView, id);
      if (llcheckScreenOnOff == null) {
        break missingId;
      }

      id = R.id.rlBreath;
      RelativeLayout rlBreath = ViewBindings.findChildViewById(rootView, id);
      if (rlBreath == null) {
        break missingId;
      }

      id = R.id.roundedView;
      FrameLayout roundedView = ViewBindings.findChildViewById(rootView, id);
      if (roundedView == null) {
        break missingId;
      }

      id = R.id.tvAnimationProgress;
      TextView tvAnimationProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvAnimationProgress == null) {
        break missingId;
      }

      id = R.id.tvBreathtext;
      TextView tvBreathtext = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathtext == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvStep;
      TextView tvStep = ViewBindings.findChildViewById(rootView, id);
      if (tvStep == null) {
        break missingId;
      }

      id = R.id.tvStepNumber;
      TextView tvStepNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvStepNumber == null) {
        break missingId;
      }

      id = R.id.tvVolume;
      TextView tvVolume = ViewBindings.findChildViewById(rootView, id);
      if (tvVolume == null) {
        break missingId;
      }

      id = R.id.volbar;
      SeekBar volbar = ViewBindings.findChildViewById(rootView, id);
      if (volbar == null) {
        break missingId;
      }

      // Last lookup: reaching the return below means every one of the 23 views was found.
      id = R.id.waveView;
      WaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityBreathingPlayerBinding((LinearLayout) rootView, animationbar,
          cbScreenLight, ivBreathImage1, ivBreathImage2, ivBreathImage3, ivBreathImage4,
          ivPlayPause, llAnimation, llFav, llPlayPause, llTimer, llVolumeBar, llcheckScreenOnOff,
          rlBreath, roundedView, tvAnimationProgress, tvBreathtext, tvProgress, tvStep,
          tvStepNumber, tvVolume, volbar, waveView);
    }
    // id still holds the id of the failed lookup, and getResourceName turns it into a
    // package:id/name string; a missing volbar, for example, gives a message ending in id/volbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound screen.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
