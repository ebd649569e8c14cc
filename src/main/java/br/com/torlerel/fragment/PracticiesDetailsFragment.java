/*
 * Shows one practice sub-category: its image, name, description, session count and a list of its
 * sessions. onCreate rebuilds the SubCategoryEntity from JSON stored in the arguments under the
 * class's toString() key. onCreateView fills the header, logs an analytics event chosen by the
 * sub-category's order, drops unusable sessions and hands the rest to a SessionsAdapter. On each
 * resume the back icon is set to pop the back stack and the adapter is asked to refresh.
 */
package br.com.torlerel.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.adapter.SessionsAdapter;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public class PracticiesDetailsFragment extends FragmentBase<MainActivity> {

    private View view;
    private RecyclerView rvPracticesDetails;
    private SessionsAdapter sessionsAdapter;
    private TextView tvPractice;
    private TextView tvQuantity;
    private TextView tvText;
    private SubCategoryEntity subCategory;
    private ImageView ivPractice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        subCategory = new Gson().fromJson(getArguments().getString(SubCategoryEntity.class.toString()), SubCategoryEntity.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_practicies_details, container, false);

        String eventName = getString(R.string.sc_practice_det1);

        // Orders "1" to "4" each pick their own event name; any other order keeps the det1 name
        // set above.
        if (subCategory.getOrder().equalsIgnoreCase("1")) {
            eventName = getString(R.string.sc_practice_det1);
        } else if (subCategory.getOrder().equalsIgnoreCase("2")) {
            eventName = getString(R.string.sc_practice_det2);
        } else if (subCategory.getOrder().equalsIgnoreCase("3")) {
            eventName = getString(R.string.sc_practice_det3);
        } else if (subCategory.getOrder().equalsIgnoreCase("4")) {
            eventName = getString(R.string.sc_practice_det4);
        }

        activity.eventLogs(activity, eventName);

        ivPractice = (ImageView) view.findViewById(R.id.ivPractice);
        tvPractice = (TextView) view.findViewById(R.id.tvPractice);
        tvQuantity = (TextView) view.findViewById(R.id.tvQuantity);
        tvText = (TextView) view.findViewById(R.id.tvText);
        rvPracticesDetails = (RecyclerView) view.findViewById(R.id.rvPracticesDetails);

        // The singular string is used only for exactly one session: 0 gives "0" plus the plural
        // string, 1 gives the singular and 2 the plural, with no separator added between number
        // and word.
        String quantity = String.valueOf(subCategory.getPractices().size()) +
                (subCategory.getPractices().size() <= 1 && subCategory.getPractices().size() != 0 ? activity.getString(R.string.session) : activity.getString(R.string.sessions));

        // Matching is case-sensitive and on the end of the name; a name with none of these endings
        // loads getImage() through Glide instead of a bundled image.
        if (subCategory.getName().endsWith("Conativo")) {
            ivPractice.setImageResource(R.mipmap.conativo);
        } else if (subCategory.getName().endsWith("Atenção")) {
            ivPractice.setImageResource(R.mipmap.atencao);
        } else if (subCategory.getName().endsWith("Cognitivo")) {
            ivPractice.setImageResource(R.mipmap.cog);
        } else if (subCategory.getName().endsWith("Afetivo")) {
            ivPractice.setImageResource(R.mipmap.afetivo);
        } else {
            Glide.with(activity).load(subCategory.getImage()).into(ivPractice);
        }

        tvPractice.setText(subCategory.getName());
        tvText.setText(subCategory.getDescription());
        tvQuantity.setText(quantity);

        List<PracticeDetailEntity> practiciesDetail = subCategory.getPractices();

        // drop sessions without a type or without any media source
        if (practiciesDetail != null) {
            if (!practiciesDetail.isEmpty()) {
                // Entries are removed in place from the sub-category's own list, and i is
                // decremented after each removal so the element that shifted into slot i is
                // checked next: for [a, b, c] where a fails, a is removed, i goes to -1 and then
                // back to 0, and b is tested.
                for (int i = 0; i < practiciesDetail.size(); i++) {
                    if (isNull(practiciesDetail.get(i).getType())) {
                        practiciesDetail.remove(i);
                        i--;
                    } else if (isNull(practiciesDetail.get(i).getUrl()) && isNull(practiciesDetail.get(i).getFile())) {
                        practiciesDetail.remove(i);
                        i--;
                    }
                }
            }
        }

        sessionsAdapter = new SessionsAdapter(activity, practiciesDetail);

        rvPracticesDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Draws a 1 pixel grey divider between session rows.
        rvPracticesDetails.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.parseColor("#D0D2D6"))
                .size(1)
                .build());
        rvPracticesDetails.setAdapter(sessionsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        initActionBar();

        // sessionsAdapter stays null until onCreateView has run, and the check avoids calling
        // doRefresh before then.
        if (sessionsAdapter != null)
            sessionsAdapter.doRefresh();
    }

    private void initActionBar() {
        setIconLeft(R.mipmap.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.popBackStack();
            }
        });
    }

    @Override
    public Screen getCode() {
        return Screen.PRACTICIES_DETAILS;
    }
}
