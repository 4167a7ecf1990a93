/*
 * Shows the end-of-round result for four seats, reading the winner and the table stake from the
 * shared "pref" preferences. onCreate builds a ScoreView in code, then posts a task that runs
 * initViews and then findViews, so the lookups by the numeric ids below happen after the views
 * exist. findViews fills in each seat's name, a Winner or Loser label and a signed amount. Back
 * sets result 111 for the caller, while a tap finishes without setting a result.
 */
package com.priberel.classicgetaway;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.priberel.classicgetaway.view.ScoreView;
import com.priberel.classicgetaway.view.TextBoxMarker;

public class ScoreScreen extends BaseActivity implements View.OnClickListener{

	/**
	 * View ids passed to findViewById on the ScoreView. Each must match the id of a TextBoxMarker
	 * there, or the lookup returns null and the following setText throws. The TXT ids hold the
	 * Winner/Loser label, TXTFINAL the signed amount and SCORE the seat name.
	 */
	public static final int ID_PLAYER1TXT = 10;
	public static final int ID_PLAYER2TXT = 20;
	public static final int ID_PLAYER3TXT = 30; 
	public static final int ID_PLAYER4TXT = 40; 
	public static final int ID_PLAYER1TXTFINAL = 101;
	public static final int ID_PLAYER2TXTFINAL = 102;
	public static final int ID_PLAYER3TXTFINAL = 103; 
	public static final int ID_PLAYER4TXTFINAL = 104; 
	public static final int ID_PLAYER1_SCORE = 2;
	public static final int ID_PLAYER2_SCORE = 3;
	public static final int ID_PLAYER3_SCORE = 4;
	public static final int ID_PLAYER4_SCORE = 5;
	public static final int ID_SHARETOTAL = 50;

	private SharedPreferences apppref;
	private SharedPreferences.Editor prefEditor;
	
	/**
	 * Amounts shown for each seat, written only by findViews.
	 */
	long player1total = 0;
	long player2total = 0;
	long player3total = 0;
	long player4total = 0;

	private ScoreView mainLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apppref =  getSharedPreferences("pref", MODE_PRIVATE);
		prefEditor = apppref.edit();
		mainLayout =  new ScoreView(this);
		setContentView(mainLayout);
		// Posted rather than run directly, so initViews and the lookups run after onCreate has
		// returned and the view has been set as content.
		mainLayout.post(new Runnable() {
			@Override
			public void run() {
				mainLayout.initViews();
				findViews();
			}
		});
		// Enter animation for this screen; onPause sets the pair used when it leaves.
		overridePendingTransition(R.anim.activity_open_translate,R.anim.activity_close_scale);
	}

	@Override
	public void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.activity_open_scale,R.anim.activity_close_translate);
	}


	private void findViews() {

		TextBoxMarker txt1= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER1_SCORE);
		TextBoxMarker txt2= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER2_SCORE);
		TextBoxMarker txt3= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER3_SCORE);
		TextBoxMarker txt4= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER4_SCORE);

		txt1.setText("YOU ");
		txt2.setText(""+apppref.getString("PLAYER2", ""));
		txt3.setText(""+apppref.getString("PLAYER3", ""));
		txt4.setText(""+apppref.getString("PLAYER4", ""));

		TextBoxMarker txtscore1= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER1TXT);
		TextBoxMarker txtscore2= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER2TXT);
		TextBoxMarker txtscore3= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER3TXT);
		TextBoxMarker txtscore4= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER4TXT);
			          
	        TextBoxMarker txtscore1FINAL= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER1TXTFINAL);
	        TextBoxMarker txtscore2FINAL= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER2TXTFINAL);
	        TextBoxMarker txtscore3FINAL= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER3TXTFINAL);
	        TextBoxMarker txtscore4FINAL= (TextBoxMarker) mainLayout.findViewById(ID_PLAYER4TXTFINAL);
	        

	          // The winner's seat shows four times the stake and every other seat shows the stake
	          // itself. With tablepoint 500 and winner "2", seat 2 gets 2000 and seats 1, 3 and 4
	          // get 500. A missing winner leaves all four at the stake.
	          if(apppref.getString("winner", "").equals("1")){
	        	 player1total= 4 * apppref.getLong("tablepoint", 0);
	          }else{
	        	 player1total =  apppref.getLong("tablepoint", 0);
	          } 
	       
	          
	          if(apppref.getString("winner", "").equals("2")){
		        	 player2total= 4*apppref.getLong("tablepoint", 0);
		          }else{
		        	 player2total =apppref.getLong("tablepoint", 0);
		          }
	          if(apppref.getString("winner", "").equals("3")){
		        	 player3total=  4*apppref.getLong("tablepoint", 0);
		          }else{
		        	 player3total =  apppref.getLong("tablepoint", 0);
		          }
	          if(apppref.getString("winner", "").equals("4")){
		        	 player4total= 4*apppref.getLong("tablepoint", 0);
		          }else{
		        	 player4total= apppref.getLong("tablepoint", 0);
		          }
	          
	          // A missing winner key reads as "" here and as "0" below. Neither matches "1" to
	          // "4", so every seat shows Loser and a "- " amount.
	          txtscore1.setText(""+( apppref.getString("winner", "").equals("1") ? "Winner ":"Loser"));
	          txtscore2.setText(""+(apppref.getString("winner", "").equals("2") ? "Winner ":"Loser"));
	          txtscore3.setText(""+( apppref.getString("winner", "").equals("3") ? "Winner ":"Loser"));
	          txtscore4.setText(""+( apppref.getString("winner", "").equals("4") ? "Winner ":"Loser"));
	          
	          // The sign comes from the winner check: seat 2 winning a 500 stake shows "+ 2000",
	          // and the others show "- 500".
	          txtscore1FINAL.setText(""+( apppref.getString("winner", "0").equals("1") ? "+ ":"- ")+player1total );
	          txtscore2FINAL.setText(""+( apppref.getString("winner", "0").equals("2") ? "+ ":"- ")+player2total );
	          txtscore3FINAL.setText(""+( apppref.getString("winner", "0").equals("3") ? "+ ":"- ")+player3total );
	          txtscore4FINAL.setText(""+( apppref.getString("winner", "0").equals("4") ? "+ ":"- ")+player4total );


	}



	@Override
	public void onBackPressed() {
		Intent in = new Intent();
		// The caller reads result code 111 with an empty intent, so it is set before finishing.
		setResult(111, in);
		super.onBackPressed();
		finish();

	}
	@Override
	public void onClick(View v) {

		finish();
	}
}
