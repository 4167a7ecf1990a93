/*
 * Gives every screen its shared setup: onCreate opens the private "pref" store and one editor for
 * it, a Facebook CallbackManager, an InterstitialAd and a TextToSpeech engine, and onDestroy shuts
 * the engine down. Subclasses must call super.onCreate before using any helper, because every
 * field is null until then. The helpers add to the stored balance, check for a Facebook token,
 * show toasts, speak text, show or load the ad, and post to the user's feed.
 */
package com.priberel.classicgetaway;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by every screen: the "pref" store, the Facebook session, the interstitial ad and the
 * spoken hints.
 */
public class BaseActivity extends Activity {

    protected SharedPreferences apppref;
    protected SharedPreferences.Editor prefEditor;
    protected CallbackManager callbackManager;
    protected InterstitialAd mInterstitialAd;
    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apppref = getSharedPreferences("pref", MODE_PRIVATE);
        // One editor is kept for the screen's life and shared by every write made through
        // addBalance and by subclasses.
        prefEditor = apppref.edit();
        callbackManager = CallbackManager.Factory.create();
        mInterstitialAd = new InterstitialAd(this);
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Shuts the engine down before super.onDestroy so its resources are released with the
        // screen; speakText must not be called after this.
        textToSpeech.shutdown();
        super.onDestroy();
    }

    protected boolean isLoggedIn() {
        // Checks only that a token is set, not what it grants.
        return AccessToken.getCurrentAccessToken() != null;
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void addBalance(long value) {
        // Read, add, write: a missing key counts as 0, so with 9000 stored, addBalance(1000)
        // stores 10000, and a negative value lowers the balance. commit writes synchronously, so
        // the new value is saved when the call returns.
        prefEditor.putLong("balance", apppref.getLong("balance", 0) + value);
        prefEditor.commit();
    }

    protected void speakText(String text) {
        // QUEUE_FLUSH drops whatever is still being spoken, and the text doubles as the utterance
        // id.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
    }

    /** Shows the interstitial when one is loaded, else asks for one; the ad's listener goes on. */
    protected void decidetype() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    protected void playZeroVideos() {
        // With no ad loaded the toast shows and decidetype then starts a load, so a later call can
        // show the ad.
        if (!mInterstitialAd.isLoaded()) {
            showToast("No video available now. Try again later.");
        }
        decidetype();
    }

    protected void publishFeed(String message) {
        try {
            // Posts asynchronously with a null callback, so the result is neither checked nor
            // reported.
            GraphRequest.newPostRequest(AccessToken.getCurrentAccessToken(), "me/feed",
                    new JSONObject().put("message", message), null).executeAsync();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
