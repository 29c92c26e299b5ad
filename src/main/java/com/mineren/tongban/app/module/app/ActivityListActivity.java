/*
 * Shows a paged, filterable list of activities for the category passed in the launching Intent.
 * After the sub-category request succeeds, a row of tappable tabs is built and the handler
 * triggers the first page; each tab tap or region, age or sort choice changes one filter field and
 * calls reloadList, which empties the shared list and asks again from offset 0. Later pages come
 * only from the layout's load-more callback, each adding up to ten rows and advancing iOffSet by
 * the rows received. isFirst, hasMore, iOffSet and reloads are shared by these paths and are reset
 * together in reloadList.
 */
package com.mineren.tongban.app.module.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.adapter.ActivityListAdapter;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.Activity;
import com.mineren.tongban.bean.Category;
import com.mineren.tongban.bean.Pair;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.widget.NiceSpinner.NiceSpinner;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * 功能描述：
 *          活动列表
 */
public class ActivityListActivity extends BaseActivity {

    private final  String TAG=ActivityListActivity.class.getSimpleName();

    @Bind(R.id.txt_left)
    TextView txtLeft;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.txt_right)
    TextView txtRight;
    @Bind(R.id.hsvCategory)
    HorizontalScrollView hsvCategory;
    @Bind(R.id.llytCategory)
    LinearLayout llytCategory;
    @Bind(R.id.lvList)
    PullableListView lvList;
    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.emptyData)
    LinearLayout emptyData;
    @Bind(R.id.nspnRegion)
    NiceSpinner nspnRegion;
    @Bind(R.id.nspnAge)
    NiceSpinner nspnAge;
    @Bind(R.id.nspnSort)
    NiceSpinner nspnSort;


    /**
     * Ten dp converted to pixels; half of it pads each category tab on all four sides.
     */
    private int commonMargin= PhoneUtils.dpToPx(10);
    private int iScreenWidth=0;
    /**
     * Rows received since the last reset, sent as "offset"; after two full pages of 10 it is 20.
     */
    private int iOffSet = 0;
    /**
     * True until the first answer or failure after a reset; while true the load uses the
     * showLoading/hidLoading indicator instead of finishing the load-more footer.
     */
    private boolean isFirst=true;
    /**
     * Set false once a page comes back empty; from then loadList sends nothing and only closes the
     * footer, until reloadList sets it true again.
     */
    private boolean hasMore=true;
    /** Counts the resets of the list; an answer to a request sent before the last reset is dropped. */
    private int reloads = 0;

    //Intent传递来的值
    private String categoryID="";
    /**
     * Sent as "subCategoryID"; starts from the Intent and is replaced by the tapped tab's ID,
     * which is "" for the inserted 推荐 tab.
     */
    private String subCategoryID="";
    private String categoryName="";
    /**
     * 0表示全地域的，或别的区域的编号
     */
    private String region="0";
    /**
     * 0表示全年龄，1代表:0-3岁,2代表:4-6岁，3代表:7-9岁，4代表:10-12岁
     */
    private String age="0";
    /**
     * 代表排序方式，1代表：距离优先，2代表：最新发布，3代表：人气最高，4代表：好评优先
     */
    private String sort="1";

    //用于Adapter及List显示
    private List<Activity> msgList;
    /**
     * Built over msgList itself; msgList is only cleared and appended in place, so
     * notifyDataSetChanged is enough for the adapter to see the rows.
     */
    private ActivityListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activity_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //获取Intent传递过来的值
        Intent intent=getIntent();
        // getExtras() is null when the launcher put no extras and getString is null for an absent
        // key; categoryID must be supplied because it is upper-cased below.
        categoryID=intent.getExtras().getString("categoryID");
        subCategoryID=intent.getExtras().getString("subCategoryID");
        categoryName=intent.getExtras().getString("categoryName");
        Log.d("kr_debug","Id:"+subCategoryID);
        //基本控件
        imgBack.setVisibility(View.VISIBLE);
        txtTitle.setText(categoryName);
        //基本变量赋值
        this.iScreenWidth=PhoneUtils.getScreenWidth(context);
        msgList=new ArrayList<Activity>();
        //基本控件显示
        imgBack.setVisibility(View.VISIBLE);
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.drawable.search_icon);
        //设置下拉刷新参数及监听
        refreshView.setPullable(false,true);
        refreshView.setOnRefreshListener(new MyListener());
        //设置Adapter
        mAdapter = new ActivityListAdapter(context,msgList);
        lvList.setAdapter(mAdapter);
        //设置区域模式，此模式需要配置数据
        List<String> dataset = new LinkedList<>(Arrays.asList("全部区域", "新城区", "碑林区", "莲湖区",
                "雁塔区", "未央区", "灞桥区","高新区","曲江新区"));
        List<Pair> listPair=new LinkedList<Pair>();
        // Keys are the list positions as strings, "0" for 全部区域 through "8", matching region's
        // encoding.
        for(int i=0;i<dataset.size();i++){
            listPair.add(new Pair(String.valueOf(i),dataset.get(i)));
        }
        nspnRegion.attachDataSource(listPair);
        nspnRegion.setTextColor(getResources().getColor(R.color.colorPrimary));
        //设置年龄模式，此模式需要配置数据
        dataset = new LinkedList<>(Arrays.asList("全部年龄", "0-3岁", "4-6岁", "7-9岁", "10-12岁"));
        listPair=new LinkedList<Pair>();
        for(int i=0;i<dataset.size();i++){
            listPair.add(new Pair(String.valueOf(i),dataset.get(i)));
        }
        nspnAge.attachDataSource(listPair);
        nspnAge.setTextColor(getResources().getColor(R.color.colorPrimary));
        //设置排序模式，此模式需要配置数据
        dataset = new LinkedList<>(Arrays.asList("距离优先", "最新发布", "人气最高", "好评优先"));
        listPair=new LinkedList<Pair>();
        for(int i=0;i<dataset.size();i++){
            // Sort keys start at 1, so 最新发布 at index 1 gets key "2", matching the sort field's
            // encoding.
            listPair.add(new Pair(String.valueOf(i+1),dataset.get(i)));
        }
        nspnSort.attachDataSource(listPair);
        nspnSort.setTextColor(getResources().getColor(R.color.colorPrimary));
        // For the one category equal to this constant, compared case-insensitively by
        // upper-casing, the region spinner is hidden and region stays "0".
        if(categoryID.toUpperCase().equals("65590BF2-1983-464A-A403-DC0B72E02BEE")){
            nspnRegion.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {
        // Only the sub-category request starts here; the first list page follows from its success
        // through message 8217, so a failed category request leaves the list unloaded.
        loadSubCategory();
    }

    @Override
    protected void setListener() {
        nspnRegion.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen Pair is read from the clicked view's tag under R.id.ID rather than
                // from position; its key replaces the filter and the list restarts from offset 0.
                region= ((Pair) view.getTag(R.id.ID)).getKey();
                reloadList();
            }
        });

        nspnAge.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                age= ((Pair) view.getTag(R.id.ID)).getKey();
                reloadList();
            }
        });

        nspnSort.addOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sort= ((Pair) view.getTag(R.id.ID)).getKey();
                reloadList();
            }
        });
    }

    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                MFGT.finish(context);
                break;
            case R.id.img_right:
                MFGT.gotoSearch(context);
                break;
        }
    }

    private void loadSubCategory() {
        showLoading();

        RequestParams params = new RequestParams();
        params.put("categoryID", categoryID);
        netClient.get("http://api.familyevents.example/app/GetCategoryWithSub", params, new BaseJsonRes(context) {
            @Override
            public void onMySuccess(String result) {
                // The answer is one Category whose name overrides the title taken from the Intent
                // and whose subs become the tabs.
                Category category = JSON.parseObject(result,Category.class);
                txtTitle.setText(category.getName());
                generateCategory(category.getSubs());
                // The first page is asked for only after the tabs exist, by queueing 8217 to the
                // handler rather than calling loadList inline.
                handler.sendEmptyMessage(8217);
                hidLoading();
            }

            @Override
            public void onMyFailure(int code, String msg) {
                L.e(msg);
                hidLoading();
            }
        });
    }

    private void generateCategory(List<Category> cl){
        // Old tabs are removed so a repeated call does not add a second row beside the first.
        llytCategory.removeAllViews();
        int widthPer=(iScreenWidth - commonMargin)/5-commonMargin;
        //在最前面插入“推荐”分类
        Category category=new Category();
        category.setID("");
        category.setName("推荐");
        // Inserts into the list it was given, so cl gains an element; tab 0 is therefore always 推荐
        // with an empty ID and starts highlighted.
        cl.add(0,category);
        for(int i=0;i<cl.size();i++) {
            final Category item = cl.get(i);
            TextView txtView = new TextView(context);
            if(i==0){
                txtView.setBackgroundResource(R.drawable.corner_primary);
                txtView.setTextColor(getResources().getColor(R.color.white));
            }else{
                txtView.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            LinearLayout.LayoutParams wpt = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            txtView.setPadding(commonMargin/2
                    , commonMargin/2
                    , commonMargin/2
                    , commonMargin/2);
            txtView.setLayoutParams(wpt);
            txtView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            txtView.setText(item.getName());
            // The Category rides on the tag so the shared click code knows which tab was hit.
            txtView.setTag(item);
            txtView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Category item=(Category)v.getTag();
                    // Every tab is reset to the plain look before the tapped one is highlighted,
                    // leaving exactly one highlighted; the cast relies on llytCategory holding
                    // only these TextViews.
                    for(int i=0;i<llytCategory.getChildCount();i++){
                        llytCategory.getChildAt(i).setBackgroundResource(R.color.transparent);
                        ((TextView)(llytCategory.getChildAt(i))).setTextColor(getResources().getColor(R.color.colorPrimary));
                    }
                    v.setBackgroundResource(R.drawable.corner_primary);
                    ((TextView)v).setTextColor(getResources().getColor(R.color.white));
                    subCategoryID=item.getID();
                    reloadList();
                }
            });
            llytCategory.addView(txtView);
        }
    }

    /**
     * Returns paging to the first page: isFirst brings back the loading indicator, hasMore allows
     * requests again, the offset goes to 0, and bumping reloads makes any answer still in flight
     * be dropped.
     */
    private void reloadList(){
        isFirst=true;
        hasMore=true;
        iOffSet = 0;
        reloads++;
        // removeAll with itself empties the list while keeping the object the adapter holds.
        msgList.removeAll(msgList);
        mAdapter.notifyDataSetChanged();
        loadList(null);
    }

    /**
     * Asks for the next 10 rows at iOffSet with all current filters; pullToRefreshLayout is null
     * for first pages and the load-more layout otherwise, which is finished with 0 after a page, 1
     * after a failure and 2 when hasMore is false.
     */
    private void loadList(final PullToRefreshLayout pullToRefreshLayout){
        if(hasMore){
            if(isFirst){
                showLoading();
            }
            // Snapshot of reloads taken at send time, compared on success to spot an answer that
            // belongs to a list since reset.
            final int reload = reloads;
            RequestParams params = new RequestParams();
            // Position is read from preferences as stored strings and sent as given; nothing here
            // checks that any were saved.
            String longitude=PreferenceUtils.getString(context,"PositionLongitude");
            String latitude=PreferenceUtils.getString(context,"PositionLatitude");

            params.put("lng", longitude);
            params.put("lat", latitude);
            params.put("offset", String.valueOf(iOffSet));
            params.put("pageSize", String.valueOf(10));
            params.put("subCategoryID", subCategoryID);
            params.put("categoryID", categoryID);
            params.put("sort", sort);
            params.put("age", age);
            params.put("region", region);

            netClient.get("http://api.familyevents.example/app/GetActivityList", params, new BaseJsonRes(context) {
                @Override
                public void onMySuccess(String result) {
                    if (reload != reloads) {
                        // The list was reset after this page was asked for: its rows belong to the old one.
                        if (pullToRefreshLayout != null) pullToRefreshLayout.loadmoreFinish(0);
                        return;
                    }
                    List<Activity> tmpList = JSON.parseArray(result, Activity.class);
                    // An empty page marks the end; a non-empty one moves the offset, e.g. 10 rows
                    // at offset 10 make it 20.
                    if (tmpList.size() > 0) {
                        msgList.addAll(tmpList);
                        iOffSet += tmpList.size();
                        mAdapter.notifyDataSetChanged();
                    }else{
                        hasMore=false;
                    }
                    // Runs after both branches, so the empty view follows the total row count, not
                    // just this page.
                    CommonUtils.checkEmptyData(msgList.size(), emptyData);
                    // Only the first answer after a reset hides the indicator; later answers close
                    // the footer and queue 8231 to scroll the list 40 pixels over 1000 ms so new
                    // rows come into view.
                    if(isFirst){
                        isFirst=false;
                        hidLoading();
                    } else if(pullToRefreshLayout!=null){
                        pullToRefreshLayout.loadmoreFinish(0);
                        handler.sendEmptyMessage(8231);
                    }
                }

                @Override
                public void onMyFailure(int code, String msg) {
                    L.e(msg);
                    // A failed first page still clears isFirst, so the next attempt goes through
                    // the footer path without the indicator.
                    if(isFirst){
                        isFirst=false;
                        hidLoading();
                    } else if(pullToRefreshLayout!=null){
                        pullToRefreshLayout.loadmoreFinish(1);
                    }
                }
            });
        } else if(pullToRefreshLayout!=null){
            pullToRefreshLayout.loadmoreFinish(2);
        }

    }


    /**
     * Pull-down refresh finishes at once without asking the server; only load-more fetches,
     * continuing from iOffSet with the current filters.
     */
    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            loadList(pullToRefreshLayout);
        }
    }

    /**
     * Handles message 8217 from loadSubCategory by loading the first page, and 8231 from loadList
     * by scrolling after a later page.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8217) {
                loadList(null);
            } else if(msg.what ==  8231){
                //加载更多后列表向下滚动一段距离
                lvList.smoothScrollBy(40, 1000);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page's resume and pause to the MobclickAgent analytics library, each after
        // the base call.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
