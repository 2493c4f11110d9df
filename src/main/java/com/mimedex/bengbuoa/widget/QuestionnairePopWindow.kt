/*
 * Shows a wrap-content popup with two text views, and reports a tap on the first as index 1 and on
 * the second as index 2 through the caller-supplied block. Opening it through the three-argument
 * showAsDropDown dims the host activity's window to alpha 0.7, and the dismiss listener sets it
 * back to 1.0. The context must be an Activity, because the dimming casts it.
 */
package com.mimedex.bengbuoa.widget

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import com.mimedex.bengbuoa.R

class QuestionnairePopWindow(context: Context) : PopupWindow(context) {

    val context: Context
    private var tv1: TextView? = null
    private var tv2: TextView? = null

    /**
     * Starts as a no-op, so taps do nothing until the caller assigns a handler.
     */
    var block: (index: Int) -> Unit = {}

    companion object {
        /**
         * These hold the same numbers, 1 and 2, that the click listeners pass to block.
         */
        const val SIMPLE = 1
        const val ADVANCED = 2
    }

    init {
        this.context = context
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_home_msg_share_tank, null)
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(0x00000000))
        tv1 = view.findViewById(R.id.tv_1)
        tv2 = view.findViewById(R.id.tv_2)
        tv1?.setOnClickListener {
            block(1)
        }
        tv2?.setOnClickListener {
            block(2)
        }
        contentView = view
        // Without this, the activity window would stay at 0.7 alpha after the popup closes.
        setOnDismissListener { backgroundAlpha(1.0f) }
    }

    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        // Only this override dims the window, so the other show methods leave the background at
        // full alpha.
        backgroundAlpha(0.7f)
    }

    // Dims or restores the host activity's window behind the popup
    private fun backgroundAlpha(alpha: Float) {
        // This cast throws ClassCastException if the popup was built with a non-Activity context.
        val lp = (context as Activity).window.attributes
        lp.alpha = alpha
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        (context as Activity).window.attributes = lp
    }
}
