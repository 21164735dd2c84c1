/*
 * Lists practise songs in a RecyclerView, each row showing a 1-based number, the title and a
 * button whose label and background depend on a per-song flag read from PrefsUtils. Tapping the
 * button opens PractiseAct with the whole list and the row index. Rows are added only through
 * appendVideos, which notifies the inserted range.
 */
package com.solvotor.shortvideo.greathit.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvotor.shortvideo.greathit.R
import com.solvotor.shortvideo.greathit.VideoBean
import com.solvotor.shortvideo.greathit.activity.PractiseAct
import com.obraren.tool.utils.PrefsUtils

class PractiseAdapter : RecyclerView.Adapter<PractiseAdapter.viewHolder>() {

    private val videos = arrayListOf<VideoBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.practise_adapter_item, parent, false)
        return viewHolder(view)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // The flag key is the prefix plus the song id, e.g. id 7 reads key_is_learn_song7; a
        // missing key reads as false and gets the second label and background.
        if (PrefsUtils.getBoolean("key_is_learn_song${videos[position].id}", false)) {
            holder.tvGoNext.text = "已完成"
            holder.tvGoNext.setBackgroundResource(R.drawable.shape_e7d8ff_crn18)
        } else {
            holder.tvGoNext.text = "去完成"
            holder.tvGoNext.setBackgroundResource(R.drawable.shape_b284fc_crn18)
        }
        holder.tvGoNext.setOnClickListener {
            val intent = Intent(holder.itemView.context, PractiseAct::class.java)
            // Sends the whole list plus the bound index rather than the single tapped item.
            intent.putExtra("bean", videos)
            intent.putExtra("position", position)
            holder.itemView.context.startActivity(intent)
        }
        holder.tvTitle.text = videos[position].title
        // Row numbers are 1-based: position 0 shows 1.
        holder.tvNum.text = (position + 1).toString()
    }

    override fun getItemCount(): Int {
        return videos.size
    }

    fun appendVideos(list: List<VideoBean>) {
        // New items start at the old size, e.g. 4 existing plus 3 new notifies positions 4 to 6.
        val positionStart = videos.size
        videos.addAll(list)
        notifyItemRangeInserted(positionStart, list.size)
    }

    inner class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvGoNext = itemView.findViewById<TextView>(R.id.tv_go_next)
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
        val tvNum = itemView.findViewById<TextView>(R.id.tv_num)
    }

}
