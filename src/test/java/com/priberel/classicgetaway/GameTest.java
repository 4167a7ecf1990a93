/*
 * Robolectric tests of choosing a table, the deal, play and scoring. The helpers reach into
 * GameScreen's private turn flags by reflection and edit its four public hands directly, so a test
 * can fix the exact cards and whose turn it is. Play runs by advancing the main looper's clock in
 * steps, and dealt also sleeps in real time for the deal's thread. Balances are checked in the
 * shared prefs: starting a GameScreen takes the stake, and a win pays four times the stake.
 */
package com.priberel.classicgetaway;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.priberel.classicgetaway.helper.Rules;
import com.priberel.classicgetaway.model.Cards;
import com.priberel.classicgetaway.model.HandCard;
import com.priberel.classicgetaway.util.ImageProvider;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameTest extends TestSupport {

    static boolean flag(GameScreen game, String name) {
        // Reads a private field by name at run time, so renaming the field breaks tests only when
        // they run.
        return ReflectionHelpers.<Boolean>getField(game, name);
    }

    /** Lets the deal, animated from a thread of its own, finish, stopping the clock before play starts at 9 s. */
    static void dealt(GameScreen game) throws InterruptedException {
        // The clock budget is 8000 ms. Each of the 70 rounds sleeps 100 ms of real time for the
        // deal's thread, then advances the clock by at most 130 ms. After 61 rounds 7930 ms are
        // used, round 62 adds 70, and the rest add 0, so the clock stays below 9 s.
        long end = SystemClock.uptimeMillis() + 8000;
        for (int i = 0; i < 70; i++) { // the deal's thread takes 5.2 s
            Thread.sleep(100);
            idle(Math.max(0, Math.min(130, end - SystemClock.uptimeMillis())));
        }
    }

    /** Deals, then runs the clock to the human's turn. */
    static void humansTurn(GameScreen game) throws InterruptedException {
        dealt(game);
        // At most 400 steps of 250 ms, 100 s of clock. It stops at the first of the three turn
        // flags, but it does not fail when none is set.
        for (int step = 0; step < 400 && !flag(game, "player0call") && !flag(game, "playerchance")
                && !flag(game, "playerfirst"); step++) {
            idle(250);
        }
    }

    /** Makes it the human's turn to follow, or else to lead. */
    static void turn(GameScreen game, boolean follow) {
        // Exactly one turn flag ends up true: player0call to follow or playerchance to lead.
        // playerfirst is always cleared.
        ReflectionHelpers.setField(game, "player0call", follow);
        ReflectionHelpers.setField(game, "playerchance", !follow);
        ReflectionHelpers.setField(game, "playerfirst", false);
    }

    /** Touches the card in slot k of the human's hand (it rises) and taps the table to play it. */
    static void play(GameScreen game, int slot) {
        // Slot views have consecutive ids from ID_PLAYER1CARD, and (5, 5) lies inside the card's
        // top-left corner.
        touch(game.findViewById(GameScreen.ID_PLAYER1CARD + slot), 5, 5);
        game.findViewById(GameScreen.Id_DROPVIEW).performClick();
    }

    static Cards card(int suit, int rank) {
        // The third argument is suit * 13 + rank, which is distinct for every card: the ace of
        // spades gives 14, the two of hearts 15, and the ace of diamonds 53.
        return new Cards(rank, ImageProvider.cardImagesArray[suit][rank - 2], suit * 13 + rank, suit);
    }

    static void hand(List<Cards> hand, Cards... cards) {
        // Edits the list in place, since the game holds this same list object.
        hand.clear();
        hand.addAll(Arrays.asList(cards));
    }

    static HandCard onTable(int seat, Cards card) {
        // Builds the entry the game keeps in trick for a card already played from the given seat.
        HandCard played = new HandCard();
        played.setPlayer(seat);
        played.setSuit(card.suit);
        played.setIndex(card.index);
        played.setImage(card.image);
        return played;
    }

    /** Plays the human's legal cards, the clock running for the computer seats, until a screen opens. */
    static String playToEnd(GameScreen game) throws InterruptedException {
        humansTurn(game);
        // At most 3000 steps of 250 ms of clock. next is checked first, so a screen opened by the
        // last play ends the loop.
        for (int step = 0; step < 3000; step++) {
            String next = next(game);
            if (next != null) {
                return next;
            }
            boolean follow = flag(game, "player0call");
            if (follow || flag(game, "playerchance") || flag(game, "playerfirst")) {
                int suit = ReflectionHelpers.getField(game, "currentSuit");
                // Defaults to slot 0 when no card matches.
                int pick = 0;
                for (int k = 0; k < game.player1.size(); k++) {
                    Cards card = game.player1.get(k);
                    // When following, it picks the last card of the led suit, so for the two of
                    // spades and the nine and king of hearts, with hearts led, it picks slot 2.
                    // When leading, it picks the ace of spades if held, else slot 0.
                    if (follow ? card.suit == suit : card.suit == 0 && card.index == 14) {
                        pick = k;
                    }
                }
                play(game, pick);
            }
            idle(250);
        }
        throw new AssertionError("the game did not end");
    }

    /** The human leads the last card, every seat follows, and the human's hand is the first empty. */
    static void winLastTrick(GameScreen game) throws InterruptedException {
        humansTurn(game);
        // The human holds only the five of hearts, and each other seat holds one lower heart and
        // one club, so every seat follows and the five wins.
        hand(game.player1, card(1, 5));
        hand(game.player2, card(1, 2), card(2, 4));
        hand(game.player3, card(1, 3), card(2, 5));
        hand(game.player4, card(1, 4), card(2, 6));
        game.trick.clear();
        turn(game, false);
        play(game, 0);
        // Six seconds of clock let the trick resolve and the hand be scored.
        idle(6000);
    }

    @Test
    public void choosingATable() {
        seed();
        HomeScreen home = start(HomeScreen.class);
        ViewPager pager = (ViewPager) home.findViewById(HomeScreen.ID_VIEWPAGER);
        pager.setCurrentItem(2);
        idle(500);
        // Page 2 is the 500 table, still locked for a seeded player, so nothing opens.
        clickTable(pager, 2);
        assertEquals("Table Locked!!!", toast());
        assertNull(next(home));

        // A balance equal to the 100 stake is refused and sends the player to NoCoins.
        prefs().edit().putLong("balance", 100).commit();
        clickTable(pager, 0);
        assertEquals("Not Enough Chips!!!", toast());
        assertEquals(".popup.NoCoins", next(home));

        prefs().edit().putLong("balance", 10000).commit();
        pager.setCurrentItem(1);
        idle(500);
        clickTable(pager, 1);
        // The chosen table's index and stake are stored in prefs, where the stake is read back as
        // tablepoint.
        assertEquals(1, prefs().getInt("tablenumber", -1));
        assertEquals(200, prefs().getLong("tablepoint", 0));
        assertEquals(".GameScreen", next(home));
    }

    static void clickTable(ViewPager pager, int position) {
        // The pager creates only some of its pages as children, and not in position order, so the
        // page is found by its stake label; position 1 looks for "200 Chips". The search fails if
        // the page has not been created, which is why tests move the pager there first.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            String stake = ((TextView) page.findViewById(R.id.textView)).getText().toString();
            if (stake.equals(new long[]{100, 200, 500}[position] + " Chips")) {
                page.findViewById(R.id.imageView).performClick();
                return;
            }
        }
        throw new AssertionError("no page for table " + position);
    }

    @Test
    public void aHandIsPlayedToTheScoreScreen() throws Exception {
        seed();
        prefs().edit().putLong("tablepoint", 100).commit();
        GameScreen game = start(GameScreen.class);
        // Starting the game takes the 100 stake from the seeded 10000 and records it as yourbet.
        assertEquals(9900, prefs().getLong("balance", 0));
        assertEquals(100, prefs().getLong("yourbet", 0));
        assertEquals(Arrays.asList(13, 13, 13, 13), Arrays.asList(game.player1.size(), game.player2.size(),
                game.player3.size(), game.player4.size()));
        assertEquals(".ScoreScreen", playToEnd(game));
        String winner = prefs().getString("winner", "");
        // A win by seat "1", the human, pays 400, four times the stake, to reach 10300; a loss
        // leaves 9900. Progress is 50 for a win and 10 otherwise.
        assertEquals(winner.equals("1") ? 10300 : 9900, prefs().getLong("balance", 0));
        assertEquals(winner.equals("1") ? 50 : 10, prefs().getInt("levelprogress", 0));
    }

    @Test
    public void emptyingYourHandFirstWinsFourTimesTheStake() throws Exception {
        seed();
        prefs().edit().putLong("tablepoint", 500).commit();
        GameScreen game = start(GameScreen.class);
        winLastTrick(game);
        assertEquals("1", prefs().getString("winner", ""));
        // 2000 is four times the 500 stake: 10000 - 500 + 2000 = 11500.
        assertEquals(10000 - 500 + 2000, prefs().getLong("balance", 0));
        assertEquals(".ScoreScreen", next(game));
    }

    @Test
    public void aLevelThatUnlocksATableOpensUnlockRoom() throws Exception {
        seed();
        // Starts at level 4, so the win must take the player to level 5, which opens UnlockRoom
        // after the score screen.
        prefs().edit().putInt("clevel", 4).putLong("yourbet", 900).putLong("tablepoint", 100).commit();
        GameScreen game = start(GameScreen.class);
        winLastTrick(game);
        assertEquals(5, prefs().getInt("clevel", 0));
        assertEquals(0, prefs().getInt("levelprogress", -1));
        assertEquals(".ScoreScreen", next(game)); // the latest first
        assertEquals(".popup.UnlockRoom", next(game));
    }

    @Test
    public void aComputerSeatHoldingTheAceOfSpadesOpensWithIt() throws Exception {
        seed();
        GameScreen game = start(GameScreen.class);
        dealt(game);
        // Swaps the ace of spades into slot 0 of player2: set returns the card it replaces, which
        // goes where the ace was. If player2 already holds the ace, nothing moves.
        for (List<Cards> hand : Arrays.asList(game.player1, game.player3, game.player4)) {
            for (int i = 0; i < hand.size(); i++) {
                if (hand.get(i).suit == 0 && hand.get(i).index == 14) {
                    hand.set(i, game.player2.set(0, hand.get(i)));
                }
            }
        }
        idle(1500);
        assertEquals(1, game.trick.size());
        HandCard ace = game.trick.get(0);
        // player2 is seat 1, and the ace went from its hand to the trick, leaving it 12 cards.
        assertEquals(Arrays.asList(1, 0, 14, ImageProvider.cardImagesArray[0][12]),
                Arrays.asList(ace.getPlayer(), ace.getSuit(), ace.getIndex(), ace.getImage()));
        assertEquals(12, game.player2.size());
    }

    @Test
    public void youMustFollowSuitWhenYouCan() throws Exception {
        seed();
        GameScreen game = start(GameScreen.class);
        humansTurn(game);
        // A spade and a heart with hearts led, so the spade must be refused while the heart is
        // held.
        hand(game.player1, card(0, 9), card(1, 5));
        ReflectionHelpers.setField(game, "currentSuit", 1);
        turn(game, true);
        touch(game.findViewById(GameScreen.ID_PLAYER1CARD), 5, 5);
        assertEquals("You have cards of the same Color/Suit", toast());
        // A refused card does not rise; the one in slot 1 does.
        assertNotEquals(View.VISIBLE, game.findViewById(GameScreen.ID_PLAYER1CARDANIM).getVisibility());
        touch(game.findViewById(GameScreen.ID_PLAYER1CARD + 1), 5, 5);
        assertEquals(View.VISIBLE, game.findViewById(GameScreen.ID_PLAYER1CARDANIM + 1).getVisibility());
    }

    @Test
    public void anOffSuitCardGivesTheTableToTheLedSuitsHighestCard() throws Exception {
        seed();
        GameScreen game = start(GameScreen.class);
        humansTurn(game);
        hand(game.player1, card(0, 5), card(2, 3)); // sorted, as the hand always is
        hand(game.player2, card(3, 7), card(3, 8));
        hand(game.player3, card(3, 9), card(3, 10));
        hand(game.player4, card(3, 11));
        game.trick.clear();
        // Hearts were led: seat 2 played the queen and seat 3 the ten.
        game.trick.add(onTable(2, card(1, 12)));
        game.trick.add(onTable(3, card(1, 10)));
        ReflectionHelpers.setField(game, "currentSuit", 1);
        turn(game, true);
        play(game, 1); // the three of clubs, as the human holds no heart
        idle(4000);
        // seat 2 (player3) held the queen of hearts: it takes the three cards and leads the next trick
        List<Integer> taken = new ArrayList<>();
        // Seat 2's cards may sit in player3's hand or, once it has led, in trick, so both are
        // counted.
        for (Cards c : game.player3) {
            taken.add(c.suit * 13 + c.index);
        }
        for (HandCard c : game.trick) {
            assertEquals(2, c.getPlayer());
            taken.add(c.getSuit() * 13 + c.getIndex());
        }
        // By suit * 13 + rank these are the three of clubs 29, queen of hearts 25, ten of hearts
        // 23, and nine and ten of diamonds 48 and 49.
        assertTrue(taken.containsAll(Arrays.asList(2 * 13 + 3, 13 + 12, 13 + 10, 3 * 13 + 9, 3 * 13 + 10)));
        assertEquals(5, taken.size());
        // player2, seat 1, neither took cards nor played.
        assertEquals(2, game.player2.size());
    }

    @Test
    public void theScoreScreenShowsTheHandAndBackStartsTheNextGame() throws Exception {
        seed();
        prefs().edit().putString("winner", "2").putLong("tablepoint", 500).commit();
        ScoreScreen score = start(ScoreScreen.class);
        String[] texts = new String[12];
        // Ids 2 to 5 hold the seat names, 10 to 40 the results, and 101 to 104 the amounts. Winner
        // "2" is Mike, paid 2000, four times the 500 stake, while each loser shows - 500.
        int[] ids = {2, 3, 4, 5, 10, 20, 30, 40, 101, 102, 103, 104};
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) score.findViewById(ids[i])).getText().toString();
        }
        assertEquals(Arrays.asList("YOU ", "Mike", "Eddy", "John", "Loser", "Winner ", "Loser", "Loser",
                "- 500", "+ 2000", "- 500", "- 500"), Arrays.asList(texts));
        score.onBackPressed();
        // Back returns result code 111, the code the game's result handling below answers to.
        assertEquals(111, shadowOf(score).getResultCode());

        GameScreen game = start(GameScreen.class);
        assertEquals(9500, prefs().getLong("balance", 0));
        Intent toScore = new Intent(game, ScoreScreen.class);
        game.startActivityForResult(toScore, 111);
        // A 111 result for request 111 makes the game start a fresh GameScreen and finish this
        // one.
        shadowOf(game).receiveResult(toScore, 111, new Intent());
        idle(100);
        Intent nextGame = shadowOf(game).getNextStartedActivity();
        assertEquals(".GameScreen", nextGame.getComponent().getShortClassName());
        assertTrue(game.isFinishing());
        game = start(GameScreen.class, nextGame);
        // Each new game takes the 500 stake again: 10000, then 9500, then 9000.
        assertEquals(9000, prefs().getLong("balance", 0));

        game.onBackPressed();
        // The first back press only warns; the second finishes with result 111.
        assertEquals("Press back again to exit", toast());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertEquals(111, shadowOf(game).getResultCode());
    }

    @Test
    public void aBotLeadingAfterAnOffSuitTrickAvoidsTheLedSuitWhileItCan() throws Exception {
        // With hearts led and a heart and a club in hand, the lead is the club.
        assertEquals(2, Rules.nextFirstCard(new ArrayList<>(Arrays.asList(card(1, 3), card(2, 5))), 1).suit);
        // With only hearts left it must still return a heart. Running on a daemon thread with a 5
        // s timeout makes a call that never returns fail the test instead of hanging it.
        FutureTask<Cards> onlyHearts = new FutureTask<>(() -> Rules.nextFirstCard(
                new ArrayList<>(Arrays.asList(card(1, 3), card(1, 9))), 1));
        Thread lead = new Thread(onlyHearts);
        lead.setDaemon(true);
        lead.start();
        assertEquals(1, onlyHearts.get(5, TimeUnit.SECONDS).suit);
    }
}
