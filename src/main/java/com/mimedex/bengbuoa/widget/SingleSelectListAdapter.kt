/*
 * Binds each item's showName into the row's tv_title view and gives the title a selector
 * background. A tap anywhere on the row passes that item to adapterBlock.
 */
package com.mimedex.bengbuoa.widget

import android.content.Context
import android.widget.TextView
import com.mimedex.bengbuoa.R
import com.mimedex.bengbuoa.base.refreshview.impl.RvCommonAdapter
import com.mimedex.bengbuoa.model.SelectListImpl
import com.zhy.adapter.recyclerview.base.ViewHolder

class SingleSelectListAdapter<T : SelectListImpl>(context: Context, layoutId: Int, datas: List<T>) : RvCommonAdapter<T>(context, layoutId, datas) {

    var adapterBlock: (item: SelectListImpl) -> Unit = { _ -> }

    override fun convert(holder: ViewHolder?, item: T, position: Int) {
        val titleV = holder?.getView<TextView>(R.id.tv_title)
        titleV?.text = item.showName
        titleV?.setBackgroundResource(R.drawable.corner_rectangle_white_bottom_selector)
        // The listener is set again on every bind, so a recycled row reports the item it currently
        // shows.
        holder?.convertView?.apply {
            setOnClickListener {
                adapterBlock(item)
            }
        }
    }


}
