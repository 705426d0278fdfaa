/*
 * Pager adapter that gives each gallery image its own ImageFragment. makeFragment reads the Image
 * at the position from mContents and passes it as a Parcelable under "arg_content". mImageGallery
 * is only stored and returned for callers.
 */
package com.sollario.reader_sdk.adapter.gallery;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.adapter.BasePagerAdapter;
import com.sollario.reader_sdk.component.object.content.gallery.Image;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.fragment.content.ImageFragment;

import java.util.List;

public class ImageGalleryAdapter extends BasePagerAdapter<Image, List<Image>> {

	private ImageGallery mImageGallery;


	public ImageGalleryAdapter(final FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment makeFragment(final int position) {
		ImageFragment fragment = new ImageFragment();

		try {
			Image image = mContents.get(position);
			Bundle bundle = new Bundle();
			bundle.putParcelable("arg_content", image);
			fragment.setArguments(bundle);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return fragment;
	}

	public ImageGallery getImageGallery() {
		return mImageGallery;
	}

	public void setImageGallery(final ImageGallery imageGallery) {
		mImageGallery = imageGallery;
	}

}
