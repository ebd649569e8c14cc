/*
 * Binds VideoEntity items to video_item rows showing the name in an asset font, the description
 * and a Glide-loaded thumbnail. The share area opens the system chooser with plain text built from
 * the description followed by url2. The main area opens VideoPlayerActivity with the AWS URL when
 * present, otherwise url. doRefresh swaps in a new list and redraws every row.
 */
package br.com.torlerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.VideoPlayerActivity;
import br.com.torlerel.entity.VideoEntity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/*
 * Adapter for show Videos
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.BellViewHolder> {
    Context context;
    private ArrayList<VideoEntity> videos;

    public VideoAdapter(Context context, ArrayList<VideoEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so all visible rows are bound
     * again.
     */
    public void doRefresh(ArrayList<VideoEntity> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public BellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mainGroup = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        BellViewHolder viewHolder = new BellViewHolder(mainGroup);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final BellViewHolder holder, int position) {
        final VideoEntity video = videos.get(position);
        holder.tvTitleMain.setText(video.getName());
        // createFromAsset loads the font file again on every bind.
        holder.tvTitleMain.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/asap-bold.ttf"));
        holder.tvDesc.setText(video.getDescription());
        Glide.with(context).load(video.getImage_url()).into(holder.ivVideo);

        holder.llShare.setOnClickListener(view -> {
            // The two parts are joined with no separator, e.g. "Calm" and "/v/7" give "Calm/v/7".
            String linkUrl = video.getDescription() + video.getUrl2();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Torlerel");
            shareIntent.putExtra(Intent.EXTRA_TEXT, linkUrl);
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.choose_how_share)));

        });
        holder.llMain.setOnClickListener(view -> {
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            // The AWS URL wins when it is non-null and non-empty. The extra key is the class's
            // toString(), i.e. "class " followed by the full class name. isAWS is set only in this
            // branch, so in the other case the player sees no such extra.
            if (video.getAws_url() != null && video.getAws_url().length() > 0) {
                intent.putExtra(VideoPlayerActivity.class.toString(), video.getAws_url());
                intent.putExtra("isAWS", true);
            } else {
                intent.putExtra(VideoPlayerActivity.class.toString(), video.getUrl());
            }
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public long getItemId(int position) {
        // The id goes through intValue before widening to long, so values outside int range are
        // truncated, and a null id throws. RecyclerView uses this only when stable ids are
        // enabled.
        return Long.valueOf(videos.get(position).getId().intValue());
    }

    /**
     * Each holder finds its views once per inflated row, and onBindViewHolder reuses them.
     */
    public class BellViewHolder extends RecyclerView.ViewHolder {

        //Layouts
        LinearLayout llShare, llMain;
        private TextView tvTitleMain;
        private TextView tvDesc;
        private ImageView ivVideo;

        public BellViewHolder(View itemView) {
            super(itemView);
            tvTitleMain = (TextView) itemView.findViewById(R.id.tvTitleMain);
            tvDesc = (TextView) itemView.findViewById(R.id.tvDesc);
            ivVideo = (ImageView) itemView.findViewById(R.id.ivVideo);
            llShare = (LinearLayout) itemView.findViewById(R.id.llShare);
            llMain = (LinearLayout) itemView.findViewById(R.id.llMain);
        }
    }
}
