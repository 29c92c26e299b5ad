/*
 * Fills the rows of an activity list from a list of Activity beans. getView inflates a row only
 * when no recycled one is passed in. It builds a ViewHolder that binds the views with ButterKnife
 * and stores itself as the row's tag. It then sets the texts, loads the cover through NetClient,
 * sizes the cover and the price box from the screen width, and rebuilds the tag chips. Four views
 * carry the activity ID as a tag and open the activity through ActivityClickListener.
 */
package com.mineren.tongban.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class ActivityListAdapter extends BaseAdapter {
    private Context context;
    private List<Activity> msgList;
    /**
     * Read again from the screen at every getView and used as the full cover width.
     */
    private int iScreenWidth = 0;

    /**
     * The list is kept by reference, not copied; changes the caller makes show up after
     * notifyDataSetChanged. It must not be null, because getCount reads its size.
     */
    public ActivityListAdapter(Context context, List<Activity> pMsgList) {
        this.context = context;
        this.msgList = pMsgList;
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
        int commonMargin = PhoneUtils.dpToPx(10);
        // A new row gets a ViewHolder that stores itself as the view's tag; a recycled row already
        // has one, so the cast below holds in both cases.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_activity_list, null);
            new ViewHolder(convertView);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        Activity activity = getItem(position);

        if (!StringUtils.isEmpty(activity.getCover())) {
            NetClient.getBinnerBitmap(context, holder.ivCover, activity.getCover());
        }

        holder.tvPrice.setText("￥" + String.valueOf(activity.getPrice()));
        holder.tvStoreName.setText(activity.getStoreName());
        holder.tvName.setText(activity.getName());
        // Region and distance are joined with a single space in one text.
        holder.tvAddress.setText(activity.getRegion() + " " + activity.getDistance());
        holder.tvActivityDate.setText(activity.getActivityDate());

        // Each of the four clickable views carries the activity ID under the R.id.ID tag, while
        // each listener is built from the context alone. The context must be an
        // android.app.Activity, or these casts throw ClassCastException.
        holder.ivCover.setTag(R.id.ID, activity.getID());
        holder.ivCover.setOnClickListener(new ActivityClickListener((android.app.Activity) context));

        holder.rlytInfo.setTag(R.id.ID, activity.getID());
        holder.rlytInfo.setOnClickListener(new ActivityClickListener((android.app.Activity) context));

        holder.tvName.setTag(R.id.ID, activity.getID());
        holder.tvName.setOnClickListener(new ActivityClickListener((android.app.Activity) context));

        holder.llytOther.setTag(R.id.ID, activity.getID());
        holder.llytOther.setOnClickListener(new ActivityClickListener((android.app.Activity) context));

        RelativeLayout.LayoutParams relLayoutPara = null;

        //设置封面image的宽高
        holder.ivCover.setLayoutParams(new RelativeLayout.LayoutParams(iScreenWidth, iScreenWidth * 9 / 16));

        //设置封面info的宽高及位置
        relLayoutPara = new RelativeLayout.LayoutParams(iScreenWidth * 3 / 7, iScreenWidth * 9 / 16 * 3 / 10);
        // The cover is 16:9 and the info box is 3/10 of the cover height, pushed down by 7/10 of
        // it, so it covers the bottom strip. With a width of 1080, the cover height is
        // 1080*9/16=607, the box is 1080*3/7=462 wide and 607*3/10=182 high, and the top margin is
        // 607*7/10=424, so the box ends at row 606.
        relLayoutPara.setMargins(0, iScreenWidth * 9 / 16 * 7 / 10, 0, 0);
        relLayoutPara.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        holder.llytInfo.setLayoutParams(relLayoutPara);

        //设置封面tags
        holder.llytTags.removeAllViews();
        // The tag row was emptied first because a recycled row still holds the chips of its
        // previous item. A null or empty tag list leaves the row empty.
        if (activity.getTags() != null && activity.getTags().size() > 0) {
            LinearLayout.LayoutParams llParas = null;
            TextView tvTag;
            for (int i = 0; i < activity.getTags().size(); i++) {
                tvTag = new TextView(context);
                llParas = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llParas.setMargins(0, 0, commonMargin, 0);
                tvTag.setLayoutParams(llParas);
                tvTag.setText(activity.getTags().get(i));
                tvTag.setBackgroundResource(R.drawable.corner_view_tag_noback);
                tvTag.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // Padding is half of the common margin left and right and a fifth of it top and
                // bottom; a 30 px margin gives 15 and 6.
                tvTag.setPadding(commonMargin / 2, commonMargin / 5, commonMargin / 2, commonMargin / 5);
                tvTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                holder.llytTags.addView(tvTag);
            }
        }
        return convertView;
    }

    /**
     * getView reads this holder back from the view's tag, so the constructor must set it.
     */
    class ViewHolder {
        @Bind(R.id.rlytInfo)
        RelativeLayout rlytInfo;
        @Bind(R.id.ivCover)
        ImageView ivCover;            //配图
        @Bind(R.id.llytInfo)
        RelativeLayout llytInfo;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.tvStoreName)
        TextView tvStoreName;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.llytTags)
        LinearLayout llytTags;
        @Bind(R.id.llytOther)
        LinearLayout llytOther;
        @Bind(R.id.tvActivityDate)
        TextView tvActivityDate;
        @Bind(R.id.tvAddress)
        TextView tvAddress;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
