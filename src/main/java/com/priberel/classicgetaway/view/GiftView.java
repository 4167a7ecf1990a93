/*
 * Builds the gift screen: a Picasso-loaded background, a frame, send and received tab buttons, two
 * overlapping lists and a hidden no-friends message. The context must be a GiftScreen, which
 * receives the clicks and owns the id constants it uses to find the lists and tabs after initViews
 * has run.
 */
package com.priberel.classicgetaway.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.priberel.classicgetaway.GiftScreen;
import com.priberel.classicgetaway.R;
import com.squareup.picasso.Picasso;

public class GiftView extends AbstractRelativeLayout {

	private GiftScreen mContext;
	private int screenHeight;
	private int screenWidth;

	public GiftView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the host is a GiftScreen.
		mContext = (GiftScreen) context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {
		// Added first so all later children draw over it; Picasso fills it from the assets
		// asynchronously.
		ImageView bg = new ImageView(mContext);
		bg.setLayoutParams(getParamsRelative(1024, 768, 0, 0));
		bg.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(bg);
		Picasso.with(mContext)
				.load("file:///android_asset/images/getaway_gift_bg.png")
				.into(bg);
		
		// The frame spans x 150–860 and y 110–632, enclosing the lists and both buttons, which are
		// added after it and so draw above it.
		TintableImageView frame = new TintableImageView(mContext);
		frame.setImageResource(R.drawable.getaway_sendgift_bg);
		frame.setLayoutParams(getParamsRelative(710, 522, 150, 110));
		frame.setScaleType(ImageView.ScaleType.FIT_XY);
		frame.setOnClickListener(mContext);
		frame.setId(GiftScreen.ID_FRAME);
		addView(frame);
		
		TintableImageView send = new TintableImageView(mContext);
		// The send tab is 354 by 60 at (160,569), and its taps go to GiftScreen.
		send.setLayoutParams(getParamsRelative(354, 60, 160, 569));
		send.setScaleType(ImageView.ScaleType.FIT_XY);
		send.setOnClickListener(mContext);
		send.setId(GiftScreen.ID_SEND);
		addView(send);
		

		// Shares a row with the send button: that one spans x 160–514 and this one x 517–862.
		TintableImageView receive = new TintableImageView(mContext);
		receive.setLayoutParams(getParamsRelative(345, 57, 517, 569));
		receive.setScaleType(ImageView.ScaleType.FIT_XY);
		receive.setId(GiftScreen.ID_RECIEVED);
		receive.setOnClickListener(mContext);
		addView(receive);

		// Both lists have the same bounds, so receivedList, added later, draws over sendList.
		ListView sendList = new ListView(mContext);
		sendList.setId(GiftScreen.ID_SendGift);
		sendList.setLayoutParams(getParamsRelative(625, 329, 190, 200));
		// One ColorDrawable instance serves as the divider of both lists, each with a 3-pixel
		// divider height.
		ColorDrawable dividerColor = new ColorDrawable(getResources().getColor(
				R.color.dividerColor));
		sendList.setDivider(dividerColor);
		sendList.setDividerHeight(3);
		addView(sendList);

		ListView receivedList = new ListView(mContext);
		receivedList.setId(GiftScreen.ID_RECIEVEDlIST);
		receivedList.setLayoutParams(getParamsRelative(625, 329, 190, 200));
		receivedList.setDivider(dividerColor);
		receivedList.setDividerHeight(3);
		addView(receivedList);
		
		/** Text View For No Friends **/
		TextBoxMarker nofriends = new TextBoxMarker(mContext);
		nofriends.setId(GiftScreen.ID_NOFRIENDS);
		nofriends.setVisibility(View.GONE);
		nofriends.setTextSize(18);
		nofriends.setGravity(Gravity.CENTER);
		nofriends.setText("Invite your friends and share gifts with them!");
		// Full-width centred message at y 150, starting GONE.
		nofriends.setLayoutParams(getParamsRelative(1024, 100, 0, 150));
		addView(nofriends);
	}
}
