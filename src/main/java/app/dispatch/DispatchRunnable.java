/*
 * Runs one deferred action per instance: the constructor stores a case number plus an untyped
 * target and payload, and run() switches on that number, casts both objects to the types that
 * branch expects and performs the action. The branches cover login heartbeat logging, job
 * completion, player state updates, audio track release, DRM session acquisition, provider and
 * task completion, analytics events and Firebase app setup. They share no state with each other
 * apart from the objects they are handed. A caller must pair each caseId with matching target and
 * payload types, since a mismatch appears only as a ClassCastException when run() executes.
 */
package app.dispatch;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;

import analytics.AnalyticsCollector;
import analytics.AnalyticsErrorRunnable;
import analytics.AnalyticsEventRunnable;
import analytics.EventTime;
import app.sync.DataBuilderHolder;
import appcore.FirebaseAppHandle;
import audio.AudioSinkImpl;
import callback.CounterCallback;
import checks.ArgumentChecks;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.measurement.g5_2;
import com.google.android.gms.internal.measurement.m1_2;
import common.BundleUtils;
import completion.TaskCompletionHandler;
import components.LazyProvider;
import components.ProviderSet;
import drm.DrmSessionHandler;
import drm.DrmSessionManager;
import events.ListenerEvent;
import events.ListenerKey;
import executors.TaskCompletionSource;
import executors.ThreadConfig;
import guard.CrashGuard;
import holders.CompletionHolder;
import inject.ProviderCallback;
import inject.ProviderResult;
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry;
import loader.UriLoaderTask;
import media.PlaceholderTimeline;
import media.TimelineSnapshot;
import metadata.UserPropertyCache;
import notify.ListenerNotifier;
import persistence.PropertyStore;
import persistence.StringLimiter;
import playback.PlaybackInfoUpdate;
import player.ArrayTimeline;
import player.FormatHolder;
import player.ListenerRegistry;
import player.MediaPeriodHolder;
import player.Period;
import player.PlaybackInfo;
import player.PlayerException;
import player.PlayerHolder;
import player.PlayerImpl;
import player.PlayerMessage;
import player.PlayerMessageHandler;
import player.Timeline;
import plugin.TopicStore;
import relay.MessageDispatcher;
import rendering.RemoteConfigListener;
import rendering.RemoteConfigTask;
import reporting.ForcedSender;
import scheduling.ScheduledTask;
import scheduling.TaskQueue;
import scheduling.TaskResult;
import session.AnalyticsContext;
import session.SessionFlags;
import source.MediaPeriodId;
import source.MediaSourceHandler;
import tasks.CacheUpdateTask;
import topics.TopicSubscriber;
import transport.Priority;
import transport.Transport;
import transportruntime.TransportEvent;
import transportruntime.TransportImpl;
import transportruntime.TransportRuntime;
import util.LogUtil;
import util.ThreadSafeCounter;
import util.Util;
import worker.EventDispatcher;
import wrappers.TaskHolder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicMarkableReference;

