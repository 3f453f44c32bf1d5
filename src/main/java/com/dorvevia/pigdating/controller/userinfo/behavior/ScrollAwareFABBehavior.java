/*
 * Slides an ImageView off the bottom while nested content scrolls toward its end, and slides it
 * back when scrolling reverses. It does this as a CoordinatorLayout behavior created from layout
 * attributes. Every nested scroll is accepted, so onNestedPreScroll sees each step, and it starts
 * at most one hide and one show at a time. The two animator fields are the shared state: a
 * non-null field means that animation is still running, and each end listener clears its own
 * field.
 */
package com.dorvevia.pigdating.controller.userinfo.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class ScrollAwareFABBehavior extends CoordinatorLayout.Behavior<ImageView> {
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
    /**
     * Set while the slide-out runs and cleared in its end listener; onNestedPreScroll reads
     * non-null as already hiding.
     */
    private ViewPropertyAnimatorCompat animateOut;
    /**
     * Same role for the slide-in; it is cleared when the animation ends, not when the view turns
     * visible.
     */
    private ViewPropertyAnimatorCompat animateIn;

    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Accepting every scroll, on any axis and of any type, is what lets the pre-scroll callbacks
     * below reach this behavior.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, ImageView child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return true;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, ImageView child, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, ImageView child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, ImageView child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, ImageView child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);

        // Positive dy starts the hide and negative dy the show. Example: dy = 12 while visible
        // starts the slide-out, and further positive steps are skipped while animateOut is set.
        // After it ends the view is INVISIBLE, so they stay skipped. A later dy = -8 finds the
        // view not VISIBLE and no slide-in running, so it shows it. During the slide-out the view
        // is still VISIBLE, so reversing does not start the slide-in until the hide has finished.
        if (dy > 0 && animateOut == null && child.getVisibility() != View.INVISIBLE) {
            animateOut(child);
        } else if (dy < 0 && animateIn == null && child.getVisibility() != View.VISIBLE) {
            animateIn(child);
        }
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, ImageView child, View dependency) {
        super.onDependentViewRemoved(coordinatorLayout, child, dependency);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, ImageView child, View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, ImageView child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    /**
     * Declares a dependency on every sibling, so CoordinatorLayout calls onDependentViewChanged
     * whenever any of them moves or resizes.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, ImageView child, View dependency) {
        return true;
    }

    /**
     * Returning true tells CoordinatorLayout the child's size or position changed.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, ImageView child, View dependency) {
        return true;
    }

    /**
     * Moves the view 500 pixels down with the default duration on a hardware layer; only when the
     * animation ends does it become INVISIBLE and animateOut clear.
     */
    private void animateOut(ImageView button) {
        animateOut = ViewCompat.animate(button).translationY(500).setInterpolator(INTERPOLATOR).withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    public void onAnimationStart(View view) {
                    }

                    public void onAnimationEnd(View view) {
                        view.setVisibility(View.INVISIBLE);
                        animateOut = null;
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
        animateOut.start();
    }

    private void animateIn(ImageView button) {
        animateIn = ViewCompat.animate(button).translationY(0)
                .setDuration(200).setInterpolator(INTERPOLATOR).withLayer()
                .setListener(new ViewPropertyAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {

                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animateIn = null;
                    }

                    @Override
                    public void onAnimationCancel(View view) {

                    }
                });
        // Made visible before starting, so the 200 ms slide back to translation 0 is seen from
        // where the slide-out left it.
        button.setVisibility(View.VISIBLE);
        animateIn.start();
    }
}
