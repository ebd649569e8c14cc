/*
 * Lets a non-suspending caller reach the suspending repository by launching each post in a new
 * IO-dispatcher scope. execute returns at once, and no result or error comes back.
 */
package br.com.torlerel.partnerHelper.domain.useCase

import br.com.torlerel.partnerHelper.PartnerEventModel
import br.com.torlerel.partnerHelper.data.repository.PartnerRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PartnerUseCase(private val repository: PartnerRepositoryImpl) {

    fun execute(partnerDataModel: PartnerEventModel) {
        CoroutineScope(Dispatchers.IO).launch {
            repository.postPartnerEvent(partnerDataModel)
        }
    }
}
