/*
 * Lets the user choose a breathing technique, a guidance phrase or an animation, depending on the
 * integer "screen_type" extra in the launching intent, and writes that choice back to stored
 * settings. onCreate parses the saved "breathing_settings" JSON into a BreathingEntity, sets up
 * one vertical RecyclerView and fills it through the matching setData method. Each row's click
 * handler writes the chosen type into the entity and calls its own setData method again, so the
 * list is rebuilt with the selected flag on the tapped row. Nothing is saved until onBackPressed
 * serializes the entity under the same key and returns RESULT_OK.
 */
package br.com.torlerel.breathoptions.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.breathoptions.adapter.BreathOptionAdapter
import br.com.torlerel.breathoptions.adapter.BreathOptionAnimationAdapter
import br.com.torlerel.breathoptions.adapter.BreathOptionAnimationItem
import br.com.torlerel.breathoptions.adapter.BreathOptionItem
import br.com.torlerel.entity.BreathingEntity
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Util
import br.com.torlerel.helper.interfaces.AnimationType
import br.com.torlerel.helper.interfaces.PhraseType
import br.com.torlerel.helper.interfaces.TechniqueType
import com.google.gson.Gson
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle

/**
 * One screen serves three kinds of list, chosen once in onCreate by screenType and never switched
 * afterwards.
 */
class BreathOptionActivity : BaseActivity() {

    /**
     * Loaded in onCreate and changed in place by row clicks; if the parse yields null, every
     * selected check below is false and the safe-call assignments in click handlers do nothing.
     */
    private var breathingEntity: BreathingEntity? = null

    private lateinit var breathOptionAdapter: BreathOptionAdapter
    private lateinit var breathOptionAnimationAdapter: BreathOptionAnimationAdapter
    private lateinit var breathOptionRecyclerView: RecyclerView

    /**
     * Owned by the activity and refilled by the setData methods; the same list instance is handed
     * to the adapter each time.
     */
    private val breathOptionItems = mutableListOf<BreathOptionItem>()
    private val breathOptionAnimationItems = mutableListOf<BreathOptionAnimationItem>()

