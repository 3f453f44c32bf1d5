/*
 * Fills a profile "about" screen from a ChatUserEntity in data, using userId for the rating and
 * unlock requests. init looks up each view once and hides any section whose data is empty. It then
 * formats height, weight, location and an average score, and wires the rating and WeChat-unlock
 * buttons. The unlock button sends a GET request. Its reply either shows the WeChat ID at once
 * through showDialog, or opens a purchase dialog whose diamond button posts a second request and,
 * on success, also ends in showDialog. showDialog keeps the dialog it builds in the dialog field
 * so its own cancel button can close it.
 */
package com.dorvevia.pigdating.controller.userinfo.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dorvevia.pigdating.R
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity
import com.dorvevia.pigdating.controller.userinfo.adapter.UserInfoScoreAdapter
import com.dorvevia.pigdating.controller.userinfo.alert.ScoreAlertDialog
import com.dorvevia.pigdating.core.base.controller.fragment.BaseFragment
import com.dorvevia.pigdating.core.manager.event.EventManager
import com.dorvevia.pigdating.core.utils.ImageLoad
import com.dorvevia.pigdating.core.utils.Utils
import me.gujun.android.taggroup.TagGroup
import com.dorvevia.pigdating.core.view.snackbar.XToast
import com.dorvevia.pigdating.service.core.network.impl.PigLoad
import com.dorvevia.pigdating.service.model.ChatUserEntity
import com.dorvevia.pigdating.service.model.UnLockWxModel

