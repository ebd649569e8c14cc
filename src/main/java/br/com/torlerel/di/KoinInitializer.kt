package br.com.torlerel.di

import android.app.Application
import android.content.Context
import br.com.torlerel.app_navigation.appNavigationModule
import br.com.torlerel.app_util.serverTime.di.serverTimeModule
import br.com.torlerel.checkoutNavigator.CheckoutInterfaceHelperImpl
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.feature_checkout_v2.congratulations.presentation.CheckoutV2CongratsViewModel
import br.com.torlerel.google_billing.BillingDiModule
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.helper.Configurations
import br.com.torlerel.network.NetworkStateDataHolder
import br.com.torlerel.network.di.networkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Starts Koin for the whole app with every module of the build, plus the definitions that callers
 * ask for and no feature module provides.
 */
class KoinInitializer {

    private val appModule = module {
        single { NetworkStateDataHolder(get<Context>()) }
        // Read on each request, so a login or logout takes effect on the next call.
        factory<AuthEntity?> { Configurations.getAuthentication(get<Context>()) }
    }

    fun init(application: Application) {
        startKoin {
            androidContext(application)
            modules(
                listOf(
                    appModule,
                    networkModule,
                    appNavigationModule,
                    serverTimeModule,
                    BillingFacade.instance,
                    BillingDiModule.instance,
                    CheckoutInterfaceHelperImpl.instance,
                    CheckoutV2CongratsViewModel.instance,
                )
            )
        }
    }
}
