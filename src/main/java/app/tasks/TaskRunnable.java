/*
 * Runs one deferred action chosen by an integer tag, so several callers can share one Runnable
 * type when posting work to a handler or executor. Each case casts target and payload to the types
 * it expects, and a mismatched tag and object pair fails with a ClassCastException when run. For
 * example, the config listener posts tag 1 with a copied key list, which reaches the event
 * receiver on the handler's thread. Tag 5 must run before the default case can reach the channel
 * it stores.
 */
package app.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.common.collect.s0_2;

import futures.Cancellation;
import futures.PendingResult;
import futures.TaskFuture;

import io.flutter.view.FlutterCallbackInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.dispatch2.DispatchingCallback;

import engine.Engine;

import handlers.ResultHandler;

import injection.Injector;

import webview.ScriptChannel;
import webview.ScriptChannelApi;

import loading.BundleLoader;

import channels.CallChannel;
import channels.EventReceiver;

import vn.hunghd.flutterdownloader.DownloadWorker;

import completion.TaskCompletionHandler;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the case in run(); any value outside 0 to 5 falls to the default case.
     */
    public final int tag;

    public final Object target;
    public final Object payload;

    /**
     * Neither object is checked here, so a wrong type only shows up when run() executes.
     */
    public TaskRunnable(Object target, int tag, Object payload) {
        this.tag = tag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (tag) {
            case 0: {
                RemoteConfigPlugin that = (RemoteConfigPlugin) target;
                TaskCompletionHandler handler = (TaskCompletionHandler) payload;
                try {
                    // Any exception from execute() is passed to the handler instead of escaping to
                    // the thread running this task.
                    that.execute();
                    handler.setResult(null);
                } catch (Exception e) {
                    handler.setException(e);
                }
                break;
            }
            case 1: {
                EventReceiver that = (EventReceiver) target;
                ArrayList<String> info = (ArrayList<String>) payload;
                that.success(info);
                break;
            }
            case 2: {
                ResultHandler that = (ResultHandler) target;
                PendingResult share = (PendingResult) payload;
                that.handle(share);
                break;
            }
            case 3: {
                TaskFuture that = (TaskFuture) target;
                Callable<?> callable = (Callable<?>) payload;
                // A future that was already cancelled is left as it is and the callable is never
                // called.
                if (that.value instanceof Cancellation) {
                    break;
                }
                try {
                    // Throwable is caught, so Errors from the callable also complete the future
                    // exceptionally.
                    that.set(callable.call());
                } catch (Throwable e) {
                    that.setException(e);
                }
                break;
            }
            case 4: {
                ScriptChannel that = (ScriptChannel) target;
                String message = (String) payload;
                DispatchingCallback callback = new DispatchingCallback(4);
                ScriptChannelApi api = that.api;
                // The channel must already be registered with the instance manager, or the message
                // cannot be addressed and an exception is thrown.
                Long identifier = api.instanceManager.getIdentifier(that);
                if (identifier == null)
                    throw new IllegalStateException("Could not find identifier for JavaScriptChannel.");
                api.postMessage(identifier.longValue(), message, callback);
                break;
            }
            case 5: {
                DownloadWorker that =  (DownloadWorker) target;
                Context context = (Context) payload;

                // The check and the creation happen under one lock, so concurrent workers build at
                // most one engine between them.
                synchronized (DownloadWorker.n0) {
                    if (DownloadWorker.p0 == null) {
                        SharedPreferences pref =
                                context.getSharedPreferences("vn.hunghd.downloader.pref", Context.MODE_PRIVATE);
                        // Falls back to 0 when no handle was ever saved, and a lookup with that
                        // handle can then fail.
                        long callbackHandle = pref.getLong("callback_dispatcher_handle_key", 0);

                        Context isolateContext = that.getApplicationContext();
                        DownloadWorker.p0 = new Engine(isolateContext, false);
                        FlutterCallbackInformation callbackInfo =
                                FlutterCallbackInformation.lookupCallbackInformation(callbackHandle);
                        // Returning here skips the channel setup below, so this worker never gets
                        // a channel and later default-tag calls do nothing.
                        if (callbackInfo == null) {
                            that.o("Fatal: failed to find callback");
                            return;
                        }

                        String appBundlePath =
                                ((BundleLoader) Injector.instance().loader).applicationInfo.bundlePath;
                        AssetManager assets = that.getApplicationContext().getAssets();

                        if (DownloadWorker.p0 != null && DownloadWorker.p0.executor != null) {
                            DownloadWorker.p0.executor.executeCallback(
                                    new s0_2(assets, appBundlePath, callbackInfo, 19));
                        }
                    }
                }
                // Each run creates a new channel on the shared executor, even when the engine
                // already existed.
                CallChannel channel = new CallChannel(
                        DownloadWorker.p0.executor, "vn.hunghd/downloader_background");

                that.W = channel;
                channel.setHandler(that);
                break;
            }
            default: {
                DownloadWorker that = (DownloadWorker) target;
                List<Object> args = (List<Object>) payload;
                // Sends nothing if tag 5 has not yet stored a channel on this worker.
                if (that.W != null) {
                    that.W.invokeMethod("", args, null);
                }
                break;
            }
        }
    }
}
