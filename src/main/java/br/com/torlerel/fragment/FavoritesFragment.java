/*
 * Lists the saved favourites and routes a tapped one to its player. onResume reads the favourites
 * anew and hands them to a fresh FavoritesAdapter. Each bound row works out its own locked state,
 * and a tap calls open, which checks the same lock again before it builds the player intent from
 * the favourite's screen type. A favourite whose screen type is none of 1 to 5 goes to the
 * pre-player instead, with its program rebuilt by programOf from the saved slug and the cached
 * catalogue.
 */
package br.com.torlerel.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.FundamentalPlayerActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.MindfulPlayerActivity;
import br.com.torlerel.activity.PlayerBlueActivity;
import br.com.torlerel.activity.PlayerOrangeActivity;
import br.com.torlerel.activity.PlayerYellowActivity;
import br.com.torlerel.entity.FavoriteEntity;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.PracticesEntity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.Constants;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The practices saved as favourites (FavoriteEntity). A favourite opens the player it was saved
 * from, which its screen type records (1 path, 2 CEB program, 3 other practices, 4 mindfulness
 * program, 5 fundamentals); one saved from the pre-player opens the pre-player of its program. A
 * premium favourite is locked for an account without a subscription and leads to the purchase
 * screen.
 */
public class FavoritesFragment extends FragmentBase<MainActivity> {

    /**
     * Both views are found in onCreateView and filled in onResume, which runs after it.
     */
    private RecyclerView rvFavorites;
    private TextView tvEmpty;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        rvFavorites = view.findViewById(R.id.rvFavorites);
        rvFavorites.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvEmpty = view.findViewById(R.id.tvEmpty);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setIconLeft(R.mipmap.back, v -> activity.popBackStack());
        setTitle(R.string.txt_favorite_praticas);
        // Read again on each return: a player may have added or removed one meanwhile.
        List<PracticeDetailEntity> favorites = FavoriteEntity.get(activity);
        // A null read counts as no favourites: the empty notice shows and the list gets no rows.
        if (favorites == null) favorites = new ArrayList<>();
        tvEmpty.setVisibility(favorites.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter on each resume, so the rows and their locks follow the current favourites
        // and subscription.
        rvFavorites.setAdapter(new FavoritesAdapter(favorites));
    }

    @Override
    public Screen getCode() {
        return Screen.FAVORITES_PRACTICIES;
    }

    private void open(PracticeDetailEntity favorite) {
        // The lock is tested again at tap time, by the same rule the row used to draw its lock, so
        // a locked favourite never reaches a player.
        if (favorite.isPremium() && !Configurations.getSubscription(activity)) {
            activity.gotoPurchaseScreen(0);
            return;
        }
        // The whole favourite travels as JSON, and each player below reads it under its own key.
        String json = new Gson().toJson(favorite);
        Intent intent;
        switch (favorite.screen_type) {
            case 1:
                intent = new Intent(activity, PlayerBlueActivity.class);
                // Here "practice_id" carries the favourite's practice id, while WayDetailsFragment
                // sends a step index under the same key.
                intent.putExtra("practice_id", favorite.getPracticeId());
                intent.putExtra(PracticeDetailEntity.class.toString(), json);
                break;
            case 2:
                intent = new Intent(activity, PlayerOrangeActivity.class);
                intent.putExtra(PracticeDetailEntity.class.toString(), json);
                break;
            case 3:
                intent = new Intent(activity, PlayerYellowActivity.class);
                // The yellow player reads its practice under OthersPracticesFragment's key, the
                // same key the image pages use.
                intent.putExtra(OthersPracticesFragment.class.toString(), json);
                break;
            case 4:
                intent = new Intent(activity, MindfulPlayerActivity.class);
                intent.putExtra(Constants.showCongratsScreen, false);
                intent.putExtra(Constants.subcategory_id, favorite.subCategoryId);
                intent.putExtra(PracticeDetailEntity.class.toString(), json);
                break;
            case 5:
                intent = new Intent(activity, FundamentalPlayerActivity.class);
                intent.putExtra(PracticeDetailEntity.class.toString(), json);
                break;
            default:
                // Any other screen type opens the pre-player. The return skips startActivity,
                // since no intent was built.
                new PracticeFragmentViewModel().openNewPrePlayer(activity, favorite, programOf(favorite), null);
                return;
        }
        startActivity(intent);
    }

    /** The program a pre-player favourite belongs to, by the web slug saved with it. */
    private PracticesEntity programOf(PracticeDetailEntity favorite) {
        PracticesEntity program = new PracticesEntity();
        program.setWeb_slug(favorite.web_slug);
        // Without a cached program of that slug, only the slug is set, and name and colour stay as
        // a new PracticesEntity has them.
        PracticeEntity cached = Util.getPracticeFromDatabaseOne(activity, favorite.web_slug);
        if (cached != null) {
            program.setName_locale(cached.getName_locale());
            program.setHex(cached.getHex());
        }
        return program;
    }

    private class FavoritesAdapter extends RecyclerView.Adapter<FavoritesAdapter.Holder> {

        private final List<PracticeDetailEntity> favorites;

        FavoritesAdapter(List<PracticeDetailEntity> favorites) {
            this.favorites = favorites;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the other-practices row layout, and the Holder looks up its title, time
            // and play views.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_others_practices, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            PracticeDetailEntity favorite = favorites.get(position);
            boolean locked = favorite.isPremium() && !Configurations.getSubscription(activity);
            holder.tvTitle.setText(favorite.getName());
            // Locked rows get the first colour, the subscribers-only label and the lock icon. Open
            // rows get the second colour, the duration and the play icon.
            holder.tvTime.setTextColor(Color.parseColor(locked ? "#DC919B" : "#B5B7BD"));
            if (locked) holder.tvTime.setText(R.string.txt_somente_assinantes);
            else holder.tvTime.setText(favorite.getDuration() == null ? "" : favorite.getDuration() + " min");
            holder.ivPlay.setImageResource(locked ? R.mipmap.ic_locked : R.mipmap.ic_play_movie_pink);
            // A locked row still takes taps. The tap goes to open, which sends it to the purchase
            // screen.
            holder.itemView.setOnClickListener(v -> open(favorite));
        }

        @Override
        public int getItemCount() {
            return favorites.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tvTitle;
            final TextView tvTime;
            final ImageView ivPlay;

            Holder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvTime = itemView.findViewById(R.id.tvTime);
                ivPlay = itemView.findViewById(R.id.ivPlay);
            }
        }
    }
}
