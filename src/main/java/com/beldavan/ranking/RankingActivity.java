/*
 * Shows the all-time world ranking. onCreate sets up an empty list and a banner, then starts a
 * thread that runs run(). run() posts the world country code and the all category to the ranking
 * server and parses the reply as a JSON array. Rows are added back on the UI thread, and a failure
 * shows a dialog instead of a list.
 */
package com.beldavan.ranking;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beldavan.android.utility.Constants;
import com.beldavan.android.utility.RestWebServiceClient;
import com.beldavan.hittingballplus.Global;
import com.beldavan.hittingballplus.R;
import com.beldavan.mediationad.MediationAdManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The world ranking of all time, asked from the ranking server off the UI thread.
 */
public class RankingActivity extends Activity implements Runnable {

	/**
	 * This adapter is filled only on the UI thread, from the runnable that run() posts.
	 */
	private ArrayAdapter<String> rows;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ranking);

		// 全画面表示
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		Global.tracker.trackPageView("Ranking");

		rows = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		((ListView) findViewById(R.id.rankingList)).setAdapter(rows);

		LinearLayout adlayout = (LinearLayout) findViewById(R.id.AdWhirlLayout);
		MediationAdManager.createAd(this, adlayout, MediationAdManager.AdType.bunner, "ca-app-pub-0000000000000000/0000000000");

		// The network call has to stay off the UI thread, because Android throws when networking
		// runs on the main thread.
		new Thread(this).start();
	}

	@Override
	public void run() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("country_code", Constants.RANKING_COUNTRY_WORLD));
		nameValuePairs.add(new BasicNameValuePair("category", Constants.RANKING_CATEGORY_ALL));
		try {
			final JSONArray ranking = new JSONArray(
					new RestWebServiceClient(Constants.URL_GET_RANKING).webPost("", nameValuePairs));
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Rows keep the server's order and the rank is the position plus one. For
					// example, the third object becomes "3.  name  points".
					for (int i = 0; i < ranking.length(); i++) {
						JSONObject row = ranking.optJSONObject(i);
						rows.add((i + 1) + ".  " + row.optString("user_name") + "  " + row.optLong("user_point"));
					}
				}
			});
		} catch (Exception e) {
			// Any exception ends up here: a failed connection, an error status thrown by webPost,
			// or a reply that is not a JSON array. The dialog has to be built on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					new AlertDialog.Builder(RankingActivity.this).setTitle("Failure")
							.setMessage("Transmission failure").setPositiveButton("OK", null).show();
				}
			});
		}
	}
}
