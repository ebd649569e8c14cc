package app.tasks;

import java.util.ArrayList;

import config.UpdateError;
import config.UpdateEvent;
import config.UpdateListener;

import channels.ChannelReceiver;
import channels.EventReceiver;

public final class ListenerAdapter implements UpdateListener {
    public final RemoteConfigPlugin plugin;

    public final EventReceiver channel;

    public ListenerAdapter(RemoteConfigPlugin plugin, ChannelReceiver channel) {
        this.plugin = plugin;
        this.channel = channel;
    }

    /**
     * Sends a listener event to the stream.
     *
     * @param configUpdate Event containing updated keys that have changed.
     */
    @Override
    public final void onUpdate(UpdateEvent configUpdate) {
        // The keys are copied into a new list, so the posted list does not depend on the event's
        // collection.
        ArrayList<String> updatedKeys = new ArrayList<>(configUpdate.updatedKeys);
        // Posted to the plugin's handler so success is delivered on that handler's thread.
        plugin.handler.post(new TaskRunnable(channel, 1, updatedKeys));
    }

    /**
     * Sends a listener error to the stream.
     *
     * @param error Error reported to the listener.
     */
    @Override
    public final void onError(UpdateError error) {
        String errorMessage = error.getMessage();
        // Unlike updates, errors go to the channel directly on the thread that reported them.
        channel.error("firebase_remote_config", null, errorMessage);
    }
}
