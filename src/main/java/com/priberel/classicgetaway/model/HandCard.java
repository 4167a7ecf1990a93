/*
 * Mutable holder for one card in a hand, covering its image, points, owning player, suit, index
 * and a first-card flag, read and written only through getters and setters.
 */
package com.priberel.classicgetaway.model;

public class HandCard 
{
	int image,points,player,suit,index;
	/**
	 * Starts false, and every int field starts at 0, until a setter is called.
	 */
	boolean firstcard;
	
	
	
	public int getPoints() {
		return points;
	}
	public void setPoints(int points) {
		this.points = points;
	}
	public int getPlayer() {
		return player;
	}
	public void setPlayer(int player) {
		this.player = player;
	}
	public int getSuit() {
		return suit;
	}
	public void setSuit(int suit) {
		this.suit = suit;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public boolean isFirstcard() {
		return firstcard;
	}
	public void setFirstcard(boolean firstcard) {
		this.firstcard = firstcard;
	}
	public int getImage() {
		return image;
	}
	public void setImage(int image) {
		this.image = image;
	}
}
