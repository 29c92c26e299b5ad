/*
 * Holds one image cell's views and its upload response. Views are found by id; when iv_img is
 * absent, the cell itself is used if it is an ImageView, otherwise its first child.
 */
package com.mineren.tongban.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.mineren.tongban.R;

public class ImageUploadViewHolder {

    ImageView iv_img;
    ImageView iv_del;
    View view;
    ProgressBar progressBar;
    String response;

    ImageUploadViewHolder(View v) {
        this.view = v;
        iv_img = (ImageView) view.findViewById(R.id.iv_img);
        iv_del = (ImageView) view.findViewById(R.id.iv_del);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        if (iv_img == null && view instanceof ImageView) {
            iv_img = (ImageView) view;
        }
        // Reached only when iv_img is still null, and a cell that is not a ViewGroup then throws a
        // ClassCastException here.
        if (iv_img == null && ((ViewGroup) view).getChildAt(0) instanceof ImageView) {
            iv_img = (ImageView) ((ViewGroup) view).getChildAt(0);
        }
    }

    public void SetResponse(String data) {
        this.response = data;
    }

    public String GetResponse() {
        return response;
    }
}
