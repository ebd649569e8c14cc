/*
 * Shows four category lists filled from one stored practice record, with a row of tabs where each
 * category tab leaves only that category's card visible and the program tab shows all of them.
 * onCreateView binds the views and registers this fragment as the click listener. onResume reloads
 * the practice named "Programa CEB", fills the four RecyclerViews through setSessionsAdapter and
 * sets up the action bar. onClick uses currPos to skip restyling when the selected tab is tapped
 * again, and every tab tap also toggles the app bar through expandCollapse. Four other rows open
 * an info dialog with one sub-category's name and short description.
 */
package br.com.torlerel.fragment;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.adapter.CEBProgramAdapter;
import br.com.torlerel.entity.PracticeEntity;
import br.com.torlerel.helper.FragmentBase;
import br.com.torlerel.helper.Screen;
import br.com.torlerel.helper.Util;
import br.com.torlerel.util.CustomAppBarLayout;

public class CEBProgramFragment extends FragmentBase<MainActivity> implements View.OnClickListener {
    LinearLayout conativoLL, atencaoLL, cognitivoLL, afetivoLL, llProgramCeb;
    LinearLayout llExpandCollapse, cardInfo;
    LinearLayout afetivoCard, cognitivoCard, conativoCard, atencaoCard;
    LinearLayout llAtencao, llAfetivo, llCognitivo, llConativo;
    CustomAppBarLayout appbar;
    TextView tvCebDesc, tvProgramCeb, tvConativo, tvAtencao, tvCognitivo, tvAfetivo;
    NestedScrollView nestedScrollView;
    ImageView ivRightIcon, ivProgramCeb, ivConativo, ivAtencao, ivCognitivo, ivAfetivo;
    /**
     * Index of the selected tab as used by onClick: 0 Conativo, 1 Atencao, 2 Cognitivo, 3 Afetivo,
     * 4 the whole program, which is selected at start.
     */
    int currPos = 4;
    String[] titles;
    View viewAtencao, viewConativo, viewCognitivo;
    View viewShadow;
    private View view;
    private PracticeEntity practiceEntity;
    private RecyclerView rvConativo, rvCognitivo, rvAtencao, rvAfetivo;
    private CEBProgramAdapter cebProgramAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_program_ceb, container, false);

        rvConativo = (RecyclerView) view.findViewById(R.id.rvConativo);
        // Nested scrolling is turned off on each list so the outer NestedScrollView scrolls all
        // four lists as one page.
        rvConativo.setHasFixedSize(true);
        rvConativo.setNestedScrollingEnabled(false);

        rvCognitivo = (RecyclerView) view.findViewById(R.id.rvCognitivo);
        rvCognitivo.setHasFixedSize(true);
        rvCognitivo.setNestedScrollingEnabled(false);

        rvAtencao = (RecyclerView) view.findViewById(R.id.rvAtencao);
        rvAtencao.setHasFixedSize(true);
        rvAtencao.setNestedScrollingEnabled(false);

        rvAfetivo = (RecyclerView) view.findViewById(R.id.rvAfetivo);
        rvAfetivo.setHasFixedSize(true);
        rvAfetivo.setNestedScrollingEnabled(false);

        appbar = (CustomAppBarLayout) view.findViewById(R.id.appbar);

        titles = getActivity().getResources().getStringArray(R.array.program_ceb_titles);
        // Two analytics events are logged each time the view is created, not once per fragment
        // instance.
        activity.eventLogs(activity, getString(R.string.sc_program_ceb));
        activity.eventLogs(activity, getString(R.string.sc_practice_det1));

        cardInfo = (LinearLayout) view.findViewById(R.id.cardInfo);

        viewAtencao = (View) view.findViewById(R.id.viewAtencao);
        viewConativo = (View) view.findViewById(R.id.viewConativo);
        viewCognitivo = (View) view.findViewById(R.id.viewCognitivo);

        conativoCard = (LinearLayout) view.findViewById(R.id.conativoCard);
        cognitivoCard = (LinearLayout) view.findViewById(R.id.cognitivoCard);
        afetivoCard = (LinearLayout) view.findViewById(R.id.afetivoCard);
        atencaoCard = (LinearLayout) view.findViewById(R.id.atencaoCard);

        llConativo = (LinearLayout) view.findViewById(R.id.llConativo);
        llConativo.setOnClickListener(this);

        llExpandCollapse = (LinearLayout) view.findViewById(R.id.llExpandCollapse);

        llAtencao = (LinearLayout) view.findViewById(R.id.llAtencao);
        llAtencao.setOnClickListener(this);

        llCognitivo = (LinearLayout) view.findViewById(R.id.llCognitivo);
        llCognitivo.setOnClickListener(this);

        llAfetivo = (LinearLayout) view.findViewById(R.id.llAfetivo);
        llAfetivo.setOnClickListener(this);

        conativoLL = (LinearLayout) view.findViewById(R.id.conativoLL);
        conativoLL.setOnClickListener(this);

        cognitivoLL = (LinearLayout) view.findViewById(R.id.cognitivoLL);
        cognitivoLL.setOnClickListener(this);

        afetivoLL = (LinearLayout) view.findViewById(R.id.afetivoLL);
        afetivoLL.setOnClickListener(this);

        atencaoLL = (LinearLayout) view.findViewById(R.id.atencaoLL);
        atencaoLL.setOnClickListener(this);

        llProgramCeb = (LinearLayout) view.findViewById(R.id.llProgramCeb);
        llProgramCeb.setOnClickListener(this);

        tvCebDesc = (TextView) view.findViewById(R.id.tvCebDesc);
        tvProgramCeb = (TextView) view.findViewById(R.id.tvProgramCeb);
        tvConativo = (TextView) view.findViewById(R.id.tvConativo);
        tvAtencao = (TextView) view.findViewById(R.id.tvAtencao);
        tvCognitivo = (TextView) view.findViewById(R.id.tvCognitivo);
        tvAfetivo = (TextView) view.findViewById(R.id.tvAfetivo);

        ivRightIcon = (ImageView) view.findViewById(R.id.ivRightIcon);
        ivProgramCeb = (ImageView) view.findViewById(R.id.ivProgramCeb);
        ivConativo = (ImageView) view.findViewById(R.id.ivConativo);
        ivAtencao = (ImageView) view.findViewById(R.id.ivAtencao);
        ivCognitivo = (ImageView) view.findViewById(R.id.ivCognitivo);
        ivAfetivo = (ImageView) view.findViewById(R.id.ivAfetivo);

        nestedScrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        viewShadow = (View) view.findViewById(R.id.viewShadow);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the descriptions and lists match the stored data again
        // after the user comes back to this screen.
        practiceEntity = Util.getPracticeFromDatabase(activity, "Programa CEB");
        tvCebDesc.setText(practiceEntity.getShort_description());
        setSessionsAdapter();
        initActionBar();
    }

    public void setSessionsAdapter() {

        tvCebDesc.setText(practiceEntity.getShort_description());

        // Sub-categories are read by fixed index (0 Conativo, 2 Cognitivo, 1 Atencao, 3 Afetivo),
        // matching the indexes used by the info dialogs in onClick. The list must hold at least
        // four entries, or List.get throws. After this method only the Afetivo adapter stays in
        // cebProgramAdapter; each list keeps its own adapter.
        cebProgramAdapter = new CEBProgramAdapter(activity, practiceEntity.getSubCategories().get(0).getPractices());
        rvConativo.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvConativo.setAdapter(cebProgramAdapter);

        cebProgramAdapter = new CEBProgramAdapter(activity, practiceEntity.getSubCategories().get(2).getPractices());
        rvCognitivo.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvCognitivo.setAdapter(cebProgramAdapter);

        cebProgramAdapter = new CEBProgramAdapter(activity, practiceEntity.getSubCategories().get(1).getPractices());
        rvAtencao.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvAtencao.setAdapter(cebProgramAdapter);

        cebProgramAdapter = new CEBProgramAdapter(activity, practiceEntity.getSubCategories().get(3).getPractices());
        rvAfetivo.setLayoutManager(new LinearLayoutManager(getActivity()));

        rvAfetivo.setAdapter(cebProgramAdapter);
    }

    /**
     * Hides every category card and the info card. Tab handlers call it first and then make their
     * own card visible again.
     */
    private void hideViews() {
        conativoCard.setVisibility(View.GONE);
        cognitivoCard.setVisibility(View.GONE);
        atencaoCard.setVisibility(View.GONE);
        afetivoCard.setVisibility(View.GONE);
        cardInfo.setVisibility(View.GONE);
    }

    /**
     * Restores the full program view: all four category cards plus the info card.
     */
    private void showViews() {
        conativoCard.setVisibility(View.VISIBLE);
        cognitivoCard.setVisibility(View.VISIBLE);
        atencaoCard.setVisibility(View.VISIBLE);
        afetivoCard.setVisibility(View.VISIBLE);
        cardInfo.setVisibility(View.VISIBLE);
    }

    /**
     * The back icon pops the fragment back stack. The right icon toggles the app bar, and its
     * first image is the collapse icon, which fits the app bar starting expanded.
     */
    private void initActionBar() {
        setIconLeft(R.mipmap.back, v -> ((MainActivity) activity).popBackStack());
        setTitle(R.string.txt_programa_ceb);
        setIconRight(R.mipmap.ic_collapse, v -> expandCollapse());
    }


    private void expandCollapse() {
        // The state is read before the animation starts. A collapsed bar is expanded and gets the
        // collapse icon. Any other state, including one in between, collapses the bar. Nested
        // scrolling is switched with it, so content scrolling moves the app bar only while the bar
        // is expanded.
        if (appbar.getState() == CustomAppBarLayout.State.COLLAPSED) {
            ivRightIcon.setImageResource(R.mipmap.ic_collapse);
            appbar.setExpanded(true, true);
            nestedScrollView.setNestedScrollingEnabled(true);
        } else {
            appbar.setExpanded(false, true);
            ivRightIcon.setImageResource(R.mipmap.ic_expand);
            nestedScrollView.setNestedScrollingEnabled(false);
        }
        // Each toggle also returns the content to its top, so the newly shown card starts at its
        // beginning.
        nestedScrollView.scrollTo(0, 0);
    }

    @Override
    public Screen getCode() {
        return Screen.CEB_PROGRAM;
    }

    @Override
    public void onClick(View view) {
        // Category tabs share one pattern. If the tab is not already selected, all five tabs are
        // reset, the tapped tab is tinted and given the rounded background, and only its card is
        // shown. Example: from currPos 4, tapping llAtencao sets currPos to 1 and leaves only
        // atencaoCard visible. Divider changes and the app bar toggle run on every tap, even when
        // the tab is already selected.
        switch (view.getId()) {
            case R.id.llProgramCeb:
                // The program tab brings back every card and the three dividers that the category
                // tabs hide.
                if (currPos != 4) {
                    currPos = 4;
                    disableViews();
                    updateColor(llProgramCeb, Color.parseColor("#80848F"));
                    enableViewBackground(llProgramCeb);
                    showViews();
                }
                viewConativo.setVisibility(View.VISIBLE);
                viewCognitivo.setVisibility(View.VISIBLE);
                viewAtencao.setVisibility(View.VISIBLE);
                expandCollapse();
                break;
            case R.id.llConativo:
                // Each category tab logs its own analytics event before switching.
                activity.eventLogs(activity, getString(R.string.sc_practice_det1));
                if (currPos != 0) {
                    currPos = 0;
                    disableViews();
                    updateColor(llConativo, Color.parseColor("#80848F"));
                    enableViewBackground(llConativo);
                    hideViews();
                    conativoCard.setVisibility(View.VISIBLE);
                }
                viewConativo.setVisibility(View.GONE);
                expandCollapse();
                break;
            case R.id.llCognitivo:
                activity.eventLogs(activity, getString(R.string.sc_practice_det3));
                if (currPos != 2) {
                    currPos = 2;
                    disableViews();
                    updateColor(llCognitivo, Color.parseColor("#80848F"));
                    enableViewBackground(llCognitivo);
                    hideViews();
                    cognitivoCard.setVisibility(View.VISIBLE);
                }
                viewCognitivo.setVisibility(View.GONE);
                expandCollapse();
                break;
            case R.id.llAtencao:
                activity.eventLogs(activity, getString(R.string.sc_practice_det2));
                if (currPos != 1) {
                    currPos = 1;
                    disableViews();
                    updateColor(llAtencao, Color.parseColor("#80848F"));
                    enableViewBackground(llAtencao);
                    hideViews();
                    atencaoCard.setVisibility(View.VISIBLE);
                }
                viewAtencao.setVisibility(View.GONE);
                expandCollapse();
                break;
            case R.id.llAfetivo:
                activity.eventLogs(activity, getString(R.string.sc_practice_det4));
                if (currPos != 3) {
                    currPos = 3;
                    disableViews();
                    updateColor(llAfetivo, Color.parseColor("#80848F"));
                    enableViewBackground(llAfetivo);
                    hideViews();
                    afetivoCard.setVisibility(View.VISIBLE);
                }
                expandCollapse();
                break;

            case R.id.conativoLL:

                // The catch covers any exception here, such as an index past the end of the
                // sub-category list. The stack trace is printed and the tap has no other effect.
                try {
                    activity.showInfoDialog(activity, practiceEntity.getSubCategories().get(0).getName(), practiceEntity.getSubCategories().get(0).getShort_description(), 1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.cognitivoLL:
                try {
                    activity.showInfoDialog(activity, practiceEntity.getSubCategories().get(2).getName(), practiceEntity.getSubCategories().get(2).getShort_description(), 1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.atencaoLL:
                try {
                    activity.showInfoDialog(activity, practiceEntity.getSubCategories().get(1).getName(), practiceEntity.getSubCategories().get(1).getShort_description(), 1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.afetivoLL:
                try {
                    activity.showInfoDialog(activity, practiceEntity.getSubCategories().get(3).getName(), practiceEntity.getSubCategories().get(3).getShort_description(), 1, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Sets the selected background. It must run after updateColor, because updateColor ends by
     * setting the default item background, which would replace this one.
     */
    private void enableViewBackground(LinearLayout linearLayout) {
        linearLayout.setBackground(null);
        linearLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.ceb_white_rounded_bg));

    }

    /**
     * Returns all five tabs to the unselected look: white text, white icon tint and the default
     * item background.
     */
    private void disableViews() {
        updateColor(llConativo, Color.parseColor("#FFFFFF"));
        updateColor(llAtencao, Color.parseColor("#FFFFFF"));
        updateColor(llCognitivo, Color.parseColor("#FFFFFF"));
        updateColor(llAfetivo, Color.parseColor("#FFFFFF"));
        updateColor(llProgramCeb, Color.parseColor("#FFFFFF"));
    }

    /**
     * Only direct children of the layout are styled; nested views keep their colours. Icons get a
     * MULTIPLY colour filter, so each pixel is multiplied by the colour, and white leaves the
     * icon's own colours as they are. Text views get the colour as text colour. Any selected
     * background is then replaced with the default item drawable.
     */
    public void updateColor(LinearLayout linearLayout, int color) {
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View view = linearLayout.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(null);
                ((ImageView) view).setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));

            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            }
        }
        linearLayout.setBackground(null);
        linearLayout.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.more_main_item_drawable));
    }

}
