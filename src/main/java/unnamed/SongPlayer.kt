package unnamed

import android.media.MediaPlayer

/**
 * 播放歌曲，一次一首
 */
object SongPlayer {

    private var player: MediaPlayer? = null

    /**
     * Plays url from the start, replacing any song still playing, and calls onComplete when it ends.
     * prepareAsync prepares off the caller's thread (for a network url) and starts once prepared.
     */
    fun play(url: String, onComplete: () -> Unit, prepareAsync: Boolean) {
        // Frees the previous player first, so two songs never overlap and the old completion
        // callback never fires.
        release()
        val mediaPlayer = MediaPlayer()
        // Stored before preparing, so release() can free the player even while it is still
        // preparing.
        player = mediaPlayer
        mediaPlayer.setDataSource(url)
        mediaPlayer.setOnCompletionListener { onComplete() }
        if (prepareAsync) {
            mediaPlayer.setOnPreparedListener { it.start() }
            mediaPlayer.prepareAsync()
        } else {
            mediaPlayer.prepare()
            mediaPlayer.start()
        }
    }

    fun stop() {
        player?.stop()
    }

    fun release() {
        player?.release()
        player = null
    }
}
