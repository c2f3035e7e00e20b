/*
 * Shows a form for a withdraw amount and wallet address, checks the input in a fixed order, and
 * posts a withdrawal through Api.withdrawCore. On submit, the form closes and a LoadingProgressbar
 * stays up until the reply arrives. After that, the listener hears either onSuccess with the
 * server's flag or onFailed. The listener must be set before show, since the request callbacks
 * call it without a check.
 */
package com.example.coremining.Dialogue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Fragment.WalletFragment;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.Model.TransactionModel;
import com.example.coremining.R;
import com.example.coremining.Utils.LogInCredentials;
import com.example.coremining.Utils.NetworkUtils;

import java.util.List;
import java.util.Optional;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Collects a withdraw amount and a destination wallet address, validates them like DepositeDialogue
 * does and submits the withdrawal. The reply's isSuccess reaches onSuccess; the dismiss button, an
 * HTTP error and a failed call reach onFailed.
 */
public class WithdrawDialogue {
    /**
     * Implemented by WalletFragment, which setOnDialogInteractionListener accepts.
     */
    public interface OnDialogWithdrawInteractionListener {
        /**
         * Receives the first reply item's isSuccess string, or null when the body is null or
         * empty.
         */
        void onSuccess(String isSuccess);

        void onFailed();
    }

    /**
     * activity hosts the loading dialog; context inflates views, shows toasts and reads the stored
     * user id.
     */
    OnDialogWithdrawInteractionListener listener;
    Activity activity;
    Context context;
    AlertDialog dialog;

    public WithdrawDialogue(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Declared with WalletFragment as its type, so that fragment must implement
     * OnDialogWithdrawInteractionListener.
     */
    public void setOnDialogInteractionListener(WalletFragment listener) {
        this.listener = listener;
    }

    public void show() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.withdraw_dialogue, null);
        EditText amountEdt = dialogView.findViewById(R.id.withdrawAmountEdt);
        EditText addressEdt = dialogView.findViewById(R.id.withdrawAddressEdt);

        // Both the cancel flags are off, so only the dismiss button or a submitted request closes
        // the form.
        dialog = new AlertDialog.Builder(context).setView(dialogView).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Optional.ofNullable(dialog.getWindow()).ifPresent(window -> window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)));
        dialog.show();

        // onFailed is reported before the form closes; with no listener set, the button does
        // nothing.
        dialogView.findViewById(R.id.withdrawDismissBt).setOnClickListener(view -> {
            if (listener != null) {
                listener.onFailed();
                dialog.dismiss();
            }
        });

        // Checks run in order: connectivity, empty amount, number format, minimum amount, empty
        // address, then address length. The first failing check shows its error and stops.
        dialogView.findViewById(R.id.withdrawBt).setOnClickListener(view -> {
            String amountStr = amountEdt.getText().toString().trim();
            String addressStr = addressEdt.getText().toString().trim();
            if (!NetworkUtils.isInternetConnected(context)) {
                Toast.makeText(context, context.getResources().getString(R.string.turnOnInterNet), Toast.LENGTH_SHORT).show();
            } else if (amountStr.isEmpty()) {
                showError(amountEdt, "Please enter withdraw Amount");
            } else {
                try {
                    // parseDouble accepts forms like "2.5" or "1e2" (100.0); text such as "abc"
                    // throws and lands in the catch below.
                    double amount = Double.parseDouble(amountStr);
                    // For example, "0.5" is rejected and "1" passes.
                    if (amount < 1) {
                        showError(amountEdt, "Minimum amount is 1 CORE");
                    } else if (addressStr.isEmpty()) {
                        showError(addressEdt, "Please enter wallet address");
                    } else if (addressStr.length() < 5 || addressStr.length() > 200) {
                        showError(addressEdt, "Please enter a valid wallet address");
                    } else {
                        requestToServer(amount, addressStr);
                    }
                } catch (NumberFormatException e) {
                    showError(amountEdt, "Please enter valid amount");
                }
            }
        });
    }

    /**
     * Puts the error icon and message on the field and moves the cursor there, leaving the form
     * open.
     */
    private void showError(EditText editText, String errorMessage) {
        editText.setError(errorMessage);
        editText.requestFocus();
    }

    private void requestToServer(double amount, String walletAddress) {
        String userId = new LogInCredentials(context).getUserId();
        // Checked before the form closes, so with no stored user the form stays open for another
        // try.
        if (userId == null || userId.equals("notFound")) {
            Toast.makeText(context, "Couldn't found any user, please try to log in again", Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingProgressbar loadingProgressbar = new LoadingProgressbar();
        // The form is closed for good here; a later failure reports onFailed but does not reopen
        // it.
        dialog.dismiss();
        loadingProgressbar.showDialog(activity, "Submitting Request. . . ");

        Call<List<TransactionModel>> call = HttpClient.getInstance().getApi().withdrawCore(new LogRegModel().getServer_Key(),
                userId, amount, walletAddress);
        call.enqueue(new Callback<List<TransactionModel>>() {
            @Override
            public void onResponse(Call<List<TransactionModel>> call, Response<List<TransactionModel>> response) {
                // The loading dialog goes first in both callbacks, so it never outlives the
                // request.
                loadingProgressbar.dismissDialog();
                if (response.isSuccessful()) {
                    List<TransactionModel> models = response.body();
                    // Any successful HTTP reply counts as onSuccess; the listener must read the
                    // flag to tell the server's own refusal.
                    listener.onSuccess(models != null && !models.isEmpty() ? models.get(0).getIsSuccess() : null);
                } else {
                    // An HTTP error status reports onFailed and a toast.
                    listener.onFailed();
                    Toast.makeText(context, context.getResources().getString(R.string.onResponseMessage), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<TransactionModel>> call, Throwable t) {
                // A network or decoding failure gets the same handling as an HTTP error, with a
                // different toast text.
                loadingProgressbar.dismissDialog();
                listener.onFailed();
                Toast.makeText(context, context.getResources().getString(R.string.onFailureMessage), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
