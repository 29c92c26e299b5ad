/*
 * Shows the user's message list with paging, read marking and deletion, and returns the adapter's
 * unread count to the caller with result code 8201 on exit. handler drives loading: a RESULT_OK
 * activity result posts 8226, which rebuilds the view and loads a page, while any other result
 * posts 8227 and closes the screen. Pages of 10 are requested at the running offset and appended
 * to msgList, which the adapter shares. Tapping a row marks it read if unread and opens its link;
 * a long press offers mark-read and delete.
 */
package com.mineren.tongban.app.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.adapter.MessageListAdapter;
import com.mineren.tongban.app.base.BaseAuthActivity;
import com.mineren.tongban.bean.MessageItem;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseAuthActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_title)
    TextView txtTitle;
    @Bind(R.id.lvList)
    PullableListView lvList;
    @Bind(R.id.refreshView)
    PullToRefreshLayout refreshView;
    @Bind(R.id.emptyData)
    LinearLayout emptyData;

    private Handler mHandler;
    private MessageListAdapter mAdapter;
    private List<MessageItem> msgList;

    private int iOffSet = 0;

    private boolean hasMore = true;
    /**
     * Set true by every initView, so each 8226 rebuild shows the loading indicator on its page.
     */
    private boolean isFirst;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // iOffSet, hasMore and msgList are not reset here, so the rows already loaded stay and
            // loading resumes at the current offset.
            if(msg.what == 8226){
                initView();
                loadList(null);
            }
            else if(msg.what == 8227){
                finishThis();
            } else if(msg.what == 8231)
            {
                lvList.smoothScrollBy(40,1000);
            }
        };
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        isFirst = true;
        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText("消息中心");
        imgBack = (ImageView)findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);

        if(msgList == null){
            msgList = new ArrayList<MessageItem>();
        }

        imgBack.setVisibility(View.VISIBLE);
        // Pull-up loading is enabled and MyListener routes it to loadList; this is set again on
        // every initView.
        refreshView.setPullable(false, true);
        refreshView.setOnRefreshListener(new MyListener());

        mAdapter = new MessageListAdapter(context, msgList);
        lvList.setAdapter(mAdapter);

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The row is taken from msgList by position. An unread row (unread == 1) is marked
                // read in the background while its link opens at once, without waiting for the
                // server.
                MessageItem message = msgList.get(pos);
                // 标记已读
                if(message.getUnread() == 1) {
                    readMsg(message);
                }
                MFGT.smartGo(context, message.getLink(), message.getTitle());
            }
        });

        // 长按
        registerForContextMenu(lvList);
    }

    @Override
    protected void doHandler(int eventTag){
        // Every tag the base class passes in goes to handler, where only 8226, 8227 and 8231 have
        // an effect.
        handler.sendEmptyMessage(eventTag);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the unread count with result code 8201, as finishThis does, in
        // place of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("UnReadCount", mAdapter.getUnReadCount());
            setResult(8201, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Nothing loads here; the first page is requested only when handler receives 8226.
     */
    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishThis();
            }
        });
    }

    /**
     * Reached from the back image and from message 8227; it reads mAdapter, which exists only
     * after initView has run.
     */
    private void finishThis() {
        Intent intent = new Intent();
        intent.putExtra("UnReadCount", mAdapter.getUnReadCount());
        setResult(8201, intent);
        finish();
    }

    private void loadList(final PullToRefreshLayout pullToRefreshLayout) {
        if(hasMore) {
            if (isFirst) {
                showLoading();
            }

            RequestParams params = new RequestParams();
            params.put("offset", String.valueOf(iOffSet));
            params.put("pageSize", String.valueOf(10));
            netClient.get("http://api.app.example/msg/list", params, new BaseJsonRes(context) {
                @Override
                public void onMySuccess(String data) {
                    // Rows are appended in page order and iOffSet grows by the received count,
                    // e.g. 10 then 4 gives 14; an empty page sets hasMore false, and nothing in
                    // this class sets it true again.
                    List<MessageItem> tmpList = JSON.parseArray(data, MessageItem.class);
                    if(tmpList.size() > 0) {
                        msgList.addAll(tmpList);
                        iOffSet += tmpList.size();
                        mAdapter.notifyDataSetChanged();
                    } else {
                        hasMore = false;
                    }

                    // Passes the total row count and the empty-state view to
                    // CommonUtils.checkEmptyData after every successful answer, empty or not.
                    CommonUtils.checkEmptyData(msgList.size(), emptyData);

                    if (isFirst) {
                        isFirst = false;
                        hidLoading();
                    } else {
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.loadmoreFinish(0);
                            handler.sendEmptyMessage(8231);
                        }
                    }
                }

                @Override
                public void onMyFailure(int flag, String msg) {
                    L.e(msg);
                    // A failed first request also clears isFirst, so later failures are reported
                    // through the layout with status 1.
                    if (isFirst) {
                        isFirst = false;
                        hidLoading();
                    } else {
                        if (pullToRefreshLayout != null) {
                            pullToRefreshLayout.loadmoreFinish(1);
                        }
                    }
                }
            });
        } else {
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.loadmoreFinish(2);
            }
        }
    }

    public class MyListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            // Pull-down refresh closes at once with status 0 and reloads nothing.
            pullToRefreshLayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
            loadList(pullToRefreshLayout);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Item ids 1 and 2 are the ones matched in onContextItemSelected.
        menu.add(0, 1, 0, "标为已读");
        menu.add(0, 2, 0, "删除");
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info's position indexes msgList, the same list the adapter shows.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        MessageItem message = msgList.get(menuInfo.position);

        switch (item.getItemId()) {
            case 1:
                // 标为已读
                if(message.getUnread() == 1) {
                    readMsg(message);
                }
                break;
            case 2:
                delMsg(message);
                break;
            default:
                // Unknown item ids go to the default handling; both handled ids return true.
                return super.onContextItemSelected(item);
        }

        return true;
    }

    private void readMsg(final MessageItem message)
    {
        // The message id goes into the path, and the post carries no parameters.
        String strUrl = String.format("http://api.app.example/msg/read/%s", message.getId());
        netClient.post(strUrl, null, new BaseJsonRes(context) {
            @Override
            public void onMySuccess(String data) {
                // The flag is cleared and the row redrawn only after the server accepts; on
                // failure the error is just logged and the row stays unread.
                message.setUnread(0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMyFailure(int flag, String msg) {
                L.e(msg);
            }
        });
    }

    private void delMsg(final MessageItem message)
    {
        String strUrl = String.format("http://api.app.example/msg/delete/%s", message.getId());
        netClient.post(strUrl, null, new BaseJsonRes(context) {
            @Override
            public void onMySuccess(String data) {
                // remove returns false when the item is no longer in the list, for example after a
                // second delete of the same row, and the redraw is then skipped.
                if(msgList.remove(message)) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMyFailure(int flag, String msg) {
                L.e(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes this screen through finishThis, still passing the
        // unread count back.
        if (resultCode == Activity.RESULT_OK) {
            handler.sendEmptyMessage(8226);
        }
        else
        {
            handler.sendEmptyMessage(8227);
        }
    }
}
