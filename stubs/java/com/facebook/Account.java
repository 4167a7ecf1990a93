// Part of the Facebook stand-in (a sign-in service): the one account that logs in, its friends
// and its feed. A test or a try hands them in through use(); nothing is fetched.
package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Account {
    static String id;
    static JSONArray friends = new JSONArray();
    static final Map<String, String> names = new HashMap<>();
    static final Map<String, List<String>> feeds = new HashMap<>();

    /** Makes me ({id, name}) the account that logs in, with friends as a list of {id, name}. */
    public static void use(JSONObject me, JSONArray friendList) {
        names.clear();
        id = me == null ? null : me.optString("id");
        friends = friendList == null ? new JSONArray() : friendList;
        if (me != null) {
            names.put(id, me.optString("name"));
        }
        for (int i = 0; i < friends.length(); i++) {
            JSONObject friend = friends.optJSONObject(i);
            names.put(friend.optString("id"), friend.optString("name"));
        }
    }

    /** The id of the account handed in, or null. */
    public static String currentId() {
        return id;
    }

    /** The messages posted to the feed of user id. */
    public static List<String> feed(String userId) {
        List<String> feed = feeds.get(userId);
        return feed == null ? new ArrayList<String>() : feed;
    }
}
