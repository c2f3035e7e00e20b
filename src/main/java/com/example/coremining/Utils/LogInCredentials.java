package com.example.coremining.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads the signed-in user from the "LogInCredentials" preferences ("userId", "userName"), which
 * the login stores. Both read "notFound" when no user is signed in.
 */
public class LogInCredentials {
    SharedPreferences sharedPreferences;

    public LogInCredentials(Context context) {
        this.sharedPreferences = context.getSharedPreferences("LogInCredentials", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return sharedPreferences.getString("userId", "notFound");
    }

    public String getUserName() {
        return sharedPreferences.getString("userName", "notFound");
    }
}
