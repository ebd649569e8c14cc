/*
 * A Koin module that wires the account screens layer by layer. Each remote data source gets a
 * Retrofit interface made from the shared Retrofit, and each local one gets SharedPreferences
 * files. Repositories take the data sources, use cases take the repositories, and view models take
 * the use cases, with every get() resolved by the type its constructor expects. Two helpers at the
 * end pick the configurations and referrer files.
 */
package br.com.torlerel.account.di

import android.content.Context
import android.content.SharedPreferences
import br.com.torlerel.account.base.datasource.BaseAccountLocalDataSource
import br.com.torlerel.account.base.datasource.BaseAccountLocalDataSourceImpl
import br.com.torlerel.account.base.datasource.BaseAccountRemoteDataSource
import br.com.torlerel.account.base.datasource.BaseAccountRemoteDataSourceImpl
import br.com.torlerel.account.base.repository.BaseAccountRepository
import br.com.torlerel.account.base.repository.BaseAccountRepositoryImpl
import br.com.torlerel.account.base.service.BaseAccountService
import br.com.torlerel.account.base.usecase.InstallReferrerUseCase
import br.com.torlerel.account.base.usecase.SaveSubscriptionUseCase
import br.com.torlerel.account.base.usecase.SocialNetworkLoginUseCase
import br.com.torlerel.account.base.usecase.TermsAndPolicyUseCase
import br.com.torlerel.account.base.usecase.UserLanguageUseCase
import br.com.torlerel.account.base.view.BaseAccountViewModel
import br.com.torlerel.account.createAccount.datasource.CreateAccountRemoteDataSource
import br.com.torlerel.account.createAccount.repository.CreateAccountRepository
import br.com.torlerel.account.createAccount.repository.CreateAccountRepositoryImpl
import br.com.torlerel.account.createAccount.service.CreateAccountService
import br.com.torlerel.account.createAccount.usecase.CreateAccountUseCase
import br.com.torlerel.account.createAccount.view.CreateAccountViewModel
import br.com.torlerel.account.helper.AccountConstants
import br.com.torlerel.account.initialSetup.datasource.InitialSetupLocalDataSource
import br.com.torlerel.account.initialSetup.datasource.InitialSetupLocalDataSourceImpl
import br.com.torlerel.account.initialSetup.usecase.SaveBooleanToUserDefaultUseCase
import br.com.torlerel.account.initialSetup.usecase.SaveConfigurationUseCase
import br.com.torlerel.account.initialSetup.usecase.SaveInstallReferrerUseCase
import br.com.torlerel.account.initialSetup.view.InitialSetupViewModel
import br.com.torlerel.account.login.datasource.LoginLocalDataSource
import br.com.torlerel.account.login.datasource.LoginRemoteDataSource
import br.com.torlerel.account.login.repository.LoginRepository
import br.com.torlerel.account.login.repository.LoginRepositoryImpl
import br.com.torlerel.account.login.service.LoginService
import br.com.torlerel.account.login.usecase.LoginUseCase
import br.com.torlerel.account.login.view.LoginViewModel
import br.com.torlerel.helper.DatabaseHelper
import br.com.torlerel.helper.Util
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import br.com.torlerel.account.login.usecase.SaveSubscriptionUseCase as LoginSaveSubscriptionUseCase

/**
 * The account screens (account.AccountActivity): social login and terms, e-mail login, sign-up
 * and the initial setup after them. The server calls go through the Retrofit of networkModule;
 * the settings go to the same files the rest of the app reads (Configurations, Util's user
 * defaults, the install referrer's "REFERRER").
 */
val accountModule = module {
    // factory builds a new instance on every get, so each view model that is created receives its
    // own chain of data sources, repository and use cases.
    factory<BaseAccountLocalDataSource> {
        BaseAccountLocalDataSourceImpl(referrerPreferences(), configurationsPreferences())
    }
    factory<BaseAccountRemoteDataSource> {
        // Retrofit.create builds an implementation of the interface from its annotations, and it
        // runs again each time this factory is resolved.
        BaseAccountRemoteDataSourceImpl(get<Retrofit>().create(BaseAccountService::class.java))
    }
    factory<BaseAccountRepository> { BaseAccountRepositoryImpl(get(), get()) }
    factory { InstallReferrerUseCase(get()) }
    factory { SocialNetworkLoginUseCase(get()) }
    factory { TermsAndPolicyUseCase(get()) }
    factory { UserLanguageUseCase(get()) }
    factory { SaveSubscriptionUseCase(get()) }
    // viewModel binds through the androidx ViewModel store, so its owner keeps the same instance
    // across configuration changes; its five dependencies are resolved by type.
    viewModel { BaseAccountViewModel(get(), get(), get(), get(), get()) }

    factory { LoginRemoteDataSource(get<Retrofit>().create(LoginService::class.java)) }
    factory { LoginLocalDataSource(configurationsPreferences()) }
    factory<LoginRepository> { LoginRepositoryImpl(get(), get()) }
    factory { LoginUseCase(get()) }
    // The login package has its own SaveSubscriptionUseCase, imported under an alias; Koin keys
    // bindings by class, so it and the base package's use case are separate bindings.
    factory { LoginSaveSubscriptionUseCase(get()) }
    viewModel { LoginViewModel(get(), get()) }

    factory { CreateAccountRemoteDataSource(get<Retrofit>().create(CreateAccountService::class.java)) }
    // The sign-up repository gets only the remote data source; it has no local one.
    factory<CreateAccountRepository> { CreateAccountRepositoryImpl(get()) }
    factory { CreateAccountUseCase(get()) }
    viewModel { CreateAccountViewModel(get()) }

    // The three files are the referrer file, the configurations file and the user defaults store,
    // which is named by the text of Util's Class.toString(), "class " followed by the full class
    // name. Any other code must build that name the same way to reach this store.
    factory<InitialSetupLocalDataSource> {
        InitialSetupLocalDataSourceImpl(
            referrerPreferences(),
            configurationsPreferences(),
            androidContext().getSharedPreferences(Util::class.java.toString(), Context.MODE_PRIVATE)
        )
    }
    factory { SaveInstallReferrerUseCase(get()) }
    factory { SaveConfigurationUseCase(get()) }
    factory { SaveBooleanToUserDefaultUseCase(get()) }
    // DatabaseHelper is made here with the context Koin was started with, not fetched from Koin,
    // so each new view model gets a new one. The other three dependencies are the save use cases.
    viewModel { InitialSetupViewModel(DatabaseHelper(androidContext()), get(), get(), get()) }
}

/** The file helper.Configurations keeps the account and app settings in (KoinInitializer's). */
private fun Scope.configurationsPreferences(): SharedPreferences =
    get(named(AccountConstants.CONFIGURATIONS))

/**
 * The file is opened by name each time this is resolved. getSharedPreferences returns the same
 * instance for the same name within a process, so every holder shares it.
 */
private fun Scope.referrerPreferences(): SharedPreferences =
    androidContext().getSharedPreferences(AccountConstants.REFERRER, Context.MODE_PRIVATE)
