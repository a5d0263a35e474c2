/*
 * Collects shared string constants: country codes and a "world" key for ranking scope, period keys
 * for rankings, and HTTP endpoints of a web service on port 8080. Each endpoint is built from IP,
 * so the host must be set through the system property before this class is first used.
 */
package com.beldavan.android.utility;

public class Constants {
	/**
	 * LOCAL and DOMESTIC hold the same code, so a comparison against one also matches the other.
	 */
	public static final String RANKING_COUNTRY_LOCAL = "JP";
	public static final String RANKING_COUNTRY_DOMESTIC = "JP";
	public static final String RANKING_COUNTRY_WORLD = "world";
	
	public static final String RANKING_CATEGORY_TODAY = "today";
	public static final String RANKING_CATEGORY_YESTERDAY = "yesterday";
	public static final String RANKING_CATEGORY_WEEKLY = "weekly";
	public static final String RANKING_CATEGORY_MONTHLY = "monthly";
	public static final String RANKING_CATEGORY_ALL = "all";
	
	/**
	 * This value is folded into each URL constant when the class is initialised. The system
	 * property hittingballplus.ip, when set, takes the place of the given address.
	 */
	public static final String IP = System.getProperty("hittingballplus.ip", "203.0.113.10");
	
	public static final String URL_INSER_POINT = "http://" + IP + ":8080/hittingballplusweb/submit_point.rs";
	public static final String URL_GET_RANKING = "http://" + IP + ":8080/hittingballplusweb/get_ranking.rs";
	public static final String URL_PK_INITIAL_PART = "http://" + IP + ":8080/hittingballplusweb/get_pk_initial_part.rs";
	public static final String URL_PURCHASE_INSERT = "http://" + IP + ":8080/hittingballplusweb/purchase_insert.rs";
	public static final String URL_PURCHASED_PRD_LIST = "http://" + IP + ":8080/hittingballplusweb/purchased_product_list.rs";
	public static final String URL_PURCHASE_DELETE = "http://" + IP + ":8080/hittingballplusweb/purchase_delete.rs";
	
	
	
	
}
