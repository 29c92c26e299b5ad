/*
 * Shows a user's favourites as list rows, each with an image, name, intro and price, a delete
 * button and a tappable box. Deleting posts the favourite's id to the server and announces success
 * through EventManager. Tapping the box opens a detail screen, which MFGT picks by the favourite's
 * type.
 */
package com.mineren.tongban.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.bean.My.Fav;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.MFGT;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.event.EventManager;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.StringUtils;

import java.util.List;

public class FavAdapter extends BaseAdapter {
    private Activity context;
    private List<Fav> msgList;

    public FavAdapter(Activity context, List<Fav> pMsgList) {
        this.context = context;
        this.msgList = pMsgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public Fav getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so a holder is made
        // each time and is not kept as a tag.
        convertView = View.inflate(context, R.layout.item_fav, null);
        ViewHolder viewHolder = new ViewHolder(convertView);

        Fav fav = getItem(position);
        if (!StringUtils.isEmpty(fav.getImg()))
            NetClient.getBinnerBitmap(context, viewHolder.imgItem, fav.getImg());

        viewHolder.tvServiceName.setText(fav.getName());
        viewHolder.tvIntro.setText(fav.getIntro());
        // The favourite id travels on the button's tag and is read back with toString when the
        // button is tapped.
        viewHolder.imgDelete.setTag(fav.getId());
        viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("id", v.getTag().toString());
                NetClient netClient = new NetClient(context);
                // The row is not removed here. On success only event 12305 is sent, with zeros and
                // null, and on failure the error is only logged.
                netClient.post("http://api.app.example/My/DeleteFavorite", params, new BaseJsonRes(context) {
                    @Override
                    public void onMySuccess(String result) {
                        // 12305: favourite deleted
                        EventManager.ins().sendEvent(12305, 0, 0, null);
                    }

                    @Override
                    public void onMyFailure(int stateCode, String errMsg) {
                        L.e(errMsg);
                    }
                });
            }
        });

        viewHolder.tvPrice.setText(String.valueOf(fav.getPrice()) + "元");
        // The price is only hidden for type 2; since every row is freshly inflated, the price of
        // other types stays visible.
        if (fav.getFavType() == 2) viewHolder.tvPrice.setVisibility(View.GONE);

        viewHolder.rltyBox.setTag(fav);
        viewHolder.rltyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the activity detail by ExtID; any other type opens the topic detail
                // with the name, intro, image and subtitle.
                Fav aFav = (Fav) v.getTag();
                if (aFav.getFavType() == 1)
                    MFGT.gotoActivityDetail(context, aFav.getExtID());
                else
                    MFGT.gotoTopicDetail(context, aFav.getExtID(), aFav.getName(), aFav.getIntro(), aFav.getImg(), aFav.getSubTitle());
            }
        });

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.imgItem)
        ImageView imgItem;
        @Bind(R.id.tvServiceName)
        TextView tvServiceName;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.tvIntro)
        TextView tvIntro;
        @Bind(R.id.imgDelete)
        ImageView imgDelete;
        @Bind(R.id.rltyBox)
        RelativeLayout rltyBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
