package com.brivirix.watch.cinema.entity.responsenetwork.detail;

/**
 * A subtitle of a film: its language code and its file on the subtitle host.
 */
public class ResponseFilmDetailSubtitle {
    public String sub_cc;
    public String sub_url;
    public boolean playing;

    public String getSub_cc() {
        return sub_cc;
    }

    public String getSub_url() {
        return sub_url;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
