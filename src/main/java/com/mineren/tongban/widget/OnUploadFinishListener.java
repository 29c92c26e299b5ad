/*
 * Receives the server response string after an image upload finishes.
 */
package com.mineren.tongban.widget;

public interface OnUploadFinishListener {
    void onUploadFinish(String response);
}
