/*
 * Loads one publisher banner ad into a caller's layouts and later takes it down again.
 * initBigAdWithBorder builds a new PublisherAdView, keeps it in adView1, adds it to the inner
 * layout and requests an ad, and its listener shows or hides both layouts depending on the load
 * result. removeAd acts on that same field, so it only reaches the view from the latest init call
 * and must be given the layout that view was added to.
 */
package utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class DFPConstant {

	public static final String HOME_PAGE_BOTTOM_AD_UNIT_ID = "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID";

	/**
	 * Stays null until initBigAdWithBorder runs, which removeAd checks; each new init call
	 * replaces it.
	 */
	private PublisherAdView adView1;


	/*
	 * Renders a medium-rectangle DFP ad into dfpLayout; both layouts stay hidden until the ad has loaded.
	 */
	public void initBigAdWithBorder(final Context context,
									final LinearLayout dfpLayout,String adUnitId,
									final RelativeLayout RootDfpLayout){

		dfpLayout.setVisibility(View.GONE);
		RootDfpLayout.setVisibility(View.GONE);

		adView1 = new PublisherAdView(context);

		adView1.setAdUnitId(adUnitId);
		adView1.setAdSizes(AdSize.MEDIUM_RECTANGLE );

		adView1.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				RootDfpLayout.setVisibility(View.VISIBLE);
				// Once shown, neither layout can take focus, including in touch mode.
				RootDfpLayout.clearFocus();
				RootDfpLayout.setFocusable(false);
				RootDfpLayout.setFocusableInTouchMode(false);

				dfpLayout.setVisibility(View.VISIBLE);
				dfpLayout.clearFocus();
				dfpLayout.setFocusable(false);
				dfpLayout.setFocusableInTouchMode(false);

				Log.e("BIG_DFP","loaded");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load keeps both layouts hidden, so no empty frame shows.
				RootDfpLayout.setVisibility(View.GONE);
				dfpLayout.setVisibility(View.GONE);

				Log.e("BIG_DFP","Failedloaded"+errorCode);

			}

			@Override
			public void onAdOpened() {
				Log.e("BIG_DFP","Opened");

			}

			@Override
			public void onAdClosed() {
				Log.e("BIG_DFP","Closed");

			}

			@Override
			public void onAdLeftApplication() {
				Log.e("BIG_DFP","LeftApplication");

			}
		});
		// The view joins the layout while it is still hidden, and visibility waits for the
		// listener.
		dfpLayout.addView(adView1);

		PublisherAdRequest request = new PublisherAdRequest.Builder().build();
		adView1.loadAd(request);
	}

	public void removeAd(LinearLayout dfpLayout){

		if(adView1 != null){
			System.out.println("adview destroyed");
			// The view comes out of the layout before destroy is called on it.
			dfpLayout.removeView(adView1);
			adView1.destroy();
		}
	}

}
