/*
 * Lists, in a popup above the bar, the modules that come after the first four. The adapter sees
 * the caller's type and name lists through an offset of FIRST, so row 0 is list index 4. A click
 * dismisses the popup and passes that list index back. Both lists are read live in getView, so
 * lstName must be at least as long as lstBistype.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telnetro.android.utils.StringUtil;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.ModulePopOnClickListener;
import com.cymelio.passenger.bean.resultbean.UserPrivilige;
import com.cymelio.passenger.constant.Bistype;

import java.util.List;

/**
 * 底部模块栏中间“其他”按钮的弹窗：列出没有占到栏位的模块（第 5 个起），
 * 点一项把它在模块列表里的序号交给监听器后关闭。
 */
public class ModulePopWindows {
    /** the bar's slots hold the first four modules; the popup the rest */
    private static final int FIRST = 4;

    private final View parentView;
    private final PopupWindow popupWindow;
    private ModulePopOnClickListener mModulePopOnClickListener;

    public ModulePopWindows(final Context context, View parentView, final List<Integer> lstBistype,
                            final UserPrivilige userPrivilige, final List<String> lstName) {
        this.parentView = parentView;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_module, null);
        ListView lvModule = contentView.findViewById(R.id.lvModule);
        lvModule.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // This is never negative. With three modules, 3 - 4 = -1 becomes 0 and the list is
                // empty; with six, rows 0 and 1 show modules 4 and 5.
                return Math.max(0, lstBistype.size() - FIRST);
            }

            @Override
            public Object getItem(int position) {
                return lstBistype.get(position + FIRST);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled row is reused when one is given. The icon and text below are always
                // reset, so no stale data shows.
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_icon_text, parent, false);
                }
                int bisType = lstBistype.get(position + FIRST);
                // A blank name picks the type's default label; otherwise the custom name goes
                // through getBisTypeNewName along with the privilege data.
                String name = lstName.get(position + FIRST);
                ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(Bistype.getBisTypeNorPicId(context, bisType));
                ((TextView) view.findViewById(R.id.tvText)).setText(StringUtil.isEmptyString(name)
                        ? Bistype.getBisTypeName(context, bisType, userPrivilige)
                        : Bistype.getBisTypeNewName(context, bisType, userPrivilige, name));
                return view;
            }
        });
        lvModule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                if (mModulePopOnClickListener != null) {
                    // The row position is shifted back to the list index, so row 1 reports 5.
                    mModulePopOnClickListener.onPopItemClick(position + FIRST);
                }
            }
        });
        // Focusable, outside-touchable and with a transparent background, so an outside tap or the
        // back key closes it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void setModulePopOnClickListener(ModulePopOnClickListener listener) {
        this.mModulePopOnClickListener = listener;
    }

    /** Opens the popup just above the module bar. */
    public void showPopupWindow() {
        // The y offset from the bottom equals the bar's height, so a 56 px bar places the popup 56
        // px above the bottom. Before layout the height is 0 and the popup sits at the very
        // bottom.
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, parentView.getHeight());
    }
}
