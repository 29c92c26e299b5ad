/*
 * Shows paged search results for the keyword passed in the intent, ordered by one of four sort
 * codes chosen by tabs. loadList sends the keyword, offset, page size, sort and stored location to
 * the search service, and appends each non-empty page to msgList, which the adapter shows; an
 * empty page ends paging. A tab click resets the list, offset and paging flag, and bumps reloads
 * so that answers still in flight are dropped. It then highlights the tab and loads again from
 * offset 0. Pulling up at the end of the list loads the next page, while pulling down only ends
 * the gesture.
 */
package com.mineren.tongban.app.module.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.adapter.ActivityListAdapter;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.Activity;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    private final String TAG = SearchResultActivity.class.getSimpleName();

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tvPos)
    TextView tvPos;
    @Bind(R.id.tvHot)
    TextView tvHot;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvTime)
    TextView tvTime;
    @Bind(R.id.tvNo)
    TextView tvNo;
    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.lvList)
    PullableListView lvList;

    int type = 1;
    int sort = 1; // 1：时间，2 热度，3得分，4 位置
    // Life Cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_result);
        super.onCreate(savedInstanceState);
    }

    /**
     * 友盟统计
     */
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

    // Init
    @Override
    protected void initView() {
        keyword = getIntent().getStringExtra("keyword");
        imgBack.setVisibility(View.VISIBLE);
        tvHot.setVisibility(View.VISIBLE);
        tvScore.setVisibility(View.VISIBLE);
        tvTime.setVisibility(View.VISIBLE);
        tvPos.setVisibility(View.VISIBLE);

        txtTitle.setText("\u641c\u7d22\u7ed3\u679c");

        bindView();

        if (msgList == null) {
            msgList = new ArrayList<Activity>();
        }
        mAdapter = new ActivityListAdapter(this, msgList);

        lvList.setAdapter(mAdapter);
    }

    private void bindView() {
        tvHot.setBackgroundResource(R.color.white);
        tvScore.setBackgroundResource(R.color.white);
        tvTime.setBackgroundResource(R.color.white);
        tvPos.setBackgroundResource(R.color.white);

        // Exactly one tab gets the bordered background, matching sort; any other value leaves all
        // four tabs white.
        if (sort == 1) {
            tvTime.setBackgroundResource(R.drawable.me_order_bottom_border);
        } else if (sort == 2) {
            tvHot.setBackgroundResource(R.drawable.me_order_bottom_border);
        } else if (sort == 3) {
            tvScore.setBackgroundResource(R.drawable.me_order_bottom_border);
        } else if (sort == 4) {
            tvPos.setBackgroundResource(R.drawable.me_order_bottom_border);
        }
    }

    // Data
    private List<Activity> msgList = new ArrayList<Activity>();
    /**
     * Offset of the next page, equal to the count of rows received since the last reset.
     */
    private int iOffSet = 0;
    /**
     * Stays true until an answer that is not dropped, or a failure, arrives. While it is true,
     * loadList shows the loading indicator and that answer hides it.
     */
    private boolean isFirst = true;
    private boolean hasMore = true;
    /** Counts the resets of the list; an answer to a request sent before the last reset is dropped. */
    private int reloads = 0;
    String keyword = "";

    ActivityListAdapter mAdapter = null;
    // 8217: reload the list, 8231: nudge the list after more items were loaded
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8217) {
                loadList(null);
            } else if (msg.what == 8231) {
                lvList.smoothScrollBy(40, 1000);
            }
        }
    };

    @Override
    protected void initData() {
        loadList(null);
    }

    private void loadList(final PullToRefreshLayout pullToRefreshLayout) {
        if (hasMore) {
            if (isFirst) {
                showLoading();
            }
            // Captures the reset count when the request is sent. Example: a page is requested with
            // reloads at 0, the user taps a tab and reloads becomes 1, so the late answer is
            // dropped rather than mixed into the new order.
            final int reload = reloads;
            RequestParams params = new RequestParams();

            String strLongitude = PreferenceUtils.getString(context, "PositionLongitude");
            String strLatitude = PreferenceUtils.getString(context, "PositionLatitude");

            params.put("keyword", String.valueOf(keyword));
            params.put("offset", String.valueOf(iOffSet));
            // Pages hold 10 rows, so after two full pages the offset is 20.
            params.put("pageSize", String.valueOf(10));
            params.put("sort", String.valueOf(sort));
            params.put("lng", String.valueOf(strLongitude));
            params.put("lat", String.valueOf(strLatitude));

            netClient.get("http://api.search-service.example/app/Search", params, new BaseJsonRes(context) {
                @Override
                public void onMySuccess(String data) {
                    if (reload != reloads) {
                        // The list was reset after this page was asked for: its rows belong to the old one.
                        if (pullToRefreshLayout != null) pullToRefreshLayout.loadmoreFinish(0);
                        return;
                    }
                    List<Activity> tmpList = JSON.parseArray(data, Activity.class);
                    // An empty page sets hasMore false. Each later pull-up then ends at once with
                    // status 2 and sends no request, until a tab click sets hasMore back to true.
                    if (tmpList.size() > 0) {
                        msgList.addAll(tmpList);
                        iOffSet = iOffSet + tmpList.size();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }

                    SetResultStatus();

                    // A reload after a tab click passes no layout and finds isFirst already false,
                    // so it only updates the list and the empty-result state.
                    if (isFirst) {
                        isFirst = false;
                        hidLoading();
                    } else if (pullToRefreshLayout != null) {
                        pullToRefreshLayout.loadmoreFinish(0);
                        // After a load-more succeeds, message 8231 has the handler scroll the list
                        // 40 pixels over 1000 ms.
                        handler.sendEmptyMessage(8231);
                    }
                }

                @Override
                public void onMyFailure(int flag, String msg) {
                    // Failures are only logged; offset and hasMore stay unchanged, so the next
                    // pull-up asks for the same page again.
                    L.e(msg);
                    if (isFirst) {
                        isFirst = false;
                        hidLoading();
                    } else if (pullToRefreshLayout != null) {
                        // The refresh layout gets status 1 on failure, 0 on success and 2 when
                        // paging has ended.
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                }
            });
        } else if (pullToRefreshLayout != null) {
            pullToRefreshLayout.loadmoreFinish(2);
        }
    }

    /**
     * Shows the empty-result text when no rows are held. The second setPullable flag is true only
     * when rows exist, and the first is false in every call.
     */
    private void SetResultStatus() {
        if (msgList.size() > 0) {
            tvNo.setVisibility(View.GONE);
            refreshView.setPullable(false, true);
        } else {
            tvNo.setVisibility(View.VISIBLE);
            refreshView.setPullable(false, false);
        }
    }

    @Override
    protected void setListener() {
        refreshView.setOnRefreshListener(new MyListener());
        refreshView.setPullable(false, true);

    }

    @OnClick({R.id.img_back, R.id.tvPos, R.id.tvScore, R.id.tvHot, R.id.tvTime})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                MFGT.finish(this);
                break;
            case R.id.tvTime:
            case R.id.tvScore:
            case R.id.tvHot:
            case R.id.tvPos:
                // Each tab's tag must hold its sort code as a decimal string, or parseInt throws.
                sort = Integer.parseInt(v.getTag().toString());
                // Clearing the rows and resetting the offset before loading restarts paging from
                // the first page of the new order.
                msgList.clear();
                mAdapter.notifyDataSetChanged();
                iOffSet = 0;
                reloads++;
                hasMore = true;
                SetResultStatus();
                bindView();
                initData();
                break;
        }
    }

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down does not reload anything; it only ends the gesture at once with status 0.
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            loadList(pullToRefreshLayout);
        }
    }

}