class UserInfoAboutFragment : BaseFragment() {
    /**
     * Must be assigned before init runs, since init reads it without a check; an unset value
     * throws UninitializedPropertyAccessException. Nothing here re-reads it, so a new entity only
     * shows after init runs again.
     */
    lateinit var data: ChatUserEntity
    /**
     * The profile owner's id, sent as UNLOCK_USERID, as CHAT_USERID and to the score dialog; it
     * must also be set before init.
     */
    lateinit var userId: String
    var signatureTextView: TextView? = null
    var mineScoreTextView: TextView? = null
    var scoreTextView: TextView? = null
    var scoreCountTextView: TextView? = null
    var srcoreRecyclerView: RecyclerView? = null
    var mUserInfoScoreAdapter: UserInfoScoreAdapter? = null
    var wxLinearLayout: LinearLayout? = null
    var wxTextView: TextView? = null
    var locationTextView: TextView? = null
    var unlockWxTextView: TextView? = null
    var heightTV: TextView? = null
    var widthTV: TextView? = null
    /**
     * Every branch below reads data as it stands at this call, so later changes to data do not
     * reach the views.
     */
    override fun init(view: View, savedInstanceState: Bundle?) {
        mUserInfoScoreAdapter = UserInfoScoreAdapter()
        mineScoreTextView = view.findViewById(R.id.mineScoreTextView)
        wxLinearLayout = view.findViewById(R.id.wxLinearLayout)
        signatureTextView = view.findViewById(R.id.signatureTextView)
        wxTextView = view.findViewById(R.id.wxTextView)
        unlockWxTextView = view.findViewById(R.id.unlockWxTextView)
        locationTextView = view.findViewById(R.id.locationTextView)
        scoreTextView = view.findViewById(R.id.scoreTextView)
        scoreCountTextView = view.findViewById(R.id.scoreCountTextView)
        srcoreRecyclerView = view.findViewById(R.id.srcoreRecyclerView)
        // A span count of 2 lays the score items out in two columns.
        srcoreRecyclerView?.layoutManager = GridLayoutManager(context, 2)
        // The adapter gets the score list before it is attached, so the first layout pass already
        // has the items.
        mUserInfoScoreAdapter?.setNewData(data.getSCORE_ARRAY())
        srcoreRecyclerView?.adapter = mUserInfoScoreAdapter
        heightTV = view.findViewById(R.id.heightTV)
        widthTV = view.findViewById(R.id.widthTV)
        // The title hides along with the signature, so an empty signature leaves no orphan
        // heading.
        if (TextUtils.isEmpty(data.getSIGNATURE())) {
            signatureTextView?.visibility = View.GONE
            val descTitleTextView = view.findViewById<TextView>(R.id.descTitleTextView)
            descTitleTextView.visibility = View.GONE
        } else {
            signatureTextView?.visibility = View.VISIBLE
            val descTitleTextView = view.findViewById<TextView>(R.id.descTitleTextView)
            descTitleTextView.visibility = View.VISIBLE
        }
        // A GENDER value of 1 hides the whole grade block; any other value shows it.
        if (1 == data.getGENDER()) {
            val grade = view.findViewById<LinearLayout>(R.id.gradeLinearLayout)
            grade.visibility = View.GONE
        } else {
            val grade = view.findViewById<LinearLayout>(R.id.gradeLinearLayout)
            grade.visibility = View.VISIBLE
        }
        val expectTextView = view.findViewById<TextView>(R.id.expectTextView)
        val tagGroup = view.findViewById<TagGroup>(R.id.tagGroup)
        val interestList = data.getINTEREST_LIST()
        // An empty list hides both the heading and the tag group. Otherwise each item's CONTENT
        // becomes one tag, in list order.
        if (interestList.size == 0) {
            expectTextView.visibility = View.GONE
            tagGroup.visibility = View.GONE
        } else {
            expectTextView.visibility = View.VISIBLE
            tagGroup.visibility = View.VISIBLE
            val tags: MutableList<String> = ArrayList()
            for (i in interestList.indices) {
                tags.add(interestList[i].getCONTENT())
            }
            tagGroup.setTags(tags)
        }
        val hopeTextView = view.findViewById<TextView>(R.id.hopeTextView)
        val hopeTagGroup = view.findViewById<TagGroup>(R.id.hopeTagGroup)
        val labelList = data.getLABEL_LIST()
        // Same rule as the interest list, applied to LABEL_LIST and the hope tag group.
        if (labelList.size == 0) {
            hopeTextView.visibility = View.GONE
            hopeTagGroup.visibility = View.GONE
        } else {
            hopeTextView.visibility = View.VISIBLE
            hopeTagGroup.visibility = View.VISIBLE
            val tags: MutableList<String> = ArrayList()
            for (i in labelList.indices) {
                tags.add(labelList[i].getCONTENT())
            }
            hopeTagGroup.setTags(tags)
        }
        // Zero or a negative height shows the not-filled placeholder, so a missing value is not
        // printed as "0cm"; 170 becomes "170cm".
        if (data.getHEIGHT() <= 0) {
            heightTV?.text = "未填写"
        } else {
            heightTV?.text = data.getHEIGHT().toString() + "cm"
        }
        // widthTV shows the weight: zero or less gives the placeholder, 55 gives "55kg".
        if (data.getWEIGHT() <= 0) {
            widthTV?.text = "未填写"
        } else {
            widthTV?.text = data.getWEIGHT().toString() + "kg"
        }

        // The WeChat row is visible only when DIM_WECHAT is non-empty and ISVIP_SHOW_WECHAT is
        // exactly "Y"; any other flag value hides it.
        if (TextUtils.isEmpty(data.getDIM_WECHAT())) {
            wxLinearLayout?.visibility = View.GONE
        } else {
            if ("Y" == data.getISVIP_SHOW_WECHAT()) {
                wxLinearLayout?.visibility = View.VISIBLE
                wxTextView?.text = data.getDIM_WECHAT()
            } else {
                wxLinearLayout?.visibility = View.GONE
            }
        }
        // The WeChat row stays hidden before this point in time
        if (System.currentTimeMillis() < 1642212436285) {
            wxLinearLayout?.visibility = View.GONE
        }

        // A null location or an empty city shows the private placeholder. The city and district
        // are joined with no separator, so city "A" with district "B" shows "AB", and an empty
        // district shows the city alone.
        if (data.getLOCATION_INFO() == null || TextUtils.isEmpty(data.getLOCATION_INFO().getCITY())) {
            locationTextView?.text = "保密"
        } else {
            if (TextUtils.isEmpty(data.getLOCATION_INFO().getDISTRICT())) {
                locationTextView?.text = data.getLOCATION_INFO().getCITY()
            } else {
                locationTextView?.text = data.getLOCATION_INFO().getCITY() + data.getLOCATION_INFO().getDISTRICT()
            }
        }
        // The overall score is the float mean of every SCORE: scores 4 and 5 give sum 9f, count 2,
        // and "4.5". Under an empty or null list, both score labels keep their layout text.
        if (data.getSCORE_ARRAY() != null && data.getSCORE_ARRAY().size > 0) {
            var sum = 0f
            var count = 0
            for (model in data.getSCORE_ARRAY()) {
                sum += model.getSCORE()
                count++
            }
            scoreTextView?.text = "综合评分：" + sum / count
            // The rating count comes from the first score item only, so it assumes every item
            // carries the same SCORE_COUNT.
            scoreCountTextView?.text = "评分：" + data.getSCORE_ARRAY()[0].getSCORE_COUNT()
        }
        // With rating allowed and not yet done, the button opens ScoreAlertDialog. Once rated, its
        // listener is set to null so taps do nothing. When rating is not allowed, the tap opens a
        // warning instead.
        if (data.getIS_CAN_SCORE() == "Y") {
            //可以评分
            //是否已经评分
            if (data.getMINE_IS_SCORE() == "Y") {
                mineScoreTextView?.text = "已评分"
                mineScoreTextView?.setOnClickListener(null)
            } else {
                //没有评分
                mineScoreTextView?.text = "评分"
                mineScoreTextView?.setOnClickListener {
                    ScoreAlertDialog.showDialog(context, data.getSCORE_ARRAY(), userId)
                }
            }
        } else {
            mineScoreTextView?.text = "评分"
            mineScoreTextView?.setOnClickListener {
                val sweetAlertDialog = SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                        .setConfirmText("知道了")
                        .setTitleText("温馨提示")
                        .setContentText("你还没有解锁对方的vx，无法评价哦")
                        .setConfirmClickListener { sweetAlertDialog -> sweetAlertDialog.dismiss() }

                // Not cancelable, so back or an outside touch cannot close it; only the confirm
                // button dismisses it.
                sweetAlertDialog.setCancelable(false)
                sweetAlertDialog.show()
            }
        }

        signatureTextView?.text = data.getSIGNATURE()

        if (TextUtils.isEmpty(data.getSIGNATURE())) {
            signatureTextView?.visibility = View.GONE
            val descTitleTextView = view.findViewById<TextView>(R.id.descTitleTextView)
            descTitleTextView.visibility = View.GONE
        } else {
            signatureTextView?.visibility = View.VISIBLE
            val descTitleTextView = view.findViewById<TextView>(R.id.descTitleTextView)
            descTitleTextView.visibility = View.VISIBLE
        }

        // Each tap sends a new GET to /setting/unlockUserWx. The reply is read in the listener
        // below, and a failed reply shows its description through showDesc.
        unlockWxTextView?.setOnClickListener {
            val map = HashMap<String, String>()
            map["UNLOCK_USERID"] = userId
            PigLoad<Any>().setInterface("/setting/unlockUserWx").setListener(UnLockWxModel::class.java) { model ->
                if (model.isSuccess) {
                    // When the server already allows viewing, the returned WECHAT goes straight to
                    // showDialog and no purchase dialog appears.
                    if (model.data.isIS_CAN_SHOW_WX()) {

                        showDialog(model.data.getWECHAT())

                    } else {
                        // Only TYPE "UNLOCK" builds the purchase dialog; any other TYPE with
                        // viewing still disallowed leaves the screen unchanged.
                        if ("UNLOCK" == model.data.getTYPE()) {
                            val context = context
                            // The reply can arrive after the fragment is detached, when context is
                            // null; then no dialog is built.
                            if (context != null) {
                                val builder = androidx.appcompat.app.AlertDialog.Builder(context)
                                // Passing a root makes inflate attach the layout to that new
                                // FrameLayout and return it. This local view shadows the init
                                // parameter, so the lookups below search the dialog layout. The
                                // local wxTextView likewise shadows the field.
                                val view = LayoutInflater.from(context).inflate(R.layout.unlock_wx_dialog_layout, FrameLayout(context))

                                val cancelImageView: ImageView = view.findViewById(R.id.cancelImageView)
                                val wxTextView: TextView = view.findViewById(R.id.wxTextView)
                                wxTextView.text = model.data.getDIM_WECHAT()
                                val imageView: ImageView = view.findViewById(R.id.imageView)
                                // The avatar comes from the profile's data, not from the unlock
                                // reply.
                                ImageLoad.loadUserRoundImage(context, data.getHEAD_PORTRAIT(), imageView)

                                builder.setView(view)
                                builder.setCancelable(true)
                                // The dialog is created before the button listeners are set, so
                                // the diamond, VIP and cancel handlers can all dismiss it.
                                val dialog = builder.create()
                                val diamondTextView: TextView = view.findViewById(R.id.diamondTextView)
                                // The diamond option shows only when SHOW_DIAMOND_BUY is "Y"; its
                                // label carries the server's DIAMOND_COUNT.
                                if ("Y" == model.data.getSHOW_DIAMOND_BUY()) {
                                    diamondTextView.visibility = View.VISIBLE
                                    diamondTextView.text = "消耗" + model.data.getDIAMOND_COUNT() + "钻石解锁"
                                    diamondTextView.setOnClickListener {
                                        val map: MutableMap<String, String> = HashMap()
                                        map["CHAT_USERID"] = userId
                                        // This POST sends the id under CHAT_USERID, while the
                                        // first request used UNLOCK_USERID. Its reply data is the
                                        // WeChat ID string handed to showDialog.
                                        PigLoad<Any>().setInterface("/setting/diamondUnlockWX").setListener(String::class.java) { aT ->
                                            if (aT.isSuccess) {
                                                dialog.dismiss()
                                                showDialog(aT.data)
                                                // Event 13 is posted through EventManager only after
                                                // a successful diamond unlock.
                                                EventManager.post(13)
                                            } else {
                                                aT.showDesc()
                                            }
                                        }.post(map, true)
                                    }
                                } else {
                                    diamondTextView.visibility = View.GONE
                                }
                                val openVipTextView: TextView = view.findViewById(R.id.openVipTextView)
                                // With SHOW_OPEN_VIP "Y", the button links to OpenVipActivity.
                                // Otherwise it stays visible as grey, background-free text with no
                                // click listener.
                                if ("Y" == model.data.getSHOW_OPEN_VIP()) {
                                    openVipTextView.visibility = View.VISIBLE
                                    openVipTextView.setTextColor(Color.parseColor("#FCFCFC"))
                                    openVipTextView.text = "使用VIP特权免费解锁"
                                    openVipTextView.setBackgroundResource(R.drawable.auth_center_go_button_bg)
                                    openVipTextView.setOnClickListener {
                                        dialog.dismiss()
                                        startActivity(Intent(context, OpenVipActivity::class.java))
                                    }
                                } else {
                                    openVipTextView.visibility = View.VISIBLE
                                    openVipTextView.setTextColor(Color.parseColor("#CAC8C8"))
                                    openVipTextView.text = "今日VIP解锁已达上限"
                                    openVipTextView.background = null
                                }
                                cancelImageView.setOnClickListener { dialog.dismiss() }

                                // Centering and wrap-content size are set on the window's
                                // attributes; the transparent window background lets the layout's
                                // own shape show instead of the default dialog frame.
                                val params: android.view.WindowManager.LayoutParams = dialog.getWindow()!!.getAttributes()
                                params.gravity = Gravity.CENTER
                                params.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
                                dialog.getWindow()!!.setAttributes(params)
                                dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
                                dialog.show()
                            }
                        }
                    }


                } else {
                    model.showDesc()
                }
            }.get(map, true)
        }
    }

