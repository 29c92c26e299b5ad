/*
 * Lists message groups, showing for each its icon, group name, latest message text and an
 * unread-count badge. Rows are recycled. A ViewHolder made when a row is first inflated finds the
 * views and stores itself as the row's tag, and getView reads it back on every later bind.
 */
package com.mineren.tongban.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mineren.tongban.R;
import com.mineren.tongban.bean.MessageGroup;
import com.mineren.tongban.common.NetClient;

import java.util.List;

public class MessageGroupAdapter extends BaseAdapter {
    private Context context;
    private List<MessageGroup> msgList;

    public MessageGroupAdapter(Context context, List<MessageGroup> pMsgList) {
        this.context = context;
        this.msgList = pMsgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public MessageGroup getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_msg_group, null);
            // The holder tags the new row itself, so the cast that follows works for both fresh
            // and recycled rows.
            new ViewHolder(convertView);
        }
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        MessageGroup mMsgGroup = getItem(position);
        int unread = mMsgGroup.getUnread();

        // The icon is requested on every bind, for fresh and recycled rows alike.
        NetClient.getIconBitmap(holder.iv_msg_img, mMsgGroup.getImg());

        holder.tv_msg.setText(mMsgGroup.getGroup());
        holder.tv_msg_body.setText(mMsgGroup.getMsg());
        // Both branches set visibility, because a recycled row may still show the badge of another
        // group. INVISIBLE rather than GONE keeps the badge's space, so a count of zero or less
        // leaves the layout unchanged.
        if (unread > 0) {
            holder.tv_unread_number.setText(String.valueOf(mMsgGroup.getUnread()));
            holder.tv_unread_number.setVisibility(View.VISIBLE);
        } else {
            holder.tv_unread_number.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        RelativeLayout layout_in;
        ImageView iv_msg_img;
        TextView tv_msg;
        TextView tv_unread_number;   // 未读消息数量
        TextView tv_msg_body;   // 聊天内容


        public ViewHolder(View view) {
            iv_msg_img = (ImageView) view.findViewById(R.id.iv_msg_img);
            tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            tv_unread_number = (TextView) view.findViewById(R.id.tv_unread_number);
            tv_msg_body = (TextView) view.findViewById(R.id.tv_msg_body);
            layout_in = (RelativeLayout) view.findViewById(R.id.layout_in);

            // getView casts convertView's tag to ViewHolder, so the tag must be set before the row
            // is returned.
            view.setTag(this);
        }
    }
}
