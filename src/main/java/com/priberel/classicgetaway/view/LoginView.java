/*
 * Builds the login screen from a home background set in the constructor and two tappable image
 * buttons, ids ID_LOGINWITHFB and ID_LOGINOFFLINE. The context must be a LoginScreen, which
 * handles both clicks by id.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;

import com.priberel.classicgetaway.LoginScreen;
import com.priberel.classicgetaway.R;

public class LoginView extends AbstractRelativeLayout {

	private int casinono;
	private SharedPreferences prefs;
	private LoginScreen mContext;

	public LoginView(Context context) {
		super(context);
		mContext = (LoginScreen) context;
		prefs = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
		setBackgroundResource(R.drawable.home_bg);
	}

	@Override
	public void initViews() {
		super.initViews();
		initBottomBar();
	}

	@SuppressWarnings("deprecation")
	private void initBottomBar() {

		ImageView loginfb = new ImageView(mContext);
		// Both buttons share x 480 and a size of 510 by 111, placed 225 units apart vertically.
		loginfb.setLayoutParams(getParamsRelative(510, 111, 480, 220));
		loginfb.setImageResource(R.drawable.getway_login_logingwithf);
		loginfb.setClickable(true);
		loginfb.setOnClickListener(mContext);
		loginfb.setId(LoginScreen.ID_LOGINWITHFB);
		addView(loginfb);

		ImageView loginm = new ImageView(mContext);
		loginm.setLayoutParams(getParamsRelative(510, 111, 480, 445));
		loginm.setImageResource(R.drawable.getway_login_offline);
		loginm.setOnClickListener(mContext);
		loginm.setId(LoginScreen.ID_LOGINOFFLINE);
		addView(loginm);
	}
}
