package br.com.torlerel.fragment.menu.domain.model

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of the main menu: its icon and title (resource ids) and the screen it opens.
 */
data class MenuItem<T : Activity>(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    val destination: Class<T>,
)
