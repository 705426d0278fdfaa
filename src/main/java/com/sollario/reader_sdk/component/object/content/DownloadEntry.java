/*
 * Records one edition download: its guid, download state, zip path, content options and a creation
 * timestamp in epoch milliseconds, all changeable through setters. equals and hashCode cover all
 * five fields, so two entries for the same edition differ whenever their timestamps differ. The
 * copy constructor and clone give new entries that share the field objects with the source.
 */
package com.sollario.reader_sdk.component.object.content;

import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DownloadEntry {

	private String mEditionGuid;

	private PSEditionManager.PSDownloadState mState;

	private long mTimestamp;

    private String mZipLocation;

	private ContentOptions mContentOptions;

	/**
	 * Only this constructor stamps the current time; the four-argument constructor leaves the
	 * timestamp at 0 until setTimestamp is called.
	 */
	public DownloadEntry() {
		mTimestamp = System.currentTimeMillis();
	}
	
	public DownloadEntry(final String guid, final PSEditionManager.PSDownloadState state, final String zipLocation, final ContentOptions contentOptions) {
		mEditionGuid = guid;
		mState = state;
        mZipLocation = zipLocation;
		mContentOptions = contentOptions;
	}
	
	/**
	 * Shallow copy; field references are shared with the source entry.
	 * @param copy
	 */
	public DownloadEntry(final DownloadEntry copy) {
		mTimestamp = copy.mTimestamp;
		mEditionGuid = copy.mEditionGuid;
		mState = copy.mState;
        mZipLocation = copy.mZipLocation;
		mContentOptions = copy.mContentOptions;
	}

	public String getEditionGuid() {
		return mEditionGuid;
	}

	public void setEditionGuid(String mEditionGuid) {
		this.mEditionGuid = mEditionGuid;
	}

	public PSEditionManager.PSDownloadState getState() {
		return mState;
	}

	public void setState(PSEditionManager.PSDownloadState mState) {
		this.mState = mState;
	}

	public long getTimestamp() {
		return mTimestamp;
	}

	public void setTimestamp(long mTimestamp) {
		this.mTimestamp = mTimestamp;
	}

	public ContentOptions getContentOptions() {
		return mContentOptions;
	}

	public void setContentOptions(final ContentOptions contentOptions) {
		mContentOptions = contentOptions;
	}

    public String getZipLocation() {
        return mZipLocation;
    }

    public void setZipLocation(final String zipLocation) {
        mZipLocation = zipLocation;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a plain entry; content
     * options are compared through their own equals.
     */
    @Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		if ((obj == null) || (obj.getClass() != this.getClass())) {
			return false;
		}
		// object must be a DownloadEntry at this point
		DownloadEntry download = (DownloadEntry) obj;
		return (new EqualsBuilder()
				.append(mTimestamp, download.mTimestamp)
				.append(mEditionGuid, download.mEditionGuid)
				.append(mState, download.mState)
                .append(mZipLocation, download.mZipLocation)
				.append(mContentOptions, download.mContentOptions)
				.isEquals());
	}

	/**
	 * Hashes the same five fields that equals compares, so equal entries get equal hashes; 17 and
	 * 37 are the builder's odd seed and multiplier. Every field is mutable, so changing one while
	 * the entry is in a hash set or used as a map key leaves it filed under its old hash.
	 */
	@Override
	public int hashCode() {
		return (new HashCodeBuilder(17, 37)
				.append(mEditionGuid)
				.append(mState)
				.append(mTimestamp)
                .append(mZipLocation)
				.append(mContentOptions)
				.toHashCode());
	}

	/**
	 * Builds the result with the copy constructor rather than super.clone, so it does not depend
	 * on Cloneable; callers receive Object and must cast.
	 */
	@Override
	public Object clone() {
		DownloadEntry clone = new DownloadEntry(this);
		return clone;
	}

}
