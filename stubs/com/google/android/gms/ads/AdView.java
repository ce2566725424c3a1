// Stand-in for the ad service's banner view, which is not rebuilt here: a plain View that the
// layout inflates and that takes a request without loading or showing any ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
