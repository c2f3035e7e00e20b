/*
 * Collects a deposit amount and a transaction ID in a dialog that cannot be cancelled, checks
 * them, and sends them to the server through the depositCore API call. The outcome goes to a
 * WalletFragment listener. show builds the form and wires its listeners. One shared TextWatcher
 * copies both inputs into fields and enables the deposit button only while both are non-empty. The
 * button's click handler validates those fields and passes them to requestToServer. That method
 * closes the form, shows a loading dialog and enqueues the call. onConfirm with "True" or "False"
 * reports a parsed reply; onCancel covers HTTP errors, network failures and the dismiss button.
 */
package com.example.coremining.Dialogue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;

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

public class DepositeDialogue {
    public interface OnDialogInteractionListener {
        void onConfirm(String isSuccess);

        void onCancel();
    }

    /**
     * Toggle flags for the two info buttons. Each click flips one, so odd clicks show the hint and
     * even clicks clear it.
     */
    private boolean isFirstClickDepositInfo = true;
    private boolean isFirstClickTransactionInfo = true;
    /**
     * Written only by the TextWatcher and read by the deposit click handler, so the handler sees
     * the trimmed text from the last edit.
     */
    String transactionIdStr;
    OnDialogInteractionListener listener;
    Context context;
    Activity activity;
    double depositeAmount;
    EditText transactionIDEdt, depositeEdt;
    /**
     * Kept as a field so requestToServer can close the form once a request is actually sent.
     */
    AlertDialog dialog;
    AppCompatButton depositButton;
    String depositAmountStr;

    /**
     * Attached to both EditTexts, so an edit in either one reevaluates the button.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are reread whatever field changed, so s is not used. Trimming makes
            // whitespace-only input count as empty; for example, "  " keeps the button disabled.
            depositAmountStr = depositeEdt.getText().toString().trim();
            transactionIdStr = transactionIDEdt.getText().toString().trim();
            if (depositAmountStr != null && !depositAmountStr.isEmpty() && transactionIdStr != null && !transactionIdStr.isEmpty()) {
                depositButton.setEnabled(true);
            } else {
                depositButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * context is used for inflating, preferences and toasts. activity is passed to the loading
     * progress bar.
     */
    public DepositeDialogue(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setOnDialogInteractionListener(WalletFragment listener) {
        this.listener = listener;
    }

    public void show() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.deposite_dialogue, null);

        TextView walletAddressTv = dialogView.findViewById(R.id.walletAddressTv);   // Wallet Address TextView
        ImageButton copyButton = dialogView.findViewById(R.id.copyWalletAddressIb);    // ImageButton to Copy Wallet Address

        TextView depositeInfo = dialogView.findViewById(R.id.depositeAmountInfoTv); //TextView Deposite Amount Info
        ImageButton depositeInfoBt = dialogView.findViewById(R.id.depositeInfoIv); // ImageButton Deposite Amount info

        depositeEdt = dialogView.findViewById(R.id.deposite_amountEdt); //Deposite Amount EditText

        TextView transactionInfo = dialogView.findViewById(R.id.transactionInfoTv); //TextView Transaction Info
        ImageButton transactionInfoIb = dialogView.findViewById(R.id.transactionInfoIv); //ImageButton Transaction Info

        transactionIDEdt = dialogView.findViewById(R.id.transactionEdt); // Transaction ID EditText

        depositButton = dialogView.findViewById(R.id.depsositeBt); // Deposite Button

