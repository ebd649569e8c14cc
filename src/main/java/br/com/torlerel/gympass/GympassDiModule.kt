/*
 * Koin module for the Gympass chain: a Retrofit-built API singleton feeds the remote data source,
 * and each use case gets a fresh repository.
 */
package br.com.torlerel.gympass

import br.com.torlerel.gympass.data.dataSource.remote.GympassApi
import br.com.torlerel.gympass.data.dataSource.remote.GympassRemoteDataSource
import br.com.torlerel.gympass.data.dataSource.remote.GympassRemoteDataSourceImpl
import br.com.torlerel.gympass.data.repository.GympassRepositoryImpl
import br.com.torlerel.gympass.domain.useCase.GympassUseCase
import org.koin.dsl.module
import retrofit2.Retrofit

object GympassDiModule {
    val instance = module {
        // One GympassApi per Koin container, created from the Retrofit it provides.
        single {
            get<Retrofit>()
                .create(GympassApi::class.java) as GympassApi
        }

        factory { GympassRemoteDataSourceImpl(get()) as GympassRemoteDataSource  }

        factory { GympassRepositoryImpl() }
        // Resolved by the concrete type, since the repository has no interface binding.
        factory { GympassUseCase(get<GympassRepositoryImpl>())  }
    }
}
