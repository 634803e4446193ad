/*
 * Keeps one string array of items and one title view per column. setmMenuItems rebuilds the titles
 * and resets every pick to the first row. A title tap opens a new ListView in a focusable
 * PopupWindow for that column. The picked row of each column, in mSelected, places the check mark
 * and is written on a pick. A title looks pressed from the moment its list opens until the popup
 * closes by any route.
 */
package com.telnetro.android.widget.dropdownmenu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of menu titles; a tap on one opens its list of items below the root view, and picking an
 * item makes it the title, closes the list and tells the listener. Set the looks first and the
 * items last: setmMenuItems builds the titles.
 */
public class DropDownMenu extends LinearLayout {

    private View mRootView;
    /**
     * setmMenuItems builds this many titles, and showList reads the item list by column, so the
     * list needs an array for each.
     */
    private int mMenuCount;
    private int mShowCount;
    private boolean mShowCheck;
    private boolean mShowDivider = true;
    private int mMenuTitleTextSize;
    private int mMenuTitleTextColor;
    private int mMenuListTextSize;
    private int mMenuListTextColor;
    private int mMenuBackColor;
    private int mMenuPressedBackColor;
    private int mMenuPressedTitleTextColor;
    private int mMenuListBackColor;
    /**
     * 0 keeps the ListView's own selector.
     */
    private int mMenuListSelectorRes;
    /**
     * Drawable resource ids; 0 shows no drawable in that place.
     */
    private int mCheckIcon;
    private int mUpArrow;
    private int mDownArrow;
    private int mArrowMarginTitle;
    private String[] mDefaultMenuTitle;
    private List<String[]> mMenuItems = new ArrayList<>();
    /** the picked row of each column */
    private int[] mSelected = new int[0];
    /**
     * Kept so that setmMenuItems can apply it again to the fresh mSelected array.
     */
    private boolean isCurrent;
    private OnMenuSelectedListener mMenuSelectedListener;
    private final List<TextView> mTitles = new ArrayList<>();
    /**
     * The list that is open now, replaced by each showList; an item click closes it through this
     * field.
     */
    private PopupWindow mPopupWindow;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * The lists open below this view (the title bar); by default below the menu itself.
     */
    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void setmMenuCount(int menuCount) {
        mMenuCount = menuCount;
    }

    /**
     * How many list rows show without scrolling.
     */
    public void setmShowCount(int showCount) {
        mShowCount = showCount;
    }

    public void setShowCheck(boolean showCheck) {
        mShowCheck = showCheck;
    }

    public void setShowDivider(boolean showDivider) {
        mShowDivider = showDivider;
    }

    public void setmMenuTitleTextSize(int size) {
        mMenuTitleTextSize = size;
    }

    public void setmMenuTitleTextColor(int color) {
        mMenuTitleTextColor = color;
    }

    public void setmMenuListTextSize(int size) {
        mMenuListTextSize = size;
    }

    public void setmMenuListTextColor(int color) {
        mMenuListTextColor = color;
    }

    public void setmMenuBackColor(int color) {
        mMenuBackColor = color;
    }

    public void setmMenuPressedBackColor(int color) {
        mMenuPressedBackColor = color;
    }

    public void setmMenuPressedTitleTextColor(int color) {
        mMenuPressedTitleTextColor = color;
    }

    public void setmMenuListBackColor(int color) {
        mMenuListBackColor = color;
    }

    public void setmMenuListSelectorRes(int res) {
        mMenuListSelectorRes = res;
    }

    public void setmCheckIcon(int res) {
        mCheckIcon = res;
    }

    public void setmUpArrow(int res) {
        mUpArrow = res;
    }

    public void setmDownArrow(int res) {
        mDownArrow = res;
    }

    public void setmArrowMarginTitle(int margin) {
        mArrowMarginTitle = margin;
    }

    /**
     * True when the first column starts on its second item (the current orders) instead of the
     * first.
     */
    public void setCurrent(boolean current) {
        isCurrent = current;
        // Before setmMenuItems the array is empty, so only isCurrent is stored; with 3 columns,
        // setmMenuItems then makes {1, 0, 0}. Only the list's check mark follows this, not the
        // title text.
        if (mSelected.length > 0) {
            mSelected[0] = current ? 1 : 0;
        }
    }

