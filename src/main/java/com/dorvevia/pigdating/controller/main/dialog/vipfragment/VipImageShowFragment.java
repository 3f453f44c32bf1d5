/*
 * Shows one carousel slide: an image, a title and a description taken from a
 * VipDialog.VipImageEntity. The entity may arrive before or after the views exist. init applies it
 * when the view is created, and setEntity applies it to any views already bound, so either order
 * fills the slide.
 */
package com.dorvevia.pigdating.controller.main.dialog.vipfragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevia.pigdating.R;
import com.dorvevia.pigdating.controller.main.dialog.VipDialog;
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment;

public class VipImageShowFragment extends BaseFragment {

    ImageView imageView;
    TextView title;
    TextView desc;
    private VipDialog.VipImageEntity vipImageEntity;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        title = view.findViewById(R.id.title);
        desc = view.findViewById(R.id.desc);
        imageView = view.findViewById(R.id.imageView);
        // With no entity, the layout's default content stays.
        if (vipImageEntity!=null){
            imageView.setImageResource(vipImageEntity.getImageRes());
        }
        if (vipImageEntity!=null){
            title.setText(vipImageEntity.getTitle());
        }
        if (vipImageEntity!=null){
            desc.setText(vipImageEntity.getDesc());
        }
    }

    /**
     * The views stay null until init runs, so here they are updated only if already bound;
     * otherwise the entity is just stored for init.
     */
    public void setEntity(VipDialog.VipImageEntity entity) {
        vipImageEntity = entity;
        if (imageView!=null){
            imageView.setImageResource(vipImageEntity.getImageRes());
        }
        if (title!=null){
            title.setText(entity.getTitle());
        }
        if (desc!=null){
            desc.setText(entity.getDesc());
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.vip_show_image_layout;
    }
}
