/*
 * Shows a list of Comment beans in an AdapterView, one row per comment in list order. getView
 * inflates a fresh row on every call and binds it through ViewHolder. It then fills in the photo,
 * nickname, time, numeric score with matching stars, the comment text and an optional reply box.
 * The adapter keeps the list reference it was given, so later changes to that list show through
 * getCount and getItem.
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
import com.mineren.tongban.bean.Comment;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.widget.CircleImageView;
import com.mineren.tongban.widget.RatingBar;

import java.util.List;

public class ServiceCommentAdapter extends BaseAdapter {
    private Context context;
    private List<Comment> msgList;
    /**
     * Star size for the rating bar: 20 dp converted to pixels once, when the adapter is built.
     */
    private int common_margin = PhoneUtils.dpToPx(20);

    public ServiceCommentAdapter(Context context, List<Comment> msgList) {
        super();
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Comment getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the row position, not the comment, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored. Each call builds a new row and a new ViewHolder, and the holder
        // is not stored as the row's tag.
        View view = View.inflate(context, R.layout.item_detail_comment, null);
        ViewHolder holder = new ViewHolder(view);
        Comment c = getItem(position);
        // A photo is requested only for a non-empty URL. Otherwise civPhoto shows whatever the
        // layout defines.
        if (!StringUtils.isEmpty(c.getPersonPhoto())) {
            NetClient.getBinnerBitmap(context, holder.civPhoto, c.getPersonPhoto());
        }

        holder.ivSex.setVisibility(View.GONE);

        holder.ratingBar.setStarSize(common_margin);
        holder.ratingBar.setIndicator(true);
        holder.tvScore.setText(String.valueOf(c.getScore()));
        holder.tvNickName.setText(c.getNickName());
        holder.tvTime.setText(c.getCommentTime());
        holder.tvDescription.setText(c.getComment());
        holder.ratingBar.setRating(c.getScore());
        // The reply box is shown only when there is reply text. With GONE, rows without a reply
        // reserve no space for it.
        if (!StringUtils.isEmpty(c.getReComment())) {
            holder.llytReplies.setVisibility(View.VISIBLE);
            holder.tvReply.setText(c.getReComment());
        } else {
            holder.llytReplies.setVisibility(View.GONE);
        }

        return view;
    }

    class ViewHolder {
        @Bind(R.id.civPhoto)
        CircleImageView civPhoto;
        @Bind(R.id.ivSex)
        ImageView ivSex;
        @Bind(R.id.tvNickName)
        TextView tvNickName;
        @Bind(R.id.tvTime)
        TextView tvTime;
        @Bind(R.id.ratingBar)
        RatingBar ratingBar;
        @Bind(R.id.tvScore)
        TextView tvScore;
        @Bind(R.id.tvDescription)
        TextView tvDescription;
        @Bind(R.id.tvReply)
        TextView tvReply;
        @Bind(R.id.llytReplies)
        LinearLayout llytReplies;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
