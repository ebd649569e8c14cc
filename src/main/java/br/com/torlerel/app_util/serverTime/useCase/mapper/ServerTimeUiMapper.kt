/*
 * Converts a server-time domain model into its UI model, copying only the date across.
 */
package br.com.torlerel.app_util.serverTime.useCase.mapper

import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel
import br.com.torlerel.app_util.serverTime.useCase.model.ServerTimeUiModel

fun ServerTimeDomainModel.toServerTimeUiModel(): ServerTimeUiModel {
    return ServerTimeUiModel(
        date = this.date
    )
}
