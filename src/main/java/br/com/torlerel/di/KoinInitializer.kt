/*
 * Builds the app's single Koin container. init registers the Application as the Android context,
 * then loads appModule together with the feature modules, so any get<Context>() in them resolves
 * to that Application. The modules are gathered in a plain list, and
 * RelaxingEnvironmentModule.instance is added to it with +. Definitions are created when first
 * requested rather than while init runs, so a missing dependency shows up at the first get, not at
 * startup.
 */
package br.com.torlerel.di

import android.app.Application
import android.content.Context
import br.com.torlerel.account.di.accountModule
import br.com.torlerel.account.forgotPassword.di.ForgotPasswordModule
import br.com.torlerel.app_navigation.appNavigationModule
import br.com.torlerel.app_ui.presentation.whyAdsInfo.WhyAdsInfoDiModule
import br.com.torlerel.app_util.serverTime.di.serverTimeModule
import br.com.torlerel.articles.di.articlesModule
import br.com.torlerel.checkoutNavigator.CheckoutInterfaceHelperImpl
import br.com.torlerel.checkoutNavigator.CheckoutNavigator
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.feature_analytics.di.FirebaseAnalyticsDiModule
import br.com.torlerel.feature_checkout_v2.congratulations.presentation.CheckoutV2CongratsViewModel
import br.com.torlerel.feature_relaxing_environment.RelaxingEnvironmentModule
import br.com.torlerel.feature_reminders.RemindersDiModule
import br.com.torlerel.feature_survey.SurveyDiModule
import br.com.torlerel.feature_testimonials.TestimonialsDiModule
import br.com.torlerel.feature_why_meditate.WhyMeditateDiModule
import br.com.torlerel.google_billing.BillingDiModule
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.gratitude.di.DiaryGratitudeModule
import br.com.torlerel.gympass.GympassDiModule
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helpers.common.CommonHelper
import br.com.torlerel.helpers.prePlayer.LegacyPrePlayerHelper
import br.com.torlerel.helpers.relaxingEnvironment.RelaxingEnvironmentHelper
import br.com.torlerel.helpers.survey.LegacySurveyHelper
import br.com.torlerel.languageSelection.di.languageSelectionModule
import br.com.torlerel.network.NetworkStateDataHolder
import br.com.torlerel.network.di.networkModule
import br.com.torlerel.partnerHelper.PartnerDiModule
import br.com.torlerel.quotes.di.quotesModule
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/**
 * Starts Koin for the whole app with every module of the build, plus the definitions that callers
 * ask for and no feature module provides.
 */
class KoinInitializer {

    /**
     * Held per KoinInitializer instance and read only by init; a module value is just a set of
     * definitions until startKoin loads it.
     */
    private val appModule = module {
        // single gives one holder shared by every caller for the life of the container, built with
        // the Application registered through androidContext.
        single { NetworkStateDataHolder(get<Context>()) }
        // Read on each request, so a login or logout takes effect on the next call.
        factory<AuthEntity?> { Configurations.getAuthentication(get<Context>()) }
        // For view models that take their dispatcher; their work is network and disk.
        single<CoroutineDispatcher> { Dispatchers.IO }
    }

    /**
     * Must be called once per process; the container it starts is global, so every later get
     * anywhere in the app goes through it.
     */
    fun init(application: Application) {
        // startKoin installs a global container and can run only once; a second init call throws
        // instead of replacing the modules.
        startKoin {
            // Registers the Application as the Context before the modules load, which every
            // get<Context>() in these definitions relies on.
            androidContext(application)
            // Every module must be in this list or appended to it, because nothing is loaded into
            // the container after startKoin returns.
            modules(
                listOf(
                    appModule,
                    networkModule,
                    appNavigationModule,
                    serverTimeModule,
                    RelaxingEnvironmentHelper.instance,
                    articlesModule,
                    quotesModule,
                    WhyAdsInfoDiModule.instance,
                    SurveyDiModule.instance,
                    FirebaseAnalyticsDiModule.instance,
                    LegacySurveyHelper.instance,
                    WhyMeditateDiModule.instance,
                    TestimonialsDiModule.instance,
                    RemindersDiModule.instance,
                    GympassDiModule.instance,
                    PartnerDiModule.instance,
                    BillingFacade.instance,
                    BillingDiModule.instance,
                    CheckoutInterfaceHelperImpl.instance,
                    CheckoutNavigator.instance,
                    CheckoutV2CongratsViewModel.instance,
                    LegacyPrePlayerHelper.instance,
                    CommonHelper.instance,
                    accountModule,
                    ForgotPasswordModule.forgotPasswordModule,
                    languageSelectionModule,
                    DiaryGratitudeModule.instance,
                ) + RelaxingEnvironmentModule.instance
            )
        }
    }
}
