/*
 * Draws a bar chart with one value per day for the last `bars` days. onCreate reads the day count
 * and a JSON list of floats from the fragment arguments. onCreateView then maps each x position to
 * a dd/MM label, finds the largest value to size the y axis, styles the chart and loads one bar
 * per day, newest on the right. The two inner formatters read that state: XAxisValueFormatter
 * looks labels up in xValues, and BarInsideValueFormatter removes the +2 offset added to non-zero
 * bars. setMenuVisibility replays a vertical animation once the view exists.
 */
package br.com.torlerel.fragment;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.torlerel.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class GraphFragment extends Fragment {
    View view;
    BarChart torlerelChart;
    ArrayList<Float> graphMinuteValues;
    /**
     * Keyed by the same float x positions the bar entries use, so the axis formatter can find a
     * label by exact value.
     */
    HashMap<Float, String> xValues;
    int bars;
    /**
     * Rounded largest daily value; the left axis top is set to max + 3 from it.
     */
    int max = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both arguments are needed: the day count is stored under the class's toString() key, and
        // graph_data must be a JSON array of numbers with at least `bars` elements, where index 0
        // is today.
        bars = getArguments().getInt(GraphFragment.class.toString());
        graphMinuteValues = new Gson().fromJson(getArguments().getString("graph_data"), new TypeToken<ArrayList<Float>>() {
        }.getType());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_graph, container, false);
        try {
            torlerelChart = (BarChart) view.findViewById(R.id.torlerelChart);

            xValues = new HashMap<>();

            // label the bars as dd/MM, from today backwards
            float cnt = bars - 1;
            Calendar today = Calendar.getInstance();
            // Starting one day ahead lets the loop subtract a day before every label, so the first
            // label is today's date at key bars - 1; with bars = 7, keys 6 down to 0 get today
            // down to six days ago.
            today.add(Calendar.DAY_OF_MONTH, (+1));

            for (int i = 0; i < 30; i++) {
                today.add(Calendar.DAY_OF_MONTH, (-1));

                // Day and month are zero-padded to two digits, and Calendar.MONTH is 0-based,
                // hence the + 1, so the 5th of March becomes 05/03.
                xValues.put(cnt, ((today.get(Calendar.DAY_OF_MONTH) < 10 ? ("0" + today.get(Calendar.DAY_OF_MONTH)) : today.get(Calendar.DAY_OF_MONTH))
                        + "/" + ((today.get(Calendar.MONTH) + 1) < 10 ? "0" + (today.get(Calendar.MONTH) + 1) : (today.get(Calendar.MONTH) + 1))));
                cnt--;

                // The loop stops after `bars` labels, or after 30 when bars is larger.
                if (i == bars - 1)
                    break;
            }


            // max is an int compared against floats and set to the rounded value: values 3.4 and
            // 7.6 give 8, so the axis top becomes 11.
            for (int i = 0; i < bars; i++) {
                if (max < graphMinuteValues.get(i)) {
                    max = Math.round(graphMinuteValues.get(i));
                }
            }

            torlerelChart.getDescription().setEnabled(false);

            // Value labels are drawn only while fewer entries than this are visible, so up to 30
            // bars still show their numbers.
            torlerelChart.setMaxVisibleValueCount(40);

            // scaling can now only be done on x- and y-axis separately
            torlerelChart.setPinchZoom(false);

            torlerelChart.setDrawGridBackground(false);
            torlerelChart.setDrawBarShadow(false);

            torlerelChart.setDrawValueAboveBar(false);
            torlerelChart.setHighlightFullBarEnabled(false);

            YAxis leftAxis = torlerelChart.getAxisLeft();
            leftAxis.setAxisMinimum(0f);
            YAxis rightAxis = torlerelChart.getAxisRight();
            rightAxis.setEnabled(false);

            leftAxis.setLabelCount(0);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setTextSize(10f);
            // The extra 3 leaves room above the tallest bar, which is raised by 2 further down.
            leftAxis.setAxisMaxValue(max + 3);
            leftAxis.setGridLineWidth(0f);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawGridLines(false);
            torlerelChart.setDrawBorders(false);

            XAxis xAxis = torlerelChart.getXAxis();
            xAxis.disableGridDashedLine();
            xAxis.setDrawAxisLine(false);
            xAxis.setGridLineWidth(0f);
            // Only 7, 14 and 30 bars get a tuned size here and in the two blocks below; any other
            // count keeps the library default.
            if (bars == 7) {
                xAxis.setTextSize(8f);
            } else if (bars == 14) {
                xAxis.setTextSize(7f);
            } else if (bars == 30) {
                xAxis.setTextSize(4f);
            }
            xAxis.setLabelRotationAngle(-45);
            // draw x-axis label values
            xAxis.setLabelCount(bars);
            xAxis.setValueFormatter(new XAxisValueFormatter());
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // do not draw y-axis label values
            torlerelChart.getAxisLeft().setDrawLabels(false);
            torlerelChart.getAxisRight().setDrawLabels(false);

            torlerelChart.getLegend().setEnabled(false);

            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            // non-zero bars are raised by 2; BarInsideValueFormatter subtracts it again
            int temp = 0;
            // Walking the list backwards puts graphMinuteValues[bars - 1] at x = 0 and
            // graphMinuteValues[0] at x = bars - 1, matching the labels: with bars = 7, today's
            // value sits at x = 6 under today's date.
            for (int i = bars - 1; i >= 0; i--) {
                // A value of 5 becomes a bar of height 7, and zero stays 0 so the formatter prints
                // nothing; the icon drawable on each entry stays hidden because of
                // setDrawIcons(false).
                yVals1.add(new BarEntry(temp, new float[]{graphMinuteValues.get(i) > 0f ? graphMinuteValues.get(i) + 2 : 0f}, getResources().getDrawable(R.drawable.fill_star)));
                temp++;
            }

            BarDataSet set1;

            // If the chart already holds a data set, only its values are swapped and both data and
            // chart are notified; otherwise a new set is built and styled.
            if (torlerelChart.getData() != null &&
                    torlerelChart.getData().getDataSetCount() > 0) {
                set1 = (BarDataSet) torlerelChart.getData().getDataSetByIndex(0);
                set1.setValues(yVals1);
                torlerelChart.getData().notifyDataChanged();
                torlerelChart.notifyDataSetChanged();
            } else {
                set1 = new BarDataSet(yVals1, "Torlerel");
                set1.setDrawIcons(false);

                if (bars == 7) {
                    set1.setValueTextSize(11f);
                } else if (bars == 14) {
                    set1.setValueTextSize(9f);
                } else if (bars == 30) {
                    set1.setValueTextSize(6f);
                }

                ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);

                data.setValueFormatter(new BarInsideValueFormatter());
                data.setValueTextColor(Color.WHITE);

                Paint mPaint = torlerelChart.getRenderer().getPaintRender();
                // The gradient runs vertically over 400 pixels from y = 0, and CLAMP holds the end
                // colour beyond that.
                int height = 100 * 4;
                LinearGradient linGrad = new LinearGradient(0, 0, 0, height,
                        Color.parseColor("#E8977E"),
                        Color.parseColor("#DB8A9C"),
                        Shader.TileMode.CLAMP);
                mPaint.setShader(linGrad);

                torlerelChart.setData(data);
            }

            // setFitBars pads the x range by half a bar width so the outer bars are not cut off at
            // the edges.
            torlerelChart.setFitBars(true);
            torlerelChart.invalidate();
            torlerelChart.setScaleEnabled(false);
            torlerelChart.setTouchEnabled(false);

            // Only the bottom offset is set, from a per-count dimension, leaving space for the
            // rotated date labels.
            if (bars == 7) {
                torlerelChart.setViewPortOffsets(0f, 0f, 0f, getResources().getDimension(R.dimen.graph_7));
            } else if (bars == 14) {
                torlerelChart.setViewPortOffsets(0f, 0f, 0f, getResources().getDimension(R.dimen.graph_14));
            } else if (bars == 30) {
                torlerelChart.setViewPortOffsets(0f, 0f, 0f, getResources().getDimension(R.dimen.graph_30));
            }


        } catch (Exception e) {
            // Any failure, such as graph_data holding fewer than `bars` values, is only printed,
            // and the partly configured view is still returned.
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);

        // The view check skips the animation when this call arrives before onCreateView has run.
        if (visible && view != null) {
            torlerelChart.animateY(1000);
        }
    }

    /**
     * A non-static inner class, so it can read the enclosing fragment's xValues.
     */
    public class XAxisValueFormatter implements IAxisValueFormatter {

        private DecimalFormat mFormat;

        public XAxisValueFormatter() {
            mFormat = new DecimalFormat("###,###,###,##0.0");
        }

        @Override
        public String getFormattedValue(float v, AxisBase axisBase) {
            // An x value with no map entry, such as one below bars - 30 when bars exceeds 30,
            // yields null from the HashMap.
            return xValues.get(v);
        }
    }

    public class BarInsideValueFormatter implements IValueFormatter {

        private DecimalFormat mFormat;

        public BarInsideValueFormatter() {
            mFormat = new DecimalFormat("#");
        }

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {

            // Rounds v - 2 to a whole number with the "#" pattern, so a bar of 7.4 reads "5", and
            // zero-height bars get an empty label.
            return v > 0f ? mFormat.format(v - 2) : "";
        }
    }

}
