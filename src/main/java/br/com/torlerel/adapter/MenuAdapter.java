/*
 * Renders Menu items, each an icon resource and a title string resource, into adapter_menu rows.
 * Taps are reported to OnClickMenu with the title text as displayed.
 */
package br.com.torlerel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.object.Menu;

import java.util.List;

/*
 * Adapter for Menu
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuAdapterViewHolder> {
    /**
     * The list is held by reference; changes made by the caller need an adapter notify call to
     * show.
     */
    private List<Menu> menuList;
    private OnClickMenu onClickMenu;

    public MenuAdapter(List<Menu> listMenu, OnClickMenu onClickMenu) {
        this.menuList = listMenu;
        this.onClickMenu = onClickMenu;
    }

    @NonNull
    @Override
    public MenuAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_menu, parent, false);
        return new MenuAdapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapterViewHolder holder, int position) {
        Menu menu = menuList.get(position);
        holder.ivMenu.setImageResource(menu.getIcon());
        // getTitle returns a string resource id, which is resolved through the row's context.
        holder.tvMenu.setText(holder.itemView.getContext().getString(menu.getTitle()));
        holder.itemView.setOnClickListener(view -> {
            // The listener gets the localized text shown on screen, not the resource id, so a
            // receiver that compares titles must resolve the same strings.
            onClickMenu.onClick(holder.tvMenu.getText().toString());
        });
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    class MenuAdapterViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMenu;
        private ImageView ivMenu;

        public MenuAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            ivMenu = itemView.findViewById(R.id.ivMenu);
            tvMenu = itemView.findViewById(R.id.tvMenu);
        }
    }

    /**
     * Implemented by the screen that hosts the menu; it is called once per tap with the displayed
     * title.
     */
    public interface OnClickMenu {
        void onClick(String title);
    }
}
