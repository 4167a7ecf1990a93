/*
 * Popup drawn over a fixed background that renders a centred, gradient-filled caption and reacts
 * to two tap regions. The regions are laid out on a 1024x768 reference and scaled to the view
 * size. Releasing a tap inside the Facebook region posts a feed message and closes, but only when
 * the device is online and the user is logged in; otherwise it shows a toast. Releasing inside the
 * skip region just closes. As in NoCoins, the view is redrawn 300 ms after creation and custom
 * transitions are applied on create and on pause.
 */
package com.priberel.classicgetaway.popup;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.priberel.classicgetaway.BaseActivity;
import com.priberel.classicgetaway.R;
import com.priberel.classicgetaway.util.Utilities;

public class UnlockRoom extends BaseActivity
{
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefEditor;
	CustomView view;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		view = new CustomView(this);
		view.setBackgroundResource(R.drawable.unlockednewtable);
		prefs = getSharedPreferences("pref",MODE_PRIVATE);
		prefEditor = prefs.edit();
		setContentView(view);

		new Handler().postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				view.invalidate();
			}
		}, 300);

		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}

	private class CustomView extends View 
	{
		private Paint textPaint,strokePaint;
		private int screenWidth,screenHeight;
		private RectF rectText,rectBtnFacebook,rectBtnSkip;
		public CustomView(Context context) 
		{
			super(context);
			Typeface face = Typeface.createFromAsset(getAssets(),"HunDIN1451.ttf");  
			int textColor = 0XFFFFFF00;
			int textColor2 = 0XFFFF6E02;
			// Text size in pixels from a dimension resource; it also sets the height of the
			// gradient band.
			float scale = getResources().getDimensionPixelSize(R.dimen.textSize_credits_spins);
			textPaint = new Paint();
			textPaint.setTypeface(face);
			textPaint.setTextSize(scale);
			textPaint.setTextAlign(Paint.Align.CENTER);
			
			// Vertical gradient from opaque yellow at y=0 to orange at y=scale in canvas
			// coordinates, mirrored so it repeats down the view.
			Shader textShader = new LinearGradient(0, 0, 0, scale, textColor, textColor2, Shader.TileMode.MIRROR);
			textPaint.setShader(textShader);
			
			strokePaint = new Paint();
			strokePaint.setTypeface(face);
			strokePaint.setTextSize(scale +3);
			strokePaint.setTextAlign(Paint.Align.CENTER);
		}

		@Override
		protected void onDraw(Canvas canvas) 
		{
			super.onDraw(canvas);
			// rectText is assigned in onSizeChanged, which the framework runs before the first
			// draw.
			drawRectText(" Unlocked New Table", canvas, rectText);
		}
		
		/**
		 * breakText counts how many leading characters fit the rectangle's width, and that many
		 * characters are then taken from the middle of the string. They are centred horizontally
		 * with the baseline 5 px above the bottom. For example, the 19-character caption with 15
		 * fitting gives start 2, so characters 2 to 16 are drawn.
		 */
		private void drawRectText(String text, Canvas canvas, RectF r) 
		{
			int w = (int)r.width();
			int numOfChars = textPaint.breakText(text, true, w, null);
			int start = (text.length() - numOfChars) / 2;
			canvas.drawText(text, start, start + numOfChars, r.centerX(), r.bottom - 5, textPaint);
		}
		
		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) 
		{
			screenHeight = h;
			screenWidth = w;
			float widthReference = 1024f;
			float heightReference = 768f;
			// Skip sits upper right and the Facebook button sits below the caption rectangle; on a
			// 1024x768 view these coordinates map unchanged.
			rectBtnSkip = new RectF(730/widthReference*screenWidth,160/heightReference*screenHeight,850/widthReference*screenWidth,270/heightReference*screenHeight);
			rectBtnFacebook = new RectF(432/widthReference*screenWidth,445/heightReference*screenHeight,602/widthReference*screenWidth,535/heightReference*screenHeight);
			rectText = new RectF(340/widthReference*screenWidth,350/heightReference*screenHeight,745/widthReference*screenWidth,430/heightReference*screenHeight);
			super.onSizeChanged(w, h, oldw, oldh);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) 
		{
			float x = event.getX();
			float y = event.getY();
			switch(event.getAction()) 
			{
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				// The popup stays open when offline or logged out, so the player can retry or
				// skip.
				if(rectBtnFacebook.contains(x, y))
				{
					if(Utilities.isOnline(UnlockRoom.this)) 
					{
						if(isLoggedIn()) 
						{
							publishFeed("I Unlocked a new Room in Ladav ");
							finish();
						} 
						else 
						{
							showToast("Login with facebook to use this feature..");
						}
					}
					else 
					{ 
						Toast.makeText(UnlockRoom.this, "Not Connected To Internet", 2000).show();	
					}
				}
				// Checked separately from the Facebook branch; the two regions do not overlap.
				if(rectBtnSkip.contains(x, y)) {
					finish();
				}
				break;
			}
				// Always consumes the event, so later events of the gesture, including ACTION_UP,
				// keep arriving.
				return true;
		}
	}
}
