/*
 * Shows the outcome of an order payment and, for Alipay or WeChat, starts that payment. initView
 * reads the amounts, pay type, order details and payment string from the intent and hides the
 * action buttons. initData fills in money, method, name, time and order number. gotoPay then marks
 * the order paid when nothing is owed, or hands off to a payment SDK. The Alipay result comes back
 * on a worker thread and is posted to mHandler with what 8213; the WeChat result arrives as an
 * OrderWxPayEvent through EventBus. Both paths show the action buttons and set the state text.
 */
package com.mineren.tongban.app.module.my.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.alipay.PayResult;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @描述 订单完成Activity
 */
public class OrderFinishActivity extends BaseActivity {
    private final String TAG = OrderFinishActivity.class.getSimpleName();
    @Bind(R.id.txt_title) TextView txtTitle;
    @Bind(R.id.txt_right) TextView txtRight;
    @Bind(R.id.ivPayState) ImageView ivPayState;
    @Bind(R.id.tvPayState) TextView tvPayState;
    @Bind(R.id.tvPayType) TextView tvPayType;
    @Bind(R.id.tvPayMoney) TextView tvPayMoney;
    @Bind(R.id.tvName) TextView tvName;
    @Bind(R.id.tvTime) TextView tvTime;
    @Bind(R.id.tvOrderNO) TextView tvOrderNO;
    @Bind(R.id.tvShowOrder) TextView tvShowOrder;
    @Bind(R.id.tvContinueBuy) TextView tvContinueBuy;

    /**
     * Amount still owed. At 0 or below, gotoPay reports success without calling any SDK.
     */
    private double needPay = 0.0 ;// 需要支付的
    private double usedBalance = 0.0 ;// 已经使用的余额
    private double usedCouponMoney = 0.0 ;// 已经使用的优惠券
    /**
     * Pay type from the intent: 0 balance, 1 Alipay, 2 WeChat, and any other value is labelled as
     * another method.
     */
    private int payType = 0;
    private String orderNum;      /* 订单号 */
    /**
     * Defaults to 0 when absent and is passed unchanged to the order-detail screen.
     */
    private int orderID;      /* 订单ID */
    /**
     * For Alipay this string goes unchanged to PayTask.pay; for WeChat it is parsed as JSON
     * holding the request fields.
     */
    private String data;/* 支付参数 */
    private String name;/*商品的name*/
    private IWXAPI wxApi;/*微信支付*/

    @SuppressLint("HandlerLeak") private Handler mHandler;

