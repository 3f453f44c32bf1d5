/*
 * Passes each non-null drawable set on this view to the one registered listener, right after the
 * view has taken it.
 */
package com.dorvevia.pigdating.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that tells a listener when a picture has been set on it.
 */
public class GlideImageView extends AppCompatImageView {

    public interface ILoadListener {
        void loadListener(Bitmap bitmap, Drawable drawable);
    }

    private ILoadListener loadListener;

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setAILoadListener(ILoadListener listener) {
        loadListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (loadListener != null && drawable != null) {
            // Only a BitmapDrawable yields a bitmap; for any other drawable the listener gets null
            // and must work from the drawable itself.
            Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
            loadListener.loadListener(bitmap, drawable);
        }
    }
}
