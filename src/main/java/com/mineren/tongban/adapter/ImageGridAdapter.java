/*
 * Backs a grid of chosen photos in which each cell is a square sized from the screen width and the
 * column count. Entries are URLs or local file paths. An empty last entry stands for an add cell
 * that opens MultiImageSelector for the slots left out of 8. Other cells show their image through
 * Picasso, with a delete button whose tag holds the position. Removing an entry appends the empty
 * add entry again when the last one is an image, then refreshes the grid.
 */
package com.mineren.tongban.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.mineren.tongban.R;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.PhoneUtils;
import com.mineren.tongban.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

/**
 * 照片墙显示的Adapter
 */
public class ImageGridAdapter extends BaseAdapter {

    private final static int TYPE_CAMERA = 0;
    private final static int TYPE_NORMAL = 1;
    final int mGridWidth;
    private Context mContext;
    private List<String> mImages = new ArrayList<String>();
    protected NetClient netClient;

    public ImageGridAdapter(Context context, int colNum) {
        mContext = context;
        // The cell side is the screen width minus 65dp, split across the columns. At 1080 px with
        // 65dp = 195 px and 4 columns, it is 885/4 = 221; a colNum of 0 throws
        // ArithmeticException.
        int width = PhoneUtils.getScreenWidth(context) - PhoneUtils.dpToPx(65);
        mGridWidth = width / colNum;
        netClient = new NetClient(context);
    }

    public void remove(String pImage) {
        // Removes the first equal entry. The list must still hold an entry afterwards, since the
        // last one is read next.
        mImages.remove(pImage);
        if (!StringUtils.isEmpty(mImages.get(mImages.size() - 1)))
            mImages.add("");

        notifyDataSetChanged();
    }

    public void remove(int pos) {
        mImages.remove(pos);
        // Called with the position stored on the delete button's tag. An out-of-range position
        // throws.
        if (!StringUtils.isEmpty(mImages.get(mImages.size() - 1)))
            mImages.add("");

        notifyDataSetChanged();
    }

    /**
     * 设置数据集
     *
     * @param images
     */
    public void setData(List<String> images) {
        if (images != null && images.size() > 0) {
            // The caller's list is kept, not copied, so later removes and appends change it too.
            mImages = images;
        } else {
            mImages.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    public int getRealCount() {
        // Counts the entries without the trailing add cell: ["a","b",""] gives 2, and ["a","b"]
        // gives 2. An empty list throws here.
        return StringUtils.isEmpty(mImages.get(mImages.size() - 1)) ? mImages.size() - 1 : mImages.size();
    }

    @Override
    public String getItem(int i) {
        return mImages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_image, null);
            holder = new ViewHolder(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ViewGroup.LayoutParams para = holder.iv_img.getLayoutParams();
        para.width = mGridWidth;
        para.height = mGridWidth;
        holder.iv_img.setLayoutParams(para);

        if (i == mImages.size() - 1) {
            // An empty last entry is the add button and cannot be deleted. With 8 images there is
            // none, and the last cell is drawn like any other image.
            if (StringUtils.isEmpty(mImages.get(i))) {
                holder.iv_img.setImageResource(R.drawable.icon_image_add);
                holder.iv_del.setVisibility(View.INVISIBLE);
            } else {
                holder.iv_del.setVisibility(View.VISIBLE);
                showAndUploadImage(holder, i);
            }

        } else {
            holder.iv_del.setVisibility(View.VISIBLE);
            showAndUploadImage(holder, i);
        }

        // remove(int) reads this position when the button is tapped.
        holder.iv_del.setTag(i);

        // The listener keeps i, so the picker allows 8 minus the current images; with 3 images it
        // allows 5. The result goes to the Activity with request code 8199, so mContext must be an
        // Activity.
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the add button opens the picker.
                if (StringUtils.isEmpty(mImages.get(i))) MultiImageSelector.create(mContext)
                        .showCamera(true) // 是否显示相机
                        .count(8 - getRealCount()) // 最大选择图片数量
                        .multi() // 多选模式
                        .start((Activity) mContext, 8199);
            }
        });

        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(Integer.parseInt(v.getTag().toString()));
            }
        });
        return view;
    }


    private void showAndUploadImage(ViewHolder pViewHolder, int i) {
        String path = mImages.get(i);

        if (path.startsWith("http://") || path.startsWith("https://")) {
            Picasso.with(mContext)
                    .load(path)
                    .placeholder(R.drawable.mis_default_error)
                    .tag("MultiImageSelectorFragment")
                    .resize(mGridWidth, mGridWidth)
                    .centerCrop()
                    .into(pViewHolder.iv_img);
        } else {
            File file = new File(path);
            if (file.exists()) {
                Picasso.with(mContext)
                        .load(file)
                        .placeholder(R.drawable.mis_default_error)
                        .tag("MultiImageSelectorFragment")
                        .resize(mGridWidth, mGridWidth)
                        .centerCrop()
                        .into(pViewHolder.iv_img);
            } else {
                pViewHolder.iv_img.setImageResource(R.drawable.mis_default_error);
            }
        }
    }

    class ViewHolder {
        ImageView iv_img;
        ImageView iv_del;

        /**
         * getView casts the recycled view's tag to this holder, so it must be set here.
         */
        ViewHolder(View view) {
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            view.setTag(this);
        }
    }

}
