/*
 * Drives the mining home screen: it shows cached balance, hash rate and referral figures from
 * shared preferences at once, then refreshes them over the network and writes some fresh values
 * back. A mining session starts through a Retrofit call whose reply carries a UTC end time, and
 * that time is saved under TimePreference so each new view can rebuild the countdown. When a
 * countdown finishes, the balance is refreshed and the start label is restored. The context
 * captured in onAttach and the binding created in onCreateView are used by every method, so all
 * work here assumes the fragment is attached and has a view. Links, ad switches and ad unit ids
 * come from the UtilsPref preferences, and an interstitial ad is loaded ahead of time and shown
 * when mining is started.
 */
package com.example.coremining.Fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Activity.ProfileActivity;
import com.example.coremining.Dialogue.LoadingProgressbar;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.Model.MiningModel;
import com.example.coremining.R;
import com.example.coremining.Utils.CurrentBalance;
import com.example.coremining.Utils.GetMiningTime;
import com.example.coremining.Utils.LogInCredentials;
import com.example.coremining.Utils.NetworkUtils;
import com.example.coremining.Utils.UtilClass;
import com.example.coremining.databinding.FragmentMiningBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements UtilClass.onMessage so the UtilClass created in onViewCreated can report back through
 * homeMsg, which is the only place isDataGet changes.
 */
public class MiningFragment extends Fragment implements UtilClass.onMessage {

    // Fragment Binding.
    FragmentMiningBinding binding;

    // Context.
    Context context;

    // Utils Preference.
    SharedPreferences utilPreference;

    // Ads Id's
    String isAdsRunning;
    /**
     * Filled from UtilsPref in initializeAds, where the interstitial id is read under the key
     * interestAdsId; both ids are used only when isAdsRunning equals "True" in any letter case.
     */
    String interstitialAdsId;
    String bannerAdsId;

    /**
     * Null until an interstitial finishes loading, and reset to null when a load fails or the ad
     * is shown.
     */
    private InterstitialAd mInterstitialAd;

    // isDataGet tells whether the data has already been fetched.
    boolean isDataGet = false;

    // The running countdown, cancelled with the view it writes to.
    CountDownTimer miningTimer;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself; the binding kept here is what every later method writes to.
        binding = FragmentMiningBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    // Shared Preference to store total referral count...
    SharedPreferences totalReferrer;


