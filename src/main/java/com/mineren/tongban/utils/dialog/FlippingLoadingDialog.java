/*
 * A loading dialog whose image spins about its own centre, one turn per second, at constant speed
 * and without end. The animation is started in onStart and cleared in onStop, so it runs only
 * while the dialog is on screen; setText changes the caption at any time.
 */
package com.mineren.tongban.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.mineren.tongban.R;

/**
 * Loading dialog (layout dialog_loading): a spinning image and a text. The image turns while the
 * dialog is showing.
 */
public class FlippingLoadingDialog extends Dialog {

    private ImageView imgLoading;
    private TextView txtText;
    private RotateAnimation animation;

    public FlippingLoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, as a window feature can't be requested once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        // Outside taps don't close it; back still does, since cancelable keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        imgLoading = (ImageView) findViewById(R.id.loading_image);
        txtText = (TextView) findViewById(R.id.loading_text);
        // Pivot 0.5, 0.5 relative to the image itself turns it in place.
        animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        // Linear so the speed stays even across each repeat; the default interpolator would slow
        // down at every turn.
        animation.setInterpolator(new LinearInterpolator());
    }

    public void setText(String text) {
        txtText.setText(text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        imgLoading.startAnimation(animation);
    }

    @Override
    protected void onStop() {
        // Cleared before super.onStop so the endless animation doesn't keep running on a hidden
        // view.
        imgLoading.clearAnimation();
        super.onStop();
    }
}
