/*
 * Keeps the list of favourite practices that Flutter sends in a shared companion field, so other
 * host code can ask whether an audio id is a favourite.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.entity.FavouriteGetEntity
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class FavoritesUpdateStrategy
    : FlutterRequestStrategies() {

    companion object {
        /**
         * Holds the most recent list sent by run and stays null until the first update.
         */
        var favoritePracticeList: Array<FavouriteGetEntity>? = null
        fun isFavoritePractice(audioId: Int): Boolean {
            // Gives false while the list is still null or when no entry matches, for example
            // audioId 7 against entries with ids 3 and 5.
            return favoritePracticeList?.find { it?.audio_id == audioId } != null
        }
    }

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        // The untyped channel arguments are turned into JSON and read back, so Gson can map them
        // onto FavouriteGetEntity fields.
        val stringArgument = Gson().toJson(arguments)
        // Each call replaces the whole list rather than merging with the old one.
        favoritePracticeList = Gson().fromJson(stringArgument, Array<FavouriteGetEntity>::class.java)
    }

}
