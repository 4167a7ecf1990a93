/*
 * Card logic for a four-hand trick game, where suit 0 index 14 is the ace of spades, suit 0 index
 * 12 is the queen of spades and suit 1 carries a point per card. The find helpers locate the ace
 * of spades, and the next-card helpers pick a card at random for a computer hand. CalCulateHand
 * and isDonkey judge a finished trick. Every picker builds its own Random, so no state is shared
 * between calls.
 */
package com.priberel.classicgetaway.helper;

import com.priberel.classicgetaway.model.Cards;
import com.priberel.classicgetaway.model.HandCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class Rules {

    //sorting cards by suit, then by index
    public static final Comparator<Cards> indexcomp = new Comparator<Cards>() {
        @Override
        public int compare(Cards o1, Cards o2) {

            int sComp = Integer.valueOf(o1.suit).compareTo(o2.suit);
            if (sComp == 0) {
                return Integer.valueOf(o1.index).compareTo(o2.index);
            } else {
                return sComp;
            }
        }
    };


    //finds the player holding the ace of spades
    public static int findAceofSpades(ArrayList<Cards> First_Player, ArrayList<Cards> Second_Player, ArrayList<Cards> Third_Player, ArrayList<Cards> Fourth_Player) {
        int player = -1;
        // Walks the four hands position by position, so every other hand must be at least as long
        // as the first; returns -1 when no hand holds the card.
        for (int i = 0; i < First_Player.size(); i++) {
            if (First_Player.get(i).suit == 0 && First_Player.get(i).index == 14) {
                player = 0;
                break;
            } else if (Second_Player.get(i).suit == 0 && Second_Player.get(i).index == 14) {
                player = 1;
                break;
            } else if (Third_Player.get(i).suit == 0 && Third_Player.get(i).index == 14) {
                player = 2;
                break;
            } else if (Fourth_Player.get(i).suit == 0 && Fourth_Player.get(i).index == 14) {
                player = 3;
                break;
            }
        }
        return player;
    }


    //finds index of aceofspade
    public static int findIndexAceofSpades(ArrayList<Cards> Player) {

        int index = -1;
        // Checks exactly the first 13 positions, so the hand must hold at least 13 cards.
        for (int i = 0; i < 13; i++) {
            if (Player.get(i).suit == 0 && Player.get(i).index == 14) {
                index = i;
                break;
            }
        }
        return index;
    }


    //Return non suit cards
    public static Cards nextFirstCard(ArrayList<Cards> player, int suit) {

        Random rand = new Random();
        int temp=0;
        // Keeps drawing until it finds a card outside suit. A hand made only of suit leads any of
        // its cards, and an empty hand throws.
        int suited = 0;
        for (Cards card : player) {
            if (card.suit == suit) suited++;
        }
        if (suited == player.size()) {
            return nextOtherCard(player);
        }
        do{
            temp = rand.nextInt(player.size());
         }while (player.get(temp).suit==suit);

        return player.get(temp);
    }


    //Random cards to be played

    public static Cards nextOtherCard(ArrayList<Cards> player) {
        Random rand = new Random();
        // Picks uniformly over the whole hand; an empty hand makes nextInt throw
        // IllegalArgumentException.
        return player.get(rand.nextInt(player.size()));
    }

    // Find out the next card to be plaued
    public static Cards nextCard(ArrayList<Cards> player, int suit, int round) {
        // Cards of the led suit are gathered first. A single match is forced; otherwise a random
        // card is drawn from the sorted matches or, when none match, from the whole hand.
        ArrayList<Cards> canplayCards = new ArrayList<>();
        Cards nextcard = null;
        Random rand = new Random();
        for (int i = 0; i < player.size(); i++) {
            if (player.get(i).suit == suit) {
                canplayCards.add(player.get(i));
            }
        }
            if (canplayCards.size()==0) {
                // Sorting here reorders the caller's hand list in place.
                Collections.sort(player, indexcomp);
                if (player.size() > 1) {
                    nextcard = player.get(rand.nextInt(player.size() - 1));
                } else {
                    nextcard = player.get(0);
                }
            }else if (canplayCards.size()==1){
                nextcard=canplayCards.get(0);
            } else{
                Collections.sort(canplayCards, indexcomp);
                nextcard=canplayCards.get(rand.nextInt(canplayCards.size()-1));
            }
        return nextcard;
    }

    // Can play or not
    public static boolean Cantplay(ArrayList<Cards> player, int suit) {
        ArrayList<Cards> canplayCards = new ArrayList<>();
        for (int i = 0; i < player.size(); i++) {
            if (player.get(i).suit == suit) {
                canplayCards.add(player.get(i));
            }
        }
        // An empty hand also returns true.
        if (canplayCards.size() == 0) {
            return true;
        } else return false;
    }

    //Find out the point of each hand
    public static HandCard CalCulateHand(ArrayList<HandCard> trick, int currentsuit) {
        HandCard rethand = new HandCard();
        int maxvalue = -1;
        int points = 0;
        int highindex=0;

        for (int i = 0; i < trick.size(); i++) {
            // Strict less-than keeps the earliest card on a tie. Example with led suit 0: the
            // queen of spades, heart 5, ace of spades (index 14) and club 3 give highindex 2 and 1
            // + 13 = 14 points.
            if ((trick.get(i).getSuit() == currentsuit) && (maxvalue< trick.get(i).getIndex())) {
                maxvalue = trick.get(i).getIndex();
                highindex=i;
            }
            //Each heart carrries 1 point
            if (trick.get(i).getSuit() == 1) {
                points += 1;
            }
            //Queen of spades carries 13 points
            if (trick.get(i).getSuit() == 0 && trick.get(i).getIndex() == 12) {
                points += 13;
            }
        }
        // When no card follows suit, highindex stays 0, so the first card's player takes the
        // trick; an empty trick throws IndexOutOfBoundsException.
        rethand.setPlayer(trick.get(highindex).getPlayer());
        rethand.setPoints(points);
        return rethand;
    }

    // true when some card in the hand is off the current suit
    public static boolean isDonkey(ArrayList<HandCard> trick, int currentsuit){
        // Stops at the first off-suit card; an empty trick returns false.
        for (int i=0;i<trick.size();i++){
            if (trick.get(i).getSuit()!=currentsuit){
                return true;
            }
        }
        return false;
    }

}
