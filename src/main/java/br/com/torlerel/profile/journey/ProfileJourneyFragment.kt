/*
 * Shows the signed-in user's name and avatar above a sectioned journey list, and refreshes each
 * from the network or from copies kept in user defaults. The choice depends on the "get_stats" and
 * "get_journey" flags. Journey responses pass through convertToHashMap, which merges them into
 * expandableListDetail and sectionModelArrayList, saves the map as JSON under "journey_data" and
 * calls setAdapter. The offline path rebuilds the same collections from that JSON. Paging goes
 * through the adapter's load-more listener: it adds a null placeholder row, then fetches the page
 * after the cursor kept in LAST_ID and under "last_id". removeLoading drops that placeholder when
 * the page arrives.
 */
package br.com.torlerel.profile.journey

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import br.com.torlerel.R
import br.com.torlerel.activity.AccountActivity
import br.com.torlerel.activity.MainActivity
import br.com.torlerel.adapter.JourneyAdapter
import br.com.torlerel.entity.AuthEntity
import br.com.torlerel.entity.JourneyData
import br.com.torlerel.entity.SectionModel
import br.com.torlerel.helper.BaseActivity
import br.com.torlerel.helper.Configurations
import br.com.torlerel.helper.Util
import br.com.torlerel.service.UserService
import br.com.torlerel.util.Constants
import br.com.torlerel.util.TouchDetectableScrollView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.vdx.designertoast.DesignerToast

