/*
 * Pager adapter for popup pages built on PagesAdapter's page groups. Every page kind (cover, DPS,
 * regular and rear cover) yields a new PSPopupPageFragment, and the PageGroup is not used.
 */
package com.sollario.reader_sdk.adapter.popups;

import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.reader.PagesAdapter;
import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.component.object.content.PageGroups;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.fragment.page.popup.PSPopupPageFragment;

public class PSPopupsAdapter extends PagesAdapter {
	public PSPopupsAdapter(final FragmentManager fm, final PageGroups items) {
		super(fm, items);
	}

	@Override
	public PageFragment getCoverPageFragment(PageGroup pageGroup) {
		return getPageFragment(pageGroup);
	}

	@Override
	public PageFragment getDPSPageFragment(PageGroup pageGroup) {
		return getPageFragment(pageGroup);
	}

	@Override
	public PageFragment getPageFragment(PageGroup pageGroup) {
		return new PSPopupPageFragment();
	}

	@Override
	public PageFragment getRearCoverPageFragment(PageGroup pageGroup) {
		return getPageFragment(pageGroup);
	}

}
