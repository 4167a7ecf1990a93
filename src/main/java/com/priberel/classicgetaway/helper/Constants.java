/*
 * Holds shared constants: string keys and names, numeric settings and a level table, all public
 * static final so any class can read them without an instance.
 */
package com.priberel.classicgetaway.helper;

public class Constants {
    /**
     * The app id is held as a String rather than an int.
     */
    public static final String APPID = "9";

       public static final String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";


    // lEADER BOARDS
    public static final String LEADERBOARD_ID = "YOUR_LEADERBOARD_ID";


    public static final String REMOVEADD = "removeadd";

    public static final String TABLENUMBER = "tablenumber";
    public static final String TABLEPOINT = "tablepoint";

    /**
     * The four score keys end in an underscore, which the PLAYER2 to PLAYER4 keys do not, so no
     * score key equals a player key.
     */
    public static final String PLAYER1SCORE = "PLAYER1SCORE_";
    public static final String PLAYER2SCORE = "PLAYER2SCORE_";
    public static final String PLAYER3SCORE = "PLAYER3SCORE_";
    public static final String PLAYER4SCORE = "PLAYER4SCORE_";

    public static final String PLAYER2 = "PLAYER2";
    public static final String PLAYER3 = "PLAYER3";
    public static final String PLAYER4 = "PLAYER4";


    public static final String CARDCOUNT = "CARDCOUNT";


    public static final String WINNER = "winner";
    public static final String YOURBET = "yourbet";

    public static final String BRIBEPOPUPSHOW = "bribepopupshow";

    public static final String PREFERENCE_NAME = "pref";

    public static final String USERID = "userid";

    public static final String USERNAME = "username";


    public static final String EMAIL = "email";
    public static final String BALANCE = "balance";
    /**
     * The chip keys run from chips_1 to chips_9 in the same order as the amounts in their names,
     * so the nth constant maps to chips_n.
     */
    public static final String CHIPS_200k = "chips_1";
    public static final String CHIPS_400k = "chips_2";
    public static final String CHIPS_800k = "chips_3";
    public static final String CHIPS_1400k = "chips_4";
    public static final String CHIPS_3000k = "chips_5";
    public static final String CHIPS_6400k = "chips_6";
    public static final String CHIPS_10000k = "chips_7";
    public static final String CHIPS_16000k = "chips_8";
    public static final String CHIPS_40000k = "chips_9";

    public static final String TIME_TILL_END = "timetillend";

    public static final String CURRENLEVEL = "clevel";
    public static final String LEVELPROGRESS = "levelprogress";

    public static final String SOUNDSONOFF = "SOUNDSONOFF";

    /**
     * Entries never decrease from one position to the next, so a later index never holds a smaller
     * value than an earlier one; reading past the last entry throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final long[] LEVEL = {1000, 1000, 1000, 1000, 1000, 1000, 2000, 3000, 3000, 4000, 4000, 4000, 5000, 5000, 6000, 6000, 7000, 7000, 8000, 8000, 9000, 9000, 10000, 10000, 15000, 15000, 17000, 17000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 20000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 30000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 40000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 50000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 60000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 70000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 80000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 90000, 100000, 200000, 300000, 500000, 700000, 900000, 1100000, 1400000, 12000000, 15000000, 20000000, 25000000, 35000000, 50000000, 65000000, 85000000, 105000000, 130000000, 150000000, 200000000};

    public static final long ADS_TIME_INTERVAL = 90000;


    public static final String FIRST_LOGIN = "FIRST_LOGIN";


    public static final String FIRST_FBLOGIN = "firstfblogin";
    public static final String IMGURL = "imgurl";
    /**
     * The two timeouts are int while ADS_TIME_INTERVAL is long, so the timeouts fit int-typed
     * parameters without a cast.
     */
    public static final int timeoutSocket = 165000;
    public static final int timeoutConnection = 90000;
    public static final String IS_NOTIFICATIONS_ENABLED = "notificationenabled";
    public static final String REQUESTCHIPS = "requestchips";
    public static final String GIFTREQKEY = "giftreqkey";
    public static final String IS_BUYER = "IS_BUYER";
    public static final String NOTIFICATION_INTERVAL = "notificationinterval";

}
