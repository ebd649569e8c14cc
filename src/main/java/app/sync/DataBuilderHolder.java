/*
 * Wraps one mutable target object and one boolean flag, and reuses that pair for several unrelated
 * jobs chosen by the constructor used and the method then called. For fitness data it acts as a
 * builder: the flag marks a point or set as built, setFloatValue, setTimeRange and addDataPoint
 * refuse to run once it is set, and addDataPoint checks each point's stream, timestamps, required
 * fields and value ranges before appending it. For a toolbar menu host the flag guards the close
 * handler against re-entry, and for key events and tryComplete it lets completion happen only
 * once. As a database callback it either deletes the offline upload database or reports and clears
 * its stored signals; as a bundle callback it turns requested ad types and network details into a
 * task handed to its owner. Each method casts target to the type its job expects, so calling a
 * method on a holder built for another job fails with a ClassCastException.
 */
package app.sync;

import adlog.SignalLog;
import adsconfig.VersionInfo;
import adsruntime.AdServices;
import adsstate.SettingsStore;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.widget.ActionMenuView;

import bundles.BundleUtils;
import checks.Preconditions;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.internal.ads.ai0;
import com.google.android.gms.internal.ads.b61;
import com.google.android.gms.internal.ads.bg_2;
import com.google.android.gms.internal.ads.ef_2;
import com.google.android.gms.internal.ads.he_2;
import com.google.android.gms.internal.ads.i61;
import com.google.android.gms.internal.ads.ih1;
import com.google.android.gms.internal.ads.iv0;
import com.google.android.gms.internal.ads.qe_2;
import com.google.android.gms.internal.ads.sq;
import com.google.android.gms.internal.ads.te;
import com.google.android.gms.internal.ads.v30;
import com.google.android.gms.internal.ads.vg1;
import com.google.android.gms.internal.ads.vh0;
import com.google.android.gms.internal.ads.we_2;
import com.google.android.gms.internal.ads.xe_2;
import com.google.android.gms.internal.ads.y21;

