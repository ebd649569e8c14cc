/*
 * Parses the practices once in onCreate, and onCreateView shares that one list between the image
 * pager and the practice list. The pager creates a YellowImagesAdapter page per practice on
 * demand. Each page gets that practice serialized again as JSON, plus flags marking the first and
 * the last page. The list goes to OthersPracticesAdapter.
 */
package br.com.torlerel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.adapter.OthersPracticesAdapter;
import br.com.torlerel.adapter.YellowImagesAdapter;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The "other practices": a strip of their images (one YellowImagesAdapter page each) over their
 * list. The practices come as a JSON list under this class's toString(); the same key carries one
 * practice to each image page and to the yellow player.
 */
public class OthersPracticesFragment extends FragmentBase<MainActivity> {

    /**
     * Never null after onCreate. Missing arguments, a missing key or a null parse all leave an
     * empty list, and then the pager and the list both have no items.
     */
    private List<PracticeDetailEntity> practices;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments() != null ? getArguments().getString(OthersPracticesFragment.class.toString()) : null;
        practices = json == null ? null : new Gson().fromJson(json, new TypeToken<ArrayList<PracticeDetailEntity>>() {
        }.getType());
        if (practices == null) practices = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_others_practices, container, false);
        ViewPager vpImages = view.findViewById(R.id.vpImages);
        // Built on the child fragment manager, so the pages belong to this fragment and not to the
        // activity.
        vpImages.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                YellowImagesAdapter page = new YellowImagesAdapter();
                Bundle bundle = new Bundle();
                bundle.putString(OthersPracticesFragment.class.toString(), new Gson().toJson(practices.get(position)));
                // With one practice, its page is both first and last. With three, page 0 is first,
                // page 2 is last, and page 1 is neither.
                bundle.putBoolean("first", position == 0);
                bundle.putBoolean("last", position == practices.size() - 1);
                page.setArguments(bundle);
                return page;
            }

            @Override
            public int getCount() {
                // One page per practice, in list order.
                return practices.size();
            }
        });
        RecyclerView rvOthers = view.findViewById(R.id.rvOthers);
        rvOthers.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list gets the same list object the pager reads.
        rvOthers.setAdapter(new OthersPracticesAdapter(activity, practices, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setIconLeft(R.mipmap.back, v -> activity.popBackStack());
        setTitle(R.string.txt_outras_praticas);
    }

    @Override
    public Screen getCode() {
        return Screen.OTHERS_PRACTICIES;
    }
}
