/*
 * Merges editions stored in the local database into a list of network editions and hands the
 * merged list back. compareEditions collects the network ids and asks the content manager for
 * matching stored editions. handleDownloadedEditions then pairs each network edition with a stored
 * one by edition guid, case-insensitively, and merges the stored data into it. The listener always
 * receives the network list objects, merged or unchanged. If the list is null or empty, or the
 * database lookup fails, the list is delivered untouched. Throwables are reported through
 * ReaderManager.reportError rather than rethrown.
 */
package com.sollario.reader_sdk.component.content;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.util.ArrayList;
import java.util.List;

public class PSComparisonManager implements IComparisonManager {
    private static final String TAG = "PS_" + PSComparisonManager.class.getSimpleName();

    protected IContentManager mContentManager;

    public PSComparisonManager(IContentManager contentManager) {
        try {
            mContentManager = contentManager;
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void compareEditions(final List<ReaderEdition> list, final IContentManager.IContentListListener listener) {
        try {
            if(list != null && list.size() > 0) {
                List<String> guids = new ArrayList<>(list.size());
                for(ReaderEdition re : list) {
                    guids.add(re.getId());
                }

                IContentManager.IContentListListener<List<IContent>> contentListListener = new IContentManager.IContentListListener<List<IContent>>() {
                    @Override
                    public void deliverContent(List<IContent> content) {
                        try {
                            handleDownloadedEditions(list, content, listener);
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }

                    @Override
                    public void failed(ContentException exception) {
                        try {
                            // A failed lookup still delivers the original list, so callers get the
                            // network editions without local data rather than a failure callback.
                            if (listener != null)
                                listener.deliverContent(list);
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            ce.setInternalException(t);
                            ReaderManager.reportError(ce);
                        }
                    }
                };

                // The lookup passes null for isPopup and for the options, so popup status and
                // content options do not narrow it.
                mContentManager.getEditionListFromDb(guids, null, contentListListener, null);
            } else {
                // A null or empty list is handed straight back, so the listener may receive null.
                if(listener != null)
                    listener.deliverContent(list);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Each network edition is merged with at most one stored edition, the first whose guid
     * matches. For example, network [A, B, C] and stored [B'] merge B' into B. The stored list is
     * then empty, so the outer loop stops before C. The listener gets [A, B, C].
     */
    protected void handleDownloadedEditions(List<ReaderEdition> networkEditions, List<IContent> downloadedEditions, IContentManager.IContentListListener listener) {
        try {
            if(downloadedEditions != null && downloadedEditions.size() > 0) {
                //Merge each matching downloaded edition into its network edition and drop it from the downloaded list.
                IContent tempObj;

                for(ReaderEdition ne : networkEditions) {
                    for(IContent dbObj : downloadedEditions) {
                        if(dbObj instanceof ReaderEdition) {
                            tempObj = dbObj;
                            ReaderEdition downloadEdition = (ReaderEdition) tempObj;

                            if(ne.getEditionGuid().equalsIgnoreCase(downloadEdition.getEditionGuid())) {
                                ne.mergeWith(downloadEdition);
                                // The matched object is removed from the stored list so it cannot
                                // pair with a later network edition. This mutates the list the
                                // content manager delivered.
                                downloadedEditions.remove(tempObj);
                                // Breaking right after the removal ends the inner iteration, so
                                // the for-each never advances over the modified list.
                                break;
                            }
                        }
                    }

                    // Once every stored edition has been paired, the remaining network editions
                    // cannot match anything.
                    if(downloadedEditions.isEmpty()) {
                        break;
                    }
                }
            }

            if(listener != null) {
                listener.deliverContent(networkEditions);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }
}
