/*
 * Carries one gift record through getter and setter pairs for the friend name, gift id, sender,
 * gift name, recipient, app id and integer gift type, with no checks on any value.
 */
package com.priberel.classicgetaway.model;

public class GiftPojo 
{
	String friendsname;
	String giftid;
	String giftfrom;
	String giftname;
	String giftto;
	String appid;
	/**
	 * Integer kind of gift; the chip request built in SendChipPopup sends 1 under the same key.
	 */
	int gifttype;

	
	public String getFriendsname() {
		return friendsname;
	}
	public void setFriendsname(String friendsname) {
		this.friendsname = friendsname;
	}
	public String getGiftid() {
		return giftid;
	}
	public void setGiftid(String giftid) {
		this.giftid = giftid;
	}
	public String getGiftfrom() {
		return giftfrom;
	}
	public void setGiftfrom(String giftfrom) {
		this.giftfrom = giftfrom;
	}
	public String getGiftname() {
		return giftname;
	}
	public void setGiftname(String giftname) {
		this.giftname = giftname;
	}
	public String getGiftto() {
		return giftto;
	}
	public void setGiftto(String giftto) {
		this.giftto = giftto;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public int getGifttype() {
		return gifttype;
	}
	public void setGifttype(int gifttype) {
		this.gifttype = gifttype;
	}
	
	
	
	
}
