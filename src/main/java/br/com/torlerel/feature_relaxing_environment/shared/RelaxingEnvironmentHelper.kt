/*
 * Process-wide holder for loaded image pairs, the shared ExoPlayer and a stop callback. Each must
 * be assigned before it is first read, because lateinit access throws otherwise.
 */
package br.com.torlerel.feature_relaxing_environment.shared

import android.graphics.drawable.Drawable
import com.google.android.exoplayer2.ExoPlayer

object RelaxingEnvironmentHelper {
    lateinit var loadedImages: MutableList<Pair<String, Drawable>>
    lateinit var player: ExoPlayer
    lateinit var onStopPlayerCallback: () -> Unit
}
