/*
 * Shows the VIP price plans and the list of VIP perks, and starts payment for the chosen plan.
 * Both lists come from one request to /piguser/gainVipPermissionsInfo. OpenVipAdapter.selectId
 * holds the chosen plan's ID, and the open button reads it. A type-90 event with value 1 marks the
 * user as VIP and closes the screen.
 */
package com.dorvevia.pigdating.controller.openvip

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvevia.pigdating.R
import com.dorvevia.pigdating.controller.openvip.adapter.OpenVipAdapter
import com.dorvevia.pigdating.controller.openvip.adapter.VipDescAdapter
import com.dorvevia.pigdating.controller.openvip.dialog.PayDialog
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity
import com.dorvevia.pigdating.core.manager.event.EventType
import com.dorvevia.pigdating.core.manager.user.manager.UserManager
import com.dorvevia.pigdating.core.view.snackbar.XToast
import com.dorvevia.pigdating.service.core.network.impl.PigLoad
import com.dorvevia.pigdating.service.model.OpenVipModel

class OpenVipActivity : BaseActivity() {

    val mOpenVipAdapter: OpenVipAdapter = OpenVipAdapter()
    val mVipDescAdapter: VipDescAdapter = VipDescAdapter()
    var vipItemRecyclerView: RecyclerView? = null
    var openViewTextView: TextView? = null
    var descRecyclerView: RecyclerView? = null

    override fun getLayoutId(): Int = R.layout.activity_open_vip

    /**
     * initView runs before loadData, so both adapters are already attached to their lists when the
     * data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadData()
    }

    private fun loadData() {
        PigLoad<Any>()
                .setInterface("/piguser/gainVipPermissionsInfo")
                .setListener(OpenVipModel::class.java) { aXModel ->
                    if (aXModel.isSuccess) {
                        // Each list is replaced only when its part of the response is non-null. On
                        // failure neither list changes.
                        if (aXModel.data.getVIP_PERMISSIONS_DATAS() != null)
                            mVipDescAdapter.setNewData(aXModel.data.getVIP_PERMISSIONS_DATAS())
                        if (aXModel.data.getVIP_PRICE_DATAS() != null) {
                            if (aXModel.data.getVIP_PRICE_DATAS().size > 0)
                                // Marking the first plan as selected makes the adapter copy its ID
                                // into selectId when that row binds. The open button then has an
                                // ID without a tap.
                                aXModel.data.getVIP_PRICE_DATAS()[0].setSelect(true)
                            mOpenVipAdapter.setNewData(aXModel.data.getVIP_PRICE_DATAS())
                        }
                    } else {
                        aXModel.showDesc()
                    }
                }
                .get(true)
    }

    private fun initView() {
        vipItemRecyclerView = findViewById(R.id.vipTiemRecyclerView)
        vipItemRecyclerView?.layoutManager = LinearLayoutManager(this).also { it.orientation = RecyclerView.HORIZONTAL }
        vipItemRecyclerView?.adapter = mOpenVipAdapter;
        openViewTextView = findViewById(R.id.openViewTextView)
        descRecyclerView = findViewById(R.id.descRecyclerView)
        descRecyclerView?.layoutManager = LinearLayoutManager(this)
        descRecyclerView?.adapter = mVipDescAdapter

        openViewTextView?.setOnClickListener {
            // selectId stays an empty string until a selected row has been bound, so a tap before
            // the plans load passes that empty ID.
            PayDialog.openVip(this, mOpenVipAdapter.selectId!!)
        }
    }

    @EventType(type = 90)
    fun paySuccess(eventType: Int) {
        // Only value 1 is handled. Any other value leaves the screen open and the user unchanged.
        when (eventType) {
            1 -> {
                XToast.success("会员已开通")
                val user = UserManager.getManager().user
                // The cached user is marked VIP and passed to UserManager.alert before the screen
                // closes.
                user.setISVIP("Y")
                UserManager.getManager().alert(user)
                finish()
            }
            else -> {

            }
        }
    }
}
