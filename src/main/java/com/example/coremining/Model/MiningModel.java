package com.example.coremining.Model;

/**
 * Item of the mining replies: the start and status calls fill miningStatus and time_left (the UTC
 * end time), the referral call the two counts, and the balance call the user's figures.
 */
public class MiningModel {

        String miningStatus;
        String time_left;
        String totalBanned;
        String totalUnbanned;
        float balance;
        float miningPoints;
        float referPoints;
        String hashRate;

        public String getMiningStatus() {
                return miningStatus;
        }

        public String getTime_left() {
                return time_left;
        }

        public String getTotalBanned() {
                return totalBanned;
        }

        public String getTotalUnbanned() {
                return totalUnbanned;
        }

        public float getBalance() {
                return balance;
        }

        public float getMiningPoints() {
                return miningPoints;
        }

        public float getReferPoints() {
                return referPoints;
        }

        public String getHashRate() {
                return hashRate;
        }
}
