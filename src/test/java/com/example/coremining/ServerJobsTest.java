/*
 * Tests of app features that make server calls, run against the StubServer prepared by
 * AppTestBase. Most tests launch the main activity, act on the mining or wallet screen, and poll
 * with waitFor until replies posted to the main looper update preferences, views or toasts. Some
 * tests call the app's HTTP client directly with KEY to seed or inspect server state, such as
 * starting a session, withdrawing or depositing, or reading the transaction list, before or after
 * the UI acts. Changes to server settings last only for the current test, because the base class
 * resets the server each time.
 */
package com.example.coremining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.InternetUtils.HttpClient;
import com.example.coremining.Activity.HistoryActivity;
import com.example.coremining.Activity.MainActivity;
import com.example.coremining.Dialogue.WithdrawDialogue;
import com.example.coremining.Fragment.WalletFragment;
import com.example.coremining.Model.LogRegModel;
import com.example.coremining.Model.TransactionModel;
import com.example.coremining.databinding.FragmentMiningBinding;
import com.example.coremining.databinding.FragmentWalletBinding;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The jobs that talk to the server, against the stand-in of stubs/server. */
public class ServerJobsTest extends AppTestBase {
    /**
     * The same server key the app sends, so direct API calls made here are accepted like the app's
     * own.
     */
    static final String KEY = new LogRegModel().getServer_Key();

    @Test
    public void startCachesSettingsAndKeepsTheMiningStatus() throws Exception {
        // Starts a session directly and keeps the end time the server returns, so the launch that
        // follows finds a session already running.
        String endTime = HttpClient.getInstance().getApi().startMining(KEY, "u1001").execute().body().get(0).getTime_left();
        launch();
        // The deposit address and status come from the server's settings reply. Waiting for them
        // shows that the startup call has landed and its values were cached.
        waitFor("settings", () -> "0xC0DE000000000000000000000000000000000001".equals(prefs("UtilsPref").getString("depWalAddr", null)));
        assertEquals("ON", prefs("UtilsPref").getString("depositStatus", null));
        // The app should cache the server's end time unchanged, not recompute it on the device.
        waitFor("end time", () -> endTime.equals(prefs("TimePreference").getString("endTime", null)));
    }

    @Test
    public void miningScreenRefreshesTheBalanceAndTotalReferrals() throws Exception {
        MainActivity activity = launch();
        FragmentMiningBinding binding = mining(activity);
        // The balance is shown with five decimals: the server's 12.5 appears as "12.50000".
        waitFor("balance", () -> binding.balanceTv.getText().toString().equals("12.50000"));
        waitFor("referrals", () -> binding.totalReferralTv.getText().toString().equals("1/2"));
        // The balance is cached as a float, while the hash rate and the referral count are cached
        // as strings.
        assertEquals(12.5f, prefs("BalancePreference").getFloat("Balance", 0), 0);
        assertEquals("0.25", prefs("BalancePreference").getString("HashRate", null));
        assertEquals("1/2", prefs("totalReferrer").getString("totalReferral", null));
    }

