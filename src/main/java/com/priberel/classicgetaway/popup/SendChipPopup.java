/*
 * Lets the player pick a chip amount from a grid and send it to the friend whose id arrived in the
 * FRIENDID intent extra. A grid click, delivered through giftClicked, checks connectivity and the
 * stored balance, then starts a SendChips task that posts a CREATEGIFT request carrying the gift
 * fields as JSON. On a success reply the reduced balance is saved and an analytics event is
 * logged. In every outcome the popup closes once the reply is handled.
 */
package com.priberel.classicgetaway.popup;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.priberel.classicgetaway.BaseActivity;
import com.priberel.classicgetaway.adapter.GiftItemAdapter;
import com.priberel.classicgetaway.helper.Constants;
import com.priberel.classicgetaway.util.Utilities;
import com.priberel.classicgetaway.util.WebService;
import com.priberel.classicgetaway.view.SendChipView;
import com.priberel.classicgetaway.view.TintableImageView;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.squareup.picasso.Transformation;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class SendChipPopup extends BaseActivity implements GiftItemAdapter.GiftsValue
{
	private SendChipView mainLayout;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefEditor;
	
	/**
	 * View ids used inside SendChipView; only ID_LIST is looked up in this class.
	 */
	public static final int SEND=1;
	public static final int CANCEL=2;
	public static final int TEXT1=3;
	public static final int TEXT2=4;
	public static final int PIC=5;
	public static final int EDITCHIPS=6;
	public static final int ID_LIST=7;
	
	private GridView listgifts;
	
	private TintableImageView sendbutton,img;
	private EditText chipvalue;
	private long chipsl=0;
	/**
	 * Balance after the pending gift is deducted; it is computed in giftClicked and written only
	 * after the server confirms.
	 */
	private long balance;
	/**
	 * Null when the starting intent has no FRIENDID extra.
	 */
	String friendid;

	Transformation transformation = new RoundedCornersTransformation(5, 5);

	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs=getSharedPreferences("pref",MODE_PRIVATE);
		prefEditor=prefs.edit();
		mainLayout=new SendChipView(this);
		setContentView(mainLayout);
		
		friendid=getIntent().getStringExtra("FRIENDID");
		// init needs the grid that initViews builds, so both run in the same posted runnable in
		// that order.
		mainLayout.post(new Runnable() {
			
			@Override
			public void run() {
				mainLayout.initViews();
				init();
			}
		});
	}

	private void init()
	{
		listgifts = (GridView)mainLayout.findViewById(ID_LIST);
		listgifts.setAdapter(new GiftItemAdapter(this, this));
	}
	
	@Override
	public void onDestroy() {
		System.gc();
		super.onDestroy();
	}

	/**
	 * Builds the request on the UI thread, posts it on a background thread, then handles the reply
	 * back on the UI thread.
	 */
	public class SendChips extends AsyncTask<Void, String, String>
	{
		JsonObject json;
		String friendid;
		String value;
		
		
		
		public SendChips(String friendid,String value) {
			super();
			this.friendid = friendid;
			this.value=value;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Request body holds the amount as giftname, the recipient, the sender from the stored
			// userid (empty string if none), the app id and gifttype 1.
			json = new JsonObject();
			json.add("giftname",new JsonPrimitive(value));
			json.add("giftto",new JsonPrimitive(friendid));
			json.add("giftfrom",new JsonPrimitive(apppref.getString("userid",""))); 
		json.add("appid",new JsonPrimitive(Constants.APPID));
		json.add("gifttype",new JsonPrimitive(1));
		} 
		 
		@Override
		protected String doInBackground(Void... v) 
		{
			return new WebService().postRequest(WebService.CREATEGIFT, json);
		}
		
		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			JSONObject jso;
			try 
			{
				// A reply that is not JSON, or that lacks a success field, throws JSONException
				// and is treated as a failed send.
				jso = new JSONObject(result);
				if(jso.getString("success").equals("true")) 
				{
					Answers.getInstance().logCustom(new CustomEvent("Gift Screen")
							.putCustomAttribute(" gifts send", 1));
					Toast.makeText(SendChipPopup.this, "Gift is sent." , Toast.LENGTH_LONG).show();
					// Only here is the deducted balance persisted, so a failed send writes
					// nothing.
					prefEditor.putLong("balance", balance);
					prefEditor.commit();
				}
				else 
				{
					Toast.makeText(SendChipPopup.this, "Gift is not Sent. Try again." , Toast.LENGTH_LONG).show();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				Toast.makeText(SendChipPopup.this, "Gift is not Sent. Try again." , Toast.LENGTH_LONG).show();
			}
			finally
			{
				// Runs on success, failure and parse errors alike, so each send ends the popup.
				finish();
			}
		}
	}
	
	@Override
	public void giftClicked(String v) 
	{
		// Sends only when the amount is positive and no more than the balance; v must be a decimal
		// number or parseLong throws. For example, balance 1000 and amount 1500 gives -500, so the
		// toast shows and nothing is sent, while amount 1000 leaves 0 and is allowed.
		if(Utilities.isOnline(this)) 
		{
			chipsl=Long.parseLong(v);
					
				balance = apppref.getLong("balance", 0);
				if( chipsl>0 &&  balance-chipsl>=0)
				{
					balance= balance-chipsl;
					new SendChips(friendid, v).execute();
					
				} 
				else  
				{
					showToast("Insufficient Balance");
				} 
		}
		else 
		{
			showToast("No Internet Connection");
		}
	}
}
