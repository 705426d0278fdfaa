package com.sollario.reader_sdk.component.content;

import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;

import java.io.IOException;

/**
 * Path manager class. This class will get the current path based on bookmarked status.
 */
public class PSPathManager extends BaseManager implements IPathManager
{
    /*--------------------------------------------------------------------------------------------*/
    /* Attributes                                                                                 */
    /*--------------------------------------------------------------------------------------------*/
    private static final String TAG = "PSPathManager";
    /**
     * Canonical roots from the app's cache and files directories, or whatever the setters last
     * stored; either may be null.
     */
    private String mPersistentPath, mTempPath;

    /*--------------------------------------------------------------------------------------------*/
    /* Constructor                                                                                */
    /*--------------------------------------------------------------------------------------------*/
    /**
     * Constructor for this class.
     *
     * @param readerManager
     */
    public PSPathManager(final IReaderManager readerManager)
    {
        super(readerManager);
        // If a lookup throws, the error is only printed and that path stays null until a setter is
        // called; later path builds then throw inside buildPath, and the getPathFor methods below
        // report the error and return null.
        try
        {
            mTempPath = getDefaultCacheDir();
            mPersistentPath = getDefaultFilesDir();
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
    }

    private String getDefaultCacheDir() throws IOException
    {
        return mApplication.getCacheDir().getCanonicalPath();
    }

    private String getDefaultFilesDir() throws IOException
    {
        return mApplication.getFilesDir().getCanonicalPath();
    }
    /*--------------------------------------------------------------------------------------------*/
    /* Public Methods                                                                             */
    /*--------------------------------------------------------------------------------------------*/
    /**
     * This method will fetch the default temporary folder for media objects. It is intended this
     * folder will be cleared regularly.
     *
     * @return
     */
    public String getTempCacheDir()
    {
        return mTempPath;
    }

    /**
     * This method returns the folder where the media file shall be inserted.
     *
     * @param folders
     * @return
     */
    public String getTempDirFor(final String... folders)
    {
        return buildPath(getTempCacheDir(), folders);
    }
    /**
     * This method will fetch the default persistent folder for media objects. It is intended this
     * folder will be permanent and managed by the developer.
     *
     * @return
     */
    public String getPersistentCacheDir()
    {
        return mPersistentPath;
    }

    /**
     * This method returns the folder where the media file shall be inserted.
     *
     * @param folders
     * @return
     */
    public String getPersistentDirFor(final String... folders)
    {
        return buildPath(getPersistentCacheDir(), folders);
    }

    /**
     * This method builds a folder path based in the list of strings given as an argument
     *
     * @param parent
     * @param folders
     * @return
     */
    public String buildPath(String parent, String... folders)
    {
        // Null or empty segments are skipped and a trailing slash is always added, e.g.
        // ("/data/cache", "p1", "", "e1") gives "/data/cache/p1/e1/" and no segments gives
        // "/data/cache/". A null parent or a null folders array throws NullPointerException.
        StringBuilder sb = new StringBuilder(parent);
        for(String folder : folders)
        {
            if(!TextUtils.isEmpty(folder))
            {
                sb.append("/");
                sb.append(folder);
            }
        }
        sb.append("/");

        return sb.toString();
    }

    /**
     * Setter to set the persistent path
     *
     * @param persistentPath
     */
    public void setPersistentPath(String persistentPath)
    {
        // Stored as given; buildPath adds "/" before each segment, so a value ending in "/" yields
        // a doubled slash.
        mPersistentPath = persistentPath;
    }

    /**
     * Setter to set the temporary path
     *
     * @param tempPath
     */
    public void setTempPath(final String tempPath)
    {
        mTempPath = tempPath;
    }

    @Override
    public String getCurrentPathForContent(final IContent content)
    {
        String path = null;
        try
        {
            if(content instanceof BaseReaderPage)
            {
                // The flag passed on means "use the persistent folder": bookmarked, downloaded or
                // zip content lives there, and everything else goes under the temp folder. Types
                // other than BaseReaderPage and ReaderEdition yield null.
                path = getPathForPage((BaseReaderPage) content, content.isBookmarked() || content.isDownloaded() || content.isFromZip());
            }
            else if(content instanceof ReaderEdition)
            {
                path = getPathForEdition((ReaderEdition) content, content.isBookmarked() || content.isDownloaded() || content.isFromZip());
            }
        }
        catch(Throwable t)
        {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return path;
    }

    @Override
    public String getPathForPage(final BaseReaderPage page, final boolean isBookmarked)
    {
        try
        {
            // Result is "<root>/<pubGuid>/<editionGuid>/"; a null or empty guid drops that
            // segment, so all pages of one edition share a folder. A null page returns null
            // without reporting.
            return page != null
                    ? (isBookmarked
                    ? getPersistentDirFor(page.getPubGuid(), page.getEditionGuid())
                    : getTempDirFor(page.getPubGuid(), page.getEditionGuid()))
                    : null;

        }
        catch(Throwable t)
        {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return null;
    }

    @Override
    public String getPathForEdition(final PageCollection edition, final boolean isBookmarked)
    {
        try
        {
            // Same layout as for pages, but the first segment comes from getPublicationId rather
            // than a publication guid.
            return edition != null
                    ? (isBookmarked
                    ? getPersistentDirFor(edition.getPublicationId(), edition.getEditionGuid())
                    : getTempDirFor(edition.getPublicationId(), edition.getEditionGuid()))
                    : null;

        }
        catch(Throwable t)
        {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return null;
    }

    @Override
    public String getUpdatedPathForContent(final IContent content)
    {
        String path = null;
        try
        {
            if(content instanceof BaseReaderPage)
            {
                // When isFromZip is false, this returns the opposite folder to
                // getCurrentPathForContent: persistent only if the content is neither bookmarked
                // nor downloaded, temp otherwise. isFromZip is not consulted here, and any
                // PageCollection qualifies, not only ReaderEdition.
                path = getPathForPage((BaseReaderPage) content, !content.isBookmarked() && !content.isDownloaded());
            }
            else if(content instanceof PageCollection)
            {
                path = getPathForEdition((PageCollection) content, !content.isBookmarked() && !content.isDownloaded());
            }
        }
        catch(Throwable t)
        {
            ContentException e = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            e.setInternalException(t);
            ReaderManager.reportError(e);
        }
        return path;
    }
}
