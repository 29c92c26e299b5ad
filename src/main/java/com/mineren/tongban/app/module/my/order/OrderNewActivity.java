/*
 * Shows the order confirmation page for one activity standard, reprices it as the user edits it
 * and posts the order. initBaseOrder fetches the base info, then fills the header and builds one
 * stepper row per value-added service. After that, changes to the quantity, a row count, the
 * coupon or the balance box call calculateBalance. calculateBalance and gotoPay share needPay,
 * usedBalance, usedCouponMoney, usedCoupon and payType, and both return early while model is still
 * null. The coupon pick and the result for request 8193 arrive in onActivityResult; the latter
 * reaches initBaseOrder or finish only through the handler.
 */
package com.mineren.tongban.app.module.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseAuthActivity;
import com.mineren.tongban.bean.Address;
import com.mineren.tongban.bean.My.Coupon;
import com.mineren.tongban.bean.OrderBaseInfo;
import com.mineren.tongban.bean.OrderNewResult;
import com.mineren.tongban.bean.OrderService;
import com.mineren.tongban.bean.OrderServiceModel;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.ArithUtils;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the initView, initData, setListener and doHandler hooks declared by BaseAuthActivity.
 */
public class OrderNewActivity extends BaseAuthActivity {

    private final String TAG = OrderNewActivity.class.getSimpleName();

    @Bind(R.id.img_back)             ImageView           imgBack;                 // 返回按钮
    @Bind(R.id.txt_title)            TextView            txtTitle;                // 标题

    @Bind(R.id.ivCover)              ImageView           ivCover;                 // 页面上的封面图
    @Bind(R.id.tvName)               TextView            tvName;                  // 页面上的活动标题
    @Bind(R.id.tvPrice)              TextView            tvPrice;                 // 页面上的活动价格
    @Bind(R.id.tvNumMinus)           TextView            tvNumMinus;              // 页面上的减号
    @Bind(R.id.tvNumPlus)            TextView            tvNumPlus;               // 页面上的加号
    @Bind(R.id.etCount)              EditText            etCount;                 // 购买套数
    @Bind(R.id.llytServices)         LinearLayout        llytServices;            // 增值服务列表

    @Bind(R.id.tvCoupon)             TextView            tvCoupon;                // 页面上的优惠券信息
    @Bind(R.id.rlytCoupon)           RelativeLayout      rlytCoupon;              // 页面上优惠券列表跳转
    @Bind(R.id.chkUseBalance)        CheckBox            chkUseBalance;           // 页面上的使用余额选择框
    @Bind(R.id.tvUseBalance)         TextView            tvUseBalance;            // 页面上的使用余额说明
    @Bind(R.id.tvBalanceLeft)        TextView            tvBalanceLeft;           // 页面上的余额说明
    @Bind(R.id.tvBalance)            TextView            tvBalance;               // 页面上余额数值
    @Bind(R.id.rlytBalance)          RelativeLayout      rlytBalance;             // 页面上余额列表跳转

    @Bind(R.id.rdoAlipay)            RadioButton         rdoAlipay;               // 页面上的支付宝
    @Bind(R.id.rdoWeixin)            RadioButton         rdoWeixin;               // 页面上的微信
    @Bind(R.id.radioGroup)           RadioGroup          radioGroup;              // 页面上的支付方式

    @Bind(R.id.etSummary)            EditText            etSummary;               // 页面上订单备注信息
    @Bind(R.id.tvSummaryNum)         TextView            tvSummaryNum;            // 页面上备注字数
    @Bind(R.id.svScroll)             ScrollView          svScroll;                // 页面上滚动条

    @Bind(R.id.tvNeedPay)            TextView            tvNeedPay;               // 页面上的合计应付款
    @Bind(R.id.tvBuy)                TextView            tvBuy;                   // 页面上的立即购买

    // 基础参数
    private double              needPay             = 0;                        // 最后需支付的费用
    private double              usedBalance         = 0;                        // 使用的余额
    private double              usedCouponMoney     = 0;                        // 使用的优惠券金额

