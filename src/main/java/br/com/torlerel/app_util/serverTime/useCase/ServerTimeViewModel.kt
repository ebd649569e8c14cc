/*
 * Runs the fetch use case on Dispatchers.IO and flattens its GenericResult into a string: the date
 * when the result is populated, otherwise an empty string.
 */
package br.com.torlerel.app_util.serverTime.useCase

import br.com.torlerel.app_common.genericResult.GenericResult
import br.com.torlerel.app_common.genericResult.GenericSuccessResult
import br.com.torlerel.app_util.serverTime.domain.useCase.FetchServerTimeUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ServerTimeViewModel(private val fetchServerTimeUseCase: FetchServerTimeUseCase) {

    suspend fun fetchServerTime(): String = withContext(Dispatchers.IO) {
        // Error, Empty and any other variant all map to "", the same value a blank server date
        // would give; only Populated returns its date unchanged.
        when(val dateResult = fetchServerTimeUseCase.execute()){
            is GenericResult.Error -> ""
            is GenericResult.Success -> when(val success = dateResult.success){
                is GenericSuccessResult.Populated ->success.data.date
                else -> ""
            }
            else -> ""
        }
    }
}
