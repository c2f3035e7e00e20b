/*
 * Holds app-wide settings returned by the server. Every field is a String exposed only through a
 * getter, and there are no setters or constructor, so values can only be put in by
 * reflection-based deserialization.
 */
package com.example.coremining.Model;

public class UtilsModel {
    /**
     * Unlike the other fields, this one is package-private and not private.
     */
    String request;
    private String ChatLink;
    private String nodeSupport, latestVersion, downloadLink;
    private String bannerAdsId;
    /**
     * WalletFragment gates deposits on a "depositStatus" preference and treats only the exact
     * value "ON" as enabled.
     */
    private String depositStatus;
    private String depWalAddr;
    private String termsCondition;
    private String privacyPolicy;
    private String interstitialAdsId;
    /**
     * The flag is kept as text and not as a boolean, so callers have to compare string values to
     * read it.
     */
    private String isAdsRunning;
    private String validator;
    /**
     * The staking totals are plain strings, so any arithmetic on them needs parsing first.
     */
    private String totalBtcStaked;
    private String totalCoreStaked;
    private String discordProfile;
    private String fbProfile;
    private String telegramProfile;
    private String xProfile;
    private String homeMsg;

    public String getRequest() {
        return request;
    }

    public String getHomeMsg() {
        return homeMsg;
    }

    public String getxProfile() {
        return xProfile;
    }

    public String getTelegramProfile() {
        return telegramProfile;
    }

    public String getFbProfile() {
        return fbProfile;
    }

    public String getDiscordProfile() {
        return discordProfile;
    }

    public String getTotalCoreStaked() {
        return totalCoreStaked;
    }

    public String getTotalBtcStaked() {
        return totalBtcStaked;
    }

    public String getValidator() {
        return validator;
    }


    public String getIsAdsRunning(){
        return isAdsRunning;
    }

    public String getInterstitialAdsId(){
        return interstitialAdsId;
    }

    public String getPrivacyPolicy(){
        return privacyPolicy;
    }

    public String getTermsCondition() {
        return termsCondition;
    }

    public String getDepWalAddr(){
        return depWalAddr;
    }

    public String getChatLink(){
        return ChatLink;
    }

    public String getNodeSupport(){
        return nodeSupport;
    }
    public String getLatestVersion(){
        return latestVersion;
    }

    public String getDownloadLink(){
        return downloadLink;
    }

    public String getBannerAdsId(){
        return bannerAdsId;
    }
    public String getDepositStatus(){
        return depositStatus;
    }
}