import java.util.Collections

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileJourneyFragment : Fragment() {

    private lateinit var journeyScrollView: TouchDetectableScrollView
    private lateinit var rvJourney: RecyclerView
    private var journeyAdapter: JourneyAdapter? = null
    /**
     * Rows handed to the adapter, one SectionModel per section label; during a page fetch a null
     * entry at the end stands for the loading row.
     */
    private var sectionModelArrayList: ArrayList<SectionModel?> = ArrayList()
    /**
     * Section label to its entries, the form that is serialized to "journey_data"; full loads
     * start it empty, while paged loads merge into it.
     */
    private var expandableListDetail: HashMap<String, ArrayList<JourneyData>> = HashMap()
    /**
     * Section labels, filled only by the cache path, where they are sorted in descending order to
     * fix the section order.
     */
    private var parentHeaderInformation: MutableList<String> = ArrayList()
    /**
     * Paging cursor taken from the last response's "last_id" and mirrored in defaults under
     * "last_id"; 0 means there is no further page.
     */
    private var LAST_ID = 0
    /**
     * Set true once the placeholder row is posted and set false when a paged response with a body
     * arrives; while true, the load-more listener does nothing.
     */
    private var loading = false
    /**
     * Adapter item count captured at the last setAdapter call, compared with the current row count
     * to keep a second placeholder from being added.
     */
    private var totalCount= 0
    /**
     * Re-reads activity on every access, so inside network callbacks it can be null once the
     * fragment is detached.
     */
    private val lifecycleActivity get() = activity

    // Profile
    private lateinit var auth: AuthEntity
    private lateinit var clProfileView : ConstraintLayout
    private lateinit var ivPerson: ImageView
    private lateinit var txtPerson: TextView

    /**
     * Runs from onViewCreated, which comes before onResume, so the lateinit views exist by the
     * time showInfo or setAdapter touches them.
     */
    private fun bindViews(view: View) {
        clProfileView = view.findViewById(R.id.clProfileView)
        ivPerson = view.findViewById(R.id.ivPerson)
        txtPerson = view.findViewById(R.id.txtName)
        journeyScrollView = view.findViewById(R.id.journeyScrollView)
        rvJourney = view.findViewById(R.id.rvJourney)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_journey, container, false)
    }

    override fun onResume() {
        super.onResume()

        // A network profile fetch is skipped only when the cached auth has stats, name and email
        // and "get_stats" is false, in which case the cached values are shown; a missing name, for
        // example, always triggers a fetch.
        auth = Configurations.getAuthentication(requireContext())
        if (null != auth.stats) {
            if (null != auth.name) {
                if (null != auth.email) {
                    if (Util.getBooleanFromUserDefaults(context, "get_stats")) {
                        getProfileData()
                    } else {
                        showInfo(auth)
                    }
                } else {
                    getProfileData()
                }
            } else {
                getProfileData()
            }
        } else {
            getProfileData()
        }

        // When "get_journey" is true the list is fetched online (falling back to the cache when
        // offline), otherwise it is read from the cache; convertToHashMap sets the flag back to
        // false after saving, so later resumes use the cache.
        if (Util.getBooleanFromUserDefaults(context, "get_journey")) {
            getJourneyOnline()
        } else {
            getJourneyOffline()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)

        clProfileView.setOnClickListener {

            // Clears the static camera entity before opening the account screen, so that screen
            // does not start with an earlier capture.
            AccountActivity.cameraEntity = null
            startActivity(Intent(lifecycleActivity, AccountActivity::class.java))
        }
    }

    // Offline JOURNEY
    private fun getJourneyOffline() {
        // Inicializar array e map
        sectionModelArrayList = ArrayList()
        // These are reset so that reloading from the cache on each resume does not add the stored
        // labels to parentHeaderInformation a second time.
        expandableListDetail = HashMap()
        parentHeaderInformation = ArrayList()

        getJourneyFromDb()
    }

    // Online JOURNEY
    private fun getJourneyOnline() {
        // Falls back to the cached copy when there is no connection, instead of showing an error.
        if (!Util.isOnline(context)) {
            getJourneyOffline()
            return
        }
        getJourney()
    }

    private fun getJourney() {
        // Reached while offline only when the cache path finds nothing stored; the generic error
        // string is passed to DesignerToast and no data is loaded.
        if (!Util.isOnline(lifecycleActivity)) {
            DesignerToast.Custom(
                    context,
                    getString(R.string.txt_erro_generico2),
                    Gravity.BOTTOM,
                    Toast.LENGTH_SHORT,
                    R.drawable.darkbackground,
                    20,
                    "#FFFFFF",
                    R.drawable.black_rentrar_round_drawable,
                    200,
                    150
            )
            return
        }

        (lifecycleActivity as BaseActivity).getService(UserService::class.java).journey.enqueue(object : Callback<JsonObject?> {
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                // Ignores the failure when the host activity is already finishing.
                if (lifecycleActivity != null && lifecycleActivity!!.isFinishing) return
                try {
                    (lifecycleActivity as BaseActivity).eventLogs(lifecycleActivity,"network_failure_journey2")
                    Log.d("Failed", "Error : " + t.localizedMessage)
                } finally {
                }
            }

            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                try {
                    // Any status other than 200 or 401 is logged as an event, for example 500
                    // becomes "network_failure_500_journey2".
                    if ((response.code() == 200) || (response.code() == 401)) {
                    } else {
                        (lifecycleActivity as BaseActivity).eventLogs(lifecycleActivity,"network_failure_" + response.code() + "_journey2")
                    }

                    if (response.isSuccessful && null != response.body()) {
                        val log = response.body()
                        if ((null != log) && (log!!.size() > 0)) {
                            val list = log["list"].asJsonObject
                            // The collections are reset only when the body holds a non-empty
                            // "list" object, so a full load replaces the sections rather than
                            // merging them; an empty list leaves the current rows on screen. A
                            // missing "list" key throws here and the catch below leaves the screen
                            // unchanged.
                            if ((null != list) && (list!!.size() > 0)) {
                                expandableListDetail = HashMap()
                                parentHeaderInformation = ArrayList()
                                sectionModelArrayList = ArrayList()
                                convertToHashMap(response.body())
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * Fetches the page after the given cursor, for example last_id 42 requests BASE_URL +
     * "journey3?last_id=42"; while offline it returns without a request.
     */
    private fun getJourneyLastId(last_id : Int) {
        if (!Util.isOnline(lifecycleActivity)) {
            return
        }

        (lifecycleActivity as BaseActivity).getService(UserService::class.java).getJourneyLastId("${Constants.BASE_URL}journey3?last_id=$last_id").enqueue(object : Callback<JsonObject?> {
            override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                if (lifecycleActivity != null && lifecycleActivity!!.isFinishing) return
                (lifecycleActivity as BaseActivity).eventLogs(lifecycleActivity,"network_failure_journey2")
                Log.d("Failed", "Error : " + t.localizedMessage)
            }

            override fun onResponse(call: Call<JsonObject?>, response: Response<JsonObject?>) {
                try {
                    if ((response.code() == 200) || (response.code() == 401)) {
                    } else {
                        (lifecycleActivity as BaseActivity).eventLogs(lifecycleActivity,"network_failure_" + response.code() + "_journey2")
                    }

                    if (response.isSuccessful && null != response.body()) {
                        if ((null != response.body()) && null != response.body()) {
                            // Any successful response with a body ends the loading state, so the
                            // next scroll to the end can request another page.
                            loading = false
                            if (null != response.body()) {
                                // A JSON null cursor ends paging: it stores 0 so the listener
                                // stops requesting, removes the placeholder and shows the no-data
                                // message, and this page's list is not merged.
                                if(response.body()!!["last_id"].toString().equals("null", ignoreCase = true)) {
                                    LAST_ID = 0
                                    removeLoading()
                                    Util.saveIntegerToUserDefaults(lifecycleActivity, "last_id", LAST_ID)
                                    Toast.makeText(lifecycleActivity, resources.getString(R.string.journey_no_data), Toast.LENGTH_SHORT).show()
                                    return
                                }
                            }
                            // The placeholder row is removed before merging, so the new entries
                            // are not counted after a stale null row.
                            removeLoading()
                            journeyAdapter?.setLoaded()
                            // The collections are not reset here, so convertToHashMap merges this
                            // page into the sections already shown.
                            convertToHashMap(response.body())
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    //____________PARSE JSON DATA______________________________________________________________________________
    private fun convertToHashMap(x: JsonObject?) {
        // Needs a body with a "list" object; otherwise nothing changes and the cursor is not
        // updated.
        if (null == x || null == x["list"].asJsonObject) {
            return
        }
        val jsonSL = x!!["list"].toString()

        // A JSON null cursor is stored as 0 and any other value is read as an int; for example
        // "last_id":42 saves 42 under "last_id" for the next page.
        LAST_ID = if (!(x!!["last_id"].toString().equals("null", ignoreCase = true))) { x!!["last_id"].asInt } else { 0 }
        Util.saveIntegerToUserDefaults(lifecycleActivity, "last_id", LAST_ID)

        // The "list" object is reparsed with org.json to walk its keys; each key is a section
        // label whose value is parsed by Gson as a JourneyData array.
        if (!TextUtils.isEmpty(jsonSL)) {
            try {
                val obj = JSONObject(jsonSL)
                try {
                    val keys: Iterator<*> = obj.keys()
                    while (keys.hasNext()) {
                        val key = keys.next() as String
                        try {
                            val type = object : TypeToken<ArrayList<JourneyData?>?>() {}.type
                            val gson = Gson()
                            val mCAI = gson.fromJson<Any>((obj[key] as JSONArray).toString(), type) as ArrayList<JourneyData>
                            // Merge rule: for a label that already exists, the old entries are put
                            // in front of the new page in their old order, so existing [a, b] plus
                            // page [c] becomes [a, b, c]. The matching section, compared ignoring
                            // case, is then replaced in place.
                            if (expandableListDetail!!.size > 0) {
                                if (expandableListDetail!!.containsKey(key)) {
                                    var listAux = expandableListDetail!![key]
                                    if (null == listAux) {
                                        listAux = ArrayList()
                                    }
                                    if (listAux!!.size > 0) {
                                        for (i in listAux.indices) {
                                            mCAI.add(i, listAux[i])
                                        }
                                    }
                                    expandableListDetail!![key] = mCAI
                                    for (i in sectionModelArrayList.indices) {
                                        if (sectionModelArrayList[i]?.sectionLabel.equals(key, ignoreCase = true)) {
                                            sectionModelArrayList[i] = SectionModel(key, mCAI)
                                        }
                                    }
                                } else {
                                    // A label not seen before becomes a new section added after
                                    // the existing ones.
                                    expandableListDetail!![key] = mCAI
                                    sectionModelArrayList.add(SectionModel(key, mCAI))
                                }
                            } else {
                                expandableListDetail!![key] = mCAI
                                sectionModelArrayList.add(SectionModel(key, mCAI))
                            }
                        } catch (ee: JSONException) {
                            ee.printStackTrace()
                        }
                    }
                } catch (e: JsonSyntaxException) {
                    e.printStackTrace()
                }
                // Salvar as informaÃ§Ãµes em base!
                val jdToSave = Gson().toJson(expandableListDetail)
                Util.saveStringToUserDefaults(lifecycleActivity, "journey_data", jdToSave)
                Util.saveBooleanToUserDefaults(context, "get_journey", false)

                setAdapter()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Drops whatever row is last, which the paging flow expects to be the null placeholder; with 6
     * rows it removes index 5 and notifies removal at 5 and a change from 5 onward.
     */
    fun removeLoading() {
        if (sectionModelArrayList.size > 0) {
            sectionModelArrayList.removeAt(sectionModelArrayList.size - 1)
            if (null != journeyAdapter) {
                journeyAdapter?.notifyItemRemoved(sectionModelArrayList.size)
                journeyAdapter?.notifyItemRangeChanged(sectionModelArrayList.size, journeyAdapter!!.itemCount)
            }
        }
    }

    /**
     * The adapter is created once from the host MainActivity and then refreshed with the current
     * rows on every call; it is attached to the RecyclerView only the first time. An empty row
     * list leaves the adapter untouched.
     */
    fun setAdapter() {
        if (!sectionModelArrayList.isEmpty()) {
            if (null == journeyAdapter) {
                journeyAdapter = JourneyAdapter(
                        (lifecycleActivity as MainActivity?)!!,
                        sectionModelArrayList
                )
            }
            journeyAdapter?.doRefresh(sectionModelArrayList,journeyScrollView)

            if (null == rvJourney.adapter) {
                rvJourney.adapter = journeyAdapter
            }

            // Snapshot used by the listener below; for example with 5 rows, totalCount 5 lets one
            // load start, and once the placeholder makes 6 rows the check fails until setAdapter
            // runs again.
            totalCount = journeyAdapter?.itemCount ?: 0

            // Invocar o load
            journeyAdapter?.setOnLoadMoreListener { // Apenas colocar o mais se a lista anterior foi jÃ¡ carregada
                // The listener is registered again on every setAdapter call, so it always reads
                // the current fields.
                if (!loading && totalCount >= sectionModelArrayList.size) {
                    //add loading progress view
                    rvJourney.post {
                        val last_id = Util.getIntFromUserDefaults(lifecycleActivity, "last_id")
                        // A stored cursor of 0 means no further page, so no placeholder row is
                        // added, although loading is still set to true below.
                        if (null == last_id || last_id != 0) {
                            sectionModelArrayList.add(null)
                            journeyAdapter?.apply {
                                notifyItemChanged(sectionModelArrayList.size - 1)
                                notifyDataSetChanged()
                            }
                        }

                        loading = true
                    }

                    // fetch the next page after a short delay
                    Handler().postDelayed({
                        LAST_ID = Util.getIntFromUserDefaults(
                                lifecycleActivity,
                                "last_id"
                        )
                        if (LAST_ID != 0) getJourneyLastId(LAST_ID)
                    }, DISMISS_TIMEOUT.toLong())
                }
            }
        }
    }

    /**
     * Rebuilds the sections from the JSON stored under "journey_data"; when nothing is stored it
     * falls back to a network fetch.
     */
    private fun getJourneyFromDb() {
        sectionModelArrayList = ArrayList()
        try {
            val stringMap = Util.getStringFromUserDefaults(lifecycleActivity, "journey_data")
            if (null != stringMap && !TextUtils.isEmpty(stringMap)) {
                val gson = Gson()
                val type = object : TypeToken<HashMap<String?, ArrayList<JourneyData?>?>?>() {}.type
                expandableListDetail = gson.fromJson(stringMap, type)
                if (null != expandableListDetail && expandableListDetail!!.size > 0) {
                    parentHeaderInformation.addAll(expandableListDetail.keys)
                    val expandableListDetailAux = expandableListDetail
                    // Labels are sorted in descending string order, for example "b", "c", "a"
                    // become "c", "b", "a", and the map and sections are rebuilt in that order. A
                    // null list under a label becomes an empty section.
                    Collections.sort(parentHeaderInformation!!, Collections.reverseOrder())
                    if (expandableListDetailAux!!.size > 0) {
                        expandableListDetail = HashMap()
                        try {
                            for (i in parentHeaderInformation!!.indices) {
                                if (expandableListDetailAux.containsKey(
                                            parentHeaderInformation!![i]
                                    )
                                ) {
                                    var listAux = expandableListDetailAux[parentHeaderInformation!![i]]
                                    if (null == listAux) {
                                        listAux = ArrayList()
                                    }
                                    expandableListDetail!![parentHeaderInformation!![i]] = listAux
                                    sectionModelArrayList.add(SectionModel(parentHeaderInformation!![i], listAux))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Runs only when the stored map has entries; a stored empty map shows nothing
                    // and does not fetch.
                    setAdapter()
                }
            } else {
                getJourney()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ______ PROFILE ______________________________________________________________________________
    private fun getProfileData() {
        // Offline, the stored authentication is shown as it is.
        if (!Util.isOnline(lifecycleActivity)) {
            auth = Configurations.getAuthentication(lifecycleActivity)
            showInfo(auth)
            return
        }
        (lifecycleActivity as BaseActivity).getService(UserService::class.java, false).profile.enqueue(object : Callback<AuthEntity> {
            override fun onResponse(call: Call<AuthEntity>, response: Response<AuthEntity>) {
                // The fetch date is stored before the response is checked, so it is recorded even
                // for error responses.
                Util.saveStringToUserDefaults(lifecycleActivity,"user_get_state_date", Util.getCurrentSimpleDate())
                try {
                    if (response.isSuccessful && null != response.body()) {
                        val state = response.body()?.stats
                        val authentication = Configurations.getAuthentication(lifecycleActivity)
                        // The stored authentication keeps its other fields and takes stats, name,
                        // image and email from the response, then is saved and shown. A response
                        // without stats throws at state!! after this, so "get_stats" stays true
                        // and the profile is fetched again on the next resume.
                        authentication.stats = state
                        authentication.name = response.body()?.name
                        authentication.image = response.body()?.image
                        authentication.email = response.body()?.email
                        Configurations.saveAuthentication(lifecycleActivity, authentication)
                        auth = authentication
                        showInfo(authentication)
                        Util.saveStringToUserDefaults(
                                context,
                                "last_practice_date",
                                state!!.last_practice_day
                        )
                        Util.saveBooleanToUserDefaults(context, "get_stats", false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<AuthEntity>, t: Throwable) {
                if (null != lifecycleActivity && lifecycleActivity!!.isFinishing) return
                try {
                    (lifecycleActivity as BaseActivity).eventLogs(lifecycleActivity,"network_failure_profile")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                Log.d("Failed", "Error : " + t.localizedMessage)
            }
        })
    }

    /**
     * Shows the name and avatar, and does nothing when auth is null.
     */
    private fun showInfo(auth: AuthEntity?) {
        if (null == auth) return
        var name = ""
        try {
            if(null != auth.name ){
                // The name is split on single spaces; the first word goes through
                // Util.toFirstLetterUpperCase, and the second is added only when there are exactly
                // two words. "alpha beta" shows both words, while "alpha beta gamma" shows only
                // the first; any exception leaves the label empty.
                val nameT = auth.name.split(" ")
                name = Util.toFirstLetterUpperCase(nameT[0])
                if(nameT.size == 2){
                    val lastName = Util.toFirstLetterUpperCase(nameT[1])
                    name = "$name $lastName"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            name = ""
        }

        txtPerson.text = name

        // A non-empty image URL is loaded with Glide as a circle crop; a null or empty one shows
        // the default person drawable.
        if(auth.image?.length ?: 0 > 0){
            Glide
                    .with(this)
                    .load(auth.image)
                    .apply(RequestOptions().circleCrop())
                    .into(ivPerson)
        }else {
            ivPerson.setImageResource(R.drawable.person_2)
        }
    }


    companion object {
        /**
         * Delay in milliseconds between adding the placeholder row and requesting the next journey
         * page.
         */
        private const val DISMISS_TIMEOUT = 1000
    }

}
