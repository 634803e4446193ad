/*
 * Builds the whole view in onCreate from the fields the fluent setters fill, and Dialog runs
 * onCreate only once, so styling set after the first show is not applied. A click on a row goes to
 * the listener only if one is set.
 */
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;

/**
 * Stand-in for FlycoDialog 1.3.2's {@code NormalListDialog} (not served): a dialog with a title
 * bar over a list of {@link DialogMenuItem}s; a click on a row reaches the
 * {@link OnOperItemClickL} with its position. The fluent setters style it when it is shown.
 */
public class NormalListDialog extends Dialog {
    private final ArrayList<DialogMenuItem> mContents;
    private OnOperItemClickL mOnOperItemClickL;
    private String mTitle = "提示";
    private float mTitleTextSize_SP = 16.5f;
    private int mTitleBgColor = Color.parseColor("#303030");
    private int mItemPressColor = Color.parseColor("#ffcccccc");
    private int mItemTextColor = Color.parseColor("#303030");
    private float mItemTextSize = 15f;
    private float mCornerRadius = 5;
    private float mWidthScale = 0.88f;

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> contents) {
        super(context);
        mContents = contents;
    }

    public NormalListDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalListDialog titleTextSize_SP(float titleTextSize_SP) {
        mTitleTextSize_SP = titleTextSize_SP;
        return this;
    }

    public NormalListDialog titleBgColor(int titleBgColor) {
        mTitleBgColor = titleBgColor;
        return this;
    }

    public NormalListDialog itemPressColor(int itemPressColor) {
        mItemPressColor = itemPressColor;
        return this;
    }

    public NormalListDialog itemTextColor(int itemTextColor) {
        mItemTextColor = itemTextColor;
        return this;
    }

    public NormalListDialog itemTextSize(float itemTextSize) {
        mItemTextSize = itemTextSize;
        return this;
    }

    public NormalListDialog cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    public NormalListDialog widthScale(float widthScale) {
        mWidthScale = widthScale;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        mOnOperItemClickL = onOperItemClickL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Context context = getContext();
        float radius = dp(mCornerRadius);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(radius);
        root.setBackground(background);

        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize_SP);
        int padding = (int) dp(12);
        title.setPadding(padding, padding, padding, padding);
        GradientDrawable titleBg = new GradientDrawable();
        titleBg.setColor(mTitleBgColor);
        // The radii are x,y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the title's top corners round, matching the white root.
        titleBg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        title.setBackground(titleBg);
        root.addView(title);

        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(Color.LTGRAY));
        list.setDividerHeight(1);
        list.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return mContents.size();
            }

            @Override
            public Object getItem(int position) {
                return mContents.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                DialogMenuItem item = mContents.get(position);
                TextView row = new TextView(context);
                row.setText(item.mOperName);
                row.setTextColor(mItemTextColor);
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int padding = (int) dp(12);
                row.setPadding(padding, padding, padding, padding);
                row.setCompoundDrawablesWithIntrinsicBounds(item.mResId, 0, 0, 0);
                StateListDrawable pressed = new StateListDrawable();
                pressed.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mItemPressColor));
                pressed.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
                row.setBackground(pressed);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnOperItemClickL != null) {
                    mOnOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(list);
        setContentView(root);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Example: a 1080 px wide screen at the default scale 0.88 gives a 950 px dialog; the
        // transparent window background above lets the root's rounded corners show.
        window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * mWidthScale),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
