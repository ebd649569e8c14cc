package br.com.torlerel.flutter.activities

import android.content.Context
import br.com.torlerel.flutter.base.BaseFlutterChannel
import br.com.torlerel.flutter.strategies.OpenConfigurationActivity
import br.com.torlerel.flutter.strategies.OpenDiaryGratitudeActivity
import br.com.torlerel.flutter.strategies.OpenRemindersActivity
import br.com.torlerel.flutter.strategies.OpenValidateCouponCodeActivity

/**
 * Each key must match the method name sent from Flutter on torlerel.channel.more. Renaming a key on
 * only one side leaves that call without a strategy.
 */
class MoreFlutterChannel(
    override var context: Context,
    override val owner: Context? = null
) : BaseFlutterChannel(
    context, "torlerel.channel.more",
    mapOf(
        "open_configuration_activity" to OpenConfigurationActivity(),
        "open_diary_gratitude_activity" to OpenDiaryGratitudeActivity(),
        "open_validate_coupon_code_activity" to OpenValidateCouponCodeActivity(),
        "open_reminders_activity" to OpenRemindersActivity(),
    ),
    owner = owner,
)
