// Part of the Facebook stand-in (a sign-in service): Graph requests answered from Account, on the
// main thread as the SDK delivers them. A request without a token, or for a user Account does not
// know, answers with an error.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final Runnable answer;

    private GraphRequest(Runnable answer) {
        this.answer = answer;
    }

    /**
     * Returns nothing, where the SDK's executeAsync returns the task it starts. The answer is
     * posted to the main looper, so it runs only when a test idles that looper.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static JSONObject user(AccessToken token, String id) {
        if (token == null || !Account.names.containsKey(token.getUserId()) || !Account.names.containsKey(id)) {
            return null;
        }
        try {
            return new JSONObject().put("id", id).put("name", Account.names.get(id));
        } catch (JSONException e) {
            return null;
        }
    }

    private static GraphResponse response(JSONObject object) {
        return new GraphResponse(object, object == null ? new FacebookRequestError() : null);
    }

    public static GraphRequest newMeRequest(final AccessToken token, final GraphJSONObjectCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                JSONObject me = user(token, token == null ? null : token.getUserId());
                callback.onCompleted(me, response(me));
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(final AccessToken token, final GraphJSONArrayCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                boolean own = token != null && token.getUserId().equals(Account.id);
                GraphResponse response = response(own ? new JSONObject() : null);
                callback.onCompleted(own ? Account.friends : null, response);
            }
        });
    }

    public static GraphRequest newGraphPathRequest(final AccessToken token, final String id, final Callback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(response(user(token, id)));
            }
        });
    }

    /** Posts graphObject's "message" to the token's user's feed (graphPath "me/feed"). */
    public static GraphRequest newPostRequest(final AccessToken token, String graphPath, final JSONObject graphObject, final Callback callback) {
        // graphPath is ignored here, so the message always goes to the token user's own feed,
        // while the SDK posts to whatever path it is given.
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                JSONObject me = user(token, token == null ? null : token.getUserId());
                if (me != null) {
                    List<String> feed = Account.feeds.get(token.getUserId());
                    if (feed == null) {
                        feed = new ArrayList<>();
                        Account.feeds.put(token.getUserId(), feed);
                    }
                    feed.add(graphObject.optString("message"));
                }
                if (callback != null) {
                    callback.onCompleted(response(me));
                }
            }
        });
    }
}
