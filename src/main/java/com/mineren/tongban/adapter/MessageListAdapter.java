/*
 * Backs a list view of message items: getCount and getItem read straight from the list given to
 * the constructor, and getView fills one row layout with an item's title and text and shows an
 * unread marker. Rows handed back by the list are reused, and each row keeps its ViewHolder as its
 * tag so the view lookups happen once per row. The list is held by reference, so changes to it
 * appear once the view is refreshed.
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
import com.mineren.tongban.bean.MessageItem;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    private List<MessageItem> msgList;
    private Context context;

    public MessageListAdapter(Context context, List<MessageItem> msgList) {
        this.context = context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    /**
     * Counts items whose unread value is above zero rather than summing those values: items with
     * unread 3, 0 and 1 give 2.
     */
    public int getUnReadCount(){
        int iUnReadCount = 0;
            for (int i = 0; i < msgList.size(); i++) {
                if(msgList.get(i).getUnread() > 0){
                    iUnReadCount ++;
                }
            }
        return iUnReadCount;
    }

    @Override
    public MessageItem getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_msg_list, null);
            holder = new ViewHolder(convertView);
        }

        // The ViewHolder constructor stores itself as the view's tag, so this one read serves both
        // new and recycled rows; a recycled row must come from this adapter or the cast fails.
        holder = (ViewHolder) convertView.getTag();
        final MessageItem item = getItem(position);

        final int unread = item.getUnread();

        holder.tv_title.setText(item.getTitle());
        holder.tv_msg.setText(item.getMsg());



        if(unread > 0){
            holder.iv_unread.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so the row's layout does not
            // shift between read and unread.
            holder.iv_unread.setVisibility(View.INVISIBLE);
        }


        return convertView;

    }


    /**
     * Looks up the row's views once and attaches itself to the row as its tag.
     */
    class ViewHolder {
        ImageView iv_unread;
        TextView tv_msg;
        TextView tv_title;
        RelativeLayout layout_in;

        public ViewHolder(View view) {
            this.iv_unread = (ImageView) view.findViewById(R.id.iv_unread);
            this.tv_msg = (TextView) view.findViewById(R.id.tv_msg);
            this.tv_title = (TextView) view.findViewById(R.id.tv_title);
            this.layout_in = (RelativeLayout) view.findViewById(R.id.layout_in);
            view.setTag(this);
        }
    }
}
