package br.com.torlerel.app_common.genericResult

/**
 * A successful result either carries [Populated.data] or is [Empty]. Not sealed: callers handle
 * the kinds they need and ignore the others.
 */
abstract class GenericSuccessResult<out T> {
    class Populated<out T>(content: T) : GenericSuccessResult<T>() {
        val data: T = content
    }
    class Empty<out T> : GenericSuccessResult<T>()
}
