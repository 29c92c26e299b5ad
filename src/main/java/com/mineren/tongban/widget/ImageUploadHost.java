/*
 * Lays out a grid of image cells with an "add" placeholder, the first child present when Init
 * runs, which new cells are inserted in front of so it stays last. Tapping the placeholder opens a
 * picker for the remaining slots, and tapping an existing image opens a single picker whose result
 * replaces that cell, remembered in selectedView. The Activity feeds picked paths to AddItem:
 * local files are shown and uploaded, and upload callbacks are relayed through the handler to show
 * progress and finally store the server response in the cell's root tag. GetItems reads those tags
 * back. Init must run before anything is added or laid out, because cell sizes stay zero and
 * defaultView stays null until then.
 */
package com.mineren.tongban.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.mineren.tongban.R;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.CommonUtils;
import com.mineren.tongban.utils.L;
import com.mineren.tongban.utils.PermissionUtils;
import com.mineren.tongban.utils.UploadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ImageUploadHost extends ViewGroup implements View.OnClickListener, UploadUtils.OnUploadProcessListener {
    protected static final int UPLOAD_FILE_DONE = 2;//上传文件响应
    private static final int UPLOAD_INIT_PROCESS = 4;//UPLOAD初始化
    private static final int UPLOAD_IN_PROCESS = 5;//UPLOAD中
    private Context context;
    /**
     * Zero until Init; onLayout skips layout while the width is zero.
     */
    private int mCellWidth;//宽
    private int mCellHeight;//高
    private int maxImageCount = 3;//最多显示图片数
    private View defaultView = null;//显示默认空白图片View

    /**
     * Used as the picker's request code, so each host on one screen needs a distinct value to tell
     * results apart.
     */
    private int signal = -99;//图片模块标记，添加/更换图片时标记图片放在相应视图中
    private int columnCount = 3;//单行显示图片数
    private int marginValue = 5;//item view中间间隔
    /**
     * Non-null only while a replacement is pending; AddItem reuses this cell instead of inserting
     * a new one.
     */
    private View selectedView = null;//当前选中要替换照的View
    private OnUploadFinishListener onUploadFinishListener;

    //声明一个句柄
    private Handler handler = new Handler() {
        // obj is always the cell's holder; the case labels 2, 4 and 5 are the values of
        // UPLOAD_FILE_DONE, UPLOAD_INIT_PROCESS and UPLOAD_IN_PROCESS.
        public void handleMessage(android.os.Message msg) {
            //这里可以进行UI操作
            ImageUploadViewHolder hold = (ImageUploadViewHolder) msg.obj;
            switch (msg.what) {
                case 2: //可以分别处理不同响应码的服务器状态
                    if (hold != null) {
                        if (hold.progressBar != null)
                            hold.progressBar.setVisibility(View.INVISIBLE);
                        // The response is stored on the cell root, the view GetItems reads,
                        // replacing any earlier URL or response.
                        hold.view.setTag(hold.GetResponse());
                        if (onUploadFinishListener != null) {
                            onUploadFinishListener.onUploadFinish(hold.GetResponse());
                        }
                    }
                    break;
                case 4:
                    if (hold.progressBar != null) {
                        hold.progressBar.setVisibility(View.VISIBLE);
                        // The file size becomes the maximum, so later arg1 values from
                        // onUploadProcess fill the bar.
                        hold.progressBar.setMax(msg.arg1);
                    }
                    break;
                case 5:
                    if (hold.progressBar != null)
                        hold.progressBar.setProgress(msg.arg1);
                    break;
            }
            super.handleMessage(msg);
        };
    };
    /**
     * Only logs when code 4 is granted; nothing else depends on the grant here.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 4:
                    L.d("权限赋予" + "CODE_ACCESS_FINE_LOCATION");
                    break;
            }
        }
    };


    public ImageUploadHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The Context must be an Activity for this cast and for the picker calls in onClick.
        PermissionUtils.requestPermission((Activity) context, 4, mPermissionGrant);
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * 设置单行显示图片数列数，如果不设置，默认3列
     *
     * @param columnCount
     */
    public void setColumnCount(int columnCount) {

        this.columnCount = columnCount;
    }

    public int getMarginValue() {

        return marginValue;
    }


    ///*配置图片显示item view间的间隔，如果不设置，默认5*/
    public void setMarginValue(int marginValue) {

        this.marginValue = marginValue;
    }

    /**
     * 初始化图片宽高
     *
     * @param maxImageCount 最多显示图片数
     * @param windowWidth   视图宽
     * @param columnCount   单行显示图片数
     * @param signal        图片模块标记，添加/更换图片时标记图片放在相应视图中 请保持每个模块signal值唯一
     * @param aspectX       图片宽高纵横比(宽)
     * @param aspectY       图片宽高纵横比(高)
     */
    public void Init(int maxImageCount,
                     int windowWidth,
                     int columnCount,
                     int signal,
                     int aspectX,
                     int aspectY) {
        this.maxImageCount = maxImageCount;
        this.columnCount = columnCount;
        // Example: windowWidth 300, margin 5, 3 columns gives (300 - 15) / 3 = 95 wide; with
        // aspect 4:3 the height is 95 * 3 / 4 = 71 in integer math. columnCount and aspectX must
        // be non-zero.
        if (maxImageCount == 1) {
            this.mCellWidth = windowWidth;
        } else {
            this.mCellWidth = (windowWidth - getMarginValue() * columnCount) / columnCount;
        }
        this.mCellHeight = mCellWidth * aspectY / aspectX;
        this.signal = signal;
        // The placeholder is captured only once; CheckDefaultImage dereferences it, so Init must
        // come before any AddItem or BindURLItem call.
        if (defaultView == null && this.getChildCount() > 0) {
            defaultView = this.getChildAt(0);
            defaultView.setOnClickListener(this);
            CheckDefaultImage();
            requestLayout();
        }
    }

    /**
     * 加载图片
     * @param imgPath
     */
    public void AddItem(String imgPath) {
        if (imgPath.startsWith("http://") || imgPath.startsWith("https://")) {
            // Inserting at childCount - 1 places the cell just before the last child, keeping the
            // placeholder at the end.
            int idx = this.getChildCount() - 1;
            View view = View.inflate(context, R.layout.item_image, null);
            // The URL itself is the cell's value for GetItems; no upload happens for remote
            // images.
            view.setTag(imgPath);

            final ImageUploadViewHolder holder = new ImageUploadViewHolder(view);
            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_img.setOnClickListener(this);
            NetClient.getBinnerBitmap(context, holder.iv_img, imgPath);

            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked delete icon's parent is the cell root, so the whole cell is
                    // removed and the placeholder may reappear.
                    removeView((View) v.getParent());
                    CheckDefaultImage();
                }
            });
            // Any non-null tag on iv_img makes onClick treat a tap as "replace this image"; the
            // index value itself is not read there.
            holder.iv_img.setTag(Integer.valueOf(idx));
            addView(view, idx);
        } else {
            ImageUploadViewHolder holder;
            if (selectedView == null) {
                int idx = this.getChildCount() - 1;
                View view = View.inflate(context, R.layout.item_image, null);
                holder = new ImageUploadViewHolder(view);
                holder.iv_del.setVisibility(View.VISIBLE);
                holder.iv_img.setOnClickListener(this);
                holder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeView((View) v.getParent());
                        CheckDefaultImage();
                    }
                });
                holder.iv_img.setTag(Integer.valueOf(idx));
                addView(view, idx);
            } else {
                // A replacement keeps the cell's old tag until the new upload finishes, so
                // GetItems still returns the old value meanwhile.
                holder = new ImageUploadViewHolder(selectedView);
            }
            final File imageFile = new File(imgPath);
            if (imageFile.exists()) {
                Picasso.with(context).load(imageFile).resize(mCellWidth, mCellHeight).centerCrop().into(holder.iv_img);
                //上传图片
                uploadImage(imageFile, holder);
            } else {
                CommonUtils.showShortToast("本地图片不存在");
                // A newly inserted cell is dropped when the file is missing, while a replaced cell
                // keeps its old image.
                if (selectedView == null) removeView(holder.view);
            }
            CheckDefaultImage();
        }

    }

    private void CheckDefaultImage() {
        //检测图片空白按钮显隐藏
        int count = this.getChildCount();
        // count - 1 leaves out the placeholder; e.g. max 3 with 3 images plus the placeholder
        // gives 3 < 3, false, so it is hidden. INVISIBLE still keeps its slot in layout.
        if (count - 1 < maxImageCount) {
            defaultView.setVisibility(View.VISIBLE);
        } else {
            defaultView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 绑定
     *
     * @param imgPath
     */
    public void BindURLItem(final String imgPath) {
        // Same as the remote branch of AddItem, but Picasso loads at cell size and the placeholder
        // visibility is rechecked.
        int idx = this.getChildCount() - 1;
        View view = View.inflate(context, R.layout.item_image, null);
        final ImageUploadViewHolder holder = new ImageUploadViewHolder(view);
        holder.iv_del.setVisibility(View.VISIBLE);
        holder.iv_img.setOnClickListener(this);
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView((View) v.getParent());
                CheckDefaultImage();
            }
        });
        holder.iv_img.setTag(Integer.valueOf(idx));
        holder.view.setTag(imgPath);
        addView(view, idx);
        Picasso.with(context).load(imgPath).resize(mCellWidth, mCellHeight).centerCrop().into(holder.iv_img);
        CheckDefaultImage();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cellWidth = mCellWidth;
        int cellHeight = mCellHeight;
        if (cellWidth == 0) {
            return;
        }
        // Example: width 300 and cellWidth 95 give 3 columns, so the 4th child wraps to x 0 and y
        // cellHeight.
        int columns = width / cellWidth;
        if (columns < 0) {
            columns = 1;
        }
        int x = 0;
        int y = 0;
        int i = 0;
        int count = getChildCount();
        for (int j = 0; j < count; ++j) {
            View childView = this.getChildAt(j);
            int w = childView.getMeasuredWidth();
            int h = childView.getMeasuredHeight();
            // Each child is centred within its cell, because it may be measured smaller than the
            // cell.
            int left = x + (cellWidth - w) / 2;
            int top = y + (cellHeight - h) / 2;
            childView.layout(left, top, left + w, top + h);
            if (i >= columns - 1) {
                i = 0;
                x = 0;
                y += cellHeight;
            } else {
                ++i;
                x += cellWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST lets children be smaller than a cell but never larger.
        int cellWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.AT_MOST);
        int cellHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.AT_MOST);
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View childView = getChildAt(i);
            childView.measure(cellWidthSpec, cellHeightSpec);
        }
        int realCount = 0;
        // The row count ignores children beyond maxImageCount; e.g. 4 children with max 3 and 3
        // columns gives 3 / 3 = 1 row, and 3 % 3 = 0 adds none.
        if (maxImageCount < count) {
            realCount = maxImageCount;
        } else {
            realCount = count;
        }
        int rows = 1;
        rows = realCount / columnCount;
        if (realCount % columnCount > 0) {
            rows++;
        }
        // resolveSize applies the parent's constraints to the requested size.
        setMeasuredDimension(resolveSize(mCellWidth * count, widthMeasureSpec), resolveSize(mCellHeight * rows, heightMeasureSpec));
    }

    @Override
    public void onClick(View v) {
        // Only image cells tag their iv_img, so a view without a tag, such as the placeholder,
        // means "add new".
        if (v.getTag() != null) {
            //点击更换修改图片
            selectedView = (View) v.getParent();
            MultiImageSelector.create(context)
                    .showCamera(true)
                    .single()
                    .start((Activity) context, signal);
        } else {
            // Clearing this makes AddItem insert new cells instead of overwriting the last
            // replaced one.
            selectedView = null;
            if (maxImageCount == 1) {
                //单张图片无多选功能
                MultiImageSelector.create(context)
                        .showCamera(true)
                        .single()
                        .start((Activity) context, signal);
            } else {
                // The placeholder counts as a child, so max - childCount + 1 is the number of free
                // slots; e.g. max 3 with one image plus the placeholder gives 3 - 2 + 1 = 2.
                MultiImageSelector.create(context)
                        .showCamera(true)
                        .count(maxImageCount - this.getChildCount() + 1)
                        .multi() // 当达到maxImageCount张图片后，空白按钮将被隐藏
                        .start((Activity) context, signal);
            }
        }
    }

    @Override
    public void onUploadDone(int responseCode, String message, ImageUploadViewHolder hold) {
        // Each upload callback passes its holder through the handler so the progress bar and tags
        // are changed on the handler's thread.
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = hold;
        handler.sendMessage(msg);
    }

    @Override
    public void onUploadProcess(int uploadSize, ImageUploadViewHolder hold) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;
        msg.obj = hold;
        handler.sendMessage(msg);
    }

    @Override
    public void initUpload(int fileSize, ImageUploadViewHolder hold) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;
        msg.obj = hold;
        handler.sendMessage(msg);
    }

    private void uploadImage(final File imageFile, ImageUploadViewHolder hold) {
        final String fileKey = "file";

        // The listener is set before uploadFile so callbacks reach this host; only the file is
        // sent, under the field "file", with no extra params.
        UploadUtils uploadUtil = UploadUtils.getInstance(context);
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态

        Map<String, String> params = new HashMap<String, String>();
        uploadUtil.uploadFile(imageFile, fileKey, "http://img.example/upload/image", params, hold);

    }

    public List<String> GetItems() {
        List<String> list = new ArrayList<>();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Cells still uploading have no tag yet and are skipped, as is any child that is not a
            // RelativeLayout.
            if (view instanceof RelativeLayout && view.getTag() != null) {
                list.add(view.getTag().toString());
            }
        }
        return list;
    }

    public void setOnUploadFinishListener(OnUploadFinishListener onUploadFinishListener) {
        this.onUploadFinishListener = onUploadFinishListener;
    }
}
