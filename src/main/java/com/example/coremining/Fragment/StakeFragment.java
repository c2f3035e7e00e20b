/*
 * Copies three strings from "UtilsPref" into text views each time the view is created. It never
 * listens for changes, so new values appear only when the view is rebuilt.
 */
package com.example.coremining.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.coremining.R;

/**
 * Stake tab: shows the cached staking figures of "UtilsPref".
 */
public class StakeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stake, container, false);
        // Each key falls back to "", leaving its text view blank when nothing is stored.
        SharedPreferences utilPreference = requireContext().getSharedPreferences("UtilsPref", Context.MODE_PRIVATE);
        ((TextView) view.findViewById(R.id.coreStakedTv)).setText(utilPreference.getString("coreStaked", ""));
        ((TextView) view.findViewById(R.id.btcStakedTv)).setText(utilPreference.getString("btcStaked", ""));
        ((TextView) view.findViewById(R.id.validatorsTv)).setText(utilPreference.getString("validators", ""));
        return view;
    }
}
