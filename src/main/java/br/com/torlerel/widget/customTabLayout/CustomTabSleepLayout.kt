/*
 * Works like CustomTabLayout but inflates custom_tab_sleep_layout. It binds that layout's
 * TabLayout to a ViewPager found by id in this view's parent. The pager id is resolved from the
 * CustomTabLayout styleable's string attribute during construction, or set later through
 * setViewPagerId or setTag. setupTabs must run only after the id is set and the view has a parent;
 * otherwise nothing is bound.
 */
package br.com.torlerel.widget.customTabLayout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import br.com.torlerel.R
import com.google.android.material.tabs.TabLayout

class CustomTabSleepLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_VALUE,
    defStyleRes: Int = DEFAULT_VALUE
) : ConstraintLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Resource id of the ViewPager to bind. It stays 0 until the attribute, setViewPagerId or
     * setTag sets it.
     */
    private var viewPagerId: Int = DEFAULT_VALUE

    init {
        // Attaching the inflated views lets setupTabs locate the TabLayout by id among this view's
        // children.
        LayoutInflater.from(context).inflate(R.layout.custom_tab_sleep_layout, this, true)
        initAttrs(attrs)
    }

    private fun initAttrs(attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(attributeSet, R.styleable.CustomTabLayout).apply {
            // Reads index 0 of the CustomTabLayout styleable. When it is absent the pager id stays
            // 0 and must be supplied in code.
            if (hasValue(0)) {
                val idViewPager = getString(0)
                setupViewPagerId(idViewPager ?: "")
            }
        }.recycle()
    }

    fun setupTabs(pages: List<CustomTabLayoutItem>, fragmentManager: FragmentManager){
        val adapter = CustomTabLayoutPageAdapter(pages, fragmentManager)
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = viewPager()

        // With no pager found, the adapter is dropped and only an error is logged.
        if(viewPager != null){
            viewPager.adapter = adapter
            setupTabLayout(tabLayout, viewPager)
        }else{
            Log.e(TAG, "Null viewpager!!!")
        }
    }

    private fun setupTabLayout(tabLayout: TabLayout, viewPager: ViewPager) {
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * The lookup runs over the parent's subtree, so the pager must be a sibling or nested in one.
     * Returns null without a ViewGroup parent or a matching id.
     */
    fun viewPager() = (parent as? ViewGroup)?.findViewById<ViewPager>(viewPagerId)

    fun setViewPagerId(viewPagerId: Int) {
        this.viewPagerId = viewPagerId
    }

    private fun setupViewPagerId(idStr : String) {
        if (idStr.isBlank() || context == null) return

        val trimmedIdStr = idStr.trim()
        var id = 0

        // Resolve the id name through the generated R.id class first
        try {
            val resources = R.id::class.java
            // A missing field makes getField throw, and the catch leaves id at 0. A name such as
            // "pager" would give R.id.pager's static value through getInt(null).
            val field = resources.getField(trimmedIdStr)
            id = field.getInt(null)
        } catch (ignored: Throwable) {}

        if (id == 0) {
            // Second attempt: the app package's "id" resources, where getIdentifier yields 0 for
            // an unknown name.
            id = context.resources.getIdentifier(trimmedIdStr, DEF_TYPE_ID, context.packageName)
        }

        // In the layout editor only, a ConstraintLayout parent's design information for the name
        // is used if it is an Int.
        if (id == 0 && isInEditMode && parent is ConstraintLayout) {
            val constraintLayout = parent as? ConstraintLayout
            constraintLayout?.let { layout ->
                val cid = layout.getDesignInformation(0, trimmedIdStr)
                if (cid is Int) {
                    id = cid
                }
            }
        }

        if (id == 0) {
            // All three lookups gave 0. Since this is reached from init, the exception aborts
            // construction of the view.
            throw RuntimeException("Invalid id on CustomTabLayout - $trimmedIdStr")
        }

        setTag(id, null)
    }

    // The key is taken as the view pager id; the value is ignored
    override fun setTag(tag: Int, value: Any?) {
        viewPagerId = tag
    }

    companion object {
        private const val TAG = "CustomTabLayout"
        private const val DEF_TYPE_ID = "id"
        private const val DEFAULT_VALUE = 0
    }

}
