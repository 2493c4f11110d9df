package com.mimedex.bengbuoa.ztest.chat.ui.popupmenu;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.List;

/**
 * The long-press menu of a message: a popup anchored at the pressed view listing the action
 * names; a tap reports the position of the chosen name.
 */
public class PopupList {

    private final Context context;

    private PopupMenu popupMenu;

    public interface PopupListListener {

        /**
         * @return false to not show the menu for this press
         */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        void onPopupListClick(View contextView, int contextPosition, int position);
    }

    public PopupList(Context context) {
        this.context = context;
    }

    public void show(final View anchorView, List<String> popupItemList, final PopupListListener listener) {
        if (popupItemList == null || popupItemList.isEmpty()) {
            return;
        }
        if (listener != null && !listener.showPopupList(anchorView, anchorView, 0)) {
            return;
        }
        hidePopupListWindow();
        popupMenu = new PopupMenu(context, anchorView);
        for (int i = 0; i < popupItemList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, String.valueOf(popupItemList.get(i)));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onPopupListClick(anchorView, 0, item.getItemId());
                }
                return true;
            }
        });
        popupMenu.show();
    }

    public void hidePopupListWindow() {
        if (popupMenu != null) {
            popupMenu.dismiss();
            popupMenu = null;
        }
    }
}
