/*
 * Shows a buyer's orders in a list. Each row displays an order's activity name, intro, price,
 * status text and image, and tapping the row opens the order detail screen for that order id with
 * the role "buyer". getView inflates and binds a new row on every call, through the ButterKnife
 * holder, and convertView is never reused. The constructor also creates and registers a WeChat API
 * handle, kept in a field.
 */
package com.mineren.tongban.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.mineren.tongban.R;
import com.mineren.tongban.bean.My.OrderInfo;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.StringUtils;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
    private List<OrderInfo> msgList;
    private Activity context;

    public OrderListAdapter(Activity context, List<OrderInfo> msgList) {
        this.context = context;
        this.msgList = msgList;
        wxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER", false);
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public OrderInfo getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // convertView is ignored, so each call pays for a fresh inflate and bind but never shows a
        // recycled row's data.
        View view = View.inflate(context, R.layout.item_order_detail, null);
        holder = new ViewHolder(view);

        final OrderInfo item = getItem(position);

        holder.activityName.setText(item.getActivityName());
        holder.activityIntro.setText(item.getIntro());
        // For a price whose String.valueOf is 25.5, the text reads "￥ 25.5元".
        holder.activityPrice.setText("￥ " + String.valueOf(item.getCurrentPrice()) + "元");
        holder.activityStatus.setText(item.getStatusText());
        // With an empty image the ImageView keeps what the layout gives it, since the row is new
        // on each call.
        if (!StringUtils.isEmpty(item.getImg())) {
            Picasso.with(context).load(item.getImg())
                    .into(holder.activityImg);
        }

        // The id travels as a string captured by the listener and is parsed back to a long when
        // the row is tapped.
        final String oid = String.valueOf(item.getId());

        holder.llActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MFGT.gotoOrderDetail(context, Long.parseLong(oid), "buyer");
            }
        });

        return view;
    }

    private static final int SDK_PAY_FLAG = 1;


    private IWXAPI wxApi;
    /**
     * Static so it holds no reference to the adapter; its constructor fills the annotated fields
     * by id.
     */
    static class ViewHolder {
        @Bind(R.id.activityImg)
        ImageView activityImg;
        @Bind(R.id.activityName)
        TextView activityName;
        @Bind(R.id.activityIntro)
        TextView activityIntro;
        @Bind(R.id.activityPrice)
        TextView activityPrice;
        @Bind(R.id.activityStatus)
        TextView activityStatus;
        @Bind(R.id.llActivity)
        LinearLayout llActivity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
