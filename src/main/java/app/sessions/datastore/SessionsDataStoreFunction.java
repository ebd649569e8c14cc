/*
 * Packs many unrelated one-argument functions into one UnaryFunction class, chosen by the
 * functionType given at construction. invoke switches on that number. Some types format preference
 * entries, convert health samples into proto values, or build and unwrap Permission objects.
 * Others return fields of file entries or pass values through. Types 9 to 18 hand a byte array to
 * parseProto, and types 26 and 27 hand a corruption exception to handleCorruption. Each of those
 * switches on functionType again. Shared instances exist for types 0 to 8 and 25 to 29; any other
 * type must be constructed directly.
 */
package app.sessions.datastore;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.health.platform.client.permission.Permission;
import androidx.health.platform.client.proto.a3_2;
import androidx.health.platform.client.proto.c3_2;
import androidx.health.platform.client.proto.d3_2;
import androidx.health.platform.client.proto.g0_2;
import androidx.health.platform.client.proto.g1_2;
import androidx.health.platform.client.proto.i0_2;
import androidx.health.platform.client.proto.j2_2;
import androidx.health.platform.client.proto.p2_2;
import androidx.health.platform.client.proto.q0_2;
import androidx.health.platform.client.proto.t2_2;
import androidx.health.platform.client.proto.v2_2;
import androidx.health.platform.client.proto.x2_2;
import androidx.health.platform.client.proto.z0_2;
import androidx.health.platform.client.proto.z2_2;

import checks.ArgumentChecks;

import collections.EmptyListObject;

import context.ContextElement;

import coroutines.DispatcherElement;

import factories.ProtoDataFactory;

import files.FileEntry;
import files.FileNode;

import functions.UnaryFunction;

import java.util.Map;

import lambdas.BaseLambda;

import prefs.PreferenceKey;
import prefs.PreferenceMap;

import process.ProcessNames;

import protodata.ProtoWrapper;

import protovalues.ValueConverter;

import requests.CallerInfo;
import requests.DataPointsRequest;
import requests.RequestData;
import requests.RequestMessage;
import requests.RequestPayload;

import responses.DataPointUidsResponse;
import responses.ResponseData;
import responses.ResponseMessage;

import health.model.BeatsPerMinuteSample;
import samples.PowerSample;
import samples.RateSample;
import samples.SpeedSample;
import samples.ValueSample;

import settings.SettingsSnapshot;

import storage.DataCorruptionException;

