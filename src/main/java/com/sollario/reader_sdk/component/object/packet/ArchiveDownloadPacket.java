/*
 * Holds the four values the archive list keeps for one download: the edition object, the row
 * position, the row's view holder and the progress listener. Each value has a plain getter and
 * setter with no checks. Until it is set, the position reads 0 and the other three read null.
 */
package com.sollario.reader_sdk.component.object.packet;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.component.content.IContentManager;

/** What the archive list keeps per download: the edition, its row and the progress listener. */
public class ArchiveDownloadPacket {
    /**
     * Typed as Object, so callers cast it back to whatever edition type they stored.
     */
    private Object mContent;
    /**
     * The row index given at set time; it is not updated if the list shifts afterwards.
     */
    private int mPosition;
    private RecyclerView.ViewHolder mViewHolder;
    /**
     * Kept here so the same listener can be found again for this download.
     */
    private IContentManager.IContentProgressListener mProgressListener;

    public ArchiveDownloadPacket() {
    }

    public Object getContent() {
        return mContent;
    }

    public void setContent(final Object content) {
        mContent = content;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(final int position) {
        mPosition = position;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public void setViewHolder(final RecyclerView.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    public IContentManager.IContentProgressListener getProgressListener() {
        return mProgressListener;
    }

    public void setProgressListener(final IContentManager.IContentProgressListener progressListener) {
        mProgressListener = progressListener;
    }
}
