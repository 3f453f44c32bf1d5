/*
 * Shows and hides one loading dialog, built by XDialog on the current activity, and logs any
 * exception instead of throwing it. Callers pair show with a later dismiss on the same instance.
 */
package com.dorvevia.pigdating.service.core.network.helper

import androidx.appcompat.app.AlertDialog
import com.dorvevia.pigdating.core.manager.activity.ActivityManager
import com.dorvevia.pigdating.core.utils.XLog
import com.dorvevia.pigdating.core.view.dialog.XDialog

class RequestDialog {
    private var aAlertDialog: AlertDialog? = null

    fun show() {
        // Skipped when there is no activity or it is finishing, and aAlertDialog then keeps its
        // previous value.
        if (ActivityManager.getInstance().currentActivity() == null
            || ActivityManager.getInstance().currentActivity()
                .isFinishing()
        ) {
            return
        }
        try {
            aAlertDialog = XDialog
                .create(ActivityManager.getInstance().currentActivity())
            if (aAlertDialog != null) {
                aAlertDialog!!.show()
            }
        } catch (e: Exception) {
            XLog.e(e)
        }
    }

    fun dismiss() {
        // Does nothing when show never created a dialog.
        if (aAlertDialog == null || aAlertDialog!!.context == null) {
            return
        }
        try {
            aAlertDialog!!.dismiss()
        } catch (e: Exception) {
            XLog.e(e)
        }
    }
}
