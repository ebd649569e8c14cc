package br.com.torlerel.flutter.channels

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.FavoritesUpdateStrategy
import br.com.torlerel.flutter.strategies.ShowPrePlayerStrategy

/**
 * Binds "torlerel.channel.favorites"; Flutter method names on the left map to the native strategy
 * that handles each call.
 */
class FavoritesFlutterChannel(
    override var context: Context,
    override val owner: Context? = null,
) :
    BaseFlutterChannel(
        context,
        "torlerel.channel.favorites",
        mapOf(
            "show_practice" to ShowPrePlayerStrategy(),
            "update_favorite_list" to FavoritesUpdateStrategy()
        ),
        owner = owner
    )
