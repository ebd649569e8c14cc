/*
 * Feeds a pager with one VideosAdapterFragment per VideoEntity, passing the entity as a
 * Serializable argument keyed by the VideoEntity class name. FragmentStatePagerAdapter may destroy
 * off-screen pages and call getItem again later, so each call builds a new fragment from the list.
 */
package br.com.torlerel.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import br.com.torlerel.entity.VideoEntity;
import br.com.torlerel.fragment.adapter.VideosAdapterFragment;

import java.util.List;

public class VideosAdapter extends FragmentStatePagerAdapter {

    private List<VideoEntity> videoList;

    public VideosAdapter(FragmentManager fm, List<VideoEntity> videoList) {
        super(fm);
        this.videoList = videoList;
    }

    @Override
    public Fragment getItem(int position) {
        VideosAdapterFragment videosAdapterFragment = new VideosAdapterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VideoEntity.class.toString(), videoList.get(position));
        videosAdapterFragment.setArguments(bundle);
        return videosAdapterFragment;
    }

    @Override
    public int getCount() {
        // The page count follows the list size.
        return videoList.size();
    }
}
