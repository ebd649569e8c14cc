/*
 * Builds a pager page for one video and wires two taps on it. The video arrives as a Serializable
 * in the fragment's arguments. The main row starts VideoPlayerActivity with one of the entity's
 * two addresses, chosen at tap time. The share row hands plain text to the system chooser.
 */
package br.com.torlerel.fragment.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.torlerel.R;
import br.com.torlerel.activity.VideoPlayerActivity;
import br.com.torlerel.entity.VideoEntity;

import com.bumptech.glide.Glide;

/**
 * One page of adapter.VideosAdapter: the video it was given under VideoEntity's class-name string.
 * Tapping it plays the video, as a row of adapter.VideoAdapter does; the share row sends its link.
 */
public class VideosAdapterFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_item, container, false);
        // The cast assumes the sender stored a VideoEntity under the same class-name string key;
        // getSerializable itself only returns an Object.
        VideoEntity video = (VideoEntity) requireArguments().getSerializable(VideoEntity.class.toString());
        ((TextView) view.findViewById(R.id.tvTitleMain)).setText(video.getName());
        ((TextView) view.findViewById(R.id.tvDesc)).setText(video.getDescription());
        // Glide.with(this) ties the image load to this fragment's lifecycle, so a page scrolled
        // away stops its request.
        Glide.with(this).load(video.getImage_url()).into((ImageView) view.findViewById(R.id.ivVideo));

        view.findViewById(R.id.llMain).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
            // The AWS address wins when there is one, flagged with isAWS, as in VideoAdapter.
            if (video.getAws_url() != null && video.getAws_url().length() > 0) {
                // The player reads its address under its own class-name string key. isAWS is only
                // put on this branch, so in the else branch the extra is absent rather than false.
                intent.putExtra(VideoPlayerActivity.class.toString(), video.getAws_url());
                intent.putExtra("isAWS", true);
            } else {
                intent.putExtra(VideoPlayerActivity.class.toString(), video.getUrl());
            }
            startActivity(intent);
        });
        view.findViewById(R.id.llShare).setOnClickListener(v -> {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Torlerel");
            // The description and url2 are joined with no separator, so any space between them
            // must already be in the stored text.
            shareIntent.putExtra(Intent.EXTRA_TEXT, video.getDescription() + video.getUrl2());
            // createChooser makes the picker appear on every share instead of going to a
            // remembered default app.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.choose_how_share)));
        });
        return view;
    }
}
