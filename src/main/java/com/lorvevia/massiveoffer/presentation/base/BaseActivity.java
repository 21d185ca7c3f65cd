/*
 * The shared base of the app's MVP screens. onCreate makes the presenter and attaches this screen
 * to it before any layout work, then builds the content and runs initView and then initData;
 * onDestroy reverses this by detaching the presenter. A subclass chooses its layout, presenter and
 * status bar colour through the abstract methods. The toolbar helpers do nothing when the screen
 * has no bar. A single progress dialog is created the first time it is needed and reused
 * afterwards.
 */
package com.lorvevia.massiveoffer.presentation.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lorvevia.massiveoffer.R;
import com.lorvevia.massiveoffer.util.storage.CacheActivity;

/**
 * Base of every MVP screen: creates and attaches the presenter, puts the content under a toolbar
 * unless the screen turns the bar off in getContentView(), and keeps itself in CacheActivity when
 * isCache() says so.
 */
public abstract class BaseActivity<P extends BasePresenterImpl<V>, V extends BaseView> extends AppCompatActivity
        implements BaseView, View.OnClickListener, Toolbar.OnMenuItemClickListener {

    public P presenter;
    public AppCompatActivity mActivity;
    /**
     * onCreate reads this only after calling getContentView, so a screen turns the bar off by
     * calling setSetBar(false) inside getContentView; setting it any later has no effect.
     */
    private boolean setBar = true;
    private Toolbar toolbar;
    /**
     * Created on the first showDialog and kept for the screen's lifetime.
     */
    private Dialog dialog;

    public abstract int getContentView();

    public abstract P initPresenter();

    public abstract boolean isSetStatusColor();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData(Bundle savedInstanceState);

    public boolean isCache() {
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Attached before the layout and initView run, so the presenter already has its view when
        // initView or initData call it.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        int layout = getContentView();
        if (setBar) {
            setContentView(R.layout.activity_base);
            toolbar = findViewById(R.id.tb_base);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
            // Inflates the screen's own layout into the frame below the toolbar, attaching it
            // there directly.
            LayoutInflater.from(this).inflate(layout, (ViewGroup) findViewById(R.id.fl_base_content), true);
        } else {
            setContentView(layout);
        }
        if (isSetStatusColor()) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_ff3939));
        }
        // CacheActivity holds only screens whose isCache returns true.
        if (isCache()) {
            CacheActivity.INSTANCE.addActivity(this);
        }
        // initView and initData never receive null; on a first creation they get an empty Bundle.
        Bundle state = savedInstanceState == null ? new Bundle() : savedInstanceState;
        initView(state);
        initData(state);
    }

    @Override
    protected void onDestroy() {
        CacheActivity.INSTANCE.removeActivity(this);
        // Closes a dialog that is still open before the window goes, so it is not left attached to
        // a destroyed screen.
        dismissDialog();
        if (presenter != null) {
            // After this the presenter's view is null, so a request that finishes later must not
            // assume it can reach this screen.
            presenter.detachView();
        }
        super.onDestroy();
    }

    public AppCompatActivity getMActivity() {
        return mActivity;
    }

    @SuppressWarnings("unchecked")
    public <T> T getPresenter() {
        return (T) presenter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T find(int id) {
        return (T) findViewById(id);
    }

    public boolean isSetBar() {
        return setBar;
    }

    public void setSetBar(boolean setBar) {
        this.setBar = setBar;
    }

    /**
     * With no bar, or before onCreate, toolbar is null and only the activity's own title changes.
     */
    public void setTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        super.setTitle(title);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Goes through the String version so the toolbar gets the same text.
        setTitle(getString(resId));
    }

    /** Makes the toolbar the action bar, so that onCreateOptionsMenu fills its menu. */
    public void setToolbarInMenu() {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(listener);
        }
    }

    public void setNavigationIconClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items that arrive through the action bar, once setToolbarInMenu has run, reach the
        // same onMenuItemClick as toolbar menu clicks; false falls back to the default handling.
        return onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public Context getBaseViewContext() {
        return this;
    }

    @Override
    public void showDialog(Boolean cancelable) {
        if (dialog == null) {
            ProgressDialog progress = new ProgressDialog(this);
            progress.setMessage("请稍后...");
            dialog = progress;
        }
        // Set on every call: a touch outside never closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        // null keeps the dialog's current back-key setting, which for a newly created dialog is
        // cancelable.
        if (cancelable != null) {
            dialog.setCancelable(cancelable);
        }
        // Skips showing while the screen is finishing, because its window is about to go.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void noAnywayData() {
    }

    @Override
    public void noLoadMoreData() {
    }
}
