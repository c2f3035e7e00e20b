/*
 * Shows a dialog that displays a wallet address handed in by the caller and lets the user copy it
 * to the clipboard. The caller registers a WalletFragment as listener and then calls show. The
 * dialog cannot be closed by back press or an outside touch, so its dismiss button, which reports
 * onCancel to the listener, is the way out.
 */
package com.example.coremining.Dialogue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.coremining.Fragment.WalletFragment;
import com.example.coremining.R;

import java.util.Optional;

public class DepositDialogueTwo {

    public interface OnDialogInteractionListener {
        void onCancel();
    }

    OnDialogInteractionListener listener;
    Context context;

    /**
     * The parameter is typed as WalletFragment, so only that fragment can be registered, even
     * though the field holds the interface.
     */
    public void setOnDialogInteractionListener(WalletFragment listener) {
        this.listener = listener;
    }

    public void show(String walletAddress, Context context) {

        this.context = context;

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.deposite_dialogue_two, null);

        TextView walletAddressTv = dialogView.findViewById(R.id.walletAddressTv_two);   // Wallet Address TextView
        ImageButton copyAddress = dialogView.findViewById(R.id.copyWalletAddressIb_two);    // ImageButton to Copy Wallet Address


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        // A null or empty address shows a placeholder text. The copy click below repeats the
        // check, so the placeholder is never copied.
        if (walletAddress != null && !walletAddress.isEmpty()) {
            walletAddressTv.setText(walletAddress);
        } else {
            walletAddressTv.setText("No Address Found");
        }

        copyAddress.setOnClickListener(view -> {
            if (walletAddress != null && !walletAddress.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Wallet Address", walletAddress);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Wallet Address Copied", Toast.LENGTH_SHORT).show();
            }
        });

        // Both cancel flags are off, so the dismiss button is the only way to close this dialog.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // The window is null-guarded before its background is made transparent.
        Optional.ofNullable(dialog.getWindow()).ifPresent(window -> window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)));

        dialog.show();

        //Dismiss button
        View dismissBt = dialogView.findViewById(R.id.dismissBt_two);
        // The click closes the dialog only when a listener has been registered. It calls onCancel
        // first and then dismisses.
        dismissBt.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancel();
                dialog.dismiss();
            }
        });
    }
}
