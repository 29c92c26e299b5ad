/*
 * Lists Activity beans as rows of a cover image, name, joined tags, sale count and price. getView
 * reuses convertView when one is given, and on first inflation attaches a ViewHolder as the row's
 * tag. It sizes the box and cover from the current screen width and fills in the texts. Each row
 * carries the activity's ID under the R.id.ID tag and gets an ActivityClickListener. That listener
 * receives the Context cast to android.app.Activity, so the adapter must be built with an
 * Activity.
 */
package com.mineren.tongban.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mineren.tongban.R;
import com.mineren.tongban.app.module.dyn.ActivityClickListener;
import com.mineren.tongban.bean.Activity;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.StringUtils;

import java.util.List;

public class StoreActivityListAdapter extends BaseAdapter {
    private Context context;
    private List<Activity> msgList;
    private int iScreenWidth = 0;

    public StoreActivityListAdapter(Context context, List<Activity> msgList) {
        super();
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Activity getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        iScreenWidth = PhoneUtils.getScreenWidth(context);
        int iMargin = PhoneUtils.dpToPx(10);
        // Width inside a 10 dp margin on each side. For example, if dpToPx(10) is 30 on a 1080 px
        // screen, the width is 1080 - 60 = 1020 px.
        int iItemWidth = iScreenWidth - iMargin * 2;
        int iServiceImgWidth = iScreenWidth * 4 / 16;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_user_service, null);
            // The ViewHolder constructor stores itself as the row's tag, and the next line reads
            // it back. Without that tag the holder would be null.
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Activity s = getItem(position);

        // The cover is a quarter of the item width at a 12:16 ratio, using integer division. With
        // 1020 px that gives 255 px wide and 255*12/16 = 191 px high. The box spans the full
        // screen width at the same height.
        LinearLayout.LayoutParams hid = new LinearLayout.LayoutParams(iScreenWidth, iItemWidth / 4 * 12 / 16);
        holder.llytServiceBox.setLayoutParams(hid);
        LinearLayout.LayoutParams cover = new LinearLayout.LayoutParams(iItemWidth / 4, iItemWidth / 4 * 12 / 16);
        holder.ivCover.setLayoutParams(cover);
        // No image request is made for an empty cover URL, and ivCover is left unchanged.
        if (!StringUtils.isEmpty(s.getCover())) {
            NetClient.getBinnerBitmap(context, holder.ivCover, s.getCover());
        }
        holder.tvName.setText(s.getName());
        holder.tvSaleCount.setText(s.getSaleCount());
        holder.tvPrice.setText("￥" + String.valueOf(s.getPrice()));
        // Tags are joined with " | " only between entries, so [a, b, c] gives "a | b | c". An
        // empty list sets the text to "".
        if (s.getTags().size() > 0) {
            boolean bFirst = true;
            String tags = "";
            for (int i = 0; i < s.getTags().size(); i++) {
                if (!bFirst) {
                    tags += " | ";
                } else {
                    bFirst = false;
                }
                tags += s.getTags().get(i);
            }
            holder.tvTags.setText(tags);
        } else {
            holder.tvTags.setText("");
        }
        // The ID goes under a keyed tag, so it does not replace the ViewHolder held in the plain
        // tag slot.
        convertView.setTag(R.id.ID, s.getID());
        convertView.setOnClickListener(new ActivityClickListener((android.app.Activity) context));
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.llytServiceBox)
        LinearLayout llytServiceBox;
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.tvTags)
        TextView tvTags;
        @Bind(R.id.tvSaleCount)
        TextView tvSaleCount;
        @Bind(R.id.tvPrice)
        TextView tvPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

    }
}
