package br.com.torlerel.entity;

import br.com.torlerel.helper.interfaces.AnimationType;
import br.com.torlerel.helper.interfaces.PhraseType;
import br.com.torlerel.helper.interfaces.TechniqueType;

/**
 * The guided breathing settings the user picks (technique, phrase, animation and length). They
 * are kept as JSON under "breathing_settings" in the user defaults and passed to the preparation
 * and player screens the same way. A new instance holds the defaults used on first use.
 */
public class BreathingEntity {

    private static final int DEFAULT_DURATION = 5 * 60 * 1000;

    private TechniqueType technique = TechniqueType.getItemType(TechniqueType.IN_OUT_HOLD_4);
    private PhraseType phrase = PhraseType.getItemType(PhraseType.NO_SENTENCE);
    private AnimationType animation = AnimationType.getItemType(AnimationType.LOTUS);

    /**
     * The session length in milliseconds.
     */
    private int duration = DEFAULT_DURATION;

    public TechniqueType getTechnique() {
        return technique;
    }

    public void setTechnique(TechniqueType technique) {
        this.technique = technique;
    }

    public PhraseType getPhrase() {
        return phrase;
    }

    public void setPhrase(PhraseType phrase) {
        this.phrase = phrase;
    }

    public AnimationType getAnimation() {
        return animation;
    }

    public void setAnimation(AnimationType animation) {
        this.animation = animation;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
