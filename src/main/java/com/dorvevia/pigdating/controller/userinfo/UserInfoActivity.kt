/*
 * Shows another user's profile, looked up by the id passed to launch. onCreate binds the views and
 * the header fade first. It then calls loadData, whose successful, showable response is the only
 * path into setViewData. setViewData fills the header, badges, distance and online text, photo
 * strip and about/posts pager, and wires the like and chat buttons. A response that may not be
 * shown opens a blocking dialog whose two buttons both close the screen. The overflow menu blocks
 * or reports the user, and a type 12 event marks a photo in the strip as read.
 */
package com.dorvevia.pigdating.controller.userinfo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.appbar.AppBarLayout
import com.dorvevia.pigdating.R
import com.dorvevia.pigdating.controller.imchat.IMChatActivity
import com.dorvevia.pigdating.controller.openvip.OpenVipActivity
import com.dorvevia.pigdating.controller.report.ReportActivity
import com.dorvevia.pigdating.controller.userinfo.adapter.PhotoAdapter
import com.dorvevia.pigdating.controller.userinfo.fragment.UserInfoAboutFragment
import com.dorvevia.pigdating.controller.userinfo.fragment.UserInfoPostsFragment
import com.dorvevia.pigdating.core.base.adapter.XViewPagerAdapter
import com.dorvevia.pigdating.core.base.controller.activity.BaseActivity
import com.dorvevia.pigdating.core.config.map.GDMapManager
import com.dorvevia.pigdating.core.manager.event.EventType
import com.dorvevia.pigdating.core.utils.ImageLoad
import com.dorvevia.pigdating.core.utils.Utils
import com.dorvevia.pigdating.core.view.blur.RealtimeBlurView
import com.dorvevia.pigdating.service.core.network.impl.PigLoad
import com.dorvevia.pigdating.service.model.ChatUserEntity

class UserInfoActivity : BaseActivity(){

    /**
     * Created with the activity and attached to the horizontal strip in initView. setViewData
     * fills it, and updateImageState edits its items in place, so these three steps must run in
     * that order.
     */
    var mPhotoAdapter = PhotoAdapter()
    var photoRecyclerView: RecyclerView? = null
    var backImageView: ImageView?=null
    var likeLinearLayout: LinearLayout?=null
    var menuImageView: ImageView?=null
    var likeImageView: ImageView?=null
    var toolbar: Toolbar?=null
    var chatLinearLayout: LinearLayout?=null
    var bgImageView: ImageView?=null
    /**
     * Bound in initView and first read in setViewData. Reading these before initView has run
     * throws, because lateinit properties are not nullable.
     */
    lateinit var nicknameTextView: TextView
    lateinit var stateTextView: TextView
    var photoTextView: TextView?=null
    var likeTextView: TextView?=null
    var title: TextView?=null
    var professionalTV: TextView?=null
    var locationTextView2: TextView?=null
    var isRealCertification:LinearLayout?=null
    var nvshenLayout:LinearLayout?=null
    var vipTag: ImageView?=null
    var mRealtimeBlurView: RealtimeBlurView?=null
    var button: Button?=null
    var sexTV:TextView?=null

    var viewPager: ViewPager2?=null
    /**
     * Filled only by setViewData and handed to the pager adapter as the same list. getFragments
     * returns this live list, not a copy.
     */
    private val fragments = ArrayList<Fragment>()

    var aboutTextView: TextView?=null
    var dynamicTextView: TextView?=null

    companion object {
        /**
         * The id travels under the USERID extra, the same key that the userId getter reads back.
         */
        fun launch(activity: Context, userid: String) {
            val intent = Intent(activity, UserInfoActivity::class.java)
            intent.putExtra("USERID", userid)
            activity.startActivity(intent)
        }
    }

