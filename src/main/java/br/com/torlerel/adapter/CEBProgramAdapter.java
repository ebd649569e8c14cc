/*
 * Binds a list of practice details into numbered rows that show progress, media type, duration and
 * a lock or play icon, and starts playback or the purchase screen when a row is tapped. A row
 * counts as complete when its progress is 100 or when its media URL is in the list returned by
 * ProgramCeb.getCebList. That list is read in the constructor and again in doRefresh, while
 * videoIntent adds a video's URL to it before launching the video screen. Every lock and grayscale
 * decision first checks Configurations.getSubscription on the hosting activity.
 */
package br.com.torlerel.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.NewVideoViewActivity;
import br.com.torlerel.activity.PlayerOrangeActivity;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.ProgramCeb;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CEBProgramAdapter extends RecyclerView.Adapter<CEBProgramAdapter.SessionsViewHolder> {

    /**
     * Rows in display order; its size drives getItemCount and decides which row is last.
     */
    private List<PracticeDetailEntity> practiciesDetail;
    private MainActivity mainActivity;
    /**
     * URLs marked complete; never null once getCebList has run, so contains() in setImage needs no
     * null check.
     */
    private ArrayList<String> cebList;

    public CEBProgramAdapter(MainActivity mainActivity, List<PracticeDetailEntity> practiciesDetail) {
        this.mainActivity = mainActivity;
        this.practiciesDetail = practiciesDetail;
        getCebList();
    }

    private void getCebList() {
        cebList = ProgramCeb.getCebList(mainActivity);

        // A null result becomes an empty list, so every row then falls back to the progress check
        // alone.
        if (cebList == null) {
            cebList = new ArrayList<>();
        }

    }

    /**
     * Re-reads the completion list and rebinds every row, so a video URL recorded by videoIntent
     * shows as complete after a refresh.
     */
    public void doRefresh() {
        getCebList();
        notifyDataSetChanged();
    }

    @Override
    public SessionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.practice_program_ceb_item, parent, false);
        return new SessionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SessionsViewHolder holder, int position) {
        final PracticeDetailEntity practiceDetail = practiciesDetail.get(position);

        setImage(holder.ivProgress, holder.tvPosition, position, practiceDetail);

        holder.tvTitleSession.setText(practiceDetail.getName());

        // The top and bottom views are hidden at the ends of the list; with a single row, position
        // 0 is also size - 1, so both are hidden.
        if (position == 0) {
            holder.viewTop.setVisibility(View.GONE);
        } else {
            holder.viewTop.setVisibility(View.VISIBLE);
        }

        if (position == practiciesDetail.size() - 1) {
            holder.viewBottom.setVisibility(View.GONE);
        } else {
            holder.viewBottom.setVisibility(View.VISIBLE);
        }

        // Non-subscribers see premium rows locked: no type icon, a subscribers-only label in pink
        // and a lock icon. Every other case shows the type icon, the duration as e.g. "12 min" and
        // the play icon.
        if (!Configurations.getSubscription(this.mainActivity)) {

            if (practiceDetail.isPremium()) {
                holder.ivType.setVisibility(View.GONE);

                holder.tvTime.setTextColor(Color.parseColor("#DC919B"));
                holder.tvTime.setText(R.string.txt_somente_assinantes);

                holder.ivPlay.setImageResource(R.mipmap.ic_locked);

            } else {

                holder.ivType.setVisibility(View.VISIBLE);

                holder.tvTime.setTextColor(Color.parseColor("#B5B7BD"));
                // Any type other than "video", compared ignoring case, gets the sound icon.
                holder.ivType.setImageResource(!practiceDetail.getType().equalsIgnoreCase("video") ? R.mipmap.ic_sound : R.mipmap.ic_camera);
                holder.tvTime.setText(practiceDetail.getDuration() + " min");

                holder.ivPlay.setImageResource(R.mipmap.ic_play_movie_pink);
            }
        } else {

            holder.ivType.setVisibility(View.VISIBLE);

            holder.tvTime.setTextColor(Color.parseColor("#B5B7BD"));
            holder.ivType.setImageResource(!practiceDetail.getType().equalsIgnoreCase("video") ? R.mipmap.ic_sound : R.mipmap.ic_camera);
            holder.tvTime.setText(practiceDetail.getDuration() + " min");

            holder.ivPlay.setImageResource(R.mipmap.ic_play_movie_pink);
        }

        // The subscription is checked again at tap time rather than reusing the state seen at bind
        // time.
        holder.itemView.setOnClickListener(v -> {

            if (!Configurations.getSubscription(this.mainActivity)) {
                if (practiceDetail.isPremium()) {

                    // Premium rows for non-subscribers open the purchase screen with argument 0
                    // instead of playing.
                    mainActivity.gotoPurchaseScreen(0);
                } else {
                    videoIntent(practiceDetail);
                }
            } else {
                videoIntent(practiceDetail);
            }
        });
    }

    /**
     * Videos open NewVideoViewActivity; any other type goes to the player, possibly after a voice
     * selection popup.
     */
    public void videoIntent(PracticeDetailEntity practiceDetail) {

        if (practiceDetail.getType().equalsIgnoreCase("video")) {
            Intent intent = new Intent(mainActivity, NewVideoViewActivity.class);
            intent.putExtra("id", practiceDetail.getId());
            // The URL extra is keyed by the class's toString(), i.e. "class " plus the fully
            // qualified name, so the receiving screen must read it with the same expression.
            intent.putExtra(NewVideoViewActivity.class.toString(), practiceDetail.getUrl());
            // The URL is recorded as complete when the video is launched, not when it finishes.
            ProgramCeb.saveCebList(mainActivity, practiceDetail.getUrl());
            mainActivity.startActivity(intent);
        } else {

            // The voice popup appears only when the "spanish_android" flag is set, the practice
            // has more than one voice and "save_voice_screen2" is not set. The popup gets a
            // callback that opens the player, so playback continues after the choice.
            if (Util.getBooleanFromUserDefaults(mainActivity, "spanish_android")
                    && practiceDetail.getVoices() > 1
                    && !Util.getBooleanFromUserDefaults(mainActivity, "save_voice_screen2")) {

                mainActivity.showVoiceSelectionPopup(() -> gotoPlayerScreen(practiceDetail), practiceDetail, 2);

            } else {

                gotoPlayerScreen(practiceDetail);
            }
        }
    }

    private void gotoPlayerScreen(PracticeDetailEntity practiceDetail) {
        Intent intent = new Intent(mainActivity, PlayerOrangeActivity.class);
        // The whole entity travels as Gson JSON under the PracticeDetailEntity class-name key, so
        // the player must read that key.
        intent.putExtra(PracticeDetailEntity.class.toString(), new Gson().toJson(practiceDetail));

        mainActivity.startActivity(intent);
    }

    /**
     * Sets the progress badge, its color filter and the 1-based position number. The completion
     * key is the URL for videos and the file for other types, so only list entries stored under
     * that value match.
     */
    private void setImage(ImageView imageView, TextView textView, int position, PracticeDetailEntity practiceDetail) {
        // Progress is truncated to int, so 99.9 becomes 99 and counts as incomplete unless the URL
        // is in cebList.
        int progress = (int) practiceDetail.getProgress();
        String url;

        if (practiceDetail.getType().equalsIgnoreCase("video")) {
            url = practiceDetail.getUrl();
        } else {
            url = practiceDetail.getFile();
        }

        if (Configurations.getSubscription(this.mainActivity)) {

            if (progress == 100 || cebList.contains(url)) {
                // The filter is cleared in every non-premium branch because a recycled holder may
                // still carry the grayscale filter from a locked row.
                imageView.setColorFilter(null);
                imageView.setImageResource(R.mipmap.ic_ceb_complete);
                textView.setTextColor(Color.WHITE);
            } else {
                imageView.setColorFilter(null);
                imageView.setImageResource(R.mipmap.ic_ceb_incomplete);
                textView.setTextColor(Color.parseColor("#80848F"));
            }

        } else {

            if (practiceDetail.isPremium()) {

                // Saturation 0 turns the badge grayscale; locked premium rows always show the
                // incomplete badge, whatever their progress.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);

                ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);

                imageView.setColorFilter(cf);

                imageView.setImageResource(R.mipmap.ic_ceb_incomplete);
                textView.setTextColor(Color.parseColor("#80848F"));
            } else {

                if (progress == 100 || cebList.contains(url)) {
                    imageView.setColorFilter(null);
                    imageView.setImageResource(R.mipmap.ic_ceb_complete);
                    textView.setTextColor(Color.WHITE);

                } else {
                    imageView.setColorFilter(null);
                    imageView.setImageResource(R.mipmap.ic_ceb_incomplete);
                    textView.setTextColor(Color.parseColor("#80848F"));
                }
            }

        }

        // The label is 1-based: position 0 shows "1".
        textView.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return practiciesDetail.size();
    }

    /**
     * Looks up the row's child views once per inflated layout so that each bind can reuse them.
     */
    public class SessionsViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivProgress;
        private TextView tvPosition;
        private TextView tvTitleSession;
        private ImageView ivType;
        private TextView tvTime;
        private ImageView ivPlay;
        private View viewTop;
        private View viewBottom;

        public SessionsViewHolder(View itemView) {
            super(itemView);

            ivProgress = (ImageView) itemView.findViewById(R.id.ivProgress);
            tvPosition = (TextView) itemView.findViewById(R.id.tvPosition);
            tvTitleSession = (TextView) itemView.findViewById(R.id.tvTitleSession);
            ivType = (ImageView) itemView.findViewById(R.id.ivType);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            viewTop = (View) itemView.findViewById(R.id.viewTop);
            viewBottom = (View) itemView.findViewById(R.id.viewBottom);
        }
    }
}
