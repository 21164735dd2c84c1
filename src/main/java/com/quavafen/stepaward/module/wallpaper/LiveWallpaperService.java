/*
 * A live wallpaper whose engine paints one still bitmap, taken from a shared helper singleton,
 * each time the surface changes. It paints the guide bitmap in preview and the saved wallpaper
 * otherwise. An engine created outside preview also asks the helper to bring the app forward.
 */
package com.quavafen.stepaward.module.wallpaper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * 动态壁纸：预览时画引导图，设置后画保存的壁纸图，并把应用带回前台
 */
public class LiveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    class WallpaperEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (!isPreview()) {
                LiveWallpaperHelper.getInstance().bringToFrontIfNeeded(LiveWallpaperService.this);
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // lockCanvas returns null when the surface cannot be drawn on, and then this change
            // draws nothing. The finally posts the canvas even if drawing throws, so the surface
            // is not left locked.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                try {
                    draw(canvas, isPreview());
                } finally {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }

        /** Draws the guide bitmap in preview, else the wallpaper bitmap, scaled to the canvas. */
        void draw(Canvas canvas, boolean preview) {
            LiveWallpaperHelper helper = LiveWallpaperHelper.getInstance();
            Bitmap bitmap = preview ? helper.getGuideBitmap() : helper.getWallpaperBitmap();
            if (bitmap != null) {
                // A null source rect takes the whole bitmap, stretched to the canvas without
                // keeping its aspect ratio.
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
            }
        }
    }
}
