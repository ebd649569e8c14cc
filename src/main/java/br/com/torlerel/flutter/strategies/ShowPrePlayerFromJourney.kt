/*
 * Handles a journey item from Flutter. If the item carries a non-empty "video_aws_url", it opens
 * VideoPlayerActivity and stops. Otherwise the whole map is parsed by Gson twice, once into a
 * PracticeEntity and once into a JourneyData. The JourneyData is mapped by mapAudioToPractice into
 * a PracticeDetailEntity, and the results are placed in static fields of ShowProgramStrategy and
 * ShowPrePlayerStrategy.
 */
package br.com.torlerel.flutter.strategies

import android.content.Context
import android.content.Intent
import br.com.torlerel.activity.VideoPlayerActivity
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.entity.JourneyData
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.entity.PracticeEntity
import br.com.torlerel.entity.VoiceOptions
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.helper.Configurations
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

class ShowPrePlayerFromJourney : FlutterRequestStrategies() {

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val arg = arguments as HashMap<String, Any>
        // Returning here skips every static field update, so after a video item the values already
        // held by ShowProgramStrategy stay as they were.
        if (goToVideo(arg, context)) return

        val json = Gson().toJson(arg)
        ShowProgramStrategy.practiceEntity = Gson().fromJson(json, PracticeEntity::class.java)
        // Both parses read the same JSON; the JourneyData copy supplies the audio_* fields copied
        // by mapAudioToPractice.
        ShowProgramStrategy.practiceDetailEntity = mapAudioToPractice(Gson().fromJson(json, JourneyData::class.java))
        // This re-reads the mapped entity through JSON as a PracticeDetailModel, so it depends on
        // the two classes sharing field names.
        val practiceDetailModel = Gson().fromJson(Gson().toJson(ShowProgramStrategy.practiceDetailEntity), PracticeDetailModel::class.java)

        Configurations.getAuthentication(context)

        val calledBySlug = arg["audio_root_category_web_slug"].toString()
        if (calledBySlug.length < 2) {
            arg["audio_category_web_slug"]
        }

        // This assigns the same PracticeDetailEntity object, not a copy, so both strategies see
        // any later change to it.
        ShowPrePlayerStrategy.practiceDetailEntity = ShowProgramStrategy.practiceDetailEntity

        if (arg["audio_root_category_name_locale"] == "ROOT CATEGORY") {
            arg["audio_category_name_locale"]
        }

    }

    /**
     * Returns true only after starting the video screen. A missing, non-String or empty URL
     * returns false, so run continues with the audio path.
     */
    fun goToVideo(arguments: HashMap<String, Any>, context: Context) : Boolean {
        val url: String? = (arguments["video_aws_url"]) as? String

        if (url == null || url.isEmpty()) {

            return false
        } else {

            val playerIntent = Intent(context, VideoPlayerActivity::class.java)

            // The extra key is the class's toString(), e.g. "class
            // br.com.torlerel.activity.VideoPlayerActivity".
            playerIntent.putExtra(VideoPlayerActivity::class.java.toString(), url)
            playerIntent.putExtra("isAWS", true)

            context.startActivity(playerIntent)
            return true
        }
    }

    /**
     * Builds the entity field by field from the journey's audio_* fields; premium becomes its
     * string form, so true gives "true", and categoryId receives audio_category_name.
     */
    fun mapAudioToPractice(journeyData: JourneyData) : PracticeDetailEntity {
        val practiceDetailEntity = PracticeDetailEntity()
        practiceDetailEntity.id = journeyData.audio_id
        practiceDetailEntity.name = journeyData.audio_name
        practiceDetailEntity.voices = journeyData.voices
        practiceDetailEntity.voice_options = journeyData.voice_options
        practiceDetailEntity.long_description = journeyData.audio_long_description
        practiceDetailEntity.categoryId = journeyData.audio_category_name
        practiceDetailEntity.image_url = journeyData.audio_image_url
        practiceDetailEntity.duration = journeyData.audio_total_duration
        practiceDetailEntity.premium = journeyData.audio_premium.toString()
        practiceDetailEntity.audio_type = journeyData.audio_type
        practiceDetailEntity.description = journeyData.audio_description
        practiceDetailEntity.audio_language = journeyData.audio_language
        practiceDetailEntity.audio_category_hex = journeyData.audio_category_hex
        // The url comes from the first voice option, so voice_options must hold at least one
        // VoiceOptions entry; otherwise indexing or the cast throws.
        practiceDetailEntity.url = (journeyData.voice_options[0] as VoiceOptions).url
        return practiceDetailEntity
    }
}
