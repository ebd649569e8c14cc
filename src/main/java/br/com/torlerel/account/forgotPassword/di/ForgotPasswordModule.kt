/*
 * Registers the forgot-password chain with Koin, where a Retrofit-built service feeds the remote
 * data source, then the repository, the use case and the view model. Each get() resolves from
 * these definitions except Retrofit, which has none here and must come from a module loaded
 * alongside this one, or resolution fails.
 */
package br.com.torlerel.account.forgotPassword.di

import br.com.torlerel.account.forgotPassword.datasource.ForgotPasswordRemoteDataSource
import br.com.torlerel.account.forgotPassword.datasource.ForgotPasswordRemoteDataSourceImpl
import br.com.torlerel.account.forgotPassword.repository.ForgotPasswordRepository
import br.com.torlerel.account.forgotPassword.repository.ForgotPasswordRepositoryImpl
import br.com.torlerel.account.forgotPassword.service.ForgotPasswordService
import br.com.torlerel.account.forgotPassword.usecase.ForgotPasswordUseCase
import br.com.torlerel.account.forgotPassword.view.ForgotPasswordViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit

object ForgotPasswordModule {
  val forgotPasswordModule = module {
    // single builds the Retrofit proxy once and reuses it for every injection.
    single {
      get<Retrofit>().create(ForgotPasswordService::class.java)
    }

    // factory makes a new instance on each resolution, and the type argument binds the
    // implementation to its interface so get() finds it.
    factory<ForgotPasswordRemoteDataSource> {
      ForgotPasswordRemoteDataSourceImpl(service = get())
    }
    factory<ForgotPasswordRepository> {
      ForgotPasswordRepositoryImpl(remoteDataSource = get())
    }
    factory {
      ForgotPasswordUseCase(
        repository = get()
      )
    }

    // viewModel scopes the instance to the Android view model lifecycle.
    viewModel {
      ForgotPasswordViewModel(
        useCase = get()
      )
    }
  }
}
