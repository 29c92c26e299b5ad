/*
 * Lists Topic beans as rows with a title, view count, formatted creation time and up to three
 * thumbnails. getView recycles convertView through a ViewHolder kept in the row's tag and rebuilds
 * the image strip from the topic's three image URLs. It also sets a click on the row box that
 * passes topic fields to MFGT.gotoTopicDetail. That call casts the Context to Activity, so the
 * adapter must be built with an Activity.
 */
package com.mineren.tongban.adapter;

import android.app.Activity;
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
import com.mineren.tongban.bean.Topic;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.DateUtils;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.StringUtils;

import java.util.List;

public class TopicListAdapter extends BaseAdapter {
    private List<Topic> msgList;
    private int iScreenWidth = 0;
    private Context context;

    public TopicListAdapter(Context context, List<Topic> msgList) {
        super();
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Topic getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Appends a thumbnail only for a non-empty URL, so the strip holds zero to three images in
     * img1 to img3 order. For example, if dpToPx(10) is 30 on a 1080 px screen, each image is
     * (1080-30)/3-30 = 320 px wide and 320*9/16 = 180 px high, with a 30 px left margin. FIT_XY
     * stretches the bitmap to fill that box.
     */
    private void addImg(LinearLayout layout, String imgURL) {
        if (!StringUtils.isEmpty(imgURL)) {
            iScreenWidth = PhoneUtils.getScreenWidth(context);
            int common_margin = PhoneUtils.dpToPx(10);
            int iItemWidth = (iScreenWidth - common_margin) / 3 - common_margin;
            ImageView img = new ImageView(context);
            LinearLayout.LayoutParams hid = new LinearLayout.LayoutParams(iItemWidth, iItemWidth * 9 / 16);
            hid.setMargins(common_margin, 0, 0, 0);
            img.setLayoutParams(hid);
            img.setAdjustViewBounds(true);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            NetClient.getBinnerBitmap(context, img, imgURL);
            layout.addView(img);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_topic_list, null);
            new ViewHolder(convertView);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        Topic m = getItem(position);

        // A recycled row still holds the previous topic's thumbnails. Without clearing them first,
        // the new images would be added after the old ones.
        holder.llytImages.removeAllViews();
        addImg(holder.llytImages, m.getImg1());
        addImg(holder.llytImages, m.getImg2());
        addImg(holder.llytImages, m.getImg3());

        holder.tvTitle.setText(m.getTitle());
        holder.tvViewCount.setText(m.getViewCount());
        holder.tvCreatedTime.setText(DateUtils.formatDate(m.getCreatedTime() ,"yyyy-MM-dd HH:mm:ss"));

        // The click handler reads the topic back from llytBox's tag, so it always uses the topic
        // last bound to that view, even after recycling.
        holder.llytBox.setTag(m);
        holder.llytBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Topic m = (Topic) v.getTag();
                MFGT.gotoTopicDetail((Activity) context, m.getID(), m.getTitle(), m.getRemark(), m.getImg1(), m.getSubTitle());
            }
        });

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tvTitle)
        TextView tvTitle;
        @Bind(R.id.tvCreatedTime)
        TextView tvCreatedTime;
        @Bind(R.id.tvViewCount)
        TextView tvViewCount;
        @Bind(R.id.llytImages)
        LinearLayout llytImages;
        @Bind(R.id.llytBox)
        LinearLayout llytBox;

        ViewHolder(View view) {
            // Storing the holder as the tag lets getView read it back from any recycled row.
            view.setTag(this);
            ButterKnife.bind(this, view);
        }

    }
}
