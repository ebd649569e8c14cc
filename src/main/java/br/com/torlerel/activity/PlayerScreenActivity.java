package br.com.torlerel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import br.com.torlerel.entity.PracticeDetailEntity;
import br.com.torlerel.entity.TimerEntity;
import br.com.torlerel.flutter.strategies.ShowPlayer;

/**
 * The player that the pre-player, the Flutter pre-player (ShowPlayer), the timer screens and
 * PreparationActivity open. It is PlayerOrangeActivity's player: a practice audio given as JSON
 * under PracticeDetailEntity's class string, or a meditation timer under TimerEntity's. It adds
 * what those callers give besides: ShowPlayer leaves its practice and colour in its companion
 * instead of extras, and the screen takes the caller's "hexColor" (such as "#E09090").
 */
public class PlayerScreenActivity extends PlayerOrangeActivity {

    private static final String TAG = "PlayerScreenActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        PracticeDetailEntity companionPractice = ShowPlayer.Companion.getCompanionPractice();
        if (!intent.hasExtra(PracticeDetailEntity.class.toString()) && !intent.hasExtra(TimerEntity.class.toString())
                && companionPractice != null) {
            intent.putExtra(PracticeDetailEntity.class.toString(), new Gson().toJson(companionPractice));
            intent.putExtra("hexColor", ShowPlayer.Companion.getCompanionHexColor());
        }
        super.onCreate(savedInstanceState);

        String hexColor = intent.getStringExtra("hexColor");
        if (hexColor != null) {
            try {
                getRootView().setBackgroundColor(Color.parseColor(hexColor));
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Not a colour: " + hexColor);
            }
        }
    }
}
