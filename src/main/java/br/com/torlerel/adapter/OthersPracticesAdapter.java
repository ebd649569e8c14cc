/*
 * Each row takes one of three states, diary, locked or playable, and the same choice is made again
 * when the row is tapped. The subscription is read from Configurations on every bind and again on
 * every click, so a tap follows the account's state at that moment even if the row was drawn
 * earlier. A playable practice is passed to the yellow player as Gson JSON.
 */
package br.com.torlerel.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.PlayerYellowActivity;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.gratitude.view.DiaryOfGratitudeActivity;
import br.com.torlerel.fragment.OthersPracticesFragment;
import br.com.torlerel.helper.Configurations;

import com.google.gson.Gson;

import java.util.List;

/**
 * The "other practices" rows. A practice opens the yellow player; a premium one is locked for an
 * account without a subscription and leads to the purchase screen instead. With withDiary the
 * first row is the gratitude diary the home puts at the top of the list, and it opens the diary.
 */
public class OthersPracticesAdapter extends RecyclerView.Adapter<OthersPracticesAdapter.ViewHolder> {

    private final MainActivity mainActivity;
    private final List<PracticeDetailEntity> practices;
    private final boolean withDiary;

    public OthersPracticesAdapter(MainActivity mainActivity, List<PracticeDetailEntity> practices, boolean withDiary) {
        this.mainActivity = mainActivity;
        this.practices = practices;
        this.withDiary = withDiary;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_others_practices, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PracticeDetailEntity practice = practices.get(position);
        // Only row 0 can be the diary, and only when withDiary is set.
        final boolean isDiary = withDiary && position == 0;
        holder.tvTitle.setText(practice.getName());
        // The diary row is never locked, even if its practice is marked premium.
        boolean locked = !isDiary && practice.isPremium() && !Configurations.getSubscription(mainActivity);
        if (locked) {
            holder.tvTime.setTextColor(Color.parseColor("#DC919B"));
            holder.tvTime.setText(R.string.txt_somente_assinantes);
            holder.ivPlay.setImageResource(R.mipmap.ic_locked);
        } else {
            holder.tvTime.setTextColor(Color.parseColor("#B5B7BD"));
            // For example, a duration of "10" shows "10 min"; a null or empty duration shows an
            // empty line.
            holder.tvTime.setText(isDiary ? practice.description
                    : practice.getDuration() == null || practice.getDuration().isEmpty() ? "" : practice.getDuration() + " min");
            holder.ivPlay.setImageResource(R.mipmap.ic_play_movie_pink);
        }
        holder.itemView.setOnClickListener(v -> {
            // The diary is tested first, so a premium flag on row 0 never sends it to the purchase
            // screen.
            if (isDiary) {
                mainActivity.startActivity(new Intent(mainActivity, DiaryOfGratitudeActivity.class));
            } else if (practice.isPremium() && !Configurations.getSubscription(mainActivity)) {
                mainActivity.gotoPurchaseScreen(0);
            } else {
                Intent intent = new Intent(mainActivity, PlayerYellowActivity.class);
                // The key is the fragment class's toString(), so the player must read the extra
                // under that same string.
                intent.putExtra(OthersPracticesFragment.class.toString(), new Gson().toJson(practice));
                mainActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so get above is never reached with it.
        return practices == null ? 0 : practices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final TextView tvTime;
        final ImageView ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }
    }
}
