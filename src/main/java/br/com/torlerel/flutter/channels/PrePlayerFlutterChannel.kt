/*
 * Binds "torlerel.channel.pre_player", routing each of five Flutter method names to a native
 * strategy: opening the player, choosing a voice, saving, deleting or checking downloads, and
 * updating favorites.
 */
package br.com.torlerel.flutter.channels

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.FavoritesUpdateStrategy
import br.com.torlerel.flutter.strategies.SaveOrDeleteDownload
import br.com.torlerel.flutter.strategies.SetSelectedVoice
import br.com.torlerel.flutter.strategies.ShowPlayer
import br.com.torlerel.flutter.strategies.VerifyDownloadState

/**
 * update_favorite_list uses the same strategy type the favorites channel maps under that name.
 */
class PrePlayerFlutterChannel(
    override var context: Context,
    override val owner: Context? = null,
) :
    BaseFlutterChannel(
        context,
        "torlerel.channel.pre_player",
        mapOf(
            "show_player" to ShowPlayer(),
            "set_selected_voice" to SetSelectedVoice(),
            "on_tap_download" to SaveOrDeleteDownload(),
            "verify_download_state" to VerifyDownloadState(),
            "update_favorite_list" to FavoritesUpdateStrategy()
        ),
        owner = owner
    )
