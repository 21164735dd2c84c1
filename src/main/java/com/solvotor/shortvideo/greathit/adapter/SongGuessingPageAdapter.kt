/*
 * Drives a two-option song quiz in a RecyclerView: each row splits a song's options string into
 * two answer buttons, plays or stops its audio through SongPlayer, and colours the chosen answer
 * as right or wrong. Per-song state lives on the VideoBean (isAnswer for the choice, isPlay for
 * playback), so a rebound row redraws its last choice from the model rather than from the view.
 * Answer taps pass through a one-second debounce shared by every row, and results go to the
 * AnswerListener set by the host. The right-answer and question counters shown are only read from
 * PrefsUtils here.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xm.ark.base.utils.toast.ToastUtils
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.obraren.tool.utils.PrefsUtils
import unnamed.SongPlayer

class SongGuessingPageAdapter : RecyclerView.Adapter<SongGuessingPageAdapter.viewHolder>() {
    private val videos = arrayListOf<VideoBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.song_guessing_page_item, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    /**
     * The index must be within 0 until getItemCount(), otherwise the ArrayList throws.
     */
    fun getVideo(position: Int): VideoBean {
        return videos[position]
    }

    /**
     * Returns the backing list itself, typed read-only, so later addVideos calls show up in it.
     */
    fun getVideoList(): List<VideoBean> {
        return videos
    }


    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val answer = videos[position].options
        // Splits on either comma or semicolon, e.g. "A;B,C" gives [A, B, C], and only the first
        // two are shown; with fewer than two parts the option texts are not set here.
        val strings = answer.split(",", ";")
        if (strings.size >= 2) {
            holder.tvAnswerFirst.text = strings[0]
            holder.tvAnswerSecond.text = strings[1]
        }
        // Every bind starts with the paused CD image, whatever isPlay holds.
        holder.ivCdImg.setImageResource(R.mipmap.img_cd_pause)

        holder.tvRightNum.text = "猜对数:${PrefsUtils.getInt("key_greathit_answer_right_num", 0)}"
        // Shows the stored answered count plus one, e.g. 0 answered shows 1.
        holder.tvQuestionNum.text = "${PrefsUtils.getInt("key_greathit_answer_num", 0) + 1}"
        // isAnswer: 0 = not answered, 1 = first option chosen, 2 = second option chosen
        when (videos[position].isAnswer) {
            1 -> {
                holder.tvAnswerFirst.setTextColor(Color.parseColor("#ffffff"))
                // A choice counts as right when the displayed option text equals the bean's
                // answer; the click handlers below repeat the same comparison.
                if (holder.tvAnswerFirst.text == videos[position].answer) {
                    holder.tvAnswerFirst.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.ivCorrectFirst.visibility = View.VISIBLE
                } else {
                    holder.ivCorrectFirst.visibility = View.GONE
                    holder.tvAnswerFirst.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                }
                holder.ivCorrectSecond.visibility = View.GONE
                holder.tvAnswerSecond.setTextColor(Color.parseColor("#333333"))
                holder.tvAnswerSecond.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }

            2 -> {
                holder.tvAnswerSecond.setTextColor(Color.parseColor("#ffffff"))
                if (holder.tvAnswerSecond.text == videos[position].answer) {
                    holder.tvAnswerSecond.setBackgroundResource(R.drawable.shape_bg_item_right)
                    holder.ivCorrectSecond.visibility = View.VISIBLE
                } else {
                    holder.ivCorrectSecond.visibility = View.GONE
                    holder.tvAnswerSecond.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                }

                holder.ivCorrectFirst.visibility = View.GONE
                holder.tvAnswerFirst.setTextColor(Color.parseColor("#333333"))
                holder.tvAnswerFirst.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }

            else -> {
                holder.tvAnswerFirst.setTextColor(Color.parseColor("#333333"))
                holder.tvAnswerSecond.setTextColor(Color.parseColor("#333333"))
                holder.ivCorrectFirst.visibility = View.GONE
                holder.ivCorrectSecond.visibility = View.GONE
                holder.tvAnswerFirst.setBackgroundResource(R.drawable.shape_bg_item_normal)
                holder.tvAnswerSecond.setBackgroundResource(R.drawable.shape_bg_item_normal)
            }

        }

        holder.ivCdImg.setOnClickListener {
            // isPlay toggles: a tap on a stopped row starts playback and shows the playing image,
            // a tap while playing stops it.
            if (!videos[position].isPlay) {
                holder.ivCdImg.setImageResource(R.mipmap.img_cd_play)
                videos[position].isPlay = true
                // The lambda passed here puts the row back to the paused image, clears isPlay and
                // releases the player.
                SongPlayer.play(videos[position].sourceUrl, {
                    holder.ivCdImg.setImageResource(R.mipmap.img_cd_pause)
                    videos[position].isPlay = false
                    SongPlayer.release()
                }, true)
            } else {
                SongPlayer.stop()
                holder.ivCdImg.setImageResource(R.mipmap.img_cd_pause)
                videos[position].isPlay = false
            }
        }
        holder.tvAnswerFirst.setOnClickListener {
            // ignore repeated clicks within a second and already answered questions
            if ((System.currentTimeMillis() - lastClickTime) < 1000 || videos[position].isAnswer != 0) {
                return@setOnClickListener
            }
            // lastClickTime is one field for the whole adapter, so a tap accepted at 5000 ms
            // blocks taps on any row until 6000 ms; at exactly 1000 ms apart the tap goes through.
            lastClickTime = System.currentTimeMillis()
            // At 100 or more stored answers a toast is shown, yet the choice is still recorded and
            // coloured below; only the listener calls are skipped.
            if (PrefsUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                ToastUtils.showSingleToast(holder.itemView.context, "题目已答完")
            }
            // Setting isAnswer before drawing makes later taps on either option of this row return
            // early and lets a rebind redraw this choice.
            videos[position].isAnswer = 1
            holder.tvAnswerFirst.setTextColor(Color.parseColor("#ffffff"))
            if (holder.tvAnswerFirst.text == videos[position].answer) {
                holder.tvAnswerFirst.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.ivCorrectFirst.visibility = View.VISIBLE
                if (PrefsUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    // The listener is nullable, so without setAnswerListener the result is only
                    // drawn.
                    listener?.onRightAnswer(position)
                }

            } else {
                holder.ivCorrectFirst.visibility = View.GONE
                holder.tvAnswerFirst.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (PrefsUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    listener?.onWrongAnswer(position)
                }

            }
            // Resets the other option so only the chosen one stays highlighted.
            holder.ivCorrectSecond.visibility = View.GONE
            holder.tvAnswerSecond.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }

        // Mirrors the first option's handler with isAnswer 2 and the two option views swapped.
        holder.tvAnswerSecond.setOnClickListener {
            if ((System.currentTimeMillis() - lastClickTime) < 1000 || videos[position].isAnswer != 0) {
                return@setOnClickListener
            }
            lastClickTime = System.currentTimeMillis()
            if (PrefsUtils.getInt("key_greathit_answer_num", 0) >= 100) {
                ToastUtils.showSingleToast(holder.itemView.context, "题目已答完")
            }
            videos[position].isAnswer = 2
            holder.tvAnswerSecond.setTextColor(Color.parseColor("#ffffff"))
            if (holder.tvAnswerSecond.text == videos[position].answer) {
                holder.tvAnswerSecond.setBackgroundResource(R.drawable.shape_bg_item_right)
                holder.ivCorrectSecond.visibility = View.VISIBLE
                if (PrefsUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    listener?.onRightAnswer(position)
                }

            } else {
                holder.ivCorrectSecond.visibility = View.GONE
                holder.tvAnswerSecond.setBackgroundResource(R.drawable.shape_bg_item_wrong)
                if (PrefsUtils.getInt("key_greathit_answer_num", 0) < 100) {
                    listener?.onWrongAnswer(position)
                }

            }
            holder.ivCorrectFirst.visibility = View.GONE
            holder.tvAnswerFirst.setBackgroundResource(R.drawable.shape_bg_item_normal)
        }
    }

    /**
     * Both callbacks receive the adapter position of the answered row.
     */
    interface AnswerListener {
        fun onRightAnswer(position: Int)
        fun onWrongAnswer(position: Int)
    }

    private var listener: AnswerListener? = null
    fun setAnswerListener(listener: AnswerListener) {
        this.listener = listener
    }

    /**
     * Appends after the current last item, e.g. 10 existing plus 5 new notifies positions 10 to
     * 14; an empty list notifies a zero-length range.
     */
    fun addVideos(list: List<VideoBean>) {
        val positionStart = videos.size
        videos.addAll(list)
        notifyItemRangeInserted(positionStart, list.size)
    }

    /**
     * Starts at zero, so the first answer tap is not held back by the debounce.
     */
    private var lastClickTime: Long = 0

    /**
     * Looks up each child view once per inflated row so every later bind reuses the same
     * references.
     */
    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvAnswerFirst = itemView.findViewById<TextView>(R.id.tv_answer_first)
        val tvAnswerSecond = itemView.findViewById<TextView>(R.id.tv_answer_second)
        val tvQuestionNum = itemView.findViewById<TextView>(R.id.tv_question_num)
        val tvRightNum = itemView.findViewById<TextView>(R.id.tv_right_num)
        val ivCorrectFirst = itemView.findViewById<ImageView>(R.id.iv_correct_first)
        val ivCorrectSecond = itemView.findViewById<ImageView>(R.id.iv_correct_second)
        val ivCdImg = itemView.findViewById<ImageView>(R.id.iv_cd_img)
    }
}
