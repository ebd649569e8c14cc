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
 * screen; the others open the fundamentals player (or what a subclass's open does).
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
        bindRow(holder.itemView, practice, locked, !locked && practice.getProgress() > 0);
        holder.itemView.setOnClickListener(v -> {
            if (practice.isPremium() && !Configurations.getSubscription(mainActivity)) {
                mainActivity.gotoPurchaseScreen(0);
                return;
            }
            open(practice);
        });
    }

    /** Opens the fundamentals player on this practice. */
    protected void open(PracticeDetailEntity practice) {
        Intent intent = new Intent(mainActivity, FundamentalPlayerActivity.class);
        intent.putExtra(PracticeDetailEntity.class.toString(), new Gson().toJson(practice));
        mainActivity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return practices.size();
    }

    /**
     * Fills an adapter_sessions row: title, done mark, type icon and minutes, or the subscribers-only
     * text and lock when [locked].
     */
    public static void bindRow(View row, PracticeDetailEntity practice, boolean locked, boolean done) {
        ((TextView) row.findViewById(R.id.tvTitle)).setText(practice.getName());
        ((ImageView) row.findViewById(R.id.ivDone)).setImageResource(done ? R.mipmap.ic_ceb_complete : R.mipmap.ic_ceb_incomplete);
        ImageView type = row.findViewById(R.id.ivType);
        type.setImageResource("video".equalsIgnoreCase(practice.getType()) ? R.mipmap.ic_camera : R.mipmap.ic_sound);
        type.setVisibility(locked ? View.GONE : View.VISIBLE);
        TextView time = row.findViewById(R.id.tvTime);
        time.setTextColor(Color.parseColor(locked ? "#DC919B" : "#B5B7BD"));
        if (locked) time.setText(R.string.txt_somente_assinantes);
        else time.setText(practice.getDuration() + " min");
        ((ImageView) row.findViewById(R.id.ivPlay)).setImageResource(locked ? R.mipmap.ic_locked : R.mipmap.ic_play_movie_pink);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
