package br.com.torlerel.app_common.domain

import br.com.torlerel.app_common.genericResult.GenericResult

/**
 * A single operation of a feature module. [P] is its input; use cases without input take Unit,
 * which is the default, so they are called as `execute()`. [R] names the result: some use cases
 * give the payload type there, others the whole GenericResult, so the interface only promises a
 * GenericResult back.
 */
interface UseCase<in P, out R> {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(params: P = Unit as P): GenericResult<*>
}
