/*
 * Shows archived editions in a RecyclerView, each row with a cover thumbnail, the edition name, a
 * Download/Downloading/Read button and a progress bar. A button click goes through
 * onHandleDownload, which either opens an already downloaded edition by simulating a row click or
 * starts a download through the edition manager with a progress listener. Binding a row whose
 * edition is still in progress reattaches the stored listener instead of starting a new download.
 * Three maps tie this together: edition GUID to listener, listener to an ArchiveDownloadPacket
 * holding the edition, its position and its holder, and GUID to the last progress percent. The
 * listener callbacks look up their packet to update the row, and on success or failure they remove
 * all three entries and rebind the row. Every method catches any Throwable and reports it as a
 * ContentException carrying this class's log tag instead of letting it propagate.
 */
package com.sollario.psreadersdk.adapter.archive;

import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.psreadersdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.adapter.BaseRecyclerViewAdapter;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.PSEditionManager;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericView;
import com.sollario.reader_sdk.component.object.config.PSConfigGenericViewSettings;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.packet.ArchiveDownloadPacket;
import com.sollario.reader_sdk.component.viewholders.BaseRecyclerViewVH;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Items are ReaderEdition objects; mList and mItemClickListener are not declared here and are
 * inherited from BaseRecyclerViewAdapter.
 */
public class PSArchiveAdapter extends BaseRecyclerViewAdapter<ReaderEdition, PSArchiveAdapter.DemoViewHolder> {

    private static final String TAG = "PS_" + PSArchiveAdapter.class.getSimpleName();
    /**
     * These are static, so every adapter instance and the static DemoViewHolder share one set of
     * colors. The holder treats 0 as not configured, and the constructor overwrites the colors
     * only when the archive settings exist.
     */
    protected static int mButtonColor, mTextColor, mButtonTextColor;
    protected String mImageUrl;
    /**
     * Keyed by edition GUID. Holds the one progress listener handed to the edition manager for
     * that edition, so later binds reuse it instead of building and registering another.
     */
    protected HashMap<String, Object> mDownloadListeners;
    /**
     * Keyed by listener instance, which is the identity every callback passes back; the packet
     * records the edition, its list position and the holder to draw on.
     */
    protected HashMap<Object, ArchiveDownloadPacket> mDownloadListenersMap;
    /**
     * Last reported percent per edition GUID, kept so a row rebound during a download can restore
     * its bar instead of showing zero.
     */
    protected HashMap<String, Integer> mDownloadProgress;
    /**
     * Pixel height of the archive cover as a decimal string, passed to the image endpoint with
     * each cover request.
     */
    private final String mHeight;

    /**
     * Items are set and the maps are created before config is read, so the maps exist before any
     * bind. Colors come from config.getArchive().getSettings(); a null anywhere in that chain
     * leaves the static colors unchanged.
     */
    public PSArchiveAdapter(List<ReaderEdition> editions, View.OnClickListener itemClickListener) {
        super(itemClickListener);
        setItems(editions);
        freshHashMaps();

        PSConfig config = ReaderManagerInstance.getInstance().getConfigManager().getConfig();
        if(config != null) {
            PSConfigGenericView genericView = config.getArchive();
            if(genericView != null) {
                PSConfigGenericViewSettings settings = genericView.getSettings();
                if(settings != null){
                    mTextColor = settings.textColor;
                    mButtonColor = settings.buttonColor;
                    mButtonTextColor = settings.buttonTextColor;
                }
            }
        }

        // getDimensionPixelSize converts the dimension to whole pixels; for example, a 120dp
        // height on a 3x density screen yields "360".
        mHeight = Integer.toString(ReaderManagerInstance.getInstance().getApplicationContext()
                .getResources().getDimensionPixelSize(R.dimen.archive_height));
    }