    @Test
    public void startMiningRunsTheCountdownAndASecondStartIsRefused() throws Exception {
        MainActivity activity = launch();
        FragmentMiningBinding binding = mining(activity);
        click(binding.miningStatusTv);
        // A fresh session shows 11 : 59 : ss almost at once, consistent with a twelve-hour
        // session.
        waitFor("countdown", () -> binding.miningStatusTv.getText().toString().matches("11 : 59 : \\d\\d"));
        // The saved end time uses the yyyy-MM-dd HH:mm:ss pattern that the countdown code parses.
        assertTrue(prefs("TimePreference").getString("endTime", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Leaving the home screen stops its countdown, the started one and the resumed one.
        assertCountdownStopsOnLeaving(activity, binding);
        // Checks both the countdown started by the tap and the one resumed when the home tab is
        // reopened.
        assertCountdownStopsOnLeaving(activity, FragmentMiningBinding.bind(selectTab(activity, R.id.navigation_minig).requireView()));

        // The saved end time lost: the screen offers a start, which the server refuses.
        prefs("TimePreference").edit().clear().commit();
        MainActivity again = launch();
        click(mining(again).miningStatusTv);
        waitForToast("A mining is already started");
    }

    /**
     * Switches away from home, then moves the looper clock forward two seconds. If the countdown
     * were still running, the status text would change.
     */
    void assertCountdownStopsOnLeaving(MainActivity activity, FragmentMiningBinding binding) {
        selectTab(activity, R.id.navigation_node);
        String left = binding.miningStatusTv.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, binding.miningStatusTv.getText().toString());
    }

    @Test
    public void aFinishedSessionCreditsTheBalance() throws Exception {
        // Shortens the server's session to two seconds so it can end within the test.
        server.settings.setProperty("sessionSeconds", "2");
        MainActivity activity = launch();
        FragmentMiningBinding binding = mining(activity);
        waitFor("balance", () -> binding.balanceTv.getText().toString().equals("12.50000"));
        click(binding.miningStatusTv);
        waitFor("countdown", () -> prefs("TimePreference").contains("endTime"));
        // A real sleep is needed because the server measures time by the wall clock, while idleFor
        // advances only the looper's clock so the countdown can reach its end.
        Thread.sleep(2100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // 0.25 CORE an hour for two seconds.
        waitFor("credited balance", () -> binding.balanceTv.getText().toString().equals("12.50014"));
        assertEquals("Start\nMining", binding.miningStatusTv.getText().toString());
    }

    @Test
    public void walletRefreshesItsBalance() throws Exception {
        MainActivity activity = launch();
        // Waits until the startup balance has been cached, so that reply cannot overwrite the
        // withdrawal's effect later.
        waitFor("cached balance", () -> prefs("BalancePreference").contains("Balance"));
        HttpClient.getInstance().getApi().withdrawCore(KEY, "u1001", 2.5, "0xWALLET").execute();
        FragmentWalletBinding binding = wallet(activity);
        // 12.5 − 2.5 = 10, so the wallet must have fetched a new balance and not shown the cached
        // one.
        waitFor("balance", () -> binding.balanceTv.getText().toString().equals("10.00000"));
    }

    @Test
    public void depositIsSubmittedAndRecorded() throws Exception {
        MainActivity activity = launch();
        // The deposit tap reads depositStatus from preferences, so the test waits until the
        // settings reply has stored it.
        waitFor("deposit status", () -> prefs("UtilsPref").contains("depositStatus"));
        FragmentWalletBinding binding = wallet(activity);
        click(binding.depositLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.deposite_amountEdt)).setText("5");
        ((EditText) dialog.findViewById(R.id.transactionEdt)).setText("TX-0001");
        click(dialog.findViewById(R.id.depsositeBt));
        waitForToast("Deposit Request Received!");
        // A successful reply restores the wallet's alpha that was lowered while the request was
        // pending.
        assertEquals(1f, binding.getRoot().getAlpha(), 0);
        List<TransactionModel> history = HttpClient.getInstance().getApi().getTransactions(KEY, "u1001").execute().body();
        // The server lists the new deposit first, with the amount as the string "5.0".
        assertEquals("Deposit", history.get(0).getType());
        assertEquals("5.0", history.get(0).getAmount());
    }

    void withdraw(FragmentWalletBinding binding, String amount) throws Exception {
        click(binding.withdrawLayout);
        // Opening the withdraw dialog may wait on the server. Checking for withdrawBt makes sure
        // the latest dialog is the withdraw one and not an earlier dialog.
        waitFor("withdraw dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.withdrawBt) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.withdrawAmountEdt)).setText(amount);
        ((EditText) dialog.findViewById(R.id.withdrawAddressEdt)).setText("0xWALLET");
        click(dialog.findViewById(R.id.withdrawBt));
    }

    @Test
    public void withdrawIsAcceptedOrRefusedForAnInsufficientBalance() throws Exception {
        FragmentWalletBinding binding = wallet(launch());
        withdraw(binding, "2.5");
        waitForToast("We have Received your Withdrawal Request!");
        // Accepting 2.5 lowers the balance from 12.5 to 10.
        waitFor("lowered balance", () -> binding.balanceTv.getText().toString().equals("10.00000"));

        // 100 is more than the balance of 10 left at this point, so the server refuses it.
        withdraw(binding, "100");
        waitForToast("Failed to Received Withdrawal Request, Due to Insufficient CORE");
        assertEquals(1f, binding.getRoot().getAlpha(), 0);
    }

    /** Taps withdraw, and leaves the wallet for the home screen before the server answers. */
    void withdrawThenLeave(MainActivity activity) {
        FragmentWalletBinding binding = wallet(activity);
        // Both steps run while this thread holds the server object's monitor, so any server code
        // that synchronizes on the same object has to wait until the wallet has been left.
        synchronized (server) {
            click(binding.withdrawLayout);
            selectTab(activity, R.id.navigation_minig);
        }
    }

    String customToastMessage() throws Exception {
        // A custom toast has a view of its own. Waiting for that view keeps a plain text toast
        // from being read by mistake.
        waitFor("custom toast", () -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null);
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customMessageTv)).getText().toString();
    }

