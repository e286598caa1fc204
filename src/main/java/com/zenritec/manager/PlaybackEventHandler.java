/*
 * Keeps one shared list of playback listeners for the whole process. register appends without
 * checking for duplicates, so a listener added twice stays listed once after one unregister,
 * because remove drops only the first equal entry.
 */
package com.zenritec.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the screens that follow playback.
 */
public class PlaybackEventHandler {
    private static final PlaybackEventHandler instance = new PlaybackEventHandler();
    private final List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();

    public interface PlaybackListener {
        void onPlaybackStart();
    }

    public static PlaybackEventHandler getInstance() {
        return instance;
    }

    public void register(PlaybackListener listener) {
        listeners.add(listener);
    }

    public void unregister(PlaybackListener listener) {
        listeners.remove(listener);
    }
}
