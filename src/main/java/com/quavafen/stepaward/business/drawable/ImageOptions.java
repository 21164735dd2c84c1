/*
 * A plain settings object for one image load. Chained setters fill it, and getters return the raw
 * values, sentinels and numeric codes included, for whatever loader reads them. No setter
 * validates or converts, so an out-of-range code or a negative size is stored as given. A getter
 * cannot tell a value deliberately set to a sentinel from one never set.
 */
package com.quavafen.stepaward.business.drawable;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

/**
 * 图片加载参数。未设置的字段保持"未设置"标记：尺寸、优先级、磁盘策略、fallback 资源和超时为 0，
 * placeholder 资源、error 资源和两个倍率为 -1，对象为 null。
 * 优先级：1 LOW，2 NORMAL，3 HIGH，4 IMMEDIATE；磁盘策略：5 ALL，6 NONE，7 DATA，8 RESOURCE，9 AUTOMATIC；
 * 缩放：10 fitCenter，11 centerCrop，12 centerInside。
 */
public class ImageOptions {

    /**
     * Width and height change only together, through setSize. Each uses 0 for unset, so
     * setSize(200, 0) sets the width but leaves the height reading as unset.
     */
    private int width;
    private int height;
    /**
     * Priority codes 1–4, disk strategy codes 5–9 and scale codes 10–12 do not overlap. A code
     * given to the wrong setter therefore falls outside that field's range instead of meaning
     * something else there.
     */
    private int priority;
    private int diskCacheStrategy;
    /**
     * Unset is -1 for this field and errorResId but 0 for fallbackResId, so each must be checked
     * against its own marker.
     */
    private int placeholderResId = -1;
    private int errorResId = -1;
    private int fallbackResId;
    /**
     * A drawable and a resource id can both be set for the same slot. This class keeps both and
     * picks neither.
     */
    private Drawable placeholderDrawable;
    private Drawable errorDrawable;
    private Drawable fallbackDrawable;
    private int timeout;
    /**
     * -1 marks unset, so 0 is a real setting, not an absent one. The same holds for
     * thumbnailMultiplier.
     */
    private float sizeMultiplier = -1;
    private float thumbnailMultiplier = -1;
    private Transformation<Bitmap> transformation;
    /**
     * In Glide a signature forms part of the cache key, so a new signature keeps an earlier cached
     * result from being reused.
     */
    private Key signature;
    private DecodeFormat decodeFormat;
    /**
     * 0 leaves the scale unset.
     */
    private int scaleType;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ImageOptions setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public ImageOptions setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public ImageOptions setDiskCacheStrategy(int diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
        return this;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public ImageOptions setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
        return this;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public ImageOptions setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public int getFallbackResId() {
        return fallbackResId;
    }

    public ImageOptions setFallbackResId(int fallbackResId) {
        this.fallbackResId = fallbackResId;
        return this;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public ImageOptions setPlaceholderDrawable(Drawable placeholderDrawable) {
        this.placeholderDrawable = placeholderDrawable;
        return this;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public ImageOptions setErrorDrawable(Drawable errorDrawable) {
        this.errorDrawable = errorDrawable;
        return this;
    }

    public Drawable getFallbackDrawable() {
        return fallbackDrawable;
    }

    public ImageOptions setFallbackDrawable(Drawable fallbackDrawable) {
        this.fallbackDrawable = fallbackDrawable;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public ImageOptions setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public float getSizeMultiplier() {
        return sizeMultiplier;
    }

    public ImageOptions setSizeMultiplier(float sizeMultiplier) {
        this.sizeMultiplier = sizeMultiplier;
        return this;
    }

    public float getThumbnailMultiplier() {
        return thumbnailMultiplier;
    }

    public ImageOptions setThumbnailMultiplier(float thumbnailMultiplier) {
        this.thumbnailMultiplier = thumbnailMultiplier;
        return this;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    public ImageOptions setTransformation(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public Key getSignature() {
        return signature;
    }

    public ImageOptions setSignature(Key signature) {
        this.signature = signature;
        return this;
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    public ImageOptions setDecodeFormat(DecodeFormat decodeFormat) {
        this.decodeFormat = decodeFormat;
        return this;
    }

    public int getScaleType() {
        return scaleType;
    }

    public ImageOptions setScaleType(int scaleType) {
        this.scaleType = scaleType;
        return this;
    }
}