    @Test
    public void withdrawTurnedOffShowsTheServersMessageAfterTheWalletIsLeftToo() throws Exception {
        // With withdrawals OFF, the server's own message reaches the user through the custom
        // toast.
        server.settings.setProperty("withdrawStatus", "OFF");
        MainActivity activity = launch();
        click(wallet(activity).withdrawLayout);
        assertEquals("Withdrawals are paused for maintenance", customToastMessage());
        // Clears the first toast, so the next check can only see one produced by the second tap.
        ShadowToast.reset();
        withdrawThenLeave(activity);
        // The message still appears after the wallet has been replaced by the home screen.
        assertEquals("Withdrawals are paused for maintenance", customToastMessage());

        // No status in the answer.
        server.settings.setProperty("withdrawStatus", "");
        withdrawThenLeave(activity);
        // With an empty status the app falls back to its generic response message.
        waitForToast(context.getString(R.string.onResponseMessage));
    }

    @Test
    public void historyListsTheUsersDepositAndWithdrawal() throws Exception {
        // Seeds one deposit and one withdrawal directly through the API, in that order.
        HttpClient.getInstance().getApi().depositCore(KEY, "u1001", 5, "TX-0001").execute();
        HttpClient.getInstance().getApi().withdrawCore(KEY, "u1001", 2, "0xWALLET").execute();
        FragmentWalletBinding binding = wallet(launch());
        click(binding.historyBt);
        Intent intent = nextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        ListView list = history.findViewById(R.id.historyList);
        // The history loads on a background thread, so the test waits until the adapter holds both
        // rows.
        waitFor("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Rows are listed in the order they were created, each as type, amount, CORE and status,
        // separated by two spaces.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("Deposit  5.0 CORE  Pending"));
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("Withdraw  2.0 CORE  Pending"));
    }

    @Test
    public void startMiningErrorPaths() throws Exception {
        // Refused twice, with an interstitial shown before each try.
        signIn("u9999", "nobody");
        prefs("UtilsPref").edit().putString("isAdsRunning", "True").putString("interestAdsId", "interstitial-1").commit();
        FragmentMiningBinding refused = mining(launch());
        for (int i = 0; i < 2; i++) {
            // Clearing the toasts makes each round's wait depend on a toast produced in that
            // round.
            ShadowToast.reset();
            click(refused.miningStatusTv);
            waitForToast("Failed to Start Mining");
        }
        // Each of the two tries shows an interstitial, so there are two dialogs that are not
        // alerts.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof AlertDialog)).count());

        // With no stored credentials the app refuses locally and posts the toast without waiting
        // on the server.
        prefs("LogInCredentials").edit().clear().commit();
        click(mining(launch()).miningStatusTv);
        assertEquals("Couldn't Found any User!", ShadowToast.getTextOfLatestToast());

        FragmentMiningBinding binding = mining(launch());
        // A null active network makes the app's connectivity check fail before any request is
        // made.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(binding.miningStatusTv);
        assertEquals(context.getString(R.string.turnOnInterNet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDepositAndWithdrawCallsUndoTheDimming() throws Exception {
        MainActivity activity = launch();
        waitFor("deposit status", () -> prefs("UtilsPref").contains("depositStatus"));
        FragmentWalletBinding binding = wallet(activity);
        // Stopping the server makes every request fail, which sends both calls down their failure
        // paths.
        server.stop();
        try {
            click(binding.depositLayout);
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.deposite_amountEdt)).setText("5");
            ((EditText) dialog.findViewById(R.id.transactionEdt)).setText("TX-0001");
            click(dialog.findViewById(R.id.depsositeBt));
            waitForToast(context.getString(R.string.onFailureMessage));
            assertEquals(1f, binding.getRoot().getAlpha(), 0);

            ShadowToast.reset();
            // The failed deposit already restored the alpha, so the wallet is dimmed again to test
            // the withdraw path on its own.
            binding.getRoot().setAlpha(0.5f);
            WithdrawDialogue dialogue = new WithdrawDialogue(activity, activity);
            // The wallet fragment is set as the listener so that the failure callback can restore
            // its alpha.
            dialogue.setOnDialogInteractionListener((WalletFragment) currentFragment(activity));
            dialogue.show();
            Dialog withdraw = ShadowDialog.getLatestDialog();
            ((EditText) withdraw.findViewById(R.id.withdrawAmountEdt)).setText("2");
            ((EditText) withdraw.findViewById(R.id.withdrawAddressEdt)).setText("0xWALLET");
            click(withdraw.findViewById(R.id.withdrawBt));
            waitForToast(context.getString(R.string.onFailureMessage));
            assertEquals(1f, binding.getRoot().getAlpha(), 0);
        } finally {
            // Restarts on the same port so the base URL stored in the system property still points
            // at the server for later tests.
            server.start(port);
        }
    }
}
