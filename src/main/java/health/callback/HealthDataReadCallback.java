/*
 * Handles both outcomes of a session read for one requested type. On success, b walks each session
 * in the response and builds entries of key/value pairs (value, date_from, date_to, unit,
 * source_name, source_id). Which entries it builds depends on whether the type equals the plugin's
 * sessionType, segmentType or stageOneType. It then passes the whole list to the result in one
 * call. On failure, p answers null first and then writes three warning lines to the log.
 */
package health.callback;

import android.os.Handler;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ug.o_2;

// Turns a session read response into a list of entries for the result,
// or logs a failed read and answers with null.
public final class HealthDataReadCallback implements za.e_2, za.d_2 {
    /**
     * Requested type: b compares it against the plugin's type fields to choose branches, and p
     * logs it on failure.
     */
    public final String text;
    public final HealthPlugin plugin;
    public final o_2 result;

    /**
     * Both constructors set the same three fields and differ only in argument order; the tg.h_2
     * result is stored as an o_2.
     */
    public HealthDataReadCallback(String str, HealthPlugin serverReceiver, tg.h_2 result) {
        this.text = str;
        this.plugin = serverReceiver;
        this.result = result;
    }

    public HealthDataReadCallback(HealthPlugin serverReceiver, String str, tg.h_2 result) {
        this.plugin = serverReceiver;
        this.text = str;
        this.result = result;
    }

    @Override
    public final void b(Object res) {
        final String type = text;
        HealthPlugin serverReceiver = this.plugin;
        o_2 result = this.result;
        ka.c_2 response = (ka.c_2) res;
        final List<Object> healthData = new ArrayList<>();
        // The session list is read from field N of response.a after casts; a response of another
        // shape throws ClassCastException here.
        for (ia.f_2 session : (List<ia.f_2>) ((ka.d_2) (x9.n_2) response.a).N) {
                    // The three type checks are separate ifs, not else-ifs, so a type equal to
                    // more than one plugin field adds entries from each matching branch.
                    if (pe.c_2.c(type, serverReceiver.sessionType)) {
                        // Duration is date_to minus date_from, both taken in minutes, e.g. 645 −
                        // 600 = 45; date_from and date_to themselves are kept in milliseconds.
                        rh.f_2 val = new rh.f_2("value", session.v(TimeUnit.MINUTES) - session.w(TimeUnit.MINUTES));
                        rh.f_2 val2 = new rh.f_2("date_from", session.w(TimeUnit.MILLISECONDS));
                        rh.f_2 val3 = new rh.f_2("date_to", session.v(TimeUnit.MILLISECONDS));
                        rh.f_2 val4 = new rh.f_2("unit", "MINUTES");
                        ia.l_2 source = session.T;
                        // A session without an application source gives a null source_name here,
                        // with no device fallback.
                        final String sourceName = source == null ? null : source.N;
                        healthData.add(bi.c_2.f0(new rh.f_2[] {val, val2, val3, val4, new rh.f_2("source_name", sourceName), new rh.f_2("source_id", session.Q)}));
                    }
                    if (pe.c_2.c(type, serverReceiver.segmentType)) {
                        // Segment entries come from the session's data sets; when there are none,
                        // the else branch adds one whole-session entry instead.
                        final List<DataSet> dataSets = response.v(session);
                        if (!dataSets.isEmpty()) {
                            for (DataSet dataSet : dataSets) {
                                for (DataPoint point : (List<DataPoint>) dataSet.w()) {
                                    // Points whose ia.c_2.R field has the value 3 are skipped;
                                    // every other value becomes an entry.
                                    if (point.z(ia.c_2.R).v() != 3) {
                                        final ia.l_2 application = point.x().Q;
                                        String sourceName = application == null ? null : application.N;
                                        // Falls back to the device's O field, then to "unknown",
                                        // so segment entries never carry a null source_name.
                                        if (sourceName == null) {
                                            final ia.b_2 device = point.x().P;
                                            sourceName = (device == null || device.O == null) ? "unknown" : device.O;
                                        }
                                        healthData.add(bi.c_2.f0(new rh.f_2[] {new rh.f_2("value", point.w(TimeUnit.MINUTES) - point.y(TimeUnit.MINUTES)), new rh.f_2("date_from", point.y(TimeUnit.MILLISECONDS)), new rh.f_2("date_to", point.w(TimeUnit.MILLISECONDS)), new rh.f_2("unit", "MINUTES"), new rh.f_2("source_name", sourceName), new rh.f_2("source_id", point.x().S)}));
                                    }
                                }
                            }
                        } else {
                            // Same six keys and values as the sessionType branch, including a
                            // possibly null source_name.
                            healthData.add(bi.c_2.f0(new rh.f_2[] {new rh.f_2("value", session.v(TimeUnit.MINUTES) - session.w(TimeUnit.MINUTES)), new rh.f_2("date_from", session.w(TimeUnit.MILLISECONDS)), new rh.f_2("date_to", session.v(TimeUnit.MILLISECONDS)), new rh.f_2("unit", "MINUTES"), new rh.f_2("source_name", session.T == null ? null : session.T.N), new rh.f_2("source_id", session.Q)}));
                        }
                    }
                    // Stage-one entries keep only points whose ia.c_2.R value is 1; unlike
                    // segments, a session with no data sets adds nothing here.
                    if (pe.c_2.c(type, serverReceiver.stageOneType)) {
                        final List<DataSet> dataSets = response.v(session);
                        for (DataSet dataSet : dataSets) {
                            for (DataPoint listSleep : (List<DataPoint>) dataSet.w()) {
                                if (listSleep.z(ia.c_2.R).v() == 1) {
                                    final ia.l_2 sessionSourceName = listSleep.x().Q;
                                    String str = sessionSourceName == null ? null : sessionSourceName.N;
                                    if (str == null) {
                                        final ia.b_2 device = listSleep.x().P;
                                        str = (device == null || device.O == null) ? "unknown" : device.O;
                                    }
                                    healthData.add(bi.c_2.f0(new rh.f_2[] {new rh.f_2("value", listSleep.w(TimeUnit.MINUTES) - listSleep.y(TimeUnit.MINUTES)), new rh.f_2("date_from", listSleep.y(TimeUnit.MILLISECONDS)), new rh.f_2("date_to", listSleep.w(TimeUnit.MILLISECONDS)), new rh.f_2("unit", "MINUTES"), new rh.f_2("source_name", str), new rh.f_2("source_id", listSleep.x().S)}));
                                }
                            }
                        }
                    }
        }
        final Handler mainHandler = new Handler(serverReceiver.context.getMainLooper());
        // Delivered once after all sessions; an empty response gives an empty list, not null.
        result.a(healthData);
    }

    @Override
    public final void p(Exception exception) {
        final HealthPlugin serverReceiver = this.plugin;
        final String addMessage = this.text;
        final o_2 result = this.result;
        final Handler mainHandler = new Handler(serverReceiver.context.getMainLooper());
        // Null is sent before logging, so the caller learns of the failure even if logging throws.
        result.a(null);
        android.util.Log.w("FLUTTER_HEALTH::ERROR", addMessage);
        final String nonNullMessage = exception.getMessage();
        // A missing exception message is logged as "unknown error" so the log line always has
        // text.
        android.util.Log.w("FLUTTER_HEALTH::ERROR", nonNullMessage == null ? "unknown error" : nonNullMessage);
        android.util.Log.w("FLUTTER_HEALTH::ERROR", Arrays.toString(exception.getStackTrace()));
    }
}
