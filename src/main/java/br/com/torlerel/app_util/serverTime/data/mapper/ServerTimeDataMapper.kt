/*
 * Wraps a raw date string in a ServerTimeDomainModel; the repository uses it to rebuild the model
 * from the fetched date.
 */
package br.com.torlerel.app_util.serverTime.data.mapper

import br.com.torlerel.app_util.serverTime.domain.model.ServerTimeDomainModel

fun String.toServerTimeDomainModel(): ServerTimeDomainModel =
    ServerTimeDomainModel(this)
