/*
 * Shows the wallet screen. It first fills the balance from a locally cached float, then, when
 * online, refreshes mining status and replaces that text with the balance fetched for the stored
 * user id. Deposit and withdraw taps each check an availability flag before opening a dialog:
 * deposit reads a local preference, and withdraw asks the server. While a dialog is open the root
 * view is dimmed to half opacity. The dialog callbacks implemented here restore full opacity,
 * report the outcome and, after a successful withdrawal, fetch the balance again.
 */
package com.example.coremining.Fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Activity.HistoryActivity;
import com.example.coremining.Dialogue.DepositDialogueTwo;
import com.example.coremining.Dialogue.DepositeDialogue;
import com.example.coremining.Dialogue.WithdrawDialogue;
import com.example.coremining.Model.CoinListModel;
import com.example.coremining.Model.GatewayModel;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.R;
import com.example.coremining.RecAdapter.CoinListAdapter;
import com.example.coremining.Utils.CurrentBalance;
import com.example.coremining.Utils.GetMiningTime;
import com.example.coremining.Utils.LogInCredentials;
import com.example.coremining.Utils.NetworkUtils;
import com.example.coremining.databinding.FragmentWalletBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements three dialog listener interfaces, so the dialogs opened here can hand their results
 * back to this instance, which they get through setOnDialogInteractionListener.
 */
