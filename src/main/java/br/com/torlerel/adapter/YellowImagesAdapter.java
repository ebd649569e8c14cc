/*
 * Page fragment that shows one practice image between two divider lines. onCreate reads a
 * PracticeDetailEntity from a JSON argument keyed by the OthersPracticesFragment class name, along
 * with first and last flags. onCreateView loads the image and uses the flags to hide the outer
 * dividers.
 */
package br.com.torlerel.adapter;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.torlerel.R;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.fragment.OthersPracticesFragment;
import br.com.torlerel.helper.ImageUtil;

import com.google.gson.Gson;

public class YellowImagesAdapter extends Fragment {

    private PracticeDetailEntity practiceDetail;
    private boolean isFirst;
    private boolean isLast;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate runs; missing flags default to false, so such a
        // page shows both dividers.
        practiceDetail = new Gson().fromJson(getArguments().getString(OthersPracticesFragment.class.toString()), PracticeDetailEntity.class);
        isFirst = getArguments().getBoolean("first", false);
        isLast = getArguments().getBoolean("last", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_yellow_image, container, false);
        ImageView ivYellowImage = view.findViewById(R.id.ivYellowImage);
        View dividerLeft = view.findViewById(R.id.dividerLeft);
        View dividerRight = view.findViewById(R.id.dividerRight);

        ImageUtil.load(practiceDetail.getImage(), ivYellowImage);
        // INVISIBLE, rather than GONE, keeps each hidden divider's space in the layout; the first
        // page hides its left divider and the last page hides its right one.
        dividerLeft.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
        dividerRight.setVisibility(!isLast ? View.VISIBLE : View.INVISIBLE);

        return view;
    }
}
