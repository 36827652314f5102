/*
 * Builds a confirm dialog from the view_alert_dialog layout through chained calls. builder must
 * run first, because it inflates the views and creates the Dialog that every setter and show use.
 * A setter called before it throws a NullPointerException on the still-null view fields.
 */
package com.telsaro.staffhouse.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsaro.staffhouse.R;

/**
 * A confirm prompt: title, message and up to two buttons. Each button runs its listener and then
 * closes the prompt. A button that was never set stays hidden.
 */
public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;

    public AlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Each call inflates a fresh view and replaces the Dialog, so calling it again discards the
     * title, message and buttons set earlier.
     */
    public AlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert_dialog, null);
        txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        setButton(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        setButton(btn_neg, text, listener);
        return this;
    }

    /**
     * Wraps the caller's listener so the dialog closes after it runs. The listener must not be
     * null, since the wrapper calls it without a check.
     */
    private void setButton(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
