/*
 * The diary hands its posts in through doRefresh, which adopts that list and redraws every row.
 * Binding sets the date line and the picture for each row whether they are shown or hidden,
 * because rows are recycled. A tap reports the row's position at tap time to the listener.
 */
package br.com.torlerel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.entity.Feed;
import br.com.torlerel.gratitude.view.DiaryOfGratitudeActivity;
import br.com.torlerel.helper.ImageUtil;
import br.com.torlerel.helper.Util;

import java.util.ArrayList;

/**
 * The gratitude diary's posts: the first post of each day (ifShowTime) shows the day above it,
 * each post its text and its local picture, if any. Tapping a post hands its position to the
 * listener (the diary's share/edit/delete options).
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.FeedViewHolder> {

    public interface OnFeedClickListener {
        void onFeedClick(int position);
    }

    /**
     * Used only for the date_de string that the day line is formatted with.
     */
    private final DiaryOfGratitudeActivity activity;
    private final OnFeedClickListener listener;
    /**
     * Empty until the first refresh; a refresh with null also shows no rows, because getItemCount
     * checks for it.
     */
    private ArrayList<Feed> feeds = new ArrayList<>();

    public FeedAdapter(DiaryOfGratitudeActivity activity, OnFeedClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The shown list itself: removing from it changes what the next refresh shows. */
    public ArrayList<Feed> getData() {
        return feeds;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show on the next
     * redraw.
     */
    public void doRefresh(ArrayList<Feed> feeds) {
        this.feeds = feeds;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        Feed feed = feeds.get(position);
        // Both branches set visibility, because a recycled holder would otherwise keep the last
        // post's date or picture.
        if (feed.isIfShowTime()) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(Util.getDate(feed.getCreated_at(), activity.getString(R.string.date_de), feed.getTime()));
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }
        holder.tvText.setText(feed.getText());
        if (!TextUtils.isEmpty(feed.getImage())) {
            holder.ivImage.setVisibility(View.VISIBLE);
            ImageUtil.load(feed.getImage(), holder.ivImage);
        } else {
            holder.ivImage.setVisibility(View.GONE);
        }
        // getAdapterPosition is read at tap time, so after rows are added or removed the listener
        // still gets the row's current place, not the one it was bound at.
        holder.llFeed.setOnClickListener(v -> listener.onFeedClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return feeds == null ? 0 : feeds.size();
    }

    static class FeedViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;
        final View llFeed;
        final TextView tvText;
        final ImageView ivImage;

        FeedViewHolder(View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            llFeed = view.findViewById(R.id.llFeed);
            tvText = view.findViewById(R.id.tvText);
            ivImage = view.findViewById(R.id.ivImage);
        }
    }
}
