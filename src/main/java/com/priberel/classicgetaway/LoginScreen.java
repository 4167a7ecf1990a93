/*
 * Runs the login screen. A Facebook login or an offline choice leads to HomeScreen. onCreate sets
 * a LoginView whose child views are built two seconds later, and it registers a Facebook login
 * callback on the inherited callbackManager. onClick either starts the Facebook login or clears
 * the stored profile and goes on offline. The login result comes back through onActivityResult
 * into callbackManager, which calls the callback. The callback grants a one-time bonus, requests
 * the user's name and id, and stores them in "pref" before it opens HomeScreen.
 */
package com.priberel.classicgetaway;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.priberel.classicgetaway.util.Utilities;
import com.priberel.classicgetaway.view.LoginView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * This activity is used for login screen
 */
public class LoginScreen extends BaseActivity implements View.OnClickListener {
    /**
     * Ids that onClick switches on.
     */
    public static final int ID_LOGINWITHFB = 1;
    public static final int ID_LOGINWITHGM = 2;
    public static final int ID_LOGINASGUEST = 3;
    public static final int ID_LOGINOFFLINE = 5;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefEditor;
    private ProgressDialog progress;
    /**
     * Time of the last accepted tap, used to ignore repeated taps.
     */
    private long mLastClickTime = 0;

    private LoginView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("pref", MODE_PRIVATE);
        prefEditor = prefs.edit();
        mainLayout = new LoginView(this);
        // The child views, and so the login buttons, appear only 2000 ms after creation.
        mainLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mainLayout.initViews();
            }
        }, 2000);
        setContentView(mainLayout);
        // facebook registration
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The flag is read through the inherited apppref and written through this class's
                // editor. The first success adds 50,000 to the balance, so a stored 6000 becomes
                // 56,000, and later logins add nothing.
                if (apppref.getBoolean("firstfblogin", true)) {
                    prefEditor.putBoolean("firstfblogin", false);
                    long bal = apppref.getLong("balance", 0);
                    prefEditor.putLong("balance", bal + 50000L);
                    prefEditor.commit();
                }

                // Runs asynchronously. On an error it only shows a toast and stays on this screen.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse graphResponse) {
                        FacebookRequestError error = graphResponse.getError();
                        if (error != null) {
                            showToast("oops some error occured. Try Again...");
                        } else {
                            try {
                                // Stores the name, id and picture address derived from the id.
                                // HomeScreen opens only after the commit.
                                prefEditor.putString("username", user.optString("name"));
                                prefEditor.putString("userid", user.optString("id"));
                                prefEditor.putString("imgurl", "https://graph.facebook.com/" + user.optString("id") + "/picture?type=large");
                                prefEditor.commit();
                                Answers.getInstance().logLogin(new LoginEvent().putMethod("fb"));
                                Log.e("user id", user.optString("id"));
                                startActivity(new Intent(LoginScreen.this, HomeScreen.class));
                            } catch (Exception e) {
                                Answers.getInstance().logLogin(new LoginEvent().putMethod("error"));
                            }
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps within 1000 ms of the last accepted one are dropped. Accepting one at 5000 ms
        // ignores a tap at 5600 ms and accepts one at 6100 ms.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        switch (v.getId()) {
            case ID_LOGINWITHFB:
                if (Utilities.isOnline(this)) {
                    // An existing Facebook session skips the login dialog.
                    if (isLoggedIn()) {
                        Intent i = new Intent(this, HomeScreen.class);
                        startActivity(i);
                    } else {
                        LoginManager.getInstance().
                                logInWithReadPermissions(this,
                                        Arrays.asList("public_profile", "user_friends", "email"));
                    }
                } else {
                    showToast("No Internet connection.");
                }
                break;
            // Logs out of Facebook if needed and blanks the stored name, image and email, leaving
            // "userid" untouched, then continues to HomeScreen.
            case ID_LOGINOFFLINE:
                if (isLoggedIn())
                    LoginManager.getInstance()
                            .logOut();
                prefEditor.putString("username", "");
                prefEditor.putString("imgurl", "");
                prefEditor.putString("email", "");
                prefEditor.commit();
                Intent in = new Intent(this, HomeScreen.class);
                startActivity(in);
                break;

        }
    }

    /**
     * Only results that carry data are passed on. Exceptions from callbackManager are ignored, and
     * a result with null data reaches neither the callback nor the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            try {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
