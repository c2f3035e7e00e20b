/*
 * Fetches the user's balance figures from Api.getCurrentBalance asynchronously and reports the
 * balance through OnBalanceReceived. Only the first reply item is used. The cache is written only
 * on a usable reply, so stale values survive errors.
 */
package com.example.coremining.Utils;

import android.content.Context;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.Model.MiningModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the user's figures, caches them in "BalancePreference" ("Balance", "MiningPoints",
 * "ReferPoints" as floats, "HashRate" as a string) and hands the balance to the callback, 0 when
 * there is no result.
 */
public class CurrentBalance {
    Context context;

    public interface OnBalanceReceived {
        void onBalance(float balance);
    }

    public CurrentBalance(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; the result arrives later on the main thread through the callback. userId is
     * sent as given, with no check for "notFound".
     */
    public void getCurrentBalance(String userId, OnBalanceReceived callback) {
        Call<List<MiningModel>> call = HttpClient.getInstance().getApi().getCurrentBalance(new LogRegModel().getServer_Key(), userId);
        call.enqueue(new Callback<List<MiningModel>>() {
            @Override
            public void onResponse(Call<List<MiningModel>> call, Response<List<MiningModel>> response) {
                List<MiningModel> list = response.body();
                // An HTTP error, a null body and an empty list all report 0 and leave the cache
                // untouched, so a 0 cannot be told apart from a real zero balance.
                if (!response.isSuccessful() || list == null || list.isEmpty()) {
                    callback.onBalance(0);
                    return;
                }
                MiningModel model = list.get(0);
                // apply writes in the background; the callback below takes the balance from the
                // model, not from the preferences.
                context.getSharedPreferences("BalancePreference", Context.MODE_PRIVATE).edit()
                        .putFloat("Balance", model.getBalance())
                        .putFloat("MiningPoints", model.getMiningPoints())
                        .putFloat("ReferPoints", model.getReferPoints())
                        .putString("HashRate", model.getHashRate())
                        .apply();
                callback.onBalance(model.getBalance());
            }

            @Override
            public void onFailure(Call<List<MiningModel>> call, Throwable t) {
                // A network or decoding failure reports 0, the same as an empty reply.
                callback.onBalance(0);
            }
        });
    }
}