    /**
     * Fills the screen in two passes: cached preference values are shown first, then network
     * results overwrite them when they arrive. Click handlers, the countdown and ads are all wired
     * here, so they are set up again each time the view is recreated.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (binding != null) {
            // setting data from shared to Ui.
            SharedPreferences sharedPreferences = context.getSharedPreferences("BalancePreference", Context.MODE_PRIVATE);

            // Setting Balance data on UI...
            binding.balanceTv.setText(sharedPreferences.contains("Balance") ? String.format(Locale.getDefault(),"%.5f", sharedPreferences.getFloat("Balance", 0)) : String.valueOf(0f));
            // Each figure falls back to "0.0", the text of 0f, when its key is absent; present
            // values use five decimals in the device locale, so 12.3 shows as 12.30000, or with a
            // comma in locales that use one.
            binding.earnByMiningTv.setText(sharedPreferences.contains("MiningPoints") ? String.format(Locale.getDefault(),"%.5f", sharedPreferences.getFloat("MiningPoints", 0)) : String.valueOf(0f));
            binding.earnedByReferTv.setText(sharedPreferences.contains("ReferPoints") ? String.format(Locale.getDefault(),"%.5f", sharedPreferences.getFloat("ReferPoints", 0)) : String.valueOf(0f));
            // hash rate.
            binding.hashRateTv.setText(sharedPreferences.contains("HashRate") ? sharedPreferences.getString("HashRate", "") : "");

            // Getting data..
            if (NetworkUtils.isInternetConnected(context)) {

                // get current balance..
                GetMiningTime miningTime = new GetMiningTime(context);
                // Mining status and balance are refreshed only when a connection is reported;
                // offline, the cached values shown above stay on screen.
                miningTime.updateMiningStatus();


                CurrentBalance currentBalance = new CurrentBalance(context);
                LogInCredentials credentials = new LogInCredentials(context);
                // The user id comes from stored credentials, and "notFound" is treated the same as
                // null by this check.
                String userId = credentials.getUserId();

                if (userId != null && !userId.equals("notFound")) {
                    // The callback replaces the cached balance only when the result is non-zero,
                    // so a zero balance from the server leaves the preference value displayed.
                    currentBalance.getCurrentBalance(userId, balance -> {
                        if(balance != 0){
                            String finalBalance = String.format(Locale.getDefault(),"%.5f", balance);
                            binding.balanceTv.setText(finalBalance);
                        }
                    });
                }else{
                    Toast.makeText(context, "Couldn't found any user!", Toast.LENGTH_SHORT).show();
                }

            }
            // Getting Referral Code.
            LogInCredentials credentials = new LogInCredentials(context);
            String referralCode = credentials.getUserName();
            // The user name doubles as the referral code; a null or "notFound" name becomes
            // "Invalid User", and that same text goes into the referral link and the share
            // message.
            String userName = referralCode != null && !referralCode.equals("notFound") ? referralCode : "Invalid User";

            binding.referralTv.setText(userName);
            binding.referralTvTwo.setText("https://examplemine.example/register.php?referId=" + userName);

            // Util Preference.
            utilPreference = context.getSharedPreferences("UtilsPref", Context.MODE_PRIVATE);

            // Open the website.
            binding.linkToOpenSite.setOnClickListener(v -> openLink("https://www.examplemine.example/"));

            // Total referral count preference.
            totalReferrer = context.getSharedPreferences("totalReferrer", Context.MODE_PRIVATE);

            // Shows the cached referrer count, or empty text when none has been saved yet;
            // getTotalReferral later overwrites both the text and the cache.
            binding.totalReferralTv.setText(totalReferrer.contains("totalReferral") ? totalReferrer.getString("totalReferral", "0") : "");

            // isDataGet is a fragment field and so outlives the view; because only a non-empty
            // homeMsg sets it, this bulk refresh and the referral request repeat on every view
            // creation until such a message arrives.
            if(!isDataGet) {
                UtilClass utilClass = new UtilClass(context);
                utilClass.setMessage(this);
                // The listener is registered before getAndUpdateAll is called, so any message that
                // call produces can reach homeMsg.
                utilClass.getAndUpdateAll();

                // getTotalReferral writes its result into totalReferrer, so it must run after that
                // preference is assigned above.
                getTotalReferral();

            }


            // open the X Social  .
            binding.xProfileBt.setOnClickListener(v -> {
                // Getting the link from Preferences.
                if (utilPreference.contains("xLink")) {
                    // Every link button here follows one pattern: a missing key or a null or empty
                    // value shows a toast, otherwise openLink handles it, including the case where
                    // no app can open the link.
                    String xLink = utilPreference.getString("xLink", null);
                    if (xLink != null && !xLink.isEmpty()) {
                        openLink(xLink);
                    } else {
                        Toast.makeText(context, "Couldn't found X Profile", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Couldn't found X Profile", Toast.LENGTH_SHORT).show();
                }
            });
            // Open the Telegram Channel..
            binding.telProfile.setOnClickListener(v -> {
                // Getting the link from Preferences.
                if (utilPreference.contains("telLink")) {
                    String telChannel = utilPreference.getString("telLink", null);
                    if (telChannel != null && !telChannel.isEmpty()) {
                        openLink(telChannel);
                    } else {
                        Toast.makeText(context, "Couldn't found Telegram Channel", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(context, "Couldn't found Telegram Channel", Toast.LENGTH_SHORT).show();
                }
            });

            // Open the Facebook Page..
            binding.fbProfile.setOnClickListener(v -> {
                // Getting the link from Preferences.
                if (utilPreference.contains("fbLink")) {
                    String fbPageLink = utilPreference.getString("fbLink", null);
                    if (fbPageLink != null && !fbPageLink.isEmpty()) {
                        openLink(fbPageLink);
                    }else {
                        Toast.makeText(context, "Couldn't found Facebook Page", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Couldn't found Facebook Page", Toast.LENGTH_SHORT).show();
                }
            });

            // Open the Discord Page..
            binding.discordProfile.setOnClickListener(v -> {
                // Getting the link from Preferences.
                if (utilPreference.contains("disLink")) {
                    String discordLink = utilPreference.getString("disLink", null);
                    if (discordLink != null && !discordLink.isEmpty()) {
                        openLink(discordLink);
                    }else {
                        Toast.makeText(context, "Couldn't found Discord Page", Toast.LENGTH_SHORT).show();

                    }

                } else {
                    Toast.makeText(context, "Couldn't found Discord Page", Toast.LENGTH_SHORT).show();
                }
            });


            // Privacy Policy..
            binding.privacyPolicyTv.setOnClickListener(v -> {
                // Getting the link from Preferences.
                if (utilPreference.contains("privacyPolicy")) {
                    String privacyPolicyLink = utilPreference.getString("privacyPolicy", null);
                    if (privacyPolicyLink != null && !privacyPolicyLink.isEmpty()) {
                        openLink(privacyPolicyLink);
                    }else {
                        Toast.makeText(context, "Couldn't found Privacy Policy", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Couldn't found Privacy Policy", Toast.LENGTH_SHORT).show();
                }
            });

            // Terms and Condition
            binding.termsConditions.setOnClickListener(v -> {
                // Getting the link from Preferences.
                if (utilPreference.contains("termsAndCondition")) {
                    String termsAndConditionLink = utilPreference.getString("termsAndCondition", null);
                    if (termsAndConditionLink != null && !termsAndConditionLink.isEmpty()) {
                        openLink(termsAndConditionLink);
                    }else {
                        Toast.makeText(context, "Couldn't found Terms and Condition", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Couldn't found Terms and Condition ", Toast.LENGTH_SHORT).show();
                }
            });

            // Getting Mining Time..
            SharedPreferences timePreference = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE);
            // The end time is stored as UTC text by the start-mining callback; null or empty means
            // no session has been recorded.
            String endTimeUTC = timePreference.getString("endTime", null);

            if (endTimeUTC == null || endTimeUTC.isEmpty()) {
                binding.miningStatusTv.setText(R.string.start_mining);
            } else {
                // Making Date Format
                try {

                    // Locale.US and a fixed UTC zone make parsing independent of the device's
                    // locale and zone, since the stored string carries no offset.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

                    // Parse the date string to a Date object
                    Date endDate = dateFormat.parse(endTimeUTC);

                    long currentTime = System.currentTimeMillis();
                    long endTimeMillis = endDate.getTime();
                    // The remaining time can already be zero or negative when the session ended
                    // while no view existed; that case only restores the start label and does not
                    // call updateAndIncreaseBalance.
                    long remainingTime = endTimeMillis - currentTime;

                    if (remainingTime <= 0) {
                        binding.miningStatusTv.setText(R.string.start_mining);
                    } else {
                        // Create a countdown timer based on the remaining time
                        miningTimer = new CountDownTimer(remainingTime, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                // Splits the remaining time on each one-second tick: for 5,025,000
                                // ms, hours = 5,025,000 % 86,400,000 / 3,600,000 = 1, minutes =
                                // 5,025,000 % 3,600,000 / 60,000 = 23, seconds = 5,025,000 %
                                // 60,000 / 1000 = 45, shown as "1 : 23 : 45".
                                long hours = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                                long minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
                                long seconds = (millisUntilFinished % (1000 * 60)) / 1000;

                                String timeLeftFormatted = String.format(Locale.US, "%d : %02d : %02d", hours, minutes, seconds);
                                Typeface quickSand = Typeface.createFromAsset(context.getAssets(), "fonts/quicksand_bold.ttf");
                                binding.miningStatusTv.setTypeface(quickSand);

                                binding.miningStatusTv.setText(timeLeftFormatted);

                                // Update progress bar based on elapsed time
                                long totalTime = 43200000; // 12 hours in milliseconds
                                // Progress is the elapsed share of a fixed 12-hour session in
                                // percent, computed in long before the int cast: with 5,025,000 ms
                                // left, (43,200,000 − 5,025,000) × 100 / 43,200,000 = 88.
                                int progressValue = (int) ((totalTime - millisUntilFinished) * 100 / totalTime);
                                binding.circularProgressBar.setProgress(progressValue);
                            }

                            @Override
                            public void onFinish() {
                                // When the countdown ends while the view exists, the balance is
                                // refreshed and the start label restored.
                                updateAndIncreaseBalance();
                            }
                        }.start();
                    }
                } catch (ParseException e) {
                    // A malformed stored end time leaves this error text on the label; since it is
                    // not the start text, the start handler below ignores taps until the label is
                    // reset.
                    binding.miningStatusTv.setText("Error parsing end time");
                }
            }


            // Start Mining..
            binding.miningStatusTv.setOnClickListener(v -> {

                // Taps act only while the label equals "Start\nMining"; during a countdown the
                // label holds the time text, so repeated taps cannot start a second session.
                if (binding.miningStatusTv.getText().equals("Start\nMining")) {
                    // Run Ads First...

                    showAds();

                    // The interstitial is shown before the connection and user checks, so it
                    // appears even when the start request is never sent.
                    if (NetworkUtils.isInternetConnected(context)) {
                        LogInCredentials logInCredentials = new LogInCredentials(context);
                        String userId = logInCredentials.getUserId();
                        if (userId != null && !userId.equals("notFound")) {
                            LoadingProgressbar loadingProgressbar = new LoadingProgressbar();
                            // The loading dialog opens before the request and is dismissed in the
                            // Started, True, Failed, unsuccessful-response and failure branches
                            // below.
                            loadingProgressbar.showDialog(requireActivity(), "");
                            // The server key from LogRegModel and the user id are the two request
                            // values; Retrofit's enqueue runs the call in the background and
                            // delivers the callback on the main thread on Android.
                            Call<List<MiningModel>> call = HttpClient.getInstance().
                                    getApi().startMining(new LogRegModel().getServer_Key(), userId);
                            call.enqueue(new Callback<List<MiningModel>>() {
                                @Override
                                public void onResponse(Call<List<MiningModel>> call, Response<List<MiningModel>> response) {
                                    if (response.isSuccessful()) {
                                        List<MiningModel> list = response.body();
                                        if (list != null && !list.isEmpty()) {
                                            // Only the first element of the reply is read.
                                            MiningModel miningModel = list.get(0);

                                            String miningStatus = miningModel.getMiningStatus();
                                            String endTime = miningModel.getTime_left(); // Exact end time of the mining

                                            // "Started" with a non-empty end time begins the
                                            // countdown and saves that time, so later view
                                            // creations resume from it; a "Started" reply without
                                            // a time refreshes the balance and shows an error.
                                            if (miningStatus != null && miningStatus.equals("Started")) {
                                                if (endTime != null && !endTime.isEmpty()) {
                                                    countDownTimer(endTime);

                                                    // This is the same key onViewCreated reads; apply
                                                    // stores the value in memory at once and writes it
                                                    // to disk in the background.
                                                    SharedPreferences timePreference = context.getSharedPreferences("TimePreference", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor editor = timePreference.edit();
                                                    editor.putString("endTime", endTime);
                                                    editor.apply();

                                                    loadingProgressbar.dismissDialog();
                                                } else {
                                                    updateAndIncreaseBalance();
                                                    Toast.makeText(context, R.string.errorOccured, Toast.LENGTH_SHORT).show();
                                                    loadingProgressbar.dismissDialog();
                                                }
                                            } else if (miningStatus != null && miningStatus.equals("True")) {
                                                // "True" means a session is already running;
                                                // updateAndIncreaseBalance then refreshes the
                                                // balance and puts back the start label.
                                                loadingProgressbar.dismissDialog();
                                                Toast.makeText(context, "A mining is already started", Toast.LENGTH_SHORT).show();
                                                updateAndIncreaseBalance();
                                            } else if (miningStatus != null && miningStatus.equals("Failed")) {
                                                // A "Failed" reply only closes the dialog and shows
                                                // a toast; the label keeps the start text so the
                                                // user can tap again.
                                                loadingProgressbar.dismissDialog();
                                                Toast.makeText(context, "Failed to Start Mining", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        // A non-2xx reply closes the dialog with a generic message
                                        // and leaves the label unchanged.
                                        loadingProgressbar.dismissDialog();
                                        Toast.makeText(context, R.string.onResponseMessage, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<List<MiningModel>> call, Throwable t) {
                                    // Network or conversion failures end the same way as an
                                    // unsuccessful reply.
                                    loadingProgressbar.dismissDialog();
                                    Toast.makeText(context, R.string.onFailureMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else{
                            Toast.makeText(context, "Couldn't Found any User!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.turnOnInterNet, Toast.LENGTH_SHORT).show();
                    }
                }
            });


            binding.chatIb.setOnClickListener(v -> {
                // The chat link has no contains check; the null default covers a missing key.
                String chatLink = utilPreference.getString("ChatLink", null);
                if (chatLink != null && !chatLink.isEmpty()){
                    openLink(chatLink);
                }else{
                    Toast.makeText(context, "Couldn't Found the Chat.", Toast.LENGTH_SHORT).show();
                }
            });


            // Opens the profile screen using the context stored in onAttach.
            binding.profilePic.setOnClickListener(v -> startActivity(new Intent(context, ProfileActivity.class)));

            // copy the refer code...
            binding.copyReferCode.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the name as read from credentials, without the "Invalid User" fallback
                // that the link copy below uses.
                ClipData clip = ClipData.newPlainText("label", referralCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Refer Code Copied!", Toast.LENGTH_SHORT).show();
            });

            // copy the refer link...
            binding.copyReferCodeTwo.setOnClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Rebuilds from userName the same referral link shown in referralTvTwo.
                ClipData clip = ClipData.newPlainText("label", "https://examplemine.example/register.php?referId=" + userName);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(context, "Refer Link Copied!", Toast.LENGTH_SHORT).show();
            });

            // share the refer link....
            binding.referralTvTwo.setOnClickListener(v -> shareRefer(userName));
            // The link text and the share button both go through shareRefer and its chooser.
            binding.shareReferral.setOnClickListener(v -> shareRefer(userName));

            // Initialize Ads..
            initializeAds();
        }

        // This is will apply the custom fonts from the assets.
        Typeface quickSand = Typeface.createFromAsset(context.getAssets(), "fonts/quicksand_bold.ttf");
        // Fonts for the static headings are applied after the main block, using the binding
        // inflated in onCreateView.
        binding.conHeadingTv.setTypeface(quickSand);
        binding.coreEcoDes.setTypeface(quickSand);
        binding.coreEcoHeading.setTypeface(quickSand);
    }


    // Function to share the referral message including the referral code in a link
    private void shareRefer(String referralCode) {
        // Create the share intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The plain-text type lets any app that accepts text offer itself in the chooser.
        shareIntent.setType("text/plain");

        // Create the share message
        String shareMessage = "\uD83D\uDE80 Join ExampleMine and start your journey today! \uD83C\uDF1F\n" +
                "Sign up using my referral link and earn rewards:\n" +
                "\uD83D\uDD17 " + "https://examplemine.example/register.php?referId=" + referralCode + "\n\n" +
                "Let\u2019s grow together! \uD83D\uDCB0\uD83D\uDD25";

        // Put the message into the intent
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

        // Start the activity to share the message
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }



    // This function will update the mining time and balance...
    private void updateAndIncreaseBalance() {

        // With a connection, mirrors the refresh in onViewCreated: mining status is updated and
        // the balance requested, and the shown value is replaced only for a non-zero result.
        if (NetworkUtils.isInternetConnected(context)){
            GetMiningTime miningTime = new GetMiningTime(context);
            miningTime.updateMiningStatus();


            CurrentBalance currentBalance = new CurrentBalance(context);
            LogInCredentials credentials = new LogInCredentials(context);
            String userId = credentials.getUserId();

            if (userId != null && !userId.equals("notFound")) {
                currentBalance.getCurrentBalance(userId, balance -> {
                    if(balance != 0){
                        String finalBalance = String.format(Locale.getDefault(),"%.5f", balance);
                        binding.balanceTv.setText(finalBalance);
                    }
                });
            }else{
                Toast.makeText(context, "Couldn't found any user!", Toast.LENGTH_SHORT).show();
            }
        }

        // Runs regardless of connectivity, so every path that calls this method ends with the
        // start label on screen.
        binding.miningStatusTv.setText(R.string.start_mining);
    }

    /**
     * Starts a countdown from the UTC end time returned by the start request; unlike onViewCreated
     * there is no zero-or-negative check, so a time already passed reaches CountDownTimer, which
     * then finishes at once and calls updateAndIncreaseBalance.
     */
    private void countDownTimer(String endTimeUTC){

        try {
            // Same parsing rules as in onViewCreated: a fixed pattern, Locale.US and the UTC zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            // Parse the date string to a Date object
            Date endDate = dateFormat.parse(endTimeUTC);

            long currentTime = System.currentTimeMillis();
            long endTimeMillis = endDate.getTime();
            long remainingTime = endTimeMillis - currentTime;

            // Create a countdown timer based on the remaining time
            miningTimer = new CountDownTimer(remainingTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Same split as in onViewCreated; the modulo by one day makes hours wrap at
                    // 24, so 90,000,000 ms shows as "1 : 00 : 00".
                    long hours = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
                    long seconds = (millisUntilFinished % (1000 * 60)) / 1000;

                    String timeLeftFormatted = String.format(Locale.US, "%d : %02d : %02d", hours, minutes, seconds);
                    Typeface quickSand = Typeface.createFromAsset(context.getAssets(), "fonts/quicksand_bold.ttf");
                    binding.miningStatusTv.setTypeface(quickSand);

                    binding.miningStatusTv.setText(timeLeftFormatted);

                    // Update progress bar based on elapsed time
                    long totalTime = 43200000; // 12 hours in milliseconds
                    // Same percentage formula; the value stays within 0 to 100 only while the
                    // remaining time is at most 12 hours.
                    int progressValue = (int) ((totalTime - millisUntilFinished) * 100 / totalTime);
                    binding.circularProgressBar.setProgress(progressValue);
                }

                @Override
                public void onFinish() {
                    // Call the function to increase balance
                    // after completing the countdown timer, the balance will be increased..
                    updateAndIncreaseBalance();
                }
            }.start();
        } catch (ParseException e) {
            binding.miningStatusTv.setText("Error parsing end time");
        }

    }

    @Override
    public void onDestroyView() {
        // onViewCreated starts the countdown again from the saved end time.
        if (miningTimer != null) {
            // Cancelling stops ticks from writing into a binding whose view is gone; a cancelled
            // timer does not reach onFinish, so no balance refresh runs for it.
            miningTimer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Stored before super so the field is set from here on; every method reads this field
        // rather than asking the fragment for its context.
        this.context = context;
        super.onAttach(context);
    }

    // Overriding method of interface...
    @Override
    public void homeMsg(String message) {
        // Any non-empty message marks the data as fetched; a null or empty message leaves the flag
        // unchanged, so the next view creation tries again.
        if (message != null && !message.isEmpty()) {
            isDataGet = true;
        }
    }

    private void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse accepts any text; the link opens only if an installed app handles ACTION_VIEW
        // for it, otherwise the exception below becomes a toast.
        intent.setData(Uri.parse(link));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No application available to open this link", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Requests the banned and unbanned referral counts for the stored user name and shows them as
     * "banned/unbanned".
     */
    private void getTotalReferral(){

        LogInCredentials logInCredentials = new LogInCredentials(context);
        String name = logInCredentials.getUserName();

        // if the name is null then it will return..
        if(name == null || name.equals("notFound"))
            return;

        // The early return above means no request is sent when no user name is stored.
        Call<List<MiningModel>> call = HttpClient.getInstance().getApi().getTotalReferral(new LogRegModel().getServer_Key(), name);
        call.enqueue(new Callback<List<MiningModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MiningModel>> call,@NonNull Response<List<MiningModel>> response) {
                if(response.isSuccessful()) {
                    List<MiningModel> list = response.body();
                    if (list != null && !list.isEmpty()) {
                        MiningModel model = list.get(0);
                        String banned = model.getTotalBanned();
                        String totalUnBanned = model.getTotalUnbanned();

                        // Both counts must be non-empty; for example "3" and "10" are saved and
                        // shown as "3/10", and the saved text is what onViewCreated shows next
                        // time.
                        if (banned != null && !banned.isEmpty() && totalUnBanned != null && !totalUnBanned.isEmpty()) {
                            SharedPreferences.Editor editor = totalReferrer.edit();
                            editor.putString("totalReferral", banned.concat("/").concat(totalUnBanned));
                            editor.apply();

                            binding.totalReferralTv.setText(banned.concat("/").concat(totalUnBanned));
                        }
                    }
                }
            }

            // Failures are ignored, so the cached count stays on screen.
            @Override
            public void onFailure(@NonNull Call<List<MiningModel>> call,@NonNull Throwable t) {
            }
        });
    }



    /// <<<=========================>>> Ads <<<=========================>>>

    /// initialize the ads..
    private void initializeAds() {
        // Getting ads from pref..
        isAdsRunning = utilPreference.getString("isAdsRunning", null);
        // All three values are re-read each time the view is created, so changes in UtilsPref take
        // effect on the next view.
        interstitialAdsId = utilPreference.getString("interestAdsId", null);
        bannerAdsId = utilPreference.getString("bannerAdsId", null);

        if (isAdsRunning != null && !isAdsRunning.isEmpty()) {
            if (isAdsRunning.equalsIgnoreCase("True")) {
                // The ads SDK is initialized only when ads are switched on; the completion
                // listener does nothing, and the interstitial load below does not wait for it.
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                        // Nothing to do on completion.
                    }
                });

                // A loaded interstitial stays in the fragment field across view recreation, so a
                // new load starts only when none is held.
                if (mInterstitialAd == null) {
                    initializeInterstitialAds();
                }
            }
        }


        // Initialize Banner ads.

        if (bannerAdsId != null && !bannerAdsId.isEmpty() && isAdsRunning != null && !isAdsRunning.isEmpty()){
            // The banner needs both a non-empty unit id and ads switched on.
            if (isAdsRunning.equalsIgnoreCase("True")) {
                loadAdmobBannerAds();
            }
        }
    }

    /**
     * Repeats the switch and id checks because showAds calls this directly to load the next ad.
     */
    private void initializeInterstitialAds(){
        // initialize the interstitial ads...

        if (isAdsRunning != null && !isAdsRunning.isEmpty()) {
            if (isAdsRunning.equalsIgnoreCase("True")) {

                if (interstitialAdsId != null && !interstitialAdsId.isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // The callback sets the field on success; a failed load leaves it null, so
                    // showAds skips showing until a later load succeeds.
                    InterstitialAd.load(context, interstitialAdsId, adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                            // Interstitial Ad loaded...
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
                }
            }
        }
    }

    private void showAds(){
        // show the already initialized ad on screen. It shows only once, so the next one is
        // loaded right away.
        if(mInterstitialAd != null) {
            // The cast requires the attached context to be an Activity, as it is for a fragment
            // hosted in one.
            mInterstitialAd.show((Activity) context);
            mInterstitialAd = null;
            initializeInterstitialAds();
        }
    }

    private void loadAdmobBannerAds() {
        // A new AdView is created for each view and added to that view's container, so it belongs
        // to the current layout.
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(bannerAdsId);
        binding.adView.addView(adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {
            @Override public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }



            @Override public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            // The container becomes visible only once an ad has loaded; a failed load leaves its
            // visibility as the layout set it.
            @Override public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                binding.adView.setVisibility(View.VISIBLE);
            }

            @Override public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }
        });

        // Load an ad.
        adView.loadAd(adRequest);
    }

}
