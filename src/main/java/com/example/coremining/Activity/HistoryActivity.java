/*
 * Fetches the signed-in user's transactions once, in onCreate, and turns each item into a text row
 * for a plain ListView. messageTv reports each stage of the screen: no user, loading, error, empty
 * list, or cleared once rows exist. No request is sent when no user is stored.
 */
package com.example.coremining.Activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.Model.TransactionModel;
import com.example.coremining.R;
import com.example.coremining.Utils.LogInCredentials;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the signed-in user's deposits and withdrawals that the server holds, one line each.
 */
public class HistoryActivity extends AppCompatActivity {
    /**
     * Status line of the screen, rewritten at each stage of the request.
     */
    TextView messageTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        messageTv = findViewById(R.id.historyEmptyTv);
        ListView listView = findViewById(R.id.historyList);

        String userId = new LogInCredentials(this).getUserId();
        // "notFound" is the default LogInCredentials returns when no id is stored, so no request
        // is made and the list stays empty.
        if (userId == null || userId.equals("notFound")) {
            messageTv.setText("Couldn't found any user!");
            return;
        }
        messageTv.setText("Loading. . .");
        // HttpClient posts callbacks to the main thread, so both callbacks below can touch the
        // views directly.
        Call<List<TransactionModel>> call = HttpClient.getInstance().getApi().getTransactions(new LogRegModel().getServer_Key(), userId);
        call.enqueue(new Callback<List<TransactionModel>>() {
            @Override
            public void onResponse(Call<List<TransactionModel>> call, Response<List<TransactionModel>> response) {
                // An HTTP error status leaves any earlier list in place and only shows the
                // message.
                if (!response.isSuccessful()) {
                    messageTv.setText(R.string.onResponseMessage);
                    return;
                }
                List<String> rows = new ArrayList<>();
                // A null body gives no rows and so falls through to the empty-list message.
                if (response.body() != null) {
                    for (TransactionModel model : response.body()) {
                        // A row reads like "Withdraw  5 CORE  Pending", followed by the date on a
                        // second line. There are two spaces between the parts.
                        rows.add(model.getType() + "  " + model.getAmount() + " CORE  " + model.getStatus() + "\n" + model.getDate());
                    }
                }
                // An empty string hides the status once at least one row exists.
                messageTv.setText(rows.isEmpty() ? "No transactions yet" : "");
                listView.setAdapter(new ArrayAdapter<>(HistoryActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(Call<List<TransactionModel>> call, Throwable t) {
                // Reached on network or decoding failures, not on HTTP error codes.
                messageTv.setText(R.string.onFailureMessage);
            }
        });
    }
}
