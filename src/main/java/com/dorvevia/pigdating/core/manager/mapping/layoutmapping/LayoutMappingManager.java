/*
 * Reads LayoutMapping from an activity or fragment class and applies it. For an activity with
 * autoFullScreen, it builds a vertical LinearLayout with a spacer view sized by
 * Utils.topReservedSpace on top and the inflated layout below, then sets that as the content.
 * Otherwise the layout id goes straight to setContentView. mappingFragment only returns the id and
 * leaves inflating to the caller.
 */
package com.dorvevia.pigdating.core.manager.mapping.layoutmapping;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.core.utils.Utils;

import java.lang.annotation.Annotation;

/**
 * 布局配置代理类
 *
 */

public class LayoutMappingManager {

    /**
     * Marks an unset statusBarColor and matches the annotation's default.
     */
    public final static int EMPTY = 0;

    public static void mapping(Activity activity) {
        if (activity == null) return;
        Annotation annotation = activity.getClass().getAnnotation(LayoutMapping.class);
        if (annotation == null) return;
        if (!(annotation instanceof LayoutMapping)) return;
        LayoutMapping layoutMapping = (LayoutMapping) annotation;
        if(layoutMapping.autoFullScreen()){
            final LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            View topView = new View(activity);
            // The fixed id lets the spacer be found by id once it is part of the content view.
            topView.setId(R.id.full_top_view_layout);
            topView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            Utils.topReservedSpace(topView);
            if(layoutMapping.statusBarColor() != LayoutMappingManager.EMPTY){
                topView.setBackgroundResource(layoutMapping.statusBarColor());
            }
            linearLayout.addView(topView);

            RelativeLayout relativeLayout = new RelativeLayout(activity);

            LayoutInflater inflater = LayoutInflater.from(activity);
            // With a non-null root, inflate attaches the layout to relativeLayout and returns that
            // root. As a result, contentView is the RelativeLayout that wraps the inflated layout.
            View contentView = inflater.inflate(layoutMapping.mapping(),relativeLayout);
            linearLayout.addView(contentView);
            // addView gave the wrapper the LinearLayout's default vertical params, which are
            // MATCH_PARENT wide and WRAP_CONTENT high. Switching the height to MATCH_PARENT stops
            // the content from shrinking to its wrapped height.
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            activity.setContentView(linearLayout);
        }else{
            activity.setContentView(layoutMapping.mapping());
        }
    }

    /**
     * Returns 0 for a null class, a missing annotation, or an unset mapping alike, so a caller
     * cannot tell these cases apart.
     */
    public static int mappingFragment(Class clazz) {
        if (clazz == null) return 0;
        Annotation annotation = clazz.getAnnotation(LayoutMapping.class);
        if (annotation == null) return 0;
        if (!(annotation instanceof LayoutMapping)) return 0;
        LayoutMapping layoutMapping = (LayoutMapping) annotation;
        return layoutMapping.mapping();
    }
}
