package br.com.torlerel.flutter.strategies

import android.content.Context
import br.com.torlerel.app_navigation.AppNavigation
import br.com.torlerel.flutter.base.FlutterRequestStrategies
import br.com.torlerel.google_billing.BillingFacade
import br.com.torlerel.google_billing.subscriptions.domain.model.SubscriptionState
import br.com.torlerel.helper.Configurations
import br.com.torlerel.navigationFactory.RelaxingEnvironmentNavigationFactory
import io.flutter.plugin.common.MethodChannel
import org.koin.java.KoinJavaComponent.inject

/**
 * Opens the relaxing sounds screen on the sounds Flutter sent last (UpdateRelaxingEnvironmentStrategy),
 * straight on the player of the sound whose id is the argument (the list when there is none).
 * Premium sounds open for subscribers and coupon holders, as IsPremiumStrategy answers.
 */
class OpenRelaxingEnvironmentPlayerStrategy : FlutterRequestStrategies() {

    private val navigation: AppNavigation by inject(AppNavigation::class.java)

    override fun run(context: Context, arguments: Any?, result: MethodChannel.Result) {
        val state = BillingFacade.subscriptionState
        navigation.navigateToDestinationFeature(
            RelaxingEnvironmentNavigationFactory(
                context,
                dynamicSoundId = arguments?.toString(),
                allEnvironments = UpdateRelaxingEnvironmentStrategy.environmentPayload,
                userIsPremium = state == SubscriptionState.subscriber || state == SubscriptionState.coupon,
                userIsAdsOn = Configurations.getAuthentication(context)?.ads_status.equals("on", true)
            )
        )
        result.success(null)
    }
}
