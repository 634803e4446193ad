/*
 * Supplies an AdapterView with one row per CityBean, each built fresh as a vertical LinearLayout
 * of a letter header and a name. The constructor and each notifyDataSetChanged call rebuild the
 * caller's letterIndex map from allCities in list order. Row 0 shows the locating state given
 * through setLocateProcess and setCurrentCity, and a click on it reports that state to
 * MyItemClickListener. Call those setters before notifyDataSetChanged so the new state is drawn.
 */
package com.mitavia.busquery.ui.widgets.letterView.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitavia.busquery.R;
import com.mitavia.busquery.ui.widgets.letterView.bean.CityBean;

import java.util.List;
import java.util.Map;

/**
 * 城市列表：第 0 行是定位行（拼音 "0"），之后每个城市一行，拼音首字母变化处带字母标题。
 * letterIndex 记下每个首字母第一次出现的位置（定位行记在定位的文字下）。
 */
public class CityListAdapter extends BaseAdapter {
    private Context context;
    private List<CityBean> allCities;
    /**
     * Owned by the caller and shared; setup clears and refills it, so entries the caller put in do
     * not survive.
     */
    private Map<String, Integer> letterIndex;
    // 1 定位中 2 定位成功 3 定位失败
    private int locateProcess;
    private String currentCity;
    private MyItemClickListener mItemClickListener;

    public CityListAdapter(Context context, List<CityBean> allCities, Map<String, Integer> letterIndex) {
        this.context = context;
        this.allCities = allCities;
        this.letterIndex = letterIndex;
        setup();
    }

    public void setLocateProcess(int locateProcess) {
        this.locateProcess = locateProcess;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Reindexes before the base class notifies observers, so anything reading letterIndex
        // during the refresh sees the new positions.
        setup();
        super.notifyDataSetChanged();
    }

    private void setup() {
        letterIndex.clear();
        for (int i = 0; i < allCities.size(); i++) {
            String letter = getAlpha(allCities.get(i).getPinyi());
            // Only the first row for each letter is kept; for example pinyin "beijing" at row 3
            // and "baoding" at row 4 map "B" to 3.
            if (!letterIndex.containsKey(letter)) {
                letterIndex.put(letter, i);
            }
        }
    }

    private String getAlpha(String pinyi) {
        if ("0".equals(pinyi)) {
            return context.getString(R.string.busquery_change_net_url_location);
        }
        // Null or empty pinyin falls under "#"; otherwise the first character upper-cased, so
        // "shanghai" gives "S".
        return pinyi == null || pinyi.isEmpty() ? "#" : pinyi.substring(0, 1).toUpperCase();
    }

    static TextView row(Context context) {
        TextView tv = new TextView(context);
        // 12 dp in pixels; at density 2.0 that is 24 px on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        return tv;
    }

    @Override
    public int getCount() {
        return allCities.size();
    }

    @Override
    public Object getItem(int position) {
        return allCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView letter = row(context);
        TextView name = row(context);
        String alpha = getAlpha(allCities.get(position).getPinyi());
        letter.setText(alpha);
        // Hides the header when the previous row has the same letter, so only the first row of
        // each group shows it; row 0 keeps its header.
        if (position > 0 && alpha.equals(getAlpha(allCities.get(position - 1).getPinyi()))) {
            letter.setVisibility(View.GONE);
        }
        layout.addView(letter);
        layout.addView(name);
        if (position == 0) {
            // 定位行：点击时报告定位状态
            if (locateProcess == 2) {
                name.setText(currentCity);
            } else {
                // Any state other than 1 or 2, including the initial 0, shows the failure text.
                name.setText(locateProcess == 1 ? R.string.busquery_locating : R.string.busquery_locate_failed);
            }
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Passes locateProcess, so the listener gets 1, 2, 3 or the initial 0, not
                        // a row position.
                        mItemClickListener.onItemClick(locateProcess);
                    }
                }
            });
        } else {
            name.setText(allCities.get(position).getName());
        }
        return layout;
    }

    public interface MyItemClickListener {
        void onItemClick(int position);
    }
}
