/*
 * DialogFragment version of the loading overlay, which outside touches cannot cancel. showTip
 * stores the text first, then either shows the fragment under a fixed tag or, once added, only
 * updates the message. When first shown, the view does not exist yet, so onActivityCreated applies
 * the stored text after onCreateView has inflated the layout and set tvMessage.
 */
package com.mimedex.bengbuoa.base

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.mimedex.bengbuoa.R

class LoadingDialogFragment : DialogFragment() {

    internal lateinit var view: View
    private var tipString: String = "加载中..."

    internal var llRoot: LinearLayout? = null


    companion object {

        private var TAG: String = "LoadingDialogFragment"


        fun newInstance(): LoadingDialogFragment {

            val bundle: Bundle = Bundle()
            val fragment: LoadingDialogFragment = LoadingDialogFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The no-title feature must be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val colorDrawable = ColorDrawable(resources.getColor(R.color.black))
        colorDrawable.alpha = 120
        dialog.window!!.setBackgroundDrawable(colorDrawable)
        dialog.setCanceledOnTouchOutside(false)
        view = inflater.inflate(R.layout.view_loading_dialog, null)
        tvMessage = view.findViewById<TextView>(R.id.tv_message)

        return view
    }


    fun showTip(manager: FragmentManager, tipStr: String) {
        tipString = tipStr
        // isAdded avoids calling show on a fragment already in the manager, which would throw.
        if (isAdded) {

            tvMessage.setText(tipString)
        } else {
            super.show(manager, TAG)
        }
    }


    /**
     * Applies text saved by showTip before the view existed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvMessage.setText(tipString)

    }

    /**
     * Set in onCreateView; any earlier read throws.
     */
    internal lateinit var tvMessage: TextView
}
