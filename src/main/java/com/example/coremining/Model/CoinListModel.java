/*
 * Carries the fixed values of one coin row for CoinListAdapter; it is set once through the
 * constructor and only read by getters.
 */
package com.example.coremining.Model;

/**
 * One row of the wallet's coin list; icon is a drawable resource id.
 */
public class CoinListModel {

        String name;
        String symbol;
        int icon;
        /**
         * Kept as text and shown exactly as given, with no number formatting.
         */
        String balance;

        /**
         * There are no setters, so a row changes only by replacing the model in the adapter's
         * list.
         */
        public CoinListModel(String name, String symbol, int icon, String balance) {
                this.name = name;
                this.symbol = symbol;
                this.icon = icon;
                this.balance = balance;
        }

        public String getName() {
                return name;
        }

        public String getSymbol() {
                return symbol;
        }

        public int getIcon() {
                return icon;
        }

        public String getBalance() {
                return balance;
        }
}
