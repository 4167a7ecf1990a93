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

/**
 * Gift screen. The constructor's cast requires a GiftScreen context.
 */
public class GiftView extends AbstractRelativeLayout {

	private GiftScreen mContext;
	private int screenHeight;
	private int screenWidth;

	public GiftView(Context context) {
		super(context);
		mContext = (GiftScreen) context;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {
		ImageView bg = new ImageView(mContext);
		bg.setLayoutParams(getParamsRelative(1024, 768, 0, 0));
		bg.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(bg);
		// Picasso fills the background asynchronously; it stays blank until the image arrives.
		Picasso.with(mContext)
				.load("file:///android_asset/images/getaway_gift_bg.png")
				.into(bg);
		
		TintableImageView headerbg = new TintableImageView(mContext);
		headerbg.setImageResource(R.drawable.getaway_sendgift_bg);
		headerbg.setLayoutParams(getParamsRelative(710, 522, 150, 110));
		headerbg.setScaleType(ImageView.ScaleType.FIT_XY);
		headerbg.setOnClickListener(mContext);
		headerbg.setId(GiftScreen.ID_FRAME);
		addView(headerbg);
		
		TintableImageView frame = new TintableImageView(mContext);
		frame.setLayoutParams(getParamsRelative(354, 60, 160, 569));
		frame.setScaleType(ImageView.ScaleType.FIT_XY);
		frame.setOnClickListener(mContext);
		frame.setId(GiftScreen.ID_SEND);
		addView(frame);
		

		// Shares a row with the frame: the frame spans x 160–514 and this button spans x 517–862.
		TintableImageView free_chips_button = new TintableImageView(mContext);
		free_chips_button.setLayoutParams(getParamsRelative(345, 57, 517, 569));
		free_chips_button.setScaleType(ImageView.ScaleType.FIT_XY);
		free_chips_button.setId(GiftScreen.ID_RECIEVED);
		free_chips_button.setOnClickListener(mContext);
		addView(free_chips_button);

		// Both lists have the same bounds, so ricons, added later, draws over icons.
		ListView icons = new ListView(mContext);
		icons.setId(GiftScreen.ID_SendGift);
		icons.setLayoutParams(getParamsRelative(625, 329, 190, 200));
		// One ColorDrawable instance serves as the divider for both lists.
		ColorDrawable dividerColor = new ColorDrawable(getResources().getColor(
				R.color.dividerColor));
		icons.setDivider(dividerColor);
		icons.setDividerHeight(3);
		addView(icons);

		ListView ricons = new ListView(mContext);
		ricons.setId(GiftScreen.ID_RECIEVEDlIST);
		ricons.setLayoutParams(getParamsRelative(625, 329, 190, 200));
		ricons.setDivider(dividerColor);
		ricons.setDividerHeight(3);
		addView(ricons);
		
		/** Text View For No Friends **/
		TextBoxMarker nofriends = new TextBoxMarker(mContext);
		// Empty-state message, GONE until shown.
		nofriends.setId(GiftScreen.ID_NOFRIENDS);
		nofriends.setVisibility(View.GONE);
		nofriends.setTextSize(18);
		nofriends.setGravity(Gravity.CENTER);
		nofriends.setText("Invite your friends and share gifts with them!");
		nofriends.setLayoutParams(getParamsRelative(1024, 100, 0, 150));
		addView(nofriends);
	}
}
