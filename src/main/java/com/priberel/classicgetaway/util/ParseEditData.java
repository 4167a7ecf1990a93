/*
 * Turns a gift-list JSON response into GiftPojo objects, keeping only those whose appid equals
 * Constants.APPID.
 */
package com.priberel.classicgetaway.util;

import android.util.Log;

import com.priberel.classicgetaway.helper.Constants;
import com.priberel.classicgetaway.model.GiftPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseEditData {

	public static ArrayList<GiftPojo> JsonParserGift(String result) {
		ArrayList<GiftPojo> mList = new ArrayList<GiftPojo>();
		try {
			Log.e("result",""+result);
			JSONObject reader = new JSONObject(result);
			// The payload field is read as a string and then parsed again, so it may hold either a
			// JSON array or that array's string form.
			JSONArray payload = new JSONArray(reader.getString("payload"));
			Log.e("payload",""+payload.toString());
			for (int i = 0; i < payload.length(); i++) {
				GiftPojo mData = new GiftPojo();
				JSONObject jsonObject = payload.getJSONObject(i);
				mData.setAppid(jsonObject.getString("appid"));
				mData.setGiftfrom(jsonObject.getString("giftfrom"));
				mData.setGiftid(jsonObject.getString("giftid"));
				mData.setGiftname(jsonObject.getString("giftname"));
				mData.setGiftto(jsonObject
						.getString("giftto"));
				mData.setGifttype(jsonObject.getInt("gifttype"));
				if(mData.getAppid().equals(Constants.APPID))
				 mList.add(mData);
			}

		} catch (JSONException e) {
			// A missing field or malformed entry stops parsing, and gifts added before it are
			// still returned.
			e.printStackTrace();
		}
		return mList;
	}
}
