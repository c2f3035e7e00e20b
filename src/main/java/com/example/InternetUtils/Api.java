/*
 * Declares the form-encoded POST endpoints that HttpClient turns into live calls through
 * Retrofit's create. Each parameter goes out as a URL-encoded form field named by its @Field, and
 * Gson decodes each reply into a list of one model type. All endpoints return Call objects that
 * the callers enqueue, so none of them runs until a caller asks.
 */
package com.example.InternetUtils;

import com.example.coremining.Model.GatewayModel;
import com.example.coremining.Model.MiningModel;
import com.example.coremining.Model.TransactionModel;
import com.example.coremining.Model.UtilsModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's server calls. Each one sends the server key; every reply is a JSON list whose first
 * item the callers read.
 */
public interface Api {

    /**
     * Takes no user field, so the reply depends only on the server key.
     */
    @FormUrlEncoded
    @POST("getAndUpdateAll.php")
    Call<List<UtilsModel>> getAndUpdateAll(@Field("server_key") String serverKey);

    /**
     * The start and status calls share MiningModel, whose miningStatus and time_left fields they
     * fill.
     */
    @FormUrlEncoded
    @POST("startMining.php")
    Call<List<MiningModel>> startMining(@Field("server_key") String serverKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getMiningStatus.php")
    Call<List<MiningModel>> getMiningStatus(@Field("server_key") String serverKey, @Field("user_id") String userId);

    @FormUrlEncoded
    @POST("getCurrentBalance.php")
    Call<List<MiningModel>> getCurrentBalance(@Field("server_key") String serverKey, @Field("user_id") String userId);

    /**
     * The referral count is looked up by user name, not by user id like the other user calls.
     */
    @FormUrlEncoded
    @POST("getTotalReferral.php")
    Call<List<MiningModel>> getTotalReferral(@Field("server_key") String serverKey, @Field("user_name") String userName);

    /**
     * The amount travels as the double's text form, so 2.5 is sent as amount=2.5.
     */
    @FormUrlEncoded
    @POST("depositCore.php")
    Call<List<TransactionModel>> depositCore(@Field("server_key") String serverKey, @Field("user_id") String userId,
                                             @Field("amount") double amount, @Field("transaction_id") String transactionId);

    /**
     * WithdrawDialogue posts this only after its checks pass: an amount of at least 1 and an
     * address of 5 to 200 characters.
     */
    @FormUrlEncoded
    @POST("withdrawCore.php")
    Call<List<TransactionModel>> withdrawCore(@Field("server_key") String serverKey, @Field("user_id") String userId,
                                              @Field("amount") double amount, @Field("wallet_address") String walletAddress);

    /**
     * HistoryActivity reads every item of this reply, not just the first.
     */
    @FormUrlEncoded
    @POST("getTransactions.php")
    Call<List<TransactionModel>> getTransactions(@Field("server_key") String serverKey, @Field("user_id") String userId);

    /**
     * Takes no user field.
     */
    @FormUrlEncoded
    @POST("getWithdrawAvailableStatus.php")
    Call<List<GatewayModel>> getWithdrawAvailableStatus(@Field("server_key") String serverKey);
}
