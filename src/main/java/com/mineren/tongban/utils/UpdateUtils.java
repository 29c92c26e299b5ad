/*
 * Checks a server for a newer app version and, when the user agrees, downloads the APK and opens
 * it for install. checkUpdate sends the current version code, and a reply with newUpdate equal to
 * 1 brings up the notice dialog. Its confirm button opens a progress dialog and starts a
 * background thread, which streams the file into a download folder on external storage and posts
 * progress and finish messages to mHandler. The state shared between threads is clientUpdate,
 * mSavePath, progress and cancelUpdate; mHandler updates the bar and starts installApk on its own
 * thread.
 */
package com.mineren.tongban.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.mineren.tongban.R;
import com.mineren.tongban.bean.ClientUpdate;
import com.mineren.tongban.common.BaseJsonRes;
import com.mineren.tongban.common.NetClient;
import com.mineren.tongban.utils.dialog.BaseDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateUtils {

    /* 下载中 */
    private static final int DOWNLOAD = 8225;
    /* 下载结束 */
    private static final int DOWNLOAD_FINISH = 8224;
    /* 下载保存路径 */
    private String mSavePath;
    /* 记录进度条数量 */
    private int progress;
    /* 是否取消更新 */
    private boolean cancelUpdate = false;

    private Context mContext;
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    ClientUpdate clientUpdate;
    private NetClient netClient;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * that thread needs a looper. The messages let the download thread hand UI work over to it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD:
                    // progress is the field most recently written by the download thread.
                    mProgress.setProgress(progress);
                    break;
                case DOWNLOAD_FINISH:
                    // The finish message is posted only after the last read, so the file is
                    // complete here unless the download was cancelled.
                    installApk();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only stores references; no network request happens until checkUpdate is called.
     */
    public UpdateUtils(Context mContext, NetClient netClient) {
        this.mContext = mContext;
        this.netClient = netClient;
    }

    /**
     * isShowTips affects only the "no update" toast; a failed request is logged either way.
     */
    public void checkUpdate(final boolean isShowTips) {
        RequestParams params = new RequestParams();
        params.put("version", String.valueOf(CommonUtils.getVersionCode(mContext)));
        params.put("platform", "android");

        netClient.get("http://api.update-server.example/Home/CheckUpdate", params, new BaseJsonRes(mContext) {
            @Override
            public void onMySuccess(String rawJsonResponse) {
                // clientUpdate is replaced on each call, and its name is forced to one file name
                // so the download thread and installApk build the same path.
                clientUpdate = JSON.parseObject(rawJsonResponse,ClientUpdate.class);
                clientUpdate.setName("tongban.apk");

                // Only the value 1 counts as a new version; any other value is handled as "no
                // update".
                if(clientUpdate.getNewUpdate() == 1){
                    showNoticeDialog();
                }else{
                    if(isShowTips){
                        CommonUtils.showShortToast(mContext.getResources().
                                getString(R.string.soft_update_no));
                    }
                }
            }

            @Override
            public void onMyFailure(int errorCode, String rawJsonResponse) {
                // A failure is only logged, and the user sees no message.
                L.e(rawJsonResponse);
            }
        });
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog() {
        final BaseDialog baseDialog = new BaseDialog(mContext,true,true);

        baseDialog.setTitle(R.string.soft_update_title);
        baseDialog.setMessage(mContext.getResources().getString(R.string.soft_update_info));
        baseDialog.setButton1(mContext.getResources().getString(R.string.soft_update_later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        baseDialog.dismiss();
                    }
                });
        baseDialog.setButton2(mContext.getResources().getString(R.string.soft_update_updatebtn),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The notice dialog closes before the download dialog opens.
                        baseDialog.dismiss();
                        // 显示下载对话框
                        showDownloadDialog();
                    }
                });

        baseDialog.show();
    }

    /**
     * 显示软件下载对话框
     */
    private void showDownloadDialog() {
        final BaseDialog baseDialog = new BaseDialog(mContext,false,false);
        baseDialog.setTitle(R.string.soft_updating);
        baseDialog.setMessage(null);
        baseDialog.setButton1(mContext.getResources().getString(R.string.soft_update_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        baseDialog.dismiss();
                        // The download loop checks this flag after each chunk it writes, so it
                        // stops at the next chunk and never posts the finish message, which means
                        // no install is started.
                        cancelUpdate = true;
                    }
                });

        // mProgress has to be set before downloadApk runs, because every DOWNLOAD message reads
        // it.
        mProgress = baseDialog.getProgress(true);
        mDownloadDialog = baseDialog;
        baseDialog.show();

        // The dialog is already showing when the thread starts, so the first progress update has a
        // visible bar.
        downloadApk();
    }

    /**
     * 下载apk
     */
    private void downloadApk() {
        // 启动新线程下载软件
        new downloadApkThread().start();
    }

    /**
     * 下载apk文件的线程
     */
    private class downloadApkThread extends Thread {
        @Override
        public void run() {
            // If external storage is not mounted, nothing is downloaded and the dialog is simply
            // closed.
            try {
                // 判断SD卡是否存在，并且是否具有读写权限
                if (Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {
                    // 获得存储卡的路径
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    // The save folder is the external storage root plus "download".
                    mSavePath = sdpath + "download";
                    URL url = new URL(clientUpdate.getUrl());
                    // 创建连接
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();

                    File file = new File(mSavePath);
                    // 判断文件目录是否存在
                    if (!file.exists()) {
                        // mkdir creates only the last folder level; the storage root is assumed to
                        // exist.
                        file.mkdir();
                    }
                    // An existing file with the same name is overwritten.
                    File apkFile = new File(mSavePath, clientUpdate.getName());
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // 缓存
                    byte buf[] = new byte[1024];
                    // 写入到文件中
                    do {
                        // read returns -1 at end of stream, and it can return fewer bytes than the
                        // buffer holds.
                        int numread = is.read(buf);
                        count += numread;
                        // 计算进度条位置
                        progress = (int) (((float) count / length) * 100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOAD);
                        // The finish message is posted once a read returns 0 or -1, after the
                        // progress message for that read.
                        if (numread <= 0) {
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    } while (!cancelUpdate);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 取消下载对话框显示
            mDownloadDialog.dismiss();
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        // mSavePath is set by the download thread; if the file is missing the method returns
        // without any message.
        File apkfile = new File(mSavePath, clientUpdate.getName());
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type lets the system's package installer handle this VIEW
        // intent.
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }
}
