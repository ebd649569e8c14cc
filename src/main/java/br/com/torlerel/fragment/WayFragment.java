/*
 * Rebuilds the step list on each resume. It takes the steps from the arguments, replaces them with
 * the cached path when the cache has one, and asks Util.lastPositionEnable how many are open.
 * StepsAdapter reads the fragment's steps field directly. For an open step it switches to a
 * WayDetailsFragment, passing the step's index and that count.
 */
package br.com.torlerel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.entity.SubCategoryEntity;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of the path (Caminho), in order. Steps open one after the other: up to the step the
 * user has reached (Util.lastPositionEnable) a step opens its details, a later one stays locked.
 * The steps come as JSON under this class's toString() or, without arguments, from the cached
 * catalogue.
 */
public class WayFragment extends FragmentBase<MainActivity> {

    /**
     * Shared with StepsAdapter, which reads it on bind. It is replaced as a whole on each resume
     * and never edited.
     */
    private List<SubCategoryEntity> steps;
    private RecyclerView rvWay;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_way, container, false);
        rvWay = view.findViewById(R.id.rvWay);
        rvWay.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setIconLeft(R.mipmap.back, v -> activity.popBackStack());
        setTitle(R.string.txt_caminho);
        // Read again on each return, so a step finished in the player unlocks the next one.
        if (getArguments() != null && getArguments().containsKey(WayFragment.class.toString())) {
            steps = new Gson().fromJson(getArguments().getString(WayFragment.class.toString()),
                    new TypeToken<ArrayList<SubCategoryEntity>>() {
                    }.getType());
        }
        PracticeEntity way = Util.getPracticeFromDatabase(activity, "Caminho");
        // The cached path wins: the argument steps are used only when the cache has no path or no
        // steps.
        if (way != null && way.getSubCategories() != null) steps = way.getSubCategories();
        // With neither source there is an empty list, so the adapter has no rows.
        if (steps == null) steps = new ArrayList<>();
        // lastPositionEnable gets the final steps list, so its count refers to the rows shown.
        rvWay.setAdapter(new StepsAdapter(Util.lastPositionEnable(activity, steps)));
    }

    @Override
    public Screen getCode() {
        return Screen.WAY;
    }

    private class StepsAdapter extends RecyclerView.Adapter<StepsAdapter.StepHolder> {

        /**
         * How many steps are open, counted from the first.
         */
        private final int lastPositionEnable;

        StepsAdapter(int lastPositionEnable) {
            this.lastPositionEnable = lastPositionEnable;
        }

        @Override
        public StepHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new StepHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_way_step, parent, false));
        }

        @Override
        public void onBindViewHolder(StepHolder holder, int position) {
            SubCategoryEntity step = steps.get(position);
            // A one-based test: with 3 open, positions 0 to 2 are enabled and 3 onwards locked.
            // With 0, every step is locked.
            boolean enabled = position + 1 <= lastPositionEnable;
            // The image of position 0 is mipmap step_1, matching WayDetailsFragment. A missing
            // image leaves the view as laid out.
            int image = getResources().getIdentifier("step_" + (position + 1), "mipmap", activity.getPackageName());
            if (image != 0) holder.ivStep.setImageResource(image);
            holder.tvTitle.setText(step.getName());
            holder.tvText.setText(step.getShort_description());
            holder.ivLock.setVisibility(enabled ? View.GONE : View.VISIBLE);
            // Locked rows are dimmed to half opacity and show the lock. They stay tappable, and a
            // tap shows a toast instead of opening.
            holder.itemView.setAlpha(enabled ? 1f : 0.5f);
            holder.itemView.setOnClickListener(v -> {
                if (!enabled) {
                    Toast.makeText(activity, R.string.way_step_locked, Toast.LENGTH_SHORT).show();
                    return;
                }
                WayDetailsFragment details = new WayDetailsFragment();
                Bundle bundle = new Bundle();
                // WayDetailsFragment reads this position as its step index.
                bundle.putInt("practice_id", position);
                bundle.putInt("lastPositionEnable", lastPositionEnable);
                details.setArguments(bundle);
                activity.switchFragment(details);
            });
        }

        @Override
        public int getItemCount() {
            // Counts the fragment's current steps, the list this adapter was built against on that
            // resume.
            return steps.size();
        }

        class StepHolder extends RecyclerView.ViewHolder {
            final ImageView ivStep;
            final ImageView ivLock;
            final TextView tvTitle;
            final TextView tvText;

            StepHolder(View itemView) {
                super(itemView);
                ivStep = itemView.findViewById(R.id.ivStep);
                ivLock = itemView.findViewById(R.id.ivLock);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvText = itemView.findViewById(R.id.tvText);
            }
        }
    }
}
