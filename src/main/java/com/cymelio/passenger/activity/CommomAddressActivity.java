/*
 * Lets a passenger keep one home address, one company address and a list of other favorites. Each
 * one is picked on SearchActivity and saved through CommomAddressPresenterImpl. Clicks and long
 * clicks first record the target in mFaddress, aType and, for list rows, mPosition, then open the
 * search or a confirm dialog. onActivityResult turns the picked PositionEntity into an add or
 * update request, and the confirm dialog sends a delete. The presenter answers through the three
 * get…Result callbacks, which change fields and views only when the error number is 0, then clear
 * aType and post the whole set as a sticky FaddressEvent that init reads back.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.adapter.FavoriteAddressAdapter;
import com.cymelio.passenger.bean.requestbean.AddFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.DeleteFavoriteAddress;
import com.cymelio.passenger.bean.requestbean.FAddressResult;
import com.cymelio.passenger.bean.requestbean.UpdateFavoriteAddress;
import com.cymelio.passenger.bean.resultbean.AddFavoriteAddressResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.constant.RequestCode;
import com.cymelio.passenger.contract.CommomAddressContract;
import com.cymelio.passenger.event.FaddressEvent;
import com.cymelio.passenger.presenter.CommomAddressPresenterImpl;
import com.cymelio.passenger.utils.Utils;
import com.cymelio.passenger.widget.FavoriteListView;
import com.mitavia.maplibrary.base.task.bean.PositionEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommomAddressActivity extends BackableBaseActivity implements CommomAddressContract.View {
    /**
     * Each constant is both the startActivityForResult request code and the aType value for that
     * kind of address, matching the codes listed in the aType comment.
     */
    public static final int REQUEST_HOME=1;
    public static final int REQUEST_COMPANY=2;
    public static final int REQUEST_FAVORITE=3;
    @BindView(R.id.tvHomeAdd)
    TextView tvHomeAdd;
    @BindView(R.id.tvHomeSni)
    TextView tvHomeSni;
    @BindView(R.id.tvCompanyAdd)
    TextView tvCompanyAdd;
    @BindView(R.id.tvCompanySni)
    TextView tvCompanySni;
    @BindView(R.id.lvFavoriteAddress)
    FavoriteListView mLvFavoriteAddress;
    @BindView(R.id.llNoHome)
    LinearLayout mLlNoHome;
    @BindView(R.id.llNoCompany)
    LinearLayout mLlNoCompany;
    @BindView(R.id.llHomeAddress)
    LinearLayout mLlHomeAddress;
    @BindView(R.id.llCommomCompany)
    LinearLayout llCommomCompany;
    @BindView(R.id.llCommomHome)
    LinearLayout llCommomHome;
    /**
     * Saved home and company entries; null means none, which makes onActivityResult choose add
     * over update and keeps the long-press clear dialog from showing.
     */
    private FAddressResult.FAddress home;
    private FAddressResult.FAddress company;
    private CommomAddressPresenterImpl mCommomAddressPresenterImpl;
    //地址类型：1为家庭地址，2为公司地址，3为常用地址，-1为无
    private int aType =-1;
    /**
     * Re-read from preferences in onResume; while it is null the request builders return empty
     * requests.
     */
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;
    private FavoriteAddressAdapter mAdapter;
    /**
     * Entry the pending request acts on: set on click to home, company or a list row, so an update
     * changes that same object in place, or created new after a successful add.
     */
    private FAddressResult.FAddress mFaddress;
    private LenzDialog dialog;
    /**
     * Location from the last search; read both to build the request and, in the result callbacks,
     * to refresh the texts, so it must still hold that pick when the response arrives.
     */
    private PositionEntity intentPositionEntity;
    /**
     * True when the favorite search was opened from the add button, false when opened from a list
     * row; this chooses add or update for REQUEST_FAVORITE results.
     */
    private boolean isAdd=true;
    /**
     * List index of the favorite being edited or deleted, -1 when none.
     */
    private int mPosition=-1;
    /**
     * Replaced in init by an existing sticky event, so changes build on the state other screens
     * last saw.
     */
    private FaddressEvent mFaddressEvent = new FaddressEvent();
    /**
     * Backing list handed to FavoriteAddressAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private List<FAddressResult.FAddress> lstFavorite = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_addr);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.address_title));
        setRightTextVisibility(View.VISIBLE);
        setRightTextContent(getResources().getString(R.string.address_add));
        // The add button always starts a new favorite, so isAdd is forced back to true after any
        // earlier row edit.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAdd=true;
                aType=REQUEST_FAVORITE;
                Intent intent = new Intent(CommomAddressActivity.this, SearchActivity.class);
                intent.putExtra("from","favorite");
                startActivityForResult(intent,REQUEST_FAVORITE);

            }
        });
        // init needs the views bound by ButterKnife.bind above.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so requests carry the current phone and token.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);
    }

    @Override
    public void showLoadFailMsg(RequestCode requestCode) {

    }

    @Override
    public void getAddFavoriteAddressResult(AddFavoriteAddressResult mResult) {
        // A nonzero error number leaves all fields and views unchanged.
        if (mResult.getErrNo()==0){
            // The new entry copies the picked location and takes its id from the server reply, so
            // later update or delete requests can name it.
            mFaddress=new FAddressResult.FAddress();
            mFaddress.setALat(intentPositionEntity.latitue);
            mFaddress.setALng(intentPositionEntity.longitude);
            mFaddress.setAName(intentPositionEntity.getAddress());
            mFaddress.setADesc(intentPositionEntity.getSnippet());
            mFaddress.setAId(mResult.getAId());
            if(aType==1){
                tvHomeAdd.setText(intentPositionEntity.getAddress());
                tvHomeSni.setText(intentPositionEntity.getSnippet());
                UiUtils.setGone(mLlNoHome);
                mFaddressEvent.setHome(mFaddress);
                home=mFaddress;
                aType=-1;
            }else if(aType==REQUEST_COMPANY){
                tvCompanyAdd.setText(intentPositionEntity.getAddress());
                tvCompanySni.setText(intentPositionEntity.getSnippet());
                UiUtils.setGone(mLlNoCompany);
                mFaddressEvent.setCompany(mFaddress);
                company=mFaddress;
                aType=-1;
            }else if(aType==REQUEST_FAVORITE){
                // Appending to the adapter's own list and notifying shows the new row.
                lstFavorite.add(mFaddress);
                mAdapter.notifyDataSetChanged();
                mFaddressEvent.setLstFavorite(lstFavorite);
                aType=-1;
            }
            // Posted sticky so the latest set stays available to later readers, including init of
            // a new instance of this screen.
            EventBus.getDefault().postSticky(mFaddressEvent);
        }
    }

    @Override
    public void getUpdateFavoriteAddressResult(AddFavoriteAddressResult mResult) {
        if (mResult.getErrNo()==0){
            // mFaddress is the same object as home, company or the list entry chosen on click, so
            // these setters change that entry in place.
            mFaddress.setALat(intentPositionEntity.latitue);
            mFaddress.setALng(intentPositionEntity.longitude);
            mFaddress.setAName(intentPositionEntity.getAddress());
            mFaddress.setADesc(intentPositionEntity.getSnippet());
            if(aType==1){
                tvHomeAdd.setText(intentPositionEntity.getAddress());
                tvHomeSni.setText(intentPositionEntity.getSnippet());
                mFaddressEvent.setHome(mFaddress);
                home=mFaddress;
                aType=-1;
            }else if(aType==REQUEST_COMPANY){
                tvCompanyAdd.setText(intentPositionEntity.getAddress());
                tvCompanySni.setText(intentPositionEntity.getSnippet());
                mFaddressEvent.setCompany(mFaddress);
                company=mFaddress;
                aType=-1;
            }else if(aType==REQUEST_FAVORITE){
                // Removing and reinserting at the same index keeps the row where it was; with
                // mPosition 2, slot 2 is replaced and the other rows keep their order.
                lstFavorite.remove(mPosition);
                lstFavorite.add(mPosition,mFaddress);
                mAdapter.notifyDataSetChanged();
                aType=-1;
                mPosition=-1;
            }
            EventBus.getDefault().postSticky(mFaddressEvent);
        }
    }

    @Override
    public void getDeleteFavoriteAddressResult(AddFavoriteAddressResult mResult) {
        if (mResult.getErrNo()==0){
            // Deleting home or company shows its empty-state layout again and nulls the field, so
            // the next pick is sent as an add.
            if(aType==1){
                UiUtils.setVisible(mLlNoHome);
                mFaddressEvent.setHome(null);
                home=null;
                aType=-1;
            }else if(aType==REQUEST_COMPANY){
                UiUtils.setVisible(mLlNoCompany);
                mFaddressEvent.setCompany(null);
                company=null;
                aType=-1;
            }else if(aType==REQUEST_FAVORITE){
                // remove gets an int here, so it drops the row at that index rather than searching
                // for a matching object.
                lstFavorite.remove(mPosition);
                mAdapter.notifyDataSetChanged();
                mFaddressEvent.setLstFavorite(lstFavorite);
                aType=-1;
                mPosition=-1;
            }
            EventBus.getDefault().postSticky(mFaddressEvent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than cancel is expected to carry the chosen PositionEntity in the
        // "item" extra.
        if (resultCode != RESULT_CANCELED) {
            intentPositionEntity = (PositionEntity) data.getExtras().get("item");
            switch (requestCode) {
                case REQUEST_HOME:
                    // aType is set before the request is built because initAddFavoriteAddress
                    // sends it as the address kind.
                    aType=REQUEST_HOME;
                    // With no saved home the pick is added; otherwise it updates the existing
                    // entry, whose id comes from mFaddress as set in onClick.
                    if(home==null){
                        mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());

                    }else {
                        mCommomAddressPresenterImpl.loadUpdateFavoriteAddress(initUpdateFavoriteAddress());

                    }

                    break;
                case REQUEST_COMPANY:
                    aType=REQUEST_COMPANY;
                    if(company==null){
                        mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());

                    }else {
                        mCommomAddressPresenterImpl.loadUpdateFavoriteAddress(initUpdateFavoriteAddress());

                    }

                    break;
                case REQUEST_FAVORITE:
                    if(isAdd){
                        if(lstFavorite.size()!=0){
                            // Duplicate check on both name and description: if a favorite already
                            // holds "Mall" and "Gate 2", a pick with that address and snippet only
                            // shows a toast and sends nothing. An empty list goes straight to the
                            // add.
                            for(int i=0;i<lstFavorite.size();i++){
                                if(lstFavorite.get(i).getAName().equals(intentPositionEntity.getAddress())
                                &&lstFavorite.get(i).getADesc().equals(intentPositionEntity.getSnippet())){
                                    UiUtils.show(this,getResources().getString(R.string.address_already));
                                    return;
                                }
                            }
                            aType=REQUEST_FAVORITE;
                            mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
                        }else {
                            aType=REQUEST_FAVORITE;
                            mCommomAddressPresenterImpl.loadAddFavoriteAddress(initAddFavoriteAddress());
                        }

                    }else {
                        // Row edit: aType, mFaddress and mPosition were already set by the item
                        // click listener.
                        mCommomAddressPresenterImpl.loadUpdateFavoriteAddress(initUpdateFavoriteAddress());

                    }

                    break;
            }
        }
    }

    @Optional
    @OnClick({R.id.llCommomCompany,R.id.llCommomHome})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCommomCompany:
                mFaddress=company;
                aType=REQUEST_COMPANY;
                Intent intent2 = new Intent(this, SearchActivity.class);
                intent2.putExtra("from","company");
                startActivityForResult(intent2, REQUEST_COMPANY);
                break;
            case R.id.llCommomHome:
                mFaddress=home;
                aType=REQUEST_HOME;
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("from","home");
                startActivityForResult(intent, REQUEST_HOME);
                break;
            default:
                break;
        }
    }

    @Optional
    @OnLongClick({R.id.llCommomCompany,R.id.llCommomHome})
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.llCommomCompany:
                if(company!=null){
                    mFaddress=company;
                    aType=REQUEST_COMPANY;
                    dialog = new LenzDialog(this,new Params().setTitle(getResources().getString(R.string.system_tip))
                            .setContent(getResources().getString(R.string.address_clear))
                            .setNegetiveString(getResources().getString(R.string.cancel))
                            .setPositiveString(getResources().getString(R.string.confirm)),R.style.lenzDialog);
                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            mCommomAddressPresenterImpl.loadDeleteFavoriteAddress(initDeleteFavoriteAddress());

                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.llCommomHome:
                if(home!=null) {
                    mFaddress=home;
                    aType=REQUEST_HOME;
                    dialog = new LenzDialog(this,new Params().setTitle(getResources().getString(R.string.system_tip))
                            .setContent(getResources().getString(R.string.address_clear))
                            .setNegetiveString(getResources().getString(R.string.cancel))
                            .setPositiveString(getResources().getString(R.string.confirm)),R.style.lenzDialog);
                    dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                        }
                    });
                    dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            mCommomAddressPresenterImpl.loadDeleteFavoriteAddress(initDeleteFavoriteAddress());

                        }
                    });
                    dialog.show();
                }
                break;
            default:
                break;
        }
        // Returning true consumes the long press even when no dialog was shown, so the row's click
        // handler does not also fire.
        return true;
    }

    /**
     * Builds a delete request naming mFaddress's id; without login info it returns an empty
     * request instead.
     */
    private DeleteFavoriteAddress initDeleteFavoriteAddress() {
        if (mLoginInfo != null) {
            DeleteFavoriteAddress mRequest = new DeleteFavoriteAddress();
            mRequest.setPhone(mLoginInfo.getPhone());
            mRequest.setToken(mLoginInfo.getToken());
            // Only the phone, token, id and time vary; the signature, speed, direction and device
            // position fields are fixed values.
            mRequest.setSig("");
            mRequest.setAid(mFaddress.getAId());
            mRequest.setTime(Utils.getUTCTimeStr());
            mRequest.setSpeed("");
            mRequest.setDirection(1);
            mRequest.setLat(0.00);
            mRequest.setLng(0.00);
            mRequest.setAddress("");
            return mRequest;
        } else {
            return new DeleteFavoriteAddress();
        }
    }

    /**
     * Same fixed fields as the delete request, plus the picked location and its area code; returns
     * an empty request if the login info or the pick is missing.
     */
    private UpdateFavoriteAddress initUpdateFavoriteAddress() {
        if (mLoginInfo != null&&intentPositionEntity!=null) {
            UpdateFavoriteAddress mRequest = new UpdateFavoriteAddress();
            mRequest.setPhone(mLoginInfo.getPhone());
            mRequest.setToken(mLoginInfo.getToken());
            mRequest.setSig("");
            mRequest.setAid(mFaddress.getAId());
            mRequest.setaLat(intentPositionEntity.latitue);
            mRequest.setaLng(intentPositionEntity.longitude);
            mRequest.setaName(intentPositionEntity.getAddress());
            mRequest.setaDesc(intentPositionEntity.getSnippet());
            mRequest.setAdcode(intentPositionEntity.getAdCode());
            mRequest.setTime(Utils.getUTCTimeStr());
            mRequest.setSpeed("");
            mRequest.setDirection(1);
            mRequest.setLat(0.00);
            mRequest.setLng(0.00);
            mRequest.setAddress("");
            return mRequest;
        } else {
            return new UpdateFavoriteAddress();
        }
    }

    /**
     * Like the update request, but it sends aType as the address kind instead of an id, because
     * the id comes back in the server's reply.
     */
    private AddFavoriteAddress initAddFavoriteAddress() {
        if (mLoginInfo != null&&intentPositionEntity!=null) {
            AddFavoriteAddress mRequest = new AddFavoriteAddress();
            mRequest.setPhone(mLoginInfo.getPhone());
            mRequest.setToken(mLoginInfo.getToken());
            mRequest.setSig("");
            mRequest.setaType(aType);
            mRequest.setaLat(intentPositionEntity.latitue);
            mRequest.setaLng(intentPositionEntity.longitude);
            mRequest.setaName(intentPositionEntity.getAddress());
            mRequest.setaDesc(intentPositionEntity.getSnippet());
            mRequest.setAdcode(intentPositionEntity.getAdCode());
            mRequest.setTime(Utils.getUTCTimeStr());
            mRequest.setSpeed("");
            mRequest.setDirection(1);
            mRequest.setLat(0.00);
            mRequest.setLng(0.00);
            mRequest.setAddress("");
            return mRequest;
        } else {
            return new AddFavoriteAddress();
        }
    }

    private void init() {
        // The presenter gets this activity as its view, so its replies land in the get…Result
        // callbacks.
        mCommomAddressPresenterImpl=new CommomAddressPresenterImpl(this);
        // Must exist before onResume, which reads the login info through it.
        mSharedPreferencesUtil=new SharedPreferencesUtil(this,"passenger");
        mAdapter=new FavoriteAddressAdapter(this,lstFavorite);
        mLvFavoriteAddress.setAdapter(mAdapter);
        // Tap on a favorite row: remembers the entry and its index, then opens the search in edit
        // mode.
        mLvFavoriteAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int postion, long l) {
                mFaddress=lstFavorite.get(postion);
                mPosition=postion;
                isAdd=false;
                aType=REQUEST_FAVORITE;
                Intent intent = new Intent(CommomAddressActivity.this, SearchActivity.class);
                intent.putExtra("from","favorite");
                startActivityForResult(intent, REQUEST_FAVORITE);
            }
        });
        // Long press on a row asks before deleting; on confirm, the request names the entry chosen
        // here.
        mLvFavoriteAddress.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int postion, long l) {
                mFaddress=lstFavorite.get(postion);
                mPosition=postion;
                aType=REQUEST_FAVORITE;
                dialog = new LenzDialog(CommomAddressActivity.this,new Params().setTitle(getResources().getString(R.string.system_tip))
                        .setContent(getResources().getString(R.string.is_deleteaddress))
                        .setNegetiveString(getResources().getString(R.string.cancel))
                        .setPositiveString(getResources().getString(R.string.confirm)),R.style.lenzDialog);
                dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mCommomAddressPresenterImpl.loadDeleteFavoriteAddress(initDeleteFavoriteAddress());

                    }
                });
                dialog.show();
                // Returning true keeps the same press from also counting as a row tap.
                return true;
            }
        });
        if(EventBus.getDefault().getStickyEvent(FaddressEvent.class)!=null){
            mFaddressEvent= EventBus.getDefault().getStickyEvent(FaddressEvent.class);
        }
        if(mFaddressEvent!=null){
            home=mFaddressEvent.getHome();
            company=mFaddressEvent.getCompany();
            // Cleared and refilled rather than replaced, because the adapter holds this exact list
            // object.
            if(mFaddressEvent.getLstFavorite()!=null){
                lstFavorite.clear();
                lstFavorite.addAll(mFaddressEvent.getLstFavorite());
            }
        }
        // Each slot shows either its empty-state layout or the saved name and description.
        if (home==null) {
            UiUtils.setVisible(mLlNoHome);
        }else {
            tvHomeAdd.setText(home.getAName());
            tvHomeSni.setText(home.getADesc());
        }
        if (company==null) {
            UiUtils.setVisible(mLlNoCompany);
        }else {
            tvCompanyAdd.setText(company.getAName());
            tvCompanySni.setText(company.getADesc());
        }
    }
}
