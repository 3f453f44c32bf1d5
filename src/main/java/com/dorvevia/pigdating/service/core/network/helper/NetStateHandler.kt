/*
 * Routes a finished request's model either to its listener or to app-wide UI, depending on its
 * RequestState. proxy checks in order for a missing listener or activity, a null model, a failed
 * transport state and a blank business code. Only after those checks does it parse the code and
 * branch on the matching state. Success and plain business errors reach onCallBack, while the auth
 * and VIP states reach onError and also open a dialog. Diamond, token and ban states bypass the
 * listener and act through the current activity held by ActivityManager.
 */
package com.dorvevia.pigdating.service.core.network.helper

import android.content.Intent
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.dorvevia.pigdating.controller.login.LoginActivity
import com.dorvevia.pigdating.controller.main.dialog.AuthDialog
import com.dorvevia.pigdating.controller.main.dialog.VipDialog
import com.dorvevia.pigdating.controller.wallet.WalletActivity
import com.dorvevia.pigdating.core.base.controller.activity.XBaseActivity
import com.dorvevia.pigdating.core.config.extension.showWarningDialog
import com.dorvevia.pigdating.core.manager.activity.ActivityManager
import com.dorvevia.pigdating.core.manager.user.manager.UserManager
import com.dorvevia.pigdating.core.view.snackbar.XToast
import com.dorvevia.pigdating.service.core.network.model.XModel

class NetStateHandler {

    companion object {
        var authAccountDialog: AlertDialog? = null
        fun <T> proxy(aListener: BaseListener<T>?, aTXModel: XModel<T>?) {
            // With no listener or no current activity the result is dropped silently, and neither
            // callback runs.
            if (aListener == null || ActivityManager.getInstance().currentActivity() == null) {
                return
            }
            if (aTXModel == null) {
                XToast.show(RequestState.STATE_SYSTEM_ERROR.desc)
                aListener.onError(RequestState.STATE_SYSTEM_ERROR)
                return
            }

            // For a transport failure the HTTP-level code is mapped, so 404 gives
            // STATE_NET_CLIENTERROR; no toast is shown here, so showing a message is left to the
            // listener.
            if (aTXModel.netState != null && !aTXModel.netState!!.isSuccess) {
                aListener.onError(RequestState.match(aTXModel.netState!!.code))
                return
            }

            if (TextUtils.isEmpty(aTXModel.code)) {
                XToast.show(RequestState.STATE_SYSTEM_ERROR.desc)
                aListener.onError(RequestState.STATE_SYSTEM_ERROR)
                return
            }
            // The code is parsed only after the blank check, and match then maps it: "0" gives
            // STATE_REQUEST_SUCCESS and "444" gives STATE_REQUEST_TOKENFAIL.
            val aCode: Int = Integer.parseInt(aTXModel.code)
            // States with no branch, such as HTTP-range codes or values that match turns into
            // STATE_SYSTEM_ERROR, fall to else and reach neither callback.
            when (RequestState.match(aCode)) {
                RequestState.STATE_REQUEST_SUCCESS -> {
                    aListener.onCallBack(aTXModel)
                }
                // A business failure (code 1) still goes to onCallBack, so listeners must inspect
                // the model's code themselves.
                RequestState.STATE_REQUEST_ERROR -> {
                    aListener.onCallBack(aTXModel)
                }
                // The listener is not called here.
                RequestState.STATE_REQUEST_BUY_DIAMOND -> {
                    XToast.show(aTXModel.desc)
                    val aActivity: XBaseActivity =
                        ActivityManager.getInstance().currentActivity()
                    aActivity.startActivity(Intent(aActivity, WalletActivity::class.java))
                }
                RequestState.STATE_REQUEST_AUTH_ACCOUNT -> {
                    aListener.onError(RequestState.STATE_REQUEST_AUTH_ACCOUNT)
                    AuthDialog.showDialog(ActivityManager.getInstance().currentActivity())
                }
                RequestState.STATE_REQUEST_TOKENFAIL -> {
                    val content = aTXModel.desc
                    showWarningDialog("温馨提示",
                        content,
                        "重新登录",
                        null,
                        {
                            // Logout runs before navigation, and the activity is read again at
                            // click time because the foreground activity may have changed since
                            // the dialog opened.
                            UserManager.getManager().logout()
                            val aActivity =
                                ActivityManager.getInstance().currentActivity()
                            aActivity.startActivity(Intent(aActivity, LoginActivity::class.java))
                        },
                        null)
                }
                RequestState.STATE_REQUEST_BANNED -> {
                    val content = aTXModel.desc
                    showWarningDialog("温馨提示",
                        content,
                        "确定",
                        null,
                        {
                            UserManager.getManager().logout()
                            val aActivity =
                                ActivityManager.getInstance().currentActivity()
                            // This check avoids stacking a second login screen when the ban
                            // arrives while the login screen is already showing.
                            if (aActivity !is LoginActivity) {
                                aActivity.startActivity(
                                    Intent(
                                        aActivity,
                                        LoginActivity::class.java
                                    )
                                )
                            }
                        },
                        null)
                }
                RequestState.STATE_REQUEST_OPENVIP -> {
                    aListener.onError(RequestState.STATE_REQUEST_OPENVIP)
                    VipDialog.showDialog(ActivityManager.getInstance().currentActivity())
                }
                else -> {
                }
            }
        }

    }
}
