/*
 * Robolectric tests of chip gifts between Facebook friends, run against a GiftServer that is
 * started on WebService.SERVER's port before each test and stopped after it. Users are set up
 * through logIn; gift and giftsFor post and read gifts directly over WebService; and await
 * alternates real sleeps with clock steps until an answer shows on screen. Each gift carries app
 * id "9", a sender, a receiver, a name and a type. The tests show type 1 as sent chips named by
 * their amount, and type 3 as a request named "ask".
 */
package com.priberel.classicgetaway;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.priberel.classicgetaway.model.GiftPojo;
import com.priberel.classicgetaway.popup.SendChipPopup;
import com.priberel.classicgetaway.util.ParseEditData;
import com.priberel.classicgetaway.util.WebService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import giftserver.GiftServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftTest extends TestSupport {

    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the app's own server URL, so the screens need no extra setup to
        // reach this server.
        server = GiftServer.start(URI.create(WebService.SERVER).getPort());
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, freeing the port for the next test.
        server.stop(0);
    }

    /** Runs the clock until the server has answered and the answer is on screen. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, about 5 s of real time and 5 s of clock. The sleep lets the network
        // thread answer, and idle then runs main-thread work waiting on the clock. The final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    static void logIn(String id, String name, String... friends) throws Exception {
        // Sets the account and its friends, a current token, and the userid pref.
        FacebookTest.account(id, name, friends);
        AccessToken.setCurrentAccessToken(new AccessToken(id));
        prefs().edit().putString("userid", id).commit();
    }

    /** The gifts the server holds for a user, as "from type name". */
    static List<String> giftsFor(String user) {
        List<String> gifts = new ArrayList<>();
        // Reads synchronously on the test thread, for app "9"; for example, a type 1 gift of 1000
        // from 11 reads "11 1 1000".
        for (GiftPojo gift : ParseEditData.JsonParserGift(new WebService().getRequest(WebService.SENDGIFT + "9/" + user))) {
            gifts.add(gift.getGiftfrom() + " " + gift.getGifttype() + " " + gift.getGiftname());
        }
        return gifts;
    }

    static void gift(String from, String to, String name, int type) {
        JsonObject json = new JsonObject();
        json.add("giftname", new JsonPrimitive(name));
        json.add("giftto", new JsonPrimitive(to));
        json.add("giftfrom", new JsonPrimitive(from));
        json.add("appid", new JsonPrimitive("9"));
        json.add("gifttype", new JsonPrimitive(type));
        // Posts straight to the server, skipping the UI, so a test starts with gifts already
        // waiting.
        new WebService().postRequest(WebService.CREATEGIFT, json);
    }

    static GiftScreen giftScreen() {
        GiftScreen screen = start(GiftScreen.class);
        idle(1000); // past the taps' one-second guard, as a device's clock long is
        return screen;
    }

    @Test
    public void askingAFriendAndSendingChipsLeaveGiftsOnTheServer() throws Exception {
        seed();
        logIn("11", "Ann Lee", "22", "Bob Ray", "33", "Cy Dee");
        GiftScreen screen = giftScreen();
        ListView friends = (ListView) screen.findViewById(GiftScreen.ID_SendGift);
        // Three friend entries are passed, but the list shows two.
        assertEquals(2, friends.getAdapter().getCount());
        android.view.View bob = friends.getAdapter().getView(0, null, friends);
        // The row shows only the first name.
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.textView_name)).getText().toString());
        bob.findViewById(R.id.imageView_iconask).performClick();
        await(() -> "Gift requested.".equals(toast()));

        bob.findViewById(R.id.imageView_iconsend).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity();
        assertEquals("22", send.getStringExtra("FRIENDID"));
        SendChipPopup popup = start(SendChipPopup.class, send);
        GridView values = (GridView) popup.findViewById(SendChipPopup.ID_LIST);
        // Collecting the 1000 chips for the gift takes them from the balance, which drops from
        // 10000 to 9000.
        values.getAdapter().getView(0, null, values).findViewById(R.id.imageView_icon2).performClick(); // 1000
        await(popup::isFinishing);
        assertEquals("Gift is sent.", toast());
        assertEquals(9000, prefs().getLong("balance", 0));
        // The request is listed before the chips, in the order they were made.
        assertEquals(Arrays.asList("11 3 ask", "11 1 1000"), giftsFor("22"));
    }

    @Test
    public void chipsAboveTheBalanceAreNotSent() throws Exception {
        logIn("11", "Ann Lee", "22", "Bob Ray");
        prefs().edit().putLong("balance", 999).commit();
        SendChipPopup popup = start(SendChipPopup.class, new Intent().putExtra("FRIENDID", "22"));
        GridView values = (GridView) popup.findViewById(SendChipPopup.ID_LIST);
        values.getAdapter().getView(0, null, values).findViewById(R.id.imageView_icon2).performClick();
        assertEquals("Insufficient Balance", toast());
        // Gives any request the tap may have started time to reach the server before the server is
        // checked.
        Thread.sleep(300);
        // 999 is below the 1000 slot, so nothing is taken or sent.
        assertEquals(999, prefs().getLong("balance", 0));
        assertEquals(new ArrayList<String>(), giftsFor("22"));
    }

    /** Ann's friend Bob opens the gifts he received; they are listed once the server answers. */
    static GiftScreen receivedAsBob() throws Exception {
        seed();
        logIn("22", "Bob Ray", "11", "Ann Lee");
        GiftScreen screen = giftScreen();
        screen.findViewById(GiftScreen.ID_RECIEVED).performClick();
        ListView received = (ListView) screen.findViewById(GiftScreen.ID_RECIEVEDlIST);
        // The list fills only after the server answers.
        await(() -> received.getAdapter() != null && received.getAdapter().getCount() > 0);
        return screen;
    }

    @Test
    public void theFriendCollectsSentChipsAndAnswersARequest() throws Exception {
        gift("11", "22", "ask", 3);
        gift("11", "22", "1000", 1);
        GiftScreen screen = receivedAsBob();
        ListView received = (ListView) screen.findViewById(GiftScreen.ID_RECIEVEDlIST);
        // Rows keep the posting order: the request first, then the 1000 chips.
        await(() -> received.getAdapter().getCount() == 2 && "Ann".equals(rowText(received, 0, R.id.textView_name)));
        assertEquals(Arrays.asList("requested for chips", "sent 1000 Chips"),
                Arrays.asList(rowText(received, 0, R.id.textView_amount), rowText(received, 1, R.id.textView_amount)));

        // Collecting row 1 credits its 1000 chips, from 10000 to 11000, and removes the row from
        // the list.
        row(received, 1).findViewById(R.id.imageView_iconreceive).performClick();
        await(() -> received.getAdapter().getCount() == 1);
        assertEquals(11000, prefs().getLong("balance", 0));

        // Collecting a request instead opens the send popup for its sender, 11, and removes the
        // request from the server.
        row(received, 0).findViewById(R.id.imageView_iconreceive).performClick();
        assertEquals("11", shadowOf(screen).getNextStartedActivity().getStringExtra("FRIENDID"));
        await(() -> received.getAdapter().getCount() == 0);
        assertEquals(new ArrayList<String>(), giftsFor("22"));
    }

    @Test
    public void eachGiftShowsItsOwnSendersName() throws Exception {
        gift("44", "22", "500", 1); // a sender whose name lookup fails
        gift("11", "22", "1000", 1);
        ListView received = (ListView) receivedAsBob().findViewById(GiftScreen.ID_RECIEVEDlIST);
        await(() -> "Ann".equals(rowText(received, 1, R.id.textView_name)));
        // The failed lookup leaves row 0 blank rather than showing a name that belongs to another
        // row.
        assertEquals("", rowText(received, 0, R.id.textView_name));
    }

    @Test
    public void twoQuickCollectsCreditEachGiftOnce() throws Exception {
        gift("11", "22", "1000", 1);
        gift("11", "22", "500", 1);
        ListView received = (ListView) receivedAsBob().findViewById(GiftScreen.ID_RECIEVEDlIST);
        // Both rows are built and clicked before either collect is answered, yet each must be
        // credited once: 10000 + 1000 + 500 = 11500.
        row(received, 0).findViewById(R.id.imageView_iconreceive).performClick();
        row(received, 1).findViewById(R.id.imageView_iconreceive).performClick();
        await(() -> received.getAdapter().getCount() == 0);
        assertEquals(11500, prefs().getLong("balance", 0));
        assertEquals(new ArrayList<String>(), giftsFor("22"));
    }

    @Test
    public void reopeningTheReceivedGiftsKeepsTheListInStepWithItsAdapter() throws Exception {
        gift("11", "22", "1000", 1);
        GiftScreen screen = receivedAsBob();
        ListView received = (ListView) screen.findViewById(GiftScreen.ID_RECIEVEDlIST);
        gift("11", "22", "500", 1);
        // Switching tabs and back reloads the received list while the second gift is on the
        // server.
        screen.findViewById(GiftScreen.ID_SEND).performClick();
        screen.findViewById(GiftScreen.ID_RECIEVED).performClick();
        // Right after the reload, the ListView's own count must already match its adapter's.
        assertEquals(received.getCount(), received.getAdapter().getCount());
        await(() -> received.getAdapter().getCount() == 2);
        assertEquals("sent 500 Chips", rowText(received, 1, R.id.textView_amount));
    }

    @Test
    public void aGiftTakenElsewhereIsNotReceivedTwice() throws Exception {
        gift("11", "22", "1000", 1);
        ListView received = (ListView) receivedAsBob().findViewById(GiftScreen.ID_RECIEVEDlIST);
        // Marks gift 1 as received on the server before Bob's tap, as if it had been collected
        // elsewhere.
        new WebService().patchRequest(WebService.RECEIVED + "1");
        row(received, 0).findViewById(R.id.imageView_iconreceive).performClick();
        await(() -> "Gift not received. Try again.".equals(toast()));
        // The refused collect leaves the balance and the row as they were.
        assertEquals(10000, prefs().getLong("balance", 0));
        assertEquals(1, received.getAdapter().getCount());
    }

    @Test
    public void giftsNeedALoginAndTheNetwork() throws Exception {
        HomeScreen home = start(HomeScreen.class);
        home.findViewById(HomeScreen.ID_GIFT).performClick();
        assertEquals("Please Login with Facebook to use this feature.", toast());
        logIn("11", "Ann Lee");
        home.findViewById(HomeScreen.ID_GIFT).performClick();
        assertEquals(".GiftScreen", next(home));
        offline();
        home.findViewById(HomeScreen.ID_GIFT).performClick();
        // The home screen and the gift screen report the lost network with different messages.
        assertEquals("No Internet connection ", toast());
        giftScreen();
        assertEquals("Internet not connected!", toast());
    }

    @Test
    public void aFriendsListErrorSaysSo() throws Exception {
        logIn("11", "Ann Lee", "22", "Bob Ray");
        // A token for another user, 99, makes the friends request fail.
        AccessToken.setCurrentAccessToken(new AccessToken("99"));
        GiftScreen screen = giftScreen();
        assertEquals("oops some error occured. Try Again...", toast());
        assertNull(((ListView) screen.findViewById(GiftScreen.ID_SendGift)).getAdapter());
    }

    @Test
    public void onlyThisAppsGiftsAreKept() {
        // Two gifts that differ only in appid, 9 and 5.
        String json = "{\"success\":\"true\",\"payload\":["
                + "{\"appid\":\"9\",\"giftfrom\":\"1\",\"giftid\":\"1\",\"giftname\":\"500\",\"giftto\":\"2\",\"gifttype\":1},"
                + "{\"appid\":\"5\",\"giftfrom\":\"1\",\"giftid\":\"2\",\"giftname\":\"700\",\"giftto\":\"2\",\"gifttype\":1}]}";
        List<GiftPojo> gifts = ParseEditData.JsonParserGift(json);
        // Only the gift with appid "9" survives the parse.
        assertEquals(1, gifts.size());
        assertEquals("500", gifts.get(0).getGiftname());
    }

    static android.view.View row(ListView list, int position) {
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh row with no view to reuse, so it reflects the adapter's current data and
        // carries the listeners the adapter sets.
        return adapter.getView(position, null, list);
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }
}
