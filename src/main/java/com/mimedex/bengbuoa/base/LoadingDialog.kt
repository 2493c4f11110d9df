/*
 * Untitled loading dialog showing a message on a partly see-through black 123dp square, leaving
 * the screen behind undimmed.
 */
package com.mimedex.bengbuoa.base

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import com.mimedex.bengbuoa.R
import com.mimedex.bengbuoa.util.CommonUtil

class LoadingDialog(context: Context) : Dialog(context) {
    /**
     * Read only in onCreate, so setTvMessage must be called before the dialog is first shown to
     * take effect.
     */
    var msg: String = ""
    lateinit var tvMessage: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null))
        tvMessage = findViewById<TextView>(R.id.tv_message)
        tvMessage.setText(msg)
        val colorDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.black))
        // Alpha 120 of 255 keeps the black background partly transparent.
        colorDrawable.alpha = 120
        window?.setBackgroundDrawable(colorDrawable)
        window?.setLayout(CommonUtil.dp2px(123f), CommonUtil.dp2px(123f))
        // Zero dim leaves the activity behind undarkened; only this small window is shaded.
        window?.attributes?.dimAmount = 0f
        setCanceledOnTouchOutside(true)
    }

    fun setTvMessage(msg: String) {
        this.msg = msg
    }
}
