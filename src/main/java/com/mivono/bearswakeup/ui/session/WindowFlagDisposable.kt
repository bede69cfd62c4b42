/*
 * Clears the keep-screen-on window flag when its effect is disposed, and does nothing if there is
 * no activity or window.
 */
package com.mivono.bearswakeup.ui.session

import android.app.Activity
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

import androidx.compose.runtime.DisposableEffectResult

class WindowFlagDisposable(
    private val activity: Activity?
): DisposableEffectResult {
    override fun dispose() {
        activity?.window?.clearFlags(FLAG_KEEP_SCREEN_ON)
    }
}
