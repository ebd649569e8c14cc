/*
 * Koin component that resolves ServerTimeViewModel lazily on first use and exposes the server time
 * as a plain string.
 */
package br.com.torlerel.app_util.serverTime.useCase

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServerTimeUseCase:KoinComponent {
    val viewModel: ServerTimeViewModel by inject()

    suspend fun getServerTimeAsString():String = viewModel.fetchServerTime()

}
