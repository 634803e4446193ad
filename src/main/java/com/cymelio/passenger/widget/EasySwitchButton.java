/*
 * An image-based on/off toggle. A click flips the state through setChecked, which swaps the
 * drawable, then reports the new state to the listener. Calling setChecked directly changes only
 * the state and image and notifies no one.
 */
package com.cymelio.passenger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cymelio.passenger.R;

/**
 * 开关按钮：点击切换开/关并通知监听器；setChecked 只改状态，不通知。
 */
public class EasySwitchButton extends ImageView implements View.OnClickListener {
    private boolean checked;
    private OnOpenedListener onOpenedListener;

    public EasySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with the off image, matching checked's default of false until setChecked is
        // called.
        setImageResource(R.drawable.switch_off);
        setOnClickListener(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.switch_on : R.drawable.switch_off);
    }

    public void setOnCheckChangedListener(OnOpenedListener onOpenedListener) {
        this.onOpenedListener = onOpenedListener;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped before notifying, so the listener receives the new value.
        setChecked(!checked);
        if (onOpenedListener != null) {
            onOpenedListener.onChecked(this, checked);
        }
    }

    public interface OnOpenedListener {
        void onChecked(View view, boolean isOpened);
    }
}
