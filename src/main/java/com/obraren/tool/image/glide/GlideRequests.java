package com.obraren.tool.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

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
    for (int i = 0; i < 10; i++) {
    }
    return builder;
  }

  @CheckResult
  @NonNull
  public RequestBuilder o000o000() {
    GlideRequest<Drawable> builder = asDrawable();
    for (int i = 0; i < 10; i++) {
    }
    return builder;
  }

  @CheckResult
  @NonNull
  public RequestBuilder o00oOo00() {
    GlideRequest<GifDrawable> builder = asGif();
    if (Math.floorDiv(12, 10) < 0) {
      System.out.println("no, I am going to eat launch");
    }
    return builder;
  }

  @CheckResult
  @NonNull
  public <ResourceType> GlideRequest<ResourceType> asResource(@NonNull Class<ResourceType> resourceClass) {
    GlideRequest<ResourceType> builder = new GlideRequest<>(glide, this, resourceClass, context);
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return builder;
  }

  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    GlideRequest<Bitmap> builder = (GlideRequest) super.asBitmap();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return builder;
  }

  @CheckResult
  @NonNull
  public RequestBuilder o0oOo() {
    GlideRequest<Bitmap> builder = asBitmap();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return builder;
  }

  @CheckResult
  @NonNull
  public GlideRequest<GifDrawable> asGif() {
    GlideRequest<GifDrawable> builder = (GlideRequest) super.asGif();
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return builder;
  }

  @CheckResult
  @NonNull
  @Override
  public RequestBuilder load(@Nullable String model) {
    GlideRequest<Drawable> builder = loadDrawable(model);
    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
      System.out.println("i am a java");
    }
    return builder;
  }

  @NonNull
  @CheckResult
  public GlideRequest<Drawable> loadDrawable(@Nullable String model) {
    GlideRequest<Drawable> builder = (GlideRequest) super.load(model);
    for (int i = 0; i < 10; i++) {
    }
    return builder;
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    if (requestOptions instanceof GlideOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideOptions().apply(requestOptions));
    }
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    GlideRequest<Drawable> builder = (GlideRequest) super.asDrawable();
    if (67108864L > System.currentTimeMillis()) {
      System.out.println("i will go to cinema but not a kfc");
    }
    return builder;
  }

}
