/*
 * onClick routes four rows by view id. Two rows only open other screens. The language row opens a
 * list dialog whose chosen index goes to setLanguage, and the logout row goes through a
 * confirmation dialog. setLanguage writes the preference and then posts a sticky event, so the
 * choice is both stored and available to any later EventBus subscriber. Logout first makes sure
 * login info is saved. On confirm, it clears that info and the sticky LoginInfo event, then closes
 * the screen.
 */
package com.cymelio.passenger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.telnetro.android.activity.BackableBaseActivity;
import com.telnetro.android.base.SystemLanguage;
import com.telnetro.android.utils.SharedPreferencesUtil;
import com.telnetro.android.utils.UiUtils;
import com.telnetro.android.widget.dialog.LenzDialog;
import com.telnetro.android.widget.dialog.OnClickNegetiveListener;
import com.telnetro.android.widget.dialog.OnClickPositiveListener;
import com.telnetro.android.widget.dialog.Params;
import com.cymelio.passenger.R;
import com.cymelio.passenger.bean.resultbean.LoginInfo;
import com.cymelio.passenger.utils.Utils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置（侧滑菜单打开）：紧急联系人、帮助、语言、退出登录。
 * 语言存在 "isAuto"（跟随系统）和 "language"（选定的 Locale）两项里，LenzApplication 启动时读取；
 * 选定的语言以粘性 Locale 发出，跟随系统时发出系统的语言（SystemLanguage），之后打开的界面按它显示。
 * 退出登录删掉保存的 LOGINFO 后回到首页，首页 onResume 时按未登录刷新。
 */
public class SettingActivity extends BackableBaseActivity implements View.OnClickListener {
    /** the languages of R.array.setting_languages after its first entry (follow the system) */
    private static final Locale[] LANGUAGES = {Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH};

    private SharedPreferencesUtil mSharedPreferencesUtil;
    /**
     * Kept as a field because the button listeners below dismiss it; each logout attempt replaces
     * it with a new dialog.
     */
    private LenzDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(getString(R.string.setting));
        mSharedPreferencesUtil = new SharedPreferencesUtil(this, "passenger");
        findViewById(R.id.tvEmergencyContact).setOnClickListener(this);
        findViewById(R.id.tvHelp).setOnClickListener(this);
        findViewById(R.id.tvLanguage).setOnClickListener(this);
        findViewById(R.id.tvLogout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvEmergencyContact) {
            startActivity(EmergencyContactActivity.class);
        } else if (id == R.id.tvHelp) {
            startActivity(HelpActivity.class);
        } else if (id == R.id.tvLanguage) {
            // Items come from R.array.setting_languages, and the tapped index is passed to
            // setLanguage unchanged.
            new AlertDialog.Builder(this).setTitle(R.string.setting_language)
                    .setItems(R.array.setting_languages, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            setLanguage(which);
                        }
                    }).show();
        } else if (id == R.id.tvLogout) {
            logout();
        }
    }

    /** 0 follows the system; 1.. are LANGUAGES. */
    private void setLanguage(int which) {
        // Index 0 means follow the system. The flag is stored as true, and the sticky Locale is
        // removed, so getStickyEvent(Locale.class) now returns null. The device locale from
        // Resources.getSystem() is then posted wrapped in SystemLanguage.
        if (which == 0) {
            mSharedPreferencesUtil.putBoolean("isAuto", true);
            EventBus.getDefault().removeStickyEvent(Locale.class);
            SystemLanguage systemLanguage = new SystemLanguage();
            systemLanguage.setSystemLanguage(Resources.getSystem().getConfiguration().locale);
            EventBus.getDefault().postSticky(systemLanguage);
        } else {
            // Indices past 0 shift down by one into LANGUAGES: 1 gives SIMPLIFIED_CHINESE and 2
            // gives ENGLISH. Every entry of the array after the first therefore needs a matching
            // LANGUAGES element.
            Locale locale = LANGUAGES[which - 1];
            mSharedPreferencesUtil.putBoolean("isAuto", false);
            mSharedPreferencesUtil.putObjectWithGson("language", locale);
            // postSticky keeps only the latest Locale as the sticky one, so the previous choice is
            // replaced.
            EventBus.getDefault().postSticky(locale);
        }
    }

    private void logout() {
        // With no saved login there is nothing to log out of, so a toast is shown instead of the
        // dialog.
        if (mSharedPreferencesUtil.getObjectWithGson("LOGINFO", LoginInfo.class) == null) {
            UiUtils.show(this, getString(R.string.no_login));
            return;
        }
        dialog = new LenzDialog(this, new Params().setTitle(getString(R.string.system_tip))
                .setContent(getString(R.string.is_logout))
                .setPositiveString(getString(R.string.confirm))
                .setNegetiveString(getString(R.string.cancel)), R.style.lenzDialog);
        dialog.setOnClickPositiveListener(new OnClickPositiveListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Clears the stored login through Utils.removeInfo and drops the sticky LoginInfo
                // event, then closes settings. The add screens and SplashActivity read LOGINFO
                // from storage.
                Utils.removeInfo(mSharedPreferencesUtil);
                EventBus.getDefault().removeStickyEvent(LoginInfo.class);
                finish();
            }
        });
        dialog.setOnClickNegetiveListener(new OnClickNegetiveListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the login data as it is.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