    @Override protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_order_finish);

        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // 将该app注册到微信
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");

        // A no-argument Handler attaches to the looper of the thread that builds it, here the main
        // thread. It is created before gotoPay, so it already exists when the payment thread posts
        // to it.
        this.mHandler=new Handler() {
            // 该函数运行于主线程中
            public void handleMessage(Message msg) {
                // Whatever the message, the actions are revealed and the title is reset before the
                // code is checked.
                txtRight.setVisibility(View.VISIBLE);
                tvShowOrder.setVisibility(View.VISIBLE);
                tvContinueBuy.setVisibility(View.VISIBLE);
                txtTitle.setText("支付完成");
                switch (msg.what) {
                    // 8213 matches msg.what set by the Alipay thread in gotoPay.
                    case 8213: {
                        PayResult payResult = new PayResult((String) msg.obj);
                        payResult.getResult();
                        // 支付宝的支付动作
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        if (TextUtils.equals(resultStatus, "9000")) {
                            tvPayState.setText("支付成功！");
                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000")) {
                                tvPayState.setText("支付结果确认中！");
                                CommonUtils.showShortToast("支付结果确认中");
                            } else {
                                // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                                tvPayState.setText("支付失败！");
                                CommonUtils.showShortToast("支付失败");
                            }
                        }
                        break;
                    }
                    // Unknown codes leave the state text unchanged.
                    default:
                        break;
                }
            }
        };


        super.onCreate(savedInstanceState);
        // Registration comes before gotoPay, so a WeChat result cannot arrive before this activity
        // is subscribed; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // gotoPay reads needPay, payType and data, so it has to run after initView has loaded them
        // from the intent.
        gotoPay();//支付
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

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 微信支付结果
     */
    @Subscribe
    public void onEventMainThread(OrderWxPayEvent event) {
        txtRight.setVisibility(View.VISIBLE);
        tvShowOrder.setVisibility(View.VISIBLE);
        tvContinueBuy.setVisibility(View.VISIBLE);
        txtTitle.setText("支付完成");
        // 8214 means success and 8215 means failure; any other code is shown as still being
        // confirmed.
        switch (event.getPayState()){
            case 8214:
                tvPayState.setText("支付成功！");
                break;
            case 8215:
                tvPayState.setText("支付失败！");
                break;
            default:
                tvPayState.setText("支付结果确认中！");
                break;
        }
    }

    @Override
    protected void initView() {
        txtTitle.setText("支付完成");
        // Starts in a "paying" state with the actions hidden until a result reveals them.
        tvPayState.setText("正在支付…");
        txtRight.setVisibility(View.GONE);
        tvShowOrder.setVisibility(View.GONE);
        tvContinueBuy.setVisibility(View.GONE);

        txtRight.setText("完成");
        Intent intent = getIntent();
        payType = intent.getIntExtra("payType",0);

        needPay = intent.getDoubleExtra("needPay",0);
        usedBalance = intent.getDoubleExtra("usedBalance",0);
        usedCouponMoney = intent.getDoubleExtra("usedCouponMoney",0);
        orderNum = intent.getStringExtra("orderNum");
        orderID = intent.getIntExtra("orderID",0);

        data = intent.getStringExtra("payInfo");
        name = intent.getStringExtra("name");
    }

    @Override
    protected void initData() {
        // Balance payment shows usedBalance and reports success at once; the other types show
        // needPay. For example, needPay 25.5 shows as "￥25.5" and 30 shows as "￥30.0".
        if(payType == 0){
            //余额支付
            tvPayMoney.setText("￥" + String.valueOf(usedBalance));
            tvPayType.setText("余额支付");
            tvPayState.setText("支付成功！");
        } else if(payType == 1){
            tvPayMoney.setText("￥" + String.valueOf(needPay));
            tvPayType.setText("支付宝支付");
        }else if(payType == 2){
            tvPayMoney.setText("￥" + String.valueOf(needPay));
            tvPayType.setText("微信支付");
        }else{
            tvPayMoney.setText("￥" + String.valueOf(needPay));
            tvPayType.setText("其它支付");
        }
        tvName.setText(name);
        // The time shown is the device clock at display time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = sDateFormat.format(new Date());
        tvTime.setText(date);
        tvOrderNO.setText(orderNum);
    }

    @Override
    protected void setListener() {

    }

    private void gotoPay(){
        // Any payType with nothing owed ends here. With an amount owed, only types 1 and 2 launch
        // a payment, and other types change nothing further.
        if(needPay<=0){
            //判断是否要再支付
            txtRight.setVisibility(View.VISIBLE);
            tvShowOrder.setVisibility(View.VISIBLE);
            tvContinueBuy.setVisibility(View.VISIBLE);
            tvPayState.setText("支付成功");
        }else{
            if(payType == 1){
                //alipay
                final String payInfo = data;
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {

                        // pay blocks until the Alipay flow finishes, which is why it runs on its
                        // own thread. The raw result string is passed on for PayResult to parse.
                        PayTask alipay = new PayTask(context);
                        // 调用支付接口
                        String result = alipay.pay(payInfo, true);

                        Message msg = new Message();
                        msg.what = 8213;
                        msg.obj = result;
                        // Views are updated only in handleMessage on the main thread, never from
                        // this worker thread.
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else if(payType == 2){
                //wechat
                if(!CommonUtils.isWeixinAvilible(context)){
                    // Without WeChat installed, no request is sent and the action buttons stay
                    // hidden.
                    tvPayState.setText("请先安装微信");
                    CommonUtils.showLongToast("您还没有安装微信，请先安装微信！");
                } else{
                    /*---------------微信参数-------------------*/
                    JSONObject json;
                    try {

                        json = new JSONObject(data);
                        // A "retcode" key marks an error reply, and its "retmsg" is shown instead
                        // of paying.
                        if(null != json && !json.has("retcode") ){
                            PayReq req = new PayReq();
                            // getString throws JSONException if any field is missing, which the
                            // catch below reports as a parse error.
                            req.appId			= json.getString("appid");
                            req.partnerId		= json.getString("partnerid");
                            req.prepayId		= json.getString("prepayid");
                            req.nonceStr		= json.getString("noncestr");
                            req.timeStamp		= json.getString("timestamp");
                            req.packageValue	= json.getString("package");
                            req.sign			= json.getString("sign");
                            req.extData			= "app data";
                            wxApi.registerApp("WX_APP_ID_PLACEHOLDER");//向微信注册自己的APPID
                            // sendReq does not wait for an outcome; the screen updates only when
                            // an OrderWxPayEvent arrives.
                            wxApi.sendReq(req);
                        }else{
                            L.e( "PAY_GET"+"返回错误"+json.getString("retmsg"));
                            CommonUtils.showShortToast("返回错误"+json.getString("retmsg"));
                        }
                    } catch (JSONException e) {
                        CommonUtils.showShortToast("json 解析错误！");
                        L.e(e.getMessage());
                    }
                }
            }
        }
    }

    @OnClick({R.id.tvShowOrder,R.id.tvContinueBuy,R.id.txt_right,R.id.txt_title})
    public void onClick(View view) {
        // txt_title is bound to this handler but has no case, so tapping the title does nothing.
        switch (view.getId()) {
            case R.id.txt_right:
            case R.id.tvContinueBuy:
                MFGT.finish(this);
                break;
            case R.id.tvShowOrder:
                // Opens the order detail with the "buyer" role and closes this screen, so going
                // back skips it.
                MFGT.gotoOrderDetail(context,orderID,"buyer");
                MFGT.finish(this);
                break;
        }
    }
}
