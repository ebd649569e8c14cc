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
import br.com.torlerel.activity.FundamentalPlayerActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.helper.Configurations;

import com.google.gson.Gson;

import java.util.List;

/**
 * The practices of one Fundamentos day. A listened practice (progress above 0) shows as done. A
 * premium practice is locked for an account without a subscription and leads to the purchase
 * screen; the others open the fundamentals player.
 */
public class FundamentalAdapter extends RecyclerView.Adapter<FundamentalAdapter.ViewHolder> {

    private final MainActivity mainActivity;
    private final List<PracticeDetailEntity> practices;

    public FundamentalAdapter(MainActivity mainActivity, List<PracticeDetailEntity> practices) {
        this.mainActivity = mainActivity;
        this.practices = practices;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sessions, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PracticeDetailEntity practice = practices.get(position);
        boolean locked = practice.isPremium() && !Configurations.getSubscription(mainActivity);
        holder.tvTitle.setText(practice.getName());
        holder.ivDone.setImageResource(!locked && practice.getProgress() > 0 ? R.mipmap.ic_ceb_complete : R.mipmap.ic_ceb_incomplete);
        holder.ivType.setImageResource("video".equalsIgnoreCase(practice.getType()) ? R.mipmap.ic_camera : R.mipmap.ic_sound);
        holder.ivType.setVisibility(locked ? View.GONE : View.VISIBLE);
        if (locked) {
            holder.tvTime.setTextColor(Color.parseColor("#DC919B"));
            holder.tvTime.setText(R.string.txt_somente_assinantes);
            holder.ivPlay.setImageResource(R.mipmap.ic_locked);
        } else {
            holder.tvTime.setTextColor(Color.parseColor("#B5B7BD"));
            holder.tvTime.setText(practice.getDuration() + " min");
            holder.ivPlay.setImageResource(R.mipmap.ic_play_movie_pink);
        }
        holder.itemView.setOnClickListener(v -> {
            if (practice.isPremium() && !Configurations.getSubscription(mainActivity)) {
                mainActivity.gotoPurchaseScreen(0);
                return;
            }
            Intent intent = new Intent(mainActivity, FundamentalPlayerActivity.class);
            intent.putExtra(PracticeDetailEntity.class.toString(), new Gson().toJson(practice));
            mainActivity.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return practices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivDone;
        final TextView tvTitle;
        final ImageView ivType;
        final TextView tvTime;
        final ImageView ivPlay;

        ViewHolder(View itemView) {
            super(itemView);
            ivDone = itemView.findViewById(R.id.ivDone);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivType = itemView.findViewById(R.id.ivType);
            tvTime = itemView.findViewById(R.id.tvTime);
            ivPlay = itemView.findViewById(R.id.ivPlay);
        }
    }
}
