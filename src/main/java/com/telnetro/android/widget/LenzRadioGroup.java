/*
 * Horizontal segmented tab bar built from plain RadioButtons. setTabs rebuilds the children from a
 * title array, tags each with its index, and gives the first, last and middle buttons different
 * rounded backgrounds. The group listens to its own checked changes and turns the checked button's
 * tag back into a position for the OnTabCheckedListener. The other public methods address children
 * by that position and ignore positions past the child count, so they only act after setTabs has
 * added buttons.
 */
package com.telnetro.android.widget;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telnetro.android.R;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.utils.CommonUtil;

/**
 * 类描述：扁平化按钮栏目，同时处理按钮点击事件
 */
public class LenzRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {
    /**
     * Receives tab positions from onCheckedChanged; while null, changes are not reported.
     */
    private OnTabCheckedListener mOnTabCheckedListener;
    private Context context;

    public LenzRadioGroup(Context context) {
        super(context);
        this.context = context;
    }

    public LenzRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置Tabbar栏目，扁平化
     * @param titles
     * @return
     */
    public LenzRadioGroup setTabs(String[] titles){
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Because the group listens to itself, the setChecked(0) at the end already goes through
        // onCheckedChanged, but it is only reported if a tab listener was set before setTabs.
        this.setOnCheckedChangeListener(this);
        // Clears earlier tabs so that calling setTabs again replaces them rather than appending.
        this.removeAllViews();

        for(int i=0;i<titles.length;i++){
            RadioButton button=new RadioButton(getContext());
            LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
            // Weight 1 on every button shares the leftover width equally among the tabs.
            layoutParams.weight=1;
            button.setLayoutParams(layoutParams);
            button.setMinWidth(CommonUtil.Dp2Px(LenzApplication.getInstance(),60));
            // onCheckedChanged reads this index tag back as the tab position.
            button.setTag(i);
            button.setText(titles[i]);
            button.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.tab_text_color));

            // A transparent button drawable hides the radio circle, so only the text and
            // background show.
            button.setButtonDrawable(R.color.transparent);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0,0,0,0);

            // With titles {A,B,C}, index 0 gets the first shape, 2 the last and 1 the middle; a
            // single title only gets the first shape.
            if (i==0){
                button.setBackgroundResource(R.drawable.round_rect_tab_first);
            }
            else if(titles.length-1==i){
                button.setBackgroundResource(R.drawable.round_rect_tab_last);
            }else {
                button.setBackgroundResource(R.drawable.tab_middle);
            }
            this.addView(button);
        }
        // With an empty titles array nothing is checked, since setChecked returns for position 0
        // when there are no children.
        setChecked(0);
        return this;
    }

    /**
     * 根据位置设置选择状态
     * @param position
     */
    public void setChecked(int position){
        // Positions at or beyond the child count are ignored; for example, position 3 with three
        // tabs does nothing.
        if (this.getChildCount()<=position){
            return;
        }
        if (this.getChildCount()>=1) {
            RadioButton radioButton=(RadioButton)this.getChildAt(position);
            radioButton.setChecked(true);
        }
    }

    /**
     * 根据位置隐藏按钮
     * @param position
     */
    public void setItemGone(int position){
        if (this.getChildCount()<=position){
            return;
        }

        // Hiding needs at least two tabs. When an end tab is hidden its neighbour takes the end
        // shape; for example, hiding tab 0 of four gives tab 1 the first shape.
        if (this.getChildCount()>1){
            ((RadioButton) this.getChildAt(position)).setVisibility(View.GONE);
            if (position == 0) {
                ((RadioButton) this.getChildAt(1)).setBackgroundResource(R.drawable.round_rect_tab_first);
            } else if (position == this.getChildCount() - 1) {
                ((RadioButton) this.getChildAt(this.getChildCount() - 2)).setBackgroundResource(R.drawable.round_rect_tab_last);
            }
        }
    }

    /**
     * 修改按钮文字
     * @param position
     * @param text
     */
    public void setItemText(int position,String text){
        if (this.getChildCount()>position){
            ((RadioButton) this.getChildAt(position)).setText(text);
        }
    }


    /**
     * 设置按钮为最后一个
     * @param position
     */
    public void setItemBackgroundLast(int position){
        // Does nothing with fewer than two tabs or an out-of-range position, and no other tab is
        // changed.
        if (this.getChildCount()<=position){
            return;
        }

        if (this.getChildCount()>1){
            ((RadioButton) this.getChildAt(position)).setBackgroundResource(R.drawable.round_rect_tab_last);
        }
    }

    /**
     * 设置按钮为第一个
     * @param position
     */
    public void setItemBackgroundFirst(int position){
        if (this.getChildCount()<=position){
            return;
        }

        if (this.getChildCount()>1){
            ((RadioButton) this.getChildAt(position)).setBackgroundResource(R.drawable.round_rect_tab_first);
        }
    }

    /**
     * 设置为中间项
     * @param position
     */
    public void setItemBackgroundMiddle(int position){
        if (this.getChildCount()<=position){
            return;
        }

        if (this.getChildCount()>1){
            ((RadioButton) this.getChildAt(position)).setBackgroundResource(R.drawable.tab_middle);
        }
    }

    public void setItemVisible(int position){
        if (this.getChildCount()<=position){
            return;
        }

        // Reverses setItemGone for end tabs: the shown tab gets its rounded end back and its
        // neighbour becomes a middle tab, or the other end tab when there are only two.
        if (this.getChildCount()>1){
            ((RadioButton) this.getChildAt(position)).setVisibility(View.VISIBLE);
            // Only end positions reshape neighbours; making a middle tab visible changes nothing
            // but its visibility.
            if(position==0){
                ((RadioButton) this.getChildAt(0)).setBackgroundResource(R.drawable.round_rect_tab_first);
                ((RadioButton) this.getChildAt(1)).setBackgroundResource(this.getChildCount()==2 ? R.drawable.round_rect_tab_last : R.drawable.tab_middle);
            }else if(position==this.getChildCount()-1){
                ((RadioButton) this.getChildAt(this.getChildCount()-2)).setBackgroundResource(this.getChildCount()==2 ? R.drawable.round_rect_tab_first : R.drawable.tab_middle);
                ((RadioButton) this.getChildAt(this.getChildCount()-1)).setBackgroundResource(R.drawable.round_rect_tab_last);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        // Looks up the checked button by id and reads the index tag set in setTabs.
        if(mOnTabCheckedListener!=null){
            View tempButton= radioGroup.findViewById(checkedId);
            int index= (int) tempButton.getTag();
            mOnTabCheckedListener.onTabChecked(index);
        }
    }

    public interface OnTabCheckedListener{
        public void onTabChecked(int position);
    }

    /**
     * Returns this so it can be chained after setTabs.
     */
    public LenzRadioGroup setOnTabCheckedListener(OnTabCheckedListener onTabCheckedListener){
        this.mOnTabCheckedListener=onTabCheckedListener;
        return this;
    }
}