        ImageButton dismissBt = dialogView.findViewById(R.id.dismissBt); // Dismiss ImageButton

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);

        // The same "UtilsPref" file that MainActivity reads its ad and update settings from.
        SharedPreferences utilPreference = context.getSharedPreferences("UtilsPref", Context.MODE_PRIVATE);


        // A missing depWalAddr key leaves the address label empty. The label is set once here,
        // while the copy button rereads the preference on each click.
        if (utilPreference.contains("depWalAddr")) {
            walletAddressTv.setText(utilPreference.getString("depWalAddr", ""));
        } else walletAddressTv.setText("");

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Optional.ofNullable(dialog.getWindow()).ifPresent(window -> window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)));

        dialog.show();

        // Dismiss the dialog on button click
        dismissBt.setOnClickListener(view -> {
            // Like the other dismiss path, this closes the dialog only when a listener is
            // registered, calling onCancel first.
            if (listener != null) {
                listener.onCancel();
                dialog.dismiss();
            }
        });

        depositeEdt.addTextChangedListener(textWatcher);
        transactionIDEdt.addTextChangedListener(textWatcher);

        // Checks run in order, and only the first failure is reported: connectivity, then an empty
        // amount, then a number that does not parse, then a value below 1, then an empty ID, then
        // the ID length. For example, "0.5" gives "Minimum amount is 1 CORE" and "abc" gives
        // "Please enter valid amount".
        depositButton.setOnClickListener(view -> {
            String errorMessage;
            // Check for internet connection
            if (!NetworkUtils.isInternetConnected(context)) {
                errorMessage = context.getResources().getString(R.string.turnOnInterNet);
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            } else {
                // Validate deposit amount
                if (depositAmountStr == null || depositAmountStr.isEmpty()) {
                    errorMessage = "Please enter deposit Amount";
                    depositeEdt.setError(errorMessage);
                    depositeEdt.requestFocus();
                } else {
                    try {
                        // Double.parseDouble also accepts forms such as "1e3", which becomes 1000
                        // and passes the minimum check.
                        depositeAmount = Double.parseDouble(depositAmountStr);
                        if (depositeAmount < 1) {
                            errorMessage = "Minimum amount is 1 CORE";
                            depositeEdt.setError(errorMessage);
                            depositeEdt.requestFocus();
                        } else {
                            depositeEdt.setError(null);

                            // Validate transaction ID
                            if (transactionIdStr == null || transactionIdStr.isEmpty()) {
                                errorMessage = "Please enter transaction ID";
                                transactionIDEdt.setError(errorMessage);
                                transactionIDEdt.requestFocus();
                            } else {
                                // The bounds are inclusive on the trimmed ID: 4 characters fail, 5
                                // through 200 pass, and 201 fail.
                                if (transactionIdStr.length() < 5 || transactionIdStr.length() > 200) {
                                    errorMessage = "Please enter a valid transaction ID";
                                    transactionIDEdt.setError(errorMessage);
                                    transactionIDEdt.requestFocus();
                                } else {
                                    transactionIDEdt.setError(null);

                                    // Proceed with the deposit request
                                    requestToServer(depositeAmount, transactionIdStr);
                                }
                            }
                        }
                    } catch (NumberFormatException e) {
                        errorMessage = "Please enter valid amount";
                        depositeEdt.setError(errorMessage);
                        depositeEdt.requestFocus();
                    }
                }
            }
        });

        // Deposite Amount Info ImageButton
        depositeInfoBt.setOnClickListener(view -> {

            // The hint text is fixed here; the toggle only decides whether it is shown or cleared.
            if (isFirstClickDepositInfo) {
                depositeInfo.setText("The amount of CORE you want to deposit.");
            } else {
                depositeInfo.setText("");
            }
            isFirstClickDepositInfo = !isFirstClickDepositInfo; // Toggle the state for 'isFirstClickDepositInfo'
        });

        // Transaction Info ImageButton
        transactionInfoIb.setOnClickListener(view -> {

            if (isFirstClickTransactionInfo) {
                transactionInfo.setText("Enter the transaction ID you just got by deposit from your wallet");
            } else {
                transactionInfo.setText("");
            }
            isFirstClickTransactionInfo = !isFirstClickTransactionInfo; // Toggle the state for 'isFirstClickTransactionInfo'
        });

        // Copy the Wallet Address to Clipboard
        copyButton.setOnClickListener(view -> {
            // Read the deposit wallet address from preferences
            String walletAddr;
            // Reading the preference again at click time copies the current stored address, even
            // if it changed after the label was set.
            if (utilPreference.contains("depWalAddr")) {
                walletAddr = utilPreference.getString("depWalAddr", "");
            } else walletAddr = "";

            if (walletAddr != null && !walletAddr.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", walletAddr);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(context, "Wallet Address copied to clipboard!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Failed to copy wallet Address!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the request only for a logged-in user. Otherwise the form stays open and a toast asks
     * the user to log in again.
     */
    private void requestToServer(double depositeAmount, String transactionIdStr) {
        String userId;
        LogInCredentials logInCredentials = new LogInCredentials(context);
        userId = logInCredentials.getUserId();

        // "notFound" is the value that LogInCredentials.getUserId is compared against to mean no
        // stored user.
        if (userId != null && !userId.equals("notFound")) {
            LoadingProgressbar loadingProgressbar = new LoadingProgressbar();
            // The form is closed before the loading dialog appears, so after the reply the screen
            // is restored only through the listener callbacks.
            dialog.dismiss();
            loadingProgressbar.showDialog(activity, "Submitting Request. . . ");

            // The server key from LogRegModel is sent with each call, along with the user ID, the
            // parsed amount and the trimmed transaction ID.
            Call<List<TransactionModel>> listCall = HttpClient.getInstance().getApi().depositCore(new LogRegModel().getServer_Key(),
                    userId, depositeAmount, transactionIdStr);

            listCall.enqueue(new Callback<List<TransactionModel>>() {
                @Override
                public void onResponse(Call<List<TransactionModel>> call, Response<List<TransactionModel>> response) {
                    // Every branch dismisses the loading dialog and calls the listener exactly
                    // once. The listener is used without a null check, so it must be registered
                    // before a request is sent.
                    if (response.isSuccessful()) {
                        List<TransactionModel> transactionModels = response.body();

                        if (transactionModels != null && !transactionModels.isEmpty()) {
                            // Only the first element of the returned list decides the outcome. An
                            // empty or null body counts as failure.
                            TransactionModel transactionModel = transactionModels.get(0);
                            String isSuccess = transactionModel.getIsSuccess();

                            // The match is exact and case-sensitive, so "true" is reported as
                            // "False".
                            if (isSuccess != null && isSuccess.equals("True")) {
                                listener.onConfirm("True");
                                // Dismiss the loading progress bar
                                loadingProgressbar.dismissDialog();
                            } else {
                                // Dismiss the loading progress bar
                                loadingProgressbar.dismissDialog();
                                listener.onConfirm("False");
                            }
                        } else {
                            // Dismiss the loading progress bar
                            loadingProgressbar.dismissDialog();
                            listener.onConfirm("False");
                        }
                    } else {
                        // Dismiss the loading progress bar
                        loadingProgressbar.dismissDialog();
                        // HTTP error responses, like network failures in onFailure, show a toast and
                        // cancel through the listener, which undoes the screen's dimming.
                        listener.onCancel();
                        // For an HTTP error status, onCancel is called instead of onConfirm, and a
                        // resource string is shown as a toast.
                        Toast.makeText(context, context.getResources().getString(R.string.onResponseMessage), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<List<TransactionModel>> call, Throwable t) {
                    // Dismiss the loading progress bar
                    loadingProgressbar.dismissDialog();
                    // A transport failure is handled the same way as an HTTP error, but with a
                    // different message string.
                    listener.onCancel();
                    Toast.makeText(context, context.getResources().getString(R.string.onFailureMessage), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            // The dialog is still showing here, so the user can log in again and retry without
            // retyping.
            Toast.makeText(context, "Couldn't found any user, please try to log in again", Toast.LENGTH_SHORT).show();
        }
    }
}
