package br.com.torlerel.app_common.data

/**
 * A local cache of a feature module; it remembers when it was last filled, so the repository can
 * tell whether the cache is still valid.
 */
interface LocalDataSource {
    /** Milliseconds since the epoch of the last save, or 0 when nothing was saved yet. */
    suspend fun getLastCacheTime(): Long

    suspend fun saveCacheTime(cacheTime: Long)
}
