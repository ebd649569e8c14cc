package br.com.torlerel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import br.com.torlerel.R;
import br.com.torlerel.guidedbreathing.view.BreathActivity;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;

/**
 * The guided breathing card of the practices: what it is, and a start button that opens the
 * breathing settings (technique, phrase, animation, duration), from which the exercise starts.
 */
public class GuidedBreathingFragment extends FragmentBase<MainActivity> {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guided_breathing, container, false);
        view.findViewById(R.id.btnStart).setOnClickListener(v -> startActivity(new Intent(activity, BreathActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setIconLeft(R.mipmap.back, v -> activity.popBackStack());
        setTitle(R.string.prac_guided_title);
    }

    @Override
    public Screen getCode() {
        return Screen.GUIDED_BREATHING;
    }
}
