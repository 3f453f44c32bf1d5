/*
 * Binds one VIP price plan per row and keeps a single selection across the list. A tap clears
 * every item's flag, sets the tapped one and rebinds all rows. During binding, the selected row
 * writes its ID into selectId and gets highlight colors, while the other rows get muted colors.
 */
package com.dorvevia.pigdating.controller.openvip.adapter

import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.dorvevia.pigdating.R
import com.dorvevia.pigdating.core.base.adapter.XSingleAdapter
import com.dorvevia.pigdating.core.utils.Utils
import com.dorvevia.pigdating.core.utils.XLog
import com.dorvevia.pigdating.service.model.VipPriceEntity

class OpenVipAdapter : XSingleAdapter<VipPriceEntity>(R.layout.open_vip_item_layout) {

    var selectId = ""
    var iListener: IListener? = null

    override fun convert(helper: BaseViewHolder, aEntity: VipPriceEntity) {
        helper.getView<TextView>(R.id.title).text = aEntity.getTITLE()
        val desc = helper.getView<TextView>(R.id.desc)
        desc.text = aEntity.getDESC()
        val praiseByDayTextView = helper.getView<TextView>(R.id.praiseByDayTextView)
        val price = helper.getView<TextView>(R.id.price)
        price.text = "¥" + Utils.switchPrice(aEntity.getPRICE())
        //按天折算的价格
        val formatFloat = String.format("%.2f", aEntity.getPRICE() * 1.0f / (aEntity.getREWARD() * 1.0f) / 100.0f)
        praiseByDayTextView.text = "≈ ${formatFloat}元/天"
        val openVip = helper.getView<TextView>(R.id.openVip)
        val frameLayout = helper.getView<LinearLayout>(R.id.frame_layout)
        // Assigning the flags replaces every flag the paint already had, rather than adding the
        // strike-through to them.
        with(openVip) { paint.flags = Paint.STRIKE_THRU_TEXT_FLAG }
        try {
            val price1 = Utils.switchPrice(aEntity.getFAILURE_PRICE())
            openVip.text = "¥$price1"
        } catch (e: Exception) {
            XLog.e(e)
        }
        frameLayout.setOnClickListener {
            //取消其他项的选中
            val size = data.size
            if (size > 0) {
                for (i in 0 until size) {
                    data[i].setSelect(false)
                }
            }
            aEntity.setSelect(true)
            // selectId is updated only when the rows rebind after this call, so it can still hold
            // the previous ID while iListener runs.
            notifyDataSetChanged()
            iListener?.onClick(aEntity)
        }

        // isSelect must be set on every item, because a null value throws here. Both branches set
        // every styled property, so a recycled row never keeps another row's look.
        if (aEntity.isSelect!!) {
            selectId = aEntity.getID()!!
            frameLayout.setBackgroundResource(R.drawable.select_vip)
            if (TextUtils.isEmpty(aEntity.getDESC())) {
                desc.visibility = View.GONE
            } else {
                desc.visibility = View.VISIBLE
            }
            price.setTextColor(Color.parseColor("#E8C779"))
            openVip.setTextColor(Color.parseColor("#E8C779"))
            praiseByDayTextView.setTextColor(Color.parseColor("#E8C779"))
        } else {
            frameLayout.setBackgroundResource(R.drawable.no_select_vip)
            desc.visibility = View.GONE
            price.setTextColor(Color.parseColor("#FEFEFE"))
            openVip.setTextColor(Color.parseColor("#888888"))
            praiseByDayTextView.setTextColor(Color.parseColor("#888888"))

        }
    }

    interface IListener {
        fun onClick(aEntity: VipPriceEntity)
    }
}
