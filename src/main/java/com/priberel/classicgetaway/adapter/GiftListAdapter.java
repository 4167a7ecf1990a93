/*
 * Binds each friend in a shared list to a gift row that shows a rounded profile picture, fetched
 * by Picasso from the Facebook Graph picture endpoint for the friend's id, plus the first word of
 * the name. Taps on the row's ask and send icons go to the SendRequest callback with the row
 * position. The owner of the list therefore decides what each request does, and must keep
 * positions in step with the list.
 */
package com.priberel.classicgetaway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priberel.classicgetaway.R;
import com.priberel.classicgetaway.model.FriendItemData;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

public class GiftListAdapter extends BaseAdapter {

    private Context ctx;
    SendRequest sendRequest;
    List<FriendItemData> friends;
    /**
     * One rounded-corner transformation is reused for every row's picture; the library's arguments
     * here are a corner radius of 5 and a margin of 5.
     */
    Transformation transformation = new RoundedCornersTransformation(5, 5);


    public GiftListAdapter(Context ctx, List<FriendItemData> friends, SendRequest sendRequest) {
        this.ctx = ctx;
        this.sendRequest = sendRequest;
        this.friends = friends;
    }

    public int getCount() {
        return friends.size();
    }

    public Object getItem(int position) {
        return null;

    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(final int pos, View view, ViewGroup parent) {
        View v = view;
        // Inflates a new row only when the list has no recycled view to reuse.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(ctx);
            v = inflater.inflate(R.layout.h_giftlist, null);
        }

        LinearLayout layout = (LinearLayout) v.findViewById(R.id.bglist);

        ImageView img1 = (ImageView) v.findViewById(R.id.imageView_icon1);
        TextView txtname = (TextView) v.findViewById(R.id.textView_name);
        ImageView imgask = (ImageView) v.findViewById(R.id.imageView_iconask);
        ImageView imgsend = (ImageView) v.findViewById(R.id.imageView_iconsend);


        // loading profile pic
        Picasso.with(ctx).load("https://graph.facebook.com/" + friends.get(pos).getId() + "/picture?type=large")
                .transform(transformation)
                .into(img1);

        // Shows the text before the first space: "Ana Lima" gives index 3 and so "Ana", while no
        // space (-1) or a leading space (0) shows the whole name.
        int index = friends.get(pos).getName().indexOf(' ');

        if (index > 0) {
            txtname.setText("" + friends.get(pos).getName().substring(0, index));
        } else {
            txtname.setText("" + friends.get(pos).getName());
        }


        // Listeners are set on every bind so that a recycled row reports its current position, not
        // the one it was first built for.
        imgask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest.askchips(pos);
            }
        });

        imgsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendRequest.sendchips(pos);
            }
        });

        v.setTag(friends.get(pos).getId());

        return v;


    }

    public interface SendRequest {
        public void askchips(int position);

        public void sendchips(int position);
    }
}
