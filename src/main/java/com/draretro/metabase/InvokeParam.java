/*
 * Holds shared constants only, with no instances or behaviour. The int codes fall into four
 * separate ranges: MA_ at 1–18, MP_ from 256 to 307, MFB_ at 768–778 and MR_ at 1024–1034. Every
 * int value in the class is distinct, so a single int is enough to tell which constant it came
 * from. Apart from TAG and the URL and mail strings, each string constant holds its own field name
 * as its value.
 */
package com.draretro.metabase;

public class InvokeParam {
	/**
	 * TAG holds "MetaSDK". MetaBase.DebugLog does not use it and logs under its own fixed tag.
	 */
	public final static String TAG = "MetaSDK";
	public final static String FacebookAppID = "FacebookAppID";

	/**
	 * Each MSType value repeats its field name. MSTypeNull is an ordinary non-null string, so a
	 * check against it has to compare text rather than test for null.
	 */
	public static final String MSTypeNull = "MSTypeNull";
	public static final String MSTypeRate = "MSTypeRate";
	public static final String MSTypeVideo = "MSTypeVideo";
	public static final String MSTypeNative = "MSTypeNative";
	public static final String MSTypeVideoReward = "MSTypeVideoReward";
	public static final String MSTypeInterstitial = "MSTypeInterstitial";

	/**
	 * MP_ codes are not contiguous. This block runs 256–281, then 291–297 and 304–307, and 288–290
	 * are declared further down. A new code needs a value outside all of these to stay unique.
	 */
	public static final int MP_GETITEMKEY = 256;
	public static final int MP_UPLOADSCORE = 257;
	public static final int MP_UPLOADARCHIVE = 258;
	public static final int MP_MOREGAME = 259;
	public static final int MP_SHOWRANK = 260;
	public static final int MP_SHOWRATE = 261;
	public static final int MP_SHOWSHARE = 262;
	public static final int MP_FBLIKE = 263;
	public static final int MP_TWITTERFOLLOW = 264;
	public static final int MP_TWITTERSHARE = 265;
	public static final int MP_GETIEMIKEY = 266;
	public static final int MP_BUY = 267;
	public static final int MP_RESTORE = 268;
	public static final int MP_BUY_SUC = 269;
	public static final int MP_BUY_FAIL = 270;
	public static final int MP_RESTORE_SUC = 271;
	public static final int MP_REMOVEADS = 272;
	public static final int MP_ISREMOVEADS = 273;
	public static final int MP_VIBRATE = 274;
	public static final int MP_CLIPBOARD = 275;
	public static final int MP_EVENTCOUNT = 276;
	public static final int MP_GETSHARELINK = 277;
	public static final int MP_GETISCHINESEUSER = 278;
	public static final int MP_ADD_LOCALNOTICE = 279;
	public static final int MP_REMOVE_LOCALNOTICE = 280;
	public static final int MP_ISOPENMENURATE = 281;
	public static final int MP_ISPOPRATE = 291;
	public static final int MP_GOGLTRACKER = 292;
	public static final int MP_HAVEMOREGAME = 293;
	public static final int MP_GAME_SIGN_IN = 294;
    public static final int MP_GETSKUDETAIL = 295;
	public static final int MP_EVENTCALC = 296;
    public static final int MP_LEVEL_ANALYSIS = 297;
	public static final int MP_MAIL_US = 304;
	public static final int MP_GET_MAIL_SUBJECT = 305;
	public static final int MP_GET_PARAM_FROM_SERVER = 306;
	public static final int MP_ACTION_URL = 307;
	
	public final static String URL_FBHOME = "http:://page.example/fb";
	public final static String URL_TWHOME = "http:://page.example/tw";
	public final static String URL_EMHOME = "feedback@studio.example";
	
	//facebook oper
	public final static int MFB_FBLOGIN = 768;
	public final static int MFB_FBLOGOUT = 769;
	public final static int MFB_FBISLOGIN = 770;
	/**
	 * MFB_FBSHARE (771) is declared after MFB_FBINVITE (772). Declaration order has no effect, and
	 * the MFB_ block still covers 768–778 with no gaps.
	 */
	public final static int MFB_FBINVITE = 772;
	public final static int MFB_FBSHARE = 771;
	public final static int MFB_FBGETUSERINFO = 773;
	public final static int MFB_FBGETRANK = 774;
	/**
	 * MFB_UPLOADSCORE and MFB_UPLOADARCHIVE (775, 776) are different values from MP_UPLOADSCORE
	 * and MP_UPLOADARCHIVE (257, 258) despite the similar names, so the two pairs must not be
	 * swapped.
	 */
	public final static int MFB_UPLOADSCORE = 775;
	public final static int MFB_UPLOADARCHIVE = 776;
	public final static int MFB_ADDDOWNLOAD = 777;
	public final static int MFB_GETHEADIMGPATH = 778;
	
