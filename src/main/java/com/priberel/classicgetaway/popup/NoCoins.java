/*
 * Full-screen popup showing a background image whose four tap regions are defined on a 1024x768
 * reference layout and scaled to the real view size. Releasing a tap inside a region does one of
 * four things: it calls playZeroVideos, opens the buy screen and closes, opens the gift screen and
 * closes, or shows a toast saying invites are unavailable. The view is invalidated 300 ms after
 * creation. Custom transitions are applied on create and again on pause.
 */
package com.priberel.classicgetaway.popup;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.priberel.classicgetaway.BaseActivity;
import com.priberel.classicgetaway.BuyScreen;
import com.priberel.classicgetaway.GiftScreen;
import com.priberel.classicgetaway.R;

public class NoCoins extends BaseActivity 
{
	    private SharedPreferences prefs;
	    private SharedPreferences.Editor prefEditor;
	    CustomView view;
	 
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
	        view = new CustomView(this);
	        view.setBackgroundResource(R.drawable.nocoin);
	        prefs = getSharedPreferences("pref",MODE_PRIVATE);
	        prefEditor = prefs.edit();
	        setContentView(view);
	        
	        // Forces one more draw 300 ms after creation.
	        new Handler().postDelayed(new Runnable() 
	        {
				@Override
				public void run() 
				{
					view.invalidate();
				}
			}, 300);
	        
	        // Entry transition; onPause applies the matching exit pair.
	        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
	    }
	    
	    @Override
		public void onPause() {
			super.onPause();
			overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
		}
	    
	    @Override
	    public void onResume() {
	        super.onResume();
	    }
	    
	    @Override
		public void onBackPressed() {
			finish();
	    }
	    
	    /**
	     * ImageView that only adds hit testing, while drawing is left to the background set in
	     * onCreate.
	     */
	    private class CustomView extends ImageView
	    {
	        private int screenWidth,screenHeight;
	        private RectF rectBtnWatch,requestGift,rectBtnbuy,inviteFriends;
	        public CustomView(Context context) {
	            super(context);
	        }
	        
	        @Override
	        protected void onDraw(Canvas canvas) {
	            super.onDraw(canvas);
	        }
	        
	        /**
	         * Rebuilds the four rectangles on every size change by scaling the reference
	         * coordinates as x*w/1024 and y*h/768. On a 2048x1536 view the watch button spans 652
	         * to 1432 horizontally and 572 to 714 vertically.
	         */
	        @Override
	        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	            screenHeight = h;
	            screenWidth = w;
	            float widthReference = 1024f;
				float heightReference = 768f;
	            rectBtnWatch = new RectF(326/widthReference*screenWidth,286/heightReference*screenHeight,716/widthReference*screenWidth,357/heightReference*screenHeight);
	            // All four rectangles share one horizontal span and stack vertically with 3
	            // reference pixels between them, so a tap lands in at most one.
	            requestGift = new RectF(326/widthReference*screenWidth,360/heightReference*screenHeight,716/widthReference*screenWidth,431/heightReference*screenHeight);
	            rectBtnbuy = new RectF(326/widthReference*screenWidth,434/heightReference*screenHeight,716/widthReference*screenWidth,511/heightReference*screenHeight);
	            inviteFriends = new RectF(326/widthReference*screenWidth,514/heightReference*screenHeight,716/widthReference*screenWidth,581/heightReference*screenHeight);
				super.onSizeChanged(w, h, oldw, oldh);
			}
	        
	        /**
	         * Acts only on ACTION_UP, testing the release point against each rectangle. It always
	         * returns true so the view keeps receiving the rest of the gesture.
	         */
	        @Override
	        public boolean onTouchEvent(MotionEvent event) {
	            float x = event.getX();
	            float y = event.getY();
	            switch(event.getAction()) {
	                case MotionEvent.ACTION_DOWN:
	                    
	                    break;
	                    
	                case MotionEvent.ACTION_MOVE:
	                    
	                    break;
	                    
	                case MotionEvent.ACTION_UP:
	                    
	                	// Unlike the buy and gift branches, this one leaves the popup open.
	                	if(rectBtnWatch.contains(x, y)) {
	                		playZeroVideos();
						}

						if(rectBtnbuy.contains(x, y)) {
	                		// Open the purchase screen and close this popup.
	                		startActivity(new Intent(NoCoins.this, BuyScreen.class));
	                		finish();
	                	}
	                	
	                	if(requestGift.contains(x, y)) {
	                		startActivity(new Intent(NoCoins.this, GiftScreen.class));
	                		finish();
	                	}
	                	
	                	if(inviteFriends.contains(x, y)) {
	                		showToast("this feature unavailable ...try other options");
	                	}
	              
	                	break;
	            }
	            return true;
	        }
	    }
}
