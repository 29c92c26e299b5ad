/*
 * Lets the user pick one coupon. initData parses the "coupons" extra into a list and shows one
 * text row per coupon in the same order. A row tap returns that coupon as JSON under "coupon" with
 * RESULT_OK. The title-bar arrow finishes without setting a result.
 */
package com.mineren.tongban.app.module.my.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mineren.tongban.R;
import com.mineren.tongban.app.base.BaseActivity;
import com.mineren.tongban.bean.My.Coupon;
import com.mineren.tongban.common.MFGT;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择红包：列出 "coupons"（可用红包的 JSON），点选一张以 RESULT_OK 返回，"coupon" 为它的 JSON；
 * 返回键不选
 */
public class CouponSelectActivity extends BaseActivity {

    /**
     * Row positions equal indexes in this list, which the click handler relies on to return the
     * tapped coupon.
     */
    private List<Coupon> coupons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_select);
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
        ((TextView) findViewById(R.id.txt_title)).setText("选择红包");
        // Shows the title-bar back arrow, which setListener wires to close the screen without a
        // choice.
        findViewById(R.id.img_back).setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        coupons = JSON.parseArray(getIntent().getStringExtra("coupons"), Coupon.class);
        List<String> rows = new ArrayList<>();
        for (Coupon coupon : coupons) {
            // Each row shows the coupon's price followed by the minimum spend it needs, in the
            // same order as the list.
            rows.add(coupon.getPrice() + "元（满" + coupon.getConditionPrice() + "元可用)");
        }
        ((ListView) findViewById(R.id.lvList)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFGT.finish(CouponSelectActivity.this);
            }
        });
        ((ListView) findViewById(R.id.lvList)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The position is the row index, which equals the coupon index because the rows
                // were built in list order.
                intent.putExtra("coupon", JSON.toJSONString(coupons.get(position)));
                setResult(RESULT_OK, intent);
                MFGT.finish(CouponSelectActivity.this);
            }
        });
    }
}
