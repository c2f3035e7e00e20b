package com.example.coremining.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.example.coremining.R;
import com.example.coremining.Utils.GetMiningTime;
import com.example.coremining.Utils.UtilClass;
import com.example.coremining.databinding.ActivityMainBinding;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Host activity for the bottom-navigation tabs. It also checks for a newer app version stored in
 * preferences and shows an interstitial ad on some tab switches.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Stays null until a load succeeds, and is set back to null when a load fails or the ad is
     * shown. showAds skips showing while it is null.
     */
    @Nullable
    private InterstitialAd mInterstitialAd;
    String interstitialAdsId, isAdsRunning;
    SharedPreferences utilPreference;
    // The update dialog last shown, so a resume while it is still up adds no second one.
    AlertDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        utilPreference = getSharedPreferences("UtilsPref", MODE_PRIVATE);

        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Lets the layout extend under the status bar. With the transparent colour on the next
        // line, the content shows through it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        // A null tint keeps each menu icon's own colours instead of applying the
        // selected/unselected tint.
        navView.setItemIconTintList(null);

        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_minig, R.id.navigation_contract, R.id.navigation_node, R.id.navigation_stake, R.id.navigation_wallet)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        NavigationUI.setupWithNavController(binding.navView, navController);

        UtilClass utilClass = new UtilClass(this);
        utilClass.getAndUpdateAll();

        GetMiningTime miningTime = new GetMiningTime(this);
        miningTime.updateMiningStatus();

        initializeAds();

        // Setting this listener replaces the one installed by setupWithNavController. Every branch
        // must therefore call onNavDestinationSelected itself, or the tab would not switch.
        navView.setOnItemSelectedListener(menuItem -> {
            // The contract and wallet tabs try to show an ad first. Navigation goes ahead whether
            // or not an ad is loaded.
            if (menuItem.getItemId() == R.id.navigation_contract) {
                showAds();
                NavigationUI.onNavDestinationSelected(menuItem, navController);
                return true;
            } else if (menuItem.getItemId() == R.id.navigation_wallet) {
                showAds();
                NavigationUI.onNavDestinationSelected(menuItem, navController);
                return true;
            }

            // For other menu items, handle navigation normally
            return NavigationUI.onNavDestinationSelected(menuItem, navController);
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, the first one included. The stored version is rechecked each time
        // the activity returns to the foreground, and a check that finds a newer one shows the
        // dialog unless it is still showing.
        checkUpdate();
        super.onResume();
    }

    private void checkUpdate() {
        PackageManager packageManager = getPackageManager();
        try {
            String packageName = getPackageName();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;

            // "latestVersion" is stored as a string. If it is null or empty, no comparison is
            // made.
            String latestVersion = utilPreference.getString("latestVersion", null);

            if (latestVersion != null && !latestVersion.isEmpty()) {
                int serverAppCode = Integer.parseInt(latestVersion);
                // Example: with 5 installed, a stored "7" shows the dialog and a stored "5" shows
                // nothing.
                if (versionCode < serverAppCode) {
                    // Create an AlertDialog builder
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    // The only button opens the download link and closes the dialog. Back presses
                    // and outside taps do not close it.
                    builder.setTitle("Update Available");
                    builder.setMessage("A new version of the app is available. Please update to the latest version.");

                    // Prevent the user from canceling the dialog
                    builder.setCancelable(false);

                    // Add a button to redirect the user to the stored download link
                    builder.setPositiveButton("Update", (dialog, which) -> openLink());

                    // Show the dialog
                    if (updateDialog == null || !updateDialog.isShowing()) {
                        updateDialog = builder.show();
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openLink() {
        String downloadLink = utilPreference.getString("downloadLink", null);
        // With no stored link, tapping Update closes the dialog and does nothing else.
        if (downloadLink != null && !downloadLink.isEmpty()) {
            try {
                // Open the specified link in a browser
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadLink));
                startActivity(intent);
            } catch (Exception e) {
                // Handle exceptions, such as if the link is invalid or if no browser is available
                Toast.makeText(this, "Couldn't open the link", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initializeAds() {
        isAdsRunning = utilPreference.getString("isAdsRunning", null);
        // The key name "interestAdsId" must match the name the value is stored under.
        interstitialAdsId = utilPreference.getString("interestAdsId", null);

        // Ads run only when "isAdsRunning" equals "True" in any letter case. A missing or empty
        // value disables them.
        if (isAdsRunning != null && !isAdsRunning.isEmpty()) {
            if (isAdsRunning.equalsIgnoreCase("True")) {
                // Interstitial loading starts right away, without waiting for this initialization
                // callback.
                MobileAds.initialize(this, initializationStatus -> {
                });
                if (mInterstitialAd == null) {
                    initializeInterstitialAds();
                }
            }
        }
    }

    private void initializeInterstitialAds() {
        if (isAdsRunning != null && !isAdsRunning.isEmpty()) {
            if (isAdsRunning.equalsIgnoreCase("True")) {
                // Without an ad unit ID no request is made, and mInterstitialAd keeps its current
                // value.
                if (interstitialAdsId != null && !interstitialAdsId.isEmpty()) {
                    AdRequest adRequest = new AdRequest.Builder().build();

                    InterstitialAd.load(this, interstitialAdsId, adRequest,
                            new InterstitialAdLoadCallback() {
                                @Override
                                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                    // The mInterstitialAd reference will be null until
                                    // an ad is loaded.
                                    mInterstitialAd = interstitialAd;
                                }

                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    // Handle the error
                                    mInterstitialAd = null;
                                }
                            });
                }
            }
        }
    }

    private void showAds() {
        // Called before navigating. A loaded ad is shown over the activity while the tab switch
        // goes ahead. An ad shows only once, so the next one is loaded right away.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
            mInterstitialAd = null;
            initializeInterstitialAds();
        }
    }
}
