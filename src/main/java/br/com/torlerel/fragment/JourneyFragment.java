/*
 * Inflates an expandable list and disables tapping its groups, logging the journey screen event
 * each time the view is created.
 */
package br.com.torlerel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.JourneyData;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JourneyFragment extends FragmentBase<MainActivity> {

    private String TAG = JourneyFragment.class.getName();
    private List<String> parentHeaderInformation = new ArrayList<>();
    public View view;
    /**
     * Starts empty; the fragment itself only declares it and the header list.
     */
    public HashMap<String, ArrayList<JourneyData>> expandableListDetail = new HashMap<>();

    public ExpandableListView recyclerView_journey;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_journey, container, false);

        // The activity field comes from FragmentBase, so it must already be set when the view is
        // created.
        activity.eventLogs(activity, getString(R.string.sc_profile_journey));

        recyclerView_journey = (ExpandableListView) view.findViewById(R.id.recyclerview_journey);
        // Passing null removes the default expand or collapse arrow from each group row.
        recyclerView_journey.setGroupIndicator(null);
        recyclerView_journey.setClickable(false);
        // Consume group clicks so groups can't be collapsed or expanded by the user
        recyclerView_journey.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Returning true marks the click as handled, which stops ExpandableListView's
                // default toggle from running.
                return true;
            }
        });
        return view;
    }

    @Override
    public Screen getCode() {
        return Screen.JOURNEY;
    }

    public void setAdapter(){

    }
}
