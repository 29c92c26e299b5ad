package com.mineren.tongban.utils;

import android.content.Context;

import com.mineren.tongban.config.AppConfig;
import com.mineren.tongban.widget.ImageUploadViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads files as multipart/form-data POSTs, each on its own worker thread. The callbacks come
 * from that thread.
 */
public class UploadUtils {

    private static UploadUtils instance;

    private Context context;
    private OnUploadProcessListener onUploadProcessListener;

    public interface OnUploadProcessListener {
        /** The upload finished; the holder already carries the server's answer. */
        void onUploadDone(int responseCode, String message, ImageUploadViewHolder holder);

        /** Bytes of the file sent so far. */
        void onUploadProcess(int uploadSize, ImageUploadViewHolder holder);

        /** Size of the file about to be sent. */
        void initUpload(int fileSize, ImageUploadViewHolder holder);
    }

    private UploadUtils() {
    }

    /**
     * The shared instance; it keeps the latest application context (for the stored token).
     */
    public static synchronized UploadUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UploadUtils();
        }
        Context app = context.getApplicationContext();
        instance.context = app != null ? app : context;
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * Starts the upload of file under the form field fileKey, after the fields in params and the
     * stored "AccessToken" as "token". The listener set at this call gets its callbacks.
     */
    public void uploadFile(final File file, final String fileKey, final String requestUrl,
                           Map<String, String> params, final ImageUploadViewHolder holder) {
        final OnUploadProcessListener listener = onUploadProcessListener;
        final Map<String, String> fields = new LinkedHashMap<>();
        if (params != null) {
            fields.putAll(params);
        }
        String token = PreferenceUtils.getString(context, "AccessToken");
        if (!StringUtils.isEmpty(token) && !fields.containsKey("token")) {
            fields.put("token", token);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                toUploadFile(file, fileKey, AppConfig.ins().rewrite(requestUrl), fields, holder, listener);
            }
        }).start();
    }

    /**
     * Both hosts take every onUploadDone as a success and keep the answer as the image URL, so a
     * failed upload (IOException or an HTTP error) is only logged: the cell stays without a URL.
     * No retries.
     */
    private void toUploadFile(File file, String fileKey, String url, Map<String, String> fields,
                              ImageUploadViewHolder holder, OnUploadProcessListener listener) {
        String boundary = UUID.randomUUID().toString();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            sb.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(e.getKey()).append("\"\r\n\r\n")
                    .append(e.getValue()).append("\r\n");
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        sb.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(fileKey)
                .append("\"; filename=\"").append(file.getName()).append("\"\r\n")
                .append("Content-Type: ").append(type == null ? "application/octet-stream" : type)
                .append("\r\n\r\n");
        HttpURLConnection conn = null;
        try {
            byte[] head = sb.toString().getBytes("UTF-8");
            byte[] tail = ("\r\n--" + boundary + "--\r\n").getBytes("UTF-8");
            int fileSize = (int) file.length();

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            // Streams the body as it is written, so the progress follows what is really sent.
            conn.setFixedLengthStreamingMode(head.length + fileSize + tail.length);

            if (listener != null) {
                listener.initUpload(fileSize, holder);
            }
            try (OutputStream out = conn.getOutputStream(); InputStream in = new FileInputStream(file)) {
                out.write(head);
                byte[] buf = new byte[8192];
                int sent = 0;
                int n;
                while (sent < fileSize && (n = in.read(buf, 0, Math.min(buf.length, fileSize - sent))) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    if (listener != null) {
                        listener.onUploadProcess(sent, holder);
                    }
                }
                out.write(tail);
            }

            int code = conn.getResponseCode();
            if (code / 100 != 2) {
                L.e("上传失败：HTTP " + code + " " + readText(conn.getErrorStream()));
                return;
            }
            // The answer is the stored image's URL as plain text.
            String text = readText(conn.getInputStream()).trim();
            holder.SetResponse(text);
            if (listener != null) {
                listener.onUploadDone(code, text, holder);
            }
        } catch (IOException e) {
            L.e("上传失败：" + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return bos.toString("UTF-8");
        }
    }
}
