/*
 * Shows a non-cancelable dialog holding the caller's message over a transparent window, and closes
 * it on request. Each showDialog builds a fresh dialog and keeps only the latest in the field that
 * dismissDialog uses.
 */
package com.example.coremining.Dialogue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.coremining.R;

import java.util.Optional;

/**
 * A spinner with a message that nothing but dismissDialog closes, shown while a request runs.
 */
public class LoadingProgressbar {
    /**
     * The most recently shown dialog; a second showDialog overwrites it, so only the newer one can
     * be dismissed through this object.
     */
    AlertDialog dialog;

    public void showDialog(Activity activity, String message) {
        View view = LayoutInflater.from(activity).inflate(R.layout.loading_progressbar, null);
        TextView messageTv = view.findViewById(R.id.loadingMessageTv);
        messageTv.setText(message);

        // Not cancelable, so the back button and outside touches leave it open until
        // dismissDialog.
        dialog = new AlertDialog.Builder(activity).setView(view).setCancelable(false).create();
        // getWindow can return null; otherwise the transparent background lets only the inflated
        // layout show.
        Optional.ofNullable(dialog.getWindow()).ifPresent(window -> window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)));
        dialog.show();
    }

    public void dismissDialog() {
        // Does nothing before showDialog or after the dialog is already gone, so repeated calls
        // are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
