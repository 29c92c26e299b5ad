package com.mineren.tongban.app.base;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mineren.tongban.common.NetClient;

import butterknife.ButterKnife;

/**
 * Base of the main screen's tabs: inflates getRootLayoutId(), binds its @Bind views, then runs
 * initView, initData and setListener in that order.
 */
public abstract class BaseFragment extends Fragment {

    /** The host activity. */
    protected Activity context;

    protected NetClient netClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getRootLayoutId(), container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        netClient = new NetClient(context);

        initView();
        initData();
        setListener();
        return view;
    }

    public abstract int getRootLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();
}
