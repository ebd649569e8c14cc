/*
 * Collects many small callbacks into one class. The int passed to the constructor picks which
 * branch each interface method runs. The methods cover several jobs: a binder call to a remote
 * health data service; cursor and database transforms for an event store; typed cursor column
 * readers and ContentValues writers; component factories for a dependency container; enable-flag
 * callbacks that start SDK subsystems behind CrashGuard; Bundle-to-object readers for media types;
 * and playback listener notifications. An instance keeps no state besides its type, so every
 * effect lands in static state of other classes. Some branches create further instances: apply
 * type 2 creates type 6 to read its cursor, and setEnabled type 9 creates types 27, 28 and 29.
 */
package app.dispatch2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.v4.media.session.o_2;
import android.util.Base64;
import android.util.Log;

import androidx.datastore.preferences.protobuf.s1_2;

import sdk.ApiRequest;
import sdk.ApiRequestTask;
import sdk.LogCategory;
import sdk.RequestMethod;
import sdk.UserPreferences;

import com.google.android.gms.internal.ads.b50;
import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.dynamiclinks.internal.FirebaseDynamicLinkRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import components.LazyValue;
import components.QualifiedType;

import executors.MainExecutor;

import transport.ValueTransformer;

import instrument.ReportStorage;

import runtime.TransportEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import health.HealthServiceBinder;

import me.carda.awesome_notifications.core.databases.SQLitePrimitivesDB;

import plugin.ChannelRegistry;
import plugin.ChannelResult;
import plugin.CompletionListener;
import plugin.ResultCallback;
import plugin.SuccessListener;

import loading.ErrorListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import persistence.EventDatabase;

import util.ListenerEvent;
import util.PlatformUtil;

import internal.AppSettings;
import internal.FeatureCallback;
import internal.FeatureGate;
import internal.LoggerRegistry;
import internal.ReportFileFilter;
import internal.SettingsManager;

import media.BundleConvertible;
import media.BundleFactory;
import media.ClassLoaderAnchor;
import media.ClipBounds;
import media.ClipRange;
import media.ClipRangeBuilder;
import media.HeartScore;
import media.LiveSettings;
import media.MediaDetails;
import media.MediaDetailsBuilder;
import media.MediaEntry;
import media.PercentScore;
import media.PlaybackListener;
import media.PlayerException;
import media.PlayerImpl;
import media.RequestInfo;
import media.StarScore;
import media.ThumbScore;
import media.TrackFormat;
import media.TrackFormatBuilder;
import media.UserScore;

