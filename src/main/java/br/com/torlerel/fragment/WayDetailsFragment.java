/*
 * Reads the step index once in onCreate. On each resume it reads the cached path, takes the step
 * at that index and fills the image, the texts and the practice list. The practices go to a
 * FundamentalAdapter whose open is overridden to start the blue player with the step index and the
 * practice as JSON.
 */
package br.com.torlerel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.activity.PlayerBlueActivity;
import br.com.torlerel.adapter.FundamentalAdapter;
import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of the path (Caminho): its image, text and practices. The "practice_id" argument is
 * the step's index in the path, as the path player reads it. A premium practice is locked for an
 * account without a subscription and leads to the purchase screen; the others open the path's
 * (blue) player.
 */
public class WayDetailsFragment extends FragmentBase<MainActivity> {

    /**
     * A zero-based index into the path's sub-categories, and 0 when the fragment has no arguments.
     */
    private int stepIndex;
    private ImageView ivStep;
    private TextView tvTitle;
    private TextView tvText;
    private RecyclerView rvPractices;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        stepIndex = getArguments() != null ? getArguments().getInt("practice_id") : 0;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_way_details, container, false);
        ivStep = view.findViewById(R.id.ivStep);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvText = view.findViewById(R.id.tvText);
        rvPractices = view.findViewById(R.id.rvPractices);
        rvPractices.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setIconLeft(R.mipmap.back, v -> activity.popBackStack());
        setTitle(R.string.txt_caminho);
        // Read on each resume, so the screen follows the cache as it is when the user returns.
        PracticeEntity way = Util.getPracticeFromDatabase(activity, "Caminho");
        // With no cached path, no steps, or an index past the last step, the screen stays as laid
        // out with no practices.
        if (way == null || way.getSubCategories() == null || stepIndex >= way.getSubCategories().size()) return;
        SubCategoryEntity step = way.getSubCategories().get(stepIndex);
        // Images are named by the one-based step, so index 0 looks for mipmap step_1.
        // getIdentifier gives 0 when there is none, and the image is then left as laid out.
        int image = getResources().getIdentifier("step_" + (stepIndex + 1), "mipmap", activity.getPackageName());
        if (image != 0) ivStep.setImageResource(image);
        tvTitle.setText(step.getName());
        tvText.setText(step.getDescription());
        // A step without practices shows an empty list.
        List<PracticeDetailEntity> practices = step.getPractices() != null ? step.getPractices() : new ArrayList<>();
        rvPractices.setAdapter(new FundamentalAdapter(activity, practices) {
            @Override
            protected void open(PracticeDetailEntity practice) {
                Intent intent = new Intent(activity, PlayerBlueActivity.class);
                // The path player gets the step index under "practice_id", not the practice's own
                // id. The practice itself goes as JSON.
                intent.putExtra("practice_id", stepIndex);
                intent.putExtra(PracticeDetailEntity.class.toString(), new Gson().toJson(practice));
                startActivity(intent);
            }
        });
    }

    @Override
    public Screen getCode() {
        return Screen.WAY_DETAILS;
    }
}