	/**
	 * Each PRODUCT_ value repeats its field name exactly. Renaming a field alone leaves the text
	 * unchanged, while editing the value changes it for every user of the constant.
	 */
	public final static String PRODUCT_ID = "PRODUCT_ID";
	public final static String PRODUCT_IAP_UNCOMSUME = "PRODUCT_IAP_UNCOMSUME";
	public final static String PRODUCT_EV = "PRODUCT_EV";
	public final static String PRODUCT_ADJUST = "PRODUCT_ADJUST";
	public final static String PRODUCT_SN_CB = "PRODUCT_SN_CB";
	public final static String PRODUCT_ID_CB = "PRODUCT_ID_CB";
	public final static String PRODUCT_ID_MQ = "PRODUCT_ID_MQ";
	public final static String PRODUCT_ID_FB = "PRODUCT_ID_FB";
	public final static String PRODUCT_ID_VG = "PRODUCT_ID_VG";
	public final static String PRODUCT_ID_AC = "PRODUCT_ID_AC";
	public final static String PRODUCT_ID_AM = "PRODUCT_ID_AM";
	public final static String PRODUCT_ID_UM = "PRODUCT_ID_UM";
	public final static String PRODUCT_ID_U3 = "PRODUCT_ID_U3";
	
	/**
	 * These three MP_ codes (288–290) fill part of the gap between MP_ISOPENMENURATE (281) and
	 * MP_ISPOPRATE (291) declared above.
	 */
	public final static int MP_GETUSERNAME = 288;
	public final static int MP_GETLEADERSCORE = 289;
	public final static int MP_SHOWACHIEVEMENT = 290;
	
	/**
	 * MR_ codes run 1024–1034 without gaps, above every other int range here.
	 */
	public final static int MR_AUTORECORD = 1024;
	public final static int MR_STARTRECORD = 1025;
	public final static int MR_PAUSERECORD = 1026;
	public final static int MR_RESUMERECORD = 1027;
	public final static int MR_STOPRECORD = 1028;
	public final static int MR_PLAYLASTRECORD = 1029;
	public final static int MR_CALL_SHOW=1030;
	public final static int MR_CALL_HIDE=1031;
	public final static int MR_CALL_SCORE=1032;
	public final static int MR_CALL_LEVEL=1033;
	public final static int MR_CALL_PLAYRECORD=1034;
	
	/**
	 * These strings also equal their field names. Over, Native and Pause each have Before, After
	 * and Over variants, but MSLocationEvery has only Before and Over.
	 */
	public final static String MSStartLevel = "MSStartLevel";
	public final static String MSFailLevel = "MSFailLevel";
	public final static String MSFinishLevel = "MSFinishLevel";
	public final static String MSLocationOverBefore = "MSLocationOverBefore";
	public final static String MSLocationOverAfter = "MSLocationOverAfter";
	public final static String MSLocationOverOver = "MSLocationOverOver";
	public final static String MSLocationNativeBefore = "MSLocationNativeBefore";
	public final static String MSLocationNativeAfter = "MSLocationNativeAfter";
	public final static String MSLocationNativeOver = "MSLocationNativeOver";
	public final static String MSLocationPauseBefore = "MSLocationPauseBefore";
	public final static String MSLocationPauseAfter = "MSLocationPauseAfter";
	public final static String MSLocationPauseOver = "MSLocationPauseOver";
	public final static String MSLocationEveryBefore = "MSLocationEveryBefore";
	public final static String MSLocationEveryOver = "MSLocationEveryOver";
	
	/**
	 * MA_ codes are the only small ints, 1–18 with no gaps, so they cannot collide with the MP_,
	 * MFB_ or MR_ ranges.
	 */
	public static final int MA_HIDEBANNER = 1;
	public static final int MA_SHOWBANNER = 2;
	public static final int MA_SHOWGAMEAD = 3;
	public static final int MA_SHOWVIDEO = 4;
	public static final int MA_SHOWMOREGAMES = 5;
	public static final int MA_SHOWEXIT = 6;
	public static final int MA_NATIVEICONCACHE = 7;
	public static final int MA_NATIVEICONCLICKED = 8;
	public static final int MA_SLENPUSH = 9;
	public static final int MA_ISREADY_VIDEO = 10;
	public static final int MA_CB_VIDEOSUC = 11;
	public static final int MA_SET_NATIVE = 12;
	public static final int MA_ISREADY_DEV = 13;
	public static final int MA_CLICK_DEV = 14;
	public static final int MA_ISREADY_OFFER = 15;
	public static final int MA_SHOWOFFER = 16;
	public static final int MA_CB_OFFERSUC = 17;
	public static final int MA_REGISTEREDCB = 18;
	/**
	 * Unlike the int MA_ codes, the two banner constants are strings, "1" for bottom and "0" for
	 * top. They cannot be used where an MA_ int code is expected.
	 */
	public static final String MA_BANNER_CENNER_BOTTOM = "1";
	public static final String MA_BANNER_CENNER_TOP = "0";
}
