/*
 * Turns one ImageView into a tap-to-pick, upload-on-set image slot. A click opens a
 * single-selection picker, and the picked path comes back through the Activity's result callback.
 * SetItem displays a path: an http(s) URL is kept as-is in the ImageView's tag, while an existing
 * local file is uploaded through UploadUtils with this object as listener. onUploadDone posts the
 * holder's response string to the handler, which stores it as the ImageView's tag and notifies the
 * OnUploadFinishListener, so GetItem returns whichever value was set last.
 */
package com.mineren.tongban.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.PermissionUtils;
import com.mineren.tongban.utils.UploadUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ImageSingleUploadHost implements View.OnClickListener, UploadUtils.OnUploadProcessListener {

    protected static final int UPLOAD_FILE_DONE = 2;//上传文件响应
    private static final int UPLOAD_INIT_PROCESS = 4;//UPLOAD初始化
    private static final int UPLOAD_IN_PROCESS = 5;//UPLOAD中
    private Context context;
    private ImageView img;
    private OnUploadFinishListener onUploadFinishListener;
    /**
     * Upload callbacks are posted here so the tag and listener are updated on the looper of the
     * thread that built this object; only UPLOAD_FILE_DONE is acted on.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case UPLOAD_FILE_DONE:  //可以分别处理不同响应码的服务器状态
                    img.setTag(msg.obj);
                    if (onUploadFinishListener != null) {
                        onUploadFinishListener.onUploadFinish(msg.obj.toString());
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };

    public ImageSingleUploadHost(Context context, ImageView img, PermissionUtils.PermissionGrant mPermissionGrant) {
        this.context = context;
        this.img = img;
        // The cast needs the Context to be an Activity, otherwise a ClassCastException is thrown;
        // permission request code 4 is passed through unchanged.
        PermissionUtils.requestPermission((Activity) context, 4, mPermissionGrant);

    }

    public void SetItem(String imgPath) {
        // A remote URL is stored as the result at once with no upload; a local path only gets its
        // tag later, when the upload finishes.
        if (imgPath.startsWith("http://") || imgPath.startsWith("https://")) {
            NetClient.getBinnerBitmap(context, img, imgPath);
            img.setTag(imgPath);
        } else {
            NetClient.getBinnerBitmap(context, img, imgPath);

            final File imageFile = new File(imgPath);
            // A missing local file leaves the tag unchanged, so GetItem keeps its previous value.
            if (imageFile.exists()) {
                // The holder wraps the ImageView itself, and its constructor falls back to using
                // that view as iv_img.
                ImageUploadViewHolder holder = new ImageUploadViewHolder(img);
                Picasso.with(context).load(imageFile).fit().centerCrop().into(img);
                //上传图片
                uploadImage(imageFile, holder);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The chosen path is delivered to the Activity's onActivityResult under request code 8198,
        // not to this class.
        MultiImageSelector.create(context)
                .showCamera(true)
                .single() // single mode
                .start((Activity) context, 8198);
    }

    @Override
    public void onUploadDone(int responseCode, String message, ImageUploadViewHolder hold) {
        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        // Only the response string travels in obj; responseCode goes into arg1, but the handler
        // does not read it.
        msg.obj = hold.GetResponse();
        handler.sendMessage(msg);
    }

    /**
     * No progress is shown for the single image, so progress callbacks are ignored.
     */
    @Override
    public void onUploadProcess(int uploadSize, ImageUploadViewHolder hold) {
    }

    @Override
    public void initUpload(int fileSize, ImageUploadViewHolder hold) {
    }

    private void uploadImage(final File imageFile, ImageUploadViewHolder hold) {
        final String fileKey = "file";

        // The listener is set before uploadFile so this upload's callbacks reach this object; the
        // params map is empty, so only the file is sent, under the field "file".
        UploadUtils uploadUtil = UploadUtils.getInstance(context);
        uploadUtil.setOnUploadProcessListener(this);  //设置监听器监听上传状态

        Map<String, String> params = new HashMap<String, String>();
        uploadUtil.uploadFile(imageFile, fileKey, "http://img.example/upload/image", params, hold);
    }

    /**
     * Returns an empty string rather than null when nothing has been set or uploaded yet.
     */
    public String GetItem() {
        if (img.getTag() != null) {
            return img.getTag().toString();
        } else {
            return "";
        }
    }

    public void setOnUploadFinishListener(OnUploadFinishListener onUploadFinishListener) {
        this.onUploadFinishListener = onUploadFinishListener;
    }
}
