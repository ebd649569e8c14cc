/*
 * Supplies the entries of the app's navigation menu, each a pair of Android resource ids: a
 * drawable for the icon and a string for the title. Callers take the ready list from getMenuList
 * and read each entry through its getters.
 */
package br.com.torlerel.object;

import br.com.torlerel.R;

import java.util.ArrayList;
import java.util.List;

public class Menu {

    /**
     * Android drawable resource id, not an image itself.
     */
    private int icon;
    /**
     * Android string resource id, so the visible text is resolved from resources and follows the
     * device locale.
     */
    private int title;

    public Menu(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * Builds a new list of twelve entries on every call, so callers may change their copy freely;
     * list order is display order.
     */
    public static List<Menu> getMenuList () {
        List<Menu> menuList = new ArrayList<>();
        menuList.add(new Menu(R.drawable.ic_crown, R.string.txt_menu_tornesemembro));
        menuList.add(new Menu(R.drawable.ic_lembrete, R.string.txt_menu_lembretes));
        menuList.add(new Menu(R.drawable.ic_conta, R.string.txt_menu_conta));
        menuList.add(new Menu(R.drawable.ic_config_setting, R.string.txt_menu_configs));
        menuList.add(new Menu(R.drawable.ic_menu_share, R.string.txt_menu_compartilhar));
        menuList.add(new Menu(R.drawable.ic_gratitute, R.string.txt_menu_gratitude));
        menuList.add(new Menu(R.drawable.ic_rating, R.string.txt_menu_rating));
        menuList.add(new Menu(R.drawable.ic_welcome, R.string.txt_menu_welcome));
        menuList.add(new Menu(R.drawable.ic_instrutores, R.string.txt_menu_intrutores));
        menuList.add(new Menu(R.drawable.ic_sobre, R.string.txt_menu_sobre));
        menuList.add(new Menu(R.drawable.ic_ajuda, R.string.txt_menu_ajuda));
        menuList.add(new Menu(R.drawable.ic_coupon, R.string.txt_menu_coupon));
        return menuList;
    }




}
