/*
 * Builds a fixed list of six button models for a MainActivity, each pairing string resources and
 * an icon with a click lambda. The lambdas capture the activity and forward to the view model,
 * except the timer entry, which calls the activity directly. Nothing is opened during create; each
 * action runs only when its lambda is invoked.
 */
package br.com.torlerel.fragment

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import br.com.torlerel.R
import br.com.torlerel.activity.MainActivity

/**
 * Every lambda except the timer's calls this view model instance.
 */
class CustomButtonsModelFactory(val viewModel: PracticeFragmentViewModel){

    /**
     * Drawables and colors are resolved against the given activity on each call, so each call
     * returns a new list. Any drawable lookup may give null, which the model's nullable icon
     * accepts.
     */
    fun create(activity: MainActivity): List<CustomButtonsModel> {
        // The first three entries pass a color and keep the default null background. The last
        // three pass a null color and the same background drawable, loaded through the application
        // context.
        return listOf(CustomButtonsModel(R.string.prac_guided_title,
                R.string.practice_breath_guided,
                AppCompatResources.getDrawable(activity, R.drawable.guided_breath_new), activity.resources.getColor(R.color.colorPrimary)  , onClickListener = {viewModel.openGuidedBreathing(activity)}),

                CustomButtonsModel(R.string.gratitude_new_text,
                        R.string.gratitude_new_info,
                        AppCompatResources.getDrawable(activity, R.drawable.gratitudedairy_logo), activity.resources.getColor(R.color.yellowTorlerel)  , onClickListener = {viewModel.openDiary(activity)}),

                CustomButtonsModel(R.string.timer,
                        R.string.timer_info_text,
                        AppCompatResources.getDrawable(activity, R.drawable.timer_logo), activity.resources.getColor(R.color.colorPrimary)  , onClickListener = {
                    activity.openTimerFragment()}),

                CustomButtonsModel(R.string.liked_app,
                        R.string.rate_app_thank_you,
                        AppCompatResources.getDrawable(activity, R.drawable.ic_rate_new), null, ContextCompat.getDrawable(activity.applicationContext,R.drawable.help_us_to_grow_icon_background)  , onClickListener = {
                    viewModel.openRateNow(activity)
                }),

                CustomButtonsModel(R.string.prac_share_1,
                        R.string.prac_share_2,
                        AppCompatResources.getDrawable(activity, R.drawable.ic_share_new), null,  ContextCompat.getDrawable(activity.applicationContext, R.drawable.help_us_to_grow_icon_background)  , onClickListener = {
                    viewModel.openShare(activity)
                }),
                CustomButtonsModel(R.string.prac_instagram_1,
                        R.string.prac_instagram_2,
                        AppCompatResources.getDrawable(activity, R.drawable.ic_instagram_new), null,  ContextCompat.getDrawable(activity.applicationContext,R.drawable.help_us_to_grow_icon_background)  , onClickListener = {
                    viewModel.openInstagram(activity)
                })
        )
    }
}
