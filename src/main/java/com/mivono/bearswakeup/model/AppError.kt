/*
 * Holds a message ready to display; from() fills it with the app's localized unexpected-error
 * string.
 */
package com.mivono.bearswakeup.model

import android.content.Context
import com.mivono.bearswakeup.R

class AppError(val message: String) {
    companion object {
        fun from(context: Context, cause: Throwable): AppError {
            val message = context.getString(R.string.error_unexpected)
            return AppError(message)
        }
    }
}
