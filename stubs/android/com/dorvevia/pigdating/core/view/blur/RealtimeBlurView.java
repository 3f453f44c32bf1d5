// Stand-in for mmin18's RealtimeBlurView (app copy): only the members this app calls; not the library's code.
// It does not blur: it covers what is behind it with a translucent frosted overlay.
package com.dorvevia.pigdating.core.view.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class RealtimeBlurView extends View {
    private static final int OVERLAY_COLOR = 0xCCF2F2F2;

    public RealtimeBlurView(Context context) {
        super(context);
    }

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(OVERLAY_COLOR);
    }
}
