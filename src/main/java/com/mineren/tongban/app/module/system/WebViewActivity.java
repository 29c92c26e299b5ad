/*
 * Loads a URL passed in the intent into a WebView with JavaScript on and a bridge object exposed
 * as androidObj. Loading, content and error states are shown through an EmptyLayout. The URL extra
 * sets strUrl; WebTitle sets the title bar and, in one five-part form, adds a share button. When
 * strUrl contains login=1, the stored access token is first checked with the server. A valid token
 * is put into the URL before loading; otherwise login opens with request code 8232, and
 * onActivityResult reloads with the new token. The back key walks the page history before leaving.
 */
package com.mineren.tongban.app.module.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.JSInterface;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.ShareHelper;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.widget.EmptyLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页加载
 */
public class WebViewActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.txt_title)
    TextView txt_title;
    @Bind(R.id.mwebview)
    WebView mWebView;
    @Bind(R.id.img_right)
    ImageView imgRight;
    /**
     * rlytTitle is looked up by hand in initView rather than bound, and is hidden when WebTitle is
     * empty.
     */
    RelativeLayout rlytTitle;
    private EmptyLayout emptyLayout;

    private final String TAG = WebViewActivity.class.getSimpleName();


    /**
     * Starts empty and is replaced only by a non-null URL extra. It is later rewritten in place
     * when a token is added, and the retry button reloads whatever it then holds.
     */
    private String strUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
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
        rlytTitle = (RelativeLayout) findViewById(R.id.layout_title);
        img_back.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.getString("URL") != null) {
                strUrl = bundle.getString("URL");
            }
            if (bundle != null && bundle.getString("WebTitle") != null) {
                final String webTitle = bundle.getString("WebTitle");
                txt_title.setText(webTitle);
                // A title with this prefix carries share data split on commas, and only exactly
                // five parts enable sharing. Example: title,42,a,b,c shows title, shares a topic
                // link ending ?id=42 with a, b and c as the middle share arguments, and passes 42
                // again as the last.
                if (webTitle.startsWith("听说详情")) {
                    //听说
                    final String[] strings = webTitle.split(",");
                    if (strings.length == 5) {
                        txt_title.setText(strings[0]);
                        imgRight.setVisibility(View.VISIBLE);
                        imgRight.setImageResource(R.mipmap.ic_share);
                        imgRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String url = "http://api.service.example/home/Topic";
                                url += "?id=" + strings[1];
                                ShareHelper.shareService(context, strings[2], strings[3], strings[4], url, strings[1]);
                            }
                        });
                    }

                } else {
                    imgRight.setVisibility(View.GONE);
                }

            }
        }
        // Extras with an empty or missing WebTitle hide the title bar; no extras at all keep it
        // visible.
        if (bundle != null) {
            if (StringUtils.isEmpty(bundle.getString("WebTitle"))) {
                rlytTitle.setVisibility(View.GONE);
            } else {
                rlytTitle.setVisibility(View.VISIBLE);
            }
        } else {
            rlytTitle.setVisibility(View.VISIBLE);
        }
        emptyLayout = new EmptyLayout(this, mWebView);

        mWebView.getSettings().setJavaScriptEnabled(true);
        // Pages loaded here can call the JSInterface methods through the global name androidObj.
        mWebView.addJavascriptInterface(new JSInterface(this, mWebView), "androidObj");
        mWebView.setWebViewClient(new WeiboWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());


        //判断token
        if (strUrl.indexOf("login=1") >= 0) {
            final String token = PreferenceUtils.getString(context, "AccessToken");
            RequestParams params = new RequestParams();
            params.put("token", token);
            showLoading();
            String url = "http://api.service.example/app/CheckToken";
            netClient.post(url, params, new BaseJsonRes(context) {
                @Override
                public void onMySuccess(String result) {
                    hidLoading();
                    // Only the exact body 1 counts as a valid token; any other success body sends
                    // the user to log in.
                    if (result.equals("1")) {
                        strUrl = strUrl.replace("login=1", "token=" + token);
                        mWebView.loadUrl(strUrl);
                    } else {
                        //token无效，跳转登录
                        MFGT.gotoLogin(WebViewActivity.this.context, 8232);
                    }
                }

                @Override
                public void onMyFailure(int statusCode, String error) {
                    L.e(error);
                    hidLoading();
                    emptyLayout.showError();
                }
            });
        } else {
            mWebView.loadUrl(strUrl);
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void setListener() {
        // emptyLayout is created in initView, so this must run after initView or it throws. The
        // retry reloads strUrl as it stands, including any token already put in.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mWebView.loadUrl(strUrl);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the previous page in the WebView when there is one and consumes the key;
        // otherwise the activity is finished through MFGT.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                MFGT.finish(this);
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.img_back)
    public void close() {
        MFGT.finish(this);
    }

    private class WeiboWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            emptyLayout.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Calls setWebViewFlag in the page's own script after every load.
            view.loadUrl("javascript:setWebViewFlag()");

            // Strips the host and any query to report a short page name. Example:
            // host/home/Topic?id=3 is reported as /home/Topic.
            String page=url.replace("http://api.service.example","").replace("http://api.service.example","");
            if(page.indexOf("?")>=0){
                page=page.substring(0,page.indexOf("?"));
            }
            L.d("page:"+page);
            MobclickAgent.onPageStart(page);
            super.onPageFinished(view, url);
            emptyLayout.showContent();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            emptyLayout.showError();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes this screen, whatever request it answers.
        if (resultCode == RESULT_OK) {
            //登录返回
            if (requestCode == 8232) {
                final String token = PreferenceUtils.getString(context, "AccessToken");
                // the page reloads with the new token, also where its URL carried the old one
                strUrl = strUrl.replace("login=1", "token=" + token).replaceAll("token=[^&]*", "token=" + token);
                mWebView.loadUrl(strUrl);
            }
        } else {
            MFGT.finish(context);

        }

    }

}
