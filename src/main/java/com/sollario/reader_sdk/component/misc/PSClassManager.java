package com.sollario.reader_sdk.component.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.fragment.reader.PSPdfReader;
import com.sollario.reader_sdk.fragment.reader.PSPopupReader;

import java.util.HashMap;

/**
 * Keeps one Class per category. Class names are stored in the "system_preferences"
 * SharedPreferences and restored when the object is built, so registrations outlive the process.
 * Request codes live only in memory and start empty each time. Every public method reports
 * failures through ReaderManager.reportError instead of throwing.
 */
public class PSClassManager extends BaseManager implements IClassManager {
    private static final String TAG = PSClassManager.class.getSimpleName();
    private Class mArchiveClass;
    private Class mBookmarksClass;
    private Class mDownloadsClass;
    private Class mPageBrowserClass;
    private Class mPopupActivityClass;
    private Class mPopupsClass;
    private Class mSavedPopupsClass;
    private Class mSearchClass;
    private Class mReaderClass;
    private Class mReaderActivityClass;
    private HashMap<String, Integer> mClassRequestCodes;

    public PSClassManager(final IReaderManager readerManager) {
        super(readerManager);
        try {
            // The map is built before restoring classes, so request codes work even if restoring
            // fails.
            mClassRequestCodes = new HashMap<>();
            // This runs after super(), so it uses whatever mApplication BaseManager set. If that
            // is null, nothing is restored and getters return null or their built-in defaults.
            checkForRecordedClasses();
        } catch (Throwable e) {
            ContentException internalException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalException.setInternalException(e);
            ReaderManager.reportError(internalException);
        }
    }

    /**
     * Checks for any recorded classes and attempts to load them
     */
    private void checkForRecordedClasses() {
        try {
            // Each key must match the one its setter writes, or a registration is saved but never
            // read back. A null result leaves the field unset so getters with defaults still fall
            // back.
            Class recordedArchiveClass = getRecordedClass("class_archivecls");
            if (recordedArchiveClass != null) {
                mArchiveClass = recordedArchiveClass;
            }

            Class recordedBookmarksClass = getRecordedClass("class_bookmarkscls");
            if (recordedBookmarksClass != null) {
                mBookmarksClass = recordedBookmarksClass;
            }

            Class recordedDownloadsClass = getRecordedClass("class_downloadscls");
            if (recordedDownloadsClass != null) {
                mDownloadsClass = recordedDownloadsClass;
            }

            Class recordedPopupActivityClass = getRecordedClass("class_popupcontainercls");
            if (recordedPopupActivityClass != null) {
                mPopupActivityClass = recordedPopupActivityClass;
            }

            Class recordedSavedPopupsClass = getRecordedClass("class_savedpopupscls");
            if (recordedSavedPopupsClass != null) {
                mSavedPopupsClass = recordedSavedPopupsClass;
            }

            Class recordedSearchClass = getRecordedClass("class_searchcls");
            if (recordedSearchClass != null) {
                mSearchClass = recordedSearchClass;
            }

            Class recordedPageBrowserClass = getRecordedClass("class_pagebrowsercls");
            if (recordedPageBrowserClass != null) {
                mPageBrowserClass = recordedPageBrowserClass;
            }

            Class recordedPopupClass = getRecordedClass("class_popupscls");
            if (recordedPopupClass != null) {
                mPopupsClass = recordedPopupClass;
            }

            Class recordedReaderClass = getRecordedClass("class_readerscls");
            if (recordedReaderClass != null) {
                mReaderClass = recordedReaderClass;
            }

            Class recordedReaderActivityClass = getRecordedClass("class_readeractivitycls");
            if (recordedReaderActivityClass != null) {
                mReaderActivityClass = recordedReaderActivityClass;
            }
        } catch (Throwable e) {
            ContentException internalException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalException.setInternalException(e);
            ReaderManager.reportError(internalException);
        }
    }

