/*
 * Shows the "NodeSupport" string from "UtilsPref" in a single text view when the view is built.
 */
package com.example.coremining.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.coremining.R;

/**
 * Node tab: shows the cached "NodeSupport" setting.
 */
public class NodeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_node, container, false);
        // Gives "" when the key is absent, so the text stays blank until something stores it; it
        // is read only once per view creation.
        String nodeSupport = requireContext().getSharedPreferences("UtilsPref", Context.MODE_PRIVATE).getString("NodeSupport", "");
        ((TextView) view.findViewById(R.id.nodeSupportTv)).setText(nodeSupport);
        return view;
    }
}
