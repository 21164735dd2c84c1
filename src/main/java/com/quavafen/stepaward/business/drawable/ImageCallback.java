package com.quavafen.stepaward.business.drawable;

import android.graphics.drawable.Drawable;

/**
 * Told by ImageLoader when the loaded drawable (a GifDrawable for loadGif) is ready.
 */
public interface ImageCallback {

    void onImageReady(Drawable drawable);
}
