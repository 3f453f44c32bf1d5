/*
 * Opens the shared PhotoViewer full-screen gallery over the current activity, either for a list of
 * image URLs taken from a RecyclerView or for a single ImageView. Each overload configures the
 * viewer through its builder chain: data, start page, the container the images come from, how each
 * image is loaded and what a long press does. The viewer is always started on ActivityManager's
 * current activity.
 */
package com.dorvevia.pigdating.controller.showimage;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.view.photoviewerlibrary.OnLongClickListener;
import com.dorvevia.pigdating.core.view.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

public class ShowImageView {

    /**
     * Leaves image loading and long presses to the caller's listener; with a null listener the
     * viewer gets no image loaded by this class and long presses do nothing.
     */
    public static void show(RecyclerView view, List<String> images, int position,
                            IShowImageListener listener){
        // The viewer works on its own copy, so later changes to the caller's list do not change
        // what is shown.
        List<String> imageList = new ArrayList<>(images);
        PhotoViewer.Companion.getPhotoViewer()
                .setData(new ArrayList<>(imageList))
                .setCurrentPage(position)
                .setImgContainer(view)
                .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                    @Override
                    public void show(ImageView iv, String url) {
                       if (listener != null){
                           listener.onShow(iv, url);
                       }
                    }
                })
                .setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(View v, String url) {
                        if (listener != null){
                            listener.onLongClick(v, url);
                        }
                    }
                })
                .start(ActivityManager.getInstance().currentActivity());
    }


    /**
     * Loads each page at original size through ImageLoad and ignores long presses.
     */
    public static void show(RecyclerView view, List<String> images, int position){
        List<String> imageList = new ArrayList<>(images);
        PhotoViewer.Companion.getPhotoViewer()
                .setData(new ArrayList<>(imageList))
                .setCurrentPage(position)
                .setImgContainer(view)
                .setShowImageViewInterface((iv, url) ->
                        ImageLoad.loadSizeOriginal(view.getContext(),url,iv))
                .setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(View v, String url) {

                    }
                })
                .start(ActivityManager.getInstance().currentActivity());
    }


    /**
     * Single-image form: the clicked ImageView is passed with its URL so the viewer opens on that
     * view alone.
     */
    public static void show(ImageView view, String url){
        PhotoViewer.Companion.getPhotoViewer()
                .setClickSingleImg(url, view)
                .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                    @Override
                    public void show(ImageView iv, String url) {
                        ImageLoad.loadSizeOriginal(iv.getContext(),url,iv);
                    }
                })
                .setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(View v, String url) {

                    }
                })
                .start(ActivityManager.getInstance().currentActivity());
    }

    /**
     * Callback for the listener overload: onShow must load url into iv itself, and onLongClick
     * receives the pressed view and its URL.
     */
    public interface IShowImageListener{
        void onShow(ImageView iv, String url);

        void onLongClick(View v, String url);
    }

}
