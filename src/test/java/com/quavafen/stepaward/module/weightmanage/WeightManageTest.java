/*
 * Covers two small pieces of the weight module: the canned list of weight days and a view that
 * swallows touches.
 */
package com.quavafen.stepaward.module.weightmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WeightManageTest {

    @Test
    public void weightDayListHoldsFiveDaysOf82() {
        List<WeightDay> days = WeightDay.createWeightDayList();
        assertEquals(5, days.size());
        for (WeightDay day : days) {
            assertEquals(82, day.getWeight());
        }
    }

    @Test
    public void noTouchViewConsumesTouches() {
        NoTouchView view = new NoTouchView(RuntimeEnvironment.getApplication());
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN at (1,1) must be reported as handled, so the view consumes the gesture
        // itself.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
    }
}
