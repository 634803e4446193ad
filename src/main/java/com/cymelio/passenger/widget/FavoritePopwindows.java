/*
 * Shows a drop-down of favourite addresses below the parent view. The addresses are copied once,
 * at construction, from the sticky FaddressEvent on the default EventBus. A tap dismisses the
 * popup and hands the tapped address to the listener, if one is set. Sticky events posted later do
 * not change a popup that is already built.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.FavoriteAddressAdapter;
import com.cymelio.passenger.base.PopWindowsOnClickListener;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.event.FaddressEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的收藏地址弹窗：列出粘性 FaddressEvent 里的收藏地址，点一项交给监听器后关闭。
 */
public class FavoritePopwindows {
    private View parentView;
    private PopupWindow popupWindow;
    /**
     * The adapter and the click handler share this one list, so a clicked position indexes
     * straight into it.
     */
    private List<FAddressResult.FAddress> lstFavorite = new ArrayList<>();
    private PopWindowsOnClickListener mPopWindowsOnClickListener;

    public FavoritePopwindows(Context context, View parentView) {
        this.parentView = parentView;
        FaddressEvent event = EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        // No sticky event, or an event without a list, leaves the popup empty.
        if (event != null && event.getLstFavorite() != null) {
            lstFavorite.addAll(event.getLstFavorite());
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_favorite, null);
        ListView lvFavorite = contentView.findViewById(R.id.lvFavorite);
        lvFavorite.setAdapter(new FavoriteAddressAdapter(context, lstFavorite));
        lvFavorite.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed first and the listener runs after. With no listener set,
                // the tap only closes the popup.
                popupWindow.dismiss();
                if (mPopWindowsOnClickListener != null) {
                    mPopWindowsOnClickListener.onPopItemClick(lstFavorite.get(position));
                }
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background, together with outside-touchable and focusable, lets outside
        // taps and the back key close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void setmPopWindowsOnClickListener(PopWindowsOnClickListener listener) {
        this.mPopWindowsOnClickListener = listener;
    }

    public void showPopupWindow() {
        popupWindow.showAsDropDown(parentView);
    }
}
