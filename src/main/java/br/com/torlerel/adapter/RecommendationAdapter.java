/*
 * Shows recommendation cards in a RecyclerView and, on tap, opens the matching content while
 * updating two JSON lists stored through RecommendEntity. Binding sets each row's text, a drawable
 * found by name, and a lock icon for premium items when Configurations reports no subscription.
 * The click handler reads the stored recommended list and completed ids with Gson. It then opens a
 * fragment, the video screen or the audio player by entity type, or the purchase screen for locked
 * audio, and finally writes the lists back.
 */
package br.com.torlerel.adapter;

import android.content.Intent;
import android.os.Bundle;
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
import br.com.torlerel.entity.RecommendEntity;
import br.com.torlerel.fragment.WayDetailsFragment;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationAdapter.ViewHolder> {

    private MainActivity mainActivity;
    /**
     * Held by reference from the constructor; binding and getItemCount read it directly.
     */
    private ArrayList<RecommendEntity> data;

    public RecommendationAdapter(MainActivity mainActivity, ArrayList<RecommendEntity> data) {
        this.mainActivity = mainActivity;
        this.data = data;
    }

    @Override
    public RecommendationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommend_item_layout, parent, false);
        RecommendationAdapter.ViewHolder holder = new RecommendationAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecommendationAdapter.ViewHolder holder, final int position) {
        final RecommendEntity recommendEntity = data.get(position);
        // Both branches set visibility, so a recycled holder never keeps a lock from an earlier
        // row; the lock shows only for premium items without a subscription.
        if (recommendEntity.isPremium() && !Configurations.getSubscription(mainActivity))
            holder.ivLock.setVisibility(View.VISIBLE);
        else
            holder.ivLock.setVisibility(View.GONE);
        holder.tvText.setText(recommendEntity.getText());
        // getIdentifier looks up the image string as a mipmap resource name in this app's package
        // and returns 0 when no such name exists.
        holder.ivImage.setImageResource(mainActivity.getResources().getIdentifier(recommendEntity.getImage(),
                "mipmap", mainActivity.getPackageName()));

        holder.itemView.setOnClickListener(v -> {
            Type listType = new TypeToken<ArrayList<RecommendEntity>>() {
            }.getType();
            ArrayList<RecommendEntity> recommendList = new Gson().fromJson(RecommendEntity.getRecommendedList(mainActivity), listType);
            listType = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            // Gson returns null for an absent stored value, which the next check replaces with an
            // empty list.
            ArrayList<Integer> completedIds = new Gson().fromJson(RecommendEntity.getCompletedIds(mainActivity), listType);
            if (completedIds == null)
                completedIds = new ArrayList<>();
            // STEP items only swap in WayDetailsFragment and are never added to completed ids;
            // VIDEO and played AUDIO items are added, and the contains check keeps each ID in the
            // list at most once.
            if (recommendEntity.getEntityType() == RecommendEntity.EntityType.STEP) {
                WayDetailsFragment wayDetailsFragment = new WayDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("practice_id", recommendEntity.getPracticeId());
                bundle.putInt("lastPositionEnable", recommendEntity.getLastPositionEnable());
                wayDetailsFragment.setArguments(bundle);
                mainActivity.switchFragment(wayDetailsFragment);
            } else if (recommendEntity.getEntityType() == RecommendEntity.EntityType.VIDEO) {
                Intent intent = new Intent(mainActivity, NewVideoViewActivity.class);
                intent.putExtra(NewVideoViewActivity.class.toString(), recommendEntity.getVideoUrl());
                mainActivity.startActivity(intent);
                if (!completedIds.contains(recommendEntity.getID()))
                    completedIds.add(recommendEntity.getID());
            } else if (recommendEntity.getEntityType() == RecommendEntity.EntityType.AUDIO) {
                // The premium check from binding is repeated here, so a locked audio item goes to
                // the purchase screen, does not play and is not marked completed.
                if (recommendEntity.isPremium() && !Configurations.getSubscription(mainActivity)) {
                    mainActivity.gotoPurchaseScreen(0);
                } else {
                    Intent intent = new Intent(mainActivity, PlayerOrangeActivity.class);
                    // The nested entity is passed as JSON under the PracticeDetailEntity
                    // class-name key.
                    intent.putExtra(PracticeDetailEntity.class.toString(), new Gson().toJson(recommendEntity.getEntity()));
                    mainActivity.startActivity(intent);
                    if (!completedIds.contains(recommendEntity.getID()))
                        completedIds.add(recommendEntity.getID());
                }
            }
            // Opening the first recommendation stamps it with the current time in the stored list
            if (position == 0) {
                // Entries match by ID, and every stored entry with the tapped ID is replaced by
                // the tapped entity carrying the new timestamp. Example: tapping row 0 with ID 7
                // replaces the stored entry with ID 7 and leaves the others as they were.
                for (int i = 0; i < recommendList.size(); i++) {
                    RecommendEntity temp = recommendList.get(i);
                    if (temp.getID() == recommendEntity.getID()) {
                        recommendEntity.setTimeStamp(System.currentTimeMillis());
                        recommendList.set(i, recommendEntity);
                    }
                }
                RecommendEntity.saveRecommendedList(mainActivity, new Gson().toJson(recommendList));
            }
            // Completed ids are saved only when Util.isOnline is true; offline taps still open
            // content, but their additions are lost when the listener returns.
            if (Util.isOnline(mainActivity))
                RecommendEntity.saveCompletedIds(mainActivity, new Gson().toJson(completedIds));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the three views of recommend_item_layout once per inflated row, so binding does no
     * view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private ImageView ivLock;
        private TextView tvText;

        public ViewHolder(View itemView) {
            super(itemView);

            ivImage = itemView.findViewById(R.id.ivImage);
            ivLock = itemView.findViewById(R.id.ivLock);
            tvText = itemView.findViewById(R.id.tvText);
        }
    }
}
