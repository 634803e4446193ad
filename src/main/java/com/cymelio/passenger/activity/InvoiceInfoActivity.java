/*
 * Collects invoice details for one or more orders and hands them to the confirmation screen. The
 * launching intent supplies the order ids and the total amount. Saved details can be prefilled
 * from that intent, or picked through the right-hand title text, which opens InvoiceSetActivity
 * for a result. The company/person radio choice and the electronic/paper tabs decide which field
 * groups show, and which fields are checked and copied. On submit the form is validated, a details
 * object is posted as a sticky EventBus event, and a RequestInvoice is serialized into the intent
 * for InvoiceConfirmActivity.
 */
package com.cymelio.passenger.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.StringUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.utils.ValidatorUtils;
import com.telnetro.android.widget.edittext.ClearEditText;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.requestbean.RequestInvoice;
import com.cymelio.passenger.bean.resultbean.GetInvoiceSetListResult;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvoiceInfoActivity extends BackableBaseActivity {

    @BindView(R.id.llElecInvoice)
    LinearLayout mLlElecInvoice;
    @BindView(R.id.llPaperInvoice)
    LinearLayout mLlPaperInvoice;
    @BindView(R.id.tvElecInvoice)
    TextView mTvElecInvoice;
    @BindView(R.id.tvPaperInvoice)
    TextView mTvPaperInvoice;
    @BindView(R.id.tvTotalInvoice)
    TextView mTvTotalInvoice;
    @BindView(R.id.etInvoiceTitle)
    ClearEditText mEtInvoiceTitle;
    @BindView(R.id.etEmail)
    ClearEditText mEtEmail;
    @BindView(R.id.etContacts)
    ClearEditText mEtContacts;
    @BindView(R.id.etPhone)
    ClearEditText mEtPhone;
    @BindView(R.id.etArea)
    ClearEditText mEtArea;
    @BindView(R.id.etAddress)
    ClearEditText mEtAddress;
    @BindView(R.id.etTaxpayer)
    ClearEditText mEtTaxpayer;
    @BindView(R.id.etRgrads)
    ClearEditText mEtRgrads;
    @BindView(R.id.etRgrtel)
    ClearEditText mEtRgrtel;
    @BindView(R.id.etBank)
    ClearEditText mEtBank;
    @BindView(R.id.etAccount)
    ClearEditText mEtAccount;
    @BindView(R.id.etRemark)
    ClearEditText mEtRemark;
    @BindView(R.id.etInvoiceContent)
    ClearEditText mEtInvoiceContent;
    @BindView(R.id.iv_updown)
    ImageView mIvUpdown;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.rgTitle)
    RadioGroup mRgTitle;
    @BindView(R.id.rbCompany)
    RadioButton mRbCompany;
    @BindView(R.id.rbPerson)
    RadioButton mRbPerson;
    @BindView(R.id.ll_otherinfo)
    LinearLayout mLlOtherinfo;

    /**
     * Read from shared preferences in init(). It is null-checked in initRequestInvoice, so when it
     * is null the request goes out without a phone or token.
     */
    private LoginInfo mLoginInfo;
    private SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Filled from the "oids" extra. When that extra is absent this is null and the request carries
     * no order list.
     */
    private ArrayList<String> lstOIds;
    /**
     * Kept as the raw string from "totalinvoice". The same value is used both as the request total
     * and as the amount of its single invoice entry.
     */
    private String amount;

    /**
     * Set either from the launch intent or from the picker result. Only showEditInvoice reads it,
     * to fill the form.
     */
    private GetInvoiceSetListResult.Ioes mIoes;//传递回来的发票信息
    /**
     * Only the two tab clicks change this value, and it is copied into the request as its invoice
     * type.
     */
    private int itype = 1;//1：电子发票 2：纸质发票

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoiceinfo);
        ButterKnife.bind(this);
        setTitle(getResources().getString(R.string.invoiceinfo_title));
        setRightTextVisibility(View.VISIBLE);
        // Opens the saved-invoice list in choose mode with request code 1, which onActivityResult
        // handles.
        setRightTextOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvoiceInfoActivity.this, InvoiceSetActivity.class);
                intent.putExtra("isChoose", true);
                startActivityForResult(intent, 1);
            }
        });
        setRightTextContent(getResources().getString(R.string.invoiceinfo_right));
        // init() has to run after ButterKnife.bind because it touches the bound views.
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result code of 0 (RESULT_CANCELED) means nothing was chosen, so the form is left
        // unchanged.
        if (resultCode == 0) {
            return;
        }
        switch (requestCode) {
            case 1:
                // The chosen details come back under "ioes". A null value keeps the earlier
                // selection and the current field contents.
                GetInvoiceSetListResult.Ioes ioes = (GetInvoiceSetListResult.Ioes) intent.getExtras().get("ioes");
                if (ioes != null) {
                    mIoes = ioes;
                    showEditInvoice();
                }
                break;
        }
    }

    /**
     * Overwrites the title, the company fields, the contact fields and the remark from mIoes,
     * replacing anything already typed there. The invoice content field is left alone.
     */
    private void showEditInvoice() {
        if (mIoes == null) {
            return;
        }
        mEtInvoiceTitle.setText(mIoes.getTitle());
        mEtTaxpayer.setText(mIoes.getTaxPayer());
        mEtRgrads.setText(mIoes.getRgrAds());
        mEtRgrtel.setText(mIoes.getRgrTel());
        mEtBank.setText(mIoes.getBank());
        mEtAccount.setText(mIoes.getAccount());
        mEtEmail.setText(mIoes.getEmail());
        mEtContacts.setText(mIoes.getName());
        mEtPhone.setText(mIoes.getPhone());
        mEtArea.setText(mIoes.getArea());
        mEtAddress.setText(mIoes.getAddress());
        mEtRemark.setText(mIoes.getRemark());
    }

    private void init() {
        // The hint starts as "required", which is the same text the company branch of the radio
        // listener sets.
        mEtTaxpayer.setHint(getResources().getString(R.string.required) + "(" + getResources().getString(R.string.taxpayer_tip) + ")");
        mSharedPreferencesUtil = new SharedPreferencesUtil(InvoiceInfoActivity.this, "passenger");
        // Stored under key "LOGINFO" in the "passenger" preferences and deserialized with Gson
        // into LoginInfo.
        mLoginInfo = (LoginInfo) mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class);//得到本地存储的登录信息

        if (getIntent() != null) {
            lstOIds = getIntent().getStringArrayListExtra("oids");
            amount = getIntent().getStringExtra("totalinvoice");
            // The amount is shown exactly as passed in, prefixed with the yuan sign.
            mTvTotalInvoice.setText("¥" + amount);

            // Details passed in at launch prefill the form, in the same way as a picker result
            // does.
            if (getIntent().getSerializableExtra("ioes") != null) {
                mIoes = (GetInvoiceSetListResult.Ioes) getIntent().getSerializableExtra("ioes");
                showEditInvoice();
            }
        }

        // The content section starts expanded with the up arrow, and rl_title clicks toggle it
        // from this state.
        UiUtils.setVisible(mLlContent);
        mIvUpdown.setImageResource(R.drawable.sort_common_up);

        // Switching title type shows or hides ll_otherinfo and redraws the arrow to match
        // mLlContent's current visibility. The taxpayer hint switches between required and not
        // required only while the field is empty, because a hint shows only on empty text.
        mRgTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbCompany:
                        UiUtils.setVisible(mLlOtherinfo);
                        mIvUpdown.setImageResource(mLlContent.getVisibility() == View.VISIBLE ? R.drawable.sort_common_up : R.drawable.sort_common_down);
                        if (StringUtil.isEmptyString(mEtTaxpayer.getText().toString())) {
                            mEtTaxpayer.setHint(getResources().getString(R.string.required) + "(" + getResources().getString(R.string.taxpayer_tip) + ")");
                        }
                        break;
                    case R.id.rbPerson:
                        UiUtils.setGone(mLlOtherinfo);
                        mIvUpdown.setImageResource(mLlContent.getVisibility() == View.VISIBLE ? R.drawable.sort_common_up : R.drawable.sort_common_down);
                        if (StringUtil.isEmptyString(mEtTaxpayer.getText().toString())) {
                            mEtTaxpayer.setHint(getResources().getString(R.string.not_required) + "(" + getResources().getString(R.string.taxpayer_tip) + ")");
                        }
                        break;
                }
            }
        });
    }

    @Optional
    @OnClick({R.id.rl_title, R.id.tvElecInvoice, R.id.tvPaperInvoice, R.id.btInvoice})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_title:
                // Toggles the content section and keeps the arrow in step: down when hidden, up
                // when shown.
                if (mLlContent.getVisibility() == View.VISIBLE) {
                    UiUtils.setGone(mLlContent);
                    mIvUpdown.setImageResource(R.drawable.sort_common_down);
                } else {
                    UiUtils.setVisible(mLlContent);
                    mIvUpdown.setImageResource(R.drawable.sort_common_up);
                }
                break;
            // Each tab recolours both tabs, shows only its own field group and sets itype, so the
            // last tapped tab decides the request type.
            case R.id.tvElecInvoice:
                mTvElecInvoice.setTextColor(getResources().getColor(R.color.green));
                mTvElecInvoice.setBackgroundResource(R.drawable.elect_invoice_shape);
                mTvPaperInvoice.setTextColor(getResources().getColor(R.color.color_text_grey));
                mTvPaperInvoice.setBackgroundResource(R.drawable.corners_text_enable);
                UiUtils.setGone(mLlPaperInvoice);
                UiUtils.setVisible(mLlElecInvoice);
                itype = 1;
                break;
            case R.id.tvPaperInvoice:
                mTvElecInvoice.setTextColor(getResources().getColor(R.color.color_text_grey));
                mTvElecInvoice.setBackgroundResource(R.drawable.corners_text_enable);
                mTvPaperInvoice.setTextColor(getResources().getColor(R.color.brown));
                mTvPaperInvoice.setBackgroundResource(R.drawable.paper_invoice_shape);
                UiUtils.setGone(mLlElecInvoice);
                UiUtils.setVisible(mLlPaperInvoice);
                itype = 2;
                break;
            // Checks run in order and stop at the first failure with a toast: the title, then a
            // taxpayer number for company titles only, then the email's presence and format.
            case R.id.btInvoice:
                if (StringUtil.isEmptyString(mEtInvoiceTitle.getText().toString())) {
                    UiUtils.show(InvoiceInfoActivity.this, getString(R.string.input_invoicetitle));
                    return;
                }
                if (mRbCompany.isChecked()) {
                    if (StringUtil.isEmptyString(mEtTaxpayer.getText().toString())) {
                        UiUtils.show(InvoiceInfoActivity.this, getString(R.string.input_taxpayer));
                        return;
                    }

                    // The length must be exactly 15 or 18. For example, 16 characters shows the
                    // length error, 15 goes to isLicense15, and 18 goes to isLicense18. Both
                    // checks use the uppercased text, so lowercase input can pass and is later
                    // stored uppercased.
                    if (!(mEtTaxpayer.getText().toString().length() == 15) && !(mEtTaxpayer.getText().toString().length() == 18)) {
                        UiUtils.show(InvoiceInfoActivity.this, getString(R.string.input_taxpayer_length_err));
                        return;
                    }

                    if ((mEtTaxpayer.getText().toString().length() == 15)) {
                        if (!ValidatorUtils.isLicense15(mEtTaxpayer.getText().toString().toUpperCase())) {
                            UiUtils.show(InvoiceInfoActivity.this, getString(R.string.input_taxpayer_length_err));
                            return;
                        }
                    }

                    if ((mEtTaxpayer.getText().toString().length() == 18)) {
                        if (!ValidatorUtils.isLicense18(mEtTaxpayer.getText().toString().toUpperCase())) {
                            UiUtils.show(InvoiceInfoActivity.this, getString(R.string.input_taxpayer_length_err));
                            return;
                        }
                    }
                }
                if (StringUtil.isEmptyString(mEtEmail.getText().toString())) {
                    UiUtils.show(InvoiceInfoActivity.this, getString(R.string.input_email));
                    return;
                }
                if (!StringUtil.isEmail(mEtEmail.getText().toString())) {
                    UiUtils.show(InvoiceInfoActivity.this, getResources().getString(R.string.invoice_email_err1));
                    return;
                }

                // Posted sticky before the next screen starts, so a subscriber registering there
                // still receives it. A later sticky post of the same type replaces this one.
                EventBus.getDefault().postSticky(initIoes());
                Intent intent = new Intent(InvoiceInfoActivity.this, InvoiceConfirmActivity.class);

                // "type" is 1 for a company title and 0 for a personal one.
                if (mRbCompany.isChecked()) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("type", 0);
                }

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("info", initRequestInvoice());
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds a details object from a subset of the form. The taxpayer number is set only for
     * company titles and is uppercased, the same way it was validated.
     */
    private GetInvoiceSetListResult.Ioes initIoes() {
        GetInvoiceSetListResult.Ioes ioes = new GetInvoiceSetListResult.Ioes();
        ioes.setTitle(mEtInvoiceTitle.getText().toString());
        if (mRbCompany.isChecked()) {
            ioes.setTaxPayer(mEtTaxpayer.getText().toString().toUpperCase());
        }
        ioes.setAddress(mEtAddress.getText().toString());
        ioes.setRgrTel(mEtRgrtel.getText().toString());
        ioes.setBank(mEtBank.getText().toString());
        ioes.setAccount(mEtAccount.getText().toString());
        ioes.setEmail(mEtEmail.getText().toString());

        return ioes;
    }

    /**
     * Builds the full request from the login info, the intent values, itype and the current form
     * contents.
     */
    private RequestInvoice initRequestInvoice() {
        RequestInvoice info = new RequestInvoice();
        if (mLoginInfo != null) {
            info.setPhone(mLoginInfo.getPhone());
            info.setToken(mLoginInfo.getToken());
        }
        // These fields get fixed values rather than form input.
        info.setSig("");
        info.setOtype(2);
        info.setAmount(amount);
        // A single invoice covers the whole amount: num is 1 and there is one Invoices entry with
        // the same amount as the total.
        info.setNum(1);
        info.setItype(itype);

        List<RequestInvoice.Invoices> lstInvoice = new ArrayList<>();
        RequestInvoice.Invoices invoices = new RequestInvoice.Invoices();
        invoices.setAmount(amount);

        lstInvoice.add(invoices);
        info.setInvoices(lstInvoice);

        // Adds one Order per id, in the order received.
        if (lstOIds != null) {
            List<RequestInvoice.Order> lstOrder = new ArrayList<>();
            for (String item : lstOIds
                    ) {
                RequestInvoice.Order order = new RequestInvoice.Order();
                order.setOid(item);
                lstOrder.add(order);
            }
            info.setOrders(lstOrder);
        }


        RequestInvoice.Recv recv = new RequestInvoice.Recv();
        recv.setTitle(mEtInvoiceTitle.getText().toString());
        recv.setContent(mEtInvoiceContent.getText().toString());
        recv.setName(mEtContacts.getText().toString());
        recv.setPhone(mEtPhone.getText().toString());
        recv.setArea(mEtArea.getText().toString());
        recv.setAddress(mEtAddress.getText().toString());
        recv.setEmail(mEtEmail.getText().toString());
        // Company-only fields are left unset for a personal title, even if they were typed while
        // company was selected.
        if (mRbCompany.isChecked()) {
            recv.setTaxpayer(mEtTaxpayer.getText().toString().toUpperCase());
            recv.setRgrads(mEtRgrads.getText().toString());
            recv.setRgrtel(mEtRgrtel.getText().toString());
            recv.setBank(mEtBank.getText().toString());
            recv.setAccount(mEtAccount.getText().toString());
        }
        recv.setRemark(mEtRemark.getText().toString());

        info.setRecv(recv);

        // The timestamp is taken when the request is built. The fields that follow get fixed
        // values.
        info.setTime(Utils.getUTCTimeStr());
        info.setSpeed("");
        info.setDirection(1);
        info.setLat(0.0);
        info.setLng(0.0);
        info.setAddress("");

        return info;
    }
}
