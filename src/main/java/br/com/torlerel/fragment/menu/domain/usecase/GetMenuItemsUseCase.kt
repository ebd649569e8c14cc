/*
 * Supplies the main menu as a fixed list of MenuItem values, each pairing an icon and a title
 * resource with the Activity class to start. It holds no state and takes no input, so every call
 * returns an equal list of eleven entries. The operator invoke lets callers write useCase() as if
 * it were a function.
 */
package br.com.torlerel.fragment.menu.domain.usecase

import android.app.Activity
import br.com.torlerel.R
import br.com.torlerel.activity.AboutActivity
import br.com.torlerel.activity.AccountActivity
import br.com.torlerel.activity.ConfigurationsActivity
import br.com.torlerel.activity.HelpActivity
import br.com.torlerel.activity.InstrutoresActivity
import br.com.torlerel.activity.NewUserAppGuideActivity
import br.com.torlerel.activity.RatingActivity
import br.com.torlerel.activity.RememberActivity
import br.com.torlerel.activity.ShareActivity
import br.com.torlerel.activity.ValidateCouponCodeActivity
import br.com.torlerel.fragment.menu.domain.model.MenuItem
import br.com.torlerel.gratitude.view.DiaryOfGratitudeActivity

/**
 * The main menu's entries, in the order of the menu (object.Menu), each with the screen it opens.
 * Becoming a member is not an entry here: the menu shows it apart, to non-subscribers only.
 */
class GetMenuItemsUseCase {

    /**
     * The out projection lets entries typed with different Activity subclasses share one list. For
     * example, MenuItem<RememberActivity> and MenuItem<AccountActivity> both fit, whereas
     * List<MenuItem<Activity>> would reject them because MenuItem is invariant in T.
     */
    operator fun invoke(): List<MenuItem<out Activity>> = listOf(
        MenuItem(R.drawable.ic_lembrete, R.string.txt_menu_lembretes, RememberActivity::class.java),
        MenuItem(R.drawable.ic_conta, R.string.txt_menu_conta, AccountActivity::class.java),
        MenuItem(R.drawable.ic_config_setting, R.string.txt_menu_configs, ConfigurationsActivity::class.java),
        MenuItem(R.drawable.ic_menu_share, R.string.txt_menu_compartilhar, ShareActivity::class.java),
        MenuItem(R.drawable.ic_gratitute, R.string.txt_menu_gratitude, DiaryOfGratitudeActivity::class.java),
        MenuItem(R.drawable.ic_rating, R.string.txt_menu_rating, RatingActivity::class.java),
        MenuItem(R.drawable.ic_welcome, R.string.txt_menu_welcome, NewUserAppGuideActivity::class.java),
        MenuItem(R.drawable.ic_instrutores, R.string.txt_menu_intrutores, InstrutoresActivity::class.java),
        MenuItem(R.drawable.ic_sobre, R.string.txt_menu_sobre, AboutActivity::class.java),
        MenuItem(R.drawable.ic_ajuda, R.string.txt_menu_ajuda, HelpActivity::class.java),
        MenuItem(R.drawable.ic_coupon, R.string.txt_menu_coupon, ValidateCouponCodeActivity::class.java),
    )
}
