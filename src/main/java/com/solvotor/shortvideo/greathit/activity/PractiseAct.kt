/*
 * Each song's completion callback sets a preference flag keyed by the song id and then calls
 * playCurrent again. That recursion stops once the position passes the end of the list. onDestroy
 * releases the player even in the middle of a song.
 */
package com.solvotor.shortvideo.greathit.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obraren.tool.utils.PrefsUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import unnamed.SongPlayer

/**
 * 练习页：从 position 开始逐首播放，播完一首记为已学会并进入下一首，最后一首播完后关闭
 */
class PractiseAct : AppCompatActivity() {

    private lateinit var videos: List<VideoBean>
    private var position = 0
    private lateinit var tvTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_practise)
        tvTitle = findViewById(R.id.tv_title)
        // A missing extra or one that is not a List falls back to an empty list, so playCurrent
        // finishes the activity at once.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        videos = intent.getSerializableExtra("bean") as? List<VideoBean> ?: emptyList()
        position = intent.getIntExtra("position", 0)
        playCurrent()
    }

    private fun playCurrent() {
        // Also covers a start position at or past the end, so position 3 with two songs closes
        // immediately.
        if (position >= videos.size) {
            finish()
            return
        }
        val video = videos[position]
        tvTitle.text = video.title
        SongPlayer.play(video.sourceUrl, {
            // For a song with id 7 the key is key_is_learn_song7, which is the key AppStart reads
            // back.
            PrefsUtils.putBoolean("key_is_learn_song${video.id}", true)
            position++
            playCurrent()
        }, true)
    }

    override fun onDestroy() {
        SongPlayer.release()
        super.onDestroy()
    }
}
