package br.com.torlerel.flutter.activities

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.ShowPracticeFinish

/**
 * The practice-finished screen of the home ("torlerel.channel.practice_finish") tells which practice
 * it shows.
 */
class PracticeFinishFlutterChannel(
    override var context: Context,
    override val owner: Context? = null,
) : BaseFlutterChannel(
    context, "torlerel.channel.practice_finish",
    mapOf("show_practice_finish" to ShowPracticeFinish()),
    owner = owner,
)
