/*
 * List adapter over a caller-supplied list of GiftPojo entries, held by reference rather than
 * copied. Each row loads the sender's profile picture by id with Picasso, shows the first word of
 * the friend's name, and sets the text and button image from the gift type. The row button hands
 * the row position and a type back through ReceiveRequest.
 */
package com.priberel.classicgetaway.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberel.classicgetaway.R;
import com.priberel.classicgetaway.model.GiftPojo;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * Lists received items, where type 1 is sent chips and type 3 is a chip request. The row button
 * reports the row position and the type to ReceiveRequest.
 */
public class GiftAdapter extends BaseAdapter {

    private ArrayList<GiftPojo> received = new ArrayList<GiftPojo>();

    private SharedPreferences prefs;
    Context mContext;
    LayoutInflater mLayoutInflater;
    ReceiveRequest rcvreq;
    /**
     * Rounded corners with radius 5 and margin 5, applied to every loaded picture.
     */
    Transformation transformation = new RoundedCornersTransformation(5, 5);
    String name = "";

    public interface ReceiveRequest {
        public void receivechips(int pos, int type);
    }

    public GiftAdapter(Context context, ArrayList<GiftPojo> received, ReceiveRequest rcvreq) {
        mContext = context;
        prefs = mContext.getSharedPreferences("pref", Context.MODE_PRIVATE);
        this.received = received;
        this.rcvreq = rcvreq;

    }

    @Override
    public int getCount() {
        return received.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {

        // A recycled row is reused, and the name and picture below are set again on each call.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.h_gift, null);
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.bglist);
        ImageView img1 = (ImageView) view.findViewById(R.id.imageView_icon1);
        TextView txtname = (TextView) view.findViewById(R.id.textView_name);
        TextView amount = (TextView) view.findViewById(R.id.textView_amount);
        ImageView imgrcv = (ImageView) view.findViewById(R.id.imageView_iconreceive);

        // The sender id from getGiftfrom is placed in the profile picture URL, and Picasso loads
        // it asynchronously into img1.
        Picasso.with(mContext).load("https://graph.facebook.com/" + received.get(pos).getGiftfrom()+"/picture?type=large")
                .transform(transformation).into(img1);

        if (received.size() > 0 && received.get(pos).getFriendsname() != null) {
            // Only the text before the first space is shown, so "Ann Marie" gives "Ann". With no
            // space, or a leading space at index 0, the whole name is shown; a null name shows
            // empty text.
            int space = received.get(pos).getFriendsname().indexOf(' ');
            if (space > 0)
                txtname.setText("" + received.get(pos).getFriendsname().substring(0, space));
            else
                txtname.setText("" + received.get(pos).getFriendsname());
        } else
            txtname.setText("");
        // Types other than 1 and 3 set neither the amount text nor the button image, so the row
        // keeps whatever the inflated or recycled view held.
        if (received.get(pos).getGifttype() == 1) {

            amount.setText("sent " + received.get(pos).getGiftname() + " Chips");
            imgrcv.setImageResource(R.drawable.getaway_collect_button);

        }
        if (received.get(pos).getGifttype() == 3) {
            amount.setText("requested for chips");
            imgrcv.setImageResource(R.drawable.getaway_send_button);

        }

        imgrcv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any type other than 1 is reported as 3.
                if (received.get(pos).getGifttype() == 1) {
                    rcvreq.receivechips(pos, 1);
                } else {
                    rcvreq.receivechips(pos, 3);
                }

            }
        });
        return view;
    }

}
