/*
 * Turns search results into list rows that show the poster's avatar, sex icon, nickname, tags,
 * service name, description, cover image and counts. getView inflates a new row on each call,
 * binds it through the ButterKnife holder, stores ids in view tags and attaches click listeners
 * built from the context cast to Activity, so the adapter must be given an Activity. The category
 * id decides what appears: categories 3 and 4 show a time in place of sales and drop the price,
 * and category 2 hides the detail block, description, cover and bottom bar.
 */
package com.mineren.tongban.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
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
import com.mineren.tongban.app.module.dyn.ServiceClickListener;
import com.mineren.tongban.app.module.dyn.UserClickListener;
import com.mineren.tongban.bean.SearchResult;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.StringUtils;
import com.mineren.tongban.widget.CircleImageView;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private List<SearchResult> msgList;
    private Context context;

    public SearchResultAdapter(Context context, List<SearchResult> msgList) {
        this.context=context;
        this.msgList = msgList;
    }

    @Override
    public int getCount() {
        return msgList.size();
    }

    @Override
    public SearchResult getItem(int position) {
        return msgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so no state from an earlier row can leak in, at the cost of a
        // fresh inflate and bind on every call.
        View view = View.inflate(this.context, R.layout.item_index_list, null);
        final SearchResultAdapter.ViewHolder holder = new SearchResultAdapter.ViewHolder(view);
        final SearchResult item = getItem(position);
        // Tags carry the ids, since the listeners are built only from the activity: the user block
        // holds the user id, and the detail block, description and cover each hold the result id.
        holder.rlytUser.setTag(item.getUserID());
        // The cast throws ClassCastException when the adapter was built with a context that is not
        // an Activity.
        holder.rlytUser.setOnClickListener(new UserClickListener((Activity)this.context));
        holder.rlytDetail.setTag(item.getId());
        holder.tvServiceDescription.setTag(item.getId());
        holder.ivImg.setTag(item.getId());
        holder.rlytDetail.setOnClickListener(new ServiceClickListener((Activity)this.context));
        holder.tvServiceDescription.setOnClickListener(new ServiceClickListener((Activity)this.context));
        holder.ivImg.setOnClickListener(new ServiceClickListener((Activity)this.context));
        // Images load only for non-empty addresses; otherwise the views keep what the layout gives
        // them.
        if(!StringUtils.isEmpty(item.getPersonPhoto())){
            NetClient.getIconBitmap(holder.civPhoto, item.getPersonPhoto());
        }
        if(!StringUtils.isEmpty(item.getCover())){
            NetClient.getBinnerBitmap(this.context, holder.ivImg, item.getCover());
        }
        // Made visible first and hidden only for unknown values: sex 1 shows the male icon, 2 the
        // female icon, and any other value, such as 0, hides the icon with GONE.
        holder.ivSex.setVisibility(View.VISIBLE);
         if(item.getSex()==1){
            holder.ivSex.setImageResource(R.drawable.ic_sex_male);
        }else if(item.getSex()==2){
            holder.ivSex.setImageResource(R.drawable.ic_sex_female);
        }else{
            holder.ivSex.setVisibility(View.GONE);
        }
        holder.tvNickName.setText(item.getNickName());
        // For 12 sales and a distance string of "1.2km", the sale line reads "12成交｜1.2km", and a
        // price of 30 with unit "h" reads "30元/h"; categories 3 and 4 show the time string and
        // remove the price line.
        if(item.getCateID()==3||item.getCateID()==4){
            holder.tvSale.setText(item.getTime());
            holder.tvPrice.setVisibility(View.GONE);
        }else{
            holder.tvSale.setText(String.valueOf(item.getSaleTimes())+"成交｜"+item.getDist());
            holder.tvPrice.setText(String.valueOf(item.getPrice())+"元/"+item.getUnit());
    }

        holder.tvServiceName.setText(item.getName());
        holder.tvServiceDescription.setText(item.getDescription());
        holder.tvViewCount.setText(String.valueOf(item.getViewCount()));
        holder.tvFavCount.setText(String.valueOf(item.getFavCount()));

        List<String> tags = item.getTags();
        // When tags is null, only the tags are skipped.
        if(tags!=null){
            // Clears the container before filling it, which also drops any children the layout
            // itself puts there.
            holder.llytTags.removeAllViews();
            LayoutInflater inflater=(LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            for(int i=0;i<tags.size();i++){
                // Each tag layout is inflated with no parent only so its TextView can be taken
                // out.
                LinearLayout linearLayout=(LinearLayout)inflater.inflate(R.layout.item_my_profile_tags,null);
                String tag=tags.get(i);
                TextView tv_tag=(TextView)linearLayout.findViewById(R.id.tv_tag);
                tv_tag.setText(tag);
                tv_tag.setBackgroundResource(R.drawable.corner_view_tag_noback);
                LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the first tag sits flush; each later one gets a 5 pixel left margin, since
                // setMargins takes pixels.
                if(i==0){
                    lp.setMargins(0, 0, 0, 0);
                }else{
                    lp.setMargins(5, 0, 0, 0);
                }
             tv_tag.setLayoutParams(lp);
                // The TextView must leave its inflated parent first, because addView throws for a
                // view that already has a parent.
                linearLayout.removeView(tv_tag);
                holder.llytTags.addView(tv_tag);
            }
        }
            // Category 2 rows show only the user block, name and tags.
            if(item.getCateID()==2){
                holder.rlytDetail.setVisibility(View.GONE);
                holder.tvServiceDescription.setVisibility(View.GONE);
                holder.ivImg.setVisibility(View.GONE);
                holder.lyBottom.setVisibility(View.GONE);
            }else{
                // The fav block holds two keyed tags, the result id under R.id.ID and the count
                // TextView under R.id.View, while the share block holds the whole item.
                holder.llytFav.setTag(R.id.ID, item.getId());
                holder.llytFav.setTag(R.id.View, holder.tvFavCount);
                holder.llytShare.setTag(item);
                holder.llytFav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The fav block is disabled on its first tap and stays disabled for this
                        // row.
                        view.setEnabled(false);
                    }
                });
                holder.llytShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

            }

        return view;

    }
    /**
     * Inner class, so each holder also refers to its adapter; ButterKnife.bind fills the 17
     * annotated fields from the row view.
     */
    class ViewHolder {
        @Bind(R.id.civPhoto)
        CircleImageView civPhoto;
        @Bind(R.id.ivSex)
        ImageView ivSex;
        @Bind(R.id.rlyt_avatar)
        RelativeLayout rlytAvatar;
        @Bind(R.id.tvNickName)
        TextView tvNickName;
        @Bind(R.id.tvSale)
        TextView tvSale;
        @Bind(R.id.llytTags)
        LinearLayout llytTags;
        @Bind(R.id.rlytUser)
        RelativeLayout rlytUser;
        @Bind(R.id.tvServiceName)
        TextView tvServiceName;
        @Bind(R.id.tvPrice)
        TextView tvPrice;
        @Bind(R.id.rlytDetail)
        RelativeLayout rlytDetail;
        @Bind(R.id.tvServiceDescription)
        TextView tvServiceDescription;
        @Bind(R.id.ivImg)
        ImageView ivImg;
        @Bind(R.id.tvViewCount)
        TextView tvViewCount;
        @Bind(R.id.tvFavCount)
        TextView tvFavCount;
        @Bind(R.id.llytFav)
        LinearLayout llytFav;
        @Bind(R.id.llytShare)
        LinearLayout llytShare;
        @Bind(R.id.lyBottom)
        LinearLayout lyBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
