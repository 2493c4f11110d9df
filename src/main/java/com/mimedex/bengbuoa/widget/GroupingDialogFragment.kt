/*
 * Shows a borderless dialog with a title and one text field, and passes the confirmed text to the
 * caller through block. The caller calls show with the starting text and title, which are kept in
 * fields and copied into the views in onViewStateRestored, after onCreateView has inflated the
 * layout and found the views. The confirm view runs inputComplete, which only dismisses and calls
 * block when the text is non-empty and differs from the starting text. On dismissal, the hosting
 * activity is notified if it implements DialogInterface.OnDismissListener.
 */
package com.mimedex.bengbuoa.widget

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.mimedex.bengbuoa.R
import com.mimedex.bengbuoa.util.CommonUtil

class GroupingDialogFragment : DialogFragment(),  View.OnClickListener {
    lateinit var contentView: View

    lateinit var mContext: Context
    private var tvTitle: TextView? = null
    private var etContent: EditText? = null
    private var tvCancel: TextView? = null
    private var tvDetermine: TextView? = null
    private var originalContent: String? = null                       //初始数据
    private var originaltitle: String? = null                       //初始标题

    /**
     * Receives the confirmed text; it defaults to doing nothing, so it must be assigned before
     * confirm is tapped for the result to arrive anywhere.
     */
    var block:(content:String)->Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Colour 0 is fully transparent, so only the inflated layout draws around the dialog.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        contentView = inflater.inflate(R.layout.dialog_grouping_manage, container, false)
        mContext = contentView.context
        initView()
        return contentView
    }

    private fun initView() {
        tvTitle = contentView.findViewById(R.id.tvTitle)
        etContent = contentView.findViewById(R.id.etContent)
        tvCancel = contentView.findViewById(R.id.tvCancel)
        tvDetermine = contentView.findViewById(R.id.tvDetermine)
        etContent!!.run {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        tvCancel!!.setOnClickListener(this)
        tvDetermine!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvDetermine -> inputComplete()
            R.id.tvCancel -> dismiss()
        }
    }

    @JvmOverloads
    fun show(manager: FragmentManager?, context: Context, content: String?,title:String?="分类名称") {
        super.show(manager, "LeaveMessageDialogFragment")
        originalContent = content
        originaltitle=title
        showInputMethod(context)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (originalContent != null) {
            etContent?.run {
                setText(originalContent)
                // Places the cursor at the end of the text, for example after position 5 for a
                // five-character starting text.
                setSelection(originalContent?.length!!)
            }
        }else{
            etContent?.setText("")
        }
        if (originaltitle != null) {
            tvTitle?.run {
                 text=originaltitle
            }
        }
        super.onViewStateRestored(savedInstanceState)
    }

    private fun inputComplete() {
        val content: String = etContent?.text.toString()
        if (CommonUtil.isNotEmpty(content)) {
            // Unchanged text shows a toast only: the dialog stays open and block is not called.
            if (content == originalContent) {
                CommonUtil.showToast("未修改")
            } else {
                // The dialog is dismissed before block receives the text.
                dismiss()
                block(content)
                etContent?.setText("")
            }
        } else {
            CommonUtil.showToast("请输入分类名")
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        val activity = activity
        if (activity is DialogInterface.OnDismissListener) {
            val dialogInterface = activity
            dialogInterface.onDismiss(dialog)
        }
    }

    /**
     * 显示输入法
     * @param mContext Context
     */
    private fun showInputMethod(mContext: Context) {
        val mImm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val handler = Handler()
        val runnable = Runnable { mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS) }
        // The keyboard toggle is delayed by 100 ms so it runs once the dialog has had time to
        // appear and the field has taken focus.
        handler.postDelayed(runnable, 100)
    }


    companion object {
        /**
         * The arguments bundle is empty; content and title reach the fragment only through show.
         */
        fun newInstance(): GroupingDialogFragment {
            val fragment = GroupingDialogFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
