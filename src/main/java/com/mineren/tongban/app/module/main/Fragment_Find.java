/*
 * Shows a paged list of Topic items from the Topic endpoint. initView wires the adapter and a pull
 * layout where only pull-up works, initData loads the first page behind a loading indicator, and
 * each pull-up calls loadList for the next page. msgList, iOffSet, isFirst and hasMore carry the
 * paging state between these calls.
 */
package com.mineren.tongban.app.module.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.adapter.TopicListAdapter;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.app.base.BaseFragment;
import com.mineren.tongban.bean.Topic;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现
 */
public class Fragment_Find extends BaseFragment {

    /**
     * Page name reported to MobclickAgent in onResume and onPause.
     */
    private final String TAG = Fragment_Find.class.getSimpleName();

    @Bind(R.id.lvList)
    PullableListView lvList;
    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.emptyData)
    LinearLayout emptyData;


    private Activity context;
    private BaseActivity baseActivity;

    private List<Topic> msgList;
    private TopicListAdapter mAdapter;

    private int commonMargin = PhoneUtils.dpToPx(10);
    private int iScreenWidth = 0;

    /**
     * Count of topics received so far, sent as the next offset; isFirst marks the initial load,
     * and hasMore turns false after the first empty page.
     */
    private int iOffSet = 0;
    private boolean isFirst = true;
    private boolean hasMore = true;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {

        context = getActivity();
        // The host Activity must be a BaseActivity, because the loading indicator is shown and
        // hidden through it.
        baseActivity = ((BaseActivity) context);
        iScreenWidth = PhoneUtils.getScreenWidth(context);

        msgList = new ArrayList<>();

        //不可以下拉
        refreshView.setPullable(false, true);
        refreshView.setOnRefreshListener(new MyListener());

        // The adapter holds this same msgList instance, so addAll followed by notifyDataSetChanged
        // is enough to show new rows.
        mAdapter = new TopicListAdapter(context, msgList);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        loadList(null);
    }

    @Override
    protected void setListener() {

    }


    /**
     * A null pullToRefreshLayout means the initial load, reported through the loading indicator; a
     * non-null one is a pull-up finished with 0 on success, 1 on failure or 2 when no pages
     * remain.
     */
    private void loadList(final PullToRefreshLayout pullToRefreshLayout) {

        if (hasMore) {

            if (isFirst) {
                baseActivity.showLoading();
            }

            RequestParams params = new RequestParams();
            // Pages of 10 start at the running count: after three full pages the next request
            // sends offset 30.
            params.put("offset", String.valueOf(iOffSet));
            params.put("pageSize", String.valueOf(10));

            netClient.get("http://api.kidsapp.example/app/Topic", params, new BaseJsonRes(context) {
                @Override
                public void onMySuccess(String data) {
                    List<Topic> tmpList = JSON.parseArray(data, Topic.class);

                    if (tmpList.size() > 0) {
                        msgList.addAll(tmpList);
                        iOffSet += tmpList.size();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        // Once a page comes back empty, later pull-ups skip the request and finish
                        // with 2 straight away.
                        hasMore = false;
                    }

                    CommonUtils.checkEmptyData(msgList.size(), emptyData);

                    if (isFirst) {
                        isFirst = false;
                        baseActivity.hidLoading();
                    } else if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.loadmoreFinish(0);
                        // Message 8231 makes the handler scroll the list 40 pixels after the new
                        // rows are added.
                        handler.sendEmptyMessage(8231);
                    }
                }

                @Override
                public void onMyFailure(int flag, String msg) {
                    L.e(msg);

                    // Neither offset nor hasMore changes on failure, so the next pull-up requests
                    // the same page again.
                    if (isFirst) {
                        isFirst = false;
                        baseActivity.hidLoading();
                    } else if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                }
            });

        } else if (pullToRefreshLayout != null) {
            pullToRefreshLayout.loadmoreFinish(2);
        }
    }


    public class MyListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

            // Pull-down is disabled, so a refresh is finished at once without reloading.
            pullToRefreshLayout.refreshFinish(0);

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            loadList(pullToRefreshLayout);

        }

    }

    /**
     * Built without a looper argument, so it runs on the looper of the thread that creates the
     * fragment; 8231 scrolls the list by 40 pixels over 1000 ms.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8231) {
                lvList.smoothScrollBy(40, 1000);
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
