package br.com.torlerel.activity;

import br.com.torlerel.entity.PracticeEntity;

import com.google.gson.Gson;

/**
 * The week-day picker of the program info screen (NewInfoActivity). The program comes as its
 * PracticeEntity JSON; the list's key is "programDay", followed by "_" and the program's web slug
 * for a universal program ("isUniversal"), as NewInfoActivity stores it.
 */
public class NewDaySelectionActivity extends DaySelectionActivity {

    private PracticeEntity practiceEntity() {
        return new Gson().fromJson(getIntent().getStringExtra(PracticeEntity.class.toString()), PracticeEntity.class);
    }

    @Override
    protected String preferenceKey() {
        String programDay = getIntent().getStringExtra("programDay");
        return getIntent().getBooleanExtra("isUniversal", false)
                ? programDay + "_" + practiceEntity().getWeb_slug()
                : programDay;
    }

    @Override
    protected String hexColor() {
        PracticeEntity practiceEntity = practiceEntity();
        return practiceEntity == null ? null : practiceEntity.getHex();
    }
}
