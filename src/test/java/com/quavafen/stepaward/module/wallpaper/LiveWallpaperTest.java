/*
 * Checks the live wallpaper pieces: LiveWallpaperHelper, a singleton holding a guide bitmap and a
 * wallpaper bitmap, and the service's engine, which draws one of them. The helper is shared across
 * tests, so each test loads what it needs itself. The engine's output is captured by a Canvas
 * subclass that records each bitmap and destination rectangle instead of painting.
 */
package com.quavafen.stepaward.module.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.blankj.utilcode.util.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void loadWallpaperFallsBackToTheGuideScaledToTheScreen() {
        // With no wallpaper of its own, the helper falls back to the guide image scaled to exactly
        // the screen's width and height.
        LiveWallpaperHelper helper = LiveWallpaperHelper.getInstance();
        helper.loadWallpaper(app);
        Bitmap wallpaper = helper.getWallpaperBitmap();
        assertNotNull(wallpaper);
        assertEquals(ScreenUtils.getScreenWidth(), wallpaper.getWidth());
        assertEquals(ScreenUtils.getScreenHeight(), wallpaper.getHeight());
    }

    @Test
    public void engineDrawsTheGuideInPreviewAndTheWallpaperOtherwise() {
        LiveWallpaperHelper helper = LiveWallpaperHelper.getInstance();
        // requestLiveWallpaper loads the guide but stops on hidden service names first: load it directly
        ReflectionHelpers.callInstanceMethod(helper, "loadGuideBitmap",
                ReflectionHelpers.ClassParameter.from(android.content.Context.class, app));
        helper.loadWallpaper(app);
        List<Bitmap> drawn = new ArrayList<>();
        List<Rect> bounds = new ArrayList<>();
        // Only the four-argument drawBitmap is overridden, so the engine is expected to draw
        // through it. The 40x30 backing bitmap fixes the canvas size.
        Canvas canvas = new Canvas(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.add(bitmap);
                bounds.add(dst);
            }
        };
        // setupService creates the service and runs its onCreate before the engine is requested.
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.WallpaperEngine engine = (LiveWallpaperService.WallpaperEngine) service.onCreateEngine();
        // Preview mode draws the guide and normal mode draws the wallpaper. The wallpaper's
        // destination must fill the whole 40x30 canvas.
        engine.draw(canvas, true);
        engine.draw(canvas, false);
        assertSame(helper.getGuideBitmap(), drawn.get(0));
        assertSame(helper.getWallpaperBitmap(), drawn.get(1));
        assertEquals(new Rect(0, 0, 40, 30), bounds.get(1));
    }
}
