package com.mineren.tongban;

import android.app.Application;
import android.content.Context;

import com.mineren.tongban.config.AppConfig;
import com.mineren.tongban.utils.dialog.FlippingLoadingDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Application subclass that keeps a static handle to itself and holds the single loading dialog
 * shown by showLoading.
 */
public class AppContext extends Application {

    public AppContext() {
    }

    private FlippingLoadingDialog mLoadingDialog = null;

    private static AppContext instance;

    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public void onCreate() {
        super.onCreate();
        // Set before any other init, so getInstance returns null only until onCreate has run.
        instance = this;

        //init others
        initAppConfig();
    }

    private void initAppConfig() {
        AppConfig.ins().init();
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Each call makes a new dialog and only the latest is kept in mLoadingDialog, so hidLoading
     * dismisses that one; a dialog still showing from an earlier call is dismissed first.
     */
    public void showLoading(Context context, String title) {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
        mLoadingDialog = new FlippingLoadingDialog(context);
        mLoadingDialog.setText(title);
        mLoadingDialog.show();
    }

    public void hidLoading(Context context, long delay) {
        if (mLoadingDialog == null)
            mLoadingDialog = new FlippingLoadingDialog(context);

        // The dialog showing now is dismissed, not one that a later showLoading makes.
        final FlippingLoadingDialog dialog = mLoadingDialog;
        Runnable runner = new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        };
        // Delay is in milliseconds; one thread runs the dismissals in the order they were
        // scheduled.
        executor.schedule(runner, delay, TimeUnit.MILLISECONDS);
    }

}
