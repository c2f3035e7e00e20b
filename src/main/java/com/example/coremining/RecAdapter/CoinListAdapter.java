/*
 * Binds a list of CoinListModel rows into coin_list_item views for a RecyclerView.
 * onCreateViewHolder inflates a row and its ViewHolder looks up the four child views once.
 * onBindViewHolder then fills them for each position as rows scroll into view. The list is held as
 * given.
 */
package com.example.coremining.RecAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.coremining.Model.CoinListModel;
import com.example.coremining.R;

import java.util.List;

/**
 * Rows of the wallet's coin list: icon, name, symbol and balance.
 */
public class CoinListAdapter extends RecyclerView.Adapter<CoinListAdapter.ViewHolder> {
    Context context;
    /**
     * Stored by reference, so changes made to it by the caller show up only after the adapter is
     * told through a notify call.
     */
    List<CoinListModel> coinList;

    public CoinListAdapter(Context context, List<CoinListModel> coinList) {
        this.context = context;
        this.coinList = coinList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.coin_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always within 0 to getItemCount() minus 1, so the get cannot go out of
        // range.
        CoinListModel coin = coinList.get(position);
        holder.icon.setImageResource(coin.getIcon());
        holder.name.setText(coin.getName());
        holder.symbol.setText(coin.getSymbol());
        holder.balance.setText(coin.getBalance());
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 and draws no rows.
        return coinList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name, symbol, balance;

        /**
         * Lookups happen once per inflated row; reused holders skip findViewById on each bind.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.coinIcon);
            name = itemView.findViewById(R.id.coinName);
            symbol = itemView.findViewById(R.id.coinSymbol);
            balance = itemView.findViewById(R.id.coinBalance);
        }
    }
}
