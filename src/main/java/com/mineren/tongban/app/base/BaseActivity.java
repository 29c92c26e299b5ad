package com.mineren.tongban.app.base;

import android.app.Activity;
import android.os.Bundle;

import com.mineren.tongban.AppContext;
import com.mineren.tongban.common.NetClient;

import butterknife.ButterKnife;

/**
 * Base of the app's screens. Subclasses set their layout before super.onCreate; onCreate then binds
 * the @Bind views and runs initView, initData and setListener in that order.
 */
public abstract class BaseActivity extends Activity {

    /** This screen. */
    protected Activity context;

    protected NetClient netClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        netClient = new NetClient(this);
        ButterKnife.bind(this);

        initView();
        initData();
        setListener();
    }

    /** Shows the app's single loading dialog. */
    public void showLoading() {
        AppContext.getInstance().showLoading(this, "加载中…");
    }

    /** Dismisses the loading dialog. */
    public void hidLoading() {
        AppContext.getInstance().hidLoading(this, 0);
    }

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