    /**
     * Stays -1 when the extra is absent, so none of the three branches in onCreate or onResume
     * match and the list is left without data.
     */
    private var screenType: Int = -1
    private val screenTypeTechnique: Int = 1
    private val screenTypePhrases: Int = 2
    private val screenTypeAnimation: Int = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this, R.layout.activity_breath_option)

        // finish() does not return from onCreate, so the rest of the method still runs with
        // screenType at -1.
        if(intent.hasExtra("screen_type")) {
            screenType = intent.getIntExtra("screen_type", -1)
        } else {
            finish()
        }

        //resgata preferencia do usuario
        val json = Util.getStringFromUserDefaults(this, "breathing_settings")
        // The same JSON string is written back in onBackPressed; Gson maps it onto BreathingEntity
        // fields by name.
        breathingEntity = Gson().fromJson(json, BreathingEntity::class.java)

        breathOptionRecyclerView = findViewById(R.id.breathOptionRecyclerView)
        breathOptionRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        breathOptionAdapter = BreathOptionAdapter(breathOptionItems)
        breathOptionAnimationAdapter = BreathOptionAnimationAdapter(breathOptionAnimationItems)

        // Picks the adapter to match the item type; each setData method assigns its adapter again
        // after refreshing data.
        breathOptionRecyclerView.adapter = if(screenType == screenTypeAnimation) breathOptionAnimationAdapter else breathOptionAdapter

        if (screenType == screenTypeTechnique)
            setDataTechniques()
        else if(screenType == screenTypePhrases)
            setDataPhrases()
        else if (screenType == screenTypeAnimation)
            setDataAnimation()
    }

    override fun onResume() {
        super.onResume()

        // Routing the back icon through onBackPressed means the toolbar arrow and the system back
        // button both save the settings before closing.
        setIconLeft(rootView, R.drawable.back) {
            onBackPressed()
        }
        // Titles are set in onResume against rootView from BaseActivity, using the same screenType
        // branches as onCreate.
        if (screenType == screenTypeTechnique)
            setTitle(rootView, getString(R.string.breath_tecnic))
        else if(screenType == screenTypePhrases)
            setTitle(rootView, getString(R.string.breath_phrase))
        else if (screenType == screenTypeAnimation)
            setTitle(rootView, getString(R.string.breath_animation))
    }

    /**
     * Row order does not follow itemType: conscious is 3, tactical 1, 4-7-8 is 2, coherent 4 and
     * alternate 5. For example, tapping the third row stores TechniqueType.getItemType(2), and the
     * rebuild then marks the row whose check is itemType == 2 as selected and clears the others.
     */
    private fun setDataTechniques() {
        breathOptionItems.clear()
        // The third argument is the selected flag, computed by comparing the stored technique's
        // itemType with this row's type.
        breathOptionItems.add(BreathOptionItem(getString(R.string.technique_conscious),
            getString(R.string.technique_conscious_description),
            breathingEntity?.technique?.itemType == 3,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.technique_conscious), getString(R.string.technique_conscious_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.technique = TechniqueType.getItemType(3)
                setDataTechniques()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.technique_tactical),
            getString(R.string.technique_tactical_description),
            breathingEntity?.technique?.itemType == 1,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.technique_conscious), getString(R.string.technique_conscious_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.technique = TechniqueType.getItemType(1)
                setDataTechniques()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.technique_4_7_8),
            getString(R.string.technique_4_7_8_description),
            breathingEntity?.technique?.itemType == 2,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.technique_4_7_8), getString(R.string.technique_4_7_8_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.technique = TechniqueType.getItemType(2)
                setDataTechniques()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.technique_coherent),
            getString(R.string.technique_coherent_description),
            breathingEntity?.technique?.itemType == 4,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.technique_coherent), getString(R.string.technique_coherent_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.technique = TechniqueType.getItemType(4)
                setDataTechniques()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.technique_alternate),
            getString(R.string.technique_alternate_description),
            breathingEntity?.technique?.itemType == 5,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.technique_alternate), getString(R.string.technique_alternate_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.technique = TechniqueType.getItemType(5)
                setDataTechniques()
            }
        ))

        // setDataSet receives the list that was just cleared and refilled, and reassigning the
        // adapter makes the RecyclerView rebind from it.
        breathOptionAdapter.setDataSet(breathOptionItems)
        breathOptionRecyclerView.adapter = breathOptionAdapter
    }

    /**
     * Follows the same rebuild-on-click pattern as setDataTechniques, here for the phrase field;
     * phrase types 2 to 6 come first and type 1 is the last row.
     */
    private fun setDataPhrases() {
        breathOptionItems.clear()
        breathOptionItems.add(BreathOptionItem(getString(R.string.phrase_compassion),
            getString(R.string.phrase_compassion_in) + "\n\n" + getString(R.string.phrase_compassion_out),
            breathingEntity?.phrase?.itemType == 2,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.phrase_compassion), getString(R.string.phrase_compassion_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.phrase = PhraseType.getItemType(2)
                setDataPhrases()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.phrase_overwatch),
            getString(R.string.phrase_overwatch_in) + "\n\n" + getString(R.string.phrase_overwatch_out),
            breathingEntity?.phrase?.itemType == 3,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.phrase_overwatch), getString(R.string.phrase_overwatch_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.phrase = PhraseType.getItemType(3)
                setDataPhrases()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.phrase_tonglen),
            getString(R.string.phrase_tonglen_in) + "\n\n" + getString(R.string.phrase_tonglen_out),
            breathingEntity?.phrase?.itemType == 4,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.phrase_tonglen), getString(R.string.phrase_tonglen_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.phrase = PhraseType.getItemType(4)
                setDataPhrases()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.phrase_anxiety),
            getString(R.string.phrase_anxiety_in) + "\n\n" + getString(R.string.phrase_anxiety_out),
            breathingEntity?.phrase?.itemType == 5,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.phrase_anxiety), getString(R.string.phrase_anxiety_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.phrase = PhraseType.getItemType(5)
                setDataPhrases()
            }
        ))
        breathOptionItems.add(BreathOptionItem(getString(R.string.phrase_everything),
            getString(R.string.phrase_everything_in) + "\n\n" + getString(R.string.phrase_everything_out),
            breathingEntity?.phrase?.itemType == 6,
            optionIcon = true,
            optionVisible = true,
            onClickOption = {
                showInfoDialog(this, getString(R.string.phrase_everything), getString(R.string.phrase_everything_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.phrase = PhraseType.getItemType(6)
                setDataPhrases()
            }
        ))
        // This row passes a null description and false for optionIcon and optionVisible, so it has
        // no info icon, while choosing it still stores phrase type 1.
        breathOptionItems.add(BreathOptionItem(getString(R.string.no_phrase),
            null,
            breathingEntity?.phrase?.itemType == 1,
            optionIcon = false,
            optionVisible = false,
            onClickOption = {
                showInfoDialog(this, getString(R.string.phrase_everything), getString(R.string.phrase_everything_info), 1, 0)
            },
            onClickItem = {
                breathingEntity?.phrase = PhraseType.getItemType(1)
                setDataPhrases()
            }
        ))

        // Like the technique list, the phrase list is handed to the same BreathOptionAdapter
        // instance, so switching between these two only changes its data.
        breathOptionAdapter.setDataSet(breathOptionItems)
        breathOptionRecyclerView.adapter = breathOptionAdapter
    }

    /**
     * Builds the two animation tiles, lotus for type 1 and circle for type 2; the trailing lambda
     * of each item is its click handler.
     */
    private fun setDataAnimation() {
        breathOptionAnimationItems.clear()
        breathOptionAnimationItems.add(BreathOptionAnimationItem(R.drawable.img_breath_lotus,
            breathingEntity?.animation?.itemType == 1) {
            breathingEntity?.animation = AnimationType.getItemType(1)
            setDataAnimation()
        })
        breathOptionAnimationItems.add(BreathOptionAnimationItem(R.drawable.img_breath_circle,
            breathingEntity?.animation?.itemType == 2) {
            breathingEntity?.animation = AnimationType.getItemType(2)
            setDataAnimation()
        })

        // Uses the separate animation adapter, since its items carry a drawable resource rather
        // than title and description text.
        breathOptionAnimationAdapter.setDataSet(breathOptionAnimationItems)
        breathOptionRecyclerView.adapter = breathOptionAnimationAdapter
    }

    /**
     * super.onBackPressed is deliberately not called; finish() below closes the activity after the
     * save and result are set.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Writes the whole entity, with any changes made by clicks, back under the key read in
        // onCreate; a null entity is written as the JSON text null.
        Util.saveStringToUserDefaults(this, "breathing_settings", Gson().toJson(breathingEntity))
        // The result must be set before finish() for the launching activity to receive RESULT_OK,
        // which it can use to reload the saved settings.
        setResult(Activity.RESULT_OK)

        this@BreathOptionActivity.finish()
    }
}