public class WalletFragment extends Fragment implements DepositeDialogue.OnDialogInteractionListener , WithdrawDialogue.OnDialogWithdrawInteractionListener,
        DepositDialogueTwo.OnDialogInteractionListener {

    /**
     * Set in onCreateView and read again by the click handlers, the network replies and the dialog
     * callbacks, which can all run long after onViewCreated returns.
     */
    FragmentWalletBinding binding;
    /**
     * Both are assigned in onAttach, which runs before onCreateView and onViewCreated, so the view
     * setup can use them for preferences, toasts and dialogs.
     */
    Context context;
    Activity activity;
    RecyclerView  recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToParent leaves it to the fragment manager to add the returned
        // root to the container.
        binding = FragmentWalletBinding.inflate(inflater, container,  false);
        return binding.getRoot();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            // Nothing is wired when there is no binding, so every listener below depends on
            // onCreateView having succeeded.
            if(binding != null){
                SharedPreferences balancePref = context.getSharedPreferences("BalancePreference", Context.MODE_PRIVATE);
                // A stored 1.5f shows as "1.50000", and a missing key shows "0.0". Because the
                // format uses the default locale, the separator may be a comma, for example
                // "1,50000".
                String balance = balancePref.contains("Balance") ?
                        String.format(Locale.getDefault(),"%.5f", balancePref.getFloat("Balance", 0.0f))
                        : String.valueOf(0.0f);
                binding.balanceTv.setText(balance);

                recyclerView = binding.recyclerView;
                // When offline, no refresh is attempted and the cached value from the preference
                // stays on screen.
                if (NetworkUtils.isInternetConnected(context)) {
                    // Refresh mining status
                    GetMiningTime getMiningTime = new GetMiningTime(context);
                    getMiningTime.updateMiningStatus();

                    LogInCredentials logInCredentials = new LogInCredentials(context);
                    String credUserID = logInCredentials.getUserId();
                    CurrentBalance currentBalance = new CurrentBalance(context);

                    // Both null and the literal "notFound" are treated as no logged-in user, so no
                    // balance request is sent.
                    if (credUserID != null && !credUserID.equals("notFound")) {
                        currentBalance.getCurrentBalance(credUserID, receivedBalance -> {
                            // A received 0.0 never replaces the text, so the cached value stays
                            // visible even if the server reports a real zero.
                            if(receivedBalance != 0.0f){
                                String formattedBalance =  String.format(Locale.getDefault(),"%.5f",receivedBalance);
                                binding.balanceTv.setText(formattedBalance);
                            }
                        });
                    } else {
                        Toast.makeText(activity, "Couldn't found any user!", Toast.LENGTH_SHORT).show();
                    }
                }

                binding.depositLayout.setOnClickListener(v -> {
                    String depositStatus = context.getSharedPreferences("UtilsPref", Context.MODE_PRIVATE).getString("depositStatus", null);
                    // Only the exact value "ON" opens the dialog. A missing key or any other value
                    // falls through to the custom "not available" toast.
                    if (depositStatus != null && depositStatus.equals("ON")) {
                        if (NetworkUtils.isInternetConnected(context)) {
                            // Opacity goes back to 1 only through the listener callbacks below, so
                            // a dialog that closes without calling one leaves the screen dimmed.
                            binding.getRoot().setAlpha(0.5f);
                            DepositeDialogue depositeDialogue = new DepositeDialogue(context,activity);
                            depositeDialogue.setOnDialogInteractionListener(WalletFragment.this);
                            depositeDialogue.show();
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.turnOnInterNet), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showToast("CORE Deposit is not available at this moment.");
                    }
                });
                binding.withdrawLayout.setOnClickListener(v -> {
                    if (NetworkUtils.isInternetConnected(context)) {
                        // Availability is asked of the server on every tap rather than cached,
                        // using the key from a fresh LogRegModel.
                        Call<List<GatewayModel>> call = HttpClient.getInstance().getApi().getWithdrawAvailableStatus(new LogRegModel().getServer_Key());
                        call.enqueue(new Callback<List<GatewayModel>>() {
                            @Override
                            public void onResponse(@NonNull Call<List<GatewayModel>> call, @NonNull Response<List<GatewayModel>> response) {
                                if (response.isSuccessful()) {
                                    List<GatewayModel> models = response.body();
                                    if (models != null && !models.isEmpty()) {
                                        // Only the first element of the returned list is
                                        // consulted, and any further entries are ignored.
                                        String status = models.get(0).getWithdrawStatus();
                                        if (status != null && !status.isEmpty()) {
                                            // "ON" opens the withdraw dialog and "OFF" shows the
                                            // server's own message. Any other non-empty value
                                            // gives the user no feedback at all.
                                            if (status.equals("ON")) {
                                                binding.getRoot().setAlpha(0.5f);
                                                WithdrawDialogue dialogue = new WithdrawDialogue(activity, context);
                                                dialogue.setOnDialogInteractionListener(WalletFragment.this);
                                                dialogue.show();
                                            } else if (status.equals("OFF")) {
                                                showToast(models.get(0).getWithdrawMessage());
                                            }
                                        } else {
                                            // A null or empty status, an empty or null body, and a
                                            // non-2xx reply all end in the same generic response
                                            // message.
                                            Toast.makeText(context, context.getResources().getString(R.string.onResponseMessage), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, context.getResources().getString(R.string.onResponseMessage), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, context.getResources().getString(R.string.onResponseMessage), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(@NonNull Call<List<GatewayModel>> call, @NonNull Throwable t) {
                                // Reached on transport errors such as no route to the host, as
                                // opposed to HTTP error codes, which go to onResponse.
                                Toast.makeText(context, context.getResources().getString(R.string.onFailureMessage), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.turnOnInterNet), Toast.LENGTH_SHORT).show();
                    }
                });
                binding.historyBt.setOnClickListener(v -> {
                    Intent intent  = new Intent(context, HistoryActivity.class);
                    startActivity(intent);
                });
                binding.stakeLayout.setOnClickListener(v -> {
                    // This relies on the hosting activity's layout holding a BottomNavigationView
                    // with id nav_view. Selecting the stake item there lets that view's own
                    // selection listener perform the tab switch.
                    BottomNavigationView navView = requireActivity().findViewById(R.id.nav_view);
                    navView.setSelectedItemId(R.id.navigation_stake);
                });

                // The list is fixed at ten entries, each with the balance text "0.00". Nothing
                // here updates those amounts from the server.
                List<CoinListModel> coinList = new ArrayList<>();
                coinList.add(new CoinListModel("Bitcoin", "BTC", R.drawable.btc, "0.00"));
                coinList.add(new CoinListModel("Ethereum", "ETH", R.drawable.etherium, "0.00"));
                coinList.add(new CoinListModel("Binance Coin", "BNB", R.drawable.bnb, "0.00"));
                coinList.add(new CoinListModel("Solana", "SOL", R.drawable.solona , "0.00"));
                coinList.add(new CoinListModel("Core", "CORE", R.drawable.core, "0.00"));
                coinList.add(new CoinListModel("Dogecoin", "DOGO", R.drawable.dogo, "0.00"));
                coinList.add(new CoinListModel("XRP", "XRP", R.drawable.xrp_new, "0.00"));
                coinList.add(new CoinListModel("Tron", "TRX", R.drawable.trx_new, "0.00"));
                coinList.add(new CoinListModel("Toncoin", "TON", R.drawable.ton, "0.00"));
                coinList.add(new CoinListModel("Sui", "SUI", R.drawable.sui, "0.00"));

                CoinListAdapter coinListAdapter = new CoinListAdapter(context, coinList);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(coinListAdapter);

                // The web3 entry only shows a short "Unavailable" toast.
                binding.web3Tv.setOnClickListener(v -> Toast.makeText(activity, "Unavailable", Toast.LENGTH_SHORT).show());
            }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The context and activity are stored before the superclass call, so they are in place for
        // every later lifecycle step.
        this.context = context;
        this.activity = getActivity();
        super.onAttach(context);
    }

    @Override
    public void onConfirm(String isSuccess) {
        // Only the exact string "True" counts as success. A null or any other value shows the
        // failure toast. Both branches restore full opacity.
        if(isSuccess != null && isSuccess.equals("True")){
            binding.getRoot().setAlpha(1f);
            Toast.makeText(activity, "Deposit Request Received!", Toast.LENGTH_SHORT).show();
        } else {
            binding.getRoot().setAlpha(1f);
            Toast.makeText(activity, "Failed to Receive Deposit Request.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancel() {
        // A cancelled dialog only undoes the dimming and shows no message.
        binding.getRoot().setAlpha(1f);
    }

    @Override
    public void onSuccess(String isSuccess) {
        // Three outcomes are handled here: "True" confirms and reloads the balance,
        // "InsufficientBalance" gets its own message, and anything else, including null, asks the
        // user to retry.
        if(isSuccess != null && isSuccess.equals("True")){
            binding.getRoot().setAlpha(1f);
            Toast.makeText(activity, "We have Received your Withdrawal Request!", Toast.LENGTH_SHORT).show();
            //update balance

            LogInCredentials logInCredentials = new LogInCredentials(context);
            String credUserID = logInCredentials.getUserId();
            CurrentBalance currentBalance = new CurrentBalance(context);
            if (credUserID != null && !credUserID.equals("notFound")) {
                // The reload follows the same rules as in onViewCreated: it needs a valid user id,
                // and a returned 0.0 keeps the current text.
                currentBalance.getCurrentBalance(credUserID, balance -> {
                    if(balance != 0.0f){
                        String formattedBalance =  String.format(Locale.getDefault(),"%.5f",balance);
                        binding.balanceTv.setText(formattedBalance);
                    }
                });
            } else {
                Toast.makeText(activity, "Couldn't found any user!", Toast.LENGTH_SHORT).show();
            }

        } else if (isSuccess != null && isSuccess.equals("InsufficientBalance")){
            binding.getRoot().setAlpha(1f);
            Toast.makeText(activity, "Failed to Received Withdrawal Request, Due to Insufficient CORE", Toast.LENGTH_SHORT).show();
        }
        else {
            binding.getRoot().setAlpha(1f);
            Toast.makeText(activity, "Failed to Received Withdrawal Request , Please Try Again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailed() {
        // Only the opacity is restored, and unlike the other callbacks no toast is shown.
        binding.getRoot().setAlpha(1f);
    }

    /**
     * Builds a toast with a custom layout rather than plain text, so it can carry a dismiss
     * button. It is used for the "unavailable" deposit and withdraw messages.
     */
    public void showToast(String messageStr){
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.withdraw_unavailable_layout, null);
        Toast toast = new Toast(context);
        TextView message = layout.findViewById(R.id.customMessageTv);
        // When the message is null or empty, as when the server sends no withdraw message, the
        // text "Unavailable" is shown instead.
        if(messageStr != null && !messageStr.isEmpty()){
            message.setText(messageStr);
        } else {
            message.setText("Unavailable");
        }
        ImageButton dismissBt = layout.findViewById(R.id.dismiss);
        // Tapping the dismiss button cancels the toast before its short duration runs out.
        dismissBt.setOnClickListener(v -> toast.cancel());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        // The toast is placed at the bottom centre, raised by 100 pixels.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL , 0, 100);
        toast.show();
    }

}
