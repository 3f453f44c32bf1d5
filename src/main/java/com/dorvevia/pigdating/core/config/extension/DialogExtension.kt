package com.dorvevia.pigdating.core.config.extension

import cn.pedant.SweetAlert.SweetAlertDialog
import com.dorvevia.pigdating.core.manager.activity.ActivityManager

/**
 * A warning box over the current screen; a null cancel text leaves out the cancel button.
 */
fun showWarningDialog(
    title: String,
    content: String?,
    confirm: String,
    cancel: String?,
    onConfirm: (() -> Unit)?,
    onCancel: (() -> Unit)?
) {
    val activity = ActivityManager.getInstance().currentActivity() ?: return
    if (activity.isFinishing) return
    val dialog = SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
    dialog.titleText = title
    dialog.contentText = content
    dialog.confirmText = confirm
    dialog.setCancelable(false)
    dialog.setConfirmClickListener {
        it.dismiss()
        onConfirm?.invoke()
    }
    if (cancel != null) {
        dialog.cancelText = cancel
        dialog.setCancelClickListener {
            it.dismiss()
            onCancel?.invoke()
        }
    }
    dialog.show()
}
