/*
 * Shows the instructor list. On create it loads the Koin module, binds the list and loader views
 * and starts observing the view model; on each start it asks the view model to fetch. Loading
 * shows the animated loader, Success hides it and hands the list to the adapter, and Empty or
 * Error only show a toast. A row tap comes back through the adapter's callback and opens the
 * detail screen with that instructor.
 */
package br.com.torlerel.instructors.view

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.torlerel.R
import br.com.torlerel.entity.Instructor
import br.com.torlerel.extensionFunctions.visibleIf
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.instructors.di.InstructorsModule
import br.com.torlerel.sealedClasses.DataState
import com.bumptech.glide.Glide
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class InstructorsActivity : BaseActivity() {
    private val instructorsViewModel: InstructorsViewModel by viewModel()
    private var instructorsRecycler: RecyclerView? = null
    private var instructorsAdapter: InstructorsAdapter? = null
    private var ivLoader: ImageView? = null

    /**
     * Used as the LifecycleOwner in observeViewModel, so updates arrive only while this activity
     * is started, and the observer is dropped when the activity is destroyed.
     */
    private val owner = this

    private val modules = listOf(InstructorsModule.instance)

    private fun bindViews() {
        instructorsRecycler = findViewById(R.id.recyclerview_instructors)
        ivLoader = findViewById(R.id.ivLoader)
        setUpRecycler()
        setUpLoader()
    }

    private fun handleProgressVisibility(visible: Boolean) {
        ivLoader?.visibleIf(visible)
    }

    private fun observeViewModel() {
        instructorsViewModel.instructorsLiveData.observe(owner, {
            when (it) {
                is DataState.Loading -> {
                    handleProgressVisibility(true)
                }
                is DataState.Success -> {
                    handleProgressVisibility(false)
                    setUpRecyclerAdapter(it.result)

                }

                is DataState.Empty, is DataState.Error -> {
                    // Skips the toast when the activity is already finishing, because a result can
                    // still arrive while it closes.
                    if (!isFinishing) {
                        Toast.makeText(this, "error", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        })
    }

    fun onInstructorClicked(instructor: Instructor) {
        val intentInsturtorDetail = Intent(this, InstructorDetailActivity::class.java)
        // The receiving activity has to read the extra under this same key, and this putExtra
        // overload needs Instructor to be Parcelable or Serializable.
        intentInsturtorDetail.putExtra("instructor", instructor)
        startActivity(intentInsturtorDetail)
    }

    private fun onViewStarted() {
        instructorsViewModel.onViewStarted()
    }

    private fun setUpLoader() {
        ivLoader?.apply {
            Glide.with(this@InstructorsActivity)
                .asGif()
                .load(R.raw.loader)
                .into(this)
        }
    }

    private fun setUpRecycler() {
        instructorsRecycler?.apply {
            layoutManager = LinearLayoutManager(this@InstructorsActivity)
            instructorsAdapter = InstructorsAdapter(
                this@InstructorsActivity,
                arrayListOf()) { instructor ->
                    onInstructorClicked(instructor)
            }
            adapter = instructorsAdapter
        }
    }

    private fun setUpRecyclerAdapter(instructors: ArrayList<Instructor>) {
        instructorsAdapter?.addAll(instructors)
        // addAll replaces the adapter's list rather than appending, so only the latest result is
        // shown; with 0 instructors the recycler is hidden.
        instructorsRecycler?.visibleIf(instructors.size > 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Loaded before the lazily resolved view model is first touched in observeViewModel;
        // onDestroy unloads the same list.
        getKoin().loadModules(modules)
        super.onCreate(savedInstanceState)
        eventLogs(this, getString(R.string.sc_intrutores))
        setContentView(this, R.layout.activity_instructors)

        bindViews()
        observeViewModel()
    }

    override fun onDestroy() {
        getKoin().unloadModules(modules)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        setTitle(getRootView(), getString(R.string.txt_menu_intrutores), R.color.colorPrimaryDark)
        setIconLeft(getRootView(), R.drawable.back, {
            onBackPressed()
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen triggers a fresh fetch.
        onViewStarted()
    }
}
