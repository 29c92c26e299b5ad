/*
 * Shows a web page, given by the URL extra, in a WebView under a title bar taken from the WebTitle
 * extra. initView reads the extras and adds share and favorite buttons for topic-detail titles. It
 * then sets up the WebView and loads the page, first swapping a login=1 marker for the stored
 * access token when one is present. WeiboWebViewClient moves the EmptyLayout between loading,
 * content and error states. strUrl is the shared address that the retry button, the login result
 * and the token rewrite all reuse, and Back walks WebView history before closing.
 */
package com.mineren.tongban.app.module.system;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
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
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PreferenceUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.widget.EmptyLayout;
import com.umeng.analytics.MobclickAgent;

public class WebViewTopicActivity extends BaseActivity {

    private final String TAG = WebViewTopicActivity.class.getSimpleName();

    @Bind(R.id.txt_title)
    TextView txt_title;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.mwebview)
    WebView mWebView;
    @Bind(R.id.img_right)
    ImageView imgRight;
    @Bind(R.id.img_right1)
    ImageView imgRight1;

    /**
     * Overlay around mWebView that switches between loading, error and content views as page loads
     * progress.
     */
    private EmptyLayout emptyLayout;
    private String strUrl = "";//从别的页面传递来的URL地址
    /**
     * Title bar container, looked up by id in initView rather than bound, and hidden when the
     * WebTitle extra is empty.
     */
    RelativeLayout rlytTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview_topic);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Session timing is reported to Umeng analytics in step with the activity lifecycle.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        rlytTitle = (RelativeLayout)this.findViewById(R.id.layout_title);
        img_back.setVisibility(View.VISIBLE);

        // When the URL extra is missing, strUrl keeps its initial value.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("URL") != null)
                strUrl = extras.getString("URL");
        }

        //标题格式为"听说详情,id,分享参数...,显示标题"时显示分享和收藏按钮
        String strWebTitle = "";
        if ((extras != null) && (extras.getString("WebTitle") != null)) {
            strWebTitle = extras.getString("WebTitle");
            txt_title.setText(strWebTitle);

            if(strWebTitle.startsWith("听说详情")){

                // A title that matches the format splits into six parts: "听说详情,12,a,b,c,My Topic"
                // gives id "12" at index 1, share arguments a, b and c at 2 to 4, and the display
                // title "My Topic" at 5. Any other count keeps the full string as title and adds
                // no buttons.
                final String[] strings = strWebTitle.split(",");
                if(strings.length == 6){
                    txt_title.setText(strings[5]);
                    imgRight.setVisibility(View.VISIBLE);
                    imgRight.setImageResource(R.mipmap.ic_share);
                    imgRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The share link is the topic page with the id appended, so id 12
                            // gives Topic?id=12.
                            String newUrl = "http://api.kidsapp.example/home/Topic";
                            newUrl = newUrl +"?id="+strings[1];
                            ShareHelper.shareService(context, strings[2], strings[3], strings[4], newUrl, strings[1]);
                        }
                    });
					// This token is read once, for the favorite check below; the click handler
					// reads it again so it uses whatever is stored at click time.
					final String token = PreferenceUtils.getString(context, "AccessToken");
                    //收藏
                    imgRight1.setVisibility(View.VISIBLE);
                    imgRight1.setImageResource(R.drawable.ic_find_fav);
                    imgRight1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RequestParams params = new RequestParams();
                            params.put("token", PreferenceUtils.getString(context, "AccessToken"));
                            params.put("id", strings[1]);
                            params.put("favType", "2");

                            // AddFavorite toggles the favorite: a result of 0 means it was
                            // removed, any other number means it was added, and the icon follows.
                            netClient.post("http://api.kidsapp.example/app/AddFavorite", params, new BaseJsonRes(context) {
                                @Override
                                public void onMySuccess(String result) {
                                    int iFlag = Integer.parseInt(result);
                                    if(iFlag == 0){//取消收藏成功
                                        CommonUtils.showShortToast("取消收藏成功！");
                                        imgRight1.setImageResource(R.drawable.ic_find_fav);
                                    }else{
                                        CommonUtils.showShortToast("添加收藏成功！");
                                        imgRight1.setImageResource(R.drawable.ic_find_faved);
                                    }
                                }

                                @Override
                                public void onMyFailure(int i, String msg) {
                                    L.e(msg);
                                }
                            });
                        }
                    });

                    // Without a stored token the favorite state is not fetched and the icon stays
                    // unfavorited.
                    if(!StringUtils.isEmpty(token)){
                        //参数
                        RequestParams param = new RequestParams();
                        param.put("token", token);
                        param.put("id", strings[1]);
                        param.put("favType","2");
                        netClient.post("http://api.kidsapp.example/app/CheckFav", param, new BaseJsonRes(context) {
                            @Override
                            public void onMySuccess(String result) {
                                // A count above zero marks the topic as favorited; the tag keeps
                                // the raw count, "0" for none, or "-1" when the request fails.
                                int iCount = Integer.parseInt(result);
                                if(iCount > 0){
                                    imgRight1.setTag(result);
                                    imgRight1.setImageResource(R.drawable.ic_find_faved);
                                }else{
                                    imgRight1.setTag("0");
                                    imgRight1.setImageResource(R.drawable.ic_find_fav);
                                }
                            }

                            @Override
                            public void onMyFailure(int i, String msg) {
                                imgRight1.setTag("-1");
                                L.e(msg);
                            }
                        });
                    }
                }
            }else{
                // Titles without the topic prefix hide the share button; imgRight1 keeps the
                // visibility it has in the layout.
                imgRight.setVisibility(View.GONE);
            }
        }

        // The title bar is hidden only when extras exist and WebTitle is empty or absent; with no
        // extras at all it stays visible.
        if (extras != null && StringUtils.isEmpty(extras.getString("WebTitle")))
            rlytTitle.setVisibility(View.GONE);
        else
            rlytTitle.setVisibility(View.VISIBLE);

        emptyLayout = new EmptyLayout(this, mWebView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be on for pages to call the JSInterface methods exposed to them as
        // androidObj.
        webSettings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new JSInterface(this, mWebView), "androidObj");

        mWebView.setWebViewClient(new WeiboWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        // A URL containing login=1 needs a valid session, so CheckToken is asked first. On "1" the
        // marker is replaced by the token, e.g. "page?id=3&login=1" becomes "page?id=3&token=abc";
        // any other answer opens login with request code 8232, which onActivityResult handles.
        if (strUrl.indexOf("login=1")>=0 ){
			final String token = PreferenceUtils.getString(context, "AccessToken");
            RequestParams params = new RequestParams();
            params.put("token", token);

            showLoading();
            netClient.post("http://api.kidsapp.example/app/CheckToken", params, new BaseJsonRes(this.context) {
                @Override
                public void onMySuccess(String result) {
                    hidLoading();
                    if(result.equals("1")){
                        strUrl = strUrl.replace("login=1","token="+token);
                        mWebView.loadUrl(strUrl);
                    }else{
                        MFGT.gotoLogin(context,8232);
                    }
                }

                @Override
                public void onMyFailure(int errorNo, String strMsg) {
                    L.e(strMsg);
                    hidLoading();
                    // A failed check shows the error view; its retry button reloads strUrl as it
                    // stands.
                    emptyLayout.showError();
                }
            });

        }else{
            mWebView.loadUrl(strUrl);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        // Retry reloads the shared strUrl, so it picks up any token rewrite already applied.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mWebView.loadUrl(strUrl);
            }
        });
    }

    /**
     * Maps page load events onto emptyLayout states and reports each finished page to analytics.
     */
    private class WeiboWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            emptyLayout.showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Calls the page's own setWebViewFlag function once loading ends.
            view.loadUrl("javascript:setWebViewFlag()");

            // Reduces the URL to a path for analytics by removing the host prefix and cutting the
            // query at the first '?', so ".../home/Topic?id=12" becomes "/home/Topic"; without a
            // '?' the whole remainder is kept.
            String strPage = url.replace("http://api.kidsapp.example","").replace("http://api.kidsapp.example","");
            int index = strPage.indexOf("?");
            if(index >= 0)
                strPage = strPage.substring(0, index);
            else
                strPage = strPage.substring(0, strPage.length());
            L.d("page:"+strPage);

            MobclickAgent.onPageStart(strPage);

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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and consumes the key. Only when there is no earlier
        // page does it finish the activity, and in that case the key still reaches
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //判断mWebView是否能返回上一个页面
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else {
                MFGT.finish(WebViewTopicActivity.this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Bound to the back arrow; the ViewBinder wires the same call through a debounced listener.
     */
    @OnClick(R.id.img_back)
    public void close()
    {
        MFGT.finish(WebViewTopicActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK, whatever its request code, closes this screen.
        if (resultCode == RESULT_OK) {
            // 8232 is the request code passed to MFGT.gotoLogin when the token check fails.
            if (requestCode == 8232) {
                // For a URL "page?token=old&x=1" and stored token "new", the regex step yields
                // "page?token=new&x=1".
                final String token = PreferenceUtils.getString(context, "AccessToken");
                // the page reloads with the new token, also where its URL carried the old one
                strUrl = strUrl.replace("login=1","token="+token).replaceAll("token=[^&]*", "token=" + token);
                mWebView.loadUrl(strUrl);
            }
        }else{
            MFGT.finish(context);
        }
    }
}
