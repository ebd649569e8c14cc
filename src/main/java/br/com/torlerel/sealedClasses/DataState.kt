package br.com.torlerel.sealedClasses

/**
 * Outcome of a use case or repository call of the account, about, instructors and sound layers.
 * Deliberately not sealed: callers branch on the states they care about and leave the rest out.
 */
abstract class DataState<out T> {

    /**
     * [data] is the payload; callers read it as [result].
     */
    class Success<out T>(val data: T) : DataState<T>() {
        val result: T get() = data
    }

    /**
     * [errorMessage] is a string resource id, or null when there is no message to show.
     */
    class Error(val errorMessage: Int? = null) : DataState<Nothing>() {
        companion object {
            /** Same as the constructor, for callers that name the message `error`. */
            operator fun invoke(error: Int?): Error = Error(errorMessage = error)
        }
    }

    /** There was nothing to return, e.g. the request was missing. */
    object Empty : DataState<Nothing>()

    /** The call is still running. */
    object Loading : DataState<Nothing>()
}
