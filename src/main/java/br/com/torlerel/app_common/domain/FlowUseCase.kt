package br.com.torlerel.app_common.domain

import br.com.torlerel.app_common.genericResult.GenericResult
import kotlinx.coroutines.flow.Flow

/**
 * A feature-module operation that reports its progress as a stream of results (loading first,
 * then success or error). Use cases without input take Unit, the default, so they are called as
 * `execute()`.
 */
interface FlowUseCase<in P, R> {
    @Suppress("UNCHECKED_CAST")
    suspend fun execute(params: P = Unit as P): Flow<GenericResult<R>>
}
