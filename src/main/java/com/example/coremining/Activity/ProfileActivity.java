/*
 * Shows the stored user name and id once when the screen is created.
 */
package com.example.coremining.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.coremining.R;
import com.example.coremining.Utils.LogInCredentials;

/**
 * Shows the signed-in user's name and id.
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        // Both getters fall back to "notFound", so with no user signed in the screen shows
        // "notFound" and "ID: notFound".
        LogInCredentials credentials = new LogInCredentials(this);
        ((TextView) findViewById(R.id.profileNameTv)).setText(credentials.getUserName());
        ((TextView) findViewById(R.id.profileIdTv)).setText("ID: " + credentials.getUserId());
    }
}