public final class SessionsDataStoreFunction extends BaseLambda implements UnaryFunction {
public static final SessionsDataStoreFunction TYPE_0 = new SessionsDataStoreFunction(0);
public static final SessionsDataStoreFunction TYPE_1 = new SessionsDataStoreFunction(1);
public static final SessionsDataStoreFunction TYPE_2 = new SessionsDataStoreFunction(2);
public static final SessionsDataStoreFunction TYPE_3 = new SessionsDataStoreFunction(3);
public static final SessionsDataStoreFunction TYPE_4 = new SessionsDataStoreFunction(4);
public static final SessionsDataStoreFunction TYPE_5 = new SessionsDataStoreFunction(5);
public static final SessionsDataStoreFunction TYPE_6 = new SessionsDataStoreFunction(6);
public static final SessionsDataStoreFunction TYPE_7 = new SessionsDataStoreFunction(7);
public static final SessionsDataStoreFunction TYPE_8 = new SessionsDataStoreFunction(8);
public static final SessionsDataStoreFunction TYPE_25 = new SessionsDataStoreFunction(25);
public static final SessionsDataStoreFunction TYPE_26 = new SessionsDataStoreFunction(26);
public static final SessionsDataStoreFunction TYPE_27 = new SessionsDataStoreFunction(27);
public static final SessionsDataStoreFunction TYPE_28 = new SessionsDataStoreFunction(28);
public static final SessionsDataStoreFunction TYPE_29 = new SessionsDataStoreFunction(29);

/**
 * Fixed for the object's lifetime; it picks the branch in invoke, parseProto and handleCorruption.
 */
public final int functionType;

public SessionsDataStoreFunction(int functionType) {
    super(1);
    this.functionType = functionType;
}

/**
 * The input is cast to the type its branch expects, so a mismatched argument fails with
 * ClassCastException.
 */
@Override
public final Object invoke(Object o) {
    switch (functionType) {
        case (0) -> {
            ArgumentChecks.checkNotNullParameter((Context) o, "");
            // The context is only checked, and the same shared empty list comes back whatever it
            // is.
            return EmptyListObject.INSTANCE;
        }
        case (1) -> {
            Map.Entry entry = (Map.Entry) o;
            ArgumentChecks.checkNotNullParameter(entry, "entry");
            // Formats one preference entry as two spaces, the key's name, " = " and the value. A
            // key named count with value 3 gives "  count = 3".
            return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
        }
        // Branches 2 to 6 follow one pattern. Each starts a builder from i0_2.w() and passes e a
        // converted value with a name string. It passes f the sample time in epoch milliseconds,
        // then builds. Branches 4 to 6 pass the names power, speed and rate; branches 2 and 3 pass
        // none.
        case (2) -> {
            ValueSample sample = (ValueSample) o;
            ArgumentChecks.checkNotNullParameter(sample, "sample");
            g0_2 builder = i0_2.w();
            builder.e(ValueConverter.toValue(sample.value), "");
            builder.f(sample.time.toEpochMilli());
            return (i0_2) builder.b();
        }
        case (3) -> {
            BeatsPerMinuteSample sample = (BeatsPerMinuteSample) o;
            ArgumentChecks.checkNotNullParameter(sample, "sample");
            g0_2 builder = i0_2.w();
            // Beats per minute go through toLongValue, while the other sample branches use
            // toValue.
            builder.e(ValueConverter.toLongValue(sample.beatsPerMinute), "");
            builder.f(sample.time.toEpochMilli());
            return (i0_2) builder.b();
        }
        case (4) -> {
            PowerSample sample = (PowerSample) o;
            ArgumentChecks.checkNotNullParameter(sample, "sample");
            g0_2 builder = i0_2.w();
            builder.e(ValueConverter.toValue(sample.power.getValue()), "power");
            builder.f(sample.time.toEpochMilli());
            return (i0_2) builder.b();
        }
        case (5) -> {
            SpeedSample sample = (SpeedSample) o;
            ArgumentChecks.checkNotNullParameter(sample, "sample");
            g0_2 builder = i0_2.w();
            builder.e(ValueConverter.toValue(sample.speed.getValue()), "speed");
            builder.f(sample.time.toEpochMilli());
            return (i0_2) builder.b();
        }
        case (6) -> {
            RateSample sample = (RateSample) o;
            ArgumentChecks.checkNotNullParameter(sample, "sample");
            g0_2 builder = i0_2.w();
            builder.e(ValueConverter.toValue(sample.rate), "rate");
            builder.f(sample.time.toEpochMilli());
            return (i0_2) builder.b();
        }
        // Builds a j2_2 from the string through its builder and wraps it in a Permission. Branch 8
        // takes such a Permission and returns t() of its O field.
        case (7) -> {
            String str = (String) o;
            ArgumentChecks.checkNotNullParameter(str, "");
            z0_2 builder = j2_2.u();
            builder.d();
            j2_2.s((j2_2) builder.O, str);
            j2_2 protoInstance = (j2_2) builder.b();
            return new Permission(protoInstance);
        }
        case (8) -> {
            // No null check here, so a null argument fails with NullPointerException at the field
            // access.
            return ((Permission) o).O.t();
        }
        // Branches 9 to 18 differ only in the functionType that parseProto then switches on.
        case (9) -> {
            return parseProto((byte[]) o);
        }
        case (10) -> {
            return parseProto((byte[]) o);
        }
        case (11) -> {
            return parseProto((byte[]) o);
        }
        case (12) -> {
            return parseProto((byte[]) o);
        }
        case (13) -> {
            return parseProto((byte[]) o);
        }
        case (14) -> {
            return parseProto((byte[]) o);
        }
        case (15) -> {
            return parseProto((byte[]) o);
        }
        case (16) -> {
            return parseProto((byte[]) o);
        }
        case (17) -> {
            return parseProto((byte[]) o);
        }
        case (18) -> {
            return parseProto((byte[]) o);
        }
        case (19) -> {
            FileEntry obj = (FileEntry) o;
            ArgumentChecks.checkNotNullParameter(obj, "obj");
            return obj.getKey();
        }
        case (20) -> {
            FileEntry obj = (FileEntry) o;
            ArgumentChecks.checkNotNullParameter(obj, "");
            return obj.getName();
        }
        case (21) -> {
            FileEntry obj = (FileEntry) o;
            ArgumentChecks.checkNotNullParameter(obj, "obj");
            return obj.getPath();
        }
        case (22) -> {
            ArgumentChecks.checkNotNullParameter((FileEntry) o, "");
            // The entry is checked, but null is always the result for this type.
            return null;
        }
        case (23) -> {
            FileNode obj = (FileNode) o;
            ArgumentChecks.checkNotNullParameter(obj, "obj");
            return obj.getKey();
        }
        case (24) -> {
            FileNode obj = (FileNode) o;
            ArgumentChecks.checkNotNullParameter(obj, "obj");
            return obj.getName();
        }
        case (25) -> {
            SettingsSnapshot it = (SettingsSnapshot) o;
            ArgumentChecks.checkNotNullParameter(it, "");
            // Branches 25 and 28 return their argument unchanged after the null check.
            return it;
        }
        case (26) -> {
            return handleCorruption((DataCorruptionException) o);
        }
        case (27) -> {
            return handleCorruption((DataCorruptionException) o);
        }
        case (28) -> {
            String line = (String) o;
            ArgumentChecks.checkNotNullParameter(line, "line");
            return line;
        }
        default -> {
            // Reached for type 29 and for any type this switch does not list. It returns the
            // element only when it is a DispatcherElement, otherwise null.
            ContextElement element = (ContextElement) o;
            return element instanceof DispatcherElement ? (DispatcherElement) element : null;
        }
    }
}

/**
 * Parses the bytes as the proto type chosen by functionType and wraps the result. Types 9 to 17
 * each have their own branch. Type 18, and any other type that reaches here, falls through to the
 * ResponseMessage parse after the switch.
 */
public final ProtoWrapper parseProto(byte[] bytes) {
    switch (this.functionType) {
        case (9) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            q0_2 proto = q0_2.y(bytes);
            // The second argument is v() only when w() reports true, otherwise null.
            return ProtoDataFactory.create(proto.u(), proto.w() ? proto.v() : null);
        }
        case (10) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            j2_2 proto = j2_2.v(bytes);
            return new Permission(proto);
        }
        case (11) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            p2_2 proto = p2_2.w(bytes);
            return new RequestData(proto);
        }
        case (12) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            t2_2 proto = t2_2.v(bytes);
            return new RequestPayload(proto);
        }
        case (13) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            v2_2 proto = v2_2.z(bytes);
            return new RequestMessage(proto);
        }
        case (14) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            x2_2 proto = x2_2.B(bytes);
            String callingPackage = proto.w();
            // Only the calling package is checked for null; the build string goes to CallerInfo as
            // read.
            ArgumentChecks.checkNotNullExpressionValue(callingPackage, "callingPackage");
            int clientVersion = proto.z();
            String clientBuild = proto.y();
            boolean isVendor = proto.x();
            return new CallerInfo(callingPackage, clientVersion, clientBuild, isVendor);
        }
        case (15) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            z2_2 proto = z2_2.v(bytes);
            g1_2 dataPoints = proto.t();
            ArgumentChecks.checkNotNullExpressionValue(dataPoints, "proto.dataPointList");
            return new DataPointsRequest(dataPoints);
        }
        case (16) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            a3_2 notification = a3_2.t(bytes);
            return new ResponseData(notification);
        }
        case (17) -> {
            ArgumentChecks.checkNotNullParameter(bytes, "");
            c3_2 proto = c3_2.v(bytes);
            g1_2 dataPointUids = proto.t();
            ArgumentChecks.checkNotNullExpressionValue(dataPointUids, "proto.dataPointUidList");
            return new DataPointUidsResponse(dataPointUids);
        }
    }
    ArgumentChecks.checkNotNullParameter(bytes, "");
    d3_2 proto = d3_2.t(bytes);
    return new ResponseMessage(proto);
}

