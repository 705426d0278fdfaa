/*
 * Supplies the four PDF-backed page fragments that PagesAdapter asks for when it builds each pager
 * position: a front cover, a rear cover, a dual-page spread and a single page.
 */
package com.sollario.reader_sdk.adapter.reader;

import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.component.object.content.PageGroup;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfCoverFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfDPSPageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfPageFragment;
import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfRearCoverFragment;

public class PSPagesAdapter extends PagesAdapter
{
    private static final String TAG = "PS_" + PSPagesAdapter.class.getSimpleName();

    public PSPagesAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public PageFragment getCoverPageFragment(final PageGroup pageGroup)
    {
        // The page group argument is ignored. PagesAdapter.getItem adds the content id, page type
        // and edition details as arguments to the fragment that the base pager returns.
        return new PSPdfCoverFragment();
    }

    @Override
    public PageFragment getDPSPageFragment(final PageGroup pageGroup)
    {
        return new PSPdfDPSPageFragment();
    }

    @Override
    public PageFragment getPageFragment(final PageGroup pageGroup)
    {
        return new PSPdfPageFragment();
    }

    @Override
    public PageFragment getRearCoverPageFragment(final PageGroup pageGroup)
    {
        return new PSPdfRearCoverFragment();
    }
}
