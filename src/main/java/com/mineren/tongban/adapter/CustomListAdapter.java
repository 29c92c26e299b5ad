package com.mineren.tongban.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.app.module.dyn.AdClickListener;
import com.mineren.tongban.bean.AdActivity;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.StringUtils;

import java.util.List;

/**
 * Rows of the "定制" (recommended) list: cover image and title. A tap opens the item's target
 * through AdClickListener, which reads the AdActivity from the row's tag.
 */
public class CustomListAdapter extends BaseAdapter {
    private Activity context;
    private List<AdActivity> msgList;
    private AdClickListener clickListener;

    public CustomListAdapter(Activity context, List<AdActivity> msgList) {
        super();
        this.context = context;
        this.msgList = msgList;
        this.clickListener = new AdClickListener(context);
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public AdActivity getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_custom_list, null);
            new ViewHolder(convertView);
        }
        // The plain tag holds the item for AdClickListener, so the holder sits under a keyed tag.
        ViewHolder holder = (ViewHolder) convertView.getTag(R.id.ivCover);
        AdActivity m = getItem(position);

        // Img is the picture of a recommended item; Cover is the fallback.
        String url = StringUtils.isEmpty(m.getImg()) ? m.getCover() : m.getImg();
        if (StringUtils.isEmpty(url)) {
            holder.ivCover.setImageDrawable(null);
        } else {
            NetClient.getBinnerBitmap(context, holder.ivCover, url);
        }
        holder.tvTitle.setText(m.getTitle());

        convertView.setTag(m);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    class ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        ViewHolder(View view) {
            ivCover = (ImageView) view.findViewById(R.id.ivCover);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            view.setTag(R.id.ivCover, this);
        }
    }
}