    public void setDefaultMenuTitle(String[] titles) {
        mDefaultMenuTitle = titles;
        // Only titles already built change, up to the shorter of the two lengths; the array is
        // also kept for the next rebuild.
        for (int i = 0; i < mTitles.size() && i < titles.length; i++) {
            mTitles.get(i).setText(titles[i]);
        }
    }

    public void setMenuSelectedListener(OnMenuSelectedListener listener) {
        mMenuSelectedListener = listener;
    }

    public void setmMenuItems(List<String[]> menuItems) {
        mMenuItems = menuItems;
        // A fresh array starts every column at row 0, so earlier picks are lost.
        mSelected = new int[mMenuCount];
        setCurrent(isCurrent);
        // Drops the old titles along with every other child of this layout.
        removeAllViews();
        mTitles.clear();
        for (int i = 0; i < mMenuCount; i++) {
            final int column = i;
            TextView title = new TextView(getContext());
            // Width 0 with weight 1 shares the row equally among the titles.
            title.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuTitleTextSize);
            title.setCompoundDrawablePadding(mArrowMarginTitle);
            if (mDefaultMenuTitle != null && i < mDefaultMenuTitle.length) {
                title.setText(mDefaultMenuTitle[i]);
            }
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showList(column);
                }
            });
            mTitles.add(title);
            addView(title);
            // Runs after mTitles.add, since setTitlePressed looks the title up there; it gives the
            // normal colours and the down arrow.
            setTitlePressed(column, false);
        }
    }

    private void setTitlePressed(int column, boolean pressed) {
        TextView title = mTitles.get(column);
        title.setBackgroundColor(pressed ? mMenuPressedBackColor : mMenuBackColor);
        title.setTextColor(pressed ? mMenuPressedTitleTextColor : mMenuTitleTextColor);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, pressed ? mUpArrow : mDownArrow, 0);
    }

    private void showList(final int column) {
        final String[] items = mMenuItems.get(column);
        // A new list and popup for each opening, so style changes made since the last one apply.
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(mMenuListBackColor);
        if (mMenuListSelectorRes != 0) {
            listView.setSelector(mMenuListSelectorRes);
        }
        if (!mShowDivider) {
            listView.setDivider(null);
        }
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Every property is set again on a recycled row, so a row that had the check mark
                // loses it when reused for another item.
                TextView row = convertView != null ? (TextView) convertView : new TextView(getContext());
                // 12 dp on each side; at density 2 that is 24 px.
                int padding = (int) (12 * getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                row.setText(items[position]);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mMenuListTextSize);
                row.setTextColor(mMenuListTextColor);
                boolean checked = mShowCheck && mSelected[column] == position;
                row.setCompoundDrawablesWithIntrinsicBounds(0, 0, checked ? mCheckIcon : 0, 0);
                return row;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is stored and the title set before dismiss, whose listener resets the
                // look; the menu listener is told last, with the popup already closed.
                mSelected[column] = position;
                mTitles.get(column).setText(items[position]);
                mPopupWindow.dismiss();
                if (mMenuSelectedListener != null) {
                    mMenuSelectedListener.onSelected(view, position, column);
                }
            }
        });
        // Row height is estimated as the text size plus both 12 dp paddings, taken as dp: size 14
        // at density 2 gives 76 px. With mShowCount 5, a list of 8 gets 380 px and scrolls, while
        // 5 or fewer items wrap.
        int rowHeight = (int) ((mMenuListTextSize + 24) * getResources().getDisplayMetrics().density);
        int height = items.length > mShowCount ? rowHeight * mShowCount : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Focusable, so the popup takes key events and the back key closes it.
        mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, height, true);
        // With a background set here, a touch outside the list closes the popup too.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(mMenuListBackColor));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes (a pick, the back key or an outside touch) and
                // returns the title to its normal look.
                setTitlePressed(column, false);
            }
        });
        setTitlePressed(column, true);
        // Opens below the anchor's bottom edge, at full width.
        mPopupWindow.showAsDropDown(mRootView != null ? mRootView : this);
    }
}
