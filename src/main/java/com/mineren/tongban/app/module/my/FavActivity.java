/*
 * Shows the user's favorites as a paged list with two type tabs, favType 1 and 2. initView builds
 * the adapter over msgList and highlights the current tab; initData then loads the first page.
 * Later pages come from the pull-up gesture through MyListener, and each request sends favType,
 * the running offset iOffSet and a page size of 10, then appends the parsed rows. A tab click or
 * event 12305 clears the list, resets the offset and paging flag, and bumps reloads so answers to
 * earlier requests are ignored.
 */
package com.mineren.tongban.app.module.my;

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
import com.mineren.tongban.adapter.FavAdapter;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.My.Fav;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.event.EventListener;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 收藏
 */
public class FavActivity extends BaseActivity {
    private final String TAG = FavActivity.class.getSimpleName();

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.tvNo)
    TextView tvNo;
    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.svScroll)
    PullableListView svScroll;

    FavAdapter mAdapter = null;
    /**
     * Backing list shared with mAdapter; it is only appended to and cleared in place, never
     * replaced, so the adapter keeps seeing it after each notifyDataSetChanged.
     */
    private List<Fav> msgList;
    @Bind(R.id.tvActivity)
    TextView tvActivity;
    @Bind(R.id.tvFind)
    TextView tvFind;

    /**
     * Current tab: 1 highlights tvActivity and 2 highlights tvFind; it is sent as the type
     * parameter of every request.
     */
    int favType = 1;

    /**
     * Count of rows received so far for the current list, used as the next request's offset; e.g.
     * after two pages of 10 it is 20.
     */
    private int iOffSet = 0;
    /**
     * True until the first answer or failure of a list arrives; it chooses between the full-screen
     * loading indicator and the layout's load-more finish call.
     */
    private boolean isFirst = true;
    /**
     * Set false when a page comes back empty; later load-more attempts then finish at once with
     * status 2 and send no request.
     */
    private boolean hasMore = true;
    /** Counts the resets of the list; an answer to a request sent before the last reset is dropped. */
    private int reloads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fav);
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
        txtTitle.setText("我的收藏");
        imgBack.setVisibility(View.VISIBLE);

        if (msgList == null) {
            msgList = new ArrayList<Fav>();
        }

        mAdapter = new FavAdapter(this, msgList);
        svScroll.setAdapter(mAdapter);
        BindView();
    }

    @Override
    protected void initData() {
        // A null layout means no load-more finish call is made; since isFirst starts true, the
        // loading indicator covers the wait instead.
        loadList(null);
    }

    /***
     * 加载列表
     */
    private void loadList(final PullToRefreshLayout pullToRefreshLayout) {
        // When hasMore is false no request goes out, and the layout, if one is given, is told to
        // finish with status 2.
        if(hasMore) {
            if (isFirst) {
                showLoading();
            }

            // Snapshot of reloads taken when the request is sent. For example, a page is asked for
            // at 0, and a tab click then makes reloads 1, so the callback sees a mismatch and
            // drops the answer.
            final int reload = reloads;
            RequestParams params = new RequestParams();
            params.put("type", String.valueOf(favType));
            params.put("offset", String.valueOf(iOffSet));
            params.put("pageSize", String.valueOf(10));
            netClient.get("http://api.app.example/My/Favorites", params, new BaseJsonRes(context) {
                @Override
                public void onMySuccess(String data) {
                    if (reload != reloads) {
                        // The list was reset after this page was asked for: its rows belong to the old one.
                        if (pullToRefreshLayout != null) pullToRefreshLayout.loadmoreFinish(0);
                        return;
                    }
                    // Parses a JSON array of Fav; an empty array ends paging for this list.
                    List<Fav> tmpList = JSON.parseArray(data, Fav.class);
                    if(tmpList.size() > 0) {
                        msgList.addAll(tmpList);
                        // The offset advances by the rows actually received, so a short page of 3
                        // after a full page of 10 gives 13.
                        iOffSet += tmpList.size();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }

                    // Runs on every accepted answer, even an empty one, so tvNo and the pull-up
                    // setting always follow the current row count.
                    SetResultStatus();

                    if (isFirst) {
                        isFirst = false;
                        hidLoading();
                    } else {
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.loadmoreFinish(0);
                            // After a successful load-more, message 8231 makes handler scroll the
                            // list 40 pixels over 1000 ms to bring the new rows into view.
                            handler.sendEmptyMessage(8231);
                        }
                    }
                }

                @Override
                public void onMyFailure(int flag, String msg) {
                    L.e(msg);
                    // A failed first request also clears isFirst, so later attempts report through
                    // the layout rather than the loading indicator.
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

    private void SetResultStatus()
    {
        if(msgList.size() > 0)
        {
            tvNo.setVisibility(View.GONE);
            // With rows present the second setPullable argument is true; with none it is false,
            // and tvNo is shown instead.
            refreshView.setPullable(false , true);
        }
        else
        {
            tvNo.setVisibility(View.VISIBLE);
            refreshView.setPullable(false , false);
        }
    }

    @Override
    protected void setListener() {
        refreshView.setOnRefreshListener(new MyListener());
        refreshView.setPullable(false , true);
        // Subscribes listener to event 12305 through EventManager; that event reloads the current
        // type from scratch.
        EventManager.ins().registListener(12305, listener);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8231) {
                svScroll.smoothScrollBy(40, 1000);
            }
        }
    };

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down refresh is closed at once with status 0; reloading happens only through
            // event 12305 or a tab click.
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            loadList(pullToRefreshLayout);
        }
    }

    EventListener listener = new EventListener() {
        @Override
        public void handleMessage(final int what, final int arg1, final int arg2, final Object dataobj) {
            switch(what){
                // 重新加载列表
                case 12305:
                    // Restarts from offset 0 on an empty list, with paging open again.
                    iOffSet = 0;
                    reloads++;
                    hasMore = true;
                    msgList.clear();
                    mAdapter.notifyDataSetChanged();
                    // isFirst is left unchanged here, so once the first list has loaded this
                    // reload shows no loading indicator, and with a null layout it reports nothing
                    // when it finishes.
                    loadList(null);
                    break;
            }
        }
    };

    @OnClick({R.id.img_back, R.id.tvActivity,R.id.tvFind})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                MFGT.finish(this);
                break;
            case R.id.tvActivity:
            case R.id.tvFind:
                // Both tabs share this path; isFirst is set again so the new list shows the
                // loading indicator on its first page.
                iOffSet = 0;
                reloads++;
                hasMore = true;
                isFirst = true;
                tvNo.setVisibility(View.GONE);
                msgList.clear();
                mAdapter.notifyDataSetChanged();
                // The type comes from the tab's view tag, which must hold an integer string such
                // as "2"; a missing or non-numeric tag throws here.
                favType = Integer.parseInt(v.getTag().toString());
                BindView();
                loadList(null);
                break;
        }
    }

    private void BindView()
    {
        // Both tabs are reset to white first so only the tab matching favType keeps the
        // bottom-border background; any value other than 1 or 2 leaves neither highlighted.
        tvActivity.setBackgroundResource(R.color.white);
        tvFind.setBackgroundResource(R.color.white);
        switch (favType)
        {
            case 1:
                tvActivity.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
            case 2:
                tvFind.setBackgroundResource(R.drawable.me_order_bottom_border);
                break;
        }
    }
}
