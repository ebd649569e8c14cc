/*
 * Keeps ambient sound responses as one JSON string in sharedPreferences, together with the save
 * time and the app_language value read from torlerelSharedPreferences when saving. isCacheValid
 * can return true only after saveAmbientSound has run, the language is unchanged and less than a
 * day has passed. fetchAmbientSound decodes the stored string and returns an empty list when
 * nothing is stored.
 */
package br.com.torlerel.soundAdjustment.ambientSound.datasource

import android.content.SharedPreferences

import br.com.torlerel.soundAdjustment.ambientSound.model.AmbientSoundResponse

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val AMBIENT_SOUND_CACHE_TIME = "AMBIENT_SOUND_CACHE_TIME"
private const val AMBIENT_SOUND_KEY = "AMBIENT_SOUND_KEY"
private const val AMBIENT_SOUND_LANGUAGE = "AMBIENT_SOUND_LANGUAGE"
/**
 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
 */
private const val TIME_CACHE_VALID = 24L * 60L * 60L * 1000L
class AmbientSoundLocalDataSourceImpl(
    private val sharedPreferences: SharedPreferences,
    private val torlerelSharedPreferences: SharedPreferences,
) : AmbientSoundLocalDataSource {

    override suspend fun fetchAmbientSound(): List<AmbientSoundResponse> {
        return withContext(Dispatchers.IO) {
            // A missing key yields the empty default, which the check below turns into an empty
            // list without parsing.
            val json = sharedPreferences.getString(AMBIENT_SOUND_KEY, "")
            // The parameterized type lets Gson build AmbientSoundResponse elements despite the
            // erasure of List's element type.
            val type = TypeToken.getParameterized(List::class.java, AmbientSoundResponse::class.java).type
            if (!json.isNullOrEmpty()) {
                Gson().fromJson<List<AmbientSoundResponse>>(json, type)
            } else {
                emptyList()
            }
        }
    }

    override suspend fun isCacheValid(): Boolean {
        val currentTime = Calendar.getInstance().timeInMillis
        val cacheTime: Long = sharedPreferences.getLong(AMBIENT_SOUND_CACHE_TIME, 0)
        // getLong's default of 0 can't tell a missing entry from a stored one, so the key's
        // presence is checked separately.
        val isCacheEmpty = !sharedPreferences.contains(AMBIENT_SOUND_CACHE_TIME)
        val languageChanged = torlerelSharedPreferences.getString("app_language", null)
        val languageHere = sharedPreferences.getString(AMBIENT_SOUND_LANGUAGE, null)
        // Different languages, or no app_language in torlerelSharedPreferences, make the cache
        // invalid whatever its age.
        return if (languageChanged == languageHere && languageChanged != null) {
            isCacheStoredMoreThanOneDay(cacheTime, currentTime).not() && isCacheEmpty.not()
        } else {
            false
        }
    }

    /**
     * All three keys go through one editor, so apply stores the list, timestamp and language
     * together.
     */
    override suspend fun saveAmbientSound(ambientSounds: List<AmbientSoundResponse>) {
        sharedPreferences.edit()
            .putString(AMBIENT_SOUND_KEY, Gson().toJson(ambientSounds))
            .putLong(AMBIENT_SOUND_CACHE_TIME, System.currentTimeMillis())
            .putString(AMBIENT_SOUND_LANGUAGE, torlerelSharedPreferences.getString("app_language", null))
            .apply()
    }

    private fun isCacheStoredMoreThanOneDay(cacheTime: Long, currentTime: Long): Boolean {
        val timeDifference: Long = currentTime - cacheTime
        // A difference of exactly 86,400,000 counts as stale: a save at 1,000 and a check at
        // 86,401,000 make the cache invalid.
        return timeDifference >= TIME_CACHE_VALID
    }
}
