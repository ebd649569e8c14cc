package br.com.torlerel.fragment.menu.domain.usecase

import android.content.Context
import br.com.torlerel.helper.Configurations

/**
 * Whether the signed-in account has a subscription, as stored on this device.
 */
class IsUserSubscriberUseCase(private val context: Context) {

    operator fun invoke(): Boolean = Configurations.getSubscription(context)
}
