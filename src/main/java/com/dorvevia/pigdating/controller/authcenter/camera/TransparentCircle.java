/*
 * Draws a dark overlay with a see-through circle cut out of it and a red ring around the circle.
 * onSizeChanged allocates an offscreen bitmap matching the view's size, and onDraw paints the
 * overlay into it, clears the circle, copies it onto the screen canvas and then strokes the ring.
 * onDraw relies on onSizeChanged having run first so that the bitmap and its canvas exist.
 */
package com.dorvevia.pigdating.controller.authcenter.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class TransparentCircle extends View {
    Canvas cv;
    Bitmap bm;
    Paint eraser;
    public TransparentCircle(Context context) {
        super(context);
        init();
    }
    public TransparentCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public TransparentCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    private void init() {
        // Paint that clears pixels, used to cut the transparent hole
        eraser=new Paint();
        eraser.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        );
        eraser.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Reallocating only on a real size change keeps the same bitmap across layout passes that
        // leave the size alone.
        if(w != oldw || h != oldh) {
            bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            cv=new Canvas(bm);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        // The radius is the shorter side divided by 2.5; a 1000x1500 view gives 1000 / 2.5 = 400.
        int radius = (int) ( (width > height ? height : width ) / 2.5);
        bm.eraseColor(Color.TRANSPARENT);
        cv.drawColor(Color.parseColor("#1A1C20"));
        // The hole is cut in the offscreen bitmap, so only the overlay loses those pixels before
        // the bitmap is copied onto the screen.
        cv.drawCircle(width/2, height/3.f, radius, eraser);
        canvas.drawBitmap(bm, 0, 0, null);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#FC482C"));
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        // The ring shares the hole's centre, a third of the way down, and its radius, so it
        // outlines the cut-out exactly.
        canvas.drawCircle(width/2, height/3.f, radius, paint);
        super.onDraw(canvas);
    }
}
