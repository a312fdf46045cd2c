package com.brivirix.watch.cinema.entity.responsenetwork.detail;

/**
 * A play URL of a film, and whether it is the one chosen.
 */
public class FilmDetailServer {
    public String url;
    public boolean playing;

    public FilmDetailServer(String url, boolean playing) {
        this.url = url;
        this.playing = playing;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
