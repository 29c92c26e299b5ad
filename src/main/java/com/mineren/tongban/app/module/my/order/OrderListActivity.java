/*
 * Shows the user's orders for one status tab as a paged list: each request asks for ten rows at an
 * offset, appends what comes back and advances the offset until an empty page arrives. initData
 * loads the first page, and pulling up at the list end loads the next. Tapping a tab or receiving
 * event 12292 empties the list and starts again from offset zero. The shared fields iOffSet,
 * hasMore, isFirst and reloads carry paging state between these paths.
 */
package com.mineren.tongban.app.module.my.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.adapter.OrderListAdapter;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.My.OrderInfo;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.event.EventListener;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    private final String TAG = OrderListActivity.class.getSimpleName();
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.lvList)
    PullableListView lvList;
    @Bind(R.id.emptyData)
    LinearLayout emptyData;

    private OrderListAdapter mAdapter;
    @Bind(R.id.tv_all)
    TextView tvAll;
    @Bind(R.id.tv_pay_pending)
    TextView tvPayPending;
    @Bind(R.id.tv_confirm_pending)
    TextView tvConfirmPending;
    @Bind(R.id.tv_comment_pedding)
    TextView tvCommentPedding;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Offset of the next page, equal to the rows appended since the last reset; for example, pages
     * of 10 and 7 rows give 17.
     */
    private int iOffSet = 0;
    private int orderStatus = -1;
    /**
     * True until the first answer after creation or a tab tap, while the loading overlay is shown;
     * it also decides whether an answer ends a pull-up.
     */
    private boolean isFirst = true;
    /**
     * Set false only by an empty page; once false, a pull-up ends at once without a request.
     */
    private boolean hasMore = true;
    /** Counts the resets of the list; an answer to a request sent before the last reset is dropped. */
    private int reloads = 0;

    private List<OrderInfo> msgList;

    /**
     * Message 8231, sent after a pulled-up page arrives, scrolls the list 40 pixels over 1000 ms
     * so the new rows start to show.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8231) {
                lvList.smoothScrollBy(40, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // msgList is created before the adapter is given it; later code changes msgList and calls
        // notifyDataSetChanged instead of replacing the adapter.
        msgList = new ArrayList<>();
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("订单");
        orderStatus = getIntent().getIntExtra("status", -1);
        BindView();
        refreshView.setPullable(false, true);
        refreshView.setOnRefreshListener(new MyListener());
        mAdapter = new OrderListAdapter(context, msgList);
        lvList.setAdapter(mAdapter);
    }

    /**
     * 设置选中与未选中
     */
    private void BindView() {
        tvAll.setBackgroundResource(R.color.white);
        tvPayPending.setBackgroundResource(R.color.white);
        tvConfirmPending.setBackgroundResource(R.color.white);
        tvCommentPedding.setBackgroundResource(R.color.white);
        tvBack.setBackgroundResource(R.color.white);
        tvFinish.setBackgroundResource(R.color.white);
        // All six tabs were reset to white above, so only the case matching orderStatus gets the
        // border, and a status outside -1 to 4 leaves none marked; 3 marks tvFinish and 4 marks
        // tvBack.
        switch (orderStatus) {
            case -1:
                tvAll.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
            case 0:
                tvPayPending.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
            case 1:
                tvConfirmPending.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
            case 2:
                tvCommentPedding.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
            case 3:
                tvFinish.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
            case 4:
                tvBack.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
        }
    }

    @Override
    protected void initData() {
        loadList(null);
    }

    /**
     * 加载数据
     *
     * @param pullToRefreshLayout 刷新控件
     */
    private void loadList(final PullToRefreshLayout pullToRefreshLayout) {
        // With no more pages, no request is sent and a waiting pull-up is ended with code 2.
        if (hasMore) {
            if (isFirst) {
                showLoading();
            }

            // For example, a request sent while reloads is 2 whose answer arrives after a tab tap
            // raised it to 3 is dropped.
            final int reload = reloads;
            RequestParams params = new RequestParams();
            params.put("status", String.valueOf(orderStatus));
            params.put("offset", String.valueOf(iOffSet));
            params.put("pageSize", String.valueOf(10));

            String url = "http://api.kidsapp.example/order/BuyList";

            netClient.get(url, params, new BaseJsonRes(context) {

                @Override
                public void onMySuccess(String data) {
                    if (reload != reloads) {
                        // The list was reset after this page was asked for: its rows belong to the old one.
                        if (pullToRefreshLayout != null) pullToRefreshLayout.loadmoreFinish(0);
                        return;
                    }
                    List<OrderInfo> tmpList = JSON.parseArray(data, OrderInfo.class);
                    if (tmpList.size() > 0) {
                        msgList.addAll(tmpList);
                        iOffSet += tmpList.size();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }
                    // Called even when nothing was added, so the empty view follows the full list
                    // after every accepted answer.
                    CommonUtils.checkEmptyData(msgList.size(), emptyData);

                    // The first answer hides the overlay; a later one comes from a pull-up or from
                    // an event 12292 reload, and only the pull-up has a layout to finish and a
                    // scroll to request.
                    if (isFirst) {
                        isFirst = false;
                        hidLoading();
                    } else {
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.loadmoreFinish(0);
                            handler.sendEmptyMessage(8231);
                        }
                    }
                }

                @Override
                public void onMyFailure(int flag, String msg) {
                    L.e(msg);
                    // A failure also clears isFirst, so the next pull-up is treated as a follow-up
                    // page at the same unchanged offset.
                    if (isFirst) {
                        isFirst = false;
                        hidLoading();
                    } else {
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.loadmoreFinish(1);
                        }
                    }
                }
            });
        } else {
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.loadmoreFinish(2);
            }
        }
    }

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pullToRefreshLayout.refreshFinish(0);//无需下拉刷新
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            loadList(pullToRefreshLayout);
        }
    }

    @Override
    protected void setListener() {
        // Registers for event 12292 so that event reloads this list.
        EventManager.ins().registListener(12292, listener);
    }

    EventListener listener = new EventListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object dataobj) {
            switch (what) {
                case 12292:
                    // Unlike a tab tap, isFirst is not set here, so after the first load no
                    // loading overlay appears and the reload has no layout to finish.
                    iOffSet = 0;
                    reloads++;
                    hasMore = true;
                    msgList.clear();
                    mAdapter.notifyDataSetChanged();
                    loadList(null);
                    break;
            }
        }
    };

    @OnClick({R.id.img_back, R.id.tv_all, R.id.tv_pay_pending, R.id.tv_confirm_pending,
            R.id.tv_comment_pedding, R.id.tv_finish, R.id.tv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                EventManager.ins().sendEvent(8196, 0, 0, null);
                MFGT.finish(this);
                break;
            case R.id.tv_all:
            case R.id.tv_pay_pending:
            case R.id.tv_confirm_pending:
            case R.id.tv_comment_pedding:
            case R.id.tv_finish:
            case R.id.tv_back:
                // reloads is raised before the new request so any answer still in flight for the
                // old tab is dropped; orderStatus is set from the tab's tag before BindView and
                // loadList, which both read it.
                iOffSet = 0;
                reloads++;
                hasMore = true;
                isFirst = true;
                emptyData.setVisibility(View.GONE);
                msgList.clear();
                mAdapter.notifyDataSetChanged();
                // Each tab must carry a numeric tag such as "0"; a missing tag throws
                // NullPointerException and a non-numeric one NumberFormatException.
                orderStatus = Integer.parseInt(view.getTag().toString());
                BindView();
                loadList(null);
                break;
        }
    }
}
