package com.obraren.tool.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {

  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @CheckResult
  @NonNull
  @Override
  public RequestBuilder as(@NonNull Class resourceClass) {
    GlideRequest builder = asResource(resourceClass);
    return builder;
  }

  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> asResource(@NonNull Class<ResourceType> resourceClass) {
    GlideRequest<ResourceType> builder = new GlideRequest<>(glide, this, resourceClass, context);
    return builder;
  }

  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    GlideRequest<Bitmap> builder = (GlideRequest) super.asBitmap();
    return builder;
  }

  @CheckResult
  @NonNull
  public GlideRequest<GifDrawable> asGif() {
    GlideRequest<GifDrawable> builder = (GlideRequest) super.asGif();
    return builder;
  }

  @CheckResult
  @NonNull
  @Override
  public RequestBuilder load(@Nullable String model) {
    GlideRequest<Drawable> builder = loadDrawable(model);
    return builder;
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadDrawable(@Nullable String model) {
    GlideRequest<Drawable> builder = (GlideRequest) super.load(model);
    return builder;
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideOptions().apply(requestOptions));
    }
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    GlideRequest<Drawable> builder = (GlideRequest) super.asDrawable();
    return builder;
  }
}