/**
 * Logs a warning that names the current process and returns a new PreferenceMap(true) as the
 * store's replacement value. Type 26 uses the sessions wording and its own log tag. Type 27, and
 * any other type, uses the settings wording and another tag.
 */
public final PreferenceMap handleCorruption(DataCorruptionException exception) {
    switch (this.functionType) {
        case (26) -> {
            ArgumentChecks.checkNotNullParameter(exception, "");
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder2 = stringBuilder.append("CorruptionException in sessions DataStore in ");
            int sdkInt = Build.VERSION.SDK_INT;
            String processName = "";
            String appProcessName;
            // The process name comes from Process.myProcessName on API 33 and up. On API 28 to 32
            // it comes from Application.getProcessName when that is non-null. Otherwise, including
            // a null on 28 to 32, ProcessNames.current() is used. If that is null too, the name
            // stays empty.
            if (sdkInt >= 33) {
                String myProcessName;
                myProcessName = android.os.Process.myProcessName();
                ArgumentChecks.checkNotNullExpressionValue(myProcessName, "myProcessName()");
                processName = myProcessName;
            } else if (sdkInt >= 28 && (appProcessName = Application.getProcessName()) != null) {
                processName = appProcessName;
            } else {
                String fallbackName = ProcessNames.current();
                if (fallbackName != null) processName = fallbackName;
            }
            StringBuilder stringBuilder3 = stringBuilder2.append(processName).append('.');
            // The exception goes to the log as the throwable, so its stack trace is kept while the
            // store carries on with the returned map.
            Log.w("FirebaseSessionsRepo", stringBuilder3.toString(), exception);
            return new PreferenceMap(true);
        }
        default -> {
            ArgumentChecks.checkNotNullParameter(exception, "");
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder4 = stringBuilder.append("CorruptionException in settings DataStore in ");
            int sdkInt = Build.VERSION.SDK_INT;
            String processName = "";
            String appProcessName;
            if (sdkInt >= 33) {
                String myProcessName;
                myProcessName = android.os.Process.myProcessName();
                ArgumentChecks.checkNotNullExpressionValue(myProcessName, "myProcessName()");
                processName = myProcessName;
            } else if (sdkInt >= 28 && (appProcessName = Application.getProcessName()) != null) {
                processName = appProcessName;
            } else {
                String fallbackName = ProcessNames.current();
                if (fallbackName != null) processName = fallbackName;
            }
            StringBuilder stringBuilder5 = stringBuilder4.append(processName).append('.');
            Log.w("SessionsSettings", stringBuilder5.toString(), exception);
            return new PreferenceMap(true);
        }
    }
}
}
