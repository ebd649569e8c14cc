/*
 * Registers the partner feature's Koin definitions, built on the Retrofit from the graph.
 */
package br.com.torlerel.partnerHelper

import br.com.torlerel.partnerHelper.data.dataSource.remote.PartnerApi
import br.com.torlerel.partnerHelper.data.dataSource.remote.PartnerRemoteDataSource
import br.com.torlerel.partnerHelper.data.dataSource.remote.PartnerRemoteDataSourceImpl
import br.com.torlerel.partnerHelper.data.repository.PartnerRepositoryImpl
import br.com.torlerel.partnerHelper.domain.useCase.PartnerUseCase
import org.koin.dsl.module
import retrofit2.Retrofit

object PartnerDiModule {
    val instance = module {
        // As a single, Retrofit.create runs once, even though Retrofit itself is a factory.
        single<PartnerApi> {
            get<Retrofit>().create(PartnerApi::class.java)
        }

        // This is bound only to the interface type, so callers must ask for
        // PartnerRemoteDataSource.
        factory<PartnerRemoteDataSource> {
            PartnerRemoteDataSourceImpl(api = get())
        }

        factory { PartnerRepositoryImpl() }
        factory {
            // This resolves the concrete type registered above, not an interface.
            PartnerUseCase(repository = get<PartnerRepositoryImpl>())
        }
    }
}
