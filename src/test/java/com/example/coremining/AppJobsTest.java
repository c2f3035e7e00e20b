/*
 * Exercises app behaviour that depends only on stored preferences and local UI, while the server
 * is made to return no data. Each test writes preferences with store, launches the main activity,
 * then drives tabs, buttons and dialogs and checks the resulting views, toasts, clipboard text and
 * started intents. Robolectric's shadows stand in for the device: ShadowDialog tracks shown
 * dialogs, ShadowToast tracks toasts, and the application shadow records started activities. Some
 * tests launch the activity more than once, and each launch sees whatever the preceding steps
 * stored.
 */
package com.example.coremining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.TimeZone;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coremining.Activity.MainActivity;
import com.example.coremining.Activity.ProfileActivity;
import com.example.coremining.Dialogue.DepositDialogueTwo;
import com.example.coremining.Fragment.ContractFragment;
import com.example.coremining.Fragment.MiningFragment;
import com.example.coremining.Fragment.NodeFragment;
import com.example.coremining.Fragment.StakeFragment;
import com.example.coremining.Fragment.WalletFragment;
import com.example.coremining.databinding.FragmentMiningBinding;
import com.example.coremining.databinding.FragmentWalletBinding;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Locale;

/** The jobs that run on what the app has stored, with a server that answers no data. */
public class AppJobsTest extends AppTestBase {

    @Before
    public void noServerData() {
        // Runs after the base class has reset the server and signed in alice, because JUnit runs a
        // superclass's @Before methods before a subclass's.
        serverAnswersNothing();
    }

    /**
     * Takes key/value pairs in order, so the number of arguments must be even: with an odd count,
     * keyValues[i + 1] throws ArrayIndexOutOfBoundsException. commit writes synchronously, so the
     * activity launched next reads the new values.
     */
    void store(String prefs, String... keyValues) {
        android.content.SharedPreferences.Editor editor = prefs(prefs).edit();
        for (int i = 0; i < keyValues.length; i += 2)
            editor.putString(keyValues[i], keyValues[i + 1]);
        editor.commit();
    }

