package com.sollario.reader_sdk.fragment.page.popup;

/**
 * The SDK's popup (article) page: a {@link PopupPageFragment} whose content is not encrypted.
 */
public class PSPopupPageFragment extends PopupPageFragment {

    public PSPopupPageFragment() {
    }

    @Override
    public boolean decrypt() {
        return true;
    }
}
