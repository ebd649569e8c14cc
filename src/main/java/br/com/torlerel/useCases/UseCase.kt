package br.com.torlerel.useCases

import br.com.torlerel.sealedClasses.DataState

/**
 * A single operation of the account, about, instructors and sound layers. [P] is the request it
 * takes (null when a caller has none) and [R] names its result; some use cases give the payload
 * type there, others the whole DataState, so the interface only promises a DataState back.
 */
interface UseCase<in P, out R> {
    suspend fun execute(params: P?): DataState<*>
}
