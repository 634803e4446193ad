/*
 * Shows a list of cities and switches the app to the one the user picks. onCreate asks
 * HttpRequestTask for all cities, and the reply arrives as a UI_OBTAIN_CITY message on mHandler,
 * which passes it to DBHelper and fills the list from AppBundle. Tapping a row opens a confirm
 * dialog. On confirm, changeCity either accepts the city at once or first probes its server's host
 * and port on a worker thread, which reports back through the same Handler. UI_TELNET_OK saves the
 * choice and closes the screen with RESULT_OK, while UI_TELNET_FAIL only shows a toast.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.base.BusBaseActivity;
import com.cymelio.passenger.busbean.AppBundle;
import com.cymelio.passenger.busbean.City;
import com.cymelio.passenger.db.DBHelper;
import com.cymelio.passenger.task.HttpRequestTask;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.net.telnet.TelnetClient;

public class SetChangeCityActivity extends BusBaseActivity {

    @BindView(R.id.lvCity)
    ListView mLvCity;

    @BindView(R.id.btnChange)
    Button mBtnChange;

    /**
     * Message codes for mHandler: the city list has arrived, the chosen server answered, or the
     * chosen server could not be reached.
     */
    public static final int UI_OBTAIN_CITY = 1;
    public static final int UI_TELNET_OK   = 2;
    public static final int UI_TELNET_FAIL = 3;

    /**
     * Recreated empty each time ListCity runs.
     */
    public List<String> mCityData;
    /**
     * Snapshot of AppBundle's city list taken in ListCity. List row positions index straight into
     * it, because getCityData builds one row per entry in the same order.
     */
    private List<City> mCityList;
    /**
     * Current city at the time the list was built. Its name becomes the button text that marks the
     * selected row.
     */
    private City mCity;
    /**
     * City confirmed in the dialog. It is kept in a field because the UI_TELNET_OK branch reads it
     * later, after the probe thread has posted its result.
     */
    private City mSelectedCity;

    private HttpRequestTask mHttpRequestTask;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it is
     * tied to the main thread's Looper. Messages posted from the probe thread are therefore
     * handled on the UI thread, where updating views, showing toasts and calling finish are
     * allowed.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UI_OBTAIN_CITY:
                    // obj carries the raw reply. A null buffer skips parsing, but the list is
                    // still rebuilt from whatever AppBundle already holds.
                    byte[] buff = (byte[])msg.obj;
                    if (null != buff) {
                        DBHelper.getInstance().processCity(buff);
                    }
                    ListCity();
                    break;

                case UI_TELNET_OK:
                    try {
                        // Makes the chosen city current and records its name in AppBundle and in
                        // the "passenger" preferences under defaultCityName. It then flags the
                        // change and clears DBHelper's data before returning RESULT_OK to the
                        // caller. If any step throws, the trace is printed and the screen stays
                        // open.
                        AppBundle.setCurrentCityInfo(mSelectedCity);
                        AppBundle.setDefaultCityName(mSelectedCity.getName());
                        mSharedPreferencesUtil.putString("defaultCityName",mSelectedCity.getName());
                        AppBundle.setChangeCity(true);
                        DBHelper.getInstance().clearData();

                        Intent data = new Intent();
                        setResult(RESULT_OK, data);
                        finish();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;

                case UI_TELNET_FAIL:
                    // The list and the current selection stay unchanged, so the user can pick
                    // again.
                    Toast.makeText(SetChangeCityActivity.this, getResources().getString(R.string.change_city_failed), Toast.LENGTH_LONG).show();
                    break;
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Assigned in onCreate before the city request is sent, so it is set before any Handler branch
     * can use it.
     */
    private SharedPreferencesUtil mSharedPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_change_city);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.change_city));
        mHttpRequestTask = new HttpRequestTask();

        // Routes the title bar's back control to the same path as the system back key.
        setBackOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");

        // Starts the fetch. The list stays empty until the UI_OBTAIN_CITY message arrives.
        mHttpRequestTask.askAllCity(mHandler, UI_OBTAIN_CITY);
    }

    /**
     * Rebuilds the list from AppBundle. The button text is set before getCityData runs because
     * getCityData compares each row's name with that text to choose the row's icon. With no
     * current city, the button keeps its layout text, and every row gets the normal icon unless
     * that text happens to match a city name.
     */
    private void ListCity(){
        mCityList = AppBundle.getLstCityInfo();
        mCity = AppBundle.getCurrentCityInfo();
        mCityData = new ArrayList<>();
        if(null != mCity) {
            mBtnChange.setText(mCity.getName());
        }

        // The "img" and "txt" keys of each row map feed the icon view and the text view of
        // set_change_city_item.
        SimpleAdapter adapter = new SimpleAdapter(this, getCityData(),//需要绑定的数据
                R.layout.set_change_city_item,//每一行的布局
                //动态数组中的数据源的键对应到定义布局的View中
                new String[] { "img", "txt"},
                new int[] { R.id.iv_city_item, R.id.tv_city_item});
        mLvCity.setAdapter(adapter);
        // A new click listener replaces the old one each time the list is rebuilt.
        mLvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The final position is captured so the positive button acts on the row that was
                // tapped. Both buttons dismiss the dialog before doing anything else, and
                // cancelling changes nothing.
                final LenzDialog dialog = new LenzDialog(SetChangeCityActivity.this, new Params()
                        .setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.change_city_prompt))
                        .setPositiveString(getResources().getString(R.string.confirm))
                        .setNegetiveString(getResources().getString(R.string.cancel)), R.style.lenzDialog);
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // May post success at once, or start a network probe whose result arrives
                        // later through mHandler.
                        changeCity(position);
                    }
                });

                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();


            }
        });
    }

    /**
     * Builds one row map per city, in list order, so a row's position equals its index in
     * mCityList. For example, with three cities and the button showing the second city's name,
     * rows 0 and 2 get the _nor icon and row 1 gets the _sel icon. A null mCityList gives an empty
     * list and an empty ListView.
     */
    private List<Map<String, Object>> getCityData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if(null != mCityList) {
            for (int i = 0; i < mCityList.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("txt", mCityList.get(i).getName());
                if(mBtnChange.getText().toString().equals(mCityList.get(i).getName())){
                    map.put("img",
                            R.drawable.ic_qiehuanchengshi_stase_sel);
                }else{
                    map.put("img",
                            R.drawable.ic_qiehuanchengshi_stase_nor);
                }
                list.add(map);
            }
        }

        return list;
    }

    private List<Map<String, Object>> getCityList() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            if(null != mCityList) {
                for (int i = 0; i < mCityList.size(); i++) {
                    Map<String, Object> map = new HashMap<String, Object>();
                    if(mCityList.get(i).getName().equals("福州公交")){
                        map.put("txt","Fuzhou");
                        mCityData.add("Fuzhou");
                    }else if(mCityList.get(i).getName().equals("宁海城乡公交")){
                        map.put("txt","Ninghai");
                        mCityData.add("Ninghai");
                    }else if(mCityList.get(i).getName().equals("永城公交")){
                        map.put("txt","Yongcheng");
                        mCityData.add("Yongcheng");
                    }else if(mCityList.get(i).getName().equals("武夷公交")){
                        map.put("txt","Wuyi");
                        mCityData.add("Wuyi");
                    }else if(mCityList.get(i).getName().equals("好运巴士")){
                        map.put("txt","GoodluckBus");
                        mCityData.add("GoodluckBus");
                    }else if(mCityList.get(i).getName().equals("钦州公交")){
                        map.put("txt","Qinzhou");
                        mCityData.add("Qinzhou");
                    }else if(mCityList.get(i).getName().equals("滦平公交")){
                        map.put("txt","Luanping");
                        mCityData.add("Luanping");
                    }else if(mCityList.get(i).getName().equals("天迈公交")){
                        map.put("txt","Tianmai");
                        mCityData.add("Tianmai");
                    }else if(mCityList.get(i).getName().equals("吴忠公交")){
                        map.put("txt","Wuzhong");
                        mCityData.add("Wuzhong");
                    }else if(mCityList.get(i).getName().equals("咸丰公交")){
                        map.put("txt","Xianfeng");
                        mCityData.add("Xianfeng");
                    }else if(mCityList.get(i).getName().equals("武威公交")){
                        map.put("txt","Wuwei");
                        mCityData.add("Wuwei");
                    }else if(mCityList.get(i).getName().equals("郴州公交")){
                        map.put("txt","Chenzhou");
                        mCityData.add("Chenzhou");
                    }else if(mCityList.get(i).getName().equals("渭南公交")){
                        map.put("txt","Weinan");
                        mCityData.add("Weinan");
                    }else if(mCityList.get(i).getName().equals("康定公交")){
                        map.put("txt","Kangding");
                        mCityData.add("Kangding");
                    }else if(mCityList.get(i).getName().equals("惠州公交")){
                        map.put("txt","Huizhou");
                        mCityData.add("Huizhou");
                    }else if(mCityList.get(i).getName().equals("昌吉公交")){
                        map.put("txt","Changji");
                        mCityData.add("Changji");
                    }else if(mCityList.get(i).getName().equals("厦门蓝斯")){
                        map.put("txt","XiamenLz");
                        mCityData.add("XiamenLz");
                    }else if(mCityList.get(i).getName().equals("三明将乐公交")){
                        map.put("txt","Jiangle");
                        mCityData.add("Jiangle");
                    }else if(mCityList.get(i).getName().equals("辽宁城际客运")){
                        map.put("txt","Chengji");
                        mCityData.add("Chengji");
                    }else if(mCityList.get(i).getName().equals("利川公交")){
                        map.put("txt","Lichuang");
                        mCityData.add("Lichuang");
                    }else if(mCityList.get(i).getName().equals("莆田仙游公交")){
                        map.put("txt","Putian");
                        mCityData.add("Putian");
                    }else if(mCityList.get(i).getName().equals("厦门公交")){
                        map.put("txt","Xiamen");
                        mCityData.add("Xiamen");
                    }else if(mCityList.get(i).getName().equals("澳门新福利巴士")){
                        map.put("txt","Aomen");
                        mCityData.add("Aomen");
                    }else if(mCityList.get(i).getName().equals("滑县公交")){
                        map.put("txt","Huaxian");
                        mCityData.add("Huaxian");
                    }else if(mCityList.get(i).getName().equals("Pekanbaru")){
                        map.put("txt","Pekanbaru");
                        mCityData.add("Pekanbaru");
                    }else if(mCityList.get(i).getName().equals("AA旅游有限公司")){
                        map.put("txt","AATest");
                        mCityData.add("AATest");
                    }else if(mCityList.get(i).getName().equals("香河公交")){
                        map.put("txt","Xianghe");
                        mCityData.add("Xianghe");
                    }else if(mCityList.get(i).getName().equals("仰光公交")){
                        map.put("txt","Yangon");
                        mCityData.add("Yangon");
                    }else if(mCityList.get(i).getName().equals("兴化公交")){
                        map.put("txt","Xinghua");
                        mCityData.add("Xinghua");
                    }else if(mCityList.get(i).getName().equals("朗溪公交")){
                        map.put("txt","Langxi");
                        mCityData.add("Langxi");
                    }else if(mCityList.get(i).getName().equals("龙岩天元")){
                        map.put("txt","Longyanty");
                        mCityData.add("Longyanty");
                    }else if(mCityList.get(i).getName().equals("肥西公交")){
                        map.put("txt","Feixi");
                        mCityData.add("Feixi");
                    }else if(mCityList.get(i).getName().equals("泗县公交")){
                        map.put("txt","Sixian");
                        mCityData.add("Sixian");
                    }else if(mCityList.get(i).getName().equals("赣榆公交")){
                        map.put("txt","Ganyu");
                        mCityData.add("Ganyu");
                    }else if(mCityList.get(i).getName().equals("醴陵公交")){
                        map.put("txt","Liling");
                        mCityData.add("Liling");
                    }else if(mCityList.get(i).getName().equals("开化公交")){
                        map.put("txt","Kaihua");
                        mCityData.add("Kaihua");
                    }else if(mCityList.get(i).getName().equals("莱芜长运公交")){
                        map.put("txt","Laiwu");
                        mCityData.add("Laiwu");
                    }else if(mCityList.get(i).getName().equals("潍坊交运公交")){
                        map.put("txt","Weifang");
                        mCityData.add("Weifang");
                    }else if(mCityList.get(i).getName().equals("林州公交")){
                        map.put("txt","Linzhou");
                        mCityData.add("Linzhou");
                    }else if(mCityList.get(i).getName().equals("大连昌赫客运")){
                        map.put("txt","Dalianch");
                        mCityData.add("Dalianch");
                    }else if(mCityList.get(i).getName().equals("蓝斯公交")){
                        map.put("txt","Lansi");
                        mCityData.add("Lansi");
                    }else if(mCityList.get(i).getName().equals("怀宁公交")){
                        map.put("txt","Huaining");
                        mCityData.add("Huaining");
                    }else if(mCityList.get(i).getName().equals("路安机电")){
                        map.put("txt","Luanjidian");
                        mCityData.add("Luanjidian");
                    }
                    if(mBtnChange.getText().toString().equals(mCityData.get(i))){
                        map.put("img",
                                R.drawable.ic_qiehuanchengshi_stase_sel);
                    }else{
                        map.put("img",
                                R.drawable.ic_qiehuanchengshi_stase_nor);

                    }

                    list.add(map);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            System.out.print(e.toString());

        }

        return list;
    }

    /**
     * Looks up the confirmed row by its position in mCityList. A server address containing "http"
     * anywhere is accepted without probing. Any other address is treated as a bare host whose port
     * must accept a connection before the switch is saved.
     */
    private void changeCity(int position) {
        //全局变量
        mSelectedCity = mCityList.get(position);

        // A null entry ends the action silently, with no toast and no change.
        if(null == mSelectedCity){
            return;
        }

        if(mSelectedCity.getServerIP().indexOf("http") == -1){
            // The port is stored as text and parsed here, on the calling thread, before the thread
            // starts. A port that is not a number is reported as a failed probe.
            try {
                new Thread(new telnetThread(mSelectedCity.getServerIP(), Integer.valueOf(mSelectedCity.getServerPort()))).start();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_FAIL));
            }
        }else{
            // Posted to the Handler rather than handled inline, so success always goes through the
            // single UI_TELNET_OK branch.
            mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_OK));
        }
    }

    /**
     * Checks that the server is reachable by opening a TCP connection with Commons Net's
     * TelnetClient and closing it straight away, without sending any data. It runs on its own
     * thread because connect blocks.
     */
    private class telnetThread implements Runnable {
        private String mIp;
        private int mPort;

        public telnetThread(String ip, int port) {
            mIp = ip;
            mPort = port;
        }

        @Override
        public void run() {
            try {
                TelnetClient telnetClient = new TelnetClient();
                // Caps the connection attempt at 8000 ms (8 seconds), so an unreachable host ends
                // the wait and produces a failure message.
                telnetClient.setConnectTimeout(8000);
                telnetClient.connect(mIp, mPort);
                telnetClient.disconnect();
                // Reached only if both connect and disconnect succeed. A SocketException or other
                // IOException from either call posts UI_TELNET_FAIL instead.
                mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_OK));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_FAIL));
            } catch (SocketException e) {
                e.printStackTrace();
                mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_FAIL));
            } catch (IOException e) {
                e.printStackTrace();
                mHandler.sendMessage(mHandler.obtainMessage(UI_TELNET_FAIL));
            }
    }
    }
}