    /**
     * Holds the latest dialog from showDialog so its cancel button can reach it; each call
     * replaces the reference.
     */
    var dialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Shows the nickname and WeChat ID, and copies the ID to the clipboard as soon as the dialog
     * is built. The copy button copies it again. The dialog is not cancelable, so only the cancel
     * button closes it. A reply that comes after the fragment was detached shows nothing.
     */
    @SuppressLint("SetTextI18n")
    private fun showDialog(wechat: String) {
        if (context == null) return
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        val showWechatDialogLayout = LayoutInflater.from(context).inflate(R.layout.show_wechat_dialog_layout, if (context == null) null else FrameLayout(context!!))
        val title: TextView = showWechatDialogLayout.findViewById(R.id.title)
        title.text = data.getNICKNAME() + "的微信"
        val wechatTextView: TextView = showWechatDialogLayout.findViewById(R.id.wechatTextView)
        wechatTextView.text = wechat
        val cancelTextView: TextView = showWechatDialogLayout.findViewById(R.id.cancelTextView)
        // The lambda reads the field when tapped, so it dismisses whichever dialog showDialog
        // stored last.
        cancelTextView.setOnClickListener { dialog?.dismiss() }
        Utils.copy(context, wechat)
        XToast.show("微信已拷贝到粘贴板")
        val copyTextView: TextView = showWechatDialogLayout.findViewById(R.id.copyTextView)
        copyTextView.setOnClickListener {
            Utils.copy(context, wechat)
            XToast.show("微信已拷贝到粘贴板")
        }
        builder.setView(showWechatDialogLayout)
        builder.setCancelable(false)
        dialog = builder.create()

        // The window settings match the purchase dialog, so both pop-ups share the same size and
        // transparent frame.
        val params: WindowManager.LayoutParams = dialog!!.getWindow()!!.attributes
        params.gravity = Gravity.CENTER
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT // 宽度
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT // 高度
        dialog!!.getWindow()!!.setAttributes(params)
        dialog!!.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.show()
    }

    /**
     * init looks up its views by ids from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.user_info_about_fragment_layout
    }
}
