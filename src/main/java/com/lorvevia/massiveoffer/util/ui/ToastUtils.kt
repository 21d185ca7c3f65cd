package com.lorvevia.massiveoffer.util.ui

import android.widget.Toast
import androidx.annotation.StringRes
import com.lorvevia.massiveoffer.presentation.base.BaseApplication

object ToastUtils {
    fun showToastShort(msg: String?) {
        Toast.makeText(BaseApplication.application(), msg, Toast.LENGTH_SHORT).show()
    }

    fun showToastShort(@StringRes resId: Int) {
        showToastShort(BaseApplication.application().getString(resId))
    }
}
