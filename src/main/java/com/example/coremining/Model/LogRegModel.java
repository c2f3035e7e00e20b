package com.example.coremining.Model;

/**
 * Credentials of the app towards its server. Every request carries the server key, and the server
 * answers no data to a request with another key.
 */
public class LogRegModel {
        String server_Key = "coremining-app";

        public String getServer_Key() {
                return server_Key;
        }
}
