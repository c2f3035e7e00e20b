package com.example.coremining.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.Model.MiningModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the server about the signed-in user's mining session and keeps its UTC end time as
 * "endTime" in "TimePreference", where MiningFragment resumes the countdown from. The key is
 * removed when no session runs; a failed call leaves it as it was.
 */
public class GetMiningTime {
    Context context;

    public GetMiningTime(Context context) {
        this.context = context;
    }

    public void updateMiningStatus() {
        String userId = new LogInCredentials(context).getUserId();
        if (userId == null || userId.equals("notFound"))
            return;

        Call<List<MiningModel>> call = HttpClient.getInstance().getApi().getMiningStatus(new LogRegModel().getServer_Key(), userId);
        call.enqueue(new Callback<List<MiningModel>>() {
            @Override
            public void onResponse(Call<List<MiningModel>> call, Response<List<MiningModel>> response) {
                List<MiningModel> list = response.body();
                if (!response.isSuccessful() || list == null || list.isEmpty())
                    return;
                MiningModel model = list.get(0);
                SharedPreferences.Editor editor = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE).edit();
                // "True" is a running session, whose end time the reply carries.
                if ("True".equals(model.getMiningStatus()) && model.getTime_left() != null && !model.getTime_left().isEmpty()) {
                    editor.putString("endTime", model.getTime_left());
                } else {
                    editor.remove("endTime");
                }
                editor.apply();
            }

            @Override
            public void onFailure(Call<List<MiningModel>> call, Throwable t) {
            }
        });
    }
}
