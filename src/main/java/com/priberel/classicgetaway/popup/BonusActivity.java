/*
 * Shows a bonus screen of eight tappable views, looked up by ids 1 to 8. The first tap detaches
 * every listener, draws a random reward from a fixed table and credits it through addBalance. It
 * then flips the tapped view to reveal the amount, saves the next-bonus time and closes after four
 * seconds. Building the views is deferred until the BonusScreen layout has been attached.
 */
package com.priberel.classicgetaway.popup;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.priberel.classicgetaway.BaseActivity;
import com.priberel.classicgetaway.R;
import com.priberel.classicgetaway.view.BonusScreen;
import com.priberel.classicgetaway.view.TextBoxMarker;

import java.util.Calendar;
import java.util.Random;

public class BonusActivity extends BaseActivity implements View.OnClickListener
{
	private BonusScreen mainLayout;

	/**
	 * The ids removeClickListeners uses to find the eight tappable views.
	 */
	public static final int ID_ICON1=1;
	public static final int ID_ICON2=2;
	public static final int ID_ICON3=3;
	public static final int ID_ICON4=4;
	public static final int ID_ICON5=5;
	public static final int ID_ICON6=6;
	public static final int ID_ICON7 = 7;
	public static final int ID_ICON8= 8;

	/**
	 * Reward table indexed by rndm.nextInt(8), so each amount is equally likely; for example,
	 * index 3 pays 2500.
	 */
	private final long Values[]={500,1000,1500,2500,3200,4000,5000,7500};

	Random rndm=new Random();
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.gc();
	}
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        mainLayout = new BonusScreen(this);
        setContentView(mainLayout);
        // Posted so initViews runs on a later UI pass, after mainLayout is attached, rather than
        // inside onCreate.
        mainLayout.post(new Runnable() 
        {
			@Override
			public void run() {
				mainLayout.initViews();
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Detach every view first so a second tap during the flip cannot grant another reward.
		removeClickListeners();

		final int temp=rndm.nextInt(8);
		addBalance(Values[temp]);
		flipCards((TextBoxMarker) v, temp, 400);

		// next bonus becomes available two hours after this one closes
		prefEditor.putLong("timetillend",Calendar.getInstance().getTimeInMillis()+7200000L+4000);
		prefEditor.commit();
		// Close after 4000 ms, which leaves time for both flip animations (400 and 700 ms) to end
		// and the amount to be read.
		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run() {
				finish();
			}
		},4000);
	}

	private void removeClickListeners(){
		findViewById(ID_ICON1).setOnClickListener(null);
		findViewById(ID_ICON2).setOnClickListener(null);
		findViewById(ID_ICON3).setOnClickListener(null);
		findViewById(ID_ICON4).setOnClickListener(null);
		findViewById(ID_ICON5).setOnClickListener(null);
		findViewById(ID_ICON6).setOnClickListener(null);
		findViewById(ID_ICON7).setOnClickListener(null);
		findViewById(ID_ICON8).setOnClickListener(null);
	}

	/**
	 * Starts two animators from R.animator.flip and flip2 on the same view at once. When the first
	 * ends after duration ms, the view gets the revealed background and its Values amount as text.
	 * With duration 400, the second animator runs for 700 ms.
	 */
	private void flipCards(final TextBoxMarker card, final int valuetext, long duration) {
		ObjectAnimator anim= (ObjectAnimator)AnimatorInflater.loadAnimator(this, R.animator.flip);
		anim.setDuration(duration);
		anim.setTarget(card);
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				card.setBackgroundResource(R.drawable.bonus_1);
				card.setText(Values[valuetext]+"");
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}
		});
		anim.start();
		ObjectAnimator anim2= (ObjectAnimator)AnimatorInflater.loadAnimator(this, R.animator.flip2);
		anim2.setDuration(300+duration);
		anim2.setTarget(card);
		anim2.start();
	}
}
