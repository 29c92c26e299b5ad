/*
 * Shows one order fetched by its id and lets the user act on it according to its status: cancel or
 * resume payment while unpaid, request a refund once paid, or rate it with text, a score and
 * picked images. initView reads the order id from the intent and sizes the image picker. initData
 * loads the order and switches the visible panels and the main button's action on the status, and
 * the actions post to the server. Payment, refund, cancel and rating successes send event 12292,
 * which this screen also listens for to reload through initData. Alipay results return from a
 * worker thread through mHandler, and picked images through onActivityResult.
 */
package com.mineren.tongban.app.module.my.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.My.Order;
import com.mineren.tongban.bean.OrderServiceModel;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.CacheHelper;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.alipay.PayResult;
import com.mineren.tongban.event.EventListener;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.ImageUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.QRCodeUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.utils.dialog.BaseDialog;
import com.mineren.tongban.widget.CircleImageView;
import com.mineren.tongban.widget.ImageUploadHost;
import com.mineren.tongban.widget.RatingBar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    private final String TAG = OrderDetailActivity.class.getSimpleName();

    @Bind(R.id.txt_left) TextView txtLeft;
    @Bind(R.id.img_back) ImageView imgBack;
    @Bind(R.id.txt_title) TextView txtTitle;

    @Bind(R.id.activityImg) ImageView activityImg;
    @Bind(R.id.img_qrcode) ImageView imgQR;
    @Bind(R.id.activityName) TextView activityName;
    @Bind(R.id.activityIntro) TextView activityIntro;
    @Bind(R.id.activityPrice) TextView activityPrice;
    @Bind(R.id.activityStatus) TextView activityStatus;
    @Bind(R.id.orderComment) LinearLayout orderComment;
    @Bind(R.id.activityService) LinearLayout activityService;
    @Bind(R.id.llPay) LinearLayout llPay;
    @Bind(R.id.orderNum) TextView orderNum;
    @Bind(R.id.payType) TextView payType;
    @Bind(R.id.btMain) TextView btMain;
    @Bind(R.id.btContinuePay) TextView btContinuePay;
    @Bind(R.id.activityCount) TextView activityCount;
    @Bind(R.id.activityDate) TextView activityDate;
    @Bind(R.id.orderPrice) TextView orderPrice;
    @Bind(R.id.orderSummary) TextView orderSummary;
    @Bind(R.id.svScroll) ScrollView svScroll;
    @Bind(R.id.orderRefundNotify) LinearLayout orderRefundNotify;
    @Bind(R.id.orderRefundText) TextView orderRefundText;
    @Bind(R.id.imgHost) ImageUploadHost imgHost;
    @Bind(R.id.tvSummary) EditText tvSummary;
    @Bind(R.id.ratingbar) RatingBar ratingbar;
    @Bind(R.id.tvScore) TextView tvScore;
    @Bind(R.id.orderDate) TextView orderDate;
    @Bind(R.id.payTime) TextView payTime;
    @Bind(R.id.activityStartTime) TextView activityStartTime;
    @Bind(R.id.totalPrice) TextView totalPrice;
    @Bind(R.id.llPayTypeShow) LinearLayout llPayTypeShow;
    @Bind(R.id.tvPayTypeShow) TextView tvPayTypeShow;

    /**
     * Order id from the launching intent; -1 remains when the extra is absent, and that value
     * still goes into the request paths.
     */
    long oid = -1;
    private Order order = null;
    /**
     * Screen width in pixels, set in initView and reused in initData to size the QR code.
     */
    private int iScreenWidth = 0;
    /**
     * Ten density-independent pixels converted to pixels, used as the left and right margin taken
     * off the picker's width.
     */
    private int commonMargin = PhoneUtils.dpToPx(10);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this.context, "YOUR_WX_APP_ID", false);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); //统计时长
    }

    @Override
    protected void initView() {
        txtTitle.setText("订单详情");
        imgBack.setVisibility(View.VISIBLE);

        oid = getIntent().getLongExtra("oid", -1);

        iScreenWidth = PhoneUtils.getScreenWidth(context);
        imgHost.Init(3, iScreenWidth - commonMargin * 2, 3, 8199, 1, 1);

        // Starts at five; the rating listener set in setListener mirrors changes into tvScore,
        // whose text onSubmitClick sends as the score.
        ratingbar.setRating(5);
    }

    @Override
    protected void initData() {
        showLoading();
        svScroll.setVisibility(View.GONE);
        orderRefundNotify.setVisibility(View.GONE);
        netClient.get("https://api.app.example/order/Detail/" + String.valueOf(oid), null, new BaseJsonRes(this.context) {
            @Override
            public void onMySuccess(String data) {
                // If parsing yields null the views keep their old text, but the content is still
                // shown and the loading indicator hidden below.
                order = JSON.parseObject(data, Order.class);
                if (order != null) {
                    //封面logo
                    if (!StringUtils.isEmpty(order.getImg())) {
                        Picasso.with(context).load(order.getImg()).into(activityImg);
                    }
                    activityName.setText(order.getActivityName());
                    activityIntro.setText(order.getIntro());
                    activityStatus.setText(order.getStatusText());
                    activityPrice.setText("￥ " + String.valueOf(order.getActivityPrice()) + "元");
                    orderNum.setText("订单编号：" + order.getOrdernum());
                    payType.setText(order.getPayType());
                    activityCount.setText(String.valueOf(order.getActivityCount()));
                    orderPrice.setText("￥ " + String.valueOf(order.getCurrentPrice()) + "元");
                    orderSummary.setText(order.getSummary());

                    activityDate.setText(order.getActivityDate());
                    orderDate.setText(order.getOrderDate());
                    payTime.setText(order.getPayTime());
                    activityStartTime.setText(order.getActivityStartTime());
                    totalPrice.setText("￥ " + String.valueOf(order.getTotalPrice()) + "元");

                    orderComment.setVisibility(View.GONE);

                    imgQR.setVisibility(View.GONE);
                    // The QR image is a square two thirds of the screen width, 720 x 720 on a 1080
                    // px screen. Multiplying before dividing keeps integer precision: for 1001 it
                    // gives 2002 / 3 = 667, where 1001 / 3 * 2 would give 666.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iScreenWidth * 2 / 3, iScreenWidth * 2 / 3);
                    imgQR.setLayoutParams(params);

                    // Copies the id into a final local so the click handlers created below act on
                    // the order rendered now.
                    final long orderID = oid;
                    //待支付
                    if (order.getStatus() == 0) {
                        // The payment panel is shown, and the main button cancels the order, while
                        // btContinuePay restarts payment through ContinuePay.
                        llPay.setVisibility(View.VISIBLE);
                        llPayTypeShow.setVisibility(View.GONE);
                        btMain.setVisibility(View.VISIBLE);
                        btMain.setText("取消订单");
                        btMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DeleteOrder(String.valueOf(orderID));
                            }
                        });
                        btContinuePay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ContinuePay(String.valueOf(orderID));
                            }
                        });
                    } else if (order.getStatus() == 1) {
                        imgQR.setVisibility(View.VISIBLE);
                        imgQR.setImageBitmap(QRCodeUtils.createQRCode("buy:" + order.getId()));
                        llPay.setVisibility(View.GONE);
                        llPayTypeShow.setVisibility(View.VISIBLE);
                        tvPayTypeShow.setText(order.getPayType());
                        btMain.setVisibility(View.VISIBLE);
                        btMain.setText("申请退款");

                        if (order.getActivityType() == 1) {
                            btMain.setVisibility(View.GONE);
                        } else {
                            orderRefundNotify.setVisibility(View.VISIBLE);
                        }
                        btMain.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Refund(String.valueOf(orderID));
                            }
                        });
                    } else if (order.getStatus() == 2) {
                        llPay.setVisibility(View.GONE);
                        llPayTypeShow.setVisibility(View.VISIBLE);
                        tvPayTypeShow.setText(order.getPayType());
                        btMain.setVisibility(View.GONE);
                        orderComment.setVisibility(View.VISIBLE);
                    } else {
                        llPay.setVisibility(View.GONE);
                        llPayTypeShow.setVisibility(View.VISIBLE);
                        tvPayTypeShow.setText(order.getPayType());
                        btContinuePay.setVisibility(View.GONE);
                        btMain.setVisibility(View.GONE);
                    }
                }
                // Runs whether or not parsing produced an order, so the content area appears
                // either way.
                svScroll.setVisibility(View.VISIBLE);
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
     * Builds one row for a service from its title, remark and cover, tagging the row's rating bar
     * with the service id so the id can be read back from the bar. Picasso loads the cover only
     * when its URL is non-empty.
     */
    public View getItemView2(OrderServiceModel item)
    {
        View convertView = View.inflate(this.context, R.layout.item_order_service_comment, null);
        ViewHolder2 holder = new ViewHolder2(convertView);
        holder.tvName.setText(item.getTitle());
        holder.tvJob.setText(item.getRemark());
        holder.ratingBar.setTag(item.getId());
        if (!StringUtils.isEmpty(item.getCover())) {
            Picasso.with(this.context).load(item.getCover()).into(holder.imgUser);
        }
        return convertView;
    }

    @Override
    protected void setListener() {
        EventManager.ins().registListener(12292, listener);
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The rating is truncated toward zero, so 4.5 shows as 4.
                int score = (int) rating;
                tvScore.setText(String.valueOf(score));
            }
        });
    }

    @OnClick({R.id.img_back})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.img_back:
                MFGT.finish(this);
                break;
        }
    }

    @OnClick({R.id.btSure})
    public void onSubmitClick() {
        showLoading();
        String summary = tvSummary.getText().toString();
        RequestParams params = new RequestParams();
        params.put("oid", String.valueOf(oid));
        params.put("comment", summary);
        params.put("score", tvScore.getText().toString());
        List<String> list = imgHost.GetItems();
        // With items the list is serialized by fastjson, so paths a and b become ["a","b"]; an
        // empty list is sent as the literal [].
        if(list.size() > 0) {
            params.put("imgs", JSON.toJSONString(list));
        } else {
            params.put("imgs", "[]");
        }
        netClient.post("https://api.app.example/order/Comment", params, new BaseJsonRes(this.context) {
            @Override
            public void onMySuccess(String data) {
                CommonUtils.showShortToast("评价成功");
                EventManager.ins().sendEvent(12292, 0, 0, null);
                hidLoading();
                finish();
            }

            @Override
            public void onMyFailure(int flag, String msg) {
                L.e(msg);
                CommonUtils.showLongToast("评价失败：" + msg);
                hidLoading();
            }
        });
    }

    // listener
    EventListener listener = new EventListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object dataobj) {
            switch (what) {
                case 12292:
                    initData();
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8199 && resultCode == Activity.RESULT_OK) {
            List<String> selects = data.getStringArrayListExtra("select_result");
            if (selects.size() > 0) {
                for (int i = 0; i < selects.size(); i++) {
                    final String fileName = ImageUtils.getPhotoFileName();
                    Uri sourceUri = Uri.parse("file:///" + selects.get(i)) ;
                    Uri desUri = Uri.parse(CacheHelper.getPhotoCutCacheDir() + "/" + fileName) ;
                    // Both limits use the screen width, so images are fitted into a square of that
                    // size.
                    int maxWidth = PhoneUtils.getScreenWidth(context);
                    int maxHeight = PhoneUtils.getScreenWidth(context);
                    String newPath = desUri.getPath();
                    ImageUtils.compressImage(sourceUri.getPath(), newPath, maxWidth, maxHeight, 50);
                    imgHost.AddItem(newPath);
                }
            }
        }
    }
    /**
     * Binds tvName and tvPrice of a row view and stores itself as that view's tag, so the row's
     * holder can be fetched from the view.
     */
    static class ViewHolder {
        @Bind(R.id.tvName) TextView tvName;
        @Bind(R.id.tvPrice) TextView tvPrice;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
    /**
     * Holds the views of a service comment row built in getItemView2; unlike ViewHolder it does
     * not tag the view.
     */
    static class ViewHolder2 {
        @Bind(R.id.tvName) TextView tvName;
        @Bind(R.id.tvJob) TextView tvJob;
        @Bind(R.id.ratingBar) RatingBar ratingBar;
        @Bind(R.id.imgUser) CircleImageView imgUser;
        ViewHolder2(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 取消订单
    private void DeleteOrder(String oid) {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("id", oid);
        netClient.post("https://api.app.example/order/Delete", params, new BaseJsonRes(this.context) {
            @Override
            public void onMySuccess(String data) {
                CommonUtils.showShortToast("取消成功");
                EventManager.ins().sendEvent(12292, 0, 0, null);
                finish();
            }

            @Override
            public void onMyFailure(int flag, String msg) {
                L.e(msg);
                CommonUtils.showLongToast("取消失败：" + msg);
                hidLoading();
            }
        });
    }

    // 申请退款
    private void Refund(final String oid) {
        final BaseDialog baseDialog = new BaseDialog(this.context, true, true);
        baseDialog.setTitle("退款提示");
        baseDialog.setMessage("您确认要退款吗？");
        baseDialog.setButton1("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                baseDialog.dismiss();
            }
        });
        baseDialog.setButton2("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                baseDialog.dismiss();
                showLoading();
                RequestParams params = new RequestParams();
                params.put("id", oid);
                netClient.post("https://api.app.example/order/Refund", params, new BaseJsonRes(context) {
                    @Override
                    public void onMySuccess(String data) {
                        CommonUtils.showShortToast("退款成功！");
                        EventManager.ins().sendEvent(12292, 0, 0, null);
                    }

                    @Override
                    public void onMyFailure(int flag, String msg) {
                        L.e(msg);
                        hidLoading();
                    }
                });
            }
        });
        baseDialog.show();
    }

    // 继续支付
    private void ContinuePay(String oid) {
        showLoading();
        netClient.post("https://api.app.example/order/ContinuePay/" + oid, null, new BaseJsonRes(this.context) {
            @Override
            public void onMySuccess(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    int payType = json.getInt("payType");
                    String payInfo = json.getString("payInfo");
                    if (payType == 1) {//支付宝
                        final String aliPayInfo = payInfo;
                        Runnable payRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // PayTask.pay blocks until the Alipay flow ends, and its result
                                // string reaches the main thread as an SDK_PAY_FLAG message to
                                // mHandler.
                                PayTask alipay = new PayTask(OrderDetailActivity.this.context);
                                String result = alipay.pay(aliPayInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        hidLoading();
                        // 在子线程中发起支付
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } else if (payType == 2) {//微信
                        try {
                            JSONObject wxJson = new JSONObject(payInfo);
                            // A retcode field marks an error reply; its retmsg is logged and shown
                            // instead of starting payment.
                            if (wxJson != null && !wxJson.has("retcode")) {
                                PayReq req = new PayReq();
                                req.appId = wxJson.getString("appid");
                                req.partnerId = wxJson.getString("partnerid");
                                req.prepayId = wxJson.getString("prepayid");
                                req.nonceStr = wxJson.getString("noncestr");
                                req.timeStamp = wxJson.getString("timestamp");
                                req.packageValue = wxJson.getString("package");
                                req.sign = wxJson.getString("sign");
                                req.extData = "app data";
                                // 支付前先将应用注册到微信
                                hidLoading();
                                wxApi.registerApp("YOUR_WX_APP_ID");
                                wxApi.sendReq(req);
                            }
                            else {
                                L.e("PAY_GET返回错误" + wxJson.getString("retmsg"));
                                CommonUtils.showShortToast("返回错误" + wxJson.getString("retmsg"));
                            }
                        } catch (JSONException e) {
                            CommonUtils.showShortToast("json 解析错误！");
                            L.e(e.getMessage());
                        }
                    }
                } catch (JSONException e) {
                    CommonUtils.showShortToast("json 解析错误！");
                    L.e(e.getMessage());
                }
                // Runs after both branches and after JSON errors, so the indicator is dismissed
                // whichever path ran.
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
     * Created and registered in onCreate, and used only by ContinuePay.
     */
    private IWXAPI wxApi;

    /**
     * Message code that marks Alipay results for mHandler; other codes fall through to the default
     * branch.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // "9000" 表示支付成功，刷新订单
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventManager.ins().sendEvent(12292, 0, 0, null);
                    } else {
                        // "8000" 表示支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            CommonUtils.showShortToast("支付结果确认中");
                        } else {
                            // 其他值视为支付失败
                            CommonUtils.showShortToast("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
