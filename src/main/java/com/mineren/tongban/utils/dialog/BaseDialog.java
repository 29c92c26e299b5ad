package com.mineren.tongban.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mineren.tongban.R;

/**
 * The app's alert dialog (layout dialog_base): a title, a message or a progress bar (max 100),
 * and up to two buttons that appear once set. Listeners dismiss the dialog themselves.
 */
public class BaseDialog extends Dialog {

    private TextView txtTitle;
    private TextView txtMessage;
    private ProgressBar progressBar;
    private Button button1;
    private Button button2;

    public BaseDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        txtTitle = (TextView) findViewById(R.id.dialog_title);
        txtMessage = (TextView) findViewById(R.id.dialog_message);
        progressBar = (ProgressBar) findViewById(R.id.dialog_progress);
        button1 = (Button) findViewById(R.id.dialog_button1);
        button2 = (Button) findViewById(R.id.dialog_button2);
        progressBar.setVisibility(View.GONE);
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
    }

    /**
     * Fills the dialog's own title view; Dialog.setTitle(int) comes here too.
     */
    @Override
    public void setTitle(CharSequence title) {
        txtTitle.setText(title);
    }

    /**
     * Shows message, or hides the message view when it is null.
     */
    public void setMessage(String message) {
        txtMessage.setText(message);
        txtMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The left button, reported as BUTTON_NEGATIVE.
     */
    public void setButton1(String text, DialogInterface.OnClickListener listener) {
        setButton(button1, text, listener, BUTTON_NEGATIVE);
    }

    /**
     * The right button, reported as BUTTON_POSITIVE.
     */
    public void setButton2(String text, DialogInterface.OnClickListener listener) {
        setButton(button2, text, listener, BUTTON_POSITIVE);
    }

    private void setButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(BaseDialog.this, which);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * The built-in progress bar (max 100), shown when show is true.
     */
    public ProgressBar getProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        return progressBar;
    }
}
