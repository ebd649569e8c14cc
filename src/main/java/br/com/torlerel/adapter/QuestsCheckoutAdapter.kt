/*
 * The pages build their views in code, with no layout file. The page index travels in the
 * fragment's arguments under PAGE, so a page the pager recreates still knows which page it is.
 * Answers are written straight into fields of the hosting QuestsCheckoutActivity, which reads them
 * from there.
 */
package br.com.torlerel.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import br.com.torlerel.R
import br.com.torlerel.activity.QuestsCheckoutActivity
import br.com.torlerel.activity.QuestsCheckoutActivity.Quests

/**
 * The four pages of QuestsCheckoutActivity. Page 0 asks why the user does not subscribe and sets
 * the activity's questSave; pages 1 and 3 offer the app with ads; page 2 asks which content is
 * missing and keeps the answer in the activity's comment.
 */
class QuestsCheckoutAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    override fun getCount() = 4

    /**
     * Each call builds a new fragment; the position is kept only in its arguments.
     */
    override fun getItem(position: Int): Fragment = QuestPage().apply { arguments = bundleOf(PAGE to position) }

    class QuestPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // The cast throws ClassCastException if a page is hosted by any other activity.
            val checkout = requireActivity() as QuestsCheckoutActivity
            // These padding values are raw pixels, not dp.
            val page = LinearLayout(checkout).apply { orientation = LinearLayout.VERTICAL; setPadding(48, 24, 48, 24) }
            val title = TextView(checkout).apply { textSize = 20f }
            page.addView(title)
            when (requireArguments().getInt(PAGE)) {
                0 -> {
                    title.setText(R.string.leftovers_quest_question)
                    page.addView(RadioGroup(checkout).apply {
                        // The buttons follow the order of QUESTS; each click sets questSave to
                        // that button's quest.
                        QUESTS.forEach { (quest, text) ->
                            addView(RadioButton(checkout).apply {
                                setText(text)
                                setOnClickListener { checkout.questSave = quest }
                            })
                        }
                    })
                }
                2 -> {
                    title.setText(R.string.quest_4)
                    page.addView(EditText(checkout).apply {
                        setHint(R.string.leftovers_quest_comment_hint)
                        // Every edit overwrites comment with the whole current text; clearing the
                        // field stores an empty string.
                        doAfterTextChanged { checkout.comment = it.toString() }
                    })
                }
                1 -> title.setText(R.string.leftovers_quest_ads)
                else -> title.setText(R.string.leftovers_quest_other)
            }
            return page
        }
    }

    private companion object {
        const val PAGE = "page"
        val QUESTS = listOf(
            Quests.QUEST1 to R.string.quest_1,
            Quests.QUEST2 to R.string.quest_2,
            Quests.QUEST3 to R.string.quest_3,
            Quests.QUEST4 to R.string.quest_4,
            Quests.QUEST6 to R.string.quest_6
        )
    }
}
