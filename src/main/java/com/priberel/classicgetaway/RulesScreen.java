/*
 * Shows the game rules from a bundled HTML asset in a WebView with a transparent background.
 * onCreate sets a RuleView as content, and 200 ms later it builds the child views and runs init,
 * which finds the WebView by ID_WEBVIEW and loads the asset. Opening the screen is logged as an
 * Answers custom event.
 */
package com.priberel.classicgetaway;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import com.priberel.classicgetaway.view.RuleView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class RulesScreen extends Activity {
    public static final int ID_WEBVIEW = 1;
    private WebView ruleview;
    private RuleView mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainLayout = new RuleView(this);
        setContentView(mainLayout);
        // The delay gives the layout time to attach. init fails if the WebView does not exist yet.
        mainLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                mainLayout.initViews();
                init();
            }
        }, 200);
        Answers.getInstance().logCustom(new CustomEvent("Rules clicked"));
    }

    private void init() {
        ruleview = (WebView) mainLayout.findViewById(ID_WEBVIEW);
        ruleview.setBackgroundColor(Color.TRANSPARENT);
        ruleview.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        ruleview.loadUrl("file:///android_asset/htmls/rules.html");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