import defaults.DefaultTargets;
import fitness.ActivityTypes;
import fitnessdata.CustomDataTypes;
import fitnessdata.DataField;
import fitnessdata.DataSource;
import fitnessdata.DataTypeCatalog;
import fitnessdata.DataTypeRanges;
import fitnessdata.FieldValue;
import fitnessdata.ValueRange;
import keys.KeyEventState;
import menu.MenuCallback;
import menu.MenuModel;
import menu.MenuPopup;
import offline.DatabaseUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class DataBuilderHolder implements MenuCallback, i61, iv0 {
   /**
    * Its meaning depends on the job: build-done flag for the data builders, re-entry guard in
    * onCloseMenu, once-only marker in onKeyEventHandled and tryComplete, delete-instead-of-upload
    * choice in h_4, and a value passed on unchanged by createAsyncTask.
    */
   public boolean built;
   /**
    * The object each method casts and works on; its real type is fixed by whoever constructs the
    * holder, and no method checks it before casting.
    */
   public Object target;

   /**
    * built stays false because the delegated constructor never assigns it.
    */
   public DataBuilderHolder(int kind) {
      // Only kind 3 starts with the shared default target; any other kind leaves it unset
      this((Object)(kind == 3 ? DefaultTargets.VALUE : null));
   }

   /**
    * Starts a point builder around a new DataPoint for the source, to be filled by setFloatValue
    * and setTimeRange and taken out with buildDataPoint.
    */
   public DataBuilderHolder(DataSource source) {
      this.built = false;
      this.target = new DataPoint(source);
   }

   /**
    * Starts a set builder; a null source fails here, before any point can be added.
    */
   public DataBuilderHolder(DataSource source, int marker) {
      this.built = false;
      if (source == null) {
         throw new NullPointerException("DataSource should be specified");
      } else {
         this.target = new DataSet(source);
      }
   }

   public DataBuilderHolder(Object target) {
      this.target = target;
   }

   public DataBuilderHolder(Object target, boolean built) {
      this.built = built;
      this.target = target;
   }

   /**
    * The state object is what onKeyEventHandled decrements; built starts false so this holder can
    * report exactly once.
    */
   public DataBuilderHolder(KeyEventState state) {
      this.target = state;
      this.built = false;
   }

   /**
    * Both values are handed unchanged to each b61 that createAsyncTask creates.
    */
   public DataBuilderHolder(boolean built, y21 future) {
      this.built = built;
      this.target = future;
   }

   public DataBuilderHolder(boolean built, String text) {
      this.built = built;
      this.target = text;
   }

   /**
    * Appends a point to the wrapped DataSet after a chain of checks; any failed check stops before
    * the set's point or source lists are touched.
    */
   public final void addDataPoint(DataPoint point) {
      Preconditions.checkState("Builder should not be mutated after calling #build.", !this.built);
      // Holds the point's source and the set's source so the conflict message can show both.
      Object[] sourceArgs = new Object[2];
      DataSet set = (DataSet)this.target;
      set.getClass();
      DataSource pointSource = point.N;
      String pointStreamId = pointSource.streamIdentifier;
      sourceArgs[0] = pointSource;
      DataSource setSource = set.O;
      String setStreamId = setSource.streamIdentifier;
      sourceArgs[1] = setSource;
      // Points match the set by stream identifier rather than by object identity, so a separate
      // but equivalent DataSource is accepted.
      Preconditions.checkArgument(pointStreamId.equals(setStreamId), "Conflicting data sources found %s vs %s", sourceArgs);
      String pointTypeName = pointSource.dataType.N;
      boolean sameType = pointTypeName.equals(pointTypeName);
      DataType type = pointSource.dataType;
      Preconditions.checkArgument(sameType, "Conflicting data types found %s vs %s", type, type);
      // O is the end and P the start time in nanoseconds, as setTimeRange stores them; an end of 0
      // means no time was set, and equal start and end passes.
      Preconditions.checkArgument(point.O > 0L, "Data point does not have the timestamp set: %s", point);
      Preconditions.checkArgument(point.P <= point.O, "Data point with start time greater than end time found: %s", point);
      // The point's own data type drives the name lookup, the field list and the per-type ranges
      // below.
      String typeName = type.N;
      int catalogCount = DataTypeCatalog.count;
      DataType knownType;
      // The resolved constant is only tested for null, so this switch just decides whether the
      // name is recognized; an unrecognized name skips every field check and the point is appended
      // as it is.
      switch (typeName) {
         case "com.google.active_minutes":
            knownType = DataType.o0;
            break;
         case "com.google.activity.exercise":
            knownType = DataType.n0;
            break;
         case "com.google.activity.samples":
            knownType = DataType.K0;
            break;
         case "com.google.activity.segment":
            knownType = DataType.U;
            break;
         case "com.google.activity.summary":
            knownType = DataType.q0;
            break;
         case "com.google.blood_glucose":
            knownType = CustomDataTypes.DATA_TYPE_BLOOD_GLUCOSE;
            break;
         case "com.google.blood_glucose.summary":
            knownType = CustomDataTypes.DATA_TYPE_BLOOD_GLUCOSE_SUMMARY;
            break;
         case "com.google.blood_pressure":
            knownType = CustomDataTypes.DATA_TYPE_BLOOD_PRESSURE;
            break;
         case "com.google.blood_pressure.summary":
            knownType = CustomDataTypes.DATA_TYPE_BLOOD_PRESSURE_SUMMARY;
            break;
         case "com.google.body.fat.percentage":
            knownType = DataType.k0;
            break;
         case "com.google.body.fat.percentage.summary":
            knownType = DataType.B0;
            break;
         case "com.google.body.temperature":
            knownType = CustomDataTypes.DATA_TYPE_BODY_TEMPERATURE;
            break;
         case "com.google.body.temperature.summary":
            knownType = CustomDataTypes.DATA_TYPE_BODY_TEMPERATURE_SUMMARY;
            break;
         case "com.google.calories.bmr":
            knownType = DataType.X;
            break;
         case "com.google.calories.bmr.summary":
            knownType = DataType.r0;
            break;
         case "com.google.calories.expended":
            knownType = DataType.W;
            break;
         case "com.google.cervical_mucus":
            knownType = CustomDataTypes.DATA_TYPE_CERVICAL_MUCUS;
            break;
         case "com.google.cervical_position":
            knownType = CustomDataTypes.DATA_TYPE_CERVICAL_POSITION;
            break;
         case "com.google.cycling.pedaling.cadence":
            knownType = DataType.h0;
            break;
         case "com.google.cycling.pedaling.cumulative":
            knownType = DataType.g0;
            break;
         case "com.google.cycling.wheel_revolution.cumulative":
            knownType = DataType.e0;
            break;
         case "com.google.cycling.wheel_revolution.rpm":
            knownType = DataType.f0;
            break;
         case "com.google.device_on_body":
            knownType = DataType.J0;
            break;
         case "com.google.distance.delta":
            knownType = DataType.c0;
            break;
         case "com.google.heart_minutes":
            knownType = DataType.v0;
            break;
         case "com.google.heart_minutes.summary":
            knownType = DataType.w0;
            break;
         case "com.google.heart_rate.bpm":
            knownType = DataType.Z;
            break;
         case "com.google.heart_rate.summary":
            knownType = DataType.x0;
            break;
         case "com.google.height":
            knownType = DataType.i0;
            break;
         case "com.google.height.summary":
            knownType = DataType.D0;
            break;
         case "com.google.hydration":
            knownType = DataType.m0;
            break;
         case "com.google.internal.active_minutes_combined":
            knownType = DataType.T0;
            break;
         case "com.google.internal.custom_heart_rate_zone":
            knownType = DataType.S0;
            break;
         case "com.google.internal.custom_max_heart_rate":
            knownType = DataType.V0;
            break;
         case "com.google.internal.goal":
            knownType = DataType.G0;
            break;
         case "com.google.internal.internal_device_temperature":
            knownType = DataType.Q0;
            break;
         case "com.google.internal.magnetic_field_presence":
            knownType = DataType.X0;
            break;
         case "com.google.internal.met":
            knownType = DataType.P0;
            break;
         case "com.google.internal.momentary_stress_algorithm":
            knownType = DataType.W0;
            break;
         case "com.google.internal.momentary_stress_algorithm_windows":
            knownType = DataType.Y0;
            break;
         case "com.google.internal.paced_walking_attributes":
            knownType = DataType.N0;
            break;
         case "com.google.internal.sedentary_time":
            knownType = DataType.U0;
            break;
         case "com.google.internal.skin_temperature":
            knownType = DataType.R0;
            break;
         case "com.google.internal.sleep_attributes":
            knownType = DataType.L0;
            break;
         case "com.google.internal.sleep_schedule":
            knownType = DataType.M0;
            break;
         case "com.google.location.bounding_box":
            knownType = DataType.y0;
            break;
         case "com.google.location.sample":
            knownType = DataType.a0;
            break;
         case "com.google.location.track":
            knownType = DataType.b0;
            break;
         case "com.google.menstruation":
            knownType = CustomDataTypes.DATA_TYPE_MENSTRUATION;
            break;
         case "com.google.nutrition":
            knownType = DataType.l0;
            break;
         case "com.google.nutrition.summary":
            knownType = DataType.E0;
            break;
         case "com.google.ovulation_test":
            knownType = CustomDataTypes.DATA_TYPE_OVULATION_TEST;
            break;
         case "com.google.oxygen_saturation":
            knownType = CustomDataTypes.DATA_TYPE_OXYGEN_SATURATION;
            break;
         case "com.google.oxygen_saturation.summary":
            knownType = CustomDataTypes.DATA_TYPE_OXYGEN_SATURATION_SUMMARY;
            break;
         case "com.google.power.sample":
            knownType = DataType.Y;
            break;
         case "com.google.power.summary":
            knownType = DataType.z0;
            break;
         case "com.google.respiratory_rate":
            knownType = DataType.I0;
            break;
         case "com.google.sensor.events":
            knownType = DataType.H0;
            break;
         case "com.google.sleep.segment":
            knownType = DataType.V;
            break;
         case "com.google.speed":
            knownType = DataType.d0;
            break;
         case "com.google.speed.summary":
            knownType = DataType.A0;
            break;
         case "com.google.step_count.cadence":
            knownType = DataType.T;
            break;
         case "com.google.step_count.cumulative":
            knownType = DataType.S;
            break;
         case "com.google.step_count.delta":
            knownType = DataType.R;
            break;
         case "com.google.time_zone_change":
            knownType = DataType.O0;
            break;
         case "com.google.vaginal_spotting":
            knownType = CustomDataTypes.DATA_TYPE_VAGINAL_SPOTTING;
            break;
         case "com.google.weight":
            knownType = DataType.j0;
            break;
         case "com.google.weight.summary":
            knownType = DataType.C0;
            break;
         default:
            knownType = null;
            break;
      }

      String problem;
      // Each failure assigns problem and breaks out of this block; reaching the end sets problem
      // to null, so only a non-null problem rejects the point.
      validation: {
         if (knownType != null) {
            // Values are read by position, so the point's values must follow the same order as the
            // type's field list.
            List fields = type.O;
            for (int index = 0; index < fields.size(); ++index) {
               DataField field = (DataField)fields.get(index);
               String fieldName = field.name;
               // An unset field passes only if it is marked optional or listed in UNSET_ALLOWED,
               // and either way it skips the range checks.
               if (!point.A(index).isSet) {
                  if (!Boolean.TRUE.equals(field.optional) && !DataTypeRanges.UNSET_ALLOWED.contains(fieldName)) {
                     problem = String.valueOf(fieldName).concat(" not set");
                     break validation;
                  }
                  continue;
               }

               // Format 1 values are read as ints and format 2 as floats; fields of any other
               // format are not range-checked.
               double format = field.format;
               double value;
               if (format == 1.0D) {
                  value = point.A(index).asInt();
               } else if (format == 2.0D) {
                  FieldValue fieldValue = point.A(index);
                  // Guards the float read when the stored value's format disagrees with the field
                  // definition.
                  Preconditions.checkState("Value is not in float format", fieldValue.format == 2);
                  value = fieldValue.floatValue;
               } else {
                  continue;
               }

               DataTypeRanges ranges = DataTypeRanges.INSTANCE;
               ValueRange fieldRange = (ValueRange)ranges.fieldRanges.get(fieldName);
               // A field-wide range bounds the raw value with both ends inclusive; with a range of
               // 0 to 100, 100 passes and 100.5 fails.
               if (fieldRange != null && !(value >= fieldRange.min && value <= fieldRange.max)) {
                  problem = "Field out of range";
                  break validation;
               }

               // A per-type range, when present, bounds the value per nanosecond of the point's
               // interval instead of the raw value.
               Map typeRanges = (Map)ranges.rangesByType.get(typeName);
               ValueRange rateRange;
               if (typeRanges != null) {
                  rateRange = (ValueRange)typeRanges.get(fieldName);
               } else {
                  rateRange = null;
               }

               if (rateRange != null) {
                  TimeUnit unit = TimeUnit.NANOSECONDS;
                  // Interval length in nanoseconds, taken from the point's two time accessors.
                  long duration = point.w(unit) - point.y(unit);
                  // An empty interval gives no rate; a non-zero value over it falls through to the
                  // rejection below.
                  if (duration == 0L) {
                     if (value == 0.0D) {
                        // A zero value over an empty interval ends the validation as valid
                        problem = null;
                        break validation;
                     }
                  } else {
                     // For example, a value of 60 over 60 seconds (60,000,000,000 ns) gives a rate
                     // of 1e-9, which must lie within the range's min and max for the loop to go
                     // on to the next field.
                     double rate = value / (double)duration;
                     if (rate >= rateRange.min && rate <= rateRange.max) {
                        continue;
                     }
                  }

                  // Reached for a non-zero value over an empty interval or a rate outside the
                  // per-type range.
                  problem = "DataPoint out of range";
                  break validation;
               }
            }

            // Activity segments get extra checks after the field loop: the activity field must
            // exist and must not be a sleep activity.
            if ("com.google.activity.segment".equals(typeName)) {
               FieldValue activity = point.z(DataField.FIELD_ACTIVITY);
               if (activity == null) {
                  problem = "activity is not set";
                  break validation;
               }

               // Turns the stored int into an activity type and tests that type's id against
               // SLEEP_TYPES.
               Integer activityId = ActivityTypes.fromValue(activity.asInt()).id;
               if (ActivityTypes.SLEEP_TYPES.contains(activityId)) {
                  problem = "Sleep types are not a valid activity for com.google.activity.segment";
                  break validation;
               }
            }
         }

         // Reached when a known type passes every field check, or when the type name was not
         // recognized.
         problem = null;
      }

      // The log line carries the whole point while the exception carries only the short problem
      // text.
      if (problem != null) {
         Log.w("Fitness", "Invalid data point: " + point);
         throw new IllegalArgumentException(problem);
      } else {
         // The point goes into the set's list; the source returned by x(), when present, is added
         // to the set's source list only if it is not already there.
         set.P.add(point);
         DataSource extraSource = point.x();
         if (extraSource != null) {
            List sources = set.Q;
            if (!sources.contains(extraSource)) {
               sources.add(extraSource);
            }
         }

      }
   }

   /**
    * Closes the toolbar's overflow popup and tells the window callback that panel 108 closed.
    * built is held true for the duration, so a close triggered again from inside this work returns
    * at once instead of recursing; clearing it afterwards lets later closes run.
    */
   @Override
   public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
      if (!this.built) {
         this.built = true;
         ActionMenuView menuView = ((ToolbarMenuHost)this.target).decorToolbar.toolbar.menuView;
         if (menuView != null) {
            androidx.appcompat.widget.m_2 presenter = menuView.j0;
            if (presenter != null) {
               presenter.c();
               MenuPopup overflowPopup = presenter.g0;
               // Only a popup that is currently showing gets dismissed.
               if (overflowPopup != null && overflowPopup.isShowing()) {
                  overflowPopup.popupWindow.dismiss();
               }
            }
         }

         ((ToolbarMenuHost)this.target).windowCallback.onPanelClosed(108, menu);
         this.built = false;
      }
   }

   /**
    * Reports the submenu to the window callback under the same panel id 108 that onCloseMenu uses,
    * and always returns true.
    */
   @Override
   public final boolean onOpenSubMenu(MenuModel menu) {
      ((ToolbarMenuHost)this.target).windowCallback.onMenuOpened(108, menu);
      return true;
   }

   /**
    * Hands out the point and locks the builder, so a second call fails the state check and later
    * setFloatValue or setTimeRange calls are refused.
    */
   public final DataPoint buildDataPoint() {
      Preconditions.checkState("DataPoint#build should not be called multiple times.", !this.built);
      this.built = true;
      return (DataPoint)this.target;
   }

   /**
    * Returns the same DataSet object the builder filled and locks the builder against further
    * addDataPoint calls.
    */
   public final DataSet buildDataSet() {
      Preconditions.checkState("DataSet#build() should only be called once.", !this.built);
      this.built = true;
      return (DataSet)this.target;
   }

   /**
    * Each holder reports once on a shared key-event state: the pending count drops by one and the
    * handled flags are ORed. When the last report arrives and nobody handled the event, it is
    * redispatched through the state's dispatcher; with two pending reports of false then true, the
    * count goes from 2 to 1 to 0 and handled ends true, so nothing is redispatched.
    */
   public final void onKeyEventHandled(boolean handled) {
      if (this.built) {
         throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
      } else {
         this.built = true;
         KeyEventState state = (KeyEventState)this.target;
         --state.pendingCount;
         state.handled |= handled;
         if (state.pendingCount == 0) {
            if (!state.handled) {
               ((com.google.common.collect.s0_2)state.dispatcher).B((KeyEvent)state.event);
            }
         }
      }
   }

   /**
    * Marks completion and wakes every thread waiting on this holder's monitor; only the first
    * caller gets true, and synchronization keeps two concurrent callers from both seeing built as
    * false.
    */
   public final synchronized boolean tryComplete() {
      if (this.built) {
         return false;
      } else {
         this.built = true;
         this.notifyAll();
         return true;
      }
   }

   /**
    * Runs against the offline upload database and always returns null. With built true it deletes
    * the whole database file through the uploader's context; otherwise it reads the stored
    * signals, passes a statistics record and a version record to uploader.P, and then clears the
    * stored signals and resets the request counters.
    */
   @Override
   public final Object h_4(Object argument) {
      sq uploader = (sq)this.target;
      boolean discard = this.built;
      SQLiteDatabase database = (SQLiteDatabase)argument;
      if (discard) {
         ((Context)uploader.O).deleteDatabase("OfflineUpload.db");
      } else {
         uploader.getClass();
         ArrayList signals = new ArrayList();
         // Reads every stored serialized signal; a row that fails to parse is logged and skipped
         // rather than aborting the run.
         Cursor cursor = database.query("offline_signal_contents", new String[]{"serialized_proto_data"}, (String)null, (String[])null, (String)null, (String)null, (String)null);

         while(cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_proto_data"));

            try {
               signals.add(te.Q(blob));
            } catch (ih1 e) {
               SignalLog.warn("Unable to deserialize proto from offline signals database:");
               SignalLog.warn(e.getMessage());
            }
         }

         cursor.close();
         Context context = (Context)uploader.O;
         // Every field write on a builder here is preceded by a call to d() on that builder; keep
         // that pairing when adding fields.
         vg1 statsBuilder = xe_2.H();
         String packageName = context.getPackageName();
         statsBuilder.d();
         xe_2.D((xe_2)statsBuilder.O, packageName);
         String model = Build.MODEL;
         statsBuilder.d();
         xe_2.E((xe_2)statsBuilder.O, model);
         int count = DatabaseUtils.readStatistic(database, 0);
         statsBuilder.d();
         xe_2.A((xe_2)statsBuilder.O, count);
         statsBuilder.d();
         xe_2.z((xe_2)statsBuilder.O, signals);
         count = DatabaseUtils.readStatistic(database, 1);
         statsBuilder.d();
         xe_2.B((xe_2)statsBuilder.O, count);
         count = DatabaseUtils.readStatistic(database, 3);
         statsBuilder.d();
         xe_2.G((xe_2)statsBuilder.O, count);
         AdServices.instance.clock.getClass();
         long now = System.currentTimeMillis();
         statsBuilder.d();
         xe_2.C((xe_2)statsBuilder.O, now);
         // An empty result for statistic 2 stores 0 rather than failing on the read.
         cursor = DatabaseUtils.queryStatistic(database, 2);
         long storedTime;
         if (cursor.getCount() > 0) {
            cursor.moveToNext();
            storedTime = cursor.getLong(cursor.getColumnIndexOrThrow("value"));
         } else {
            storedTime = 0L;
         }

         cursor.close();
         statsBuilder.d();
         xe_2.F((xe_2)statsBuilder.O, storedTime);
         xe_2 stats = (xe_2)statsBuilder.b();
         int size = signals.size();
         long latestRequestTime = 0L;

         // Keeps the largest M() among signals whose N() is 2; times 100 and 250 with N of 2 plus
         // 300 with N of 1 give 250.
         for(int index = 0; index < size; ++index) {
            te signal = (te)signals.get(index);
            if (signal.N() == 2 && signal.M() > latestRequestTime) {
               latestRequestTime = signal.M();
            }
         }

         // 0 means no such signal was found, so the stored last_successful_request_time row is
         // left as it was.
         if (latestRequestTime != 0L) {
            ContentValues values = new ContentValues();
            values.put("value", latestRequestTime);
            database.update("offline_signal_statistics", values, "statistic_name = 'last_successful_request_time'", (String[])null);
         }

         ((he_2)uploader.P).a(new v30(18, stats));
         VersionInfo versionInfo = (VersionInfo)uploader.R;
         vg1 versionBuilder = ef_2.A();
         count = versionInfo.firstVersion;
         versionBuilder.d();
         ef_2.C((ef_2)versionBuilder.O, count);
         count = ((VersionInfo)uploader.R).secondVersion;
         versionBuilder.d();
         ef_2.D((ef_2)versionBuilder.O, count);
         int mode;
         // The version record gets mode 0 when the version info is enabled and 2 otherwise.
         if (((VersionInfo)uploader.R).enabled) {
            mode = 0;
         } else {
            mode = 2;
         }

         versionBuilder.d();
         ef_2.z((ef_2)versionBuilder.O, mode);
         ((he_2)uploader.P).a(new v30(19, (ef_2)versionBuilder.b()));
         ((he_2)uploader.P).b(10004);
         // Clearing comes only after both records are handed over, so if an earlier step throws,
         // the stored signals and counters remain for the next run.
         database.delete("offline_signal_contents", (String)null, (String[])null);
         DatabaseUtils.resetStatistic(database, "failed_requests");
         DatabaseUtils.resetStatistic(database, "total_requests");
         DatabaseUtils.resetStatistic(database, "completed_requests");
      }

      return null;
   }

   /**
    * Success callback for the signals bundle: unless settings are restricted, it collects the
    * requested ad formats and the network details and hands an sq task to owner.b.
    */
   @Override
   public final void i(Object result) {
      ai0 signals = (ai0)this.target;
      Bundle bundle = (Bundle)result;
      if (!((SettingsStore)signals.a).isRestricted()) {
         // ad_types may arrive as a List or a String array; anything else, including a missing
         // key, counts as no ad types.
         Object adTypesValue = bundle.get("ad_types");
         List rawAdTypes;
         if (adTypesValue instanceof List) {
            rawAdTypes = (List)adTypesValue;
         } else if (adTypesValue instanceof String[]) {
            rawAdTypes = Arrays.asList((String[])adTypesValue);
         } else {
            rawAdTypes = Collections.emptyList();
         }

         ArrayList adTypeNames = new ArrayList(rawAdTypes.size());
         Iterator rawIterator = rawAdTypes.iterator();

         // Entries that are not strings are dropped, so a list of "banner" and 5 yields only
         // "banner".
         while(rawIterator.hasNext()) {
            Object item = rawIterator.next();
            if (item instanceof String) {
               adTypeNames.add((String)item);
            }
         }

         List adTypes = Collections.unmodifiableList(adTypeNames);
         ArrayList formats = new ArrayList();
         Iterator adTypeIterator = adTypes.iterator();

         while(adTypeIterator.hasNext()) {
            String adType = (String)adTypeIterator.next();
            // Unknown names keep -1 and become AD_FORMAT_TYPE_UNSPECIFIED, so each input name adds
            // exactly one format, in input order.
            int kind = -1;
            switch(adType) {
            case "banner":
               kind = 0;
               break;
            case "native":
               kind = 1;
               break;
            case "rewarded":
               kind = 2;
               break;
            case "interstitial":
               kind = 3;
               break;
            default:
               break;
            }

            bg_2 format;
            switch(kind) {
            case 0:
               format = bg_2.BANNER;
               break;
            case 1:
               format = bg_2.NATIVE_APP_INSTALL;
               break;
            case 2:
               format = bg_2.REWARD_BASED_VIDEO_AD;
               break;
            case 3:
               format = bg_2.INTERSTITIAL;
               break;
            default:
               format = bg_2.AD_FORMAT_TYPE_UNSPECIFIED;
            }

            formats.add(format);
         }

         // Reads active_network_state from the device's network bundle, defaulting to -1, and
         // looks it up in ai0.h, falling back to UNSPECIFIED.
         int networkState = BundleUtils.getBundle("network", BundleUtils.getBundle("device", bundle)).getInt("active_network_state", -1);
         we_2 networkType = (we_2)ai0.h.get(networkState, we_2.UNSPECIFIED);
         signals = (ai0)this.target;
         vg1 connectionBuilder = qe_2.z();
         // A missing cnt defaults to -2, which takes the else branch below and yields connection
         // code 1.
         int connectionType = bundle.getInt("cnt", -2);
         int networkSubtype = bundle.getInt("gnt", 0);
         // A cnt of -1 sets g to 2 and leaves the connection record without connection or subtype
         // codes; any other value sets g to 1 and fills both.
         if (connectionType == -1) {
            signals.g = 2;
         } else {
            signals.g = 1;
            int connectionCode;
            // cnt 0 maps to code 2, 1 maps to 3, and every other value maps to 1.
            if (connectionType != 0) {
               if (connectionType != 1) {
                  connectionCode = 1;
               } else {
                  connectionCode = 3;
               }
            } else {
               connectionCode = 2;
            }

            connectionBuilder.d();
            qe_2.B((qe_2)connectionBuilder.O, connectionCode);
            int subtypeCode;
            // gnt values fall into groups for codes 2 and 3, with 13 alone giving 4; a missing or
            // unlisted value, including 0, gives 1.
            switch(networkSubtype) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
               subtypeCode = 2;
               break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
               subtypeCode = 3;
               break;
            case 13:
               subtypeCode = 4;
               break;
            default:
               subtypeCode = 1;
            }

            connectionBuilder.d();
            qe_2.C((qe_2)connectionBuilder.O, subtypeCode);
         }

         qe_2 connection = (qe_2)connectionBuilder.b();
         ai0 owner = (ai0)this.target;
         // The task receives this holder, the format list, the connection record and the network
         // type, with 15 passed as given.
         sq task = new sq(this, formats, connection, networkType, 15);
         ((vh0)owner.b).a(task);
      }
   }

   /**
    * Fails when already built or when the field's stored value is not in float format 2; otherwise
    * it marks the value set, which lets addDataPoint's required-field check pass for it.
    */
   public final void setFloatValue(DataField field, float value) {
      Preconditions.checkState("Builder should not be mutated after calling #build.", !this.built);
      FieldValue fieldValue = ((DataPoint)this.target).z(field);
      Preconditions.checkState("Attempting to set an float value to a field that is not in FLOAT format.  Please check the data type definition and use the right format.", fieldValue.format == 2);
      fieldValue.isSet = true;
      fieldValue.floatValue = value;
   }

   /**
    * Failure path for the bundle request: it only logs, so no task is scheduled and the error
    * itself is not kept.
    */
   @Override
   public final void k(Throwable error) {
      SignalLog.warn("Failed to get signals bundle");
   }

   /**
    * Converts both times to nanoseconds, storing start in P and end in O; (1, 2, SECONDS) stores
    * 1000000000 and 2000000000. Their order is not checked here, only when addDataPoint receives
    * the point.
    */
   public final void setTimeRange(long startTime, long endTime, TimeUnit unit) {
      Preconditions.checkState("Builder should not be mutated after calling #build.", !this.built);
      DataPoint point = (DataPoint)this.target;
      point.getClass();
      point.P = unit.toNanos(startTime);
      point.O = unit.toNanos(endTime);
   }

   /**
    * Combines the stored future and flag with the given executor and callable into a new b61; the
    * holder itself stays unchanged and can create more tasks.
    */
   public final b61 createAsyncTask(Callable callable, Executor executor) {
      return new b61((y21)this.target, this.built, executor, callable);
   }
}
