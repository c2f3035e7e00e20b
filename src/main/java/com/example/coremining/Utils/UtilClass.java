/*
 * Fetches a list of settings records from the server through the shared HTTP client and caches
 * each record's values as strings in the private "UtilsPref" preferences file. The constructor
 * opens that file. setMessage registers a listener that is handed the home message after each
 * record is written. getAndUpdateAll only starts the request and returns at once; the response
 * arrives later in the callback. Records are written only when the response succeeded, the list is
 * non-empty and the first record's request field equals "available".
 */
package com.example.coremining.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Fragment.MiningFragment;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.Model.UtilsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilClass {
    SharedPreferences sharedPreferences;
    Context context;
    onMessage message;

    public UtilClass(Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("UtilsPref", Context.MODE_PRIVATE);
    }

    /**
     * Stores the fragment as the onMessage listener, which compiles only because the fragment
     * implements that interface. Until this is called, message stays null and records are cached
     * without any notification.
     */
    public void setMessage(MiningFragment miningFragment) {
        this.message = miningFragment;
    }

    public void getAndUpdateAll(){
        Call<List<UtilsModel>> call = HttpClient
                .getInstance()
                .getApi()
                .getAndUpdateAll(new LogRegModel().getServer_Key());
        // enqueue runs the call off the calling thread, so the values below are not yet in
        // preferences when getAndUpdateAll returns.
        call.enqueue(new Callback<List<UtilsModel>>() {
            @Override
            public void onResponse(Call<List<UtilsModel>> call, Response<List<UtilsModel>> response) {
                if(response.isSuccessful()){
                    List<UtilsModel> utilsModels = response.body();
                    if(utilsModels != null && !utilsModels.isEmpty()){
                        UtilsModel firstModel = utilsModels.get(0);
                        String request = firstModel.getRequest();
                        // Only the first record is checked; once it says "available", every record
                        // in the list is written whatever its own request value is.
                        if(request != null && request.equals("available")){
                            // Each record writes the same keys, so later records overwrite earlier
                            // ones. With two records, the second one's values remain and the
                            // listener is called twice.
                            for (UtilsModel models : utilsModels){
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString("homeMsg",models.getHomeMsg());
                                editor.putString("xLink",models.getxProfile());
                                editor.putString("telLink",models.getTelegramProfile());
                                editor.putString("fbLink",models.getFbProfile());
                                editor.putString("disLink",models.getDiscordProfile());
                                editor.putString("coreStaked",models.getTotalCoreStaked());
                                editor.putString("btcStaked",models.getTotalBtcStaked());
                                editor.putString("validators",models.getValidator());
                                editor.putString("isAdsRunning",models.getIsAdsRunning());
                                editor.putString("interestAdsId",models.getInterstitialAdsId());
                                editor.putString("bannerAdsId",models.getBannerAdsId());
                                editor.putString("privacyPolicy",models.getPrivacyPolicy());
                                editor.putString("termsAndCondition",models.getTermsCondition());
                                editor.putString("depWalAddr",models.getDepWalAddr());
                                editor.putString("ChatLink",models.getChatLink());
                                editor.putString("NodeSupport",models.getNodeSupport());
                                editor.putString("latestVersion",models.getLatestVersion());
                                editor.putString("downloadLink",models.getDownloadLink());
                                editor.putString("depositStatus",models.getDepositStatus());
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background.
                                editor.apply();
                                // Guards the case where setMessage was never called.
                                if (message != null) {
                                    message.homeMsg(models.getHomeMsg());
                                }
                            }
                        }
                    }
                }
            }

            // A network failure leaves previously cached values untouched and notifies no one.
            @Override
            public void onFailure(Call<List<UtilsModel>> call, Throwable t) {

            }
        });
    }

    public interface onMessage {
        void homeMsg(String message);
    }
}
