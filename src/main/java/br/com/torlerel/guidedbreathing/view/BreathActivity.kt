/*
 * Shows the guided-breathing setup screen. It greets the user by first name, loads the saved
 * breathing settings as JSON from user defaults (building and saving defaults on first run), and
 * fills the technique, duration, phrase and animation rows through setData. Technique, phrase and
 * animation are picked in BreathOptionActivity, started for a result with screen_type 1, 2 or 3.
 * On RESULT_OK the settings are reread from user defaults rather than from the returned Intent.
 * Duration is picked in a popup and saved at once, and starting the session or going back both
 * write breathingEntity under the same key.
 */
package br.com.torlerel.guidedbreathing.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import br.com.torlerel.R
import br.com.torlerel.activity.BreathOptionActivity
import br.com.torlerel.activity.PreparationActivity
import br.com.torlerel.entity.BreathingEntity
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util

import com.google.gson.Gson

import java.util.Locale

class BreathActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * One request code is shared by all three option screens, so onActivityResult reloads
         * every setting no matter which one was edited.
         */
        private const val REQUEST_CODE_BREATHING_OPTION = 1001
    }

    /**
     * Holds the current settings. It is assigned in onCreate before setData runs and replaced when
     * the option screen returns, and setData and the duration handlers dereference it with !!, so
     * it must be non-null by then.
     */
    var breathingEntity : BreathingEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(this, R.layout.activity_breath)

        findViewById<LinearLayout>(R.id.llLeftIcon).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llRightIcon).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llContainerTechnique).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llContainerDuration).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llContainerPhrase).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llContainerAnimation).setOnClickListener(this)
        findViewById<TextView>(R.id.btnStart).setOnClickListener(this)

        // Keeps only the first word of the stored name and capitalises it, e.g. "mARIA silva"
        // becomes "Maria"; the name needs at least one character for nameArray[0][0] to exist.
        val nameArray = Configurations.getAuthentication(this).name.split(" ")
        val userName = nameArray[0][0].uppercaseChar().toString() + nameArray[0].substring(1).lowercase(Locale.getDefault())
        findViewById<TextView>(R.id.tvTitle).text = String.format(getString(R.string.breath_title), userName)

        // A missing or empty value means nothing has been saved yet, so a default BreathingEntity
        // is built and persisted immediately; otherwise the saved JSON is parsed.
        val breathingStr = Util.getStringFromUserDefaults(this, "breathing_settings")
        if (breathingStr == null || breathingStr.isEmpty()) {
            breathingEntity = BreathingEntity()
            Util.saveStringToUserDefaults(this, "breathing_settings", Gson().toJson(breathingEntity))
        } else breathingEntity = Gson().fromJson(breathingStr, BreathingEntity::class.java)

        // Texto a ser exibido
        val textoCompleto = getString(R.string.breath_description)
        findViewById<TextView>(R.id.tvDescription).text = textoCompleto

        // post defers this until after layout, because lineCount and layout are only meaningful
        // once the TextView has been measured.
        findViewById<TextView>(R.id.tvDescription).post {
            val lineCount = findViewById<TextView>(R.id.tvDescription).lineCount
            if (lineCount > 3) {
                // End offset of the third visible line (index 2), read while all lines are still
                // laid out; the shortened text is cut to fit inside it.
                val endVisibleLineIndex = findViewById<TextView>(R.id.tvDescription).layout.getLineVisibleEnd(2)
                // Define o TextView para exibir apenas 3 linhas
                findViewById<TextView>(R.id.tvDescription).maxLines = 3

                val seeMore = getString(R.string.saber_mais)
                val toAdd = " $seeMore"
                // Leaves room for the link text plus the three-character ellipsis: if line three
                // ends at offset 120 and toAdd is 11 characters, cutCount is 120 - 11 - 3 = 106,
                // giving 106 + 3 + 11 = 120 characters in total.
                val cutCount: Int = (endVisibleLineIndex - toAdd.length) - 3
                val myDescription = textoCompleto.substring(0, cutCount)+ "..."+toAdd

                // Cria o texto clicável
                val spannableString = SpannableString(myDescription)
                // indexOf finds the first occurrence of seeMore, which is the appended one unless
                // the kept part of the description already contains that text.
                val startIndex = myDescription.indexOf(seeMore)
                val endIndex = startIndex + seeMore.length

                // Tapping the link opens the same info dialog as the right toolbar icon, showing
                // the full description.
                spannableString.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Abre o diálogo de informações ao clicar no "Saber mais"
                        showInfoDialogActionBar(this@BreathActivity, getString(R.string.prac_guided_title), getString(
                            R.string.breath_description), 1, 0, null)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = true // Mantém o sublinhado no texto clicável
                    }
                }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                // Define a cor para "Saber mais" como azul
                spannableString.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.blue)), // Define a cor azul
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // LinkMovementMethod makes the ClickableSpan react to taps; the transparent
                // highlight stops the tapped span from being shaded.
                findViewById<TextView>(R.id.tvDescription).movementMethod = LinkMovementMethod.getInstance()
                findViewById<TextView>(R.id.tvDescription).highlightColor = Color.TRANSPARENT // Remove a cor de fundo
                findViewById<TextView>(R.id.tvDescription).setText(spannableString,
                    TextView.BufferType.SPANNABLE
                )
            }
        }

        // Runs before the posted block, filling the option rows from the loaded settings.
        setData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any other request code or a cancelled result leaves breathingEntity untouched; the new
        // values come from the breathing_settings key, not from data.
        if (requestCode == REQUEST_CODE_BREATHING_OPTION && resultCode == RESULT_OK) {
            // Atualize os dados quando a option activity retornar
            val breathingStr = Util.getStringFromUserDefaults(this, "breathing_settings")
            breathingEntity = Gson().fromJson(breathingStr, BreathingEntity::class.java)
            setData()
        }
    }

    /**
     * Copies the four settings into their rows. Duration is kept in milliseconds and formatted by
     * Util.getTime, and a missing animation falls back to resource id 0.
     */
    private fun setData() {
        findViewById<AppCompatTextView>(R.id.tvTechnique).text = breathingEntity?.technique?.getTechnique(this)
        findViewById<AppCompatTextView>(R.id.tvDuration).text = Util.getTime(breathingEntity!!.duration.toLong())
        findViewById<AppCompatTextView>(R.id.tvPhrase).text = breathingEntity?.phrase?.phrase?.getName(this)
        findViewById<AppCompatTextView>(R.id.tvAnimation).text = getString(breathingEntity?.animation?.animation?:0)
    }

    override fun onClick(view: View) {
        // The first two branches compare against the id of the found view, which equals the R.id
        // constant used directly in the later branches.
        when (view.id) {
            findViewById<LinearLayout>(R.id.llLeftIcon).id -> {
                onBackPressed()
            }
            findViewById<LinearLayout>(R.id.llRightIcon).id -> {
                try {
                    showInfoDialogActionBar(this, getString(R.string.prac_guided_title), getString(
                        R.string.breath_description), 1, 0, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // screen_type tells the option screen which row was tapped: 1 for technique, 2 for
            // phrase, 3 for animation.
            R.id.llContainerTechnique -> {
                val intent = Intent(this@BreathActivity, BreathOptionActivity::class.java).apply {
                    putExtra("screen_type", 1)
                }
                startActivityForResult(intent, REQUEST_CODE_BREATHING_OPTION)
            }
            R.id.llContainerDuration -> {
                // The popup opens on the current duration. The listener shows the chosen label,
                // converts it to milliseconds and saves the settings straight away, so no other
                // step has to persist a duration change.
                showSelectTimerDurationMinutePopup(
                    getString(R.string.txt_duracao),
                    Util.getTime(breathingEntity!!.duration.toLong()),
                    resources.getStringArray(R.array.ArrayMinutesTimerBreath),
                    object : BaseActivity.OnTimeSelecedListener {
                        override fun OnTimeSelected(value: String) {
                            findViewById<AppCompatTextView>(R.id.tvDuration).text = value
                            breathingEntity?.duration = Util.parseTimeToMilliSeconds(value)
                            Util.saveStringToUserDefaults(
                                this@BreathActivity,
                                "breathing_settings",
                                Gson().toJson(breathingEntity)
                            )
                        }
                    })
            }
            R.id.llContainerPhrase -> {
                val intent = Intent(this@BreathActivity, BreathOptionActivity::class.java).apply {
                    putExtra("screen_type", 2)
                }
                startActivityForResult(intent, REQUEST_CODE_BREATHING_OPTION)
            }
            R.id.llContainerAnimation -> {
                val intent = Intent(this@BreathActivity, BreathOptionActivity::class.java).apply {
                    putExtra("screen_type", 3)
                }
                startActivityForResult(intent, REQUEST_CODE_BREATHING_OPTION)
            }
            R.id.btnStart -> {
                // Settings are saved first and also passed as JSON in an extra keyed by the
                // class's toString, which is "class br.com.torlerel.entity.BreathingEntity".
                Util.saveStringToUserDefaults(this, "breathing_settings", Gson().toJson(breathingEntity))
                val intent = Intent(this@BreathActivity, PreparationActivity::class.java)
                intent.putExtra(BreathingEntity::class.java.toString(), Gson().toJson(breathingEntity))
                startActivity(intent)
            }

        }
    }

    override fun onBackPressed() {
        // Saving here keeps the stored settings equal to breathingEntity when the screen is left
        // with the back button.
        Util.saveStringToUserDefaults(this, "breathing_settings", Gson().toJson(breathingEntity))
        super.onBackPressed()
    }
}
