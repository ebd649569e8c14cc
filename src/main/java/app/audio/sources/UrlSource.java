/*
 * Points a player at a URL or path string plus a local flag. For a SoundPool player it releases
 * the player first and then hands over the whole source. For a MediaPlayer it passes only the URL
 * string. Checked exceptions from the MediaPlayer call pass through rethrow, so they reach the
 * caller unchanged without a throws clause.
 */
package app.audio.sources;

import android.media.MediaPlayer;

import checks.ArgumentChecks;

import player.SoundPoolPlayer;

public final class UrlSource implements PlayerSource {
    public final String url;
    public final boolean isLocal;

    public UrlSource(String url, boolean isLocal) {
        this.url = url;
        this.isLocal = isLocal;
    }

    @Override
    public void setForSoundPool(SoundPoolPlayer soundPoolPlayer) {
        ArgumentChecks.checkNotNullParameter(soundPoolPlayer, "soundPoolPlayer");
        // Release comes before setUrlSource, so the player drops whatever it held before it takes
        // this source.
        soundPoolPlayer.release();
        soundPoolPlayer.setUrlSource(this);
    }

    @Override
    public void setForMediaPlayer(MediaPlayer mediaPlayer) {
        try {
            ArgumentChecks.checkNotNullParameter(mediaPlayer, "mediaPlayer");
            String url = this.url;
            mediaPlayer.setDataSource(url);
        } catch (Throwable thrown) {
            // rethrow always throws the original Throwable itself, so the throw here exists only
            // to satisfy the compiler and never completes.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UrlSource)) return false;
        Object object = o;
        String url = ((UrlSource) object).url;
        return ArgumentChecks.areEqual(this.url, url) && isLocal == ((UrlSource) object).isLocal;
    }

    @Override
    public int hashCode() {
        // Combines both fields the same way equals compares them. For a url whose hash is h,
        // isLocal true gives 31*h + 1 and false gives 31*h.
        int n = url.hashCode() * 31;
        int n2 = isLocal ? 1 : 0;
        return n + n2;
    }

    @Override
    public String toString() {
        return "UrlSource(url=" + url + ", isLocal=" + isLocal + ")";
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