    String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the text of the first item of the primary clip, so it expects that something has
        // already been copied.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An interstitial is taken to be any showing dialog that is not an AlertDialog, which
        // keeps update prompts and other alerts from being counted as ads.
        return dialog != null && dialog.isShowing() && !(dialog instanceof AlertDialog);
    }

    @Test
    public void tabsSwitchAndContractAndWalletShowALoadedInterstitialFirst() {
        // Turns ads on and gives an interstitial id. Without these, the contract and wallet
        // switches would have no ad to show.
        store("UtilsPref", "isAdsRunning", "True", "interestAdsId", "interstitial-1");
        MainActivity activity = launch();
        assertTrue(currentFragment(activity) instanceof MiningFragment);
        assertTrue(selectTab(activity, R.id.navigation_node) instanceof NodeFragment);
        // Switching to node shows no ad; only the contract and wallet switches below are expected
        // to show one.
        assertFalse(adShowing());
        assertTrue(selectTab(activity, R.id.navigation_stake) instanceof StakeFragment);
        assertTrue(selectTab(activity, R.id.navigation_contract) instanceof ContractFragment);
        assertTrue(adShowing());
        // The dismissal makes sure that the showing dialog seen at the wallet check is a new one
        // and not the ad left over from the contract tab.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(selectTab(activity, R.id.navigation_wallet) instanceof WalletFragment);
        assertTrue(adShowing());
        // navigation_minig is the home tab's menu id exactly as the resources spell it.
        assertTrue(selectTab(activity, R.id.navigation_minig) instanceof MiningFragment);
    }

    @Test
    public void updateCheckShowsOneDialogThatOpensTheDownloadLink() {
        // A stored latestVersion of 2 is above the installed version, which is 1 according to the
        // next test, so the launch prompts for an update.
        store("UtilsPref", "latestVersion", "2", "downloadLink", "https://examplemine.example/download.php");
        launch();
        // Exactly one dialog, so a launch does not stack a second prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Available", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The prompt cannot be cancelled, so the user must answer it through its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // Tapping the positive button starts a VIEW intent whose data is the stored download link.
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://examplemine.example/download.php"), intent.getData());
    }

    @Test
    public void updateCheckRules() {
        // The same version: no dialog.
        store("UtilsPref", "latestVersion", "1");
        // With latestVersion equal to the installed version, no dialog may appear at all.
        launch();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // A link that nothing opens: a toast.
        store("UtilsPref", "latestVersion", "2", "downloadLink", "nothing-opens-this:x");
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when no activity resolves the intent, so the unresolvable scheme reaches the app's error
        // path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // This second launch reuses the preferences from the first half of the test, with
        // latestVersion and downloadLink now overwritten.
        launch();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("Couldn't open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsShowTheBannerForAnyCaseOfTrue() {
        // The mixed-case value checks that the ads flag is compared without regard to case.
        store("UtilsPref", "isAdsRunning", "tRuE", "bannerAdsId", "banner-1");
        FragmentMiningBinding binding = mining(launch());
        // Runs the posted work of the banner setup before its visibility is read.
        idle();
        assertEquals(View.VISIBLE, binding.adView.getVisibility());
    }

    /**
     * Formats in UTC to the second. The countdown assertions below hold only if the app reads
     * endTime as UTC in this same pattern.
     */
    String inUtc(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    @Test
    public void resumedCountdownFromTheSavedEndTime() {
        // The extra 30 seconds gives slack. The formatter drops milliseconds, so the countdown
        // starts at about 1 : 00 : 29, and the pattern 1 : 00 : [0-2]\d still matches if the
        // launch takes up to about half a minute.
        store("TimePreference", "endTime", inUtc(System.currentTimeMillis() + 3_600_000 + 30_000));
        FragmentMiningBinding binding = mining(launch());
        assertTrue(binding.miningStatusTv.getText().toString().matches("1 : 00 : [0-2]\\d"));
        // The expected 91 matches a twelve-hour session, which the server tests show as 11 : 59
        // just after a start, with 3,630 seconds left: 39,570 of 43,200 seconds have passed, which
        // is 91.6 percent, truncated to 91.
        assertEquals(91, binding.circularProgressBar.getProgress());

        // An end time one second in the past means the session is over, so the screen offers a new
        // start.
        store("TimePreference", "endTime", inUtc(System.currentTimeMillis() - 1000));
        assertEquals("Start\nMining", mining(launch()).miningStatusTv.getText().toString());

        // A value that does not parse gives a fixed error text instead of an exception.
        store("TimePreference", "endTime", "tomorrow");
        assertEquals("Error parsing end time", mining(launch()).miningStatusTv.getText().toString());
    }

    @Test
    public void referralCodeAndLinkAreShownCopiedAndShared() {
        // The user name signed in by the base class is the referral code, and it appears as the
        // referId parameter of the registration link.
        String link = "https://examplemine.example/register.php?referId=alice";
        FragmentMiningBinding binding = mining(launch());
        assertEquals("alice", binding.referralTv.getText().toString());
        assertEquals(link, binding.referralTvTwo.getText().toString());
        click(binding.copyReferCode);
        assertEquals("alice", clipboard());
        click(binding.copyReferCodeTwo);
        assertEquals(link, clipboard());
        // Sharing wraps a send intent in a chooser, so the shared text is read from the chooser's
        // EXTRA_INTENT.
        click(binding.shareReferral);
        Intent chooser = nextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }

    @Test
    public void linksOpenTheStoredLinkOrTellItIsMissing() {
        // An empty string counts as missing, the same as a key that was never stored, which is
        // what the chat button relies on since its key is not stored here.
        store("UtilsPref", "xLink", "https://x.example/coremining", "telLink", "");
        FragmentMiningBinding binding = mining(launch());
        click(binding.xProfileBt);
        assertEquals(Uri.parse("https://x.example/coremining"), nextStartedActivity().getData());
        click(binding.telProfile);
        assertEquals("Couldn't found Telegram Channel", ShadowToast.getTextOfLatestToast());
        click(binding.chatIb);
        assertEquals("Couldn't Found the Chat.", ShadowToast.getTextOfLatestToast());
        click(binding.linkToOpenSite);
        // Nothing is stored for the site button in this test, yet it still opens a fixed address.
        assertEquals(Uri.parse("https://www.examplemine.example/"), nextStartedActivity().getData());
    }

    @Test
    public void profilePictureOpensTheProfile() {
        // nextStartedActivity returns the intent that the tap started.
        click(mining(launch()).profilePic);
        Intent intent = nextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        // The profile activity is built from the captured intent, so it sees the same extras that
        // the mining screen put in it.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        assertEquals("alice", ((TextView) profile.findViewById(R.id.profileNameTv)).getText().toString());
        // The name and id come from the credentials signed in by the base class, with the id shown
        // after an "ID: " prefix.
        assertEquals("ID: u1001", ((TextView) profile.findViewById(R.id.profileIdTv)).getText().toString());
    }

    @Test
    public void walletShortcutsCoinListAndWeb3() {
        MainActivity activity = launch();
        FragmentWalletBinding binding = wallet(activity);
        RecyclerView coins = binding.recyclerView;
        // The coin list always has ten rows, and with no server data the first balance shows
        // "0.00".
        assertEquals(10, coins.getAdapter().getItemCount());
        TextView firstBalance = coins.getChildAt(0).findViewById(R.id.coinBalance);
        assertEquals("0.00", firstBalance.getText().toString());
        click(binding.web3Tv);
        assertEquals("Unavailable", ShadowToast.getTextOfLatestToast());
        click(binding.stakeLayout);
        // The stake shortcut drives the bottom navigation and does not just swap a fragment, so
        // the selected tab and the current fragment change together.
        assertEquals(R.id.navigation_stake, ((BottomNavigationView) activity.findViewById(R.id.nav_view)).getSelectedItemId());
        assertTrue(currentFragment(activity) instanceof StakeFragment);
    }

    @Test
    public void depositNeedsTheStatusOnAndValidInput() {
        // The custom toast has its own view, so the message is read from customMessageTv and not
        // through getTextOfLatestToast.
        store("UtilsPref", "depositStatus", "OFF");
        MainActivity activity = launch();
        FragmentWalletBinding binding = wallet(activity);
        click(binding.depositLayout);
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.customMessageTv);
        assertEquals("CORE Deposit is not available at this moment.", message.getText().toString());

        // The status is stored again without relaunching. The test relies on the deposit tap
        // reading depositStatus when the tap happens.
        store("UtilsPref", "depositStatus", "ON", "depWalAddr", "0xDEPOSIT");
        click(binding.depositLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0xDEPOSIT", ((TextView) dialog.findViewById(R.id.walletAddressTv)).getText().toString());
        click(dialog.findViewById(R.id.copyWalletAddressIb));
        assertEquals("0xDEPOSIT", clipboard());
        TextView info = dialog.findViewById(R.id.depositeAmountInfoTv);
        // The info icon toggles the explanation: the first tap shows it and the second tap clears
        // it to an empty string.
        click(dialog.findViewById(R.id.depositeInfoIv));
        assertEquals("The amount of CORE you want to deposit.", info.getText().toString());
        click(dialog.findViewById(R.id.depositeInfoIv));
        assertEquals("", info.getText().toString());
        EditText amount = dialog.findViewById(R.id.deposite_amountEdt);
        EditText transaction = dialog.findViewById(R.id.transactionEdt);
        Button deposit = dialog.findViewById(R.id.depsositeBt);
        // The deposit button starts disabled while both fields are empty.
        assertFalse(deposit.isEnabled());
        transaction.setText("TX-0001");
        amount.setText("0.5");
        click(deposit);
        // Validation checks the amount first: 0.5 is below the 1 CORE minimum.
        assertEquals("Minimum amount is 1 CORE", amount.getError().toString());
        amount.setText("1.2.3");
        click(deposit);
        // A second decimal point makes the amount unparseable, which gives a different error from
        // the minimum check.
        assertEquals("Please enter valid amount", amount.getError().toString());
        amount.setText("5");
        transaction.setText("TX1");
        click(deposit);
        // A valid amount clears the earlier amount error before the transaction id is checked.
        // "TX1" is rejected while "TX-0001" is accepted in the server tests.
        assertNull(amount.getError());
        assertEquals("Please enter a valid transaction ID", transaction.getError().toString());
        // Failed validation leaves the dialog open.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void depositDialogueTwoShowsCopiesAndDismissesThroughTheWallet() {
        MainActivity activity = launch();
        WalletFragment walletFragment = (WalletFragment) selectTab(activity, R.id.navigation_wallet);
        // Dims the wallet by hand so the test can see the listener undo the dimming when the
        // dialogue is dismissed.
        walletFragment.requireView().setAlpha(0.5f);
        DepositDialogueTwo dialogue = new DepositDialogueTwo();
        dialogue.setOnDialogInteractionListener(walletFragment);
        dialogue.show("0xADDRESS", activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0xADDRESS", ((TextView) dialog.findViewById(R.id.walletAddressTv_two)).getText().toString());
        click(dialog.findViewById(R.id.copyWalletAddressIb_two));
        assertEquals("0xADDRESS", clipboard());
        click(dialog.findViewById(R.id.dismissBt_two));
        assertFalse(dialog.isShowing());
        // Dismissing through the listener sets the wallet's alpha back to fully opaque.
        assertEquals(1f, walletFragment.requireView().getAlpha(), 0);

        // An empty address shows a fixed placeholder instead of a blank field.
        dialogue.show("", activity);
        assertEquals("No Address Found", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.walletAddressTv_two)).getText().toString());
    }

    @Test
    public void stakeAndNodeShowTheCachedFigures() {
        // The figures are stored as strings and appear on screen exactly as stored, with no number
        // formatting.
        store("UtilsPref", "coreStaked", "1250000", "btcStaked", "84.5", "validators", "27", "NodeSupport", "Soon");
        MainActivity activity = launch();
        View stake = selectTab(activity, R.id.navigation_stake).requireView();
        assertEquals("1250000", ((TextView) stake.findViewById(R.id.coreStakedTv)).getText().toString());
        assertEquals("84.5", ((TextView) stake.findViewById(R.id.btcStakedTv)).getText().toString());
        assertEquals("27", ((TextView) stake.findViewById(R.id.validatorsTv)).getText().toString());
        View node = selectTab(activity, R.id.navigation_node).requireView();
        assertEquals("Soon", ((TextView) node.findViewById(R.id.nodeSupportTv)).getText().toString());
    }
}
