/*
 * Shows a bottom picker for choosing how many adults, children and babies will ride, each with
 * plus and minus buttons. The counts start at 1, 0 and 0 and are shown in text views that update
 * on every tap. Submit passes the three counts to the optional listener and then dismisses the
 * picker; cancel only dismisses.
 */
package com.cymelio.passenger.widget.pickerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.pickerview.view.BasePickerView;

public class SharingPickerView extends BasePickerView implements View.OnClickListener {
    private View btnSubmit, btnCancel;
    private OnOptionsSelectListener optionsSelectListener;
    private View ivAdultPlus, ivAdultMinus, ivChildPlus, ivChildMinus, ivBabyPlus, ivBabyMinus;
    private TextView tvTitle, tvAdult, tvChild, tvBaby;
    /**
     * Adults start at 1, the lowest value the minus button allows; the child and baby counts start
     * at 0.
     */
    private int numAdult = 1;
    private int numChild;
    private int numBaby;

    public SharingPickerView(Context context) {
        super(context);
        // The layout is inflated into the container supplied by BasePickerView, so the lookups
        // below rely on that layout's ids.
        LayoutInflater.from(context).inflate(R.layout.pickerview_sharingcar, contentContainer);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnCancel = findViewById(R.id.btnCancel);
        ivAdultPlus = findViewById(R.id.iv_adult_plus);
        ivAdultMinus = findViewById(R.id.iv_adult_minus);
        ivChildPlus = findViewById(R.id.iv_child_plus);
        ivChildMinus = findViewById(R.id.iv_child_minus);
        ivBabyPlus = findViewById(R.id.iv_baby_plus);
        ivBabyMinus = findViewById(R.id.iv_baby_minus);

        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        ivAdultPlus.setOnClickListener(this);
        ivAdultMinus.setOnClickListener(this);
        ivChildPlus.setOnClickListener(this);
        ivChildMinus.setOnClickListener(this);
        ivBabyPlus.setOnClickListener(this);
        ivBabyMinus.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvAdult = (TextView) findViewById(R.id.tv_adult);
        tvChild = (TextView) findViewById(R.id.tv_child);
        tvBaby = (TextView) findViewById(R.id.tv_baby);
        tvTitle.setText(context.getString(R.string.sharingcar_passenger_num));
        // Appending an empty string turns the count into text; passing a bare int to setText would
        // be read as a string resource id.
        tvAdult.setText(numAdult + "");
        tvChild.setText(numChild + "");
        tvBaby.setText(numBaby + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // The listener is optional; when it is null, submit only dismisses.
                if (optionsSelectListener != null)
                    optionsSelectListener.onOptionsSelect(numAdult, numChild, numBaby);
                // 提交后同样关闭
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.iv_adult_plus:
                // No upper limit is applied to any of the three counts.
                numAdult++;
                tvAdult.setText(numAdult + "");
                break;
            case R.id.iv_adult_minus:
                // At one adult the tap returns with no change, so 2 goes to 1 and then stays at 1.
                if (numAdult <= 1) {
                    return;
                }
                numAdult--;
                tvAdult.setText(numAdult + "");
                break;
            case R.id.iv_child_plus:
                numChild++;
                tvChild.setText(numChild + "");
                break;
            case R.id.iv_child_minus:
                // The child and baby counts stop at zero in the same way.
                if (numChild <= 0) {
                    return;
                }
                numChild--;
                tvChild.setText(numChild + "");
                break;
            case R.id.iv_baby_plus:
                numBaby++;
                tvBaby.setText(numBaby + "");
                break;
            case R.id.iv_baby_minus:
                if (numBaby <= 0) {
                    return;
                }
                numBaby--;
                tvBaby.setText(numBaby + "");
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null makes submit behave like cancel.
     */
    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int numAdult, int numChild, int numBaby);
    }

}
