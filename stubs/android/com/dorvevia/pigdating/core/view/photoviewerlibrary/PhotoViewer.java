// Stand-in for wanglu1209's PhotoViewer (app copy): only the members this app calls; not the library's code.
// Java callers reach it as PhotoViewer.Companion.getPhotoViewer(), as with a Kotlin companion object.
package com.dorvevia.pigdating.core.view.photoviewerlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorvevia.pigdating.core.view.photoviewerlibrary.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen pager of images. Each page is a PhotoView loaded through the
 * ShowImageViewInterface; a tap closes the viewer and a long press goes to the
 * OnLongClickListener. Each getPhotoViewer() call starts a new, empty viewer.
 */
public class PhotoViewer {
    public static final Companion Companion = new Companion();

    private final List<String> urls = new ArrayList<>();
    private int currentPage;
    private RecyclerView imgContainer;
    private Drawable placeholder;
    private ShowImageViewInterface showImageViewInterface;
    private OnLongClickListener onLongClickListener;

    public static final class Companion {
        private Companion() {
        }

        public PhotoViewer getPhotoViewer() {
            return new PhotoViewer();
        }
    }

    /** Loads url into imageView (the viewer does no loading of its own). */
    public interface ShowImageViewInterface {
        void show(ImageView imageView, String url);
    }

    public PhotoViewer setData(List<String> data) {
        urls.clear();
        urls.addAll(data);
        return this;
    }

    public PhotoViewer setCurrentPage(int page) {
        currentPage = page;
        return this;
    }

    /** The list the images come from: when the viewer closes, it scrolls to the last page shown. */
    public PhotoViewer setImgContainer(RecyclerView container) {
        imgContainer = container;
        return this;
    }

    /** Shows one image; the tapped view's picture is shown until the image is loaded. */
    public PhotoViewer setClickSingleImg(String url, ImageView view) {
        urls.clear();
        urls.add(url);
        currentPage = 0;
        placeholder = view != null ? view.getDrawable() : null;
        return this;
    }

    public PhotoViewer setShowImageViewInterface(ShowImageViewInterface showImageViewInterface) {
        this.showImageViewInterface = showImageViewInterface;
        return this;
    }

    public PhotoViewer setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
        return this;
    }

    /** Opens the viewer over the activity at the current page. */
    public void start(final Activity activity) {
        if (activity == null || urls.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final String url = urls.get(position);
                PhotoView page = new PhotoView(activity);
                if (placeholder != null) {
                    page.setImageDrawable(placeholder);
                }
                page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                page.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onLongClickListener == null) {
                            return false;
                        }
                        onLongClickListener.onLongClick(v, url);
                        return true;
                    }
                });
                container.addView(page, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (showImageViewInterface != null) {
                    showImageViewInterface.show(page, url);
                }
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(Math.max(0, Math.min(currentPage, urls.size() - 1)));
        dialog.setContentView(pager);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (imgContainer != null) {
                    imgContainer.scrollToPosition(pager.getCurrentItem());
                }
            }
        });
        dialog.show();
    }
}
