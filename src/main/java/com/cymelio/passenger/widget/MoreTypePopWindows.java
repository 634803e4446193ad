/*
 * Shows every route-type title in a grid dropped below the parent view. A picked flag is cleared
 * on each show and set on item click. The one dismiss listener uses it to tell a pick from any
 * other close: a pick reports its position, and any other dismiss calls OnClickOutSideListener.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.cymelio.passenger.R;
import com.cymelio.passenger.base.RouteTypePopOnClickListener;

import java.util.List;

/**
 * 线路类型多于四个时，在标题行下列出全部类型；点选一个把它的位置交给监听器，
 * 未选而关闭（点到窗外）时告诉 OnClickOutSideListener。
 */
public class MoreTypePopWindows {
    private View parentView;
    private PopupWindow popupWindow;
    private RouteTypePopOnClickListener mRouteTypePopOnClickListener;
    private OnClickOutSideListener mOnClickOutSideListener;
    /**
     * True once an item has been clicked during the current showing; reset by showPopupWindow.
     */
    private boolean picked;

    public interface OnClickOutSideListener {
        void OnClickOutSideListener();
    }

    public MoreTypePopWindows(Context context, View parentView, List<String> lstTitle, List<String> lstRouteType) {
        this.parentView = parentView;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_moretype, null);
        GridView gvType = contentView.findViewById(R.id.gvType);
        gvType.setAdapter(new ArrayAdapter<>(context, R.layout.item_moretype, lstTitle));
        gvType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before dismiss, so the dismiss listener, which may run during dismiss, sees
                // the pick and stays silent.
                picked = true;
                popupWindow.dismiss();
                if (mRouteTypePopOnClickListener != null) {
                    mRouteTypePopOnClickListener.onPopItemClick(position);
                }
            }
        });
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismiss without a pick, such as an outside tap or the back key, notifies the
                // outside listener.
                if (!picked && mOnClickOutSideListener != null) {
                    mOnClickOutSideListener.OnClickOutSideListener();
                }
            }
        });
    }

    /**
     * Sets the listener that receives the grid position of a picked type.
     */
    public void setModulePopOnClickListener(RouteTypePopOnClickListener listener) {
        this.mRouteTypePopOnClickListener = listener;
    }

    public void setOnClickOutSideListener(OnClickOutSideListener listener) {
        this.mOnClickOutSideListener = listener;
    }

    public void showPopupWindow() {
        // Reset for each showing, so a pick from an earlier showing does not silence the outside
        // listener.
        picked = false;
        popupWindow.showAsDropDown(parentView);
    }
}
