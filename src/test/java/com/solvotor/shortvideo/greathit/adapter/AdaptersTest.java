/*
 * Tests the song adapters and PractiseAct by hosting each adapter in a RecyclerView inside a plain
 * AppCompatActivity and reading the bound row views. Learned flags and quiz counters live in
 * preferences, so preferences are cleared before each test. songs registers two one-second clips
 * with ShadowMediaPlayer before handing out the beans. Quiz answers go to a listener that records
 * each call as text, and later advances the main-looper clock so delayed playback work can run.
 */
package com.solvotor.shortvideo.greathit.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.obraren.tool.utils.PrefsUtils;
import com.solvotor.shortvideo.greathit.R;
import com.solvotor.shortvideo.greathit.VideoBean;
import com.solvotor.shortvideo.greathit.activity.PractiseAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final List<String> answers = new ArrayList<>();
    /**
     * Records each callback as "right n" or "wrong n", so the tests can compare both the order and
     * the positions of answers.
     */
    private final SongGuessingPageAdapter.AnswerListener listener = new SongGuessingPageAdapter.AnswerListener() {
        @Override
        public void onRightAnswer(int position) {
            answers.add("right " + position);
        }

        @Override
        public void onWrongAnswer(int position) {
            answers.add("wrong " + position);
        }
    };
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        SPUtils.getInstance().clear();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private static List<VideoBean> songs() {
        // Registers each URL with ShadowMediaPlayer as a 1000 ms clip with no preparation delay,
        // so players given these URLs can prepare.
        for (String url : Arrays.asList("song1.mp3", "song2.mp3")) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Song A's options are comma-separated and song B's are semicolon-separated. The quiz test
        // shows both are split, since Delta appears as song B's second option.
        return new ArrayList<>(Arrays.asList(
                new VideoBean(1, "Song A", "Alpha,Beta", "Alpha", "song1.mp3"),
                new VideoBean(2, "Song B", "Gamma;Delta", "Gamma", "song2.mp3")));
    }

    /**
     * Idling after setContentView lets the layout pass run, so the rows exist as children before
     * they are read.
     */
    private RecyclerView host(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Row indexes are child indexes. They match adapter positions only while every row fits on
     * screen and nothing has scrolled.
     */
    private static TextView text(RecyclerView list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    /**
     * Reads the resource id a drawable was created from: the view's background when background is
     * true, otherwise the ImageView's drawable.
     */
    private static int resId(View view, boolean background) {
        return shadowOf(background ? view.getBackground() : ((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /**
     * Advances the main-looper clock by 1.1 seconds, so any delayed work due within that span
     * runs.
     */
    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void practiseListShowsProgressAndOpensPractiseAct() {
        // Song 2's learned flag is preset, so row 1 shows the done text and style while row 0
        // shows the to-do text.
        PrefsUtils.putBoolean("key_is_learn_song2", true);
        PractiseAdapter adapter = new PractiseAdapter();
        adapter.appendVideos(songs());
        RecyclerView list = host(adapter);
        assertEquals("2", text(list, 1, R.id.tv_num).getText().toString());
        assertEquals("Song B", text(list, 1, R.id.tv_title).getText().toString());
        assertEquals("去完成", text(list, 0, R.id.tv_go_next).getText().toString());
        assertEquals("已完成", text(list, 1, R.id.tv_go_next).getText().toString());
        assertEquals(R.drawable.shape_e7d8ff_crn18, resId(text(list, 1, R.id.tv_go_next), true));

        // Tapping row 1's button starts PractiseAct with that position and the whole two-song list
        // as a serializable extra.
        text(list, 1, R.id.tv_go_next).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PractiseAct.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) started.getSerializableExtra("bean")).size());
    }

    @Test
    public void practiseActPlaysMarksLearnedAndMovesOn() {
        Intent intent = new Intent(activity, PractiseAct.class)
                .putExtra("bean", new ArrayList<>(songs()))
                .putExtra("position", 0);
        // Starting at position 0 shows song A. Each later() lets a clip end, which marks that song
        // learned and moves to the next one. After the last song the activity finishes.
        PractiseAct practise = Robolectric.buildActivity(PractiseAct.class, intent).setup().get();
        TextView title = practise.findViewById(R.id.tv_title);
        assertEquals("Song A", title.getText().toString());
        assertFalse(PrefsUtils.getBoolean("key_is_learn_song1", false));
        later();
        assertTrue(PrefsUtils.getBoolean("key_is_learn_song1", false));
        assertEquals("Song B", title.getText().toString());
        later();
        assertTrue(PrefsUtils.getBoolean("key_is_learn_song2", false));
        assertTrue(practise.isFinishing());
    }

    @Test
    public void quizBindsOptionsCountersAndJudgesAnswers() throws InterruptedException {
        // Four questions answered, three of them right. The question number therefore shows the
        // next question, 5, and the right counter shows 3.
        SPUtils.getInstance().put("key_greathit_answer_num", 4);
        SPUtils.getInstance().put("key_greathit_answer_right_num", 3);
        SongGuessingPageAdapter adapter = new SongGuessingPageAdapter();
        adapter.setAnswerListener(listener);
        adapter.addVideos(songs());
        RecyclerView list = host(adapter);
        assertEquals("Delta", text(list, 1, R.id.tv_answer_second).getText().toString());
        assertEquals("5", text(list, 0, R.id.tv_question_num).getText().toString());
        assertEquals("猜对数:3", text(list, 0, R.id.tv_right_num).getText().toString());

        TextView first = text(list, 0, R.id.tv_answer_first);
        // Alpha is song A's answer, so the listener hears right 0. The option switches to the
        // right-answer background with white text and shows its tick.
        first.performClick();
        assertEquals(Arrays.asList("right 0"), answers);
        assertEquals(R.drawable.shape_bg_item_right, resId(first, true));
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_correct_first).getVisibility());

        // This tap on row 1 comes right after the first answer and is dropped. After the pause,
        // the tap on the already answered row 0 is ignored too. Only one answer is recorded, and
        // song B stays unanswered.
        text(list, 1, R.id.tv_answer_second).performClick();
        Thread.sleep(1100); // the debounce reads the wall clock
        text(list, 0, R.id.tv_answer_second).performClick();
        assertEquals(Arrays.asList("right 0"), answers);
        assertEquals(0, adapter.getVideo(1).isAnswer());

        TextView wrong = text(list, 1, R.id.tv_answer_second);
        // Delta is wrong for song B, whose answer is Gamma, so the wrong background is used and
        // the tick stays hidden.
        wrong.performClick();
        assertEquals(Arrays.asList("right 0", "wrong 1"), answers);
        assertEquals(R.drawable.shape_bg_item_wrong, resId(wrong, true));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.iv_correct_second).getVisibility());
    }

    @Test
    public void quizLimitShowsTheToastAndTellsNobody() {
        // With 100 answers recorded the tap only shows the limit toast. No listener call is made,
        // yet song 0 is still marked answered (isAnswer 1).
        SPUtils.getInstance().put("key_greathit_answer_num", 100);
        SongGuessingPageAdapter adapter = new SongGuessingPageAdapter();
        adapter.setAnswerListener(listener);
        adapter.addVideos(songs());
        RecyclerView list = host(adapter);
        text(list, 0, R.id.tv_answer_first).performClick();
        assertEquals("题目已答完", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
        assertEquals(1, adapter.getVideo(0).isAnswer());
    }

    @Test
    public void discTapPlaysThenStopsTheSong() {
        SongGuessingPageAdapter adapter = new SongGuessingPageAdapter();
        adapter.addVideos(songs());
        RecyclerView list = host(adapter);
        // The disc image switches from the pause mipmap to the play mipmap and back. Idling
        // between the taps lets any work the first tap queued run, and neither tap may raise a
        // toast.
        ImageView disc = list.getChildAt(0).findViewById(R.id.iv_cd_img);
        assertEquals(R.mipmap.img_cd_pause, resId(disc, false));
        disc.performClick();
        assertEquals(R.mipmap.img_cd_play, resId(disc, false));
        assertTrue(adapter.getVideo(0).isPlay());
        shadowOf(Looper.getMainLooper()).idle();
        disc.performClick();
        assertEquals(R.mipmap.img_cd_pause, resId(disc, false));
        assertFalse(adapter.getVideo(0).isPlay());
        assertNull(ShadowToast.getLatestToast());
    }
}
