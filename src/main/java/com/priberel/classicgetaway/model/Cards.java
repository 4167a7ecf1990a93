/*
 * Plain card record holding its index, image resource, value and suit, all set by the constructor.
 */
package com.priberel.classicgetaway.model;

public class Cards 
{
	public int index,image,val, suit;
	
	public Cards(int index, int drawable, int val, int suit) {
		this.index=index;
		image=drawable;
		this.val=val;
		this.suit=suit;
	}
}
