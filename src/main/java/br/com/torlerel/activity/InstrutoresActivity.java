/*
 * Lists instructors in a RecyclerView, taking them either from a JSON copy in user defaults or
 * from InstructorsService. onCreate compares the stored "instructors_date" with today's date. On a
 * match it parses "get_instructors" with Gson; otherwise it records today's date and calls
 * getinstructors. A successful fetch stores the body as JSON under "get_instructors" and appends
 * it to instructorArrayList, then setAdapter swaps the loader GIF for the list. Back navigation
 * reopens MainActivity with the "show_menu" extra.
 */
package br.com.torlerel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.adapter.InstrucrtorsAdapter;
import br.com.torlerel.entity.Instructor;
import br.com.torlerel.helper.BaseActivity;
import br.com.torlerel.helper.Util;
import br.com.torlerel.service.InstructorsService;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstrutoresActivity extends BaseActivity {
    public LinearLayoutManager linearLayoutManager;
    public RecyclerView recyclerview_instructors;
    /**
     * Starts empty. The cache path replaces it with the parsed list, the network path appends to
     * it, and setAdapter passes this same list to the adapter.
     */
    public ArrayList<Instructor> instructorArrayList = new ArrayList<>();
    public LinearLayout llGif;
    public ImageView ivGif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventLogs(this, getString(R.string.sc_intrutores));
        setContentView(this, R.layout.activity_instrutores);

        recyclerview_instructors = findViewById(R.id.recyclerview_instructors);
        llGif = findViewById(R.id.llGif);
        ivGif = findViewById(R.id.iv_loaderGif);
        // The animated loader from res/raw plays inside llGif until setAdapter or a network
        // callback hides it.
        Glide.with(this)
                .asGif()
                .load(R.raw.loader)
                .into(ivGif);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerview_instructors.setLayoutManager(linearLayoutManager);

        // The instructors list is cached once per day
        String savedData = Util.getStringFromUserDefaults(this, "instructors_date");
        // The saved string is compared case-insensitively with Util.getCurrentSimpleDate(), so a
        // match needs both values in the same format. A null or empty saved date goes to the fetch
        // branch.
        if (savedData != null && !savedData.isEmpty() && savedData.equalsIgnoreCase(Util.getCurrentSimpleDate())) {
            String getData = Util.getStringFromUserDefaults(getActivity(), "get_instructors");

            if (getData != null && !getData.isEmpty()) {
                Gson gson = new Gson();
                instructorArrayList = gson.fromJson(getData, new TypeToken<ArrayList<Instructor>>() {
                }.getType());
                setAdapter();
            } else {
                // The date matches but no list is stored, so there is nothing to show and the
                // screen closes.
                finish();
            }

        } else {
            Util.saveStringToUserDefaults(this, "instructors_date", Util.getCurrentSimpleDate());
            getinstructors();
        }

    }

    /**
     * Called from onCreate or from the Retrofit callback. A null or empty list leaves the
     * RecyclerView visible with no adapter attached.
     */
    public void setAdapter() {
        llGif.setVisibility(View.GONE);
        recyclerview_instructors.setVisibility(View.VISIBLE);

        if (instructorArrayList != null && instructorArrayList.size() > 0) {
            InstrucrtorsAdapter instrucrtorsAdapter = new InstrucrtorsAdapter(this, instructorArrayList);
            recyclerview_instructors.setAdapter(instrucrtorsAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(getRootView(), getString(R.string.txt_menu_intrutores), R.color.colorPrimaryDark);
        setIconLeft(getRootView(), R.drawable.back, v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and then MainActivity starts with
        // "show_menu" set to true. The toolbar back icon calls this method too, so both ways back
        // take this route.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("show_menu", true);
        startActivity(intent);
        finish();
    }

    public void getinstructors() {
        llGif.setVisibility(View.VISIBLE);
        getService(InstructorsService.class, false).instructors().enqueue(new Callback<ArrayList<Instructor>>() {
            @Override
            public void onResponse(Call<ArrayList<Instructor>> call, Response<ArrayList<Instructor>> response) {
                // getActivity() is also checked for null. If the screen is gone when the callback
                // runs, no view is touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                try {
                    if (response.code() != 200 && response.code() != 401)
                        eventLogs(InstrutoresActivity.this, "network_failure_" + response.code() + "_instructors");
                    llGif.setVisibility(View.GONE);

                    // Only a 200 with a non-empty body fills the list. Other codes, including 401,
                    // only hide the loader.
                    if (response.code() == 200 && response.isSuccessful()) {
                        if (response.body() != null && response.body().size() > 0) {
                            // The body is turned back into JSON so that onCreate can later restore
                            // it with the same TypeToken.
                            String getData = new Gson().toJson(response.body());
                            Util.saveStringToUserDefaults(InstrutoresActivity.this.getActivity(), "get_instructors", getData);
                            instructorArrayList.addAll(response.body());
                            setAdapter();
                        } else {
                            // An empty list counts as no data, and the screen closes.
                            finish();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Instructor>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                try {
                    eventLogs(InstrutoresActivity.this, "network_failure_instructors");
                    llGif.setVisibility(View.GONE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // A failure is only logged. The list stays hidden and no message is shown.
                Log.d("Failed", "Error : " + t.getLocalizedMessage());
            }
        });
    }
}
