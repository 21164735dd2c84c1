package com.solvotor.shortvideo.greathit

import java.io.Serializable

/**
 * 一首歌题：options 为以 , 或 ; 分隔的两个选项，answer 为正确选项
 */
class VideoBean(
    val id: Int,
    val title: String,
    val options: String,
    val answer: String,
    val sourceUrl: String
) : Serializable {
    // 0 = 未作答, 1 = 选了第一个选项, 2 = 选了第二个选项
    var isAnswer: Int = 0
    /**
     * isAnswer and isPlay travel with the bean when it is serialized into an Intent.
     */
    var isPlay: Boolean = false
}
