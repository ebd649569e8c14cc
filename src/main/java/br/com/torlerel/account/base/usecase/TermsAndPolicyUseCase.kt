/*
 * Fetches terms-and-policy text for a key and locale code through the repository.
 */
package br.com.torlerel.account.base.usecase

import br.com.torlerel.account.base.repository.BaseAccountRepository
import br.com.torlerel.sealedClasses.DataState
import br.com.torlerel.useCases.UseCase

class TermsAndPolicyUseCase(private val repository: BaseAccountRepository) :
    UseCase<FetchTermsAndPolicyRequest, String> {

    override suspend fun execute(params: FetchTermsAndPolicyRequest?): DataState<String> =
        params?.let {
            repository.fetchTermsAndPolicy(params)
        } ?: DataState.Empty
}
