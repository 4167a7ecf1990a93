/*
 * Robolectric tests of the Facebook login screen and of the unlock popup's feed post. Each test
 * sets the Facebook account and friends through Account.use, and optionally a current AccessToken,
 * then clicks and runs the clock. It checks the chip balance and profile in the shared prefs, the
 * toast, and the next started screen.
 */
package com.priberel.classicgetaway;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.Account;
import com.priberel.classicgetaway.popup.UnlockRoom;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FacebookTest extends TestSupport {

    /** Hands the Facebook stand-in the account (id, name) and its friends (id, name, id, name, ...). */
    static void account(String id, String name, String... friends) throws Exception {
        // Friends come as id, name pairs, so ("22", "Bob Ray") yields one entry {id: 22, name: Bob
        // Ray}. An odd count throws on friends[i + 1].
        JSONArray list = new JSONArray();
        for (int i = 0; i < friends.length; i += 2) {
            list.put(new JSONObject().put("id", friends[i]).put("name", friends[i + 1]));
        }
        Account.use(new JSONObject().put("id", id).put("name", name), list);
    }

    static LoginScreen loginScreen() {
        LoginScreen login = start(LoginScreen.class);
        // Runs the clock 2 s so the screen's startup work is done before a test clicks.
        idle(2000);
        return login;
    }

    @Test
    public void theFirstFacebookLoginCreditsChipsOnceAndStoresTheProfile() throws Exception {
        seed();
        account("11", "Ann Lee", "22", "Bob Ray");
        LoginScreen login = loginScreen();
        login.findViewById(LoginScreen.ID_LOGINWITHFB).performClick();
        idle(100);
        // seed leaves 10000 chips, as the next test's check shows, so this first login credited
        // 50000.
        assertEquals(60000, prefs().getLong("balance", 0));
        assertEquals(Arrays.asList("Ann Lee", "11", "https://graph.facebook.com/11/picture?type=large"),
                Arrays.asList(prefs().getString("username", ""), prefs().getString("userid", ""), prefs().getString("imgurl", "")));
        assertEquals(".HomeScreen", next(login));

        // Logging out and in again must not credit a second time, so the balance stays at 60000.
        com.facebook.login.LoginManager.getInstance().logOut();
        idle(1000);
        login.findViewById(LoginScreen.ID_LOGINWITHFB).performClick();
        idle(100);
        assertEquals(60000, prefs().getLong("balance", 0));
        assertEquals(".HomeScreen", next(login));
    }

    @Test
    public void anExistingSessionGoesStraightHomeAndNoNetworkSaysSo() {
        seed();
        // With a token already set, the tap goes home without the login credit, so the balance
        // stays at its seeded 10000.
        AccessToken.setCurrentAccessToken(new AccessToken("11"));
        LoginScreen login = loginScreen();
        login.findViewById(LoginScreen.ID_LOGINWITHFB).performClick();
        assertEquals(".HomeScreen", next(login));
        assertEquals(10000, prefs().getLong("balance", 0));
        offline();
        idle(1000);
        login.findViewById(LoginScreen.ID_LOGINWITHFB).performClick();
        assertEquals("No Internet connection.", toast());
        assertNull(next(login));
    }

    @Test
    public void aGraphErrorAfterTheLoginKeepsTheLoginScreen() throws Exception {
        account("11", "Ann Lee");
        LoginScreen login = loginScreen();
        login.findViewById(LoginScreen.ID_LOGINWITHFB).performClick();
        // Lets only the login reply run; the profile request that follows is then answered by the
        // account cleared below.
        shadowOf(Looper.getMainLooper()).runOneTask(); // the login answers
        Account.use(null, null); // and the profile request finds no such user
        idle(100);
        assertEquals("oops some error occured. Try Again...", toast());
        assertNull(next(login));
        assertEquals("", prefs().getString("userid", ""));
    }

    @Test
    public void theUnlockedTablePostsToTheFeedWhenLoggedIn() throws Exception {
        account("11", "Ann Lee");
        UnlockRoom popup = start(UnlockRoom.class);
        View view = ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        touch(view, 517, 490);
        assertEquals("Login with facebook to use this feature..", toast());
        // The same touch point as before, now with a token, posts to the feed and closes the
        // popup.
        AccessToken.setCurrentAccessToken(new AccessToken("11"));
        touch(view, 517, 490);
        idle(100);
        assertEquals(Collections.singletonList("I Unlocked a new Room in Ladav "), Account.feed("11"));
        assertTrue(popup.isFinishing());

        UnlockRoom skipped = start(UnlockRoom.class);
        // This other touch point closes the popup without posting.
        touch(((ViewGroup) skipped.findViewById(android.R.id.content)).getChildAt(0), 790, 215);
        assertTrue(skipped.isFinishing());
    }
}
