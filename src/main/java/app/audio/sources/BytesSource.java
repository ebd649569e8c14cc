/*
 * Wraps a byte array in a ByteDataSource once, at construction, and hands that one object to a
 * MediaPlayer as its data source. The SoundPool path is rejected outright. Equality, hashing and
 * the string form all come from the wrapped data source, so two BytesSource objects match exactly
 * when their data sources match.
 */
package app.audio.sources;

import android.media.MediaPlayer;

import checks.ArgumentChecks;

import datasource.ByteDataSource;

import player.SoundPoolPlayer;

public final class BytesSource implements PlayerSource {
    /**
     * Always a new object built in the constructor and never reassigned, so hashCode and toString
     * never see null here.
     */
    public final ByteDataSource source;

    public BytesSource(byte[] bytes) {
        ByteDataSource source;
        source = new ByteDataSource(bytes);
        this.source = source;
    }

    @Override
    public void setForSoundPool(SoundPoolPlayer soundPoolPlayer) {
        ArgumentChecks.checkNotNullParameter(soundPoolPlayer, "soundPoolPlayer");
        // This runs on every call, after the argument check, so a byte source can only be played
        // through setForMediaPlayer.
        throw new IllegalStateException(("Bytes sources are not supported on LOW_LATENCY mode yet.").toString());
    }

    @Override
    public void setForMediaPlayer(MediaPlayer mediaPlayer) {
        ArgumentChecks.checkNotNullParameter(mediaPlayer, "mediaPlayer");
        MediaPlayer dataSource = mediaPlayer;
        ByteDataSource src = this.source;
        // The same data source object is passed on every call, so playing a BytesSource on several
        // players shares one data source.
        dataSource.setDataSource(src);
    }

    @Override
    public boolean equals(Object o) {
        if  (this == o) return true;
        if (!(o instanceof BytesSource)) return false;
        BytesSource other = (BytesSource) o;
        ByteDataSource thisSource = source;
        ByteDataSource otherSource = other.source;
        return ArgumentChecks.areEqual(thisSource, otherSource);
    }

    @Override
    public int hashCode() {
        return source.hashCode();
    }

    @Override
    public String toString() {
        return ("BytesSource(dataSource="+source+")");
    }
}
