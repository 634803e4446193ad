/*
 * Keeps two lists in step. lstPsgers holds the passengers the server last returned, and
 * lstSelected holds identity numbers. A selection therefore survives reloads as long as that
 * identity is still in the list. onResume reloads the list every time the screen comes to the
 * front, including after the add and edit screens return. OnHttpResponse then refills the list,
 * prunes the selection and redraws. The adapter is handed both list objects once, in onCreate, and
 * afterwards the code only changes them in place, never reassigning them. On confirm, the chosen
 * passengers are rebuilt from the current list.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.JsonUtil;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.PassengerAdapter;
import com.cymelio.passenger.base.OnHttpResponseListener;
import com.cymelio.passenger.bean.requestbean.GetMyTicketPersonList;
import com.cymelio.passenger.bean.requestbean.Psgers;
import com.cymelio.passenger.bean.resultbean.GetMyTicketPersonListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.task.HttpRequestTask;
import com.cymelio.passenger.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择乘车人：列出我保存的乘车人（GetMyTicketPersonList），按证件号多选，起始选中调用方传来的
 * "passengers"；新增交给 AddPassengerInfoActivity（新加的人随即选中），编辑与删除交给
 * EditPassengerActivity，回到本页时重新加载。确定时以 "item" 返回选中的整张列表。
 */
public class AddPassengerActivity extends BackableBaseActivity implements OnHttpResponseListener, View.OnClickListener {
    /**
     * Request code for AddPassengerInfoActivity; onActivityResult matches it to pick up the newly
     * added passenger.
     */
    public static final int REQUEST_ADD = 1;

    private HttpRequestTask mHttpRequestTask;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private LoginInfo mLoginInfo;
    private List<Psgers> lstPsgers = new ArrayList<>();
    /** 选中乘车人的证件号 */
    private List<String> lstSelected = new ArrayList<>();
    private PassengerAdapter mPassengerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addpassenger);
        setTitle(getString(R.string.custom_route_add_passenger));
        // Passengers the caller already picked; only their identity numbers are kept, so they are
        // matched against the server list by identity, not by object. A missing extra means
        // nothing starts selected.
        List<Psgers> passengers = (List<Psgers>) getIntent().getSerializableExtra("passengers");
        if (passengers != null) {
            for (Psgers item : passengers) {
                lstSelected.add(item.getIdentity());
            }
        }
        mPassengerAdapter = new PassengerAdapter(this, lstPsgers);
        // The selection is a list of identity strings rather than row positions, so it still holds
        // when a reload returns rows in a different order.
        mPassengerAdapter.setSelPosition(lstSelected);
        mPassengerAdapter.setOnItemClickListener(new PassengerAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                Intent intent = new Intent(AddPassengerActivity.this, EditPassengerActivity.class);
                intent.putExtra("psg", lstPsgers.get(position));
                startActivity(intent);
            }
        });
        ((ListView) findViewById(R.id.lvPassenger)).setAdapter(mPassengerAdapter);
        findViewById(R.id.tvAddPassenger).setOnClickListener(this);
        findViewById(R.id.btConfirm).setOnClickListener(this);
        mHttpRequestTask = new HttpRequestTask();
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHttpRequestTask.setOnHttpResponseListener(this);
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
        showProgressDialog(getString(R.string.loading));
        GetMyTicketPersonList request = new GetMyTicketPersonList();
        if (mLoginInfo != null) {
            request.setPhone(mLoginInfo.getPhone());
            request.setToken(mLoginInfo.getToken());
        }
        request.setSig("");
        request.setTime(Utils.getUTCTimeStr());
        mHttpRequestTask.requestGetMyTicketPersonList(request);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvAddPassenger) {
            Intent intent = new Intent(this, AddPassengerInfoActivity.class);
            // The whole current list is passed along; the cast works because lstPsgers is an
            // ArrayList.
            intent.putExtra("passengers", (Serializable) lstPsgers);
            startActivityForResult(intent, REQUEST_ADD);
        } else {
            // Any click other than tvAddPassenger is the confirm button. The result follows
            // lstPsgers order, not the order of selection: if the list is A, B, C and the user
            // picked C and then A, the result is A, C.
            ArrayList<Psgers> chosen = new ArrayList<>();
            for (Psgers item : lstPsgers) {
                if (lstSelected.contains(item.getIdentity())) {
                    chosen.add(item);
                }
            }
            // An ArrayList is used so the extra is Serializable; the caller reads it under "item".
            setResult(RESULT_OK, new Intent().putExtra("item", chosen));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the identity is recorded here. The passenger itself appears when onResume reloads
        // the list, and Android calls onResume after this callback.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            lstSelected.add(((Psgers) data.getSerializableExtra("item")).getIdentity());
        }
    }

    @Override
    public void OnHttpResponse(RequestCode requestCode, String result) {
        // Dismissed before the code check, so a reply to any request closes the loading dialog.
        dismissProgressDialog();
        if (requestCode != RequestCode.UI_REQUEST_GETMYTICKETPERSONLIST) {
            return;
        }
        GetMyTicketPersonListResult listResult = JsonUtil.fromJson(result, GetMyTicketPersonListResult.class);
        // On 241 the user is sent to log in, and the list shown before stays as it was.
        if (listResult.getErrNo() == 241) {
            UiUtils.show(this, getString(R.string.token_err));
            startActivity(LoginActivity.class);
            return;
        }
        // A missing list is treated like an error code, leaving both the old list and the old
        // selection untouched.
        if (listResult.getErrNo() != 0 || listResult.getPsgers() == null) {
            UiUtils.show(this, getString(R.string.getdata_err));
            return;
        }
        lstPsgers.clear();
        lstPsgers.addAll(listResult.getPsgers());
        // 已删除或改了证件号的人不再算作选中
        List<String> saved = new ArrayList<>();
        for (Psgers item : lstPsgers) {
            saved.add(item.getIdentity());
        }
        // For example, a selection of [X, Y] checked against saved identities [Y, Z] leaves [Y]. A
        // passenger just added through REQUEST_ADD stays selected, because the reload already
        // contains it.
        lstSelected.retainAll(saved);
        // The adapter is notified only after both lists are updated, so it never draws the new
        // rows against the old selection.
        mPassengerAdapter.notifyDataSetChanged();
    }
}