    private OrderBaseInfo       model               = null;                     // 订单简明信息
    private Coupon              usedCoupon          = null;                     // 已使用的优惠券信息
    private Address             usedAddress         = null;                     // 使用的地址
    private int                 payType             = 0;                        // 选择的支付方式
    /**
     * Mirrors the number in etCount; the watcher and the minus button keep it at 1 or more, and
     * getSumMoney multiplies the unit price by it.
     */
    private int                 serviceCount        = 1;                        // 活动购买数量

    // 传进来的基础数据
    String                      activityID;                     // 活动ID
    String                      standardID;                     // 选择的规格ID
    String                      services;                       // 已选的服务
    String                      date;                           // 预定日期
    /**
     * Starts as the services passed in and decides which rows getItemView builds and prefills;
     * getServices later replaces it with the counts read back from the rows.
     */
    List<OrderService>          buyServices;                    // 已购买的服务
    /**
     * Rebuilt by isHasCoupon on every recalculation and handed to the coupon picker as JSON.
     */
    List<Coupon>                availableCoupons;               // 满足使用条件的优惠券

    /**************************************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the content view already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_order_new);
        super.onCreate(savedInstanceState);
        // ADJUST_PAN moves the window to keep the focused field above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics pairs this call with the one in onPause to time the page visit.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Shows the back button, whose click finishes the activity through onClick.
        imgBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {

    }

    /**************************************************************************************************************************/

    private void initBaseOrder() {
        // Reads the launch extras; services is a JSON array of OrderService that is both parsed
        // into buyServices and sent unchanged as a request parameter.
        Intent  intent  = getIntent();
        activityID      = intent.getStringExtra("activityID");
        standardID      = intent.getStringExtra("standardID");
        services        = intent.getStringExtra("services");
        buyServices     = JSON.parseArray(services, OrderService.class);
        date            = intent.getStringExtra("date");

        Log.d("kr_debug", "activityID:" + activityID);
        Log.d("kr_debug", "standardID:" + standardID);
        Log.d("kr_debug", "services:" + services);
        Log.d("kr_debug", "date:" + date);

        // Without a standard id no request is made, so model stays null and every pricing call
        // does nothing.
        if (StringUtils.isEmpty(standardID)) {
            CommonUtils.showShortToast("参数传递错误！");
        } else {
            // showLoading is paired with hidLoading in both callbacks below.
            showLoading();

            RequestParams 		params 	= new RequestParams();
            params.put("activityID", 	activityID);
            params.put("standardID", 	standardID);
            params.put("services", 		services);

            NetClient netClient = new NetClient(context);
            netClient.get("http://api.shop.example/order/BaseInfo",  params, new BaseJsonRes(context) {
                // The page is filled in order: header, service rows, then calculateBalance, which
                // can only price now that model is set.
                @Override
                public void onMySuccess(String data) {
                    // 服务返回的结果 取得订单简明实体
                    model = JSON.parseObject(data, OrderBaseInfo.class);

                    // 加载页面
                    if (!StringUtils.isEmpty(model.getCover()))
                        NetClient.getBinnerBitmap(OrderNewActivity.this.context, ivCover, model.getCover());
                    tvName.setText(model.getName());
                    // With price 99.0 and unit 套 this shows ￥99.0元/套, because String.valueOf
                    // prints the double with its decimal part.
                    tvPrice.setText("￥" + String.valueOf(model.getPrice()) + "元/" + model.getUnit());

                    // 增值服务列表
                    if (model.getServices().size() > 0)
                        for (int i=0; i<model.getServices().size(); i++) {
                            // When buyServices is null or empty, getItemView returns null for
                            // every service, so no rows are added and only the main quantity is
                            // priced.
                            View view = getItemView(model.getServices().get(i));
                            if (view != null) llytServices.addView(view);
                        }

                    calculateBalance();
                    hidLoading();
                }

                @Override
                public void onMyFailure(int flag, String msg) {
                    // A failure only logs and hides the loading indicator; model stays null.
                    L.e(msg);
                    hidLoading();
                }
            });
        }
    }

