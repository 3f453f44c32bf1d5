package com.dorvevia.pigdating.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image loading of the app through Glide: URLs, local paths, bitmaps and drawable ids.
 */
public final class ImageLoad {

    private ImageLoad() {
    }

    public interface ILoadBitmapListener {
        void onSuccess(Bitmap bitmap);
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * A round avatar from a URL or path, a Bitmap or a drawable id.
     */
    public static void loadUserRoundImage(Context context, Object image, ImageView imageView) {
        Glide.with(context).load(image).transform(new CenterCrop(), new CircleCrop()).into(imageView);
    }

    public static void loadImageForRounded(Context context, Object image, ImageView imageView, int radius) {
        Glide.with(context).load(image)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, Utils.dp2px(context, radius))))
                .into(imageView);
    }

    public static void loadImageFitForRounded(Context context, String url, ImageView imageView, int radius, int height, int width) {
        Glide.with(context).load(url).override(width, height)
                .transform(new FitCenter(), new RoundedCorners(Math.max(1, Utils.dp2px(context, radius))))
                .into(imageView);
    }

    public static void loadShowImageAnimation(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).transform(new CenterCrop()).into(imageView);
    }

    public static void loadSizeOriginal(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(Target.SIZE_ORIGINAL).into(imageView);
    }

    public static void loadBitmapListener(Context context, String url, ILoadBitmapListener listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
