package com.mineren.tongban.app.base;

import android.app.Activity;
import android.os.Bundle;

import com.mineren.tongban.AppContext;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.event.EventListener;
import com.mineren.tongban.event.EventManager;

import java.lang.reflect.Field;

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

    /**
     * A closed screen hears no more events: the EventListeners held in its fields are unregistered.
     */
    @Override
    protected void onDestroy() {
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (EventListener.class.isAssignableFrom(field.getType())) {
                    try {
                        field.setAccessible(true);
                        EventManager.ins().unregistListener((EventListener) field.get(this));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        super.onDestroy();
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
