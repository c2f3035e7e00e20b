package com.example.coremining.Model;

/**
 * Item of the deposit and withdraw replies (isSuccess) and of the history reply (one deposit or
 * withdrawal each).
 */
public class TransactionModel {

        String isSuccess;
        String type;
        String amount;
        String status;
        String date;

        public String getIsSuccess() {
                return isSuccess;
        }

        public String getType() {
                return type;
        }

        public String getAmount() {
                return amount;
        }

        public String getStatus() {
                return status;
        }

        public String getDate() {
                return date;
        }
}
