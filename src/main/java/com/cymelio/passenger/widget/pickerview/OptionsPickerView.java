/*
 * Bottom-sheet picker with up to three NumberPicker wheels: each setter stores its part of the
 * state and calls refresh, which fills column one, then picks column two's list from the first
 * choice and column three's from the first two, and hides any column without data. Turning a wheel
 * writes its index into selected and refreshes again so the dependent columns follow; submit
 * reports selected, and both buttons close the dialog. setPicker clears selected, so
 * setSelectOptions must come after it to take effect.
 */
package com.cymelio.passenger.widget.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一到三列的条件选择器。联动时第二列取第一列所选项下的列表，第三列取前两列所选项下的列表。
 * 列表项为 Map 时显示其 "name"，否则显示 toString()。确定时把各列所选下标交给监听器（未用的列为 0）。
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private NumberPicker[] wheels = new NumberPicker[3];
    private TextView tvTitle;
    private OnOptionsSelectListener optionsSelectListener;
    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private String[] labels = {"", "", ""};
    private boolean[] cyclic = new boolean[3];
    /**
     * Chosen index per column, kept within each column's range by fill; a hidden column holds 0.
     */
    private int[] selected = new int[3];

    public OptionsPickerView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.pickerview_options, contentContainer);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
        findViewById(R.id.btnCancel).setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        wheels[0] = (NumberPicker) findViewById(R.id.options1);
        wheels[1] = (NumberPicker) findViewById(R.id.options2);
        wheels[2] = (NumberPicker) findViewById(R.id.options3);
        for (NumberPicker wheel : wheels) {
            // Blocking descendant focus keeps the wheel's text field from taking focus and opening
            // the keyboard.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setOnValueChangedListener(this);
        }
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        selected = new int[3];
        refresh();
    }

    public void setLabels(String label1, String label2) {
        setLabels(label1, label2, "");
    }

    public void setLabels(String label1, String label2, String label3) {
        labels = new String[]{label1, label2, label3};
        refresh();
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        refresh();
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected = new int[]{option1, option2, option3};
        refresh();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTvTitleSize(float size) {
        tvTitle.setTextSize(size);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    /**
     * 按当前所选重填各列；所选下标超出列表时取最后一项。
     */
    private void refresh() {
        List<?> items2 = null, items3 = null;
        int i1 = fill(0, options1Items);
        if (options2Items != null && !options2Items.isEmpty()) {
            // With linkage the first column's index picks the sub-list, clamped to the last one;
            // without it, column two always shows the first sub-list. For example, options1 [A, B,
            // C] and options2 [[a1, a2], [b1], [c1, c2, c3]] with column one at 1 give column two
            // [b1], and a column-two index of 1 is then clamped to 0.
            items2 = options2Items.get(linkage ? Math.min(i1, options2Items.size() - 1) : 0);
        }
        int i2 = fill(1, items2);
        if (options3Items != null && !options3Items.isEmpty()) {
            List<ArrayList<T>> level = options3Items.get(linkage ? Math.min(i1, options3Items.size() - 1) : 0);
            // An empty second level leaves items3 null, so column three is hidden.
            if (!level.isEmpty()) {
                items3 = level.get(linkage ? Math.min(i2, level.size() - 1) : 0);
            }
        }
        fill(2, items3);
    }

    private int fill(int column, List<?> items) {
        NumberPicker wheel = wheels[column];
        if (items == null) {
            wheel.setVisibility(View.GONE);
            selected[column] = 0;
            return 0;
        }
        wheel.setVisibility(View.VISIBLE);
        // An empty list still yields one blank entry, so the range set below is 0..0 rather than
        // 0..-1.
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Map items show their "name" value and other items their toString(), with the
            // column's label appended; a missing name prints as null.
            texts[i] = (item instanceof Map ? String.valueOf(((Map<?, ?>) item).get("name")) : String.valueOf(item)) + labels[column];
        }
        int index = Math.max(0, Math.min(selected[column], texts.length - 1));
        // Clearing the old displayed values first keeps the picker from reading past a shorter old
        // array while the range changes.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        // setValue does not notify the change listener, so refresh does not re-enter itself here.
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(cyclic[column]);
        selected[column] = index;
        return index;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] == picker) {
                // Only the wheel that moved gets the new index; refresh then clamps the later
                // columns' old indices to their new lists.
                selected[i] = newVal;
            }
        }
        refresh();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2]);
        }
        // Both the submit and the cancel button close the dialog.
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
