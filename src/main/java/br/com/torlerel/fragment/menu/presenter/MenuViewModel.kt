/*
 * Exposes the menu entries and whether to show the premium upsell as LiveData, each filled by one
 * suspend use-case call once it gets an active observer.
 */
package br.com.torlerel.fragment.menu.presenter

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import br.com.torlerel.fragment.menu.domain.model.MenuItem
import br.com.torlerel.fragment.menu.domain.usecase.GetMenuItemsUseCase
import br.com.torlerel.fragment.menu.domain.usecase.IsUserSubscriberUseCase

class MenuViewModel(
    private val getMenuItems: GetMenuItemsUseCase,
    private val isUserSubscriber: IsUserSubscriberUseCase,
) : ViewModel() {

    val menuItems: LiveData<List<MenuItem<out Activity>>> = liveData {
        emit(getMenuItems())
    }

    /**
     * Emits true when the subscriber check returns false, so only non-subscribers see the premium
     * layout.
     */
    val showBecomePremiumLayout: LiveData<Boolean> = liveData {
        emit(!isUserSubscriber())
    }

}
