// Stand-in for Play Games' GameHelper, a sign-in service: nobody is signed in, and a sign-in
// reports failure. Only a test's own call to setSignedIn signs in.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
    public static final int CLIENT_GAMES = 1;
    private static boolean signedIn;
    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public GameHelper(Activity activity, int clients) {
    }

    public static void setSignedIn(boolean value) {
        signedIn = value;
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    public void beginUserInitiatedSignIn() {
        listener.onSignInFailed();
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
