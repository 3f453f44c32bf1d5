/*
 * Opens a full-screen photo viewer over the current activity, either for a list of image URLs tied
 * to a RecyclerView or for a single ImageView. Each entry point configures the PhotoViewer
 * builder, sets how an image is drawn and what a long press does, then starts it on the activity
 * from ActivityManager. One variant hands drawing and long presses to a caller-supplied listener;
 * the others load the original-size image themselves and offer a save option that requests storage
 * permission before downloading.
 */
package com.dorvevia.pigdating.core.view;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvevia.pigdating.core.base.dialog.ChooseDialog;
import com.dorvevia.pigdating.core.manager.activity.ActivityManager;
import com.dorvevia.pigdating.core.utils.ImageDownTask;
import com.dorvevia.pigdating.core.utils.ImageLoad;
import com.dorvevia.pigdating.core.utils.Utils;
import com.dorvevia.pigdating.core.utils.permission.PermissionListener;
import com.dorvevia.pigdating.core.view.photoviewerlibrary.OnLongClickListener;
import com.dorvevia.pigdating.core.view.photoviewerlibrary.PhotoViewer;

import java.util.ArrayList;
import java.util.List;

public class ShowImageView {
    /**
     * URLs are copied into a new list, so later changes to the caller's list do not reach the
     * viewer; position selects the first page shown.
     */
    public static void show(RecyclerView recyclerView, List<String> urls, int position, IShowImageListener listener) {
        PhotoViewer.Companion.getPhotoViewer().setData(new ArrayList<>(urls))
                .setCurrentPage(position)
                .setImgContainer(recyclerView)
                .setShowImageViewInterface((imageView, url) -> {
                    // With a null listener nothing loads images into the viewer here, and long
                    // presses do nothing.
                    if (listener != null) {
                        listener.onShow(imageView, url);
                    }
                })
                .setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(View view, String url) {
                        if (listener != null) {
                            listener.onLongClick(view, url);
                        }
                    }
                })
        .start(ActivityManager.getInstance().currentActivity());
    }

    public static void show(RecyclerView recyclerView, List<String> urls, int position){
        PhotoViewer.Companion.getPhotoViewer().setData(new ArrayList<>(urls))
                .setCurrentPage(position)
                .setImgContainer(recyclerView)
                .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                    @Override
                    public void show(ImageView imageView, String url) {
                        // Loads the full, original-size image using the RecyclerView's context.
                        ImageLoad.loadSizeOriginal(recyclerView.getContext(), url, imageView);
                    }
                }).setOnLongClickListener(new OnLongClickListener() {
            @Override
            public void onLongClick(View view, String url) {
                // Long press opens a one-option dialog; the label string passed last is also the
                // one compared in onClick, so the two must stay identical.
                ChooseDialog chooseDialog = new ChooseDialog(new ChooseDialog.IClick() {
                    @Override
                    public void onClick(String name) {
                        if(name.equals("\u4fdd\u5b58\u56fe\u7247")){
                           // Downloads the long-pressed URL with ImageDownTask only from the
                           // permission-granted callback.
                           Utils.requestPermission(ActivityManager.getInstance().currentActivity(), new PermissionListener() {
                               @Override
                               public void permissionGranted(@NonNull String[] permission) {
                                   new ImageDownTask().execute(url);
                               }
                           }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                    }
                },"\u4fdd\u5b58\u56fe\u7247");
                // The dialog is shown on the current activity's fragment manager under the tag
                // ChooseDialog.
                chooseDialog.show(ActivityManager.getInstance().currentActivity().getXSupportFragmentManager(),"ChooseDialog");
            }
        }).start(ActivityManager.getInstance().currentActivity());
    }

    public static void show(ImageView imageView, String url){
        // Single-image variant: the viewer starts from the tapped ImageView and shows only url,
        // with the same load and save behaviour as the list variant.
        PhotoViewer.Companion.getPhotoViewer().setClickSingleImg(url, imageView)
                .setShowImageViewInterface(new PhotoViewer.ShowImageViewInterface() {
                    @Override
                    public void show(ImageView imageView, String url) {
                        ImageLoad.loadSizeOriginal(imageView.getContext(), url, imageView);
                    }
                }).setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public void onLongClick(View view, String url) {
                        ChooseDialog chooseDialog = new ChooseDialog(new ChooseDialog.IClick() {
                            @Override
                            public void onClick(String name) {
                                if(name.equals("\u4fdd\u5b58\u56fe\u7247")){
                                    Utils.requestPermission(ActivityManager.getInstance().currentActivity(), new PermissionListener() {
                                        @Override
                                        public void permissionGranted(@NonNull String[] permission) {
                                            new ImageDownTask().execute(url);
                                        }
                                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            }
                        },"\u4fdd\u5b58\u56fe\u7247");
                        chooseDialog.show(ActivityManager.getInstance().currentActivity().getXSupportFragmentManager(),"ChooseDialog");
                    }
                }).start(ActivityManager.getInstance().currentActivity());
    }

    public interface IShowImageListener{
        /**
         * Called each time the viewer needs url drawn into imageView; the implementer does the
         * loading.
         */
        void onShow(ImageView imageView, String url);
        /**
         * Receives long presses instead of the built-in save dialog.
         */
        void onLongClick(View view, String url);
    }
}