    /**
     * The base class uses this layout id, and every findViewById in this class looks up views in
     * it.
     */
    override fun getLayoutId(): Int = R.layout.activity_user_info2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initView must run before loadData, because the response callback calls setViewData,
        // which writes to views and adapters that initView binds.
        totalState()
        initView()
        loadData()
    }

    /**
     * Read fresh from the intent on each access. When the extra is absent, getStringExtra returns
     * null and Kotlin's nullable toString turns it into the text "null", so a request would carry
     * that text as the id.
     */
    val userId:String get() = intent.getStringExtra("USERID").toString()

    private fun loadData(){
        val map = HashMap<String,String>()
        map["LOOK_USERID"] = userId
        // The viewed user's id goes out as LOOK_USERID. A failed request only shows the server
        // message, and the screen stays with its unfilled views.
        PigLoad<ChatUserEntity>().setInterface("/piguser/getUserInfoByUserId").setListener(ChatUserEntity::class.java) { model ->
            if(model.isSuccess){
                // The server decides whether this profile may be shown. When it refuses, no view
                // data is set and the dialog below shows the server's DESC text.
                if(model.data.isIS_CAN_SHOW){
                    setViewData(model.data)
                }else{
                    val dialog = SweetAlertDialog(this@UserInfoActivity, SweetAlertDialog.WARNING_TYPE)
                    dialog.setConfirmText("开通会员")
                    dialog.setTitleText("温馨提示")
                    dialog.setCancelText("取消")
                    // Cancelling closes the whole profile screen, so the user never stays on an
                    // empty profile.
                    dialog.setCancelClickListener {
                        finish()
                        dialog.dismiss()
                    }
                    dialog.setContentText(model.data.getDESC())
                    // OpenVipActivity is started before finish, so the membership screen opens and
                    // the empty profile is removed from the back stack.
                    dialog.setConfirmClickListener{
                        startActivity(Intent(this@UserInfoActivity, OpenVipActivity::class.java))
                        it.dismiss()
                        finish()
                    }
                    // With cancel disabled, back presses and outside taps cannot close the dialog.
                    // Only its two buttons can, and each one finishes the activity.
                    dialog.setCancelable(false)
                    dialog.show()
                }
            }else model.showDesc()
        }.get(map,true)
    }

    private fun initView(){
        val topView = findViewById<View>(R.id.topView)
        val topview2 = findViewById<View>(R.id.topview2)
        topReservedSpace(findViewById(R.id.topview4))
        topReservedSpace(topView)
        topReservedSpace(topview2)
        backImageView = findViewById(R.id.backImageView)
        backImageView?.setOnClickListener { finish() }
        chatLinearLayout = findViewById(R.id.chatLinearLayout)
        menuImageView = findViewById(R.id.menuImageView)
        // A new PopupMenu is inflated on each tap and anchored to the menu icon.
        menuImageView?.setOnClickListener {
            val menu = PopupMenu(this, menuImageView)
            menu.inflate(R.menu.user_info_menu)
            menu.setOnMenuItemClickListener {
                if(it.itemId == R.id.shielding){
                    val map = HashMap<String,String>()
                    map.put("SHIELDING_USERID",userId)
                    map.put("IS_BLACK","Y")
                    // Sends IS_BLACK as Y for this user. On success the server message is shown
                    // and the screen closes. On failure only the message is shown.
                    PigLoad<Any>().setInterface("/setting/shieldingUsers").setListener { model ->
                        if(model.isSuccess){
                            model.showDesc()
                            finish()
                        }else model.showDesc()
                    }.get(map, true)
                }else if(it.itemId == R.id.report){
                    ReportActivity.launch(this@UserInfoActivity,userId)
                }
                // Returning true marks the click as handled for every menu item, including ids
                // this listener ignores.
                true
            }
            menu.show()
        }

        likeImageView = findViewById(R.id.likeImageView)
        likeTextView = findViewById(R.id.likeTextView)
        photoTextView = findViewById(R.id.photoTextView)
        locationTextView2 = findViewById(R.id.locationTextView2)
        photoRecyclerView = findViewById(R.id.photoRecyclerView)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        photoRecyclerView?.layoutManager = manager
        photoRecyclerView?.adapter = mPhotoAdapter
        nicknameTextView = findViewById(R.id.nicknameTextView)
        stateTextView = findViewById(R.id.stateTextView)
        bgImageView = findViewById(R.id.bgImageView)
        isRealCertification = findViewById(R.id.isRealCertification)
        nvshenLayout = findViewById(R.id.nvshenLayout)
        vipTag = findViewById(R.id.vipTag)
        sexTV = findViewById(R.id.sexTV)
        professionalTV = findViewById(R.id.professionalTV)

        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        val selectLinearLayout = findViewById<LinearLayout>(R.id.selectLinearLayout)
        val bgLinearLayout = findViewById<LinearLayout>(R.id.bgLinearLayout)
        // Fade the collapsed header bars in over the first 120dp of scrolling
        appBarLayout.addOnOffsetChangedListener(object:AppBarLayout.OnOffsetChangedListener{
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // AppBarLayout reports zero when fully expanded and negative values as it
                // collapses, so the absolute value is the distance scrolled.
                val offset = kotlin.math.abs(verticalOffset)
                val fadeDistance = Utils.dp2px(this@UserInfoActivity,120.0f)
                if(offset<=fadeDistance){
                    // The alpha grows linearly with scroll. At a density of 3, fadeDistance is
                    // 360px, so an offset of 180px gives 0.5.
                    val alpha = offset / fadeDistance.toFloat()
                    bgLinearLayout.alpha = alpha
                    selectLinearLayout.alpha = alpha
                    // Near zero alpha the bars are also disabled, so bars that cannot be seen are
                    // not enabled either.
                    if(alpha<0.01){
                        bgLinearLayout.isEnabled = false
                        selectLinearLayout.isEnabled = false
                    }else{
                        bgLinearLayout.isEnabled = true
                        selectLinearLayout.isEnabled = true
                    }
                }else{
                    // Past the fade distance the bars are pinned fully opaque and enabled, so fast
                    // flings that jump over the range still end in a consistent state.
                    bgLinearLayout.alpha = 1.0f
                    bgLinearLayout.isEnabled = true
                    selectLinearLayout.isEnabled = true
                    selectLinearLayout.alpha = 1.0f
                }
            }
        })
    }

    private fun setViewData(data: ChatUserEntity){
        // The pager is only set up once data arrives. Before that it has no adapter, and viewPager
        // stays null.
        viewPager = findViewById(R.id.viewPager)
        var aboutFragment = UserInfoAboutFragment()
        aboutFragment.data = data
        aboutFragment.userId = userId
        var dynamicFragment = UserInfoPostsFragment()
        dynamicFragment.setUserId(userId)
        // Index 0 is about and index 1 is posts. The callback and the tab clicks below rely on
        // these positions.
        fragments.add(aboutFragment)
        fragments.add(dynamicFragment)
        val adapter = XViewPagerAdapter(this@UserInfoActivity, fragments)
        viewPager?.adapter = adapter
        viewPager?.setCurrentItem(0)
        // Selecting page 0 styles the about tab as active and any other page styles the posts tab
        // as active. The styling matches the tab click handlers, so swiping and tapping look the
        // same.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if(position == 0){
                    aboutTextView?.setTextColor(Color.parseColor("#FEFFF9"))
                    aboutTextView?.setBackgroundResource(R.drawable.activity_user_info_about_bg2)
                    dynamicTextView?.setTextColor(Color.parseColor("#C8AB6A"))
                    dynamicTextView?.setBackgroundResource(R.drawable.activity_user_info_dynamic_bg2)
                    // Setting the item the pager is already on does nothing, so this call does not
                    // start a loop with the callback.
                    viewPager?.setCurrentItem(0)
                }else{
                    dynamicTextView?.setTextColor(Color.parseColor("#FEFFF9"))
                    dynamicTextView?.setBackgroundResource(R.drawable.activity_user_info_dynamic_bg)
                    aboutTextView?.setTextColor(Color.parseColor("#C8AB6A"))
                    aboutTextView?.setBackgroundResource(R.drawable.activity_user_info_about_bg)
                    viewPager?.setCurrentItem(1)
                }
            }
        })

        // The tabs are bound after the callback is registered. The callback reaches them through
        // safe calls, so a page event before this line skips the styling.
        aboutTextView = findViewById(R.id.aboutTextView)
        dynamicTextView = findViewById(R.id.dynamicTextView)
        aboutTextView?.setOnClickListener {
            aboutTextView?.setTextColor(Color.parseColor("#FEFFF9"))
            aboutTextView?.setBackgroundResource(R.drawable.activity_user_info_about_bg2)
            dynamicTextView?.setTextColor(Color.parseColor("#C8AB6A"))
            dynamicTextView?.setBackgroundResource(R.drawable.activity_user_info_dynamic_bg2)
            viewPager?.setCurrentItem(0)
        }
        dynamicTextView?.setOnClickListener{
            dynamicTextView?.setTextColor(Color.parseColor("#FEFFF9"))
            dynamicTextView?.setBackgroundResource(R.drawable.activity_user_info_dynamic_bg)
            aboutTextView?.setTextColor(Color.parseColor("#C8AB6A"))
            aboutTextView?.setBackgroundResource(R.drawable.activity_user_info_about_bg)
            viewPager?.setCurrentItem(1)
        }
        val head2ImageView = findViewById<ImageView>(R.id.head2ImageView)
        // The same head portrait feeds the round avatar in the collapsed bar and the large
        // background image.
        ImageLoad.loadUserRoundImage(this,data.getHEAD_PORTRAIT(),head2ImageView)
        val title2TextView = findViewById<TextView>(R.id.title2TextView)
        title2TextView.text = data.getNICKNAME()

        nicknameTextView.text  = data.getNICKNAME()
        ImageLoad.load(this,data.getHEAD_PORTRAIT(),bgImageView)
        // The text is cleared and the view shown first, so each branch below starts from an empty
        // visible state and either writes the text or hides the view.
        stateTextView.text = ""
        stateTextView.visibility = View.VISIBLE
        if(data.getLOCATION_INFO()!=null && null!=GDMapManager.getLocationEntity()){
            // A distance is shown only when both this device's location and the user's location
            // exist. ROLE 2 uses calculateVirtual and every other role uses calculate, with the
            // same four coordinates.
            if(data.getROLE() == 2){
                stateTextView.text = Utils.calculateVirtual(
                    GDMapManager.getLocationEntity().getLATITUDE(),
                    GDMapManager.getLocationEntity().getLONGITUDE(),
                    data.getLOCATION_INFO().getLATITUDE().toDouble(),
                    data.getLOCATION_INFO().getLONGITUDE().toDouble())
            }else{
                stateTextView.text = Utils.calculate(
                    GDMapManager.getLocationEntity().getLATITUDE(),
                    GDMapManager.getLocationEntity().getLONGITUDE(),
                    data.getLOCATION_INFO().getLATITUDE().toDouble(),
                    data.getLOCATION_INFO().getLONGITUDE().toDouble())
            }
            // The online marker is appended to the distance text, not used in place of it.
            if(data.getLOGIN_TIME()!=null){
                if("Y" == data.getLOGIN_TIME().getIS_ONLINE()){
                    stateTextView.append("·在线")
                }
            }
        }else{
            // Without a distance, the view shows only the online text, and it is hidden when the
            // user is offline or has no login info.
            if(data.getLOGIN_TIME()!=null){
                if("Y" == data.getLOGIN_TIME().getIS_ONLINE()){
                    stateTextView.text = "在线"
                }else{
                    stateTextView.visibility = View.GONE
                }
            }else{
                stateTextView.visibility = View.GONE
            }
        }

        // The initial like icon and label follow IS_LIKE. Only Y counts as liked, and any other
        // value, including null, shows the unliked state.
        if("Y" == data.getIS_LIKE()){
            likeImageView?.setImageResource(R.drawable.yixihuan)
            likeTextView?.text = "已喜欢"
        }else{
            likeImageView?.setImageResource(R.drawable.xihuan)
            likeTextView?.text = "喜欢"
        }

        likeLinearLayout = findViewById(R.id.likeLinearLayout)
        likeLinearLayout?.setOnClickListener {
            val map = HashMap<String,String>()
            // The request asks for the opposite of the current state. For example, IS_LIKE Y sends
            // N.
            if("Y" == data.getIS_LIKE()){
                map.put("IS_LIKE","N")
            }else{
                map.put("IS_LIKE","Y")
            }
            map["LIKE_USERID"] = data.getUSERID()
            PigLoad<Any>().setInterface("/setting/likeUser").setListener { model ->
                if(model.isSuccess){
                    if("Y" == data.getIS_LIKE()){
                        data.setIS_LIKE("N")
                        likeImageView?.setImageResource(R.drawable.xihuan)
                        likeTextView?.text = "喜欢"
                    }else{
                        data.setIS_LIKE("Y")
                        likeImageView?.setImageResource(R.drawable.yixihuan)
                        likeTextView?.text = "已喜欢"
                    }
                }else{
                    model.showDesc()
                }
            }.get(map, true)
        }
        if("Y" == data.getIS_IMMORTAL_CERTIFICATION()){
            isRealCertification?.visibility = View.VISIBLE
        }else{
            isRealCertification?.visibility = View.GONE
        }
        // This badge requires both the high appearance flag and GENDER 0.
        if("Y" == data.getIS_HIGH_APPEARANCE_LEVEL() && data.getGENDER() == 0){
            nvshenLayout?.visibility = View.VISIBLE
        }else{
            nvshenLayout?.visibility = View.GONE
        }
        if("Y" == data.getISVIP()){
            vipTag?.visibility = View.VISIBLE
        }else{
            vipTag?.visibility = View.GONE
        }
        sexTV?.visibility = View.VISIBLE
        // Both branches produce the same age text, so gender does not change what is shown.
        if(data.getGENDER() == 1){
            sexTV?.text="${Utils.getAge(data.getBRITHDAY())}岁"
        }else{
            sexTV?.text="${Utils.getAge(data.getBRITHDAY())}岁"
        }
        if(TextUtils.isEmpty(data.getPROFESSION())){
            professionalTV?.visibility = View.GONE
        }else{
            professionalTV?.visibility = View.VISIBLE
            professionalTV?.text = data.getPROFESSION()
        }
        // The city is required. The district is appended with no separator, so city A with
        // district B shows AB.
        if(data.getLOCATION_INFO()!=null && !TextUtils.isEmpty(data.getLOCATION_INFO().getCITY())){
            if(TextUtils.isEmpty(data.getLOCATION_INFO().getDISTRICT())) locationTextView2?.text = data.getLOCATION_INFO().getCITY()
            else locationTextView2?.text = data.getLOCATION_INFO().getCITY() + data.getLOCATION_INFO().getDISTRICT()
        }else{
            locationTextView2?.text = "-"
            locationTextView2?.visibility = View.GONE
        }

        // The chat screen receives the id, nickname and portrait from this response, not from the
        // launch intent.
        chatLinearLayout?.setOnClickListener {
            IMChatActivity.noFilterLaunch(this,data.getUSERID(),data.getNICKNAME(),data.getHEAD_PORTRAIT())
        }

        // The nickname is set before the photo list, so the adapter has it when items are bound.
        mPhotoAdapter.setNickname(data.getNICKNAME())
        // A null or empty list hides both the strip and its title. Otherwise the title shows the
        // photo count.
        if(null!=data.getPHOTO_LIST() && data.getPHOTO_LIST().size>0){
            mPhotoAdapter.setNewData(data.getPHOTO_LIST())
            photoRecyclerView?.visibility = View.VISIBLE
            photoTextView?.visibility = View.VISIBLE
            photoTextView?.text = "相册(${data.getPHOTO_LIST().size})"
        }else{
            photoRecyclerView?.visibility = View.GONE
            photoTextView?.visibility = View.GONE
        }
    }

    /**
     * Callers get the same list the pager adapter holds, so changing it changes the pager's data.
     */
    fun getFragments(): ArrayList<Fragment> {
        return fragments
    }

    /**
     * Only the first photo whose ID matches is marked read, and the loop stops there. When no
     * photo matches, nothing changes and the adapter is not refreshed.
     */
    @EventType(type = 12)
    fun updateImageState(id:String){
        for (model in mPhotoAdapter.getData()) {
            if(model.getID() == id){
                model.setIS_READ("Y")
                mPhotoAdapter.notifyDataSetChanged()
                break
            }
        }
    }

}
