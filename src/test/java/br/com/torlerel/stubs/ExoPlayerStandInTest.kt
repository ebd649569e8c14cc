package br.com.torlerel.stubs

import android.os.Looper
import br.com.torlerel.R
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ExoPlayerStandInTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun rawResourcePlaysToItsEnd() {
        val context = RuntimeEnvironment.getApplication()
        // The host's side: Robolectric's MediaPlayer plays what it is told about, here 3 s of media.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 100) }

        val raw = RawResourceDataSource(context)
        raw.open(DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.vento)))
        val source = ExtractorMediaSource(raw.uri, DataSource.Factory { raw }, Mp3Extractor.FACTORY, null, null)
        val player = ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(context), DefaultTrackSelector(), DefaultLoadControl())
        val states = mutableListOf<Int>()
        player.addListener(object : Player.EventListener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                if (states.lastOrNull() != playbackState) states += playbackState
            }
        })

        player.prepare(source)
        player.playWhenReady = true
        assertEquals(Player.STATE_BUFFERING, player.playbackState)
        val looper = shadowOf(Looper.getMainLooper())
        looper.idleFor(Duration.ofMillis(100))
        assertEquals(Player.STATE_READY, player.playbackState)
        assertEquals(3000L, player.duration)

        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(1000L, player.currentPosition)
        player.playWhenReady = false
        looper.idleFor(Duration.ofMillis(5000))
        assertEquals(1000L, player.currentPosition)

        player.playWhenReady = true
        looper.idleFor(Duration.ofMillis(2500))
        assertEquals(Player.STATE_ENDED, player.playbackState)
        assertEquals(3000L, player.currentPosition)
        assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_READY, Player.STATE_ENDED), states)
        player.release()
    }
}
