/*
 * Edits one of three breathing settings (technique, phrase or animation), chosen by the
 * "screen_type" extra: 1, 2 or 3. On create, a BreathingEntity is read from the JSON stored under
 * "breathing_settings" through Util. setData then shows only the matching section and marks the
 * stored choice. Each row or check tap sets the local id and calls the matching setter, which
 * redraws the check icons and writes the mapped enum into breathingEntity. Changes stay in memory
 * until back is pressed; the whole entity is then serialized to the same key, RESULT_OK is set and
 * the activity finishes.
 */
package br.com.torlerel.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import br.com.torlerel.R
import br.com.torlerel.entity.BreathingEntity
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Util
import br.com.torlerel.helper.interfaces.AnimationType
import br.com.torlerel.helper.interfaces.PhraseType
import br.com.torlerel.helper.interfaces.TechniqueType
import com.google.gson.Gson

class BreathOptionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Selects which section setData shows; the default of -1 matches none of its branches.
     */
    private var screenType = -1
    /**
     * Starts as 2 (4-7-8) but is overwritten from the stored entity when screenType is 1.
     */
    private var technique = 2
    private var phrase = -1
    private var animation = -1
    /**
     * Shared by the three setters, setData and onBackPressed. Every setter dereferences it with
     * !!, so it must be loaded before any selection is applied.
     */
    private var breathingEntity: BreathingEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this, R.layout.activity_breath_option)
        val intent = intent
        // Click listeners are attached and the settings are loaded only when the extra is present.
        // Without it the layout is shown with no handlers and no loaded entity.
        if (intent.hasExtra("screen_type")) {
            screenType = intent.getIntExtra("screen_type", -1)
            findViewById<LinearLayout>(R.id.llContainerTechniqueConscious).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerTechniqueTactical).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerTechnique478).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerTechniqueCoherent).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerTechniqueAlternate).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckTechConscious).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckTechTactical).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckTech478).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckTechCoherent).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckTechAlternate).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoTechConscious).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoTechTactical).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoTech478).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoTechCoherent).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoTechAlternate).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerPhraseNoPhrase).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerPhraseCompassion).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerPhraseOverwatch).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerPhraseTonglen).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerPhraseAnxiety).setOnClickListener(this)
            findViewById<LinearLayout>(R.id.llContainerPhraseEverything).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckPhraseNoPhrase).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckPhraseCompassion).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckPhraseOverwatch).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckPhraseTonglen).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckPhraseAnxiety).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckPhraseEverything).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoPhraseCompassion).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoPhraseOverwatch).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoPhraseTonglen).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoPhraseAnxiety).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivInfoPhraseEverything).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.rlContainerLotus).setOnClickListener(this)
            findViewById<RelativeLayout>(R.id.rlContainerCircle).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckLotus).setOnClickListener(this)
            findViewById<ImageView>(R.id.ivCheckCircle).setOnClickListener(this)
            // Must run before setData, because setData reads the current itemType values from this
            // entity and the setters write into it.
            breathingEntity = Gson().fromJson(
                Util.getStringFromUserDefaults(this, "breathing_settings"),
                BreathingEntity::class.java
            )
            setData()
        }
    }

    public override fun onResume() {
        super.onResume()
        // Set in onResume, so the back icon is attached again whenever the screen returns to the
        // foreground. It routes through onBackPressed, so the toolbar back icon also saves the
        // settings.
        setIconLeft(rootView, R.drawable.back, View.OnClickListener { onBackPressed() })
    }

    // Technique ids: 1 tactical, 2 4-7-8, 3 conscious, 4 coherent, 5 alternate
    private fun setTechnique(technique: Int) {
        // Each check icon becomes checked only when its id equals the argument, so exactly one is
        // checked for ids 1 to 5. Then the enum for that id is stored. For example, tapping the
        // 4-7-8 row sets technique to 2, checks ivCheckTech478, clears the other four and stores
        // TechniqueType.getItemType(2).
        findViewById<ImageView>(R.id.ivCheckTechConscious).setImageResource(if (technique == 3) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckTechTactical).setImageResource(if (technique == 1) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckTech478).setImageResource(if (technique == 2) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckTechCoherent).setImageResource(if (technique == 4) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckTechAlternate).setImageResource(if (technique == 5) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        breathingEntity!!.technique = TechniqueType.getItemType(technique)
    }

    // Phrase ids: 1 none, 2 compassion, 3 overwatch, 4 tonglen, 5 anxiety, 6 everything
    private fun setPhrase(phrase: Int) {
        // Same single-choice pattern over six phrase icons. For example, phrase 4 checks only
        // ivCheckPhraseTonglen and stores PhraseType.getItemType(4).
        findViewById<ImageView>(R.id.ivCheckPhraseNoPhrase).setImageResource(if (phrase == 1) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckPhraseCompassion).setImageResource(if (phrase == 2) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckPhraseOverwatch).setImageResource(if (phrase == 3) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckPhraseTonglen).setImageResource(if (phrase == 4) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckPhraseAnxiety).setImageResource(if (phrase == 5) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckPhraseEverything).setImageResource(if (phrase == 6) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        breathingEntity!!.phrase = PhraseType.getItemType(phrase)
    }

    // Animation ids: 1 lotus, 2 circle
    private fun setAnimation(animation: Int) {
        // Same single-choice pattern over the two animation icons, storing
        // AnimationType.getItemType(animation).
        findViewById<ImageView>(R.id.ivCheckLotus).setImageResource(if (animation == 1) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        findViewById<ImageView>(R.id.ivCheckCircle).setImageResource(if (animation == 2) R.drawable.ic_check2 else R.drawable.ic_uncheck2)
        breathingEntity!!.animation = AnimationType.getItemType(animation)
    }

    /**
     * Shows one of the three sections and marks the saved choice. It reads the enum's itemType,
     * passes it to the matching setter, and the setter writes back the enum resolved from that id.
     * Opening and closing the screen with no taps therefore rewrites the same selection.
     */
    private fun setData() {
        // Each branch hides the other two containers explicitly, so only one group of options is
        // visible at a time. Any other screenType value leaves the title and the visibility as the
        // layout defines them.
        if (screenType == 1) {
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.breath_tecnic)
            technique = breathingEntity!!.technique.itemType
            findViewById<LinearLayout>(R.id.llContainerTechnique).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llContainerPhrase).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llContainerAnimation).visibility = View.GONE
            setTechnique(technique)
        } else if (screenType == 2) {
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.breath_phrase)
            phrase = breathingEntity!!.phrase.itemType
            findViewById<LinearLayout>(R.id.llContainerTechnique).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llContainerPhrase).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llContainerAnimation).visibility = View.GONE
            setPhrase(phrase)
        } else if (screenType == 3) {
            findViewById<TextView>(R.id.tvTitle).text = getString(R.string.breath_animation)
            animation = breathingEntity!!.animation.itemType
            findViewById<LinearLayout>(R.id.llContainerTechnique).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llContainerPhrase).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llContainerAnimation).visibility = View.VISIBLE
            setAnimation(animation)
        }
    }

    /**
     * A row container and its check icon share one branch, so tapping either makes the same
     * selection. The local field is updated first, and the setter then syncs the icons and the
     * entity.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.llContainerTechniqueConscious, R.id.ivCheckTechConscious -> {
                technique = 3
                setTechnique(technique)
            }
            R.id.llContainerTechniqueTactical, R.id.ivCheckTechTactical -> {
                technique = 1
                setTechnique(technique)
            }
            R.id.llContainerTechnique478, R.id.ivCheckTech478 -> {
                technique = 2
                setTechnique(technique)
            }
            R.id.llContainerTechniqueCoherent, R.id.ivCheckTechCoherent -> {
                technique = 4
                setTechnique(technique)
            }
            R.id.llContainerTechniqueAlternate, R.id.ivCheckTechAlternate -> {
                technique = 5
                setTechnique(technique)
            }
            R.id.llContainerPhraseNoPhrase, R.id.ivCheckPhraseNoPhrase -> {
                phrase = 1
                setPhrase(phrase)
            }
            R.id.llContainerPhraseCompassion, R.id.ivCheckPhraseCompassion -> {
                phrase = 2
                setPhrase(phrase)
            }
            R.id.llContainerPhraseOverwatch, R.id.ivCheckPhraseOverwatch -> {
                phrase = 3
                setPhrase(phrase)
            }
            R.id.llContainerPhraseTonglen, R.id.ivCheckPhraseTonglen -> {
                phrase = 4
                setPhrase(phrase)
            }
            R.id.llContainerPhraseAnxiety, R.id.ivCheckPhraseAnxiety -> {
                phrase = 5
                setPhrase(phrase)
            }
            R.id.llContainerPhraseEverything, R.id.ivCheckPhraseEverything -> {
                phrase = 6
                setPhrase(phrase)
            }
            R.id.rlContainerLotus, R.id.ivCheckLotus -> {
                animation = 1
                setAnimation(animation)
            }
            R.id.rlContainerCircle, R.id.ivCheckCircle -> {
                animation = 2
                setAnimation(animation)
            }
            // Info icons only open a dialog and never change the selection. The no-phrase option
            // has no info icon wired up.
            R.id.ivInfoTechConscious -> showInfoDialog(
                this,
                getString(R.string.technique_conscious),
                getString(R.string.technique_conscious_info),
                1,
                0
            )
            R.id.ivInfoTechTactical -> showInfoDialog(
                this,
                getString(R.string.technique_tactical),
                getString(R.string.technique_tactical_info),
                1,
                0
            )
            R.id.ivInfoTech478 -> showInfoDialog(
                this,
                getString(R.string.technique_4_7_8),
                getString(R.string.technique_4_7_8_info),
                1,
                0
            )
            R.id.ivInfoTechCoherent -> showInfoDialog(
                this,
                getString(R.string.technique_coherent),
                getString(R.string.technique_coherent_info),
                1,
                0
            )
            R.id.ivInfoTechAlternate -> showInfoDialog(
                this,
                getString(R.string.technique_alternate),
                getString(R.string.technique_alternate_info),
                1,
                0
            )
            R.id.ivInfoPhraseCompassion -> showInfoDialog(
                this,
                getString(R.string.phrase_compassion),
                getString(R.string.phrase_compassion_info),
                1,
                0
            )
            R.id.ivInfoPhraseOverwatch -> showInfoDialog(
                this,
                getString(R.string.phrase_overwatch),
                getString(R.string.phrase_overwatch_info),
                1,
                0
            )
            R.id.ivInfoPhraseTonglen -> showInfoDialog(
                this,
                getString(R.string.phrase_tonglen),
                getString(R.string.phrase_tonglen_info),
                1,
                0
            )
            R.id.ivInfoPhraseAnxiety -> showInfoDialog(
                this,
                getString(R.string.phrase_anxiety),
                getString(R.string.phrase_anxiety_info),
                1,
                0
            )
            R.id.ivInfoPhraseEverything -> showInfoDialog(
                this,
                getString(R.string.phrase_everything),
                getString(R.string.phrase_everything_info),
                1,
                0
            )
        }
    }

    /**
     * Saves the whole entity, including the fields this screen did not touch, because it was
     * loaded from the same key. RESULT_OK is set on every back exit, even when nothing changed.
     * super is not called; the screen is closed by finish().
     */
    public override fun onBackPressed() {
        Util.saveStringToUserDefaults(
            this,
            "breathing_settings",
            Gson().toJson(breathingEntity)
        )
        setResult(RESULT_OK)
        finish()
    }
}
