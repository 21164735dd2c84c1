/*
 * Builds Glide requests from an ImageOptions object and sends them either into an ImageView or
 * into the cache alone. loadImage and preloadImage both start from Glide.with(context).load(url)
 * and hand the builder to applyOptions. applyOptions turns integer codes into Glide Priority and
 * DiskCacheStrategy values through toPriority and toDiskStrategy. loadGif takes its own path and
 * reads almost none of the options. In both load paths a RequestListener passes the ready drawable
 * to the optional ImageCallback and returns false, so Glide still shows the image itself.
 */
package com.quavafen.stepaward.business.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.Target;

/**
 * 图片加载封装类
 */

public class ImageLoader {

    /**
     * Maps 1 to LOW, 3 to HIGH and 4 to IMMEDIATE; any other code, for example 2, gives NORMAL.
     */
    private static Priority toPriority(int priority) {
        Priority p;
        switch (priority) {
            case 1:
                p = Priority.LOW;
                break;
            case 3:
                p = Priority.HIGH;
                break;
            case 4:
                p = Priority.IMMEDIATE;
                break;
            default:
                p = Priority.NORMAL;
                break;
        }
        return p;
    }

    /**
     * Maps codes 5 to 9 onto the five Glide disk strategies and returns null for anything else,
     * which applyOptions treats as unset.
     */
    private static DiskCacheStrategy toDiskStrategy(int strategy) {
        DiskCacheStrategy s;
        switch (strategy) {
            case 5:
                s = DiskCacheStrategy.ALL;
                break;
            case 6:
                s = DiskCacheStrategy.NONE;
                break;
            case 7:
                s = DiskCacheStrategy.DATA;
                break;
            case 8:
                s = DiskCacheStrategy.RESOURCE;
                break;
            case 9:
                s = DiskCacheStrategy.AUTOMATIC;
                break;
            default:
                s = null;
                break;
        }
        return s;
    }

    /**
     * Null options leave Glide's defaults in place; a null callback skips the notice but the image
     * still loads into the view.
     */
    public static void loadImage(Context context, ImageView imageView, String loadUrl, ImageOptions imageOptions, final ImageCallback callback) {
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context)
                .load(loadUrl);

        applyOptions(request, imageOptions);

