package br.com.torlerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import br.com.torlerel.R;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Configurations;
import br.com.torlerel.helper.Util;
import br.com.torlerel.object.Bell;
import br.com.torlerel.util.Constants;

/**
 * Picks one choice from a list, the current one checked. By default the timer's bells
 * (Constants.SINOS); with "ambient_bell" the ambient sounds (Constants.AMBIENTS); with
 * "is_language_change" (the settings screen) the app languages. "bell" names the current bell or
 * sound. A bell or sound is answered with RESULT_OK: its name under Bell's class string and its
 * index under "bell_position". A language is saved as "app_language" and applied at once.
 */
public class BellActivity extends BaseActivity {

    private boolean isLanguage;
    private boolean isAmbient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this, R.layout.activity_bell);

        isLanguage = getIntent().getBooleanExtra("is_language_change", false);
        isAmbient = getIntent().getBooleanExtra("ambient_bell", false);
        if (Constants.SINOS == null) Constants.initializeSounds(this);

        List<Bell> bells = new ArrayList<>();
        String current;
        if (isLanguage) {
            for (String code : Constants.supportedLanguagesCodes) bells.add(new Bell(code));
            current = Configurations.getStringConfiguration(this, "app_language");
        } else {
            for (String name : isAmbient ? Constants.AMBIENTS : Constants.SINOS) bells.add(new Bell(name));
            current = getIntent().getStringExtra("bell");
        }

        LinearLayout llBells = findViewById(R.id.llBells);
        for (int i = 0; i < bells.size(); i++) {
            Bell bell = bells.get(i);
            View row = getLayoutInflater().inflate(R.layout.adapter_bell, llBells, false);
            ((TextView) row.findViewById(R.id.tvBellName)).setText(
                    isLanguage ? Util.getLanguageNameFromCode(bell.getName()) : bell.getName());
            ((ImageView) row.findViewById(R.id.ivBellCheck)).setImageResource(
                    bell.getName().equalsIgnoreCase(current) ? R.drawable.ic_check2 : R.drawable.ic_uncheck2);
            int position = i;
            row.setOnClickListener(v -> choose(bell, position));
            llBells.addView(row);
        }
    }

    private void choose(Bell bell, int position) {
        if (isLanguage) {
            Configurations.saveStringConfiguration(this, "app_language", bell.getName());
            setLanguage(bell.getName());
            setResult(RESULT_OK);
        } else {
            Intent data = new Intent();
            data.putExtra(Bell.class.toString(), bell.getName());
            data.putExtra("bell_position", position);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(isLanguage ? R.string.app_language : isAmbient ? R.string.txt_ambient : R.string.txt_bell));
        setIconLeft(getRootView(), R.drawable.back, v -> onBackPressed());
    }
}
