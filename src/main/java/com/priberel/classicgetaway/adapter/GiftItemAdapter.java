/*
 * Grid adapter offering thirteen gift choices, each an image paired with the chip amount at the
 * same index in GiftImage and giftvalue. A tap on an image passes that amount, as a string, to the
 * GiftsValue callback.
 */
package com.priberel.classicgetaway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.priberel.classicgetaway.R;

public class GiftItemAdapter extends BaseAdapter {

    Context mContext;
    GiftsValue giftsValue;

    public interface GiftsValue {
        public void giftClicked(String count);
    }


    public GiftItemAdapter(Context context, GiftsValue giftvalue) {
        mContext = context;
        this.giftsValue = giftvalue;
    }

    /**
     * Parallel to giftvalue: getCount uses this array's length, so giftvalue needs an entry for
     * each image. For example, position 0 shows gift_1 and reports "1000".
     */
    int[] GiftImage = {R.drawable.getaway_gift_1, R.drawable.getaway_gift_2, R.drawable.getaway_gift_3,
            R.drawable.getaway_gift_4, R.drawable.getaway_gift_5, R.drawable.getaway_gift_6,
            R.drawable.getaway_gift_7, R.drawable.getaway_gift_8, R.drawable.getaway_gift_9,
            R.drawable.getaway_gift_10, R.drawable.getaway_gift_11, R.drawable.getaway_gift_12,
            R.drawable.getaway_gift_13};

    String[] giftvalue = {"1000", "1500", "2000", "2500", "3000", "4000", "5000", "8000", "10000",
            "12000", "15000", "20000", "25000"};

    @Override
    public int getCount() {
        return GiftImage.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new view is inflated on every call, and the recycled view is not used.
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.h_gift_friends, null);
        ImageView imageView2 = (ImageView) itemView.findViewById(R.id.imageView_icon2);
        imageView2.setBackgroundResource(GiftImage[position]);
        imageView2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value goes out as text, for example "25000" for position 12.
                giftsValue.giftClicked(giftvalue[position]);

            }
        });
        return itemView;

    }

}
