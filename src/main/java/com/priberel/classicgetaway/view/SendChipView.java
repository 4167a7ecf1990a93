/*
 * Builds the content view of the send-chip popup: a background image and a three-column grid. Both
 * are placed by coordinates from a 1024x768 design and scaled to the view's real size.
 * onSizeChanged records the size that getParamsRelative and getAdjustedValue read, so initViews
 * must run after the view has been measured, or every size and margin comes out zero.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.priberel.classicgetaway.popup.SendChipPopup;
import com.squareup.picasso.Picasso;

public class SendChipView  extends RelativeLayout{
	/**
	 * Each state pairs with the entry in colors at the same index. A state list picks the first
	 * entry whose states match, so pressed is checked before disabled.
	 */
	int[][] states=new int[][] { new int[] { android.R.attr.state_pressed},
            new int[] {-android.R.attr.state_enabled} };
			
	int[] colors=new int[]{Color.parseColor("#44000000"), Color.parseColor("#00000000")};
	
	 private SendChipPopup mContext;
	 private  int screenHeight;
	 private  int screenWidth;
	public SendChipView(Context context) {
		super(context);
        // The cast throws ClassCastException unless the context is a SendChipPopup.
        mContext = (SendChipPopup) context;
        this.setBackgroundResource(0);
		
	}
	 public void initViews() {
         ImageView popbg = new ImageView(mContext);
         popbg.setLayoutParams(getParamsRelative(867, 458, 78, 153));
         popbg.setScaleType(ImageView.ScaleType.FIT_XY);
         this.addView(popbg);
         // Picasso loads the asset asynchronously, so the image can appear after initViews has
         // returned.
         Picasso.with(mContext).load("file:///android_asset/images/l_t_r_gift_frnd_list_bg.png").into(popbg);
        
               
         GridView giftGrid = new GridView(mContext);
         giftGrid.setId(SendChipPopup.ID_LIST);
         giftGrid.setNumColumns(3);
         giftGrid.setGravity(15);
         giftGrid.setVerticalScrollBarEnabled(false);
         giftGrid.setLayoutParams(getParamsRelative(760, 370, 140, 200));
         
         this.addView(giftGrid);
        
 }
	 // Scales a value from the 1024x768 design layout to the current view size
	 protected int getAdjustedValue(int value, boolean isWidth) {
	        int adjustedValue = 0;
	        // Integer math truncates: at a width of 1280, a design value of 867 becomes
	        // 1280*867/1024 = 1083 (1083.75).
	        if(isWidth)
	        adjustedValue = (screenWidth * value )/ 1024;
	        else
	        adjustedValue = (screenHeight *  value)/ 768;
	        return adjustedValue;
	    }
	    
	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        screenHeight = h;
	        screenWidth =  w;
	    	super.onSizeChanged(w, h, oldw, oldh);

	    }
	    
	    protected LayoutParams getParamsRelative(int width, int height, int leftMargin, int topMargin) {
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getAdjustedValue(width, true),getAdjustedValue(height, false));
	        params.setMargins(getAdjustedValue(leftMargin, true), getAdjustedValue(topMargin, false), 0, 0);
	        return params;
	    }
protected ColorStateList getColorStateList()
{
	ColorStateList csl = null;
        try {

            // If the constructor throws, the exception is swallowed and the method returns null
            // instead.
            csl = new ColorStateList(states, colors);
        } catch (Exception e) {

        }
	return csl;

}
}
