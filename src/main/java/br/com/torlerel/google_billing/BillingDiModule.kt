/*
 * Declares the Koin bindings for the billing layer: a use case built from the subscriptions
 * repository, a remote data source over a Retrofit-created API, and private shared preferences for
 * the local subscription status. BillingClient, its state listener, Retrofit and the repository
 * are resolved with get and are not declared here. Because of override = true, these definitions
 * replace earlier ones of the same type.
 */
package br.com.torlerel.google_billing

import android.content.Context
import android.content.SharedPreferences
import br.com.torlerel.google_billing.subscriptions.data.dataSource.remote.SubscriptionsRemoteDataSourceApi
import br.com.torlerel.google_billing.subscriptions.data.dataSource.remote.SubscriptionsRemoteDataSourceApiImpl
import br.com.torlerel.google_billing.subscriptions.data.repository.SubscriptionsRepositoryImpl
import br.com.torlerel.google_billing.subscriptions.data.useCase.GoogleBillingUseCase
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import retrofit2.Retrofit

object BillingDiModule {
    val instance: Module = module(override = true) {
        // This single holds whatever startConnection returns. Since Koin singles are lazy by
        // default, the connection starts only when this instance is first resolved.
        single {
            get<BillingClient>().startConnection(get<BillingClientStateListener>())
        }

        // Each injection builds a new use case around the resolved repository.
        factory {
            GoogleBillingUseCase(
                get<SubscriptionsRepositoryImpl>()
            )
        }

        factory {
            SubscriptionsRemoteDataSourceApiImpl(
                get<SubscriptionsRemoteDataSourceApi>()
            )
        }

        single {
            get<Retrofit>().create(SubscriptionsRemoteDataSourceApi::class.java)
        }

        // The file name and private mode decide where the status is stored, so renaming the file
        // would lose the values already saved.
        single<SharedPreferences> {
            androidContext().getSharedPreferences(
                "local_subscription_status",
                Context.MODE_PRIVATE
            )
        }
    }
}
