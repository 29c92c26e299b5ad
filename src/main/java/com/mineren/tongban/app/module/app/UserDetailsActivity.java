/*
 * Shows one store's profile and a paged list of its activities, using the store id passed in the
 * launching intent. Opening the screen requests the first page of activities. Each successful page
 * request then posts a handler message that fetches the store detail and fills in the header
 * views. Pulling up on the list requests the next page, with iOffSet, hasMore and isFirst tracking
 * the paging state across calls. Taps on the comment and info blocks open web views for the same
 * store id.
 */
package com.mineren.tongban.app.module.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.adapter.StoreActivityListAdapter;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.Activity;
import com.mineren.tongban.bean.StoreDetail;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.widget.CircleImageView;
import com.mineren.tongban.widget.RatingBar;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserDetailsActivity extends BaseActivity {
    private final String TAG = UserDetailsActivity.class.getSimpleName();

    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.tvRemark)
    TextView tvRemark;
    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.txtName)
    TextView txtName;
    @Bind(R.id.civImg)
    CircleImageView civImg;
    @Bind(R.id.tvSaleCount)
    TextView tvSaleCount;
    @Bind(R.id.tvSaleCountUnit)
    TextView tvSaleCountUnit;
    @Bind(R.id.ratingbar)
    RatingBar ratingbar;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.rlytUserComment)
    RelativeLayout rlytUserComment;
    @Bind(R.id.rlytStoreInfo)
    RelativeLayout rlytStoreInfo;
    @Bind(R.id.tvActivityCount)
    TextView tvActivityCount;
    @Bind(R.id.lvList)
    PullableListView lvList;
    @Bind(R.id.emptyData)
    LinearLayout emptyData;

    /**
     * Taken from the intent extra "id" in initView and sent as storeID in both network requests.
     * It stays empty until then.
     */
    private String storeID = "";
    StoreDetail model;

    /**
     * iOffSet is the number of activities received so far and doubles as the next request's
     * offset. hasMore turns false after the first empty page. isFirst is true only until the first
     * list response, success or failure, arrives.
     */
    private int iOffSet = 0;
    private boolean isFirst = true;
    private boolean hasMore = true;

    private int iScreenWidth = 0;
    private int commonMargin = PhoneUtils.dpToPx(10);

    private StoreActivityListAdapter mAdapter;
    private List<Activity> msgList;

    /**
     * Network callbacks post to this handler instead of calling loadDetail or scrolling the list
     * directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 8217: load the store detail, 8231: scroll the list after loading more
            if (msg.what == 8217) {
                loadDetail();
            } else if (msg.what == 8231) {
                lvList.smoothScrollBy(40, 1000);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before calling the base class's onCreate, so it is already in place
        // when the base class runs.
        setContentView(R.layout.activity_user_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng analytics onResume here and the onPause call below form a pair that marks the
        // time this screen is in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        imgBack.setVisibility(View.VISIBLE);
        // If the extra is missing, storeID becomes null instead of keeping its empty default.
        storeID = getIntent().getStringExtra("id");

        iScreenWidth = PhoneUtils.getScreenWidth(context);

        refreshView.setPullable(false, true);
        refreshView.setOnRefreshListener(new MyListener());

        msgList = new ArrayList<>();
        mAdapter = new StoreActivityListAdapter(context, msgList);
        lvList.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // A null layout marks the first load. No pull-up gesture is in progress, so the success
        // and failure paths skip loadmoreFinish and use the isFirst branch instead.
        loadList(null);
    }

    @Override
    protected void setListener() {
    }

    @OnClick({R.id.imgBack, R.id.rlytUserComment, R.id.rlytStoreInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                MFGT.finish(this);
                break;
            case R.id.rlytUserComment:
                MFGT.gotoStoreCommentWebView(context, storeID, "商户评论");
                break;
            case R.id.rlytStoreInfo:
                MFGT.gotoStoreInfoWebView(context, storeID, "商户详情");
                break;

            default:
                break;
        }
    }

    /**
     * Shows the loading overlay, requests the detail for storeID, and fills the header views from
     * the parsed StoreDetail. The overlay is hidden on both success and failure.
     */
    private void loadDetail() {
        showLoading();

        RequestParams params = new RequestParams();
        params.put("storeID", storeID);

        netClient.get("http://api.shop.example/app/StoreDetail", params, new BaseJsonRes(context) {

            @Override
            public void onMySuccess(String data) {
                model = JSON.parseObject(data, StoreDetail.class);

                if (!StringUtils.isEmpty(model.getImg())) {
                    NetClient.getBinnerBitmap(context, civImg, model.getImg());
                }
                txtName.setText(model.getName());
                tvSaleCount.setText(String.valueOf(model.getSaleCount()));
                tvRemark.setText(model.getRemark());

                // The score is shown as its String.valueOf text followed by 分. The same value also
                // sets the rating bar, which is then made display-only.
                tvScore.setText(String.valueOf(model.getScore()) + "分");
                ratingbar.setRating(model.getScore());


                ratingbar.setIndicator(true);
                ratingbar.setPressed(false);
                tvActivityCount.setText(String.valueOf(model.getActivityCount()));

                hidLoading();
            }

            @Override
            public void onMyFailure(int flag, String msg) {
                L.e(msg);

                hidLoading();
            }
        });
    }

    /**
     * Requests one page of up to 10 activities starting at iOffSet. Once hasMore is false, it
     * sends no request and only ends the pull-up with code 2.
     */
    private void loadList(final PullToRefreshLayout pullToRefreshLayout) {
        if (hasMore) {
            if (isFirst) {
                showLoading();
            }

            RequestParams params = new RequestParams();
            params.put("offset", String.valueOf(iOffSet));
            params.put("pageSize", String.valueOf(10));
            params.put("storeID", storeID);

            netClient.get("http://api.shop.example/app/StoreActivities", params, new BaseJsonRes(context) {

                @Override
                public void onMySuccess(String data) {
                    List<Activity> tmpList = JSON.parseArray(data, Activity.class);
                    if (tmpList.size() > 0) {
                        msgList.addAll(tmpList);
                        // Example: the first page returns 10 items, so iOffSet goes from 0 to 10
                        // and the next pull-up asks for offset 10. If that page returns 4 items,
                        // iOffSet becomes 14.
                        iOffSet = iOffSet + tmpList.size();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }

                    // Runs on empty pages as well, so the empty-data view reflects the total
                    // number of items loaded so far, not the size of the latest page.
                    CommonUtils.checkEmptyData(msgList.size(), emptyData);

                    // Runs after every successful page, not only the first, so the store detail is
                    // reloaded each time a page arrives.
                    handler.sendEmptyMessage(8217);

                    // The first response hides the overlay shown at the start of this method.
                    // Later responses end the pull-up with code 0 and post a short scroll so that
                    // newly added rows come into view.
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
                    // A failed first load still clears isFirst but leaves iOffSet and hasMore
                    // unchanged, so the next pull-up asks for offset 0 again.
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
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Pulling down finishes at once with code 0 and does not reload anything.
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            loadList(pullToRefreshLayout);
        }
    }


}
