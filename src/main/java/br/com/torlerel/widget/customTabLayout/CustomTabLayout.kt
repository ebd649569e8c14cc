/*
 * Wraps a TabLayout inflated from its own layout and binds it to a ViewPager that it looks up by
 * id in this view's parent. The pager id comes from a string attribute read during construction
 * and resolved to a resource id, or from setViewPagerId or setTag. setupTabs then builds a page
 * adapter from the items and links the tabs to the pager. The id must be set and the view attached
 * to its parent before setupTabs is called.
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

class CustomTabLayout @JvmOverloads constructor(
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
        // The layout is attached to this view so that setupTabs can find the TabLayout among its
        // children.
        LayoutInflater.from(context).inflate(R.layout.custom_tab_layout, this, true)
        initAttrs(attrs)
    }

    private fun initAttrs(attributeSet: AttributeSet?) {
        context.obtainStyledAttributes(attributeSet, R.styleable.CustomTabLayout).apply {
            // Index 0 is the first attribute of the CustomTabLayout styleable. When it is absent
            // the pager id stays 0 and must be set in code.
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

        // Without a pager nothing is bound: the new adapter is discarded and only an error is
        // logged.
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
     * Searches the parent's subtree, so the pager must be a sibling or inside one. Returns null
     * when there is no ViewGroup parent or no view matches.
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
            // getField throws when R.id has no such field, and the catch leaves id at 0. The name
            // "pager" would yield the static value of R.id.pager, read by getInt(null).
            val field = resources.getField(trimmedIdStr)
            id = field.getInt(null)
        } catch (ignored: Throwable) {}

        if (id == 0) {
            // Runtime lookup of an "id" resource with this name in the app package; getIdentifier
            // returns 0 when none exists.
            id = context.resources.getIdentifier(trimmedIdStr, DEF_TYPE_ID, context.packageName)
        }

        // Only in the layout editor: asks a ConstraintLayout parent for design information about
        // the name and uses it if it is an Int.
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
            // A 0 here means every lookup failed. Because this runs from init, an unresolvable
            // name makes construction of the view fail.
            throw RuntimeException("Invalid id on CustomTabLayout - $trimmedIdStr")
        }

        setTag(id, null)
    }

    // The key is taken as the view pager id; the value is ignored
    override fun setTag(tag: Int, value: Any?) {
        viewPagerId = tag
    }

    companion object{
        private const val TAG = "CustomTabLayout"
        private const val DEF_TYPE_ID = "id"
        private const val DEFAULT_VALUE = 0
    }

}
