package com.brivirix.watch.cinema.eventbus;

/**
 * Posted when a screen closes after the playlist may have changed, so PlaylistActivity reloads.
 */
public class ReloadPlaylistEvent {
    public boolean isReload;

    public ReloadPlaylistEvent(boolean isReload) {
        this.isReload = isReload;
    }
}
