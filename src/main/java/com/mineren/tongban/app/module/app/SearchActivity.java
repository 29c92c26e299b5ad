/*
 * Lets the user type a keyword or pick a past one, then opens the result screen for it. Past
 * keywords live in one preference string, each followed by a semicolon, newest first. initData
 * turns that string into a clickable row plus a divider for each keyword, and gotoSearch rewrites
 * it before navigating. The clear button empties both the shown rows and the stored string. The
 * back image, wired by the view binder, closes the screen.
 */
package com.mineren.tongban.app.module.app;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseActivity {

    private final String TAG = SearchActivity.class.getSimpleName();

    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.tvSearchBtn)
    TextView tvSearchBtn;
    @Bind(R.id.tvClearSearch)
    TextView tvClearSearch;
    @Bind(R.id.llytSearchHistory)
    LinearLayout llytSearchHistory;

    /**
     * Computed once per instance and used as row padding. Divided by 10 it gives the divider
     * height; this is integer division, so a value under 10 px gives a zero-height divider.
     */
    int commonMargin = PhoneUtils.dpToPx(10);

    // Life Cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_search);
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

    }

    @Override
    protected void initData() {
        String strSearch = PreferenceUtils.getString(context, "SEARCH_HISTORY");

        // Example: "b;a;c;" splits into b, a and c. Empty pieces, such as those from ";;", are
        // skipped below, so no blank row is drawn.
        String[] arrSearch = strSearch.split(";");

        // Clears earlier rows first so that repeated calls do not stack duplicate entries.
        llytSearchHistory.removeAllViews();
        for (int i = 0; i < arrSearch.length; i++) {
            if (!StringUtils.isEmpty(arrSearch[i])) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tvHistory = new TextView(context);
                tvHistory.setLayoutParams(params);
                tvHistory.setPadding(0, commonMargin, 0, commonMargin / 2);
                tvHistory.setText(arrSearch[i]);
                // The keyword is kept in the tag so the click handler reads it back from the
                // tapped view rather than from the loop variable.
                tvHistory.setTag(arrSearch[i]);
                tvHistory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoSearch(String.valueOf(v.getTag()));
                    }
                });
                llytSearchHistory.addView(tvHistory);

                View vLine = new View(context);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, commonMargin / 10);
                vLine.setLayoutParams(params);
                vLine.setBackgroundResource(R.color.line_color);
                llytSearchHistory.addView(vLine);
            }
        }

    }

    @Override
    protected void setListener() {
        tvSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSearch(etSearch.getText().toString());
            }
        });

        tvClearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llytSearchHistory.removeAllViews();
                PreferenceUtils.putString(context, "SEARCH_HISTORY", "");
                CommonUtils.showShortToast("\u6210\u529f\u6e05\u7a7a\u641c\u7d22\u5386\u53f2\uff01");
            }
        });

    }

    // Data
    private void gotoSearch(String keyword) {
        // Semicolons are the history separator, so they are stripped from the keyword. A keyword
        // that is empty after stripping, such as ";", is rejected with a toast and nothing is
        // stored.
        if (!StringUtils.isEmpty(keyword.replace(";", ""))) {

            keyword = keyword.replace(";", "");

            String strSearch = PreferenceUtils.getString(context, "SEARCH_HISTORY");
            if (!StringUtils.isEmpty(keyword)) {
                String[] arrSearch = strSearch.split(";");
                // Rebuilds the history with the keyword first, followed by every earlier non-empty
                // entry that differs from it. Example: stored "a;b;c;" with keyword "b" gives
                // "b;a;c;".
                strSearch = keyword + ";";
                // 去重处理
                for (int i = 0; i < arrSearch.length; i++) {
                    if (!StringUtils.isEmpty(arrSearch[i]) && (!keyword.equals(arrSearch[i]))) {
                        strSearch += arrSearch[i] + ";";
                    }
                }
            } else {
                strSearch = keyword + ";";
            }
            PreferenceUtils.putString(context, "SEARCH_HISTORY", strSearch);
            // The stripped keyword is passed on, so typing "x;y" searches for "xy".
            MFGT.gotoSearchResult(context, keyword);
        } else {
            CommonUtils.showShortToast("\u4e0d\u80fd\u4ec0\u4e48\u90fd\u4e0d\u641c\u7d22\u54e6");
        }
    }

    // UI

    @OnClick({R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                MFGT.finish(this);
                etSearch.clearFocus();
                break;
        }
    }
}
