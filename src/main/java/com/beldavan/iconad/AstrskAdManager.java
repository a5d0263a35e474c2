/*
 * Wraps an icon-ad loader for one publisher ID and hands out icon cells attached to it. The
 * constructor builds the loader with a refresh interval of 30. getIcon and getIcon2 each create a
 * fresh cell and register it with that shared loader. load starts loading for every cell
 * registered so far, so cells should be created before load is called.
 */
package com.beldavan.iconad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class AstrskAdManager {
	private IconLoader<Integer> mIconLoader;
	private Context context;
	
	public AstrskAdManager(Context context,String mMrdSdkPubID){
		this.context = context;
		mIconLoader = new IconLoader<Integer>(mMrdSdkPubID, context);
        mIconLoader.setRefreshInterval(30);
	}
	
	public IconCell getIcon(){
		// getAttSet always returns null, so the cell is built with no XML attributes.
		IconCell ic = new IconCell(context,getAttSet());
		ic.addToIconLoader(mIconLoader);
		return ic;
	}
	
	private AttributeSet getAttSet(){
		return null;
	}
	
	public void load(){
		if(mIconLoader!=null){
			mIconLoader.startLoading();
		}
	}
	
	public View getIcon2(float il,float rx){
		LinearLayout ll = new LinearLayout(context);
		// The outer box is il*rx wide and 78% as tall, truncated to int; il=100 and rx=1.5 give
		// 150 by 117 pixels.
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int)(il*rx),(int)(il*rx*0.78f));
		llp.weight = 1;
		ll.setLayoutParams(llp);
        LinearLayout ll2 = new LinearLayout(context);
        // The inner box is a square with side il*rx, so the same example gives 150 by 150, taller
        // than the outer box that holds it.
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams((int)(il*rx),(int)(il*rx));
		llp2.weight = 1;
        ll2.setLayoutParams(llp2);
		IconCell ic = new IconCell(context,getAttSet());
		ic.addToIconLoader(mIconLoader);
		ll2.addView(ic);
		ll.addView(ll2);
		return ll;
	}
}
