package br.com.torlerel.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.NewVideoViewActivity;
import br.com.torlerel.activity.PlayerOrangeActivity;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.object.ProgramCeb;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The sessions of one step of the CEB program. A session is done when its progress is 100 or its
 * video was opened (the list ProgramCeb keeps). Premium sessions are locked for an account without
 * a subscription and lead to the purchase screen; a video opens the video screen, an audio the
 * program's (orange) player.
 */
public class SessionsAdapter extends RecyclerView.Adapter<SessionsAdapter.ViewHolder> {

    private final MainActivity mainActivity;
    private final List<PracticeDetailEntity> sessions;
    private ArrayList<String> openedVideos;

    public SessionsAdapter(MainActivity mainActivity, List<PracticeDetailEntity> sessions) {
        this.mainActivity = mainActivity;
        this.sessions = sessions;
        loadOpenedVideos();
    }

    private void loadOpenedVideos() {
        openedVideos = ProgramCeb.getCebList(mainActivity);
        if (openedVideos == null) openedVideos = new ArrayList<>();
    }

    /** Re-reads the opened videos and redraws, so sessions finished meanwhile show as done. */
    public void doRefresh() {
        loadOpenedVideos();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sessions, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PracticeDetailEntity session = sessions.get(position);
        boolean video = "video".equalsIgnoreCase(session.getType());
        boolean locked = session.isPremium() && !Configurations.getSubscription(mainActivity);
        boolean done = !locked && ((int) session.getProgress() == 100 || openedVideos.contains(video ? session.getUrl() : session.getFile()));

        FundamentalAdapter.bindRow(holder.itemView, session, locked, done);
        holder.itemView.setOnClickListener(v -> {
            if (session.isPremium() && !Configurations.getSubscription(mainActivity)) {
                mainActivity.gotoPurchaseScreen(0);
            } else if ("video".equalsIgnoreCase(session.getType())) {
                Intent intent = new Intent(mainActivity, NewVideoViewActivity.class);
                intent.putExtra("id", session.getId());
                intent.putExtra(NewVideoViewActivity.class.toString(), session.getUrl());
                ProgramCeb.saveCebList(mainActivity, session.getUrl());
                mainActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mainActivity, PlayerOrangeActivity.class);
                intent.putExtra(PracticeDetailEntity.class.toString(), new Gson().toJson(session));
                mainActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sessions == null ? 0 : sessions.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
