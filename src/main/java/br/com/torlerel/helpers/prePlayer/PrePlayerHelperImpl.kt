/*
 * Implements the pre-player screen's helper interface as function-typed properties that read user
 * defaults, the favourites store, files in the app's files directory and account settings. The
 * screen sets the mutable fields before invoking the lambdas, and several lambdas read those
 * fields at call time, so a later change is seen by later calls. Toggling a favourite off records
 * a JSON list under "delete_favourite", and adding the same audio back takes its post id from that
 * list. A practice counts as downloaded when a file named after the last segment of its URL
 * exists. The player is launched with the slug, the colour and the model serialized to JSON.
 */
package br.com.torlerel.helpers.prePlayer

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import br.com.torlerel.R
import br.com.torlerel.activity.PlayerScreenActivity
import br.com.torlerel.ads.GoogleAds
import br.com.torlerel.app_common.domain.models.ColorSetModel
import br.com.torlerel.app_common.domain.models.PracticeDetailModel
import br.com.torlerel.app_common.domain.models.VoiceOptions
import br.com.torlerel.checkoutNavigator.CheckoutNavigator
import br.com.torlerel.entity.FavoriteEntity
import br.com.torlerel.entity.FavouriteRequestEntity
import br.com.torlerel.entity.PracticeDetailEntity
import br.com.torlerel.feature_pre_player.prePlayerScreen.PrePlayerInterfaceHelper
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.DownloadFile
import br.com.torlerel.helper.Util
import br.com.torlerel.helpers.toPracticeDetailEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class PrePlayerHelperImpl : PrePlayerInterfaceHelper {

    /**
     * Read when the lambdas run: the favourite save, the partner check and the player Intent all
     * use whatever value is held at that moment, null included.
     */
    var webSlug: String? = null
    var hexColor: String? = null
    var userName: String? = null
    var practiceName: String? = null
    var mindfulnessFamilyIntroduction: PracticeDetailModel? = null
    /**
     * Also forms the per-practice voice key; while null, the key ends in "null".
     */
    var practiceDetail: PracticeDetailModel? = null
    var colorSet: ColorSetModel? = null

    /**
     * Removes the favourite if it is stored, otherwise saves it. lottieAnimation runs after either
     * branch, once the store has been updated.
     */
    override val getSetFavoriteState: (Context, PracticeDetailModel, lottieAnimation: () -> Unit) -> Unit =
        { context, practiceDetailModel, lottieAnimation ->
            val practiceDetailEntity = practiceDetailModel.toPracticeDetailEntity()

            if (FavoriteEntity.checkEntryExist(context, practiceDetailEntity)) {
                FavoriteEntity.remove(context, practiceDetailEntity)

                // Only entries with a nonzero post id are recorded; an entry with post id 0 is
                // just removed from the local store.
                if (practiceDetailEntity.post_id != 0) {
                    // Keep the removed favourite in the "delete_favourite" list
                    val favouriteRequestEntity = FavouriteRequestEntity()
                    favouriteRequestEntity.audio_id = practiceDetailEntity.id.toString()
                    favouriteRequestEntity.post_id = practiceDetailEntity.post_id.toString()
                    favouriteRequestEntity.status = "delete"

                    var deleteFavoriteArray = ArrayList<FavouriteRequestEntity>()
                    val jsonDeleteFav =
                        Util.getStringFromUserDefaults(context, "delete_favourite")
                    // A missing or empty stored string leaves the fresh list in place.
                    if (!TextUtils.isEmpty(jsonDeleteFav)) {
                        val type = object : TypeToken<ArrayList<FavouriteRequestEntity>>() {}.type
                        deleteFavoriteArray =
                            Gson().fromJson<ArrayList<FavouriteRequestEntity>>(jsonDeleteFav, type)
                    }

                    // Gson returns null for the JSON text "null", so this check keeps add() from
                    // failing.
                    if (deleteFavoriteArray == null) {
                        deleteFavoriteArray = ArrayList<FavouriteRequestEntity>()
                    }

                    deleteFavoriteArray.add(favouriteRequestEntity)

                    Util.saveStringToUserDefaults(
                        context,
                        "delete_favourite",
                        Gson().toJson(deleteFavoriteArray)
                    )
                }

                lottieAnimation()
            } else {

                val authentication = Configurations.getAuthentication(context)
                // The current account's id is stamped on the entity before it is saved.
                practiceDetailEntity.user_id = authentication.id

                // A pending removal of the same audio gives back its post id and leaves the list
                val jsonDeleteFav =
                    Util.getStringFromUserDefaults(context, "delete_favourite")
                var deleteFavoriteArray: ArrayList<FavouriteRequestEntity>? = null
                if (!TextUtils.isEmpty(jsonDeleteFav)) {

                    val type = object : TypeToken<ArrayList<FavouriteRequestEntity>>() {}.type
                    deleteFavoriteArray =
                        Gson().fromJson<ArrayList<FavouriteRequestEntity>>(jsonDeleteFav, type)

                    if (deleteFavoriteArray != null && deleteFavoriteArray.size > 0) {
                        // Only the first matching entry is taken. The break is needed because
                        // removeAt shifts the later indices. Example: with the stored list
                        // [{audio_id "5", post_id "12"}], adding practice 5 sets post_id to 12 and
                        // stores "[]".
                        for (i in deleteFavoriteArray.indices) {
                            if (deleteFavoriteArray[i].audio_id.equals(
                                    practiceDetailEntity.id.toString(),
                                    ignoreCase = true
                                )
                            ) {
                                // The removal branch wrote post_id from an Int, so toInt() reads
                                // it back.
                                practiceDetailEntity.post_id =
                                    deleteFavoriteArray[i].post_id.toInt()
                                deleteFavoriteArray.removeAt(i)
                                break
                            }
                        }

                        // The list is rewritten whenever it was non-empty, even when nothing
                        // matched.
                        Util.saveStringToUserDefaults(
                            context,
                            "delete_favourite",
                            Gson().toJson(deleteFavoriteArray)
                        )
                    }
                }
                FavoriteEntity.save(context, practiceDetailEntity, webSlug)
                lottieAnimation()
            }

        }

    /**
     * Uses the same entity conversion as the toggle, so both look up a favourite in the same way.
     */
    override val getVerifyFavoriteState: (Context, PracticeDetailModel) -> Boolean =
        { context, practiceDetailModel ->
            FavoriteEntity.checkEntryExist(context, practiceDetailModel.toPracticeDetailEntity())
        }


    override val getVerifySubscription: (Context) -> Boolean =
        { context -> Configurations.getSubscription(context) }

    /**
     * True only for the exact, case-sensitive value "on".
     */
    override val getVerifyAdsStatus: (Context) -> Boolean =
        { context ->
            Configurations.getAuthentication(context).ads_status != null &&
                    Configurations.getAuthentication(context).ads_status.equals("on")
        }

    /**
     * Needs both the stored partner flag and a slug check against the current webSlug.
     */
    override val getVerifyPartner: (Context) -> Boolean =
        { context -> (Util.getBooleanFromUserDefaults(context, "has_partner")) && Util.verifyPartnerWebSlug(context, webSlug) }

    /**
     * Falls back to an empty model instead of returning null.
     */
    override val getPracticeDetail: () -> PracticeDetailModel = { practiceDetail ?: PracticeDetailModel() }

    override val getPracticeName: () -> String = { practiceName ?: "" }

    /**
     * Returns true only when a download was handed to DownloadFile. It returns false when an
     * existing file was deleted, when the device is offline, or when there is no URL.
     */
    override val getSaveOrDeleteDownload: (Context, PracticeDetailModel, VoiceOptions?) -> Boolean =
        { context, practiceDetailModel, voiceOption ->
            var checkDownload = false
            var urlDownload = practiceDetailModel.url


            if (voiceOption != null) {
                // voiceOption is expected to be one of the model's voiceOptions. A null
                // voiceOptions list makes the URL null, so nothing happens.
                val option = practiceDetailModel.voiceOptions?.filter { it == voiceOption }?.get(0)?.url
                urlDownload = option
            }

            val fileName = urlDownload?.substring(urlDownload.lastIndexOf('/') + 1)

            var file: File? = null
            fileName?.let {
                // The last path segment becomes the file name, e.g. "a/b/track.mp3" gives
                // "track.mp3". A URL with no slash gives lastIndexOf -1, so the whole string is
                // used.
                file = File(context.filesDir, fileName)
            }


            when {

                // With no URL there is no file to act on, and the result stays false.
                file == null -> {}

                !file!!.exists() -> {
                    if (Util.isOnline(context)) {
                        // The free-space check only shows a toast; the download below still
                        // starts.
                        if (File(context.filesDir.absoluteFile.toString()).freeSpace < practiceDetailModel.size) {
                            Toast.makeText(context, R.string.download_fail_no_space, Toast.LENGTH_LONG).show()
                        }
                        Toast.makeText(context, R.string.downloading, Toast.LENGTH_LONG).show()
                        DownloadFile(urlDownload, file).execute()
                        checkDownload = true
                    } else {
                        Toast.makeText(context, R.string.no_internet, Toast.LENGTH_LONG).show()
                    }
                }
                else -> {
                    // Deleting an existing file makes this lambda a toggle: the next call
                    // downloads the file again.
                    file?.delete()
                    Toast.makeText(context, R.string.download_removeing, Toast.LENGTH_LONG).show()
                }
            }

            checkDownload

        }

    /**
     * Must derive the URL and file name exactly as getSaveOrDeleteDownload does, or the state
     * shown will not match the file that was saved or deleted.
     */
    override val getVerifyDownloadState: (Context, PracticeDetailModel, VoiceOptions?) -> Boolean =
        { context, practiceDetailModel, voiceOption ->

            var urlDownload = practiceDetailModel.url
            if (voiceOption != null) {
                val option = practiceDetailModel.voiceOptions?.filter { it == voiceOption }?.get(0)?.url
                urlDownload = option
            }

            val fileName = urlDownload?.substring(urlDownload.lastIndexOf('/') + 1)

            var file: File? = null
            fileName?.let {
                file = File(context.filesDir, fileName)
            }

            file?.exists() ?: false

        }

    /**
     * The model is serialized under the key PracticeDetailEntity::class.java.toString(), i.e.
     * "class " followed by the fully qualified name, so the reading side must use the same
     * expression.
     */
    override val getStartPlayer: (Context, PracticeDetailModel) -> Unit =
        { context, practiceDetailModel ->
            val intent = Intent(context, PlayerScreenActivity::class.java)
            intent.putExtra("web_slug", webSlug)
            intent.putExtra("hexColor", hexColor)
            intent.putExtra(
                PracticeDetailEntity::class.java.toString(),
                Gson().toJson(practiceDetailModel)
            )
            ContextCompat.startActivity(context, intent, null)
        }

    /**
     * The player is started from the ad callback with the separately passed context. The activity
     * is finished right after show() is called, without waiting for that callback.
     */
    override val getStartPlayerWithAds: (FragmentActivity, Context, PracticeDetailModel) -> Unit =
        { activity, context, practiceDetailModel ->
            GoogleAds.show(activity, false) {
                getStartPlayer.invoke(context, practiceDetailModel)
            }
            activity.finish()
        }

    /**
     * The voice is stored per practice id, so each practice keeps its own choice.
     */
    override val getSetPracticeVoice: (Context, Int) -> Unit =
        { context, voice ->
            Util.saveIntegerToUserDefaults(
                context,
                "voice_player_screen${practiceDetail?.id}",
                voice
            )
        }

    /**
     * Reads the key written by getSetPracticeVoice; practiceDetail must hold the same practice at
     * both calls.
     */
    override val getVerifyVoiceSelected: (Context) -> Int =
        { context ->
            Util.getIntFromUserDefaults(context, "voice_player_screen${practiceDetail?.id}")
        }

    override val getUserName: () -> String = { userName ?: "" }

    override val getRemoteConfigWhyAds: (Context) -> Boolean = { context ->
        Util.getBooleanFromUserDefaults(context, "whyads")
    }

    override val getColorSet: () -> ColorSetModel? = { colorSet }

    override val getMindfulnessFamilyIntroduction: () -> PracticeDetailModel? =
        { mindfulnessFamilyIntroduction }

    override val getVerifyConnection: (Context) -> Boolean =
        { context ->
            Util.isOnline(context)
        }

    /**
     * Ignores its argument and always returns false.
     */
    override val getVerifySuperTestAb: (PracticeDetailModel) -> Boolean =
        { _ -> false }

    /**
     * Delegates to CheckoutNavigator with the given activity.
     */
    override val getGoToCheckout: (FragmentActivity) -> Unit =
        {
            CheckoutNavigator.navigateToFeature(it)
        }

}
