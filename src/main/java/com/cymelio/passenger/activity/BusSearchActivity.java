/*
 * Lets a logged-in user pick a bus station by filtering a list as they type, then returns the
 * tapped name to the caller. Each onResume reloads the stored login info and, if it is present,
 * requests stations with an empty description; without it, the login screen opens. The response
 * callback turns the stations into single-key maps in lst and copies them into lstShow. The text
 * watcher rebuilds lstShow from lst by substring match. A tap returns the name under "item" with
 * RESULT_OK and finishes.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.PassengerBackableActivity;
import com.cymelio.passenger.bean.requestbean.GetBusStation;
import com.cymelio.passenger.bean.resultbean.GetBusStationResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.mitavia.baselibrary.util.common.LoggerUtil;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusSearchActivity extends PassengerBackableActivity {
    @BindView(R.id.lvEndPosition)
    ListView lvEndPosition;
    @BindView(com.mirelor.passenger.R.id.etEnd)
    ClearEditText mEtEnd;
    /**
     * Scratch map, replaced for each row while building lst in OnHttpResponse.
     */
    private HashMap<String, String> map;
    /**
     * Full station list from the last successful response; lstShow is the filtered subset the
     * adapter displays, so list positions index lstShow.
     */
    private List<HashMap<String, String>> lst = new ArrayList<>();
    private List<HashMap<String, String>> lstShow = new ArrayList<>();
    private SimpleAdapter mAdapter;
    private GetBusStation station;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSetTitleBar(false);
        setContentView(R.layout.activity_bussearch);
        ButterKnife.bind(this);
        // Each row shows the "stationname" value in tvBusStation.
        mAdapter = new SimpleAdapter(BusSearchActivity.this, lstShow,
                R.layout.item_busstation, new String[]{"stationname"},
                new int[]{R.id.tvBusStation});
        lvEndPosition.setAdapter(mAdapter);
        mEtEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering only starts once stations have loaded; before that, typing leaves the
                // list as it is.
                if (lst != null && lst.size() != 0) {
                    lstShow.clear();
                    if (s.toString().isEmpty()) {
                        lstShow.addAll(lst);
                    } else {
                        for (int i = 0; i < lst.size(); i++) {
                            // Case-sensitive substring match: typing "Park" keeps "North Park" but
                            // not "north park".
                            if (lst.get(i).get("stationname").contains(s.toString())) {
                                lstShow.add(lst.get(i));
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        lvEndPosition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position refers to the filtered list, so lstShow, not lst, gives the tapped
                // name.
                intent.putExtra("item", lstShow.get(position).get("stationname"));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Builds a fresh request on every call through initObject, so no values carry over between
     * calls; mLoginInfo must already be loaded, which onResume does first.
     */
    public void getStation(String text) {
        // http request requestGetBusStation()
        if (mLoginInfo != null) {
            initObject();
            station.setTime(Utils.getUTCTimeStr());
            station.setStaDesc(text.toString());
            mHttpRequestTask.requestGetBusStation(station);
        } else {
            startActivity(LoginActivity.class);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a user sent to LoginActivity who logs in and comes back
        // gets the station request.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        getStation("");
    }

    @OnClick(R.id.ivSearchBack)
    @Optional
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String reponseJson) {
        super.OnHttpResponse(requestCode, reponseJson);
        // Error codes stop here, after the base class has handled the response.
        if (requestCode == RequestCode.UI_REQUEST_ERROR) {
            return;
        }

        switch (requestCode) {
            case BUS_REQUEST_GETBUSSTATION:
                LoggerUtil.LogI(getString(R.string.getbusstation) + reponseJson);
                GetBusStationResult result = (GetBusStationResult) JsonUtil.fromJson(reponseJson, GetBusStationResult.class);
                // A non-zero error number shows a message and keeps the current list unchanged.
                if (result.getErrNo() != 0) {
                    UiUtils.show(this, this.getResources().getString(R.string.regularbus_load_station_err));
                    return;
                }

                // Clearing before refilling makes repeated responses replace the list rather than
                // append to it.
                lst.clear();
                for (int i = 0; i < result.getStations().size(); i++) {
                    map = new HashMap<>();
                    map.put("stationname", result.getStations().get(i).getStaName());
                    lst.add(map);
                }
                // The shown list is reset to everything, so any text already typed has no effect
                // until it changes again.
                lstShow.clear();
                lstShow.addAll(lst);
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Fills a new request with the stored phone and token and fixed values: types 7 and 6,
     * direction 1, empty sig and speed, and zero latitude and longitude.
     */
    private void initObject() {
        station = new GetBusStation();
        station.setPhone(mLoginInfo.getPhone());
        station.setToken(mLoginInfo.getToken());

        station.setSig("");

        ArrayList<Integer> biss = new ArrayList<Integer>();
        biss.add(7);
        biss.add(6);
        station.setBisTypes(biss);
        station.setDirection(1);
        station.setSpeed("");

        station.setLat(0);
        station.setLng(0);
    }
}
