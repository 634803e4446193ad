/*
 * Base activity that wraps each screen's content in a shared title-bar layout and offers helpers
 * to change that bar, show a progress overlay and post timed tasks. Content set through either
 * setContentView overload goes inside the inflated bar layout unless setSetTitleBar(false) was
 * called first. In that case the widget fields stay null and the null-checked title-bar setters do
 * nothing. A Locale published as a sticky EventBus event is applied in attachBaseContext and
 * passed on in onCreate. Each instance registers with AppManager on create and unregisters on
 * destroy, where it also clears InputMethodManager references that point back at it.
 */
package com.telnetro.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.telnetro.android.R;
import com.telnetro.android.application.AppManager;
import com.telnetro.android.application.LenzApplication;
import com.telnetro.android.base.WaitResponse;
import com.telnetro.android.utils.CommonUtil;
import com.telnetro.android.utils.MyContextWrapper;
import com.telnetro.android.widget.autoview.AutoToolbar;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.reflect.Field;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AutoLayoutActivity {

    /**
     * Widgets found in the inflated title-bar layout; all stay null until setContentView runs with
     * the title bar enabled.
     */
    private CoordinatorLayout llRoot;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageButton ibRight;
    private ImageButton ibBack;
    private   AutoToolbar titlebar;

    private KProgressHUD mKProgressHUD;
    /**
     * Read only inside setContentView(View), so it must be changed through setSetTitleBar before
     * content is set.
     */
    private boolean isSetTitleBar=true;

    /**
     * Used by delayHandler and removeHandler; a no-argument Handler binds to the thread that
     * constructs the activity, normally the main thread.
     */
    private Handler mDelayHander = new Handler();
    private Handler handler = new Handler();
    /**
     * Set in attachBaseContext, which the framework calls before onCreate, so onCreate sees either
     * the sticky locale or null.
     */
    private Locale locale = null;


    @Override
    public void setContentView(int layoutResID) {
        // Inflates without a parent and routes through the View overload, so screens built from a
        // layout resource also get the title-bar wrapper.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        setContentView(contentView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        // The locale may be null here when no Locale sticky event has been posted.
        CommonUtil.switchLanguage(locale,this);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // A sticky event keeps the last posted Locale, so activities created after a language
        // change pick it up without subscribing.
        locale = EventBus.getDefault().getStickyEvent(Locale.class);
        if (locale != null) {
            super.attachBaseContext(MyContextWrapper.wrap(newBase, locale));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isSetTitleBar){
            // Inflates the shared bar layout and keeps references to its widgets for the setters
            // below.
            View contentView = getLayoutInflater().inflate(R.layout.app_bar_main, null);
            titlebar = (AutoToolbar) contentView.findViewById(R.id.toolbar);

            tvTitle = (TextView) contentView.findViewById(R.id.tv_title);

            ibRight = (ImageButton) contentView.findViewById(R.id.ib_right);

            tvRight = (TextView) contentView.findViewById(R.id.tv_right);

            ibBack = (ImageButton) contentView.findViewById(R.id.ib_back);
            llRoot = (CoordinatorLayout) contentView.findViewById(R.id.llRoot);
            RelativeLayout layoutContainer = (RelativeLayout) contentView.findViewById(R.id.layout_containert);
            // The screen's view is forced to fill the container, replacing any layout params it
            // already had.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            layoutContainer.addView(view);
            // The wrapper, not the screen's view, becomes the activity content; the toolbar is
            // then installed as the support action bar, which showCustomTitlebar relies on.
            super.setContentView(contentView);
            setSupportActionBar(titlebar);
            setStatusColor();
        }else {
            // Without the title bar the widget fields stay null, so the title-bar setters become
            // no-ops and getTitlebar returns null.
            super.setContentView(view);
        }
    }


    /**
     * 设置RootView的背景
     *
     * @param resid
     */
    public void setBackGround(int resid) {
        // llRoot is set only when the title-bar wrapper is used.
        if (llRoot != null) {
            llRoot.setBackgroundResource(resid);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 延时任务
     *
     * @param runnable
     */
    public void delayHandler(WaitResponse runnable) {
        // Runs the task after the configured network timeout; passing the same instance to
        // removeHandler cancels it while it is still pending.
        mDelayHander.postDelayed(runnable, LenzApplication.getInstance().getLenzConfig().getNetTimeout());
    }


    /**
     * Cancels only pending runs of this exact instance; a task that has already run is unaffected.
     */
    public void removeHandler(WaitResponse runnable) {
        mDelayHander.removeCallbacks(runnable);
    }


    /**
     * 显示进度条
     *
     * @param message
     */
    public void showProgressDialog(String message) {
        // Only one overlay exists at a time: while one is showing, further calls do nothing and
        // the original label stays.
        if (this.mKProgressHUD == null) {
            this.mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(message)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
        }
    }

    /**
     * Same as the single-argument form, except that isCancel decides whether the user can cancel
     * the overlay.
     */
    public void showProgressDialog(String message, boolean isCancel) {
        if (this.mKProgressHUD == null) {
            this.mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(message)
                    .setCancellable(true)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .setCancellable(isCancel)
                    .show();
        }
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        // Clearing the field lets the next showProgressDialog call create a fresh overlay; a
        // second dismiss does nothing.
        if (this.mKProgressHUD != null) {
            this.mKProgressHUD.dismiss();
            this.mKProgressHUD = null;
        }
    }

    /**
     * 设置TitleBar右侧
     *
     * @param visibility
     */
    public void setRightVisibility(int visibility) {
        if (this.ibRight != null) {
            this.ibRight.setVisibility(visibility);
        }
    }

    /**
     * 设置右侧图标
     *
     * @param rid
     */
    public void setRightIcon(int rid) {
        if (this.ibRight != null) {
            this.ibRight.setImageResource(rid);
        }
    }

    /**
     * 设置右侧图标布局参数
     *
     * @param layoutParams
     */
    public void setRightIconParams(LinearLayout.LayoutParams layoutParams) {
        if (this.ibRight != null) {
            this.ibRight.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置右侧图标点击事件
     *
     * @param l
     */
    public void setRightIconOnclickListener(View.OnClickListener l) {
        if (this.ibRight != null) {
            this.ibRight.setOnClickListener(l);
        }
    }


    /**
     * 设置右侧文字可见
     *
     * @param visibility
     */
    public void setRightTextVisibility(int visibility) {
        if (this.tvRight != null) {
            this.tvRight.setVisibility(visibility);
        }
    }

    /**
     * 显示右侧文字
     *
     * @param text
     */
    public void setRightTextContent(String text) {
        if (this.tvRight != null) {
            this.tvRight.setText(text);
        }
    }

    /**
     * 右侧文字的点击事件
     *
     * @param l
     */
    public void setRightTextOnclickListener(View.OnClickListener l) {
        if (this.tvRight != null) {
            this.tvRight.setOnClickListener(l);
        }
    }


    /**
     * 设置标题部分返回键可见的/不可见的
     *
     * @param visibility
     */
    public void setBackVisibility(int visibility) {
        if (this.ibBack != null) {
            this.ibBack.setVisibility(visibility);
        }
    }

    /**
     * 返回按钮点击事件
     *
     * @param l
     */
    public void setBackOnclickListener(View.OnClickListener l) {
        if (this.ibBack != null) {
            this.ibBack.setOnClickListener(l);
        }
    }

    /**
     * 设置返回按钮图片
     *
     * @param rid
     */
    public void setBackIcon(int rid) {
        if (this.ibBack != null) {
            this.ibBack.setImageResource(rid);
        }
    }

    /**
     * 标题文字可见
     *
     * @param visibility
     */
    public void setTitleVisibility(int visibility) {
        if (this.tvTitle != null) {
            this.tvTitle.setVisibility(visibility);
        }
    }

    /**
     * 标题点击事件
     *
     * @param l
     */
    public void setTitleClickListener(View.OnClickListener l) {
        if (this.tvTitle != null) {
            this.tvTitle.setOnClickListener(l);
        }
    }

    /**
     * 设置标题文字
     *
     * @param text
     */
    public void setTitle(String text) {
        if (this.tvTitle != null) {
            this.tvTitle.setText(text);
        }
    }

    /**
     * 设置标题文字的背景
     *
     * @param rid
     */
    public void setTitleBackGround(int rid) {
        if (this.tvTitle != null) {
            this.tvTitle.setBackgroundResource(rid);
        }
    }

    /**
     * Must be called before setContentView; later calls do not change a layout that is already
     * set.
     */
    public void setSetTitleBar(boolean setTitleBar) {
        isSetTitleBar = setTitleBar;
    }

    /**
     * 制定状态栏颜色，低版本不设置
     */
    private void setStatusColor() {
        // Window.setStatusBarColor exists from API 21 on, so older devices keep the theme's status
        // bar colour.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_title_bar));
        }
    }

    /**
     * 获取titlebar
     * @return
     */
    public Toolbar getTitlebar(){
        return titlebar;
    }

    @Override
    protected void onDestroy() {
        // Cleanup runs after the framework's onDestroy: first InputMethodManager references are
        // dropped, then the activity goes to the application's ref watcher, then it is removed
        // from AppManager.
        super.onDestroy();
        fixInputMethodManager(BaseActivity.this);
        LenzApplication.getInstance().getRefWatcher().watch(BaseActivity.this);
        //结束Activity从栈中移除
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 设置全屏模式
     */
    public void setFullScreen(boolean fullScreen) {
        int visibility;
        if (fullScreen) {
            visibility = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            visibility = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, visibility);
    }

    protected void startActivity(Class<? extends Activity> cls) {
        // Shortcut for an explicit intent to the given class with no extras.
        startActivity(new Intent(this, cls));
    }

    protected void startActivityForResult(Class<? extends Activity> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    /**
     * 设置自定义titlebar
     */
    public void setCustomTitlebar(View view) {
        // Expects the title bar to have been installed by setContentView; a null view keeps the
        // current toolbar contents and only shows the bar.
        if (view != null) {
            titlebar.removeAllViews();
            titlebar.addView(view);
        }
        showCustomTitlebar(true);
    }

    /**
     * 显示自定义titlebar
     */
    public void showCustomTitlebar(boolean isShow) {
        if (isShow) {
            // The support action bar here is the toolbar installed in setContentView.
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }


    /**
     * Clears fields of the system InputMethodManager that still point to views of the destroyed
     * activity, so those views and the activity can be garbage collected.
     */
    private void fixInputMethodManager(Context context) {
        Object imm = context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Fields are read by name through reflection; a name missing on a given platform version
        // throws, the error is printed, and the loop moves on to the next name.
        String[] names = {"mCurRootView", "mServedView", "mNextServedView"};
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            try {
                Field f = imm.getClass().getDeclaredField(name);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj = f.get(imm);
                // Null or non-View values are skipped and checking continues with the next name.
                if (obj != null && obj instanceof View) {
                    View v = (View) obj;
                    if (v.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null); // 置空，破坏掉path to gc节点
                    } else {
                        // 不是想要目标销毁的，即为又进了另一层界面了，不要处理，避免影响原逻辑,也就不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

}
