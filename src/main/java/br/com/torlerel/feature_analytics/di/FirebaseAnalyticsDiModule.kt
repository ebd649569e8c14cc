/*
 * Registers a Koin module whose factory builds a new FirebaseAnalyticsService on every injection.
 */
package br.com.torlerel.feature_analytics.di

import br.com.torlerel.feature_analytics.FirebaseAnalyticsService
import org.koin.core.module.Module
import org.koin.dsl.module

object FirebaseAnalyticsDiModule {

    val instance: Module = module {
        factory { FirebaseAnalyticsService() }
    }

}
