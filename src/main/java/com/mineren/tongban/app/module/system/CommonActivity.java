/*
 * Shows a web page in a WebView. initView enables JavaScript, keeps navigation inside the view and
 * copies each page's title into the title bar. initData loads the "URL" extra when it is not
 * empty. The back key steps through the page history before closing, while the title-bar arrow
 * closes at once.
 */
package com.mineren.tongban.app.module.system;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 通用网页：加载 MFGT.gotoCommon 传入的 "URL"，标题取网页标题
 */
public class CommonActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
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
        final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        mWebView = (WebView) findViewById(R.id.mwebview);
        // JavaScript is on so that scripted pages work in the view.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView, not in a browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title bar follows the loaded page, so it changes as the user navigates.
                txtTitle.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("URL");
        // A missing or empty URL leaves the view blank and the title unchanged.
        if (!StringUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void setListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow closes the screen at once, unlike the back key, which first goes back
                // through the page history.
                MFGT.finish(CommonActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // For example, after following two links, back goes to the previous two pages; only the
        // third press closes the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            MFGT.finish(this);
        }
    }
}
