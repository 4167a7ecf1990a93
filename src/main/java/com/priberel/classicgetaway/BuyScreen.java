/*
 * Builds the store screen in code: a title band and one coloured text tile per pack, added once
 * the layout is attached. A tap maps the tile's view id back to an index shared by PRODUCTS and
 * CHIPS, asks Billing to buy that product, and reports the outcome in a toast.
 */
package com.priberel.classicgetaway;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.android.vending.billing.Billing;
import com.priberel.classicgetaway.helper.Constants;
import com.priberel.classicgetaway.view.AbstractRelativeLayout;
import com.priberel.classicgetaway.view.TextBoxMarker;

/**
 * The chip store: nine packs in a 3x3 grid. Pack i has view id i + 1. A paid purchase credits the
 * pack's chips to the balance; an unpaid one changes nothing.
 */
public class BuyScreen extends BaseActivity implements View.OnClickListener {

	/**
	 * Parallel to CHIPS: index i of both arrays describes the same pack, so the two must keep the
	 * same length and order.
	 */
	public static final String[] PRODUCTS = {Constants.CHIPS_200k, Constants.CHIPS_400k, Constants.CHIPS_800k,
			Constants.CHIPS_1400k, Constants.CHIPS_3000k, Constants.CHIPS_6400k, Constants.CHIPS_10000k,
			Constants.CHIPS_16000k, Constants.CHIPS_40000k};
	public static final long[] CHIPS = {200000L, 400000L, 800000L, 1400000L, 3000000L, 6400000L, 10000000L,
			16000000L, 40000000L};

	private AbstractRelativeLayout mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainLayout = new AbstractRelativeLayout(this) {
			@Override
			public void initViews() {
				setBackgroundColor(Color.parseColor("#102a43"));
				TextBoxMarker title = new TextBoxMarker(BuyScreen.this);
				title.setLayoutParams(getParamsRelative(1024, 100, 0, 0));
				title.setTextSize(28);
				title.setTextColor(Color.WHITE);
				title.setGravity(Gravity.CENTER);
				title.setText("Store");
				addView(title);
				for (int i = 0; i < PRODUCTS.length; i++) {
					TextBoxMarker pack = new TextBoxMarker(BuyScreen.this);
					// Three columns 310 apart and rows 210 apart. Pack 4 lands in column 1, row 1
					// at (372, 330), and the grid runs from 62 to 962, centred in the title's 1024
					// width.
					pack.setLayoutParams(getParamsRelative(280, 170, 62 + (i % 3) * 310, 120 + (i / 3) * 210));
					pack.setBackgroundColor(Color.parseColor("#2e7d32"));
					pack.setTextColor(Color.WHITE);
					pack.setTextSize(20);
					pack.setGravity(Gravity.CENTER);
					pack.setText(CHIPS[i] + " Chips");
					// Ids start at 1 so no tile has id 0, and onClick subtracts 1 to recover the
					// index.
					pack.setId(i + 1);
					pack.setOnClickListener(BuyScreen.this);
					addView(pack);
				}
			}
		};
		setContentView(mainLayout);
		// Posted so initViews runs after setContentView has attached the layout, not during
		// onCreate.
		mainLayout.post(new Runnable() {
			@Override
			public void run() {
				mainLayout.initViews();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// For example, the third tile has id 3 and gives pack 2: the 800k product and 800000
		// chips.
		int pack = v.getId() - 1;
		if (Billing.purchase(PRODUCTS[pack])) {
			addBalance(CHIPS[pack]);
			showToast(CHIPS[pack] + " Chips added.");
		} else {
			showToast("Purchase not completed.");
		}
	}
}