public final class DispatchingCallback implements ValueTransformer, persistence.StoreFunction, BundleFactory, ListenerEvent,
        callbacks.ValueListener, ResultCallback, CompletionListener, SuccessListener,
        me.carda.awesome_notifications.core.databases.b_2, me.carda.awesome_notifications.core.databases.a_2,
        me.carda.awesome_notifications.core.databases.c_2, ErrorListener, FeatureCallback, components.ComponentProvider {
    // Selects which behaviour every callback method of this instance runs.
    public final int type;

    /**
     * Any int is accepted without a range check. Each method switches on its own set of values, so
     * a number that has no case in a given method runs that method's default branch.
     */
    public DispatchingCallback(int type) {
        this.type = type;
    }

    // Calls transaction 1 on the remote health data service and returns the int it replies with.
    public static Integer getApiVersion(IInterface service) throws RemoteException {
        // The argument must be a HealthServiceProxy. A local HealthServiceBinder returned by
        // asHealthDataService would fail this cast with ClassCastException.
        health.HealthServiceProxy proxy = (health.HealthServiceProxy) ((HealthServiceBinder) service);
        // A null service passes the cast but throws NullPointerException here, before any Parcel
        // is taken from the pool.
        proxy.getClass();
        // Both parcels come from the platform pool. The finally block hands both back even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token must match the descriptor the remote stub checks. The same descriptor
            // string is used for the local lookup in asHealthDataService.
            data.writeInterfaceToken("androidx.health.platform.client.service.IHealthDataService");
            // Flag 0 makes a two-way synchronous call, so the calling thread blocks until the
            // reply parcel is filled.
            proxy.remote.transact(1, data, reply, 0);
            // A remote exception that was written into the reply is rethrown here, so readInt only
            // runs when the call succeeded.
            reply.readException();
            return Integer.valueOf(reply.readInt());
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Returns the in-process implementation when the binder has one, and otherwise wraps the
     * binder in a proxy that goes through transact.
     */
    public static HealthServiceBinder asHealthDataService(IBinder binder) {
        int stubInit = health.HealthServiceStub.CLASS_INIT;
        IInterface queryLocalInterface = binder.queryLocalInterface("androidx.health.platform.client.service.IHealthDataService");
        // A missing local interface or one of another type both lead to the proxy. A new proxy is
        // built on each such call, so two calls with the same binder return distinct objects.
        if (queryLocalInterface == null || !(queryLocalInterface instanceof HealthServiceBinder)) {
            return new health.HealthServiceProxy(binder);
        }
        return (HealthServiceBinder) queryLocalInterface;
    }

    @Override
    public final void onComplete(Object obj) {
        // Every branch only casts the result to Void and returns. Void has no accessible
        // instances, so only null passes the cast and any other object throws ClassCastException.
        // Cases 12 to 18 also read ChannelRegistry.CLASS_INIT, and the default, which covers types
        // 0 to 2 and above 28, reads ChannelResult.CLASS_INIT.
        switch (type) {
            case 3: {
                Void result = (Void) obj;
                return;
            }
            case 4: {
                Void result = (Void) obj;
                return;
            }
            case 5: {
                Void result = (Void) obj;
                return;
            }
            case 6: {
                Void result = (Void) obj;
                return;
            }
            case 7: {
                Void result = (Void) obj;
                return;
            }
            case 8: {
                Void result = (Void) obj;
                return;
            }
            case 9: {
                Void result = (Void) obj;
                return;
            }
            case 10: {
                Void result = (Void) obj;
                return;
            }
            case 11: {
                Void result = (Void) obj;
                return;
            }
            case 12: {
                Void result = (Void) obj;
                int registryInit = ChannelRegistry.CLASS_INIT;
                return;
            }
            case 13: {
                Void result = (Void) obj;
                int registryInit = ChannelRegistry.CLASS_INIT;
                return;
            }
            case 14: {
                Void result = (Void) obj;
                int registryInit = ChannelRegistry.CLASS_INIT;
                return;
            }
            case 15: {
                Void result = (Void) obj;
                int registryInit = ChannelRegistry.CLASS_INIT;
                return;
            }
            case 16: {
                Void result = (Void) obj;
                int registryInit = ChannelRegistry.CLASS_INIT;
                return;
            }
            case 17: {
                Void result = (Void) obj;
                int registryInit = ChannelRegistry.CLASS_INIT;
                return;
            }
            case 18: {
                Void result = (Void) obj;
                int registryInit = ChannelRegistry.CLASS_INIT;
                return;
            }
            case 19: {
                Void result = (Void) obj;
                return;
            }
            case 20: {
                Void result = (Void) obj;
                return;
            }
            case 21: {
                Void result = (Void) obj;
                return;
            }
            case 22: {
                Void result = (Void) obj;
                return;
            }
            case 23: {
                Void result = (Void) obj;
                return;
            }
            case 24: {
                Void result = (Void) obj;
                return;
            }
            case 25: {
                Void result = (Void) obj;
                return;
            }
            case 26: {
                Void result = (Void) obj;
                return;
            }
            case 27: {
                Void result = (Void) obj;
                return;
            }
            case 28: {
                Void result = (Void) obj;
                return;
            }
            default: {
                Void result = (Void) obj;
                int resultInit = ChannelResult.CLASS_INIT;
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Each type is one step of the event store. Type 2 takes a database, types 3 and 5 take a
        // Throwable, and the rest take a Cursor. Types 0, 1 and any value above 9 fall to the
        // default blob join.
        switch (type) {
            case 2: {
                SQLiteDatabase database = (SQLiteDatabase) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                // DISTINCT over the join with e.context_id = t._id gives one row per transport
                // context that has at least one event; contexts without events are left out. The
                // selected column order is _id, backend_name, priority, extras, which the type-6
                // reader depends on: it reads columns 1, 2 and 3 and skips _id.
                return (List) EventDatabase.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DispatchingCallback(6));
            }
            case 3: {
                Throwable cause = (Throwable) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                // Never returns normally. The supplied cause is wrapped in a LockTimeoutException
                // with a message about opening the database.
                throw new sync.LockTimeoutException("Timed out while trying to open db.", cause);
            }
            case 4: {
                Cursor cursor = (Cursor) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                // Reads column 0 of the first row as a long. An empty cursor yields 0L, so a
                // stored zero and a missing row give the same result here.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return 0L;
            }
            case 5: {
                Throwable cause = (Throwable) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                // Like type 3, always throws. Only the message differs, naming lock acquisition
                // instead of opening the database.
                throw new sync.LockTimeoutException("Timed out while trying to acquire the lock.", cause);
            }
            case 6: {
                Cursor cursor = (Cursor) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                ArrayList events = new ArrayList();
                // Walks every row, building one TransportEvent per row, so the list size equals
                // the cursor's row count. An empty cursor gives an empty list.
                while (cursor.moveToNext()) {
                    o_2 builder = TransportEvent.builder();
                    // Column 1 goes to z. Column 2 is passed through PriorityCodes.fromInt before
                    // it goes to B.
                    builder.z(cursor.getString(1));
                    builder.B(priority.PriorityCodes.fromInt(cursor.getInt(2)));
                    String string = cursor.getString(3);
                    // The extras column holds Base64 text. SQL NULL stays null. Otherwise it is
                    // decoded with flag 0 (Base64.DEFAULT), and malformed text throws
                    // IllegalArgumentException.
                    builder.P = string == null ? null : Base64.decode(string, 0);
                    events.add(builder.i());
                }
                return events;
            }
            case 7: {
                Cursor cursor = (Cursor) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                // Unlike type 4, an empty cursor gives null instead of 0, so a caller can tell a
                // missing row from a stored zero.
                if (cursor.moveToNext()) {
                    return Long.valueOf(cursor.getLong(0));
                }
                return null;
            }
            case 8: {
                Cursor cursor = (Cursor) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                // True when the query returned at least one row. The cursor position is not moved.
                return cursor.getCount() > 0;
            }
            case 9:
                // Advances the cursor by one row as a side effect and reports whether a row was
                // there.
                return Boolean.valueOf(((Cursor) obj).moveToNext());
            default: {
                Cursor cursor = (Cursor) obj;
                transport.EventEncoding encoding = EventDatabase.DEFAULT_ENCODING;
                // Concatenates the column-0 BLOB of every row in cursor order. Column 0 must be
                // non-NULL in each row, because a NULL blob makes the length read throw
                // NullPointerException.
                ArrayList blobs = new ArrayList();
                int totalLength = 0;
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    blobs.add(blob);
                    // The first pass only sums lengths, so the output array can be allocated once
                    // at its final size. Example: blobs of 3 and 5 bytes give a total of 8.
                    totalLength += blob.length;
                }
                byte[] joined = new byte[totalLength];
                int offset = 0;
                for (int index = 0; index < blobs.size(); index++) {
                    byte[] part = (byte[]) blobs.get(index);
                    // The second pass copies each part at the running offset. In the 3-and-5
                    // example the first blob fills bytes 0 to 2 and the second starts at offset 3.
                    // An empty cursor returns a zero-length array.
                    System.arraycopy(part, 0, joined, offset, part.length);
                    offset += part.length;
                }
                return joined;
            }
        }
    }

    @Override
    public final Object b(Cursor cursor, int columnIndex) {
        // Reads one column as the Java type this instance stands for. Types 0 and 5 read int; 2
        // reads String; 7 and 8 read long; 4, 10 and every unlisted type, including 3 and 6, read
        // float. Types 1 and 9 delegate to SQLitePrimitivesDB methods a and s.
        switch (type) {
            case 0:
                return Integer.valueOf(cursor.getInt(columnIndex));
            case 1:
                return SQLitePrimitivesDB.a(cursor, columnIndex);
            case 2:
                return cursor.getString(columnIndex);
            case 4:
                return Float.valueOf(cursor.getFloat(columnIndex));
            case 5:
                return Integer.valueOf(cursor.getInt(columnIndex));
            case 7:
                return Long.valueOf(cursor.getLong(columnIndex));
            case 8:
                return Long.valueOf(cursor.getLong(columnIndex));
            case 9:
                return SQLitePrimitivesDB.s(cursor, columnIndex);
            case 10:
                return Float.valueOf(cursor.getFloat(columnIndex));
            default:
                return Float.valueOf(cursor.getFloat(columnIndex));
        }
    }

    @Override
    public final void c(ContentValues contentValues, Object obj) {
        // Writes one value into ContentValues. Type 3 expects a String and hands it to p. Every
        // other type casts to Long and hands it to c, so a non-Long value throws
        // ClassCastException.
        switch (type) {
            case 3:
                SQLitePrimitivesDB.p(contentValues, (String) obj);
                return;
            default:
                SQLitePrimitivesDB.c(contentValues, (Long) obj);
                return;
        }
    }

    @Override
    public final void onError(Exception exc) {
    }

    @Override
    public final Object getComponents(container.UserPropertyCache userPropertyCache) {
        // Each type builds one component from the container. Most cases delegate to a registrar's
        // static factory; cases 1 to 4 and 10 build their result here.
        switch (type) {
            case 0:
                return AbtRegistrar.a(userPropertyCache);
            case 1:
                // Cases 1 to 3 each read a different lazy executor field of ExecutorsRegistrar (a,
                // c, b in that order). Calling get on the lazy value builds the executor, and the
                // result is cast to ScheduledExecutorService.
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 2:
                return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
            case 3:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 4: {
                LazyValue lazyExecutor = ExecutorsRegistrar.a;
                // Returns the shared main-thread executor instance. The same object comes back on
                // every call.
                return MainExecutor.INSTANCE;
            }
            case 5:
                return TransportRegistrar.b(userPropertyCache);
            case 6:
                return TransportRegistrar.c(userPropertyCache);
            case 7:
                return TransportRegistrar.a(userPropertyCache);
            case 8:
                return FirebaseDynamicLinkRegistrar.a(userPropertyCache);
            case 9:
                return FirebaseInstallationsRegistrar.a(userPropertyCache);
            case 10: {
                // Gathers every LibraryVersion registered in the container under that qualified
                // type, as a set.
                Set libraryVersions = userPropertyCache.getAll(QualifiedType.of(versions.LibraryVersion.class));
                versions.VersionRegistry registry = versions.VersionRegistry.instance;
                // Lazy singleton with double-checked locking. The first unsynchronized check skips
                // the lock once a registry exists. The second check inside the lock stops two
                // threads that both saw null from each creating a registry.
                if (registry == null) {
                    synchronized (versions.VersionRegistry.class) {
                        registry = versions.VersionRegistry.instance;
                        if (registry == null) {
                            registry = new versions.VersionRegistry();
                            versions.VersionRegistry.instance = registry;
                        }
                    }
                }
                // A new provider is built on each call, but all providers share the single
                // VersionRegistry.
                return new versions.VersionInfoProvider(libraryVersions, registry);
            }
            case 11:
                return FirebaseSessionsRegistrar.d(userPropertyCache);
            case 12:
                return FirebaseSessionsRegistrar.a(userPropertyCache);
            case 13:
                return FirebaseSessionsRegistrar.e(userPropertyCache);
            case 14:
                return FirebaseSessionsRegistrar.b(userPropertyCache);
            case 15:
                return FirebaseSessionsRegistrar.c(userPropertyCache);
            default:
                // The default covers types 16 and above and any negative type.
                return FirebaseSessionsRegistrar.f(userPropertyCache);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Called with the result of a feature gate check. Most branches act only when enabled is
        // true; type 26 is the one that also acts on false. Many branches skip all work while
        // CrashGuard reports the owning class as crashing, and send any Throwable to
        // CrashGuard.handle so it does not reach the caller.
        switch (type) {
            case 9: {
                sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                // Needs both the enabled flag and auto logging on.
                if (enabled && UserPreferences.isAutoLoggingEnabled()) {
                    FeatureGate gate = FeatureGate.INSTANCE;
                    // Three further gate checks are queued, each with its own callback instance.
                    // Types 27 and 28 have cases below; type 29 has none, so it runs the default
                    // branch, the ANR monitor start.
                    internal.FeatureChecks.enqueue(new internal.FeatureCheck(new DispatchingCallback(27), internal.FeatureFlag.CrashReport));
                    internal.FeatureChecks.enqueue(new internal.FeatureCheck(new DispatchingCallback(28), internal.FeatureFlag.ErrorReport));
                    internal.FeatureChecks.enqueue(new internal.FeatureCheck(new DispatchingCallback(29), internal.FeatureFlag.AnrReport));
                }
                return;
            }
            case 10: {
                sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                if (enabled && !guard.CrashGuard.isCrashing(appevents.SettingsListenerOwner.class)) {
                    try {
                        appevents.SettingsListener listener = new appevents.SettingsListener();
                        // The listener is added to the shared SettingsManager list before the
                        // asynchronous settings load is started.
                        SettingsManager.listeners.add(listener);
                        SettingsManager.loadSettingsAsync();
                    } catch (Throwable th) {
                        guard.CrashGuard.handle(appevents.SettingsListenerOwner.class, th);
                    }
                }
                return;
            }
            case 11: {
                if (enabled) {
                    // Enabling sets the static flag. Disabling leaves it untouched, so once true
                    // it stays true for the rest of the process as far as this method goes. Cases
                    // 12 and 13 follow the same rule for their flags.
                    sdk.SdkCore.firstFeatureFlag = true;
                    return;
                }
                sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                return;
            }
            case 12: {
                if (enabled) {
                    sdk.SdkCore.secondFeatureFlag = true;
                    return;
                }
                sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                return;
            }
            case 13: {
                if (enabled) {
                    sdk.SdkCore.thirdFeatureFlag = true;
                    return;
                }
                sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                return;
            }
            case 15: {
                if (enabled) {
                    ondevice.ProcessingManager manager = ondevice.ProcessingManager.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(ondevice.ProcessingManager.class)) {
                        try {
                            try {
                                // The inner catch swallows an Exception from getting the executor
                                // or submitting the task. The outer catch only sees Errors, and
                                // those go to CrashGuard.
                                sdk.SdkCore.getExecutor().execute(new appevents.BackgroundTask(4));
                            } catch (Exception ignored) {
                                sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                            }
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(ondevice.ProcessingManager.class, th);
                        }
                    }
                }
                return;
            }
            case 16: {
                if (enabled) {
                    boolean configured = cloudbridge.CloudbridgeSettings.configured;
                    LogCategory category = LogCategory.APP_EVENTS;
                    try {
                        // Keeps the JSONException handler below legal for the compiler.
                        if (false) {
                            throw (JSONException) null;
                        }
                        cloudbridge.SettingsCallback callback = new cloudbridge.SettingsCallback(0);
                        // A GET request whose path is built from "/cloudbridge_settings" and the
                        // application id. Its response is handled by a SettingsCallback of type 0.
                        ApiRequest request = new ApiRequest(null, checks.ArgumentChecks.concat("/cloudbridge_settings", sdk.SdkCore.getApplicationId()), null, RequestMethod.GET, callback);
                        logging.SdkLogger logger = LoggerRegistry.DEFAULT_LOGGER;
                        sdk.SdkCore.isLoggingBehaviorEnabled(category);
                        request.execute();
                    } catch (JSONException e) {
                        logging.SdkLogger logger = LoggerRegistry.DEFAULT_LOGGER;
                        checks.ArgumentChecks.reportException(e);
                        sdk.SdkCore.isLoggingBehaviorEnabled(category);
                    }
                }
                return;
            }
            case 17: {
                if (enabled) {
                    codeless.IndexingController controller = codeless.IndexingController.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(codeless.IndexingController.class)) {
                        try {
                            // The static enabled flag is set before start is called, so it is
                            // already true if start throws and the failure goes to CrashGuard.
                            codeless.IndexingController.enabled = true;
                            codeless.IndexingController.INSTANCE.start();
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(codeless.IndexingController.class, th);
                        }
                    }
                }
                return;
            }
            case 18: {
                if (enabled) {
                    modeling.ModelLoader loader = modeling.ModelLoader.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(modeling.ModelLoader.class)) {
                        try {
                            appevents.BackgroundTask task = new appevents.BackgroundTask(10);
                            try {
                                // Unlike type 15, a submission failure here is swallowed with no
                                // further action.
                                sdk.SdkCore.getExecutor().execute(task);
                            } catch (Exception ignored) {
                            }
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(modeling.ModelLoader.class, th);
                        }
                    }
                }
                return;
            }
            case 19: {
                if (enabled) {
                    matching.EventMatcher matcher = matching.EventMatcher.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(matching.EventMatcher.class)) {
                        try {
                            matching.EventMatcher.enabled = true;
                            matching.EventMatcher.INSTANCE.initialize();
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(matching.EventMatcher.class, th);
                        }
                    }
                }
                return;
            }
            case 20: {
                if (enabled) {
                    instrument.EventMonitor monitor = instrument.EventMonitor.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(instrument.EventMonitor.class)) {
                        try {
                            // The started flag is set to true before start runs, matching the
                            // order used for the other monitors.
                            instrument.EventMonitor.started.set(true);
                            instrument.EventMonitor.start();
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(instrument.EventMonitor.class, th);
                        }
                    }
                }
                return;
            }
            case 21: {
                if (enabled) {
                    filtering.ParameterFilter filter = filtering.ParameterFilter.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(filtering.ParameterFilter.class)) {
                        try {
                            filtering.ParameterFilter.enabled = true;
                            filtering.ParameterFilter.INSTANCE.initialize();
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(filtering.ParameterFilter.class, th);
                        }
                    }
                }
                return;
            }
            case 22: {
                // Two guards apply: one keyed on the class outside, and one keyed on the instance
                // around the settings read.
                if (enabled && !guard.CrashGuard.isCrashing(filtering.ConfigFilter.class)) {
                    try {
                        filtering.ConfigFilter filter = filtering.ConfigFilter.INSTANCE;
                        if (!guard.CrashGuard.isCrashing(filter)) {
                            try {
                                SettingsManager settingsManager = SettingsManager.INSTANCE;
                                // Settings are fetched for the current application id with false
                                // as the second argument. A null result leaves any earlier config
                                // in place.
                                AppSettings settings = SettingsManager.getSettings(sdk.SdkCore.getApplicationId(), false);
                                if (settings != null) {
                                    filtering.ConfigFilter.config = settings.filterConfig;
                                }
                            } catch (Throwable th) {
                                guard.CrashGuard.handle(filter, th);
                            }
                        }
                        // Enabling depends on the static config, which may still hold a value from
                        // an earlier call. A null config leaves the flag as it was, because
                        // nothing here sets it to false.
                        if (filtering.ConfigFilter.config != null) {
                            filtering.ConfigFilter.enabled = true;
                        }
                    } catch (Throwable th) {
                        guard.CrashGuard.handle(filtering.ConfigFilter.class, th);
                    }
                }
                return;
            }
            case 23: {
                if (enabled) {
                    filtering.EventNameFilter filterInstance = filtering.EventNameFilter.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(filtering.EventNameFilter.class)) {
                        try {
                            filtering.EventNameFilter filter = filtering.EventNameFilter.INSTANCE;
                            if (!guard.CrashGuard.isCrashing(filter)) {
                                try {
                                    SettingsManager settingsManager = SettingsManager.INSTANCE;
                                    AppSettings settings = SettingsManager.getSettings(sdk.SdkCore.getApplicationId(), false);
                                    if (settings != null) {
                                        // The configured event names replace the static set only
                                        // when the conversion gives a non-null set.
                                        HashSet names = internal.Utility.toHashSet(settings.eventNamesConfig);
                                        if (names != null) {
                                            filtering.EventNameFilter.eventNames = names;
                                        }
                                    }
                                } catch (Throwable th) {
                                    guard.CrashGuard.handle(filter, th);
                                }
                            }
                            HashSet eventNames = filtering.EventNameFilter.eventNames;
                            // The filter is switched on only when at least one event name is
                            // known. An empty or null set leaves the flag unchanged.
                            if (!(eventNames == null || eventNames.isEmpty())) {
                                filtering.EventNameFilter.enabled = true;
                            }
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(filtering.EventNameFilter.class, th);
                        }
                    }
                }
                return;
            }
            case 24: {
                if (enabled) {
                    filtering.RuleFilter filter = filtering.RuleFilter.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(filtering.RuleFilter.class)) {
                        try {
                            filtering.RuleFilter.INSTANCE.initialize();
                            // Enabled after initialize only when it produced at least one rule.
                            // This branch never sets the flag to false.
                            if (!filtering.RuleFilter.rules.isEmpty()) {
                                filtering.RuleFilter.enabled = true;
                            }
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(filtering.RuleFilter.class, th);
                        }
                    }
                }
                return;
            }
            case 25: {
                if (enabled) {
                    filtering.BlocklistFilter filter = filtering.BlocklistFilter.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(filtering.BlocklistFilter.class)) {
                        try {
                            filtering.BlocklistFilter.INSTANCE.initialize();
                            HashSet blockedEvents = filtering.BlocklistFilter.blockedEvents;
                            // Unlike the other filters, this one sets its flag both ways. It is
                            // off when both the event set and the parameter map are null or empty,
                            // and on when either has entries. Example: no blocked events but one
                            // blocked parameter key skips the early return and enables the filter.
                            if (blockedEvents == null || blockedEvents.isEmpty()) {
                                HashMap blockedParameters = filtering.BlocklistFilter.blockedParameters;
                                if (blockedParameters == null || blockedParameters.isEmpty()) {
                                    filtering.BlocklistFilter.enabled = false;
                                    return;
                                }
                            }
                            filtering.BlocklistFilter.enabled = true;
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(filtering.BlocklistFilter.class, th);
                        }
                    }
                }
                return;
            }
            case 26: {
                String tag = support.EventDeactivation.TAG;
                if (enabled) {
                    tracking.EventTracker tracker = tracking.EventTracker.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(tracking.EventTracker.class)) {
                        try {
                            // The atomic active flag simply mirrors the enabled argument: true
                            // when enabled, and false in the else branch below.
                            tracking.EventTracker.active.set(true);
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(tracking.EventTracker.class, th);
                        }
                    }
                } else {
                    tracking.EventTracker tracker = tracking.EventTracker.INSTANCE;
                    if (!guard.CrashGuard.isCrashing(tracking.EventTracker.class)) {
                        try {
                            tracking.EventTracker.active.set(false);
                        } catch (Throwable th) {
                            guard.CrashGuard.handle(tracking.EventTracker.class, th);
                        }
                    }
                }
                return;
            }
            case 27: {
                if (enabled) {
                    // The lock makes the check and the install of the default handler one step, so
                    // concurrent enables install at most one UncaughtCrashHandler.
                    synchronized (crashhandler.UncaughtCrashHandler.LOCK) {
                        sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                        if (UserPreferences.isAutoLoggingEnabled()) {
                            b50.o();
                        }
                        if (crashhandler.UncaughtCrashHandler.instance != null) {
                            Log.w(crashhandler.UncaughtCrashHandler.TAG, "Already enabled!");
                        } else {
                            // The previous default handler is passed to the new one, so the
                            // earlier handler is kept rather than dropped.
                            crashhandler.UncaughtCrashHandler.instance = new crashhandler.UncaughtCrashHandler(Thread.getDefaultUncaughtExceptionHandler());
                            Thread.setDefaultUncaughtExceptionHandler(crashhandler.UncaughtCrashHandler.instance);
                        }
                    }
                    FeatureGate gate = FeatureGate.INSTANCE;
                    // Everything below, including switching CrashGuard on, runs only when the
                    // CrashShield gate is enabled.
                    if (FeatureGate.isEnabled(internal.FeatureFlag.CrashShield)) {
                        crashshield.CrashShieldState.enabled = true;
                        if (UserPreferences.isAutoLoggingEnabled() && !internal.Utility.isReportingDisabled()) {
                            File reportDir = ReportStorage.getReportDirectory();
                            File[] reportFiles = reportDir == null ? null : reportDir.listFiles(new ReportFileFilter(2));
                            if (reportFiles == null) {
                                // listFiles returns null when the path is not a directory or
                                // cannot be read. That becomes an empty array, so the loop runs
                                // zero times.
                                reportFiles = new File[0];
                            }
                            ArrayList pendingRequests = new ArrayList();
                            for (File file : reportFiles) {
                                checks.ArgumentChecks.checkParameter(file, "file");
                                reports.ShieldReport report = new reports.ShieldReport(file);
                                // Invalid reports are skipped. A JSON error while building the
                                // parameters also skips only that report.
                                if (report.isValid()) {
                                    JSONObject params = new JSONObject();
                                    try {
                                        params.put("crash_shield", report.toString());
                                        String requestTag = ApiRequest.TAG;
                                        // The path is the application id followed by
                                        // "/instruments". Example: id "123" gives
                                        // "123/instruments".
                                        String path = String.format("%s/instruments", Arrays.copyOf(new Object[]{sdk.SdkCore.getApplicationId()}, 1));
                                        checks.ArgumentChecks.checkValue(path, "java.lang.String.format(format, *args)");
                                        pendingRequests.add(requests.RequestFactory.newPostRequest(null, path, params, new sdk.ReportCallback(3, report)));
                                    } catch (JSONException ignored) {
                                    }
                                }
                            }
                            // A batch is sent only when at least one request was built. It runs on
                            // the SDK executor after the Validator has been called on the batch.
                            if (!pendingRequests.isEmpty()) {
                                sdk.ApiRequestBatch batch = new sdk.ApiRequestBatch(pendingRequests);
                                String requestTag = ApiRequest.TAG;
                                validation.Validator.validate(batch);
                                new ApiRequestTask(batch).executeOnExecutor(sdk.SdkCore.getExecutor(), new Void[0]);
                            }
                        }
                        // CrashGuard is switched on whenever CrashShield is enabled, whether or
                        // not reports were uploaded.
                        guard.CrashGuard.enabled = true;
                    }
                    FeatureGate threadCheckGate = FeatureGate.INSTANCE;
                    FeatureGate.isEnabled(internal.FeatureFlag.ThreadCheck);
                }
                return;
            }
            case 28: {
                if (enabled) {
                    sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                    if (UserPreferences.isAutoLoggingEnabled()) {
                        if (!internal.Utility.isReportingDisabled()) {
                            File reportDir = ReportStorage.getReportDirectory();
                            File[] reportFiles;
                            // A missing report directory gives an empty array, so the
                            // ReportFileFilter listing is skipped.
                            if (reportDir == null) {
                                reportFiles = new File[0];
                            } else {
                                reportFiles = reportDir.listFiles(new ReportFileFilter(4));
                                checks.ArgumentChecks.checkValue(reportFiles, "reportDir.listFiles { dir, name ->\n      name.matches(Regex(String.format(\"^%s[0-9]+.json$\", InstrumentUtility.ERROR_REPORT_PREFIX)))\n    }");
                            }
                            ArrayList errorReports = new ArrayList();
                            for (File file : reportFiles) {
                                errorreport.ErrorReport report = new errorreport.ErrorReport(file);
                                // Only reports whose message and timestamp are both set are kept.
                                if (report.message != null && report.timestamp != null) {
                                    errorReports.add(report);
                                }
                            }
                            ordering.IndexedComparator comparator = new ordering.IndexedComparator(3);
                            // Sorting is skipped for zero or one report, since order cannot
                            // change.
                            if (errorReports.size() > 1) {
                                Collections.sort(errorReports, comparator);
                            }
                            JSONArray jsonArray = new JSONArray();
                            // At most 1000 reports go into the JSON array. Example: with 1500
                            // valid reports, the first 1000 after sorting are sent. The callback
                            // still receives the full list of 1500.
                            for (int i = 0; i < errorReports.size() && i < 1000; i++) {
                                jsonArray.put(errorReports.get(i));
                            }
                            // Unlike the crash shield branch, sendReports is called even when the
                            // array is empty.
                            ReportStorage.sendReports("error_reports", jsonArray, new sdk.ReportCallback(4, errorReports));
                        }
                    }
                }
                return;
            }
            default: {
                // Starts the ANR watcher at most once.
                if (enabled) {
                    AtomicBoolean monitorEnabled = anr.AnrMonitor.enabled;
                    Class<anr.AnrMonitor> monitorClass = anr.AnrMonitor.class;
                    synchronized (monitorClass) {
                        if (!guard.CrashGuard.isCrashing(monitorClass)) {
                            try {
                                // getAndSet returns the previous value. The first caller sees
                                // false and continues; later callers see true and return. The flag
                                // is set before report processing, so a failure further on is not
                                // retried by a later call.
                                if (anr.AnrMonitor.enabled.getAndSet(true)) {
                                    return;
                                }
                                sdk.SdkCore sdkCore = sdk.SdkCore.INSTANCE;
                                if (UserPreferences.isAutoLoggingEnabled()) {
                                    anr.AnrMonitor.processReports();
                                }
                                int watcherInit = anr.AnrWatcher.CLASS_INIT;
                                // Scheduling is skipped while CrashGuard reports the watcher class
                                // as crashing, even though the monitor flag is already set.
                                if (guard.CrashGuard.isCrashing(anr.AnrWatcher.class)) {
                                    return;
                                }
                                try {
                                    // The check task starts at once. It then reruns 500 ms after
                                    // each run finishes, because fixed delay counts from the end
                                    // of one run to the start of the next.
                                    anr.AnrWatcher.scheduler.scheduleWithFixedDelay(anr.AnrWatcher.checkTask, 0L, 500, TimeUnit.MILLISECONDS);
                                } catch (Throwable th) {
                                    guard.CrashGuard.handle(anr.AnrWatcher.class, th);
                                }
                            } catch (Throwable th) {
                                guard.CrashGuard.handle(monitorClass, th);
                            }
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final BundleConvertible fromBundle(Bundle bundle) {
        // Each type rebuilds one media object from a Bundle. A value missing from the bundle
        // usually falls back to a default instance or constant. Types 17, 23, 28 and the default
        // all read the same rating-type key, and each requires its own value.
        switch (type) {
            case 16: {
                TrackFormat defaultFormat = TrackFormat.DEFAULT;
                TrackFormatBuilder builder = new TrackFormatBuilder();
                if (bundle != null) {
                    ClassLoader classLoader = ClassLoaderAnchor.class.getClassLoader();
                    int platformInit = PlatformUtil.CLASS_INIT;
                    // The class loader is set on the bundle before the getParcelable calls below,
                    // so the metadata and DRM parcelables are unmarshalled with the media classes'
                    // loader.
                    bundle.setClassLoader(classLoader);
                }
                String id = bundle.getString(TrackFormat.KEY_ID);
                TrackFormat defaults = TrackFormat.DEFAULT;
                // For each field, a value present in the bundle wins; otherwise the matching field
                // of TrackFormat.DEFAULT is used.
                builder.id = id != null ? id : defaults.id;
                String label = bundle.getString(TrackFormat.KEY_LABEL);
                builder.label = label != null ? label : defaults.label;
                String language = bundle.getString(TrackFormat.KEY_LANGUAGE);
                builder.language = language != null ? language : defaults.language;
                builder.selectionFlags = bundle.getInt(TrackFormat.KEY_SELECTION_FLAGS, defaults.selectionFlags);
                builder.roleFlags = bundle.getInt(TrackFormat.KEY_ROLE_FLAGS, defaults.roleFlags);
                builder.averageBitrate = bundle.getInt(TrackFormat.KEY_AVERAGE_BITRATE, defaults.averageBitrate);
                builder.peakBitrate = bundle.getInt(TrackFormat.KEY_PEAK_BITRATE, defaults.peakBitrate);
                String codecs = bundle.getString(TrackFormat.KEY_CODECS);
                if (codecs == null) {
                    codecs = defaults.codecs;
                }
                builder.codecs = codecs;
                metadata.MetadataEntries entries = (metadata.MetadataEntries) bundle.getParcelable(TrackFormat.KEY_METADATA);
                if (entries == null) {
                    entries = defaults.metadata;
                }
                builder.metadata = entries;
                String containerMimeType = bundle.getString(TrackFormat.KEY_CONTAINER_MIME_TYPE);
                if (containerMimeType == null) {
                    containerMimeType = defaults.containerMimeType;
                }
                builder.containerMimeType = containerMimeType;
                String sampleMimeType = bundle.getString(TrackFormat.KEY_SAMPLE_MIME_TYPE);
                if (sampleMimeType == null) {
                    sampleMimeType = defaults.sampleMimeType;
                }
                builder.sampleMimeType = sampleMimeType;
                builder.maxInputSize = bundle.getInt(TrackFormat.KEY_MAX_INPUT_SIZE, defaults.maxInputSize);
                ArrayList initializationData = new ArrayList();
                int i = 0;
                while (true) {
                    // Each initialization-data entry uses a key suffix with its index written in
                    // base 36. Example: index 0 gives "_0", index 10 gives "_a", index 36 gives
                    // "_10". Reading stops at the first missing index, so a gap drops all later
                    // entries.
                    byte[] byteArray = bundle.getByteArray(TrackFormat.KEY_INITIALIZATION_DATA + "_" + Integer.toString(i, 36));
                    if (byteArray == null) {
                        break;
                    }
                    initializationData.add(byteArray);
                    i++;
                }
                builder.initializationData = initializationData;
                // The DRM data and the projection data below have no default fallback, so a
                // missing key leaves them null.
                builder.drmInitData = (drm.DrmSchemeData) bundle.getParcelable(TrackFormat.KEY_DRM_INIT_DATA);
                builder.subsampleOffsetUs = bundle.getLong(TrackFormat.KEY_SUBSAMPLE_OFFSET_US, defaults.subsampleOffsetUs);
                builder.width = bundle.getInt(TrackFormat.KEY_WIDTH, defaults.width);
                builder.height = bundle.getInt(TrackFormat.KEY_HEIGHT, defaults.height);
                builder.frameRate = bundle.getFloat(TrackFormat.KEY_FRAME_RATE, defaults.frameRate);
                builder.rotationDegrees = bundle.getInt(TrackFormat.KEY_ROTATION_DEGREES, defaults.rotationDegrees);
                builder.pixelWidthHeightRatio = bundle.getFloat(TrackFormat.KEY_PIXEL_WIDTH_HEIGHT_RATIO, defaults.pixelWidthHeightRatio);
                builder.projectionData = bundle.getByteArray(TrackFormat.KEY_PROJECTION_DATA);
                builder.stereoMode = bundle.getInt(TrackFormat.KEY_STEREO_MODE, defaults.stereoMode);
                Bundle colorBundle = bundle.getBundle(TrackFormat.KEY_COLOR_INFO);
                // Color info is set only when its sub-bundle is present; otherwise the builder
                // keeps its own initial value.
                if (colorBundle != null) {
                    builder.colorInfo = (video.ColorSpec) video.ColorSpec.CREATOR.fromBundle(colorBundle);
                }
                builder.channelCount = bundle.getInt(TrackFormat.KEY_CHANNEL_COUNT, defaults.channelCount);
                builder.sampleRate = bundle.getInt(TrackFormat.KEY_SAMPLE_RATE, defaults.sampleRate);
                builder.pcmEncoding = bundle.getInt(TrackFormat.KEY_PCM_ENCODING, defaults.pcmEncoding);
                builder.encoderDelay = bundle.getInt(TrackFormat.KEY_ENCODER_DELAY, defaults.encoderDelay);
                builder.encoderPadding = bundle.getInt(TrackFormat.KEY_ENCODER_PADDING, defaults.encoderPadding);
                builder.accessibilityChannel = bundle.getInt(TrackFormat.KEY_ACCESSIBILITY_CHANNEL, defaults.accessibilityChannel);
                builder.tileCountHorizontal = bundle.getInt(TrackFormat.KEY_TILE_COUNT_HORIZONTAL, defaults.tileCountHorizontal);
                builder.tileCountVertical = bundle.getInt(TrackFormat.KEY_TILE_COUNT_VERTICAL, defaults.tileCountVertical);
                builder.cryptoType = bundle.getInt(TrackFormat.KEY_CRYPTO_TYPE, defaults.cryptoType);
                return new TrackFormat(builder);
            }
            case 17: {
                String ratedKey = HeartScore.KEY_RATED;
                // The stored rating type must be 0. A missing key reads as -1, which fails the
                // check.
                support.BundleUtils.checkArgument(bundle.getInt(UserScore.KEY_RATING_TYPE, -1) == 0);
                // An unrated heart score uses the no-argument constructor. A rated one reads the
                // heart flag, which defaults to false.
                if (!bundle.getBoolean(HeartScore.KEY_RATED, false)) {
                    return new HeartScore();
                }
                return new HeartScore(bundle.getBoolean(HeartScore.KEY_IS_HEART, false));
            }
            case 18: {
                // The two-argument getString returns "" when the key is absent or maps to null, so
                // the id is never null.
                String mediaId = bundle.getString(MediaEntry.KEY_MEDIA_ID, "");
                mediaId.getClass();
                Bundle liveBundle = bundle.getBundle(MediaEntry.KEY_LIVE_CONFIGURATION);
                // Each nested part is optional. A missing sub-bundle maps to the matching UNSET or
                // EMPTY constant, and a present one is read through that type's CREATOR. The third
                // constructor argument is always null.
                LiveSettings liveSettings = liveBundle == null ? LiveSettings.UNSET : (LiveSettings) LiveSettings.CREATOR.fromBundle(liveBundle);
                Bundle detailsBundle = bundle.getBundle(MediaEntry.KEY_MEDIA_METADATA);
                MediaDetails details = detailsBundle == null ? MediaDetails.EMPTY : (MediaDetails) MediaDetails.CREATOR.fromBundle(detailsBundle);
                Bundle clipBundle = bundle.getBundle(MediaEntry.KEY_CLIPPING_PROPERTIES);
                ClipBounds clipBounds = clipBundle == null ? ClipBounds.UNSET : (ClipBounds) ClipRange.CREATOR.fromBundle(clipBundle);
                Bundle requestBundle = bundle.getBundle(MediaEntry.KEY_REQUEST_METADATA);
                RequestInfo requestInfo = requestBundle == null ? RequestInfo.EMPTY : (RequestInfo) RequestInfo.CREATOR.fromBundle(requestBundle);
                return new MediaEntry(mediaId, clipBounds, null, liveSettings, details, requestInfo);
            }
            case 19: {
                ClipRangeBuilder builder = new ClipRangeBuilder();
                ClipRange defaults = ClipRange.DEFAULT;
                long defaultStart = defaults.startPositionMs;
                long startPositionMs = bundle.getLong(ClipRange.KEY_START_POSITION_MS, defaultStart);
                // The start position must not be negative.
                support.BundleUtils.checkArgument(startPositionMs >= 0);
                builder.startPositionMs = startPositionMs;
                long defaultEnd = defaults.endPositionMs;
                long endPositionMs = bundle.getLong(ClipRange.KEY_END_POSITION_MS, defaultEnd);
                // Long.MIN_VALUE is the one negative end value accepted. Example: -1 fails the
                // check while 0 passes.
                support.BundleUtils.checkArgument(endPositionMs == Long.MIN_VALUE || endPositionMs >= 0);
                builder.endPositionMs = endPositionMs;
                boolean relativeToLiveWindow = defaults.relativeToLiveWindow;
                builder.relativeToLiveWindow = bundle.getBoolean(ClipRange.KEY_RELATIVE_TO_LIVE_WINDOW, relativeToLiveWindow);
                boolean relativeToDefaultPosition = defaults.relativeToDefaultPosition;
                builder.relativeToDefaultPosition = bundle.getBoolean(ClipRange.KEY_RELATIVE_TO_DEFAULT_POSITION, relativeToDefaultPosition);
                boolean startsAtKeyFrame = defaults.startsAtKeyFrame;
                builder.startsAtKeyFrame = bundle.getBoolean(ClipRange.KEY_STARTS_AT_KEY_FRAME, startsAtKeyFrame);
                return new ClipBounds(builder);
            }
            case 20:
                // The arguments are target, minimum and maximum offsets, then minimum and maximum
                // speed. A missing long key gives Long.MIN_VALUE + 1, and a missing float key
                // gives -Float.MAX_VALUE.
                return new LiveSettings(bundle.getLong(LiveSettings.KEY_TARGET_OFFSET_MS, -9223372036854775807L), bundle.getLong(LiveSettings.KEY_MIN_OFFSET_MS, -9223372036854775807L), bundle.getLong(LiveSettings.KEY_MAX_OFFSET_MS, -9223372036854775807L), bundle.getFloat(LiveSettings.KEY_MIN_PLAYBACK_SPEED, -3.4028235E38f), bundle.getFloat(LiveSettings.KEY_MAX_PLAYBACK_SPEED, -3.4028235E38f));
            case 21: {
                // The Uri, query and extras are copied into fields O, P and Q. A missing key
                // leaves that field null.
                o_2 builder = new o_2(14, 0);
                builder.O = (Uri) bundle.getParcelable(RequestInfo.KEY_URI);
                builder.P = bundle.getString(RequestInfo.KEY_QUERY);
                builder.Q = bundle.getBundle(RequestInfo.KEY_EXTRAS);
                return new RequestInfo(builder);
            }
            case 22: {
                MediaDetailsBuilder builder = new MediaDetailsBuilder();
                builder.title = bundle.getCharSequence(MediaDetails.KEY_TITLE);
                builder.artist = bundle.getCharSequence(MediaDetails.KEY_ARTIST);
                builder.albumTitle = bundle.getCharSequence(MediaDetails.KEY_ALBUM_TITLE);
                builder.albumArtist = bundle.getCharSequence(MediaDetails.KEY_ALBUM_ARTIST);
                builder.displayTitle = bundle.getCharSequence(MediaDetails.KEY_DISPLAY_TITLE);
                builder.subtitle = bundle.getCharSequence(MediaDetails.KEY_SUBTITLE);
                builder.description = bundle.getCharSequence(MediaDetails.KEY_DESCRIPTION);
                byte[] artworkData = bundle.getByteArray(MediaDetails.KEY_ARTWORK_DATA);
                String artworkTypeKey = MediaDetails.KEY_ARTWORK_DATA_TYPE;
                // The artwork type is boxed so that an absent key stays null instead of reading as
                // 0, which plain getInt would return.
                Integer artworkDataType = bundle.containsKey(artworkTypeKey) ? Integer.valueOf(bundle.getInt(artworkTypeKey)) : null;
                // The artwork bytes are cloned, so the builder does not share the array held by
                // the bundle.
                builder.artworkData = artworkData != null ? (byte[]) artworkData.clone() : null;
                builder.artworkDataType = artworkDataType;
                builder.artworkUri = (Uri) bundle.getParcelable(MediaDetails.KEY_ARTWORK_URI);
                builder.writer = bundle.getCharSequence(MediaDetails.KEY_WRITER);
                builder.composer = bundle.getCharSequence(MediaDetails.KEY_COMPOSER);
                builder.conductor = bundle.getCharSequence(MediaDetails.KEY_CONDUCTOR);
                builder.genre = bundle.getCharSequence(MediaDetails.KEY_GENRE);
                builder.compilation = bundle.getCharSequence(MediaDetails.KEY_COMPILATION);
                builder.station = bundle.getCharSequence(MediaDetails.KEY_STATION);
                builder.extras = bundle.getBundle(MediaDetails.KEY_EXTRAS);
                String userRatingKey = MediaDetails.KEY_USER_RATING;
                // Both ratings are parsed through UserScore.CREATOR only when the key exists and
                // holds a Bundle.
                if (bundle.containsKey(userRatingKey)) {
                    Bundle ratingBundle = bundle.getBundle(userRatingKey);
                    if (ratingBundle != null) {
                        builder.userRating = (UserScore) UserScore.CREATOR.fromBundle(ratingBundle);
                    }
                }
                String overallRatingKey = MediaDetails.KEY_OVERALL_RATING;
                if (bundle.containsKey(overallRatingKey)) {
                    Bundle ratingBundle = bundle.getBundle(overallRatingKey);
                    if (ratingBundle != null) {
                        builder.overallRating = (UserScore) UserScore.CREATOR.fromBundle(ratingBundle);
                    }
                }
                String trackNumberKey = MediaDetails.KEY_TRACK_NUMBER;
                // Each numeric and boolean field is set only when its key exists, so an absent key
                // keeps the builder's own initial value instead of the 0 or false that getInt or
                // getBoolean would return.
                if (bundle.containsKey(trackNumberKey)) {
                    builder.trackNumber = bundle.getInt(trackNumberKey);
                }
                String totalTrackCountKey = MediaDetails.KEY_TOTAL_TRACK_COUNT;
                if (bundle.containsKey(totalTrackCountKey)) {
                    builder.totalTrackCount = bundle.getInt(totalTrackCountKey);
                }
                String folderTypeKey = MediaDetails.KEY_FOLDER_TYPE;
                if (bundle.containsKey(folderTypeKey)) {
                    builder.folderType = bundle.getInt(folderTypeKey);
                }
                String isBrowsableKey = MediaDetails.KEY_IS_BROWSABLE;
                if (bundle.containsKey(isBrowsableKey)) {
                    builder.isBrowsable = bundle.getBoolean(isBrowsableKey);
                }
                String isPlayableKey = MediaDetails.KEY_IS_PLAYABLE;
                if (bundle.containsKey(isPlayableKey)) {
                    builder.isPlayable = bundle.getBoolean(isPlayableKey);
                }
                String recordingYearKey = MediaDetails.KEY_RECORDING_YEAR;
                if (bundle.containsKey(recordingYearKey)) {
                    builder.recordingYear = bundle.getInt(recordingYearKey);
                }
                String recordingMonthKey = MediaDetails.KEY_RECORDING_MONTH;
                if (bundle.containsKey(recordingMonthKey)) {
                    builder.recordingMonth = bundle.getInt(recordingMonthKey);
                }
                String recordingDayKey = MediaDetails.KEY_RECORDING_DAY;
                if (bundle.containsKey(recordingDayKey)) {
                    builder.recordingDay = bundle.getInt(recordingDayKey);
                }
                String releaseYearKey = MediaDetails.KEY_RELEASE_YEAR;
                if (bundle.containsKey(releaseYearKey)) {
                    builder.releaseYear = bundle.getInt(releaseYearKey);
                }
                String releaseMonthKey = MediaDetails.KEY_RELEASE_MONTH;
                if (bundle.containsKey(releaseMonthKey)) {
                    builder.releaseMonth = bundle.getInt(releaseMonthKey);
                }
                String releaseDayKey = MediaDetails.KEY_RELEASE_DAY;
                if (bundle.containsKey(releaseDayKey)) {
                    builder.releaseDay = bundle.getInt(releaseDayKey);
                }
                String discNumberKey = MediaDetails.KEY_DISC_NUMBER;
                if (bundle.containsKey(discNumberKey)) {
                    builder.discNumber = bundle.getInt(discNumberKey);
                }
                String totalDiscCountKey = MediaDetails.KEY_TOTAL_DISC_COUNT;
                if (bundle.containsKey(totalDiscCountKey)) {
                    builder.totalDiscCount = bundle.getInt(totalDiscCountKey);
                }
                String mediaTypeKey = MediaDetails.KEY_MEDIA_TYPE;
                if (bundle.containsKey(mediaTypeKey)) {
                    builder.mediaType = bundle.getInt(mediaTypeKey);
                }
                return new MediaDetails(builder);
            }
            case 23: {
                String percentKey = PercentScore.KEY_PERCENT;
                // The stored rating type must be 1. A percent of -1.0, which is also the value
                // when the key is missing, marks the score as unrated.
                support.BundleUtils.checkArgument(bundle.getInt(UserScore.KEY_RATING_TYPE, -1) == 1);
                float percent = bundle.getFloat(PercentScore.KEY_PERCENT, -1.0f);
                if (percent == -1.0f) {
                    return new PercentScore();
                }
                return new PercentScore(percent);
            }
            case 28: {
                // The rating type picks the concrete score: 0 heart, 1 percent, 2 star, 3 thumb.
                // Each chosen CREATOR reads the same bundle again and repeats its own type check.
                int ratingType = bundle.getInt(UserScore.KEY_RATING_TYPE, -1);
                if (ratingType != 0) {
                    if (ratingType != 1) {
                        if (ratingType != 2) {
                            if (ratingType == 3) {
                                return (UserScore) ThumbScore.CREATOR.fromBundle(bundle);
                            }
                            // Any other type, including -1 from a missing key, throws
                            // IllegalArgumentException. Example: type 7 gives the message "Unknown
                            // RatingType: 7".
                            throw new IllegalArgumentException(unnamed.TextUtil.concat("Unknown RatingType: ", ratingType));
                        }
                        return (UserScore) StarScore.CREATOR.fromBundle(bundle);
                    }
                    return (UserScore) PercentScore.CREATOR.fromBundle(bundle);
                }
                return (UserScore) HeartScore.CREATOR.fromBundle(bundle);
            }
            default: {
                String maxStarsKey = StarScore.KEY_MAX_STARS;
                // The stored rating type must be 2. Max stars defaults to 5, and a star rating of
                // -1.0 gives an unrated score that keeps only the star count.
                support.BundleUtils.checkArgument(bundle.getInt(UserScore.KEY_RATING_TYPE, -1) == 2);
                int maxStars = bundle.getInt(StarScore.KEY_MAX_STARS, 5);
                float starRating = bundle.getFloat(StarScore.KEY_STAR_RATING, -1.0f);
                if (starRating == -1.0f) {
                    return new StarScore(maxStars);
                }
                return new StarScore(starRating, maxStars);
            }
        }
    }

    @Override
    public final void invoke(Object obj) {
        // The argument must be a PlaybackListener, or the cast throws ClassCastException.
        switch (type) {
            case 13: {
                PlaybackListener listener = (PlaybackListener) obj;
                int playerInit = PlayerImpl.CLASS_INIT;
                s1_2 cause = new s1_2(1);
                // A fresh PlayerException with the values 2 and 1003 and a new s1_2 cause is built
                // on each call and passed to onPlayerError.
                listener.onPlayerError(new PlayerException(2, cause, 1003));
                return;
            }
            case 14:
                ((PlaybackListener) obj).onRefresh();
                return;
            // Every type other than 13 and 14 calls onUpdate.
            default:
                ((PlaybackListener) obj).onUpdate();
                return;
        }
    }
}