    /**
     * Inflates one service row and binds it through ViewHolder. It tags etServiceCount with the
     * service model, which getSumMoney and getServices read back for the price and id.
     */
    public View getItemView(OrderServiceModel item) {
        View convertView = View.inflate(context, R.layout.item_order_servics, null);
        ViewHolder holder = new ViewHolder(convertView);

        holder.tvName.setText(item.getRemark());
        holder.tvPrice.setText("￥" + String.valueOf(item.getPrice()) + "元/" + item.getUnit());
        holder.etServiceCount.setTag(item);

        holder.tvNumMinus.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                // Each stepper button must sit directly in a RelativeLayout that also holds
                // etServiceCount; the count field is found from the clicked view, so each listener
                // reads its own row.
                RelativeLayout rlytContainer    = (RelativeLayout) v.getParent();
                EditText etServiceCount         = (EditText) rlytContainer.findViewById(R.id.etServiceCount);

                // An empty field counts as 1 before stepping: minus on an empty field gives 1, and
                // minus on "1" gives 0, which is clamped back to 1.
                int iCount = 1;
                if (etServiceCount != null && !StringUtils.isEmpty(etServiceCount.getText().toString().trim()))
                    iCount = Integer.parseInt(etServiceCount.getText().toString().trim());
                iCount--;
                if (iCount < 1) iCount = 1;

                etServiceCount.setText(String.valueOf(iCount));
                calculateBalance();
            }
        });
        holder.tvNumPlus.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                RelativeLayout rlytContainer    = (RelativeLayout) v.getParent();
                EditText etServiceCount         = (EditText) rlytContainer.findViewById(R.id.etServiceCount);

                // Plus on an empty field starts from 1 and shows 2; there is no upper bound.
                int iCount = 1;
                if (etServiceCount != null && !StringUtils.isEmpty(etServiceCount.getText().toString().trim()))
                    iCount = Integer.parseInt(etServiceCount.getText().toString().trim());
                iCount++;
                if (iCount < 1) iCount = 1;

                etServiceCount.setText(String.valueOf(iCount));
                calculateBalance();
            }
        });

        // Only services whose id matches an entry in buyServices, compared ignoring case, get
        // their count prefilled; the rest keep the layout's default text.
        if (buyServices != null && buyServices.size() > 0) {
            for (int i=0; i< buyServices.size(); i++)
                if (buyServices.get(i).getServiceID().toLowerCase().equals(item.getId().toLowerCase())) {
                    holder.etServiceCount.setText(String.valueOf(buyServices.get(i).getServiceCount()));
                    holder.etServiceCount.setTag(item);
                }
        } else convertView = null;

        return convertView;
    }

    @Override
    protected void setListener() {
        /** 支付方式的选择 */
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // payType is 1 for Alipay, 2 for WeChat and 0 until one is chosen. gotoPay rejects
                // 0 while something is left to pay after the balance.
                if (checkedId == R.id.rdoAlipay) {
                    payType = 1;
                } else if (checkedId == R.id.rdoWeixin) {
                    payType = 2;
                }
            }
        });

        /** 购买套数输入变化 */
        etCount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A cleared field is reset to "1". That setText re-enters this watcher with "1",
                // so calculateBalance runs in the nested call as well as here.
                if(!StringUtils.isEmpty(s.toString())) {
                    serviceCount = Integer.parseInt(s.toString());
                    // For example "0" parses to 0 and is rewritten as "1", which again re-enters
                    // the watcher.
                    if (serviceCount < 1) {
                        serviceCount = 1;
                        etCount.setText(String.valueOf(serviceCount));
                    }
                } else {
                    serviceCount = 1;
                    etCount.setText(String.valueOf(serviceCount));
                }

                calculateBalance();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /** 备注输入内容变化 */

        etSummary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 备注内容提示
                tvSummaryNum.setText(String.valueOf(s.toString().length())+"/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        chkUseBalance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the box changes usedBalance and can enable or disable the payment
                // choices.
                calculateBalance();
            }
        });
    }

    /**************************************************************************************************************************/

    @OnClick({R.id.img_back, R.id.tvBuy, R.id.tvNumMinus, R.id.tvNumPlus,
            R.id.rlytCoupon, R.id.rlytBalance, R.id.radioGroup})
    public void onClick(View view) {
        // Reached from the ButterKnife click bindings; the rlytBalance and radioGroup ids have no
        // case here and do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                MFGT.finish(this);
                break;
            case R.id.tvBuy:
                gotoPay();
                break;
            case R.id.rlytCoupon:
                // 选择红包：可用的红包交给选择页，选中的在 8212 的结果里
                Intent coupons = new Intent(context, CouponSelectActivity.class);
                coupons.putExtra("coupons", JSON.toJSONString(availableCoupons));
                // 8212 must match the check in onActivityResult, where the chosen coupon comes
                // back in the "coupon" extra.
                startActivityForResult(coupons, 8212);
                break;
            case R.id.tvNumMinus:
                // setText then fires etCount's watcher, which parses the text again and also
                // recalculates.
                serviceCount--;
                if (serviceCount < 1) serviceCount = 1;

                etCount.setText(String.valueOf(serviceCount));
                calculateBalance();
                break;
            case R.id.tvNumPlus:
                serviceCount++;
                etCount.setText(String.valueOf(serviceCount));
                calculateBalance();
                break;
        }
    }

    /**
     * Recomputes the total, coupon amount, balance used and needPay the same way calculateBalance
     * does, then posts the order. A pay type is required while something is left to pay; when the
     * balance pays it all, the order goes as a balance payment (payType 0).
     */
    private void gotoPay() {
        // Without base info there is nothing to price or post.
        if (model == null) return;
        usedCouponMoney = 0;
        double sumMoney = getSumMoney();
        if (usedCoupon != null) usedCouponMoney = usedCoupon.getPrice();

        // Example: sum 230, coupon 20 and balance 50 checked give priceAfterCoupon 210,
        // usedBalance 50 and needPay 160; with balance 300, usedBalance is 210 and needPay is 0.
        double priceAfterCoupon = ArithUtils.sub(sumMoney, usedCouponMoney);
        usedBalance = chkUseBalance.isChecked() ? Math.min(model.getBalance(), priceAfterCoupon) : 0;
        needPay = ArithUtils.sub(priceAfterCoupon, usedBalance);

        // 支付方式判断：余额抵完时 calculateBalance 已置为余额支付（0）
        if (needPay <= 0 || payType == 1 || payType == 2) {

        } else {
            CommonUtils.showShortToast("请选择支付方式！");
            return;
        }

        showLoading();
        RequestParams params = new RequestParams();
        params.put("ActivityID", activityID);
        params.put("ActivityStandardID", standardID);
        // The quantity is sent as typed in etCount, not taken from serviceCount.
        params.put("ActivityCount", etCount.getText().toString().trim());
        params.put("ActivityDate", date);

        // "0" is sent when no coupon is chosen.
        if(usedCoupon != null)
            params.put("CouponID", String.valueOf(usedCoupon.getId()));
        else
            params.put("CouponID", "0");

        params.put("Summary", etSummary.getText().toString().trim());
        // getServices also replaces buyServices with the counts now in the rows.
        params.put("Services", getServices());
        // TotalPrice is the sum before coupon and balance; CurrentPrice is what is left after
        // both.
        params.put("TotalPrice", String.valueOf(sumMoney));
        params.put("CurrentPrice", String.valueOf(needPay));
        params.put("Balance", String.valueOf(usedBalance));
        params.put("PayType", String.valueOf(payType));

        netClient.post("http://api.shop.example/order/new", params, new BaseJsonRes(context) {
            @Override
            public void onMySuccess(String data) {
                // This local model is the order result and shadows the field, which is why the
                // name below is read through OrderNewActivity.this.model.
                OrderNewResult model = JSON.parseObject(data, OrderNewResult.class);

                // The result screen gets the pay type, the three amounts, the order number, id,
                // pay info and activity name; this activity then finishes.
                Intent intent = new Intent(OrderNewActivity.this.context, OrderFinishActivity.class);
                intent.putExtra("payType",          payType);
                intent.putExtra("needPay",          needPay);
                intent.putExtra("usedBalance",      usedBalance);
                intent.putExtra("usedCouponMoney",  usedCouponMoney);
                intent.putExtra("orderNum",         model.getOrderNum());
                intent.putExtra("orderID",          model.getOrderID());
                intent.putExtra("payInfo",          model.getPayInfo());
                intent.putExtra("name",             OrderNewActivity.this.model.getName());

                OrderNewActivity.this.context.startActivity(intent);

                hidLoading();

                MFGT.finish(OrderNewActivity.this);
            }

            @Override
            public void onMyFailure(int flag, String msg) {
                L.e(msg);
                hidLoading();
                CommonUtils.showLongToast("修改失败：" + msg);
            }
        });
    }

    /**
     * Example: rows with counts 2, empty and 0 give one entry, so the array lists only the first
     * service; with no rows the result is [].
     */
    private String getServices() {
        buyServices = new ArrayList<>();

        if (llytServices.getChildCount() > 0) {
            for (int i=0; i<llytServices.getChildCount(); i++) {
                OrderService orderService = new OrderService();
                // Each row's root must be a LinearLayout for this cast, and its etServiceCount
                // must carry the service model tag set in getItemView.
                LinearLayout llytContainer = (LinearLayout) llytServices.getChildAt(i);
                EditText etServiceCount = (EditText) llytContainer.findViewById(R.id.etServiceCount);
                OrderServiceModel service = (OrderServiceModel) etServiceCount.getTag();

                int iCount = 0;
                if (!StringUtils.isEmpty(etServiceCount.getText().toString().trim()))
                    iCount = Integer.parseInt(etServiceCount.getText().toString().trim());

                if (iCount > 0) {
                    orderService.setServiceCount(iCount);
                    orderService.setServiceID(service.getId());
                    buyServices.add(orderService);
                }
            }
        }

        return JSON.toJSONString(buyServices);
    }

    private double getSumMoney() {
        // Base price times serviceCount, plus each row's count times its price. For example, price
        // 100, quantity 2 and one row at 30 × 1 give 230; an empty row counts as 0.
        double sumMoney = model.getPrice()*serviceCount;

        if (llytServices.getChildCount() > 0) {
            for (int i=0; i<llytServices.getChildCount(); i++) {
                LinearLayout llytContainer = (LinearLayout) llytServices.getChildAt(i);
                EditText etServiceCount = (EditText) llytContainer.findViewById(R.id.etServiceCount);
                OrderServiceModel service = (OrderServiceModel) etServiceCount.getTag();

                int iCount = 0;
                if (!StringUtils.isEmpty(etServiceCount.getText().toString().trim()))
                    iCount = Integer.parseInt(etServiceCount.getText().toString().trim());

                sumMoney = ArithUtils.add(sumMoney, iCount * service.getPrice());
            }
        }

        return sumMoney;
    }

    /**
     * Resets the coupon amount, refreshes coupon availability, the balance used (with the box
     * checked, the balance up to the price after coupon) and the amount due. The payment choices
     * are enabled only while something is left to pay.
     */
    private void calculateBalance() {
        if (model == null) return;   // nothing to price until the base info has come
        usedCouponMoney = 0;
        double sumMoney = getSumMoney();
        if (usedCoupon != null) usedCouponMoney = usedCoupon.getPrice();

        // Runs before the balance step so availableCoupons and the coupon label match the current
        // sum; it may also clear usedCoupon.
        isHasCoupon(sumMoney);

        // 使用余额时余额先抵扣，余额抵完则不需要支付方式
        double priceAfterCoupon = ArithUtils.sub(sumMoney, usedCouponMoney);
        usedBalance = chkUseBalance.isChecked() ? Math.min(model.getBalance(), priceAfterCoupon) : 0;
        tvBalance.setText(String.valueOf(usedBalance));
        needPay = ArithUtils.sub(priceAfterCoupon, usedBalance);
        tvNeedPay.setText("还需支付" + String.valueOf(needPay) + "元");

        boolean payLeft = needPay > 0;
        if (!payLeft) {
            // clearCheck notifies the group's listener with -1, which matches neither button, so
            // payType is set to 0 here directly.
            radioGroup.clearCheck();
            payType = 0;
        }
        radioGroup.setEnabled(payLeft);
        rdoAlipay.setEnabled(payLeft);
        rdoWeixin.setEnabled(payLeft);
    }

    private void isHasCoupon(double sumMoney) {
        availableCoupons = new ArrayList<>();
        for (int i=0; i<model.getCoupons().size(); i++) {
            // A coupon qualifies when the sum reaches its condition price: with sum 230, a coupon
            // needing 200 qualifies and one needing 300 does not. Each qualifying coupon gets flag
            // 1.
            if (sumMoney >= model.getCoupons().get(i).getConditionPrice()) {
                model.getCoupons().get(i).setFlag(1);
                availableCoupons.add(model.getCoupons().get(i));
            }
        }

        if (availableCoupons.size() > 0) {
            rlytCoupon.setEnabled(true);
            tvCoupon.setText(String.valueOf(availableCoupons.size()) + "张可用");
        } else {
            rlytCoupon.setEnabled(false);
            tvCoupon.setText("无可用红包");
        }

        // 如果 已选的优惠券不满足条件，清除已选的优惠券
        if (usedCoupon != null) {
            // A chosen coupon keeps its own label while the sum still meets its threshold;
            // otherwise it is dropped and the count label set above stays.
            if (sumMoney >= usedCoupon.getConditionPrice()) {
                tvCoupon.setText(String.valueOf(usedCoupon.getPrice()) + "元（满" + usedCoupon.getConditionPrice() + "元可用)");
            } else
                usedCoupon = null;
        }
    }

    /**************************************************************************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker returns the coupon as JSON; its label is set and the totals are recomputed.
        if (requestCode == 8212 && resultCode == RESULT_OK) {
            // 选择了优惠券
            usedCoupon = JSON.parseObject(data.getExtras().getString("coupon"), Coupon.class);
            tvCoupon.setText(String.valueOf(usedCoupon.getPrice()) + "元（满" + usedCoupon.getConditionPrice() + "元可用)");
            calculateBalance();
        } else if (requestCode == 8193 && resultCode == RESULT_OK) {
            // A successful 8193 result reloads the base info through the handler; any other 8193
            // result closes the page.
            handler.sendEmptyMessage(8226);
        } else if (requestCode == 8193) {
            // 登录未完成
            handler.sendEmptyMessage(8227);
        }
    }

    /**
     * Event tags from the base class go through the same handler as the activity results.
     */
    @Override protected void doHandler(int eventTag) {
        handler.sendEmptyMessage(eventTag);
    }

    /**
     * The handler is created along with the activity on the main thread, so both branches run
     * there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 8226) {
                // 刷新
                initBaseOrder();
            } else if (msg.what == 8227) {
                // 返回
                finish();
            }
        }
    };

    /**************************************************************************************************************************/

    class ViewHolder {

        @Bind(R.id.tvName)              TextView tvName;
        @Bind(R.id.tvPrice)             TextView tvPrice;
        @Bind(R.id.tvNumMinus)          TextView tvNumMinus;
        @Bind(R.id.tvNumPlus)           TextView tvNumPlus;
        @Bind(R.id.etServiceCount)      EditText etServiceCount;

        /**
         * Binding fills the five fields from the row, and the holder is stored as the row's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
