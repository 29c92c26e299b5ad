package com.mineren.tongban.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading, error and content states over a content view. It puts a FrameLayout in the content
 * view's place in its parent (same LayoutParams) holding the content view, a loading view and an
 * error view with a retry button. Without a parent yet, it attaches at the first show.
 */
public class EmptyLayout {

    private final View contentView;
    private final FrameLayout frame;
    private final View loadingView;
    private final View errorView;
    private final Button errorButton;

    public EmptyLayout(Context context, View contentView) {
        this.contentView = contentView;
        frame = new FrameLayout(context);

        LinearLayout loading = box(context);
        loading.addView(new ProgressBar(context));
        loading.addView(text(context, "加载中…"));
        loadingView = loading;

        LinearLayout error = box(context);
        error.addView(text(context, "加载失败"));
        errorButton = new Button(context);
        errorButton.setText("重新加载");
        error.addView(errorButton);
        errorView = error;

        attach();
    }

    private static LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setVisibility(View.GONE);
        return box;
    }

    private static TextView text(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Swaps the frame in for the content view once the content view has a parent.
     */
    private void attach() {
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (frame.getParent() != null || parent == null) {
            return;
        }
        int index = parent.indexOfChild(contentView);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(frame, index, lp);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        frame.addView(contentView, new FrameLayout.LayoutParams(match, match));
        frame.addView(loadingView, new FrameLayout.LayoutParams(match, match));
        frame.addView(errorView, new FrameLayout.LayoutParams(match, match));
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        errorButton.setOnClickListener(listener);
    }

    public void showLoading() {
        show(View.INVISIBLE, View.VISIBLE, View.GONE);
    }

    public void showError() {
        show(View.INVISIBLE, View.GONE, View.VISIBLE);
    }

    public void showContent() {
        show(View.VISIBLE, View.GONE, View.GONE);
    }

    private void show(int content, int loading, int error) {
        attach();
        contentView.setVisibility(content);
        loadingView.setVisibility(loading);
        errorView.setVisibility(error);
    }
}
