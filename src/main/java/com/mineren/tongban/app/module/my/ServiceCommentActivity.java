/*
 * Lists the ratings left for one service, whose id comes from the "serviceID" intent extra.
 * initData fetches a page of up to 10 comments from the ServiceComment endpoint starting at
 * iOffSet. Each success appends the page to msgList, which the adapter also holds, refreshes the
 * rating bar and sales count, and advances the offset. A load-more gesture on the pull layout
 * calls initData again to fetch the next page.
 */
package com.mineren.tongban.app.module.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.adapter.ServiceCommentAdapter;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.Comment;
import com.mineren.tongban.bean.CommentBox;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.widget.RatingBar;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ServiceCommentActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;

    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.svScroll)
    PullableListView svScroll;
    @Bind(R.id.tvSaleCount)
    TextView tvSaleCount;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;

    private final String TAG = ServiceCommentActivity.class.getSimpleName();

    /**
     * The adapter holds this same list, so pages are appended in place; replacing the list would
     * leave the adapter showing the old one.
     */
    private List<Comment> msgList;
    private ServiceCommentAdapter mAdapter;

    String serviceID = "";
    /**
     * Counts comments received so far and is sent as the next offset: after pages of 10 and 4 it
     * is 14.
     */
    private int iOffSet = 0;
    /**
     * Converted once to pixels and used as the star size of the rating bar.
     */
    private int common_margin = PhoneUtils.dpToPx(20);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_comment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText("订单评价");
        ratingBar.setStarSize(common_margin);
        ratingBar.setIndicator(true);

        // Read once here; every page request sends this id, so it is null if the extra was not
        // supplied.
        serviceID = getIntent().getStringExtra("serviceID");
        // The list is created only if absent, so the adapter always gets a non-null list.
        if (msgList == null)
            msgList = new ArrayList<Comment>();
        mAdapter = new ServiceCommentAdapter(this, msgList);
        svScroll.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("id", serviceID);
        params.put("offset", String.valueOf(iOffSet));
        params.put("pageSize", String.valueOf(10));
        netClient.get("http://api.family-app.example/My/ServiceComment",
                params,
                new BaseJsonRes(context) {
                    @Override
                    public void onMySuccess(String jsonResponse) {
                        CommentBox commentBox = JSON.parseObject(jsonResponse, CommentBox.class);
                        List<Comment> tmpList = commentBox.getComments();

                        // An empty page leaves the list unchanged and, below, leaves iOffSet where
                        // it was, so a further load-more asks for the same offset again.
                        if (tmpList.size() > 0) {
                            msgList.addAll(tmpList);
                        }
                        // Score and sales count are overwritten on every page with the values from
                        // the newest response.
                        ratingBar.setRating((float)commentBox.getScore());
                        tvSaleCount.setText(String.valueOf(commentBox.getSalesCount())+"成交");
                        // The offset advances by the number of comments actually returned, not by
                        // the page size of 10.
                        iOffSet += tmpList.size();


                        mAdapter.notifyDataSetChanged();
                        hidLoading();
                    }

                    @Override
                    public void onMyFailure(int myCode, String myMsg) {
                        L.e(myMsg);
                        hidLoading();
                    }
                }
        );
    }

    @Override
    protected void setListener() {
        refreshView.setOnRefreshListener(new MyListener());
        refreshView.setPullable(false, true);
    }

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                MFGT.finish(this);
                break;
            default:
                break;
        }

    }

    /**
     * Handles the pull layout's two gestures: refresh reloads nothing, and load-more requests the
     * next page.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Only closes the refresh indicator; no data is requested.
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // initData returns before the response arrives, so the load-more indicator closes
            // right away and new rows appear once the page is appended.
            initData();
            pullToRefreshLayout.loadmoreFinish(0);
        }
    }
}
