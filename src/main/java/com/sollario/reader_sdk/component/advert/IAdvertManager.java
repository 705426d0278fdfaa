/*
 * Declares what an advertising backend must supply to the reader. It provides extra request
 * parameters, banner ad views tied to a page group and edition, and page-zero ad views. Each view
 * is made first and then loaded into a container, with hooks for active and pending requests.
 */
package com.sollario.reader_sdk.component.advert;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

public interface IAdvertManager {

	//Gets application related extras for requests
	Bundle getRequestExtras();

	void getActiveRequests();

	View makeBannerAdView(final Activity context);
	void loadBannerAd(final ViewGroup adContainer, final View adView, final PageGroup pageGroup, final ReaderEdition edition);

	View makePageZeroAdView(final Activity context, final PageZero pageZero);
	void loadPageZeroAd(final ViewGroup adContainer, final View adView, final PageZero pageZero);

	void removePendingRequest();
}
