/*
 * Displays a list of choices in a full-screen transparent pop-up anchored to the bottom of the
 * window, and reports the tapped entry. The constructor inflates the layout once and routes the
 * adapter's tap callback to onItemSelected. setData copies the entries into a fresh list for the
 * adapter. Each showPopupWindow stores the anchor, caps the list height from the current item
 * count, then shows. A tap on the backdrop or the cancel button only dismisses, with no callback.
 */
package com.mimedex.bengbuoa.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.mimedex.bengbuoa.R;
import com.mimedex.bengbuoa.model.SelectListImpl;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * 单选弹窗: 屏幕底部弹出选项列表, 点一项即关闭并回调
 * <p>
 * A tap on an entry closes the pop-up, then calls block (with the entry) and viewBlock (with the
 * anchor view given to the last showPopupWindow call, and the entry), whichever are set; both
 * are read at tap time, so they may be set after showing. showPopupWindow(anchor, data) replaces
 * the entries first; showPopupWindow(anchor) shows the entries of the last setData.
 */
public class SingleSelectPopWindow extends PopupWindow {

    /**
     * 列表最多占屏幕高度的比例
     */
    private static final float MAX_LIST_HEIGHT_RATIO = 0.5f;

    /**
     * Kept only to read display metrics when sizing the list.
     */
    private final Context mContext;
    private final RecyclerView recyclerView;
    private final SingleSelectListAdapter<SelectListImpl> adapter;
    private Function1<SelectListImpl, Unit> block;
    private Function2<View, SelectListImpl, Unit> viewBlock;
    /**
     * 最近一次弹出时的锚点
     */
    private View anchorView;

    public SingleSelectPopWindow(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The window covers the whole screen so taps on the surrounding backdrop reach the root
        // view's click listener.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older platform versions a PopupWindow closes on outside touch or back only when it
        // has a background; a fully transparent one leaves the look to the layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Inflated with no parent, so the root's own layout params are dropped and the
        // PopupWindow's size applies.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_pop_single_select, null);
        recyclerView = view.findViewById(R.id.widget_pop_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; entries arrive only through setData or the two-argument showPopupWindow.
        adapter = new SingleSelectListAdapter<>(context, R.layout.widget_item_single_select, new ArrayList<SelectListImpl>());
        adapter.setAdapterBlock(new Function1<SelectListImpl, Unit>() {
            @Override
            public Unit invoke(SelectListImpl item) {
                onItemSelected(item);
                return Unit.INSTANCE;
            }
        });
        recyclerView.setAdapter(adapter);
        // 点遮罩或取消关闭
        view.findViewById(R.id.widget_pop_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.widget_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
    }

    private void onItemSelected(SelectListImpl item) {
        // Dismissed first, so a callback that shows this pop-up again or opens another window
        // starts from a closed state.
        dismiss();
        if (block != null) {
            block.invoke(item);
        }
        if (viewBlock != null) {
            // anchorView is still null if an entry is tapped before any showPopupWindow call.
            viewBlock.invoke(anchorView, item);
        }
    }

    /**
     * 选中后的回调(参数: 选中项)
     */
    public void setBlock(Function1<SelectListImpl, Unit> block) {
        this.block = block;
    }

    /**
     * 选中后的回调(参数: 弹出时的锚点, 选中项), 一个弹窗服务多个输入框时用锚点区分
     */
    public void setViewBlock(Function2<View, SelectListImpl, Unit> viewBlock) {
        this.viewBlock = viewBlock;
    }

    /**
     * 设置选项
     */
    public void setData(List<? extends SelectListImpl> data) {
        // The caller's list is copied, so later changes to it don't reach the adapter; null gives
        // an empty list.
        List<SelectListImpl> list = new ArrayList<>();
        if (data != null) {
            list.addAll(data);
        }
        adapter.refresh(list);
    }

    public SingleSelectListAdapter<SelectListImpl> getAdapter() {
        return adapter;
    }

    /**
     * 用已设置的选项弹出
     */
    public void showPopupWindow(View anchor) {
        // Stored before showing so viewBlock can tell which anchor opened this pop-up.
        anchorView = anchor;
        // Runs after any setData and before showAtLocation, so the first layout already uses a
        // height based on the current count.
        limitListHeight();
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 换成 data 中的选项后弹出
     */
    public void showPopupWindow(View anchor, List<? extends SelectListImpl> data) {
        setData(data);
        showPopupWindow(anchor);
    }

    /**
     * 选项太多时限制列表高度, 列表内可滚动
     */
    private void limitListHeight() {
        // Each row is estimated at 48dp; at density 3 that is 144px.
        int rowHeight = (int) (48 * mContext.getResources().getDisplayMetrics().density);
        int maxHeight = (int) (mContext.getResources().getDisplayMetrics().heightPixels * MAX_LIST_HEIGHT_RATIO);
        // With a 1920px tall screen, maxHeight is 960; at density 3, ten rows want 1440 plus
        // padding and get capped at 960 with scrolling, while five rows want 720 and wrap their
        // content.
        int wanted = rowHeight * adapter.getItemCount() + recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
        ViewGroup.LayoutParams lp = recyclerView.getLayoutParams();
        lp.height = wanted > maxHeight ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(lp);
    }
}
