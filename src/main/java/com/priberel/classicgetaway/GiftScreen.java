/*
 * An Android screen for trading chip gifts with Facebook friends. onCreate checks the login,
 * builds a GiftView and, in a posted runnable, looks up child views by fixed ids and loads the
 * friend list from the Graph API into the send list. Opening the received tab runs ReceivedGifts
 * to fetch pending gifts, then one LazyLoadNames per gift to fill in sender names. Answering a
 * gift runs DeleteGift, which on success may credit chips to the stored balance and removes the
 * gift. The received list, friendonapp and the sendgift flag are shared by the tab handlers, the
 * adapter callbacks and these background tasks.
 */
package com.priberel.classicgetaway;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.priberel.classicgetaway.adapter.GiftAdapter;
import com.priberel.classicgetaway.adapter.GiftListAdapter;
import com.priberel.classicgetaway.helper.Constants;
import com.priberel.classicgetaway.model.FriendItemData;
import com.priberel.classicgetaway.model.GiftPojo;
import com.priberel.classicgetaway.popup.SendChipPopup;
import com.priberel.classicgetaway.util.ParseEditData;
import com.priberel.classicgetaway.util.Utilities;
import com.priberel.classicgetaway.util.WebService;
import com.priberel.classicgetaway.view.GiftView;
import com.priberel.classicgetaway.view.TextBoxMarker;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftScreen extends BaseActivity implements View.OnClickListener, GiftListAdapter.SendRequest,GiftAdapter.ReceiveRequest
{
	/**
	 * init finds its views by these numbers, so they must match the ids GiftView gives its
	 * children.
	 */
	public static final int ID_FRAME = 11;    public static final int ID_SEND = 13;    public static final int ID_SendGift = 12;    public static final int ID_RECIEVED = 10;	
	public static final int ID_RECIEVEDlIST = 17;    public static final int ID_NOFRIENDS = 18;
	
    private GiftView mainLayout;
    /**
     * sendgift is true while the send tab is showing; onClick checks it so tapping the current tab
     * again does nothing. friendonapp is indexed by list position in askchips and sendchips.
     */
    boolean sendgift = true;    ArrayList<FriendItemData>friendonapp = new ArrayList<FriendItemData>();    private ImageView send, receive, frame;    private ListView send_List, recvdList;    private TextBoxMarker nofriends;
    /**
     * Positions passed to receivechips and DeleteGift index into received. mLastClickTime holds
     * the time of the last accepted ask tap, used by askchips to drop repeats.
     */
    private ArrayList<GiftPojo> received = new ArrayList<>();    private long mLastClickTime;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
        // The return matters: finish() alone does not stop the rest of onCreate, so without it the
        // layout would still be built and the friend request started.
        if(isLoggedIn()==false)
		{
			showToast("Please Login with Facebook to use this feature!");
        	finish();
        	return;
		}

		mainLayout = new GiftView(this);		
		setContentView(mainLayout);
		// Posting defers initViews and init to a later pass of the main thread, and init can only
		// find views that initViews has created.
		mainLayout.post(new Runnable()
							{
								@Override
								public void run()
								{
									mainLayout.initViews();
									init();
								}
							});		
		overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);
        Answers.getInstance().logCustom(new CustomEvent("Gift Screen").putCustomAttribute("ongiftscreen", "Send"));
	}
	@Override
	public void onStop()
	{
		super.onStop();
		overridePendingTransition(R.anim.activity_open_scale, R.anim.activity_close_translate);
	}	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Utilities.unbindDrawables(mainLayout);
		System.gc();
	}	
	private void init()
	{
		frame = (ImageView) mainLayout.findViewById(ID_FRAME);
        send = (ImageView) mainLayout.findViewById(ID_SEND);        receive = (ImageView) mainLayout.findViewById(ID_RECIEVED);
		send_List = (ListView) mainLayout.findViewById(ID_SendGift);
        recvdList = (ListView) mainLayout.findViewById(ID_RECIEVEDlIST);
        // The received list starts hidden because the screen opens on the send tab, matching
        // sendgift's initial true.
        recvdList.setVisibility(View.INVISIBLE);        nofriends = (TextBoxMarker) mainLayout.findViewById(ID_NOFRIENDS);
		if(Utilities.isOnline(this)==true)
        {
            // Friends are appended in response order, so row i of the send list is friendonapp
            // index i, which askchips and sendchips rely on.
            GraphRequest request = GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONArrayCallback() {
                        @Override
                        public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                            FacebookRequestError err = response.getError();
	                        // On a Graph error no adapter is set and nofriends stays as it was, so
	                        // the send list is simply empty.
	                        if(err!=null)
	                        {
	                        	showToast("oops some error occured. Try Again...");
	                        }
	                        else
	                        {
		                         try
		                        {
	                                // An empty array shows the no-friends label instead of a list.
	                                // If parsing fails partway, the items already added stay in
	                                // friendonapp but no adapter is set.
	                                if(jsonArray.length()>0)
	                                {
		                                try
	                                    {
		                                    for (int i = 0; i < jsonArray.length(); i++)
		                                    {
		                                        FriendItemData item = new FriendItemData();
		                                        JSONObject curr = jsonArray.getJSONObject(i);
		                                        String name = curr.getString("name");
		                                        String id = curr.getString("id");
		                                        item.setName(name);
		                                        item.setId(id);
		                                        friendonapp.add(item);
		                                    }
		                                    send_List.setAdapter(new GiftListAdapter(GiftScreen.this, friendonapp, GiftScreen.this));
	                                    }
		                                 catch (JSONException e)
		                                    {
		                                        e.printStackTrace();
		                                    }
	                                }
	                                else
	                                {
	                                	nofriends.setVisibility(View.VISIBLE);
	                                }
		                        }
	                        	catch(Exception e)
	                        	{
	                        		
	                        	}
                        	}
                        }
            });
            request.executeAsync();
        }
		else
		{
			showToast("Internet not connected!");
		}
	}

    @Override
    public void receivechips(int pos, int type)
    {
        if(Utilities.isOnline(this)==true)
        {
            // Type 3 is the value AskChips sends for a request, so here the sender's id is handed
            // to SendChipPopup to send chips back; the gift is still deleted just after.
            if(type==3)
            {
                Intent in = new Intent(this, SendChipPopup.class);
                in.putExtra("FRIENDID",received.get(pos).getGiftfrom());
                startActivity(in);
            }
            // DeleteGift takes the GiftPojo at pos when it is built, so the patch targets that
            // gift even if the list changes before it finishes.
            new DeleteGift(pos,type).execute();
        }
        else
        {
            showToast("Internet not connected!");
        }
    }
    private void collectgift(long bet)
    {
        // The stored balance defaults to 0; for example a balance of 500 and a gift of 200 stores
        // 700. commit writes the change before returning.
        long balance = apppref.getLong("balance",0)+bet;
        prefEditor.putLong("balance", balance);
        prefEditor.commit();
    }

    @Override
	public void onClick(View v)
	{

		int id = v.getId();

		// Only the two tab images are handled; clicks from any other view fall through.
		switch (id)
		{
		case ID_RECIEVED:
            if(sendgift==true)
            {
                frame.setImageResource(R.drawable.getaway_collectgift_bg);
                sendgift=false;                send_List.setVisibility(View.GONE);
                // Each switch to the received tab fetches the gifts from the server again.
                recvdList.setVisibility(View.VISIBLE);                new ReceivedGifts().execute();
            }
			break;
		case ID_SEND:
            if(sendgift==false)
            {
                frame.setImageResource(R.drawable.getaway_sendgift_bg);
                // nofriends is one label shared by both tabs, so its visibility is worked out
                // again from friendonapp, since the received tab may have changed it.
                sendgift=true;                send_List.setVisibility(View.VISIBLE);                recvdList.setVisibility(View.GONE);                if(friendonapp.size()>0)
                {
                    nofriends.setVisibility(View.GONE);
                }
                else
                {
                    nofriends.setVisibility(View.VISIBLE);
                }
            }
			break;
		}
	}

    @Override
    public void askchips(int friend)
    {
        // ignore repeated taps within one second
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){return;}mLastClickTime = SystemClock.elapsedRealtime();
        // The friend's id is turned into a String for AskChips; the position must be a valid index
        // into friendonapp.
        new AskChips(""+friendonapp.get(friend).getId()).execute();
    }

    @Override
    public void sendchips(int friend)
    {
        Intent in = new Intent(this, SendChipPopup.class);
        in.putExtra("FRIENDID",friendonapp.get(friend).getId());
        startActivity(in);
    }

    /**
     * Builds the request body on the main thread in onPreExecute, posts it to CREATEGIFT in
     * doInBackground, and shows a toast only when the reply's success field is the string "true".
     * gifttype 3 marks the gift as an ask, which receivechips on the friend's side treats as a
     * request.
     */
    public class AskChips extends AsyncTask<Void,String,String>{
        String friendid;        JsonObject json;
        public AskChips(String friendid){
            this.friendid=friendid;            Log.e("friendid",""+friendid);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            json = new JsonObject();            json.add("giftname", new JsonPrimitive("ask"));            json.add("giftto", new JsonPrimitive(friendid));
            json.add("giftfrom", new JsonPrimitive(apppref.getString("userid","")));            json.add("appid", new JsonPrimitive(Constants.APPID));            json.add("gifttype", new JsonPrimitive(3));
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A reply whose success is anything other than "true" shows nothing; a reply that
                // is not JSON is only logged.
                if (new JSONObject(s).getString("success").equals("true"))
                {
                    Toast.makeText(GiftScreen.this,"Gift requested.",Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }        @Override
        protected String doInBackground(Void... params)
        {
            return new WebService().postRequest(WebService.CREATEGIFT, json);
        }
    }

    /**
     * doInBackground only starts an asynchronous Graph lookup of the friend's node and returns ""
     * at once; the name arrives later in the callback, and onPostExecute does nothing with the
     * result.
     */
    public class LazyLoadNames extends AsyncTask<Void,String,String>
    {
        String friendid;        public LazyLoadNames(String friendid) {            this.friendid = friendid;        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String value) {
            super.onPostExecute(value);
        }
        @Override
        protected String doInBackground(Void... params) {

            GraphRequest request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    friendid,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {

                            try {
                                // a failed lookup leaves this sender's gifts without a name
                                if (response.getJSONObject() == null) return;
                                String name = response.getJSONObject().getString("name");
                                // attach the name to this sender's gifts and refresh the list
                                for (int i =0;i<received.size();i++){
                                    // Matching by sender id names every gift from that sender in
                                    // one lookup. Since ReceivedGifts starts one task per gift, a
                                    // sender with three gifts is looked up three times and the
                                    // list is reset each time.
                                    if (received.get(i).getGiftfrom().equals(friendid))
                                        received.get(i).setFriendsname(name);                                    }
                                recvdList.setAdapter(new GiftAdapter(GiftScreen.this,received,GiftScreen.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            request.executeAsync();
            return "";        }

    }

    /**
     * doInBackground GETs SENDGIFT + appid + "/" + userid and parses the reply into gifts;
     * onPostExecute then replaces the contents of received.
     */
    public class ReceivedGifts extends AsyncTask<Void,Void,Void>
    {
        ArrayList<GiftPojo> gifts;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // the shown list changes here, on the main thread, and its adapter is set again
            received.clear();            received.addAll(gifts);            recvdList.setAdapter(new GiftAdapter(GiftScreen.this,received,GiftScreen.this));
            Answers.getInstance().logCustom(new CustomEvent("Gift Screen").putCustomAttribute("receive gifts", received.size()));
            if(received.size()>0)
            {
                // Names are fetched after the list is shown, so rows first appear without sender
                // names and are filled in as each lookup finishes.
                nofriends.setVisibility(View.GONE);                for (int i =0;i<received.size();i++){
                    new LazyLoadNames(received.get(i).getGiftfrom()).execute();                }
            }
            else
            {
                nofriends.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            gifts = ParseEditData.JsonParserGift(new WebService().getRequest(WebService.SENDGIFT+Constants.APPID+"/"+apppref.getString("userid","")));            return null;
        }
    }
    /**
     * Marks one received gift as handled with a PATCH to RECEIVED plus its id; on success it
     * removes the gift and, for type 1, credits its chips.
     */
    public class DeleteGift extends AsyncTask<Void,String,String>{

        GiftPojo gift;
        int type;
        public DeleteGift(int id,int type) {
            // id is a list position, used only here to capture the gift object.
            this.gift = received.get(id);            this.type=type;        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (new JSONObject(s).getString("success").equals("true"))
                {
                    // For type 1 the gift's name holds the chip count: a name of "250" adds 250 to
                    // the balance and shows "Gift - 250 Chips received.".
                    if(type==1){
                        collectgift(Long.parseLong(gift.getGiftname()));                        Toast.makeText(GiftScreen.this,"Gift - "+gift.getGiftname()+" Chips received.",Toast.LENGTH_LONG).show();                    }
                    // The gift is removed by object rather than by position, and the adapter is
                    // rebuilt so the row disappears.
                    received.remove(gift);                    recvdList.setAdapter(new GiftAdapter(GiftScreen.this,received,GiftScreen.this));
                }
                else {
                    Toast.makeText(GiftScreen.this,"Gift not received. Try again.",Toast.LENGTH_LONG).show();                }
            } catch (JSONException e) {
                // A name that is not a number makes parseLong throw, which lands in the general
                // catch; the balance is unchanged and the gift stays in the list.
                e.printStackTrace();                Toast.makeText(GiftScreen.this,"Gift not received. Try again.",Toast.LENGTH_LONG).show();            } catch (Exception e)
            {
                Toast.makeText(GiftScreen.this,"Gift not received. Try again.",Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected String doInBackground(Void... params) {
            // The reply body is returned as-is and parsed in onPostExecute.
            return new WebService().patchRequest(WebService.RECEIVED+gift.getGiftid());
        }
    }
}