/**
 * Runs one of several deferred actions, chosen by {@code caseId}, on {@code target} with {@code payload}.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run(); it is fixed at construction, so running the same instance again
     * repeats the same action.
     */
    public final int caseId;
    /**
     * Object the chosen action works on; its required type depends on caseId and is checked only
     * by the casts in run().
     */
    public final Object target;
    /**
     * Argument for the chosen action, such as a Bundle, Uri, listener, latch or callback, again
     * typed only by caseId.
     */
    public final Object payload;

    /**
     * Note the argument order: target first, then caseId, then payload. Nothing is validated here,
     * so null or mistyped arguments are only met by the casts and calls in run().
     */
    public DispatchRunnable(Object target, int caseId, Object payload) {
        this.caseId = caseId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Every branch returns or throws, so exactly one action runs per call and no case falls
        // through into the next; any caseId not listed, including negatives and values above 28,
        // reaches the default branch.
        switch (caseId) {
            case 0: {
                LoginHeartbeatLogger heartbeatLogger = (LoginHeartbeatLogger) target;
                Bundle bundle = (Bundle) payload;
                // When crash guarding has turned this logger class off, the heartbeat is dropped
                // without logging anything.
                if (CrashGuard.isDisabled(LoginHeartbeatLogger.class)) {
                    return;
                }
                // Any throwable from the null checks or the logging call is handed to the crash
                // guard instead of being rethrown here.
                try {
                    ArgumentChecks.checkNotNull(heartbeatLogger, "this$0");
                    ArgumentChecks.checkNotNull(bundle, "$bundle");
                    heartbeatLogger.eventLogger.logEvent("fb_mobile_login_heartbeat", bundle);
                    return;
                } catch (Throwable throwable) {
                    CrashGuard.handleCrash(LoginHeartbeatLogger.class, throwable);
                    return;
                }
            }
            case 1: {
                JobService jobService = (JobInfoSchedulerService) target;
                JobParameters jobParameters = (JobParameters) payload;
                int serviceConstant = JobInfoSchedulerService.N;
                // Tells the job scheduler the job is done; passing false means the job does not
                // ask to be rescheduled.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 2: {
                PlayerImpl player = (PlayerImpl) target;
                PlaybackInfoUpdate playbackInfoUpdate = (PlaybackInfoUpdate) payload;
                boolean hasDiscontinuity = false;
                long startPositionUs = -9223372036854775807L;
                // Subtracts the acknowledgements this update carries from the outstanding count;
                // for example 3 pending and an update acking 2 leaves 1, so this update's state is
                // held back until a later update brings the count to 0.
                int remaining = player.pendingOperationAcks - playbackInfoUpdate.operationAcks;
                player.pendingOperationAcks = remaining;
                // The discontinuity and speed change are stored on the player rather than applied,
                // so they accumulate across partial updates and are used once the count reaches
                // zero.
                if (playbackInfoUpdate.positionDiscontinuity) {
                    player.pendingPositionDiscontinuityReason = playbackInfoUpdate.discontinuityReason;
                    player.pendingPositionDiscontinuity = true;
                }
                if (playbackInfoUpdate.hasSpeedChange) {
                    player.pendingSpeedChange = playbackInfoUpdate.speedChange;
                }
                if (remaining == 0) {
                    Timeline timeline = ((PlaybackInfo) playbackInfoUpdate.playbackInfo).timeline;
                    // Moving from a non-empty to an empty timeline resets the pending seek target
                    // to window index -1 at position 0.
                    if (!player.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        player.pendingWindowIndex = -1;
                        player.pendingWindowPositionMs = 0;
                    }
                    if (!timeline.isEmpty()) {
                        // Periods are copied one-to-one onto the media period holders by index, so
                        // both lists must be the same size; the checkArgument call asserts that
                        // before the loop indexes both with the same i.
                        List timelines = Arrays.asList(((ArrayTimeline) timeline).periods);
                        BundleUtils.checkArgument(timelines.size() == player.mediaPeriodHolders.size());
                        for (int i = 0; i < timelines.size(); i++) {
                            ((MediaPeriodHolder) player.mediaPeriodHolders.get(i)).timeline = (Timeline) timelines.get(i);
                        }
                    }
                    // A discontinuity is reported only if the period changed or the new position
                    // differs from the requested one; a flagged discontinuity that lands exactly
                    // where requested is cleared without being reported.
                    if (player.pendingPositionDiscontinuity) {
                        if (!((PlaybackInfo) playbackInfoUpdate.playbackInfo).mediaPeriodId.equals(player.playbackInfo.mediaPeriodId)) {
                            hasDiscontinuity = true;
                        } else if (((PlaybackInfo) playbackInfoUpdate.playbackInfo).positionUs != player.playbackInfo.requestedPositionUs) {
                            hasDiscontinuity = true;
                        }
                        if (hasDiscontinuity) {
                            // For a non-ad period in a non-empty timeline, the period is looked up
                            // by uid into the shared player.period and its durationUs is added, so
                            // positionUs 2000 with durationUs 500 gives 2500; ads and empty
                            // timelines use positionUs unchanged.
                            if (!timeline.isEmpty() && !((PlaybackInfo) playbackInfoUpdate.playbackInfo).mediaPeriodId.isAd()) {
                                PlaybackInfo playbackInfo = (PlaybackInfo) playbackInfoUpdate.playbackInfo;
                                MediaPeriodId mediaPeriodId = playbackInfo.mediaPeriodId;
                                long positionUs = playbackInfo.positionUs;
                                Object periodUid = mediaPeriodId.periodUid;
                                Period period = player.period;
                                timeline.getPeriodByUid(periodUid, period);
                                startPositionUs = positionUs + period.durationUs;
                            } else {
                                startPositionUs = ((PlaybackInfo) playbackInfoUpdate.playbackInfo).positionUs;
                            }
                        }
                    }
                    // Cleared for the next batch of updates; the reason field is left as is and
                    // changes only when a later update flags a discontinuity.
                    player.pendingPositionDiscontinuity = false;
                    // startPositionUs stays at its initial sentinel unless a reported
                    // discontinuity set it above.
                    player.updatePlaybackInfo((PlaybackInfo) playbackInfoUpdate.playbackInfo, 1, player.pendingSpeedChange, false, hasDiscontinuity, player.pendingPositionDiscontinuityReason, startPositionUs, -1);
                }
                return;
            }
            case 3: {
                PlayerMessageHandler messageHandler = (PlayerMessageHandler) target;
                PlayerMessage message = (PlayerMessage) payload;
                messageHandler.getClass();
                try {
                    // Acquires and releases the message's monitor before delivering it.
                    synchronized (message) {
                    }
                    try {
                        message.target.handleMessage(message.type, message.payload);
                    } finally {
                        // In finally, so the message is marked processed even when handleMessage
                        // throws.
                        message.markAsProcessed(true);
                    }
                    return;
                } catch (PlayerException e) {
                    // A PlayerException from the handler is logged and rethrown unchecked, so it
                    // surfaces on the delivering thread instead of being swallowed.
                    LogUtil.logError("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
                    throw new RuntimeException(e);
                }
            }
            case 4: {
                g5_2 wrapper = (g5_2) target;
                String value = (String) payload;
                int sdkInt = Util.sdkInt;
                // The collector is reached through the player held by the wrapper, and the event
                // time comes from the collector before the event is sent; cases 10 and 12 follow
                // the same pattern with other event codes and payloads.
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) ((PlayerHolder) wrapper.P).player.analyticsCollector;
                EventTime eventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
                analyticsCollector.sendEvent(eventTime, 1012, new AnalyticsEventRunnable(eventTime, value, 1));
                return;
            }
            case 5: {
                AudioTrack audioTrack = (AudioTrack) target;
                DataBuilderHolder dataBuilderHolder = (DataBuilderHolder) payload;
                Object lock = AudioSinkImpl.releaseLock;
                // flush and release run first; the finally block then completes the holder and
                // decrements the shared track count even if either call throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    dataBuilderHolder.tryComplete();
                    // activeTrackCount is shared by all release tasks and guarded by releaseLock;
                    // the task that brings it to 0 shuts the executor down and clears it. With two
                    // releases in flight, the first leaves 1 and only the second shuts down.
                    synchronized (AudioSinkImpl.releaseLock) {
                        AudioSinkImpl.activeTrackCount = AudioSinkImpl.activeTrackCount - 1;
                        if (AudioSinkImpl.activeTrackCount == 0) {
                            AudioSinkImpl.releaseExecutor.shutdown();
                            AudioSinkImpl.releaseExecutor = null;
                        }
                    }
                }
            }
            case 6: {
                DrmSessionHandler drmSessionHandler = (DrmSessionHandler) target;
                FormatHolder formatHolder = (FormatHolder) payload;
                DrmSessionManager drmSessionManager = drmSessionHandler.manager;
                // Skips acquisition when the manager holds no references or this handler has been
                // released, so no session is opened for it.
                if (drmSessionManager.referenceCount == 0 || drmSessionHandler.released) {
                    return;
                }
                Looper looper = drmSessionManager.playbackLooper;
                looper.getClass();
                // The session is acquired on the manager's playback looper, and only then is the
                // handler added to the manager's handlers.
                drmSessionHandler.session = drmSessionManager.acquireSession(looper, drmSessionHandler.initData, formatHolder, false);
                drmSessionManager.handlers.add(drmSessionHandler);
                return;
            }
            case 7: {
                MediaSourceHandler mediaSourceHandler = (MediaSourceHandler) target;
                TimelineSnapshot timelineSnapshot = (TimelineSnapshot) payload;
                // When prepared is non-null a placeholder timeline with the sentinel duration is
                // stored; only an unprepared source stores the snapshot itself.
                mediaSourceHandler.timeline = mediaSourceHandler.prepared == null ? timelineSnapshot : new PlaceholderTimeline(-9223372036854775807L);
                mediaSourceHandler.durationUs = timelineSnapshot.getDurationUs();
                // Duration counts as unknown only when unknown durations are disallowed and the
                // snapshot reports the sentinel; that case sets playbackState 7, every other case
                // 1.
                boolean durationUnknown = !mediaSourceHandler.allowUnknownDuration && timelineSnapshot.getDurationUs() == -9223372036854775807L;
                mediaSourceHandler.unknownDuration = durationUnknown;
                mediaSourceHandler.playbackState = durationUnknown ? 7 : 1;
                long durationUs = mediaSourceHandler.durationUs;
                boolean isSeekable = timelineSnapshot.isSeekable();
                boolean unknownDuration = mediaSourceHandler.unknownDuration;
                mediaSourceHandler.eventSink.onSourceInfoRefreshed(durationUs, isSeekable, unknownDuration);
                // Once preparation has been notified, later refreshes stop after reporting source
                // info and never reach maybeFinishPrepare again.
                if (mediaSourceHandler.preparedNotified) {
                    return;
                }
                mediaSourceHandler.maybeFinishPrepare();
                return;
            }
            case 8: {
                UriLoaderTask uriLoaderTask = (UriLoaderTask) target;
                Uri uri = (Uri) payload;
                // The cancelled flag is cleared before loading, so a task cancelled earlier loads
                // this uri normally.
                uriLoaderTask.cancelled = false;
                uriLoaderTask.load(uri);
                return;
            }
            case 9: {
                ThreadSafeCounter threadSafeCounter = (ThreadSafeCounter) target;
                CounterCallback counterCallback = (CounterCallback) payload;
                int count;
                // Reads the count under the counter's lock but calls the callback after leaving
                // it, so the callback never runs while the lock is held.
                synchronized (threadSafeCounter.lock) {
                    count = threadSafeCounter.count;
                }
                counterCallback.onResult(count);
                return;
            }
            case 10: {
                RemoteConfigTask remoteConfigTask = (RemoteConfigTask) target;
                String value = (String) payload;
                remoteConfigTask.getClass();
                int sdkInt = Util.sdkInt;
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) ((PlayerHolder) remoteConfigTask.holder).player.analyticsCollector;
                EventTime eventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
                analyticsCollector.sendEvent(eventTime, 1019, new AnalyticsEventRunnable(eventTime, value, 0));
                return;
            }
            case 11: {
                RemoteConfigTask remoteConfigTask = (RemoteConfigTask) target;
                RemoteConfigListener remoteConfigListener = (RemoteConfigListener) payload;
                remoteConfigTask.getClass();
                int sdkInt = Util.sdkInt;
                PlayerImpl player = ((PlayerHolder) remoteConfigTask.holder).player;
                player.getClass();
                ListenerNotifier listenerNotifier = new ListenerNotifier(17, remoteConfigListener);
                player.eventDispatcher.queueEvent(25, listenerNotifier);
                return;
            }
            case 12: {
                RemoteConfigTask remoteConfigTask = (RemoteConfigTask) target;
                Exception error = (Exception) payload;
                remoteConfigTask.getClass();
                int sdkInt = Util.sdkInt;
                AnalyticsCollector analyticsCollector = (AnalyticsCollector) ((PlayerHolder) remoteConfigTask.holder).player.analyticsCollector;
                EventTime eventTime = analyticsCollector.generatePlayingMediaPeriodEventTime();
                analyticsCollector.sendEvent(eventTime, 1030, new AnalyticsErrorRunnable(eventTime, error, 0));
                return;
            }
            case 13: {
                LazyProvider lazyProvider = (LazyProvider) target;
                ProviderResult providerResult = (ProviderResult) payload;
                // A provider can be completed only once; a second call throws before any state is
                // touched.
                if (lazyProvider.value != LazyProvider.UNINITIALIZED) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderCallback providerCallback;
                // The callback is taken and cleared in the same locked step that sets the value,
                // and it is invoked only after the lock is released.
                synchronized (lazyProvider) {
                    providerCallback = lazyProvider.callback;
                    lazyProvider.callback = null;
                    lazyProvider.value = providerResult;
                }
                providerCallback.onProvided(providerResult);
                return;
            }
            case 14: {
                ProviderSet providerSet = (ProviderSet) target;
                ProviderResult providerResult = (ProviderResult) payload;
                Object value = providerResult;
                synchronized (providerSet) {
                    Set set;
                    // Until values exists, the raw result is parked unresolved in pending; once
                    // values exists, the result is resolved with get() and the resolved object is
                    // added instead.
                    if (providerSet.values == null) {
                        set = providerSet.pending;
                    } else {
                        set = providerSet.values;
                        value = providerResult.get();
                    }
                    set.add(value);
                }
                return;
            }
            case 15: {
                // The listener key stored as the entry's key receives the event; the entry's value
                // is not used.
                Map.Entry entry = (Map.Entry) target;
                ListenerEvent listenerEvent = (ListenerEvent) payload;
                ((ListenerKey) entry.getKey()).dispatch(listenerEvent);
                return;
            }
            case 16: {
                ThreadConfig threadConfig = (ThreadConfig) target;
                Runnable runnable = (Runnable) payload;
                // Priority and, when present, the StrictMode policy are set on the current thread
                // before the runnable runs and are not restored afterwards.
                Process.setThreadPriority(threadConfig.priority);
                StrictMode.ThreadPolicy policy = threadConfig.policy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            }
            case 17: {
                Callable callable = (Callable) target;
                CompletionHolder completionHolder = (CompletionHolder) payload;
                try {
                    // The result or any Exception from call() completes the TaskCompletionSource
                    // held by completionHolder; an Error is not caught and leaves run().
                    Object result = callable.call();
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionHolder.target;
                    int sequence = TaskCompletionSource.sequence;
                    taskCompletionSource.setResult(result);
                    return;
                } catch (Exception e) {
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) completionHolder.target;
                    int sequence = TaskCompletionSource.sequence;
                    taskCompletionSource.setException(e);
                    return;
                }
            }
            case 18:
                ((SessionFlags) target).setFlag((String) payload, Boolean.FALSE);
                return;
            case 19:
                setUserProperty();
                return;
            case 20: {
                UserPropertyCache propertyCache = (UserPropertyCache) target;
                List entries = (List) payload;
                ((PropertyStore) propertyCache.store).persist((String) propertyCache.key, entries);
                return;
            }
            case 21: {
                ForcedSender forcedSender = (ForcedSender) target;
                CountDownLatch countDownLatch = (CountDownLatch) payload;
                forcedSender.getClass();
                try {
                    Transport transport = forcedSender.transport;
                    Priority priority = Priority.HIGHEST;
                    // Only a TransportImpl can be force-sent: it creates an event at HIGHEST
                    // priority and hands it to the runtime's uploader; any other transport only
                    // logs a warning when warning-level logging is enabled for the tag.
                    if (transport instanceof TransportImpl) {
                        TransportEvent event = ((TransportImpl) transport).eventFactory.createEvent(priority);
                        TransportRuntime.getInstance().uploader.upload(event, 1);
                    } else {
                        String tag = BundleUtils.createTag("ForcedSender");
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", transport));
                        }
                    }
                } catch (Exception ignored) {
                }
                // Because every Exception above is swallowed, countDown is always reached,
                // releasing a thread waiting on the latch after success or failure.
                countDownLatch.countDown();
                return;
            }
            case 22:
                ((m1_2) target).a((Intent) payload);
                return;
            case 23: {
                com.google.firebase.messaging.o_2 messagingTask = (com.google.firebase.messaging.o_2) target;
                TaskCompletionHandler taskCompletionHandler = (TaskCompletionHandler) payload;
                messagingTask.getClass();
                try {
                    // The value of a() goes to onSuccess; an Exception from a() or from onSuccess
                    // itself goes to onFailure.
                    taskCompletionHandler.onSuccess(messagingTask.a());
                    return;
                } catch (Exception e) {
                    taskCompletionHandler.onFailure(e);
                    return;
                }
            }
            // Forwards the payload unchanged to the dispatcher's target handler.
            case 24:
                ((MessageDispatcher) target).target.handle(payload);
                return;
            case 25: {
                ScheduledTask scheduledTask = (ScheduledTask) target;
                TaskResult taskResult = (TaskResult) payload;
                scheduledTask.getClass();
                // Runs the result's onStart hook, records the result on the task and then runs the
                // task's onFinished hook, in that order.
                Runnable onStart = taskResult.onStart;
                onStart.run();
                scheduledTask.result = taskResult;
                Runnable onFinished = scheduledTask.onFinished;
                onFinished.run();
                return;
            }
            case 26:
                reinsertEntry();
                return;
            case 27: {
                TopicSubscriber topicSubscriber = (TopicSubscriber) target;
                List topics = (List) payload;
                // Passes the topic list unchanged to the subscriber's target handler.
                topicSubscriber.target.handle(topics);
                return;
            }
            case 28: {
                String appName = (String) target;
                TaskCompletionHandler taskCompletionHandler = (TaskCompletionHandler) payload;
                HashMap cachedEntries = TopicStore.entries;
                try {
                    // Looks up or creates the app by name and initializes it; an
                    // IllegalStateException from initialize is ignored, so the handler still
                    // receives onSuccess(null).
                    FirebaseAppHandle app = FirebaseAppHandle.getOrCreateApp(appName);
                    try {
                        app.initialize();
                    } catch (IllegalStateException ignored) {
                    }
                    taskCompletionHandler.onSuccess(null);
                    return;
                } catch (Exception e) {
                    // Any other Exception, from lookup, creation or the success handler, is
                    // reported through onFailure.
                    taskCompletionHandler.onFailure(e);
                    return;
                }
            }
            default:
                // Every unlisted caseId ends here and passes the app handle and completion handler
                // to the plugin registry.
                FlutterFirebasePluginRegistry.a((FirebaseAppHandle) target, (TaskCompletionHandler) payload);
                return;
        }
    }

    /**
     * Sets a user property from the payload string, skipping work when the value is unchanged.
     */
    private void setUserProperty() {
        AnalyticsContext analyticsContext = (AnalyticsContext) target;
        String value = (String) payload;
        UserPropertyCache userPropertyCache = analyticsContext.userProperties.cache;
        userPropertyCache.getClass();
        // The value is passed through StringLimiter with a limit of 1024 before comparison, so two
        // inputs that limit to the same string count as equal.
        String limit = StringLimiter.limit(1024, value);
        synchronized ((AtomicMarkableReference) userPropertyCache.lastValue) {
            String str = (String) ((AtomicMarkableReference) userPropertyCache.lastValue).getReference();
            // Compared under the reference's own lock; an equal value, including null after null,
            // returns without writing or enqueuing anything.
            if (limit == null ? str == null : limit.equals(str)) {
                return;
            }
            ((AtomicMarkableReference) userPropertyCache.lastValue).set(limit, true);
        }
        ((EventDispatcher) userPropertyCache.eventDispatcher).queue.enqueue(new CacheUpdateTask(7, userPropertyCache));
    }

    /**
     * Moves one task from pending to active and reschedules it together with every task that was
     * already active, all under the registry lock.
     */
    private void reinsertEntry() {
        ListenerRegistry listenerRegistry = (ListenerRegistry) target;
        ScheduledTask scheduledTask = (ScheduledTask) payload;
        synchronized (listenerRegistry) {
            // Snapshot of the active set taken before this task is added, so the loop below
            // reschedules only the tasks that were active earlier.
            HashSet hashSet = new HashSet((Set) listenerRegistry.active);
            ((Set) listenerRegistry.pending).remove(scheduledTask);
            ((Set) listenerRegistry.active).add(scheduledTask);
            TaskResult taskResult = scheduledTask.result;
            TaskHolder taskHolder;
            // The task counts as busy only when its result has a holder whose queue reports
            // pending work; a missing result or holder means not busy.
            boolean isBusy = (taskResult == null || (taskHolder = taskResult.holder) == null || !((TaskQueue) taskHolder.target).hasPending()) ? false : true;
            if (!isBusy) {
                TaskResult taskResult2 = scheduledTask.result;
                Object key = taskResult2 == null ? null : taskResult2.key();
                // For a task that is not busy, its result key, when present, is removed from the
                // registry's results map.
                if (key != null) {
                    Map map = (Map) listenerRegistry.results;
                    TaskResult taskResult3 = scheduledTask.result;
                    map.remove(taskResult3 == null ? null : taskResult3.key());
                }
            }
            // This task is scheduled first, then each previously active task in the snapshot's
            // iteration order.
            listenerRegistry.schedule(scheduledTask);
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                listenerRegistry.schedule((ScheduledTask) it.next());
            }
        }
    }
}