        // The listener must be registered before into(), because into() starts the request.
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Returning false lets Glide go on to show the error or fallback image set in the
                // options.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onImageReady(drawable);
                }

                // Returning false keeps Glide's default step of putting the drawable on the view
                // after the callback has run.
                return false;
            }

        }).into(imageView);
    }

    /**
     * Copies into one RequestOptions only those fields that differ from their unset value, applies
     * it to the builder, then adds the thumbnail; a null imageOptions leaves the request
     * untouched.
     */
    private static void applyOptions(com.bumptech.glide.RequestBuilder request, ImageOptions imageOptions) {
        if (imageOptions != null) {
            com.bumptech.glide.request.BaseRequestOptions<RequestOptions> options = new RequestOptions();

            // Both sides must be positive: 200 by 0 skips the override and leaves Glide to size
            // from the view.
            if (imageOptions.getWidth() > 0 && imageOptions.getHeight() > 0) {
                options.override(imageOptions.getWidth(), imageOptions.getHeight());
            }

            if (imageOptions.getPriority() != 0) {
                options.priority(toPriority(imageOptions.getPriority()));
            }

            // The zero test and the null test together skip any code outside 5 to 9, for example
            // 3.
            if (imageOptions.getDiskCacheStrategy() != 0 && toDiskStrategy(imageOptions.getDiskCacheStrategy()) != null) {
                options.diskCacheStrategy(toDiskStrategy(imageOptions.getDiskCacheStrategy()));
            }

            // The placeholder and error ids use -1 as their unset value, while the fallback id
            // below uses 0.
            if (imageOptions.getPlaceholderResId() != -1) {
                options.placeholder(imageOptions.getPlaceholderResId());
            }

            if (imageOptions.getErrorResId() != -1) {
                options.error(imageOptions.getErrorResId());
            }

            if (imageOptions.getFallbackResId() != 0) {
                options.fallback(imageOptions.getFallbackResId());
            }
            // Runs after the id call, so when both are given the drawable is the last placeholder
            // set; the error and fallback drawables below follow the same order.
            if (imageOptions.getPlaceholderDrawable() != null) {
                options.placeholder(imageOptions.getPlaceholderDrawable());
            }

            if (imageOptions.getTimeout() != 0) {
                options.timeout(imageOptions.getTimeout());
            }

            if (imageOptions.getErrorDrawable() != null) {
                options.error(imageOptions.getErrorDrawable());
            }

            // -1 means unset; any other float is passed to Glide unchanged.
            if (imageOptions.getSizeMultiplier() != -1) {
                options.sizeMultiplier(imageOptions.getSizeMultiplier());
            }

            if (imageOptions.getFallbackDrawable() != null) {
                options.fallback(imageOptions.getFallbackDrawable());
            }
            if (imageOptions.getTransformation() != null) {
                options.transform(imageOptions.getTransformation());
            }

            if (imageOptions.getSignature() != null) {
                options.signature(imageOptions.getSignature());
            }

            if (imageOptions.getDecodeFormat() != null) {
                options.format(imageOptions.getDecodeFormat());
            }

            // 11 crops, 10 fits and 12 centers inside; any other value leaves scaling to Glide and
            // the view.
            if (imageOptions.getScaleType() == 11) {
                options.centerCrop();
            } else if (imageOptions.getScaleType() == 10) {
                options.fitCenter();
            } else if(imageOptions.getScaleType()==12){
                options.centerInside();
            }
            // The thumbnail is added after the options, on the builder itself, and it has its own
            // -1 unset value.
            request.apply(options);

            if (imageOptions.getThumbnailMultiplier() != -1) {
                request.thumbnail(imageOptions.getThumbnailMultiplier());
            }
        }
    }

    /**
     * Passes a null callback, so nobody is told when the image is ready.
     */
    public static void loadImageNoCallback(Context context, ImageView imageView, String loadUrl, ImageOptions imageOptions) {
        loadImage(context, imageView, loadUrl, imageOptions, null);
    }

    /**
     * In the GIF path priority is always HIGH and the disk cache is always off; of ImageOptions
     * only scale types 11 and 10 are read, so 12 is ignored here.
     */
    public static void loadGif(Context context, ImageView imageView, String loadUrl, ImageOptions imageOptions, final ImageCallback callback) {
        com.bumptech.glide.RequestBuilder<GifDrawable> request = com.bumptech.glide.Glide.with(context)
                .asGif().load(loadUrl);
        com.bumptech.glide.request.BaseRequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        if (imageOptions != null) {
            if (imageOptions.getScaleType() == 11) {
                // Sets the view's own scale type to match the Glide transform chosen on the next
                // line.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                options.centerCrop();
            } else if (imageOptions.getScaleType() == 10) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                options.fitCenter();
            }
        }
        // The listener and the options are attached in one chain that ends in into(), which starts
        // the load; the callback receives the GifDrawable.
        request.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {

                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable drawable, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    callback.onImageReady(drawable);
                }
                return false;
            }

        }).apply(options).into(imageView);
    }

    public static void loadImageDefault(Context context, ImageView imageView, String loadUrl) {
        loadImage(context, imageView, loadUrl, null, null);
    }

    public static void loadGifSimple(Context context, ImageView imageView, String loadUrl, ImageOptions imageOptions) {
        loadGif(context, imageView, loadUrl, imageOptions, null);
    }

    /**
     * Fetches the image with the same options but no view, so a later load of this url with
     * matching options may be served from Glide's caches.
     */
    public static void preloadImage(Context context, String loadUrl, ImageOptions imageOptions) {
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context)
                .load(loadUrl);

        applyOptions(request, imageOptions);

        request.preload();
    }
}