    /**
     * Returns null when mApplication is null, the key is absent (read as ""), the stored name is
     * empty, or the name is "[nullClass]" in any letter case. A stored name that no longer loads
     * goes to handleClassNotFound.
     */
    private Class getRecordedClass(String recordedName) {
        Class recorded = null;
        try {
            if (mApplication != null) {
                String recordedClassName = mApplication.getSharedPreferences("system_preferences", Context.MODE_PRIVATE)
                        .getString(recordedName, "");
                try {
                    if (!TextUtils.isEmpty(recordedClassName) && !recordedClassName.equalsIgnoreCase("[nullClass]")) {
                        // Other errors thrown while loading, such as a failing static initializer,
                        // bypass the ClassNotFoundException catch. They reach the outer catch, are
                        // reported, and the method returns null.
                        recorded = Class.forName(recordedClassName);
                    }
                } catch (ClassNotFoundException e) {
                    recorded = handleClassNotFound(recordedName);
                }
            }
        } catch (Throwable e) {
            ContentException internalException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalException.setInternalException(e);
            ReaderManager.reportError(internalException);
        }
        return recorded;
    }

    /**
     * Falls back to the default class for categories that have one and records it;
     * returns null otherwise
     */
    private Class handleClassNotFound(String classType) {
        try {
            // Only "class_popupscls" has a fallback. It is checked after the earlier categories
            // while mPopupsClass is still null, so getPopupsClass yields PSPopupReader and caches
            // it. Saving that name replaces the unloadable one, so the next start loads cleanly.
            // For every other key the unloadable name stays stored and fails again on each start.
            switch (classType) {
                case "class_popupscls": {
                    Class popupsClass = getPopupsClass();
                    saveSelectedClass(classType, popupsClass);
                    return popupsClass;
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return null;
    }

    /**
     * A null selectedClass throws at getName. That is caught and reported, and the stored name is
     * left as it was.
     */
    private void saveSelectedClass(String recorder, Class selectedClass) {
        try {
            SharedPreferences sp;
            SharedPreferences.Editor spEditor;
            if (mApplication != null) {
                String className = selectedClass.getName();

                sp = mApplication.getSharedPreferences("system_preferences", Context.MODE_PRIVATE);
                spEditor = sp.edit();
                spEditor.putString(recorder, className);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background. A read right after sees the new name even before the write finishes.
                spEditor.apply();
            }
        } catch (Throwable e) {
            ContentException internalException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            internalException.setInternalException(e);
            ReaderManager.reportError(internalException);
        }
    }

    /**
     * Returns the registered Class, or null if none has been registered yet
     *
     * @return Class
     */
    @Override
    public Class getArchiveClass() {
        return mArchiveClass;
    }

    /**
     * Registers and records the Class used for the issue archive.
     *
     * @param archiveClass The Class to register
     */
    @Override
    public void setArchiveClass(final Class archiveClass) {
        try {
            // The field is assigned before saving, so the in-memory registration holds even if
            // saving fails. The same order is used in every setter.
            mArchiveClass = archiveClass;
            saveSelectedClass("class_archivecls", archiveClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class, or null if none has been registered yet
     *
     * @return Class
     */
    @Override
    public Class getBookmarksClass() {
        return mBookmarksClass;
    }

    /**
     * Registers and records the Class used for bookmarks.
     *
     * @param bookmarksClass The Class to register
     */
    @Override
    public void setBookmarksClass(final Class bookmarksClass) {
        try {
            mBookmarksClass = bookmarksClass;
            saveSelectedClass("class_bookmarkscls", bookmarksClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class, or null if none has been registered yet
     *
     * @return Class
     */
    @Override
    public Class getDownloadsClass() {
        return mDownloadsClass;
    }

    /**
     * Registers and records the Class used for downloads.
     *
     * @param downloadClass The Class to register
     */
    @Override
    public void setDownloadsClass(final Class downloadClass) {
        try {
            mDownloadsClass = downloadClass;
            saveSelectedClass("class_downloadscls", downloadClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class, or the default PSPopupContainerActivity if none has been registered yet
     *
     * @return Class
     */
    @Override
    public Class getPopupActivityClass() {
        // The default is returned but not cached. Registering null brings the default back
        // immediately.
        return mPopupActivityClass != null ? mPopupActivityClass : PSPopupContainerActivity.class;
    }

    /**
     * Registers and records the Class used as the popup container activity.
     *
     * @param popupActivityClass The Class to register
     */
    @Override
    public void setPopupActivityClass(final Class popupActivityClass) {
        try {
            mPopupActivityClass = popupActivityClass;
            saveSelectedClass("class_popupcontainercls", popupActivityClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class, or null if none has been registered yet
     *
     * @return Class
     */
    @Override
    public Class getSavedPopupsClass() {
        return mSavedPopupsClass;
    }

    /**
     * Registers and records the Class used for saved popups.
     *
     * @param savedPopupsClass The Class to register
     */
    @Override
    public void setSavedPopupsClass(final Class savedPopupsClass) {
        try {
            mSavedPopupsClass = savedPopupsClass;
            saveSelectedClass("class_savedpopupscls", savedPopupsClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class, or null if none has been registered yet
     *
     * @return Class
     */
    @Override
    public Class getSearchClass() {
        return mSearchClass;
    }

    /**
     * Registers and records the Class used for search.
     *
     * @param searchClass The Class to register
     */
    @Override
    public void setSearchClass(final Class searchClass) {
        try {
            mSearchClass = searchClass;
            saveSelectedClass("class_searchcls", searchClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class, or null if none has been registered yet
     *
     * @return Class
     */
    @Override
    public Class getPageBrowserClass() {
        return mPageBrowserClass;
    }

    /**
     * Registers and records the Class used for the page browser.
     *
     * @param pageBrowserClass The Class to register
     */
    @Override
    public void setPageBrowserClass(final Class pageBrowserClass) {
        try {
            mPageBrowserClass = pageBrowserClass;
            saveSelectedClass("class_pagebrowsercls", pageBrowserClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class.  If none has been registered yet it will return
     * the default class
     *
     * @return Class
     */
    @Override
    public Class getPopupsClass() {
        try {
            if (mPopupsClass == null) {
                // The default is cached in the field but not saved. A later setPopupsClass(null)
                // clears it, and the next call falls back again.
                mPopupsClass = PSPopupReader.class;
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        return mPopupsClass;
    }

    /**
     * Registers and records the Class used for the popup reader.
     *
     * @param popupsClass The Class to register
     */
    @Override
    public void setPopupsClass(Class popupsClass) {
        try {
            mPopupsClass = popupsClass;
            saveSelectedClass("class_popupscls", popupsClass);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Returns the registered Class.  If none has been registered yet it will return
     * the default class
     *
     * @return Class
     */
    @Override
    public Class getReaderClass() {
        try {
            if (mReaderClass == null) {
                // The default is cached but not saved, so a fresh start with no stored name falls
                // back again.
                mReaderClass = PSPdfReader.class;
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return mReaderClass;
    }

    /**
     * Registers and records the Class used for the reader.
     *
     * @param readerClass The Class to register
     */
    @Override
    public void setReaderClass(Class readerClass) {
        try {
            mReaderClass = readerClass;
            saveSelectedClass("class_readerscls", readerClass);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns the registered class, or PSReaderContainerActivity when none is set. The default is
     * cached but not saved.
     */
    @Override
    public Class getReaderActivityClass() {
        try {
            if (mReaderActivityClass == null) {
                mReaderActivityClass = PSReaderContainerActivity.class;
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
        return mReaderActivityClass;
    }

    /**
     * Registers and records the reader container activity class under "class_readeractivitycls".
     */
    @Override
    public void setReaderActivityClass(Class readerActivityClass) {
        try {
            mReaderActivityClass = readerActivityClass;
            saveSelectedClass("class_readeractivitycls", readerActivityClass);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns the request code associated with a key.  If none has
     * been registered yet it will return -1
     *
     * @param key The key of the request code to return
     * @return int
     */
    @Override
    public int getClassRequestCode(String key) {
        try {
            // A null or empty key, or one never set, gives -1. Checking containsKey first avoids
            // unboxing a null from get.
            if (mClassRequestCodes != null && !TextUtils.isEmpty(key) && mClassRequestCodes.containsKey(key)) {
                return mClassRequestCodes.get(key);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        // -1 is also the result after an error, so a request code stored as -1 cannot be told
        // apart from "not registered".
        return -1;
    }

    /**
     * Sets the request code to be associated with a key.
     *
     * @param key         The key to associate the request code to
     * @param requestCode The request code to associate to the key
     */
    @Override
    public void setClassRequestCode(String key, int requestCode) {
        try {
            // The key is not checked here. A null or empty key is stored but never returned by
            // getClassRequestCode.
            if (mClassRequestCodes != null) {
                //Remove old request code if applicable
                if (mClassRequestCodes.containsKey(key)) {
                    mClassRequestCodes.remove(key);
                }

                //Apply new request code
                mClassRequestCodes.put(key, requestCode);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
}