    /**
     * Replaces all three maps with empty ones, dropping every tracked listener, packet and cached
     * percent. Callbacks from listeners already handed to the edition manager then find no packet
     * and leave the rows untouched.
     */
    public void freshHashMaps(){
        try {
            mDownloadListeners = new HashMap<>();
            mDownloadListenersMap = new HashMap<>();
            mDownloadProgress = new HashMap<>();
        }catch (Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    @Override
    public int getLayout(int viewType) {
        // Only type 1 maps to the archive row and any other type falls back to the SDK's plain
        // text layout, but getItemViewType here always returns 1.
        if (viewType == 1) {
            return R.layout.item_demo_archive;
        } else {
            return com.sollario.reader_sdk.R.layout.view_simple_text;
        }
    }


    @Override
    protected DemoViewHolder getViewHolder(View view, int viewType) {
        // The button handler is set once per holder and reads the holder's position tag at click
        // time, so it acts on whatever edition the holder shows when clicked.
        final DemoViewHolder holder = new DemoViewHolder(view, mItemClickListener);
        if(holder.mDownloadsBtn != null) {
            holder.mDownloadsBtn.setOnClickListener(v -> {
                try {
                    onHandleDownload(holder, true);
                }catch(Throwable e){
                    ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                    se.setInternalException(e);
                    ReaderManager.reportError(se);
                }
            });
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(DemoViewHolder demoHolder, int position) {
        try {
            // mList.get throws for an out-of-range position; like any failure in this method, it
            // is caught and reported, which leaves the row partly bound.
            final ReaderEdition edition = mList.get(position);
            final String editionGuid = edition.getEditionGuid();
            // The position tag is how onHandleDownload and posted progress updates find which
            // edition this holder currently shows.
            demoHolder.itemView.setTag(com.sollario.reader_sdk.R.id.tag_metaPosition, Integer.valueOf(position));
            if(demoHolder.text != null) {
                demoHolder.text.setText(edition.getName());
            }
            if(demoHolder.mImageView != null) {
                // Builds the cover URL from the edition id, page "1", the row height and the
                // edition's last-modified value.
                String imageUrl = ReaderManagerInstance.getInstance().getEndpointManager()
                        .getImageByPnumEndpoint(edition.getId(), "1", mHeight,
                                edition.getLastModified())
                        .toString();
                // The URL tag stays on the view until recycleViewHolder clears it.
                demoHolder.mImageView.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, imageUrl);

                ImageOptions options = new ImageOptions();
                options.placeholderResource = com.sollario.reader_sdk.R.drawable.cover_placeholder;
                // Asks the path manager for the publication's "thumbnails" temp directory, which
                // is passed as the image's requested path.
                options.requestedPath = ReaderManagerInstance.getInstance().getPathManager()
                        .getTempDirFor(edition.getPublicationId(), "thumbnails");
                // The callbacks capture this holder, so if it is rebound before the load ends,
                // they still act on this same holder.
                ReaderManagerInstance.getInstance().getImageManager().loadImage(demoHolder.mImageView, imageUrl, options, new IContentManager.IContentListener<ByteContent>() {
                    @Override
                    public void deliverContent(ByteContent content) {
                        onImageDownloaded(content, demoHolder);
                    }

                    @Override
                    public void failed(ContentException ex) {
                        onImageFailed(ex, demoHolder);
                    }
                });
            }
            if(demoHolder.mDownloadsBtn != null) {
                // A downloaded edition shows "Read" even if it is also reported in progress.
                // Otherwise the label is "Downloading" while the edition manager has it in
                // progress, and "Download" in every other case.
                String txt = "Download";
                if (edition.isDownloaded()) {
                    txt = "Read";
                } else if(ReaderManagerInstance.getInstance().getEditionManager().isInProgress(edition)){
                    txt = "Downloading";
                }
                demoHolder.mDownloadsBtn.setText(txt);
            }
            if(demoHolder.mProgressBar != null) {
                // An edition that is not in progress hides the bar with INVISIBLE, so the bar
                // keeps its layout space.
                if(ReaderManagerInstance.getInstance().getEditionManager().isInProgress(edition)){
                    // Cached values are boxed from an int in onContentProgressed, so unboxing here
                    // never meets null.
                    if(mDownloadProgress != null && mDownloadProgress.containsKey(editionGuid)){
                        Integer progress = mDownloadProgress.get(editionGuid);
                        demoHolder.mProgressBar.setProgress(progress);
                    }
                    demoHolder.mProgressBar.setVisibility(View.VISIBLE);
                    // Reattaches the stored listener to the running download; with isByUser false
                    // this only adds a listener and never starts a download.
                    onHandleDownload(demoHolder, false);
                } else {
                    demoHolder.mProgressBar.setVisibility(View.INVISIBLE);
                }
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    /**
     * Makes the cover view visible once the image manager delivers content; the bytes in arg are
     * not used here.
     */
    protected void onImageDownloaded(ByteContent arg, RecyclerView.ViewHolder holder) {
        try {
            if (holder instanceof DemoViewHolder) {
                DemoViewHolder demoHolder = (DemoViewHolder) holder;
                if(demoHolder.mImageView != null) {
                    demoHolder.mImageView.setVisibility(View.VISIBLE);
                }
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    /**
     * A failed cover load changes nothing in the row. When PSUtils.isDebug() is true, the error
     * source and name are logged and shown as a toast.
     */
    protected void onImageFailed(ContentException ex, RecyclerView.ViewHolder holder) {
        try {
            if (holder instanceof DemoViewHolder) {
                DemoViewHolder demoHolder = (DemoViewHolder) holder;
            }
            if (PSUtils.isDebug()) {
                String msg = "Source: " + ex.getSource() + System.lineSeparator() + ex.getError().name();
                Log.w(TAG, msg);
                PSUtils.displayToast(ReaderManagerInstance.getInstance().getApplicationContext(), msg);
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    /**
     * Any view missing from the inflated layout stays null, so the binding code checks for null
     * before using most views.
     */
    public static class DemoViewHolder extends BaseRecyclerViewVH {
        public ImageView mImageView;
        /**
         * Drawable resource id of the SDK cover placeholder, set in init and applied again on
         * recycle.
         */
        public int mPlaceholder;
        public ProgressBar mProgressBar;
        public Button mDownloadsBtn;
        public TextView text;

        public DemoViewHolder(View itemView) {
            super(itemView);
            init(itemView);
        }

        public DemoViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            init(itemView);
        }

        @Override
        protected void init(View itemView) {
            super.init(itemView);
            try {
                mImageView = itemView.findViewById(R.id.imageView);
                text = itemView.findViewById(R.id.textView);
                if(text != null){
                    if(mPrimaryFont != null) {
                        text.setTypeface(mPrimaryFont);
                    }
                    if(mTextColor != 0) {
                        text.setTextColor(mTextColor);
                    }
                }
                mPlaceholder = com.sollario.reader_sdk.R.drawable.cover_placeholder;
                mDownloadsBtn = itemView.findViewById(R.id.downloadBtn);
                if(mDownloadsBtn != null){
                    if(mButtonTextColor != 0) {
                        mDownloadsBtn.setTextColor(mButtonTextColor);
                    }
                    // SRC_ATOP tints the existing background while keeping its shape and
                    // transparency; the tint is skipped when the button has no background.
                    if(mButtonColor != 0 && mDownloadsBtn.getBackground() != null) {
                        mDownloadsBtn.getBackground().setColorFilter(mButtonColor, PorterDuff.Mode.SRC_ATOP);
                    }
                    // The label starts empty, and onBindViewHolder sets the real text.
                    mDownloadsBtn.setText("");
                    mDownloadsBtn.setTextSize(14f);
                }
                mProgressBar = itemView.findViewById(R.id.progressBar);
            } catch (Exception e) {
                ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                se.setInternalException(e);
                ReaderManager.reportError(se);
            }
        }

        @Override
        public void recycleViewHolder() {
            super.recycleViewHolder();
            try {
                itemView.setTag(com.sollario.reader_sdk.R.id.tag_metaPosition, null);
                if (mImageView != null) {
                    mImageView.setTag(com.sollario.reader_sdk.R.id.tag_imageUrl, null);
                    mImageView.setImageDrawable(null);
                    mImageView.setImageResource(mPlaceholder);
                    mImageView.setImageBitmap(null);
                }
                if (mProgressBar != null) {
                    mProgressBar.setProgress(0);
                }
            } catch (Exception e) {
                ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                se.setInternalException(e);
                ReaderManager.reportError(se);
            }
        }
    }

    /**
     * Does nothing unless the item view carries an Integer position tag from onBindViewHolder.
     * isByUser is true for a button click and false for a rebind of a row whose edition is already
     * in progress.
     */
    protected void onHandleDownload(RecyclerView.ViewHolder holder, boolean isByUser) {
        try {
            if (holder != null && holder.itemView != null) {
                Object tag = holder.itemView.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition);
                if (tag instanceof Integer) {
                    int position = ((Integer) tag).intValue();
                    ReaderEdition edition = mList.get(position);
                    String keyUid = edition.getEditionGuid();
                    // A click on a downloaded edition's button acts like a click on the whole row:
                    // the item view is handed to the item click listener.
                    if (isByUser && edition.isDownloaded()) {
                        mItemClickListener.onClick(holder.itemView); //Simulate click when clicking edition button
                    } else {
                        // Each callback passes the listener itself, so the handlers find their
                        // packet keyed by that exact instance in mDownloadListenersMap.
                        IContentManager.IContentProgressListener
                                downloadProgress = new IContentManager.IContentProgressListener() {
                            @Override
                            public void deliverContent(IContent arg) {
                                onContentDownloaded(arg, this);
                            }

                            @Override
                            public void failed(ContentException ex) {
                                onContentException(ex, this);
                            }

                            @Override
                            public void progressUpdate(String stateId, int progress, PSEditionManager.PSDownloadState state) {
                                onContentProgressed(stateId, progress, state, this);
                            }
                        };
                        Object listener = downloadProgress;
                        // Only one listener is kept per edition GUID. When one exists, it remains
                        // the map key and the listener given to the edition manager, and the newly
                        // built listener is only stored in the packet.
                        if (mDownloadListeners.containsKey(keyUid)) {
                            //Use existing progress listener, silently adding listener
                            listener = mDownloadListeners.get(keyUid);
                        } else {
                            //Downloading new edition, attach listener
                            mDownloadListeners.put(keyUid, listener);
                        }

                        // Reuses the edition's packet when present and overwrites its edition,
                        // position and holder, so progress is drawn on the most recently bound
                        // holder. For example, an edition at position 3 shown in holder A, then
                        // scrolled away and rebound in holder B, leaves the packet pointing to B
                        // with position 3.
                        ArchiveDownloadPacket packet = mDownloadListenersMap.get(listener);
                        if (packet == null) {
                            packet = new ArchiveDownloadPacket();
                        }
                        packet.setContent(edition);
                        packet.setPosition(position);
                        packet.setProgressListener(downloadProgress);
                        packet.setViewHolder(holder);
                        mDownloadListenersMap.put(listener, packet);
                        // A user click starts the download with get and switches the row to an
                        // indeterminate bar labelled "Downloading"; the first progress update in a
                        // state other than QUEUED makes the bar determinate. A rebind only adds
                        // the stored listener to the running download by GUID.
                        if (isByUser) {
                            ReaderManagerInstance.getInstance().getEditionManager().get(edition, (IContentManager.IContentProgressListener) listener);
                            //Update UI
                            ((DemoViewHolder) holder).mDownloadsBtn.setText("Downloading");
                            ((DemoViewHolder) holder).mProgressBar.setVisibility(View.VISIBLE);
                            ((DemoViewHolder) holder).mProgressBar.setIndeterminate(true);
                        } else {
                            //Item is still downloading, so only attach a listener to the running download
                            ReaderManagerInstance.getInstance().getEditionManager().addDownloadListener(edition.getEditionGuid(), (IContentManager.IContentProgressListener) listener);
                        }
                    }
                }
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    /**
     * On download failure, removes the edition's entries from all three maps and rebinds its
     * recorded position, so the row is redrawn from the edition's current downloaded and
     * in-progress state. A failure reported to a listener with no packet, because it was already
     * removed or the maps were refreshed, changes no row.
     */
    public void onContentException(ContentException arg, IContentManager.IContentProgressListener listener) {
        try {
            if (mDownloadListenersMap != null) {
                ArchiveDownloadPacket packet = mDownloadListenersMap.get(listener);
                if (packet != null) {
                    ReaderEdition edition = (ReaderEdition) packet.getContent();
                    removeArchiveListeners(edition.getEditionGuid(), listener);
                    //Reset item layout
                    notifyItemChanged(packet.getPosition());
                }
            }
            if (PSUtils.isDebug()) {
                String msg = "Source: " + arg.getSource() + System.lineSeparator() + arg.getError().name();
                Log.w(TAG, msg);
                PSUtils.displayToast(ReaderManagerInstance.getInstance().getApplicationContext(), msg);
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    /**
     * On success, the delivered ReaderEdition replaces the list entry at the index stored in the
     * packet at the last bind or click, and that row is then rebound. A delivered object that is
     * not a ReaderEdition leaves the list unchanged and only triggers the rebind.
     */
    public void onContentDownloaded(IContent arg, IContentManager.IContentProgressListener listener) {
        try {
            if (mDownloadListenersMap != null) {
                ArchiveDownloadPacket packet = mDownloadListenersMap.get(listener);
                if (packet != null) {
                    ReaderEdition edition = (ReaderEdition) packet.getContent();
                    removeArchiveListeners(edition.getEditionGuid(), listener);
                    if (arg instanceof ReaderEdition) {
                        // Removing and then adding at the same index keeps the list size and order
                        // and swaps in the new object.
                        mList.remove(packet.getPosition());
                        mList.add(packet.getPosition(), (ReaderEdition) arg);
                    }
                    //Reset item layout
                    notifyItemChanged(packet.getPosition());
                }
            }
            if (PSUtils.isDebug()) {
                Log.d(TAG, "Downloaded and unzipped: " + arg.getUrl());
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    /**
     * Caches the percent by GUID first, so a later bind can restore it even if no holder is
     * visible now. The view changes are posted to the progress bar so they run on the view's UI
     * thread.
     */
    protected void onContentProgressed(String stateId, int progress, PSEditionManager.PSDownloadState state, final IContentManager.IContentProgressListener listener) {
        try {
            if (mDownloadListenersMap != null) {
                ArchiveDownloadPacket packet = mDownloadListenersMap.get(listener);
                if (packet != null) {
                    //Update UI
                    ReaderEdition edition = (ReaderEdition) packet.getContent();
                    String editionGuid = edition.getEditionGuid();
                    if(mDownloadProgress != null) {
                        mDownloadProgress.put(editionGuid, progress);
                    }
                    RecyclerView.ViewHolder viewHolder = packet.getViewHolder();
                    if (viewHolder instanceof DemoViewHolder) {
                        final DemoViewHolder holder = (DemoViewHolder) viewHolder;
                        if (holder.mProgressBar != null) {
                            //Update UI only
                            holder.mProgressBar.post(() -> {
                                try {
                                    //Skip when the holder is now bound to another edition
                                    Object boundTag = holder.itemView.getTag(com.sollario.reader_sdk.R.id.tag_metaPosition);
                                    // This check catches a recycled holder, whose tag
                                    // recycleViewHolder set to null, as well as a holder rebound
                                    // to a different position.
                                    if (!(boundTag instanceof Integer) || ((Integer) boundTag).intValue() != packet.getPosition()) {
                                        return;
                                    }
                                    if (holder.mProgressBar.getVisibility() != View.VISIBLE) {
                                        holder.mProgressBar.setVisibility(View.VISIBLE);
                                    }
                                    // The QUEUED state shows an indeterminate bar at 0. Any other
                                    // state shows the reported value; for example, progress 42
                                    // while downloading gives a determinate bar at 42. The
                                    // indeterminate flag is changed only when it differs from the
                                    // current one.
                                    if(state == PSEditionManager.PSDownloadState.QUEUED ){
                                        if (!holder.mProgressBar.isIndeterminate()) {
                                            holder.mProgressBar.setIndeterminate(true);
                                        }
                                        holder.mProgressBar.setProgress(0);
                                    } else {
                                        if (holder.mProgressBar.isIndeterminate()) {
                                            holder.mProgressBar.setIndeterminate(false);
                                        }
                                        holder.mProgressBar.setProgress(progress);
                                    }
                                }catch(Throwable e){
                                    ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                    se.setInternalException(e);
                                    ReaderManager.reportError(se);
                                }
                            });
                        }
                    }
                }
            }
            if (PSUtils.isDebug()) {
                Log.d(TAG, stateId + ", Downloading: " + progress + "%");
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }

    /**
     * Drops the cached percent and the GUID entry for the edition, and the packet for the
     * listener. Later callbacks from the same listener then find no packet and skip the row, and
     * the next bind or click for the edition builds and registers a new listener.
     */
    private void removeArchiveListeners(String editionGuid, IContentManager.IContentProgressListener listener){
        try {
            if(mDownloadProgress != null) {
                mDownloadProgress.remove(editionGuid);
            }
            if(mDownloadListeners != null) {
                mDownloadListeners.remove(editionGuid);
            }
            if(mDownloadListenersMap != null){
                mDownloadListenersMap.remove(listener);
            }
        }catch(Throwable e){
            ContentException se = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            se.setInternalException(e);
            ReaderManager.reportError(se);
        }
    }
}
