/*
 * Koin module that wires the server-time chain from Retrofit up to the view model. Retrofit builds
 * ServerTimeApi, which feeds the remote data source, then the repository, the fetch use case and
 * ServerTimeViewModel. Every binding is a factory, so each injection builds a new chain.
 */
package br.com.torlerel.app_util.serverTime.di

import br.com.torlerel.app_util.serverTime.data.dataSource.remote.ServerTimeApi
import br.com.torlerel.app_util.serverTime.data.dataSource.remote.ServerTimeRemoteDataSource
import br.com.torlerel.app_util.serverTime.data.dataSource.remote.ServerTimeRemoteDataSourceImpl
import br.com.torlerel.app_util.serverTime.data.repository.ServerTimeRepository
import br.com.torlerel.app_util.serverTime.data.repository.ServerTimeRepositoryImpl
import br.com.torlerel.app_util.serverTime.domain.useCase.FetchServerTimeUseCase
import br.com.torlerel.app_util.serverTime.useCase.ServerTimeViewModel
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * The chain behind ServerTimeUseCase, which injects ServerTimeViewModel.
 */
val serverTimeModule = module {
    factory { get<Retrofit>().create(ServerTimeApi::class.java) }
    // Bound under the interface type, so a get() asking for ServerTimeRemoteDataSource resolves
    // it, while one asking for the Impl class does not.
    factory<ServerTimeRemoteDataSource> { ServerTimeRemoteDataSourceImpl(get()) }
    factory<ServerTimeRepository> { ServerTimeRepositoryImpl(get()) }
    factory { FetchServerTimeUseCase(get()) }
    factory { ServerTimeViewModel(get()) }
}
