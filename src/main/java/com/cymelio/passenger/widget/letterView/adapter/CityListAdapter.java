/*
 * Backs a city-picker list where the first three positions are special rows and the rest are
 * cities, each under a letter header when its letter changes. The constructor runs setup, which
 * reads every entry's pinyin through getAlpha and writes the first index of each letter into the
 * caller's letterIndex map, so a letter sidebar can jump to that position. getItemViewType maps
 * position 0 to the locate row, 1 to a grid of history cities backed by RecentCityAdapter, 2 to a
 * static tag row and every later position to a city row. Callers set locateProcess and
 * currentCity, then rebind the list to update the locate row.
 */
package com.cymelio.passenger.widget.letterView.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cymelio.passenger.R;
import com.cymelio.passenger.widget.letterView.view.NoScrollGridView;
import com.mitavia.maplibrary.base.task.bean.City;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class CityListAdapter extends BaseAdapter {
    private final int VIEW_TYPE = 5;
    private Context context;

    private List<City> allCities;
    private List<City> historyCities;

    /**
     * Owned by the caller and filled by setup; keys are getAlpha results, and each value is the
     * first position with that result.
     */
    private Map<String, Integer> letterIndex;
    /**
     * Same length as allCities; it holds a letter only where a new letter starts and null at every
     * other position.
     */
    private String[] firstLetterArray;
    private LayoutInflater inflater;
    // 1 进行中 2 定位成功 3 定位失败
    private int locateProcess;
    private String currentCity;
    /**
     * Receives locate-row events: 2 for a click after a successful locate, 1 for a retry after a
     * failure, and 4 each time the locate row is bound in the success state.
     */
    private MyItemClickListener mItemClickListener;
    /**
     * Receives the index into historyCities of a tapped recent city.
     */
    private HistoryItemClickListener mHistoryItemClickListener;

    public HistoryItemClickListener getHistoryItemClickListener() {
        return mHistoryItemClickListener;
    }

    public void setHistoryItemClickListener(HistoryItemClickListener mHistoryItemClickListener) {
        this.mHistoryItemClickListener = mHistoryItemClickListener;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public int getLocateProcess() {
        return locateProcess;
    }

    /**
     * Only 1, 2 and 3 change the locate row, and the row shows a new state only after the list is
     * rebound.
     */
    public void setLocateProcess(int locateProcess) {
        this.locateProcess = locateProcess;
    }

    public CityListAdapter(Context context, List<City> allCities, List<City> historyCities, Map<String,
            Integer> letterIndex) {
        super();
        this.context = context;
        this.allCities = allCities;
        this.historyCities = historyCities;
        this.letterIndex = letterIndex;

        inflater = LayoutInflater.from(this.context);

        setup();
    }

    /**
     * Compares each entry's letter with the one before it; for index 0 the previous letter is a
     * single space, so position 0 gets an entry unless getAlpha returns a space. Example: pinyin
     * beijing, baoding, chengdu gives letterIndex B=0, C=2 and firstLetterArray B, null, C. If a
     * letter comes back after another letter, as in B, C, B, the later run overwrites its index (B
     * becomes 2).
     */
    private void setup() {
        firstLetterArray = new String[allCities.size()];
        for (int i = 0; i < allCities.size(); i++) {
            String lastLetter = "";
            if (i != 0) {
                lastLetter = getAlpha(allCities.get(i - 1).getPinyi());
            } else {
                lastLetter = " ";
            }

            if (!lastLetter.equals(getAlpha(allCities.get(i).getPinyi()))) {
                String firstLetter = getAlpha(allCities.get(i).getPinyi());
                letterIndex.put(firstLetter, i);
                firstLetterArray[i] = firstLetter;
            }
        }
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
        View view = convertView;

        int type = getItemViewType(position);

        if (type == 0) {
            view = inflater.inflate(R.layout.item_city_location, null);
            final TextView locateHint = view.findViewById(R.id.locateHint);
            final TextView lngCity = view.findViewById(R.id.lng_city);
            final ProgressBar proBar = view.findViewById(R.id.pbLocate);
            // A click acts only in states 2 and 3; in state 1 the city text is hidden.
            lngCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (locateProcess == 2) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(locateProcess);
                        }
                    } else if (locateProcess == 3) {
                        // Moves to the locating state before notifying, so the listener can start
                        // a new locate and the next bind shows the progress bar.
                        locateProcess = 1;
                        currentCity = "";
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(locateProcess);
                        }
                    }
                }
            });
            if (locateProcess == 1) {
                locateHint.setText(context.getResources().getString(R.string.changecity_tip7));
                lngCity.setVisibility(View.GONE);
                proBar.setVisibility(View.VISIBLE);
            } else if (locateProcess == 2) {
                locateHint.setText(context.getResources().getString(R.string.changecity_tip6));
                lngCity.setVisibility(View.VISIBLE);
                if (currentCity != null) {
                    lngCity.setText(currentCity);
                }
                // Fires on every bind in this state, not only the first one, so the listener may
                // receive 4 many times.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(4);
                }
                proBar.setVisibility(View.GONE);
            } else if (locateProcess == 3) {
                locateHint.setText(context.getResources().getString(R.string.changecity_tip8));
                lngCity.setVisibility(View.VISIBLE);
                lngCity.setText(context.getString(R.string.changecity_tip9));
                proBar.setVisibility(View.GONE);
            }
        } else if (type == 1) {
            view = inflater.inflate(R.layout.item_city_grid, null);

            NoScrollGridView gridView = view.findViewById(R.id.grid_city);
            // Built anew on each bind around the shared historyCities list, and its clicks are
            // forwarded to mHistoryItemClickListener.
            final RecentCityAdapter cityAdapter = new RecentCityAdapter(context, historyCities);
            cityAdapter.setItemClickListener(new RecentCityAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (mHistoryItemClickListener != null) {
                        mHistoryItemClickListener.onItemClick(position);
                    }
                }
            });
            gridView.setAdapter(cityAdapter);
            TextView recentHint = view.findViewById(R.id.recentHint);
            recentHint.setText(context.getResources().getString(R.string.changecity_tip10));
        } else if (type == 2) {
            view = inflater.inflate(R.layout.item_city_total_tag, null);
        } else {
            // City rows reuse convertView through its Holder tag; the list hands back only views
            // of the same type, so a recycled view here came from item_city_list.
            Holder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city_list, null);
                holder = new Holder();
                holder.letter = convertView.findViewById(R.id.tv_letter);
                holder.name = convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (position >= 1) {
                holder.name.setText(allCities.get(position).getName());
                String currentStr = getAlpha(allCities.get(position).getPinyi());
                String previewStr = (position - 1) >= 0 ?
                        getAlpha(allCities.get(position - 1).getPinyi()) : " ";
                // The header is shown or hidden on every bind because a recycled row may still
                // carry the other state. Example: Baoding at 3 and Beijing at 4 both give B, so
                // row 4 hides its header.
                if (!previewStr.equals(currentStr)) {
                    holder.letter.setVisibility(View.VISIBLE);
                    holder.letter.setText(currentStr);
                } else {
                    holder.letter.setVisibility(View.GONE);
                }
            }
            view = convertView;
        }
        return view;
    }

    /**
     * Returns the uppercased first character when the trimmed pinyin starts with an ASCII letter,
     * and one of three resource strings when the untrimmed value is exactly 0, 1 or 2. It returns
     * # for null, for blank input and for anything else. Examples: "  shanghai" gives S, "0" gives
     * the changecity_tip2 text, and " 0" gives #.
     */
    private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }

        if (str.trim().length() == 0) {
            return "#";
        }

        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c + "").toUpperCase();
        } else if (str.equals("0")) {
            return context.getResources().getString(R.string.changecity_tip2);
        } else if (str.equals("1")) {
            return context.getResources().getString(R.string.changecity_tip3);
        } else if (str.equals("2")) {
            return context.getResources().getString(R.string.changecity_tip5);
        } else {
            return "#";
        }
    }

    class Holder {
        TextView letter;
        TextView name;
    }

    public MyItemClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 1 and 2 map to their own type, 3 and above to type 3, and 0 falls to the last
        // branch as type 0.
        int type;
        if (position >= 1 && position < 3) {
            type = position;
        } else if (position >= 3) {
            type = 3;
        } else {
            type = position;
        }
        return type;
    }

    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    public interface HistoryItemClickListener {
        void onItemClick(int position);
    }
}
