package provider

import java.util.concurrent.TimeUnit

/**
 * A cache is valid for 24 hours after it was saved. Nothing saved yet (0) or a save time in the
 * future (the clock was set back) counts as invalid.
 */
class CacheTimeProviderImpl : CacheTimeProvider {

    override fun cacheIsValid(cacheTime: Long): Boolean {
        val age = getTimeNow() - cacheTime
        return cacheTime > 0 && age in 0..CACHE_VALIDITY_MS
    }

    override fun getTimeNow(): Long = System.currentTimeMillis()

    private companion object {
        val CACHE_VALIDITY_MS = TimeUnit.HOURS.toMillis(24)
    }
}
