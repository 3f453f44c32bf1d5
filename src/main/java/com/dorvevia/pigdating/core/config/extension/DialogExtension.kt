package com.dorvevia.pigdating.core.config.extension

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dorvevia.pigdating.core.manager.activity.ActivityManager

/**
 * A warning box over the current screen; a null cancel text leaves out the cancel button. A
 * screen that is closing cannot hold it, so the box then waits until that screen has gone.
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
    if (activity.isFinishing) {
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                Handler(Looper.getMainLooper()).post { showWarningDialog(title, content, confirm, cancel, onConfirm, onCancel) }
            }
        })
        return
    }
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
