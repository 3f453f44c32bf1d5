/*
 * Binds each VIP perk row by putting its CONTENT into the text view and loading its IMAGEURL into
 * the icon through ImageLoad.
 */
package com.dorvevia.pigdating.controller.openvip.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvevia.pigdating.R
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter
import com.dorvevia.pigdating.core.utils.ImageLoad
import com.dorvevia.pigdating.service.model.VipPermissionsEntity

class VipDescAdapter : XSingleAdapter<VipPermissionsEntity>(R.layout.vip_desc_item_layout) {
    /**
     * A null entity passes null as both the text and the image URL.
     */
    override fun convert(helper: BaseViewHolder, aEntity: VipPermissionsEntity?) {
        val iconImageView = helper.getView<ImageView>(R.id.iconImageView)
        helper.getView<TextView>(R.id.descTextView).text = aEntity?.getCONTENT()
        ImageLoad.load(mContext, aEntity?.getIMAGEURL(), iconImageView)
    }
}
