/*
 * The profile passes its pages in through doRefresh, which also gives the adapter the scroll view
 * to watch. isLoading links the two sides: reaching the bottom sets it and calls the listener, and
 * only setLoaded clears it. Each section row is rebuilt on bind by inflating one entry view per
 * practice into its own linear layout. The static helpers below work out each entry's name,
 * category, minutes and picture.
 */
package br.com.torlerel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import br.com.torlerel.R;
import br.com.torlerel.activity.MainActivity;
import br.com.torlerel.entity.JourneyData;
import br.com.torlerel.entity.SectionModel;
import br.com.torlerel.util.TouchDetectableScrollView;

import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The profile's journey: one row per section (a day, as the server keys it, with the practices
 * done on it). A null section is the loading row the profile appends while it fetches the next
 * page. The list sits in a scroll view, so reaching that view's bottom is what asks the load-more
 * listener for the next page; it asks once until {@link #setLoaded}.
 */
public class JourneyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_LOADING = 1;

    private final MainActivity activity;
    /**
     * Reassigned by doRefresh and may be null, which getItemCount treats as no rows; a null
     * element is the loading row.
     */
    private ArrayList<SectionModel> sections;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when the bottom is reached and cleared only by setLoaded; if the profile never calls
     * setLoaded, no further page is asked for.
     */
    private boolean isLoading;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public JourneyAdapter(MainActivity activity, ArrayList<SectionModel> sections) {
        this.activity = activity;
        this.sections = sections;
    }

    /** Shows the given sections and listens to the scroll view that holds the list. */
    public void doRefresh(ArrayList<SectionModel> sections, TouchDetectableScrollView scrollView) {
        this.sections = sections;
        notifyDataSetChanged();
        // With no scroll view the sections still show, but any listener set by an earlier refresh
        // stays on its view.
        if (scrollView == null) return;
        scrollView.setOnScrollListener(new TouchDetectableScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollY, int oldScrollY, boolean touched) {
            }

            @Override
            public void onBottomReached() {
                // A second bottom reached before setLoaded does nothing; with no listener set,
                // isLoading stays false and nothing is asked for.
                if (!isLoading && onLoadMoreListener != null) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** The requested page has arrived: the next bottom reached may ask for another. */
    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return sections.get(position) == null ? TYPE_LOADING : TYPE_SECTION;
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.adapter_journey_loading, parent, false)) {
            };
        }
        return new SectionHolder(inflater.inflate(R.layout.adapter_journey_section, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to fill.
        if (!(holder instanceof SectionHolder)) return;
        SectionHolder section = (SectionHolder) holder;
        SectionModel model = sections.get(position);
        section.tvJourneyDate.setText(dayLabel(model.getSectionLabel()));
        // A recycled section holder still holds the entry views of the section it showed before;
        // without clearing them, entries would pile up.
        section.llJourneyItems.removeAllViews();
        // A section with no list shows only its day.
        if (model.getItemArrayList() == null) return;
        LayoutInflater inflater = LayoutInflater.from(section.itemView.getContext());
        for (JourneyData data : model.getItemArrayList()) {
            View row = inflater.inflate(R.layout.adapter_journey_item, section.llJourneyItems, false);
            bindEntry(row, data);
            section.llJourneyItems.addView(row);
        }
    }

    private void bindEntry(View row, JourneyData data) {
        ImageView ivJourney = row.findViewById(R.id.ivJourney);
        TextView tvJourneyName = row.findViewById(R.id.tvJourneyName);
        TextView tvJourneyCategory = row.findViewById(R.id.tvJourneyCategory);
        TextView tvJourneyDuration = row.findViewById(R.id.tvJourneyDuration);

        // Blank values are skipped, but the chosen one is shown untrimmed.
        tvJourneyName.setText(firstFilled(data.getTitle(), data.getAudio_name(), data.getVideo_name()));
        tvJourneyCategory.setText(firstFilled(data.getAudio_root_category_name_locale(), data.getSubtitle(), data.getAudio_category_name_locale()));
        // Rounded to the nearest minute: 150 s gives 2.5, so 3 and the plural word; 89 s gives 1
        // and the singular word; 29 s gives 0 and the plural.
        long minutes = Math.round(seconds(data) / 60f);
        tvJourneyDuration.setText(minutes + " " + activity.getString(minutes == 1 ? R.string.txt_minuto : R.string.txt_minutos));

        boolean hasImage = data.getAudio_image_url() != null && !data.getAudio_image_url().isEmpty();
        ivJourney.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) Glide.with(activity).load(data.getAudio_image_url()).into(ivJourney);
    }

    /** The time spent in the session (audio_total_duration), else the practice's own length. */
    private static long seconds(JourneyData data) {
        // A padded value such as " 300 " parses to 300. A text that is not a whole number, such as
        // "5:00", is logged, and the practice's audio length is used instead, or its video length
        // when the audio one is not above 0.
        try {
            if (data.getAudio_total_duration() != null && !data.getAudio_total_duration().isEmpty())
                return Long.parseLong(data.getAudio_total_duration().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return data.getAudio_duration() > 0 ? data.getAudio_duration() : data.getVideo_duration();
    }

    /**
     * Returns the first value with a non-space character, or the empty string when none has one.
     */
    private static String firstFilled(String... values) {
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) return value;
        }
        return "";
    }

    /** A "yyyy-MM-dd" key as a localized date; any other key as it is. */
    private static String dayLabel(String key) {
        if (key == null) return "";
        try {
            // The key is read with a US-locale pattern so parsing does not follow the device's
            // language, while the output uses the device's long date style. parse reads from the
            // start and ignores any trailing text.
            return DateFormat.getDateInstance(DateFormat.LONG).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(key));
        } catch (ParseException e) {
            return key;
        }
    }

    /**
     * Looks up the day label and the entries' container once per holder.
     */
    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView tvJourneyDate;
        final LinearLayout llJourneyItems;

        SectionHolder(@NonNull View itemView) {
            super(itemView);
            tvJourneyDate = itemView.findViewById(R.id.tvJourneyDate);
            llJourneyItems = itemView.findViewById(R.id.llJourneyItems);
        }
    }
}
