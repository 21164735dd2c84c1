/*
 * Exercises ImageLoader and the generated Glide request classes under Robolectric. Small base64
 * images are written to temp files, then loaded into ImageViews or into the memory cache.
 * idleUntil polls the main looper until Glide's background decode has been delivered there. Each
 * load test waits up to ten seconds, then asserts on the view's drawable, the callback's drawable,
 * or the result of a cache-only lookup. applyOptions is private, so it is reached by reflection
 * and checked through the getters that RequestBuilder exposes.
 */
package com.quavafen.stepaward.business.drawable;

import static com.quavafen.stepaward.Loopers.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.tool.image.glide.GlideRequest;
import com.obraren.tool.image.glide.GlideRequests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** 8x6 red PNG. */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAGCAIAAABxZ0isAAAAEklEQVR4nGP4z8CAFWEXpZMEADMoL9HswQX5AAAAAElFTkSuQmCC";
    /** 1x1 GIF. */
    private static final String GIF = "R0lGODlhAQABAIAAAP8AAAAAACH5BAAAAAAALAAAAAABAAEAAAICRAEAOw==";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the decoded bytes to a new temp file with the given suffix and marks the file for
     * deletion when the JVM exits. It returns the absolute path, which the tests pass to Glide as
     * the model.
     */
    private static String write(String base64, String suffix) throws Exception {
        File file = File.createTempFile("image", suffix);
        file.deleteOnExit();
        Files.write(file.toPath(), Base64.getDecoder().decode(base64));
        return file.getAbsolutePath();
    }

    /**
     * Lays the view out at 16x12 so it has a real size. Glide's into(ImageView) waits for the
     * view's dimensions unless an explicit size is given, so an unlaid view with no override would
     * never start loading.
     */
    private ImageView laidOutView() {
        ImageView view = new ImageView(app);
        view.layout(0, 0, 16, 12);
        return view;
    }

    @Test
    public void loadImageAppliesOptionsAndTellsTheCallback() throws Exception {
        ImageView view = new ImageView(app);
        AtomicReference<Drawable> ready = new AtomicReference<>();
        // The explicit 16x12 size lets Glide start without waiting for this unlaid view to be
        // measured. Scale type code 11 and disk cache code 6 are the loader's own codes; the
        // reflective test below shows that 6 maps to DiskCacheStrategy.NONE.
        ImageOptions options = new ImageOptions().setSize(16, 12).setScaleType(11).setDiskCacheStrategy(6);
        ImageLoader.loadImage(app, view, write(PNG, ".png"), options, ready::set);
        assertTrue(idleUntil(() -> view.getDrawable() != null && ready.get() != null, 10_000));
        assertSame(ready.get(), view.getDrawable());
    }

    @Test
    public void loadGifSetsScaleTypeAndTellsTheCallback() throws Exception {
        ImageView view = laidOutView();
        AtomicReference<Drawable> ready = new AtomicReference<>();
        // Scale type code 11 is checked below to have become CENTER_CROP on the view.
        ImageLoader.loadGif(app, view, write(GIF, ".gif"), new ImageOptions().setScaleType(11), ready::set);
        assertTrue(idleUntil(() -> ready.get() != null, 10_000));
        // The GIF must decode to Glide's animated GifDrawable, not to a plain bitmap drawable.
        assertTrue(ready.get() instanceof GifDrawable);
        assertEquals(ImageView.ScaleType.CENTER_CROP, view.getScaleType());
    }

    @Test
    public void preloadImageLeavesTheImageInTheMemoryCache() throws Exception {
        String png = write(PNG, ".png");
        // Preloading has no target view, so success can only be checked by asking the cache.
        ImageLoader.preloadImage(app, png, new ImageOptions().setSize(16, 12));
        assertTrue(idleUntil(() -> {
            AtomicBoolean hit = new AtomicBoolean();
            // Each poll builds a fresh request with the same model and the same 16x12 override,
            // because Glide's memory cache key includes the size. onlyRetrieveFromCache makes the
            // request fail rather than read the file. A memory-cache hit is delivered inside
            // into() on the main thread, so hit can be read straight after.
            Glide.with(app).load(png).override(16, 12).onlyRetrieveFromCache(true)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> t) {
                            hit.set(true);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
            return hit.get();
        }, 10_000));
    }

    @Test
    public void applyOptionsSkipsUnknownStrategyAndHalfSizes() throws Exception {
        // applyOptions is private and static, so it is looked up by its exact parameter types and
        // invoked with a null receiver.
        Method applyOptions = ImageLoader.class.getDeclaredMethod("applyOptions", RequestBuilder.class, ImageOptions.class);
        applyOptions.setAccessible(true);
        // The model is never loaded; the builder is only inspected after the options are applied.
        RequestBuilder<Drawable> known = Glide.with(app).load("x");
        applyOptions.invoke(null, known, new ImageOptions().setDiskCacheStrategy(6));
        assertSame(DiskCacheStrategy.NONE, known.getDiskCacheStrategy());

        RequestBuilder<Drawable> unknown = Glide.with(app).load("x");
        // 42 is not a known strategy code, and a size with one zero side is not applied. The
        // builder therefore keeps Glide's default AUTOMATIC strategy and has no valid override.
        applyOptions.invoke(null, unknown, new ImageOptions().setDiskCacheStrategy(42).setSize(200, 0));
        assertSame(DiskCacheStrategy.AUTOMATIC, unknown.getDiskCacheStrategy());
        assertFalse(unknown.isValidOverride());
    }

    @Test
    public void glideRequestsGiveTypedRequestsThatLoad() throws Exception {
        // This lifecycle calls onStart on each listener as it is added. The RequestManager
        // therefore starts at once and runs requests instead of holding them.
        Lifecycle lifecycle = new Lifecycle() {
            @Override
            public void addListener(@NonNull LifecycleListener listener) {
                listener.onStart();
            }

            @Override
            public void removeListener(@NonNull LifecycleListener listener) {
            }
        };
        // Builds the generated GlideRequests directly from the Glide instance, that lifecycle, a
        // tree node with no descendants and the application context, bypassing Glide.with.
        GlideRequests requests = new GlideRequests(Glide.get(app), lifecycle, Collections::emptySet, app);
        String png = write(PNG, ".png");
        ImageView bitmapView = laidOutView();
        ImageView drawableView = laidOutView();
        ImageView gifView = laidOutView();
        // Covers the three typed entry points: asBitmap here, the default drawable load, and
        // asGif.
        requests.asBitmap().load(png).into(bitmapView);
        // The default load must return the generated GlideRequest subtype rather than a plain
        // RequestBuilder.
        RequestBuilder<?> drawable = requests.load(png);
        assertTrue(drawable instanceof GlideRequest);
        drawable.into(drawableView);
        requests.asGif().load(write(GIF, ".gif")).into(gifView);
        // The bitmap and GIF views must each hold the matching drawable type, while the default
        // path only needs some drawable.
        assertTrue(idleUntil(() -> bitmapView.getDrawable() instanceof BitmapDrawable
                && drawableView.getDrawable() != null && gifView.getDrawable() instanceof GifDrawable, 10_000));
    }
}
